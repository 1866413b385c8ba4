package com.xy.wifi.neighbourliness

import android.app.Activity
import android.content.Intent
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as a launcher would (not a test: run it with mvn -q test -Dtest=LaunchApp):
 * follows the launcher activity to the screen it opens, prints that screen's view tree and
 * writes target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @After
    fun tearDown() = resetKoin()

    /**
     * Robolectric does not follow startActivity, so the intent the launcher activity started is
     * built and set up as a second activity.
     */
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
        idleUntil { true }
        val root = activity.window.decorView
        // Capture draws into a bitmap; NATIVE graphics mode is what makes that drawing produce
        // real pixels.
        val png = Screens.capture(root, "launch.png")
        println("=== launched ${intent.component!!.flattenToShortString()} -> ${next.component!!.flattenToShortString()} (application ${app.javaClass.name})")
        print(Screens.dump(root))
        println("=== screenshot ${png.absolutePath} (${root.width}x${root.height})")
    }
}
