// Stand-in for the Kotlin Android Extensions synthetic views of fragment_wifi_jdy.xml (no Maven form).
package kotlinx.android.synthetic.main.fragment_wifi_jdy

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import com.xy.wifi.neighbourliness.R

/**
 * requireView() throws IllegalStateException when the fragment has no view, before onCreateView or
 * after onDestroyView, while the plugin's properties read getView() and give null then; they also
 * cache found views, whereas each read here searches again.
 */
val Fragment.rl_main_top: RelativeLayout get() = requireView().findViewById(R.id.rl_main_top)
val Fragment.ll_password: LinearLayout get() = requireView().findViewById(R.id.ll_password)
val Fragment.tv_connect_now: TextView get() = requireView().findViewById(R.id.tv_connect_now)
val Fragment.ll_rubbing_net: LinearLayout get() = requireView().findViewById(R.id.ll_rubbing_net)
val Fragment.ll_xh: LinearLayout get() = requireView().findViewById(R.id.ll_xh)
val Fragment.ll_regular_cleaning: LinearLayout get() = requireView().findViewById(R.id.ll_regular_cleaning)
val Fragment.tv_wifi_open: TextView get() = requireView().findViewById(R.id.tv_wifi_open)
val Fragment.tv_wifi_select: TextView get() = requireView().findViewById(R.id.tv_wifi_select)
val Fragment.tv_wifi_location: TextView get() = requireView().findViewById(R.id.tv_wifi_location)
val Fragment.tv_start: TextView get() = requireView().findViewById(R.id.tv_start)
val Fragment.refreshLayout: SmartRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.iv_setting: ImageView get() = requireView().findViewById(R.id.iv_setting)
val Fragment.rl_wifi_dislocation: RelativeLayout get() = requireView().findViewById(R.id.rl_wifi_dislocation)
val Fragment.rl_wifi_disconnect: RelativeLayout get() = requireView().findViewById(R.id.rl_wifi_disconnect)
val Fragment.rl_no_wifi: RelativeLayout get() = requireView().findViewById(R.id.rl_no_wifi)
val Fragment.rl_wifi_connected: RelativeLayout get() = requireView().findViewById(R.id.rl_wifi_connected)
val Fragment.tv_wifi_name: TextView get() = requireView().findViewById(R.id.tv_wifi_name)
val Fragment.iv_zhizheng: ImageView get() = requireView().findViewById(R.id.iv_zhizheng)
