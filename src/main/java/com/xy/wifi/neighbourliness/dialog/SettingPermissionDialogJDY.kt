package com.xy.wifi.neighbourliness.dialog

import android.content.Context

/**
 * Asks for the permission to change system settings: agree or refuse, each closes the dialog.
 */
class SettingPermissionDialogJDY(context: Context) : JDYTipDialog(context) {
    private var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
        fun onClickRefuse()
    }

    fun setOnClickListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    /**
     * Both callbacks are skipped when no listener is set, and each button still closes the dialog.
     */
    override fun init() = tip("权限申请", "此功能需要开启修改系统设置权限", "去开启",
        { onClickListen?.onClickAgree() }, { onClickListen?.onClickRefuse() })
}
