/*
 * Builds a VIP membership screen entirely in code and switches it between a non-member state and a
 * member state. getContentView creates every view, places each one in a RelativeLayout through
 * ParamsUtil with scaled sizes and margins, and stores the views that change later in lateinit
 * fields. initData must run after that: it fills in the price, builds the styled remaining-time
 * text and makes the agreement link clickable. Tapping the open button calls setVipState(true),
 * which swaps the background image, date text and icon, and shows the remaining-time box in place
 * of the price and agreement rows.
 */
package com.brivotra.activity

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.brivotra.R
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.CommonUtils

@Route(path = "/mine/VipInfoAct")
class VipInfoActivity : BaseActivity(),View.OnClickListener {
    /**
     * Shown only in the member state, in the slot below the privileges text that rlVipPrice uses
     * otherwise. Like the other lateinit fields, it is assigned in getContentView, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var tvVipSurplusTime: AppCompatTextView
    /**
     * Price panel holding the price, currency, period and open button; visible only in the
     * non-member state.
     */
    private lateinit var rlVipPrice: BaseRelativeLayout
    private lateinit var btnOpenVip: AppCompatTextView
    private lateinit var tvVipPrice: AppCompatTextView
    private lateinit var tvAgreement: AppCompatTextView
    private lateinit var llVipAgreement: BaseLinearLayout
    private lateinit var tvVipDate: AppCompatTextView
    private lateinit var topBg: AppCompatImageView
    private lateinit var ivVipIcon: AppCompatImageView

    override fun getLayoutId(): Int = 0
    override fun initView() {}

    public override fun initLoadingData() {
        super.initLoadingData()
    }

    /**
     * Each view that another view refers to through a RelativeLayout rule gets its own hashCode as
     * its id, because rules such as BELOW and ALIGN_TOP point at ids. A single rules map is filled
     * with keys before each placement call and passed to ParamsUtil with the target view.
     */
    override fun getContentView(): View {
        val params: ParamsUtil = ParamsUtil.getInstance14()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()
        val container: RelativeLayout = createViewUtil.createRelativeLayout(hostActivity)
        container.setBackgroundColor(-1)

        val title: LinearLayout = createViewUtil.createTitleLayout(hostActivity, getString(R.string.vip_info_title))
        title.setId(title.hashCode())
        container.addView(title)

        topBg = AppCompatImageView(hostActivity)
        topBg.setId(topBg.hashCode())
        rules[RelativeLayout.BELOW] = title.getId()
        val screenWidth: Int = ScreenUtils2.getScreenWidth(hostActivity)
        // Keeps the background at a 750:482 ratio of the screen width. For a 1080 px wide screen,
        // 1080 * 482 / 750 = 694.08, which truncates to 694 px.
        val bgHeight: Int = (screenWidth * 482.0F / 750.0F).toInt()
        params.applyRelativeRulesNoMargin(topBg, screenWidth, bgHeight, rules)
        topBg.setImageResource(R.drawable.vip_nopen_bg)
        container.addView(topBg)

        val icon: AppCompatImageView = AppCompatImageView(hostActivity)
        // The icon, title and date text all align to the top of the background and are pushed down
        // by their top margins (148, 254 and 320 scaled units), so they stack inside the image
        // rather than below it.
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_TOP] = topBg.getId()
        params.applyRelativeMargins(
            icon, params.getScaledWidth(84.0F), params.getScaledHeight(76.0F), params.getNoMargin(),
            params.getScaledHeight(148.0F), params.getNoMargin(), params.getNoMargin(), rules
        )
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        icon.setImageResource(R.drawable.vip_icon)
        container.addView(icon)

