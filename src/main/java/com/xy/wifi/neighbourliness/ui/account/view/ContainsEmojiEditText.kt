/*
 * Replaces the field's input filters with one that strips supplementary-plane characters and
 * OTHER_SYMBOL characters from each typed or pasted span.
 */
package com.xy.wifi.neighbourliness.ui.account.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that drops emoji (characters outside the basic plane and symbol pictographs).
 */
class ContainsEmojiEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    init {
        // Assigning the array replaces any filters set from XML, such as a length limit.
        filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            val kept = source.subSequence(start, end).codePoints()
                .filter { !Character.isSupplementaryCodePoint(it) && Character.getType(it) != Character.OTHER_SYMBOL.toInt() }
                .toArray()
            // Null keeps the span as typed, for example "ab"; "a😀" comes back as "a".
            if (kept.size == Character.codePointCount(source, start, end)) null else String(kept, 0, kept.size)
        })
    }
}
