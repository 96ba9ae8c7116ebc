/*
 * Homework comment detail screen filled with fixed sample data. initData adds a title bar and a
 * vertical RecyclerView anchored below it, backed by MsgHWCommentDetailAdp. loadData builds one
 * MsgHWCmmtModel with a section type list, a student entry and a teacher comment holding one item,
 * and hands it to the adapter.
 */
package com.melnodex.model_message

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.adapters.MsgHWCommentDetailAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgHWCmmtModel
import com.melnodex.model_message.models.MsgStuHWVideoModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtItemModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtModel
import com.zalrabex.bl.utils.AppConfig

@Route(path = "/msg/ClassHWCommentDetail")
class MsgClassHWCommentDetailActivity : BaseActivity() {

    lateinit var rootLayout : RelativeLayout
    lateinit var commentRecyclerView: RecyclerView
    lateinit var commentAdapter: MsgHWCommentDetailAdp



    override fun getLayoutId(): Int {

        return 0
    }

    /**
     * The white full-screen root; the title bar and list are added to it in initData.
     */
    override fun getContentView(): View {
        rootLayout = RelativeLayout(hostActivity)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_white))
        rootLayout.layoutParams = params

        return rootLayout
    }

    /**
     * loadData uses commentAdapter, a lateinit set in initData, so it only works once initData has
     * run; otherwise an UninitializedPropertyAccessException is thrown.
     */
    override fun initView() {

        loadData()



    }

    override fun initData() {
        val paramsUtil = ParamsUtil.instance

        val relativeArray = HashMap<Int,Int>()

        val commentLayout = CommonTitleLayout(hostActivity)
        // Ids come from hashCode so that the list's RelativeLayout.BELOW rule can refer to the
        // title bar.
        commentLayout.id = commentLayout.hashCode()
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative,commentLayout,paramsUtil.matchParent,paramsUtil.scaleHeight(88f).toInt(),paramsUtil.noMargin,AppConfig.statusBarHeight)
        rootLayout.addView(commentLayout)



        commentLayout.titleTv.text = "动态数据"
        commentLayout.showLine()

        commentRecyclerView = RecyclerView(hostActivity)
        commentRecyclerView.id = commentRecyclerView.hashCode()
        // Anchors the list under the title bar so the bar never covers the list's first row.
        relativeArray.put(RelativeLayout.BELOW,commentLayout.id)
        paramsUtil.applyRelativeRules(commentRecyclerView,paramsUtil.matchParent,paramsUtil.matchParent,paramsUtil.noMargin,paramsUtil.noMargin,paramsUtil.noMargin,paramsUtil.noMargin,relativeArray)
        commentRecyclerView.layoutManager = KLinearLayoutManager(hostActivity,RecyclerView.VERTICAL,false)
        commentAdapter = MsgHWCommentDetailAdp(hostActivity)
        commentRecyclerView.adapter = commentAdapter
        rootLayout.addView(commentRecyclerView)
    }

    override fun initLoadingData() {
        super.initLoadingData()

    }

    // Fills the list with fixed sample data
    fun loadData(){

        // The order of these names is the section order handed to the adapter: student info first,
        // teacher comment second.
        val typelist = ArrayList<String>()
        typelist.add(MsgConstants.stuInfoTypeName)
        typelist.add(MsgConstants.tchCommentTypeName)

        val stuMdoel = MsgStuHWVideoModel(0,"","学生A","2018/1/26  12:24","老师，对于这个练习感觉有点吃力，前面几个小节总是不知道怎么","","")

        val commentItemlist = ArrayList<MsgTchHWVideoCmmtItemModel>()

        commentItemlist.add(MsgTchHWVideoCmmtItemModel(0,"","老师A","2018/1/26  12:24","这次作业演奏的很棒,但是有个别的节拍需要注意，有些不够稳，尤其要注意节奏！",3,5))

        val commentModel  = MsgTchHWVideoCmmtModel(0,"4",0,commentItemlist)
        val messageModel = MsgHWCmmtModel(0,typelist,stuMdoel,commentModel)

        // Replaces the adapter's content with this single sample model.
        commentAdapter.refreshData(messageModel)
    }



}
