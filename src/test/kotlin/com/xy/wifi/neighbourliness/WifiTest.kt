/*
 * Tests the Wi-Fi features against Robolectric's shadow WifiManager, LocationManager and
 * ConnectivityManager. It covers the main tab's connected, off and location panels, the list
 * screen's saved and unsaved sections, password dialogs, the detail screen, and the sorting,
 * cipher and address rules. world() sets up a scan of three networks with a saved Home
 * configuration, and join() makes the shadows report a completed connection. Tests then send
 * network or supplicant broadcasts and idle the main looper so the screens' receivers run.
 * WifiScanner's wifiManager and wifiInfos are shared between tests, so setUp clears them first.
 */
package com.xy.wifi.neighbourliness

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wifi.dialog.ConnectChangeListener
import app.wifi.dialog.WifiCipherType
import app.wifi.dialog.SsidUtil
import app.wifi.dialog.WifiConnector
import app.wifi.dialog.WifiScanner
import com.app.wifi.main.dialog.WifiListAdapter
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.main.WifiDetailActivityJS
import com.xy.wifi.neighbourliness.ui.main.WifiListActivity
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.wificore.WifiInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiManager
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** An older platform's WifiManager: no saved-network list while Wi-Fi is off or the fetch fails. */
@Implements(WifiManager::class)
class NoSavedListWifiManager : ShadowWifiManager() {
    @Implementation
    override fun getConfiguredNetworks(): List<WifiConfiguration>? = null
}

