package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The calculator's erase key.
 */
class CalcEraseButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs)
