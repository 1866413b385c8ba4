/*
 * Confirmation dialog whose confirm button calls the listener's onClick.
 */
package com.xy.wifi.neighbourliness.ui.calculator

import android.content.Context
import com.xy.wifi.neighbourliness.dialog.JDYTipDialog

/**
 * Confirms deleting the selected history entries.
 */
class DeleteHistoryDialog(context: Context) : JDYTipDialog(context) {
    private var listener: Linstener? = null

    interface Linstener {
        fun onClick()
    }

    fun setSureListener(listener: Linstener) {
        this.listener = listener
    }

    /**
     * With no listener set, the confirm button calls nothing.
     */
    override fun init() = tip("删除记录", "确定删除所选的历史记录吗？", "删除", { listener?.onClick() })
}
