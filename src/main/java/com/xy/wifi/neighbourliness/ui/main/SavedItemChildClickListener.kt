package com.xy.wifi.neighbourliness.ui.main

import android.content.Context
import android.net.wifi.WifiManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.wifi.neighbourliness.wificore.WifiInfo
import com.app.wifi.main.dialog.ConfirmDialog
import app.wifi.dialog.WifiPasswordDialog
import app.wifi.dialog.WifiConnector

/**
 * Handles a tap on a list row. The connected network offers the settings page, a network saved on
 * the device reconnects directly, and any other network asks for a password.
 */
class SavedItemChildClickListener(val activity: WifiListActivity): OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int) {
        // The cast assumes every entry in this adapter is a WifiInfo.
        val item = adapter.data[position] as WifiInfo
        // Stored before any dialog opens so the receiver knows which network was picked.
        activity.currClickInfo = item
        // Registered on every click, before any connect attempt is made.
        activity.registerReceiver()
        // Tapping the connected network only offers the system Wi-Fi settings.
        if(item.isConnected){
                val dialog= ConfirmDialog(activity)
                // The confirm listener reaches the activity through this listener.
                dialog.callback = SavedSettingsConfirmListener(this)
                dialog.show()
            }else{
                // For apps targeting Android 10 or later, configuredNetworks returns an empty
                // list, so those apps always reach the password dialog.
                val wifiMgr: WifiManager = activity.applicationContext.getSystemService(
                    Context.WIFI_SERVICE
                ) as WifiManager
                // Only networks saved on the device appear here.
                // Older platforms give no list while Wi-Fi is off or the fetch fails: none saved.
                val netConfigList = wifiMgr.configuredNetworks.orEmpty()
                // A saved network is reconnected without asking for a password
                for (netConfig in netConfigList) {
                    // Saved configurations keep the SSID in quotes
                    val ssid = netConfig.SSID.replace("\"","")
                    // An empty item ssid never matches the unquoted saved SSID.
                    if (ssid == item.ssid) {
                        // Shown before connect starts, so it covers the whole attempt.
                        activity.loading()
                        // No password is passed, so the saved credentials are relied on.
                        WifiConnector.getInstance().connect(item.ssid,item.encryptionType)
                        // Returns so the password dialog is not also opened.
                        return
                    }
                }
                // A null ssid is shown as an empty name in the password dialog.
                val dialog= WifiPasswordDialog(activity, item.ssid ?: "")
                // Keeps this listener and the tapped item for when the password is confirmed.
                dialog.callback = SavedPasswordListener(this ,item)
                dialog.show()
            }
    }

}
