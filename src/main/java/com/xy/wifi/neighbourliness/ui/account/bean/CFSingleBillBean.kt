package com.xy.wifi.neighbourliness.ui.account.bean

import java.io.Serializable
import java.math.BigDecimal

/**
 * An edited bill, handed back to the book's screen.
 */
class CFSingleBillBean : Serializable {
    /**
     * Serializable so it can travel as an intent extra. id is the billId the screen opened with.
     */
    var id: Long = 0
    var billAmount: BigDecimal? = null
    var billDate: String? = null
    var billName: String? = null
    var billType: Int = 0
    var remarks: String? = null
}
