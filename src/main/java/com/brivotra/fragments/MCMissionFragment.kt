/*
 * Shows a mission list with two groups, beginner and daily, inside a light-gray, full-screen
 * RelativeLayout. getCustomView creates the root, and initView2 adds a RecyclerView backed by
 * MCMissionAdp. loadData(Int) packs the section keys and both item lists into one MCMissionModel
 * and passes it to bindMission. The root must exist before initView2 runs, and the adapter must
 * exist before loadData(Int) is called.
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
import com.brivotra.adapter.MCMissionAdp
import com.brivotra.config.McmConfig
import com.brivotra.models.MCMDayModel
import com.brivotra.models.MCMFeshModel
import com.brivotra.models.MCMissionModel
import com.zalrabex.bl.log.DebugLog

//个人中心 任务
class MCMissionFragment : BaseFragment(){

    private lateinit var rootLayout: RelativeLayout

    lateinit var adapter: MCMissionAdp

    lateinit var recyclerView: RecyclerView

    lateinit var layoutManager: KLinearLayoutManager

    fun loadData(day: Int) {

        // Section keys in display order: the fresh-task key first, then the daily key.
        val lists: ArrayList<String> = ArrayList()
        lists.add(McmConfig.freshKey)
        lists.add(McmConfig.dayKey)

        val freshList: ArrayList<MCMFeshModel> = ArrayList()
        // Three beginner items for i = 0..2; the third argument alternates as i % 2, giving 0, 1,
        // 0.
        for (i in 0..2) {
            freshList.add(MCMFeshModel(i, "新手任务".plus(i), i % 2, i, ""))
        }

        val dayList: ArrayList<MCMDayModel> = ArrayList()
        for (i in 0..10) {
            // Only items 5 and 10 get a description; i = 0 is excluded by i > 0 even though 0 % 5
            // == 0.
            val des = if (i % 5 == 0 && i > 0) {
                "简要说明"
            } else {
                ""
            }
            dayList.add(MCMDayModel(i, "日常任务".plus(i), i, des))
        }

        val mCMissionModel = MCMissionModel(lists, freshList, dayList)

        // Passes the whole bundle at once, so the adapter receives the keys and both lists
        // together.
        adapter.bindMission(mCMissionModel)
    }

    /**
     * Logs the date and rebuilds the mission data through loadData(Int).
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
        adapter = MCMissionAdp(mContext)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)

        recyclerView.setBackgroundColor(resources.getColor(R.color.color_white))

    }

    override fun initData3() {

    }

    override fun loadData() {

    }

}
