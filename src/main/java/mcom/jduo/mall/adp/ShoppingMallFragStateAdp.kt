/*
 * Serves any fixed list of BaseFragment pages to a ViewPager: the constructor copies the list into
 * a SparseArray, and the pager reads the count and the items from it.
 */
package mcom.jduo.mall.adp

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.valtarex.baseview.BaseFragment

class ShoppingMallFragStateAdp: FragmentStatePagerAdapter {
    private val fragments: SparseArray<BaseFragment>

    constructor(fm: FragmentManager, fragList: MutableList<BaseFragment>): super(fm) {
        fragments = SparseArray<BaseFragment>()
        // Keys follow list order, so page 0 is fragList[0].
        for(i in fragList.indices) {
            fragments.put(i, fragList.get(i))
        }
    }

    override fun getCount() = fragments.size()

    override fun getItem(position: Int): Fragment = fragments[position]

}
