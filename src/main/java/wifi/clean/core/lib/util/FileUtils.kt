package wifi.clean.core.lib.util

import java.util.Locale

/**
 * Byte counts as text: the number and the unit (B, KB, MB, GB) apart or together.
 */
object FileUtils {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    private fun scale(size: Long): Int {
        var index = 0
        var value = size.toDouble()
        // Stops at TB, so larger sizes stay in TB and the index never runs past the array.
        while (value >= 1024 && index < units.size - 1) {
            value /= 1024
            index++
        }
        return index
    }

    fun formatSizeNumberText(size: Long): String {
        val index = scale(size)
        val value = size / Math.pow(1024.0, index.toDouble())
        // Bytes show as a whole number, and larger units with two decimals, e.g. 1536 gives 1.50.
        // Locale.US keeps the decimal a dot.
        return if (index == 0) size.toString() else String.format(Locale.US, "%.2f", value)
    }

    fun formatSizeUnit(size: Long) = units[scale(size)]

    fun formatSizeNumber(size: Long) = formatSizeNumberText(size) + formatSizeUnit(size)
}
