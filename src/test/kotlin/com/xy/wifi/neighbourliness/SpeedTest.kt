/*
 * Tests the speed test on the main activity's Wi-Fi tab: a real download against StandInServer
 * that ends on NetSpeedFinishJDYActivity, SpeedObserver fed single SpeedReport samples, and
 * SpeedFormatter's unit conversion. In these tests a type-5 report carries one speed sample and a
 * type-6 report ends the run and opens the finish screen with the best speed in the "netspeet"
 * extra. wifiTab hands back the fragment so tests can read or preset its maxSpeed.
 */
package com.xy.wifi.neighbourliness

import android.view.View
import android.widget.TextView
import com.app.common.core.util.SpeedReport
import com.app.common.core.util.SpeedFormatter
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.main.WifiJDYFragment
import com.xy.wifi.neighbourliness.ui.main.SpeedObserver
import com.xy.wifi.neighbourliness.ui.netspeed.NetSpeedFinishJDYActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = resetKoin()

    private fun wifiTab(): Pair<MainActivity, WifiJDYFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the test if the activity holds no WifiJDYFragment or more than one.
        return main to main.supportFragmentManager.fragments.filterIsInstance<WifiJDYFragment>().single()
    }

    @Test
    fun speedTestDownloadsAndShowsTheHighestSpeed() {
        StandInServer(folder.root).use {
            val (main, fragment) = wifiTab()
            val start = main.findViewById<TextView>(R.id.tv_start)
            // The click must switch the label to the testing text at once; the download itself
            // runs for up to 30 s of real time, polled by idleUntil.
            start.performClick()
            assertEquals("测速中...", start.text.toString())
            idleUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
            val finish = shadowOf(main).nextStartedActivity
            assertEquals(NetSpeedFinishJDYActivity::class.java.name, finish.component!!.className)
            val best = finish.getStringExtra("netspeet")!!
            // The finish screen's value must equal the fragment's maxSpeed, be above zero, and the
            // start label must be restored.
            assertEquals(fragment.maxSpeed, best)
            assertTrue(best.toDouble() > 0)
            assertEquals("开始测速", start.text.toString())
            val screen = Robolectric.buildActivity(NetSpeedFinishJDYActivity::class.java, finish).setup().get()
            assertEquals(best, screen.findViewById<TextView>(R.id.tv_speed).text.toString())

            // A second run, as if the first had been faster: one finish screen, after its own
            // download, with its own best speed.
            fragment.maxSpeed = "100000.0"
            // Moves the shadow clock a second before the second click, keeping the two clicks
            // apart in time.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            start.performClick()
            assertEquals("测速中...", start.text.toString())
            // Right after the click no finish screen may be queued yet; it must wait for this
            // run's own download.
            assertNull(shadowOf(main).peekNextStartedActivity())
            val samples = mutableListOf<Double>()
            // Collects every type-5 sample of this run from the view model's LiveData.
            fragment.mSpeedViewModel!!.speedData().observeForever { if (it.type == 5) samples += it.value }
            idleUntil(30_000) { shadowOf(main).peekNextStartedActivity() != null }
            val second = shadowOf(main).nextStartedActivity.getStringExtra("netspeet")
            // The reported best is the highest sample of this run, run through the same
            // formatting; the preset 100000.0 must not survive into the result.
            assertEquals(SpeedFormatter.formatNumber(SpeedFormatter.formartkbSize(samples.max().toLong()).value), second)
            // A further second of looper time must start no second finish screen.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertNull(shadowOf(main).peekNextStartedActivity())
        }
    }

    @Test
    fun samplesMoveTheNeedleAndTheHighestIsKept() {
        val (main, fragment) = wifiTab()
        val observer = SpeedObserver(fragment)
        // 2,500,000 maps to 20.0 and 1,250,000 to 10.0: the label shows the latest sample, "10.0",
        // while maxSpeed keeps the highest, "20.0".
        observer.onChanged(SpeedReport(5, 2_500_000.0))
        observer.onChanged(SpeedReport(5, 1_250_000.0))
        assertEquals("10.0", main.findViewById<TextView>(R.id.tv_speed).text.toString())
        assertEquals("20.0", fragment.maxSpeed)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After idling lets the needle settle, its rotation is -125 + 2.5 × 10 = -100 degrees for
        // the latest 10.0 sample.
        assertEquals(-125f + 2.5f * 10f, main.findViewById<View>(R.id.iv_zhizheng).rotation)
        // A type-6 report ends the run and starts the finish screen with the kept maximum.
        observer.onChanged(SpeedReport(6, 0.0))
        assertEquals("20.0", shadowOf(main).nextStartedActivity.getStringExtra("netspeet"))
    }

    @Test
    fun speedsAreMegabitsPerSecond() {
        // formartkbSize multiplies by 8 and divides by 1,000,000: 1,000,000 gives 8.0, 1,537,500
        // gives 12.3, and formatNumber keeps one decimal, so 0 prints as "0.0".
        assertEquals(8.0, SpeedFormatter.formartkbSize(1_000_000).value.toDouble(), 1e-9)
        assertEquals("12.3", SpeedFormatter.formatNumber(SpeedFormatter.formartkbSize(1_537_500).value))
        assertEquals("0.0", SpeedFormatter.formatNumber(SpeedFormatter.formartkbSize(0).value))
    }
}
