/*
 * Confirm-dialog callback for UnsavedItemChildClickListener's connected item: confirming opens the
 * system Wi-Fi settings screen through the parent's activity.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.content.Intent
import android.provider.Settings
import com.app.wifi.main.dialog.ConfirmDialog

class UnsavedSettingsConfirmListener(private val parent: UnsavedItemChildClickListener): ConfirmDialog.ConfirmListener {
    override fun sure() {
        val intent =  Intent(Settings.ACTION_WIFI_SETTINGS)
        parent.activity.startActivity(intent)
    }
}
