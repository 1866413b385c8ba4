package com.xy.wifi.neighbourliness.util

import android.os.SystemClock
import android.view.View

object JDYRxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /**
     * Runs onEvent on a click, ignoring a second click within 500 ms of the last one that ran.
     */
    fun doubleClick(view: View, onEvent: OnEvent) {
        // Starts 1000 ms back, so the first click always runs. Each view keeps its own counter.
        var last = -1000L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= 500) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
