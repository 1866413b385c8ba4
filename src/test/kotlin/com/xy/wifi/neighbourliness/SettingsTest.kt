/*
 * Drives the settings screen, reached through the main activity's settings icon, with Robolectric.
 * It covers the update check, feedback, the about and agreement pages, account cancellation,
 * version comparison and the remote data source's error answers. Tests that need a back end first
 * write config.json into a temporary folder with serving(). They then open a StandInServer on that
 * folder inside use, so the server process is closed when the block ends. Every screen is reached
 * through settings(), and tearDown stops Koin so the next test's application can start it again.
 */
package com.xy.wifi.neighbourliness

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.settings.AgreementPrefs
import app.wifi.data.repo.remote.datasource.RemoteDataSource
import com.xy.wifi.neighbourliness.bean.JDYUpdateRequest
import com.xy.wifi.neighbourliness.bean.base.ResultData
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.mine.AboutUsJDYActivity
import com.xy.wifi.neighbourliness.ui.mine.FeedbackJDYActivity
import com.xy.wifi.neighbourliness.ui.mine.MineJDYActivity
import com.xy.wifi.neighbourliness.ui.web.WebJDYActivity
import com.xy.wifi.neighbourliness.util.JDYVersionUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = resetKoin()

    /**
     * Writes config.json at the folder root with a version_message_info entry whose versionId is
     * the given version, mustUpdate true and a download URL on port 8765, the port StandInServer
     * is started on. Calling it again between two checks replaces the file, so the next request
     * sees the new version, as the update test does with "1.0.0".
     */
    private fun serving(version: String) = File(folder.root, "config.json").writeText(
        "{\n  \"version_message_info\": {\"versionId\": \"$version\", \"versionBody\": \"新功能\", \"downloadUrl\": \"http://127.0.0.1:8765/app.apk\", \"mustUpdate\": true}\n}\n"
    )

    /**
     * Goes through the real navigation: builds MainActivity, clicks its settings icon and builds
     * MineJDYActivity from the intent that click started. nextStartedActivity removes that intent
     * from the shadow's queue, so each call sees only its own start.
     */
    private fun settings(): MineJDYActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.iv_setting).performClick()
        return Robolectric.buildActivity(MineJDYActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun updateCheckAnswersNewerOrSameVersion() {
        // The installed version is V1.0.0 (asserted on the about page), so serving 1.0.1 must make
        // the check offer an update.
        serving("1.0.1")
        StandInServer(folder.root).use {
            val mine = settings()
            mine.findViewById<View>(R.id.rl_update).performClick()
            // The answer comes over a real socket from another process, so the looper is polled
            // until the dialog shows rather than idled once.
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("发现新版本 V1.0.1", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals("新功能", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
            // With mustUpdate true in the served config, the dialog is expected to offer no cancel
            // button.
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
            dialog.findViewById<View>(R.id.tv_sure).performClick()
            // Confirming starts an activity whose data is exactly the served downloadUrl.
            assertEquals("http://127.0.0.1:8765/app.apk", shadowOf(mine).nextStartedActivity.dataString)

            // Same version as installed: a fresh settings screen is opened and the check must end
            // in the up-to-date toast instead of a dialog.
            serving("1.0.0")
            val again = settings()
            again.findViewById<View>(R.id.rl_update).performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        }
    }

    @Test
    fun feedbackReachesTheBackEnd() {
        serving("1.0.0")
        StandInServer(folder.root).use {
            val mine = settings()
            // The first submit, with an empty field, must be refused with a toast before anything
            // is sent; the second carries text, and the test waits until the screen finishes
            // itself.
            mine.findViewById<View>(R.id.rl_fb).performClick()
            val feedback = Robolectric.buildActivity(FeedbackJDYActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
            feedback.findViewById<View>(R.id.tv_submit).performClick()
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
            feedback.findViewById<EditText>(R.id.et_feedback).setText("连接很快")
            feedback.findViewById<View>(R.id.tv_submit).performClick()
            idleUntil { feedback.isFinishing }
            assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
            // The server records submissions in feedback.log inside the same data folder, so this
            // read proves the text reached the back end.
            assertTrue(File(folder.root, "feedback.log").readText().contains("连接很快"))
        }
    }

    @Test
    fun aboutAndAgreementPages() {
        // No server is started; the about page and the agreement rows need only local data and
        // assets.
        val mine = settings()
        mine.findViewById<View>(R.id.rl_about).performClick()
        val about = Robolectric.buildActivity(AboutUsJDYActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text.toString())
        val pages = mapOf(R.id.rl_ys to "privacy_agreement", R.id.rl_user to "user_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        pages.forEach { (row, key) ->
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            mine.findViewById<View>(row).performClick()
            val intent = shadowOf(mine).nextStartedActivity
            assertEquals(WebJDYActivity::class.java.name, intent.component!!.className)
            assertEquals("file:///android_asset/web/$key.html", intent.getStringExtra("url"))
            assertTrue(mine.assets.open("web/$key.html").reader().readText().contains(intent.getStringExtra("title")!!))
        }
    }

    @Test
    fun cancellationAndRevocationExitAfterThreeSeconds() {
        // The agreement flag starts as true, so the switch must show checked when the screen
        // opens.
        AgreementPrefs.setAgreementStatus(true)
        val mine = settings()
        assertTrue(mine.findViewById<CheckBox>(R.id.cb_switch).isChecked)
        // Cancellation takes two confirmations: the first dialog's confirm opens a second one, and
        // only its confirm shows the exit toast and starts the countdown.
        mine.findViewById<View>(R.id.rl_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val second = ShadowDialog.getLatestDialog()
        assertEquals("注销提示", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // 2900 ms is just short of the three seconds and 2900 + 200 = 3100 ms is just past it, so
        // together they bracket the exit delay from both sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(mine.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(mine.isFinishing)
        // Cancelling also clears the stored agreement flag.
        assertFalse(AgreementPrefs.getAgreementStatus())

        val other = settings()
        // The revoke row needs only one confirmation before the same three-second exit.
        other.findViewById<View>(R.id.rl_delete_user).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(other.isFinishing)

        val third = settings()
        // Clicking the switch on a fresh screen sets the flag back to true.
        third.findViewById<CheckBox>(R.id.cb_switch).performClick()
        assertTrue(AgreementPrefs.getAgreementStatus())
    }

    @Test
    fun versionComparison() {
        // Segments compare as numbers: "1.2" to "1.10" is an update because 10 > 2; a longer
        // version with an extra segment is newer ("1.2" to "1.2.1"); equal or lower is not; a null
        // current version gives false.
        assertTrue(JDYVersionUtils.isUpdata("1.0.0", "1.0.1"))
        assertTrue(JDYVersionUtils.isUpdata("1.2", "1.10"))
        assertTrue(JDYVersionUtils.isUpdata("1.2", "1.2.1"))
        assertFalse(JDYVersionUtils.isUpdata("1.0.0", "1.0.0"))
        assertFalse(JDYVersionUtils.isUpdata("2.0.0", "1.9.9"))
        assertFalse(JDYVersionUtils.isUpdata(null, "1.0"))
    }

    @Test
    fun errorAnswers() {
        // With no server running, the request must come back as ResultData.Error rather than
        // throw.
        val down = runBlocking { RemoteDataSource().getUpdateStatu(JDYUpdateRequest()) }
        assertTrue(down is ResultData.Error)
        serving("1.0.0")
        StandInServer(folder.root).use {
            // An unknown configKey still gets a Success answer, with status 0.
            val unknown = runBlocking { RemoteDataSource().getUpdateStatu(JDYUpdateRequest().apply { configKey = "nothing" }) }
            assertEquals(0, (unknown as ResultData.Success).data.status)
        }
    }
}
