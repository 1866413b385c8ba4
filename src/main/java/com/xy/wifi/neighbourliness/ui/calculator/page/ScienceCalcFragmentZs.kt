/*
 * Runs a scientific calculator screen. Every key tap becomes a text token sent to a shared
 * SciencePresenter, and the presenter reports back through an InputListener that writes the
 * current value, the expression and the "=" result into the views. On a non-blank result the
 * listener builds a spoken form of the number with MoneyUtil.toChinese. It then starts mHandler,
 * which plays that form one character at a time, and it saves a History row whose id comes from a
 * counter kept in MMKV. The companion flag isCurrentValue and the pending handler messages are
 * shared state: nearly every key press clears both.
 */
package com.xy.wifi.neighbourliness.ui.calculator.page

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.ui.calculator.AngleChangeDialog
import com.xy.wifi.neighbourliness.ui.calculator.CaEditText
import com.xy.wifi.neighbourliness.ui.calculator.CapitalDialog
import com.xy.wifi.neighbourliness.ui.calculator.CommonPoPWindow
import com.xy.wifi.neighbourliness.ui.calculator.CopyUtils
import com.xy.wifi.neighbourliness.ui.calculator.History
import com.xy.wifi.neighbourliness.ui.calculator.MoneyUtil
import com.xy.wifi.neighbourliness.ui.calculator.NumberUtils
import com.xy.wifi.neighbourliness.ui.calculator.QMHistoryPopUtil
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.CalcEraseButton
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.CalcNumpadLayout
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.ScienceHistoryUtils
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SciencePresenter
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SoundVibrationTool
import com.xy.wifi.neighbourliness.util.JDYSizeUtils
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.util.JDYSPUtils
import com.xy.wifi.neighbourliness.util.JDYToastUtils

/**
 * 科学计算器
 */
class ScienceCalcFragmentZs : BaseJDYFragment(), View.OnClickListener {
    /**
     * Holds the two pager pages in order, first then second; it is filled in initView, so each
     * extra call of initView would add both pages again.
     */
    var mList: MutableList<Fragment> = ArrayList()
    /**
     * Starts as the angle button's label; after the first toggle it holds presenter.radians or
     * presenter.degrees, which is then sent to the presenter as an input token.
     */
    var system: String = "角度制"

    /**
     * Stays 0 until the one-time global layout callback measures it; it is passed as the history
     * popup's height.
     */
    private var popHeight = 0
    var pagerAdapter: FragmentListPagerAdapter? = null
    var presenter = SciencePresenter()
    private var mHistoryPopupWindow: CommonPoPWindow? = null

    /**
     * Being in the companion, isCurrentValue is shared by every instance of this fragment; it is
     * false while a result is shown, which makes a repeated "=" a no-op.
     */
    companion object {
        var isCurrentValue = true
        var MESSAGEID = 100
    }

