/*
 * Shows coin records grouped by timestamp: each outer row has a formatted date header above a
 * nested list of mission entries, each with its coin amount. Data enters through setDataList,
 * which replaces the outer list and redraws everything. onBindViewHolder formats the group's time
 * as the header and passes the group's missionList through bindMissionList to that row's own inner
 * adapter, which replaces its list and refreshes. All views are built in code and sized through
 * the ParamsUtil.instance14 scaled helpers, not XML.
 */
package com.brivotra.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.models.MCCoinDetailMissionModel
import com.brivotra.models.MCCoinDetailModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 金币明细
 */
class MCCoinDetailAdp(
    private val context: Context
) : RecyclerView.Adapter<MCCoinDetailAdp.MCCoinDetailAdpVH>() {

    /**
     * Holds the caller's list by reference after setDataList, so later changes the caller makes to
     * it appear only after another notify.
     */
    private var dataList = arrayListOf<MCCoinDetailModel>()

    class MCCoinDetailAdpVH(itemLayout: MCCoinDetailLayout) :
        RecyclerView.ViewHolder(itemLayout)

    /**
     * One outer row, stacked vertically: a 10-unit spacer, a 68-unit title, a 1-unit divider, the
     * inner list, a 10-unit spacer, then a 20-unit coloured band that separates groups.
     */
    class MCCoinDetailLayout(context: Context) : BaseLinearLayout(context) {

        lateinit var titleTv: BaseTextView

        // Created once in init and kept for the row's lifetime, so a recycled row reuses the same
        // inner adapter and only its list is swapped.
        private var itemAdapter: MCCoinDetailItemAdp

        lateinit var rv: RecyclerView

        init {
            val params = ParamsUtil.instance14
            val rulesArray = HashMap<Int, Int>()

            orientation = LinearLayout.VERTICAL

            var viewMix: View

            viewMix = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, viewMix,
                params.matchParent, 10,
                params.noMargin, params.noMargin
            )
            addView(viewMix)

            titleTv = BaseTextView(context)
            params.applyScaledLayoutParamsAll(
                params.typeLinear, titleTv,
                params.matchParent, 68,
                30, params.noMargin,
                30, params.noMargin
            )
            params.setScaledTextStyle(titleTv, resources.getColor(R.color.color_6), 34f)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            addView(titleTv)

            viewMix = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, viewMix,
                params.matchParent, 1,
                params.noMargin, params.noMargin
            )
            viewMix.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(viewMix)

            rv = RecyclerView(context)
            params.applyScaledLayoutParamsAll(
                params.typeLinear, rv, params.matchParent, params.wrapContent,
                30, params.noMargin,
                30, params.noMargin
            )
            // The inner list's height is wrapContent, so it grows to hold all of its entries
            // inside the outer row.
            rv.layoutManager = KLinearLayoutManager(context, LinearLayout.VERTICAL, false).setScrollLocked(true)
            itemAdapter = MCCoinDetailItemAdp(context)
            rv.adapter = itemAdapter
            addView(rv)

            viewMix = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, viewMix,
                params.matchParent, 10,
                params.noMargin, params.noMargin
            )
            addView(viewMix)

            viewMix = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, viewMix,
                params.matchParent, 20,
                params.noMargin, params.noMargin
            )
            viewMix.setBackgroundColor(resources.getColor(R.color.color_f8))
            addView(viewMix)
        }

        // Replaces the inner adapter's entries with this group's missions.
        fun bindMissionList(userl: java.util.ArrayList<MCCoinDetailMissionModel>) {
            itemAdapter.setMissionList(userl)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MCCoinDetailAdpVH {
        val params = ParamsUtil.instance14
        val view =
            MCCoinDetailLayout(context)
        // Height wraps content because each group's inner list can have a different number of
        // entries.
        params.setLayoutSize(view, params.matchParent, params.wrapContent)
        return MCCoinDetailAdpVH(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MCCoinDetailAdpVH, position: Int) {
        if (itemCount > 0) {
            // This cast holds because onCreateViewHolder only ever creates MCCoinDetailLayout
            // rows.
            val view = holder.itemView as MCCoinDetailLayout
            val model = dataList[position]

            // The numeric time is turned into a string before CommonUtils.formatTimestampDate
            // formats it as the header.
            view.titleTv.text =
                CommonUtils.formatTimestampDate((model.time).toString())

            // The inner list is replaced on every bind, so a recycled row never keeps the previous
            // group's missions.
            view.bindMissionList(model.missionList)
        }
    }

    /**
     * Replaces the list and redraws every row, with no per-item diff.
     */
    fun setDataList(userInfoList: ArrayList<MCCoinDetailModel>) {
        this.dataList = userInfoList
        notifyDataSetChanged()
    }

    class MCCoinDetailItemAdp(
        private val context: Context
    ) : RecyclerView.Adapter<MCCoinDetailItemAdpVH>() {
        private var missionList = arrayListOf<MCCoinDetailMissionModel>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MCCoinDetailItemAdpVH {
            val params = ParamsUtil.instance14
            val view =
                MCCoinDetailItemLayout(
                    context
                )
            // Inner rows have a fixed height scaled from 60, unlike the outer rows, which wrap
            // their content.
            params.setLayoutSize(view, params.matchParent, params.scaleHeight(60f).toInt())
            return MCCoinDetailItemAdpVH(view)
        }

        override fun getItemCount(): Int {
            return missionList?.size ?: 0
        }

        override fun onBindViewHolder(holder: MCCoinDetailItemAdpVH, position: Int) {
            if (itemCount > 0) {
                val view = holder.itemView as MCCoinDetailItemLayout
                val model = missionList[position]

                view.nameTv.text = model.name

                // Only positive amounts get an explicit "+", because negatives already carry "-"
                // when printed. A coin of 5 gives "+5  " plus the unit, -3 gives "-3  " plus the
                // unit, and 0 gives "0  " plus the unit.
                val text = if (model.coin > 0) {
                    "+"
                } else {
                    ""
                }
                view.coinTv.text = "${text}${model.coin}  ${context.resources.getString(R.string.mc_coin_unit)}"
            }
        }

        /**
         * Holds the passed list by reference and redraws all inner rows.
         */
        fun setMissionList(userl: java.util.ArrayList<MCCoinDetailMissionModel>) {
            this.missionList = userl
            notifyDataSetChanged()
        }
    }

    class MCCoinDetailItemAdpVH(itemLayout: MCCoinDetailItemLayout) :
        RecyclerView.ViewHolder(itemLayout)

    /**
     * One mission entry: the name sits at the left and the coin text at the right, both centred
     * vertically.
     */
    class MCCoinDetailItemLayout(context: Context) : BaseRelativeLayout(context) {

        lateinit var nameTv: BaseTextView
        lateinit var coinTv: BaseTextView

        init {
            val params = ParamsUtil.instance14
            val rulesArray = HashMap<Int, Int>()

            // The same rules map is reused for both text views, so entries added here carry over
            // to the coin view.
            rulesArray[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            nameTv = BaseTextView(context)
            params.applyScaledRelativeRules(
                nameTv,
                params.wrapContent, params.wrapContent,
                params.noMargin, params.noMargin,
                params.noMargin, params.noMargin,
                rulesArray
            )
            params.setScaledTextStyle(
                nameTv,
                resources.getColor(R.color.color_9b9ba5), 28f
            )
            addView(nameTv)

            // the rules of the name view are kept, so the coin view is also vertically centred
            rulesArray[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // Adding right alignment moves only the coin view to the parent's right edge. The name
            // view's rules were applied before this entry existed.
            rulesArray[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            coinTv = BaseTextView(context)
            params.applyScaledRelativeRules(
                coinTv,
                params.wrapContent, params.wrapContent,
                params.noMargin, params.noMargin,
                params.noMargin, params.noMargin,
                rulesArray
            )
            params.setScaledTextStyle(
                coinTv,
                resources.getColor(R.color.color_9b9ba5), 28f
            )
            addView(coinTv)
        }
    }

}
