/*
 * Shows the value passed in as netspeet exactly as given, with no unit or formatting added; the
 * back button closes the screen.
 */
package com.xy.wifi.neighbourliness.ui.netspeed

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity

/**
 * The speed test's result: the highest speed, passed as "netspeet" in Mbps.
 */
class NetSpeedFinishJDYActivity : BaseJDYActivity() {
    override fun setLayoutId() = R.layout.activity_net_speed_finish

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra, or one put in as a number rather than a string, reads as null and shows
        // 0.0.
        findViewById<TextView>(R.id.tv_speed).text = intent.getStringExtra("netspeet") ?: "0.0"
    }
}
