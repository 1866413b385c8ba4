/*
 * Exercises the calculator tab. calculatorTab() opens the second tab of MainActivity, pages()
 * reaches the basic and science pages inside CalculatorFXFragment, and press() taps keys on a
 * page. The UI tests check results, the formula line, digits read aloud through the sound pool,
 * the clipboard, the capital-amount dialog, history editing and the angle mode. run() feeds key
 * tokens straight into a new SciencePresenter, which checks parsing, precedence, errors and
 * functions without any views. MoneyUtil's Chinese and capital readings are checked last.
 */
package com.xy.wifi.neighbourliness

import android.content.ClipboardManager
import android.media.SoundPool
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.calculator.MoneyUtil
import com.xy.wifi.neighbourliness.ui.calculator.page.CalculatorFXFragment
import com.xy.wifi.neighbourliness.ui.calculator.page.FXBasicCalcFragment
import com.xy.wifi.neighbourliness.ui.calculator.page.ScienceCalcFragmentZs
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.BasicHistoryUtils
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SciencePresenter
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.ScienceHistoryUtils
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SoundVibrationTool
import com.xy.wifi.neighbourliness.ui.main.WifiJDYFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CalculatorTest {
    @After
    fun tearDown() = resetKoin()

    /**
     * Moves the main looper ms of clock time forward, so tasks posted with delays up to ms also
     * run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun calculatorTab(): FragmentActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_two).performClick()
        idle()
        return main
    }

    /**
     * The calculator's pages live in the child fragment manager of the single
     * CalculatorFXFragment, not in the activity's.
     */
    private fun FragmentActivity.pages() =
        supportFragmentManager.fragments.filterIsInstance<CalculatorFXFragment>().single().childFragmentManager.fragments

    /**
     * Each tap is followed by 10 ms of clock time, so consecutive presses never share a timestamp.
     */
    private fun View.press(vararg keys: Int) = keys.forEach {
        findViewById<View>(it).performClick()
        ShadowSystemClock.advanceBy(Duration.ofMillis(10))
    }

    /**
     * Indexed by digit, so digits[7] is the 7 key.
     */
    private val digits = intArrayOf(R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
        R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9)

    @Test
    fun basicCalculatorComputesReadsAloudKeepsHistoryAndCopies() {
        val main = calculatorTab()
        val view = main.pages().filterIsInstance<FXBasicCalcFragment>().single().requireView()
        // 12 + 3 × 4 gives 24, not 60, so multiplication binds before addition.
        view.press(digits[1], digits[2], R.id.calc_btn_add, digits[3], R.id.calc_btn_mul, digits[4], R.id.calc_btn_equal)
        assertEquals("24", view.findViewById<TextView>(R.id.et_ca_input).text.toString())
        assertEquals("12+3×4=", view.findViewById<TextView>(R.id.tv_ca_formula).text.toString())
        // After two seconds the reading of 24 must have played the clips for two, ten and four.
        idle(2000)
        // The pool is a lazy property of the SoundVibrationTool object; the test reads its
        // generated delegate field by reflection and forces the value.
        val pool = (SoundVibrationTool::class.java.getDeclaredField("pool\$delegate").apply { isAccessible = true }.get(SoundVibrationTool) as Lazy<*>).value as SoundPool
        listOf(R.raw.two, R.raw.ten, R.raw.four).forEach { assertTrue(shadowOf(pool).wasResourcePlayed(it)) }

        view.press(R.id.calc_btn_copy)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("24", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Clear, then 1 ÷ 0 shows the ERROR text; the 5 + 5 that follows puts 10 in the history.
        view.press(R.id.calc_btn_clear, digits[1], R.id.calc_btn_div, digits[0], R.id.calc_btn_equal)
        assertEquals(SciencePresenter.ERROR, view.findViewById<TextView>(R.id.et_ca_input).text.toString())
        view.press(digits[5], R.id.calc_btn_add, digits[5], R.id.calc_btn_equal)

        // 1234.5 followed by the capital key opens a dialog with the amount in capital characters.
        view.press(digits[1], digits[2], digits[3], digits[4], R.id.calc_btn_decimal, digits[5], R.id.calc_btn_capital)
        assertEquals("壹仟贰佰叁拾肆元伍角", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content).text.toString())
        ShadowDialog.getLatestDialog().dismiss()

        // The history keeps 10 and 24 but not the error; sorting makes the check ignore the stored
        // order.
        assertEquals(listOf("10", "24"), BasicHistoryUtils.getHistoryList().sorted().map { it.result })
        view.press(R.id.calc_btn_history)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        val rows = popup.findViewById<RecyclerView>(R.id.rcv_history)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // The popup lists the newest entry first, so row 0 is the 10.
        assertEquals("10", (rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_result)).text.toString())
        // Edit mode shows check boxes, so the rows are laid out again to rebind with them.
        popup.findViewById<View>(R.id.tv_edit).performClick()
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.cb_select).performClick()
        // Leaving edit mode with a selection asks for confirmation, and sure deletes the checked
        // row, leaving 24.
        popup.findViewById<View>(R.id.tv_back).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertEquals(listOf("24"), BasicHistoryUtils.getHistoryList().map { it.result })
        // Select-all followed by the same confirmation empties the history.
        popup.findViewById<View>(R.id.cb_all).performClick()
        popup.findViewById<View>(R.id.tv_back).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(BasicHistoryUtils.getHistoryList().isEmpty())
    }

    @Test
    fun scienceCalculatorUsesBothKeyPagesAndTheAngleMode() {
        val main = calculatorTab()
        main.findViewById<View>(R.id.tv_science).performClick()
        idle()
        val view = main.pages().filterIsInstance<ScienceCalcFragmentZs>().single().requireView()
        // Degrees is the default: sin 30 = 0.5.
        view.press(R.id.calc_btn_sin, digits[3], digits[0], R.id.calc_btn_equal)
        assertEquals("0.5", view.findViewById<TextView>(R.id.et_ca_input).text.toString())
        // One tap switches to radians, and the key's label becomes 弧度制.
        view.press(R.id.calc_btn_angle)
        assertEquals("弧度制", view.findViewById<TextView>(R.id.calc_btn_angle).text.toString())
        // sin opens a bracket that brackets_right closes, so this is sin(π ÷ 2) = 1 in radians.
        view.press(R.id.calc_btn_sin, R.id.calc_btn_π, R.id.calc_btn_div, digits[2], R.id.calc_btn_brackets_right, R.id.calc_btn_equal)
        assertEquals("1", view.findViewById<TextView>(R.id.et_ca_input).text.toString())
        view.press(digits[5], R.id.calc_btn_X_2, R.id.calc_btn_equal)
        assertEquals("25", view.findViewById<TextView>(R.id.et_ca_input).text.toString())
        view.press(digits[9], R.id.calc_btn_div, digits[0], R.id.calc_btn_equal)
        assertEquals(SciencePresenter.ERROR, view.findViewById<TextView>(R.id.et_ca_input).text.toString())
        idle(2000)
        // Unlike the basic page's history, the science history keeps the ERROR entry, in the order
        // the results were computed.
        assertEquals(listOf("0.5", "1", "25", SciencePresenter.ERROR), ScienceHistoryUtils.historyList.map { it.result })
        // A long press on the angle key opens a dialog titled 角度制/弧度制.
        view.findViewById<View>(R.id.calc_btn_angle).performLongClick()
        assertEquals("角度制/弧度制", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun calculatorOpensOnScienceWhenTheSettingSaysSo() {
        // Without the setting the tab opens on the basic page; with science_mode true, a newly
        // opened tab shows only the science page.
        assertTrue(calculatorTab().pages().any { it is FXBasicCalcFragment })
        com.xy.wifi.neighbourliness.util.MmkvUtil.set("science_mode", true)
        val main = calculatorTab()
        assertTrue(main.pages().any { it is ScienceCalcFragmentZs })
        assertTrue(main.pages().none { it is FXBasicCalcFragment })
    }

    @Test
    fun aRecreatedScreenKeepsOneCopyOfEachPageAndItsKeysWork() {
        // Keeps the controller so that the same activity can be recreated after the calculator tab
        // and science page are opened.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.ll_two).performClick()
        idle()
        controller.get().findViewById<View>(R.id.tv_science).performClick()
        idle()
        controller.recreate()
        idle()
        val main = controller.get()
        // After recreation the Wi-Fi tab is shown again and the calculator fragment is restored
        // hidden, each present once.
        val tabs = main.supportFragmentManager.fragments.filter { it is WifiJDYFragment || it is CalculatorFXFragment }
        assertEquals(listOf(WifiJDYFragment::class.java to false, CalculatorFXFragment::class.java to true), tabs.map { it.javaClass to it.isHidden })
        main.findViewById<View>(R.id.ll_two).performClick()
        idle()
        main.findViewById<View>(R.id.tv_science).performClick()
        idle()
        // Going back to the tab and the science page must leave exactly one basic page and one
        // science page, in that order.
        assertEquals(listOf(FXBasicCalcFragment::class.java, ScienceCalcFragmentZs::class.java), main.pages().map { it.javaClass })
        val view = main.pages().filterIsInstance<ScienceCalcFragmentZs>().single().requireView()
        // Keys on the restored page must still reach its presenter: sin 30 gives 0.5.
        view.press(R.id.calc_btn_clear, R.id.calc_btn_sin, digits[3], digits[0], R.id.calc_btn_equal)
        assertEquals("0.5", view.findViewById<TextView>(R.id.et_ca_input).text.toString())
    }

    /**
     * Feeds each token to a new SciencePresenter as a key press and returns the last value it
     * reported; degrees = false first sends the presenter's radians token to switch the mode.
     */
    private fun run(vararg tokens: String, degrees: Boolean = true): String {
        var shown = ""
        val presenter = SciencePresenter()
        presenter.setOnInputListener(object : SciencePresenter.InputListener {
            // Only the current value is kept; the other callbacks are ignored.
            override fun onCurrentValue(value: String?) { shown = value ?: "" }
            override fun onEqualResult(result: String?) {}
            override fun onExpression(expression: String?) {}
            override fun onFunctionCapital() {}
        })
        if (!degrees) presenter.onDigitBtnClicked(presenter.radians)
        tokens.forEach { presenter.onDigitBtnClicked(it) }
        return shown
    }

    @Test
    fun precedenceBracketsPercentSignAndErase() {
        assertEquals("14", run("2", "+", "3", "×", "4", "="))
        // The second "(" with a bracket already open closes it, so this is (2 + 3) × 4 = 20.
        assertEquals("20", run("(", "2", "+", "3", "(", "×", "4", "="))
        // 50% is 0.5.
        assertEquals("0.5", run("5", "0", "%", "="))
        // +/- turns 2 into -2 before the addition.
        assertEquals("-1", run("2", "+/-", "+", "1", "="))
        // 0.1 + 0.2 must show exactly 0.3, with no binary rounding tail.
        assertEquals("0.3", run("0", ".", "1", "+", "0", ".", "2", "="))
        // A leading dot reads as 0.5, and the second dot in that number is ignored.
        assertEquals("1.5", run(".", "5", ".", "+", "1", "="))
        val presenter = SciencePresenter()
        var shown = ""
        presenter.setOnInputListener(object : SciencePresenter.InputListener {
            override fun onCurrentValue(value: String?) { shown = value ?: "" }
            override fun onEqualResult(result: String?) {}
            override fun onExpression(expression: String?) {}
            override fun onFunctionCapital() {}
        })
        // Gradual clean removes sin as a single token, then + and 2 one character at a time.
        listOf("1", "2", "+", "sin").forEach { presenter.onDigitBtnClicked(it) }
        presenter.onClean(presenter.GRADUALLY_CLEAN)
        assertEquals("12+", shown)
        presenter.onClean(presenter.GRADUALLY_CLEAN)
        presenter.onClean(presenter.GRADUALLY_CLEAN)
        assertEquals("1", shown)
        presenter.onClean(presenter.ALL_CLEAN)
        assertEquals("", shown)
        // A second = does not repeat the last operation, and an operator after = continues from
        // the result: 7 + 2 = 9.
        assertEquals("7", run("3", "+", "4", "=", "="))
        assertEquals("9", run("3", "+", "4", "=", "+", "2", "="))
    }

    @Test
    fun errorsAreResultsNotCrashes() {
        // Each case must yield the ERROR text instead of throwing: division by zero, an unmatched
        // ), tan 90° in degrees, an even root of -4, lg 0, the arcsine of 2 and the factorial of
        // 2.5.
        assertEquals(SciencePresenter.ERROR, run("1", "÷", "0", "="))
        assertEquals(SciencePresenter.ERROR, run("2", ")", "="))
        assertEquals(SciencePresenter.ERROR, run("tan", "9", "0", "="))
        assertEquals(SciencePresenter.ERROR, run("2√", "(", "0", "-", "4", ")", "="))
        assertEquals(SciencePresenter.ERROR, run("lg", "0", "="))
        assertEquals(SciencePresenter.ERROR, run("sin-1", "2", "="))
        assertEquals(SciencePresenter.ERROR, run("2", ".", "5", "!", "="))
        // After an error the next digit starts fresh, and an operator is shown alone instead of
        // being applied to the error.
        assertEquals("5", run("1", "÷", "0", "=", "5"))
        assertEquals("+", run("1", "÷", "0", "=", "+"))
    }

    @Test
    fun scienceFunctions() {
        // 2 ^ 10 = 1024 and 3! = 6; n√ takes the root degree before the key, so 2√9 = 3 and 3√27 =
        // 3, while plain √ is a square root.
        assertEquals("1024", run("2", "^", "1", "0", "="))
        assertEquals("6", run("3", "!", "="))
        assertEquals("3", run("2√", "9", "="))
        assertEquals("3", run("3√", "2", "7", "="))
        assertEquals("3", run("√", "9", "="))
        // lg is base 10 and ln is base e, so lg 1000 = 3 and ln e = 1; also 7 mod 3 = 1, and x3
        // cubes, so 3³ = 27.
        assertEquals("3", run("lg", "1", "0", "0", "0", "="))
        assertEquals("1", run("ln", "e", "="))
        assertEquals("1", run("7", "mod", "3", "="))
        assertEquals("27", run("3", "x3", "="))
        // Inverse functions answer in degrees by default, giving 90, 60 and 45; cot 45° = 1.
        assertEquals("90", run("sin-1", "1", "="))
        assertEquals("60", run("cos-1", "0", ".", "5", "="))
        assertEquals("45", run("tan-1", "1", "="))
        assertEquals("1", run("cot", "4", "5", "="))
        // In radians the arcsine of 1 is π/2, shown rounded to nine decimals as 1.570796327; cos π
        // = -1.
        assertEquals("1.570796327", run("sin-1", "1", "=", degrees = false))
        assertEquals("-1", run("cos", "π", "=", degrees = false))
    }

    @Test
    fun chineseReadingsAndCapitalAmounts() {
        // toChinese drops the leading 一 before a 十 at the start, as in 12 and 100005, and writes a
        // single 零 for a run of skipped places, as in 100005 and 100000001.
        assertEquals("一千二百三十四", MoneyUtil.toChinese("1234"))
        assertEquals("十万零五", MoneyUtil.toChinese("100005"))
        assertEquals("一亿零一", MoneyUtil.toChinese("100000001"))
        assertEquals("十二", MoneyUtil.toChinese("12"))
        assertEquals("零", MoneyUtil.toChinese("0"))
        // toCapital keeps 壹 before 拾, as in 壹拾万; it marks a zero jiao with 零 before the fen, as in
        // 1.05, and ends whole amounts, including 0, with 整.
        assertEquals("壹仟贰佰叁拾肆元伍角", MoneyUtil.toCapital("1234.5"))
        assertEquals("壹元零伍分", MoneyUtil.toCapital("1.05"))
        assertEquals("壹拾万元整", MoneyUtil.toCapital("100000"))
        assertEquals("零元整", MoneyUtil.toCapital("0"))
    }
}
