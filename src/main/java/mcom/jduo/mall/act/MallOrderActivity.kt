/*
 * Shows the user's orders split into five status tabs, each backed by an OrderFragment in a
 * ViewPager. getContentView builds a column of title, divider, tab strip, divider and pager and
 * stores the tab strip and pager in fields. initLoadingData then fills them, so it relies on
 * getContentView having run. A page-change listener and a tab click listener keep the tab strip
 * and pager in step both ways. onResume and onPause bracket the visible time with matching
 * analytics page events.
 */
package mcom.jduo.mall.act

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.util.AnalyticsHelper
import com.valtarex.BaseFragVpStateAdp
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.view.tablayout.MTabLayout
import mcom.jduo.mall.frag.OrderFragment

@Route(path = "/jduo/MallOrderActivity")
class MallOrderActivity : BaseActivity() {
    private lateinit var tab: MTabLayout
    private lateinit var vp: ViewPager
    private var fragments: MutableList<BaseFragment> = ArrayList()

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View? {
        val layoutUtil = ParamsUtil.getInstance14()
        val viewFactory = CreateViewUtil.getLazyInstance()

        val root = viewFactory.createColumnLayout(this)
        val commonTitleLayout = CommonTitleLayout(this)
        commonTitleLayout.titleTv.text = "我的订单"
        root.addView(viewFactory.createTitleContainer(this,commonTitleLayout))

        val divider = View(this)
        divider.setBackgroundColor(-921103)
        layoutUtil.applyLayoutParamsByType(layoutUtil.getTypeLinear(),divider,layoutUtil.getMatchParent(),layoutUtil.getScaledHeight(1f),layoutUtil.getNoMargin(),layoutUtil.getNoMargin())
        root.addView(divider)

        tab = MTabLayout(this)
        tab.setDefaultMargin(layoutUtil.getScaledWidth(30f))
        tab.setTabColors(-0x797041,-0xa2a39a)
        tab.setIndicatorColor(-0x797041)
        tab.setTxtSize(layoutUtil.scaleHeight(28f))
        layoutUtil.applyLayoutParamsByType(layoutUtil.getTypeLinear(),tab,layoutUtil.getMatchParent(),layoutUtil.getScaledHeight(88f),layoutUtil.getNoMargin(),layoutUtil.getNoMargin())
        tab.setBackgroundColor(-1)
        root.addView(tab)

        val divider2 = View(this)
        divider2.setBackgroundColor(-921103)
        layoutUtil.applyLayoutParamsByType(layoutUtil.getTypeLinear(),divider2,layoutUtil.getMatchParent(),layoutUtil.getScaledHeight(1f),layoutUtil.getNoMargin(),layoutUtil.getNoMargin())
        root.addView(divider2)

        vp = ViewPager(this)
        // The pager needs a real view id because its fragment adapter attaches pages to that
        // container id.
        vp.id = vp.hashCode()
        layoutUtil.applyLayoutParamsByType(layoutUtil.getTypeLinear(),vp,layoutUtil.getMatchParent(),layoutUtil.getMatchParent(),layoutUtil.getNoMargin(),layoutUtil.getNoMargin())
        root.addView(vp)

        return root
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initLoadingData() {
        super.initLoadingData()
        initTabsAndPages()
    }

    override fun onResume() {
        super.onResume()
        // Paired with pageEnd in onPause under the same "order_page" key, so each visible period
        // is bracketed by a start and an end.
        AnalyticsHelper.pageStart("order_page")
    }

    override fun onPause() {
        super.onPause()
        AnalyticsHelper.pageEnd("order_page")
    }

    private fun initTabsAndPages(){
        // Clearing first makes a repeated call rebuild the five fragments instead of adding
        // duplicates.
        if (!fragments.isEmpty()) {
            fragments.clear()
        }
        val tabs = ArrayList<String>()
        tabs.add("待付款")
        tabs.add("待发货")
        tabs.add("待收货")
        tabs.add("已完成")
        tabs.add("已失效")
        val size = tabs.size
        if (size > 0) {
            // Fragment arguments are 1-based while tab positions are 0-based: the third tab, at
            // position 2, gets newInstance(3).
            for (index in 1..size) {
                fragments.add(OrderFragment.newInstance(index))
            }
        }
        tab.setTitle(tabs)
        tab.setSelectTab(0)
        vp.setAdapter(BaseFragVpStateAdp(supportFragmentManager,fragments))
        vp.setCurrentItem(0)
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moves the indicator along with the swipe, using the fractional offset between
                // pages.
                tab.setScroll(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                tab.setSelectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Tapping a tab moves the pager, whose onPageSelected then selects that tab.
        tab.setOnItemClickListener { position ->
            vp.setCurrentItem(position)
        }
    }
}
