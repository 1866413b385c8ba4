/*
 * Shows a modal loading dialog with the dim style; onCreate inflates its layout, blocks
 * cancelling, requests a centred wrap-content window and then calls initData.
 */
package app.wifi.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager

import com.xy.wifi.neighbourliness.R

class WifiConnectLoadingDialog(context: Context) :
    Dialog(context, R.style.QMUI_Dialog_Dim2) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wifi_callback)

        // With both flags off, neither an outside touch nor the back key closes this dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val params = window!!.getAttributes()
        params.gravity = Gravity.CENTER
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        initData()
    }

    fun initData() {

    }
}
