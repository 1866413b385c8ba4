/*
 * getInstance builds a new scanner on the application context on each call. getFiles walks all of
 * external storage, and deleteFile removes one path.
 */
package wifitools.clean.common.common.data

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import com.xy.wifi.neighbourliness.util.AppListUtils
import java.io.File

/**
 * Finds cleanable files in external storage and deletes them.
 */
class FileScanner private constructor(private val context: Context) {

    class FileItem(val path: String, val name: String, val size: Long, val drawable: Drawable?)

    /** Type 1: the .apk files, with the icon each package holds. */
    fun getFiles(type: Int): List<FileItem> {
        if (type != 1) return emptyList()
        /**
         * The walk runs on the calling thread and loads each icon as it goes, so its time grows
         * with storage. The extension matches in any case, as in App.APK.
         */
        return Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.name.endsWith(".apk", ignoreCase = true) }
            .map { FileItem(it.path, it.name, it.length(), AppListUtils.getApkIcon(context, it.path)) }
            .toList()
    }

    /**
     * A null path, a missing file or a failed delete gives false.
     */
    fun deleteFile(path: String?): Boolean = path != null && File(path).delete()

    companion object {
        fun getInstance(context: Context) = FileScanner(context.applicationContext)
    }
}
