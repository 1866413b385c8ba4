/*
 * encode writes Base64 on one line, and decode also accepts line breaks. A null argument counts as
 * empty.
 */
package com.xy.wifi.neighbourliness.util

import android.util.Base64

object BNBase64Util {
    fun encode(bytes: ByteArray?): String = Base64.encodeToString(bytes ?: ByteArray(0), Base64.NO_WRAP)
    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.DEFAULT)
}
