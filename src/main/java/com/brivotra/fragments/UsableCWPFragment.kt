/*
 * Shows a list backed by UsableCWPAdp, with an empty-state view stacked over it in the same
 * RelativeLayout. getCustomView calls buildLayout, which creates both views and stores them in the
 * lateinit fields. initView2 then sets the layout manager and adapter on that RecyclerView, so
 * buildLayout must run first. The empty view starts hidden.
 */
package com.brivotra.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.brivotra.adapter.UsableCWPAdp
import com.zalrabex.bl.log.DebugLog

class UsableCWPFragment : BaseFragment() {
    
    //RecyclerView
    private lateinit var recyclerView: RecyclerView

    //适配器
    private lateinit var adapter : UsableCWPAdp

    //没数据时候显示的视图
    private lateinit var emptyView: View

    /**
     * Inflating with a null parent triggers the lint warning this suppresses. Because inflate
     * without a root does not keep the layout's root params, the params are applied by hand
     * afterwards.
     */
    @SuppressLint("InflateParams")
    private fun buildLayout(): RelativeLayout {
        val paramsUtil = ParamsUtil.instance
        val mParent = RelativeLayout(mContext)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeDefault, mParent,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )

        recyclerView = RecyclerView(mContext)
        // Gives the RecyclerView a non-default id taken from its hash code.
        recyclerView.id = recyclerView.hashCode()
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, recyclerView,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        mParent.addView(recyclerView)

        val inflater = LayoutInflater.from(mContext)
        emptyView = inflater.inflate(R.layout.layout_no_data_new, null)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, emptyView,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        // Added after the list, so it covers the list whenever it is made visible.
        mParent.addView(emptyView)
        emptyView.visibility = View.GONE
        return mParent

    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        DebugLog.error("ucwp","initView")
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        adapter = UsableCWPAdp(mContext)
        recyclerView.adapter = adapter
    }

    override fun initData3() {

    }

    override fun getCustomView(): View {
        return buildLayout()
    }

    override fun loadData() {

    }




}
