/*
 * Shows nearby Wi-Fi networks in two lists, one built with adapter type 1 (section ll_list_1) and
 * one with type 2, and tracks a connection attempt to a tapped network. Scans go through
 * WifiScanner with one shared WifiObserver, and showWifiOpen refreshes both lists two seconds
 * later from a WifiStateChecker snapshot that marks the connected entry and moves it to the top.
 * During an attempt, loading() shows a dialog with a timeout, and WiFiConnectReceiver compares
 * broadcasts against currClickInfo. On a match it calls connectChange, which updates the SSID list
 * stored as JSON under the MMKV key "connect_ssid", unregisters the receiver and rescans. The
 * receiver has to be registered through registerReceiver before an attempt, or no broadcast
 * reaches it.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.Manifest.permission.WRITE_SETTINGS
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wifi.dialog.WifiConnectLoadingDialog
import app.wifi.dialog.GpsGuideDialog
import app.wifi.dialog.WifiScanListener
import app.wifi.dialog.WifiSwitchListener
import app.wifi.dialog.SsidUtil
import app.wifi.dialog.ConnectChangeListener
import app.wifi.dialog.WifiConnectState
import app.wifi.dialog.WifiErrorHandler
import com.app.wifi.main.dialog.WifiListAdapter
import app.wifi.dialog.WifiScanner
import com.app.wifi.main.dialog.WifiStateMonitor
import app.wifi.dialog.WifiStateChecker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.wificore.WifiInfo
import java.lang.reflect.Type

/**
 * Both adapters receive this activity as their ConnectChangeListener, and WiFiConnectReceiver also
 * calls connectChange directly.
 */
class WifiListActivity : BaseJDYActivity(), ConnectChangeListener {

    var savedAdapter: WifiListAdapter? = null
    var unsavedAdapter: WifiListAdapter? = null

    var currConnectInfo : WifiInfo ?= null
    /**
     * The receiver reads this to decide whether a broadcast concerns the tapped network, and its
     * isCurrent flag tells a new connection apart from a disconnect of the current one.
     */
    var currClickInfo : WifiInfo ?= null

    /**
     * Created on the first call to loading() and reused after that.
     */
    private var wfConnectLoadingDialog : WifiConnectLoadingDialog ? = null

    /**
     * setConnectInfo returns at once unless this is true.
     */
    var wifiOpen = false
    /**
     * When false, setConnectInfo shows the location panel instead of the list. It is set back to
     * true before each pull-to-refresh scan and before the rescan in connectChange.
     */
    var wifiLoca = true

    /**
     * One observer instance is passed to every WifiScanner.scanWifi call.
     */
    private val wiFiObserver : WifiScanListener = WifiObserver(this)

    val TAG = "WiFiConnectReceiver"

    override fun setLayoutId(): Int {
        return R.layout.activity_wifi_list
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        getNetSpeedData()
    }

