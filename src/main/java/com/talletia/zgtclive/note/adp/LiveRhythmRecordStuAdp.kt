/*
 * Turns a list of student training records into RecyclerView rows, each a RelativeLayout built in
 * code. Every row holds all its label views at once, and onBindViewHolder picks which are visible
 * from the item's status. Practiced rows show time and score. Other rows show a not-compared label
 * plus either a played tag or a pending tag. setStudentList swaps in a new list and refreshes all
 * rows; a null or empty list gives no rows, and consecutive rows with the same name show it only
 * on the first.
 */
package com.talletia.zgtclive.note.adp

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.LiveRhythmMusicRecordBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

class LiveRhythmRecordStuAdp(mContext: Context) : RecyclerView.Adapter<LiveRhythmRecordStuAdp.VH>() {

    val context : Context = mContext
    /**
     * Null and empty both mean zero rows, and getItemCount and onBindViewHolder each check both.
     */
    private var studentList: List<LiveRhythmMusicRecordBean.StuListBean>? = null

    /**
     * Swaps the whole list and rebinds every visible row through notifyDataSetChanged, with no
     * per-item change tracking.
     */
    fun setStudentList(list: List<LiveRhythmMusicRecordBean.StuListBean>?) {
        studentList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItemCount returns 0 in this case, so this guard only protects against a bind with no
        // data.
        if (studentList == null || studentList!!.isEmpty()) return

        val item = studentList!![position]
        val name = item.studentName ?: ""
        holder.nameView.text = name

        // Only the previous row is compared. Names A, A, B show as A, hidden, B, while A, B, A
        // show all three. A null name counts as an empty string, so of two null names in a row the
        // second is hidden.
        if (position > 0){
            val preName = studentList!![position -1].studentName ?: ""
            // Visibility is set on every branch because holders are reused; a name hidden for one
            // row would otherwise stay hidden on the next.
            if (preName == name){
                holder.nameView.visibility = View.GONE
            }else{
                holder.nameView.visibility = View.VISIBLE
            }
        }else{
            holder.nameView.visibility = View.VISIBLE
        }

        // Null status and null score both become 0. Status 1 takes the practiced branch, 2 the
        // played branch, and 0 or any other value the pending branch.
        val status = item.status ?: 0
        val score = item.trainScore ?: 0

        if (status == 1){ // 练习过
            holder.timeView.visibility = View.VISIBLE
            holder.scoreRow.visibility = View.VISIBLE

            // These three labels overlap the score area, so they are all hidden whenever time and
            // score show.
            holder.unmatchedView.visibility = View.GONE
            holder.playedView.visibility = View.GONE
            holder.pendingView.visibility = View.GONE

            val time = item.successTime
            val timeStr = time ?: ""
            holder.timeView.text = timeStr
            // Example: trainScore 85 gives 85分, and a null score gives 0分.
            val scoreStr = "${score}分"
            holder.scoreView.text = scoreStr
        }else{
            // The unmatched label shows for every status except 1; only the played or pending tag
            // next to it changes.
            holder.timeView.visibility = View.GONE
            holder.scoreRow.visibility = View.GONE

            holder.unmatchedView.visibility = View.VISIBLE
            if (status == 2){ // 已播放
                holder.playedView.visibility = View.VISIBLE
                holder.pendingView.visibility = View.GONE
            }else{ // 未完成
                holder.playedView.visibility = View.GONE
                holder.pendingView.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 for a null list as well as an empty one.
        if (studentList != null && studentList!!.isNotEmpty())
            return studentList!!.size
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Each call builds a fresh RelativeLayout for VH to fill; viewType is ignored because
        // there is one row layout.
        return VH(RelativeLayout(context))
    }

    /**
     * inner so it can read the adapter's context while building views. All seven views stay
     * attached to the one RelativeLayout, and binding only toggles their visibility.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        val nameView : AppCompatTextView
        val scoreRow : LinearLayout
        val scoreView : AppCompatTextView
        val timeView : AppCompatTextView
        val playedView : AppCompatTextView
        val unmatchedView : AppCompatTextView
        val pendingView : AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()
            // itemHeight sizes the row itself and is reused for the name, time and unmatched
            // labels.
            val itemHeight = paramsUtil.getScaledWidth(60f)
            val itemMargin = paramsUtil.getScaledWidth(12f)
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeDefault(),itemV,paramsUtil.getMatchParent(),itemHeight,paramsUtil.getNoMargin(),paramsUtil.getNoMargin())

//名字样式
            val name_score = paramsUtil.scaleWidth(30f)
            nameView = createViewUtil.scanLayout(context,0xff505050.toInt(),name_score,1)
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),nameView,paramsUtil.getScaledHeight(220f),itemHeight,paramsUtil.getNoMargin(),paramsUtil.getNoMargin())
            nameView.setGravity(Gravity.CENTER_VERTICAL)
            // Auto-size shrinks from name_score down to 9 in steps of 1. The sizes are
            // pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameView,9,name_score.toInt(),1,TypedValue.COMPLEX_UNIT_PX)
            itemV.addView(nameView)

//已练习样式
            timeView = createViewUtil.scanLayout(context,0xff505050.toInt(),name_score,1)
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),timeView,paramsUtil.getScaledHeight(180f),itemHeight,paramsUtil.getScaledHeight(220f),paramsUtil.getNoMargin())
            timeView.setGravity(Gravity.CENTER_VERTICAL)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(timeView,9,name_score.toInt(),1,TypedValue.COMPLEX_UNIT_PX)
            itemV.addView(timeView)

//未完成样式
            val name_size = paramsUtil.scaleWidth(24f)
            pendingView = createViewUtil.scanLayout(context,0xffec8080.toInt(),name_size,1)
            // pendingView and playedView get identical size and margin arguments, so they occupy
            // the same spot, and binding shows at most one of them.
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),pendingView,paramsUtil.getScaledHeight(93f),paramsUtil.getScaledWidth(36f)
            ,paramsUtil.getScaledHeight(220f),itemMargin)
            pendingView.setGravity(Gravity.CENTER)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(pendingView,9,paramsUtil.getScaledWidth(24f),1,TypedValue.COMPLEX_UNIT_PX)
            pendingView.setBackground(CommonUtils.createPressedDrawable(0xffffe3e3.toInt(),0xffffe3e3.toInt(),0f))
            // The tag text never changes per row, so it is set once here rather than on every
            // bind.
            pendingView.setText("未完成")
            itemV.addView(pendingView)

//播放样式
            playedView = createViewUtil.scanLayout(context,0xff53c578.toInt(),name_size,1)
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),playedView,paramsUtil.getScaledHeight(93f),paramsUtil.getScaledWidth(36f)
                ,paramsUtil.getScaledHeight(220f),itemMargin)
            playedView.setGravity(Gravity.CENTER)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(playedView,9,paramsUtil.getScaledWidth(24f),1,TypedValue.COMPLEX_UNIT_PX)
            playedView.setBackground(CommonUtils.createPressedDrawable(0xffdcf1e3.toInt(),0xffdcf1e3.toInt(),0f))
            playedView.setText("已播放")
            itemV.addView(playedView)

//得分样式
            val margin400 = paramsUtil.getScaledHeight(400f)
            scoreRow = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),scoreRow,paramsUtil.getMatchParent(),paramsUtil.getMatchParent(),margin400,paramsUtil.getNoMargin())
            itemV.addView(scoreRow)
            // Unlike the other labels, scoreView gets no auto-size and wraps its text inside
            // scoreRow.
            scoreView = createViewUtil.scanLayout(context,0xff6478dc.toInt(),name_score)
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(),scoreView,paramsUtil.getWrapContent(),paramsUtil.getMatchParent(),paramsUtil.getNoMargin(),paramsUtil.getNoMargin())
            scoreView.setGravity(Gravity.CENTER_VERTICAL)
            scoreRow.addView(scoreView)

//未智能比对样式
            unmatchedView = createViewUtil.scanLayout(context,0xffec8080.toInt(),name_score,1)
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),unmatchedView,paramsUtil.getScaledHeight(200f),itemHeight,margin400,paramsUtil.getNoMargin())
            unmatchedView.setGravity(Gravity.CENTER_VERTICAL)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(unmatchedView,9,name_score.toInt(),1,TypedValue.COMPLEX_UNIT_PX)
            unmatchedView.setText("未智能比对")
            itemV.addView(unmatchedView)
        }
    }
}
