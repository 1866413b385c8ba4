package com.xy.wifi.neighbourliness.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * An edit text whose cursor always stays after the last character.
 */
class LastInputEditText(context: Context, attrs: AttributeSet? = null) : EditText(context, attrs) {
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: 0
        // Moves the cursor only when it is off the end. setSelection calls this again, and this
        // check ends that repeat.
        if (selStart != length || selEnd != length) setSelection(length)
    }
}
