/*
 * Shows a coin detail list whose views are built entirely in code. getContentView makes the root
 * RelativeLayout, initData adds a status bar spacer, a title bar and a RecyclerView placed below
 * the title, and initView fills the adapter with generated entries. The adapter is created in
 * initData and used by loadCoinDetails, so initData has to run before initView.
 */
package com.brivotra.activity

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.adapter.MCCoinDetailAdp
import com.brivotra.models.MCCoinDetailMissionModel
import com.brivotra.models.MCCoinDetailModel
import com.zalrabex.bl.utils.AppConfig
import java.util.ArrayList
import java.util.HashMap

@Route(path = "/mine/mineCoin/mcDetail")
class MCDetailActivity : BaseActivity() {
    lateinit var rootLayout: RelativeLayout
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MCCoinDetailAdp

    override fun getLayoutId(): Int {
        // Returns 0; the view tree comes from getContentView below instead.
        return 0
    }


    override fun getContentView(): View? {
        rootLayout = RelativeLayout(hostActivity)
        val rootLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(resources.getColor(R.color.color_f8))
        rootLayout.layoutParams = rootLayoutParams
        return rootLayout
    }

    override fun initView() {
        loadCoinDetails()
    }

    override fun initData() {
        val pU = ParamsUtil.getInstance()
        val rules = HashMap<Int, Int>()
        val statusBarView = View(hostActivity)
        pU.applyScaledLayoutParamsWidthMix(pU.typeRelative, statusBarView,
            pU.matchParent, 300, pU.noMargin, pU.noMargin)
        rootLayout.addView(statusBarView)

        val commonTitleLayout = CommonTitleLayout(hostActivity)
        // The title needs an id so the RecyclerView's RelativeLayout.BELOW rule can refer to it,
        // and its hashCode serves as that id.
        commonTitleLayout.id = commonTitleLayout.hashCode()
        pU.applyLayoutParamsByType(pU.typeRelative, commonTitleLayout,
            pU.matchParent, pU.scaleHeight(88f).toInt(),
            pU.noMargin, AppConfig.statusBarHeight)
        rootLayout.addView(commonTitleLayout)
        commonTitleLayout.getTitleTv().text = resources.getString(R.string.mc_detail_title)

        recyclerView = RecyclerView(hostActivity)
        rules[RelativeLayout.BELOW] = commonTitleLayout.id
        pU.applyScaledRelativeRules(recyclerView,
            pU.matchParent, pU.matchParent,
            pU.noMargin, pU.noMargin,
            pU.noMargin, pU.noMargin,
            rules)
        recyclerView.setLayoutManager(KLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false))
        adapter = MCCoinDetailAdp(hostActivity)
        recyclerView.setAdapter(adapter)
        rootLayout.addView(recyclerView)
        recyclerView.setBackgroundColor(resources.getColor(R.color.color_white))
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Builds six day entries (i from 0 to 5), each holding eleven missions (j from 0 to 10). Each
     * mission's third argument, j - 5, runs from -5 to 5. The finished list is then handed to the
     * adapter.
     */
    fun loadCoinDetails() {
        val tempArr: ArrayList<MCCoinDetailModel> = ArrayList()
        var i: Int = 0
        while (i <= 5) {
            val itemArr: ArrayList<MCCoinDetailMissionModel> = ArrayList()
            var j: Int = 0
            while (j <= 10) {
                itemArr.add(MCCoinDetailMissionModel(
                    j,
                    "第"+i+"天任务"+j,
                    j - 5
                ))
                j++
            }
            tempArr.add(MCCoinDetailModel(
                i,
                System.currentTimeMillis()+i * 24 * 60 * 60 * 1000,
                itemArr
            ))
            i++
        }
        adapter.setDataList(tempArr)
    }
}
