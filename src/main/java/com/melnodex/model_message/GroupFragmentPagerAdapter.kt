/*
 * Supplies a fixed list of fragments to a view pager, one page per list entry, in list order.
 */
package com.melnodex.model_message

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valtarex.baseview.BaseFragment

internal class GroupFragmentPagerAdapter(
    private val vpFragList: ArrayList<BaseFragment>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {
    
    override fun getItem(position: Int): Fragment {
        // Position must be a valid index into the list, otherwise the list access throws.
        return vpFragList[position]
    }

    override fun getCount(): Int {
        return vpFragList.size
    }

}
