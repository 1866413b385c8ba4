/*
 * Robolectric tests of bill keeping through CFAppendBillActivity. They cover keypad sums and
 * refusals, saving, editing and moving bills, and how the months stored under billInfoList are
 * ordered and totalled. Results are handed back to MainActivity by hand, and assertions read both
 * the screens and the stored months.
 */
package com.xy.wifi.neighbourliness

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.account.CFAppendBillActivity
import com.xy.wifi.neighbourliness.ui.account.util.CFSharedPreUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Today in yyyy-MM-dd, the form the day row shows; month is its yyyy-MM prefix, the date that
     * a new bill's month carries.
     */
    private val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    private val month = today.substring(0, 7)

    @After
    fun tearDown() = resetKoin()

    private fun CFAppendBillActivity.press(vararg ids: Int) = ids.forEach {
        // Moving the clock a second before each tap keeps the taps apart in time, so a guard
        // against repeat clicks cannot drop any of them.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        findViewById<View>(it).performClick()
    }

    private fun CFAppendBillActivity.amount() = findViewById<TextView>(R.id.tv_amount).text.toString()

    /**
     * setup takes the activity through create, start and resume to visible, so its keys take
     * clicks at once; reusing one intent opens a fresh screen each time.
     */
    private fun bill(intent: Intent) = Robolectric.buildActivity(CFAppendBillActivity::class.java, intent).setup().get()

    /**
     * Compares amounts regardless of scale: 20.00 and 20 both give 20, and 0.00 gives 0.
     */
    private fun num(text: String) = java.math.BigDecimal(text).stripTrailingZeros().toPlainString()

    private fun months() = CFSharedPreUtils.getInstance().getDataList("billInfoList")!!

    @Test
    fun addsListsAndEditsBills() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(R.id.ll_four).performClick()
        // Runs what the click on ll_four posted to the main looper before tv_append is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.tv_append).performClick()
        val addIntent = shadowOf(main).nextStartedActivity
        bill(addIntent).run {
            press(R.id.tv_1, R.id.tv_2, R.id.tv_point, R.id.tv_5, R.id.tv_finish)
            assertTrue(isFinishing)
        }
        bill(addIntent).run {
            press(R.id.rb_income, R.id.tv_1, R.id.tv_0, R.id.tv_0, R.id.tv_finish)
        }
        // Pausing and resuming runs MainActivity's resume path, so it shows the bills saved by the
        // other screens.
        controller.pause().resume()
        assertEquals("100", main.findViewById<TextView>(R.id.tv_income).text.toString())
        assertEquals("12.5", main.findViewById<TextView>(R.id.tv_expense).text.toString())
        val rows = main.findViewById<LinearLayout>(R.id.ll_bills)
        // One day row comes first, then the two bills in no fixed order, so the expense is found
        // by its -12.5 text.
        assertEquals(3, rows.childCount)
        assertEquals(today, rows.getChildAt(0).findViewById<TextView>(R.id.tv_day).text.toString())
        val expense = (1..2).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_bill_amount).text == "-12.5" }

        expense.performClick()
        val edit = shadowOf(main).nextStartedActivityForResult
        bill(edit.intent).run {
            assertEquals("12.5", amount())
            // Four deletes clear the four characters of 12.5 before 20 is typed. The screen
            // returns result code 100 after the edit, and receiveResult passes it to the main
            // screen.
            press(R.id.tv_delete, R.id.tv_delete, R.id.tv_delete, R.id.tv_delete, R.id.tv_2, R.id.tv_0, R.id.tv_finish)
            assertEquals(100, shadowOf(this).resultCode)
            shadowOf(main).receiveResult(edit.intent, shadowOf(this).resultCode, shadowOf(this).resultIntent)
        }
        assertEquals("20", num(main.findViewById<TextView>(R.id.tv_expense).text.toString()))
        assertEquals("20", num(months()[0].jzHomeBillBean!!.dailyBillDetailList!![0].expenditureAmount))

        val moved = (1..2).map { rows.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_bill_amount).text == "-20" }
        moved.performClick()
        val move = shadowOf(main).nextStartedActivityForResult
        bill(move.intent).run {
            // Setting a date in another month before finish moves the bill into that month.
            billDate = "2020-01-15"
            press(R.id.tv_finish)
        }
        // Months are listed newest first. The current month stays because the income bill is still
        // in it, now with expense 0 and one bill.
        assertEquals(listOf(month, "2020-01"), months().map { it.date })
        assertEquals("0", num(months()[0].jzHomeBillBean!!.totalExpenditureAmount))
        assertEquals("20", months()[1].jzHomeBillBean!!.totalExpenditureAmount)
        assertEquals(1, months()[0].jzHomeBillBean!!.dailyBillDetailList!!.single().userAccountBooks!!.size)
    }

    @Test
    fun keypadRefusesNonPositiveAmountsAndWorksOutSums() {
        bill(Intent()).run {
            press(R.id.tv_finish)
            // With nothing typed, finish is refused with this toast and the screen stays open.
            assertEquals("输入金额必须大于0~", ShadowToast.getTextOfLatestToast())
            assertFalse(isFinishing)
            press(R.id.tv_3, R.id.tv_add, R.id.tv_4)
            // While a sum is pending the finish key reads = and works it out; once the sum is
            // worked out the key reads 完成 again.
            assertEquals("=", findViewById<TextView>(R.id.tv_finish).text.toString())
            press(R.id.tv_finish)
            assertEquals("7", amount())
            assertEquals("完成", findViewById<TextView>(R.id.tv_finish).text.toString())
            // 3+4 gave 7, then 7-9 gives -2, and a second finish refuses -2.
            press(R.id.tv_sub, R.id.tv_9, R.id.tv_finish, R.id.tv_finish)
            assertEquals("-2", amount())
            assertFalse(isFinishing)
            // Two deletes clear -2. After 1.23, a third decimal digit and a second point are
            // ignored.
            press(R.id.tv_delete, R.id.tv_delete, R.id.tv_1, R.id.tv_point, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_point)
            assertEquals("1.23", amount())
            // A second operator replaces the first, so + then - leaves 1.23-1.
            press(R.id.tv_add, R.id.tv_sub, R.id.tv_1)
            assertEquals("1.23-1", amount())
        }
    }

    @Test
    fun monthsAreKeptNewestFirst() {
        val activity = bill(Intent())
        // billDate is set on the open screen before finish to choose the bill's day; the three
        // months are saved out of order.
        activity.billDate = "2021-03-02"
        activity.press(R.id.tv_5, R.id.tv_finish)
        val later = bill(Intent())
        later.billDate = "2022-01-09"
        later.press(R.id.tv_6, R.id.tv_finish)
        val between = bill(Intent())
        between.billDate = "2021-07-30"
        between.press(R.id.tv_7, R.id.tv_finish)
        assertEquals(listOf("2022-01", "2021-07", "2021-03"), months().map { it.date })
        val sameMonth = bill(Intent())
        sameMonth.billDate = "2021-07-31"
        sameMonth.press(R.id.tv_8, R.id.tv_finish)
        val july = months()[1].jzHomeBillBean!!
        // A second July bill joins the same month. Its days are listed newest first, and the month
        // total is 7 + 8.
        assertEquals(listOf("2021-07-31", "2021-07-30"), july.dailyBillDetailList!!.map { it.date })
        assertEquals("15", july.totalExpenditureAmount)
    }

    /** An expense of 5 on 2021-03-02, the only bill, and the intent that opens it for editing. */
    private fun onlyBillToEdit(): Intent {
        bill(Intent()).run {
            billDate = "2021-03-02"
            press(R.id.tv_5, R.id.tv_finish)
        }
        val day = months().single().jzHomeBillBean!!.dailyBillDetailList!!.single()
        // The ids are read back from the stored day and bill, so the screen opens on that exact
        // bill.
        return Intent().putExtra("isAppend", 0).putExtra("chooseMonth", "2021-03").putExtra("dailyBillId", day.id)
            .putExtra("billId", day.userAccountBooks!!.single().id).putExtra("billDate", "2021-03-02").putExtra("billAmount", "5")
    }

    @Test
    fun movingTheOnlyBillDropsItsDayAndMonth() {
        bill(onlyBillToEdit()).run {
            billDate = "2021-05-01"
            press(R.id.tv_finish)
            assertEquals(100, shadowOf(this).resultCode)
        }
        // The old day and month are dropped once they are empty, leaving only May with its 5.
        assertEquals(listOf("2021-05"), months().map { it.date })
        assertEquals("5", months().single().jzHomeBillBean!!.totalExpenditureAmount)
    }

    @Test
    fun anExpenseMadeIncomeOnItsDayMovesItsAmountToIncome() {
        // One delete clears the 5 the screen opens with, 8 is typed in its place, and rb_income
        // changes the bill's type.
        bill(onlyBillToEdit()).run { press(R.id.rb_income, R.id.tv_delete, R.id.tv_8, R.id.tv_finish) }
        val month = months().single().jzHomeBillBean!!
        val day = month.dailyBillDetailList!!.single()
        assertEquals(listOf("0", "8", "0", "8"), listOf(month.totalExpenditureAmount, month.totalIncomeAmount, day.expenditureAmount, day.incomeAmount).map { num(it) })
        assertEquals("收入", day.userAccountBooks!!.single().billTypeName)
    }
}
