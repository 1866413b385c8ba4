/*
 * Base dialog with the DialogTheme style. Subclasses supply the layout, width scale and
 * animations, and onCreate applies them before calling init.
 */
package com.xy.wifi.neighbourliness.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.xy.wifi.neighbourliness.R

/**
 * A dialog of getContentViewId, setWidthScale of the screen's width wide (0: wrap content),
 * set up by init once its views exist.
 */
abstract class JDYCommonDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    abstract fun init()
    abstract fun getContentViewId(): Int
    abstract fun setWidthScale(): Float
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content is set before init runs, so findViewById calls in init find the layout's
        // views.
        setContentView(getContentViewId())
        val scale = setWidthScale()
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is the screen width times the scale, e.g. 1080 px × 0.8 = 864 px; the height
        // always wraps its content.
        window!!.setLayout(
            if (scale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else (context.resources.displayMetrics.widthPixels * scale).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        init()
    }

    override fun show() {
        super.show()
        // The enter animation starts only once the dialog is showing; a null animation is skipped.
        setEnterAnim()?.start()
    }
}