    private fun showGuide(){
        val guideFirst = JDYSPUtils.getInstance().getBoolean("isGuideFirst", false)
        if(!guideFirst){
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.activity_calculator_q
    }

    /**
     * Binds digits 0 to 9 by position in CalcNumpadLayout.CALCULATOR.buttonIds, so the button at
     * index i sends the digit string of i; view!! throws if no view exists yet.
     */
    override fun initData() {
        for (i in 0..9) {
            view!!.findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                .setOnClickListener {
                    isCurrentValue = true
                    // Removing the pending message stops any read-aloud still running before the
                    // new digit is entered.
                    mHandler.removeMessages(MESSAGEID)
                    SoundVibrationTool.startSoundAndVibrator(i.toString())
                    presenter.onDigitBtnClicked(i.toString())
                }
        }
    }

    override fun initView() {
        mList.add(firstKindFragment)
        mList.add(secondKindFragment)
        pagerAdapter = FragmentListPagerAdapter(requireActivity(), childFragmentManager, mList)
        requireView().findViewById<ViewPager>(R.id.v_pager).adapter = pagerAdapter
        presenter.setOnInputListener(object : SciencePresenter.InputListener {
            // The current value is shown in one colour and the result in another, so the colour
            // tells the user which of the two the field holds.
            override fun onCurrentValue(value: String?) {
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(R.color.color_00C4CC))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(value)
            }

            override fun onEqualResult(result: String?) {
                isCurrentValue = false
                val text = requireView().findViewById<CaEditText>(R.id.et_ca_input)
                text.setTextColor(
                    ContextCompat.getColor(
                        text.context,
                        R.color.main_tab_01light_color
                    )
                )

                if (!result.isNullOrBlank()) {

                    // Splits off the fraction only when the dot is past index 0: "-1234.5" gives
                    // number "-1234" and decimal "5", while a leading ".5" stays whole in number.
                    var number: String = result!!
                    var decimal = ""
                    if (result.indexOf(".") > 0) {
                        number = result.substring(0, result.indexOf("."))
                        decimal = result.substring(result.indexOf(".") + 1)
                    }
                    var negate = ""
                    // The sign is moved into negate and its first character dropped, so "-1234"
                    // becomes "1234" and the spoken text starts with "-".
                    if (number.contains("-")) {
                        negate = "-"
                        number = number.substring(1)
                    }
                    // Only integer parts of up to 16 characters are read aloud; longer results
                    // skip reading but are still saved below.
                    if (number.length <= 16) {
                        // A zero integer part is kept as "0" rather than converted, so "0.25"
                        // yields integerChinese "0.25".
                        integerChinese = negate + if (number != "0") MoneyUtil.toChinese(number) else "0"
                        if (!TextUtils.isEmpty(decimal)) {
                            integerChinese = negate + (if (number != "0") MoneyUtil.toChinese(
                                number
                            ) else "0") + "." + decimal
                        }
                        if (!TextUtils.isEmpty(integerChinese)) {
                            // num starts at -1 because the handler increments it before indexing,
                            // so the first message plays index 0.
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(
                                MESSAGEID,
                                500L
                            )
                        }
                    }

                    //存数据库
                    val id = MmkvUtil.getInt("science_history_id",0)+1
                    // The counter is read, incremented and stored before the insert, so the first
                    // saved row gets id 1 and ids keep rising across launches.
                    MmkvUtil.setInt("science_history_id",id)
                    // The formula and input are read from the views as they stand when this
                    // callback runs, not taken from result.
                    val formula = requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString()
                    val input = requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                    ScienceHistoryUtils.insertHistory(History(id,formula, input, System.currentTimeMillis(), false))
                }

            }

            override fun onExpression(expression: String?) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = expression
            }

            // Commas are stripped before checking, so "1,234" is checked as "1234", and an empty
            // field counts as "0".
            override fun onFunctionCapital() {
                val baseInt = if (TextUtils.isEmpty(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())) {
                    "0"
                } else {
                    requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                }

                // Negative values and strings containing "N" are rejected, so only non-negative
                // numbers reach CapitalDialog; all others get a toast.
                if (NumberUtils.isNumber(baseInt)
                    && !baseInt.contains("-")
                    && !baseInt.contains("N")
                ) {
                    CapitalDialog(requireActivity(), baseInt).show()
                } else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // These keys all share onClick, which picks the action by view id.
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener(this)
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_π).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_e).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_negate).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_angle).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_copy).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_history).setOnClickListener(this)

        // Returning true consumes the long press, so a normal click does not also toggle the angle
        // mode.
        requireView().findViewById<TextView>(R.id.calc_btn_angle).setOnLongClickListener {
            AngleChangeDialog(requireActivity()).show()
            true
        }
        // The top bar's height is only known after layout, so it is measured in the first global
        // layout pass.
        requireView().findViewById<LinearLayout>(R.id.ll_science_top)
            .viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val measuredView = requireView().findViewById<LinearLayout>(R.id.ll_science_top)

                    // The listener removes itself first, so popHeight is computed once and later
                    // layout passes leave it unchanged.
                    measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val rect = Rect()
                    requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
                    val height1 = requireActivity().windowManager.defaultDisplay.height
                    // popHeight is display height minus the top bar minus 43dp; with 2340 px, an
                    // 800 px bar and 3x density this gives 2340 - 800 - 129 = 1411.
                    val height = height1 - requireView().findViewById<LinearLayout>(R.id.ll_science_top).height - JDYSizeUtils.dp2px(43f)
                    popHeight = height
                }
            })

        showGuide()
    }
    /**
     * Copy and history leave the read-aloud and isCurrentValue alone, and "=" leaves
     * isCurrentValue as it is, so pressing "=" twice in a row evaluates only once.
     */
    override fun onClick(v: View) {
        if (v.id != R.id.calc_btn_copy && v.id != R.id.calc_btn_history) {
            mHandler.removeMessages(MESSAGEID)
            if (v.id != R.id.calc_btn_equal) {
                isCurrentValue = true
            }
        }
        when (v.id) {
            R.id.calc_btn_angle -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                // The mode is chosen from the button's label text; if the label is neither string,
                // system stays unchanged but is still sent.
                if (requireView().findViewById<TextView>(R.id.calc_btn_angle).text.equals("角度制")) {
                    requireView().findViewById<TextView>(R.id.calc_btn_angle).text = "弧度制"
                    JDYToastUtils.showShort("已切换到弧度制")
                    system = presenter.radians
                } else if (requireView().findViewById<TextView>(R.id.calc_btn_angle).text.equals("弧度制")) {
                    requireView().findViewById<TextView>(R.id.calc_btn_angle).text = "角度制"
                    JDYToastUtils.showShort("已切换到角度制")
                    system = presenter.degrees
                }
                // The angle mode reaches the presenter through the same token path as digits and
                // operators.
                presenter.onDigitBtnClicked(system)
            }
            R.id.calc_btn_π -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("π")
            }

            R.id.calc_btn_e -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("e")
            }

            R.id.calc_btn_mul -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_mul)
                presenter.onDigitBtnClicked("×")
            }
            R.id.calc_btn_sub -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sub)
                presenter.onDigitBtnClicked("-")
            }
            R.id.calc_btn_add -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_add)
                presenter.onDigitBtnClicked("+")
            }
            R.id.calc_btn_div -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_div)
                presenter.onDigitBtnClicked("÷")
            }
            R.id.calc_btn_percent -> {
                SoundVibrationTool.startSoundAndVibrator(200000)
                presenter.onDigitBtnClicked("%")
            }
            R.id.calc_btn_negate -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("!")
            }

            R.id.calc_btn_clear -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_clear)
                // ALL_CLEAN empties the whole input, while erase below passes GRADUALLY_CLEAN.
                presenter.onClean(presenter.ALL_CLEAN)
            }

            R.id.calc_btn_erase -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_erase)
                presenter.onClean(presenter.GRADUALLY_CLEAN)
            }

            R.id.calc_btn_decimal -> {
                SoundVibrationTool.startSoundAndVibrator(".")
                presenter.onDigitBtnClicked(".")
            }

            R.id.calc_btn_equal -> {
                // A shown result sets isCurrentValue false, so "=" is ignored until another key
                // sets it back to true.
                if (!isCurrentValue) {
                    return
                }
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_equal)
                presenter.onDigitBtnClicked("=")
            }

            R.id.calc_btn_copy -> {
                // The shown input is copied as is, and an empty field is copied as "0".
                var inputText = view!!.findViewById<CaEditText>(R.id.et_ca_input)!!.text.toString()
                var result = inputText
                val isEmpty: Boolean = inputText.length == 0
                if (isEmpty) {
                    result = "0"
                }
                CopyUtils.toCopy(result)
            }

            R.id.calc_btn_history -> {
                // The popup is rebuilt on every tap, so it always takes the latest measured
                // popHeight.
                mHistoryPopupWindow = QMHistoryPopUtil.initHistoryPopuWindow(requireActivity(), popHeight,1)
                mHistoryPopupWindow?.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_science_top))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing every message on the handler stops a read-aloud that is still queued from
        // playing after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Holds the text that is read aloud; each character is passed to playSound as its own string.
     */
    var integerChinese: String = ""
    /**
     * Index of the last character played; -1 means nothing has been played yet.
     */
    var num = -1

    // Reads integerChinese aloud one character at a time, every half second
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGEID -> {
                    // Clearing any duplicate message first keeps a single chain running, one
                    // character every 500 ms.
                    removeMessages(MESSAGEID)
                    num++
                    if (num < integerChinese.length) {
                        SoundVibrationTool.playSound(integerChinese[num].toString())
                        sendEmptyMessageDelayed(MESSAGEID, 500L)
                    }
                }
            }
        }
    }

    /**
     * Built with the same presenter and handler as this fragment, so key presses on either pager
     * page feed one expression and can stop the same read-aloud sequence; must stay declared after
     * mHandler, since property initializers run in order and mHandler would otherwise still be
     * null here.
     * Pages that the manager restores take both again from this fragment.
     */
    var firstKindFragment = FXFirstKindFragment(presenter, mHandler)
    var secondKindFragment = FXSecondKindFragment(presenter, mHandler)
}
