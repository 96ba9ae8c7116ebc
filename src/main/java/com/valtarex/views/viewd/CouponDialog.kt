/*
 * Builds a coupon-purchase overlay in code and lays it over the hosting activity's decor view, not
 * in a separate window. The constructor assembles the card: a header with the sold/remaining line,
 * a 1–9 count picker, four info lines, a notice and cancel/confirm buttons, with a loading layer
 * on top. A caller normally calls loadCouponInfo to fill the labels and record the live id, then
 * show(). Confirm posts the chosen count through ServiceApi.addLiveCoupon, and a zero result code
 * notifies the confirm listener and dismisses. While shown, the object is installed as the
 * activity window's Window.Callback, so touch, key and other events pass through it until
 * dismiss() hands the previous callback back.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseNetModel
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveCouponInfoModel
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.amount.SetAmountControlV
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import java.util.HashMap

/**
 * Acts as both the window callback and the key callback. dispatchKeyEvent hands unconsumed keys
 * back to this object's onKeyDown/onKeyUp, which turns a tracked back or escape release into a
 * close.
 */
@SuppressLint("ClickableViewAccessibility")
class CouponDialog(private val activity: Activity) : Window.Callback, KeyEvent.Callback {

    /**
     * Called only from onAddResponse, after the server reports code 0. It always receives an empty
     * content string and this dialog, just before dismiss() runs.
     */
    interface OnConfirmListener {
        fun onConfirm(content: String, dialog: CouponDialog)
    }

    /**
     * Called after dismiss() when the dialog is closed by an outside tap, the cancel button or a
     * back/escape release. It is not called after a successful confirm.
     */
    interface OnCloseListener {
        fun onClose()
    }

    private lateinit var window: Window
    /**
     * Holds the window callback that was active when show() ran. dismiss() restores it, or falls
     * back to the activity when it is null.
     */
    private var previousCallback: Window.Callback? = null
    private lateinit var decorView: ViewGroup

    private lateinit var rootLayout: RelativeLayout
    private lateinit var dialogContainer: LinearLayout

    private lateinit var countText: AppCompatTextView
    private lateinit var amountControl: SetAmountControlV
    private lateinit var priceText: AppCompatTextView
    private lateinit var valueText: AppCompatTextView
    private lateinit var schoolRangeText: AppCompatTextView
    private lateinit var schoolPhoneText: AppCompatTextView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var loadingLayout: LoadingLayout

    /**
     * Filled by loadCouponInfo and sent as LiveId by submitCoupon. Until loadCouponInfo runs,
     * submitCoupon sends the initial value.
     */
    private var liveId: String = ""

    private var closeListener: OnCloseListener? = null
    private var confirmListener: OnConfirmListener? = null
    /**
     * Set to true at the end of init. Outside taps and back/escape only close the dialog while
     * this is true; the cancel button ignores it.
     */
    private var dismissable = false
    /**
     * Chooses between the scale animations and an immediate posted removal in show() and
     * dismiss(). Nothing in this class sets it.
     */
    private var animated = false
    /**
     * Set by show() and cleared only when the view is actually removed. Together with the parent
     * check it makes isShowing true through the whole dismiss.
     */
    private var showing = false
    /**
     * Blocks repeated dismiss() calls between the dismiss request and the actual removal of
     * rootLayout.
     */
    private var dismissing = false

    private val layoutUtil = ParamsUtil.instance
    private val createViewUtil = CreateViewUtil.getLazyInstance()

    init {
        // One rule map is shared by all relative layouts below, so earlier rules carry over
        val layoutRules = HashMap<Int, Int>()

        // The overlay reuses the activity's own window. The root view goes into its decor view, so
        // it covers the activity content, and no new window is created.
        window = activity.window
        decorView = window.decorView as ViewGroup

        rootLayout = RelativeLayout(activity)
        // Full-screen, clickable and focusable, so it takes every touch outside the card and can
        // hold key focus. Its click listener treats those touches as outside taps.
        rootLayout.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootLayout.setBackgroundColor(-0x67000000)
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)


        dialogContainer = LinearLayout(activity)
        // The id is taken from the view's identity hash, giving the card an id without a resource.
        dialogContainer.setId(dialogContainer.hashCode())
        dialogContainer.setFocusable(true)
        dialogContainer.setClickable(true)

