/*
 * Shows a timetable list grouped by day in a light-gray, full-screen RelativeLayout. getCustomView
 * builds the root, initView2 adds a vertical RecyclerView with MTTListAdp, and loadData(Int)
 * builds six day groups of three entries each and passes them to setDataList. getCustomView must
 * run before initView2, and initView2 before loadData(Int), since each depends on lateinit fields
 * set by the previous one.
 */
package com.brivotra.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.adapter.MTTListAdp
import com.brivotra.models.MTTListItemModel
import com.brivotra.models.MineTimeTableListModel
import com.zalrabex.bl.log.DebugLog

//我的 - 时间表 - 列表
class MTListFragment : BaseFragment() {

    private lateinit var rootLayout: RelativeLayout

    lateinit var adapter : MTTListAdp

    lateinit var recyclerView: RecyclerView

    lateinit var layoutManager: KLinearLayoutManager

    fun loadData(id: Int) {

        val models: ArrayList<MineTimeTableListModel> = ArrayList()
        // Six groups for i = 0..5, each with its own list of three entries for j = 0..2.
        for (i in 0..5) {

            val itemModels: ArrayList<MTTListItemModel> = ArrayList()
            for (j in 0..2) {
                val model = MTTListItemModel(j, "班级".plus(j), "课程".plus(j), "1:00-3:00", j.toString() + "教室")
                itemModels.add(model)
            }

            // Each group's time is now plus i days in milliseconds. 24 * 3600 * 1000 * i is
            // evaluated as Int, peaking at 432,000,000 for i = 5. It stays in Int range only while
            // i is at most 24, and it is widened to Long only in the addition.
            val model = MineTimeTableListModel(i, System.currentTimeMillis() + 24 * 3600 * 1000 * i, itemModels)
            models.add(model)
        }

        adapter.setDataList(models)
    }

    /**
     * Logs the date and rebuilds the list through loadData(Int).
     */
    fun onDateChanged(date: Int) {
        DebugLog.info("当天" + date)
        loadData(date)
    }

    override fun getCustomView(): View? {

        rootLayout = RelativeLayout(mContext)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 设置布局参数
        rootLayout.layoutParams = layoutParams
        rootLayout.setBackgroundColor(ThemeColors.getLightGray())
        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        recyclerView = RecyclerView(mContext)
        val layoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        recyclerView.layoutParams = layoutParams
        layoutManager = KLinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        recyclerView.layoutManager = layoutManager
        adapter = MTTListAdp(mContext)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)

        recyclerView.setBackgroundColor(resources.getColor(R.color.color_white))

    }

    override fun initData3() {

    }

    override fun loadData() {

    }

}
