// Plain stand-in for the ad SDK's dialog shown on every tab switch (an ad service, not rebuilt):
// there is no ad to show, so show() puts nothing on screen.
package wifitools.wifitools.common

import android.app.Activity

class ConfirmDialog private constructor(val activity: Activity) {
    var isCancelable = true

    fun show() {}

    companion object {
        fun newInstance(activity: Activity) = ConfirmDialog(activity)
    }
}
