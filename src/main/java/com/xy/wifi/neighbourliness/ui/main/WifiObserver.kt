/*
 * Receives scan events for WifiListActivity and writes the results back into its fields and layout
 * sections. A non-empty scan makes its first entry currConnectInfo, is split into the saved and
 * unsaved adapters, and is handed to saveWifiName. Wi-Fi toggles set wifiOpen and pick the open or
 * closed view. A location denial clears wifiLoca and shows a retry button; a GPS denial shows the
 * guide dialog, which onGpsStateChange dismisses once GPS is on.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.Manifest
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.wificore.WifiInfo

import java.util.ArrayList

import app.permission.loadGGIn
import app.wifi.dialog.WifiScanListener
import com.permission.lib.core.PermissionRequester
import com.permission.lib.core.bean.Permission
import com.permission.lib.core.bean.Permissions
import com.permission.lib.core.callback.PermissionListener

internal class WifiObserver(private val activity: WifiListActivity) : WifiScanListener {

    override fun onWiFiListChange(wifiList: List<WifiInfo>?) {
        // A null or empty list hides both list sections and shows the empty one; currConnectInfo
        // keeps its previous value in that case.
        if (wifiList == null || wifiList.size == 0) {
            // If ll_list_1 is not in the current layout, nothing is changed.
            if (activity.findViewById<LinearLayout>(R.id.ll_list_1) == null) return
            activity.findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_list_2).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_list_empty).visibility = View.VISIBLE
        } else {
            // This is set before the layout check, so it is recorded even when the list views are
            // absent.
            activity.currConnectInfo = wifiList[0]
            if (activity.findViewById<LinearLayout>(R.id.ll_list_1) == null) return
            // Both sections come back after an earlier empty list.
            activity.findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_list_2).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_list_empty).visibility = View.GONE

            // 已保存过的WiFi放入savedAdapter，其余放入unsavedAdapter
            val saveList = activity.getListAt()
            val saved = ArrayList<WifiInfo>()
            val unsaved = ArrayList<WifiInfo>()
            for (w in wifiList) {
                // A network counts as saved when any getListAt entry equals its ssid. For example,
                // entries ["Home"] with scans Home and Cafe put Home in saved and Cafe in unsaved,
                // each keeping scan order.
                val name = saveList.firstOrNull { it == w.ssid }
                if (name == null) {
                    unsaved.add(w)
                } else {
                    saved.add(w)
                }
            }
            // Both adapters are non-null asserted, so they must exist before the first non-empty
            // scan arrives.
            activity.savedAdapter!!.setList(saved)
            activity.savedAdapter!!.notifyDataSetChanged()
            activity.unsavedAdapter!!.setList(unsaved)
            activity.unsavedAdapter!!.notifyDataSetChanged()
            // It receives the whole scan list, not only the saved part.
            activity.saveWifiName(wifiList)
        }
    }

    fun onGpsStateChange(enable: Boolean) {
        // Only an enable event closes the dialog, and only when it exists and is showing.
        if (enable && activity.mGpsGuideDialog != null && activity.mGpsGuideDialog!!.isShowing) {
            activity.mGpsGuideDialog!!.dismiss()
        }
    }

    override fun onWifiStateChange(wifiEnabled: Boolean) {
        activity.wifiOpen = wifiEnabled
        if (wifiEnabled) {
            activity.showWifiOpen()
        } else {
            activity.showWifiClose()
        }
    }

    override fun onLocationPermissionDeny() {
        activity.wifiLoca = false
        if (activity.findViewById<LinearLayout>(R.id.ll_wifi_list) == null) return
        activity.findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
        // Each denial sets this listener again, replacing the previous one.
        activity.findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The permission request runs only inside loadGGIn's callback, not directly on
                // click.
                activity.loadGGIn {
                    PermissionRequester.getInstance().requestPermission(Permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), object : PermissionListener {
                        override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                            activity.wifiLoca = true
                            activity.getWifiList()
                        }

                        override fun onPermissionDenied(deniedPermissions: Array<Permission>) {
                            activity.toSetting()
                        }
                    })
                }
            }

        })
    }

    override fun onGpsPermissionDeny() {
        activity.showGpsGuideDialog()
    }

}
