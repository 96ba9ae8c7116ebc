/*
 * Builds a title bar in code: a back icon pinned left and vertically centred, a centred title
 * text, an optional right icon made on demand, and a bottom divider that stays hidden until
 * showLine is called. All sizes come from ParamsUtil.instance. Clicking the back icon casts the
 * context to Activity and finishes it, so the layout must be created with an Activity context.
 */
package com.dalnorel

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * 通用标题布局
 *
 */
class CommonTitleLayout(context: Context) : RelativeLayout(context) {
    lateinit var backIv: ImageView
    private lateinit var rightIv: ImageView
    lateinit var titleTv: TextView
    lateinit var lineV: View

    init {
        val params = ParamsUtil.instance
        //返回
        backIv = ImageView(context)
        // The icon is a square of scaleHeight(56f) on both sides; the title margins and
        // createRightIv reuse this same size.
        val leftIvRLP = RelativeLayout.LayoutParams(params.scaleHeight(56f).toInt(),
                params.scaleHeight(56f).toInt())
        leftIvRLP.leftMargin = params.scaleWidth(30f).toInt()
        leftIvRLP.addRule(RelativeLayout.CENTER_VERTICAL)
        backIv.layoutParams = leftIvRLP
        backIv.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(backIv)
        //标题
        titleTv = TextView(context)
        val titleTvRLP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        // Left margin = scaleWidth(60) + icon size, so the text clears the icon and its
        // scaleWidth(30) inset with another scaleWidth(30) to spare; the equal right margin keeps
        // the centred text centred in the bar.
        titleTvRLP.leftMargin = params.scaleWidth(60f).toInt() + params.scaleHeight(56f).toInt()
        titleTvRLP.rightMargin = params.scaleWidth(60f).toInt() + params.scaleHeight(56f).toInt()
        titleTv.layoutParams = titleTvRLP
        titleTv.gravity = Gravity.CENTER
        params.applyTextStyle(titleTv, -0xafafb0, 36f)
        addView(titleTv)


        backIv.setOnClickListener { view -> finishActivity(context, view) }

        //线条
        lineV = View(context)
        val lineVRLP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.hairlinePx)
        lineVRLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        lineV.layoutParams = lineVRLP
        lineV.setBackgroundColor(-0xe0e0f)
        addView(lineV)
        lineV.visibility = View.GONE
    }

    private fun finishActivity(context: Context, view: View) {
        (context as Activity).finish()
    }

    /**
     * Each call creates and adds a new ImageView and overwrites rightIv; the icon is aligned
     * right, vertically centred and sized like the back icon.
     */
    fun createRightIv(): ImageView {
        val params = ParamsUtil.instance
        rightIv = ImageView(context)
        params.applyRelativeLayoutMarginsRules<ImageView>(rightIv, params.scaleHeight(56f).toInt(), params.scaleHeight(56f).toInt(), params.noMargin, params.noMargin, params.scaleWidth(30f).toInt(), params.noMargin, HashMap<Int, Int>().also {
            it[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            it[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        })
        rightIv.scaleType = ImageView.ScaleType.FIT_CENTER
        addView(rightIv)
        return rightIv
    }

    fun showLine() {
        lineV.visibility = View.VISIBLE
    }


}
