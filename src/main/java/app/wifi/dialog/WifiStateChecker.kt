/*
 * Builds a fresh WifiConnectState from the current network info and SSID on each call, keeping no
 * state between calls. Only a CONNECTED network gets an ssid. Anything else, including null info,
 * yields a disconnected state with no ssid.
 */
package app.wifi.dialog

import android.net.NetworkInfo
import android.os.Build

object WifiStateChecker {
    fun check(): WifiConnectState {
        val state = WifiConnectState()
        val info = SsidUtil.getNetworkInfo()
        if (info != null && info.detailedState == NetworkInfo.DetailedState.CONNECTED) {
            state.isConnected = true
            state.detailedState = NetworkInfo.DetailedState.CONNECTED
            state.wifiInfo = info
            val ssid = SsidUtil.getSsid()
            when {
                ssid != null -> {
                    when {
                        // Any text containing the marker, not just an exact match, is reduced to
                        // the plain marker instead of being formatted.
                        !ssid.contains("unknown ssid") -> {
                            state.ssid = SsidUtil.formatSsid(ssid)
                        }
                        else -> {
                            state.ssid = "unknown ssid"
                            // Location turned off on API 26 or higher also flags the state.
                            if (Build.VERSION.SDK_INT >= 26 && !DeviceInfo.isLocationEnabled()) {
                                state.setNeedLocation(true)
                            }
                        }
                    }
                }
                else -> {
                    state.ssid = "未知WiFi"
                }
            }
            state.setLocationChecked(false)
        } else {
            state.isConnected = false
            state.detailedState = NetworkInfo.DetailedState.DISCONNECTED
            state.wifiInfo = null
        }
        return state
    }
}
