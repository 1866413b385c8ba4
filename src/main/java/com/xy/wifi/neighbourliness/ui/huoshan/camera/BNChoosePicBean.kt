package com.xy.wifi.neighbourliness.ui.huoshan.camera

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of the picture grid: itemType 1 a picture at url, 2 the camera cell.
 */
class BNChoosePicBean(url: String?, override val itemType: Int) : MultiItemEntity {
    /**
     * A null url is stored as an empty string, so url is never null.
     */
    val url = url ?: ""
}
