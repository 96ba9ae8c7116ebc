/*
 * Shows how a class homework is being completed: a title bar whose right icon opens the comment
 * detail screen, a block with the homework name and content, and two tabs backed by a view pager.
 * All views are built in code. getContentView creates the root, and initData adds the rest under
 * it. setupViewPager then fills the tab titles and fragments and keeps tab clicks and page swipes
 * in sync. curSelectViewPn tracks the current page, and every page change calls
 * refreshCurrentFragment so that page's fragment loads its data.
 */
package com.melnodex.model_message

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_message.fragments.MsgUserHomeWorkFragment
import com.melnodex.model_message.fragments.MsgUserNoHomeWorkFragment
import com.melnodex.model_message.views.TestNestLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.tablayout.MTabLayout

@Route(path = "/msg/MsgClassHWStatus")
class MsgClassHWStatusActivity : BaseActivity() {

    lateinit var rootFl: RelativeLayout
    lateinit var mtlTab: MTabLayout
    lateinit var vpMainShop: ViewPager
    /**
     * Vertical container under the title bar; it holds the homework block, tab bar, divider and
     * pager in that order.
     */
    lateinit var contentLL: TestNestLayout
    lateinit var hwNameTv: BaseTextView
    lateinit var hwContentTv: BaseTextView
    /**
     * Current page index, 0 or 1. It is written by both the pager listener and the tab listener
     * and read by refreshCurrentFragment.
     */
    var curSelectViewPn = 0
    lateinit var yesFrag: MsgUserHomeWorkFragment
    lateinit var noFrag: MsgUserNoHomeWorkFragment
    private val tabTitles = ArrayList<String>()
    /**
     * Pages in tab order: index 0 is yesFrag and index 1 is noFrag, matching tabTitles.
     */
    val courseFramentList = ArrayList<BaseFragment>()

    override fun getLayoutId(): Int = 0

    private fun openCommentDetail(view: View) {
        ARouter.getInstance().build("/msg/ClassHWCommentDetail").navigation()
    }

    /**
     * Creates only the white full-screen root, because initData later adds every child to rootFl.
     */
    override fun getContentView(): View {
        rootFl = RelativeLayout(getHostActivity())
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.setBackgroundColor(getResources().getColor(R.color.color_white))
        rootFl.setLayoutParams(lp)
        return rootFl
    }

    /**
     * setupViewPager reads mtlTab and vpMainShop, which are lateinit and assigned only in
     * initData, so initData must have run before this or the access throws.
     */
    override fun initView() {
        setupViewPager()
    }

