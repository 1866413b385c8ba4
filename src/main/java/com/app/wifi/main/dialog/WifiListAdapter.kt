/*
 * Binds each WifiInfo to a list row showing the name, a status line, a connect button and a signal
 * icon, and a tap on the row opens the detail screen for that network. Connected networks get
 * fixed connected text, a highlight colour and a done icon. Other networks get status text chosen
 * by the adapter's type and an icon chosen by signal level. The type is fixed at construction, so
 * one instance serves one kind of list.
 */
package com.app.wifi.main.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.main.WifiDetailActivityJS
import com.xy.wifi.neighbourliness.ui.main.WifiListActivity
import com.xy.wifi.neighbourliness.wificore.WifiInfo

class WifiListAdapter(
    val activity: Activity,
    val type: Int, //1曾经成功连过的     2需要密码的
    val wifiFragment: WifiListActivity
) :
    BaseQuickAdapter<WifiInfo, BaseViewHolder>(R.layout.item_common_wifi) {

    init {
        // The row's connect button is what the activity's child click listeners answer.
        addChildClickViewIds(R.id.item_wifi_state_but)
    }

    override fun convert(holder: BaseViewHolder, wifiInfo: WifiInfo) {
        holder.setText(R.id.item_wifi_name, wifiInfo.ssid)
        // A new listener is set on every bind, so a recycled row opens the network it now shows
        // rather than the one it showed before.
        holder.itemView.setOnClickListener(View.OnClickListener {
            WifiDetailActivityJS.actionStart(activity, wifiInfo, wifiFragment)
        })
        val item_wifi_state_but: TextView = holder.getView(R.id.item_wifi_state_but)
        // The name colour, button text and button background are set in both branches, so a
        // recycled row never keeps the other state's look.
        if (wifiInfo.isConnected) {
            holder.setText(R.id.item_wifi_state, "已连接")
            holder.setTextColor(R.id.item_wifi_name, context.getColor(R.color.gwnxwnw))
            Glide.with(context).load(R.drawable.baseline_done_24)
                .into(holder.getView<ImageView>(R.id.item_wifi_cat_icon))
            item_wifi_state_but.text = "已连接"
            item_wifi_state_but.setBackgroundResource(R.drawable.w_23dp_2_88476d)
        } else {
            when (type) {
                1 -> {
                    holder.setText(R.id.item_wifi_state, "你曾经成功连过")
                }

                2 -> {
                    holder.setText(R.id.item_wifi_state, "需要密码")
                }
            }
            item_wifi_state_but.text = "连接"
            item_wifi_state_but.setBackgroundResource(R.drawable.w_23dp_2_72adf7)
            holder.setTextColor(R.id.item_wifi_name, context.getColor(R.color.black))
            // Levels 0 and 1 share the weakest icon, so a recycled view never keeps its old image.
            when (wifiInfo.signalLevel) {
                0, 1 -> Glide.with(context).load(R.drawable.c_wifi_nor_00)
                    .into(holder.getView<ImageView>(R.id.item_wifi_cat_icon))

                2 -> Glide.with(context).load(R.drawable.c_wifi_nor_01)
                    .into(holder.getView<ImageView>(R.id.item_wifi_cat_icon))

                // For example, signalLevel 3 loads c_wifi_nor_02, one step below the c_wifi_nor_03
                // icon used for level 4.
                3 -> Glide.with(context).load(R.drawable.c_wifi_nor_02)
                    .into(holder.getView<ImageView>(R.id.item_wifi_cat_icon))

                4 -> Glide.with(context).load(R.drawable.c_wifi_nor_03)
                    .into(holder.getView<ImageView>(R.id.item_wifi_cat_icon))
            }
        }
    }
}
