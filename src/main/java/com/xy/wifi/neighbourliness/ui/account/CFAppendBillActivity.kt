/*
 * One screen both adds and edits a bill. initView reads the bill from the extras, or today's date
 * and defaults when adding, and wires the amount keypad, the income or expense switch, the kind
 * chips and the date picker. The keypad builds the amount as text, with at most one pending
 * operator, which calculateNumber works out. appendMonthBillDate and addToTotals put the bill into
 * a CFHomeBillBean and update its day and month sums. The finish key hands control to
 * CFFinishBillClickListener, which receives this activity.
 */
package com.xy.wifi.neighbourliness.ui.account

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.account.bean.CFDailyBillDetail
import com.xy.wifi.neighbourliness.ui.account.bean.CFHomeBillBean
import com.xy.wifi.neighbourliness.ui.account.bean.CFUserAccountBook
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Adds a bill (isAppend 1) or edits one: amount on its keypad, income or expense and its kind, date
 * and remarks. The finish button runs CFFinishBillClickListener.
 */
class CFAppendBillActivity : BaseJDYActivity() {
    /**
     * 1 adds and 0 edits; the fields below mirror the extras CFAccountFragment sends.
     */
    var isAppend = 1
    var billDate: String? = null
    /**
     * The date the bill had when the screen opened; billDate may later change through the picker.
     */
    var billOldDate: String? = null
    var chooseMonth: String? = null
    var dailyBillId: Long = 0
    var billId: Long = 0
    var billName: String? = null
    var billType = 0
    var billTypeName = "支出"

    private val amount get() = findViewById<TextView>(R.id.tv_amount)

