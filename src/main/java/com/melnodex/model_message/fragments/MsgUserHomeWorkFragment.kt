/*
 * A fragment that shows homework entries in a vertical list inside a plain root, and routes click
 * events to "/msg/MsgClassHWStatus" through a callback key. getCustomView must run first to create
 * rootFl; initView2 then builds the list, its adapter and the callback registration. Rows arrive
 * only when startLoading is called, which fills the adapter with fixed entries.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.adapters.MsgUserHWFragAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgUserHWModel
import com.zalrabex.bl.log.DebugLog

class MsgUserHomeWorkFragment : BaseFragment() {

    lateinit var rootFl: RelativeLayout
    lateinit var rv: RecyclerView
    lateinit var adp: MsgUserHWFragAdp
    lateinit var klm: KLinearLayoutManager

    override fun getLayoutId(): Int = 0

    override fun initData3() {
    }

    override fun getCustomView(): View {
        rootFl = RelativeLayout(getKtActivity())
        rootFl.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootFl.setBackgroundColor(resources.getColor(R.color.color_f8))
        return rootFl
    }

    override fun initView2(view: View, bundle: Bundle?) {
        val paramsUtil = ParamsUtil.getInstance14()
        val layoutParams = HashMap<Int, Int>()

        rv = RecyclerView(getKtActivity())
        // The list fills the width and sizes its height to its rows.
        val recyclerLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        rv.layoutParams = recyclerLayoutParams

        // Uses the fragment's context here, while the adapter gets getKtActivity().
        klm = KLinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        rv.layoutManager = klm

        adp = MsgUserHWFragAdp(getKtActivity())
        rv.adapter = adp

        rootFl.addView(rv)

        // Each event under this key opens "/msg/MsgClassHWStatus". The registration runs on every
        // `initView2`.
        CallBackUtil.instanceLazy.registerByKey(MsgConstants.hwFragClickEvent) {
            ARouter.getInstance().build("/msg/MsgClassHWStatus").navigation()
            false
        }
    }

    /**
     * Needs initView2 to have run, because populateMockData reaches the lateinit adp.
     */
    fun startLoading() {
        DebugLog.info("开始加载作业")
        populateMockData()
    }

    fun populateMockData() {
        val mockList = ArrayList<MsgUserHWModel>()
        // 0..10 is inclusive, so the list has 11 entries. For index 3 the texts are "时间3" and
        // "3人已完成".
        for (index in 0..10) {
            mockList.add(
                MsgUserHWModel(
                    index,
                    "",
                    "张小明",
                    "",
                    "老师我交作业了，你看看我打的爵士鼓怎么样？有些地方不太明白。",
                    "时间$index",
                    index,
                    "$index" + "人已完成"
                )
            )
        }
        // Hands a freshly built list to the adapter; every call builds the same 11 entries.
        adp.setTypeList(mockList)
    }

    /**
     * Empty, so nothing loads until startLoading is called.
     */
    override fun loadData() {
    }
}
