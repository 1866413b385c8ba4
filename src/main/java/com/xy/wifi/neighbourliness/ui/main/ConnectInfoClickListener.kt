/*
 * On click, asks for coarse and fine location permission through PermissionRequester and reports
 * back to the owning WifiListActivity. When every requested permission is granted, it sets
 * wifiLoca and then calls getWifiList; on denial it calls toSetting instead.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.Manifest
import android.view.View

import com.permission.lib.core.PermissionRequester
import com.permission.lib.core.bean.Permission
import com.permission.lib.core.bean.Permissions
import com.permission.lib.core.callback.PermissionListener

internal class ConnectInfoClickListener(val activity: WifiListActivity) :
    View.OnClickListener {
    /**
     * 请求定位权限，授权后刷新WiFi列表，被拒绝则跳转设置
     */
    override fun onClick(view: View) {
        PermissionRequester.getInstance().requestPermission(Permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), object : PermissionListener {
            override fun onAllPermissionOk(allPermissions: Array<Permission>) {
                // The flag is raised before getWifiList is called.
                activity.wifiLoca = true
                activity.getWifiList()
            }

            override fun onPermissionDenied(deniedPermissions: Array<Permission>) {
                activity.toSetting()
            }
        })
    }

}
