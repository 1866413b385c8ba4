package com.xy.wifi.neighbourliness.ui.calculator

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A full-width popup of the given layout and height (0: as tall as its content); the callback sets
 * up its views.
 */
class CommonPoPWindow(activity: Activity, callback: PopCallback, layoutId: Int, height: Int) : PopupWindow(
    View.inflate(activity, layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT,
    if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    interface PopCallback {
        fun getPopWindowChildView(view: View?)
    }

    /**
     * The callback runs inside the constructor, before any show call; contentView is the view
     * inflated from layoutId.
     */
    init {
        callback.getPopWindowChildView(contentView)
    }
}
