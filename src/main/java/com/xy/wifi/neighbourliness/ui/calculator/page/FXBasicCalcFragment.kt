/*
 * Runs a calculator screen. Digit and operator keys feed symbols into a SciencePresenter, and the
 * presenter's InputListener callbacks write the current value, the formula, equals results and the
 * capital-amount dialog back into the views. On an equals result, the integer part is converted
 * with MoneyUtil.toChinese into integerChinese and saved to history. mHandler then plays that text
 * one character every 500 ms, and most key presses cancel the playback by removing MESSAGEID.
 * isCurrentValue is shared by the callbacks and click handlers, and popHeight is measured once
 * after layout to size the history popup.
 */
package com.xy.wifi.neighbourliness.ui.calculator.page

import android.annotation.SuppressLint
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
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.ui.calculator.CaEditText
import com.xy.wifi.neighbourliness.ui.calculator.CapitalDialog
import com.xy.wifi.neighbourliness.ui.calculator.CommonPoPWindow
import com.xy.wifi.neighbourliness.ui.calculator.CopyUtils
import com.xy.wifi.neighbourliness.ui.calculator.History
import com.xy.wifi.neighbourliness.ui.calculator.MoneyUtil
import com.xy.wifi.neighbourliness.ui.calculator.NumberUtils
import com.xy.wifi.neighbourliness.ui.calculator.QMHistoryPopUtil
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.BasicHistoryUtils
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.CalcEraseButton
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.CalcNumpadLayout
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SciencePresenter
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SoundVibrationTool
import com.xy.wifi.neighbourliness.util.JDYSizeUtils
import com.xy.wifi.neighbourliness.util.MmkvUtil
import common.view.text.init_max_text_size
import app.permission.isChineseFree

class FXBasicCalcFragment : BaseJDYFragment(), View.OnClickListener {

    /**
     * Created in initView; every click handler dereferences it with !!, so a click before initView
     * assigns it would throw.
     */
    private var presenter: SciencePresenter? = null
    private var mHistoryPopupWindow: CommonPoPWindow? = null
    /**
     * Stays 0 until the first global layout of ll_input_top has run.
     */
    private var popHeight: Int = 0//记录弹出历史记录页面的高度

    override fun setLayoutResId(): Int {
        return R.layout.fragment_basic_calc
    }

    /**
     * Set to true by digit and operator input and to false by onEqualResult. onClick ignores "="
     * while it is false, so pressing "=" twice computes, speaks and saves the result once.
     */
    private var isCurrentValue: Boolean = true

