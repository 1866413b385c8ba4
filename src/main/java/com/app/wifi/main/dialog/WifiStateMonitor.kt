/*
 * Watches for Wi-Fi being switched on and tells the listener once. The receiver is registered from
 * the constructor and unregisters itself on the first enabled state it sees. With a null context
 * nothing is registered, and no callback arrives.
 */
package com.app.wifi.main.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.util.Log
import app.wifi.dialog.WifiSwitchListener

class WifiStateMonitor (
    var context: Context? = null ,
    var listener: WifiSwitchListener? = null ){
    private var receiver: BroadcastReceiver? = null

    init {
        registerReceiver()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        context?.registerReceiver(obtainReceiver(), filter)
    }

    /**
     * Creates the receiver on first use and returns that same instance afterwards, so unregister
     * targets the object that was registered.
     */
    fun obtainReceiver(): BroadcastReceiver? {
        if (receiver == null) {
            synchronized(WifiStateReceiver::class.java) {
                if (receiver == null) {
                    receiver = WifiStateReceiver()
                }
            }
        }
        return receiver
    }

    fun unregister() {
        val receiver = receiver
        if (receiver != null) {
            try {
                context?.unregisterReceiver(receiver)
            } catch (e: Exception) {
            }
        }
    }

    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra reads as 0, which is not WIFI_STATE_ENABLED, so such an intent is
            // ignored.
            val status = intent!!.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
            Log.e("wifi change ", "status =$status")
            if (status == WifiManager.WIFI_STATE_ENABLED) {
                // wifi 已打开，通知监听者后注销广播
                listener?.wifiSwitchOpen()
                unregister()
            }
        }
    }
}
