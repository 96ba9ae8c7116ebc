/*
 * Builds a single row item on demand. Each add method creates one child, styles it through
 * ParamsUtil and adds it to this RelativeLayout, placing a name on the left, a content text
 * against the right edge or a divider along the bottom. The rule map params is shared by all three
 * methods, and each method writes its own rule into it before laying out its child.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.valtarex.utils.ParamsUtil

class SigleItem(context: Context) : BaseRelativeLayout(context) {

    var pu: ParamsUtil = ParamsUtil.getInstance()
    var params: HashMap<Int, Int> = HashMap()
    lateinit var tagIv: BaseImageView
    /**
     * These lateinit views are set only by the matching add method, so reading nameTv or contentTv
     * before addNameText or addContentText throws UninitializedPropertyAccessException.
     */
    lateinit var nameTv: BaseTextView
    lateinit var contentTv: BaseTextView
    lateinit var btmLine: BaseTextView

    fun addNameText(size: Float, color: Int, nameTxt: String, marginStart: Int, marginEnd: Int) {
        nameTv = BaseTextView(context)

        pu.applyRelativeMargins(nameTv, pu.wrapContent, pu.matchParent,
            marginStart, pu.noMargin, marginEnd, pu.noMargin, params
        )
        pu.setTextStyle(
            nameTv,
            color,
            size
        )
        nameTv.text = nameTxt
        // The height matches the parent, so vertical centering places the name in the middle of
        // the row.
        nameTv.gravity = Gravity.CENTER_VERTICAL
        addView(nameTv)

    }

    fun addContentText(size: Float, color: Int, contentTxt: String, marginStart: Int, marginEnd: Int) {
        // Calling this again adds a second view, and the field then points only to the newest one.
        contentTv = BaseTextView(context)

        // ALIGN_PARENT_RIGHT puts the content against the right edge, opposite the name.
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.applyRelativeMargins(contentTv, pu.wrapContent, pu.matchParent,
            marginStart, pu.noMargin, marginEnd, pu.noMargin, params
        )
        pu.setTextStyle(
            contentTv,
            color,
            size
        )
        contentTv.text = contentTxt
        contentTv.gravity = Gravity.CENTER_VERTICAL
        addView(contentTv)

    }

    fun addDivider(color: Int, marginStart: Int, marginEnd: Int) {
        val lineView = View(context)
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE

        // A full-width line about one scaled unit high, aligned to the bottom edge of the item.
        pu.applyRelativeMargins(lineView, pu.matchParent, pu.scaleHeight(1f).toInt(),
            marginStart, pu.noMargin, marginEnd, pu.noMargin, params
        )
        lineView.setBackgroundColor(color)
        addView(lineView)
    }


}
