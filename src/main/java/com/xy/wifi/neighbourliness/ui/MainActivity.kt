/*
 * Hosts the app's four bottom tabs and a scheduled automatic clean. Switching tabs hides every tab
 * fragment, then adds the chosen one to fl_content on first use or shows it afterwards. initView
 * registers with EventBus, takes back fragments the fragment manager restored, may start the clean
 * timer from stored MMKV values, shows the Wi-Fi tab and wires the tab clicks; onDestroy undoes
 * the registration and the timer. An AutoCleanData event replaces the timer with one aimed at a
 * new time. When that time has passed and auto-clean is on, autoClean fills three lists, deletes
 * the scanned files, saves three size totals and opens AutomaticCleanActivity.
 */
package com.xy.wifi.neighbourliness.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Toast

import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.account.CFAccountFragment
import com.xy.wifi.neighbourliness.ui.base.BaseJDYActivity
import com.xy.wifi.neighbourliness.ui.calculator.page.CalculatorFXFragment
import com.xy.wifi.neighbourliness.ui.huoshan.page.FunctionalDisplayFragment
import com.xy.wifi.neighbourliness.ui.main.AutomaticCleanActivity
import com.xy.wifi.neighbourliness.ui.main.WifiJDYFragment
import com.xy.wifi.neighbourliness.ui.splash.SplashActivityZs
import com.xy.wifi.neighbourliness.util.ActivityUtil
import com.xy.wifi.neighbourliness.util.AppListUtils
import com.xy.wifi.neighbourliness.util.CleanNumberSaveLocalUtils
import com.xy.wifi.neighbourliness.util.MmkvUtil

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import wifi.data.AutoCleanData
import wifi.data.CustomItemData
import wifitools.clean.common.common.data.FileScanner

import androidx.fragment.app.FragmentTransaction
import wifitools.wifitools.common.ConfirmDialog

class MainActivity : BaseJDYActivity() {
    /**
     * Each tab fragment is held here so it is created once and afterwards only hidden or shown; a
     * null field means that tab has not been added yet.
     */
    private var accountFragment: CFAccountFragment? = null

    private var calculatorFXFragment: CalculatorFXFragment? = null

    private var functionalDisplayFragment: FunctionalDisplayFragment? = null

    private var homeFragment: WifiJDYFragment? = null

