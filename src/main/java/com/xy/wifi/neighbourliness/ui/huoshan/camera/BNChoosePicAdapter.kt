/*
 * Grid adapter for a camera cell and picture cells. Selection marks are kept in two maps keyed by
 * position, and a cell is marked when either map flags it.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.camera

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.wifi.neighbourliness.R

/**
 * The picture grid: the camera cell and the pictures, with the selection marks of one-picture and
 * two-picture choices by position.
 */
class BNChoosePicAdapter(private val activity: Context, data: MutableList<BNChoosePicBean>, private val type: Int) :
    BaseMultiItemQuickAdapter<BNChoosePicBean, BaseViewHolder>(data) {
    /**
     * Keyed by position, not by picture, so a mark stays with its position when the data changes.
     */
    private val chooseOne = mutableMapOf<Int, Boolean>()
    private val chooseTwo = mutableMapOf<Int, Boolean>()

    init {
        // An item's itemType picks the layout: 1 for a picture, 2 for the camera cell.
        addItemType(1, R.layout.item_choose_pic)
        addItemType(2, R.layout.item_choose_camera)
        // Taps on these views reach the adapter's child-click listener.
        addChildClickViewIds(R.id.iv_pic, R.id.cl_add)
    }

    /**
     * Setting a mark does not redraw; the cell shows it on its next bind.
     */
    fun setChooseOnePicture(position: Int, chosen: Boolean) {
        chooseOne[position] = chosen
    }

    fun setChooseTwoPicture(position: Int, chosen: Boolean) {
        chooseTwo[position] = chosen
    }

    fun deleteAllChoosePicture() {
        chooseOne.clear()
        chooseTwo.clear()
    }

    fun isChosen(position: Int) = chooseOne[position] == true || chooseTwo[position] == true

    override fun convert(holder: BaseViewHolder, item: BNChoosePicBean) {
        // The camera cell has nothing to bind.
        if (item.itemType != 1) return
        Glide.with(activity).load(item.url).into(holder.getView<ImageView>(R.id.iv_pic))
        holder.setVisible(R.id.iv_choose, isChosen(holder.adapterPosition))
    }
}
