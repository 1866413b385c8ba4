/*
 * Shows the about-us screen, with a back button, a fixed title and the app's version name, all
 * filled in from the views of the activity_about_us layout.
 */
package com.xy.wifi.neighbourliness.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.util.JDYAppUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil

/**
 *
 * @ClassName:      AboutUsJDYActivity
 * @PackageName:    com.xy.wifi.neighbourliness.ui.mine
 * @Description:     关于我们页面
 */
class AboutUsJDYActivity : BaseJDYActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The back icon calls finish(), which closes only this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {

        JDYStatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_top))
        JDYStatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text="关于我们"
        // The version name gets a leading V, so a version name of 1.0.2 shows as V1.0.2.
        findViewById<TextView>(R.id.tv_version).text="V"+JDYAppUtils.getAppVersionName()
    }
}
