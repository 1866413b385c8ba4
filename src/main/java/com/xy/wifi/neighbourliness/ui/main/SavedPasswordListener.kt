/*
 * Password-dialog callback for SavedItemChildClickListener, used when the tapped network has no
 * saved configuration matching its SSID.
 */
package com.xy.wifi.neighbourliness.ui.main

import com.xy.wifi.neighbourliness.wificore.WifiInfo
import app.wifi.dialog.WifiPasswordDialog
import app.wifi.dialog.WifiConnector

class SavedPasswordListener(private val parent: SavedItemChildClickListener,
                            private val item: WifiInfo): WifiPasswordDialog.PasswordListener {
    override fun sure(password: String) {
        // Loading is shown first, then connect gets the item's SSID, encryption type and typed
        // password.
        parent.activity.loading()
        WifiConnector.getInstance().connect(item.ssid,item.encryptionType,password)
    }
}
