/*
 * Shows toasts on the application context, so no activity is needed; the two methods differ only
 * in duration.
 */
package com.xy.wifi.neighbourliness.util

import android.widget.Toast
import com.xy.wifi.neighbourliness.app.JDYMyApplication

object JDYToastUtils {
    fun showShort(msg: String) = Toast.makeText(JDYMyApplication.context, msg, Toast.LENGTH_SHORT).show()
    fun showLong(msg: String) = Toast.makeText(JDYMyApplication.context, msg, Toast.LENGTH_LONG).show()
}
