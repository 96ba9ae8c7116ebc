/*
 * Builds a search bar: a rounded box holding a search icon, a single-line text field and a clear
 * icon, with a back label on the right that finishes the hosting Activity. The box's right margin
 * equals the back label's width, so the two sit side by side. The inner row's left margin adds the
 * icon's size and offset plus a gap, so typed text starts after the icon. searchET, clearIv and
 * backTv are public for other code to reach, but only the back action is wired here.
 */
package com.melnodex.model_message.views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseEditText
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

class SearchLayout : BaseRelativeLayout {
    /**
     * Every constructor runs init, which assigns the three lateinit views.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init(context)
    }
    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        init(context)
    }

    lateinit var searchET: BaseEditText
    lateinit var clearIv: BaseImageView
    lateinit var backTv: BaseTextView
    fun init(context: Context){

        val pu=ParamsUtil.getInstance14()
        val searchBgV=BaseRelativeLayout(context)
        // The right margin of 116 scaled units matches backTv's width below, leaving room for the
        // back label.
        searchBgV.layoutParams= RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            pu.scaleHeight(80f).toInt())
        (searchBgV.layoutParams as RelativeLayout.LayoutParams).leftMargin=
            pu.scaleWidth(30f).toInt()
        (searchBgV.layoutParams as RelativeLayout.LayoutParams).rightMargin=
            pu.scaleWidth(116f).toInt()
        (searchBgV.layoutParams as RelativeLayout.LayoutParams).topMargin=
            pu.scaleHeight(30f).toInt()
        val radiusH=pu.scaleHeight(8f)
        pu.setRoundStrokeBackground(searchBgV,resources.getColor(R.color.msg_F8F8F8),
            resources.getColor(R.color.msg_F1F1F1),
            radiusH,radiusH,radiusH,radiusH,
            pu.scaleHeight(1f),false)
        addView(searchBgV)

        val searchIconIv=BaseImageView(context)
        searchIconIv.layoutParams=RelativeLayout.LayoutParams(pu.scaleHeight(42f).toInt(),
            pu.scaleHeight(42f).toInt())
        (searchIconIv.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL)
        (searchIconIv.layoutParams as RelativeLayout.LayoutParams).leftMargin=
            pu.scaleWidth(30f).toInt()
        searchIconIv.setImageResource(R.drawable.dd_msg_sousuo)
        searchBgV.addView(searchIconIv)

        val searchLayout=BaseLinearLayout(context)
        searchLayout.orientation=LinearLayout.HORIZONTAL
        // The left margin is the icon size (42, height-scaled) plus the icon's left margin (30)
        // plus a 20 gap (both width-scaled), so the row begins just right of the icon.
        pu.applyLayoutParamsByType(pu.typeRelative,searchLayout,pu.matchParent,pu.matchParent,
            pu.scaleHeight(42f).toInt()+ pu.scaleWidth(30f).toInt() +pu.scaleWidth(20f).toInt(),
            pu.noMargin)
        searchLayout.gravity=Gravity.CENTER_VERTICAL
        searchBgV.addView(searchLayout)

        searchET=BaseEditText(context)
        // Zero width with weight 1 gives the field all the width left over after clearIv and the
        // spacer.
        val searchETLP=LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT)
        searchETLP.weight= 1f
        searchET.layoutParams=searchETLP
        searchET.setHintTextColor(resources.getColor(R.color.msg_CCCCCC))
        searchET.setTextColor(resources.getColor(R.color.msg_505050))
        searchET.setTextSize(TypedValue.COMPLEX_UNIT_PX,pu.scaleHeight(28f))
        searchET.setLines(1)
        searchET.hint=resources.getString(R.string.msg_search_hint)

        searchET.setBackgroundColor(Color.TRANSPARENT)
        searchET.gravity= Gravity.CENTER_VERTICAL
        searchET.setSingleLine()
        // With a single line and IME_ACTION_SEARCH, the keyboard offers a search action instead of
        // inserting new lines.
        searchET.imeOptions= EditorInfo.IME_ACTION_SEARCH
        searchLayout.addView(searchET)

        clearIv=BaseImageView(context)
        pu.applyScaledLayoutParams(pu.typeLinear,clearIv,42,42,
            pu.noMargin,pu.noMargin)
        // clearIv is only sized here. It gets no image and no listener in this class.
        searchLayout.addView(clearIv)

        val decV=View(context)
        pu.applyScaledLayoutParamsWidthMix(pu.typeLinear,decV,20,pu.matchParent,
            pu.noMargin,pu.noMargin)
        searchLayout.addView(decV)

        //返回
        backTv=BaseTextView(context)
        backTv.layoutParams=RelativeLayout.LayoutParams(pu.scaleWidth(116f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        (backTv.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        (backTv.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        pu.setScaledTextStyle(backTv,resources.getColor(R.color.msg_505050),28f)
        backTv.text=resources.getString(R.string.msg_search_back)
        backTv.gravity= Gravity.CENTER
        addView(backTv)

        backTv.setOnClickListener {
                view -> onBackClick(context,view)
        }
    }

    private fun onBackClick(context: Context,view: View){
        // The cast requires the view's context to be an Activity. Any other Context throws
        // ClassCastException on tap.
        val activity = context as Activity
        activity.finish()

    }
}
