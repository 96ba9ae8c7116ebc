/*
 * Builds the timetable screen: a tinted strip behind the status bar and title, and a title bar
 * with a right-side action. Below the title sits a row of two buttons, date and list, styled as a
 * switch for a ViewPager that setupTabsAndPager adds. When a page is selected, onPageSelected
 * stores its index, restyles both buttons through updateTabStyles and reloads the visible fragment
 * through refreshCurrentFragment. The buttons have transparent text until updateTabStyles first
 * runs, so setupTabsAndPager has to be called once after construction.
 */
package com.brivotra.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.MTDateFragment
import com.brivotra.fragments.MTListFragment
import com.zalrabex.bl.utils.AppConfig
import java.util.ArrayList
import java.util.HashMap

class MineTimeTableRootLayout(context: Context) : BaseRelativeLayout(context) {


    /**
     * Index of the selected page. Both updateTabStyles and refreshCurrentFragment read it, so it
     * must be set before they run.
     */
    var curSelectViewPn = 0
    var fragList = ArrayList<Fragment>()
    lateinit var vpMainShop: ViewPager
    var dateTv: BaseTextView
    var listTv: BaseTextView
    var titleRl: CommonTitleLayout


    init {
        setBackgroundColor(context.resources.getColor(R.color.color_f8))
        var sizer = ParamsUtil.getInstance1080_1920()
        var rmap = HashMap<Int, Int>()

        var view = View(context)
        // 228 scaled units plus the status bar height, which is tall enough to sit behind both the
        // title bar and the button row under it.
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(), view, sizer.getMatchParent(),
                sizer.scaleHeight(228f).toInt() + AppConfig.statusBarHeight, sizer.getNoMargin(), sizer.getNoMargin())
        view.setBackgroundColor(context.resources.getColor(R.color.color_fc))
        addView(view)

        titleRl = CommonTitleLayout(context)
        titleRl.id = titleRl.hashCode()
        sizer.applyLayoutParamsByType(sizer.getTypeRelative(), titleRl, sizer.getMatchParent(),
                sizer.scaleHeight(88f).toInt(), sizer.getNoMargin(), AppConfig.statusBarHeight)
        addView(titleRl)
        titleRl.getTitleTv().text="${context.resources.getString(R.string.mine_timetable_tile)}"
        var addTv = titleRl.addRightTv()
        addTv.text = context.resources.getString(R.string.mt_org)
        sizer.setScaledTextStyle(addTv, context.resources.getColor(R.color.color_838CBA), 32f)
        addTv.setOnClickListener { view:View ->openOrg(view) }


//tab
        var tabLL = BaseLinearLayout(context)
        tabLL.orientation = LinearLayout.HORIZONTAL
        tabLL.gravity=Gravity.CENTER_HORIZONTAL
        rmap.put(RelativeLayout.BELOW, titleRl.id)
        // Button row 60 scaled units high, placed 30 below the title.
        sizer.applyScaledRelativeRules(tabLL, sizer.getMatchParent(), 60, sizer.getNoMargin(), 30, sizer.getNoMargin(), sizer.getNoMargin(), rmap)
        addView(tabLL)

        dateTv = BaseTextView(context)
        sizer.applyScaledLayoutParams(sizer.getTypeLinear(), dateTv, 120, 60, sizer.getNoMargin(), sizer.getNoMargin())
        // A text color of 0 is fully transparent; updateTabStyles assigns the real colors later.
        sizer.setScaledTextStyle(dateTv, 0, 28f)
        dateTv.text=context.resources.getString(R.string.mt_date)
        dateTv.gravity=Gravity.CENTER
        tabLL.addView(dateTv)



