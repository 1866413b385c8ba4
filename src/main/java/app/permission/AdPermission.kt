/*
 * Gates a callback on runtime permissions, attaches typed click listeners and runs dismiss
 * callbacks. checkPermisssion first asks arePermissionsGranted, which tests each permission
 * through isPermissionGranted against the application context, and only requests through
 * RxPermissions when some are missing.
 */
package app.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import com.xy.wifi.neighbourliness.dialog.BZJSDialog
import io.reactivex.functions.Consumer
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import androidx.core.content.ContextCompat
import java.util.regex.Pattern

fun FragmentActivity.checkPermisssion(vararg permissions: String, onGranted: (() -> Unit)?) {
    // When everything is already granted, onGranted runs synchronously and no request is made.
    if (arePermissionsGranted(*permissions)) {
        onGranted?.invoke()
    } else {
        RxPermissions(this).request(*permissions)
            .subscribe(object : Consumer<Permission> {

                override fun accept(result: Permission) {
                    if (result.granted) {
                        onGranted?.invoke()
                    } else {
                        // A denied result shows the dialog instead of calling onGranted.
                        BZJSDialog(this@checkPermisssion, 0).show()
                    }
                }
            })
    }
}

/**
 * Returns true when the text contains a CJK ideograph or the letter "N".
 */
fun isChineseFree(value: String): Boolean {
    return if (Pattern.compile("[\u4e00-\u9fa5]").matcher(value).find()) true else value.contains("N")
}

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        // The cast holds because the listener is registered on this same receiver of type T.
        block.invoke(it as T)
    }
}

fun Activity.loadGGVideo(dismiss: (() -> Unit)?) {
    // Runs the callback at once; a null callback does nothing.
    dismiss?.invoke()
}

fun Activity.loadGGIn(dismiss: (() -> Unit)?) {
    dismiss?.invoke()
}

fun Activity.loadInter(dismiss: (() -> Unit)?) {
    dismiss?.invoke()
}

fun Activity.loadGGRew(dismiss: (() -> Unit)?) {
    dismiss?.invoke()
}

fun Activity.loadGGInter(dismiss: (() -> Unit)?) {
    dismiss?.invoke()
}

/**
 * Below API 23 permissions are granted at install time, so no check is made.
 */
fun isPermissionGranted(permission: String) =
    (Build.VERSION.SDK_INT < 23) || ContextCompat.checkSelfPermission(
        JDYMyApplication.context,
        permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * An empty argument list yields true.
 */
fun arePermissionsGranted(vararg permissions: String) = permissions.all { isPermissionGranted(it) }

fun <T : View> setOnClick(view: T, block: (T) -> Unit) = view.click(block)
