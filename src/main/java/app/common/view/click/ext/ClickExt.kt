package app.common.view.click.ext

import android.os.SystemClock

private var lastClickTime = -1000L

/**
 * Runs block unless another call ran it less than 500 ms ago.
 */
fun Any.onClickNoRepeatNoParam(block: () -> Unit) {
    val now = SystemClock.elapsedRealtime()
    if (now - lastClickTime >= 500) {
        lastClickTime = now
        block()
    }
}
