/*
 * Shows the device's local images in a four-column grid with an add tile in front, lets the user
 * select a single image, and sends its path to LzpxfActivity. initView reads the launch extras,
 * builds the adapter over dataList and asks for storage permissions. Once they are granted,
 * getSystemPhotoList refills dataList from MediaStore. Tapping the add tile runs the camera
 * permission flow and starts BNCameraActivity for a result, and onActivityResult preselects the
 * returned photo and reloads the list a second later. choosePicture, chooseOnePicUrlList and the
 * adapter's own selection state are cleared together, and tosure reads only the first entry of
 * chooseOnePicUrlList.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.ui.huoshan.BNPermissionsTipDialog
import com.xy.wifi.neighbourliness.ui.huoshan.dialog.BNAgeSelectDialog
import com.xy.wifi.neighbourliness.ui.huoshan.page.LzpxfActivity
import com.xy.wifi.neighbourliness.util.BNPermissionUtil
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import app.permission.loadGGInter
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 类描述：选择图片
 */
class BNSelectPictureBaseVMActivity : BaseJDYActivity() {

    /**
     * Request code passed to startActivityForResult for the camera screen; onActivityResult only
     * acts on results carrying this code.
     */
    val TAKEPICTURE = 1
    var choosePicAdapter: BNChoosePicAdapter? = null
    /**
     * Launch mode read from the "type" extra in initView, default 1. It is passed to the adapter
     * and to LzpxfActivity, and in tosure the values 2, 3 and 6 navigate directly, 4 asks for an
     * age first, and any other value does nothing.
     */
    var intentType = 1
    /**
     * Created the first time type 4 is confirmed and reused afterwards; its listener is replaced
     * before each show.
     */
    private var ageSelectDialog: BNAgeSelectDialog? = null


    /**
     * The same list object is given to the adapter. After each load, index 0 is the type-2 add
     * tile and the images follow, so photo positions start at 1.
     */
    private val dataList = mutableListOf<BNChoosePicBean>()

    //选中的图片位置
    var choosePicture = mutableMapOf<Int, Boolean>()
    /**
     * Shared by both permission flows: showPermissionDialog reuses any existing instance, while
     * showCameraPermissionDialog always replaces it.
     */
    private var wmPermissionsDialog: BNPermissionsTipDialog? = null
    //选中的图片Url
    val chooseTwoPicUrlList = mutableListOf<String>()
    /**
     * Holds at most one path, because it is cleared before every add; tosure sends its first
     * element.
     */
    val chooseOnePicUrlList = mutableListOf<String>()

    var again: String? = null

    //是否是相机跳转到相册界面
    var isCameraToGallery = false
    override fun setLayoutId(): Int {
        return R.layout.activity_select_picture
    }

