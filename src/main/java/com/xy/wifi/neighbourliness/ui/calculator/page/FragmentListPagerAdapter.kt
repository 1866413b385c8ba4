/*
 * Pager adapter over a caller-owned mutable list: the page count is the list size, and each
 * position returns that list element.
 */
package com.xy.wifi.neighbourliness.ui.calculator.page

import android.content.Context

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

class FragmentListPagerAdapter(
    var mContext: Context,
    fm: FragmentManager,
    var fragments: MutableList<Fragment>
) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(i: Int): Fragment {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments[i]
    }

}
