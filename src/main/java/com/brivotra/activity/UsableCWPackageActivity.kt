/*
 * Shows a courseware screen in which a tab strip and a swipeable pager stay in step, with a
 * no-data view that can cover both. createContentView builds everything in code: a title bar with
 * a right-side icon, then a RelativeLayout that stacks a divider, the tab strip, a second divider,
 * the ViewPager and the no-data view. initView creates seven tab entries, and setupTabsAndPager
 * turns each one into a title and a UsableCWPFragment. It then links tab clicks and page swipes in
 * both directions. initData attaches the icon's click handler, which shows a toast and toggles the
 * no-data view.
 */
package com.brivotra.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.brivotra.R
import com.brivotra.fragments.UsableCWPFragment
import com.brivotra.models.CWPTabModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.tablayout.MTabLayout

/*
 * CWP 可用课件包
 * */

@Route(path = "/mine/mineUsableCWP")
class UsableCWPackageActivity : BaseActivity(), View.OnClickListener {


    /**
     * Icon added to the right side of the title bar; clicking it toggles vNoDataV.
     */
    private lateinit var btnAboutCWP: BaseImageView

    private lateinit var tabOptions: MTabLayout
    private lateinit var vpPage: ViewPager

    /**
     * Full-size no-data view added last to the RelativeLayout, so when visible it draws over the
     * tabs and the pager; it starts out GONE.
     */
    private lateinit var vNoDataV: View

    /**
     * Tab definitions created in initView; setupTabsAndPager reads them to build both the titles
     * and the fragment list.
     */
    private lateinit var testTab: MutableList<CWPTabModel.DataBean>

    /**
     * Holds one UsableCWPFragment per tab. A fragment's list index equals its tab and page
     * position, and the adapter depends on that.
     */
    lateinit var fragments: ArrayList<UsableCWPFragment>




    @SuppressLint("InflateParams")
    private fun createContentView(): LinearLayout {
        val lpu = ParamsUtil.instance14()
        val contentLayout = LinearLayout(getHostActivity())
        contentLayout.orientation = LinearLayout.VERTICAL
        lpu.applyLayoutParamsByType(lpu.typeDefault, contentLayout, lpu.matchParent, lpu.matchParent, lpu.noMargin, lpu.noMargin)
        contentLayout.setBackgroundColor(resources.getColor(R.color.color_app_base))


        //标题
        val title = CommonTitleLayout(getHostActivity())
        contentLayout.addView(CreateViewUtil.getLazyInstance().createTitleContainer(getHostActivity(),title))
        title.titleTv.setText(getString(R.string.mine_courseware))
        btnAboutCWP = title.addRightIv()
        // The scaled float is truncated to whole pixels for the padding.
        val pad_8f: Int = lpu.scaleHeight(8f).toInt()
        btnAboutCWP.setPadding(pad_8f, pad_8f, pad_8f, pad_8f)
        btnAboutCWP.setImageResource(R.drawable.yiwen)
        val rlContent = RelativeLayout(getHostActivity())
        lpu.applyLayoutParamsByType(lpu.typeLinear, rlContent, lpu.matchParent, lpu.matchParent, lpu.noMargin, lpu.noMargin)
        contentLayout.addView(rlContent)
        //顶部分割线
        val topGreyLine = View(getHostActivity())
        // Vertical positions inside rlContent chain together: a divider of height 1 at 0, the tab
        // strip at 1 with height 88, the second divider at 1 + 88 = 89, and the pager from 89 + 1
        // = 90.
        lpu.applyLayoutParamsByType(lpu.typeRelative, topGreyLine, lpu.matchParent, lpu.scaleHeight(1f).toInt(), lpu.noMargin, lpu.noMargin)
        topGreyLine.setBackgroundColor(Color.parseColor("#f1f1f1"))
        rlContent.addView(topGreyLine)
        //TabLayout (高度 88)
        tabOptions = MTabLayout(getHostActivity())
        tabOptions.id = tabOptions.hashCode()
        lpu.applyLayoutParamsByType(lpu.typeRelative, tabOptions, lpu.matchParent, lpu.scaleHeight(88f).toInt(), lpu.noMargin, lpu.scaleHeight(1f).toInt())
        tabOptions.setDefaultMargin(lpu.scaleWidth(30f).toInt())
        tabOptions.setBackgroundColor(resources.getColor(R.color.color_fc))
        tabOptions.setIndicatorColor(resources.getColor(R.color.color_868fbf))
        tabOptions.setTxtSize(lpu.scaleHeight(34f))
        tabOptions.setTabColors(resources.getColor(R.color.color_868fbf), resources.getColor(R.color.color_af))
        rlContent.addView(tabOptions)
        //底部分割线
        val bottomGreyLine = View(getHostActivity())
        lpu.applyLayoutParamsByType(lpu.typeRelative, bottomGreyLine, lpu.matchParent, lpu.scaleHeight(1f).toInt(), lpu.noMargin, lpu.scaleHeight(89f).toInt())
        bottomGreyLine.setBackgroundColor(Color.parseColor("#f1f1f1"))
        rlContent.addView(bottomGreyLine)

        vpPage = ViewPager(getHostActivity())
        // The pager needs a real view id, because FragmentPagerAdapter attaches its fragments to
        // the container by that id.
        vpPage.id = vpPage.hashCode()
        lpu.applyLayoutParamsByType(lpu.typeRelative, vpPage, lpu.matchParent, lpu.matchParent, lpu.noMargin, lpu.scaleHeight(90f).toInt())
        rlContent.addView(vpPage)

        // Inflated with a null parent, so the root's XML layout params are dropped and replaced by
        // the ones applied on the next line.
        vNoDataV = layoutInflater.inflate(R.layout.layout_no_data_new, null)
        vNoDataV.id = vNoDataV.hashCode()
        lpu.applyLayoutParamsByType(lpu.typeRelative, vNoDataV, lpu.matchParent, lpu.matchParent, lpu.noMargin, lpu.noMargin)
        rlContent.addView(vNoDataV)
        vNoDataV.visibility = View.GONE

        return contentLayout
    }

