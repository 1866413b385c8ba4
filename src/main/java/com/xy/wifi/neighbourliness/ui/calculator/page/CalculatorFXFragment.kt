/*
 * Shows two calculator pages, FXBasicCalcFragment and ScienceCalcFragmentZs, as child fragments
 * that share the R.id.fl_basic container, with two tab TextViews to switch between them. Each
 * switch runs one transaction that hides every existing child, then shows the chosen page or adds
 * it on first use. The tabs' selected flag and text colour track the active page: updateDefault
 * clears both tabs and the select method then marks one. initView sets up the default page before
 * it wires the tab listeners, and every view lookup goes through requireView, so these calls need
 * the fragment's view to exist.
 */
package com.xy.wifi.neighbourliness.ui.calculator.page

import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.permission.loadInter
import app.common.core.helper.settings.CalculatorSettings
import com.xy.wifi.neighbourliness.R
import com.xy.wifi.neighbourliness.ui.base.BaseJDYFragment
import com.xy.wifi.neighbourliness.util.JDYStatusBarUtil

class CalculatorFXFragment : BaseJDYFragment() {

    /**
     * Both fields stay null until that page is first opened or the manager hands back a restored
     * child, and later switches reuse the same instance.
     */
    var basicCalcFragment: FXBasicCalcFragment ?= null
    var scienceCalcFragment: ScienceCalcFragmentZs ?= null

    /**
     * Hiding every existing child leaves only the page that is shown or added later in the same
     * transaction visible; a null field is skipped.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        basicCalcFragment?.let {
            transaction.hide(it)
        }
        scienceCalcFragment?.let {
            transaction.hide(it)
        }
    }

    private fun selectBasic() {
        // The children belong to this fragment's own manager, so they follow its view and are
        // restored with it.
        val transaction = childFragmentManager.beginTransaction()
        hideFragment(transaction)
        // Both tabs are cleared before one is marked, so exactly one tab looks selected after the
        // switch.
        updateDefault()

        if (basicCalcFragment == null) {
            basicCalcFragment = FXBasicCalcFragment()
            // The tag "basic" must match the lookup in setDefaultFragment, so a recreated fragment
            // finds this child again and does not add a second copy.
            transaction.add(R.id.fl_basic, basicCalcFragment!!, "basic")
        } else {
            transaction.show(basicCalcFragment!!)
        }
        requireView().findViewById<TextView>(R.id.tv_basic).setTextColor(resources.getColor(R.color.calc_input))
        requireView().findViewById<TextView>(R.id.tv_basic).isSelected = true
        transaction.commit()
    }

    private fun selectScience() {
        val transaction = childFragmentManager.beginTransaction()
        hideFragment(transaction)
        updateDefault()
        if (scienceCalcFragment == null) {
            scienceCalcFragment = ScienceCalcFragmentZs()
            // The tag "science" pairs with its lookup in setDefaultFragment in the same way.
            transaction.add(R.id.fl_basic, scienceCalcFragment!!, "science")
        } else {
            transaction.show(scienceCalcFragment!!)
        }
        requireView().findViewById<TextView>(R.id.tv_science).setTextColor(resources.getColor(R.color.calc_input))
        requireView().findViewById<TextView>(R.id.tv_science).isSelected = true
        transaction.commit()
    }

    private fun updateDefault() {
        requireView().findViewById<TextView>(R.id.tv_basic).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_science).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_basic).setTextColor(resources.getColor(R.color.calc_tab_unselected))
        requireView().findViewById<TextView>(R.id.tv_science).setTextColor(resources.getColor(R.color.calc_tab_unselected))
    }

    override fun setLayoutResId(): Int {
       return R.layout.fragment_calculator_fx
    }

    override fun initData() {

    }

    override fun initView() {
        JDYStatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<LinearLayout>(R.id.ll_basic_top)
        )

        setDefaultFragment()

        requireView().findViewById<TextView>(R.id.tv_basic).setOnClickListener {
            Log.e("home", "tv_basic")
            // A tap on the tab that is already active returns here, so it triggers neither
            // loadInter nor a transaction.
            if (requireView().findViewById<TextView>(R.id.tv_basic).isSelected) {
                return@setOnClickListener
            }
            Log.e("home", "tv_basic111")
            // The callback is empty, and the page switch runs after loadInter returns rather than
            // from inside its callback.
            requireActivity().loadInter {}
            selectBasic()
        }
        requireView().findViewById<TextView>(R.id.tv_science).setOnClickListener {
            Log.e("home", "tv_science")
            if (requireView().findViewById<TextView>(R.id.tv_science).isSelected) {
                return@setOnClickListener
            }
            Log.e("home", "tv_science111")
            requireActivity().loadInter {}
            selectScience()
        }
    }

    /**
     * Opens the tab that matches the science-mode flag held by CalculatorSettings, falling back to basic.
     */
    fun setDefaultFragment() {
        // Children that the manager restored after a recreation are taken back, not added again.
        basicCalcFragment = childFragmentManager.findFragmentByTag("basic") as FXBasicCalcFragment?
        scienceCalcFragment = childFragmentManager.findFragmentByTag("science") as ScienceCalcFragmentZs?
        val mmkv = CalculatorSettings.getInstance()
        // If science mode is set, the science page opens at start; in every other case the basic
        // page opens.
        if (mmkv.isScienceMode()) {
            selectScience()
        } else {
            selectBasic()
        }
    }
}