    override fun initData() {
        val pu = ParamsUtil.getInstance14()
        val marginParams = HashMap<Int, Int>()
        val titleRl = CommonTitleLayout(getHostActivity())
        // The hash code is used as the view id so contentLL can be placed with
        // RelativeLayout.BELOW this title bar.
        titleRl.id = titleRl.hashCode()
        pu.applyLayoutParamsByType(pu.getTypeRelative(), titleRl, pu.getMatchParent(), pu.scaleHeight(88f).toInt(), pu.getNoMargin(), AppConfig.statusBarHeight)
        rootFl.addView(titleRl)
        titleRl.titleTv.text = "班级作业的完成情况 动态数据"
        titleRl.showLine()
        val biView = titleRl.addRightIv()
        biView.setImageResource(R.color.color_868faa)
        // 容器布局
        contentLL = TestNestLayout(getHostActivity())
        marginParams.put(RelativeLayout.BELOW, titleRl.id)
        contentLL.orientation = LinearLayout.VERTICAL
        pu.applyRelativeMargins(contentLL, pu.getMatchParent(), pu.getMatchParent(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), marginParams)
        rootFl.addView(contentLL)

        // Runs after contentLL is added because it appends to contentLL; this puts the homework
        // block first, above the tab bar.
        addHwInfoView(pu, marginParams)

        mtlTab = MTabLayout(getHostActivity())
        pu.applyScaledLayoutParamsWidthMix(pu.getTypeRelative(), mtlTab, pu.getMatchParent(), 88, pu.getNoMargin(), pu.getNoMargin())
        contentLL.addView(mtlTab)
        mtlTab.setTabColors(getResources().getColor(R.color.color_868fbf), getResources().getColor(R.color.color_af))
        mtlTab.setTxtSize(pu.scaleHeight(34f))
        mtlTab.setBackgroundColor(colorOf(R.color.color_fc))

        val lineV = View(getHostActivity())
        pu.applyLinearLayoutParams(lineV, pu.getMatchParent(), pu.getHairlineSize(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin())
        lineV.setBackgroundColor(colorOf(R.color.color_f1))
        contentLL.addView(lineV)

        // The pager gets a fixed height: the long screen side minus 200 scaled height units. For
        // example, a long side of 2400 with a scaled value of 300 gives 2100.
        val vpHeight = pu.getLongSide() - pu.getScaledHeight(200f)
        vpMainShop = ViewPager(getHostActivity())
        // FragmentPagerAdapter tags its fragments with the pager's id, so the pager needs an id
        // before the adapter is set.
        vpMainShop.id = vpMainShop.hashCode()
        pu.applyLinearLayoutParams(vpMainShop, pu.getMatchParent(), vpHeight, pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin())

        contentLL.addView(vpMainShop)

        biView.setOnClickListener { openCommentDetail(it) }
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Adds titles and pages in the same order so that a tab index and a page index refer to the
     * same page. Both lists are cleared first, so a repeat call does not duplicate entries.
     */
    fun setupViewPager() {
        tabTitles.clear()
        tabTitles.add(resourceString(R.string.msg_hw_yes))
        tabTitles.add(resourceString(R.string.msg_hw_no))
        mtlTab.setTitle(tabTitles)
        mtlTab.setSelectTab(0)

        courseFramentList.clear()
        yesFrag = MsgUserHomeWorkFragment()
        courseFramentList.add(yesFrag)
        noFrag = MsgUserNoHomeWorkFragment()
        courseFramentList.add(noFrag)
        // The adapter reads courseFramentList on every call, so changing the list later needs the
        // adapter to be notified.
        vpMainShop.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = this@MsgClassHWStatusActivity.courseFramentList.get(position)
            override fun getCount(): Int = this@MsgClassHWStatusActivity.courseFramentList.size
        }
        vpMainShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Passes swipe progress to the tab bar so its indicator follows the finger. For
                // example, position 0 with offset 0.5 means halfway to tab 1.
                mtlTab.setScroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                mtlTab.setSelectTab(position)
                curSelectViewPn = position
                refreshCurrentFragment()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        mtlTab.setOnItemClickListener(object : MTabLayout.OnItemClickListener {
            override fun onItemClick(position: Int) {
                vpMainShop.currentItem = position
                // Setting currentItem to a different page fires onPageSelected synchronously, and
                // that call already sets curSelectViewPn and refreshes. This check is then false,
                // so the fragment is not refreshed twice. Clicking the current tab refreshes
                // nothing.
                if (position != curSelectViewPn) {
                    refreshCurrentFragment()
                }
                curSelectViewPn = position
            }

        })
    }

    /**
     * Appends the homework name, a fixed tag label and the content text to contentLL, so contentLL
     * must already be assigned. The block is padded by the title bar height on all four sides.
     */
    fun addHwInfoView(pu: ParamsUtil, params: HashMap<Int, Int>) {
        val hwContentLL = BaseLinearLayout(getHostActivity())
        hwContentLL.orientation = LinearLayout.VERTICAL
        hwContentLL.setPadding(pu.getTitleBarHeight(), pu.getTitleBarHeight(), pu.getTitleBarHeight(), pu.getTitleBarHeight())
        pu.applyLinearLayoutParams(hwContentLL, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin())
        hwContentLL.setBackgroundColor(getHostActivity().getResources().getColor(R.color.color_white))
        contentLL.addView(hwContentLL)

        hwNameTv = BaseTextView(getHostActivity())
        pu.applyLinearLayoutParams(hwNameTv, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin())
        pu.setTextStyle(hwNameTv, resources.getColor(R.color.color_5e), pu.scaleHeight(34f))
        hwNameTv.text = ""
        hwContentLL.addView(hwNameTv)

        val txtHwTag = BaseTextView(getHostActivity())
        pu.applyLinearLayoutParams(txtHwTag, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(26f), pu.getNoMargin(), pu.getNoMargin())
        pu.setTextStyle(txtHwTag, resources.getColor(R.color.color_9b9ba5), pu.scaleHeight(28f))
        txtHwTag.text = getResources().getString(R.string.msg_hw_content_tag_name)
        hwContentLL.addView(txtHwTag)

        hwContentTv = BaseTextView(getHostActivity())
        pu.applyLinearLayoutParams(hwContentTv, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.scaleWidth(10f).toInt(), pu.getNoMargin(), pu.getNoMargin())
        pu.setTextStyle(hwContentTv, resources.getColor(R.color.color_50), pu.scaleHeight(28f))
        hwContentTv.text = ""
        // Long content is cut to two lines and ends with an ellipsis.
        hwContentTv.maxLines = 2
        hwContentTv.ellipsize = TextUtils.TruncateAt.END
        hwContentLL.addView(hwContentTv)

        // Fixed text is set before measuring so the logged height reflects filled views rather
        // than empty ones.
        hwNameTv.text = "电吉他入门集体课 第 14 课"
        hwContentTv.text = "乐曲《欢乐颂》提速练习、乐曲《小鸭子》的听音乐唱谱子练习，学习八分之一休止符的使用方法和应用…."
        // The block has not been laid out yet, so measuredHeight is meaningful only after this
        // measure.
        CommonUtils.measureView(hwContentLL)
        DebugLog.info("测试距离" + hwContentLL.measuredHeight)
    }

    /**
     * Picks the page at curSelectViewPn and calls the loading method that matches its type; a page
     * of any other type is left alone. curSelectViewPn must be a valid index.
     */
    fun refreshCurrentFragment() {
        val frag = courseFramentList.get(curSelectViewPn)
        if (frag is MsgUserHomeWorkFragment) {
            frag.startLoading()
        } else if (frag is MsgUserNoHomeWorkFragment) {
            frag.loadHomework()
        }
    }
}
