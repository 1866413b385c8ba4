/*
 * Mutable snapshot of one Wi-Fi connection check, filled field by field by WifiStateChecker and
 * printable as a single line.
 */
package app.wifi.dialog

import android.net.NetworkInfo

class WifiConnectState {
    var isConnected:Boolean = false
    var detailedState: NetworkInfo.DetailedState? = null
    var wifiInfo: NetworkInfo? = null
    var ssid: String? = null
    var bssid: String? = null

    /**
     * Joins every field as label : value pairs separated by spaces, and unset fields print as
     * null.
     */
    override fun toString(): String {
        val info = StringBuffer()
        info.append("isConnected : $isConnected")
                .append(" detailedState : $detailedState")
                .append(" wifiInfo : $wifiInfo")
                .append(" ssid : $ssid")
                .append(" bssid : $bssid")
        return info.toString()
    }

    fun setNeedLocation(need: Boolean) {

    }


    fun setLocationChecked(checked: Boolean) {

    }
}
