package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.models.BottomTabBean
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2

@SuppressLint("ViewConstructor")
class MainBottomTabLayout
    (
        private val activity: Activity
    ) : RelativeLayout(activity) {
    val mActivity get() = activity
    private lateinit var badgeView: AppCompatTextView
    private lateinit var iconView: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    init {
        var pu = ParamsUtil.getInstance14()
        var tabLl = LinearLayout(mActivity)
        tabLl.id = tabLl.hashCode()
        tabLl.orientation = LinearLayout.VERTICAL
        tabLl.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        pu.applyLayoutParamsByType(pu.typeRelative, tabLl, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin)
        addView(tabLl)
        iconView = AppCompatImageView(mActivity)
        iconView.scaleType =ImageView.ScaleType.FIT_CENTER
        pu.applyLayoutParamsByType(pu.typeLinear, iconView, pu.getScaledHeight(40F), pu.getScaledHeight(40F), pu.noMargin, pu.noMargin)
        tabLl.addView(iconView)
        //title
        titleView = AppCompatTextView(mActivity)
        pu.applyLayoutParamsByTypeFull(pu.typeLinear, titleView, pu.matchParent, pu.wrapContent, pu.noMargin, pu.getScaledWidth(5F), pu.noMargin, pu.getScaledHeight(11F))
        titleView.gravity = Gravity.CENTER
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,pu.scaleHeight(23F))
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.includeFontPadding = false
        titleView.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_selected,
                -0x44423b,
                -0xe66ba
            )
        )
        tabLl.addView(titleView)
        val tabWidth: Int =
            (ScreenUtils2.getScreenWidth(mActivity) / 5f * 0.52f).toInt()
        this.badgeView = AppCompatTextView(mActivity)
        pu.applyLayoutParamsByType(pu.typeRelative, this.badgeView, pu.wrapContent, pu.getScaledHeight(33F), tabWidth, pu.getScaledHeight(6F))
        this.badgeView.setMinimumWidth(pu.getScaledHeight(33F))
        this.badgeView.setMinWidth(pu.getScaledHeight(33F))
        this.badgeView.setGravity(Gravity.CENTER)
        this.badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,pu.scaleHeight(22F))
        this.badgeView.setTextColor(-0x1)
        this.badgeView.setPadding(pu.getScaledWidth(6F), 0, pu.getScaledWidth(6F), 0)
        this.badgeView.setPaddingRelative(pu.getScaledWidth(6F), 0, pu.getScaledWidth(6F), 0)
        this.badgeView.includeFontPadding = false
        addView(this.badgeView)
        val boxDrawable = GradientDrawable()
        boxDrawable.setColor(-0x23bbbe)
        boxDrawable.cornerRadius= pu.scaleHeight(17F)
        this.badgeView.background = boxDrawable
        this.badgeView.visibility = GONE
    }

    private fun createTabIcon(@DrawableRes normalIconId: Int, @DrawableRes stateIconId: Int): StateListDrawable {
        val iconDrawable = StateListDrawable()
        iconDrawable.addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(activity, stateIconId))
        iconDrawable.addState(intArrayOf(), ContextCompat.getDrawable(activity, normalIconId))
        return iconDrawable
    }

    fun setUnreadCount(count: Int) {
        if (count > 0) {
            this.badgeView.visibility = View.VISIBLE
            if (count > 99) {
                this.badgeView.text = "99+"
            } else {
                this.badgeView.text = count.toString()
            }
        } else {
            this.badgeView.visibility = View.GONE
        }
    }

    fun setTabData(tabBean: BottomTabBean) {
        titleView.text = tabBean.tabName
        iconView.setImageDrawable(createTabIcon(tabBean.iconNormalRes, tabBean.iconStateRes))
    }

    fun setTabStatus(isSelected: Boolean) {
        iconView.isSelected = isSelected
        titleView.isSelected = isSelected
    }
}
