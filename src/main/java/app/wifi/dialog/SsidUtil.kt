package app.wifi.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import com.xy.wifi.neighbourliness.app.JDYMyApplication

object SsidUtil {
    /**
     * Looked up through the application context on every access, so no reference is held.
     */
    private val wifiManager get() = JDYMyApplication.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Drops the double quotes the system puts around a name. */
    fun trimQuotes(ssid: String?): String? = ssid?.removePrefix("\"")?.removeSuffix("\"")

    /**
     * Same as trimQuotes: "\"Home\"" becomes "Home"; a name without quotes is unchanged.
     */
    fun formatSsid(ssid: String?): String? = trimQuotes(ssid)

    /** The Wi-Fi network's state, or null when there is none. */
    fun getNetworkInfo(): NetworkInfo? {
        val cm = JDYMyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
    }

    /**
     * Null when the WifiManager has no connection info; otherwise the name as the system reports
     * it.
     */
    fun getSsid(): String? = wifiManager.connectionInfo?.ssid

    /** The name of the network joined now, quotes kept; empty when none. */
    fun getCurrentSsid(): String = getSsid() ?: ""

    /** An IPv4 address as WifiInfo gives it (lowest byte first), dotted. */
    fun formatIp(ip: Int) = "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
}
