/*
 * Builds a leave-request screen in code. getContentView creates the root RelativeLayout, and
 * initData adds a title bar with a right button and a content column below it. That column holds a
 * hint block, a course header and a RecyclerView. initView fills the list adapter with 16 sample
 * rows, which depends on rvAdp having been created in initData. The button does not submit
 * anything; it navigates through ARouter to "/msg/OverHWList". One HashMap of RelativeLayout rules
 * is reused, so the button's rules are still in it when contentLL is laid out.
 */
package com.melnodex.model_message

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.adapters.MsgReLeaveAdp
import com.melnodex.model_message.models.MsgReLeaveModel
import com.zalrabex.bl.utils.AppConfig

import java.util.ArrayList
import java.util.HashMap

/**
 * 请假申请
 */

@Route(path = "/msg/RequestLeave")
class MsgRequestLeaveAct: BaseActivity() {
    /**
     * Assigned in getContentView; initData adds every view to it, so getContentView must run
     * first.
     */
    lateinit var rootFl: RelativeLayout
    lateinit var titleRl:CommonTitleLayout
    lateinit var rv:RecyclerView
    /**
     * Assigned in initData and read by loadLeaveItems through initView, so initData must run
     * before initView or the lateinit access throws.
     */
    private lateinit var rvAdp:MsgReLeaveAdp
    lateinit var contentLL:BaseLinearLayout
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        rootFl = RelativeLayout(mHostActivity)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootFl.layoutParams = layoutParams
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun initView() {
        loadLeaveItems()
    }

