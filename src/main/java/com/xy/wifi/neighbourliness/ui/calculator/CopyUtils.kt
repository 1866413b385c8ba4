/*
 * Puts text on the system clipboard as plain text and shows a short "copied" toast.
 */
package com.xy.wifi.neighbourliness.ui.calculator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.util.JDYToastUtils

object CopyUtils {
    fun toCopy(text: String) {
        val clipboard = JDYMyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label travels with the clip; the text is copied as is.
        clipboard.setPrimaryClip(ClipData.newPlainText("calculator", text))
        JDYToastUtils.showShort("已复制")
    }
}
