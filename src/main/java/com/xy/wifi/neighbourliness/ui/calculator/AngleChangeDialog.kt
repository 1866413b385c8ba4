package com.xy.wifi.neighbourliness.ui.calculator

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.dialog.JDYTipDialog

/**
 * Explains the angle key: a tap switches between degrees and radians.
 */
class AngleChangeDialog(context: Context) : JDYTipDialog(context) {
    override fun init() {
        tip("角度制/弧度制", "角度制：一周为360°\n弧度制：一周为2π\n点击该键可在两者之间切换", "知道了", {})
        // Hidden after tip has run, so this notice offers a single button.
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
    }
}
