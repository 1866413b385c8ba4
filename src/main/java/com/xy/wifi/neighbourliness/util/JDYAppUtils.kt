/*
 * Reads the installed package's version name through the application context; a missing name gives
 * empty text.
 */
package com.xy.wifi.neighbourliness.util

import com.xy.wifi.neighbourliness.app.JDYMyApplication

object JDYAppUtils {
    fun getAppVersionName(): String {
        val context = JDYMyApplication.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