        listTv = BaseTextView(context)
        sizer.applyScaledLayoutParams(sizer.getTypeLinear(), listTv, 120, 60, sizer.getNoMargin(), sizer.getNoMargin())
        sizer.setScaledTextStyle(listTv,0, 28f)
        listTv.text=context.resources.getString(R.string.mt_list)
        listTv.gravity=Gravity.CENTER
        tabLL.addView(listTv)

    }

    fun updateTabStyles() {
        val params = ParamsUtil.getInstance1080_1920()
        val radius = params.scaleHeight(8f)
        // Parity picks the highlighted button: page 0 highlights dateTv, page 1 highlights listTv.
        // The highlighted button gets the accent color in the first color slot and white text. The
        // other button gets the accent in the second slot, a 2-unit width argument and
        // accent-colored text.
        if (curSelectViewPn % 2 == 0) {
            params.setRoundStrokeBackground(dateTv, resources.getColor(R.color.color_9BA4CB),
                    0, radius, 0f,0f, radius, 0f, false)

            // The two buttons take the radius on mirrored corner slots, so together they form one
            // rounded control.
            params.setRoundStrokeBackground(listTv, 0,
                    resources.getColor(R.color.color_9BA4CB), 0f, radius, radius, 0f,
                    params.scaleHeight(2f), false)

            dateTv.setTextColor(resources.getColor(R.color.color_white))
            listTv.setTextColor(resources.getColor(R.color.color_9BA4CB))
        } else {

            // Same arrangement as the branch above, with the roles of dateTv and listTv swapped.
            params.setRoundStrokeBackground(dateTv,0,
                    resources.getColor(R.color.color_9BA4CB), radius, 0f, 0f, radius, params.scaleHeight(2f), false)

            params.setRoundStrokeBackground(listTv,
                    resources.getColor(R.color.color_9BA4CB), 0, 0f, radius, radius, 0f, params.scaleHeight(2f), false)

            listTv.setTextColor(resources.getColor(R.color.color_white))
            dateTv.setTextColor(resources.getColor(R.color.color_9BA4CB))
        }
    }

    fun setupTabsAndPager(manager: FragmentManager) {
        val sizer = ParamsUtil.getInstance1080_1920()
        val map = HashMap<Int, Int>()

        vpMainShop = ViewPager(this@MineTimeTableRootLayout.context)
        vpMainShop.id = vpMainShop.hashCode()
        map[RelativeLayout.BELOW] = titleRl.id
        // An offset of 140 below the title clears the button row, which ends at 30 + 60 = 90.
        sizer.applyScaledRelativeRules(vpMainShop, sizer.getMatchParent(), sizer.getMatchParent(), sizer.getNoMargin(), 140, sizer.getNoMargin(), sizer.getNoMargin(), map)
        addView(vpMainShop)


        val frag0 = MTDateFragment()
        val frag1 = MTListFragment()
        fragList.add(frag0)
        fragList.add(frag1)

        // Serves the two pre-built fragments from fragList in order: 0 is the date page and 1 the
        // list page.
        val adpter = VPAdpter(manager,fragList)
        vpMainShop.adapter = adpter

        vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // The index is stored first because both calls after it read curSelectViewPn.
                curSelectViewPn = position
                updateTabStyles()
                refreshCurrentFragment()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        // The pager is already at 0 here, so no onPageSelected fires. The explicit updateTabStyles
        // call below supplies the initial styling instead.
        vpMainShop.currentItem = 0

        updateTabStyles()
    }

    fun refreshCurrentFragment() {
        // For page 0 the date fragment reloads through loadData; for page 1 the list fragment
        // receives onDateChanged(1).
        val frag = fragList[this.curSelectViewPn]
        if (frag is MTDateFragment) {
            frag.loadData()
        } else if (frag is MTListFragment) {
            frag.onDateChanged(1)
        }
    }


    companion object {
        private fun openOrg(v: View) {
        }
    }

    /**
     * The count and items come straight from the shared list, so pager positions map one to one
     * onto fragList indices.
     */
    class VPAdpter(manager: FragmentManager, private var fragments:ArrayList<Fragment>) : FragmentPagerAdapter(manager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }


}
