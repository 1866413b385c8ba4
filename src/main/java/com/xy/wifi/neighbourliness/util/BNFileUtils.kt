package com.xy.wifi.neighbourliness.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File

object BNFileUtils {
    fun getFileByPath(path: String?) = File(path ?: "")

    fun readFileByBytes(path: String?): ByteArray = File(path ?: "").readBytes()

    fun bytes2Bitmap(bytes: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /** Writes the picture as a JPEG in the shared pictures folder, for the gallery; returns its path. */
    fun saveBitmap(bitmap: Bitmap, context: Context): String {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        dir.mkdirs()
        // Named by the current millisecond, so two saves in the same millisecond share a name and
        // the second save overwrites the first.
        val file = File(dir, "age_${System.currentTimeMillis()}.jpg")
        // Quality is 90 out of 100. use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }
}
