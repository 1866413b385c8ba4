/*
 * Two-button tip dialog on the dialog_delete layout, 0.8 of the screen width, with no animations.
 * Subclasses call tip from init to fill it.
 */
package com.xy.wifi.neighbourliness.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.permission.setOnClick
import com.xy.wifi.neighbourliness.R

/**
 * A title, a text, a sure button and a cancel button; each button closes the dialog after its action.
 */
abstract class JDYTipDialog(context: Context) : JDYCommonDialog(context) {

    /**
     * This must run after setContentView, so from init, because it looks up views of
     * dialog_delete. onCancel does nothing by default.
     */
    fun tip(title: String, content: CharSequence, sure: String, onSure: () -> Unit, onCancel: () -> Unit = {}) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_sure).text = sure
        setOnClick(findViewById<TextView>(R.id.tv_sure)) {
            // The action runs first; the dialog then closes whatever the action did.
            onSure()
            dismiss()
        }
        setOnClick(findViewById<TextView>(R.id.tv_cancel)) {
            onCancel()
            dismiss()
        }
    }

    override fun getContentViewId() = R.layout.dialog_delete
    override fun setWidthScale() = 0.8f
    override fun setEnterAnim(): AnimatorSet? = null
    override fun setExitAnim(): AnimatorSet? = null
}
