/*
 * Lists passed homework grouped by day in a recycler view below a title bar. getContentView makes
 * the root, initData adds the title and the recycler view with its adapter, and initView fills the
 * adapter with generated entries. loadData uses rvAdp, which is assigned only in initData, so
 * initData must run before initView.
 */
package com.melnodex.model_message

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.adapters.OverHWListAdp
import com.melnodex.model_message.models.OverHWItemModel
import com.melnodex.model_message.models.OverHWModel
import com.zalrabex.bl.utils.AppConfig

@Route(path = "/msg/OverHWList")
class MsgOverHWListActivity : BaseActivity() {

    override fun getLayoutId(): Int = 0

    lateinit var rootFl: RelativeLayout
    lateinit var titleRl: CommonTitleLayout
    lateinit var rv: RecyclerView
    /**
     * Lateinit; it is assigned in initData and filled by loadData, and any read before initData
     * throws.
     */
    private lateinit var rvAdp: OverHWListAdp

    override fun getContentView(): View {
        rootFl = RelativeLayout(getHostActivity())
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = lp
        rootFl.setBackgroundColor(getResources().getColor(R.color.color_f8))
        return rootFl
    }

    override fun initView() {
        loadData()
    }

    override fun initData() {
        val pu = ParamsUtil.getInstance14()
        val marginParams = HashMap<Int, Int>()
        titleRl = CommonTitleLayout(getHostActivity())
        titleRl.id = titleRl.hashCode()
        pu.applyLayoutParamsByType(pu.getTypeRelative(), titleRl, pu.getMatchParent(), pu.scaleHeight(88f).toInt(), pu.getNoMargin(), AppConfig.statusBarHeight)
        rootFl.addView(titleRl)
        titleRl.titleTv.text = resourceString(R.string.msg_over_hw_list_title)
        titleRl.showLine()

        rv = RecyclerView(getHostActivity())
        // Places the list directly under the title bar by the title bar's id.
        marginParams.put(RelativeLayout.BELOW, titleRl.id)
        pu.applyRelativeMargins(rv, pu.getMatchParent(), pu.getMatchParent(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), pu.getNoMargin(), marginParams)
        rv.setLayoutManager(KLinearLayoutManager(getHostActivity(), LinearLayoutManager.VERTICAL, false))
        rvAdp = OverHWListAdp(getHostActivity())
        rv.adapter = rvAdp
        rootFl.addView(rv)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Builds 16 day groups of 6 items each. Both loops test their counters after adding, so each
     * runs at least once.
     */
    private fun loadData() {
        val todayDiff = System.currentTimeMillis()
        val dataList = ArrayList<OverHWModel>()
        // 16 天，每天 6 条
        var leftDays = 16
        var diffIndex = 0
        while (true) {
            // Group i is stamped now minus i days in milliseconds. For example, now =
            // 1,000,000,000,000 and i = 2 gives 999,827,200,000. 86,400,000 fits in an Int, and
            // multiplying by the Long index keeps the result a Long.
            val timeDiff = todayDiff - 24 * 3600 * 1000 * diffIndex.toLong()
            val itemList = ArrayList<OverHWItemModel>()
            var leftItem = 6
            var itemIndex = 0
            while (true) {
                // The index is appended to each name so the six rows of a day differ. Each item's
                // time is its group time minus itemIndex * 3600.
                itemList.add(OverHWItemModel(itemIndex, "电吉他集体大班" + itemIndex, "电吉他集体课第一期 第14课" + itemIndex, "已过关", 3,
                        0, timeDiff - itemIndex * 3600, ""))
                leftItem -= 1
                itemIndex += 1
                if (leftItem <= 0) {
                    break
                }
            }
            // The group id equals its day offset, with 0 for today.
            dataList.add(OverHWModel(diffIndex, timeDiff, itemList))
            leftDays -= 1
            diffIndex += 1
            if (leftDays <= 0) {
                break
            }
        }
        rvAdp.setDataList(dataList)
    }

}
