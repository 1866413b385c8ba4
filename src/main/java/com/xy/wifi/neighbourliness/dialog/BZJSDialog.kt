package com.xy.wifi.neighbourliness.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Shown when a permission is refused: offers the app's page in the system settings.
 */
class BZJSDialog(context: Context, private val type: Int) : JDYTipDialog(context) {
    /**
     * NEW_TASK lets the settings page start when context is not an activity; the dialog closes
     * afterwards.
     */
    override fun init() = tip("权限提示", "权限被拒绝，该功能无法使用，请到设置-应用-权限管理中开启", "去设置", {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    })
}
