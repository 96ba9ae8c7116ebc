/*
 * Shows a vertical list of charge rows inside a light-gray, full-screen RelativeLayout.
 * getCustomView creates that root layout, and initView2 then attaches a RecyclerView to it.
 * getCustomView therefore has to run first, or the access to the lateinit rootLayout throws. Once
 * the adapter exists, onDateChanged or loadData(Int) build a list of MCChargeModel rows and hand
 * it to MCChargeAdp through setModels.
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
import com.brivotra.adapter.MCChargeAdp
import com.brivotra.models.MCChargeModel
import com.zalrabex.bl.log.DebugLog

//费用
class MCChargeFragment :BaseFragment() {

    /**
     * Created in getCustomView and reused by initView2 as the parent of the list.
     */
    private lateinit var rootLayout: RelativeLayout

    lateinit var adapter : MCChargeAdp

    lateinit var recyclerView: RecyclerView

    lateinit var layoutManager: KLinearLayoutManager

    /**
     * Builds ten rows with indices 0 through 9, each with the same fixed amounts and currency
     * sign, and replaces the adapter's data. The adapter must already have been set by initView2.
     */
    fun loadData(id: Int) {

        val models: ArrayList<MCChargeModel> = ArrayList()
        for (i in 0..9) {
            val model = MCChargeModel(i, 198F, 24F, "¥")
            models.add(model)
        }

        adapter.setModels(models)
    }

    /**
     * Logs the date and reloads the list, passing the date straight through as loadData's id.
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
        adapter = MCChargeAdp(mContext)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)

        recyclerView.setBackgroundColor(resources.getColor(R.color.color_white))

    }

    override fun initData3() {

    }

    override fun loadData() {

    }

}
