package com.xy.wifi.neighbourliness.ui.account.bean

/**
 * One bill as stored; billTypeName is "收入" for income, "支出" for expense.
 */
class CFUserAccountBook {
    var id: Long = 0
    var billAmount: String = "0"
    var billDate: String = ""
    var billName: String = ""
    /**
     * An index into INCOME_TYPES or EXPENSE_TYPES, the list chosen by billTypeName.
     */
    var billType: Int = 0
    var billTypeName: String = ""
    var remarks: String = ""
}
