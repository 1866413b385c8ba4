/*
 * Turns taps on a page of scientific-function keys into token strings for a SciencePresenter.
 * initView registers this fragment as the click listener of ten buttons. onClick then matches the
 * view id to a token and forwards it. Before that, for every key except the capital key, it
 * cancels the pending MESSAGEID message on the host's handler and sets the host's isCurrentValue
 * flag. The presenter and handler must be the ones the host ScienceCalcFragmentZs uses, so that
 * the cancel and the input reach the same calculator.
 */
package com.xy.wifi.neighbourliness.ui.calculator.page

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SciencePresenter
import com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.SoundVibrationTool

/**
 * The constructor defaults are a fresh presenter and a main-looper handler. initView replaces them
 * whenever the parent is a ScienceCalcFragmentZs, so the defaults stay in effect only when the
 * page is hosted elsewhere.
 */
class FXFirstKindFragment(var presenter: SciencePresenter = SciencePresenter(), var mHandler: Handler = Handler(Looper.getMainLooper())):
    BaseJDYFragment(), View.OnClickListener {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_first_kind
    }

    override fun initView() {
        // A page that the manager restored was built without arguments: it takes the host's
        // presenter and handler.
        (parentFragment as? ScienceCalcFragmentZs)?.let { presenter = it.presenter; mHandler = it.mHandler }
        // requireView throws if this runs before the view exists. A button id missing from
        // fragment_first_kind gives a null that fails at setOnClickListener.
        requireView().findViewById<TextView>(R.id.calc_btn_sin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cos).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_tan).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cot).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_capital).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_lg).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_power).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.calc_btn_prescribe).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets_right).setOnClickListener(this)
    }


    override fun onClick(v: View) {
        // The capital-letters button leaves the pending message and current value untouched
        if (v.id != R.id.calc_btn_capital){
            mHandler.removeMessages(ScienceCalcFragmentZs.MESSAGEID)
            ScienceCalcFragmentZs.isCurrentValue = true
        }
        when (v.id) {
            R.id.calc_btn_sin -> {
                // Every function key plays the tool with 100000 before handing its token to the
                // presenter.
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("sin")
            }
            R.id.calc_btn_cos -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("cos")
            }
            R.id.calc_btn_tan -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("tan")
            }
            R.id.calc_btn_cot -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("cot")
            }
            R.id.calc_btn_capital -> {
                // Of all the keys on this page, only this one skips SoundVibrationTool.
                presenter.onDigitBtnClicked("大写")
            }
            R.id.calc_btn_lg -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("lg")
            }
            R.id.calc_btn_prescribe -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("√")
            }
            R.id.calc_btn_power -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("^")
            }
            R.id.calc_btn_brackets_left -> {
                // Both bracket keys pass 300000, unlike the 100000 used by the function keys.
                SoundVibrationTool.startSoundAndVibrator(300000)
                presenter.onDigitBtnClicked("(")
            }
            R.id.calc_btn_brackets_right -> {
                SoundVibrationTool.startSoundAndVibrator(300000)
                presenter.onDigitBtnClicked(")")
            }
            else -> {
            }
        }
    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initData() {

    }
}
