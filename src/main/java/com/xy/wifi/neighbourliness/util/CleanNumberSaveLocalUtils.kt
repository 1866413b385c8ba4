/*
 * Keeps per-day cleanup totals in MMKV as doubles. Each key is DateUtil.getBeforeDay(n) followed
 * by _system, _pkg, _memory or _sum. saveLocalInfo adds to the keys for getBeforeDay(0), and the
 * two getters read totals back by category code or by day index.
 */
package com.xy.wifi.neighbourliness.util

/**
 *  类别  0 system    1  pkg   2 memory
 */
class CleanNumberSaveLocalUtils {
    companion object {

        /**
         * An unknown type code returns 0.0 without reading storage.
         */
        fun getThatDayTypeNumber(type: Int): Double {
            return when (type) {
                0 -> {
                    MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_system")
                }

                1 -> {
                    MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_pkg")
                }

                2 -> {
                    MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_memory")
                }

                else -> {
                    0.0
                }
            }
        }
        /**
         * For index 0, a stored total of 0.0 is reported as 0.001. Any other index returns the
         * stored value unchanged.
         */
        fun getOneDayCleanSumNumebr(index:Int):Double{
            val sumNumber = MmkvUtil.getDouble(DateUtil.getBeforeDay(index) + "_sum")
            if (index == 0 && sumNumber == 0.0){
                return 0.001
            }
            return sumNumber
        }
        /**
         * Only a positive size updates its category key, but _sum always adds all three arguments
         * as given. For example, saveLocalInfo(pkgSize = 2.0) with _pkg at 1.0 and _sum at 5.0
         * leaves them at 3.0 and 7.0.
         */
        fun saveLocalInfo(
            systemSize: Double = 0.0,
            pkgSize: Double = 0.0,
            memorySize: Double = 0.0
        ) {


            if (systemSize > 0.0) {
                val system = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_system")
                MmkvUtil.set(DateUtil.getBeforeDay(0) + "_system", system + systemSize)
            }
            if (pkgSize > 0.0) {
                val pkg = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_pkg")
                MmkvUtil.set(DateUtil.getBeforeDay(0) + "_pkg", pkg + pkgSize)
            }
            if (memorySize > 0.0) {
                val memory = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_memory")
                MmkvUtil.set(DateUtil.getBeforeDay(0) + "_memory", memory + memorySize)
            }
            val sum = MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_sum")
            MmkvUtil.set(
                DateUtil.getBeforeDay(0) + "_sum",
                sum + systemSize + pkgSize + memorySize
            )
        }
    }
}
