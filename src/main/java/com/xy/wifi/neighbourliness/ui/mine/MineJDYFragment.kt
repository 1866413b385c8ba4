/*
 * Builds the settings screen, where each row's tap runs its action inside a
 * requireActivity().loadGGIn callback. The action either opens a screen or web page, sends an
 * update request, or shows a dialog. The update check is a round trip: the rl_update row sends a
 * JDYUpdateRequest through mViewModel, and startObserve turns the updateInfo result into an update
 * dialog or a toast. Account deletion takes two DeleteDialogJDY confirmations, and revoking the
 * agreement takes one DeleteUserDialogJDY confirmation. Both paths end by posting the shared
 * mGoUnlockTask on mHandler with a 3000 ms delay.
 */
package com.xy.wifi.neighbourliness.ui.mine

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.bean.JDYUpdateInfoBean
import com.xy.wifi.neighbourliness.bean.JDYUpdateRequest
import com.xy.wifi.neighbourliness.dialog.DeleteDialogJDY
import com.xy.wifi.neighbourliness.dialog.DeleteUserDialogJDY
import com.xy.wifi.neighbourliness.dialog.UpdateDialogJDY
import com.xy.wifi.neighbourliness.ui.base.BaseJDYVMFragment
import com.xy.wifi.neighbourliness.ui.web.WebHelperJDY
import com.xy.wifi.neighbourliness.util.ActivityUtil
import com.xy.wifi.neighbourliness.util.JDYVersionUtils
import com.xy.wifi.neighbourliness.util.JDYAppUtils
import com.xy.wifi.neighbourliness.util.JDYChannelUtil
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import com.xy.wifi.neighbourliness.viewmodel.MainViewModel
import app.settings.AgreementPrefs
import app.permission.loadGGIn
import org.jetbrains.anko.support.v4.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Settings screen. Each row opens its target only from inside a loadGGIn callback, and the account
 * and agreement dialogs end by closing the app after a delay.
 */
class MineJDYFragment : BaseJDYVMFragment<MainViewModel>() {
    /**
     * First deletion dialog, created on the first tap of rl_delete and then reused on later taps.
     */
    var unRegistAccountDialogQl: DeleteDialogJDY? = null
    /**
     * Second deletion dialog, created in showUnRegistAccoutTwo only after the user agrees in the
     * first one, then reused.
     */
    var unRegistAccountDialogTwoQl: DeleteDialogJDY? = null
    /**
     * Replaced by a new UpdateDialogJDY each time the observer finds a newer version, so it holds
     * only the latest one.
     */
    var versionDialogQl: UpdateDialogJDY? = null
    /**
     * Agreement revocation dialog, created on the first tap of rl_delete_user and reused after
     * that.
     */
    var deleteUserDialog: DeleteUserDialogJDY? = null

