package com.xy.wifi.neighbourliness.ui.main

import android.widget.TextView
import app.permission.loadGGVideo
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.util.JDYRxUtils

class SpeedTestClickListener(private val fragment: WifiJDYFragment) : JDYRxUtils.OnEvent {
    override fun onEventClick() {
        // view!! throws if the button is clicked after the fragment's view is destroyed.
        val label = fragment.view!!.findViewById<TextView>(R.id.tv_start).text
        // The button label doubles as the running flag, so clicks while it reads "测速中..." are
        // ignored until the finish handler restores "开始测速".
        if (label == "开始测速") {
            fragment.requireActivity().let { ac ->
                ac.loadGGVideo {
                    // 开启测速
                    // The label changes before startSpeed, so a repeat tap is blocked as soon as
                    // the video callback runs.
                    fragment.view!!.findViewById<TextView>(R.id.tv_start).text = "测速中..."
                    // Reset so the previous run's maximum does not carry over, since SpeedObserver
                    // keeps only larger samples.
                    fragment.maxSpeed = "0.0"
                    fragment.startSpeed()
                }
            }

        }
    }

}
