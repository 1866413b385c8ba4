/*
 * Lets the user switch auto-clean on or off and pick an hour and minute, then reports the chosen
 * moment to a listener as epoch seconds. init wires the confirm button, shows the switch state
 * saved in MmkvUtil under "autoCleanIsOpen", and calls datePickerSetting. That method seeds the
 * five time fields from the current date and time and fills the hour and minute pickers. Picker
 * selections overwrite only the hour and minute, so year, month and day stay at today's values. On
 * confirm, getDateMills turns the fields into seconds for onClickAgree, and the dialog closes.
 */
package com.xy.wifi.neighbourliness.dialog

import android.animation.AnimatorSet
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.permission.setOnClick
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.util.datapicker.PickerView
import java.util.Calendar
import java.util.Date

class AutoCleanSettingDialog(private val mContext: Context) :
    JDYCommonDialog(mContext) {

    /**
     * The month here is 1-based and is shifted back to Calendar's 0-based month inside
     * getDateMills.
     */
    private var mCurrentYear = 0
    private var mCurrentMonth = 0
    private var mCurrentDay = 0
    private var mCurrentHour = 0
    private var mCurrentMinute = 0


    /**
     * Left-pads with zeros and never truncates: (7, 2) gives "07", and (123, 2) stays "123".
     */
    private fun getDateForShow(int: Int, length: Int): String {
        var s = int.toString()
        while (s.length < length) {
            s = "0$s"
        }
        return s
    }

    /**
     * Produces total consecutive zero-padded labels starting at start; (24, 0) gives "00" through
     * "23".
     */
    private fun getDateItems(total: Int, start: Int): List<String> {
        val items = arrayListOf<String>()
        for (index in 0 until total) {
            val item = getDateForShow(index + start, 2)
            items.add(item)
        }
        return items
    }

    // Returns the given date and time in epoch seconds
    private fun getDateMills(
        year: Int? = null,
        month: Int? = null,
        day: Int? = null,
        hour: Int? = null,
        minute: Int? = null
    ): Long {
        val calendar = Calendar.getInstance()
        // Clearing first leaves every unset field, such as seconds and milliseconds, at zero
        // instead of the current time. So 08:30 yields a whole-minute value.
        calendar.clear()
        if (year != null) calendar.set(Calendar.YEAR, year)
        // Calendar months are 0-based, so a 1-based month of 3 is stored as 2.
        if (month != null) calendar.set(Calendar.MONTH, month - 1)
        if (day != null) calendar.set(Calendar.DAY_OF_MONTH, day)
        if (hour != null) calendar.set(Calendar.HOUR_OF_DAY, hour)
        if (minute != null) calendar.set(Calendar.MINUTE, minute)
        val millis = calendar.timeInMillis
        // Integer division truncates the milliseconds to whole seconds.
        return Date(millis).time / 1000
    }

    fun datePickerSetting() {
        val now = Calendar.getInstance()
        mCurrentYear = Calendar.getInstance().get(Calendar.YEAR)
        mCurrentMonth = now.get(Calendar.MONTH) + 1
        mCurrentDay = now.get(Calendar.DAY_OF_MONTH)
        mCurrentHour = now.get(Calendar.HOUR_OF_DAY)
        // setSelectedItem below is given the same two-digit format that getDateItems produces, so
        // the current hour is passed as a matching label.
        findViewById<PickerView>(R.id.pv_hour).setItems(getDateItems(24, 0))
        findViewById<PickerView>(R.id.pv_hour)
            .setSelectedItem(getDateForShow(mCurrentHour, 2))
        mCurrentMinute = now.get(Calendar.MINUTE)
        findViewById<PickerView>(R.id.pv_minute).setItems(getDateItems(60, 0))
        findViewById<PickerView>(R.id.pv_minute)
            .setSelectedItem(getDateForShow(mCurrentMinute, 2))
        findViewById<PickerView>(R.id.pv_hour).setOnSelect { _, item ->
            mCurrentHour = item.toInt()
        }
        findViewById<PickerView>(R.id.pv_minute).setOnSelect { _, item ->
            mCurrentMinute = item.toInt()
        }
    }


    override fun init() {
        setOnClick(findViewById<AppCompatTextView>(R.id.tv_sure)) {
            // The fields are read when the button is clicked, so the value reflects the latest
            // picker selections.
            val settingTime =
                getDateMills(mCurrentYear, mCurrentMonth, mCurrentDay, mCurrentHour, mCurrentMinute)
            onClickListen?.onClickAgree(settingTime)
            dismiss()
        }
        // isOpen is captured by the toggle lambda. Each tap flips it and saves it at once, whether
        // or not confirm is pressed.
        var isOpen = MmkvUtil.getBoolean("autoCleanIsOpen")
        findViewById<AppCompatImageView>(R.id.im_open).setImageResource(
            if (isOpen) {
                R.mipmap.ic_switch_on
            } else R.mipmap.ic_switch_off
        )
        ("当前的开关是否开启" + isOpen).run { println(this) }
        setOnClick(findViewById<AppCompatImageView>(R.id.im_open)) {
            isOpen = isOpen.not()
            findViewById<AppCompatImageView>(R.id.im_open).setImageResource(
                if (isOpen) {
                    R.mipmap.ic_switch_on
                } else R.mipmap.ic_switch_off
            )
            MmkvUtil.set("autoCleanIsOpen", isOpen)
        }
        datePickerSetting()
    }


    /**
     * When this is null, confirm just dismisses the dialog.
     */
    var onClickListen: OnClickListen? = null

    interface OnClickListen {
        fun onClickAgree(time: Long)
    }

    fun setOnClickAgree(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_auto_clean_setting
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
