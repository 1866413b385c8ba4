/*
 * Shows a centred, transparent-backed confirmation dialog that the user can leave only through its
 * two buttons. Confirming runs the optional callback and then closes the dialog, while cancelling
 * just closes it.
 */
package com.app.wifi.main.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.xy.wifi.neighbourliness.R

class ConfirmDialog(activity: Activity?) : Dialog(activity!!, R.style.Theme_Dialog_Transparent) {
    /**
     * Read when the confirm button is clicked, so it can be set at any time before the user taps.
     */
    var callback: ConfirmListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        // With both flags off, back presses and outside touches are ignored, so only
        // ButtonClickListener dismisses the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window!!.attributes.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // This must follow setContentView, because findViewById searches the layout set there.
        bindClicks()
    }

    fun bindClicks() {
        findViewById<View>(R.id.btn_cancel).setOnClickListener(ButtonClickListener())
        findViewById<View>(R.id.btn_sure).setOnClickListener(ButtonClickListener())
    }

    inner class ButtonClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btn_cancel -> {
                    dismiss()
                }
                R.id.btn_sure -> {
                    if (callback != null) {
                        callback!!.sure()
                    }
                    dismiss()
                }
            }
        }
    }

    interface ConfirmListener {
        fun sure()
    }
}
