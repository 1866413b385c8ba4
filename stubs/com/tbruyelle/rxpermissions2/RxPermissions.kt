// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: asks for the
// permissions through the activity-result registry and emits what was granted.
package com.tbruyelle.rxpermissions2

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

data class Permission(val name: String, val granted: Boolean, val shouldShowRationale: Boolean)

class RxPermissions(private val activity: FragmentActivity) {
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /** One result for all the permissions: granted only when every one is. */
    fun request(vararg permissions: String): Observable<Permission> = ask(permissions).map { list ->
        Permission(permissions.joinToString(), list.all { it.granted }, list.any { it.shouldShowRationale })
    }

    /** One result for each permission. */
    fun requestEach(vararg permissions: String): Observable<Permission> = ask(permissions).flatMapIterable { it }

    /**
     * request maps this to one Permission, where RxPermissions' request emits a Boolean.
     */
    private fun ask(permissions: Array<out String>): Observable<List<Permission>> = Observable.create { emitter ->
        val key = "rx_permissions_" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            emitter.onNext(permissions.map {
                Permission(it, result[it] == true, ActivityCompat.shouldShowRequestPermissionRationale(activity, it))
            })
            emitter.onComplete()
        }
        launcher.launch(arrayOf(*permissions))
    }
}
