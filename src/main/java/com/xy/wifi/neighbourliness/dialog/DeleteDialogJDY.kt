/*
 * Confirmation dialog for deleting an account, with two wordings chosen by step. Part of the body
 * text is highlighted in red. Confirm notifies onClickAgree and then dismisses; cancel only
 * dismisses.
 */
package com.xy.wifi.neighbourliness.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView
import app.permission.setOnClick
import com.xy.wifi.neighbourliness.R

class DeleteDialogJDY(context: Context, private val step: Int) : JDYCommonDialog(context) {


    override fun init() {
        // Only step 1 selects the first wording; any other value, such as 0 or 3, falls to the
        // else branch.
        if (step == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        setOnClick(findViewById<TextView>(R.id.tv_sure)) {

            // The listener runs before dismiss; a null listener makes confirm behave like cancel.
            onClickListen?.onClickAgree()
            dismiss()
        }
        setOnClick(findViewById<TextView>(R.id.tv_cancel)) {

            dismiss()
        }

    }


    var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree()
    }

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {

        return null
    }

    override fun setExitAnim(): AnimatorSet? {

        return null
    }
}
