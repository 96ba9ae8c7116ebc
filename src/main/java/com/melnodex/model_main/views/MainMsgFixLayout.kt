package com.melnodex.model_main.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.ThemeColors
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.FragMainFixMsgAdp
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_message.views.MsgRecycleView
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.ConnerShaderView
import java.util.ArrayList
import java.util.HashMap

class MainMsgFixLayout : BaseRelativeLayout {
    lateinit var rv: MsgRecycleView
    lateinit var klm: KLinearLayoutManager
    lateinit var adp: FragMainFixMsgAdp
    private var isScroll = false
    lateinit var refreshRoot: DuoRefreshLayout
    lateinit var mContext: Context

    lateinit var titleRl: BaseRelativeLayout
    lateinit var msgNameTv: BaseTextView//消息
    lateinit var msgNumTv: BaseTextView//消息数量
    lateinit var scanIv: BaseImageView//扫描
    lateinit var searchRl: BaseRelativeLayout
    lateinit var csv: ConnerShaderView
    var sl = 0
    var sr = 0
    var el = 0
    var er = 0
    var sh = 0
    var eh = 0
    var st = 0
    var et = 0
    var sw = 0
    var ew = 0


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attr: AttributeSet?) : super(
        context, attr
    ) {
        init(context)
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        i: Int
    ) : super(context, attr, i) {
        init(context)
    }

    private fun onSearchClick(view: View) {
        ARouter.getInstance().build("/msg/search").navigation()
    }

    private fun showContentState() {
        try {
            refreshRoot.resetRefresh()
            refreshRoot.showContent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showEmptyState() {
        try {
            refreshRoot.resetRefresh()
            refreshRoot.showNoData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun refreshItemUser(
        item: FMMAMsgModel,
        peer: String,
        layout: MainMsgFixLayout,
        index: Int
    ) {
        DebugLog.info("即将刷新用户" + item.name + "ID" + item.imId)
        val model: LocalDbUserModel? = MsgLocalDbManager.getInstanceLazy().getCachedUser(peer)
        if (model != null) {
            item.name = model.name
            item.head = model.portrait
        }
        layout.adp.notifyItemChanged(index)


    }

    fun updateItemByPeer(peer: String) {
        try {
            if (this::adp.isInitialized) {
                val list = adp.dataList
                if (list != null) {
                    val size = list.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            val item = list[i]
                            if (CommonUtils.isStringEqual(peer, item.imId)) {
                                val layout = this
                                val index = i
                                handler.post { refreshItemUser(item, peer, layout, index) }
                                break
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initTitleBar(pu: ParamsUtil, params: HashMap<Int, Int>) {
        titleRl = BaseRelativeLayout(mContext)
        pu.applyRelativeMargins(
            titleRl,
            pu.matchParent,
            pu.getScaledHeight(160F),
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            params
        )
        addView(titleRl)
        val titleLay: LinearLayout = BaseLinearLayout(mContext)
        titleLay.orientation = LinearLayout.HORIZONTAL
        pu.applyScaledLayoutParamsWidthMix(
            pu.typeRelative,
            titleLay,
            pu.wrapContent,
            80,
            30,
            40
        )
        titleRl.addView(titleLay)
        msgNameTv = BaseTextView(mContext)
        pu.applyScaledLayoutParamsWidthMix(
            pu.typeLinear,
            msgNameTv,
            pu.wrapContent,
            pu.matchParent,
            pu.noMargin, pu.noMargin
        )
        pu.setScaledTextStyle(
            msgNameTv,
            resources.getColor(R.color.main_505050),
            62F
        )
        msgNameTv.text = resources.getString(R.string.msg_title_msg_tag)
        msgNameTv.gravity = Gravity.CENTER
        titleLay.addView(msgNameTv)
        msgNumTv = BaseTextView(mContext)
        pu.applyScaledLayoutParamsWidthMix(
            pu.typeLinear,
            msgNumTv,
            pu.wrapContent,
            pu.matchParent,
            20, pu.noMargin
        )
        pu.setScaledTextStyle(
            msgNumTv,
            resources.getColor(R.color.main_9B9BA5),
            34F
        )
        msgNumTv.text = resources.getString(R.string.msg_title_msg_num)
        msgNumTv.gravity = Gravity.CENTER
        titleLay.addView(msgNumTv)
        ///////////扫描
        scanIv = BaseImageView(mContext)
        val scanParams = RelativeLayout.LayoutParams(
            pu.scaleHeight(40F).toInt(),
            pu.scaleHeight(40F).toInt()
        )
        scanParams.addRule(ALIGN_PARENT_RIGHT, TRUE)
        scanParams.rightMargin = pu.scaleWidth(30F).toInt()
        scanParams.topMargin = pu.scaleHeight(60F).toInt()
        scanIv.layoutParams = scanParams
        scanIv.setImageResource(R.drawable.tch_saoyisao)
        titleRl.addView(scanIv)
     }

    fun initSearchBar(
        pu: ParamsUtil,
        params: HashMap<Int, Int>
    ) {
        sl = pu.getTitleBarHeight().also { el = it }
        sr = sl
        er = pu.scaleHeight(80F).toInt() + pu.scaleWidth(40F).toInt()
        sh = pu.getScaledHeight(100F)
        eh = pu.getScaledHeight(80F)
        st = pu.getScaledHeight(160f)
        et = pu.getScaledHeight(40f)
        sw = pu.getShortSide() - sl - sr
        ew = pu.getShortSide() - el - er
        searchRl = BaseRelativeLayout(mContext)
        pu.applyRelativeMargins(
            searchRl,
            sw,
            sh,
            sl,
            st,
            sr,
            pu.noMargin,
            params
        )
        addView(searchRl)
        //搜索栏
        //绘制背景
        csv = ConnerShaderView(
            context,
            pu.scaleHeight(8F),
            pu.scaleHeight(5F),
            Color.parseColor("#39000000"),
            0,
            Color.parseColor("#ffffffff"),
            0f,
            0f
        )
        pu.applyLayoutParamsByType(
            pu.typeRelative,
            csv,
            pu.matchParent,
            pu.matchParent,
            pu.noMargin,
            pu.noMargin
        )
        searchRl.addView(csv)
        //搜索图片
        val searchIv: ImageView = BaseImageView(mContext)
        val rr = RelativeLayout.LayoutParams(
            pu.scaleHeight(41F).toInt(),
            pu.scaleHeight(41F).toInt()
        )
        rr.addRule(CENTER_VERTICAL)
        rr.leftMargin = pu.scaleWidth(38F).toInt()
        searchIv.layoutParams = rr
        searchIv.setImageResource(R.drawable.dd_main_sousuo)
        searchRl.addView(searchIv)
        //搜索文字
        val searchText = BaseTextView(mContext)
        val textParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        textParams.leftMargin =
            pu.scaleHeight(41F).toInt() + pu.scaleWidth(38F).toInt() + pu.scaleWidth(20F).toInt()
        textParams.addRule(CENTER_VERTICAL, TRUE)
        searchText.layoutParams = textParams
        pu.setScaledTextStyle(
            searchText,
            resources.getColor(R.color.main_CCCCCC),
            34F
        )
        searchText.text = resources.getString(R.string.msg_title_search_hint)
        searchRl.addView(searchText)
        searchRl.setOnClickListener { view: View ->
            onSearchClick(
                view
            )
        }
    }


    fun init(context: Context) {
        mContext =context
        val pu = ParamsUtil.getInstance14()
        val rlt = HashMap<Int, Int>()
        initTitleBar(pu, rlt)
        initSearchBar(pu, rlt)
        rv = MsgRecycleView(context)
        rv.overScrollMode = OVER_SCROLL_NEVER
        pu.applyRelativeRulesNoMargin(
            rv,
            pu.matchParent,
            pu.matchParent,
            rlt
        )
        klm = KLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        rv.layoutManager = klm
        adp = FragMainFixMsgAdp(context)
        rv.adapter = adp
        refreshRoot = DuoRefreshLayout(mContext)
        refreshRoot.id = refreshRoot.hashCode()
        refreshRoot.setContentView(rv)
        rlt[RelativeLayout.BELOW] = searchRl.id
        pu.applyRelativeRulesNoMargin(
            refreshRoot,
            pu.matchParent,
            pu.matchParent,
            rlt
        )
        refreshRoot.setNoDataTextOne("暂无消息")
        refreshRoot.setNoDataBackground(Color.WHITE)
        refreshRoot.setNoDataTextOneColor(ThemeColors.getMidGray())
        addView(refreshRoot)
        refreshRoot.showContent()
    }

    fun showMsgList(data: ArrayList<FMMAMsgModel>?) {
        if (data == null) {
            showEmptyState()
        } else if (data.isEmpty()) {
            showEmptyState()
        } else if (!data.isEmpty()) {
            showContentState()
        }
        adp.setData(data, 0)
    }

    fun setNoReadTv(num: Int) {
        if (this::msgNumTv.isInitialized) {
            if (num > 0) {
                msgNumTv.text = " " + num.toString() + " " + resources.getString(R.string.msg_title_msg_num)
            } else {
                msgNumTv.text = ""
            }
        }
    }

    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }
}
