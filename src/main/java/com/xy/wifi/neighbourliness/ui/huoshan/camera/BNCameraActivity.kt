/*
 * Opens the system camera once, saves the returned bitmap, and finishes with the path set as the
 * activity's result.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.xy.wifi.neighbourliness.util.BNFileUtils

/**
 * Takes a photo with the system camera and answers its saved path as the "imageUri" extra.
 */
class BNCameraActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching only on first creation keeps recreation, such as after rotation, from opening
        // a second camera.
        if (savedInstanceState == null) startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without an output location the camera returns a small thumbnail in the "data" extra.
        val photo = data?.extras?.get("data") as? Bitmap
        if (requestCode == CAPTURE && resultCode == Activity.RESULT_OK && photo != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra("imageUri", BNFileUtils.saveBitmap(photo, this)))
        }
        // Finishes in every case; on cancel or no photo no result is set, which reads as canceled.
        finish()
    }

    companion object {
        private const val CAPTURE = 1
    }
}
