/*
 * Shows a five-column grid of homework items with a button and a tip stacked under it, building
 * every view in code. getCustomView creates the RelativeLayout root, which initView2 needs before
 * it adds the grid, button and tip. The adapter is created in initView2, so loadHomework only
 * works after that. initView2 also registers a handler on the homework click key that opens a
 * route.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseTextView
import com.valtarex.views.KGridLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgUserNoHWFragAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgUserHWModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ToastUtils

class MsgUserNoHomeWorkFragment : BaseFragment() {
    lateinit var rootFl:RelativeLayout;
    lateinit var adp: MsgUserNoHWFragAdp;
    lateinit var rv: RecyclerView
    private val viewIds = HashMap<Int,Int>()
    lateinit var klm: KGridLayoutManager;


    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCustomView(): View {
        rootFl = RelativeLayout(getBaseActivity());
        // The root fills its parent in both directions.
        val lParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootFl.layoutParams = lParams;
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl;
    }
    /**
     * Builds ten sample entries for i from 0 to 9, each with labels built from i; for example, the
     * third entry has "用户2", "时间2" and "2人已完成". It needs adp, which initView2 sets.
     */
    fun loadMockHomework(){
        val list = ArrayList<MsgUserHWModel>()
        for(i in 0..9){
           list.add(MsgUserHWModel(i,"","用户$i","","老师我交作业了，你看看我打的爵士鼓怎么样？有些地方不太明白。","时间$i",i,"${i}人已完成"))
        }
        adp.setTypeList(list);
    }

    fun loadHomework(){
        DebugLog.info("开始加载作业")
        loadMockHomework();
    }
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        val bl = ParamsUtil.getInstance14();
        // The width left after five cells of scaled width 100, one per grid column, is split into
        // twelve parts, and one part goes to each side. For example, a 1080 short side and a 150
        // cell width give (1080-750)/12 = 27 after integer division.
        val xOffset = (bl.getShortSide()-bl.getScaledWidth(100F)*5)/12;
        rv = RecyclerView(getBaseActivity())
        // The grid needs an id so that the button can be placed below it through viewIds.
        rv.id = rv.hashCode()
        val rvLParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rvLParams.leftMargin = xOffset;
        rvLParams.rightMargin = xOffset;
        rv.layoutParams = rvLParams;
        klm = KGridLayoutManager(context,5)
        rv.layoutManager = klm
        adp = MsgUserNoHWFragAdp(getBaseActivity());
        rv.adapter = adp;
        rootFl.addView(rv)

        val tvBtn = BaseTextView(getBaseActivity());
        // viewIds is shared: this entry anchors the button below the grid, and the same key is
        // overwritten before the tip is laid out, so the map holds only the latest anchor when
        // each call reads it.
        viewIds[RelativeLayout.BELOW] = rv.id;
        bl.applyRelativeRules(tvBtn,bl.getMatchParent(),bl.getScaledHeight(88f),bl.getTitleBarHeight(),bl.getScaledHeight(60f),bl.getTitleBarHeight(),bl.getNoMargin(),viewIds)
        bl.setTextStyle(tvBtn,ThemeColors.getWhite(),bl.xLargeTextSize)
        tvBtn.gravity = Gravity.CENTER
        tvBtn.text = resources.getString(R.string.msg_hw_no_btn)
        bl.setRoundStrokeBackground(tvBtn,resources.getColor(R.color.color_868fbf),0,bl.paddingSmall,bl.paddingSmall,bl.paddingSmall,bl.paddingSmall,0F,false)
        rootFl.addView(tvBtn);

        val tvTip = BaseTextView(getBaseActivity());
        viewIds[RelativeLayout.BELOW] = tvBtn.id;
        bl.applyRelativeRules(tvTip,bl.getMatchParent(),bl.getScaledHeight(88f),bl.getTitleBarHeight(),bl.getScaledHeight(60f),bl.getTitleBarHeight(),bl.getNoMargin(),viewIds)
        bl.setTextStyle(tvTip,ThemeColors.getBorderGray(),bl.getLargeTextSize())
        tvTip.gravity = Gravity.CENTER
        tvTip.text = resources.getString(R.string.msg_hw_no_btn_tip)
        rootFl.addView(tvTip);

       // A handler is registered each time initView2 runs; it opens /msg/MsgClassHWStatus and
       // returns false to CallBackUtil.
       val cb = CallBackUtil.getInstanceLazy();
        cb.registerByKey(MsgConstants.getHwFragClickEvent()){
            ARouter.getInstance().build("/msg/MsgClassHWStatus").navigation()
            false;
        }

        // The click only shows a send-success toast with an icon; nothing is sent from here.
        tvBtn.setOnClickListener {
           ToastUtils.showResourceToast("发送成功",R.drawable.dd_msg_fasongchenggong)
        }

    }

    override fun loadData() {}

    override fun initData3() {}
}
