package com.xy.wifi.neighbourliness.ui.main

import com.xy.wifi.neighbourliness.util.JDYRxUtils
import org.jetbrains.anko.support.v4.startActivity

/**
 * The password, connect-now and rubbing-net buttons all open the Wi-Fi list.
 */
class OpenWifiListClickListener(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        // Opens WifiListActivity with no extras.
        fragment.startActivity<WifiListActivity>()
    }
}
