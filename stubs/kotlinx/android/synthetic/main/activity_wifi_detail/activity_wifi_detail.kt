// Stand-in for the Kotlin Android Extensions synthetic views of activity_wifi_detail.xml (no Maven form).
package kotlinx.android.synthetic.main.activity_wifi_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.xy.wifi.neighbourliness.R

/**
 * Every read runs findViewById again, while the plugin's synthetic properties, used inside an
 * activity, keep the views they find in a cache.
 */
val Activity.rl_com_title: RelativeLayout get() = findViewById(R.id.rl_com_title)
val Activity.iv_com_back: ImageView get() = findViewById(R.id.iv_com_back)
val Activity.tv_connect_or_disconnect: TextView get() = findViewById(R.id.tv_connect_or_disconnect)
val Activity.tv_wifi_name: TextView get() = findViewById(R.id.tv_wifi_name)
val Activity.tv_wifi_strength: TextView get() = findViewById(R.id.tv_wifi_strength)
val Activity.tv_wifi_encryption_type: TextView get() = findViewById(R.id.tv_wifi_encryption_type)
val Activity.ll_wifi_speed: LinearLayout get() = findViewById(R.id.ll_wifi_speed)
val Activity.ll_wifi_ip: LinearLayout get() = findViewById(R.id.ll_wifi_ip)
val Activity.tv_wifi_most_speed: TextView get() = findViewById(R.id.tv_wifi_most_speed)
val Activity.tv_wifi_ip: TextView get() = findViewById(R.id.tv_wifi_ip)
