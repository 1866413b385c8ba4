/*
 * Wraps one private SharedPreferences file for booleans. getInstance builds a new wrapper on each
 * call, but the platform returns the same file for the same name, and put writes in the
 * background.
 */
package com.xy.wifi.neighbourliness.util

import android.content.Context
import com.xy.wifi.neighbourliness.app.JDYMyApplication

/**
 * One named SharedPreferences file.
 */
class JDYSPUtils private constructor(name: String) {
    private val sp = JDYMyApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean) = sp.getBoolean(key, default)

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    companion object {
        fun getInstance(name: String = "jdy_sp") = JDYSPUtils(name)
    }
}
