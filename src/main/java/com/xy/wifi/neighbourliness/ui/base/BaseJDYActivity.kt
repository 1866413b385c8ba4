package com.xy.wifi.neighbourliness.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Sets the layout from setLayoutId, then runs initView and initData in that order.
 */
abstract class BaseJDYActivity : AppCompatActivity() {

    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * setContentView runs before initView, so views looked up in initView already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
