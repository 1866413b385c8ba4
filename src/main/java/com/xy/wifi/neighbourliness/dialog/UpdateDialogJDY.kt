package com.xy.wifi.neighbourliness.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.xy.wifi.neighbourliness.R

/**
 * A newer version: its number and text; download opens the URL. A must-update has no way to close.
 */
class UpdateDialogJDY(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : JDYTipDialog(context) {

    override fun init() {
        // Back closes the dialog only when the update is optional.
        setCancelable(!mustUpdate)
        tip("发现新版本 V$versionId", versionBody, "立即下载", {
            // NEW_TASK lets a context that is not an activity open the download URL.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        })
        // Runs after tip, so this visibility is the one that holds.
        findViewById<TextView>(R.id.tv_cancel).visibility = if (mustUpdate) View.GONE else View.VISIBLE
    }
}
