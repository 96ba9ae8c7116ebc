/*
 * Extends the leave layout with a row of two fixed-size buttons: an outlined refuse button on the
 * left and a filled ok button on the right, both with text from resources. The constructor builds
 * the row, then sets the orientation and group flag and calls applyLayout. Binding is left to the
 * base class.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

class MsgLeaveCheckLayout :MsgLeaveLayout {
    var btnRl:BaseRelativeLayout
    var errorTv:BaseTextView
    var okTv:BaseTextView
    constructor(
        context: Context,
        orientationType: Int,
        groupValue: Boolean
    ) : super(context) {
        btnRl=BaseRelativeLayout(context)
        btnRl.apply {
            pu.applyLinearLayoutParams(this,pu.matchParent,pu.getScaledWidth(68F),pu.noMargin,pu.titleBarHeight,pu.noMargin,pu.noMargin)
            contentRl.addView(this)
        }
        errorTv=BaseTextView(context)
        errorTv.apply {
            // With no alignment rule, the refuse button sits at the row's left. It has a
            // transparent fill with a hairline mediumGray2 outline.
            pu.applyRelativeLayoutParams(this,pu.getScaledWidth(180F),pu.getScaledWidth(68F),pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
            pu.setTextStyle(this,ThemeColors.mediumGray2,pu.scaleWidth(34F))
            pu.setRoundStrokeBackground(errorTv, Color.TRANSPARENT,ThemeColors.mediumGray2,
                pu.paddingSmall,pu.paddingSmall, pu.paddingSmall, pu.paddingSmall, pu.hairlineSize,false)
            errorTv.setText(this@MsgLeaveCheckLayout.resources.getString(R.string.msg_leavel_refuse))
            errorTv.gravity=Gravity.CENTER
            btnRl.addView(errorTv)
        }
        okTv=BaseTextView(context)
        okTv.apply {
            // The right alignment is added only before the ok button, so it sits at the opposite
            // end from the refuse button.
            params.put(RelativeLayout.ALIGN_PARENT_RIGHT,-1)
            pu.applyRelativeLayoutParams(this,pu.getScaledWidth(180F),pu.getScaledWidth(68F),pu.noMargin,pu.noMargin,pu.noMargin,pu.noMargin,params)
            pu.setTextStyle(this,ThemeColors.white,pu.scaleWidth(34F))
            // A mediumGray2 fill with a zero-width stroke, the reverse of the refuse button's
            // style.
            pu.setRoundStrokeBackground(okTv, ThemeColors.mediumGray2,Color.TRANSPARENT,
                pu.paddingSmall,pu.paddingSmall, pu.paddingSmall, pu.paddingSmall, 0f,false)
            okTv.gravity=Gravity.CENTER
            okTv.setText(this@MsgLeaveCheckLayout.resources.getString(R.string.msg_leavel_ok))
            btnRl.addView(okTv)
        }
        ortationType=orientationType
        setGroupValue(groupValue)
        applyLayout()
    }
    /**
     * Adds nothing to the base class's binding.
     */
    override fun onBindContent() {
        super.onBindContent()
    }

}
