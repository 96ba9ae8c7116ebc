/*
 * Builds one user row from code. A top spacer sits above a content block holding a square head
 * area with a small corner badge, a name line with an optional tag, a message line at the bottom
 * and a message icon at the right. A divider runs along the bottom. Both constructors run
 * initViews exactly once, after extra has been set. extra == 1 vertically centres the name line.
 * The message icon gets an id from hashCode so that the name and message blocks can sit LEFT_OF
 * it. setNameTagTxt toggles the tag, and setNoNeedRM changes the content block's right margin
 * after the row is built.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import java.util.HashMap
import kotlin.math.sin

class CommonUserItemLayout: BaseRelativeLayout {
    var extra: Int = 0
    /**
     * Only setNoNeedRM changes this flag. It is still false while initViews runs from a
     * constructor, so the content block always starts with the 30 right margin.
     */
    private var noNeedRM: Boolean = false
    lateinit var btmV: View
    lateinit var contentRl: BaseRelativeLayout
    lateinit var headIv: BaseImageView
    lateinit var msgTagIv: BaseImageView
    lateinit var headTagIv: BaseImageView
    lateinit var nameTv: TextView
    lateinit var nameTagTv: TextView
    lateinit var msgTv: TextView
    constructor(context:Context):super(context){
        initViews()
    }

    /**
     * extra must be assigned before initViews, which reads it when choosing the name line's
     * vertical rule.
     */
    constructor(context: Context, extra: Int) : super(context) {
        this.extra = extra
        initViews()
    }
    fun initViews(){
        val instance = ParamsUtil.instance
        // This map is still empty when headRl is laid out. It is filled only afterwards for
        // headTagIv, so moving the puts earlier would also change headRl's rules.
        val map = HashMap<Int, Int>()
        val topV = View(context)
        instance.applyScaledLayoutParamsWidthMix(
            instance.typeRelative,
            topV,
            instance.matchParent,
            30,
            instance.noMargin,
            instance.noMargin
        )
        addView(topV)
        contentRl = BaseRelativeLayout(context)
        val params1 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            instance.scaleHeight(100.0f).toInt()
        )
        params1.leftMargin = instance.scaleWidth(30.0f).toInt()
        // noNeedRM sets the initial right margin here; setNoNeedRM updates it afterwards.
        if (!noNeedRM) {
            params1.rightMargin = instance.scaleWidth(30.0f).toInt()
        }
        params1.topMargin = instance.scaleHeight(30.0f).toInt()
        contentRl.layoutParams=params1
        addView(contentRl)

        val headRl = BaseRelativeLayout(context)
        instance.applyRelativeRulesNoMargin(
            headRl,
            instance.getScaledHeight(100.0f),
            instance.getScaledHeight(100.0f),
            map
        )
        contentRl.addView(headRl)

        headIv = BaseImageView(context)
        instance.applyLayoutParamsByType(
            instance.typeRelative,
            headIv,
            instance.scaleHeight(100.0f).toInt(),
            instance.scaleHeight(100.0f).toInt(),
            instance.noMargin,
            instance.noMargin
        )
        headIv.scaleType = (ImageView.ScaleType.FIT_CENTER)
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        headRl.addView(headIv)

        headTagIv = BaseImageView(context)
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // The badge geometry works as follows. s is the badge side. l is half of the 100 head box.
        // d is pi/4, which is 45 degrees. r = l/sin(d) - l is the diagonal gap between the box's
        // inscribed circle and its corner. sin(d)*r projects that gap onto each axis, and
        // subtracting s/2 puts the badge centre near the circle edge on the lower-right diagonal.
        // Example with l = 50 and s = 25: r ≈ 20.71, sin(d)*r ≈ 14.64, and s/2 = 12 because this
        // is integer division. 14.64 - 12 = 2.64, which becomes 2 for both non-zero margins.
        val s = instance.scaleHeight(25.0f).toInt()
        val l = instance.scaleHeight(50.0f).toDouble()
        val d = 0.7853981633974483
        val r = l / sin(d) - l
        instance.applyRelativeRules(
            headTagIv,
            s,
            s,
            instance.noMargin,
            instance.noMargin,
            (sin(d) * r - s / 2).toInt(),
            (sin(d) * r - s / 2).toInt(),
            map
        )
        headTagIv.scaleType=(ImageView.ScaleType.FIT_CENTER)
        headRl.addView(headTagIv)

        msgTagIv = BaseImageView(context)
        // A non-default id is needed so the RIGHT_OF/LEFT_OF rules on the name block and msgTv can
        // refer to this icon.
        msgTagIv.id = msgTagIv.hashCode()
        val params2 = RelativeLayout.LayoutParams(
            instance.scaleWidth(40.0f).toInt(),
            instance.scaleWidth(30.0f).toInt()
        )
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params2.addRule(RelativeLayout.CENTER_VERTICAL)
        msgTagIv.setImageResource(R.drawable.siliao)
        msgTagIv.layoutParams=params2
        msgTagIv.scaleType=(ImageView.ScaleType.FIT_CENTER)
        contentRl.addView(msgTagIv)


        val layoutRl = BaseLinearLayout(context)
        layoutRl.setH()
        layoutRl.gravity = Gravity.CENTER_VERTICAL
        val params3 = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params3.addRule(RelativeLayout.RIGHT_OF, headRl.id)
        params3.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
        // With extra == 1, the name block is centred vertically. Otherwise it sits at the top of
        // contentRl, above msgTv, which is aligned to the bottom.
        if (extra == 1) {
            params3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        }
        params3.leftMargin=instance.smallSize
        layoutRl.layoutParams=params3
        contentRl.addView(layoutRl)

        nameTv = TextView(context)
        nameTv.id = nameTv.hashCode()
        val params4 = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        nameTv.layoutParams=params4
        instance.setScaledTextStyle(nameTv, resources.getColor(R.color.color_50), 34f)
        layoutRl.addView(nameTv)

        nameTagTv = TextView(context)
        nameTagTv.id = nameTagTv.hashCode()
        instance.applyLinearLayoutParams(
            nameTagTv,
            instance.getScaledHeight(60.0f),
            instance.getScaledHeight(30.0f),
            instance.smallSize,
            instance.noMargin,
            instance.noMargin,
            instance.noMargin
        )
        instance.setScaledTextStyle(nameTagTv, resources.getColor(R.color.color_white), 18f)
        nameTagTv.gravity = Gravity.CENTER
        instance.setRoundBackground(nameTagTv, ThemeColors.mediumGray2, 0f, true)
        layoutRl.addView(nameTagTv)
        // The tag starts hidden and appears only when setNameTagTxt receives non-empty text.
        nameTagTv.visibility = GONE
        msgTv = TextView(context)
        msgTv.id = msgTv.hashCode()
        val params5 = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        params5.addRule(RelativeLayout.RIGHT_OF, headRl.id)
        params5.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
        params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params5.leftMargin = instance.scaleWidth(20.0f).toInt()
        msgTv.layoutParams=params5
        instance.setScaledTextStyle(msgTv, resources.getColor(R.color.color_9b9ba5), 28f)
        contentRl.addView(msgTv)

        btmV = View(context)
        instance.applyScaledLayoutParamsWidthMix(
            instance.typeRelative,
            btmV,
            instance.matchParent,
            1,
            instance.noMargin,
            160
        )
        btmV.setBackgroundColor(resources.getColor(R.color.color_f1))
        addView(btmV)
    }

    fun setNameTagTxt(txt: String?) {
        // Null and empty text both hide the tag. The previous text is not cleared, only hidden.
        if (txt == null || txt.isEmpty()) {
            nameTagTv.visibility = GONE
        } else {
            nameTagTv.visibility = View.VISIBLE
            nameTagTv.text=txt
        }
    }

    /**
     * Reassigning layoutParams makes the new margin take effect after the row was built. true
     * gives a right margin of 0, and false restores the scaled width 30.
     */
    fun setNoNeedRM(noNeedRM: Boolean) {
        this.noNeedRM = noNeedRM
        val params = contentRl.layoutParams as RelativeLayout.LayoutParams
        params.rightMargin = if (noNeedRM) 0 else ParamsUtil.instance.scaleWidth(30.0f).toInt()
        contentRl.layoutParams = params
    }
}
