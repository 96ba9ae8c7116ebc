/*
 * Lists three fixed audio rows, each with a bold title on the left and a play control on the
 * right. VH builds every view once: a small play icon, and a rounded "play" button made of a
 * triangle and a label. onBindViewHolder sets the title and shows exactly one of the two controls
 * per position. The title's margin reserves room for the button, so long titles wrap before
 * reaching it.
 */
package com.zalrabex.duo.homework.adp

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

class HDHwAudioAdp(val context: Context) : RecyclerView.Adapter<HDHwAudioAdp.VH>(){

    inner class VH : RecyclerView.ViewHolder{

        var playLayout: BaseLinearLayout
            private set
        var playIcon: AppCompatImageView
            private set
        var titleText: AppCompatTextView
            private set

        constructor(itemView: BaseRelativeLayout) : super(itemView){
            val params14 = ParamsUtil.getInstance14()
            val createUtilL = CreateViewUtil.getLazyInstance()
            val relativeParams = HashMap<Int,Int>()
            //itemView
            params14.applyLayoutParamsByType(params14.typeDefault,itemView,params14.matchParent,params14.wrapContent,
                    params14.noMargin,params14.noMargin)
            itemView.setBackgroundColor(Color.WHITE)
            // The minimum height keeps rows with short single-line titles at least 120 scaled
            // units tall.
            itemView.setMinimumHeight(params14.getScaledHeight(120.0f))
            //音频播放布局
            playLayout = BaseLinearLayout(context)
            playLayout.setId(playLayout.hashCode())
            val playLayoutHeight = params14.getScaledHeight(60.0f)
            // The button width keeps a 140:60 ratio to its height: 60 gives 140 and 90 gives 210,
            // truncated by toInt.
            val playLayoutWidth = (playLayoutHeight*140.0f/60.0f).toInt()
            relativeParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            relativeParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            params14.applyRelativeMargins(playLayout,playLayoutWidth,playLayoutHeight,params14.noMargin,
                    params14.getScaledHeight(30.0f),params14.getScaledWidth(30.0f),params14.getScaledHeight(30.0f),relativeParams)
            playLayout.setOrientation(LinearLayout.HORIZONTAL)
            playLayout.setGravity(Gravity.CENTER)
            // The stroke width follows the button height, computed from 3 and 60 design units, and
            // it is reused below as a margin of the play label.
            val btnStrokeWidth = params14.multiplyDivide(playLayoutHeight.toFloat(),3.0f,60.0f).toInt()
            // A corner radius of half the height makes the button a pill; the drawable gets
            // separate colours for the normal and pressed states.
            val playLayoutBg = CommonUtils.createPressedDrawableWithStroke(Color.WHITE,
                    0xFFFAFAFA.toInt(),playLayoutHeight/2.0f,btnStrokeWidth,ThemeColors.getMediumGray2(),ThemeColors.getMediumGray())
            playLayout.setBackground(playLayoutBg)
            itemView.addView(playLayout)
            //三角形
            val triangleIcon = AppCompatImageView(context)
            params14.applyLayoutParamsByType(params14.typeLinear,triangleIcon,params14.getScaledHeight(19.0f),params14.getScaledHeight(25.0f),
                    params14.noMargin,params14.noMargin)
            triangleIcon.setImageResource(R.drawable.bofang_triangle)
            playLayout.addView(triangleIcon)
            //播放文字
            val playTextView = createUtilL.createTextView(context,ThemeColors.getMediumGray2(),params14.scaleHeight(28.0f),TextUtils.TruncateAt.END)
            params14.applyLayoutParamsByTypeFull(params14.typeLinear,playTextView,params14.wrapContent,params14.wrapContent,
                    params14.getScaledWidth(9.0f),params14.noMargin,params14.noMargin,btnStrokeWidth)
            playTextView.setText(context.getString(R.string.hw_play_str))
            // With style NORMAL, the bold typeface is used as given and no extra style is applied
            // on top of it.
            playTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            playLayout.addView(playTextView)
            //标题文字
            titleText = AppCompatTextView(context)
            titleText.setId(titleText.hashCode())
            titleText.setTextColor(ThemeColors.getCharcoal())
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,params14.scaleHeight(34.0f))
            titleText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            // A 1.2 line-spacing multiplier spaces out titles that wrap onto several lines.
            titleText.setLineSpacing(0f,1.2f)
            relativeParams[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            relativeParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // One margin adds playLayoutWidth plus a 35-unit gap, so the title's text stops short
            // of the button on the right.
            params14.applyRelativeMargins(titleText,params14.matchParent,params14.wrapContent,params14.getScaledWidth(8.0f),
                    params14.getScaledHeight(30.0f),playLayoutWidth+params14.getScaledWidth(35.0f),
                    params14.getScaledHeight(30.0f),relativeParams)
            itemView.addView(titleText)
            //播放按钮
            playIcon = AppCompatImageView(context)
            playIcon.setId(playIcon.hashCode())
            val playIconSize = params14.getScaledHeight(34.0f)
            // The icon width keeps a 100:34 ratio to its height; a size of 34 gives 100, and the
            // Float is truncated when it is passed on.
            val playIconWidth = playIconSize*100.0f/34.0f
            relativeParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            relativeParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            params14.applyRelativeMargins(playIcon,playIconWidth.toInt(),playIconSize,params14.noMargin,params14.getScaledHeight(30.0f),
                    params14.getScaledWidth(30.0f)+params14.getScaledHeight(20.0f),
                    params14.getScaledHeight(30.0f),relativeParams)
            playIcon.setImageResource(R.drawable.voice_comment_play0)
            // SRC_ATOP tints the drawable's opaque pixels grey and leaves its transparent parts
            // untouched.
            playIcon.setColorFilter(ThemeColors.getMediumGray2(), PorterDuff.Mode.SRC_ATOP)
            itemView.addView(playIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Both visibilities are set on every bind because holders are recycled; otherwise a row
        // could show both controls or neither.
        when (position){
            0 -> {
                holder.titleText.setText("乐曲《欢乐颂》伴奏")
                holder.playIcon.setVisibility(View.VISIBLE)
                holder.playLayout.setVisibility(View.GONE)
            }
            1 -> {
                holder.titleText.setText("新版爵士鼓教材考学自用学习者入门级别 1-1")
                holder.playIcon.setVisibility(View.GONE)
                holder.playLayout.setVisibility(View.VISIBLE)
            }
            2 -> {
                holder.titleText.setText("乐曲《欢乐颂》伴奏曲伴奏曲伴奏")
                holder.playIcon.setVisibility(View.GONE)
                holder.playLayout.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * The list always has exactly three rows, matching the three branches of onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
