/*
 * Builds an empty-state panel in code. A vertical column holds an image, a main message, an
 * optional second line and an optional button, and an optional hint row with an icon sits near the
 * bottom. Every size comes from the ParamsUtil scaling helper, and most text and button sizes are
 * derived from the icon width so they stay in proportion to the image. The constructor creates all
 * the views. Callers then use the setNoData* methods to change text, colors and sizes, and those
 * methods show or hide the optional parts depending on whether the text is empty.
 */
package com.valtarex.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

class NoDataView(context: Context) : BaseLinearLayout(context) {

    /**
     * The getter is renamed for the JVM because the explicit getIv() below would otherwise clash
     * with the property's generated getter, which has the same signature.
     */
    @get:JvmName("ivRef") val iv : AppCompatImageView
    fun getIv() = iv
    val tvOne : AppCompatTextView
    val tvTwo : AppCompatTextView
    val btn : AppCompatTextView
    private val bottomTv : AppCompatTextView

    private val bottomLayout : RelativeLayout

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Being clickable and focusable, the panel consumes touches, so taps on it do not reach
        // views behind it.
        isClickable = true
        isFocusable = true
        setBackgroundColor(ThemeColors.lightGray)

        val helper = ParamsUtil.getInstance()
        // Rule map for RelativeLayout children, filled just before each applyRelativeMargins call
        // in the bottom hint row.
        val posMap = HashMap<Int, Int>()
        // The square icon's side is scaled from a reference width of 395. The same 395 is used
        // below as the reference when deriving text, margin and button sizes from iconWidth.
        val iconWidth = helper.scaleWidth(395f).toInt()
        val iconHeight = iconWidth

        val linear = LinearLayout(context).also {
            helper.applyLayoutParamsByType(helper.typeLinear,it,helper.matchParent, helper.wrapContent,
                helper.noMargin,
                helper.noMargin
            )
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.orientation = LinearLayout.VERTICAL
        }
        iv = AppCompatImageView(context).also {
            helper.applyLayoutParamsByType(helper.typeLinear,it,iconWidth, iconHeight,
                helper.noMargin,
                helper.scaleHeight(130f).toInt()
            )
            it.setImageResource(R.drawable.kong_wuneirong)
            it.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        linear.addView(iv)

        tvOne = AppCompatTextView(context).also {
            helper.applyLayoutParamsByTypeFull(helper.typeLinear,it,helper.matchParent, helper.wrapContent,
                helper.scaledWidth(138f),
                helper.noMargin,
                helper.scaledWidth(138f),
                helper.noMargin
            )
            it.gravity = Gravity.CENTER
            it.maxLines = 5
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX,helper.multiplyDivide(iconWidth.toFloat(),32f,395f))
            it.setTextColor(ThemeColors.midGray)
            // Default message, shown until setNoDataOneText replaces it. Unlike the second line,
            // this view is never hidden.
            it.text = context.getString(R.string.string_nothing)
        }
        linear.addView(tvOne)

