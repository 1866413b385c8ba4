/*
 * Shows the automatic-clean screen. initData reads today's cleaned size for three types from
 * CleanNumberSaveLocalUtils and scales three progress bars against the largest of them. It also
 * fills a five-day line chart and formats today's total as a number, a unit and a dated caption.
 * The settings icon opens AutoCleanSettingDialog, whose chosen time is stored in MMKV and then
 * posted on EventBus only while auto clean is switched on. onNewIntent runs initData again, so a
 * reused instance refreshes its figures.
 */
package com.xy.wifi.neighbourliness.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.dialog.AutoCleanSettingDialog
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.util.CleanNumberSaveLocalUtils
import com.xy.wifi.neighbourliness.util.DateUtil
import com.xy.wifi.neighbourliness.util.JDYRxUtils
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil
import com.xy.wifi.neighbourliness.util.MmkvUtil
import com.xy.wifi.neighbourliness.view.charts.LineChartView

import org.greenrobot.eventbus.EventBus

import java.math.BigDecimal

import wifi.data.AutoCleanData
import wifi.clean.core.lib.util.FileUtils
import wifi.clean.core.lib.chart.data.DayCleanEntry

class AutomaticCleanActivity :BaseJDYActivity(),View.OnClickListener{

    override fun setLayoutId(): Int = R.layout.activity_automatic_clean

    override fun initView(savedInstanceState: Bundle?) {
        //侵略式状态栏
        JDYStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_waste))
        JDYStatusBarUtil.darkMode(this, false)
        setClickLisner()
    }

    private fun setClickLisner() {
        // Both icons are wired through JDYRxUtils.doubleClick rather than a plain OnClickListener,
        // so taps reach onBackPressed or showDialog through that wrapper.
        JDYRxUtils.doubleClick(findViewById<ImageView>(R.id.im_finish), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        JDYRxUtils.doubleClick(findViewById<AppCompatImageView>(R.id.im_setting), object : JDYRxUtils.OnEvent {
            override fun onEventClick() {
                showDialog()
            }
        })
    }


    private fun showDialog() {
        AutoCleanSettingDialog(this).run {
            this.setOnClickAgree(object : AutoCleanSettingDialog.OnClickListen {
                override fun onClickAgree(time: Long) {
                    // The chosen time is saved every time, whatever the switch state. Only the
                    // EventBus post below depends on the "autoCleanIsOpen" flag.
                    MmkvUtil.set("autoCleanTime",time)
                    //自动清理处于开启状态时发送新的清理时间
                    if(MmkvUtil.getBoolean("autoCleanIsOpen")){
                        EventBus.getDefault().post(AutoCleanData(time))
                    }
                }
            })
            show()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id){

        }
    }

    override fun initData() {
        // The bars are scaled against the largest of today's three type totals, so the biggest
        // type always fills its bar.
        val max = getMax(CleanNumberSaveLocalUtils.getThatDayTypeNumber(0),CleanNumberSaveLocalUtils.getThatDayTypeNumber(1),CleanNumberSaveLocalUtils.getThatDayTypeNumber(2))
        // The division is done in Double before multiplying by 100, so small values are not cut to
        // zero early. For example, totals of 200, 50 and 0 give a max of 200 and bars of 100, 25
        // and 0. When all three are 0, the result is 0/0 = NaN, and toInt() turns NaN into 0.
        findViewById<ProgressBar>(R.id.pb_system).progress = (CleanNumberSaveLocalUtils.getThatDayTypeNumber(0)/max*100).toInt()
        findViewById<ProgressBar>(R.id.pb_install_package).progress = (CleanNumberSaveLocalUtils.getThatDayTypeNumber(1)/max*100).toInt()
        findViewById<ProgressBar>(R.id.pb_memory).progress = (CleanNumberSaveLocalUtils.getThatDayTypeNumber(2)/max*100).toInt()
        setChartData()

        // The same day-0 total is split into a number part and a unit part, which go into two
        // separate text views.
        findViewById<AppCompatTextView>(R.id.number).text = FileUtils.formatSizeNumberText(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())
        findViewById<AppCompatTextView>(R.id.tv_unit).text = FileUtils.formatSizeUnit(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())
        // The caption puts today's date, in month-day form, in front of the formatted total.
        findViewById<AppCompatTextView>(R.id.tv_clean_number).text = DateUtil.getBeforeDayMd(0,"MM月dd日")+"累计释放："+ FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())
        findViewById<AppCompatTextView>(R.id.system_number).text = FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getThatDayTypeNumber(0).toLong())
        findViewById<AppCompatTextView>(R.id.install_package_number).text = FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getThatDayTypeNumber(1).toLong())
        findViewById<AppCompatTextView>(R.id.memory_number).text = FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getThatDayTypeNumber(2).toLong())
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads every figure and the chart when the activity is brought back with a new intent.
        initData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    /**
     * 下标0表示最后一天->今天
     * 下标1表示倒数第二天
     */
    private fun setChartData() {
        // Entries are added for day offsets 4 down to 0, so the chart runs from oldest to newest
        // and ends with today. Each entry holds an "MM-dd" label, the raw total as a BigDecimal
        // and the same total as formatted text.
        val entries = ArrayList<DayCleanEntry>()
        entries.add(DayCleanEntry(DateUtil.getBeforeDayMd(4,"MM-dd"),BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(4)), FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(4).toLong())))
        entries.add(DayCleanEntry(DateUtil.getBeforeDayMd(3,"MM-dd"),BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(3)), FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(3).toLong())))
        entries.add(DayCleanEntry(DateUtil.getBeforeDayMd(2,"MM-dd"),BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(2)), FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(2).toLong())))
        entries.add(DayCleanEntry(DateUtil.getBeforeDayMd(1,"MM-dd"),BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(1)), FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(1).toLong())))
        entries.add(DayCleanEntry(DateUtil.getBeforeDayMd(0,"MM-dd"),BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0)), FileUtils.formatSizeNumber(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())))
        findViewById<LineChartView>(R.id.lineChartView).setMData(entries)
    }

    /**
     * Returns the largest of the three values. On a tie, the earlier argument is kept.
     */
    fun getMax(a:Double, b:Double, c:Double):Double {
        var m = a
        if(b > m)
            m = b
        if(c > m)
            m = c
        return m
    }
}
