/*
 * Shows a fixed two-row list of the packages in one order: row 0 binds firstData and row 1 binds
 * secondData. Each row shows a title, a shipped/not-shipped status with an arrow, a non-scrolling
 * four-column grid of goods and a total item count. All views are built in code inside VH rather
 * than inflated from XML. setData swaps both packages and rebinds every row. A click on a row's
 * status area reports that row's position to the registered listener.
 */
package com.gardera.content.adp

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.zalrabex.bl.utils.CommonUtils

import mcom.jduo.R
import mcom.jduo.mall.bean.MallOrderModel

/**
 * The activity passed in is the context for every view built here.
 */
class MultiLogisticsAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<MultiLogisticsAdp.VH>() {

    /**
     * Either may be null; a null package still gets a row, shown with an empty grid and a count of
     * zero.
     */
    private var firstData: MallOrderModel.DataBean.MapData? = null
    private var secondData: MallOrderModel.DataBean.MapData? = null
    val activity = mContext
    private var itemClickListener: OnItemClickListener? = null

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onBindViewHolder(holder: VH, position: Int) {
        // Position 0 reads firstData and any other position reads secondData; with getItemCount
        // fixed at 2, that means exactly position 1.
        if (position == 0) {
            holder.packageTitle.text = "包裹1"

            if (null != firstData) {
                val status = firstData!!.orderStatus
                // A null status counts as 0. A status below 3 shows "not shipped" and hides the
                // arrow; 3 or more shows "shipped" with the arrow. For example, status 2 gives not
                // shipped and status 5 gives shipped.
                if ((status ?: 0) < 3) {
                    holder.arrowView.visibility = View.GONE
                    holder.statusText.setTextColor(-11513776)
                    holder.statusText.text = "未发货"
                } else {
                    holder.arrowView.visibility = View.VISIBLE
                    holder.statusText.setTextColor(-8155208)
                    holder.statusText.text = "已发货"
                }
                val list = firstData!!.list

                // The total sums each entry's num, counting a null num as 0: nums 2, null and 3
                // give "共5件商品".
                var count = 0
                if (!list.isNullOrEmpty()) {
                    for (i in list.indices) {
                        count += list[i].num ?: 0
                    }
                }
                // The grid receives the list as it is, whether null, empty or filled.
                holder.childAdapter.setItems(list)
                holder.countText.text = "共${count}件商品"
            } else {
                holder.childAdapter.setItems(null)
                holder.countText.text = "共0件商品"
            }
        } else {
            holder.packageTitle.text = "包裹2"

            if (null != secondData) {
                val status = secondData!!.orderStatus
                if ((status ?: 0) < 3) {
                    holder.arrowView.visibility = View.GONE
                    holder.statusText.setTextColor(-11513776)
                    holder.statusText.text = "未发货"
                } else {
                    holder.arrowView.visibility = View.VISIBLE
                    holder.statusText.setTextColor(-8155208)
                    holder.statusText.text = "已发货"
                }

                val list = secondData!!.list

                var count = 0
                if (!list.isNullOrEmpty()) {
                    for (i in list.indices) {
                        count += list[i].num ?: 0
                    }
                }
                holder.childAdapter.setItems(list)
                holder.countText.text = "共${count}件商品"
            } else {
                holder.childAdapter.setItems(null)
                holder.countText.text = "共0件商品"
            }
        }

        // Each bind sets a new listener, which replaces the old one and captures this bind's
        // position. Clicks flagged by isRepeatClick1(500) are dropped, and nothing happens while
        // no listener is registered.
        holder.infoLayout.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                if (itemClickListener != null) {
                    itemClickListener?.onItemClick(position)
                }
            }
        }

    }

    /**
     * viewType is ignored because every row has the same layout; the bare root LinearLayout is
     * filled and sized inside VH.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val rootView = LinearLayout(activity)
        return VH(rootView)
    }

    /**
     * Both packages are replaced together and all rows rebind; passing null for one keeps its row
     * but shows zero items.
     */
    fun setData(first: MallOrderModel.DataBean.MapData?, second: MallOrderModel.DataBean.MapData?) {
        this.firstData = first
        this.secondData = second
        notifyDataSetChanged()
    }

    fun setOnClickItemListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Always two rows, whether or not setData has been called.
     */
    override fun getItemCount(): Int {
        return 2
    }


    /**
     * An inner class, so the view-building code can reach the adapter's activity. The tree is
     * built as a top row (title plus status area), then the goods grid, then the count line.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        //包裹标题
        val packageTitle: AppCompatTextView
        val infoLayout: LinearLayout
        val statusText: AppCompatTextView
        val arrowView: AppCompatImageView

        //数量
        val countText: AppCompatTextView
        /**
         * Each holder gets its own child adapter, so each package row keeps its own goods list.
         */
        val childAdapter: MultiWlChildAdp

        init {
            val layoutAdapter = LayoutAdapter()
            val instance = CreateViewUtil.getInstance()
            val id1 = 1
            val rootLayout = itemV
            rootLayout.orientation = LinearLayout.VERTICAL
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeDefault,
                rootLayout,
                layoutAdapter.matchParent,
                layoutAdapter.wrapContent,
                layoutAdapter.zeroSize,
                layoutAdapter.zeroSize
            )
            rootLayout.setBackgroundColor(-1)

            val topLayout = LinearLayout(activity)
            topLayout.orientation = LinearLayout.HORIZONTAL
            topLayout.gravity = Gravity.CENTER_VERTICAL
            layoutAdapter.applyLayoutByType(
                layoutAdapter.typeLinear,
                topLayout,
                layoutAdapter.matchParent,
                layoutAdapter.toHeightPx(74f),
                layoutAdapter.toWidthPx(30f),
                layoutAdapter.toHeightPx(10f),
                layoutAdapter.toWidthPx(30f)
            )
            rootLayout.addView(topLayout)

            packageTitle = instance.createAppTextView(
                activity,
                -11513776,
                layoutAdapter.toHeightPxFloat(34f),
                id1,
                null
            )
            // Width 0 with weight 1 lets the title take the row's leftover width, which pushes
            // infoLayout to the end of the row.
            layoutAdapter.setLinearWeight(
                packageTitle,
                0,
                layoutAdapter.matchParent,
                1f
            )
            packageTitle.gravity = Gravity.CENTER_VERTICAL
            topLayout.addView(packageTitle)

            infoLayout = LinearLayout(activity)
            infoLayout.orientation = LinearLayout.HORIZONTAL
            infoLayout.gravity = Gravity.CENTER_VERTICAL
            // infoLayout groups the status text and the arrow, so the whole area is the click
            // target set in onBindViewHolder.
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear, infoLayout,
                layoutAdapter.wrapContent,
                layoutAdapter.matchParent
            )
            topLayout.addView(infoLayout)

            statusText = instance.createAppTextView(
                activity,
                -8155208,
                layoutAdapter.toHeightPxFloat(28f),
                id1,
                null
            )
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear, statusText,
                layoutAdapter.wrapContent,
                layoutAdapter.matchParent
            )
            statusText.gravity = Gravity.CENTER_VERTICAL
            infoLayout.addView(statusText)

            arrowView = AppCompatImageView(activity)
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear,
                arrowView,
                layoutAdapter.toWidthPx(22f),
                layoutAdapter.toWidthPx(22f)
            )
            arrowView.setImageResource(R.drawable.arrow_right)
            arrowView.setColorFilter(-7958593)
            infoLayout.addView(arrowView)


            // Nested grid holding the package's goods; its layout manager and adapter are attached
            // at the end of init.
            val recyclerView = RecyclerView(activity)
            layoutAdapter.applyLayoutByType(
                layoutAdapter.typeLinear, recyclerView,
                layoutAdapter.matchParent,
                layoutAdapter.wrapContent,
                layoutAdapter.toWidthPx(22f),
                layoutAdapter.zeroSize,
                layoutAdapter.toWidthPx(22f)
            )
            rootLayout.addView(recyclerView)

            countText = instance.createAppTextView(
                activity,
                -9211011,
                layoutAdapter.toHeightPxFloat(26f),
                id1,
                TextUtils.TruncateAt.END
            )
            layoutAdapter.applyLayoutByType(
                layoutAdapter.typeLinear,
                countText,
                layoutAdapter.matchParent,
                layoutAdapter.wrapContent,
                layoutAdapter.toWidthPx(30f),
                layoutAdapter.zeroSize,
                layoutAdapter.toWidthPx(30f),
                layoutAdapter.toHeightPx(30f)
            )
            rootLayout.addView(countText)


            // Four items per grid row. Both scroll directions are disabled, so the nested grid
            // does not take scroll gestures and the outer list scrolls instead.
            recyclerView.layoutManager = object : GridLayoutManager(activity, 4) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            childAdapter = MultiWlChildAdp(activity)
            recyclerView.adapter = childAdapter

        }

    }


    /**
     * Receives 0 for the first package and 1 for the second.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
