package com.xy.wifi.neighbourliness.wificore

import android.net.wifi.ScanResult

/**
 * One scanned network. Sorts connected first, then by stronger signal.
 */
class WifiInfo : Comparable<WifiInfo> {
    var ssid: String? = null
    var bssid: String? = null
    var remark: String? = null
    var capabilities: String? = null
    /** 0 to 4 bars. */
    var signalLevel = 0
    /** 0 to 99. */
    var signalPercent = 0
    var frequency = 0
    var scanResult: ScanResult? = null
    var passwordHint: String? = null
    var valid = false
    /** "WPA/WPA2", "WEP" or "开放WIFI". */
    var encryptionType: String? = null
    var isConnected = false
    /** The network the system is joined to now. */
    var isCurrent = false

    val description get() = "$ssid $encryptionType $signalPercent%"

    /**
     * Connected networks come before the rest. Within each group, the higher signalPercent comes
     * first, e.g. 80 before 45.
     */
    override fun compareTo(other: WifiInfo): Int =
        if (isConnected != other.isConnected) (if (isConnected) -1 else 1) else other.signalPercent - signalPercent
}
