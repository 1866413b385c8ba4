/*
 * Joins a Wi-Fi network by name through the system WifiManager, using the one instance from
 * getInstance. connect either reuses the saved configuration for the ssid or replaces it with one
 * built by createConfig, using the cipher that cipherOf picks. It then enables that network and
 * reconnects. The returned Boolean covers only those requests, not whether the join succeeds.
 */
package app.wifi.dialog

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.xy.wifi.neighbourliness.app.JDYMyApplication

/**
 * Joins a network through WifiManager; the outcome arrives as system broadcasts.
 */
class WifiConnector private constructor() {
    private val wifiManager get() = JDYMyApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * Without a password a saved configuration of the ssid is joined; with one a new configuration
     * is built for the cipher that encryption names ("WPA/WPA2", "WEP", else open).
     */
    fun connect(ssid: String?, encryption: String?, password: String? = null): Boolean {
        if (ssid == null) return false
        // Saved SSIDs carry double quotes, so "Home" is matched as "\"Home\"".
        val saved = wifiManager.configuredNetworks?.firstOrNull { it.SSID == "\"$ssid\"" }
        val netId = if (password == null && saved != null) saved.networkId
        else {
            // A given password replaces any saved configuration, so an old key is never kept
            // alongside the new one.
            saved?.let { wifiManager.removeNetwork(it.networkId) }
            wifiManager.addNetwork(createConfig(ssid, password ?: "", cipherOf(encryption)))
        }
        // addNetwork gives -1 on failure, and the && chain stops there, so nothing is enabled or
        // reconnected.
        return netId != -1 && wifiManager.enableNetwork(netId, true) && wifiManager.reconnect()
    }

    /**
     * This is a substring match. "WPA2-PSK" and "WPA/WEP" both give WPA, because WPA is tested
     * first; null or any other text is treated as open.
     */
    fun cipherOf(encryption: String?) = when {
        encryption == null -> WifiCipherType.WIFI_CIPHER_NO_PASS
        encryption.contains("WPA") -> WifiCipherType.WIFI_CIPHER_WPA
        encryption.contains("WEP") -> WifiCipherType.WIFI_CIPHER_WEP
        else -> WifiCipherType.WIFI_CIPHER_NO_PASS
    }

    fun createConfig(ssid: String, password: String, type: WifiCipherType) = WifiConfiguration().apply {
        SSID = "\"$ssid\""
        when (type) {
            WifiCipherType.WIFI_CIPHER_NO_PASS -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            WifiCipherType.WIFI_CIPHER_WEP -> {
                wepKeys[0] = "\"$password\""
                wepTxKeyIndex = 0
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
            }
            WifiCipherType.WIFI_CIPHER_WPA -> {
                preSharedKey = "\"$password\""
                allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        }
    }

    companion object {
        private val instance = WifiConnector()
        fun getInstance() = instance
    }
}