        // At this point the shared rule map holds only CENTER_IN_PARENT, so the card is centred in
        // the full-screen root.
        layoutRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        // The card's width comes from the 750 design value through layoutUtil.getScaledWidth. Its
        // height wraps the rows added below.
        layoutUtil.applyRelativeRulesNoMargin(
            dialogContainer,
            layoutUtil.getScaledWidth(750.0f),
            layoutUtil.getWrapContent(),
            layoutRules
        )

        dialogContainer.setOrientation(LinearLayout.VERTICAL)
        dialogContainer.setGravity(Gravity.CENTER)

        // A white rounded rectangle whose corner radius is scaled by width, like the card's other
        // horizontal sizes.
        val containerBg = GradientDrawable()
        containerBg.setColor(Color.WHITE)
        containerBg.setCornerRadius(layoutUtil.scaleWidth(12.0f))
        dialogContainer.setBackground(containerBg)

        rootLayout.addView(dialogContainer)


        // The header height is computed once. It sets the header's size and, as a float, is the
        // first argument of every multiplyDivide call for the header text.
        val couponHeaderHeight = layoutUtil.getScaledWidth(140.0f)
        val couponHeaderHeightValue = couponHeaderHeight.toFloat()

        val headerContainer = RelativeLayout(activity)

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            headerContainer,
            layoutUtil.getMatchParent(),
            couponHeaderHeight,
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        dialogContainer.addView(headerContainer)

        val headerBg = AppCompatImageView(activity)
        headerBg.setScaleType(ImageView.ScaleType.FIT_XY)

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeRelative(),
            headerBg,
            layoutUtil.getMatchParent(),
            layoutUtil.getMatchParent(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        headerBg.setImageResource(R.drawable.bg_coupon_unuse)
        headerContainer.addView(headerBg)

        // Each header size or margin passes the header height together with a height-scaled design
        // value and the height-scaled 140. 140 is also the value the header height itself came
        // from.
        val titleTextSize = layoutUtil.multiplyDivide(
            couponHeaderHeightValue,
            layoutUtil.scaleHeight(34.0f),
            layoutUtil.scaleHeight(140.0f)
        )
        val titleTopMargin = layoutUtil.multiplyDivide(
            couponHeaderHeightValue,
            layoutUtil.scaleHeight(29.0f),
            layoutUtil.scaleHeight(140.0f)
        )

        // A fixed title centred across the header, with 30-unit side margins and a top margin
        // derived above. It stays empty of data.
        val titleText = createViewUtil.createTextView(
            activity,
            -11513776,
            titleTextSize,
            null
        )

        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeRelative(),
            titleText,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(30.0f),
            titleTopMargin.toInt(),
            layoutUtil.getScaledWidth(30.0f),
            layoutUtil.getNoMargin()
        )
        // Padding and font padding are cleared so the derived top margin alone positions the text
        // inside the image header.
        titleText.setPadding(0, 0, 0, 0)
        titleText.setPaddingRelative(0, 0, 0, 0)
        titleText.setIncludeFontPadding(false)
        titleText.setGravity(Gravity.CENTER)
        titleText.setText("抵用券")
        headerContainer.addView(titleText)


        val countTextSize = layoutUtil.multiplyDivide(
            couponHeaderHeightValue,
            layoutUtil.scaleHeight(28.0f),
            layoutUtil.scaleHeight(140.0f)
        )
        val countTopMargin = layoutUtil.multiplyDivide(
            couponHeaderHeightValue,
            layoutUtil.scaleHeight(83.0f),
            layoutUtil.scaleHeight(140.0f)
        )

