package com.xy.wifi.neighbourliness.ui.huoshan.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.xy.wifi.neighbourliness.R

/**
 * Shown while the picture is being made; only code closes it.
 */
class BNLoadingDialog(context: Context) : Dialog(context, R.style.QMUI_Dialog_Dim2) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wifi_callback)
        // Back presses and outside taps do not close it, so the caller must dismiss it.
        setCancelable(false)
    }
}
