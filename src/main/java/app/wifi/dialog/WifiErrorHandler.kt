package app.wifi.dialog

import android.content.Context
import android.net.wifi.WifiManager
import com.xy.wifi.neighbourliness.app.JDYMyApplication

/**
 * Handles a failed join: after a wrong password the network's saved configuration is forgotten, so
 * the next join asks for the password again.
 */
class WifiErrorHandler private constructor() {

    fun report(ssid: String?, bssid: String?, wrongPassword: Boolean) {
        // Only wrong-password failures act; other failures and a null ssid leave saved networks
        // alone.
        if (!wrongPassword || ssid == null) return
        val wifiManager = JDYMyApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Every saved entry with this name is removed. A null configuredNetworks removes nothing.
        wifiManager.configuredNetworks?.filter { it.SSID == "\"$ssid\"" }?.forEach { wifiManager.removeNetwork(it.networkId) }
    }

    companion object {
        private val instance = WifiErrorHandler()
        fun get() = instance
    }
}
