/*
 * Shows a Wi-Fi status screen that switches between four panels (location refused, Wi-Fi off, not
 * connected, connected) in response to scan callbacks. Scans start when the view is built, on
 * pull-to-refresh, after returning from the system Wi-Fi settings, and when WifiStateMonitor
 * reports Wi-Fi switched on, and every one reports to wiFiObserver. On a list change,
 * getConnectWifiInfo matches the live connection against the configured networks and stores the
 * result in mWifiInfo, which refreshUi reads for the connected panel. An action passed to
 * checkAndRequestPermission waits in mthen until write-settings permission exists. The speed
 * ViewModel made by startSpeed is stopped in onDestroy.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.dialog.SettingPermissionDialogJDY
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYSizeUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import com.xy.wifi.neighbourliness.wificore.WifiInfo

import app.wifi.dialog.GpsGuideDialog
import app.wifi.dialog.ConnectChangeListener
import app.wifi.dialog.WifiScanListener
import app.wifi.dialog.WifiSwitchListener
import app.wifi.dialog.SsidUtil
import app.wifi.dialog.WifiScanner
import com.app.wifi.main.dialog.WifiStateMonitor
import app.wifi.dialog.DeviceInfo
import app.wifi.lib.core.speed.model.SpeedViewModel

import kotlinx.android.synthetic.main.fragment_wifi_jdy.*

class WifiJDYFragment : BaseJDYFragment(), ConnectChangeListener {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_wifi_jdy
    }

    override fun initData() {
    }


    override fun initView() {
        // The flag is written on every view build, so it is true from the first visit onward.
        MmkvUtil.set("isFirstWifi", true)
        JDYStatusBarUtil.setPaddingSmart(
            requireActivity(), rl_main_top
        )
        // ll_password, tv_connect_now and ll_rubbing_net each get their own
        // OpenWifiListClickListener, all holding this fragment.
        JDYRxUtils.doubleClick(
            ll_password,
            OpenWifiListClickListener(this)
        )

        JDYRxUtils.doubleClick(
            tv_connect_now,
            OpenWifiListClickListener(this)
        )
        JDYRxUtils.doubleClick(
            ll_rubbing_net,
            OpenWifiListClickListener(this)
        )
        JDYRxUtils.doubleClick(
            ll_xh,
            WifiDetailClickListener(this)
        )
        JDYRxUtils.doubleClick(
            ll_regular_cleaning,
            AutoCleanClickListener(this)
        )
        JDYRxUtils.doubleClick(tv_wifi_open, object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                // The monitor is registered before Wi-Fi is enabled, so the switch-on it reports
                // leads to a fresh scan.
                wifiSwitchListener()
                // The safe cast gives null when the fragment has no context, and then nothing is
                // enabled.
                val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                wifiManager?.isWifiEnabled = true
            }
        })
        JDYRxUtils.doubleClick(
            tv_wifi_select,
            object : JDYRxUtils.OnEvent {
                override fun onEventClick() {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    // Request code 222 makes onActivityResult rescan when the user comes back from
                    // the settings screen.
                    startActivityForResult(intent, 222)
                }
            })
        JDYRxUtils.doubleClick(
            tv_wifi_location,
            LocationScanClickListener(this)
        )
        JDYRxUtils.doubleClick(
            tv_start,
            SpeedTestClickListener(this)
        )

        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}
            // finishRefresh is called right after the scan starts, so the spinner stops before any
            // results arrive.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                WifiScanner.scanWifi(requireActivity(), wiFiObserver)
                refreshLayout.finishRefresh()
            }
        })
        // The first scan sets the starting panel through wiFiObserver.
        WifiScanner.scanWifi(requireActivity(), wiFiObserver)
        JDYRxUtils.doubleClick(
            iv_setting,
            SettingsClickListener(this)
        )
    }

    // mthen is stored first so that a later 999 result can run it. If permission already exists
    // the action runs at once. Once the user has refused, only a toast appears and the dialog is
    // never shown again. Agreeing opens the system write-settings page for this package with
    // request code 999.
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(mthen: (() -> Unit)? = null) {
        this.mthen = mthen
        if (Settings.System.canWrite(JDYMyApplication.context)) {
            mthen?.invoke()
        } else {
            if (MmkvUtil.getBoolean("isRefuse")) {
                JDYToastUtils.showLong("请到设置-应用-权限管理中开启修改系统设置权限")
            } else {
                SettingPermissionDialogJDY(requireContext())
                    .let {
                        it.setOnClickListen(object : SettingPermissionDialogJDY.OnClickListen {
                            override fun onClickAgree() {
                                val intent = Intent(
                                    Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + requireContext().packageName)
                                )
                                startActivityForResult(intent, 999)
                            }

                            override fun onClickRefuse() {
                                MmkvUtil.set("isRefuse", true)
                            }
                        })
                        it.show()
                    }
            }
        }
    }


    // Holds only the latest action, and each call to checkAndRequestPermission overwrites it, even
    // with null.
    private var mthen: (() -> Unit)? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The rescan happens whatever the result code, because the user may have changed networks
        // in settings.
        if (requestCode == 222) {
            WifiScanner.scanWifi(requireActivity(), wiFiObserver)
        }
        if (requestCode == 999) {
            // canWrite is checked again instead of trusting resultCode, and the stored action runs
            // only when it is true.
            if (Settings.System.canWrite(JDYMyApplication.context)) {
                mthen?.invoke()
            } else {
                JDYToastUtils.showLong("此功能需要开启权限才可使用")
            }
        }
    }

    // Set by getConnectWifiInfo and null when no configured network matches the connection.
    // refreshUi(4) dereferences it with !!.
    var mWifiInfo: WifiInfo? = null
    override fun onDestroy() {
        super.onDestroy()

        // Null when startSpeed never ran, so nothing is stopped then.
        mSpeedViewModel?.stop()
    }

    override fun connectChange(status: String, ssid: String) {}


    // Maps scan callbacks to panels: Wi-Fi off gives 2, location refused gives 1, a list change
    // gives 3 or 4. Wi-Fi turning on changes nothing here, and the panel waits for the next list.
    val wiFiObserver = object : WifiScanListener {
        override fun onWifiStateChange(isOpen: Boolean) {
            if (!isOpen) {
                refreshUi(2)
            }
        }

        override fun onWiFiListChange(wifiList: List<WifiInfo>?) {
            getConnectWifiInfo()
            // A null mWifiInfo gives a null ssid and lands here as well, so refreshUi(4) is
            // reached only when mWifiInfo is set.
            if (mWifiInfo?.ssid.isNullOrEmpty() || mWifiInfo?.ssid == "unknown ssid") {
                refreshUi(3)
            } else {
                refreshUi(4)
            }
        }

        override fun onLocationPermissionDeny() {
            refreshUi(1)
        }

        override fun onGpsPermissionDeny() {
            showGpsGuideDialog()
        }

        fun onGpsStateChange(state: Boolean) {
            if (state) {
                // The guide is dismissed only when GPS turns on while it is showing.
                if (mGpsGuideDialog != null && mGpsGuideDialog!!.isShowing) {
                    mGpsGuideDialog!!.dismiss()
                }
            }
        }
    }

    // A configured network counts as the current connection only when the SSID, the networkId and
    // a COMPLETED supplicant state all match. The first match replaces mWifiInfo and the search
    // stops. If nothing matches, mWifiInfo is cleared.
    private fun getConnectWifiInfo() {
        val wifiManager =
            requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val connectionInfo = wifiManager.connectionInfo
        if (connectionInfo != null) {
            val wifiInfo = WifiInfo()
            // A null list becomes empty, so the loop is skipped and mWifiInfo ends up null.
            val configs = wifiManager.configuredNetworks.orEmpty().iterator()
            while (configs.hasNext()) {
                val wifiConfiguration = configs.next()
                val formatSsid = SsidUtil.formatSsid(wifiConfiguration.SSID)
                val connectSSID = SsidUtil.formatSsid(connectionInfo.ssid)
                // ssid is written on every pass, but the object is kept only on a match.
                wifiInfo.ssid = connectSSID
                // Example: a connection "Home" with networkId 3 and state COMPLETED matches a
                // config "Home" with networkId 3. A config "Home" with networkId 5 is skipped.
                if (connectSSID == formatSsid && connectionInfo.networkId == wifiConfiguration.networkId
                    && connectionInfo.supplicantState == SupplicantState.COMPLETED
                ) {
                    wifiInfo.isConnected = true
                    // Without the WPA_PSK and WPA_EAP key management bits, a WEP key in slot 0
                    // marks the network as WEP, otherwise it is open.
                    if (wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                        || wifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                    ) {
                        wifiInfo.encryptionType = "WPA/WPA2"
                    } else if (wifiConfiguration.wepKeys[0] != null) {
                        wifiInfo.encryptionType = "WEP"
                    } else {
                        wifiInfo.encryptionType = "开放WIFI"
                    }
                    val calculateSignalLevel =
                        WifiManager.calculateSignalLevel(connectionInfo.rssi, 100)
                    wifiInfo.signalPercent = calculateSignalLevel
                    Log.e(
                        "123:",
                        connectionInfo.ssid + ",wifiInfo=" + wifiInfo.description + "--rssi=" + calculateSignalLevel + "--connectSSID=" + connectSSID
                    )
                    mWifiInfo = wifiInfo
                    // Returning here skips the clearing below, so the first match wins.
                    return
                }
            }
        }
        // Reached when connectionInfo is null, when there are no configs or when nothing matches.
        mWifiInfo = null
    }

    //    显示wifi 未开 已开未连 已开连接
    private fun refreshUi(showType: Int) {
        // Each code from 1 to 4 shows exactly one panel, and any other value hides all four.
        rl_wifi_dislocation.visibility = if (showType == 1) View.VISIBLE else View.GONE
        rl_wifi_disconnect.visibility = if (showType == 3) View.VISIBLE else View.GONE
        rl_no_wifi.visibility = if (showType == 2) View.VISIBLE else View.GONE
        rl_wifi_connected.visibility = if (showType == 4) View.VISIBLE else View.GONE
        // ll_xh is usable only on the connected panel. Code 4 also writes the network name and
        // resets the needle to 0.
        if (showType != 4) {
            ll_xh.visibility = View.INVISIBLE
            ll_xh.isEnabled = false
        } else {
            tv_wifi_name.text = mWifiInfo!!.ssid
            ll_xh.visibility = View.VISIBLE
            ll_xh.isEnabled = true
            setZhiZheng(0f)
        }
    }

    val permissionExternal = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private fun saveWifiName(mWifiInfo: WifiInfo?) {
        // A null or empty ssid is stored as "未知".
        val wifiName = if (mWifiInfo?.ssid.isNullOrEmpty()) {
            "未知"
        } else {
            mWifiInfo!!.ssid
        }
        DeviceInfo.getInstance()
            .setWifiName(wifiName)
    }

    //    网速 服务 start
    var mSpeedViewModel: SpeedViewModel? = null
    fun startSpeed() {
        // The ViewModel is scoped to this fragment. speedData is observed with this fragment as
        // owner, so updates follow its lifecycle.
        mSpeedViewModel = ViewModelProviders.of(this).get(SpeedViewModel::class.java)
        mSpeedViewModel!!.start()
        mSpeedViewModel!!.speedData()
            .observe(this@WifiJDYFragment, SpeedObserver(this@WifiJDYFragment))
    }


    private var mGpsGuideDialog: GpsGuideDialog? = null


    private fun showGpsGuideDialog() {
        // The dialog is created once and reused. The isShowing check keeps repeated GPS refusals
        // from stacking it.
        if (mGpsGuideDialog == null) {
            mGpsGuideDialog = GpsGuideDialog(requireActivity(), R.style.GpsGuideDialog)
        }
        if (!mGpsGuideDialog!!.isShowing) {
            mGpsGuideDialog!!.show()
        }
    }


    var maxSpeed = "0.0"
    fun setZhiZheng(speed: Float) {
        // post defers the work until the view has been laid out, so width and height are measured.
        iv_zhizheng.post {
            iv_zhizheng?.let {
                iv_zhizheng?.pivotX = (iv_zhizheng.width / 2).toFloat()
                // The pivot is the horizontal centre, 8dp above the bottom edge.
                iv_zhizheng?.pivotY = iv_zhizheng.height.toFloat() - JDYSizeUtils.dp2px(8f)
                // Angle = -125 + 2.5 × speed: 0 gives -125°, 50 gives 0° and 100 gives 125°.
                it.rotation = -125f + 2.5f * speed
            }
        }
    }

    private fun wifiSwitchListener() {
        // The monitor gets this fragment's context, and each switch-on it reports starts a new
        // scan into wiFiObserver.
        WifiStateMonitor(this.context, object : WifiSwitchListener {
            override fun wifiSwitchOpen() {
                WifiScanner.scanWifi(this@WifiJDYFragment.context!!, this@WifiJDYFragment.wiFiObserver)
            }
        })
    }
}
