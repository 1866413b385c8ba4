/*
 * Asks the user for the password of the named WiFi network in a modal dialog and hands an accepted
 * password to a PasswordListener. onCreate sizes the window to 80% of the screen width and then
 * calls initViews, which binds the views and gives each clickable area its own ViewClickListener.
 * On a click, the listener toggles password visibility or dismisses on cancel. On confirm, it
 * hides the keyboard and rejects passwords shorter than 8 characters; otherwise it passes the text
 * to callback and dismisses.
 */
package app.wifi.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.util.JDYToastUtils
import com.xy.wifi.neighbourliness.view.LastInputEditText

/**
 * WiFi密码输入对话框
 */
class WifiPasswordDialog(private val activity: Activity, private val wifiName: String) :
    Dialog(activity, R.style.QMUI_Dialog_Dim2) {
    /**
     * The caller sets this before confirm is tapped; if it is null, a valid password is discarded
     * and the dialog still closes.
     */
    var callback: PasswordListener? = null

    // WiFi名称文本
    private lateinit var wifiNameText: TextView

    // 带状态显示的密码输入框
    private lateinit var passwordInput: LastInputEditText

    // 密码可见性图标（显示/隐藏密码）
    private lateinit var passwordToggle: ImageView

    // 密码显示状态标记
    private var passwordVisible: Boolean = false


    interface PasswordListener {
        /**
         * Receives the entered text once it has at least 8 characters, and is called before the
         * dialog dismisses.
         */
        fun sure(pass: String)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wifi_enter)

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // 设置宽度为屏幕宽度80%，高度自适应
        val width = (activity.resources.displayMetrics.widthPixels * 0.80).toInt()
        // For example, a screen 1080 pixels wide gives a width of 864; reassigning attributes
        // below applies the changed params to the window.
        val params = window!!.attributes
        params.width = width
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = params

        // Replaces the style's window background with a transparent one, so only the inflated
        // layout is drawn.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initViews()
    }

    fun initViews() {
        // 初始化视图引用
        wifiNameText = findViewById(R.id.wifi_name_text)
        passwordInput = findViewById(R.id.password_input)
        passwordToggle = findViewById(R.id.password_toggle)
        // The tap target for visibility is the surrounding layout, not the icon, and onClick
        // matches on that layout's id.
        val passwordToggleArea = findViewById<View>(R.id.password_toggle_layout)
        passwordToggleArea.setOnClickListener(ViewClickListener())
        val btnCancel = findViewById<View>(R.id.btn_cancel)
        btnCancel.setOnClickListener(ViewClickListener())
        val btConfirm = findViewById<View>(R.id.btn_confirm)
        btConfirm.setOnClickListener(ViewClickListener())
        // 设置WiFi名称（从传递的参数获取）
        wifiNameText.text = wifiName
    }

    // 隐藏键盘
    fun hideKeyboard(activity: Activity) {
        try {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the dialog's own decor view token, since the password field lives in the dialog
            // window; any exception is ignored, so confirmation continues.
            inputMethodManager.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    internal inner class ViewClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val id = v.id
            if (id == R.id.password_toggle_layout) {
                // passwordVisible tracks the current transformation; it starts false, so the first
                // tap reveals the text and switches the icon to ic_visibility.
                if (passwordVisible) {
                    // 隐藏密码
                    passwordVisible = false
                    passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
                    passwordToggle.setImageResource(R.drawable.ic_visibility_off)
                } else {
                    // 显示密码
                    passwordVisible = true
                    passwordInput.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    passwordToggle.setImageResource(R.drawable.ic_visibility)
                }
            } else if (id == R.id.btn_cancel) {
                dismiss()
            } else if (id == R.id.btn_confirm) {
                // 隐藏键盘
                hideKeyboard(activity)

                // 验证并获取密码
                val password = passwordInput.getText()
                // Counts characters, so a 7-character entry shows a toast and leaves the dialog
                // open for another try.
                if ( password.length < 8) {
                    JDYToastUtils.showShort("请至少输入8位有效密码")
                    return
                }
                if (callback != null) {
                    callback!!.sure(passwordInput.getText().toString())
                }
                dismiss()
            }
        }
    }

}
