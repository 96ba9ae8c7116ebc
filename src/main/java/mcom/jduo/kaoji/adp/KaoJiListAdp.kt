/*
 * Shows a list of exam applications in a RecyclerView, building every row's views in code and
 * choosing labels, colors and buttons from each entry's status. Data comes in through setItems,
 * which replaces the list and redraws every row, or through appendData, which adds to the end and
 * reports a range insert. onBindViewHolder reads the entry at the bound position, hides every
 * optional control, then shows only the ones its status calls for. Button taps pass a repeat-click
 * check and go to the OnItemActionListener set by the host page, while the status label and the
 * video button navigate directly through ARouter. The adapter's own state is just the data list
 * and the listener.
 */
package mcom.jduo.kaoji.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.model.KJListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R

/**
 * mContext is the activity that creates every view in each row tree, and the adapter holds it for
 * its whole lifetime.
 */
class KaoJiListAdp(val mContext: AppCompatActivity) :
        RecyclerView.Adapter<KaoJiListAdp.VH>() {

    /**
     * Null until setItems or appendData runs, and every reader treats null the same as an empty
     * list. setItems keeps the caller's list object, so a later appendData adds into that same
     * list.
     */
    private var items: MutableList<KJListBean.DataBean>? = null// 数据源

    // 用于保存外部页面的回调
    private var listener: OnItemActionListener? = null

    // 定义接口，外部页面需要实现它
    interface OnItemActionListener {
        /**
         * Each callback gets the bound entry itself. Before calling it, the adapter only runs the
         * repeat-click check in the matching handle method.
         */
        fun onDetailClick(item: KJListBean.DataBean)
        fun onAdmitCardClick(item: KJListBean.DataBean)
        fun onPayClick(item: KJListBean.DataBean)
        fun onReapplyClick(item: KJListBean.DataBean)
    }

    /**
     * Replaces the reference as a whole, null included, and redraws every row because the change
     * is not diffed.
     */
    fun setItems(listData: MutableList<KJListBean.DataBean>?) {
        this.items = listData
        notifyDataSetChanged()
    }

    /**
     * Passing null removes the callback, and taps on the four action buttons then do nothing.
     */
    fun setOnItemActionListener(listener: OnItemActionListener?) {
        this.listener = listener
    }

    /**
     * Null or empty input returns before anything changes, so no notification is sent. Example:
     * with 10 rows and 5 new entries, startPos is 10 and rows 10 to 14 are reported as inserted,
     * which leaves the existing rows bound as they are.
     */
    fun appendData(newList: List<KJListBean.DataBean>?) {
        if (newList.isNullOrEmpty()) return
        if (items==null) items=mutableListOf()
        // Read before addAll so that it is the index of the first new row.
        val startPos = items!!.size
        items!!.addAll(newList)
        notifyItemRangeInserted(startPos, newList.size)
    }

    /**
     * Returns 0 for both a null list and an empty list.
     */
    override fun getItemCount(): Int {
        if (items.isNullOrEmpty()) return 0;
        return items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isNullOrEmpty()) return;
        // position comes from RecyclerView and stays within getItemCount, which reads this same
        // list.
        val itemData = items!![position]
        // createAt is treated as seconds: 1700000000 becomes 1700000000000 ms. A missing value
        // becomes 0 ms instead of skipping the row, so the time text is still set.
        val timeStamp = (itemData.createAt ?: 0L) * 1000 // 转为毫秒
        // HH in the pattern is the 24-hour field, so afternoon times show as 13 to 23.
        val applyTime = CommonUtils.formatMillis("yyyy年MM月dd日 HH:mm", timeStamp)

        holder.timeText.text = applyTime

        // Null fields become empty strings so later joins and comparisons never see null.
        // examVideoUrl and examTitle are captured here for the video button's click closure.
        val examMajor = itemData.examMajor ?: ""
        val levelName = itemData.levelName ?: ""
        val examType = itemData.examType ?: ""
        val examVideoUrl = itemData.examVideoUrl ?: ""
        val examTitle = itemData.examTitle ?: ""

        // 考级项目
        val major = "$examMajor $levelName"
        // Major and level are joined with a single space, so the text is never null even when both
        // fields are missing.
        holder.majorText.text = major

        // 考级类型
        if (CommonUtils.isStringEqual(examType, "Online")) {
            // Only a value that CommonUtils.isStringEqual matches to "Online" picks the online
            // label. Any other value, including a missing field, falls to the offline label.
            holder.typeText.text = "线上考级"
        } else {
            holder.typeText.text = "线下考级"
        }

        // 考点
        val examRegionName = itemData.examRegionName ?: ""
        holder.regionText.text = examRegionName

        // 原因
        val remark = itemData.remark ?: ""
        // The remark text is set for every status, but its row becomes visible only for status 2.
        holder.remarkText.text = remark

        // Rows are recycled, so every optional control is hidden first and the status branch below
        // shows only its own set. Without this step a row could keep the buttons of the entry it
        // showed before.
        holder.reapplyButton.visibility = View.GONE
        holder.payButton.visibility = View.GONE
        holder.admitCardButton.visibility = View.GONE
        holder.detailButton.visibility = View.GONE
        holder.videoButton.visibility = View.GONE
        holder.reasonLayout.visibility = View.GONE
        holder.dividerLine.visibility = View.GONE
        holder.arrowImage.visibility = View.GONE

        // A missing status or score becomes 0. Status 0 matches no branch and ends in the else
        // case, and score 0 ends in the score else case.
        val status = itemData.status ?: 0
        val score = itemData.score ?: 0

        // These defaults hold when a branch doesn't override them. The label stays empty, the
        // color keeps this value (status 3 depends on it), and nType 0 makes a tap on the status
        // label do nothing.
        var statusString = ""
        var color = -10448423;
        var nType = 0;
        // Status picks the label, the color and the controls to show. Detail shows for each status
        // from 1 to 6, and the reason row with its divider shows only for status 2.
        when (status) {
            1 -> {
                statusString = "待审核"
                color = -943802

                holder.detailButton.visibility = View.VISIBLE
            }

            2 -> {
                statusString = "审核未通过"
                color = -2330255

                // Status 2 is the only case that shows the reason row, its divider and the reapply
                // button.
                holder.reasonLayout.visibility = View.VISIBLE //原因
                holder.dividerLine.visibility = View.VISIBLE
                holder.detailButton.visibility = View.VISIBLE
                holder.reapplyButton.visibility = View.VISIBLE
            }

            3 -> {
                // Status 3 is the only named status that keeps the default color set before the
                // when.
                statusString = "审核已通过，请付款"

                holder.detailButton.visibility = View.VISIBLE
                holder.payButton.visibility = View.VISIBLE
            }

            4 -> {
                // Status 4 splits three ways. Online with a video shows the player button. Online
                // without a video sets nType 7 and shows the arrow, so a tap on the status label
                // opens the upload page. Offline shows only detail and the admit card.
                if (CommonUtils.isStringEqual(examType, "Online")) { // 线上考级
                    if (!TextUtils.isEmpty(examVideoUrl)) {
                        statusString = "等待考官评分"
                        color = -11513776
                        holder.videoButton.visibility = View.VISIBLE // 演奏视频

                        holder.detailButton.visibility = View.VISIBLE
                        holder.admitCardButton.visibility = View.VISIBLE
                    } else {
                        statusString = "请上传考级演奏视频"

                        // 7 is the only nType value that openUploadVideo acts on.
                        nType = 7;
                        holder.detailButton.visibility = View.VISIBLE
                        holder.admitCardButton.visibility = View.VISIBLE

                        // This is the only branch that makes the arrow visible, marking the status
                        // label as tappable.
                        holder.arrowImage.visibility = View.VISIBLE

                    }
                } else { // 线下考级
                    statusString = "等待考试"
                    color = -11513776

                    holder.detailButton.visibility = View.VISIBLE
                    holder.admitCardButton.visibility = View.VISIBLE
                }
            }

            5 -> {
                statusString = "已退款"
                color = -2330255

                holder.detailButton.visibility = View.VISIBLE
            }
            6 -> {
                // Scores 1 to 3 share one color and score 4 uses another. Any other score, a
                // missing one included, leaves the label empty with the fallback color. Detail and
                // admit card show for every score.
                when (score) {
                    1 -> {
                        statusString = "优秀"
                        color = -9521828
                    }

                    2 -> {
                        statusString = "良好"
                        color = -9521828
                    }

                    3 -> {
                        statusString = "合格"
                        color = -9521828
                    }

                    4 -> {
                        statusString = "不合格"
                        color = -2330255
                    }

                    else -> {
                        color = -11513776
                    }
                }

                holder.detailButton.visibility = View.VISIBLE
                holder.admitCardButton.visibility = View.VISIBLE
            }

            else -> {
                // Any unlisted status, including 0 from a null field, shows an empty label and no
                // action buttons.
                color = -11513776
            }
        }
        holder.statusText.text = statusString
        holder.statusText.setTextColor(color)
        // A new listener is set on every bind and replaces the one left from the recycled row. It
        // captures this bind's nType and entry, and it navigates only when nType is 7.
        holder.statusText.setOnClickListener { view ->
            openUploadVideo(nType, itemData, view)
        }

        // Set on every row, but a user can reach it only when the online-with-video branch of
        // status 4 has made the button visible.
        holder.videoButton.setOnClickListener { view ->
            playVideo(examVideoUrl, examTitle, view)
        }
        // Each button listener captures this bind's itemData, so a recycled row reports the entry
        // it now shows, not the earlier one.
        holder.detailButton.setOnClickListener { view ->
            handleDetailClick(this@KaoJiListAdp, itemData, view)
        }
        holder.admitCardButton.setOnClickListener { view ->
            handleAdmitCardClick(this@KaoJiListAdp, itemData, view)
        }
        holder.payButton.setOnClickListener { view ->
            handlePayClick(this@KaoJiListAdp, itemData, view)
        }
        holder.reapplyButton.setOnClickListener { view ->
            handleReapplyClick(this@KaoJiListAdp, itemData, view)
        }
    }

    /**
     * viewType is ignored because all rows share one layout. The empty LinearLayout is filled in
     * by VH's init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    /**
     * An inner class, so that init can use the adapter's mContext. Each field is assigned once in
     * init and then read on every bind.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var timeText: AppCompatTextView

        var typeText: AppCompatTextView

        var statusText: AppCompatTextView

        var arrowImage: AppCompatImageView

        var majorText: AppCompatTextView
        var regionText: AppCompatTextView

        var dividerLine: View
        var reasonLayout: LinearLayout
        var remarkText: AppCompatTextView

        var videoButton: AppCompatTextView
        var detailButton: AppCompatTextView
        var reapplyButton: AppCompatTextView // 重新申请
        var payButton: AppCompatTextView // 去付款
        var admitCardButton: AppCompatTextView


        init {
            // The row is built top to bottom: a header (time and type stacked in a weighted
            // column, then the status label and the arrow), a fixed divider, the project row, the
            // region row, dividerLine, reasonLayout, a second fixed divider and the action row.
            // Sizes and margins go through ParamsUtil helpers, and text views come from
            // CreateViewUtil.scanLayout with a color and a size.
            val layoutParamsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.lazyInstance
            // Full width, with height from the content, so a row grows when the reason row is
            // shown.
            itemV.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            val topLL = LinearLayout(mContext)
            topLL.gravity = Gravity.CENTER_VERTICAL
            topLL.orientation = LinearLayout.HORIZONTAL
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, topLL,
                    layoutParamsUtil.matchParent, layoutParamsUtil.getScaledHeight(103f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero)
            itemV.addView(topLL)

            val topLL_1 = LinearLayout(mContext)
            topLL_1.gravity = Gravity.CENTER_VERTICAL
            topLL_1.orientation = LinearLayout.VERTICAL
            // Width 0 with weight 1 gives this column all the header space left after the status
            // label and the arrow.
            layoutParamsUtil.applyLinearWeightParams(topLL_1, 0, layoutParamsUtil.matchParent, 1f)
            topLL.addView(topLL_1)

            timeText =
                    createViewUtil.scanLayout(mContext, -6579291, layoutParamsUtil.scaleTextSize(24f))
            layoutParamsUtil.applyLinearWeightParams(timeText, layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent, 0f)
            timeText.gravity = Gravity.CENTER_VERTICAL
            topLL_1.addView(timeText)

            typeText =
                    createViewUtil.scanLayout(mContext, -11513776, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLinearLayoutParams(typeText, layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.zero, layoutParamsUtil.scaleHeight(6f), layoutParamsUtil.zero, layoutParamsUtil.zero)
            typeText.gravity = Gravity.CENTER_VERTICAL
            topLL_1.addView(typeText)

            statusText =
                    createViewUtil.scanLayout(mContext, -11513776, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, statusText,
                    layoutParamsUtil.wrapContent, layoutParamsUtil.matchParent,
                    layoutParamsUtil.getScaledWidth(9f), layoutParamsUtil.zero)
            // Right-aligned, so the status text sits against the arrow when the arrow is visible.
            statusText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            topLL.addView(statusText)

            // Always created, but onBindViewHolder makes it visible only in the upload-video case.
            arrowImage = AppCompatImageView(mContext)
            arrowImage.setImageResource(R.drawable.kj_arrow_right)
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, arrowImage,
                    layoutParamsUtil.getScaledWidth(40f), layoutParamsUtil.getScaledWidth(40f), layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            topLL.addView(arrowImage)

            // A fixed divider under the header that bind never hides. The same variable is reused
            // for the second fixed divider further down.
            var view = View(mContext)
            view.setBackgroundColor((-921103))
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, view,
                    layoutParamsUtil.matchParent, layoutParamsUtil.getScaledHeight(1f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero)
            itemV.addView(view)

            val ll_1 = LinearLayout(mContext)
            ll_1.orientation = LinearLayout.HORIZONTAL
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, ll_1,
                    layoutParamsUtil.matchParent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.getScaledHeight(40f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero)
            itemV.addView(ll_1)

            val projectText =
                    createViewUtil.scanLayout(mContext, -11513776, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, projectText,
                    layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent, layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            projectText.gravity = Gravity.CENTER_VERTICAL
            projectText.text = "报考项"
            ll_1.addView(projectText)

            majorText =
                    createViewUtil.scanLayout(mContext, -6579291, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, majorText,
                    layoutParamsUtil.matchParent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getScaledWidth(9f), layoutParamsUtil.zero)
            majorText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            ll_1.addView(majorText)

            val ll_2 = LinearLayout(mContext)
            ll_2.orientation = LinearLayout.HORIZONTAL
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, ll_2,
                    layoutParamsUtil.matchParent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.getScaledHeight(30f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.getScaledHeight(40f))
            itemV.addView(ll_2)

            val pointText =
                    createViewUtil.scanLayout(mContext, -11513776, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, pointText,
                    layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent, layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            pointText.gravity = Gravity.CENTER_VERTICAL
            pointText.text = "考点"
            ll_2.addView(pointText)

            regionText =
                    createViewUtil.scanLayout(mContext, -6579291, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, regionText,
                    layoutParamsUtil.matchParent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getScaledWidth(9f), layoutParamsUtil.zero)
            regionText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            ll_2.addView(regionText)

            // Hidden at the start of each bind and shown only with reasonLayout, so the reason row
            // gets a top rule only when it is visible.
            dividerLine = View(mContext)
            dividerLine.setBackgroundColor((-921103))
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, dividerLine,
                    layoutParamsUtil.matchParent, layoutParamsUtil.getScaledHeight(1f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero)
            itemV.addView(dividerLine)

            reasonLayout = LinearLayout(mContext)
            reasonLayout.orientation = LinearLayout.HORIZONTAL
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, reasonLayout,
                    layoutParamsUtil.matchParent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.getScaledHeight(30f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.getScaledHeight(30f))
            itemV.addView(reasonLayout)

            // The label and remark in this row use the same color value that status 2 uses for its
            // status label.
            val reasonText =
                    createViewUtil.scanLayout(mContext, -2330255, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, reasonText,
                    layoutParamsUtil.wrapContent, layoutParamsUtil.wrapContent, layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            reasonText.gravity = Gravity.CENTER_VERTICAL
            reasonText.text = "原因"
            reasonLayout.addView(reasonText)

            remarkText =
                    createViewUtil.scanLayout(mContext, -2330255, layoutParamsUtil.scaleTextSize(28f))
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, remarkText,
                    layoutParamsUtil.matchParent, layoutParamsUtil.wrapContent,
                    layoutParamsUtil.getScaledWidth(9f), layoutParamsUtil.zero)
            remarkText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            reasonLayout.addView(remarkText)

            view = View(mContext)
            view.setBackgroundColor((-921103))
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear, view,
                    layoutParamsUtil.matchParent, layoutParamsUtil.getScaledHeight(1f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero)
            itemV.addView(view)

            val actionLayout = LinearLayout(mContext)
            actionLayout.orientation = LinearLayout.HORIZONTAL
            // Buttons are packed against the end of a fixed-height row, so hidden buttons leave no
            // gap on the right.
            actionLayout.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            layoutParamsUtil.applyLayoutParamsByTypeFull(layoutParamsUtil.typeLinear,
                    actionLayout, layoutParamsUtil.matchParent, layoutParamsUtil.getScaledHeight(115f),
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero,
                    layoutParamsUtil.getScaledWidth(30f), layoutParamsUtil.zero)
            itemV.addView(actionLayout)


            // A transparent drawable used only as spacing: SHOW_DIVIDER_MIDDLE places this 24-wide
            // gap between adjacent buttons instead of drawing a line.
            val dividerDrawable = GradientDrawable()
            dividerDrawable.setSize(layoutParamsUtil.getScaledWidth(24f), layoutParamsUtil.getScaledHeight(60f))
            dividerDrawable.setColor(Color.TRANSPARENT)
            actionLayout.setDividerDrawable(dividerDrawable)
            actionLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE


            // The trailing 1 passed to scanLayout is used by all five buttons and by none of the
            // plain labels.
            videoButton = createViewUtil.scanLayout(mContext, -7958593, layoutParamsUtil.scaleTextSize(28f), 1)
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, videoButton,
                    layoutParamsUtil.getScaledWidth(160f), layoutParamsUtil.getScaledHeight(60f), layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            videoButton.background =
                    CommonUtils.createPressedDrawableWithStroke(Color.WHITE, -1, layoutParamsUtil.scaleRadius(8f),
                            layoutParamsUtil.getScaledWidth(2f), -7958593, -7958614)
            videoButton.gravity = Gravity.CENTER
            videoButton.text = "演奏视频"
            // Autosizes from 9 up to the scaled 28 in steps of 1. Both bounds
            // are pixels. Longer labels shrink to fit
            // the fixed 160-wide button instead of wrapping.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(videoButton, 9,
                    layoutParamsUtil.getScaledHeight(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            actionLayout.addView(videoButton)

            // Same size, stroked background and autosize setup as videoButton.
            detailButton = createViewUtil.scanLayout(mContext, -7958593, layoutParamsUtil.scaleTextSize(28f), 1)
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear,
                    detailButton, layoutParamsUtil.getScaledWidth(160f), layoutParamsUtil.getScaledHeight(60f), layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            detailButton.background =
                    CommonUtils.createPressedDrawableWithStroke(Color.WHITE, -1, layoutParamsUtil.scaleRadius(8f),
                            layoutParamsUtil.getScaledWidth(2f), -7958593, -7958614)
            detailButton.gravity = Gravity.CENTER
            detailButton.text = "详情"
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(detailButton, 9,
                    layoutParamsUtil.getScaledHeight(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            actionLayout.addView(detailButton)


            // Uses createPressedDrawable with a fill and no stroke, unlike the outlined video and
            // detail buttons. Its fill uses the same color value as the status 1 label.
            reapplyButton = createViewUtil.scanLayout(mContext, -1, layoutParamsUtil.scaleTextSize(28f), 1)
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, reapplyButton,
                    layoutParamsUtil.getScaledWidth(160f), layoutParamsUtil.getScaledHeight(60f), layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            reapplyButton.background =
                    CommonUtils.createPressedDrawable(-943802, -943802, layoutParamsUtil.scaleRadius(8f))
            reapplyButton.gravity = Gravity.CENTER
            reapplyButton.text = "重新申请"
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(reapplyButton, 9,
                    layoutParamsUtil.getScaledHeight(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            actionLayout.addView(reapplyButton)


            // Filled like reapplyButton. Its two fill colors are the same values the video and
            // detail buttons use for their stroke.
            payButton = createViewUtil.scanLayout(mContext, -1, layoutParamsUtil.scaleTextSize(28f), 1)
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, payButton,
                    layoutParamsUtil.getScaledWidth(160f), layoutParamsUtil.getScaledHeight(60f), layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            payButton.background =
                    CommonUtils.createPressedDrawable(-7958593, -7958614, layoutParamsUtil.scaleRadius(8f))
            payButton.gravity = Gravity.CENTER
            payButton.text = "去付款"
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(payButton, 9,
                    layoutParamsUtil.getScaledHeight(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            actionLayout.addView(payButton)


            // The outlined admit-card button uses the same color value for its text and its
            // stroke.
            admitCardButton =
                    createViewUtil.scanLayout(mContext, -943802, layoutParamsUtil.scaleTextSize(28f), 1)
            layoutParamsUtil.applyLayoutParamsByType(layoutParamsUtil.typeLinear, admitCardButton,
                    layoutParamsUtil.getScaledWidth(160f), layoutParamsUtil.getScaledHeight(60f), layoutParamsUtil.zero,
                    layoutParamsUtil.zero)
            admitCardButton.background =
                    CommonUtils.createPressedDrawableWithStroke(Color.WHITE, -1, layoutParamsUtil.scaleRadius(8f),
                            layoutParamsUtil.getScaledWidth(2f), -943802, -943802)
            admitCardButton.gravity = Gravity.CENTER
            admitCardButton.text = "准考证"
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(admitCardButton, 9,
                    layoutParamsUtil.getScaledHeight(28f), 1, TypedValue.COMPLEX_UNIT_PX)
            actionLayout.addView(admitCardButton)

        }
    }

    /**
     * Only nType 7 navigates, passing the entry's id as examId to the upload page. Any other value
     * does nothing, which lets the status label carry a listener on every row.
     */
    private fun openUploadVideo(nType: Int, itemData: KJListBean.DataBean, view: View) {
        if (nType == 7) {
            ARouter.getInstance().build("/jduo/KaoJiUpVideoAct").withString("examId", itemData.id)
                    .navigation()
        }
    }

    /**
     * Opens the player page with the URL as path, the title as videoName and isFull set to true.
     */
    private fun playVideo(examVideoUrl: String, examTitle: String, view: View) {
        ARouter.getInstance().
        build("/jduo/NVideoPlayerAct").
        withString("path", examVideoUrl).
        withString("videoName", examTitle).
        withBoolean("isFull", true).
        navigation()
    }

    /**
     * Reads the listener through the adapter passed in when the tap happens, so a listener set
     * after binding still gets the tap.
     */
    private fun handleDetailClick(
            adapter: KaoJiListAdp,
            itemData: KJListBean.DataBean,
            view: View
    ) {
        // 忽略重复点击
        if (CommonUtils.isRepeatClick1(500)) return
        adapter.listener?.onDetailClick(itemData)
    }

    private fun handleAdmitCardClick(
            adapter: KaoJiListAdp,
            itemData: KJListBean.DataBean,
            view: View
    ) {
        // Same repeat-click check and window as handleDetailClick, then forwards to
        // onAdmitCardClick.
        if (CommonUtils.isRepeatClick1(500)) return
        adapter.listener?.onAdmitCardClick(itemData)
    }

    private fun handlePayClick(
            adapter: KaoJiListAdp,
            itemData: KJListBean.DataBean,
            view: View
    ) {
        // Same check as the other handlers, then forwards to onPayClick. The button is visible
        // only for status 3.
        if (CommonUtils.isRepeatClick1(500)) return
        adapter.listener?.onPayClick(itemData)
    }

    private fun handleReapplyClick(
            adapter: KaoJiListAdp,
            itemData: KJListBean.DataBean,
            view: View
    ) {
        // Same check as the other handlers, then forwards to onReapplyClick. The button is visible
        // only for status 2.
        if (CommonUtils.isRepeatClick1(500)) return
        adapter.listener?.onReapplyClick(itemData)
    }
}
