/*
 * Lists homework entries as one card per MsgHWListModel.DataBean, showing a course title,
 * courseware progress, homework text, creation time and a review status. setDataList swaps in the
 * list and redraws it, and onCreateViewHolder builds each card in code through VH.
 * onBindViewHolder fills the card and wires a click that goes through handleItemClick to the
 * listener set with setItemClickListener. Null fields in a bean are replaced with empty strings or
 * zero before display.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgHWListModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

class MsgHWFragAdp(val mContext: Context) : RecyclerView.Adapter<MsgHWFragAdp.VH>() {

    private var dataList: List<MsgHWListModel.DataBean>? = null

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Each bind sets every text, the status icon and colors, and the click listener, so a recycled
     * card carries nothing over from its previous entry.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList?.isNotEmpty() == true) {
            val itemData = dataList!![position]
            val category = itemData.category ?: ""
            val courseType = itemData.courseType ?: ""
            val courseName = itemData.courseName ?: ""
            val title = UserInfoUtil.instanceLazy.getCourseTitle(category, courseType, courseName)
            vh.titleTv.text = title

            val packName = itemData.packName ?: ""
            val packNumber = itemData.packNumber ?: 0
            val classHour = itemData.classHour ?: 0
            val packId = itemData.packId ?: ""
            // A non-empty packId shows name, number and hour count, so name "Unit" with packNumber
            // 3 and classHour 10 gives "Unit 3/10". An empty or null packId shows the fixed
            // no-courseware text whatever the other fields hold.
            val packStr = if (packId.isNotEmpty()) "${packName} ${packNumber}/${classHour}" else "无课件"
            vh.packTv.text = packStr

            val content = itemData.homeworkContent ?: ""
            vh.contentTv.text = content

            val timestamp = itemData.createTime ?: ""
            vh.timeTv.text = timestamp

            // 学生提交状态: 1 已提交
            val learningInfo = itemData.homeworkLearningProces
            var teacherCmmtTime = 0L
            var stuSubmitStatus = 0
            if (learningInfo != null) {
                val homework = learningInfo.homework
                if (homework != null) {
                    teacherCmmtTime = homework.teacherTime ?: 0L
                    stuSubmitStatus = homework.stuSummitStatus ?: 0
                }
            }
            // Teacher review takes priority over submission, so teacherTime 5 with stuSummitStatus
            // 1 still shows the reviewed state. Only a status of exactly 1 counts as submitted. A
            // status of 0, null or any other value, or a missing homework block, falls to the last
            // branch with the lighter divider color.
            if (teacherCmmtTime > 0L) {
                vh.statusLayout.leftImage.setImageResource(R.drawable.dd_msg_yipingyue)
                vh.statusLayout.textView.setTextColor(ThemeColors.midGray)
                vh.statusLayout.textView.text = mContext.resources.getString(R.string.msg_hw_tch_cmmt)
            } else if (stuSubmitStatus == 1) {
                vh.statusLayout.leftImage.setImageResource(R.drawable.dd_msg_yitijiao)
                vh.statusLayout.textView.setTextColor(ThemeColors.midGray)
                vh.statusLayout.textView.text = mContext.resources.getString(R.string.msg_hw_stu_sbmt)
            } else {
                vh.statusLayout.leftImage.setImageResource(R.drawable.dd_msg_shangweidianping)
                vh.statusLayout.textView.setTextColor(ThemeColors.dividerGray)
                vh.statusLayout.textView.text = mContext.resources.getString(R.string.msg_hw_stu_nodo)
            }

            // The lambda captures this bind's itemData, so a click reports the entry shown at bind
            // time.
            vh.itemView.setOnClickListener {
                handleItemClick(itemData, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(mContext))
    }

    /**
     * Stores the given reference rather than a copy and redraws all rows, and a null list gives
     * zero items.
     */
    fun setDataList(list: List<MsgHWListModel.DataBean>?) {
        dataList = list
        notifyDataSetChanged()
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        var titleTv: BaseTextView
            private set

        var packTv: BaseTextView
            private set

        var contentTv: BaseTextView
            private set

        var timeTv: BaseTextView
            private set

        var statusLayout: NIvTvIvLayout
            private set

        private var divider: View


        /**
         * Builds the card once per holder: a padded vertical column holding title, courseware, a
         * fixed label, two-line content and a status row, followed by a spacer view.
         */
        init {
            val pu = ParamsUtil.getInstance1080()
            // relativeList is reused for every RelativeLayout child, so each applyRelativeMargins
            // call receives all rules put into the map before it. The container gets none, timeTv
            // gets centering, statusLayout gets centering plus right alignment, and the divider
            // gets those plus BELOW.
            val relativeList = HashMap<Int, Int>()
            pu.applyLayoutParamsByType(pu.typeDefault, itemV, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin)

            val container = LinearLayout(mContext)
            // A generated id lets the divider be placed BELOW the container.
            container.id = View.generateViewId()
            container.orientation = LinearLayout.VERTICAL
            val padding = pu.titleBarHeight
            container.setPadding(padding, padding, padding, padding)
            pu.applyRelativeMargins(container, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, relativeList)
            container.setBackgroundColor(mContext.resources.getColor(R.color.color_white))
            itemV.addView(container)

            titleTv = BaseTextView(mContext)
            pu.applyLinearLayoutParams(titleTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
            pu.setTextStyle(titleTv, ThemeColors.charcoal, pu.scaleHeight(34f))
            titleTv.text = ""
            container.addView(titleTv)

            packTv = BaseTextView(mContext)
            pu.applyLinearLayoutParams(packTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.getScaledHeight(22f), pu.noMargin, pu.noMargin)
            pu.setTextStyle(packTv, ThemeColors.midGray, pu.scaleHeight(28f))
            packTv.text = ""
            container.addView(packTv)

            val packTxtTv = BaseTextView(mContext)
            pu.applyLinearLayoutParams(packTxtTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.getScaledHeight(26f), pu.noMargin, pu.noMargin)
            pu.setTextStyle(packTxtTv, -6579291, pu.scaleHeight(28f))
            packTxtTv.text = "作业内容"
            container.addView(packTxtTv)

            contentTv = BaseTextView(mContext)
            pu.applyLinearLayoutParams(contentTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(10f).toInt(), pu.noMargin, pu.noMargin)
            pu.setTextStyle(contentTv, -11513776, pu.scaleHeight(28f))
            contentTv.text = ""
            // Content longer than two lines is cut with an ellipsis at the end.
            contentTv.maxLines = 2
            contentTv.setEllipsize(TextUtils.TruncateAt.END)
            container.addView(contentTv)

            val statusV = BaseRelativeLayout(mContext)
            pu.applyLinearLayoutParams(statusV, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(10f).toInt(), pu.noMargin, pu.noMargin)
            container.addView(statusV)

            timeTv = BaseTextView(mContext)
            relativeList.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            pu.applyRelativeMargins(timeTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, relativeList)
            pu.setTextStyle(timeTv, Color.LTGRAY, pu.scaleHeight(28f))
            timeTv.text = ""
            statusV.addView(timeTv)

            statusLayout = NIvTvIvLayout(mContext)
            relativeList.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            relativeList.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            pu.applyRelativeMargins(statusLayout, pu.wrapContent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, relativeList)
            statusV.addView(statusLayout)
            // The status icon and text start blank and get their image, color and string from
            // onBindViewHolder.
            statusLayout.addLeftImage(pu.getScaledHeight(24f), pu.getScaledHeight(24f), R.color.color_white)
            statusLayout.addText(ThemeColors.dividerGray, pu.getScaledHeight(8f), 0, pu.scaleHeight(24f), "")


//            分割线
            divider = View(mContext)
            relativeList[RelativeLayout.BELOW] = container.id
            pu.applyRelativeMargins(divider, pu.matchParent, pu.getScaledHeight(20f), pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, relativeList)
            divider.setBackgroundColor(ThemeColors.offWhite)
            itemV.addView(divider)
        }
    }


    private var listener: ItemClickListener? = null

    /**
     * Passing null stops clicks from being forwarded.
     */
    fun setItemClickListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * Calls the listener only when CommonUtils.isRepeatClick1(500) returns false, so taps it
     * reports as repeats are dropped. Nothing happens if no listener is set.
     */
    private fun handleItemClick(itemData: MsgHWListModel.DataBean, v: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            listener?.onItemClick(itemData)
        }
    }

    interface ItemClickListener {
        fun onItemClick(bean: MsgHWListModel.DataBean)

    }

}
