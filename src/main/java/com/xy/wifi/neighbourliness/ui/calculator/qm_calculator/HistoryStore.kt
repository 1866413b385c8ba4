/*
 * Stores calculator histories as JSON lists, one key per store. Every change reads the whole list,
 * changes it and writes it all back.
 */
package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xy.wifi.neighbourliness.ui.calculator.History
import com.xy.wifi.neighbourliness.util.MmkvUtil

/**
 * A calculator history kept as JSON under one key of the app's store.
 */
open class HistoryStore(private val key: String) {

    /**
     * Renames the JVM method so it does not clash with the historyList getter that
     * ScienceHistoryUtils declares.
     */
    @JvmName("readHistoryList")
    fun getHistoryList(): MutableList<History> {
        val json = MmkvUtil.getString(key)
        if (json.isEmpty()) return ArrayList()
        val list: MutableList<History> = Gson().fromJson(json, object : TypeToken<MutableList<History>>() {}.type)
        // Selection is screen state, so it is reset on every read.
        list.forEach { it.isSelected = false }
        return list
    }

    private fun save(list: List<History>) = MmkvUtil.set(key, Gson().toJson(list))

    /**
     * Appends at the end without sorting.
     */
    fun insertHistory(history: History) = save(getHistoryList() + history)

    /**
     * Removes every entry with that id.
     */
    fun deleteHistory(history: History) = save(getHistoryList().filter { it.id != history.id })

    /**
     * Compares the id as text.
     */
    fun findHistoryById(id: String): History? = getHistoryList().firstOrNull { it.id.toString() == id }

    fun clearHistory() = save(emptyList())
}

object BasicHistoryUtils : HistoryStore("basic_history")

object ScienceHistoryUtils : HistoryStore("science_history") {
    val historyList get() = getHistoryList()
}
