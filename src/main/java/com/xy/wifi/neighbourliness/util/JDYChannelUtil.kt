/*
 * Reads the CHANNEL meta-data string. Absent meta-data, an absent key or a value not stored as a
 * string all give empty text.
 */
package com.xy.wifi.neighbourliness.util

import android.content.Context
import android.content.pm.PackageManager

object JDYChannelUtil {
    /** The CHANNEL meta-data of the manifest. */
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString("CHANNEL") ?: ""
}
