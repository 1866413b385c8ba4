// Stand-in for AdvancedLuban (me.shaohui.advancedluban), which no registry serves: scales each picture
// down and writes it as a JPEG in the cache, off the main thread, reporting on the main thread.
package me.shaohui.advancedluban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

interface OnCompressListener {
    fun onStart()
    fun onSuccess(file: File?)
    fun onError(e: Throwable)
}

interface OnMultiCompressListener {
    fun onStart()
    fun onSuccess(files: List<File?>?)
    fun onError(e: Throwable)
}

class Luban private constructor(private val context: Context, private val files: List<File>) {
    /** Longest side of the output, by gear: the higher the gear, the larger the picture kept. */
    private var maxSide = 1280

    fun putGear(gear: Int): Luban {
        maxSide = if (gear >= 4) 1280 else 960
        return this
    }

    fun launch(listener: OnCompressListener) = run(listener::onStart, { listener.onSuccess(it[0]) }, listener::onError)

    fun launch(listener: OnMultiCompressListener) = run(listener::onStart, listener::onSuccess, listener::onError)

    private fun run(start: () -> Unit, success: (List<File>) -> Unit, error: (Throwable) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        start()
        Thread {
            try {
                val out = files.mapIndexed { index, file -> compress(file, index) }
                main.post { success(out) }
            } catch (e: Throwable) {
                main.post { error(e) }
            }
        }.start()
    }

    private fun compress(file: File, index: Int): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > maxSide) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("not a picture: $file")
        val out = File(context.cacheDir, "luban_${System.nanoTime()}_$index.jpg")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        return out
    }

    companion object {
        fun compress(context: Context, file: File) = Luban(context, listOf(file))
        fun compress(context: Context, files: List<File>) = Luban(context, files)
    }
}
