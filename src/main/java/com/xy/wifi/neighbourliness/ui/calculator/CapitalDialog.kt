/*
 * Dialog with a single confirm button that shows a number as a capital money amount.
 */
package com.xy.wifi.neighbourliness.ui.calculator

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.dialog.JDYTipDialog

/**
 * The number as a Chinese capital money amount.
 */
class CapitalDialog(context: Context, private val number: String) : JDYTipDialog(context) {
    override fun init() {
        // number must be text that BigDecimal parses; the constructor throws otherwise.
        tip("大写金额", MoneyUtil.toCapital(number), "确定", {})
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
    }
}
