/*
 * Checks whether text is a plain signed decimal, such as -1.5.
 */
package com.xy.wifi.neighbourliness.ui.calculator

object NumberUtils {
    fun isNumber(text: String) = Regex("-?\\d+(\\.\\d+)?").matches(text)
}
