// Plain stand-in for the Umeng analytics SDK (an analytics service, not rebuilt): records nothing.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        // Only logs the event id; nothing is sent.
        Log.d("MobclickAgent", eventId)
    }
}