    override fun setLayoutId() = R.layout.activity_append_bill

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        intent.run {
            isAppend = getIntExtra("isAppend", 1)
            // With no billDate extra this is a new bill, dated today in yyyy-MM-dd form.
            billDate = getStringExtra("billDate") ?: SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
            billOldDate = billDate
            chooseMonth = getStringExtra("chooseMonth")
            dailyBillId = getLongExtra("dailyBillId", 0)
            billId = getLongExtra("billId", 0)
            billTypeName = getStringExtra("billTypeName") ?: "支出"
            billType = getIntExtra("billType", 0)
            amount.text = getStringExtra("billAmount") ?: "0"
            findViewById<TextView>(R.id.et_remarks).text = getStringExtra("remarks") ?: ""
        }
        val keys = listOf(R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9, R.id.tv_point, R.id.tv_add, R.id.tv_sub)
        // Each keypad key sends its own label to input, so the layout's key texts must be the
        // digits, ".", "+" and "-".
        keys.forEach { id -> findViewById<TextView>(id).setOnClickListener { input((it as TextView).text.toString()) } }
        findViewById<View>(R.id.tv_delete).setOnClickListener {
            // Deleting the last character never leaves the line empty; it becomes "0" instead.
            // Once no operator remains, the finish key reads 完成 again instead of "=", e.g. "12+" →
            // "12" → 完成.
            val text = amount.text.toString().dropLast(1)
            amount.text = text.ifEmpty { "0" }
            if (!hasOperator(amount.text.toString())) findViewById<TextView>(R.id.tv_finish).text = "完成"
        }
        findViewById<RadioButton>(R.id.rb_income).setOnClickListener { setIncome(true) }
        findViewById<RadioButton>(R.id.rb_expense).setOnClickListener { setIncome(false) }
        findViewById<RadioButton>(if (billTypeName == "收入") R.id.rb_income else R.id.rb_expense).isChecked = true
        showTypes()
        findViewById<TextView>(R.id.tv_date).setOnClickListener {
            // billDate is always set by this point. The dialog opens on it, and the picker's
            // 0-based month gets +1, so month index 4 is written as 05.
            val c = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(billDate!!)!! }
            DatePickerDialog(this, { _, y, m, d ->
                billDate = String.format(Locale.CHINA, "%04d-%02d-%02d", y, m + 1, d)
                findViewById<TextView>(R.id.tv_date).text = billDate
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
        }
        findViewById<TextView>(R.id.tv_date).text = billDate
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_finish).setOnClickListener(CFFinishBillClickListener(this))
    }

    private fun setIncome(income: Boolean) {
        billTypeName = if (income) "收入" else "支出"
        // Switching side resets the kind to the first entry of the new list.
        billType = 0
        showTypes()
    }

    /** The kinds of the chosen side as a row of choices; the chosen one is selected. */
    private fun showTypes() {
        val names = if (billTypeName == "收入") INCOME_TYPES else EXPENSE_TYPES
        // An out-of-range index from the extras falls back to 0, so names[billType] cannot throw.
        if (billType !in names.indices) billType = 0
        billName = names[billType]
        val row = findViewById<LinearLayout>(R.id.ll_types)
        row.removeAllViews()
        names.forEachIndexed { index, name ->
            row.addView(TextView(this).apply {
                text = name
                setPadding(24, 16, 24, 16)
                isSelected = index == billType
                setBackgroundResource(R.drawable.bg_tab_state)
                setOnClickListener {
                    billType = index
                    showTypes()
                }
            })
        }
    }

    /**
     * The first character is skipped, so the leading minus of a negative result such as "-2" is
     * not taken for an operator.
     */
    private fun hasOperator(text: String) = text.drop(1).any { it == '+' || it == '-' }

    /** A key of the amount keypad: two decimals at most; an operator turns the finish key into "=". */
    fun input(key: String) {
        var text = amount.text.toString()
        when (key) {
            "+", "-" -> {
                // A second operator in a row replaces the first: "12+" then "-" gives "12-". With
                // a complete "12+3", pressing "+" first works it out to "15" and then gives "15+".
                if (text.last() == '+' || text.last() == '-') text = text.dropLast(1)
                else if (hasOperator(text)) {
                    calculateNumber()
                    text = amount.text.toString()
                }
                text += key
                findViewById<TextView>(R.id.tv_finish).text = "="
            }
            "." -> {
                val number = text.split('+', '-').last()
                // Each number gets at most one point; right after an operator the number starts as
                // "0.", e.g. "12+" → "12+0.".
                if (!number.contains('.')) text += if (number.isEmpty()) "0." else "."
            }
            else -> {
                val number = text.split('+', '-').last()
                // A third decimal digit is ignored: "3.25" stays "3.25" when "7" is pressed.
                if (number.substringAfter('.', "").length >= 2) return
                // A lone "0" is replaced rather than extended, so the amount never gets leading
                // zeros.
                text = if (text == "0") key else text + key
            }
        }
        amount.text = text
    }

    /** Works out "a+b" or "a-b" on the amount line. */
    fun calculateNumber() {
        val text = amount.text.toString()
        // The search starts at index 1 so a leading minus stays with the left number: "-2+5"
        // splits at index 2 and gives -2 + 5 = 3.
        val at = text.indexOfAny(charArrayOf('+', '-'), 1)
        if (at < 0) return
        val left = BigDecimal(text.substring(0, at))
        // A trailing operator counts as zero, so "12+" gives 12.
        val right = BigDecimal(text.substring(at + 1).ifEmpty { "0" })
        val result = if (text[at] == '+') left.add(right) else left.subtract(right)
        // stripTrailingZeros turns 1.50 + 1.50 into "3", and toPlainString keeps 10 from showing
        // as 1E+1.
        amount.text = result.stripTrailingZeros().toPlainString()
    }

    /** Adds this bill to its day of the month (the day is made if new) and to the totals. */
    fun appendMonthBillDate(month: CFHomeBillBean) {
        val days = month.dailyBillDetailList ?: mutableListOf<CFDailyBillDetail>().also { month.dailyBillDetailList = it }
        // Days stay newest first. A new day goes before the first day with an earlier date,
        // compared as yyyy-MM-dd strings. Between days dated the 20th and the 10th, a 15th lands
        // at index 1; with no earlier day it goes last. Day and bill ids come from
        // System.nanoTime.
        val day = days.firstOrNull { it.date == billDate } ?: CFDailyBillDetail().apply {
            id = System.nanoTime()
            date = billDate!!
            val at = days.indexOfFirst { it.date < date }
            days.add(if (at < 0) days.size else at, this)
        }
        val bill = CFUserAccountBook().apply {
            id = System.nanoTime()
            // The amount line must hold a plain number here, because BigDecimal rejects text such
            // as "12+3" with NumberFormatException.
            billAmount = BigDecimal(amount.text.toString()).toString()
            billDate = this@CFAppendBillActivity.billDate!!
            billName = this@CFAppendBillActivity.billName ?: ""
            billType = this@CFAppendBillActivity.billType
            billTypeName = this@CFAppendBillActivity.billTypeName
            remarks = findViewById<TextView>(R.id.et_remarks).text.toString()
        }
        (day.userAccountBooks ?: mutableListOf<CFUserAccountBook>().also { day.userAccountBooks = it }).add(0, bill)
        addToTotals(day, month, bill.billAmount)
    }

    /** Adds an amount to the income or expense side (this screen's type) of a day and its month. */
    fun addToTotals(day: CFDailyBillDetail, month: CFHomeBillBean, amount: String) {
        // The side follows this screen's billTypeName. For example, adding income "12.5" to totals
        // of "0" makes both the day and the month gain 12.5.
        if (billTypeName == "收入") {
            day.incomeAmount = BigDecimal(day.incomeAmount).add(BigDecimal(amount)).toString()
            month.totalIncomeAmount = BigDecimal(month.totalIncomeAmount).add(BigDecimal(amount)).toString()
        } else {
            day.expenditureAmount = BigDecimal(day.expenditureAmount).add(BigDecimal(amount)).toString()
            month.totalExpenditureAmount = BigDecimal(month.totalExpenditureAmount).add(BigDecimal(amount)).toString()
        }
    }

    /** Whether month a (yyyy-MM) is later than month b. */
    fun isLaterMonth(a: String?, b: String?) = (a ?: "") > (b ?: "")

    companion object {
        val EXPENSE_TYPES = listOf("餐饮", "购物", "交通", "娱乐", "其他")
        val INCOME_TYPES = listOf("工资", "奖金", "理财", "其他")
    }
}
