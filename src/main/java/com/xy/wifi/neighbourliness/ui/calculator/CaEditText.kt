package com.xy.wifi.neighbourliness.ui.calculator

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The calculator's display: shows the input without opening the soft keyboard.
 */
class CaEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init {
        // The field still takes focus and shows a cursor, but no soft keyboard opens.
        showSoftInputOnFocus = false
    }
}
