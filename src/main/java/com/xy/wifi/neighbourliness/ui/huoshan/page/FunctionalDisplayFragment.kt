/*
 * Shows a feature screen with a Lottie animation and a start button. Tapping the button checks the
 * two storage permissions, and once they are granted it opens the picture selection activity. The
 * first tap asks the system through RxPermissions and stores a flag saying it has asked. Later
 * taps only check the current grant, and if it is missing they show a tip dialog that leads to the
 * app settings. The animation plays in initView and onResume, pauses in onPause and is cancelled
 * in onDestroy.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.page

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import app.permission.loadGGVideo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.airbnb.lottie.LottieAnimationView
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.ui.huoshan.BNPermissionsTipDialog
import com.xy.wifi.neighbourliness.ui.huoshan.camera.BNSelectPictureBaseVMActivity
import com.xy.wifi.neighbourliness.util.BNPermissionUtil
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil

class FunctionalDisplayFragment : BaseJDYFragment() {
    /**
     * Holds only the latest dialog, because showPermissionDialog creates a new one on each denial.
     */
    var wmPermissionsDialog: BNPermissionsTipDialog? = null
    /**
     * Passed unchanged as the "type" extra to the picture selection activity.
     */
    var intentType: Int = 4
    /**
     * isGran checks this same array, and the request asks for both entries.
     */
    val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // 首次点击时向系统申请权限，之后只检查是否已授权
        val asked = MmkvUtil.getBoolean("isHomeFragmentReqPer")
        // The flag is written before the user answers, so every later tap takes the else branch
        // and never prompts the system again.
        if (!asked) {
            MmkvUtil.set("isHomeFragmentReqPer", true)
            // Both rationale cases end in the same dialog, so the split only tells a plain denial
            // apart from "don't ask again".
            RxPermissions(this).request(*storagePermissions).subscribe { p ->
                if (p.granted) {// 已获取权限
                    //跳过去选择图片
                    toEditType()
                } else {
                    // 权限被拒绝
                    if (p.shouldShowRationale) {
                        //拒绝了选择图片权限
                        showPermissionDialog()
                    } else {
                        //拒绝并且勾选了不再提示
                        showPermissionDialog()
                    }
                }
            }
        } else {
            // Later taps check the current grant state with no system prompt.
            val granted = BNPermissionUtil.isGran(storagePermissions, requireActivity())
            if (granted) {
                //跳过去选择图片
                toEditType()
            } else {
                showPermissionDialog()
            }
        }
    }

    private fun showPermissionDialog() {
        // sure() only opens the system settings, and nothing here re-runs the check on return, so
        // the user has to tap the button again.
        wmPermissionsDialog = BNPermissionsTipDialog(requireActivity(), 2)
        wmPermissionsDialog?.setOnSelectButtonListener(object : BNPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                BNPermissionUtil.GoToSetting(requireActivity())
            }
        })
        wmPermissionsDialog?.show()
    }

    private fun toEditType() {
        // The intent is built and started inside the block passed to loadGGVideo, so the launch
        // depends on when that block is run.
        requireActivity().loadGGVideo {
            val intent = Intent(requireActivity(), BNSelectPictureBaseVMActivity::class.java)
            intent.putExtra("type", intentType)
            intent.putExtra("isCameraToGallery", false)
            startActivity(intent)
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_functional_display
    }

    override fun initData() {

    }

    override fun initView() {

        // Applies status-bar padding to the root layout.
        JDYStatusBarUtil.setPaddingSmart(requireActivity(),requireView().findViewById<LinearLayout>(R.id.ll_functional_display_all))

        requireView().findViewById<TextView>(R.id.functional_display_message).text="时光穿梭机，搭乘AI算法遇见不同时期的你"

        // The image assets that data.json references are looked up under this assets folder.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_nlbh/images"
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_nlbh/data.json")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()

        // Each click delivered through this OnEvent starts the permission flow.
        JDYRxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_functional_display_immediate_use), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestPermission()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses view?. so the cancel is skipped when the view is already gone.
        view?.findViewById<LottieAnimationView>(R.id.lottie_functional_display)?.cancelAnimation()

    }

    override fun onPause() {
        super.onPause()
        // Pauses while hidden, and onResume starts playback again.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).pauseAnimation()

    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()

    }


}
