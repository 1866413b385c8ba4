package com.xy.wifi.neighbourliness.dialog

import android.content.Context

/**
 * Confirms revoking the agreement; sure tells the listener, both buttons close the dialog.
 */
class DeleteUserDialogJDY(context: Context) : JDYTipDialog(context) {
    private var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    /**
     * With no listener set, the sure button only closes the dialog.
     */
    override fun init() = tip("撤销协议", "撤销同意用户协议和隐私政策后将退出应用", "撤销", { onClickListen?.onClickSure() })
}
