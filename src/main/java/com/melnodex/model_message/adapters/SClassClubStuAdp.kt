/*
 * Shows a list of students as white rows built entirely in code, each with an avatar, a name line
 * and a sex/age line. `setStudents` swaps in the list and redraws every row. `getItemCount` and
 * `onBindViewHolder` read that same nullable field, so a null list shows no rows. `VH` builds and
 * positions every row view once in its constructor, and binding only changes their text and image.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.models.SNoClassStuListModel

class SClassClubStuAdp(val context: Context) : 
    RecyclerView.Adapter<SClassClubStuAdp.VH>() {

    /**
     * Null until setStudents runs; the adapter only reads this list and never changes it.
     */
    private var students: List<SNoClassStuListModel.DataBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Copies the field to a local so the null/empty check and the index below see the same
        // list.
        val studentList = students
        if (studentList.isNullOrEmpty()) return

        // A student whose User is null returns before any view is touched, so the recycled row
        // keeps whatever it last showed.
        val studentData = studentList[position].User ?: return

        holder.nameView.text = studentData.Name ?: ""

        // Only "1" or "男" give "男"; any other value, null included, gives "女". For Sex "1" and Age
        // 9 the line reads "男 / 9 岁".
        val sexText = if (studentData.Sex == "1" || studentData.Sex == "男") "男" else "女"
        val ageText = "$sexText / ${studentData.Age} 岁"
        holder.sexAgeView.text = ageText

        // A null HeaderImage becomes an empty string, so the loader is always given a non-null
        // URL.
        val imageUrl = studentData.HeaderImage ?: ""
        LoadImageUtils.instanceLazy.loadImageSized(
            context,
            holder.avatar,
            imageUrl,
            holder.avatar.width,
            R.drawable.zhanwei_yuan_duo
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is not called before data arrives.
        return students?.size ?: 0
    }

    /**
     * Keeps the passed reference, and notifyDataSetChanged rebinds every visible row whatever
     * changed.
     */
    fun setStudents(studentList: List<SNoClassStuListModel.DataBean>?) {
        students = studentList
        notifyDataSetChanged()
    }

    /**
     * Inner so it can use the adapter's context when creating its views.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        var avatar: ImageView
            private set
        var nameView: AppCompatTextView
            private set
        var sexAgeView: AppCompatTextView
            private set
        /**
         * Set to GONE in the constructor and not touched by onBindViewHolder.
         */
        private var hiddenView: AppCompatTextView

        init {
            val tParamsUtil = ParamsUtil.getInstance14()
            val tCreateViewUtil = CreateViewUtil.getLazyInstance()

            // One rule map is shared by all children; rules put earlier stay in it
            val layoutParam = HashMap<Int, Int>()

            // Row height comes from passing 160f through getScaledHeight, while the width fills
            // the parent.
            tParamsUtil.setParamsByType(
                tParamsUtil.typeDefault,
                itemV,
                tParamsUtil.matchParent,
                tParamsUtil.getScaledHeight(160f),
                tParamsUtil.noMargin,
                tParamsUtil.noMargin
            )
            itemV.setBackgroundColor(Color.WHITE)

            avatar = ImageView(context)
            // Each child gets its hashCode as id so later RelativeLayout rules can name it; the id
            // must be set before a sibling's rule refers to it.
            avatar.id = avatar.hashCode()
            layoutParam[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            tParamsUtil.setRelativeParams(
                avatar,
                tParamsUtil.getScaledHeight(100f),
                tParamsUtil.getScaledHeight(100f),
                tParamsUtil.getScaledWidth(30f),
                tParamsUtil.noMargin,
                tParamsUtil.noMargin,
                tParamsUtil.noMargin,
                layoutParam
            )
            avatar.scaleType = ImageView.ScaleType.FIT_CENTER
            avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
            itemV.addView(avatar)

            // The sum of two separately scaled heights, 60f and 30f.
            val nameRightMargin = tParamsUtil.getScaledHeight(60f) + tParamsUtil.getScaledHeight(30f)

            nameView = tCreateViewUtil.createTextView(
                context,
                ThemeColors.charcoal,
                tParamsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            nameView.id = nameView.hashCode()
            layoutParam[RelativeLayout.ALIGN_TOP] = avatar.id
            layoutParam[RelativeLayout.RIGHT_OF] = avatar.id
            // END_OF exists only from API 17, so older devices get RIGHT_OF alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParam[RelativeLayout.END_OF] = avatar.id
            }
            tParamsUtil.setRelativeParams(
                nameView,
                tParamsUtil.matchParent,
                tParamsUtil.wrapContent,
                tParamsUtil.getScaledWidth(20f),
                tParamsUtil.noMargin,
                nameRightMargin,
                tParamsUtil.noMargin,
                layoutParam
            )
            itemV.addView(nameView)

            // Same factory call as the name view, differing only in colour and text size (28f
            // against 34f).
            sexAgeView = tCreateViewUtil.createTextView(
                context,
                ThemeColors.midGray,
                tParamsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            sexAgeView.id = sexAgeView.hashCode()
            layoutParam[RelativeLayout.BELOW] = nameView.id
            layoutParam[RelativeLayout.RIGHT_OF] = avatar.id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParam[RelativeLayout.END_OF] = avatar.id
            }
            tParamsUtil.setRelativeParams(
                sexAgeView,
                tParamsUtil.wrapContent,
                tParamsUtil.wrapContent,
                tParamsUtil.getScaledWidth(21f),
                tParamsUtil.getScaledHeight(23f),
                tParamsUtil.getScaledWidth(30f),
                tParamsUtil.noMargin,
                layoutParam
            )
            itemV.addView(sexAgeView)

            hiddenView = tCreateViewUtil.createTextView(
                context,
                ThemeColors.midGray,
                tParamsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            hiddenView.id = hiddenView.hashCode()
            layoutParam[RelativeLayout.ALIGN_TOP] = sexAgeView.id
            layoutParam[RelativeLayout.RIGHT_OF] = sexAgeView.id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParam[RelativeLayout.END_OF] = sexAgeView.id
            }
            tParamsUtil.setRelativeParamsNoMargin(
                hiddenView,
                tParamsUtil.wrapContent,
                tParamsUtil.wrapContent,
                layoutParam
            )
            itemV.addView(hiddenView)
            // GONE means it takes no space in the row.
            hiddenView.visibility = View.GONE
        }
    }
}
