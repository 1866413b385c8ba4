/*
 * Shows one month of the account book read from the "billInfoList" store. The totals appear at the
 * top, and below them a header row for each day followed by that day's bills. refresh rebuilds the
 * screen on every resume and whenever the edit screen returns result code 100. Adding opens
 * CFAppendBillActivity with isAppend 1; tapping a bill opens it for editing, with the bill's
 * fields passed as extras.
 */
package com.xy.wifi.neighbourliness.ui.account

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.account.bean.CFLocalBillInfo
import com.xy.wifi.neighbourliness.ui.account.util.CFSharedPreUtils
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The account book: this month's totals and its bills by day, from "billInfoList". "记一笔" adds a
 * bill; a tap on a bill edits it.
 */
class CFAccountFragment : BaseJDYFragment() {
    /**
     * Fixed when the fragment is created, in the yyyy-MM form that CFLocalBillInfo.date is matched
     * against.
     */
    private val month = SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date())

    override fun setLayoutResId() = R.layout.fragment_account

    override fun initView() {
        JDYStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.ll_account_top))
        requireView().findViewById<TextView>(R.id.tv_append).setOnClickListener {
            // Started without a result; the new bill appears because onResume refreshes.
            startActivity(Intent(requireActivity(), CFAppendBillActivity::class.java).putExtra("isAppend", 1))
        }
    }

    override fun initData() {}

    /**
     * Reloads from the store each time the fragment becomes visible again, which covers returns
     * from the add screen.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) refresh()
    }

    fun refresh() {
        val view = requireView()
        // With no entry for this month, or an empty store, this is null: both totals show "0" and
        // the list stays empty.
        val info: CFLocalBillInfo? = CFSharedPreUtils.getInstance().getDataList("billInfoList")?.firstOrNull { it.date == month }
        val home = info?.jzHomeBillBean
        view.findViewById<TextView>(R.id.tv_month).text = month
        view.findViewById<TextView>(R.id.tv_income).text = home?.totalIncomeAmount ?: "0"
        view.findViewById<TextView>(R.id.tv_expense).text = home?.totalExpenditureAmount ?: "0"
        val list = view.findViewById<LinearLayout>(R.id.ll_bills)
        // Rows are rebuilt from scratch on each call, so repeated refreshes do not stack
        // duplicates.
        list.removeAllViews()
        home?.dailyBillDetailList?.forEach { day ->
            val dayRow = View.inflate(requireContext(), R.layout.item_bill_day, null)
            dayRow.findViewById<TextView>(R.id.tv_day).text = day.date
            dayRow.findViewById<TextView>(R.id.tv_day_amount).text = "收入 ${day.incomeAmount}  支出 ${day.expenditureAmount}"
            list.addView(dayRow)
            day.userAccountBooks?.forEach { bill ->
                val row = View.inflate(requireContext(), R.layout.item_bill, null)
                row.findViewById<TextView>(R.id.tv_bill_name).text = bill.billName
                row.findViewById<TextView>(R.id.tv_bill_remarks).text = bill.remarks
                // Only "收入" gets a plus sign; any other type name, including expense, shows a
                // minus, e.g. an expense of 12.5 shows as "-12.5".
                row.findViewById<TextView>(R.id.tv_bill_amount).text =
                    (if (bill.billTypeName == "收入") "+" else "-") + bill.billAmount
                row.setOnClickListener {
                    // Uses request code 1, but onActivityResult refreshes only on result code 100,
                    // whatever the request code.
                    startActivityForResult(
                        Intent(requireActivity(), CFAppendBillActivity::class.java)
                            .putExtra("isAppend", 0)
                            .putExtra("chooseMonth", month)
                            .putExtra("dailyBillId", day.id)
                            .putExtra("billId", bill.id)
                            .putExtra("billDate", bill.billDate)
                            .putExtra("billAmount", bill.billAmount)
                            .putExtra("billType", bill.billType)
                            .putExtra("billTypeName", bill.billTypeName)
                            .putExtra("remarks", bill.remarks), 1
                    )
                }
                list.addView(row)
            }
        }
    }
}
