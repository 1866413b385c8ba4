/*
 * Shows one Wi-Fi network handed in through actionStart and lets the user join or leave it.
 * initView wires the back and action buttons, and initData fills the labels from the shared
 * WifiInfo; for the connected network it also reads link speed and IP from WifiManager. A tap on
 * the action button goes through dealwifi, which first registers WiFiConnectReceiver and then
 * opens system settings, joins with a saved configuration, or asks for a password. The receiver
 * watches network-state and supplicant broadcasts, resets the button, reports CONNECTED or
 * DISCONNECTED to the shared listener and closes the screen; onDestroy unregisters it.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import com.xy.wifi.neighbourliness.wificore.WifiInfo
import kotlinx.android.synthetic.main.activity_wifi_detail.*
import com.app.wifi.main.dialog.ConfirmDialog
import app.wifi.dialog.WifiPasswordDialog
import app.wifi.dialog.SsidUtil
import app.wifi.dialog.ConnectChangeListener
import app.wifi.dialog.WifiConnector

class WifiDetailActivityJS : BaseJDYActivity() {

    /**
     * Created lazily by the receiver getter and kept here, so unRegisterReceiver hands the same
     * instance back to unregisterReceiver.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Set only after an authentication error while joining with a saved configuration. From then
     * on, a tap on the action button opens system Wi-Fi settings and closes this screen instead of
     * joining.
     */
    private var isClearWifi = false
    /**
     * The receiver reads this on a supplicant authentication error to choose its reaction. With 0
     * the button becomes a clear-record action, with 1 it is re-enabled for another try, and with
     * -1 nothing in the UI changes.
     */
    private var isNeedPassword = -1//-1：未尝试连接，0：使用已保存的配置连接，1：使用输入的密码连接

    companion object {
        /**
         * These live in the companion, so they are shared by every instance and the last
         * actionStart call wins. An activity created by any other route finds whatever values were
         * left here.
         * The listener is let go when the screen closes.
         */
        private var mWifiInfo: WifiInfo? = null
        private var listener:ConnectChangeListener ?= null
        /**
         * The network and listener go into the companion rather than into intent extras, so the
         * started activity reads them from there and the intent carries only the target class.
         */
        fun actionStart(activity: Activity, wifiInfo: WifiInfo, listener: ConnectChangeListener?) {
            val intent = Intent(activity, WifiDetailActivityJS::class.java)
            mWifiInfo = wifiInfo
            this.listener = listener
            activity!!.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.activity_wifi_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        JDYStatusBarUtil.setPaddingSmart(this, rl_com_title)
        iv_com_back.setOnClickListener {
            finish()
        }
        tv_connect_or_disconnect.setOnClickListener {
            dealwifi()
        }
    }

    override fun initData() {
        tv_wifi_name.setText(mWifiInfo?.ssid)
        tv_wifi_strength.setText("${mWifiInfo?.signalPercent}%")
        tv_wifi_encryption_type.setText(mWifiInfo?.encryptionType)
        //判断是连接还是断开
        if (mWifiInfo != null && mWifiInfo!!.isConnected) {
            tv_connect_or_disconnect.setText("断开连接")
            ll_wifi_speed.visibility = View.VISIBLE
            ll_wifi_ip.visibility = View.VISIBLE
            //最大速度，IP
            val wm: WifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifi: android.net.wifi.WifiInfo = wm.connectionInfo
            val speed = wifi.linkSpeed
            tv_wifi_most_speed.setText("${speed}Mbps")
            tv_wifi_ip.setText(SsidUtil.formatIp(wifi.ipAddress))
        } else {
            tv_connect_or_disconnect.setText("立即连接")
        }
    }

    /**
     * Holds the last detailed state the receiver saw. Every branch of the when writes it, and
     * states not listed are stored as IDLE.
     */
    private var state: NetworkInfo.DetailedState = DetailedState.IDLE
    private val TAG: String = "WifiDetailActivity"

    /**
     * For the connected network, the confirm dialog's sure() only opens system Wi-Fi settings, and
     * leaving the network happens there. Otherwise, after a saved-record auth error, settings open
     * and the screen closes. A saved configuration with the same SSID joins at once with
     * isNeedPassword 0. With no match, a password dialog joins with isNeedPassword 1. The receiver
     * is registered before any of this so that the resulting broadcasts are caught.
     */
    private fun dealwifi() {
        if (mWifiInfo != null) {
            registerReceiver()
            if (mWifiInfo!!.isConnected) {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.callback = (object : ConfirmDialog.ConfirmListener {
                    override fun sure() {
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivity(intent)
                    }

                })
                confirmDialog.show()

            } else {
                if (isClearWifi) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    finish()
                } else {
                    //得到配置好的网络连接
                    val configuredNetworks = (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).configuredNetworks.orEmpty()
                    var configured = false
                    for (oldconfig in configuredNetworks) {
                        val ssid = oldconfig.SSID
                        // Saved SSIDs carry surrounding double quotes, so "\"Home\"" becomes Home
                        // before an exact, case-sensitive match with mWifiInfo's ssid. The first
                        // match ends the loop.
                        val savedSsid = ssid.replace("\"", "")
                        if (savedSsid == mWifiInfo!!.ssid) {//原来配置过
                            configured = true
                            break
                        }
                    }
                    if (configured) {
                        // The button stays disabled while joining, until the receiver re-enables
                        // it on DISCONNECTED, FAILED or an authentication error.
                        tv_connect_or_disconnect.isEnabled = false
                        tv_connect_or_disconnect.text = "连接中..."
                        isNeedPassword = 0
                        // No password is passed on this path; the join depends on the saved
                        // configuration.
                        WifiConnector.getInstance().connect(mWifiInfo?.ssid,mWifiInfo?.encryptionType)
                    } else {
                        val passwordDialog = WifiPasswordDialog(this, mWifiInfo?.ssid ?: "")
                        passwordDialog.callback = (object : WifiPasswordDialog.PasswordListener {
                            override fun sure(password: String) {
                                //输入密码，开始链接
                                isNeedPassword = 1
                                tv_connect_or_disconnect.isEnabled = false
                                tv_connect_or_disconnect.text = "连接中..."
                                WifiConnector.getInstance().connect(mWifiInfo!!.ssid, mWifiInfo!!.encryptionType, password)
                            }
                        })
                        passwordDialog.show()
                    }
                }

            }
        }
    }


    /**
     * An inner class, so it can change this activity's views and its state, isNeedPassword and
     * isClearWifi fields. It handles network state changes and supplicant state changes and
     * ignores every other action.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try {
                    if (intent!!.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val netInfo: NetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                        val detailedstate = netInfo.detailedState
                        Log.e(TAG, detailedstate.toString())
                        // Only the DISCONNECTED, FAILED and CONNECTED branches touch the UI or the
                        // listener; every other state is just stored and logged.
                        when (detailedstate) {
                            DetailedState.IDLE -> {
                                state = DetailedState.IDLE
                                Log.e(TAG, "DISCONNECTED")
                            }

                            DetailedState.SCANNING -> {
                                state = DetailedState.SCANNING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            DetailedState.DISCONNECTING -> {
                                state = DetailedState.DISCONNECTING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            DetailedState.DISCONNECTED -> {
                                state = DetailedState.DISCONNECTED
                                Log.e(TAG, "DISCONNECTED")
                                // This is reported only when the shown network was the connected
                                // one, meaning a disconnect the user asked for. A join of another
                                // network that falls back to disconnected may be tried again.
                                if (mWifiInfo!!.isConnected) { //链接过wifi的才有以下反馈
                                    listener?.connectChange("DISCONNECTED", mWifiInfo!!.ssid!!)
                                    finish()
                                } else if (!tv_connect_or_disconnect.isEnabled) {
                                    tv_connect_or_disconnect.isEnabled = true
                                    tv_connect_or_disconnect.text = "立即连接"
                                }
                            }
                            DetailedState.FAILED -> {
                                state = DetailedState.FAILED
                                Log.e(TAG, "FAILED")
                                // A join that failed for another reason may be tried again.
                                if (!tv_connect_or_disconnect.isEnabled) {
                                    tv_connect_or_disconnect.isEnabled = true
                                    tv_connect_or_disconnect.text = "立即连接"
                                }
                            }
                            DetailedState.BLOCKED -> {
                                state = DetailedState.BLOCKED
                                Log.e(TAG, "BLOCKED")
                            }
                            DetailedState.CONNECTING -> {
                                state = DetailedState.CONNECTING
                                Log.e(TAG, "CONNECTING")
                            }
                            DetailedState.AUTHENTICATING -> {
                                state = DetailedState.AUTHENTICATING
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            DetailedState.OBTAINING_IPADDR -> {
                                state = DetailedState.OBTAINING_IPADDR
                                Log.e(TAG, "OBTAINING_IPADDR" + "： 额外信息：" + netInfo.extraInfo)
                            }
                            DetailedState.CONNECTED -> {
                                state = DetailedState.CONNECTED
                                Log.e(TAG, "CONNECTED")
                                // A CONNECTED broadcast counts only when the shown network was not
                                // yet connected and the current SSID, once its quotes are
                                // stripped, equals it. For example, joining Cafe while a broadcast
                                // arrives for Home does nothing, and the screen stays open.
                                val resultCode = SsidUtil.getCurrentSsid()
                                if (!mWifiInfo!!.isConnected) {
                                    val s1 = resultCode.replace("\"", "")
                                    if (s1 == mWifiInfo!!.ssid) {
                                        listener?.connectChange("CONNECTED", mWifiInfo!!.ssid!!)
                                        JDYToastUtils.showShort("连接成功")
                                        finish()
                                    }
                                }

                            }
                            DetailedState.SUSPENDED -> {
                                state = DetailedState.SUSPENDED
                                Log.e(TAG, "SUSPENDED")
                            }
                            else -> {
                                state = DetailedState.IDLE
                                Log.e(TAG, "Default")
                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (action == "android.net.wifi.supplicant.STATE_CHANGE") {
                val supl_error = intent!!.getIntExtra("supplicantError", -1)
                if (supl_error == WifiManager.ERROR_AUTHENTICATING) {
                    // With 0 the user typed nothing, so the failure points at the saved record:
                    // isClearWifi makes the next tap open settings. With 1 the typed password was
                    // wrong, and the button is simply reset for another join.
                    when (isNeedPassword) {
                        0 -> {
                            JDYToastUtils.showShort("该WiFi保留错误的记录,请前往系统设置页面清除")
                            isClearWifi = true
                            tv_connect_or_disconnect.isEnabled = true
                            tv_connect_or_disconnect.text = "清除错误的WiFi记录"
                        }
                        1 -> {
                            JDYToastUtils.showShort("密码错误")
                            tv_connect_or_disconnect.isEnabled = true
                            tv_connect_or_disconnect.text = "立即连接"
                        }
                    }
                }
            }
        }

    }


    /**
     * Runs on every tap that has a WifiInfo and always passes the single instance built by the
     * receiver getter.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction("android.net.wifi.supplicant.STATE_CHANGE")
        registerReceiver(
            receiver,
            intentFilter
        )

    }

    /**
     * Built once per activity with double-checked locking on the receiver's class object, then
     * reused by registerReceiver and unRegisterReceiver.
     */
    private val receiver: BroadcastReceiver?
        private get() {
            if (mBroadcastReceiver == null) {
                synchronized(WiFiConnectReceiver::class.java) {
                    if (mBroadcastReceiver == null) {
                        mBroadcastReceiver = WiFiConnectReceiver()
                    }
                }
            }

            return mBroadcastReceiver
        }

    /**
     * Exceptions are swallowed. For example, unregisterReceiver throws IllegalArgumentException
     * for a receiver that was created but never registered.
     */
    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiver()
        // A screen that is closing lets go of its caller's listener; a recreated one keeps it.
        if (isFinishing) listener = null
    }
}
