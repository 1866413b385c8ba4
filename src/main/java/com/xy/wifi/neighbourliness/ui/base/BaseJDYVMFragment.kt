package com.xy.wifi.neighbourliness.ui.base

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * A fragment with a view model: initVM creates it before the view is set up, startObserve follows.
 */
abstract class BaseJDYVMFragment<VM : ViewModel> : BaseJDYFragment() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super, because super runs initView and initData, which may read
        // mViewModel.
        mViewModel = initVM()
        super.onViewCreated(view, savedInstanceState)
        startObserve()
    }
}
