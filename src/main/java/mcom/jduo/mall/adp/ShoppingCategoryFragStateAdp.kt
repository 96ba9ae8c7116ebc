/*
 * Serves a fixed set of shopping-list fragments to a ViewPager, keeping them in a SparseArray
 * keyed by their list position.
 */
package mcom.jduo.mall.adp

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import mcom.jduo.mall.frag.FragShoppingMallList

class ShoppingCategoryFragStateAdp(fm: FragmentManager, fragList: MutableList<FragShoppingMallList>): FragmentStatePagerAdapter(fm) {
    private val fragments = SparseArray<FragShoppingMallList>()

    init {
        // Keys run from 0 to size-1, so getCount and pager positions line up.
        for(i in fragList.indices) {
            fragments.put(i, fragList[i])
        }
    }
    override fun getCount() = fragments.size()
    override fun getItem(position: Int): Fragment = fragments[position]
}
