/*
 * Turns speed reports into updates on the fragment's speed screen. Type 5 reports update the speed
 * text, the needle via setZhiZheng and the highest reading kept in fragment.maxSpeed. Type 6 waits
 * for the loadGGRew callback, then opens the finish screen with that maximum and resets the
 * display. Null reports and other types are ignored.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.widget.TextView
import androidx.lifecycle.Observer
import com.app.common.core.util.SpeedReport
import com.app.common.core.util.SpeedFormatter
import app.permission.loadGGRew
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.netspeed.NetSpeedFinishJDYActivity
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import org.jetbrains.anko.support.v4.startActivity

class SpeedObserver(private val fragment: WifiJDYFragment) :
    Observer<SpeedReport> {
    override fun onChanged(report: SpeedReport?) {
        if (report != null) {
            when (report.type) {
                5 -> {
                    // 速度
                    val speed = SpeedFormatter.formartkbSize(report.value.toLong())
                    val speedText = SpeedFormatter.formatNumber(speed.value)
                    // Compares as numbers, not strings: with maxSpeed "9.8" and speedText "10.5",
                    // 9.8 < 10.5, so the maximum becomes "10.5", where string order would keep
                    // "9.8".
                    if (fragment.maxSpeed.toDouble() <  speedText.toDouble()) {
                        fragment.maxSpeed = speedText
                    }
                    fragment.view!!.findViewById<TextView>(R.id.tv_speed).text = speedText
                    fragment.setZhiZheng(speedText.toFloat())
                }

                6 -> {
                    // 测速完成
                    fragment.requireActivity().let { ac ->
                        ac.loadGGRew {
                            JDYToastUtils.showLong("测速完成")
                            // maxSpeed is read before the reset below and stays unchanged until
                            // the next test start sets it to "0.0".
                            fragment.startActivity<NetSpeedFinishJDYActivity>("netspeet" to fragment.maxSpeed)
                            // 恢复初始显示
                            // Resetting the label to "开始测速" re-enables the start button, and the
                            // speed text and needle both return to zero.
                            fragment.view!!.findViewById<TextView>(R.id.tv_start).text = "开始测速"
                            fragment.view!!.findViewById<TextView>(R.id.tv_speed).text = "0"
                            fragment.setZhiZheng(0f)
                        }
                    }

                }
            }
        }
    }

}
