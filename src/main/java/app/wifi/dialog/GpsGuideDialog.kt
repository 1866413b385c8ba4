/*
 * Shows a borderless, dismissible prompt whose confirm button sends the user to the system
 * location settings. The constructor builds the whole window. A tap on the button opens settings
 * through the companion's extension and then closes the dialog.
 */
package app.wifi.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.xy.wifi.neighbourliness.R

class GpsGuideDialog(val context: Activity, themeResId: Int) : Dialog(context, themeResId) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(View.inflate(context, R.layout.dialog_activity_action_helper, null))
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = this.window
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        // The transparent background leaves only the inflated layout's own drawing visible around
        // its content.
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        findViewById<TextView>(R.id.btn_connect).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@GpsGuideDialog.onConfirm()
                this@GpsGuideDialog.dismiss()
            }
        })
    }

    fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Launched from the owning Activity, so any result returns to that Activity's
        // onActivityResult under request code 999.
        context.startActivityForResult(intent, 999)
    }

    companion object {
        private fun GpsGuideDialog.onConfirm() {
            openLocationSettings()
        }
    }


}