    override fun setLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Every lookup goes through requireView(), so this must run only once the fragment's view
     * exists, otherwise requireView throws IllegalStateException.
     */
    override fun initView() {
        MobclickAgent.onEvent(requireActivity(), "setting")
        JDYStatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_top))
        JDYStatusBarUtil.darkMode(requireActivity())
        requireView().findViewById<TextView>(R.id.tv_title).text = "设置"
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        // doubleClick wraps each row's handler, and the action itself runs inside loadGGIn.
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_about), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    MobclickAgent.onEvent(requireActivity(), "gywm")
                    startActivity<AboutUsJDYActivity>()
                }

            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_ys), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    WebHelperJDY.showWeb(requireActivity(), "privacy_agreement", "隐私政策")
                }

            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_user), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    WebHelperJDY.showWeb(requireActivity(), "user_agreement", "用户协议")
                }
            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_fb), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    MobclickAgent.onEvent(requireActivity(), "yjfk")
                    startActivity<FeedbackJDYActivity>()
                }
            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_update), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    MobclickAgent.onEvent(requireActivity(), "jcgx")
                    // appSource and configKey are fixed strings, while channelName comes from the
                    // running build's channel. The reply is handled by the observer in
                    // startObserve, not here.
                    val bean = JDYUpdateRequest()
                    bean.appSource = "mlwf"
                    bean.channelName = JDYChannelUtil.getChannel(requireActivity())
                    bean.configKey = "version_message_info"
                    mViewModel.requestUpdate(bean)
                }

            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    WebHelperJDY.showWeb(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
                }

            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    WebHelperJDY.showWeb(requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
                }

            }
        })
        // Agreeing in this first dialog only opens the second one; nothing is scheduled until the
        // second dialog is confirmed.
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    if (unRegistAccountDialogQl == null) {
                        unRegistAccountDialogQl = DeleteDialogJDY(requireActivity(), 1)
                    }
                    // The listener is set again on every tap before show(), so the reused dialog
                    // always calls back into this fragment's showUnRegistAccoutTwo.
                    unRegistAccountDialogQl!!.setSurekListen(object : DeleteDialogJDY.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialogQl?.show()
                }
            }
        })
        JDYRxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                requireActivity().loadGGIn {
                    if (deleteUserDialog == null) {
                        deleteUserDialog = DeleteUserDialogJDY(requireActivity())
                    }
                    deleteUserDialog!!.setSureListen(object : DeleteUserDialogJDY.OnClickListen {
                        override fun onClickSure() {
                            Toast.makeText(requireActivity(), "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                            // This posts the same task that account deletion uses. If it is posted
                            // twice before running, the first run clears the pending duplicate
                            // through removeCallbacksAndMessages(null).
                            mHandler.postDelayed(mGoUnlockTask, 3000)
                        }
                    })
                    deleteUserDialog?.show()
                }
            }
        })
        // The stored status is applied before the listener is attached, so this initial assignment
        // does not trigger a write back to AgreementPrefs.
        requireView().findViewById<CheckBox>(R.id.cb_switch).isChecked = AgreementPrefs.getAgreementStatus()
        requireView().findViewById<CheckBox>(R.id.cb_switch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                requireActivity().loadGGIn {
                    AgreementPrefs.setAgreementStatus(isChecked)
                }
            }
    }

    fun showUnRegistAccoutTwo() {
        // Step 1 is the first confirmation; the second, final notice is any other step, here 0.
        if (unRegistAccountDialogTwoQl == null) {
            unRegistAccountDialogTwoQl = DeleteDialogJDY(requireActivity(), 0)
        }
        unRegistAccountDialogTwoQl!!.setSurekListen(object : DeleteDialogJDY.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The toast announces the 3 second delay, which matches the 3000 ms passed to
                // postDelayed.
                mHandler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwoQl?.show()
    }

    /**
     * The result depends on status and parsed content. Status 1 with a newer versionId shows the
     * update dialog. Status 1 with a version that is not newer shows the "latest version" toast.
     * Status 1 with a null bean or null versionId shows nothing. Any other status shows the toast.
     */
    override fun startObserve() {
        mViewModel?.updateInfo()?.observe(this, Observer {
            // configValue is parsed before status is checked, so the JSON is decoded even for
            // replies that end in the toast.
            val infoBean = Gson().fromJson(it.configValue, JDYUpdateInfoBean::class.java)
            if (it.status == 1) {
                if (infoBean != null) {
                    if (infoBean.versionId != null) {
                        // The installed version name and the remote versionId are passed to
                        // JDYVersionUtils.isUpdata, and only a true result opens the dialog.
                        if (JDYVersionUtils.isUpdata(JDYAppUtils.getAppVersionName(), infoBean.versionId!!)) {
                            versionDialogQl = UpdateDialogJDY(
                                requireActivity(),
                                infoBean.versionId!!,
                                infoBean.versionBody!!,
                                infoBean.downloadUrl!!,
                                infoBean.mustUpdate!!,
                            )
                            versionDialogQl?.show()
                        } else {
                            JDYToastUtils.showShort("您已是最新版本")
                        }
                    }
                }
            } else {
                JDYToastUtils.showShort("您已是最新版本")
            }
        })
    }

    override fun initVM(): MainViewModel {
        // Koin's getViewModel resolves MainViewModel in this fragment's ViewModel scope, so
        // repeated calls return the same instance.
        return getViewModel<MainViewModel>()
    }

    override fun initData() {
    }

    /**
     * Bound to the main looper, so mGoUnlockTask runs on the UI thread, where popping activities
     * is allowed.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())

    // Resets the agreement flag and closes every open activity.
    val mGoUnlockTask = object : Runnable {
        override fun run() {
            // This clears every pending callback on mHandler, including extra copies of this task
            // queued by repeated confirmations, so the shutdown steps run once.
            mHandler.removeCallbacksAndMessages(null)
            // The flag is set to false before the activities are popped, so the stored status is
            // already reset when the app closes.
            AgreementPrefs.setAgreementStatus(false)
            ActivityUtil.getInstance().popAllActivity()
        }
    }
}
