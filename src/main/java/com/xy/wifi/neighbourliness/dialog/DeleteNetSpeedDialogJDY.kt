/*
 * A centered dialog that cannot be cancelled, with a close icon and a confirm button. onCreate
 * sets the layout and a transparent background, stores the display metrics and wires the buttons.
 * onAttachedToWindow then sizes the window to 90% of the screen width with wrap-content height.
 * Both buttons go through DialogClickListener, which switches on the view id.
 */
package com.xy.wifi.neighbourliness.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.xy.wifi.neighbourliness.R

class DeleteNetSpeedDialogJDY(private val activity: Activity) :
    Dialog(activity, R.style.DeleteNetSpeedDialogTheme) {
    /**
     * Assigned in onCreate and read with !! in onAttachedToWindow, so onCreate must run first.
     */
    var dm: DisplayMetrics? = null
    var width = 0
    var widthScale = 1f


    private fun initView() {
        // Each button gets its own DialogClickListener instance; the id decides the action.
        findViewById<View>(R.id.iv_delete_dialog_close).setOnClickListener(DialogClickListener())
        findViewById<View>(R.id.tv_delete_dialog_sure).setOnClickListener(DialogClickListener())
        // GONE removes the container from layout so it takes no space.
        findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        // Fixed at 0.9 here, replacing the initial 1. For example, a 1080 px wide screen gives a
        // 972 px window.
        widthScale = .9f
        width =
            if (widthScale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
        val attrs = window!!.attributes
        attrs.width = width
        attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = attrs
    }

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_net_speed)
        // With outside touches and back both disabled, only the two buttons can close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val metrics = activity.resources.displayMetrics
        dm = metrics
        initView()
    }

    var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    inner class DialogClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_delete_dialog_close -> {
                    dismiss()
                }
                R.id.tv_delete_dialog_sure -> {
                    // The listener is optional; when it is null, confirm only dismisses.
                    listener?.sure()
                    dismiss()
                }
            }
        }
    }
}
