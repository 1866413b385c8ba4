/*
 * Reads and writes the account book's list of months as one Gson JSON string, kept in MmkvUtil
 * under the caller's key, through a single shared instance.
 */
package com.xy.wifi.neighbourliness.ui.account.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xy.wifi.neighbourliness.ui.account.bean.CFLocalBillInfo
import com.xy.wifi.neighbourliness.util.MmkvUtil

/**
 * The book's months, kept as JSON in the app's store.
 */
class CFSharedPreUtils private constructor() {
    fun getDataList(key: String): MutableList<CFLocalBillInfo>? {
        val json = MmkvUtil.getString(key)
        // When nothing is stored this returns null, not an empty list.
        if (json.isEmpty()) return null
        // The anonymous TypeToken subclass keeps the element type, so the items come back as
        // CFLocalBillInfo.
        return Gson().fromJson(json, object : TypeToken<MutableList<CFLocalBillInfo>>() {}.type)
    }

    fun setDataList(key: String, list: List<CFLocalBillInfo>?) = MmkvUtil.set(key, Gson().toJson(list))

    companion object {
        private val instance = CFSharedPreUtils()
        fun getInstance() = instance
    }
}
