/*
 * Shows a list of homework rows in a RecyclerView, one card per HaveCourseWareHwModel, with its
 * whole view tree built in code and sized by ParamsUtil scaling. VH builds every child view once.
 * onBindViewHolder picks one of four holder states (empty, upload panel, reupload, genlian) from
 * hwType, stuSubmitStatus, teacherTime, hwUploadStatus and hwSubTitle, then adjusts texts and
 * colors. Row and button taps go through a 500 ms repeat-click guard to an optional
 * ItemActionListener. setData and appendData supply the rows, and updateUploadStatus edits one
 * model in place and rebinds only that row.
 */
package com.zalrabex.duo.homework.adp

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.duo.homework.R
import com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel

/**
 * mContext supplies both the strings read during binding and the views built by VH. items stays
 * null until setData or appendData is called.
 */
class HDHwCHAdp(val mContext: Context) :
    RecyclerView.Adapter<HDHwCHAdp.VH>() {

    /**
     * A null list and an empty list both give getItemCount 0. After setData this is the caller's
     * own list, not a copy.
     */
    private var items: MutableList<HaveCourseWareHwModel>? = null
    /**
     * Optional; while it is null, taps on a row or its upload panel do nothing.
     */
    private var listener: ItemActionListener? = null
    /**
     * Read only inside onBindViewHolder, and setHideVip does not notify, so a change shows on each
     * row only at its next bind.
     */
    private var hideVip: Boolean = false

    /**
     * onRightBtnClick receives the upload label as it reads at tap time (begin test, reupload,
     * upload video or replenish), so the caller can tell which action the button stood for.
     */
    interface ItemActionListener {
        fun onItemClick(position: Int, item: HaveCourseWareHwModel)
        fun onRightBtnClick(
            position: Int,
            item: HaveCourseWareHwModel,
            currentText: CharSequence
        )
    }

    /**
     * viewType is ignored because all rows share one layout. VH's init builds the full child tree
     * into this root and sets the root's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = BaseRelativeLayout(mContext)
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItemCount returns 0 in this case, so a bind would not normally reach here with no
        // rows.
        if (items.isNullOrEmpty()) {
            return
        }
        val item: HaveCourseWareHwModel = items!![position]

        // hwType -1 marks a row that shows only the empty state and its title. Its row click
        // listener is cleared below, so a reused holder doesn't report another row.
        if (item.hwType != -1) {
            // An hwType outside 0..7 matches no branch and leaves the type label blank; for
            // example hwType 8 shows an empty typeText.
            var typeText: String = ""
            when (item.hwType) {
                0 -> {
                    typeText = mContext.getString(R.string.hw_type_gp)
                }

                1 -> {
                    typeText = mContext.getString(R.string.hw_type_xzt)
                }

                2 -> {
                    typeText = mContext.getString(R.string.hw_type_bs)
                }

                3 -> {
                    typeText = mContext.getString(R.string.hw_type_ypbs)
                }

                4 -> {
                    typeText = mContext.getString(R.string.hw_type_video)
                }

                5 -> {
                    typeText = mContext.getString(R.string.hw_type_audio)
                }

                6 -> {
                    typeText = mContext.getString(R.string.hw_type_genlian)
                }

                7 -> {
                    typeText = mContext.getString(R.string.hw_type_genlianvip)
                }
            }
            holder.typeText.text = typeText
            // hideVip overrides is_vip. Every branch sets the visibility because reused holders
            // keep the value from their last bind.
            if (hideVip) {
                holder.vipTag.visibility = View.GONE
            } else if (item.is_vip == 1) {
                holder.vipTag.visibility = View.VISIBLE
            } else {
                holder.vipTag.visibility = View.GONE
            }
            // A non-empty hwUploadStatus selects the reupload or uploaded look below; the empty
            // string selects the upload or replenish look.
            val uploadStatus: String = item.hwUploadStatus
            val deadline = item.submitTime
            // Only the exact value 1 counts as submitted; any other value takes the not-submitted
            // branch.
            val submitted: Boolean = item.stuSubmitStatus == 1
            val teacherTime: Long = item.teacherTime
            if (submitted) {
                // Each case calls a state method first and then overrides parts of it, so the
                // order matters. Here showUploadPanel resets the icon to the upload drawable, and
                // the next lines swap it for the modification drawable. hwType 1 looks the same
                // whether submitted or not.
                if (item.hwType == 1) {
                    holder.showUploadPanel()
                    holder.uploadText.text = mContext.getString(R.string.begin_test_str)
                    holder.uploadText.setTextColor(-0x1)
                    holder.uploadIcon.setImageResource(R.drawable.modification)
                    holder.uploadIcon.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
                } else if (item.hwType == 6 || item.hwType == 7) {
                    // showGenlianState hides checkIcon, so only hwSubTitle "2" brings it back. For
                    // any other value the text and color keep whatever the holder showed before.
                    holder.showGenlianState()
                    val type = item.hwSubTitle
                    when (type) {
                        "0" -> {
                            holder.genlianText.text = mContext.getString(R.string.genlian_wbf)
                            holder.genlianText.setTextColor(-943802)
                        }

                        "1" -> {
                            holder.genlianText.text = mContext.getString(R.string.genlian_bfbf)
                            holder.genlianText.setTextColor(-11423763)
                        }

                        "2" -> {
                            holder.checkIcon.visibility = View.VISIBLE
                            holder.genlianText.text = mContext.getString(R.string.genlian_qbybf)
                            holder.genlianText.setTextColor(-11942008)
                        }
                    }
                } else if (teacherTime > 0) {
                    if (uploadStatus.isNotEmpty()) {
                        holder.showReuploadState()
                        holder.uploadedText.text = mContext.getString(R.string.uploaded_str)
                        holder.uploadedText.setTextColor(-9205856)
                    } else {
                        holder.showUploadPanel()
                        holder.uploadedText.text = mContext.getString(R.string.uploaded_not_str)
                        holder.uploadedText.setTextColor(-6579291)
                    }
                    // Runs after either state call, so it overrides the visibilities both of them
                    // set.
                    holder.uploadPanel.visibility = View.GONE
                    holder.uploadedText.visibility = View.VISIBLE
                } else {
                    // Reached when the row is submitted, has hwType other than 1, 6 and 7, and has
                    // teacherTime of 0 or less.
                    if (uploadStatus.isNotEmpty()) {
                        // 可重新上传
                        holder.showReuploadState()
                        // showReuploadState shows the panel and hides uploadedText; these two
                        // lines reverse that, so this row shows only the uploaded text.
                        holder.uploadPanel.visibility = View.GONE
                        holder.uploadedText.visibility = View.VISIBLE
                        holder.uploadedText.text = mContext.getString(R.string.uploaded_str)
                        holder.uploadedText.setTextColor(-9205856)
                    } else {
                        // 补交-上传
                        holder.showUploadPanel()
                        // These repeat what showUploadPanel has already set. The label color stays
                        // the white that showUploadPanel applied.
                        holder.uploadPanel.visibility = View.VISIBLE
                        holder.uploadedText.visibility = View.GONE

                        holder.uploadText.text = mContext.getString(R.string.replenish_upload_str)
                    }
                }
            } else {
                if (item.hwType == 1) {
                    holder.showUploadPanel()
                    holder.uploadText.text = mContext.getString(R.string.begin_test_str)
                    holder.uploadText.setTextColor(-0x1)
                    holder.uploadIcon.setImageResource(R.drawable.modification)
                    holder.uploadIcon.setColorFilter(-0x1, PorterDuff.Mode.SRC_ATOP)
                } else if (item.hwType == 6 || item.hwType == 7) {
                    holder.showGenlianState()
                    val type = item.hwSubTitle
                    when (type) {
                        "0" -> {
                            holder.genlianText.text = mContext.getString(R.string.genlian_wbf)
                            holder.genlianText.setTextColor(-943802)
                        }

                        "1" -> {
                            holder.genlianText.text = mContext.getString(R.string.genlian_bfbf)
                            holder.genlianText.setTextColor(-11423763)
                        }

                        "2" -> {
                            holder.checkIcon.visibility = View.VISIBLE
                            holder.genlianText.text = mContext.getString(R.string.genlian_qbybf)
                            holder.genlianText.setTextColor(-11942008)
                        }
                    }
                } else {
                    // For a row that is not submitted and is of another type, a non-empty
                    // hwUploadStatus gives the grey reupload button; an empty one gives the white
                    // upload-video button.
                    if (uploadStatus.isNotEmpty()) {
                        // 可重新上传
                        holder.showReuploadState()
                        holder.uploadText.text = mContext.getString(R.string.re_upload_str)
                    } else {
                        holder.showUploadPanel()
                        holder.uploadText.text = mContext.getString(R.string.upload_video_str)
                    }
                }
            }

            // The lambda captures the position and item from this bind. updateUploadStatus and
            // setData rebind rows, which installs new listeners.
            holder.itemView.setOnClickListener { v: View? ->
                if (!CommonUtils.isRepeatClick1(500)) {
                    if (listener != null) {
                        listener!!.onItemClick(position, item)
                    }
                }
            }

            // Only rows that are not empty get this listener. An empty-state row hides the panel
            // instead of clearing its listener. The label is read from uploadText when the tap
            // happens, not at bind time.
            holder.uploadPanel.setOnClickListener { v: View? ->
                if (!CommonUtils.isRepeatClick1(500)) {
                    if (listener != null) {
                        listener!!.onRightBtnClick(position, item, holder.uploadText.text)
                    }
                }
            }
        } else {
            // The empty state has no tap action, so the row listener is removed to stop a reused
            // holder firing the callback for its previous item.
            holder.showEmptyState()
            holder.itemView.setOnClickListener(null)
        }
        // Runs for every row, empty rows included. titleText's visibility is never changed in this
        // adapter, so the title always shows.
        val title: String = item.hwTitle
        holder.titleText.text = title
    }

    /**
     * Out-of-range positions and a null or empty list are ignored. The model is changed in place,
     * so after setData the caller's list sees the new status too. Notifying a single row makes
     * onBindViewHolder choose its state again. For example, position 3, not submitted, hwType 4,
     * status set from "" to a non-empty value: that row switches from upload-video to reupload.
     */
    fun updateUploadStatus(position: Int, uploadStatus: String) {
        if (items.isNullOrEmpty() || position < 0 || position >= items!!.size) {
            return
        }
        items!![position].hwUploadStatus = uploadStatus
        notifyItemRangeChanged(position, 1)
    }

    override fun getItemCount(): Int {
        return if (!items.isNullOrEmpty()) {
            items!!.size
        } else {
            0
        }
    }

    /**
     * Creates the list on first use. With 10 rows held and 5 appended, position is 10 and rows
     * 10..14 are notified as inserted. After setData this adds to the caller's own list.
     */
    fun appendData(dataList: MutableList<HaveCourseWareHwModel>) {
        if (items == null) items = ArrayList()
        val position = items!!.size
        items!!.addAll(dataList)
        // Notified after addAll so the adapter's count already includes the new rows. An empty
        // dataList notifies zero insertions at the old end.
        notifyItemRangeInserted(position, dataList.size)
    }

    fun setListener(listener: ItemActionListener?) {
        this.listener = listener
    }

    /**
     * Does not notify; rows already on screen change only when they are next bound.
     */
    fun setHideVip(hideVip: Boolean) {
        this.hideVip = hideVip
    }

    /**
     * Keeps a reference to dataList, so later updateUploadStatus calls change the caller's list.
     * notifyDataSetChanged rebinds every visible row.
     */
    fun setData(dataList: MutableList<HaveCourseWareHwModel>) {
        items = dataList
        notifyDataSetChanged()
    }

    /**
     * Scans items from the start and returns the index of the first model whose hwId equals hwId,
     * or -1. Empty ids never match, not even each other. For example, with ids ["a", "", "b"], the
     * query "b" returns 2 and the query "" returns -1. A null or empty list also gives -1.
     */
    fun indexOfHwId(hwId: String): Int {
        var k = -1
        if (items != null && !items!!.isEmpty() && items!!.size > 0) {
            var i = 0
            val itemSize = items!!.size
            // Works as a do-while loop: the entry check guarantees index 0 exists, and the exit
            // test comes after i++, so every index from 0 to size-1 is checked once.
            while (true) {
                // 非空判断
                val validId = hwId.isNotEmpty()
                val currentModel = items!![i]
                val validCurrentId = currentModel.hwId.isNotEmpty()
                if (validId && validCurrentId) {
                    // 对比id
                    if (hwId == currentModel.hwId) {
                        k = i
                        break
                    }
                }

                i++
                if (i >= itemSize) {
                    break
                }
            }
        }
        return k
    }

    /**
     * Inner class so it can use the adapter's mContext. The tree is itemV > cardLayout >
     * contentLayout (titleRow, titleText, examRow), with uploadPanel, doneRow and uploadedText
     * each aligned right and centered vertically in cardLayout. The state methods below choose
     * which of these overlapping right-side views is visible.
     */
    inner class VH(itemV: BaseRelativeLayout) :
        RecyclerView.ViewHolder(itemV) {

        /**
         * Shared ParamsUtil instance. It turns design sizes into scaled pixel sizes and applies
         * layout params of the given container type.
         */
        private val layoutHelper: ParamsUtil
        val typeText: AppCompatTextView
        val vipTag: AppCompatImageView
        val titleText: AppCompatTextView
        val uploadText: AppCompatTextView
        val uploadIcon: AppCompatImageView
        val uploadPanel: BaseLinearLayout
        val checkIcon: AppCompatImageView
        val genlianText: AppCompatTextView
        val uploadedText: AppCompatTextView
        private var cardLayout: BaseRelativeLayout
        private var titleRow: LinearLayout
        private var examIcon: AppCompatImageView
        private var examText: AppCompatTextView
        private var examRow: BaseLinearLayout
        private var doneRow: LinearLayout

        /**
         * Corner radius for the card backgrounds. It must be set in init before
         * createCardBackground runs, because that method reads it.
         */
        private var cornerRadius: Float
        /**
         * Despite its name, this value is used as the corner radius of the upload panel
         * backgrounds in showUploadPanel and showReuploadState.
         */
        private var labelTextSize: Float

        private var smallPadding: Int
        private var bottomPadding: Int
        private var sidePadding: Int
        private var itemWidth: Int
        private var itemHeight: Int
        private var coverHeight: Int
        private var designWidth: Int

        init {
            // 创建或获取ParamsUtil实例
            val createViewUtil = CreateViewUtil.getInstance()
            layoutHelper = ParamsUtil.getInstance()
            smallPadding = layoutHelper.getScaledWidth(5f)
            bottomPadding = layoutHelper.getScaledWidth(15f)
            sidePadding = layoutHelper.getScaledWidth(20f)
            // 容器的圆角半径
            cornerRadius = layoutHelper.scaleWidth(8.0f)

            // 获取列表项的宽度和高度
            designWidth = layoutHelper.getScaledWidth(730f)
            coverHeight = (designWidth * 244f / 730f).toInt()
            itemWidth = layoutHelper.getScaledWidth(730f)
            // Keeps the 730:184 design ratio. For example, a scaled width of 1095 gives a height
            // of 1095 * 184 / 730 = 276.
            itemHeight = (itemWidth * 184f / 730f).toInt()

            // 设置根视图（BaseRelativeLayout itemV）的左margin和右margin
            val desMargin = layoutHelper.getScaledWidth(10f)
            // The state methods below apply these root params again with smallPadding * 2 as the
            // side margins each time a row is bound.
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeDefault(),
                itemV,
                itemWidth,
                itemHeight,
                desMargin,
                layoutHelper.getNoMargin(),
                desMargin,
                layoutHelper.getNoMargin()
            )

            // 设置根视图（BaseRelativeLayout itemV）的padding
            itemV.setPadding(sidePadding, smallPadding, sidePadding, bottomPadding)
            // 设置根视图（BaseRelativeLayout itemV）的背景
            itemV.setBackgroundResource(R.drawable.shipin_bg)

            // 创建核心层级
            // Level 1: 卡片容器（带背景）
            cardLayout = BaseRelativeLayout(mContext)
            // Each view gets an id taken from its own hash code, so it has an id without one being
            // declared in resources.
            cardLayout.id = cardLayout.hashCode()

            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeRelative(),
                cardLayout,
                layoutHelper.getMatchParent(),
                layoutHelper.getMatchParent(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )

            // This first background is replaced at bind time by whichever state method runs.
            cardLayout.setBackground(createCardBackground())
            itemV.addView(cardLayout)

            // Level 2: 主内容区域
            val contentLayout = BaseLinearLayout(mContext)
            contentLayout.id = contentLayout.hashCode()
            contentLayout.orientation = LinearLayout.VERTICAL
            contentLayout.gravity = Gravity.CENTER_VERTICAL

            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeRelative(),
                contentLayout,
                layoutHelper.getWrapContent(),
                layoutHelper.getMatchParent(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            cardLayout.addView(contentLayout)

            // Level 3a: 标题行
            titleRow = LinearLayout(mContext)
            titleRow.id = titleRow.hashCode()
            titleRow.orientation = LinearLayout.HORIZONTAL
            titleRow.gravity = Gravity.CENTER_VERTICAL

            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                titleRow,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getScaledWidth(20f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.multiplyDivide(itemHeight.toFloat(), 3f, 184f).toInt()
            )
            contentLayout.addView(titleRow)

            // 类型标签
            typeText = createViewUtil.createTextView(
                mContext,
                ThemeColors.charcoal,
                layoutHelper.multiplyDivide(itemHeight.toFloat(), 28f, 184f),
                TextUtils.TruncateAt.END
            )
            typeText.id = typeText.hashCode()
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                typeText,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
            )
            titleRow.addView(typeText)

            vipTag = AppCompatImageView(mContext)
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                vipTag,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getScaledWidth(6f),
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            vipTag.setImageResource(com.melnodex.model_message.R.drawable.vip_video_tag)
            titleRow.addView(vipTag)

            // Starts hidden; onBindViewHolder decides from hideVip and is_vip.
            vipTag.visibility = View.GONE

            // Level 3b: 主标题
            titleText = createViewUtil.createTextView(
                mContext,
                ThemeColors.charcoal,
                layoutHelper.multiplyDivide(itemHeight.toFloat(), 28f, 184f),
                TextUtils.TruncateAt.END
            )
            titleText.id = titleText.hashCode()
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                titleText,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getScaledWidth(36f),
                layoutHelper.getNoMargin(), layoutHelper.getScaledWidth(205f),
                layoutHelper.getNoMargin()
            )
            contentLayout.addView(titleText)

            // Level 3c: 副标题行
            examRow = BaseLinearLayout(mContext)
            examRow.id = examRow.hashCode()
            examRow.orientation = LinearLayout.HORIZONTAL
            examRow.gravity = Gravity.CENTER_VERTICAL

            val examRodMarginTop = layoutHelper.multiplyDivide(itemHeight.toFloat(), 20f, 184f).toInt()
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                examRow,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getScaledWidth(20f),
                examRodMarginTop,
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            contentLayout.addView(examRow)

            // 小图标
            examIcon = AppCompatImageView(mContext)
            examIcon.id = examIcon.hashCode()
            val w = layoutHelper.multiplyDivide(itemHeight.toFloat(), 40f, 184f).toInt()
            // Keeps a 200:184 width-to-height ratio for the icon; for example, w = 92 gives w2 =
            // 100.
            val w2 = (w * 200f / 184f).toInt()
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                examIcon, w2, w,
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
                layoutHelper.getScaledWidth(9f),
                layoutHelper.getNoMargin()
            )
            examRow.addView(examIcon)
            examIcon.setImageResource(R.drawable.exam_nuli)

            // 副标题文本
            examText = createViewUtil.createTextView(
                mContext,
                ThemeColors.midGray,
                layoutHelper.multiplyDivide(itemHeight.toFloat(), 24f, 184f),
                TextUtils.TruncateAt.END
            )
            examText.id = examText.hashCode()

            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                examText,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            examRow.addView(examText)

            // Level 3d: 上传面板
            uploadPanel = BaseLinearLayout(mContext)
            uploadPanel.id = uploadPanel.hashCode()

            val uploadPanelWidth = layoutHelper.getScaledWidth(180f)
            // The panel is one third as tall as it is wide; for example, a width of 270 gives a
            // height of 90. labelTextSize and the text sizes below are then derived from that
            // height.
            val uploadPanelHeight = (uploadPanelWidth * 60f / 180f).toInt()
            labelTextSize = layoutHelper.multiplyDivide(uploadPanelHeight.toFloat(), 28f, 60f)

            // One rules map is used for uploadPanel, doneRow and uploadedText. Putting the same
            // keys again leaves the same three rules, so all three sit right-aligned and
            // vertically centered. uploadedText differs only in its larger right margin (71
            // against 20).
            val rules = HashMap<Int, Int>()

            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE

            layoutHelper.applyRelativeMargins(
                uploadPanel,
                uploadPanelWidth,
                uploadPanelHeight,
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getScaledWidth(20f),
                layoutHelper.getNoMargin(),
                rules
            )

            uploadPanel.orientation = LinearLayout.HORIZONTAL
            uploadPanel.gravity = Gravity.CENTER
            cardLayout.addView(uploadPanel)

            // 上传图标
            uploadIcon = AppCompatImageView(mContext)
            uploadIcon.id = uploadIcon.hashCode()

            val icw = layoutHelper.getScaledWidth(24f)
            // Keeps a 52:50 width-to-height ratio; for example, icw = 26 gives ich = 25.
            val ich = (icw * 50f / 52f).toInt()
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(),
                uploadIcon,
                icw,
                ich,
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            uploadIcon.scaleType = ImageView.ScaleType.FIT_CENTER

            uploadIcon.setImageResource(R.drawable.shipin_shangchuan)
            uploadPanel.addView(uploadIcon)

            // 上传文本
            uploadText = createViewUtil.createTextView(
                mContext,
                Color.WHITE,
                layoutHelper.multiplyDivide(uploadPanelHeight.toFloat(), 26f, 60f),
                TextUtils.TruncateAt.END
            )
            uploadText.id = uploadText.hashCode()

            val anw = layoutHelper.getScaledWidth(6f)
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(),
                uploadText,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                anw,
                layoutHelper.getNoMargin()
            )
            uploadPanel.addView(uploadText)

            // 状态指示器行
            doneRow = LinearLayout(mContext)
            doneRow.id = doneRow.hashCode()

            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE

            layoutHelper.applyRelativeMargins(
                doneRow,
                layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
                layoutHelper.getScaledWidth(20f),
                layoutHelper.getNoMargin(),
                rules
            )

            doneRow.setBackgroundColor(Color.TRANSPARENT)
            doneRow.orientation = LinearLayout.HORIZONTAL
            doneRow.gravity = Gravity.CENTER
            cardLayout.addView(doneRow)

            // 状态图标
            checkIcon = AppCompatImageView(mContext)
            checkIcon.id = checkIcon.hashCode()

            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(),
                checkIcon,
                layoutHelper.getScaledWidth(40f),
                layoutHelper.getScaledWidth(40f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getScaledWidth(9f),
                layoutHelper.getNoMargin()
            )
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            checkIcon.setImageResource(R.drawable.duigou_lv)
            // Starts hidden; only the genlian case with hwSubTitle "2" shows it.
            checkIcon.visibility = View.GONE
            doneRow.addView(checkIcon)

            // genlian 状态文本
            genlianText = createViewUtil.createTextView(
                mContext,
                ThemeColors.dividerGray,
                layoutHelper.multiplyDivide(uploadPanelHeight.toFloat(), 26f, 60f),
                TextUtils.TruncateAt.END
            )
            genlianText.id = genlianText.hashCode()
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(),
                genlianText,
                layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                layoutHelper.getScaledWidth(6f),
                layoutHelper.getNoMargin()
            )
            doneRow.addView(genlianText)

            // 状态文本
            uploadedText = createViewUtil.createTextView(
                mContext,
                ThemeColors.charcoal,
                layoutHelper.multiplyDivide(uploadPanelHeight.toFloat(), 26f, 60f),
                TextUtils.TruncateAt.END
            )
            uploadedText.id = uploadedText.hashCode()
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE

            val uploadedTextMarginRight = layoutHelper.getScaledWidth(71f)
            layoutHelper.applyRelativeMargins(
                uploadedText,
                layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
                uploadedTextMarginRight,
                layoutHelper.getNoMargin(),
                rules
            )
            cardLayout.addView(uploadedText)

            // Default text; the submitted branches with teacherTime above 0 always overwrite it
            // when they run.
            uploadedText.text = mContext.getString(R.string.uploaded_str)
        }

        // 卡片容器的圆角背景
        private fun createCardBackground(): GradientDrawable {
            // Called from init after cornerRadius is set, so the radius is already known.
            val drawable = GradientDrawable()
            drawable.setColor(-0x70708)
            drawable.cornerRadius = cornerRadius
            return drawable
        }

        // ========== 状态显示 ==========

        fun showEmptyState() {
            // 空状态
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeDefault(),
                itemView,
                itemWidth,
                itemHeight,
                smallPadding * 2,
                layoutHelper.getNoMargin(),
                smallPadding * 2,
                layoutHelper.getNoMargin()
            )
            // Used for hwType -1. The root gets the same margins as the other states, with a
            // transparent background, and the card keeps its plain rounded fill. The right-side
            // views are hidden so nothing from a previous bind shows.
            itemView.setBackgroundColor(Color.TRANSPARENT)

            val backgroundColor = -0x70708
            cardLayout.background = CommonUtils.createPressedDrawable(
                backgroundColor,
                backgroundColor,
                cornerRadius
            )

            // 清除其他状态
            titleRow.visibility = View.GONE
            // Only these views are hidden here. titleText and checkIcon keep the state left by the
            // previous bind; checkIcon is inside the hidden doneRow.
            typeText.visibility = View.GONE
            uploadPanel.visibility = View.GONE
            examRow.visibility = View.GONE
            uploadedText.visibility = View.GONE
            doneRow.visibility = View.GONE
        }

        /**
         * Sets the upload icon, white tint and white label every time. This clears any grey
         * reupload styling left on a reused holder; callers then override the icon or text as they
         * need.
         */
        fun showUploadPanel() {
            // 上传状态
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeDefault(),
                itemView,
                itemWidth,
                itemHeight,
                smallPadding * 2,
                layoutHelper.getNoMargin(),
                smallPadding * 2,
                layoutHelper.getNoMargin()
            )
            itemView.setBackgroundColor(Color.TRANSPARENT)

            val backgroundColor = -0x70708
            cardLayout.background = CommonUtils.createPressedDrawable(
                backgroundColor,
                backgroundColor,
                cornerRadius
            )

            // Normal and pressed button colors, using labelTextSize as the corner radius.
            uploadPanel.background = CommonUtils.createPressedDrawable(
                ThemeColors.buttonNormal,
                ThemeColors.buttonPressed,
                labelTextSize
            )

            uploadIcon.setImageResource(R.drawable.shipin_shangchuan)
            uploadIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            uploadText.setTextColor(Color.WHITE)

            titleRow.visibility = View.VISIBLE
            typeText.visibility = View.VISIBLE
            uploadPanel.visibility = View.VISIBLE
            examRow.visibility = View.GONE
            uploadedText.visibility = View.GONE
            doneRow.visibility = View.GONE
        }

        /**
         * Unlike the other states, it puts the shipin_bg drawable on the root and makes the card
         * transparent. The panel gets a stroked background and grey icon and label.
         */
        fun showReuploadState() {
            // 重新上传状态
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeDefault(),
                itemView,
                itemWidth,
                itemHeight,
                smallPadding * 2,
                layoutHelper.getNoMargin(),
                smallPadding * 2,
                layoutHelper.getNoMargin()
            )
            itemView.setBackgroundResource(R.drawable.shipin_bg)
            cardLayout.setBackgroundColor(Color.TRANSPARENT)

            // The same value is given as both the normal and the pressed fill, so this button's
            // fill does not change when pressed.
            val buttonPressedBg = -0x181009

            uploadPanel.background = CommonUtils.createPressedDrawableWithStroke(
                buttonPressedBg,
                buttonPressedBg,
                labelTextSize,
                layoutHelper.getScaledWidth(2f),
                -0x6633271b,
                -0x6633271b
            )

            uploadIcon.setImageResource(R.drawable.chonglai_hui)
            uploadIcon.setColorFilter(-0x8c7860, PorterDuff.Mode.SRC_ATOP)
            uploadText.setTextColor(-0x8c7860)

            titleRow.visibility = View.VISIBLE
            typeText.visibility = View.VISIBLE
            uploadPanel.visibility = View.VISIBLE
            examRow.visibility = View.GONE
            uploadedText.visibility = View.GONE
            doneRow.visibility = View.GONE
        }

        /**
         * Shows doneRow in place of the upload panel and hides checkIcon. onBindViewHolder shows
         * the check again only for hwSubTitle "2".
         */
        fun showGenlianState() {
            // genlian 状态
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeDefault(),
                itemView,
                itemWidth,
                itemHeight,
                smallPadding * 2,
                layoutHelper.getNoMargin(),
                smallPadding * 2,
                layoutHelper.getNoMargin()
            )

            itemView.setBackgroundColor(Color.TRANSPARENT)

            val backgroundColor = -0x70708
            cardLayout.background = CommonUtils.createPressedDrawable(
                backgroundColor,
                backgroundColor,
                cornerRadius
            )

            // 清除其他状态
            titleRow.visibility = View.VISIBLE
            typeText.visibility = View.VISIBLE
            uploadPanel.visibility = View.GONE
            examRow.visibility = View.GONE
            uploadedText.visibility = View.GONE
            doneRow.visibility = View.VISIBLE
            // Reset on every call because a holder reused from a row showing the check would
            // otherwise keep it visible.
            checkIcon.visibility = View.GONE
        }
    }
}
