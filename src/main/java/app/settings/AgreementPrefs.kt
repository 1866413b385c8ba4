/*
 * Stores the agreement flag in the "app_config" store under one key; reads return false until it
 * is set.
 */
package app.settings

import com.xy.wifi.neighbourliness.util.JDYSPUtils

object AgreementPrefs {
    private const val AGREE_KEY = "agreement_status"

    fun getAgreementStatus(): Boolean = JDYSPUtils.getInstance("app_config").getBoolean(AGREE_KEY, false)

    fun setAgreementStatus(value: Boolean) {
        JDYSPUtils.getInstance("app_config").put(AGREE_KEY, value)
    }
}
