/*
 * Lays out a day-view timetable: a date switcher bar at the top, a scrollable timetable grid, and
 * a header row laid over the grid. getCustomView creates the light-gray root RelativeLayout and
 * initView2 fills it, so the root must be created first. Sizes go through ParamsUtil's scaled
 * helpers. The order of the addView calls decides stacking, since a RelativeLayout draws later
 * children over earlier ones.
 */
package com.brivotra.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.TimeTableDateLayout
import com.valtarex.views.TimeTableHeadLayout
import com.valtarex.views.TimeTableLayout
import com.brivotra.R
import com.zalrabex.bl.log.DebugLog

//我的 - 时间表 - 日
class MTDateFragment : BaseFragment() {

    private lateinit var rootLayout: RelativeLayout

    fun onDateChanged(date: Int) {
        DebugLog.info("当天" + date)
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

        val paramsUtil = ParamsUtil.instance

        // 时间切换栏
        val tblDate = TimeTableDateLayout(context)
        // The bar is full width and 126 scaled units tall; the same 126 reappears below as the
        // last argument for the scroll view and the header.
        paramsUtil.applyScaledLayoutParamsWidthMix(
            paramsUtil.typeRelative,
            tblDate,
            paramsUtil.matchParent,
            126,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        rootLayout.addView(tblDate)

        val nsvTable = NestedScrollView(mContext)
        paramsUtil.applyScaledLayoutParamsWidthMix(
            paramsUtil.typeRelative,
            nsvTable,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            126
        )
        rootLayout.addView(nsvTable)

        // 时间表
        val primaryColor = resources.getColor(R.color.color_F0F5FA)
        val titleTextColor = resources.getColor(R.color.color_9BA4CB)
        val sideTextColor = resources.getColor(R.color.color_9BA4CB)
        val greyColor = resources.getColor(R.color.color_white)

        val timeTableLayout = TimeTableLayout(
            mContext,
            primaryColor,
            titleTextColor,
            sideTextColor,
            greyColor,
            paramsUtil.scaleHeight(34f),
            paramsUtil.scaleHeight(20f),
            resources.getColor(R.color.color_f1),
            sideTextColor
        )
        // FrameLayout params are used because NestedScrollView is a FrameLayout subclass holding a
        // single child.
        timeTableLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        nsvTable.addView(timeTableLayout)

        // 时间表标题栏
        val headLayout = TimeTableHeadLayout(
            context,
            primaryColor,
            titleTextColor,
            sideTextColor,
            greyColor,
            paramsUtil.scaleHeight(34f),
            sideTextColor
        )
        // The header is 80 units tall and receives the same trailing 126 as the scroll view.
        paramsUtil.applyScaledLayoutParamsWidthMix(
            paramsUtil.typeRelative,
            headLayout,
            paramsUtil.matchParent,
            80,
            paramsUtil.noMargin,
            126
        )

        // Added last, so it is drawn above the grid; being a sibling of the scroll view rather
        // than its child, it does not move when the grid scrolls.
        rootLayout.addView(headLayout)

    }

    override fun initData3() {

    }

    override fun loadData() {

    }

}