    override fun initData() {
        // Assumes buttonIds is indexed by digit value, so buttonIds[3] is the "3" key.
        val digitButtonIds = CalcNumpadLayout.CALCULATOR.buttonIds
        for (digit in 0..9) {
            // Each digit press clears the after-result state, cancels any pending readout and
            // plays the digit's own sound before forwarding it.
            view!!.findViewById<TextView>(digitButtonIds[digit]).setOnClickListener(View.OnClickListener {
                isCurrentValue = true
                mHandler.removeMessages(MESSAGEID)
                SoundVibrationTool.startSoundAndVibrator(digit.toString())
                presenter!!.onDigitBtnClicked(digit.toString())
            })
        }
        // All non-digit keys share onClick, which dispatches on the view id.
        view!!.findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        view!!.findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_sign).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_brackets).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_copy).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_history).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_capital).setOnClickListener(this)

    }

    @SuppressLint("SetTextI18n")
    override fun initView() {

        presenter = SciencePresenter()
        // The listener is the only path by which presenter output reaches the screen.
        presenter!!.setOnInputListener(object : SciencePresenter.InputListener {

            override fun onCurrentValue(value: String?) {
                val currentValue = value
                // Re-applies the calc_input color on every update, since the result path restyles
                // the same field.
                view!!.findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(R.color.calc_input))
                view!!.findViewById<CaEditText>(R.id.et_ca_input).setText(currentValue)
            }

            override fun onEqualResult(result: String?) {
                isCurrentValue = false
                val inputNum = view!!.findViewById<CaEditText>(R.id.et_ca_input)
                inputNum.init_max_text_size(R.color.tab_selected)
                /*
                 * 聆听金额
                 */
                if (result != null && !isChineseFree(result)) {
                    // The result is split at the first "." only when that dot is past index 0. For
                    // "-1234.5" this gives before "-1234" and after "5"; the "-" is stripped next
                    // into minus. integerChinese then becomes "-" + toChinese("1234") + ".5".
                    val str: String = result
                    var after: String
                    var before = str
                    if ((str.indexOf(".") > 0)) {
                        before = str.substring(0, str.indexOf("."))
                        after = str.substring(str.indexOf(".") + 1)
                    } else {
                        after = ""
                    }
                    var minus = ""
                    if (before.contains("-")) {
                        before = before.substring(1)
                        minus = "-"
                    }
                    // Only integer parts of up to 16 digits are spoken; longer results skip speech
                    // but are still saved to history below.
                    if (before.length <= 16) {
                        integerChinese = if (TextUtils.isEmpty(after)) {
                            // A zero integer part is kept as the literal "0" rather than
                            // converted, so "0.25" becomes "0.25".
                            minus + if (before == "0") "0" else MoneyUtil.toChinese(before)
                        } else minus + ((if (before == "0") "0" else MoneyUtil.toChinese(before)) + '.' + after)
                        if (!TextUtils.isEmpty(integerChinese)) {
                            // Starting at -1 makes the handler's first increment land on index 0;
                            // the first character sounds 500 ms after the result.
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }

                    // The history id counter persists in MmkvUtil; with no stored value it reads
                    // 0, so the first entry gets id 1.
                    val historyId = MmkvUtil.getInt("basic_history_id", 0) + 1
                    MmkvUtil.setInt("basic_history_id", historyId)
                    // Saves whatever the formula and input views hold when this callback runs,
                    // rather than the result argument itself.
                    BasicHistoryUtils.insertHistory(
                        History(
                            historyId,
                            view!!.findViewById<TextView>(R.id.tv_ca_formula).text.toString(),
                            view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString(),
                            System.currentTimeMillis(), false
                        )
                    )
                }
            }

            override fun onExpression(expression: String?) {
                val content = expression
                view!!.findViewById<TextView>(R.id.tv_ca_formula).text = content
            }

            override fun onFunctionCapital() {
                val inputStr = view!!.findViewById<CaEditText>(R.id.et_ca_input)
                // An empty field counts as "0", and thousands separators are removed before the
                // number check.
                val numStr =
                    if (TextUtils.isEmpty(inputStr.text.toString())) "0" else view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                // Negative values and any string containing "N" are rejected before the dialog is
                // built; those cases show a toast instead.
                if (NumberUtils.isNumber(numStr) && !numStr.contains("-") && !numStr.contains("N")) {
                    val dialog = CapitalDialog(requireActivity(), numStr)
                    dialog.show()
                } else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }
            }
        })

        view!!.findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Unregisters on the first callback, so popHeight is computed only once per view.
                view!!.findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.removeOnGlobalLayoutListener(this)
                val r1 = Rect()
                requireActivity().window.decorView.getWindowVisibleDisplayFrame(r1)
                val screenHeight1 = requireActivity().windowManager.defaultDisplay.height
                val recHeight1 = view!!.findViewById<LinearLayout>(R.id.ll_input_top).height
                // Space below the input area, less 43dp. For example, a 2000 px screen with a 600
                // px input area at density 3 gives 2000 - 600 - 129 = 1271 px.
                popHeight = screenHeight1 - recHeight1 - JDYSizeUtils.dp2px(43f)
            }
        })
    }

    /**
     * Tags the readout messages so they can be cancelled without touching other handler traffic.
     */
    private var MESSAGEID: Int = 200
    var integerChinese: String = ""
    /**
     * Index of the last character played; -1 means none played yet.
     */
    var num = -1
    //字转语音
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each tick drops duplicate pending ticks, advances num, plays that character and
        // schedules the next one. For a 3-character string it plays indices 0, 1 and 2, then num
        // reaches 3 and the chain stops.
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGEID) {
                removeMessages(MESSAGEID)
                num += 1
                if (num < integerChinese.length) {
                    SoundVibrationTool.playSound(integerChinese[num].toString())
                    sendEmptyMessageDelayed(MESSAGEID, 500)
                }
            }
        }
    }


    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Copy, history and capital leave the readout running and keep isCurrentValue. Equals
        // cancels the readout but leaves isCurrentValue as it is, so the check below can still see
        // a finished result.
        if (v.id != R.id.calc_btn_copy && v.id != R.id.calc_btn_history && v.id != R.id.calc_btn_capital) {
            mHandler.removeMessages(MESSAGEID)
            if (v.id != R.id.calc_btn_equal) {
                isCurrentValue = true
            }
        }
        when (v.id) {
            //前括号
            R.id.calc_btn_brackets -> {
                SoundVibrationTool.startSoundAndVibrator(300000)
                presenter!!.onDigitBtnClicked("(")
            }
            //%
            R.id.calc_btn_percent -> {
                SoundVibrationTool.startSoundAndVibrator(200000)
                presenter!!.onDigitBtnClicked("%")
            }
            //+
            R.id.calc_btn_add -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_add)
                presenter!!.onDigitBtnClicked("+")
            }
            //-
            R.id.calc_btn_sub -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sub)
                presenter!!.onDigitBtnClicked("-")
            }
            //×
            R.id.calc_btn_mul -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_mul)
                presenter!!.onDigitBtnClicked("×")
            }
            //÷
            R.id.calc_btn_div -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_div)
                presenter!!.onDigitBtnClicked("÷")
            }
            //.
            R.id.calc_btn_decimal -> {
                SoundVibrationTool.startSoundAndVibrator( ".")
                presenter!!.onDigitBtnClicked(".")
            }
            //=
            R.id.calc_btn_equal -> {
                // Blocks a repeated "=" until new input sets isCurrentValue back to true.
                if (!isCurrentValue)return
                SoundVibrationTool.startSoundAndVibrator( R.id.calc_btn_equal)
                presenter!!.onDigitBtnClicked("=")
            }
            //+/-
            R.id.calc_btn_sign -> {
                SoundVibrationTool.startSoundAndVibrator( R.id.calc_btn_sign)
                presenter!!.onDigitBtnClicked("+/-")
            }
            //复制字符串
            R.id.calc_btn_copy -> {
                val inputNum = view!!.findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                // An empty field copies "0".
                val lastCalcData = if (inputNum.isEmpty()) "0" else inputNum
                CopyUtils.toCopy(lastCalcData)
            }

            /**
             * 计算器大写金额功能
             */
            R.id.calc_btn_capital -> presenter?.onDigitBtnClicked("大写")

            //退格键
            R.id.calc_btn_erase -> {
                SoundVibrationTool.startSoundAndVibrator( R.id.calc_btn_erase)
                // Erase and clear both go through onClean and differ only in the mode constant
                // read from the presenter.
                presenter!!.onClean(presenter!!.GRADUALLY_CLEAN)

            }
            //全部清空
            R.id.calc_btn_clear -> {
                SoundVibrationTool.startSoundAndVibrator( R.id.calc_btn_clear)
                presenter!!.onClean(presenter!!.ALL_CLEAN)
            }
            //历史记录
            R.id.calc_btn_history -> {
                // Builds a new popup on each press, sized by popHeight and anchored below
                // ll_input_top, which is the area popHeight excludes.
                mHistoryPopupWindow = QMHistoryPopUtil.initHistoryPopuWindow(requireActivity(), popHeight, 0)
                if (null != mHistoryPopupWindow)
                    mHistoryPopupWindow!!.showAsDropDown(view!!.findViewById<LinearLayout>(R.id.ll_input_top))
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending readout ticks so the main-looper handler stops playing sounds after the
        // fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
