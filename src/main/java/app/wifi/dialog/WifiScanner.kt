/*
 * Scans nearby Wi-Fi networks and reports them to one WifiScanListener. scanWifi records the
 * listener, checks that Wi-Fi is on and, on Android M and later, that both location permissions
 * are granted before calling refresh. refresh drops duplicate and empty SSIDs, turns each result
 * into a WifiInfo through updateWifiInfoList, and passes the shared wifiInfos list to the
 * listener. refresh and updateWifiInfoList need scanWifi to have run first, since it sets observer
 * and wifiManager.
 */
package app.wifi.dialog

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.wificore.WifiInfo

object WifiScanner {

    var wifiManager: WifiManager? = null
    /**
     * Holds the listener from the latest scanWifi call; refresh reads it and throws if scanWifi
     * has never run.
     */
    lateinit var observer: WifiScanListener
    /**
     * Shared result list that each updateWifiInfoList call clears and refills, so the listener
     * always gets this same instance.
     */
    val wifiInfos = mutableListOf<WifiInfo>()
    /**
     * 扫描wifi
     *
     * @param context  上下文
     * @param wiFiObserver wifi 监听
     */
    fun scanWifi(context: Context, wiFiObserver: WifiScanListener) {
        observer = wiFiObserver
        if (wifiManager == null)
            wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager!!.isWifiEnabled) {
            wiFiObserver.onWifiStateChange(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)) {
                    // The location-services check runs only while no networks have been stored
                    // yet; once wifiInfos holds entries, later scans skip it.
                    if (wifiInfos.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!DeviceInfo.isLocationEnabled())
                            wiFiObserver.onGpsPermissionDeny()
                        else
                            refresh()
                    } else {
                        refresh()
                    }
                } else
                    wiFiObserver.onLocationPermissionDeny()
            } else {
                refresh()
            }
        } else
            wiFiObserver.onWifiStateChange(false)
    }


    /**
     * 判断扫描到的wifiSsid -在扫描wifi 列表中是否存在(过滤重复数据)
     *
     * @param sr wifi 列表
     * @param name wifi 名称
     * @return true  存在，否则不存在
     */
    fun containsSsid(sr: List<ScanResult>, name: String): Boolean {
        for (result in sr) {
            // Empty SSIDs never match, so a blank name is never treated as already present.
            if (!TextUtils.isEmpty(result.SSID) && result.SSID == name) {
                return true
            }
        }
        return false
    }

    /**
     * 过滤wifi 列表 数据ssid 重复数据
     *
     * @param oldSr 原始数据
     * @return 过滤后的数据
     */
    fun filterUniqueSsid(oldSr: List<ScanResult>): List<ScanResult> {
        val newList = mutableListOf<ScanResult>()
        for (sr in oldSr) {
            // Keeps the first result for each SSID and drops empty ones, e.g. [A, "", A, B]
            // becomes [A, B].
            if (!TextUtils.isEmpty(sr.SSID) && !containsSsid(newList,sr.SSID)) {
                newList.add(sr)
            }
        }
        return newList
    }

    /**
     * 判指定的权限限是否已经授权
     *
     * @param permission 权限
     * @return true 如果返回true ，则已经授权
     */
    fun isPermissionGranted(permission: String): Boolean {
        // Below Android M every permission counts as granted; otherwise the check uses the
        // application context.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(JDYMyApplication.context, permission) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * 判所申请的权限限是否已经授权
     *
     * @param permissions 权限 数组, 可以同时检查多个权限
     * @return true  如果返回true ，则已经授权
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (!isPermissionGranted(permission)) {
                return false
            }
        }
        return true
    }

    /**
     * 刷新wifi 列表
     */
    fun refresh() {
        // startScan only requests a scan, so scanResults holds the results of the most recent
        // completed scan.
        wifiManager!!.startScan()
        val scanResults = wifiManager!!.scanResults
        val list = filterUniqueSsid(scanResults)
        Log.e("wifi list ", "refresh = $list")
        if (list.isEmpty()) {
            // An empty scan sends a fresh empty list and leaves wifiInfos unchanged.
            observer.onWiFiListChange(mutableListOf())
        } else {
            updateWifiInfoList(list)
            observer.onWiFiListChange(wifiInfos)
        }
    }

    /**
     * wifi 数据装换 并排序
     *
     * @param list 扫描到wifi 的数据
     */
    fun updateWifiInfoList(list: List<ScanResult>) {
        val tmpList = mutableListOf<WifiInfo>()
        val wifiInfo = wifiManager!!.connectionInfo
        val size = list.size
        for (i in 0 until size) {
            val item = list[i]
            val wifiInfo1 = WifiInfo()
            wifiInfo1.ssid = item.SSID
            wifiInfo1.remark = "无效字段"
            val capabilities = item.capabilities
            wifiInfo1.capabilities = capabilities
            // Maps RSSI to 0..4 bars, and 0..99 on the next line; for example, -55 dBm or stronger
            // gives 4 and 99.
            wifiInfo1.signalLevel = WifiManager.calculateSignalLevel(item.level, 5)
            wifiInfo1.signalPercent = WifiManager.calculateSignalLevel(item.level, 100)
            wifiInfo1.frequency = item.frequency
            wifiInfo1.scanResult=item
            val builder = StringBuilder()
            // WPA is tested before WEP, so "[WPA2-PSK-CCMP][ESS]" becomes WPA/WPA2, while "[ESS]"
            // alone becomes an open network.
            if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                wifiInfo1.passwordHint = "需要密码的WIFI"
                builder.append("WPA/WPA2")
            } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                wifiInfo1.passwordHint = "需要密码的WIFI"
                builder.append("WEP")
            } else {
                wifiInfo1.passwordHint = "无需密码的WIFI"
                builder.append("开放WIFI")
            }
            wifiInfo1.valid = true
            wifiInfo1.encryptionType = builder.toString()
            tmpList.add(wifiInfo1)
            // connectionInfo reports its SSID in quotes, so the quotes are trimmed before
            // comparing. An entry counts as connected only if the SSIDs match and the supplicant
            // state is COMPLETED.
            if (!(null != wifiInfo && item.SSID == SsidUtil.trimQuotes(wifiInfo.ssid)) || wifiInfo.supplicantState != SupplicantState.COMPLETED) {
                wifiInfo1.isConnected = false
            } else {
                wifiInfo1.isConnected = true
            }
            wifiInfo1.bssid=item.BSSID
            // Sorting uses WifiInfo's own ordering.
            tmpList.sort()
        }
        // The new entries replace wifiInfos in place, so anyone holding the list sees the new
        // contents.
        wifiInfos.clear()
        wifiInfos.addAll(tmpList)
    }


}
