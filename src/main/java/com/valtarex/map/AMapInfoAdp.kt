/*
 * Shows AMap POI results in a RecyclerView, with each row built in code from an icon, a title and
 * a snippet. setItems replaces the list and redraws everything, while addItems appends and
 * notifies only the inserted range. Binding marks the first row with a different icon and forwards
 * row clicks to an optional listener.
 */
package com.valtarex.map

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItemV2
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

class AMapInfoAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<AMapInfoAdp.VH>() {
    val activity = mContext;

    /**
     * Null until setItems or addItems supplies a list; setItems stores the caller's list itself,
     * so addItems later appends into that same instance.
     */
    private var items: MutableList<PoiItemV2>? = null;

    var listener: ItemClickListener? = null;

    fun addItems(list: List<PoiItemV2>?) {
        // Null or empty input returns without touching the list or notifying.
        if (list?.isNotEmpty()==true) {
            val oldSize: Int
            if (items == null) {
                items = ArrayList();
                oldSize = 0;
            }else{
                oldSize = items!!.size;
            }
            items!!.addAll(list);
            // The inserted range starts at the old size: with 3 items and 2 added, rows 3 and 4
            // are reported as new.
            notifyItemRangeInserted(oldSize, list.size)
        }
    }



    /**
     * Yields 0 both when no list has been set and when the list is empty.
     */
    override fun getItemCount(): Int = items?.let {
        when (it.isNotEmpty()) {
            true -> it!!.size
            else -> 0
        }
    } ?: 0;


    override fun onBindViewHolder(vh: VH, position: Int) {
        items?.let {
            when (it.isNotEmpty()) {
                true -> {
                    val itemData = it!![position];

                    DebugLog.debug("mapInfoAdp", "position:" + position + "  itemData:" + Gson().toJson(itemData))
                    // Only the row at position 0 gets the dizhi_xz icon; every other row gets
                    // dizhi_wxz.
                    if (position == 0) {
                        vh.icon.setImageResource(R.drawable.dizhi_xz);
                    } else {
                        vh.icon.setImageResource(R.drawable.dizhi_wxz);
                    }
                    vh.titleView.text = itemData.title?:"";
                    vh.snippetView.text = itemData.snippet?:"";


                    // The listener is read when the click happens, so one set after binding still
                    // receives it. Clicks that isRepeatClick(500) reports are dropped, and with no
                    // listener nothing happens.
                    vh.itemView.setOnClickListener {
                        if (!CommonUtils.isRepeatClick(500)) {
                            listener?.onItemClick(itemData);
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Inner so the row views can be created with the adapter's activity.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var icon: AppCompatImageView;
        var titleView: AppCompatTextView;
        var snippetView: AppCompatTextView;

        init {
            val layoutAdapter = LayoutAdapter();
            val viewUtil = CreateViewUtil.getLazyInstance();


            //item整体布局使用横向线性布局
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeDefault,
                itemV,
                layoutAdapter.matchParent,
                layoutAdapter.wrapContent,
                layoutAdapter.zeroSize,
                layoutAdapter.zeroSize,
            );

            // -1 is the ARGB int 0xFFFFFFFF, an opaque white row background.
            itemV.setBackgroundColor(-1);
            itemV.setOrientation(LinearLayout.HORIZONTAL);
            itemV.setGravity(Gravity.CENTER_VERTICAL);

            // The row is at least 144 design units tall even when the text is short.
            itemV.setMinimumHeight(layoutAdapter.toHeightPx(144f));


            icon = AppCompatImageView(activity);
            icon.scaleType = ImageView.ScaleType.FIT_CENTER;


            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear,
                icon,

                layoutAdapter.toHeightPx(22f),
                layoutAdapter.toHeightPx(33f),
                layoutAdapter.toWidthPx(30f),
            );

            itemV.addView(icon);


            // Vertical column to the right of the icon that stacks the title above the snippet.
            val llInfo = LinearLayout(activity)
            llInfo.setOrientation(LinearLayout.VERTICAL)
            llInfo.setGravity(Gravity.CENTER_VERTICAL);

            layoutAdapter.applyLayoutByType(
                layoutAdapter.typeLinear,
                llInfo,
                layoutAdapter.matchParent, // 宽度填满父布局
                layoutAdapter.wrapContent, // 高度适应内容


                layoutAdapter.toWidthPx(20f),
                layoutAdapter.toHeightPx(26f),

                layoutAdapter.zeroSize,
                layoutAdapter.toHeightPx(26f),
            );


            itemV.addView(llInfo);


            // Color literals such as 0xFF505050 are Long in Kotlin because they exceed
            // Int.MAX_VALUE, hence toInt(); long titles are cut with an ellipsis at the end.
            titleView = viewUtil.createTextView(
                activity,
                0xFF505050.toInt(),
                layoutAdapter.toHeightPxFloat(34f),
                2,
                TextUtils.TruncateAt.END,
            );
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear,
                titleView,
                layoutAdapter.matchParent, // 宽度填满父布局
                layoutAdapter.wrapContent, // 高度适应内容
            );
            titleView.gravity = Gravity.CENTER_VERTICAL;
            llInfo.addView(titleView);


            snippetView = viewUtil.createTextView(
                activity,
                0xFF9B9BA5.toInt(),
                layoutAdapter.toHeightPxFloat(28f),
                2,
                TextUtils.TruncateAt.END,
            );
            layoutAdapter.applyLayoutWithMargins(
                layoutAdapter.typeLinear,
                snippetView,
                layoutAdapter.matchParent, // 宽度填满父布局
                layoutAdapter.wrapContent, // 高度适应内容

                layoutAdapter.zeroSize,
                layoutAdapter.toHeightPx(13f),
            );
            snippetView.gravity = Gravity.CENTER_VERTICAL;
            llInfo.addView(snippetView);


        }

    }

    /**
     * Each row starts as a bare LinearLayout with no inflation; VH's init sizes and fills it.
     * parent and viewType are not used, so all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(activity);

        return VH(itemV)
    }

    /**
     * Replaces the list reference, null included, and redraws every row, unlike addItems, which
     * reports only the inserted range.
     */
    fun setItems(list: MutableList<PoiItemV2>?) {
        this.items = list;
        notifyDataSetChanged();
    }

    interface ItemClickListener {
        fun onItemClick(item: PoiItemV2);
    }


}
