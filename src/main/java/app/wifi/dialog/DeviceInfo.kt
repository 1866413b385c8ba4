/*
 * Two device helpers. One reads location-service state from the system LocationManager through the
 * application context. The other writes the Wi-Fi name to MmkvUtil under "wifi_name".
 */
package app.wifi.dialog

import android.content.Context
import android.location.LocationManager
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.util.MmkvUtil

object DeviceInfo {
    /**
     * Returns the object itself.
     */
    fun getInstance() = this

    /** Whether location services (GPS or network) are on. */
    fun isLocationEnabled(): Boolean {
        val lm = JDYMyApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun setWifiName(name: String?) = MmkvUtil.set("wifi_name", name)
}
