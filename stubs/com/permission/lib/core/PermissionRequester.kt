// Stand-in for the permission library com.permission.lib.core, which no registry serves: asks the
// activity on top through RxPermissions' stand-in and reports granted and denied permissions.
package com.permission.lib.core

import androidx.fragment.app.FragmentActivity
import com.permission.lib.core.bean.Permission
import com.permission.lib.core.bean.Permissions
import com.permission.lib.core.callback.PermissionListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xy.wifi.neighbourliness.util.ActivityUtil

class PermissionRequester private constructor() {

    fun requestPermission(permission: Permissions, callback: PermissionListener) {
        val activity = ActivityUtil.getInstance().activities.last() as FragmentActivity
        RxPermissions(activity).requestEach(*permission.names).toList().subscribe { results ->
            val all = results.map { Permission(it.name, it.granted) }.toTypedArray()
            val denied = all.filter { !it.granted }.toTypedArray()
            if (denied.isEmpty()) callback.onAllPermissionOk(all) else callback.onPermissionDenied(denied)
        }
    }

    companion object {
        private val instance = PermissionRequester()
        fun getInstance() = instance
    }
}
