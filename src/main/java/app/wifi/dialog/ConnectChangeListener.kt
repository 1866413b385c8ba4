package app.wifi.dialog

/**
 * Either ssid or bssid may be null when the connection is not known.
 */
interface ConnectChangeListener {
    fun connectChange(ssid: String?, bssid: String?)
}
