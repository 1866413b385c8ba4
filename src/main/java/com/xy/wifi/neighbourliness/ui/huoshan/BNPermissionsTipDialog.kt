/*
 * Permission explanation dialog; its button calls the listener's sure().
 */
package com.xy.wifi.neighbourliness.ui.huoshan

import android.content.Context
import com.xy.wifi.neighbourliness.dialog.JDYTipDialog

/**
 * Explains why a permission is needed: type 1 the camera, type 2 storage.
 */
class BNPermissionsTipDialog(context: Context, private val type: Int) : JDYTipDialog(context) {
    private var listener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    /**
     * Any type other than 1 shows the storage text; with no listener set, the button calls
     * nothing.
     */
    override fun init() = tip("权限申请", if (type == 1) "拍照需要相机权限" else "选择照片需要存储权限", "去开启", { listener?.sure() })
}
