/*
 * Asks for one of two ages in a tip dialog and hands the listener the chosen age itself, 5 or 70,
 * rather than its index. setSelection works on either side of showing: before, init checks the
 * button from the stored index; while the dialog shows, it checks the button at once.
 */
package com.xy.wifi.neighbourliness.ui.huoshan.dialog

import android.content.Context
import android.widget.RadioButton
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.dialog.JDYTipDialog

/**
 * The target age: one of AGES, the first chosen unless setSelection says otherwise.
 */
class BNAgeSelectDialog(context: Context) : JDYTipDialog(context) {
    private var listener: OnSelectQuitListener? = null
    /**
     * Index into AGES. 0 means the first button and any other value means the second, so
     * setSelection(3) checks rb_age_two.
     */
    private var selection = 0

    interface OnSelectQuitListener {
        fun sure(num: Int)
        fun cancel()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    fun setSelection(index: Int) {
        selection = index
        if (isShowing) findViewById<RadioButton>(if (index == 0) R.id.rb_age_one else R.id.rb_age_two).isChecked = true
    }

    override fun getContentViewId() = R.layout.dialog_age_select

    override fun init() {
        findViewById<RadioButton>(R.id.rb_age_one).text = "${AGES[0]}岁"
        findViewById<RadioButton>(R.id.rb_age_two).text = "${AGES[1]}岁"
        findViewById<RadioButton>(if (selection == 0) R.id.rb_age_one else R.id.rb_age_two).isChecked = true
        tip("选择年龄", "想看看几岁的你？", "确定", {
            listener?.sure(AGES[if (findViewById<RadioButton>(R.id.rb_age_one).isChecked) 0 else 1])
        }, { listener?.cancel() })
    }

    companion object {
        val AGES = intArrayOf(5, 70)
    }
}
