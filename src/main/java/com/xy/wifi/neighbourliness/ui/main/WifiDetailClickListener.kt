package com.xy.wifi.neighbourliness.ui.main

import com.xy.wifi.neighbourliness.util.JDYRxUtils

/**
 * Opens the detail of the connected network, with the fragment told of connection changes.
 */
class WifiDetailClickListener(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        // A click does nothing while mWifiInfo is null, and no screen opens.
        fragment.mWifiInfo?.let { WifiDetailActivityJS.actionStart(fragment.requireActivity(), it, fragment) }
    }
}
