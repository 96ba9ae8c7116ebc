/*
 * Lists training records by date: each row shows the date, a summary of practice count and total
 * time, and a nested four-column grid of that entry's individual records. Each holder owns its own
 * RhythmTrainRecordAdp, which is given the row's details list on each bind. Clicks in that inner
 * grid are forwarded through the outer RecordListener with the record id and type. setRecordList
 * triggers a full rebind, and a non-empty homework id hides the summary line.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.rhythm.bean.AllRecordBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class RhythmRecordListAdp(val context: Context) :
    RecyclerView.Adapter<RhythmRecordListAdp.VH>() {

    private var recordList: List<AllRecordBean>? = null
    private var listener: RecordListener? = null
    /**
     * Empty means the summary is shown; any non-empty value hides it on bind. Setting it does not
     * notify, so set it before setRecordList to affect rows already on screen.
     */
    private var homeworkId = ""

    interface RecordListener {
        fun onRecordClick(dataId: String,type:String)
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var container: LinearLayout
        lateinit var dateText: AppCompatTextView
        lateinit var durationText: AppCompatTextView
        private lateinit var trainList: RecyclerView
        lateinit var trainAdapter: RhythmTrainRecordAdp

        init {
            val pUtil = ParamsUtil.getInstance14()
            val cvUtil = CreateViewUtil.getLazyInstance()

            // Root item view
            itemV.orientation = LinearLayout.VERTICAL
            pUtil.applyLayoutParamsByType(
                pUtil.typeDefault, itemV,
                pUtil.matchParent, pUtil.wrapContent,
                pUtil.noMargin, pUtil.noMargin
            )

            // 日期 + 时常行
            container = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                pUtil.applyLayoutParamsByType(
                    pUtil.typeLinear, this,
                    pUtil.matchParent, pUtil.getScaledWidth(74f),
                    pUtil.getScaledHeight(26f), pUtil.getScaledWidth(16f)
                )
                itemV.addView(this)
            }

            dateText = cvUtil.createTextView(context, 0xFF505050.toInt(), pUtil.scaleWidth(30f), null).apply {
                gravity = Gravity.CENTER_VERTICAL
                pUtil.applyLayoutParamsByType(pUtil.typeLinear, this, pUtil.wrapContent, pUtil.matchParent,
                    pUtil.noMargin, pUtil.noMargin)
                container.addView(this)
            }

            durationText = cvUtil.createTextView(context, 0xFF505050.toInt(), pUtil.scaleWidth(30f), null).apply {
                gravity = Gravity.CENTER_VERTICAL
                pUtil.applyLayoutParamsByType(pUtil.typeLinear, this, pUtil.wrapContent, pUtil.matchParent,
                    pUtil.getScaledHeight(36f), pUtil.noMargin)
                container.addView(this)
            }

            // 练习列表 GridLayout
            trainList = RecyclerView(context).apply {
                pUtil.applyLayoutParamsByTypeFull(pUtil.typeLinear, this,
                    pUtil.matchParent, pUtil.wrapContent,
                    pUtil.getScaledHeight(13f), pUtil.noMargin,
                    pUtil.getScaledHeight(13f), pUtil.noMargin)
                itemV.addView(this)

                // Scrolling is disabled in both directions, so the inner grid never scrolls on its
                // own and scrolling is left to the outer list.
                layoutManager = object : GridLayoutManager(context, 4) {
                    override fun canScrollHorizontally() = false
                    override fun canScrollVertically() = false
                }
            }

            trainAdapter = RhythmTrainRecordAdp(context)
            trainList.adapter = trainAdapter

            // The outer adapter's listener is read when a click happens, not when the holder is
            // built, so a listener set after holders exist still receives events.
            trainAdapter.setItemClickListener(object : RhythmTrainRecordAdp.ItemClickListener {
                override fun onItemClick(
                    itemId: String,
                    type: String
                ) {
                    listener?.onRecordClick(itemId,type)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (recordList.isNullOrEmpty()) return
        val item = recordList!![position]

        holder.dateText.text = item.date

        val details = item.list
        // Only the first entry's trainAllTime (milliseconds) and trainAllNum feed the summary.
        // Missing values count as 0, and an empty list gives an empty string.
        val durationStr = if (details.isNotEmpty()) {
            val detail = details[0]
            val time = detail.trainAllTime ?: 0L
            val num = detail.trainAllNum ?: 0L
            val hours = time / (1000 * 60 * 60)
            var minutes = (time % (1000 * 60 * 60)) / (1000 * 60)
            val secs = (time % (1000 * 60)) / 1000
            // Leftover seconds round the minutes up. For example, 3,725,000 ms gives 1 hour, 2
            // minutes and 5 seconds, which is shown as 1 hour 3 minutes; 45,000 ms gives 0
            // minutes, rounded up to 1.
            if (secs > 0) minutes += 1
            // The hour part appears only once at least one full hour has passed.
            if (hours > 0) {
                "${context.getString(R.string.rhythm_lian_xi)}${num}${context.getString(R.string.string_ci)} ${hours}${context.getString(R.string.string_xiaoshi)}${minutes}${context.getString(R.string.string_fenzhong)}"
            } else {
                "${context.getString(R.string.rhythm_lian_xi)}${num}${context.getString(R.string.string_ci)} ${minutes}${context.getString(R.string.string_fenzhong)}"
            }
        } else ""

        holder.durationText.text = durationStr

        // Visibility is set in both branches because holders are recycled.
        if (homeworkId.isNotEmpty()){
            holder.durationText.visibility = View.GONE
        }else{
            holder.durationText.visibility = View.VISIBLE
        }
        // 更新内部练习列表
        holder.trainAdapter.setRecords(details)
    }

    override fun getItemCount(): Int = recordList?.size ?: 0

    /**
     * Stores the list by reference and rebinds every row, including each row's inner grid.
     */
    fun setRecordList(result: List<AllRecordBean>) {
        recordList = result
        notifyDataSetChanged()
    }

    fun setHomeworkId(dataId: String) {
        homeworkId = dataId
    }

    fun setListener(l: RecordListener?) {
        listener = l
    }
}
