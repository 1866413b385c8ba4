package app.common.view.click.ext

import android.os.SystemClock
import java.util.WeakHashMap

private val lastClickTimes = WeakHashMap<Any, Long>()

/**
 * Runs block unless the same receiver ran it less than 500 ms ago.
 */
fun Any.onClickNoRepeatNoParam(block: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    val last = lastClickTimes[this]
    // Example: clicks at 0, 300 and 600 ms run block at 0 and 600 only.
    if (last == null || now - last >= 500) {
        lastClickTimes[this] = now
        block()
    }
}
