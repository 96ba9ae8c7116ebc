/*
 * Single-choice list of StuCourseListInfoModel.DataBean entries. Each row shows a state-drawable
 * check icon and a course title from UserInfoUtil.getCourseTitle, built from the account's
 * category, course type and name. It also shows a school line, prefixed with the mechanism
 * nickname when one is present. selectedPosition holds the one chosen index and starts at 0. A
 * throttled row tap, selectItem or clearSelection changes it and refreshes the rows it touches.
 * getSelectedItem reads it back with bounds checks. Every holder also builds a class-type line
 * with a finished icon, but keeps it hidden.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.StuCourseListInfoModel
import com.zalrabex.bl.utils.CommonUtils

class SelectClassAdp(val context: Context) : RecyclerView.Adapter<SelectClassAdp.VH>() {

    private var dataList: List<StuCourseListInfoModel.DataBean>? = null

    // 已选的索引号
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (dataList == null || dataList!!.isEmpty()){
            return
        }
        val dataBean = dataList!![position]

        // isSelected switches the check icon's state drawable, so exactly the row whose position
        // matches shows as chosen.
        vh.checkIcon.isSelected = selectedPosition == position
        // 课程名字
        val classInfo = dataBean.account
        // A null account yields empty strings for all three parts passed to getCourseTitle.
        val category = classInfo?.category ?: ""
        val type = classInfo?.courseType ?: ""
        val name = classInfo?.courseName ?: ""
        val courseName = UserInfoUtil.instance.getCourseTitle(category, type, name)
        vh.courseView.text = courseName

        // 学校
        val mechanismNick = dataBean.mechanismNickName ?: ""
        var schoolStr = dataBean.schoolName ?: ""
        // For example, nickname "A" and school "B" give "A-B". An empty nickname gives "B" alone,
        // and a nickname with a null school gives "A-".
        if (mechanismNick.isNotEmpty()){
            schoolStr = mechanismNick + "-" + schoolStr
        }
        vh.schoolView.text = schoolStr

        // The lambda captures the position this row was bound at.
        vh.itemView.setOnClickListener {
            if(CommonUtils.isRepeatClick1(500)){
                return@setOnClickListener
            }

            // Tapping the row that is already selected does nothing, so a tap can never clear the
            // selection.
            if (selectedPosition == position){
                return@setOnClickListener
            }
            // 取消上一个，选中当前这个
            val lastIndex = selectedPosition
            selectedPosition = position
            this.notifyItemRangeChanged(lastIndex, 1)
            this.notifyItemRangeChanged(selectedPosition, 1)
        }
    }

    override fun getItemCount(): Int {
        return if (dataList == null || dataList!!.isEmpty()) 0 else dataList!!.size
    }

    /**
     * The list is swapped in whole and every row is redrawn; selectedPosition is kept.
     */
    fun setDataList(list: List<StuCourseListInfoModel.DataBean>?) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Setting -1 and refreshing every row turns all check icons off.
     */
    fun clearSelection(){
        selectedPosition = -1
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Returns null for a null or empty list, for a cleared selection (-1), or for an index left
     * past the end of a shorter list. For example, with selectedPosition 4 and 3 items it returns
     * null.
     */
    fun getSelectedItem(): StuCourseListInfoModel.DataBean?{
        if (this.dataList == null){
            return null
        }
        if (this.dataList!!.isEmpty()){
            return null
        }

        if (selectedPosition < 0){
            return null
        }

        if (selectedPosition >= this.dataList!!.size){
            return null
        }

        return this.dataList!![selectedPosition]
    }

    /**
     * An index outside the list is ignored and the selection stays as it was. The previous row is
     * refreshed only if it differs from the new index and lies within range. The new row is always
     * refreshed, even when it is already selected.
     */
    fun selectItem(index: Int){
        if (this.dataList == null){
            return
        }
        if (this.dataList!!.isEmpty()){
            return
        }
        if (index < 0){
            return
        }

        if (index >= this.dataList!!.size){
            return
        }
        val lastIndex = selectedPosition
        selectedPosition = index
        if (lastIndex != index && lastIndex >= 0 && lastIndex < itemCount) {
            notifyItemRangeChanged(lastIndex, 1)
        }
        notifyItemRangeChanged(index, 1)
    }

    /**
     * Every row is built in code: a check icon on the left and three stacked lines to its right,
     * placed by top margins within the relative layout.
     */
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val checkIcon = AppCompatImageView(context)
        val courseView: AppCompatTextView = CreateViewUtil.instance.createTextView(context,
            ThemeColors.charcoal,
            ParamsUtil.instanceHighSpeed.scaleHeight(34f),
            TextUtils.TruncateAt.MIDDLE)
        val schoolView: AppCompatTextView = CreateViewUtil.instance.createTextView(context,
            ThemeColors.midGray,
            ParamsUtil.instanceHighSpeed.scaleHeight(28f),
            TextUtils.TruncateAt.END)
        private val classTypeView: AppCompatTextView = CreateViewUtil.instance.createTextView(context,
            ThemeColors.midGray,
            ParamsUtil.instanceHighSpeed.scaleHeight(28f),
            TextUtils.TruncateAt.END)

        private val finishedIcon = AppCompatImageView(context)

        init {
            val params = ParamsUtil.instanceHighSpeed
            params.applyLayoutParamsByType(params.typeDefault, itemV, params.matchParent, params.wrapContent,
                params.noMargin, params.noMargin)

            val normalItem = ShapeDrawable()
            val rect = RectShape()
            normalItem.shape = rect
            normalItem.paint.color = Color.WHITE
            normalItem.paint.style = Paint.Style.FILL

            val pressedItem = ShapeDrawable()
            pressedItem.shape = rect
            pressedItem.paint.color = Color.GRAY
            pressedItem.paint.style = Paint.Style.FILL

            // RippleDrawable exists only from API 21 (Lollipop). The white shape is its content
            // and the gray shape its mask. On older releases the row keeps no custom background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemV.background  =
                    RippleDrawable(ColorStateList.valueOf(Color.GRAY), normalItem, pressedItem)
            }

            // One rules map is reused for all three stacked views. Each reuse writes the same
            // RIGHT_OF value, the check icon's id.
            val viewRules = HashMap<Int, Int>()
            // Ids come from hash codes so that the RIGHT_OF rules can point at the icon.
            checkIcon.id = checkIcon.hashCode()
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            params.applyLayoutParamsByType(params.typeRelative, checkIcon,
                params.getScaledHeight(40f), params.getScaledHeight(40f),
                params.getScaledWidth(30f), params.getScaledHeight(45f))

            checkIcon.setImageDrawable(CreateViewUtil.instance.createStateDrawable(ContextCompat.getDrawable(context, R.drawable.quan_weixuan),
                ContextCompat.getDrawable(context, R.drawable.yuan_yixuan)))
            itemV.addView(checkIcon)


            // 课程名字
            courseView.id = courseView.hashCode()
            viewRules[RelativeLayout.RIGHT_OF] = checkIcon.id
            // The top margins of 40, 92 and 136 scaled units for course, school and type lines
            // stack the three views vertically, since the rules give them no vertical relation to
            // each other.
            params.applyRelativeMargins(
                courseView,
                params.matchParent,
                params.wrapContent,
                params.getScaledWidth(30f),
                params.getScaledHeight(40f),
                params.getScaledWidth(30f),
                params.noMargin,
                viewRules
            )
            itemV.addView(courseView)

            // 机构-学校
            schoolView.id = schoolView.hashCode()
            viewRules[RelativeLayout.RIGHT_OF] = checkIcon.id
            params.applyRelativeMargins(
                schoolView,
                params.matchParent,
                params.wrapContent,
                params.getScaledWidth(30f),
                params.getScaledHeight(92f),
                params.getScaledWidth(30f),
                params.getScaledHeight(20f),
                viewRules
            )
            itemV.addView(schoolView)

            // 班型
            val typeLayout: LinearLayout = BaseLinearLayout(context)
            typeLayout.id = typeLayout.hashCode()
            typeLayout.orientation = LinearLayout.HORIZONTAL
            typeLayout.gravity = Gravity.CENTER_VERTICAL
            viewRules[RelativeLayout.RIGHT_OF] = checkIcon.id
            params.applyRelativeMargins(typeLayout, params.matchParent, params.wrapContent,
                params.getScaledWidth(30F), params.getScaledHeight(136f),
                params.getScaledWidth(30F), params.getScaledHeight(20f),
                viewRules)
            itemV.addView(typeLayout)

            classTypeView.id = classTypeView.hashCode()
            params.applyLayoutParamsByType(params.typeLinear, classTypeView,
                params.wrapContent, params.wrapContent, params.noMargin, params.noMargin)
            typeLayout.addView(classTypeView)

            // 已结课图标
            finishedIcon.id = finishedIcon.hashCode()
            finishedIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            finishedIcon.setImageResource(R.drawable.yijieke)
            params.applyLayoutParamsByType(params.typeLinear, finishedIcon,
                params.getScaledWidth(90F), params.getScaledHeight(36f),
                params.getScaledWidth(9F), params.getScaledHeight(2f))
            typeLayout.addView(finishedIcon)

            // GONE keeps the type line out of layout altogether, so the row's height ends with the
            // school line and its 20-unit bottom margin.
            typeLayout.visibility = View.GONE
        }

    }
}