        tvTwo = AppCompatTextView(context).also {
            helper.applyLayoutParamsByType(helper.typeLinear,it,helper.wrapContent, helper.wrapContent,
                helper.noMargin,
                helper.multiplyDivide(iconWidth.toFloat(),15f,395f).toInt()
            )
            it.gravity = Gravity.CENTER
            it.maxLines = 1
            it.isSingleLine = true
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX,helper.multiplyDivide(iconWidth.toFloat(),24f,395f))
            it.setTextColor(ThemeColors.charcoal)
        }
        linear.addView(tvTwo)
        // Hidden until setNoDataTwoText receives non-empty text.
        tvTwo.visibility = View.GONE


        // Button metrics are derived from iconWidth. The 64-based value is passed in the height
        // slot, and the 30-based value is used both as the spacing argument and as the left and
        // right padding.
        val btnTextSize = helper.multiplyDivide(iconWidth.toFloat(),32f,395f)
        val btnWidth = helper.multiplyDivide(iconWidth.toFloat(),64f,395f)
        val btnHeight = helper.multiplyDivide(iconWidth.toFloat(),30f,395f)
        btn = AppCompatTextView(context).also {
            helper.applyLayoutParamsByType(helper.typeLinear,it,helper.wrapContent, btnWidth.toInt(),
                helper.noMargin,
                btnHeight.toInt()
            )
            it.gravity = Gravity.CENTER
            it.maxLines = 1
            it.isSingleLine = true
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX,btnTextSize)
            it.text = context.getString(R.string.to_other)
            it.setPadding(btnHeight.toInt(),0,btnHeight.toInt(),0)
            // Pressed-state color list and drawable, so the label and background change while the
            // button is held down.
            it.setTextColor(
                CommonUtils.createPressedColorList(
                    ThemeColors.mediumGray2,
                    ThemeColors.mediumGray
                )
            )

            it.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                ThemeColors.translucentBlack,
                helper.multiplyDivide(iconWidth.toFloat(),8f,395f),
                helper.multiplyDivide(iconWidth.toFloat(),2f,395f).toInt(),
                ThemeColors.mediumGray2,
                ThemeColors.mediumGray
            )
        }
        linear.addView(btn)
        btn.visibility = View.VISIBLE
        // The button ends up hidden, and setNoDataBtnText makes it visible when it receives
        // non-empty text.
        btn.visibility = View.GONE

        addView(linear)

        bottomLayout = RelativeLayout(context)
        // Weight 1 makes the hint row take whatever height is left below the column in this
        // vertical layout.
        val bottomLayoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1f)
        bottomLayoutParam.bottomMargin =
            helper.scaledHeight(60f)
        bottomLayoutParam.leftMargin =
            helper.scaledWidth(30f)
        bottomLayoutParam.rightMargin =
            helper.scaledWidth(30f)


        // Start and end margins are set only from API 17, where the platform supports them.
        // Earlier versions rely on the left and right margins set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bottomLayoutParam.marginStart = helper.scaledWidth(30f)
            bottomLayoutParam.marginEnd = helper.scaledWidth(30f)
        }
        bottomLayout.layoutParams = bottomLayoutParam

        addView(bottomLayout)
        val bottomTvH = helper.scaledHeight(23f)
        val bottomIvW = helper.scaledWidth(20f)
        // Left margin of the hint text, leaving room for the icon plus a gap so the icon can sit
        // at the left edge beside the text.
        val bottomTvL = bottomIvW + bottomTvH
        bottomTv = AppCompatTextView(context).also {
            // The text needs a view id so the icon can align to it through the ALIGN_TOP rule, and
            // the hash code serves as that id.
            it.setId(it.hashCode())
            // posMap is reused; applyRelativeMargins clears it, so the icon gets only ALIGN_TOP.
            posMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            helper.applyRelativeMargins(it, helper.matchParent, helper.wrapContent,
                bottomTvL,
                helper.noMargin,
                helper.noMargin,
                helper.noMargin, posMap
            )
            it.setTextColor(ThemeColors.midGray)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleHeight(26f))
            it.gravity = Gravity.START
            it.setLineSpacing(1.1f,1.1f)
        }
        bottomLayout.addView(bottomTv)
        val bottomIv = AppCompatImageView(context).also {
            val ivWidth = helper.scaledHeight(23f)
            val ivHeight = helper.scaledHeight(30f)
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            // The icon is aligned to the top of the hint text, and the 3-unit margin below pushes
            // it down to sit level with the first line.
            posMap[RelativeLayout.ALIGN_TOP] = bottomTv.id
            helper.applyRelativeMargins(it,
                ivWidth, ivHeight,
                helper.noMargin,
                helper.scaledHeight(3f),
                helper.noMargin,
                helper.noMargin, posMap
            )
            it.setImageResource(R.drawable.tishi_cheng)
        }
        bottomLayout.addView(bottomIv)
        // The hint row starts hidden, and setNoDataBottomText shows it only for non-empty text.
        bottomLayout.visibility = View.GONE
    }


    fun setImageResource(@DrawableRes id: Int) {
        iv.setImageResource(id)
    }

    /**
     * Empty text, including the default argument, clears the hint and hides the whole row with its
     * icon. Any other text is shown with the row.
     */
    fun setNoDataBottomText(bottomText: String = "") {
        if (bottomText.isEmpty()) {
            bottomTv.text = ""
            bottomLayout.visibility = View.GONE
        } else {
            bottomTv.text = bottomText
            bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * A plain color replaces the pressed-state drawable built in init, so the stroke and the
     * pressed feedback are lost.
     */
    fun setNoDataBtnBg(color : Int){
        btn.setBackgroundColor(color)
    }
    fun setNoDataBtnBg(bg : StateListDrawable){
        btn.background = bg
    }
    fun setNoDataBtnColor(color : Int){
        btn.setTextColor(color)
    }
    fun setNoDataBtnColor(color : ColorStateList){
        btn.setTextColor(color)
    }
    /**
     * Sizes are in pixels. Zero or negative values are ignored and leave the current size.
     */
    fun setNoDataBtnSize(size : Float){
        if (size > 0)
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }
    /**
     * Null or empty text hides the button, and any other text shows it with that label.
     */
    fun setNoDataBtnText(text : String?){
        if (text == null || text.isEmpty()) {
            btn.text = ""
            btn.visibility = View.GONE
        } else {
            btn.text = text
            btn.visibility = View.VISIBLE
        }
    }

    fun setNoDataOneColor(color : Int){
        tvOne.setTextColor(color)
    }
    fun setNoDataOneSize(size : Float){
        if (size > 0)
            tvOne.setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }
    /**
     * Null or empty text only clears the message. The view stays visible, unlike the second line
     * and the button.
     */
    fun setNoDataOneText(text : String?){
        if (text == null || text.isEmpty())
            tvOne.text = ""
        else tvOne.text = text
    }

    fun setNoDataTwoColor(color : Int){
        tvTwo.setTextColor(color)
    }
    fun setNoDataTwoSize(size : Float){
        if (size > 0)
            tvTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
    }
    /**
     * Null or empty text hides the second line, and any other text shows it.
     */
    fun setNoDataTwoText(text : String?){
        if (text == null || text.isEmpty()) {
            tvTwo.text = ""
            tvTwo.visibility = View.GONE
        } else {
            tvTwo.text = text
            tvTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Each call replaces the previous click listener on the button.
     */
    fun setOnBtnClickListener(onBtnClickListener: OnBtnClickListener){
        btn.setOnClickListener(BtnClickListener(onBtnClickListener))
    }

    /**
     * Adapts the view click callback to OnBtnClickListener and ignores the clicked view. The
     * internal constructor keeps creation inside this module.
     */
    class BtnClickListener internal constructor(
        private val listener: OnBtnClickListener
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener.onBtnClick()
        }
    }

    /**
     * Callback for taps on the optional button, registered through setOnBtnClickListener.
     */
    interface OnBtnClickListener {
        fun onBtnClick()
    }
}
