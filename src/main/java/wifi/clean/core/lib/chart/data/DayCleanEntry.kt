package wifi.clean.core.lib.chart.data

import java.math.BigDecimal

/**
 * One day of the clean chart: its label, the bytes cleaned and their text.
 */
class DayCleanEntry(val day: String, val value: BigDecimal, val label: String)
