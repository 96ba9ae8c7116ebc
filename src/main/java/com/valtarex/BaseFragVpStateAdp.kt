/*
 * Supplies a fixed list of fragments to a ViewPager state adapter: the constructor copies each
 * list entry into a SparseArray keyed by its index, and getItem and getCount read only that array.
 */
package com.valtarex

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valtarex.baseview.BaseFragment

class BaseFragVpStateAdp(
    fm:FragmentManager,
    fragList:List<BaseFragment>
):FragmentStatePagerAdapter(fm) {

    private val frags:SparseArray<BaseFragment> = SparseArray()

    init {
        if(fragList.isNotEmpty()){
            for((i,item) in fragList.withIndex()){
                frags.put(i, item)
            }
        }
    }

    override fun getItem(position: Int): Fragment {
        return frags[position]
    }

    override fun getCount(): Int {
        return frags.size()
    }

}
