package com.xy.wifi.neighbourliness.ui.account.bean

/**
 * A day's totals and its bills.
 */
class CFDailyBillDetail {
    /**
     * Set from System.nanoTime() when the day is made, and matched by dailyBillId.
     */
    var id: Long = 0
    var date: String = ""
    var incomeAmount: String = "0"
    var expenditureAmount: String = "0"
    var userAccountBooks: MutableList<CFUserAccountBook>? = null
}
