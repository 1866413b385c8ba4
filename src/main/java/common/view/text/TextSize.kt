package common.view.text

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Puts the text back at its largest size, in the given colour resource.
 */
fun TextView.init_max_text_size(colorRes: Int) {
    // 40sp counts as the largest size. sp follows the user's font scale.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
    setTextColor(ContextCompat.getColor(context, colorRes))
}
