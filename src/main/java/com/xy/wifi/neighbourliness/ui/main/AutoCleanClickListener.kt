package com.xy.wifi.neighbourliness.ui.main

import com.xy.wifi.neighbourliness.util.JDYRxUtils
import app.permission.checkPermisssion
import app.permission.loadGGIn
import org.jetbrains.anko.support.v4.startActivity

class AutoCleanClickListener(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        // Navigation waits for the loadGGIn callback and then for the permissions in
        // permissionExternal to be granted; if either never completes, the activity is not opened.
        fragment.requireActivity().let { ac ->
            ac.loadGGIn {
                // The activity is fetched again inside the callback. requireActivity throws if the
                // fragment has detached by then.
                fragment.requireActivity().checkPermisssion(
                    *fragment.permissionExternal) {

                        fragment.startActivity<AutomaticCleanActivity>()
                    }
            }

        }
    }

}
