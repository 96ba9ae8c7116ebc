/*
 * Lists knock records in stored order; each row shows a time, a knock count with a unit, and a
 * rank. records holds every entry as given, with addRecord prepending new ones, while
 * uniqueRecords keeps one entry per distinct knockNum, sorted from highest to lowest. A row's rank
 * is the 1-based index of its knockNum in uniqueRecords, so equal counts share a rank and no rank
 * number is skipped. Ranks 1 to 3 show an image and any other rank shows its number. Both
 * setRecords and addRecord rebuild uniqueRecords before notifying, so every bind reads ranks that
 * match records.
 */
package com.valtarex.rhythm.adp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.rhythm.bean.KnockRecordBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

class KnockRecordAdp(val context: Context): RecyclerView.Adapter<KnockRecordAdp.KnockRecordViewHolder>() {
    /**
     * Rows in display order; several entries may share a knockNum.
     */
    private var records = mutableListOf<KnockRecordBean>()
    /**
     * Read only for rank lookups, and rebuilt from scratch on every update rather than patched.
     */
    private var uniqueRecords = mutableListOf<KnockRecordBean>() // 用于存储去重和排序后的数据

    @SuppressLint("NotifyDataSetChanged")
    fun setRecords(listData: List<KnockRecordBean>){
        // Clearing and then adding copies listData's elements, so later changes to the caller's
        // list do not reach the adapter.
        if(records.isNotEmpty()){
            records.clear()
        }
        records.addAll(listData)

        // For an empty list this block is skipped and uniqueRecords keeps its previous entries; no
        // row reads them, since getItemCount is then 0.
        if(records.isNotEmpty()) {
            // 去重并保持插入顺序
            val uniqueByKnockNum = mutableListOf<KnockRecordBean>()
            val seenKnockNums = mutableSetOf<Int>()
            // tempList is the same sequence just copied into records, so iterating it gives the
            // same result as iterating records.
            var tempList = listData
            for (record in tempList) {
                // Set.add returns false for a knockNum already seen, so only the first record with
                // each count is kept.
                if (seenKnockNums.add(record.knockNum)) {
                    uniqueByKnockNum.add(record)
                }
            }

            // 对去重后的数据进行降序排序
            val sortedRecords = uniqueByKnockNum.sortedByDescending { it.knockNum }

            // Example: knockNums 5, 8, 5, 3 become 5, 8, 3 after de-duplication and 8, 5, 3 after
            // sorting, so the four rows get ranks 2, 1, 2, 3.
            uniqueRecords.clear()
            uniqueRecords.addAll(sortedRecords) // 存储到单独的变量中
        }

        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addRecord(newRecord: KnockRecordBean) {
        // Index 0 puts the newest record at the top of the list.
        records.add(0, newRecord) // 将新数据添加到列表开头

        // Always true after the add, so the rebuild always includes the new record.
        if(records.isNotEmpty()) {
            // 去重并保持插入顺序
            val uniqueByKnockNum = mutableListOf<KnockRecordBean>()
            val seenKnockNums = mutableSetOf<Int>()
            for (record in records) {
                if (seenKnockNums.add(record.knockNum)) {
                    uniqueByKnockNum.add(record)
                }
            }
            // 对去重后的数据进行降序排序
            val sortedRecords = uniqueByKnockNum.sortedByDescending { it.knockNum }

            uniqueRecords.clear()
            uniqueRecords.addAll(sortedRecords) // 存储到单独的变量中
        }

        notifyItemInserted(0) // 通知 Adapter 有新的 item 插入到位置 0
        // The range covers every row, not only the new one, because a new higher count shifts the
        // rank of every lower count.
        notifyItemRangeChanged(0, records.size) // 通知 Adapter 范围内的 item 发生变化，以便更新索引
    }


    /**
     * Counts records, not uniqueRecords, so each duplicate count still gets its own row.
     */
    override fun getItemCount(): Int {
        return records.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        vh: KnockRecordAdp.KnockRecordViewHolder,
        position: Int
    ) {
        // Guards against an empty list; with getItemCount at 0, no bind is requested anyway.
        if(records.isNotEmpty()){
            val record = records[position]
            val timestamp = record.knockTime
            // knockTime is rendered with the pattern HH:mm, hours and minutes, by
            // CommonUtils.formatMillis.
            val time = CommonUtils.formatMillis("HH:mm", timestamp)
            vh.timeText.text = time

            val knockNum = record.knockNum
            vh.knockNumText.text = knockNum.toString()

            // 从 uniqueRecords 中获取排名
            val rank = uniqueRecords.indexOfFirst { it.knockNum == knockNum } + 1
            // indexOfFirst returns -1 for a missing count, which would make rank 0 and fall to the
            // else branch; after either update every count in records is present. Each branch sets
            // both visibilities because the holder may be recycled.
            when (rank) {
                1 -> {
                    vh.rankIcon.visibility = View.VISIBLE
                    vh.rankText.visibility = View.GONE
                    vh.rankIcon.setImageResource(R.drawable.rank_grade1)
                }
                2 -> {
                    vh.rankIcon.visibility = View.VISIBLE
                    vh.rankText.visibility = View.GONE
                    vh.rankIcon.setImageResource(R.drawable.rank_grade2)
                }
                3 -> {
                    vh.rankIcon.visibility = View.VISIBLE
                    vh.rankText.visibility = View.GONE
                    vh.rankIcon.setImageResource(R.drawable.rank_grade3)
                }
                else -> {
                    vh.rankIcon.visibility = View.GONE
                    vh.rankText.visibility = View.VISIBLE
                    vh.rankText.text = rank.toString()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KnockRecordAdp.KnockRecordViewHolder {
        val view = RelativeLayout(context)
        return KnockRecordViewHolder(view)
    }

    /**
     * Each row is a RelativeLayout of height getScaledWidth(56F) holding the time, the bold count,
     * the unit label and the rank slot, all placed by scaled offsets from ParamsUtil.
     */
    inner class KnockRecordViewHolder(itemV: RelativeLayout): RecyclerView.ViewHolder(itemV){
        val timeText: AppCompatTextView
        val knockNumText: AppCompatTextView
        val rankText: AppCompatTextView
        val rankIcon: AppCompatImageView
        init {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()

            paramsUtil.applyParams(
                paramsUtil.typeDefault, itemV, paramsUtil.matchParent, paramsUtil.getScaledWidth(56F),
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )

            timeText = createViewUtil.newTextView(context, 0xFF505050.toInt(), paramsUtil.scaleWidth(24F), 1)
            paramsUtil.applyParams(
                paramsUtil.typeRelative, timeText, paramsUtil.getScaledWidth(71F), paramsUtil.matchParent,
                paramsUtil.defaultMargin, paramsUtil.defaultMargin
            )
            timeText.gravity = Gravity.CENTER_VERTICAL
            // Auto-sizes in pixels from 9 up to getScaledWidth(24F) in steps of 1.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeText, 9, paramsUtil.getScaledWidth(24F), 1, TypedValue.COMPLEX_UNIT_PX)
            itemV.addView(timeText)

            knockNumText = createViewUtil.newTextView(context, 0xFF505050.toInt(), paramsUtil.scaleWidth(28F), 1)
            paramsUtil.applyMarginParams(
                paramsUtil.typeRelative, knockNumText, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.getScaledWidth(75F), paramsUtil.defaultMargin, paramsUtil.getScaledWidth(133F), paramsUtil.defaultMargin
            )
            knockNumText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(knockNumText, 9, paramsUtil.getScaledWidth(28F), 1, TypedValue.COMPLEX_UNIT_PX)
            knockNumText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            itemV.addView(knockNumText)

            val unitText = createViewUtil.newTextView(context, 0xFF505050.toInt(), paramsUtil.scaleWidth(22F), 1)
            paramsUtil.applyMarginParams(
                paramsUtil.typeRelative, unitText, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.getScaledWidth(155F), paramsUtil.defaultMargin, paramsUtil.getScaledWidth(87F), paramsUtil.defaultMargin
            )
            unitText.gravity = Gravity.CENTER_VERTICAL
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(unitText, 9, paramsUtil.getScaledWidth(22F), 1, TypedValue.COMPLEX_UNIT_PX)
            // The unit text is fixed at build time, so it needs no field and no bind step.
            unitText.setText(context.getString(R.string.string_ci))
            itemV.addView(unitText)

            // rankText and rankIcon get identical size and offsets and share one slot;
            // onBindViewHolder shows exactly one of them.
            rankText = createViewUtil.newTextView(context, 0xFFD5921F.toInt(), paramsUtil.scaleWidth(28F), 1)
            paramsUtil.applyParams(
                paramsUtil.typeRelative, rankText, paramsUtil.getScaledWidth(50F), paramsUtil.getScaledWidth(48F),
                paramsUtil.getScaledWidth(203F), paramsUtil.getScaledWidth(4F)
            )
            rankText.gravity = Gravity.CENTER
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(rankText, 9, paramsUtil.getScaledWidth(28F), 1, TypedValue.COMPLEX_UNIT_PX)
            itemV.addView(rankText)

            rankIcon = AppCompatImageView(context)
            paramsUtil.applyParams(
                paramsUtil.typeRelative, rankIcon, paramsUtil.getScaledWidth(50F), paramsUtil.getScaledWidth(48F),
                paramsUtil.getScaledWidth(203F), paramsUtil.getScaledWidth(4F)
            )
            rankIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            // Initial image only; onBindViewHolder sets the real one for ranks 1 to 3 or hides the
            // icon.
            rankIcon.setImageResource(R.drawable.rank_grade1)
            itemV.addView(rankIcon)
        }
    }

}
