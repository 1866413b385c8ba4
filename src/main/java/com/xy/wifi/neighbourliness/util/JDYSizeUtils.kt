/*
 * Converts dp to whole pixels, rounding to the nearest for positive values: 10 dp at density 1.5
 * gives 15 px.
 */
package com.xy.wifi.neighbourliness.util

import com.xy.wifi.neighbourliness.app.JDYMyApplication

object JDYSizeUtils {
    fun dp2px(dp: Float): Int = (dp * JDYMyApplication.context.resources.displayMetrics.density + 0.5f).toInt()
}
