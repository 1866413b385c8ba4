/*
 * Handles the finish key of CFAppendBillActivity. While the key shows "=", a click only evaluates
 * the pending calculation. Otherwise the amount is validated and the bill is written into the
 * month list stored under "billInfoList" through CFSharedPreUtils. A new bill goes to its month's
 * CFHomeBillBean via appendMonthBillDate, and that month is created in isLaterMonth order if
 * absent. An edited bill, found by chooseMonth, dailyBillId and billId, is rewritten in place when
 * its date is unchanged, or else removed from its old day and appended to its new month. Each save
 * writes the whole list back and finishes the activity.
 */
package com.xy.wifi.neighbourliness.ui.account

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.common.view.click.ext.onClickNoRepeatNoParam
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.ui.account.bean.CFHomeBillBean
import com.xy.wifi.neighbourliness.ui.account.bean.CFLocalBillInfo
import com.xy.wifi.neighbourliness.ui.account.bean.CFSingleBillBean
import com.xy.wifi.neighbourliness.ui.account.util.CFSharedPreUtils
import com.xy.wifi.neighbourliness.ui.account.view.ContainsEmojiEditText
import java.math.BigDecimal

/**
 *    desc   :两次记账方法的分支
 */
class CFFinishBillClickListener(val activity : CFAppendBillActivity) : View.OnClickListener {

