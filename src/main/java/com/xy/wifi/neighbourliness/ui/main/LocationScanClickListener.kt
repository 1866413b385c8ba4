package com.xy.wifi.neighbourliness.ui.main

import app.wifi.dialog.WifiScanner
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYToastUtils

class LocationScanClickListener(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        // Each granted permission starts a scan, which WifiScanner runs once ACCESS_COARSE_LOCATION
        // and ACCESS_FINE_LOCATION are both granted, reporting to the fragment's wiFiObserver. A
        // denial shows a long toast instead.
        RxPermissions(fragment).requestEach(
            android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe {
            if (it.granted) {
                // requireActivity throws if the fragment has detached before the permission result
                // arrives.
                WifiScanner.scanWifi(fragment.requireActivity(), fragment.wiFiObserver)
            } else {
                // One toast per denied permission, so denying both shows two.
                JDYToastUtils.showLong("App需要授予定位权限获取WiFi信息")
            }
        }
    }
}
