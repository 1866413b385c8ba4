package app.wifi.dialog

import com.xy.wifi.neighbourliness.wificore.WifiInfo

/**
 * Told what a Wi-Fi scan found, or why it could not run.
 */
interface WifiScanListener {
    /**
     * Reports whether Wi-Fi is on.
     */
    fun onWifiStateChange(isOpen: Boolean)
    /**
     * wifiList may be null, so implementations must handle a missing result.
     */
    fun onWiFiListChange(wifiList: List<WifiInfo>?)
    fun onLocationPermissionDeny()
    fun onGpsPermissionDeny()
}