        // Starts empty and is filled by bindCouponInfo with the sold and remaining counts. It sits
        // lower in the header, using the derived 83-based top margin.
        countText = createViewUtil.createTextView(
            activity,
            -6579291,
            countTextSize,
            null
        )

        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeRelative(),
            countText,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(30.0f),
            countTopMargin.toInt(),
            layoutUtil.getScaledWidth(30.0f),
            layoutUtil.getNoMargin()
        )
        countText.setPadding(0, 0, 0, 0)
        countText.setPaddingRelative(0, 0, 0, 0)
        countText.setIncludeFontPadding(false)
        countText.setGravity(Gravity.CENTER)
        headerContainer.addView(countText)

        // A fixed-height row holding the label on the left and, on the right, the count picker and
        // the unit text.
        val increaseRow = RelativeLayout(activity)

        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            increaseRow,
            layoutUtil.getMatchParent(),
            layoutUtil.getScaledHeight(120.0f),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getNoMargin()
        )
        dialogContainer.addView(increaseRow)

        val increaseTextSize = layoutUtil.scaleHeight(34.0f)
        val increaseLabel = createViewUtil.createTextView(
            activity,
            -11513776,
            increaseTextSize,
            null
        )

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeRelative(),
            increaseLabel,
            layoutUtil.getWrapContent(),
            layoutUtil.getMatchParent(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        increaseLabel.setPadding(0, 0, 0, 0)
        increaseLabel.setPaddingRelative(0, 0, 0, 0)
        increaseLabel.setIncludeFontPadding(false)
        increaseLabel.setGravity(Gravity.CENTER_VERTICAL)
        increaseLabel.setText("增加抵用券：")
        increaseRow.addView(increaseLabel)

        amountControl = SetAmountControlV(activity)

        // The map still holds CENTER_IN_PARENT from the card. These entries are added on top, so
        // the picker gets all of them.
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // ALIGN_PARENT_END only exists from API 17. Older devices get ALIGN_PARENT_RIGHT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }

        // The 48-unit right margin keeps the picker clear of the unit text, which is aligned to
        // the same right edge.
        layoutUtil.applyRelativeMarginsWithRules(
            amountControl,
            layoutUtil.getWrapContent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin(),
            layoutUtil.getScaledWidth(48.0f),
            layoutUtil.getNoMargin(),
            layoutRules
        )

        // Typing is disabled, so the count can only change within the 1–9 bounds set here.
        amountControl.setCanInputNum(false)
        amountControl.setMaxValue(9)
        amountControl.setMinValue(1)
        amountControl.setEnableStateColor(-7958593, -1907998)
        amountControl.setLayoutParams(
            layoutUtil.getScaledWidth(182.0f),
            layoutUtil.getScaledHeight(60.0f),
            layoutUtil.getScaledWidth(55.0f),
            layoutUtil.getScaledWidth(70.0f)
        )
        amountControl.setNumSize(layoutUtil.scaleHeight(34.0f))
        amountControl.setNumColor(-11513776)
        increaseRow.addView(amountControl)
        // Every dialog starts at one coupon. submitCoupon reads the current value through
        // getValue().
        amountControl.setValue(1)

        val unitText = createViewUtil.createTextView(
            activity,
            -6579291,
            layoutUtil.scaleHeight(28.0f),
            null
        )

        // These puts repeat keys already in the map, so the unit text gets the same rules as the
        // picker, including CENTER_IN_PARENT.
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }

        layoutUtil.applyRelativeRulesNoMargin(
            unitText,
            layoutUtil.getWrapContent(),
            layoutUtil.getMatchParent(),
            layoutRules
        )
        unitText.setPadding(0, 0, 0, 0)
        unitText.setPaddingRelative(0, 0, 0, 0)
        unitText.setIncludeFontPadding(false)
        unitText.setGravity(Gravity.CENTER_VERTICAL)
        unitText.setText("张")
        increaseRow.addView(unitText)

        // A vertical block holding the four info lines filled by bindCouponInfo. Its background is
        // set separately from the white card.
        val priceContainer = LinearLayout(activity)
        priceContainer.setOrientation(LinearLayout.VERTICAL)

        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            priceContainer,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getNoMargin()
        )
        priceContainer.setBackgroundColor(-328966)
        dialogContainer.addView(priceContainer)

        val priceTextSize = layoutUtil.scaleHeight(28.0f)

        // The four info texts share one size and color and differ only in their margins. The first
        // has a larger top margin and the last has a bottom margin, which frames the block.
        priceText = createViewUtil.createTextView(
            activity,
            -6579291,
            priceTextSize,
            null
        )
        priceText.setPadding(0, 0, 0, 0)
        priceText.setPaddingRelative(0, 0, 0, 0)
        priceText.setIncludeFontPadding(false)
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            priceText,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(20.0f),
            layoutUtil.getScaledHeight(20.0f),
            layoutUtil.getScaledWidth(14.0f),
            layoutUtil.getNoMargin()
        )
        priceContainer.addView(priceText)

        valueText = createViewUtil.createTextView(
            activity,
            -6579291,
            priceTextSize,
            null
        )
        valueText.setPadding(0, 0, 0, 0)
        valueText.setPaddingRelative(0, 0, 0, 0)
        valueText.setIncludeFontPadding(false)
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            valueText,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(20.0f),
            layoutUtil.getScaledHeight(6.0f),
            layoutUtil.getScaledWidth(14.0f),
            layoutUtil.getNoMargin()
        )
        priceContainer.addView(valueText)

        schoolRangeText = createViewUtil.createTextView(
            activity,
            -6579291,
            priceTextSize,
            null
        )
        schoolRangeText.setPadding(0, 0, 0, 0)
        schoolRangeText.setPaddingRelative(0, 0, 0, 0)
        schoolRangeText.setIncludeFontPadding(false)
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            schoolRangeText,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(20.0f),
            layoutUtil.getScaledHeight(6.0f),
            layoutUtil.getScaledWidth(14.0f),
            layoutUtil.getNoMargin()
        )
        priceContainer.addView(schoolRangeText)

        schoolPhoneText = createViewUtil.createTextView(
            activity,
            -6579291,
            priceTextSize,
            null
        )
        schoolPhoneText.setPadding(0, 0, 0, 0)
        schoolPhoneText.setPaddingRelative(0, 0, 0, 0)
        schoolPhoneText.setIncludeFontPadding(false)
        // Only this last line has a bottom margin, which gives the info block its lower padding.
        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            schoolPhoneText,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(20.0f),
            layoutUtil.getScaledHeight(6.0f),
            layoutUtil.getScaledWidth(14.0f),
            layoutUtil.getScaledHeight(20.0f)
        )
        priceContainer.addView(schoolPhoneText)

        // A horizontal row with an icon and fixed explanatory text. It is never updated after
        // construction.
        val noticeRow = LinearLayout(activity)
        noticeRow.setOrientation(LinearLayout.HORIZONTAL)

        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            noticeRow,
            layoutUtil.getMatchParent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getScaledHeight(10.0f),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getNoMargin()
        )
        dialogContainer.addView(noticeRow)

        val noticeIcon = AppCompatImageView(activity)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            noticeIcon,
            layoutUtil.getScaledHeight(20.0f),
            layoutUtil.getScaledHeight(27.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        noticeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        noticeIcon.setImageResource(R.drawable.tishi_cheng)
        noticeRow.addView(noticeIcon)

        val noticeTextSize = layoutUtil.scaleHeight(24.0f)
        // Built with createStyledTextView rather than createTextView, and wrap-sized with a 9-unit
        // left margin so it sits beside the icon.
        val noticeText = createViewUtil.createStyledTextView(activity, -6579291, noticeTextSize)
        noticeText.setPadding(0, 0, 0, 0)
        noticeText.setPaddingRelative(0, 0, 0, 0)
        noticeText.setIncludeFontPadding(false)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            noticeText,
            layoutUtil.getWrapContent(),
            layoutUtil.getWrapContent(),
            layoutUtil.getScaledWidth(9.0f),
            layoutUtil.getNoMargin()
        )
        noticeText.setText("用户购买抵用券后，可在【教学-已发卡券】中查看")
        noticeText.setLineSpacing(2f, 1.2f)
        noticeRow.addView(noticeText)

        // The buttons are centred horizontally. The 40-unit left margin on confirm sets the gap
        // between them.
        val buttonRow = LinearLayout(activity)
        buttonRow.setOrientation(LinearLayout.HORIZONTAL)
        buttonRow.setGravity(Gravity.CENTER_HORIZONTAL)

        layoutUtil.applyLayoutParamsByTypeFull(
            layoutUtil.getTypeLinear(),
            buttonRow,
            layoutUtil.getMatchParent(),
            layoutUtil.getScaledHeight(68.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getScaledHeight(40.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getScaledHeight(40.0f)
        )
        dialogContainer.addView(buttonRow)

        val buttonTextSize = layoutUtil.scaleHeight(34.0f)

        cancelButton = createViewUtil.createTextView(
            activity,
            -7958593,
            buttonTextSize,
            null
        )
        // The id is taken from the view's identity hash, the same approach used for the card.
        cancelButton.setId(cancelButton.hashCode())
        // The color list takes two values and the background takes a fill, a pressed fill, a
        // radius, a stroke width and two stroke colors, giving an outlined button.
        cancelButton.setTextColor(
            CommonUtils.createTextColorList(
                -7958593,
                -7958614
            )
        )
        cancelButton.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                -921103,
                layoutUtil.scaleWidth(8.0f),
                layoutUtil.getScaledWidth(2.0f),
                -7958593,
                -7958614
            )
        )

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            cancelButton,
            layoutUtil.getScaledWidth(180.0f),
            layoutUtil.getScaledHeight(68.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        cancelButton.setText("取消")
        cancelButton.setGravity(Gravity.CENTER)
        buttonRow.addView(cancelButton)

        confirmButton = createViewUtil.createTextView(
            activity,
            -7958593,
            buttonTextSize,
            null
        )
        confirmButton.setId(confirmButton.hashCode())
        // Confirm uses a filled pressed-state background with no stroke, in contrast to the
        // outlined cancel button.
        confirmButton.setTextColor(
            CommonUtils.createTextColorList(
                Color.WHITE,
                ThemeColors.translucentBlack
            )
        )
        confirmButton.setBackground(
            CommonUtils.createPressedDrawable(
                -7958593,
                -7958614,
                layoutUtil.scaleWidth(8.0f)
            )
        )

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            confirmButton,
            layoutUtil.getScaledWidth(180.0f),
            layoutUtil.getScaledHeight(68.0f),
            layoutUtil.getScaledWidth(40.0f),
            layoutUtil.getNoMargin()
        )
        confirmButton.setText("确定")
        confirmButton.setGravity(Gravity.CENTER)
        buttonRow.addView(confirmButton)

        // Added to the root after the card, so it draws above it and, at full size, covers the
        // whole overlay. It starts GONE, and the network calls start and stop it.
        loadingLayout = LoadingLayout(activity)

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeRelative(),
            loadingLayout,
            layoutUtil.getMatchParent(),
            layoutUtil.getMatchParent(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        rootLayout.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        // Listeners are bound only after every view they reference exists.
        bindClickListeners()

        // liveId stays at this value until loadCouponInfo is called.
        liveId = ""
        dismissable = true
    }

    /**
     * Attaches the overlay and takes over the window callback. Once the view is attached or
     * showing is set, further calls return early.
     */
    fun show() {
        if (isShowing) return
        showing = true
        decorView.addView(rootLayout)
        // The animation scales the card from zero. Without it the card appears at full size at
        // once.
        if (animated) playShowAnimation()
        // Gives key focus to the focusable root, so key events go through the overlay's view tree
        // before reaching this object's key callback.
        rootLayout.requestFocus()
        // Set only after the view is attached and focus is requested. From here on, every event
        // for the activity window passes through this object until dismiss() hands the callback
        // back.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Asks for removal and restores the window callback. The view is removed later, either after
     * the animation or on the next posted turn of the message loop.
     */
    fun dismiss() {
        if (dismissing) return
        // The removal is posted so the root is not detached while the current click or touch is
        // still being dispatched through it.
        if (animated) playDismissAnimation() else decorView.post(Runnable { removeFromParent() })
        // Set only after the removal is scheduled. The posted removal clears it together with
        // showing, which allows a later show().
        dismissing = true
        // The callback held before show() is restored straight away, even though the view has not
        // yet been removed. Events arriving before the posted removal go to it again.
        window.callback = previousCallback ?: activity
    }

    /**
     * True while the root has a parent or showing is set. The flag covers the time after dismiss()
     * has run and before the posted removal, and also the time before the view is attached.
     */
    val isShowing: Boolean
        get() = rootLayout.getParent() != null || showing

    /**
     * Records the id as a string for the later submit, shows the loading layer and requests the
     * coupon info with a LiveId parameter. The result comes back through onCouponInfoResponse or
     * onCouponInfoError.
     */
    fun loadCouponInfo(targetId: Int) {
        liveId = targetId.toString()
        loadingLayout.startLoading()
        val params = HashMap<String, Any>()
        params.put("LiveId", targetId.toString())
        ServiceApi.getLiveCouponInfo(
            params,
            { model -> onCouponInfoResponse(model) },
            { code, msg -> onCouponInfoError(code, msg) }
        )
    }

    /**
     * Sends the recorded LiveId and the picker's current value, from 1 to 9, as Number. Only
     * onConfirmClick calls it, after the repeat-click check.
     */
    private fun submitCoupon() {
        loadingLayout.startLoading()
        val params = HashMap<String, Any>()
        params.put("LiveId", liveId)
        params.put("Number", amountControl.getValue())
        ServiceApi.addLiveCoupon(
            params,
            { model -> onAddResponse(model) },
            { _, msg -> onAddError(msg) }
        )
    }

    /**
     * The loading layer is stopped on both paths. On a non-zero code the server message is shown
     * and the dialog stays open, so the user can retry or cancel.
     */
    private fun onAddResponse(model: BaseNetModel<*>) {
        loadingLayout.stopLoading()
        if (model.code == 0) {
            ToastUtils.showBlackToast("增加成功！")
            confirmListener?.onConfirm("", this)
            dismiss()
        } else {
            ToastUtils.showBlackToast(model.message)
        }
    }

    /**
     * A transport failure leaves the dialog open and shows the given message. The error code is
     * dropped.
     */
    private fun onAddError(msg: String?) {
        loadingLayout.stopLoading()
        ToastUtils.showBlackToast(msg)
    }

    /**
     * On code 0 the data fills the labels. On any other code the labels are cleared and the server
     * message is shown.
     */
    private fun onCouponInfoResponse(model: LiveCouponInfoModel) {
        loadingLayout.stopLoading()
        if (model.code == 0) {
            bindCouponInfo(model.data)
        } else {
            bindCouponInfo(null)
            ToastUtils.showBlackToast(model.message)
        }
    }

    /**
     * Clears every label, so text from an earlier successful load does not stay on screen after a
     * failure.
     */
    private fun onCouponInfoError(code: Int, msg: String?) {
        loadingLayout.stopLoading()
        bindCouponInfo(null)
        ToastUtils.showBlackToast(msg)
    }

    /**
     * Writes all five labels from one data object. Null data clears them all to empty strings,
     * while null school fields alone become empty strings inside the filled texts.
     */
    private fun bindCouponInfo(data: LiveCouponInfoModel.DataBean?) {
        if (data != null) {
            val totalCount = data.number
            val soldCount = data.useNumber
            val price = data.realMoney
            val couponValue = data.couponsMoney
            val rangeName = data.schoolName
            val rangeText = rangeName ?: ""
            val phoneNumber = data.schoolPhone
            val phoneText = phoneNumber ?: ""
            // The remaining count is computed as number minus useNumber; for example, number 10
            // and useNumber 3 produce sold 3 and remaining 7.
            countText.setText("已售出 " + soldCount + " 张，剩余" + (totalCount - soldCount) + "张")
            // Both amounts are passed through CommonUtils.formatMoneyFromCents before the fixed
            // text around them is added.
            priceText.setText("观众可以花 ：" + CommonUtils.formatMoneyFromCents(price) + " 元")
            valueText.setText("购买价值：" + CommonUtils.formatMoneyFromCents(couponValue) + "元的抵用券")
            schoolRangeText.setText("此券使用范围：" + rangeText)
            schoolPhoneText.setText("校区咨询电话：" + phoneText)
        } else {
            countText.setText("")
            priceText.setText("")
            valueText.setText("")
            schoolRangeText.setText("")
            schoolPhoneText.setText("")
        }
    }

    private fun bindClickListeners() {
        // The root listener fires only for taps outside the card, because the clickable card
        // consumes taps on itself.
        rootLayout.setOnClickListener { view -> onRootClick(view) }
        cancelButton.setOnClickListener { view -> onCancelClick(view) }
        confirmButton.setOnClickListener { view -> onConfirmClick(view) }
    }

    /**
     * Handles an outside tap. A repeated click reported by isRepeatClick1 with 500 is ignored;
     * otherwise the dialog closes only while dismissable is true, and the close listener runs
     * after dismiss().
     */
    private fun onRootClick(view: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (dismissable) {
            dismiss()
            closeListener?.onClose()
        }
    }

    /**
     * Closes the dialog whatever the value of dismissable, then notifies the close listener.
     */
    private fun onCancelClick(view: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        dismiss()
        closeListener?.onClose()
    }

    /**
     * Does not dismiss by itself. Dismissal happens only in onAddResponse after a successful add.
     */
    private fun onConfirmClick(view: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        submitCoupon()
    }

    /**
     * Touches first go down the decor view tree. If nothing there consumes one, the dialog is
     * dismissed and the touch is reported as handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        return consumeTouchDismiss()
    }

    /**
     * Does not notify the close listener, unlike the outside-tap and cancel paths.
     */
    private fun consumeTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    /**
     * Reached only from onKeyUp. Like an outside tap, it respects dismissable and notifies the
     * close listener after dismiss().
     */
    private fun handleBackPress() {
        if (dismissable) {
            dismiss()
            closeListener?.onClose()
        }
    }

    /**
     * Reached through event.dispatch when the view tree did not consume the key. Back and escape
     * are claimed on key down so that the matching key up can be checked.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking marks this press as started here, which onKeyUp requires before it closes
            // the dialog.
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * A back or escape release closes the dialog only if its key down was tracked and the event
     * was not cancelled. A release without its own key down is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                handleBackPress()
                return true
            }
        }
        return false
    }

    /**
     * Returns false, so the dialog does not claim multiple-key events.
     */
    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Window attribute changes are still passed on to the activity while this object holds the
     * window callback.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

    /**
     * This and the other empty callbacks below are not passed on to the activity, so the activity
     * does not get these notifications while the dialog is shown.
     */
    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    /**
     * Returning false or null from the menu, panel, action-mode and search hooks declines each
     * request instead of handing it to the activity.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    /**
     * Generic motion events go through the view tree first. Unconsumed ones return false, with no
     * dismissal, unlike touches.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) return true
        return consumeGenericMotionEvent()
    }

    private fun consumeGenericMotionEvent(): Boolean {
        return false
    }

    /**
     * Fills in the event's class name, package name and full-screen flag from this dialog and the
     * activity window. Returning false leaves further population of the event to the framework.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(CouponDialog::class.java.getName())
        event.setPackageName(activity.getPackageName())
        val windowParams = window.attributes
        // Full screen here means both window dimensions are MATCH_PARENT.
        val fullScreen =
            windowParams.width == ViewGroup.LayoutParams.MATCH_PARENT && windowParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.setFullScreen(fullScreen)
        return false
    }

    /**
     * Keys go to the focused overlay views first. Unconsumed keys are dispatched to this object's
     * onKeyDown/onKeyUp using the decor view's dispatcher state, which is what makes startTracking
     * and isTracking work.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    /**
     * Unconsumed shortcut keys return false and are not handled by this object.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return consumeShortcutEvent()
    }

    private fun consumeShortcutEvent(): Boolean {
        return false
    }

    /**
     * Unconsumed trackball events return false, with no dismissal, unlike touches.
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return consumeTrackballEvent()
    }

    private fun consumeTrackballEvent(): Boolean {
        return false
    }

    /**
     * Scales the card from 0 to 1 on both axes together over 230 ms at a constant rate. The root
     * and its dim background appear at once.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 0.0f, 1.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 0.0f, 1.0f)
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.start()
    }

    /**
     * The reverse animation, from 1 to 0. The view is removed only when it ends, so showing and
     * dismissing stay set for the whole 230 ms.
     */
    private fun playDismissAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnimator = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 1.0f, 0.0f)
        val scaleXAnimator = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 1.0f, 0.0f)
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            // The removal is posted rather than done inside the animation callback, and both flags
            // are reset together so show() can run again.
            override fun onAnimationEnd(animation: Animator) {
                decorView.post(Runnable {
                    decorView.removeView(rootLayout)
                    showing = false
                    dismissing = false
                })
            }
        })
        animatorSet.start()
    }

    /**
     * The non-animated removal path, posted by dismiss(). It resets the same two flags as the
     * animated path.
     */
    private fun removeFromParent() {
        decorView.removeView(rootLayout)
        showing = false
        dismissing = false
    }
}
