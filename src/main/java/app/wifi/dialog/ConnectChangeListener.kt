package app.wifi.dialog

/**
 * Told "CONNECTED" or "DISCONNECTED" with the network's ssid.
 */
interface ConnectChangeListener {
    fun connectChange(status: String, ssid: String)
}
