package com.xy.wifi.neighbourliness

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Runs the main looper (and lets background threads finish) until [cond] holds. */
fun idleUntil(timeoutMs: Long = 10_000, cond: () -> Boolean) {
    // The deadline is wall-clock time. Each round advances the main looper by 20 ms of fake time
    // and then sleeps 5 ms of real time, so work on other threads and in the server process can
    // catch up. With the default 10,000 ms, check throws IllegalStateException once that much real
    // time passes without cond holding.
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "condition not met within ${timeoutMs}ms" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

/** Koin's global context outlives one Robolectric test: each test's application starts it anew. */
fun resetKoin() = stopKoin()

object Screens {
    fun capture(root: View, name: String): File {
        // The view must already be laid out: the bitmap takes its current width and height, and
        // createBitmap refuses zero sizes. The file goes under target/screenshots relative to the
        // working directory.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/$name")
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    // Prints one line per view: class, id name, bounds, any non-visible state, text and drawable
    // type. Children are indented two more spaces per level, and the one builder is passed down
    // and returned.
    fun dump(v: View, indent: String = "", sb: StringBuilder = StringBuilder()): StringBuilder {
        // getResourceEntryName throws for ids that are not resources, so runCatching turns those
        // into no id.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        sb.append(indent).append(v.javaClass.simpleName)
        if (id != null) sb.append(" #").append(id)
        sb.append(" [").append(v.left).append(',').append(v.top).append(' ')
            .append(v.width).append('x').append(v.height).append(']')
        if (v.visibility != View.VISIBLE) sb.append(" visibility=").append(v.visibility)
        if (v is TextView && v.text.isNotEmpty()) sb.append(" \"").append(v.text).append('"')
        if (v is ImageView) sb.append(" drawable=").append(v.drawable?.javaClass?.simpleName)
        sb.append('\n')
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ", sb)
        return sb
    }
}

/** Runs the stand-in server of stubs/ on the app's loopback port, serving the data folder given. */
class StandInServer(dataDir: File) : AutoCloseable {
    /**
     * Launches the server source file with java, on port 8765 and the given data folder; stderr is
     * merged into stdout so startup errors arrive on the same stream.
     */
    private val process = ProcessBuilder("java", "stubs/server/StandInServer.java", "8765", dataDir.path)
        .redirectErrorStream(true).start()

    init {
        // Blocks until the server's first output line. A null, from a process that ended, or any
        // line without the expected prefix fails construction.
        val line = process.inputStream.bufferedReader().readLine()
        check(line?.startsWith("stand-in server") == true) { "server did not start: $line" }
    }

    override fun close() {
        // waitFor after destroy makes sure the process has ended, and port 8765 is free, before
        // the next test starts another.
        process.destroy()
        process.waitFor()
    }
}
