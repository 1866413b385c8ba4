package com.xy.wifi.neighbourliness.util

import android.app.Activity
import android.view.View

object JDYStatusBarUtil {
    /** Pads the view's top by the status bar's height. */
    fun setPaddingSmart(activity: Activity, view: View) {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Without that resource, no padding is added.
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // Adds to the existing top padding, so calling this twice pads twice.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar icons when dark is true. */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        val decor = activity.window.decorView
        // false clears every system UI flag, not only the light status bar flag.
        decor.systemUiVisibility = if (dark) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
