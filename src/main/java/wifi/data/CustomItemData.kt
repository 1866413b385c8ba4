/*
 * Holds one item's name, path, size, icon and type. Only name and isSelect can change after
 * construction.
 */
package wifi.data

import android.graphics.drawable.Drawable

data class CustomItemData(
        var name: String? = null,
        val path: String? = null,
        val size: Long = 0,
        var isSelect: Boolean = false,
        val drawable: Drawable? = null,
        val type: Int = 0
)