    override fun getContentView(): View {
        return createContentView()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        testTab = ArrayList()
        // Creates seven entries with ids 0 through 6, each named with its index; they must exist
        // before setupTabsAndPager reads testTab.
        for (i in 0..6) {
            val dataBean: CWPTabModel.DataBean = CWPTabModel.DataBean()
            dataBean.tabId = i
            dataBean.tabName = "测试Tab:" + i
            testTab.add(dataBean)
        }

        setupTabsAndPager()
    }

    private fun bindListeners() {
        btnAboutCWP.setOnClickListener(this)
    }

    private fun setupTabsAndPager() {

        fragments = ArrayList()
        if (fragments.size > 0) {
            fragments.clear()
        }

        val titles = ArrayList<String>()

        for (j in 0 until testTab.size) {
            var title: String? = testTab[j].tabName
            // A null or empty name falls back to "test", so there is always one title per
            // fragment.
            if (title == null || title.length == 0) {
                title = "test"
            }
            titles.add(title)
            fragments.add(UsableCWPFragment())

        }

        tabOptions.setTitle(titles)

        val fragmentManager = supportFragmentManager
        // getItem returns the prebuilt instance for each position; the adapter asks for a position
        // only when no fragment is already attached for it.
        vpPage.adapter = object : FragmentPagerAdapter(fragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        vpPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Passes the scroll fraction on so the tab indicator follows the swipe. For
                // example, position 2 with offset 0.5 is halfway between tabs 2 and 3.
                tabOptions.setScroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tabOptions.setSelectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Tab clicks move the pager, and onPageSelected reports each selection back to the strip,
        // so the two stay in sync whichever one the user touches.
        tabOptions.setOnItemClickListener { tab: Int -> vpPage.currentItem = tab }
        // Setting page 0 when it is already current may not trigger onPageSelected, so the first
        // tab is also selected directly.
        vpPage.currentItem = 0
        tabOptions.setSelectTab(0)
    }


    override fun initData() {
        // Click binding needs btnAboutCWP, which createContentView assigns.
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }


    /**
     * Only btnAboutCWP is registered here, and taps that CommonUtils.isRepeatClick1 reports as
     * repeats are ignored. Each accepted tap shows a toast and switches the no-data view between
     * GONE and VISIBLE.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        if (v == btnAboutCWP) {
            ToastUtils.showBlackToast("关于课件包")

            if (vNoDataV.visibility == View.GONE) {
                vNoDataV.visibility = View.VISIBLE
            } else {
                vNoDataV.visibility = View.GONE
            }
        }
    }
}
