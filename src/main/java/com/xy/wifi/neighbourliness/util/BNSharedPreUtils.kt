/*
 * One shared instance keeps each list in MmkvUtil under its key, as a JSON array string.
 */
package com.xy.wifi.neighbourliness.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Lists of strings kept as JSON in the app's store.
 */
class BNSharedPreUtils private constructor() {
    fun getDataList(key: String): MutableList<String?> {
        val json = MmkvUtil.getString(key)
        // A key that was never set reads as empty text, so it yields a new empty list without any
        // parsing.
        if (json.isEmpty()) return ArrayList()
        return Gson().fromJson(json, object : TypeToken<MutableList<String?>>() {}.type)
    }

    fun setDataList(key: String, list: List<String?>) = MmkvUtil.set(key, Gson().toJson(list))

    companion object {
        private val instance = BNSharedPreUtils()
        fun getInstance() = instance
    }
}
