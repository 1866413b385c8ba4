package com.app.common.core.util

import java.util.Locale

/**
 * Speed formatting: bytes per second to Mbit/s, the unit of the needle's 0 to 100 scale.
 */
object SpeedFormatter {
    class Speed(val value: String, val unit: String)

    /**
     * Example: 1,250,000 bytes/s * 8 / 1,000,000 = 10.0 Mbps. The value is not rounded.
     */
    fun formartkbSize(bytesPerSecond: Long) = Speed((bytesPerSecond * 8 / 1_000_000.0).toString(), "Mbps")

    /** One decimal, with a point whatever the locale. */
    fun formatNumber(number: String): String = String.format(Locale.US, "%.1f", number.toDouble())
}
