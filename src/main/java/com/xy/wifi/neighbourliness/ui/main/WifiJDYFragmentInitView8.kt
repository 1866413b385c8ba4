package com.xy.wifi.neighbourliness.ui.main

import app.wifi.dialog.WifiScanner
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYToastUtils

class WifiJDYFragmentInitView8(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        // The scan starts only after ACCESS_FINE_LOCATION is granted, and WifiScanner reports
        // results to the fragment's wiFiObserver. A denial shows a long toast instead, and no scan
        // runs.
        RxPermissions(fragment).requestEach(
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe {
            if (it.granted) {
                fragment.requireActivity().let { it1 ->
                    WifiScanner.scanWifi(
                        it1,
                        fragment.wiFiObserver
                    )
                }
            } else {
                JDYToastUtils.showLong("App需要授予定位权限获取WiFi信息")
            }
        }
    }
}
