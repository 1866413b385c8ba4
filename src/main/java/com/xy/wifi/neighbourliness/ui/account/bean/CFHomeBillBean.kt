package com.xy.wifi.neighbourliness.ui.account.bean

/**
 * A month's totals and its days, newest day first.
 */
class CFHomeBillBean {
    /**
     * Decimal strings read with BigDecimal, updated with each add, edit or move.
     */
    var totalIncomeAmount: String = "0"
    var totalExpenditureAmount: String = "0"
    var dailyBillDetailList: MutableList<CFDailyBillDetail>? = null
}
