/*
 * Builds a homework-submission screen entirely in code. getContentView creates the root
 * RelativeLayout, and initData then adds a title bar with a right-hand button. Below that it adds
 * one of two bodies, chosen by layoutType: a RecyclerView filled with sample rows, or a scrolling
 * column with two input sections and a bottom tip. initData creates one HashMap of RelativeLayout
 * rules and hands it to every builder; entries are added but never removed, so each later view is
 * passed every rule set before it. Tapping the button only opens a confirmation dialog.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.SigleItem
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.model_message.adapters.MsgPostHWAdp
import com.melnodex.model_message.models.MsgPostHomeWorkItemModel
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

import java.util.ArrayList
import java.util.HashMap

/**
 * 提交作业
 */

@Route(path = "/msg/PostHomeWork")
class MsgPostHomeWorkActivity: BaseActivity() {
    /**
     * Assigned in getContentView and read by initData and both body builders, so getContentView
     * must have run before any of them.
     */
    lateinit var rootFl: RelativeLayout
    lateinit var titleRl:CommonTitleLayout
    lateinit var rv:RecyclerView
    /**
     * Exists only after addListSection assigns it; loadHomeworkItems reads it, so it must not run
     * earlier.
     */
    private lateinit var rvAdp:MsgPostHWAdp
    lateinit var contentLL:BaseLinearLayout
    /**
     * initData reads this to pick the body: 1 builds the list, any other value builds the scroll
     * content. Nothing in this class changes it, so the list is always built.
     */
    private var layoutType = 1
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

    }

    override fun initData() {
        val pu = ParamsUtil.getInstance()
        val filedMap = HashMap<Int, Int>()
        //顶部区域
        titleRl = CommonTitleLayout(mHostActivity)
        // The title bar needs an id so BELOW rules can point at it; its hash code is used as that
        // id.
        val topId = titleRl.hashCode()
        titleRl.id = topId
        pu.applyLayoutParamsByType(pu.typeRelative,titleRl,pu.matchParent,
            pu.scaleHeight(88f).toInt(),pu.noMargin,AppConfig.statusBarHeight)
        rootFl.addView(titleRl)
        titleRl.titleTv.text = resourceString(R.string.m_post_hw_title)
        titleRl.showLine()

        //标题栏右侧按钮
        val okTv = BaseTextView(mHostActivity)
        // -1 is RelativeLayout.TRUE, which switches these verb rules on. Together they center the
        // button vertically against the title bar's right edge.
        filedMap[RelativeLayout.CENTER_VERTICAL] = -1
        filedMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        // The size is scaled from 120x54 design units; the only non-zero margin is 30 scaled width
        // units.
        pu.applyRelativeMargins(okTv,pu.scaleHeight(120f).toInt(),
            pu.scaleHeight(54f).toInt(),
            pu.noMargin,pu.noMargin,pu.scaleWidth(30f).toInt(),pu.noMargin,filedMap)
        pu.setScaledTextStyle(okTv,resources.getColor(com.valtarex.R.color.color_white), 26f)
        okTv.text = resources.getString(R.string.m_post_hw_ok)
        okTv.gravity = Gravity.CENTER
        val roundRadius = pu.scaleHeight(15f)
        // All four corner radii are the same 15 scaled units, giving a rounded button filled with
        // color_868fbf.
        pu.setRoundStrokeBackground(okTv,resources.getColor(R.color.color_868fbf), 0,roundRadius
                ,roundRadius,roundRadius,roundRadius,0f,false)
        titleRl.addView(okTv)
        // Both branches receive filedMap while it still holds CENTER_VERTICAL and
        // ALIGN_PARENT_RIGHT from the button.
        if(layoutType == 1){
            addListSection(pu,filedMap)
        }else{
            addScrollContent(pu,filedMap)
        }
        //点击提交
        okTv.setOnClickListener {
            // The dialog opens only when CommonUtils.isRepeatClick1(500) returns false.
            if (!CommonUtils.isRepeatClick1(500)) {
                showSubmitDialog()
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()

    }

    /**
     * 用列表来替开做作业区域
     */
    fun addListSection(pu:ParamsUtil,params:HashMap<Int,Int>){
        rv = RecyclerView(mHostActivity)
        // Adds BELOW titleRl to the shared map, so the list is passed BELOW together with the
        // button's two earlier rules. The last margin argument is 90 scaled units.
        params[RelativeLayout.BELOW] = titleRl.id
        pu.applyRelativeMargins(rv,pu.matchParent,pu.matchParent,pu.noMargin,
                pu.noMargin,pu.noMargin,pu.getScaledHeight(90f),params)
        rv.layoutManager = KLinearLayoutManager(mHostActivity,
                RecyclerView.VERTICAL,false)
        rvAdp = MsgPostHWAdp(mHostActivity)
        rv.adapter = rvAdp
        rootFl.addView(rv)

        // Runs after rvAdp is assigned above; calling it first would throw on the lateinit field.
        loadHomeworkItems()
    }
    fun loadHomeworkItems(){
        // Sample data: 0..15 is inclusive, so 16 items with ids 0 to 15. Each label carries its
        // index, and the other texts and the trailing 0 are the same for every item.
        val typeList = ArrayList<MsgPostHomeWorkItemModel>()
        for(i in 0..15){
            val homeworkItem  = MsgPostHomeWorkItemModel(i,"课件${i}","板书","爵士鼓 第一期 第15课 1-15",0)
            typeList.add(homeworkItem)
        }
        rvAdp.setItemList(typeList)
    }

    /**
     * 用ScrollView来布局
     */
    fun addScrollContent(pu:ParamsUtil,params:HashMap<Int,Int>){
        val sv = NestedScrollView(mHostActivity)
        // Adds BELOW and CENTER_VERTICAL to the map. Rules already in it stay, so the sections
        // built later are passed them too.
        params[RelativeLayout.BELOW] = titleRl.id
        params[RelativeLayout.CENTER_VERTICAL] = -1

        pu.applyRelativeMargins(sv,pu.matchParent,pu.matchParent,pu.noMargin
            ,pu.noMargin,pu.noMargin,pu.noMargin,params)
        sv.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootFl.addView(sv)

        // contentLL is the scroll view's only direct child, as a NestedScrollView accepts just
        // one. The three sections stack inside it in the order they are called.
        contentLL = BaseLinearLayout(mHostActivity)
        contentLL.orientation = LinearLayout.VERTICAL
        pu.applyFrameLayoutParams(contentLL,pu.matchParent,pu.matchParent,pu.noMargin
            ,pu.noMargin,pu.noMargin,pu.noMargin)
        sv.addView(contentLL)

        //添加课程安排区域
        addLessonAddSection(pu,params,contentLL)
        //添加作业区域
        addHomeworkSection(pu,params,contentLL)
        //添加底部提示
        addBottomTipSection(pu,params,contentLL)
    }

    /**
     * 添加课程安排区域
     * 这是一个添加柱状内容容器，头部是标题，
     * 内容部分是输入框和显示500的字数提示
     */
    fun addLessonAddSection(pu:ParamsUtil,params:HashMap<Int,Int>,contentLL:BaseLinearLayout){
        //课程安排区域
        val lessonAddItem = SigleItem(mHostActivity)
        // The header row is 100 scaled units high; the input box below it is 400.
        pu.applyLinearLayoutParams(lessonAddItem,pu.matchParent,pu.getScaledHeight(100f)
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        contentLL.addView(lessonAddItem)
        lessonAddItem.setBackgroundColor(colorOf(R.color.color_white))
        //标题
        lessonAddItem.addNameText(pu.xLargeTextSize,colorOf(R.color.color_50)
                ,resourceString(R.string.ms_prepare_lession_add_tip),pu.titleBarHeight,pu.noMargin)
        //分割线
        lessonAddItem.addDivider(colorOf(R.color.color_f1),pu.noMargin,pu.noMargin)
        //输入框区域
        val lessonAddEtCl = BaseRelativeLayout(mHostActivity)
        lessonAddEtCl.setBackgroundColor(colorOf(R.color.color_white))
        pu.applyLinearLayoutParams(lessonAddEtCl,pu.matchParent,pu.getScaledHeight(400f)
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        // titleBarHeight is used as padding on all four sides, which insets the counter and the
        // edit text inside the 400-unit box.
        lessonAddEtCl.setPadding(pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight)
        contentLL.addView(lessonAddEtCl)
        //创建限制输入的tv
        val maxSizeTv = BaseTextView(mHostActivity)
        // Adds ALIGN_PARENT_BOTTOM to the shared map so the counter label is laid out against
        // lessonAddEtCl's bottom. The key stays in the map for the edit text and for every later
        // section.
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        pu.applyRelativeMargins(maxSizeTv,pu.matchParent,pu.wrapContent
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
        pu.setTextStyle(maxSizeTv, ThemeColors.midGray,pu.largeTextSize)
        // Fixed text shown right-aligned; nothing in this class changes it.
        maxSizeTv.text = "500"
        maxSizeTv.gravity = Gravity.RIGHT
        lessonAddEtCl.addView(maxSizeTv)
        //创建限制输入的etTv
        val maxSizeEtTv = EditText(mHostActivity)
        // The map now holds both ALIGN_PARENT_BOTTOM and ABOVE, so the edit text is passed both.
        params[RelativeLayout.ABOVE] = maxSizeTv.id
        pu.applyRelativeMargins(maxSizeEtTv,pu.matchParent,pu.matchParent
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
        maxSizeEtTv.setBackgroundColor(Color.WHITE)
        maxSizeEtTv.gravity = Gravity.TOP
        maxSizeEtTv.setTextColor(colorOf(R.color.color_50))
        maxSizeEtTv.setHintTextColor(colorOf(R.color.color_af))
        maxSizeEtTv.hint = resourceString(R.string.ms_pla_tip_hint)
        // COMPLEX_UNIT_PX makes largeTextSize be read as raw pixels, matching the already scaled
        // size used for the counter.
        maxSizeEtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,pu.largeTextSize)
        lessonAddEtCl.addView(maxSizeEtTv)
    }
    /**
     * 添加作业区域
     * 这是一个添加柱状内容容器，头部是标题，
     * 内容部分是输入框和显示500的字数提示
     */
    fun addHomeworkSection(pu:ParamsUtil,params:HashMap<Int,Int>,contentLL:BaseLinearLayout){
        //作业区域
        val homeworkItem = SigleItem(mHostActivity)
        // Follows the same structure as the lesson section. The only difference here is a non-zero
        // second margin of 20 scaled units, which separates this section from the lesson input box
        // above.
        pu.applyLinearLayoutParams(homeworkItem,pu.matchParent,pu.getScaledHeight(100f)
                ,pu.noMargin,pu.getScaledHeight(20f),pu.noMargin,pu.noMargin)
        contentLL.addView(homeworkItem)
        homeworkItem.setBackgroundColor(colorOf(R.color.color_white))
        //标题
        homeworkItem.addNameText(pu.xLargeTextSize,colorOf(R.color.color_50)
                ,resourceString(R.string.ms_pla_hw),pu.titleBarHeight,pu.noMargin)
        //分割线
        homeworkItem.addDivider(colorOf(R.color.color_f1),pu.noMargin,pu.noMargin)
        //输入框区域
        val homeworkEtCl = BaseRelativeLayout(mHostActivity)
        homeworkEtCl.setBackgroundColor(colorOf(R.color.color_white))
        pu.applyLinearLayoutParams(homeworkEtCl,pu.matchParent,pu.getScaledHeight(400f)
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin)
        homeworkEtCl.setPadding(pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight)
        contentLL.addView(homeworkEtCl)
        //创建限制输入的tv
        val maxSizeTv = BaseTextView(mHostActivity)
        // The map already holds ALIGN_PARENT_BOTTOM and ABOVE from the lesson section. This
        // counter is therefore also passed the ABOVE entry that still points at the lesson
        // counter's id.
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        pu.applyRelativeMargins(maxSizeTv,pu.matchParent,pu.wrapContent
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
        pu.setTextStyle(maxSizeTv, ThemeColors.midGray,pu.largeTextSize)
        maxSizeTv.text = "500"
        maxSizeTv.gravity = Gravity.RIGHT
        homeworkEtCl.addView(maxSizeTv)
        //创建限制输入的etTv
        val maxSizeEtTv = EditText(mHostActivity)
        // Overwrites ABOVE with this section's counter id.
        params[RelativeLayout.ABOVE] = maxSizeTv.id
        pu.applyRelativeMargins(maxSizeEtTv,pu.matchParent,pu.matchParent
                ,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
        maxSizeEtTv.setBackgroundColor(Color.WHITE)
        maxSizeEtTv.gravity = Gravity.TOP
        maxSizeEtTv.setTextColor(colorOf(R.color.color_50))
        maxSizeEtTv.setHintTextColor(colorOf(R.color.color_af))
        maxSizeEtTv.hint = resourceString(R.string.ms_pla_hw_hint)
        maxSizeEtTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,pu.largeTextSize)
        homeworkEtCl.addView(maxSizeEtTv)
    }
    /**
     * 添加底部提示语
     */
    fun addBottomTipSection(pu:ParamsUtil,params:HashMap<Int,Int>,contentLL:BaseLinearLayout){

        val bottomTipRl = BaseRelativeLayout(mHostActivity)
        // Wrap-content height, with titleBarHeight on both sides and 30 scaled units in the second
        // margin slot.
        pu.applyLinearLayoutParams(bottomTipRl,pu.matchParent,pu.wrapContent
                ,pu.titleBarHeight,pu.scaleHeight(30f).toInt(),pu.titleBarHeight,pu.noMargin)
        contentLL.addView(bottomTipRl)

        val bottomTipNifv = NIvTvIvLayout(mHostActivity)
        // CENTER_HORIZONTAL joins every rule collected so far, and the tip row is passed all of
        // them.
        params[RelativeLayout.CENTER_HORIZONTAL] = -1
        pu.applyRelativeMargins(bottomTipNifv,pu.wrapContent,100,pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
        bottomTipRl.addView(bottomTipNifv)
        // The left image is 28x28 scaled units and is given a color resource.
        bottomTipNifv.addLeftImage(pu.getScaledHeight(28f),pu.getScaledHeight(28f),R.color.color_868fbf)
        bottomTipNifv.addText(colorOf(R.color.color_F19946),pu.getScaledHeight(20f),0,
                pu.largeTextSize,resourceString(R.string.ms_pla_btm_tip))
    }

    private fun showSubmitDialog(){
        // Shows a one-option dialog with fixed text; it does not read either edit text.
        OptionDialog(this).setAnimated(true).setContent("已将作业发给了学生")
            .setOptions(listOf("确定"), listOf(0)).show()
    }

}
