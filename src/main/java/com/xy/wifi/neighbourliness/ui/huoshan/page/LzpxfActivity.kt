/*
 * Shows a photo passed in by Intent, turns it into a generated image through BNHSUtils.loadHS, and
 * lets the user save the result. The image file is compressed with Luban, Base64-encoded and sent
 * together with the mode (`type`) and, for single-image modes, the target age. On success the
 * returned Base64 string is decoded into `bitmap`, shown in place of the original, and later
 * written to storage by savePicture. A loading dialog is shown before every request and closed in
 * unLoading, which also shows a failure dialog when the request fails. Changing the age or saving
 * first goes through an ad call, and the real work runs in its callback.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.page

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.permission.loadGGInter
import app.permission.loadGGVideo
import com.bumptech.glide.Glide
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.ui.huoshan.BNHSCallBack
import com.xy.wifi.neighbourliness.ui.huoshan.BNHSUtils
import com.xy.wifi.neighbourliness.ui.huoshan.dialog.BNAgeSelectDialog
import com.xy.wifi.neighbourliness.ui.huoshan.dialog.BNLoadingDialog
import com.xy.wifi.neighbourliness.ui.huoshan.dialog.BNRXMHFailDialog
import com.xy.wifi.neighbourliness.util.BNBase64Util
import com.xy.wifi.neighbourliness.util.BNFileUtils
import com.xy.wifi.neighbourliness.util.BNSharedPreUtils
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import java.io.File
import java.util.ArrayList
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener
import me.shaohui.advancedluban.OnMultiCompressListener

class LzpxfActivity : BaseJDYActivity() {
    private var imageUris: String? = null
    private lateinit var ageSelectDialog: BNAgeSelectDialog
    /**
     * Default age, used when the Intent has no `target_age` extra; only the single-image request
     * sends it, and the age dialog maps it to a selection index.
     */
    private var targetAge = 5
    /**
     * Mode from the Intent: 4 shows the age label, 7 sends two images, and any other value hides
     * the label and sends one image.
     */
    private var homeDisplayType = 1
    /**
     * Stays null until a request succeeds; saving with null only shows a toast asking the user to
     * generate again.
     */
    private var bitmap: Bitmap? = null
    private var yjLoadingDialog: BNLoadingDialog? = null
    private var imageUriOne: String? = null
    /**
     * Reused between requests and cleared at the start of each two-image request, so repeated
     * calls never hold more than the two files.
     */
    private val mFileList: MutableList<File> = ArrayList()

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        JDYStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_picture_lzpxf_all))
        if (intent != null) {
            homeDisplayType = intent.getIntExtra("type", 1)
            targetAge = intent.getIntExtra("target_age", 5)
            imageUris = intent.getStringExtra("imageUri")
            imageUriOne = intent.getStringExtra("imageUri_one")
        }

        // In mode 4 the label shows the age followed by fixed text, for example 5 gives "5岁的你";
        // modes 7 and others both hide it.
        if (homeDisplayType == 4) {
            findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).text = targetAge.toString() + "岁的你"
            findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).visibility = View.VISIBLE
        } else if (homeDisplayType == 7) {
            findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).visibility = View.GONE
        }

        // The request starts at once, and Glide shows the untouched input image until loadFinish
        // replaces it with the result.
        loadHuoShan()
        Glide.with(this).load(imageUris).into(findViewById<ImageView>(R.id.iv_picture_lzpxf_picture))
        JDYRxUtils.doubleClick(findViewById(R.id.tv_picture_lzpxf_age_select), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                ageSelectDialog = BNAgeSelectDialog(this@LzpxfActivity)
                ageSelectDialog.setOnSelectButtonListener(object : BNAgeSelectDialog.OnSelectQuitListener {
                    @SuppressLint("SetTextI18n")
                    override fun sure(num: Int) {
                        // The interstitial runs first; the new age is stored, shown and sent in a
                        // new request only inside its callback.
                        this@LzpxfActivity.loadGGInter {
                            targetAge = num
                            findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).text = targetAge.toString() + "岁的你"
                            findViewById<TextView>(R.id.tv_picture_lzpxf_age_select).visibility = View.VISIBLE
                            loadHuoShan()
                        }
                    }

                    override fun cancel() {
                        this@LzpxfActivity.loadGGInter {}
                    }
                })
                ageSelectDialog.show()
                // Selection is set after show(): an age of 5 selects index 0 and any other age
                // selects index 1.
                if (targetAge == 5) ageSelectDialog.setSelection(0) else ageSelectDialog.setSelection(1)
            }
        })
        JDYRxUtils.doubleClick(findViewById(R.id.tv_picture_lzpxf_save), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                // Saving waits for the video ad callback and then uses whatever `bitmap` holds at
                // that moment.
                this@LzpxfActivity.loadGGVideo { savePicture(bitmap) }
            }
        })
        findViewById<ImageView>(R.id.iv_picture_lzpxf_close).setOnClickListener { finish() }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_lzpxf
    }

    override fun initData() {

    }

    /**
     * Both branches follow the same path: compress, read the bytes, Base64-encode, call loadHS,
     * then close the loading dialog on the UI thread, because the callbacks are wrapped in
     * runOnUiThread before touching views.
     */
    private fun loadHuoShan() {
        loading()
        // Mode 7 compresses both input paths as one batch; the order of mFileList decides which
        // compressed file is at index 0 and which is at 1.
        if (homeDisplayType == 7) {
            mFileList.clear()
            mFileList.add(BNFileUtils.getFileByPath(imageUris))
            mFileList.add(BNFileUtils.getFileByPath(imageUriOne))
            val helper = Luban.compress(this, mFileList)
            helper.putGear(4)

            helper.launch(object : OnMultiCompressListener {
                override fun onStart() {
                }

                override fun onError(e: Throwable) {
                    runOnUiThread { unLoading(false) }
                }

                override fun onSuccess(files: List<File?>?) {
                    val bitmap = BNFileUtils.readFileByBytes(files?.get(0)?.absolutePath)
                    val base64 = BNBase64Util.encode(bitmap)
                    val bitmap1 = BNFileUtils.readFileByBytes(files?.get(1)?.absolutePath)
                    val base642 = BNBase64Util.encode(bitmap1)

                    // The second image's Base64 is passed before the first image's, and the age is
                    // given as -1, so the target age has no effect in this mode.
                    BNHSUtils().loadHS(homeDisplayType, base642, base64, "", -1, "", object : BNHSCallBack {
                        override fun error() {
                            runOnUiThread { unLoading(false) }
                        }

                        override fun finish(message: String?) {
                            runOnUiThread {
                                unLoading(true)
                                loadFinish(message)
                            }
                        }
                    })
                }
            })
        } else {
            // Single-image modes compress only `imageUris`, with the same gear setting as the
            // two-image branch.
            val helper = Luban.compress(this, BNFileUtils.getFileByPath(imageUris))
            helper.putGear(4)
            helper.launch(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onError(e: Throwable) {
                    runOnUiThread { unLoading(false) }
                }

                override fun onSuccess(file: File?) {
                    val bitmap = BNFileUtils.readFileByBytes(file?.absolutePath)
                    // This branch encodes with Android Base64 and NO_WRAP, so the string has no
                    // line breaks, unlike the BNBase64Util call used for two images.
                    val base64 = Base64.encodeToString(bitmap, Base64.NO_WRAP)

                    // The chosen age goes with the single image, so an age picked in the dialog
                    // takes effect only through this call.
                    BNHSUtils().loadHS(homeDisplayType, base64, "", "", targetAge, "", object : BNHSCallBack {
                        override fun error() {
                            runOnUiThread { unLoading(false) }
                        }

                        override fun finish(message: String?) {
                            runOnUiThread {
                                unLoading(true)
                                loadFinish(message)
                            }
                        }
                    })
                }
            })
        }
    }

    /**
     * One dialog instance is created on first use and shown again on later requests, so repeated
     * age changes do not stack dialogs.
     */
    private fun loading() {
        if (yjLoadingDialog == null) {
            yjLoadingDialog = BNLoadingDialog(this)
            yjLoadingDialog?.show()
        } else {
            yjLoadingDialog?.show()
        }
    }

    // Decodes the Base64 result image, keeps it for saving and shows it
    private fun loadFinish(message: String?) {
        bitmap = BNFileUtils.bytes2Bitmap(BNBase64Util.decode(message))
        Glide.with(this).load(bitmap).into(findViewById<ImageView>(R.id.iv_picture_lzpxf_picture))
    }

    /**
     * Called on every outcome: false adds the failure dialog, and in both cases the loading dialog
     * is dismissed only if it is showing.
     */
    private fun unLoading(isScussess: Boolean) {
        if (!isScussess) {
            val xmhFailDialog = BNRXMHFailDialog(this)
            xmhFailDialog.show()
        }
        if (yjLoadingDialog != null) {
            if (yjLoadingDialog!!.isShowing) yjLoadingDialog?.dismiss()
        }
    }

    /**
     * Runs only after a result exists. The bitmap is written to a file, recorded in MediaStore,
     * announced to the media scanner, and its path is put at the front of the "templates" list in
     * shared preferences.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                val filedir = BNFileUtils.saveBitmap(bitmap, this)
                val contentValues = ContentValues()
                contentValues.put(MediaStore.Images.Media.DATA, filedir)
                //设置MIME类型
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$filedir")))

                var picList: MutableList<String?> = ArrayList<String?>()
                // Stored paths are newest first: an existing list gets the new path at index 0,
                // and an empty or null list is replaced by a list holding only this path.
                picList = BNSharedPreUtils.getInstance().getDataList("templates")
                if (picList != null && picList.size > 0) {
                    picList.add(0, filedir)
                } else {
                    picList = ArrayList()
                    picList.add(filedir)
                }
                BNSharedPreUtils.getInstance().setDataList("templates", picList)

                JDYToastUtils.showLong("保存完成")
                // The activity closes only after a successful save, so the user goes back to the
                // previous screen with the image stored.
                finish()
            } else {
                JDYToastUtils.showLong("图像合成失败，请重新合成")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JDYToastUtils.showLong("保存失败")
        }
    }
}
