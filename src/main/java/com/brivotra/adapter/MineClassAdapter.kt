/*
 * Shows a list of classes whose rows are built entirely in code by VH and filled from
 * MineClassListModel.DataBean on bind. Each row has a header area with the class name, an optional
 * class code and an optional level badge ("P" plus a number), then a divider, a
 * courseware-progress line and a next-class line. setDataList copies the given items into the
 * adapter's own list and refreshes everything. A row click passes the bound position and item to
 * the optional OnItemClickListener set with setListener.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.models.MineClassListModel
import com.zalrabex.bl.utils.CommonUtils
import java.util.HashMap

class MineClassAdapter(val context: Context) : RecyclerView.Adapter<MineClassAdapter.VH>() {

    /**
     * Owned by the adapter and refilled by copying in setDataList, so the caller's list can change
     * without affecting what is shown.
     */
    private var dataList: MutableList<MineClassListModel.DataBean> = mutableListOf()
    /**
     * Optional. While it is null, clicks on a row do nothing.
     */
    private var listener: OnItemClickListener? = null

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (!dataList.isEmpty()) {
            val itemData = dataList[position]
            // A null course type is looked up as an empty string rather than passing null.
            val classType = UserInfoUtil.getInstanceLazy()
                .getCourseTypeName(itemData.courseType ?: "")
            // A type name "Math" becomes "(Math)", so a class "A1" shows as "A1 (Math)". An empty
            // type name stays empty, which leaves "A1 " with a trailing space.
            val classTypeStr = if (classType.isNotEmpty()) "(${classType})" else classType
            vh.classNameTv.text = "${itemData.className ?: ""} ${classTypeStr}"

            // The code view is hidden when the code is null or empty. Both branches are needed
            // because holders are recycled.
            if ((itemData.classCode ?: "").isNotEmpty()) {
                vh.codeTv.visibility = View.VISIBLE
                vh.codeTv.text = itemData.classCode ?: ""
            } else {
                vh.codeTv.visibility = View.GONE
            }

            // The badge shows only for a level above 0. Level 3 shows as the fixed "P" label
            // followed by "3". A null or 0 level hides the badge.
            if ((itemData.classLevel ?: 0) > 0) {
                vh.levelBox.visibility = View.VISIBLE
                vh.levelTv.text = (itemData.classLevel ?: 0).toString()
            } else {
                vh.levelBox.visibility = View.GONE
            }

            // The item counts as started when useNumber is above 0. Courseware counts as chosen
            // when packId is non-empty.
            val isBuyCourse = (itemData.useNumber ?: 0) > 0
            val isChooseCourseware = (itemData.packId ?: "").isNotEmpty()
            // There are three outcomes. Not started shows the not-started text. Started with no
            // pack shows the no-courseware text. Started with a pack shows name, number and hours,
            // for example packName "Basics", packNumber 5 and classHour 20 give "Basics 5/20".
            val showPack: String = if (isBuyCourse) {
                if (isChooseCourseware) {
                    (itemData.packName ?: "") + " " + itemData.packNumber + "/" + itemData.classHour
                } else {
                    "无课件"
                }
            } else {
                "未开始上课"
            }
            vh.packTv.text = showPack
            // A null nextClassTime shows the no-scheduled-class text. A non-null nextClassTime
            // whose text is null shows an empty string.
            vh.nextClassTv.text =
                if (itemData.nextClassTime == null) "无排课" else itemData.nextClassTime?.text ?: ""

            // Captures the position from this bind. setDataList rebinds every row, so the position
            // stays in step after a full replace.
            fun onItemClick(itemData: MineClassListModel.DataBean, view: View?) {
                listener?.onItemClick(position, itemData)
            }
            // A new click listener is set on each bind and replaces the one left from the row's
            // previous item.
            vh.itemView.setOnClickListener {
                onItemClick(itemData, it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // There is one row type. VH builds the whole row inside a fresh LinearLayout, so parent
        // and viewType are not used.
        return VH(LinearLayout(context))
    }

    /**
     * Clears first, so passing null or an empty list leaves the adapter empty.
     */
    fun setDataList(list: MutableList<MineClassListModel.DataBean>?) {
        dataList.clear()
        list?.let {
            dataList.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * It is an inner class so its init can use the adapter's context.
     */
    inner class VH(itemLayout: LinearLayout) :
        RecyclerView.ViewHolder(itemLayout) {
        /**
         * The private setters mean only init assigns these views. Binding only changes their text
         * and visibility.
         */
        lateinit var classNameTv: AppCompatTextView
            private set
        lateinit var codeTv: AppCompatTextView
            private set
        lateinit var levelBox: LinearLayout
            private set
        lateinit var levelTv: AppCompatTextView
            private set
        lateinit var packTv: AppCompatTextView
            private set
        lateinit var nextClassTv: AppCompatTextView
            private set

        init {
            val params = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()
            val map = HashMap<Int, Int>()
            itemLayout.orientation = LinearLayout.VERTICAL
            params.applyLayoutParamsByType(
                params.typeDefault,
                itemLayout,
                params.matchParent,
                params.wrapContent,
                params.noMargin,
                params.noMargin
            )
            itemLayout.background =
                CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.translucentBlack, 0f)
            // Header container. Class name and code get no relative rules here, so both are placed
            // from the container's top-left and kept apart only by their margins.
            val nameContainer =
                RelativeLayout(context)
            params.applyLayoutParamsByType(
                params.typeLinear,
                nameContainer,
                params.matchParent,
                params.wrapContent,
                params.noMargin,
                params.noMargin
            )
            itemLayout.addView(nameContainer)
            levelBox =
                LinearLayout(context)
            levelBox.orientation = LinearLayout.HORIZONTAL
            levelBox.gravity = Gravity.CENTER
            // ALIGN_PARENT_END only exists from API 17, so it is added behind the version check.
            // ALIGN_PARENT_RIGHT covers older devices.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            params.applyScaledRelativeRulesMixed(
                levelBox,
                params.wrapContent,
                params.getScaledHeight(36f),
                params.noMargin,
                params.getScaledHeight(32f),
                params.getScaledWidth(30f),
                params.noMargin,
                map
            )
            // A minimum width keeps the badge the same size for one-digit levels.
            levelBox.minimumWidth = params.getScaledWidth(80f)
            nameContainer.addView(levelBox)
            // The badge background is a filled rectangle with a thin stroke and small rounded
            // corners. Its colours are given as packed ARGB ints.
            val boxBg = GradientDrawable()
            boxBg.setColor(-460552)
            boxBg.setStroke(
                params.getScaledWidth(2f),
                -921103
            )
            boxBg.cornerRadius = params.scaleWidth(4f)
            levelBox.background = boxBg
            // Fixed "P" label that always comes before the level number inside the badge.
            val pTv = createViewUtil.createTextView(
                context,
                -6579291,
                params.scaleHeight(26f),
                TextUtils.TruncateAt.END
            )
            params.applyLayoutParamsByType(
                params.typeLinear,
                pTv,
                params.getScaledWidth(21f),
                params.matchParent,
                params.noMargin,
                params.noMargin
            )
            pTv.gravity = Gravity.CENTER
            pTv.setPadding(0, 0, 0, 0)
            pTv.setPadding(0, 0, 0, 0)
            // Turning off font padding removes the extra space above and below the glyphs, so the
            // text centres inside the 36-unit badge height.
            pTv.includeFontPadding = false
            pTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            pTv.text = "P"
            levelBox.addView(pTv)
            levelTv = createViewUtil.createTextView(
                context,
                -6579291,
                params.scaleHeight(22f),
                TextUtils.TruncateAt.END
            )
            params.applyLayoutParamsByTypeFull(
                params.typeLinear,
                levelTv,
                params.wrapContent,
                params.matchParent,
                params.noMargin,
                params.getScaledHeight(2f),
                params.getScaledWidth(2f),
                params.noMargin
            )
            levelTv.gravity = Gravity.CENTER_VERTICAL
            levelTv.setPadding(0, 0, 0, 0)
            levelTv.setPadding(0, 0, 0, 0)
            levelTv.includeFontPadding = false
            levelTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            levelBox.addView(levelTv)

            // Class name, which binding fills with the name and the bracketed course type. It is
            // truncated at the end when too long.
            classNameTv = createViewUtil.createTextView(
                context,
                ThemeColors.charcoal,
                params.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            params.applyLayoutParamsByTypeFull(
                params.typeRelative,
                classNameTv,
                params.matchParent,
                params.wrapContent,
                params.getScaledWidth(30f),
                params.getScaledHeight(30f),
                params.getScaledWidth(30f),
                params.getScaledHeight(30f)
            )
            classNameTv.setPadding(0, 0, 0, 0)
            classNameTv.setPadding(0, 0, 0, 0)
            classNameTv.includeFontPadding = false
            nameContainer.addView(classNameTv)

            // Class code, drawn in a smaller bold font and placed below the name by its larger top
            // margin.
            codeTv = createViewUtil.createTextView(
                context,
                -3355444,
                params.scaleHeight(24f),
                TextUtils.TruncateAt.END
            )
            params.applyLayoutParamsByTypeFull(
                params.typeRelative,
                codeTv,
                params.matchParent,
                params.wrapContent,
                params.getScaledWidth(30f),
                params.getScaledHeight(84f),
                params.noMargin,
                params.getScaledHeight(20f)
            )
            codeTv.setPadding(0, 0, 0, 0)
            codeTv.setPadding(0, 0, 0, 0)
            codeTv.includeFontPadding = false
            codeTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            nameContainer.addView(codeTv)

            // Divider between the header and the detail lines, with a scaled left margin so it
            // starts indented.
            val line = View(context)
            line.setBackgroundColor(-921103)
            params.applyLayoutParamsByType(
                params.typeLinear,
                line,
                params.matchParent,
                params.getScaledHeight(1f),
                params.getScaledWidth(30f),
                params.noMargin
            )
            itemLayout.addView(line)

            // Courseware-progress line, filled from the pack state worked out in onBindViewHolder.
            packTv = createViewUtil.createTextView(
                context,
                ThemeColors.midGray,
                params.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            params.applyLayoutParamsByType(
                params.typeLinear,
                packTv,
                params.matchParent,
                params.wrapContent,
                params.getScaledWidth(30f),
                params.getScaledHeight(20f)
            )
            packTv.setPadding(0, 0, 0, 0)
            packTv.setPadding(0, 0, 0, 0)
            packTv.includeFontPadding = false
            itemLayout.addView(packTv)

            // Next-class line, with extra bottom margin that closes the row.
            nextClassTv = createViewUtil.createTextView(
                context,
                ThemeColors.midGray,
                params.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            params.applyLayoutParamsByTypeFull(
                params.typeLinear,
                nextClassTv,
                params.matchParent,
                params.wrapContent,
                params.getScaledWidth(30f),
                params.getScaledHeight(26f),
                params.getScaledWidth(10f),
                params.getScaledHeight(30f)
            )
            nextClassTv.setPadding(0, 0, 0, 0)
            nextClassTv.setPadding(0, 0, 0, 0)
            nextClassTv.includeFontPadding = false
            itemLayout.addView(nextClassTv)
        }
    }

    /**
     * Passing null removes the listener, and later clicks are then ignored.
     */
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * Callback for row clicks. It gets the adapter position captured at bind time and that row's
     * data item.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: MineClassListModel.DataBean)
    }
}