    /**
     * Finishes SplashActivityZs if ActivityUtil still tracks it and it is not already finishing,
     * so it does not stay behind this screen; runs on create and on every new intent.
     */
    private fun dealPushResponse(intent: Intent?) {
         val activity = ActivityUtil.getInstance().getActivity(SplashActivityZs::class.java)
        if(activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    override fun initData() {
    }

    /**
     * Time in milliseconds of the last back press that showed the toast; it starts at 0, so the
     * first press always shows the toast.
     */
    var firstTime: Long = 0

    /**
     * Two presses within 2000 ms exit. Example: a press at 10000 ms shows the toast and stores
     * 10000; a press at 11500 ms gives a gap of 1500, so the activity finishes; a press at 13000
     * ms instead would show the toast again.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealPushResponse(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealPushResponse(intent)
    }

    /**
     * The auto-clean timer now in use, or null; startTimer replaces it and onDestroy cancels it.
     */
    var timer: Timer? = null

    /**
     * Delivered on the main thread once initView has registered this activity; each event drops
     * any running timer and starts one for bean.timeMillis, which startTimer compares with seconds
     * since the epoch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: AutoCleanData) {

        startTimer(bean.timeMillis)
    }

    // Checks once a minute whether the auto-clean time (in seconds) has passed.
    private fun startTimer(timeMillis: Long) {

        // Only one timer ticks at a time: the old one is cancelled before the new one is stored.
        timer?.let {
            it.cancel()
            timer = null
        }

        val own = Timer()
        timer = own
        // The first check runs at once (delay 0), then every 60000 ms on the Timer's own thread.
        // Example: with timeMillis 1000 and a tick at 1001 s the time has passed; if
        // autoCleanIsOpen is false the tick does nothing and checking goes on.
        own.schedule(object : TimerTask() {
            override fun run() {
                val currentTime = System.currentTimeMillis() / 1000

                if (currentTime > timeMillis) {
                    if (MmkvUtil.getBoolean("autoCleanIsOpen")) {
                        autoClean()
                        // Cancelling from inside run() stops later ticks, so autoClean() runs at
                        // most once per startTimer call; a newer timer in the field is left alone.
                        own.cancel()
                        if (timer === own) timer = null
                    }
                }
            }
        }, 0, 60000)
    }

    /**
     * Unregistering stops further AutoCleanData events, and cancelling stops later ticks from
     * cleaning once the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        timer?.cancel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)

        // After a recreation the manager has restored the tabs' fragments: they are taken back
        // rather than added again over them.
        supportFragmentManager.fragments.forEach {
            when (it) {
                is WifiJDYFragment -> homeFragment = it
                is CalculatorFXFragment -> calculatorFXFragment = it
                is FunctionalDisplayFragment -> functionalDisplayFragment = it
                is CFAccountFragment -> accountFragment = it
            }
        }
        // A new Wi-Fi fragment is only made when none was restored; setDefaultFragment then adds
        // it.
        if (homeFragment == null) {
            homeFragment = WifiJDYFragment()
        }

        // Resumes a pending clean: the timer starts only while the stored time, in seconds, is not
        // yet past and auto-clean is on. Example: stored 2000 and now 1500 starts it; now 2500
        // starts nothing here.
        val autoCleanTime = MmkvUtil.getLong("autoCleanTime")
        val currentTime = System.currentTimeMillis() / 1000
        if (currentTime <= autoCleanTime) {
            if (MmkvUtil.getBoolean("autoCleanIsOpen")) {
                startTimer(autoCleanTime)
            }
        }

        setDefaultFragment()

        // Every tab click follows the same steps: ignore a click on the selected tab, hide all
        // tabs, reset all tab styling, show a ConfirmDialog, add this tab's fragment on first use
        // or show it later, mark the tab selected, then commit.
        ll_one.setOnClickListener {
            if (ll_one.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            // On this tab and tab two the dialog cannot be cancelled; on tabs three and four it
            // can.
            ConfirmDialog.newInstance(this).apply {
                isCancelable=false
                show()
            }
            if (homeFragment==null){
                homeFragment= WifiJDYFragment()

                homeFragment?.let {
                    transaction.add(R.id.fl_content, it)
                }
            }else{
                homeFragment?.let {
                    transaction.show(it)
                }
            }
            tv_one.setTextColor(resources.getColor(R.color.tab_selected))
            iv_one.setImageResource(R.mipmap.ic_tab_one_sel)
            ll_one.isSelected=true
            transaction.commit()
        }
        // Same steps as tab one, for CalculatorFXFragment.
        ll_two.setOnClickListener {
            if (ll_two.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ConfirmDialog.newInstance(this).apply {
                isCancelable=false
                show()
            }
            if (calculatorFXFragment==null){
                calculatorFXFragment= CalculatorFXFragment()

                calculatorFXFragment?.let {
                    transaction.add(R.id.fl_content, it)
                }
            }else{
                calculatorFXFragment?.let {
                    transaction.show(it)
                }
            }
            tv_two.setTextColor(resources.getColor(R.color.tab_selected))
            iv_two.setImageResource(R.mipmap.ic_tab_two_sel)
            ll_two.isSelected=true
            transaction.commit()
        }

        // Same steps, for FunctionalDisplayFragment, with a cancelable dialog.
        ll_three.setOnClickListener {
            if (ll_three.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ConfirmDialog.newInstance(this).apply {
                isCancelable=true
                show()
            }
            if (functionalDisplayFragment==null){
                functionalDisplayFragment= FunctionalDisplayFragment()

                functionalDisplayFragment?.let {
                    transaction.add(R.id.fl_content, it)
                }
            }else{
                functionalDisplayFragment?.let {
                    transaction.show(it)
                }
            }
            tv_three.setTextColor(resources.getColor(R.color.tab_selected))
            iv_three.setImageResource(R.mipmap.ic_tab_three_sel)
            ll_three.isSelected=true
            transaction.commit()
        }

        // Same steps, for CFAccountFragment, with a cancelable dialog.
        ll_four.setOnClickListener {
            if (ll_four.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ConfirmDialog.newInstance(this).apply {
                isCancelable=true
                show()
            }
            if (accountFragment==null){
                accountFragment= CFAccountFragment()

                accountFragment?.let {
                    transaction.add(R.id.fl_content, it)
                }
            }else{
                accountFragment?.let {
                    transaction.show(it)
                }
            }
            tv_four.setTextColor(resources.getColor(R.color.tab_selected))
            iv_four.setImageResource(R.mipmap.ic_tab_four_sel)
            ll_four.isSelected=true
            transaction.commit()
        }
    }

    /**
     * Rebuilds the three lists that getNumber sums, then passes the scanned files to
     * deleteApkOrLargeFile. The two app lists come from AppListUtils.getRandomApp with counts 11
     * and 7; each file from FileScanner.getFiles(1) is wrapped in a CustomItemData with true and 1
     * as its fourth and sixth arguments.
     */
    fun autoClean() {
        mSystemList = AppListUtils.getRandomApp(
                this@MainActivity,
                11
            ).toMutableList()

        // Files deleted by an earlier clean are not counted again.
        apkFilesList.clear()
        FileScanner.getInstance(this).getFiles(1)
            .forEach {
                apkFilesList.add(
                    CustomItemData(
                        it.name,
                        it.path,
                        it.size,
                        true,
                        it.drawable,
                        1
                    )
                )
            }

        mMemoryAccelerationList = AppListUtils.getRandomApp(
                this@MainActivity,
                7
            ).toMutableList()

        deleteApkOrLargeFile(apkFilesList)
    }

    /**
     * Filled by autoClean and read through getNumber; they start empty, so every total is 0 before
     * a clean.
     */
    private var apkFilesList: MutableList<CustomItemData> = ArrayList<CustomItemData>()
    private var mSystemList: MutableList<CustomItemData> = ArrayList<CustomItemData>()
    private var mMemoryAccelerationList: MutableList<CustomItemData> = ArrayList<CustomItemData>()

    /**
     * Either way the three totals are saved and AutomaticCleanActivity opens; a null or empty list
     * only skips deletion. Totals come from sizes recorded during the scan, so deleting first does
     * not change them.
     */
    private fun deleteApkOrLargeFile(list: MutableList<CustomItemData>?) {
        if (list == null || list.isEmpty()) {
            CleanNumberSaveLocalUtils.saveLocalInfo(
                getNumber(1).toDouble(),
                getNumber(2).toDouble(),
                getNumber(3).toDouble()
            )
            startActivity(Intent(this@MainActivity, AutomaticCleanActivity::class.java))
            return
        }
        list.forEach {
            FileScanner.getInstance(this@MainActivity).deleteFile(it.path)
        }
        CleanNumberSaveLocalUtils.saveLocalInfo(
            getNumber(1).toDouble(),
            getNumber(2).toDouble(),
            getNumber(3).toDouble()
        )

        startActivity(Intent(this@MainActivity, AutomaticCleanActivity::class.java))
    }

    /**
     * Adds up each item's size; an empty list gives 0. Example: sizes 100 and 250 give 350.
     */
    fun getListNumber(mList: MutableList<CustomItemData>): Long {
        var number: Long = 0
        mList.forEach {
            number += it.size
        }
        return number
    }

    // 1: system list, 2: apk files, 3: memory acceleration list; any other value returns the total.
    fun getNumber(type: Int=0): Long {

        // Returns as soon as the requested list is summed. Example: list sums of 10, 20 and 30 for
        // types 1, 2 and 3 give 20 for type 2 and 60 for the default 0.
        var number: Long = 0

        if (type == 1) {
            number = getListNumber(mSystemList)
            return number
        }

        val number1 = getListNumber(apkFilesList)

        if (type == 2) {
            number = number1
            return number
        }

        val number2 = getListNumber(mMemoryAccelerationList)

        if (type == 3) {
            number = number2
            return number
        }

        number = getListNumber(mSystemList) + number1 + number2

        return number
    }


    /**
     * Supplies activity_main, the layout whose views the kotlinx synthetic import refers to.
     */
    override fun setLayoutId(): Int = R.layout.activity_main

    /**
     * Clears selection, text colour and icon on all four tabs, so the clicked tab can then mark
     * only itself.
     */
    private fun updateDefault() {
        ll_one.isSelected=false
        ll_two.isSelected=false
        ll_three.isSelected=false
        ll_four.isSelected=false
        tv_one.setTextColor(resources.getColor(R.color.tab_unselected))
        tv_two.setTextColor(resources.getColor(R.color.tab_unselected))
        tv_three.setTextColor(resources.getColor(R.color.tab_unselected))
        tv_four.setTextColor(resources.getColor(R.color.tab_unselected))
        iv_one.setImageResource(R.mipmap.ic_tab_one)
        iv_two.setImageResource(R.mipmap.ic_tab_two)
        iv_three.setImageResource(R.mipmap.ic_tab_three)
        iv_four.setImageResource(R.mipmap.ic_tab_four)
    }

    /**
     * Shows the Wi-Fi tab at start behind a dialog that cannot be cancelled; tab one's styling is
     * set directly because nothing was reset before it.
     */
    private fun setDefaultFragment() {
        ConfirmDialog.newInstance(this).apply {
            isCancelable=false
            show()
        }
        val transaction = supportFragmentManager.beginTransaction()
        homeFragment?.let {
            if (!it.isAdded) {
                transaction.add(R.id.fl_content, it)
            } else {
                // A restored Wi-Fi tab is shown again over the other restored tabs.
                hideFragment(transaction)
                transaction.show(it)
            }
        }
        transaction.commit()
        tv_one.setTextColor(resources.getColor(R.color.tab_selected))
        iv_one.setImageResource(R.mipmap.ic_tab_one_sel)
        ll_one.isSelected=true
    }

    /**
     * Hides each tab fragment that exists; null fields are skipped, so tabs never opened are left
     * alone.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        homeFragment?.let {
            transaction.hide(it)
        }
        calculatorFXFragment?.let {
            transaction.hide(it)
        }
        functionalDisplayFragment?.let {
            transaction.hide(it)
        }
        accountFragment?.let {
            transaction.hide(it)
        }
    }

    /**
     * Passes each key release straight to the superclass; back presses are handled in
     * onBackPressed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

}