    override fun initData() {
        val pu = ParamsUtil.getInstance()
        val filedMap = HashMap<Int, Int>()
        //顶部区域
        titleRl = CommonTitleLayout(mHostActivity)
        // The title bar needs an id so the BELOW rule for contentLL can refer to it; its hash code
        // is used.
        val topId = titleRl.hashCode()
        titleRl.id = topId
        pu.applyLayoutParamsByType(pu.typeRelative,titleRl,pu.matchParent,
            pu.scaleHeight(88f).toInt(),pu.noMargin,AppConfig.statusBarHeight)
        rootFl.addView(titleRl)
        titleRl.titleTv.text = resourceString(R.string.m_request_leave_title)
        titleRl.showLine()

        //标题栏右侧按钮
        val okTv = BaseTextView(mHostActivity)
        // -1 is RelativeLayout.TRUE; the button is centered vertically and aligned to the title
        // bar's right edge.
        filedMap[RelativeLayout.CENTER_VERTICAL] = -1
        filedMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        pu.applyRelativeMargins(okTv,pu.scaleHeight(120f).toInt(),
            pu.scaleHeight(54f).toInt(),
            pu.noMargin,pu.noMargin,pu.scaleWidth(30f).toInt(),pu.noMargin,filedMap)
        pu.setScaledTextStyle(okTv,resources.getColor(com.valtarex.R.color.color_white), 26f)
        // Reuses the homework screen's button string.
        okTv.text = resources.getString(R.string.m_post_hw_ok)
        okTv.gravity = Gravity.CENTER
        val roundRadius = pu.scaleHeight(15f)
        pu.setRoundStrokeBackground(okTv,resources.getColor(R.color.color_868fbf), 0,roundRadius
                ,roundRadius,roundRadius,roundRadius,0f,false)
        titleRl.addView(okTv)

        contentLL = BaseLinearLayout(mHostActivity)
        // The map now holds CENTER_VERTICAL, ALIGN_PARENT_RIGHT and BELOW, and all three are
        // passed to contentLL.
        filedMap[RelativeLayout.BELOW] = titleRl.id
        contentLL.setV()
        pu.applyRelativeMargins(contentLL,pu.matchParent,pu.matchParent
            ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,filedMap)
        rootFl.addView(contentLL)

        // The call order fixes the child order: hint first, then the course header, then the list
        // appended last.
        addLeaveHintSection(pu,filedMap,contentLL)
        addCourseTitleSection(pu,filedMap,contentLL)

        rv = RecyclerView(mHostActivity)
        // Uses typeLinear because rv is added to contentLL rather than to rootFl.
        pu.applyLayoutParamsByType(pu.typeLinear,rv,pu.matchParent,pu.matchParent
                ,pu.noMargin,pu.noMargin)
        rv.layoutManager = KLinearLayoutManager(mHostActivity,
                RecyclerView.VERTICAL,false)
        rvAdp = MsgReLeaveAdp(mHostActivity)
        rv.adapter = rvAdp
        contentLL.addView(rv)

        //点击跳转作业列表
        okTv.setOnClickListener {
            // The target screen must be registered under this route path.
            ARouter.getInstance()
                .build("/msg/OverHWList")
                .navigation()
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * 添加表头
     */
    fun addCourseTitleSection(pu:ParamsUtil,params:HashMap<Int,Int>,contentLL:BaseLinearLayout){
        val courseTitleLl = BaseLinearLayout(mHostActivity)
        courseTitleLl.setV()
        courseTitleLl.setBackgroundColor(colorOf(R.color.color_white))
        pu.applyLinearLayoutParams(courseTitleLl,pu.matchParent,pu.wrapContent
            ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        courseTitleLl.setPadding(pu.titleBarHeight,pu.titleBarHeight,pu.titleBarHeight,pu.titleBarHeight)
        // Replaces the color_white background set above with ThemeColors.white.
        courseTitleLl.setBackgroundColor(ThemeColors.white)
        contentLL.addView(courseTitleLl)

        val courseNameTv = BaseTextView(mHostActivity)
        pu.applyLinearLayoutParams(courseNameTv,pu.matchParent,pu.wrapContent
            ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        pu.setTextStyle(courseNameTv,ThemeColors.charcoal,pu.xLargeTextSize)
        // Fixed sample course text.
        courseNameTv.text = "爵士鼓集体课第一期大班"
        courseTitleLl.addView(courseNameTv)

        val courseTypeTv = BaseTextView(mHostActivity)
        // The non-zero second margin of 10 scaled units spaces this line from the course name.
        pu.applyLinearLayoutParams(courseTypeTv,pu.matchParent,pu.wrapContent
            ,pu.noMargin,pu.getScaledHeight(10f),pu.noMargin,pu.noMargin)
        pu.setTextStyle(courseTypeTv,ThemeColors.midGray,pu.largeTextSize)
        courseTypeTv.text = "爵士鼓集体课  2/16"
        courseTitleLl.addView(courseTypeTv)
    }

    /**
     * 添加头部提示
     */
    fun addLeaveHintSection(pu:ParamsUtil,params:HashMap<Int,Int>,contentLL:BaseLinearLayout){
        val leaveHintLl = BaseLinearLayout(mHostActivity)
        leaveHintLl.setV()
        leaveHintLl.setBackgroundColor(colorOf(R.color.color_white))
        pu.applyLinearLayoutParams(leaveHintLl,pu.matchParent,pu.wrapContent
            ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        leaveHintLl.setPadding(pu.titleBarHeight,pu.titleBarHeight,pu.titleBarHeight,pu.titleBarHeight)
        // Replaces color_white with paleGray, so the hint block is pale gray.
        leaveHintLl.setBackgroundColor(ThemeColors.paleGray)
        contentLL.addView(leaveHintLl)

        val leaveHintTitleTv = BaseTextView(mHostActivity)
        // Adds ALIGN_PARENT_BOTTOM to the shared map. The title itself is laid out with
        // applyLinearLayoutParams, which takes no rule map.
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        pu.applyLinearLayoutParams(leaveHintTitleTv,pu.matchParent,pu.wrapContent
            ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        pu.setTextStyle(leaveHintTitleTv,ThemeColors.charcoal,pu.xLargeTextSize)
        leaveHintTitleTv.text = "选择需要请假的课程"
        leaveHintLl.addView(leaveHintTitleTv)

        val leaveHintSubTitleTv = BaseTextView(mHostActivity)
        pu.applyLinearLayoutParams(leaveHintSubTitleTv,pu.matchParent,pu.wrapContent
            ,pu.noMargin,pu.getScaledHeight(26f),pu.noMargin,pu.noMargin)
        pu.setTextStyle(leaveHintSubTitleTv,ThemeColors.midGray,pu.largeTextSize)
        leaveHintSubTitleTv.text = "请提前和老师沟通好，再发送请假申请"
        leaveHintLl.addView(leaveHintSubTitleTv)
    }

    //加载模拟数据
    fun loadLeaveItems(){
        // 0..15 is inclusive, giving 16 rows. Each row's text ends with its index, so i = 3 gives
        // a text ending in "18:00-19:00  3", and the last argument is 0.
        val typeList = ArrayList<MsgReLeaveModel>()
        for(i in 0..15){
            val homeworkItem  = MsgReLeaveModel(i,"11月10日（周二）  18:00-19:00  ${i}", 0)
            typeList.add(homeworkItem)
        }
        rvAdp.setTypeList(typeList)
    }

}
