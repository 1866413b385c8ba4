/*
 * Covers the automatic clean. The settings dialog turns it on and stores a time, after which the
 * timer held by MainActivity must start AutomaticCleanActivity, with the .apk files deleted and
 * today's totals in CleanNumberSaveLocalUtils raised. Those totals feed the numbers, bars and
 * chart the clean screen shows. Other tests check that the timer is cancelled with the screen,
 * that the switch flips the stored flag, how totals add up per day and kind, and the byte-size
 * text of FileUtils.
 */
package com.xy.wifi.neighbourliness

import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.main.AutomaticCleanActivity
import com.xy.wifi.neighbourliness.util.CleanNumberSaveLocalUtils
import com.xy.wifi.neighbourliness.util.DateUtil
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.view.charts.LineChartView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import wifi.clean.core.lib.util.FileUtils
import java.io.File
import java.time.Duration
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class AutoCleanTest {
    @Before
    fun freshEventBus() {
        // Activities of earlier tests stay subscribed to the process-wide default bus.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() = resetKoin()

    @Test
    fun scheduledCleanDeletesApksAndShowsTheTotals() {
        val dir = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // 1000 + 3000 = 4000 bytes; the upper-case .APK checks that the extension match ignores
        // case.
        val apks = listOf(File(dir, "a.apk").apply { writeBytes(ByteArray(1000)) }, File(dir, "b.APK").apply { writeBytes(ByteArray(3000)) })
        // A non-apk file in the same folder must survive the clean.
        val keep = File(dir, "notes.txt").apply { writeText("keep") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clean = Robolectric.buildActivity(AutomaticCleanActivity::class.java).setup().get()
        clean.findViewById<View>(R.id.im_setting).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.im_open).performClick()
        // The first tap on the switch stores true under autoCleanIsOpen.
        assertTrue(MmkvUtil.getBoolean("autoCleanIsOpen"))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        // Confirming must store a positive clean time.
        assertTrue(MmkvUtil.getLong("autoCleanTime") > 0)

        // Waits until the main screen has started an activity, then checks that it is the clean
        // screen.
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(AutomaticCleanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(apks.none { it.exists() })
        assertTrue(keep.exists())
        // Kind 1 of today's totals holds the 4000 deleted bytes.
        assertEquals(4000.0, CleanNumberSaveLocalUtils.getThatDayTypeNumber(1), 0.0)

        val shown = Robolectric.buildActivity(AutomaticCleanActivity::class.java).setup().get()
        // 4000 / 1024 = 3.906..., shown with two decimals as 3.91 with the unit KB.
        assertEquals("3.91", shown.findViewById<TextView>(R.id.number).text.toString())
        assertEquals("KB", shown.findViewById<TextView>(R.id.tv_unit).text.toString())
        assertEquals("3.91KB", shown.findViewById<TextView>(R.id.install_package_number).text.toString())
        // Every cleaned byte was from apks, so the install-package bar is full and the system bar
        // is empty.
        assertEquals(100, shown.findViewById<ProgressBar>(R.id.pb_install_package).progress)
        assertEquals(0, shown.findViewById<ProgressBar>(R.id.pb_system).progress)
        // The chart must get five points.
        assertEquals(5, shown.findViewById<LineChartView>(R.id.lineChartView).mData.size)
    }

    @Test
    fun theCleanTimerEndsWithTheScreen() {
        MmkvUtil.set("autoCleanIsOpen", true)
        // The time is in seconds and set an hour ahead, so the timer exists but no clean runs
        // during the test.
        MmkvUtil.set("autoCleanTime", System.currentTimeMillis() / 1000 + 3600)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val timer = controller.get().timer!!
        controller.pause().stop().destroy()
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so this proves
        // destroy cancelled it.
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() {} }, 1000) }
    }

    @Test
    fun switchFlipsAndPersists() {
        val clean = Robolectric.buildActivity(AutomaticCleanActivity::class.java).setup().get()
        clean.findViewById<View>(R.id.im_setting).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Two taps turn it on and off again; the third turns it back on, and the icon follows.
        dialog.findViewById<View>(R.id.im_open).performClick()
        dialog.findViewById<View>(R.id.im_open).performClick()
        assertFalse(MmkvUtil.getBoolean("autoCleanIsOpen"))
        dialog.findViewById<View>(R.id.im_open).performClick()
        assertTrue(MmkvUtil.getBoolean("autoCleanIsOpen"))
        assertEquals(R.mipmap.ic_switch_on, shadowOf((dialog.findViewById<android.widget.ImageView>(R.id.im_open)).drawable).createdFromResId)
    }

    @Test
    fun totalsGrowPerDayAndKind() {
        // An empty day reports 0.001, not 0.
        assertEquals(0.001, CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0), 0.0)
        // Each call adds its three values to kinds 0, 1 and 2 of today: 100, then 200 + 50 = 250,
        // then 7, for a sum of 357.
        CleanNumberSaveLocalUtils.saveLocalInfo(100.0, 200.0, 0.0)
        CleanNumberSaveLocalUtils.saveLocalInfo(0.0, 50.0, 7.0)
        assertEquals(100.0, CleanNumberSaveLocalUtils.getThatDayTypeNumber(0), 0.0)
        assertEquals(250.0, CleanNumberSaveLocalUtils.getThatDayTypeNumber(1), 0.0)
        assertEquals(7.0, CleanNumberSaveLocalUtils.getThatDayTypeNumber(2), 0.0)
        assertEquals(357.0, CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0), 0.0)
        // Saving today leaves yesterday's sum at 0.
        assertEquals(0.0, MmkvUtil.getDouble(DateUtil.getBeforeDay(1) + "_sum"), 0.0)
    }

    @Test
    fun sizeText() {
        // Sizes under 1024 stay in bytes without decimals; from 1024 up they get two decimals and
        // KB, MB or GB, so 1536 × 1024 bytes reads 1.50MB.
        assertEquals("512B", FileUtils.formatSizeNumber(512))
        assertEquals("1.00KB", FileUtils.formatSizeNumber(1024))
        assertEquals("1.50MB", FileUtils.formatSizeNumber(1536L * 1024))
        // The Text and Unit variants split the same result: 2 × 1024³ bytes gives 2.00 and GB.
        assertEquals("2.00", FileUtils.formatSizeNumberText(2L * 1024 * 1024 * 1024))
        assertEquals("GB", FileUtils.formatSizeUnit(2L * 1024 * 1024 * 1024))
    }
}
