/*
 * Lists three fixed answer options as pill-shaped buttons, each sitting on a soft shadow. VH
 * builds each row once: a shadow view sized to the button plus the shadow radius on every side, a
 * container inset by that radius, a text view, a start icon and a right-aligned result icon.
 * onBindViewHolder chooses the state by position alone: a red background with a result icon, a
 * green background with a result icon, or plain white with no icon. It also sets the text's
 * selected flag, which switches between the two colours of the text colour list.
 * getAnswerBackground repeats VH's size arithmetic, so its corner radius always matches the
 * container's height.
 */
package com.zalrabex.duo.homework.adp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.ConnerShaderView
import com.zalrabex.duo.homework.R

class ExamAnswerAdp(val context: Context):RecyclerView.Adapter<ExamAnswerAdp.VH>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView=BaseRelativeLayout(context)
        return VH(itemView)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Every row shows the same text; only the position decides the background, icon and
        // selected state.
        holder.textView.text="C  "+ "马尾弦"
        // Positions past 2 match no branch and would keep whatever a recycled holder last had.
        // getItemCount returns 3, so they never occur.
        when(position){
            0 -> {
                holder.resultIcon.setImageResource(R.drawable.answer_cuo)
                holder.container.background=getAnswerBackground(2)
                holder.textView.isSelected=true
            }
            1 -> {
                holder.resultIcon.setImageResource(R.drawable.answer_dui)
                holder.container.background=getAnswerBackground(1)
                holder.textView.isSelected=true
            }
            2 -> {
                // The icon is cleared explicitly, so a recycled holder does not keep the tick or
                // cross from an earlier position.
                holder.resultIcon.setImageDrawable(null)
                holder.textView.isSelected=false
                holder.container.background=getAnswerBackground(0)
            }
        }
    }

    /**
     * The list always has exactly three rows.
     */
    override fun getItemCount(): Int =3

    inner class VH:RecyclerView.ViewHolder{
        var resultIcon:AppCompatImageView
            private set
        private var startIcon:AppCompatImageView
        var textView: AppCompatTextView
            private set
        var container:BaseRelativeLayout
            private set

        constructor(itemV: BaseRelativeLayout):super(itemV){
            val params14= ParamsUtil.getInstance14()
            val createUtilL=CreateViewUtil.getLazyInstance()
            val answerViewWidth=params14.getScaledWidth(520f)
            // The height keeps an 84:520 ratio to the width, for example width 520 gives 84 and
            // width 1040 gives 168, with the fraction truncated by toInt.
            val answerViewHeight=(answerViewWidth*84f/520f).toInt()
            val alignRules= HashMap<Int,Int>()
            itemV.layoutParams= RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin=params14.getScaledHeight(5f)
                bottomMargin=params14.getScaledHeight(5f)
            }
            //阴影背景
            val shadowRadius=params14.scale1050Width(10f).toInt()
            // A corner radius of half the button height makes the shadow's ends fully round,
            // matching the container background.
            val shadowShaderView= ConnerShaderView(context, answerViewHeight/2f, shadowRadius.toFloat(),
                    0x337378A0,0, Color.WHITE,0f,0f)
            // The shadow view is larger than the button by shadowRadius on each side; a width of
            // 520 with radius 10 gives 540.
            params14.applyLayoutParamsByType(params14.typeRelative,shadowShaderView,answerViewWidth+2*shadowRadius,answerViewHeight+2*shadowRadius,params14.noMargin,params14.noMargin)
            itemV.addView(shadowShaderView)
            //按钮布局
            container=BaseRelativeLayout(this@ExamAnswerAdp.context)
            container.id=container.hashCode()
            // The container is inset by shadowRadius on all four sides, so it sits centred inside
            // the shadow view.
            params14.applyLayoutParamsByTypeFull(params14.typeRelative,container,answerViewWidth,answerViewHeight,shadowRadius,shadowRadius,shadowRadius,shadowRadius)
            itemV.addView(container)
            // New holders start white and unselected-looking until onBindViewHolder replaces the
            // background.
            container.background=getAnswerBackground(0)
            //回答文字
            textView=createUtilL.createTextView(this@ExamAnswerAdp.context, ThemeColors.getCharcoal(),params14.scaleHeight(32f),android.text.TextUtils.TruncateAt.END)
            textView.id= textView.hashCode()
            params14.applyLayoutParamsByType(params14.typeRelative,textView,params14.wrapContent,params14.matchParent,params14.getScaledWidth(80f),params14.noMargin)
            textView.gravity=Gravity.CENTER_VERTICAL
            // The list holds two colours, charcoal and white, keyed on state_selected; toggling
            // textView.isSelected in onBindViewHolder switches between them.
            textView.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected,
                    ThemeColors.getCharcoal(), Color.WHITE))
            container.addView(textView)
            //开始标识
            startIcon= AppCompatImageView(this@ExamAnswerAdp.context)
            startIcon.id=startIcon.hashCode()
            startIcon.scaleType=ImageView.ScaleType.FIT_START
            params14.applyLayoutParamsByTypeFull(params14.typeRelative,startIcon,params14.matchParent,params14.matchParent,params14.getScaledWidth(150f),params14.getScaledHeight(13f),params14.getScaledWidth(111f),params14.getScaledHeight(13f))
            container.addView(startIcon)
            //答案对错标识
            resultIcon= AppCompatImageView(this@ExamAnswerAdp.context)
            resultIcon.id=resultIcon.hashCode()
            resultIcon.scaleType=ImageView.ScaleType.FIT_CENTER
            alignRules[RelativeLayout.ALIGN_PARENT_RIGHT]= RelativeLayout.TRUE
            alignRules[RelativeLayout.CENTER_VERTICAL]= RelativeLayout.TRUE
            // The result icon is a square whose side is scaled from 32 height units. It is pinned
            // to the right and centred vertically by alignRules.
            params14.applyRelativeMargins(resultIcon,params14.getScaledHeight(32f),params14.getScaledHeight(32f),params14.noMargin,params14.noMargin,params14.getScaledWidth(60f),params14.noMargin,alignRules)
            container.addView(resultIcon)
        }
    }

    //1 答对，2 答错，其他为白色背景
    private fun getAnswerBackground(statu:Int ):GradientDrawable{
        // These lines repeat VH's width and height arithmetic, so half the height here equals half
        // the container's height, giving a full pill shape.
        val params14= ParamsUtil.getInstance14()
        val answerViewWidth=params14.getScaledWidth(520f)
        val answerViewHeight=(answerViewWidth*84f/520f).toInt()
        val backgroundColor=when(statu){
            1 -> 0xFF55AF9B.toInt()
            2 -> 0xFFDA6666.toInt()
            else -> Color.WHITE
        }
        val containerBackground= GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius= answerViewHeight/2f
        }
        return containerBackground
    }
}