@RunWith(RobolectricTestRunner::class)
class WifiTest {
    private lateinit var app: Application
    private lateinit var wm: WifiManager

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        wm = app.getSystemService(WifiManager::class.java)
        WifiScanner.wifiManager = null
        WifiScanner.wifiInfos.clear()
    }

    @After
    fun tearDown() = resetKoin()

    /** Wi-Fi on, location on and allowed; Home (saved, joined), Cafe (open) and Office (WPA2) around. */
    private fun world(joined: Boolean = true) {
        // Cafe is open ([ESS], -80 dBm, 2.4 GHz), Home and Office are WPA2 at -50 and -60 dBm,
        // Office on 5 GHz. Home is added with a password through WifiConnector, so it sits in the
        // configured networks even when joined is false.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        wm.isWifiEnabled = true
        shadowOf(wm).setScanResults(listOf(
            ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -80, 2412),
            ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP]", -50, 2412),
            ShadowScanResult.newInstance("Office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP]", -60, 5180)))
        // addNetwork returns the id that join needs, so the connection info points at the saved
        // configuration.
        val netId = wm.addNetwork(WifiConnector.getInstance().createConfig("Home", "secret12", WifiCipherType.WIFI_CIPHER_WPA))
        if (joined) join("Home", netId)
    }

    private fun join(ssid: String, netId: Int) {
        // Completed supplicant state, RSSI -50 and a 72 Mbps link speed, the value the detail
        // screen shows as "72Mbps". ConnectivityManager must report Wi-Fi connected too, or the
        // two services would disagree.
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED)
        shadowOf(info).setNetworkId(netId)
        shadowOf(info).setRssi(-50)
        shadowOf(info).setLinkSpeed(72)
        shadowOf(wm).setConnectionInfo(info)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The user allows what the activity's last request asked for. */
    private fun allowAsked(activity: Activity) {
        // Robolectric records the request but never answers it, so the grant and the callback are
        // done here. The all-zero result array means every permission was granted, since
        // PERMISSION_GRANTED is 0.
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
    }

    /**
     * With the default 0 ms it runs only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Only the detailed state varies; the coarse state is always CONNECTED.
     */
    private fun networkBroadcast(state: NetworkInfo.DetailedState) = Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        .putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

    @Test
    fun wifiTabShowsTheConnectedNetwork() {
        world()
        // With this level set, the detail screen is expected to show "79%".
        ShadowWifiManager.setSignalLevelInPercent(0.8f)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_wifi_connected).visibility)
        assertEquals("Home", main.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_xh).visibility)
        main.findViewById<View>(R.id.ll_xh).performClick()
        assertEquals(WifiDetailActivityJS::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Built with Robolectric's default intent rather than the one just checked.
        val detail = Robolectric.buildActivity(WifiDetailActivityJS::class.java).setup().get()
        assertEquals("79%", detail.findViewById<TextView>(R.id.tv_wifi_strength).text.toString())
        main.findViewById<View>(R.id.ll_password).performClick()
        assertEquals(WifiListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The phone leaves every network; pull to refresh shows it as not connected.
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance())
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // fetches it and calling onRefresh stands in for a pull gesture.
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_wifi_disconnect).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_wifi_connected).visibility)
    }

    @Test
    fun wifiTabShowsOffAndLocationPanels() {
        // No world(): Wi-Fi is off and no location permission is granted.
        wm.isWifiEnabled = false
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_no_wifi).visibility)
        main.findViewById<View>(R.id.tv_wifi_open).performClick()
        // The open button turns Wi-Fi on through the manager.
        assertTrue(wm.isWifiEnabled)
        // Clears the shared manager reference again before the second main activity is built.
        WifiScanner.wifiManager = null
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Wi-Fi is now on but location is not granted, so the location panel must replace the
        // connected one.
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.rl_wifi_dislocation).visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.rl_wifi_connected).visibility)
    }

    @Test
    fun allowingWhatIsAskedLeavesTheLocationPanels() {
        wm.isWifiEnabled = true
        // An empty scan and nothing joined, so once location is allowed the disconnected panel
        // must show.
        shadowOf(wm).setScanResults(listOf())
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_wifi_location).performClick()
        allowAsked(main)
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_wifi_dislocation).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_wifi_disconnect).visibility)

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val list = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        // Runs tasks posted up to 2.1 s ahead, as every list test does before reading the list.
        idle(2100)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.ll_wifi_no_loca).visibility)
        list.findViewById<View>(R.id.tv_wifi_loca).performClick()
        allowAsked(list)
        idle(2100)
        assertEquals(View.GONE, list.findViewById<View>(R.id.ll_wifi_no_loca).visibility)
    }

    @Test
    fun listGroupsNetworksAndJoinsWithATypedPassword() {
        world()
        // connect_ssid holds a JSON array of previously joined SSIDs; Home is in it, so it belongs
        // to the saved section and is marked current.
        MmkvUtil.set("connect_ssid", "[\"Home\"]")
        val list = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        idle(2100)
        val joinedBefore = list.savedAdapter!!.data
        val others = list.unsavedAdapter!!.data
        assertEquals(listOf("Home"), joinedBefore.map { it.ssid })
        assertTrue(joinedBefore[0].isCurrent)
        assertEquals(setOf("Office", "Cafe"), others.map { it.ssid }.toSet())

        val rv = list.findViewById<RecyclerView>(R.id.rv_wifi_list2)
        // Robolectric gives the RecyclerView no layout pass of its own, and without one
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        rv.findViewHolderForAdapterPosition(others.indexOfFirst { it.ssid == "Office" })!!.itemView.findViewById<View>(R.id.item_wifi_state_but).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.password_input)
        // Seven characters are refused with a toast and the dialog stays open; eight are accepted
        // and the dialog closes.
        input.setText("1234567")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("请至少输入8位有效密码", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        input.setText("12345678")
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(dialog.isShowing)
        // WifiConfiguration stores SSIDs in double quotes, hence the escaped match.
        val office = wm.configuredNetworks.single { it.SSID == "\"Office\"" }
        assertTrue(office.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK))

        join("Office", office.networkId)
        list.sendBroadcast(networkBroadcast(NetworkInfo.DetailedState.CONNECTED))
        idle()
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast())
        // After the join broadcast, the success toast shows and the joined list holds Home and
        // then Office.
        assertEquals(listOf("Home", "Office"), list.getListAt())
    }

    @Test
    fun wrongPasswordAndTimeOutAreReported() {
        world()
        val list = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        idle(2100)
        // Sets up what the list's own click would, then connects with a wrong password directly,
        // so the test controls which broadcast arrives.
        list.currClickInfo = list.unsavedAdapter!!.data.first { it.ssid == "Office" }
        WifiConnector.getInstance().connect("Office", "WPA/WPA2", "wrongpass")
        list.registerReceiver()
        list.loading()
        list.sendBroadcast(Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING))
        idle()
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        // An authentication error must toast the wrong-password message and remove the Office
        // configuration just added.
        assertTrue(wm.configuredNetworks.none { it.SSID == "\"Office\"" })
        list.loading()
        // With no broadcast at all, 10 s of looper time is enough for the timeout to report
        // failure.
        idle(10_000)
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun detailShowsTheNetworkAndJoinsIt() {
        world()
        // A connected Home network must show name, 80% signal, cipher, link speed and the
        // disconnect label.
        val home = WifiInfo().apply { ssid = "Home"; signalPercent = 80; encryptionType = "WPA/WPA2"; isConnected = true }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        WifiDetailActivityJS.actionStart(main, home, null)
        val detail = Robolectric.buildActivity(WifiDetailActivityJS::class.java).setup().get()
        assertEquals("Home", detail.findViewById<TextView>(R.id.tv_wifi_name).text.toString())
        assertEquals("80%", detail.findViewById<TextView>(R.id.tv_wifi_strength).text.toString())
        assertEquals("WPA/WPA2", detail.findViewById<TextView>(R.id.tv_wifi_encryption_type).text.toString())
        assertEquals("72Mbps", detail.findViewById<TextView>(R.id.tv_wifi_most_speed).text.toString())
        assertEquals("断开连接", detail.findViewById<TextView>(R.id.tv_connect_or_disconnect).text.toString())

        // Cafe is open and not connected, so the speed row is hidden.
        val cafe = WifiInfo().apply { ssid = "Cafe"; signalPercent = 20; encryptionType = "开放WIFI" }
        var reported = ""
        WifiDetailActivityJS.actionStart(main, cafe, object : ConnectChangeListener {
            override fun connectChange(status: String, ssid: String) { reported = "$status $ssid" }
        })
        val other = Robolectric.buildActivity(WifiDetailActivityJS::class.java).setup().get()
        assertEquals(View.GONE, other.findViewById<View>(R.id.ll_wifi_speed).visibility)
        other.findViewById<View>(R.id.tv_connect_or_disconnect).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.password_input).setText("anything")
        // The dialog still shows for an open network, but the saved configuration must use
        // KeyMgmt.NONE whatever was typed.
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        val config = wm.configuredNetworks.single { it.SSID == "\"Cafe\"" }
        assertTrue(config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE))
        join("Cafe", config.networkId)
        other.sendBroadcast(networkBroadcast(NetworkInfo.DetailedState.CONNECTED))
        idle()
        // The listener gets the status and SSID, and the detail screen closes itself after a
        // successful join.
        assertEquals("CONNECTED Cafe", reported)
        assertTrue(other.isFinishing)
    }

    @Test
    fun savedSectionComesBackAfterAnEmptyScan() {
        world()
        MmkvUtil.set("connect_ssid", "[\"Home\"]")
        val results = wm.scanResults
        // The saved section stays hidden while the scan is empty, even though connect_ssid names
        // Home.
        shadowOf(wm).setScanResults(listOf())
        val list = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        assertEquals(View.GONE, list.findViewById<View>(R.id.ll_list_1).visibility)
        shadowOf(wm).setScanResults(results)
        // Restoring the results and fetching the list again must bring the saved section back.
        list.getWifiList()
        idle()
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.ll_list_1).visibility)
    }

    @Test
    @Config(shadows = [NoSavedListWifiManager::class])
    fun withoutASavedListEveryScreenAsksForThePassword() {
        // Nothing joined, and the shadow returns no saved list.
        world(joined = false)
        MmkvUtil.set("connect_ssid", "[\"Home\"]")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rl_wifi_disconnect).visibility)
        val list = Robolectric.buildActivity(WifiListActivity::class.java).setup().get()
        idle(2100)
        // Both the saved Home row in the first list and the unsaved Office row in the second must
        // ask for a password; each dialog is dismissed before the next row.
        for ((rvId, ssid) in listOf(R.id.rv_wifi_list1 to "Home", R.id.rv_wifi_list2 to "Office")) {
            val rv = list.findViewById<RecyclerView>(rvId)
            rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
            val row = (rv.adapter as WifiListAdapter).data.indexOfFirst { it.ssid == ssid }
            rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.item_wifi_state_but).performClick()
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.password_input).isShown)
            ShadowDialog.getLatestDialog().dismiss()
        }
        WifiDetailActivityJS.actionStart(main, WifiInfo().apply { ssid = "Home"; encryptionType = "WPA/WPA2" }, null)
        Robolectric.buildActivity(WifiDetailActivityJS::class.java).setup().get().findViewById<View>(R.id.tv_connect_or_disconnect).performClick()
        // The detail screen must ask for a password too, even for Home, which world() did save.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.password_input).isShown)
    }

    @Test
    fun detailLetsAFailedOrFallenBackJoinBeTriedAgain() {
        world()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        WifiDetailActivityJS.actionStart(main, WifiInfo().apply { ssid = "Office"; encryptionType = "WPA/WPA2" }, null)
        val detail = Robolectric.buildActivity(WifiDetailActivityJS::class.java).setup().get()
        val button = detail.findViewById<TextView>(R.id.tv_connect_or_disconnect)
        button.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.password_input).setText("12345678")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        // Confirming a password switches the button to the connecting text.
        assertEquals("连接中...", button.text.toString())
        // A FAILED broadcast must re-enable the button. A retry disables it again, and a
        // DISCONNECTED broadcast restores both the enabled state and the connect-now label.
        detail.sendBroadcast(networkBroadcast(NetworkInfo.DetailedState.FAILED))
        idle()
        assertTrue(button.isEnabled)
        button.performClick()
        assertFalse(button.isEnabled)
        detail.sendBroadcast(networkBroadcast(NetworkInfo.DetailedState.DISCONNECTED))
        idle()
        assertTrue(button.isEnabled)
        assertEquals("立即连接", button.text.toString())
    }

    @Test
    fun networksSortConnectedFirstThenByStrength() {
        val a = WifiInfo().apply { ssid = "a"; signalPercent = 90 }
        val b = WifiInfo().apply { ssid = "b"; signalPercent = 10; isConnected = true }
        val c = WifiInfo().apply { ssid = "c"; signalPercent = 50 }
        // A connected network comes first whatever its signal; the rest follow by falling signal,
        // so b (10%, connected), then a (90%), then c (50%).
        assertEquals(listOf("b", "a", "c"), listOf(a, b, c).sorted().map { it.ssid })
    }

    @Test
    fun cipherAndAddressRules() {
        val connector = WifiConnector.getInstance()
        // cipherOf maps display strings to cipher types, and a WEP key is stored wrapped in double
        // quotes.
        assertEquals(WifiCipherType.WIFI_CIPHER_WPA, connector.cipherOf("WPA/WPA2"))
        assertEquals(WifiCipherType.WIFI_CIPHER_WEP, connector.cipherOf("WEP"))
        assertEquals(WifiCipherType.WIFI_CIPHER_NO_PASS, connector.cipherOf("开放WIFI"))
        val wep = connector.createConfig("w", "abcde", WifiCipherType.WIFI_CIPHER_WEP)
        assertEquals("\"abcde\"", wep.wepKeys[0])
        // formatIp reads the int's lowest byte first: 0xc0 = 192, 0xa8 = 168, 0x01 = 1, 0x14 = 20.
        assertEquals("192.168.1.20", SsidUtil.formatIp(0x1401a8c0))
        assertEquals("Home", SsidUtil.trimQuotes("\"Home\""))
        // A null SSID makes connect return false.
        assertFalse(connector.connect(null, "WPA/WPA2", "12345678"))
    }
}