    //请求权限
    val storagePermissions = arrayOf<String>(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    /**
     * Only the camera permission is requested before BNCameraActivity is opened.
     */
    private val cameraPermissions = arrayOf<String>(
        Manifest.permission.CAMERA,
    )

    /**
     * The photo path comes back in onActivityResult under TAKEPICTURE.
     */
    private fun toEditType() {
        startActivityForResult(Intent(this, BNCameraActivity::class.java), TAKEPICTURE)
    }

    /**
     * type 1 means the user denied but can still be asked, so confirming re-runs the storage
     * request. Any other type means the prompt is blocked, so confirming opens the app settings
     * page instead.
     */
    private fun showPermissionDialog(
        type: Int
    ) {
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog =
                BNPermissionsTipDialog(this, 2)
        }
        // The listener is set on every call because a reused instance may be shown for a different
        // type.
        wmPermissionsDialog!!.setOnSelectButtonListener(object :
            BNPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                if (type == 1) {
                    checkAndRequestPermission()
                } else {
                    //跳转app设置
                    BNPermissionUtil.GoToSetting(this@BNSelectPictureBaseVMActivity)

                }
            }
        })
        wmPermissionsDialog!!.show()

    }

    /**
     * Always builds a new dialog in mode 1 that only offers the settings page; the camera request
     * is not repeated from here.
     */
    private fun showCameraPermissionDialog(
    ) {
        wmPermissionsDialog =
            BNPermissionsTipDialog(this, 1)
        wmPermissionsDialog!!.setOnSelectButtonListener(object :
            BNPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                BNPermissionUtil.GoToSetting(this@BNSelectPictureBaseVMActivity)
            }
        })
        wmPermissionsDialog!!.show()
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestCameraPermission() {
        // A persisted flag records that the system prompt was shown once, and it is set before
        // requesting. Later taps therefore only check the current grant. Example: the first tap is
        // denied, so the flag becomes true; the second tap skips RxPermissions and goes straight
        // to the settings dialog.
        if (!MmkvUtil.getBoolean("isHomeFragmentReqPer2")) { //第一次


            MmkvUtil.set("isHomeFragmentReqPer2", true)
            // Both denial branches lead to the same settings dialog.
            RxPermissions(this@BNSelectPictureBaseVMActivity)
                .request(
                    *cameraPermissions
                )
                .subscribe { permission ->
                    if (permission.granted) {
                        //已授权
                        toEditType()
                    } else if (permission.shouldShowRationale) {
                        //被拒绝
                        showCameraPermissionDialog()
                    } else {
                        //被拒绝&&不再提示
                        showCameraPermissionDialog()
                    }
                }
        } else {
            //判断是否授权
            if (BNPermissionUtil.isGran(cameraPermissions, this@BNSelectPictureBaseVMActivity)) {
                toEditType()
            } else {
                //弹框提示引导去设置
                showCameraPermissionDialog()
            }
        }


    }


    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {

        // Runs from initView, from the dialog's retry, and one second after a photo returns; each
        // grant reloads the whole list.
        RxPermissions(this@BNSelectPictureBaseVMActivity)
            .request(
                *storagePermissions
            )
            .subscribe { permission ->

                if (permission.granted) {
                    //已授权
                    getSystemPhotoList(this@BNSelectPictureBaseVMActivity)

                } else if (permission.shouldShowRationale) {
                    //被拒绝
                    showPermissionDialog(1)
                } else {
                    //被拒绝&&不再提示
                    showPermissionDialog(2)
                }
            }


    }


    /*
     * 获取本地所有图片
     */
    fun getSystemPhotoList(context: Context): List<String?>? {
        // The list is rebuilt from scratch, and the add tile (empty url, type 2) goes first so it
        // stays at position 0.
        dataList.clear()
        dataList.add(BNChoosePicBean("", 2))
        val result: MutableList<String?> = ArrayList()
        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver = context.contentResolver
        // Queries all columns of every external image, with no filter or sort order, and reads
        // rows in cursor order.
        val cursor = contentResolver.query(
            imageUri, null, null, null, null
        )
        // When the cursor is null or empty, dataList keeps only the add tile, the adapter is not
        // notified, and null is returned.
        if (cursor != null && cursor.count > 0) {
            while (cursor.moveToNext()) {
                //获取图片路径
                val path =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // The extension is whatever follows the last dot, lowercased. For example,
                // "/x/IMG_1.JPG" gives "jpg", and a path with no dot yields the whole path
                // lowercased.
                val type = path.substring(path.lastIndexOf(".") + 1, path.length).lowercase(Locale.getDefault())

                //全部图片
                if (type == "jpg" || type == "png" || type == "jpeg" || type == "bmp") {
                    // Rows whose file no longer exists on disk are skipped.
                    if (!File(path).exists()) {
                        continue
                    }
                    result.add(path)
                }

            }
            // Reversed so the last cursor rows appear first after the add tile; the returned list
            // keeps cursor order.
            for (url in result.reversed()) {
                val choosePicBean = BNChoosePicBean(url, 1)
                dataList.add(choosePicBean)
            }

            // The adapter holds this same dataList, so a full refresh shows the rebuilt contents.
            choosePicAdapter?.notifyDataSetChanged()
            cursor.close()
            return result
        }
        cursor?.close()
        return null
    }


    /**
     * The confirm button is wrapped by JDYRxUtils.doubleClick, and tosure runs only inside the
     * loadGGInter callback.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }
        //下一步
        JDYRxUtils.doubleClick(findViewById<TextView>(R.id.tv_sure), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                this@BNSelectPictureBaseVMActivity.loadGGInter {
                    tosure()
                }

            }

        })

    }

    /**
     * Acts only when a photo is selected; otherwise a long toast reports that none was chosen.
     */
    internal fun tosure() {

        if (chooseOnePicUrlList.size > 0) {
            when (intentType) {
                // Opens LzpxfActivity with the type and the selected path, then finishes. The
                // EventBus string is posted only when the launch extra marked this screen as
                // opened from the camera.
                2, 3, 6 -> {
                    val intent = Intent(
                        this@BNSelectPictureBaseVMActivity,
                        LzpxfActivity::class.java
                    )
                    intent.putExtra("type", intentType)
                    intent.putExtra("imageUri", chooseOnePicUrlList[0])
                    startActivity(intent)
                    finish()
                    if (isCameraToGallery) {//是否是相机界面过来的
                        EventBus.getDefault().post("111")
                    }
                }
                // The selected age is added as "target_age", and the screen finishes only after
                // the age is confirmed.
                4 -> {
                    if (ageSelectDialog == null) {
                        ageSelectDialog = BNAgeSelectDialog(this@BNSelectPictureBaseVMActivity)
                    }
                    // The listener reads chooseOnePicUrlList when the user confirms, so it uses
                    // the selection current at that moment.
                    ageSelectDialog!!.setOnSelectButtonListener(object :
                        BNAgeSelectDialog.OnSelectQuitListener {
                        override fun sure(selected_age: Int) {
                            this@BNSelectPictureBaseVMActivity.loadGGInter {
                                val intent = Intent(
                                    this@BNSelectPictureBaseVMActivity,
                                    LzpxfActivity::class.java
                                )
                                intent.putExtra("type", intentType)
                                intent.putExtra("imageUri", chooseOnePicUrlList[0])
                                intent.putExtra("target_age", selected_age)
                                startActivity(intent)
                                finish()
                            }
                        }

                        // Cancel only runs loadGGInter with an empty callback; the screen and the
                        // selection stay as they are.
                        override fun cancel() {
                            this@BNSelectPictureBaseVMActivity.loadGGInter {

                            }


                        }
                    }
                    )
                    ageSelectDialog!!.show()
                }

            }
        } else {
            JDYToastUtils.showLong("未选择照片")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        //状态栏高度
        JDYStatusBarUtil.setPaddingSmart(this, findViewById<LinearLayout>(R.id.rl))
        //状态栏白色的工具类  状态栏字体设为黑色
        JDYStatusBarUtil.darkMode(this)
        // The extras must be read before the adapter is built, since intentType is passed to its
        // constructor.
        intentType = intent.getIntExtra("type", 1)
        again = intent.getStringExtra("again")
        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        // Four columns; the span lookup below gives the add tile 3 of the 4 spans and each photo
        // 1.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(this@BNSelectPictureBaseVMActivity, 4)
        (layoutManager as GridLayoutManager).orientation = GridLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        // Item animations are turned off, so selection changes redraw without animation.
        findViewById<RecyclerView>(R.id.rv).itemAnimator = null
        choosePicAdapter = BNChoosePicAdapter(this@BNSelectPictureBaseVMActivity, dataList, intentType)
        findViewById<RecyclerView>(R.id.rv).adapter = choosePicAdapter

        //权限
        checkAndRequestPermission()
        // viewType 1 is a photo and 2 is the add tile, matching the types set in
        // getSystemPhotoList.
        choosePicAdapter!!.setGridSpanSizeLookup { gridLayoutManager, viewType, position ->
            when (viewType) {
                1 -> 1
                2 -> 3
                else -> 1
            }
        }


        // The bean is read from the adapter's data, which is dataList, at the tapped position.
        choosePicAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val result = adapter.data[position] as BNChoosePicBean
            when (view.id) {
                R.id.cl_add -> {
                    // When this screen came from the camera, the EventBus string is posted before
                    // the camera permission check.
                    if (isCameraToGallery) {
                        EventBus.getDefault().post("111")
                    }
                    //判断是否授权
                    checkAndRequestCameraPermission()
                }
                // Single-select toggle. Tapping the selected photo clears all three selection
                // stores; tapping another photo clears them and records only that one. Example:
                // with photo 5 selected, tapping 8 gives map {8=true} and list [url of 8]; tapping
                // 8 again leaves both empty.
                R.id.iv_pic -> { //选中照片列表
                    //拿到Url
                    if (choosePicture.contains(position)) {
                        //有的话
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseOnePicUrlList.clear()
                        // On deselect only the tapped item is redrawn. A new selection refreshes
                        // the whole list so the previous item loses its mark.
                        adapter.notifyItemChanged(position)
                    } else {
                        choosePicture.clear()
                        choosePicAdapter!!.deleteAllChoosePicture()
                        chooseOnePicUrlList.clear()
                        choosePicture[position] = true
                        chooseOnePicUrlList.add(result.url)
                        choosePicAdapter!!.setChooseOnePicture(position, true)
                        adapter.notifyDataSetChanged()
                    }

                }
            }
        }

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) { //拍照返回
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK and a non-null "imageUri" extra are handled; anything else
        // is ignored.
        if (requestCode == TAKEPICTURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val intentData = data.getStringExtra("imageUri")
                if (intentData != null) {
                    // For two manufacturer names on API 29 and above, no MediaStore row is
                    // inserted. Elsewhere a row with the path and a JPEG MIME type is inserted,
                    // and any exception from the insert is swallowed.
                    if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "OPPO" && Build.VERSION.SDK_INT >= 29) {
                        // OPPO Android 10 及以上不写入媒体库
                    } else if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "XIAOMI" && Build.VERSION.SDK_INT >= 29) {
                        // 小米 Android 10 及以上不写入媒体库

                    } else {
                        try {
                            val values = ContentValues()
                            values.put(MediaStore.Images.Media.DATA, intentData)
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values
                            )
                        } catch (ex: java.lang.Exception) {
                        }
                    }

                    // A scan broadcast with a file URI for the path is sent in every handled case.
                    this.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                                "file://"
                                        + intentData
                            )
                        )
                    )
                    // The reload is posted one second later, while the selection below is set
                    // right away on position 1, the slot getSystemPhotoList fills with the last
                    // cursor row.
                    Handler().postDelayed({ checkAndRequestPermission() }, 1000)

                    choosePicAdapter!!.deleteAllChoosePicture()
                    choosePicture.clear()
                    chooseTwoPicUrlList.clear()
                    chooseOnePicUrlList.clear()
                    // Position 1 is the first photo slot after the add tile.
                    choosePicture[1] = true
                    // Type 7 puts the path in the two-picture list and marks the button as step
                    // 1/2. Every other type uses the single-picture list, which tosure reads.
                    if (intentType == 7) {
                        chooseTwoPicUrlList.add(intentData)
                        choosePicAdapter!!.setChooseTwoPicture(1, true)
                        findViewById<TextView>(R.id.tv_sure).text = "下一步1/2"
                    } else {
                        chooseOnePicUrlList.add(intentData)
                        choosePicAdapter!!.setChooseOnePicture(1, true)
                        findViewById<TextView>(R.id.tv_sure).text = "下一步"
                    }
                    choosePicAdapter?.notifyItemChanged(1)
                }
            }
        }
    }
}