        val midTitle: AppCompatTextView = createViewUtil.createTextView(
            hostActivity, -1,
            params.scaleHeight(36.0F), TextUtils.TruncateAt.END
        )
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_TOP] = topBg.getId()
        params.applyRelativeMargins(
            midTitle, params.getWrapContent(), params.getWrapContent(), params.getNoMargin(),
            params.getScaledHeight(254.0F), params.getNoMargin(), params.getNoMargin(), rules
        )
        midTitle.setText(getString(R.string.vip_sparring_member))
        container.addView(midTitle)

        tvVipDate = createViewUtil.createTextView(
            hostActivity, -921103, params.scaleHeight(24.0F),
            TextUtils.TruncateAt.END
        )
        tvVipDate.setId(tvVipDate.hashCode())
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_TOP] = topBg.getId()
        params.applyRelativeMargins(
            tvVipDate, params.getWrapContent(), params.getWrapContent(), params.getNoMargin(),
            params.getScaledHeight(320.0F), params.getNoMargin(), params.getNoMargin(), rules
        )
        tvVipDate.setText(getString(R.string.open_vip_have_privileges))
        container.addView(tvVipDate)

        // The member badge sits at the background's top right and stays GONE until
        // setVipState(true) shows it.
        ivVipIcon = AppCompatImageView(hostActivity)
        ivVipIcon.setId(ivVipIcon.hashCode())
        ivVipIcon.setScaleType(ImageView.ScaleType.CENTER_CROP)
        rules[RelativeLayout.ALIGN_TOP] = topBg.getId()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            ivVipIcon, params.getScaledHeight(67.0F), params.getScaledHeight(67.0F),
            params.getNoMargin(), params.getScaledHeight(113.0F), params.getScaledWidth(91.0F),
            params.getNoMargin(), rules
        )
        container.addView(ivVipIcon)
        ivVipIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        ivVipIcon.setVisibility(View.GONE)

        val tipsIcon: AppCompatImageView = AppCompatImageView(hostActivity)
        tipsIcon.setId(tipsIcon.hashCode())
        tipsIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // From here the layout flows downward: tips image under the background, privileges text
        // under the tips, then the member box or price panel under the privileges text.
        rules[RelativeLayout.BELOW] = topBg.getId()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            tipsIcon, params.getScaledWidth(499.0F), params.getScaledHeight(32.0F),
            params.getNoMargin(), params.getScaledHeight(63.0F), params.getNoMargin(),
            params.getNoMargin(), rules
        )
        container.addView(tipsIcon)
        tipsIcon.setImageResource(R.drawable.vip_tips)

        val privilegeDesc: AppCompatTextView = AppCompatTextView(hostActivity)
        privilegeDesc.setId(privilegeDesc.hashCode())
        rules[RelativeLayout.BELOW] = tipsIcon.getId()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            privilegeDesc, params.getScaledWidth(480.0F), params.getWrapContent(),
            params.getNoMargin(), params.getScaledHeight(53.0F), params.getNoMargin(),
            params.getNoMargin(), rules
        )
        privilegeDesc.setTextColor(ThemeColors.getMidGray())
        privilegeDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28.0F))
        privilegeDesc.setLineSpacing(1.1F, 1.2F)
        // The four leading spaces indent the first line of the paragraph.
        privilegeDesc.setText("    " + getString(R.string.vip_privileges_desc))
        container.addView(privilegeDesc)

        // The same value serves as the top margin of both the member box and the price panel, so
        // the two occupy the same position when either one is visible.
        val verPadding: Int = params.getScaledHeight(51.0F)
        tvVipSurplusTime = AppCompatTextView(hostActivity)
        tvVipSurplusTime.setId(tvVipSurplusTime.hashCode())
        rules[RelativeLayout.BELOW] = privilegeDesc.getId()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            tvVipSurplusTime, params.getScaledWidth(650.0F), params.getWrapContent(),
            params.getScaledWidth(50.0F), verPadding, params.getScaledWidth(50.0F),
            params.getNoMargin(), rules
        )
        tvVipSurplusTime.setTextColor(ThemeColors.getMidGray())
        tvVipSurplusTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28.0F))
        tvVipSurplusTime.setMinHeight(params.getScaledHeight(153.0F))
        tvVipSurplusTime.setPadding(params.getScaledWidth(60.0F), verPadding, params.getScaledWidth(60.0F), verPadding)
        // The relative call sets start and end padding to the same values as left and right, so
        // the box looks the same in left-to-right and right-to-left layouts.
        tvVipSurplusTime.setPaddingRelative(params.getScaledWidth(60.0F), verPadding, params.getScaledWidth(60.0F), verPadding)
        tvVipSurplusTime.setGravity(Gravity.CENTER)
        val bgDrawable: GradientDrawable = GradientDrawable()
        bgDrawable.setColor(-328966)
        bgDrawable.setCornerRadius(params.scaleWidth(12.0F))
        tvVipSurplusTime.setBackground(bgDrawable)
        // Starts hidden so the non-member state shows first; its placeholder text is replaced with
        // the styled string by showSurplusTime.
        tvVipSurplusTime.setVisibility(View.GONE)
        container.addView(tvVipSurplusTime)
        tvVipSurplusTime.setText(getString(R.string.user_is_vip_reminder))

        rlVipPrice = BaseRelativeLayout(hostActivity)
        rlVipPrice.setId(rlVipPrice.hashCode())
        rules[RelativeLayout.BELOW] = privilegeDesc.getId()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            rlVipPrice, params.getScaledWidth(650.0F), params.getScaledHeight(180.0F),
            params.getScaledWidth(50.0F), verPadding, params.getScaledWidth(50.0F),
            params.getNoMargin(), rules
        )
        rlVipPrice.setBackgroundResource(R.drawable.vip_price_bg)
        container.addView(rlVipPrice)

        // The label and the price are both placed from the panel's top left at the same horizontal
        // offset, with the label at a top offset of 28 and the larger price below it at 68.
        val nfStr: AppCompatTextView = createViewUtil.createTextView(
            hostActivity, -1,
            params.scaleHeight(30.0F), TextUtils.TruncateAt.END
        )
        params.applyLayoutParamsByType(
            params.getTypeRelative(), nfStr, params.getWrapContent(),
            params.getWrapContent(), params.getScaledWidth(77.0F), params.getScaledHeight(28.0F)
        )
        nfStr.setText(getString(R.string.vip_nf_str))
        rlVipPrice.addView(nfStr)

        tvVipPrice = createViewUtil.createTextView(
            hostActivity, -1, params.scaleHeight(72.0F),
            TextUtils.TruncateAt.END
        )
        tvVipPrice.setId(tvVipPrice.hashCode())
        params.applyLayoutParamsByType(
            params.getTypeRelative(), tvVipPrice, params.getWrapContent(),
            params.getWrapContent(), params.getScaledWidth(77.0F), params.getScaledHeight(68.0F)
        )
        tvVipPrice.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        rlVipPrice.addView(tvVipPrice)

        val rmbSymbol: AppCompatTextView = createViewUtil.createTextView(
            hostActivity, -1,
            params.scaleHeight(34.0F), TextUtils.TruncateAt.END
        )
        // Both the currency symbol and the period text align to the price's bottom edge and are
        // lifted by the same bottom margin, so they share a baseline beside the large price
        // figure.
        rules[RelativeLayout.ALIGN_BOTTOM] = tvVipPrice.getId()
        params.applyRelativeMargins(
            rmbSymbol, params.getWrapContent(), params.getWrapContent(), params.getScaledWidth(45.0F),
            params.getNoMargin(), params.getNoMargin(), params.getScaledHeight(18.0F), rules
        )
        rmbSymbol.setText(getString(R.string.base_currency_symbol))
        rlVipPrice.addView(rmbSymbol)

        val periodSymbol: AppCompatTextView = createViewUtil.createTextView(
            hostActivity, -1,
            params.scaleHeight(28.0F), TextUtils.TruncateAt.END
        )
        rules[RelativeLayout.ALIGN_BOTTOM] = tvVipPrice.getId()
        rules[RelativeLayout.RIGHT_OF] = tvVipPrice.getId()
        params.applyRelativeMargins(
            periodSymbol, params.getWrapContent(), params.getWrapContent(), params.getNoMargin(),
            params.getNoMargin(), params.getNoMargin(), params.getScaledHeight(18.0F), rules
        )
        periodSymbol.setText(getString(R.string.vip_period))
        rlVipPrice.addView(periodSymbol)

        btnOpenVip = createViewUtil.createTextView(
            hostActivity, -8155974,
            params.scaleHeight(34.0F), TextUtils.TruncateAt.END
        )
        btnOpenVip.setId(btnOpenVip.hashCode())
        // The open button is pinned to the panel's right edge and centered vertically. It gets its
        // click listener in setupAgreement, not here.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            btnOpenVip, params.getScaledWidth(201.0F), params.getScaledHeight(68.0F),
            params.getNoMargin(), params.getNoMargin(), params.getScaledWidth(45.0F),
            params.getNoMargin(), rules
        )
        btnOpenVip.setText(getString(R.string.vip_to_open))
        btnOpenVip.setBackground(
            CommonUtils.createPressedDrawable(
                -1,
                ThemeColors.getTranslucentBlack(), params.scaleWidth(8.0F)
            )
        )
        btnOpenVip.setGravity(Gravity.CENTER)
        rlVipPrice.addView(btnOpenVip)

        // The row holding the checkmark and agreement text is placed under the price panel and
        // hidden together with it in the member state.
        llVipAgreement = BaseLinearLayout(hostActivity)
        llVipAgreement.setId(llVipAgreement.hashCode())
        llVipAgreement.setOrientation(LinearLayout.HORIZONTAL)
        rules[RelativeLayout.BELOW] = rlVipPrice.getId()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.applyRelativeMargins(
            llVipAgreement, params.getWrapContent(), params.getWrapContent(),
            params.getNoMargin(), params.getScaledHeight(40.0F), params.getNoMargin(),
            params.getNoMargin(), rules
        )
        container.addView(llVipAgreement)

        val agreementIcon: AppCompatImageView = AppCompatImageView(hostActivity)
        agreementIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        agreementIcon.setImageResource(R.drawable.duigou_pay)
        params.applyLayoutParamsByType(
            params.getTypeLinear(), agreementIcon, params.getScaledWidth(32.0F),
            params.getScaledHeight(32.0F), params.getNoMargin(),
            params.getScaledHeight(2.3F)
        )
        llVipAgreement.addView(agreementIcon)

        tvAgreement = AppCompatTextView(hostActivity)
        tvAgreement.setId(tvAgreement.hashCode())
        params.applyLayoutParamsByType(
            params.getTypeLinear(), tvAgreement, params.getWrapContent(),
            params.getWrapContent(), params.getScaledHeight(17.0F), params.getNoMargin()
        )
        tvAgreement.setTextColor(ThemeColors.getMidGray())
        tvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(24.0F))
        tvAgreement.setText(getString(R.string.vip_agreement_desc))
        llVipAgreement.addView(tvAgreement)

        return container
    }

    /**
     * Must run after getContentView because it writes to the lateinit views. The price is set as a
     * fixed string here.
     */
    override fun initData() {
        tvVipPrice.setText("298")
        showSurplusTime()
        setupAgreement()
    }


    /**
     * Builds "reminder，" + prefix + " 365 " + suffix. The whole part from the prefix onward is
     * colored, and the characters between the end of the prefix and the start of the suffix are
     * bolded, which covers " 365 ". For example, with a 10-character reminder, the separator sits
     * at index 10 and a 2-character prefix starts at 11. That makes middle 13, " 365 " fill
     * indices 13 to 17, and end 18.
     */
    private fun showSurplusTime() {
        val vipAndAlso: String = getString(R.string.vip_and_also)
        val vipTotalTime: String =
            (getString(R.string.user_is_vip_reminder) + "，" + vipAndAlso + " 365 " +
                    getString(R.string.vip_day_maturity))
        // indexOf returns the first match, so start and middle assume the prefix text does not
        // appear earlier in the reminder. Both it and the suffix must be found, or the offsets
        // become -1 based.
        val start: Int = vipTotalTime.indexOf(getString(R.string.vip_and_also))
        val middle: Int = vipTotalTime.indexOf(vipAndAlso) + vipAndAlso.length
        val end: Int = vipTotalTime.indexOf(getString(R.string.vip_day_maturity))
        val vipTimeSpannable: SpannableString = SpannableString(vipTotalTime)
        vipTimeSpannable.setSpan(
            ForegroundColorSpan(ThemeColors.getMediumGray2()), start,
            vipTotalTime.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        vipTimeSpannable.setSpan(
            StyleSpan(Typeface.BOLD), middle, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvVipSurplusTime.setText(vipTimeSpannable)
    }

    /**
     * Makes the text from the first "《" through the first "》" clickable. The +1 includes the
     * closing bracket in the span. The agreement string must contain both brackets for the offsets
     * to be valid.
     */
    private fun setupAgreement() {
        btnOpenVip.setOnClickListener(this)
        val builder: SpannableString = SpannableString(getString(R.string.vip_agreement_desc))
        val start: Int = builder.indexOf("《")
        val end: Int = builder.indexOf("》") + 1
        builder.setSpan(AgreementSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight color hides the tap highlight that LinkMovementMethod draws over
        // a pressed span.
        tvAgreement.setHighlightColor(Color.TRANSPARENT)
        tvAgreement.setText(builder)
        // Without a LinkMovementMethod, the TextView does not pass touches to ClickableSpan, so
        // AgreementSpan.onClick would never fire.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * The action runs only when CommonUtils.isRepeatClick1(500) returns false, and only for the
     * open button. It then shows a toast and switches the screen to the member state.
     */
    override fun onClick(v: View?) {
        if (!CommonUtils.isRepeatClick1(500)) {
            if (v == btnOpenVip) {
                ToastUtils.showBlackToast("开通会员")
                setVipState(true)
            }
        }
    }

    /**
     * Every view that changes with the state is set in both directions, so repeated calls with the
     * same value leave the screen unchanged. The member box and the price panel always get
     * opposite visibility, so exactly one fills the shared slot under the privileges text. The
     * date text color in the false branch is the same value it was created with in getContentView.
     */
    private fun setVipState(isVip: Boolean) {
        topBg.setImageResource(if (isVip) R.drawable.vip_open_bg else R.drawable.vip_nopen_bg)
        ivVipIcon.setVisibility(if (isVip) View.VISIBLE else View.GONE)
        tvVipDate.setText(if (isVip) "有效期：2019-01-19 至 2020-01-19" else getString(R.string.open_vip_have_privileges))
        tvVipDate.setTextColor(if (isVip) -2368549 else -921103)
        tvVipSurplusTime.setVisibility(if (isVip) View.VISIBLE else View.GONE)
        rlVipPrice.setVisibility(if (isVip) View.GONE else View.VISIBLE)
        llVipAgreement.setVisibility(if (isVip) View.GONE else View.VISIBLE)
    }

    /**
     * Clickable span for the bracketed agreement title; a tap only shows a toast.
     */
    internal class AgreementSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            ToastUtils.showBlackToast("vip协议")
        }

        /**
         * super applies the default link color and underline first; the two lines after it
         * override both so the link shows in the theme gray with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.setUnderlineText(false)
            ds.setColor(ThemeColors.getMediumGray2())
        }
    }
}
