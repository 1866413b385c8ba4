/*
 * Reports a failed picture with a single button whose callback does nothing; tv_cancel is hidden
 * after tip runs, so the cancel view does not show.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.dialog.JDYTipDialog

/**
 * The picture could not be made.
 */
class BNRXMHFailDialog(context: Context) : JDYTipDialog(context) {
    override fun init() {
        tip("生成失败", "图片生成失败，请检查网络或换一张照片重试", "知道了", {})
        findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
    }
}