    /**
     * Every value is read from the activity's views and fields at click time, so the listener
     * keeps no copy of its own.
     */
    override fun onClick(v: View?) {
        activity.onClickNoRepeatNoParam {
            // With "=" shown, this click only runs calculateNumber and relabels the key to "完成";
            // nothing is saved until a later click finds the other label.
            if (activity.findViewById<TextView>(R.id.tv_finish).text == "=") {
                activity.calculateNumber()
                activity.findViewById<TextView>(R.id.tv_finish).text = "完成"
            } else {
                // The analytics event is sent before the amount check, so attempts that are then
                // rejected are counted too.
                MobclickAgent.onEvent(activity, "appendBill")
                // Rejects the literal zero forms "0", "0.0", "0.00" and "0." and any text
                // containing a minus sign; the toast is shown and the lambda returns without
                // saving or closing the screen.
                if (activity.findViewById<TextView>(R.id.tv_amount).text == "0" || activity.findViewById<TextView>(R.id.tv_amount).text == "0.0" || activity.findViewById<TextView>(R.id.tv_amount).text == "0.00" || activity.findViewById<TextView>(R.id.tv_amount).text == "0." || activity.findViewById<TextView>(R.id.tv_amount).text.contains("-")) {
                    Toast.makeText(JDYMyApplication.context, "输入金额必须大于0~", Toast.LENGTH_LONG).show()
                    return@onClickNoRepeatNoParam
                }
                // The stored list may be null when nothing was saved yet. The new-bill path
                // replaces null with an empty list, while the edit path does nothing in that case.
                var monthAccountBooks = CFSharedPreUtils.getInstance().getDataList("billInfoList")
                // The first seven characters of billDate form the month key that is compared with
                // each CFLocalBillInfo.date; a null billDate throws here.
                val month = activity.billDate!!.substring(0, 7)
                // isAppend equal to 1 means a new bill; any other value edits an existing entry.
                if (activity.isAppend == 1) {// 新增账单
                    var monthBillDate: CFHomeBillBean? = null
                    if (monthAccountBooks == null) run { monthAccountBooks = ArrayList() }
                    // appendMonthBillDate is handed the stored CFHomeBillBean itself, so whatever
                    // it adds ends up in the list saved below. The loop does not stop at the first
                    // match.
                    for (localInfo in monthAccountBooks!!) {
                        if (localInfo.date.equals(month)) {
                            monthBillDate = localInfo.jzHomeBillBean
                            activity.appendMonthBillDate(monthBillDate!!)
                        }
                    }
                    // No stored month matched, so a fresh CFHomeBillBean receives the bill first
                    // and is then wrapped in a CFLocalBillInfo keyed by month.
                    if (monthBillDate == null) {
                        val localInfo = CFLocalBillInfo()
                        localInfo.date = month
                        monthBillDate = CFHomeBillBean()
                        activity.appendMonthBillDate(monthBillDate)
                        localInfo.jzHomeBillBean = monthBillDate
                        // The new month goes before the first stored month for which isLaterMonth
                        // returns true, or at the end if there is none, keeping the list in the
                        // order isLaterMonth defines.
                        if (monthAccountBooks!!.size > 0) {
                            var sort = false
                            for (k in 0..monthAccountBooks!!.size - 1) {
                                if (activity.isLaterMonth(month, monthAccountBooks!!.get(k).date)) {
                                    sort = true
                                    monthAccountBooks!!.add(k, localInfo)
                                    break
                                }
                            }
                            if (!sort)
                                monthAccountBooks!!.add(localInfo)
                        } else {
                            monthAccountBooks!!.add(localInfo)
                        }
                    }
                    // The whole list is written back in one call, then the activity closes without
                    // setting a result, unlike the edit path.
                    CFSharedPreUtils.getInstance().setDataList("billInfoList", monthAccountBooks)
                    activity.finish()
                } else {
                    if (monthAccountBooks != null) {
                        // The list is read a second time, and this copy is the one edited and
                        // saved; monthAccountBooks serves only for the null check above.
                        var oldMonthAccountBooks = CFSharedPreUtils.getInstance().getDataList("billInfoList")
                        if (oldMonthAccountBooks != null) {
                            // Once isUpdate is set, every guard below skips further matches, so at
                            // most one entry is changed. isMoved records that the entry left its
                            // old day.
                            var isUpdate = false//是否更新过了
                            var isMoved = false//账单是否已从原日期移除
                            for (localInfo in oldMonthAccountBooks!!) {
                                // The old entry is searched under chooseMonth, not under the month
                                // of the possibly changed billDate.
                                if (activity.chooseMonth.equals(localInfo.date)) {
                                    if (!isUpdate) {
                                        val monthBillDateBean = localInfo.jzHomeBillBean!!
                                        val dailyBillDetailList = monthBillDateBean.dailyBillDetailList!!
                                        for (dailyBillDetail in dailyBillDetailList) {
                                            if (dailyBillDetail.id == activity.dailyBillId) {
                                                if (!isUpdate) {
                                                    val userAccountBooks = dailyBillDetail.userAccountBooks!!
                                                    for (userAccountBook in userAccountBooks) {
                                                        if (userAccountBook.id == activity.billId) {
                                                            if (!isUpdate) {
                                                                // An unchanged date edits the entry in place. A
                                                                // changed date takes the second branch, which
                                                                // removes the entry here so that it can be re-added
                                                                // through appendMonthBillDate further down.
                                                                val updateDate = activity.billOldDate.equals(activity.billDate)
                                                                if (updateDate) {
                                                                    // BigDecimal(...).toString() normalises the
                                                                    // displayed text; it throws NumberFormatException if
                                                                    // the text is not a plain decimal.
                                                                    val newAmount = BigDecimal(activity.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                                                    // A bill switched between expense and income only leaves
                                                                    // its old side here; the new amount joins the new side below.
                                                                    val addAmount = if (userAccountBook.billTypeName == activity.billTypeName) newAmount else "0"
                                                                    // The branch follows the entry's old billTypeName:
                                                                    // "收入" adjusts the income totals, and any other name
                                                                    // adjusts expenditure. Example: an old expense of 30
                                                                    // changed to 45, with a daily expenditure of 100,
                                                                    // gives 100 - 30 + 45 = 115, and the month total
                                                                    // moves by the same +15.
                                                                    if (userAccountBook.billTypeName == "收入") {
                                                                        val dailyIncomeAmount = BigDecimal(dailyBillDetail.incomeAmount).subtract(BigDecimal(userAccountBook.billAmount)).add(BigDecimal(addAmount)).toString()
                                                                        dailyBillDetail.incomeAmount = dailyIncomeAmount
                                                                        val monthIncomeAmount = BigDecimal(monthBillDateBean.totalIncomeAmount).subtract(BigDecimal(userAccountBook.billAmount)).add(BigDecimal(addAmount)).toString()
                                                                        monthBillDateBean.totalIncomeAmount = monthIncomeAmount
                                                                    } else {
                                                                        val dailyExpenditureAmount = BigDecimal(dailyBillDetail.expenditureAmount).subtract(BigDecimal(userAccountBook.billAmount)).add(BigDecimal(addAmount)).toString()
                                                                        dailyBillDetail.expenditureAmount = dailyExpenditureAmount
                                                                        val monthExpenditureAmount = BigDecimal(monthBillDateBean.totalExpenditureAmount).subtract(BigDecimal(userAccountBook.billAmount)).add(BigDecimal(addAmount)).toString()
                                                                        monthBillDateBean.totalExpenditureAmount = monthExpenditureAmount
                                                                    }
                                                                    // addToTotals gets the new amount while
                                                                    // userAccountBook still carries its old type; the
                                                                    // type is overwritten only after the call. Example:
                                                                    // expense 30 turned into income 45 has already had
                                                                    // 30 taken off expenditure above and passes 45 here.
                                                                    if (userAccountBook.billTypeName != activity.billTypeName) {
                                                                        activity.addToTotals(dailyBillDetail, monthBillDateBean, newAmount)
                                                                        userAccountBook.billTypeName = activity.billTypeName
                                                                    }
                                                                    // The remaining fields are copied from the screen
                                                                    // and the activity. billDate equals billOldDate in
                                                                    // this branch, so assigning it keeps the same day.
                                                                    userAccountBook.billAmount = BigDecimal(activity.findViewById<TextView>(R.id.tv_amount).text.toString()).toString()
                                                                    userAccountBook.billDate = activity.billDate as String
                                                                    userAccountBook.billName = activity.billName.toString()
                                                                    userAccountBook.billType = activity.billType
                                                                    userAccountBook.remarks = activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                                                                } else {
                                                                    // Date changed: only the old amount, by its old
                                                                    // type, is subtracted from the old day and month
                                                                    // totals. The new amount is counted when the entry
                                                                    // is re-added to its new month.
                                                                    if (userAccountBook.billTypeName == "收入") {
                                                                        val dailyIncomeAmount = BigDecimal(dailyBillDetail.incomeAmount).subtract(BigDecimal(userAccountBook.billAmount)).toString()
                                                                        dailyBillDetail.incomeAmount = dailyIncomeAmount
                                                                        val monthIncomeAmount = BigDecimal(monthBillDateBean.totalIncomeAmount).subtract(BigDecimal(userAccountBook.billAmount)).toString()
                                                                        monthBillDateBean.totalIncomeAmount = monthIncomeAmount
                                                                    } else {
                                                                        val dailyExpenditureAmount = BigDecimal(dailyBillDetail.expenditureAmount).subtract(BigDecimal(userAccountBook.billAmount)).toString()
                                                                        dailyBillDetail.expenditureAmount = dailyExpenditureAmount
                                                                        val monthExpenditureAmount = BigDecimal(monthBillDateBean.totalExpenditureAmount).subtract(BigDecimal(userAccountBook.billAmount)).toString()
                                                                        monthBillDateBean.totalExpenditureAmount = monthExpenditureAmount
                                                                    }

                                                                    // When the removed entry was the day's last one, the
                                                                    // whole day is removed as well; a month left empty
                                                                    // is handled by the cleanup pass below.
                                                                    userAccountBooks.remove(userAccountBook)
                                                                    if (userAccountBooks.size == 0) {
                                                                        dailyBillDetailList.remove(dailyBillDetail)
                                                                    }
                                                                    isMoved = true
                                                                }
                                                                isUpdate = true
                                                            }
                                                            // Stops scanning entries after the first one with
                                                            // the matching billId.
                                                            break
                                                        }
                                                    }
                                                    // After a removal, the day loop is left as well, so
                                                    // neither loop goes on iterating a list that was
                                                    // just shortened.
                                                    if (isMoved) {
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // A moved bill is appended to its new month through
                            // appendMonthBillDate. The month is created and inserted in
                            // isLaterMonth order when it does not exist yet.
                            if (isMoved) {
                                var monthBillDate: CFHomeBillBean? = null
                                // The target month is looked up in the same edited list, so when
                                // the new date falls in the old month, that month's bean receives
                                // the entry back.
                                for (localInfo in oldMonthAccountBooks!!) {
                                    if (localInfo.date.equals(month)) {
                                        monthBillDate = localInfo.jzHomeBillBean
                                        activity.appendMonthBillDate(monthBillDate!!)
                                    }
                                }
                                if (monthBillDate == null) {
                                    val localInfo = CFLocalBillInfo()
                                    localInfo.date = month
                                    monthBillDate = CFHomeBillBean()
                                    activity.appendMonthBillDate(monthBillDate)
                                    localInfo.jzHomeBillBean = monthBillDate
                                    if (oldMonthAccountBooks!!.size > 0) {
                                        var sort = false
                                        for (i in 0..oldMonthAccountBooks!!.size - 1) {
                                            if (activity.isLaterMonth(month, oldMonthAccountBooks!!.get(i).date)) {
                                                sort = true
                                                oldMonthAccountBooks!!.add(i, localInfo)
                                                break
                                            }
                                        }
                                        if (!sort)
                                            oldMonthAccountBooks!!.add(localInfo)
                                    } else {
                                        oldMonthAccountBooks!!.add(localInfo)
                                    }
                                }
                            }

                            // Cleanup drops the first month whose day list is empty and then stops
                            // at once, because the for-each must not continue over the changed
                            // list. Months with a null day list are skipped and kept, and a null
                            // jzHomeBillBean throws here.
                            for (info in oldMonthAccountBooks!!) {
                                if (info.jzHomeBillBean!!.dailyBillDetailList == null) {
                                    continue
                                }
                                if (info.jzHomeBillBean!!.dailyBillDetailList!!.size <= 0) {
                                    oldMonthAccountBooks!!.remove(info)
                                    break
                                }
                            }
                            // The edited list is saved, and success is reported, whether or not a
                            // matching entry was found above.
                            CFSharedPreUtils.getInstance().setDataList("billInfoList", oldMonthAccountBooks)

                            // The result bean holds the values just saved, keyed by the unchanged
                            // billId. Its amount is a BigDecimal, not a string as in the stored
                            // entry.
                            var singleBillBean = CFSingleBillBean()
                            singleBillBean.billAmount = BigDecimal(activity.findViewById<TextView>(R.id.tv_amount).text.toString())
                            singleBillBean.billDate = activity.billDate
                            singleBillBean.billName = activity.billName
                            singleBillBean.billType = activity.billType
                            singleBillBean.remarks = activity.findViewById<ContainsEmojiEditText>(R.id.et_remarks).text.toString()
                            singleBillBean.id = activity.billId


                            Toast.makeText(JDYMyApplication.context, "修改成功", Toast.LENGTH_LONG).show()
                            // The bean is sent back on the activity's own intent with result code
                            // 100, set before finish so it reaches the caller.
                            activity.intent.putExtra("singleBillBean", singleBillBean)
                            activity.setResult(100, activity.intent)

                            activity.finish()
                        }
                    }
                }
            }
        }
    }
}
