/*
 * Shows the className of each ClassBean as one row. Each row is a horizontal LinearLayout holding
 * a single gray text view that truncates at the end. setClassList replaces the whole list and
 * redraws; a null or empty list gives zero rows. A null class name is shown as empty text.
 */
package com.melnodex.model_main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.models.StuCourseListInfoModel

class SStuDataClassAdp(val context: Context) : RecyclerView.Adapter<SStuDataClassAdp.VH>() {

    private var classList: List<StuCourseListInfoModel.DataBean.ClassBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (classList == null || classList!!.isEmpty()) {
            return
        }
        val bean = classList!![position]

        vh.nameView.text = bean.className ?: ""
    }

    override fun getItemCount(): Int {
        return if (classList == null || classList!!.isEmpty()) 0 else classList!!.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setClassList(list: List<StuCourseListInfoModel.DataBean.ClassBean>?) {
        this.classList = list
        notifyDataSetChanged()
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Kotlin runs initializers in declaration order, so nameView already exists when the init
         * block below lays it out.
         */
        val nameView : AppCompatTextView = CreateViewUtil.instance.createTextView(context,
            ThemeColors.midGray,
            ParamsUtil.instanceHighSpeed.scaleHeight(28f),
            TextUtils.TruncateAt.END)

        init {
            val params = ParamsUtil.instanceHighSpeed
            params.scaleWidth(4f)

            itemV.orientation = LinearLayout.HORIZONTAL
            params.applyLayoutParamsByType(params.typeDefault, itemV, params.matchParent, params.wrapContent,
                params.noMargin, params.noMargin)

            // The view gets an id from its hash code rather than from a resource.
            nameView.id = nameView.hashCode()
            // A width of 0 with weight 1f is the LinearLayout pattern for sharing leftover width
            // by weight. Here nameView is the only child.
            params.applyLinearWeightParams(nameView, 0, params.wrapContent, 1f )
            itemV.addView(nameView)
        }
    }
}
