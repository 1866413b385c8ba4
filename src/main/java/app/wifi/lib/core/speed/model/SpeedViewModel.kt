package app.wifi.lib.core.speed.model

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.common.core.util.SpeedReport
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.app.JDYMyApplication
import java.net.URL

/**
 * Downloads the speed-test file named by the speed_test_url setting, posting the throughput of each
 * stretch of SAMPLE_MS as type 5 and, when the download ends or fails, type 6.
 */
class SpeedViewModel : ViewModel() {
    private var data = MutableLiveData<SpeedReport>()
    private val main = Handler(Looper.getMainLooper())
    /**
     * Written by stop() on the main thread and read by the download thread, so the change must be
     * visible across threads.
     */
    @Volatile
    private var running = false

    /** The reports of the latest run: each run has its own, so an observer sees only its run. */
    fun speedData(): LiveData<SpeedReport> = data

    fun start() {
        // A second start while a run is going is ignored.
        if (running) return
        running = true
        val reports = MutableLiveData<SpeedReport>().also { data = it }
        val url = JDYMyApplication.context.getString(R.string.speed_test_url)
        Thread {
            val begin = System.nanoTime()
            var total = 0L
            try {
                URL(url).openStream().use { input ->
                    val buffer = ByteArray(64 * 1024)
                    var bytes = 0L
                    var since = System.nanoTime()
                    // stop() takes effect only between reads; a read already blocked finishes
                    // first.
                    while (running) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        bytes += n
                        total += n
                        val now = System.nanoTime()
                        // Example: 2,500,000 bytes in 200 ms gives 2.5e6 * 1e9 / 2e8 = 12,500,000
                        // bytes per second.
                        if (now - since >= SAMPLE_MS * 1_000_000) {
                            post(reports, SpeedReport(5, bytes * 1e9 / (now - since)))
                            bytes = 0
                            since = now
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The average spans the whole run, including connect time. A run that read nothing
            // gives 0.0.
            val average = if (total > 0) total * 1e9 / (System.nanoTime() - begin) else 0.0
            // A stopped run posts nothing more. A finished or failed one posts the average as a
            // last sample and as the end report.
            if (running) {
                post(reports, SpeedReport(5, average))
                post(reports, SpeedReport(6, average))
            }
            // Cleared even after an error, so start can run again.
            running = false
        }.start()
    }

    /** Each report is delivered on the main thread, in order; postValue would keep only the last. */
    private fun post(reports: MutableLiveData<SpeedReport>, report: SpeedReport) {
        main.post { reports.value = report }
    }

    fun stop() {
        running = false
    }

    override fun onCleared() = stop()

    companion object {
        const val SAMPLE_MS = 200L
    }
}
