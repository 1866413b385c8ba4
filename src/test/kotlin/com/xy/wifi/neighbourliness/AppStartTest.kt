/*
 * Starts the app from the splash screen and walks its main screen. The splash must open
 * MainActivity and finish, and the Wi-Fi tab fragment must be the only fragment at first. Each tab
 * click must show exactly one of the four tab fragments and colour only that tab's label. Back
 * must need two presses to close the app.
 */
package com.xy.wifi.neighbourliness

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.account.CFAccountFragment
import com.xy.wifi.neighbourliness.ui.calculator.page.CalculatorFXFragment
import com.xy.wifi.neighbourliness.ui.huoshan.page.FunctionalDisplayFragment
import com.xy.wifi.neighbourliness.ui.main.WifiJDYFragment
import com.xy.wifi.neighbourliness.ui.splash.SplashActivityZs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = resetKoin()

    @Test
    fun launcherOpensMainWithWifiTabAndTabsSwitch() {
        // setup() takes the splash through create, start and resume, so any activity it starts by
        // then is already recorded.
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(splash.isFinishing)
        val fm = main.supportFragmentManager
        // single() fails if any other fragment was added at startup.
        assertTrue(fm.fragments.single().let { it is WifiJDYFragment && !it.isHidden })
        val selected = ContextCompat.getColor(main, R.color.tab_selected)
        val unselected = ContextCompat.getColor(main, R.color.tab_unselected)
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four)
        val texts = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four)
        val kinds: List<Class<*>> = listOf(WifiJDYFragment::class.java, CalculatorFXFragment::class.java, FunctionalDisplayFragment::class.java, CFAccountFragment::class.java)
        // The order 1, 2, 3, 0 visits every tab and ends on the first, which checks that hiding
        // and re-showing a fragment works, not just its first display.
        for (i in listOf(1, 2, 3, 0)) {
            main.findViewById<android.view.View>(tabs[i]).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Only fragments of the four tab kinds count; any other fragments are ignored.
            val shown = fm.fragments.filter { kinds.contains(it.javaClass) && !it.isHidden }
            assertEquals(listOf(kinds[i]), shown.map { it.javaClass })
            texts.forEachIndexed { t, id ->
                assertEquals(if (t == i) selected else unselected, main.findViewById<TextView>(id).currentTextColor)
            }
        }
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // A second press 500 ms after the first must still close the screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
