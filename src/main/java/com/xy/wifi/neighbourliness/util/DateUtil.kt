/*
 * Formats the date n days before now by the device clock. Calendar rolls over month and year ends,
 * so n = 1 on 1 March gives the last day of February, and a negative n counts forward.
 */
package com.xy.wifi.neighbourliness.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateUtil {
    /** The day n days before today, as yyyy-MM-dd. */
    fun getBeforeDay(n: Int) = getBeforeDayMd(n, "yyyy-MM-dd")

    fun getBeforeDayMd(n: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -n)
        return SimpleDateFormat(pattern, Locale.CHINA).format(calendar.time)
    }
}
