/*
 * Lists NearbySchoolListModel entries as rows with a cover image, a display name and at most five
 * teaching-category labels, and passes taps on a row to a SchoolClickListener. Each VH builds its
 * view tree in code once; onBindViewHolder fills the image, name and labels for one position and
 * sets a fresh click handler that captures that item. The caller assigns context before the first
 * holder is created, supplies data through setItems, and can register a listener through
 * setSchoolClickListener. With no listener set, taps do nothing.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.NearbySchoolListModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.LabelsView

/**
 * Takes no constructor arguments; the Context comes from the lateinit context property instead.
 */
class StudyRecSchoolAdp : RecyclerView.Adapter<StudyRecSchoolAdp.VH>() {

    private var items: MutableList<NearbySchoolListModel.DataBean>? = null

    /**
     * Optional; when null, dispatchSchoolClick does nothing.
     */
    private var listener: SchoolClickListener? = null

    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        init {
            itemV.apply {
                val paramsUtil = ParamsUtil.getInstance()
                val createViewUtil = CreateViewUtil.getInstance()

                id = hashCode()
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeDefault(),
                    itemV, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                background = CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.paleGray, 0f)

                imageView = AppCompatImageView(this@StudyRecSchoolAdp.context)
                imageView.id = imageView.hashCode()
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP //不对图片进行保持原始大小的操作
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),
                    imageView, paramsUtil.getScaledWidth(196f),
                    paramsUtil.getScaledHeight(168f), paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(28f))
                itemV.addView(imageView)
                // A new row shows the placeholder drawable until onBindViewHolder loads a real
                // image.
                imageView.setImageResource(R.drawable.zhanwei_juxing)

                nameView = createViewUtil.createTextView(this@StudyRecSchoolAdp.context, ThemeColors.charcoal, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
                nameView.id = nameView.hashCode()
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),
                    nameView, paramsUtil.getWrapContent(),
                    paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(246f), paramsUtil.getScaledHeight(32f))
                // Name text is drawn bold, unlike the other labels in the row.
                nameView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                itemV.addView(nameView)

                labelsView = LabelsView(this@StudyRecSchoolAdp.context)
                labelsView.id = labelsView.hashCode()
                // 设置为不可选择
                labelsView.setSelectType(LabelsView.SelectType.NONE)
                // Together with SelectType.NONE, a maximum selection of 0 leaves the labels
                // display-only.
                labelsView.setMaxSelect(0)

                labelsView.setLabelTextColor(ColorStateList.valueOf(ThemeColors.midGray))
                labelsView.setLabelTextSize(paramsUtil.scaleHeight(20f))
                // The horizontal padding goes to the left and right edges and the vertical padding
                // to the top and bottom edges of each label's text.
                val paddingHorizontal = paramsUtil.getScaledWidth(14f)
                val paddingVertical = paramsUtil.getScaledHeight(10f)
                labelsView.setLabelTextPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
                labelsView.setLineMargin(paramsUtil.getScaledWidth(10f))
                labelsView.setWordMargin(paramsUtil.getScaledHeight(10f))
                // Every label gets a rounded background with 4-unit scaled corners.
                val labelDrawable = GradientDrawable()
                labelDrawable.setColor(-460552)
                labelDrawable.setCornerRadius(paramsUtil.scaleWidth(4f))
                labelsView.setLabelBackgroundDrawable(labelDrawable) // 默认背景
                // The minimum height keeps the label area, and so the divider placed below it, in
                // the same position even when an item has no labels.
                labelsView.minimumHeight = paramsUtil.getScaledHeight(91f)
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeRelative(),
                    labelsView, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getScaledWidth(248f), paramsUtil.getScaledHeight(89f))
                itemV.addView(labelsView)

                val rules = HashMap<Int, Int>()
                //分割线
                val view = View(this@StudyRecSchoolAdp.context)
                view.setBackgroundColor(ThemeColors.paleGray)
                // The divider is laid out below the label area, which is why labelsView received
                // an id.
                rules.put(RelativeLayout.BELOW, labelsView.id)
                paramsUtil.applyRelativeMargins(view, paramsUtil.getMatchParent(), paramsUtil.getScaledHeight(1.1f), paramsUtil.getScaledWidth(30f),
                    paramsUtil.getScaledHeight(32f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), rules)
                itemV.addView(view)
            }
        }

        /**
         * Readable from onBindViewHolder but assignable only inside VH.
         */
        lateinit var imageView: AppCompatImageView
            private set
        lateinit var nameView: AppCompatTextView
            private set
        lateinit var labelsView: LabelsView
            private set
    }

    override fun getItemCount(): Int {
        // A null or empty list both give zero rows; the empty check does not change the result.
        return if (items == null || items!!.isEmpty()) 0 else items!!.size
    }

    fun setItems(items: MutableList<NearbySchoolListModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setSchoolClickListener(listener: SchoolClickListener?) {
        this.listener = listener
    }

    /**
     * Has to be assigned before the RecyclerView creates its first holder: VH and onBindViewHolder
     * read it, and reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val baseRelativeLayout = BaseRelativeLayout(context)
        return VH(baseRelativeLayout)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items == null || items!!.isEmpty()) {
            return
        }

        val item = items!![position]
        val nameTemp = item.mechanismNickName ?: ""
        val name = item.name ?: ""
        // The nickname and name, each defaulted to an empty string, are combined by
        // formatMechanismName into the displayed name.
        var mechanismName = UserInfoUtil.getInstance().formatMechanismName(nameTemp, name)
        vh.nameView.text = mechanismName

        val url = item.headImage ?: ""
        if (url.isNotEmpty()) {
            val loadImageUtils = LoadImageUtils.getInstance()
            // The call passes the view's current width and the same placeholder resource that is
            // used when the item has no URL.
            loadImageUtils.loadImageWithFallback(context, vh.imageView, url, vh.imageView.width, R.drawable.zhanwei_juxing)
        } else {
            // Setting the placeholder again stops a recycled row from keeping the previous item's
            // image.
            vh.imageView.setImageResource(R.drawable.zhanwei_juxing)
        }

        val labels = item.teachingCategory
        if (labels == null || labels.isEmpty()) {
            // A null list and an empty list both go to setLabels as null.
            vh.labelsView.setLabels(null)
        } else {
            val newList = mutableListOf<String>()
            // At most the first five categories are shown: eight entries give indices 0 to 4,
            // while five or fewer are copied whole. The elements go into a new list, so the item's
            // own list is not handed to the view.
            if (labels.size > 5) {
                newList.addAll(labels.subList(0, 5))
            } else {
                newList.addAll(labels)
            }
            vh.labelsView.setLabels(newList)
        }

        // The handler is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        vh.itemView.setOnClickListener {
            dispatchSchoolClick(this, item, it)
        }
    }

    /**
     * The listener is read when the tap happens, so a listener set after binding still receives
     * later taps.
     */
    private fun dispatchSchoolClick(adp: StudyRecSchoolAdp, dataBean: NearbySchoolListModel.DataBean, view: View) {
        adp.listener?.onSchoolClick(dataBean)
    }

    /**
     * Receives the DataBean of the tapped row.
     */
    interface SchoolClickListener {
        fun onSchoolClick(dataBean: NearbySchoolListModel.DataBean)

    }
}
