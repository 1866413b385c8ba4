package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator

import com.xy.wifi.neighbourliness.R

/**
 * Keypad layouts: the ids of the digit keys 0 to 9, in order.
 */
enum class CalcNumpadLayout(val buttonIds: IntArray) {
    /**
     * The index is the digit: buttonIds[d] is the key for digit d.
     */
    CALCULATOR(
        intArrayOf(
            R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
            R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9
        )
    )
}
