/*
 * An OnEvent for JDYRxUtils.doubleClick, which drops a repeat click within 500 ms; each click that
 * gets through starts MineJDYActivity from the fragment.
 */
package com.xy.wifi.neighbourliness.ui.main

import com.xy.wifi.neighbourliness.ui.mine.MineJDYActivity
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import org.jetbrains.anko.support.v4.startActivity

/**
 * The settings button opens the settings screen.
 */
class SettingsClickListener(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        fragment.startActivity<MineJDYActivity>()
    }
}
