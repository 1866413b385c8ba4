package com.xy.wifi.neighbourliness.ui.account.bean

/**
 * One month of the book: its date (yyyy-MM) and its bills.
 */
class CFLocalBillInfo {
    /**
     * Matched with equals and ordered by isLaterMonth, newest month first.
     */
    var date: String? = null
    var jzHomeBillBean: CFHomeBillBean? = null
}
