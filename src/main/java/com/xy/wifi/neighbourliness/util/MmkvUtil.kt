/*
 * Every write goes through set, which picks the SharedPreferences put by the value's runtime type
 * and applies in the background. The typed getters read with fixed defaults of false, 0 and empty
 * text.
 */
package com.xy.wifi.neighbourliness.util

import android.content.Context
import com.xy.wifi.neighbourliness.app.JDYMyApplication

/**
 * The app's key-value store, kept in SharedPreferences. Doubles are stored as their bits.
 */
object MmkvUtil {
    private val sp get() = JDYMyApplication.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Any?) {
        val editor = sp.edit()
        // Any other type is kept as its toString text, so a Float reads back only through
        // getString; a null value removes the key.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Double -> editor.putLong(key, value.toRawBits())
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun setInt(key: String, value: Int) = set(key, value)
    fun getBoolean(key: String) = sp.getBoolean(key, false)
    fun getInt(key: String, default: Int = 0) = sp.getInt(key, default)
    fun getLong(key: String) = sp.getLong(key, 0L)
    fun getDouble(key: String) = Double.fromBits(sp.getLong(key, 0L))
    fun getString(key: String): String = sp.getString(key, "") ?: ""
}
