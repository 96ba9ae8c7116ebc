/*
 * Builds the coin screen: a white strip behind the status bar, a title bar with a detail link, and
 * a header showing a coin count with its unit. Once setupTabsAndPager is called with a
 * FragmentManager, it also adds a two-tab strip kept in step with a two-page ViewPager. Swiping
 * updates the tab strip, and tapping a tab moves the pager. Both paths record the page in
 * curSelectViewPn and may call refreshCurrentFragment, which picks the fragment by that index.
 * setupTabsAndPager must run once after construction, because the pager, the tab strip and the
 * fragment list are only filled there.
 */
package com.brivotra.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.MCChargeFragment
import com.brivotra.fragments.MCMissionFragment
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.view.tablayout.MTabLayout
import java.util.ArrayList
import java.util.HashMap

class MineCoinRootLayout(context: Context) : BaseRelativeLayout(context) {


    /**
     * Index of the page last recorded as selected. refreshCurrentFragment reads fragList at this
     * index, so after setupTabsAndPager it must stay within 0..1.
     */
    var curSelectViewPn = 0
    var tabName = ArrayList<String>()
    /**
     * Filled only by setupTabsAndPager and handed by reference to the pager adapter. While it is
     * empty, refreshCurrentFragment would fail with an index error.
     */
    var fragList = ArrayList<Fragment>()
    /**
     * Assigned only in setupTabsAndPager; reading this or mtlTab before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vpMainShop: ViewPager
    lateinit var mtlTab: MTabLayout
    var titleRl: CommonTitleLayout


    init {
        setBackgroundColor(context.resources.getColor(R.color.color_f8))
        var sizer = ParamsUtil.getInstance1080_1920()
        var rmap = HashMap<Int, Int>()

        var view = View(context)
        // The strip is 88 scaled units plus the status bar height tall, so it fills the area
        // behind both the status bar and the title bar that follows.
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(), view, sizer.getMatchParent(),
                sizer.scaleHeight(88f).toInt() + AppConfig.statusBarHeight, sizer.getNoMargin(), sizer.getNoMargin())
        view.setBackgroundColor(context.resources.getColor(R.color.color_white))
        addView(view)

        titleRl = CommonTitleLayout(context)
        // An id is required because the views below anchor to the title through
        // RelativeLayout.BELOW, which finds siblings by id.
        titleRl.id = titleRl.hashCode()
        // The status bar height passed here pushes the 88-high title down so it sits under the
        // status bar, inside the white strip added above.
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(), titleRl, sizer.getMatchParent(),
                sizer.scaleHeight(88f).toInt(), sizer.getNoMargin(), AppConfig.statusBarHeight)
        addView(titleRl)
        titleRl.getTitleTv().text="${context.resources.getString(R.string.mine_coin_title)}"
        var addTv = titleRl.addRightTv()
        addTv.text = context.resources.getString(R.string.mc_detail)
        sizer.setScaledTextStyle(addTv, context.resources.getColor(R.color.color_838CBA), 32f)
        addTv.setOnClickListener { view:View ->openDetail(view) }



        var contentRl = BaseRelativeLayout(context)
        // rmap is reused and only grows: contentRl and bgIv receive BELOW the title, and centerLL
        // later gets that same BELOW rule plus CENTER_IN_PARENT.
        rmap.put(RelativeLayout.BELOW, titleRl.id)
        // Header block 269 scaled units high, placed below the title.
        sizer.applyScaledRelativeRules(contentRl, sizer.getMatchParent(), 269, sizer.getNoMargin(), sizer.getNoMargin(), sizer.getNoMargin(), sizer.getNoMargin(), rmap)
        addView(contentRl)

        var bgIv = BaseImageView(context)
        sizer.applyScaledRelativeRules(bgIv, sizer.getMatchParent(), sizer.getMatchParent(), sizer.getNoMargin(), sizer.getNoMargin(), sizer.getNoMargin(), sizer.getNoMargin(), rmap)
        bgIv.scaleType = ImageView.ScaleType.CENTER_CROP
        bgIv.setImageResource(R.drawable.mine_top_bg)
        contentRl.addView(bgIv)




        var centerLL = BaseLinearLayout(context)
        centerLL.orientation = LinearLayout.VERTICAL
        rmap.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        sizer.applyScaledRelativeRules(centerLL, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getNoMargin(), sizer.getNoMargin(), sizer.getNoMargin(), sizer.getNoMargin(), rmap)
        contentRl.addView(centerLL)

        var countTv = BaseTextView(context)
        sizer.applyScaledLayoutParamsWidthMix(sizer.getTypeLinear(), countTv, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getNoMargin(), sizer.getNoMargin())
        sizer.setScaledTextStyle(countTv, context.resources.getColor(R.color.color_FFAC39), 62f)
        countTv.gravity=Gravity.CENTER
        // Starts at zero; nothing in this class changes the count afterwards.
        countTv.text="0"
        centerLL.addView(countTv)

        var typeTv = BaseTextView(context)
        sizer.applyScaledLayoutParamsWidthMix(sizer.getTypeLinear(), typeTv, sizer.getMatchParent(), sizer.getWrapContent(), sizer.getNoMargin(), 5)
        sizer.setScaledTextStyle(typeTv, context.resources.getColor(R.color.color_9b9ba5), 31f)
        typeTv.gravity=Gravity.CENTER
        typeTv.text="${context.resources.getString(R.string.mc_coin_unit)}"
        centerLL.addView(typeTv)

    }

    fun setupTabsAndPager(manager: FragmentManager) {
        val sizer = ParamsUtil.getInstance1080_1920()
        val map = HashMap<Int, Int>()

        mtlTab = MTabLayout(this@MineCoinRootLayout.context)
        map[RelativeLayout.BELOW] = titleRl.id
        // Tab strip 88 scaled units high, offset 280 below the title so it clears the 269-high
        // header block.
        sizer.applyScaledRelativeRules(mtlTab, sizer.getMatchParent(), 88, sizer.getNoMargin(), 280, sizer.getNoMargin(), sizer.getNoMargin(), map)
        addView(mtlTab)
        mtlTab.setDefaultMargin(30)
        mtlTab.setMDivider(true)
        mtlTab.setTabColors(context.resources.getColor(R.color.color_868fbf),context.resources.getColor(R.color.color_9b9ba5))
        mtlTab.setTxtSize(sizer.scaleHeight(34f))
        mtlTab.setBackgroundColor(context.resources.getColor(R.color.color_white))
        // Titles are appended in the same order as fragList below, so index 0 is the charge page
        // and index 1 the mission page.
        tabName.add(context.resources.getString(R.string.mc_charge_coin))
        tabName.add(context.resources.getString(R.string.mc_mission))
        mtlTab.setTitle(tabName)
        mtlTab.setSelectTab(0)

        vpMainShop = ViewPager(this@MineCoinRootLayout.context)
        vpMainShop.id = vpMainShop.hashCode()
        map[RelativeLayout.BELOW] = titleRl.id
        // The offset 368 is the tab strip's offset 280 plus its height 88, so the pager begins
        // right where the tabs end.
        sizer.applyScaledRelativeRules(vpMainShop, sizer.getMatchParent(), sizer.getMatchParent(), sizer.getNoMargin(), 368, sizer.getNoMargin(), sizer.getNoMargin(), map)
        addView(vpMainShop)


        val frag0 = MCChargeFragment()
        val frag1 = MCMissionFragment()
        fragList.add(frag0)
        fragList.add(frag1)

        // The adapter hands out the pre-built instances from fragList. FragmentPagerAdapter only
        // asks for one when the manager holds no fragment for that position yet.
        val adpter = VPAdpter(manager,fragList)
        vpMainShop.adapter = adpter

        vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Forwards the page and its fractional offset so the tab indicator follows the
                // finger during a drag.
                mtlTab.setScroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mtlTab.setSelectTab(position)
                // The index is stored before refreshing because refreshCurrentFragment looks the
                // fragment up by curSelectViewPn.
                curSelectViewPn = position
                refreshCurrentFragment()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        mtlTab.setOnItemClickListener { position ->
            vpMainShop.currentItem = position
            // Compares against the index stored before this tap, so tapping the tab that is
            // already selected does not reload it.
            if (position != curSelectViewPn)
                refreshCurrentFragment()
            curSelectViewPn = position
        }

        // On a fresh pager the current item is already 0, so this does not fire onPageSelected and
        // no initial refresh happens.
        vpMainShop.currentItem = 0


    }

    fun refreshCurrentFragment() {
        // Dispatch goes by fragment type rather than index. For example, with curSelectViewPn 1
        // the item is the MCMissionFragment, which receives onDateChanged(1); the charge page
        // receives 0.
        val frag = fragList[this.curSelectViewPn]
        if (frag is MCChargeFragment) {
            frag.onDateChanged(0)
        } else if (frag is MCMissionFragment) {
            frag.onDateChanged(1)
        }
    }


    companion object {
        /**
         * Navigates through ARouter to the detail route by its path alone, passing no extras; the
         * clicked view is not read.
         */
        private fun openDetail(v: View) {
            ARouter.getInstance()
                    .build("/mine/mineCoin/mcDetail")
                    .navigation()
        }
    }

    class VPAdpter(manager: FragmentManager, private var fragments:ArrayList<Fragment>) : FragmentPagerAdapter(manager) {
        override fun getCount(): Int {
            // The count follows the shared list, so it is 2 after setupTabsAndPager.
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }


}