    /**
     * Both adapters are built before the first scan starts, so they already exist when results
     * come back.
     */
    override fun initView(savedInstanceState: Bundle?) {
        JDYStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_wifi_list_all))
        savedAdapter = WifiListAdapter(this, 1, this)
        unsavedAdapter = WifiListAdapter(this, 2, this)
        WifiScanner.scanWifi(this,wiFiObserver)

        findViewById<RecyclerView>(R.id.rv_wifi_list1).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_wifi_list1).adapter = savedAdapter
        savedAdapter?.setOnItemChildClickListener(SavedItemChildClickListener(this))

        findViewById<RecyclerView>(R.id.rv_wifi_list2).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_wifi_list2).adapter = unsavedAdapter
        unsavedAdapter?.setOnItemChildClickListener(UnsavedItemChildClickListener(this))

        // finishRefresh runs right after the scan starts, so the spinner does not wait for
        // results.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                wifiLoca = true
                getWifiList()
                refreshLayout.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
    }

    private fun getNetSpeedData() {
    }

    fun getWifiList() {
        WifiScanner.scanWifi(this,wiFiObserver)
    }

    /**
     * The dialog is created once and only shown when it is not already visible, so repeated calls
     * never stack copies.
     */
    fun showGpsGuideDialog() {
        if (mGpsGuideDialog == null) {
            mGpsGuideDialog = GpsGuideDialog(this, R.style.DialogTheme)
        }
        if (!mGpsGuideDialog!!.isShowing) {
            mGpsGuideDialog?.show()
        }
    }

    /**
     * This only shows a toast saying that location permission is needed to scan nearby Wi-Fi.
     */
    fun toSetting() {
        JDYToastUtils.showLong("App需要授予定位权限扫描附近WiFi")
    }

    /**
     * After a 2000 ms delay on the main looper, one connection snapshot updates the panels and
     * both lists. The saved section is hidden when its list is empty. Example: if the saved list
     * is [A, B, C] and the snapshot SSID is "C", C is marked current and the list becomes [C, A,
     * B] before notifyDataSetChanged.
     */
    fun showWifiOpen() {
        Handler(Looper.getMainLooper())
            .postDelayed({
                val state = WifiStateChecker.check()
                setConnectInfo(state)

                savedAdapter?.let { savedAdapter ->
                    savedAdapter.data.prepareUpdateBySnapShot(state)
                    if (savedAdapter.data.size > 0) {
                        findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.ll_list_1).visibility = View.GONE
                    }
                    saveWifiName(savedAdapter.data)
                    savedAdapter.notifyDataSetChanged()
                }

                unsavedAdapter?.let { unsavedAdapter ->
                    unsavedAdapter.data.prepareUpdateBySnapShot(state)
                    //系统连接的wifi打头
                    saveWifiName(unsavedAdapter.data)
                    unsavedAdapter.notifyDataSetChanged()
                }
            }, 2000L)
    }

    /**
     * When wifiOpen holds, the list panel is shown and the other two panels are hidden in either
     * isConnected branch. A false wifiLoca then overrides this: the location panel is shown, and
     * its tv_wifi_loca button gets the click listener.
     */
    private fun setConnectInfo(state: WifiConnectState) {
        if(!wifiOpen) return

        if (state.isConnected) {
            findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        }else {
            findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE
        }

        if(!wifiLoca){
            findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener(ConnectInfoClickListener(this))
        }
    }

    /**
     * The button goes through JDYRxUtils.doubleClick. On a click, a WifiStateMonitor is started
     * first so that a rescan follows once Wi-Fi reports open, and then the WifiManager is asked to
     * enable Wi-Fi.
     */
    fun showWifiClose() {
        findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
        JDYRxUtils.doubleClick(findViewById<TextView>(R.id.tv_wifi_open2), object :JDYRxUtils.OnEvent{
            override fun onEventClick() {
                wifiSwitchListener()
                val wifiManager: WifiManager? =
                    applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
                wifiManager?.isWifiEnabled = true
            }
        })
    }

    private fun wifiSwitchListener() {
        WifiStateMonitor(this, object : WifiSwitchListener {
            override fun wifiSwitchOpen() {
                getWifiList()
            }
        })
    }

    /**
     * Only the exact strings "CONNECTED" and "DISCONNECTED" change the stored SSID list. Any
     * status still unregisters the receiver, so no further broadcasts arrive. After 2 s it
     * dismisses the loading dialog, resets wifiLoca and rescans.
     */
    override fun connectChange(status: String, ssid: String) {
        Log.e("wifi connect status = ",status)
        when (status){
            "CONNECTED"->{
                addListAt(ssid)
            }
            "DISCONNECTED"->{
                removeListAt(ssid)
            }
        }
        unRegisterReceiver()
        Handler(Looper.getMainLooper()).postDelayed({
            unLoading()
            wifiLoca = true
            getWifiList()
        },2000)
    }


    /**
     * unregisterReceiver throws when the receiver is not registered, for example when onDestroy
     * runs after connectChange has already unregistered it, so the exception is dropped.
     * mBroadcastReceiver keeps its instance, so it can be registered again later.
     */
    private fun unRegisterReceiver() {
        try {
            mBroadcastReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
        }
    }

    /**
     * The same dialog instance is shown again on later calls.
     */
    fun loading() {
        if (wfConnectLoadingDialog == null) {
            wfConnectLoadingDialog = WifiConnectLoadingDialog(this)
            wfConnectLoadingDialog!!.show()
        } else {
            wfConnectLoadingDialog!!.show()
        }
        // Timeout of 10 000 ms. If the dialog is still showing by then, no success or failure
        // event has dismissed it, so it is closed and a failure toast is shown. A new call to
        // loading() replaces the timeout of an earlier one.
        loadingTimeout.removeCallbacksAndMessages(null)
        loadingTimeout.postDelayed({
            if(wfConnectLoadingDialog != null && wfConnectLoadingDialog!!.isShowing ){
                wfConnectLoadingDialog?.dismiss()
                JDYToastUtils.showShort("连接失败")
            }
        },10000)
    }

    /**
     * This handler is used only for the connection timeout, so clearing all of its callbacks in
     * loading() cancels nothing else.
     */
    private val loadingTimeout = Handler(Looper.getMainLooper())

    /**
     * The pending timeout is not removed here. When it fires, the dialog is no longer showing, so
     * it neither dismisses nor shows the failure toast.
     */
    private fun unLoading() {
        if(wfConnectLoadingDialog != null && wfConnectLoadingDialog!!.isShowing ){
            wfConnectLoadingDialog?.dismiss()
        }
    }

    var mGpsGuideDialog: GpsGuideDialog? = null


    ////广播接收器
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        /**
         * Handles two actions: network-state changes, which can finish an attempt, and supplicant
         * changes, which can report a wrong password. Any exception in the network-state branch is
         * printed and the broadcast is ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try{
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo: NetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                        val state = networkInfo.detailedState
                        Log.e(TAG, state.toString())

                        when (state) {
                            NetworkInfo.DetailedState.CONNECTED -> {
                                Log.e(TAG, "CONNECTED")
                                val ssid = SsidUtil.getCurrentSsid()
                                // The platform SSID may come wrapped in quotes, so they are
                                // stripped before comparing. Example: "\"Home\"" becomes Home. If
                                // the tapped entry Home was not already current, the attempt
                                // counts as a success.
                                if (currClickInfo != null && !currClickInfo!!.isCurrent && ssid.replace("\"", "") == currClickInfo?.ssid) {
                                    connectChange("CONNECTED", currClickInfo?.ssid!!)
                                    JDYToastUtils.showShort("连接成功")
                                }
                            }
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                Log.e(TAG, "DISCONNECTED")
                                // A disconnect is reported only when the tapped entry was the
                                // current network.
                                if (currClickInfo != null && currClickInfo!!.isCurrent) {
                                    connectChange("DISCONNECTED", currClickInfo?.ssid!!)
                                }
                            }

                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> {
                                Log.e(TAG, "OBTAINING_IPADDR： 额外信息：" + networkInfo.extraInfo)
                            }
                            NetworkInfo.DetailedState.IDLE -> {
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING -> {
                                Log.e(TAG, "DISCONNECTED")
                            }

                            NetworkInfo.DetailedState.CONNECTING -> {
                                Log.e(TAG, "CONNECTING")
                            }

                            NetworkInfo.DetailedState.AUTHENTICATING -> {
                                Log.e(TAG, "AUTHENTICATING")
                            }
                            NetworkInfo.DetailedState.SCANNING -> {
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.FAILED -> Log.e(TAG, "FAILED")
                            NetworkInfo.DetailedState.BLOCKED -> Log.e(TAG, "BLOCKED")
                            NetworkInfo.DetailedState.SUSPENDED -> Log.e(TAG, "SUSPENDED")
                            else-> Log.e(TAG, "Default")
                        }
                    }else{
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                }catch (e : Exception){
                    e.printStackTrace()
                }
            } else if (intent != null && intent.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // When the extra is missing, the value is -1, so only an explicit
                // ERROR_AUTHENTICATING dismisses the dialog, reports the ssid and bssid to
                // WifiErrorHandler with true, and shows the toast.
                val supError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                // 密码错误
                if (supError == WifiManager.ERROR_AUTHENTICATING) {
                    unLoading()
                    WifiErrorHandler.get().report(currClickInfo?.ssid, currClickInfo?.bssid, true)
                    JDYToastUtils.showShort("密码错误")
                }
            }
        }
    }

    private var mBroadcastReceiver : BroadcastReceiver? = null

    /**
     * Double-checked creation locked on the WiFiConnectReceiver class object. Every call returns
     * the same instance, so registering and unregistering act on one receiver.
     */
    private fun getReceiver(): BroadcastReceiver? {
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
     * Subscribes the shared receiver to network-state and supplicant-state broadcasts. It is
     * unregistered in connectChange and in onDestroy.
     */
    internal fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        registerReceiver(getReceiver(), intentFilter)
    }
    val writeSettingsPermissions = arrayOf(WRITE_SETTINGS)
    /**
     * Action run after returning from request code 999, but only if the system then reports that
     * this app may write system settings.
     */
    var mthen : (() -> Unit)? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (Settings.System.canWrite(JDYMyApplication.context)) {
                mthen?.invoke()
            } else {
                JDYToastUtils.showLong("此功能需要开启权限才可使用")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterReceiver()
    }
    
    /**
     * Parses the JSON string list stored under "connect_ssid". If parsing throws, the empty list
     * created first is returned.
     */
    internal fun getListAt(): MutableList<String> {
        var list: MutableList<String> = ArrayList()
        try {
            val string = MmkvUtil.getString("connect_ssid")
            val type: Type = object : TypeToken<MutableList<String?>?>() {}.type
            list = Gson().fromJson(string, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }
    
    /**
     * Appends the SSID only when it is not already present, so the stored list holds no
     * duplicates, and then rewrites the whole JSON value.
     */
    private fun addListAt(string: String) {
        val list = getListAt()
        val find = list.find { it == string }
        if (find == null) {
            list.add(string)
            MmkvUtil.set("connect_ssid", Gson().toJson(list))
        }
    }

    /**
     * Removes the first matching SSID and writes the list back only if something was found.
     */
    private fun removeListAt(string: String) {
        val list = getListAt()
        val find = list.find { it == string }
        if (find != null) {
            list.remove(string)
            MmkvUtil.set("connect_ssid", Gson().toJson(list))
        }
    }

    /**
     * Marks each entry current only when the snapshot is connected and its unquoted SSID equals
     * the entry's ssid. The first marked entry is moved to index 0 and returned. The callers in
     * showWifiOpen ignore the return value.
     */
    private fun MutableList<WifiInfo>.prepareUpdateBySnapShot(snapShot: WifiConnectState) : WifiInfo?{
        this.forEach { currConnect->
            if (!snapShot.isConnected || snapShot.ssid.isNullOrEmpty()) {
                currConnect.isCurrent = false
            } else {
                currConnect.isCurrent = snapShot.ssid!!.replace("\"","") == currConnect.ssid
            }
        }
        val currConnectInfo = this.find { it.isCurrent }
        // An entry already at index 0 is left in place, which avoids a needless remove and insert.
        if (currConnectInfo != null && this.indexOf(currConnectInfo) > 0) {
            this.remove(currConnectInfo)
            this.add(0,currConnectInfo)
        }
        return currConnectInfo
    }

    fun saveWifiName(list : List<WifiInfo>){
        val currInfo = list.find { it.isCurrent }
        if (currInfo != null && currInfo.ssid?.isNotEmpty() == true) {
            // the current network's name is only read, not stored
            currInfo.ssid
        }
    }
}
