/*
 * Builds a title bar in code, with a back icon on the left, a centred title and a bottom hairline
 * that starts hidden, all sized through ParamsUtil scaling. The init block creates and adds these
 * three children in that order. Tapping the back icon finishes the hosting Activity. addRightIv
 * and addRightTv each create a new right-aligned child on demand and store it in a lateinit field,
 * so reading rightIv or rightTv before the matching call throws. showLine reveals the hairline.
 */
package com.valtarex.views

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import java.util.HashMap

class CommonTitleLayout(context: Context) : BaseRelativeLayout(context) {
    /**
     * The JvmName annotations rename the property accessors to titleTvRef and backIvRef. Without
     * them, the generated getters would clash with the explicit getTitleTv and getBackIv functions
     * below.
     */
    @get:JvmName("titleTvRef") @set:JvmName("titleTvRef") var titleTv: TextView
    @get:JvmName("backIvRef") @set:JvmName("backIvRef") var backIv: ImageView
    fun getTitleTv() = titleTv
    fun getBackIv() = backIv
    var lineV: View
    lateinit var rightIv: BaseImageView
    lateinit var rightTv: BaseTextView

    init {
        val instance = ParamsUtil.instance
        // 返回按钮
        backIv = ImageView(context)
        // The back icon is a square whose side is the scaled height 56, inset from the left by the
        // scaled width 30.
        val params1 = RelativeLayout.LayoutParams(
            instance.scaleHeight(56.0f).toInt(),
            instance.scaleHeight(56.0f).toInt()
        )
        params1.leftMargin = instance.scaleWidth(30.0f).toInt()
        params1.addRule(RelativeLayout.CENTER_VERTICAL)
        backIv.layoutParams= params1
        backIv.scaleType = ImageView.ScaleType.FIT_CENTER
        backIv.setImageResource(R.drawable.fanhui_c)
        addView(backIv)

        // 标题
        titleTv = TextView(context)
        val params2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // Each side margin is scaled width 60 plus scaled height 56. This clears the back icon's
        // 30 inset and 56 width, with 30 to spare. Applying the same margin on the right keeps the
        // text centred in the bar and leaves room for a right-side icon of the same size.
        params2.leftMargin= instance.scaleWidth(60.0f).toInt() + instance.scaleHeight(56.0f).toInt()
        params2.rightMargin=instance.scaleWidth(60.0f).toInt() + instance.scaleHeight(56.0f).toInt()
        titleTv.layoutParams=params2
        titleTv.gravity = Gravity.CENTER
        instance.setScaledTextStyle(titleTv, ContextCompat.getColor(context, R.color.color_50), 36f)
        addView(titleTv)
        // The layout's context must be an Activity, because onBackClick casts it to one before
        // calling finish.
        backIv.setOnClickListener { onBackClick(context, it) }

        //line
        lineV = View(context)
        val params3 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            instance.hairlineSize
        )
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        lineV.layoutParams=params3
        lineV.setBackgroundColor(context.resources.getColor(R.color.color_f1))
        addView(lineV)
        // GONE, so the line takes no space until showLine makes it visible.
        lineV.visibility = GONE
    }

    private fun onBackClick(context: Context, v: View) {
        (context as Activity).finish()
    }

    /**
     * Every call creates and adds a new icon and repoints rightIv to it. An icon from an earlier
     * call stays in the layout. The icon uses the same 56 square size as the back icon.
     */
    fun addRightIv(): BaseImageView {
        val instance = ParamsUtil.instance
        val map = HashMap<Int, Int>()
        rightIv = BaseImageView(context)
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        instance.applyRelativeRules(
            rightIv,
            instance.scaleHeight(56.0f).toInt(),
            instance.scaleHeight(56.0f).toInt(),
            instance.noMargin,
            instance.noMargin,
            instance.scaleWidth(30.0f).toInt(),
            instance.noMargin,
            map
        )
        rightIv.scaleType =ImageView.ScaleType.FIT_CENTER
        addView(rightIv)
        return rightIv
    }

    /**
     * Every call adds a new text view and repoints rightTv to it. Because its height matches the
     * parent and its gravity is centred, the text sits in the vertical middle of the bar.
     */
    fun addRightTv(): BaseTextView {
        val instance = ParamsUtil.instance
        val map = HashMap<Int, Int>()
        rightTv = BaseTextView(context)
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        instance.applyScaledRelativeRules(
            rightTv,
            instance.wrapContent,
            instance.matchParent,
            instance.noMargin,
            instance.noMargin,
            30,
            instance.noMargin,
            map
        )
        rightTv.gravity = Gravity.CENTER
        addView(rightTv)
        return rightTv
    }

    fun showLine() {
        lineV.visibility = View.VISIBLE
    }
}
