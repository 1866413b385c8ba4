/*
 * Drives the age-change photo feature end to end under Robolectric. A test content provider
 * answers for the media store and lists two generated JPEGs. picker() walks from the main screen
 * to the picture chooser, and lzpxf() picks the blue picture and opens the result screen with the
 * intent the picker started. The result test waits for the output bitmap, saves it, checks the
 * file and the saved list, then opens a second picker that must list the new file; this works
 * because the provider's insert grows the same path list its query reads. Other tests cover the
 * failure dialog, adding a camera photo, and request building and signing in BNHSUtils.
 */
package com.xy.wifi.neighbourliness

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.xy.wifi.neighbourliness.ui.MainActivity
import com.xy.wifi.neighbourliness.ui.huoshan.BNCredentials
import com.xy.wifi.neighbourliness.ui.huoshan.BNHSUtils
import com.xy.wifi.neighbourliness.ui.huoshan.camera.BNCameraActivity
import com.xy.wifi.neighbourliness.ui.huoshan.camera.BNChoosePicAdapter
import com.xy.wifi.neighbourliness.ui.huoshan.camera.BNSelectPictureBaseVMActivity
import com.xy.wifi.neighbourliness.ui.huoshan.page.LzpxfActivity
import com.xy.wifi.neighbourliness.util.BNSharedPreUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgePhotoTest {
    /**
     * Gives each test its own temporary directory, which the save test hands to StandInServer.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /** The gallery: its pictures' paths, as the media store lists them; an insert adds one. */
    private class Gallery(val paths: MutableList<String>) : ContentProvider() {
        override fun onCreate() = true
        // Returns one row per stored path, in list order, and ignores projection, selection and
        // sort, so every query sees the whole list, including paths inserted later.
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        // Needs values with a DATA entry, since the !! throws otherwise; the returned uri ends
        // with the new list size, e.g. .../3 after one insert on top of the two seeded pictures.
        override fun insert(uri: Uri, values: ContentValues?): Uri? {
            paths += values!!.getAsString(MediaStore.Images.Media.DATA)
            return Uri.withAppendedPath(uri, "${paths.size}")
        }
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Holds the two seeded files, index 0 red and index 1 blue; gallery() refills it before each
     * test.
     */
    private lateinit var pictures: List<File>

    @Before
    fun gallery() {
        val app = RuntimeEnvironment.getApplication()
        // Grants storage and camera permissions up front so no screen stops at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val dir = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
        // Writes a solid red 40×30 JPEG p0.jpg and a solid blue p1.jpg into DCIM on the emulated
        // external storage.
        pictures = listOf(Color.RED, Color.BLUE).mapIndexed { i, color ->
            File(dir, "p$i.jpg").apply {
                val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        // Registers the provider under the media store authority so the app's queries and inserts
        // reach Gallery; each test gets a fresh mutable copy of both paths.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Gallery(pictures.map { it.path }.toMutableList()))
    }

    @After
    fun tearDown() = resetKoin()

    /**
     * Runs every main-looper task that is due at the current clock time before the test goes on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Taps the third tab and its use button, then builds the activity from the exact intent
     * MainActivity started, so the picker gets the extras the app set.
     */
    private fun picker(): BNSelectPictureBaseVMActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        main.findViewById<View>(R.id.tv_functional_display_immediate_use).performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(BNSelectPictureBaseVMActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun lzpxf(picker: BNSelectPictureBaseVMActivity): LzpxfActivity {
        val grid = picker.findViewById<RecyclerView>(R.id.rv)
        // Measuring and laying out the grid by hand gives it view holders that the test can find.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 3000)
        // With two gallery pictures the adapter must hold three items; position 0 is the add cell
        // that cameraPhotoIsAddedSelected taps.
        assertEquals(3, grid.adapter!!.itemCount)
        // Position 1 holds the blue picture, as the imageUri check below confirms.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_pic).performClick()
        picker.findViewById<View>(R.id.tv_sure).performClick()
        // Confirming takes two taps: the picker's own button, then the sure button of the dialog
        // it opens.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        val intent = shadowOf(picker).nextStartedActivity
        assertEquals(pictures[1].path, intent.getStringExtra("imageUri"))
        // The default of 0 means a missing extra fails here instead of passing.
        assertEquals(5, intent.getIntExtra("target_age", 0))
        return Robolectric.buildActivity(LzpxfActivity::class.java, intent).setup().get()
    }

    @Test
    fun pictureIsAgedSavedAndListed() {
        StandInServer(folder.root).use {
            val result = lzpxf(picker())
            val image = result.findViewById<ImageView>(R.id.iv_picture_lzpxf_picture)
            // Polls for up to 20 seconds until LzpxfActivity's private bitmap field, read by
            // reflection, is no longer null.
            idleUntil(20_000) { LzpxfActivity::class.java.getDeclaredField("bitmap").apply { isAccessible = true }.get(result) != null }
            assertEquals("5岁的你", result.findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).text.toString())
            result.findViewById<View>(R.id.tv_picture_lzpxf_save).performClick()
            assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
            val saved = BNSharedPreUtils.getInstance().getDataList("templates")
            assertTrue(File(saved[0]!!).length() > 0)
            // The save must land in the public Pictures directory.
            assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File(saved[0]!!).parentFile)
            // (20,15) is the centre of the 40×30 input; more blue than red there shows the output
            // came from p1, not the red p0.
            val pixel = BitmapFactory.decodeFile(saved[0]).getPixel(20, 15)
            assertTrue(Color.blue(pixel) > Color.red(pixel))
            // Either the result image got a drawable or the screen is already closing after the
            // save.
            assertTrue(image.drawable != null || result.isFinishing)
            // A fresh picker queries the gallery again, so it lists the saved path only if saving
            // inserted it into the media store.
            val listed = (picker().findViewById<RecyclerView>(R.id.rv).adapter as BNChoosePicAdapter).data.map { it.url }
            assertTrue(saved[0] in listed)
        }
    }

    @Test
    fun failureShowsTheFailDialog() {
        // Runs without StandInServer and passes once the latest dialog's title reads 生成失败 within
        // 20 seconds.
        val result = lzpxf(picker())
        idleUntil(20_000) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text == "生成失败" }
    }

    @Test
    fun cameraPhotoIsAddedSelected() {
        val picker = picker()
        val grid = picker.findViewById<RecyclerView>(R.id.rv)
        grid.measure(0, 0); grid.layout(0, 0, 1000, 3000)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_add).performClick()
        idle()
        // The picker must start BNCameraActivity for a result, so that activity's reply can be
        // passed back below.
        val toCamera = shadowOf(picker).nextStartedActivityForResult
        assertEquals(BNCameraActivity::class.java.name, toCamera.intent.component!!.className)
        val camera = Robolectric.buildActivity(BNCameraActivity::class.java, toCamera.intent).setup().get()
        val capture = shadowOf(camera).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        // Answers the capture request with a 16×16 green bitmap in the "data" extra; the camera
        // screen must write it to a file and return that path as imageUri.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
        val path = shadowOf(camera).resultIntent.getStringExtra("imageUri")!!
        assertTrue(File(path).exists())
        // Hands the camera's result code and intent to the picker as the reply to its own request.
        shadowOf(picker).receiveResult(toCamera.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertEquals("下一步", picker.findViewById<TextView>(R.id.tv_sure).text.toString())
        // The new photo becomes the only chosen picture, and the button label changes to 下一步.
        assertEquals(listOf(path), picker.chooseOnePicUrlList)
    }

    @Test
    fun requestIsBuiltAndSigned() {
        val utils = BNHSUtils()
        // Image count 4 with an empty second image yields a one-element base64 array and the given
        // age 70.
        val one = JsonParser.parseString(utils.buildRequest(4, "AAA", "", 70)).asJsonObject
        assertEquals(70, one["target_age"].asInt)
        assertEquals(listOf("AAA"), one["binary_data_base64"].asJsonArray.map { it.asString })
        // Two non-empty images both go into the array; in this case only the array is checked.
        val two = JsonParser.parseString(utils.buildRequest(7, "A", "B", -1)).asJsonObject
        assertEquals(listOf("A", "B"), two["binary_data_base64"].asJsonArray.map { it.asString })

        val credentials = BNCredentials().apply {
            // Fixed values make the header repeatable; its credential scope holds the access key,
            // the day part of the timestamp, the region and the service.
            accessKeyID = "AK"; secretAccessKey = "SK"; region = "cn-north-1"; service = "cv"; date = "20260101T000000Z"
        }
        val signed = utils.authorization(credentials, "{}")
        assertTrue(signed.startsWith("HMAC-SHA256 Credential=AK/20260101/cn-north-1/cv, Signature="))
        // The same inputs give the same header, while a body that differs only by a space, or a
        // new secret key, must change it.
        assertEquals(signed, utils.authorization(credentials, "{}"))
        assertNotEquals(signed, utils.authorization(credentials, "{ }"))
        // apply changes the shared credentials object itself, so any later use of it carries SK2.
        assertNotEquals(signed, utils.authorization(credentials.apply { secretAccessKey = "SK2" }, "{}"))
        // credentials() with no arguments must return an access key ID equal to the fixed value
        // asserted here.
        assertEquals("stand-in-access-key", utils.credentials().accessKeyID)
    }
}
