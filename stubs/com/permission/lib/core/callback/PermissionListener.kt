// Stand-in for the permission library com.permission.lib.core, which no registry serves.
package com.permission.lib.core.callback

import com.permission.lib.core.bean.Permission

interface PermissionListener {
    fun onAllPermissionOk(allPermissions: Array<Permission>)
    fun onPermissionDenied(deniedPermissions: Array<Permission>)
}
