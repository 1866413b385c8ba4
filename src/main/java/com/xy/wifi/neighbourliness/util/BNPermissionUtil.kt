/*
 * isGran only checks grants and never asks for them, and an empty array counts as granted.
 * GoToSetting opens the app's details page in system settings, where refused permissions can be
 * granted by hand.
 */
package com.xy.wifi.neighbourliness.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

object BNPermissionUtil {
    /** Whether every permission is granted. */
    fun isGran(permissions: Array<String>, activity: Activity) =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /** Opens the app's page in the system settings. */
    fun GoToSetting(activity: Activity) =
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
}
