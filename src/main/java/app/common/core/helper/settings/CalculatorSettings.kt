package app.common.core.helper.settings

import com.xy.wifi.neighbourliness.util.MmkvUtil

/**
 * Calculator settings: whether the calculator opens on the science page.
 */
class CalculatorSettings private constructor() {
    /**
     * True when the stored science_mode flag is set; read anew on every call.
     */
    fun isScienceMode() = MmkvUtil.getBoolean("science_mode")

    companion object {
        private val instance = CalculatorSettings()
        fun getInstance() = instance
    }
}
