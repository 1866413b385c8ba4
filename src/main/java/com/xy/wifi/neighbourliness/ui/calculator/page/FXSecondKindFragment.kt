/*
 * Sends the second page of scientific keys (inverse trigonometry, squares and cubes, roots, mod
 * and ln) to SciencePresenter as token strings. initView registers this fragment as the click
 * listener of ten buttons. onClick cancels the host handler's MESSAGEID message and sets
 * isCurrentValue before dispatching on the view id. Unlike the first page, no key here is exempt
 * from that reset. Every key passes the same SoundVibrationTool argument. When the page is nested
 * in ScienceCalcFragmentZs, it takes the host's presenter and handler so that input and
 * cancellation reach one calculator.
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
 * The defaults are used only when the parent is not a ScienceCalcFragmentZs; otherwise initView
 * overwrites both fields.
 */
class FXSecondKindFragment(var presenter: SciencePresenter = SciencePresenter(), var mHandler: Handler = Handler(Looper.getMainLooper())) :
    BaseJDYFragment(), View.OnClickListener {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_second_kind
    }

    override fun initView() {
        // A page that the manager restored was built without arguments: it takes the host's
        // presenter and handler.
        (parentFragment as? ScienceCalcFragmentZs)?.let { presenter = it.presenter; mHandler = it.mHandler }
        // Each lookup needs the view from fragment_second_kind to exist. A missing id fails at
        // setOnClickListener.
        requireView().findViewById<TextView>(R.id.calc_btn_sin_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cos_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_tan_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cot_1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mod).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_X_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_X_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe_2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe_3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_ln).setOnClickListener(this)



    }


    override fun onClick(v: View) {
        // This runs for every tap, even for an id that falls through to the empty else branch, so
        // any click cancels the pending message.
        mHandler.removeMessages(ScienceCalcFragmentZs.MESSAGEID)
        ScienceCalcFragmentZs.isCurrentValue = true
        when (v.id) {
            R.id.calc_btn_sin_1 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                // The inverse functions are sent as plain text with a hyphen ("sin-1"). The
                // presenter has to match these exact strings.
                presenter.onDigitBtnClicked("sin-1")
            }
            R.id.calc_btn_cos_1 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("cos-1")
            }
            R.id.calc_btn_tan_1 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("tan-1")

            }
            R.id.calc_btn_cot_1 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("cot-1")
            }
            // Branch order does not matter, because each id appears only once.
            R.id.calc_btn_X_3 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("x3")
            }

            R.id.calc_btn_X_2 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("x2")
            }

            R.id.calc_btn_mod -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("mod")
            }
            R.id.calc_btn_ln -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("ln")
            }
            R.id.calc_btn_prescribe_2 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                // The square-root and cube-root tokens differ only in their leading digit ("2√"
                // and "3√").
                presenter.onDigitBtnClicked("2√")
            }
            R.id.calc_btn_prescribe_3 -> {
                SoundVibrationTool.startSoundAndVibrator(100000)
                presenter.onDigitBtnClicked("3√")
            }
            else -> {
            }
        }
    }

    /**
     * Left empty: all wiring happens in initView.
     */
    override fun initData() {

    }

}
