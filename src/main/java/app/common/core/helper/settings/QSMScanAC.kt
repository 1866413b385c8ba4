package app.common.core.helper.settings

import com.xy.wifi.neighbourliness.util.MmkvUtil

/**
 * Calculator settings: whether the calculator opens on the science page.
 */
class QSMScanAC private constructor() {
    fun isScienceMode() = MmkvUtil.getBoolean("science_mode")

    companion object {
        private val instance = QSMScanAC()
        fun getInstance() = instance
    }
}
