/*
 * Shows a modal coupon-purchase overlay inside the host activity's own decor view instead of in a
 * separate dialog window. The constructor builds a dimmed full-screen backdrop holding a centered
 * panel, and show() attaches it and makes this object the window callback, so key, touch and
 * trackball events reach it first. loadCouponInfo fetches the coupon and binds it to the amount
 * and school rows. The buy button checks the phone number, creates an order and passes the
 * returned payment parameter to AliPayUtil; on a payment failure message it cancels that order on
 * the server. dismiss() detaches the overlay, with an optional animation, and gives the window
 * callback back to the activity, while the showing and dismissing flags guard against repeated
 * show and dismiss calls.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.LiveCouponInfoModel
import com.valtarex.utils.AliPayUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText

@SuppressLint("ClickableViewAccessibility")
class CouponBuyDialog(mActivity: Activity) : Window.Callback, KeyEvent.Callback {

    /**
     * Host whose window and decor view hold the overlay; it becomes the window callback again as
     * soon as dismiss() runs.
     */
    private val activity: Activity
    /**
     * Every pixel size and layout-param helper below goes through this scaler, so the layout
     * follows its scaling rather than raw pixels.
     */
    private val layoutScaler: ParamsUtil = ParamsUtil.getInstance14()
    /**
     * Coupon from the last loadCouponInfo result; null before loading or after a failed load, and
     * createOrder refuses to place an order while it is null.
     */
    private var couponData: LiveCouponInfoModel.DataBean? = null
    private var purchaseListener: PurchaseListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Chooses between the 230 ms scale animations and a plain posted add and remove; it starts
     * false.
     */
    private var animated = false
    /**
     * Set by show() and cleared only when the posted removal actually runs, so isShowing() stays
     * true for the whole hide.
     */
    private var showing = false
    /**
     * Set by dismiss() and cleared together with showing; while set, further dismiss() calls
     * return at once, so removal is queued only once.
     */
    private var dismissing = false
    private val window: Window
    private var previousCallback: Window.Callback? = null
    private val decorView: ViewGroup
    private val backdrop: RelativeLayout
    private val panel: LinearLayout
    private val closeButton: AppCompatImageView
    private val loadingLayout: LoadingLayout

    private val phoneInput: ClearEditText
    private val amountText: AppCompatTextView
    private val schoolText: AppCompatTextView
    private val buyButton: AppCompatTextView
    /**
     * Sent as SourceName when an order is created; loadCouponInfo stores it.
     */
    private var sourceName = ""
    /**
     * Becomes true only at the end of init; a backdrop tap or the back key dismisses only while it
     * is true.
     */
    private var ready = false

    interface PurchaseListener {
        fun onPurchased()
    }

    interface DismissListener {
        fun onDismissed()
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setPurchaseListener(listener: PurchaseListener): CouponBuyDialog {
        this.purchaseListener = listener
        return this
    }

    /**
     * Returns early while attached or while a removal is still pending. The backdrop is added last
     * to the decor view so it draws over the activity content. The window callback is swapped last
     * so events are routed here only once the overlay exists.
     */
    fun show() {
        if (isShowing()) return
        showing = true
        decorView.addView(backdrop)
        if (animated) playShowAnimation()
        backdrop.requestFocus()
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Path for a released back or escape key; unlike a bare dismiss(), it also notifies
     * dismissListener.
     */
    private fun dismissFromKey() {
        if (ready) {
            dismiss()
            dismissListener?.onDismissed()
        }
    }

    /**
     * Reached only for touches the view tree did not consume; it closes the overlay and reports
     * the touch as handled.
     */
    private fun dismissFromTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Scales the panel on both axes together from 0 to 1, linearly over 230 ms; the backdrop is
     * not animated, so the dimming appears at once.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val oaY = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val oaX = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(oaX).with(oaY)
        animatorSet.start()
    }

    /**
     * On success, purchaseListener is notified before the toast and dismiss. On a failure message,
     * the order created by createOrder is cancelled on the server with couponId, and the overlay
     * stays open so the user can retry.
     */
    private fun payCoupon(payParam: String, couponId: String) {
        AliPayUtil.getInstanceLazy().pay(
            activity,
            payParam,
            object : AliPayUtil.PayListener {
                override fun onSuccess() {
                    purchaseListener?.onPurchased()
                    ToastUtils.showBlackToast("购买成功！")
                    this@CouponBuyDialog.dismiss()
                }

                override fun onMessage(failMsg: String) {
                    cancelCouponPay(couponId)
                    ToastUtils.showBlackToast(failMsg)
                }

            })
    }

    /**
     * Copies couponData to a local so the null check and later reads see the same value. Null
     * schoolId or liveId are sent as empty strings. The loading layout is stopped in both
     * callbacks. A non-zero response code only shows the server message, while missing payParam or
     * couponsId still reach payCoupon as empty strings.
     */
    private fun createOrder(phone: String) {
        val couponInfo = couponData
        if (couponInfo != null) {
            loadingLayout.startLoading()
            val map = HashMap<String, String>()
            map["SchoolId"] = couponInfo.schoolId ?: ""
            map["UserId"] = UserInfoUtil.getInstanceLazy().userId
            map["Phone"] = phone
            map["SourceType"] = "1"
            map["SourceId"] = couponInfo.liveId ?: ""
            map["SourceName"] = sourceName
            ServiceApi.buyLiveCoupon(map, { response ->
                loadingLayout.stopLoading()
                if (response.code == 0) {
                    val payParam = response.data?.payParam ?: ""
                    val couponsId = response.data?.couponsId ?: ""
                    payCoupon(payParam, couponsId)
                } else {
                    ToastUtils.showBlackToast(response.message)
                }
            }, { _, failMsg ->
                loadingLayout.stopLoading()
                ToastUtils.showBlackToast(failMsg)
            })
        } else {
            // No coupon has been bound, so no request is made.
            ToastUtils.showBlackToast("优惠券数据为空")
        }
    }

    /**
     * Only logs the outcome of the cancel request; neither the UI nor any listener sees the
     * result.
     */
    private fun cancelCouponPay(couponId: String) {
        val map = HashMap<String, String>()
        map["CouponsId"] = couponId
        ServiceApi.cancelCouponPay(map, { response ->
            if (response.code == 0) {
                DebugLog.info("couponCancelPay 取消成功！")
            } else {
                DebugLog.debug("couponCancelPay  failMsg:${response.message}")
            }
        }, { failCode, failMsg ->
            DebugLog.error("failCode:$failCode  failMsg:$failMsg")
        })
    }

    /**
     * Builds one row with a fixed grey label at the start and the caller's text view taking the
     * remaining width through weight 1, aligned to the end. The two side margins are
     * getScaledWidth(40f), and marginDp is the scaleDp offset the callers pass to place the row
     * inside mainLayout.
     */
    private fun createInfoRow(label: String, text: AppCompatTextView, marginDp: Int): LinearLayout {
        val createViewUtil = CreateViewUtil.getLazyInstance()

        val parentRow = LinearLayout(activity)
        layoutScaler.applyLayoutParamsByTypeFull(
            layoutScaler.typeRelative,
            parentRow,
            layoutScaler.matchParent, layoutScaler.wrapContent,
            layoutScaler.getScaledWidth(40f), marginDp,
            layoutScaler.getScaledWidth(40f), layoutScaler.noMargin
        )
        val labelTxv = createViewUtil.createTextView(
            activity,
            -0x64645b,
            layoutScaler.scaleHeight(28f),
            null
        )
        layoutScaler.applyLayoutParamsByType(
            layoutScaler.typeLinear, labelTxv,
            layoutScaler.wrapContent, layoutScaler.wrapContent,
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        // Both padding forms and the font padding are cleared so the label's glyphs sit at the
        // row's vertical center without extra space.
        labelTxv.setPadding(0, 0, 0, 0)
        labelTxv.setPaddingRelative(0, 0, 0, 0)
        labelTxv.includeFontPadding = false
        labelTxv.gravity = Gravity.CENTER_VERTICAL
        labelTxv.text = label
        parentRow.addView(labelTxv)

        layoutScaler.applyLinearWeightParams(
            text,
            layoutScaler.wrapContent, layoutScaler.wrapContent, 1f
        )
        text.setPadding(0, 0, 0, 0)
        text.setPaddingRelative(0, 0, 0, 0)
        text.includeFontPadding = false
        text.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        parentRow.addView(text)

        return parentRow
    }

    /**
     * Stores sourceName before the request so a later order uses it. Any failure, by response code
     * or by the error callback, binds null, and that also closes the overlay.
     */
    fun loadCouponInfo(liveId: Int, sourceName: String) {
        this.sourceName = sourceName
        loadingLayout.startLoading()
        val params = HashMap<String, String>()
        params["LiveId"] = liveId.toString()
        ServiceApi.getLiveCouponInfo(params, { response ->
            loadingLayout.stopLoading()
            if (response.code == 0) {
                bindCouponData(response.data)
            } else {
                bindCouponData(null)
                ToastUtils.showBlackToast(response.message)
            }
        }, { _, failMsg ->
            loadingLayout.stopLoading()
            bindCouponData(null)
            ToastUtils.showBlackToast(failMsg)
        })
    }

    /**
     * Stores data even when it is null, which blocks createOrder. realMoney and couponsMoney are
     * both formatted by formatMoneyFromCents and joined into one amount line, with the deductible
     * amount in parentheses.
     */
    private fun bindCouponData(data: LiveCouponInfoModel.DataBean?) {
        couponData = data
        if (data != null) {
            val amount = data.realMoney
            val deductible = data.couponsMoney
            val schoolName = data.schoolName ?: ""

            val formatAmount = CommonUtils.formatMoneyFromCents(amount)
            val formatDeductible = CommonUtils.formatMoneyFromCents(deductible)
            val moneyStr = "$formatAmount" + "元 (可抵${formatDeductible}元)"
            amountText.text = moneyStr
            schoolText.text = schoolName
        } else {
            // Clears both rows, then closes the overlay, so it never stays open showing an old
            // coupon.
            ToastUtils.showBlackToast("优惠券数据为空")
            amountText.text = ""
            schoolText.text = ""
            dismiss()
        }
    }

    /**
     * Same 230 ms linear scale as the show animation, run from 1 to 0; the removal and the flag
     * reset are posted to the decor view only after the animation ends.
     */
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val oaY = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val oaX = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(oaX).with(oaY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(backdrop)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Returning false leaves unhandled generic motion events unconsumed; the two handlers below do
     * the same.
     */
    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Passes num together with the 549 design size, scaled by width and by height, to
     * multiplyDivide. mainLayout is getScaledWidth(549f) tall, and every result here places a
     * child inside it.
     */
    private fun scaleDp(num: Float): Float {
        return layoutScaler.multiplyDivide(
            layoutScaler.scaleWidth(549f),
            layoutScaler.scaleWidth(num),
            layoutScaler.scaleHeight(549f)
        )
    }

    /**
     * Each listener drops a click within 500 ms of the previous one through isRepeatClick1.
     * Because the panel is clickable, taps on it are consumed there and never reach the backdrop
     * listener.
     */
    private fun bindClickListeners() {
        backdrop.setOnClickListener {
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            if (ready) {
                dismiss()
                dismissListener?.onDismissed()
            }
        }
        closeButton.setOnClickListener {
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            dismiss()
            dismissListener?.onDismissed()
        }
        // Only an empty number is rejected here; the input filter already limits entry to digits
        // and at most 11 characters.
        buyButton.setOnClickListener {
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            val phone = phoneInput.text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showBlackToast("手机号不能为空！")
                return@setOnClickListener
            }
            createOrder(phone)
        }
    }

    /**
     * Each dispatch method first lets the window's view tree handle the event and uses its own
     * fallback only when nothing consumed it.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * startTracking on back or escape marks the key down, so the matching key up reports
     * isTracking; without it onKeyUp would never close the overlay.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Closes only on a tracked, non-cancelled release, so a cancelled press does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissFromKey()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * When no view consumes the key, event.dispatch calls this object's onKeyDown or onKeyUp. The
     * decor view's dispatcher state keeps the tracking mark from the down event to the up event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return handleKeyShortcut()
    }

    /**
     * Reports this class as the event source and marks the event full-screen only when the window
     * is match_parent in both width and height; it returns false, so no text is added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CouponBuyDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        val isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * The backdrop and panel are clickable, so taps on them are consumed by the view tree; any
     * touch left unconsumed closes the overlay.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return dismissFromTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return handleTrackball()
    }

    /**
     * The menu, panel, search and action-mode callbacks below do nothing: they return false or
     * null, or have empty bodies.
     */
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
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

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * A second call while the removal is pending does nothing. Removal is always posted, not done
     * inline, so the backdrop is not detached in the middle of dispatching the click or key that
     * caused it. The callback held before show() is restored right away, so keys go to it during
     * the hide animation.
     */
    fun dismiss() {
        if (dismissing) return
        if (animated) {
            playHideAnimation()
        } else {
            decorView.post {
                decorView.removeView(backdrop)
                showing = false
                dismissing = false
            }
        }
        dismissing = true
        window.callback = previousCallback ?: activity
    }

    /**
     * True while the backdrop is attached or while a removal is still pending, which lets show()
     * ignore calls during that window.
     */
    fun isShowing(): Boolean {
        return backdrop.parent != null || showing
    }

    /**
     * Builds the whole view tree once. The backdrop holds a vertical panel, which holds mainLayout
     * and the close button, and the loading layout sits above them. Children of mainLayout are
     * placed by their scaleDp offsets over a background image.
     */
    init {
        this.activity = mActivity

        val createViewUtil = CreateViewUtil.getLazyInstance()

        this.window = activity.window
        // The decor view is cast to ViewGroup because show() adds the backdrop straight into it.
        this.decorView = activity.window.decorView as ViewGroup
        backdrop = RelativeLayout(activity)
        backdrop.layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        backdrop.setBackgroundColor(-0x67000000)
        // Clickable and focusable, so the backdrop takes taps for its click listener and can take
        // focus in show().
        backdrop.isClickable = true
        backdrop.isFocusable = true


        val panel = LinearLayout(activity)
        this.panel = panel
        panel.id = panel.hashCode()

        val popupWidth = layoutScaler.getScaledWidth(690f)
        panel.isFocusable = true
        panel.isClickable = true

        // CENTER_IN_PARENT centers the panel, getScaledWidth(690f) wide, within the full-screen
        // backdrop.
        val panelRules = HashMap<Int, Int>()
        panelRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        layoutScaler.applyRelativeRulesNoMargin(
            panel, popupWidth,
            layoutScaler.wrapContent, panelRules
        )
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        backdrop.addView(panel)

        // mainLayout is 549 design units tall, scaled by width; that is the same base scaleDp uses
        // for the vertical offsets of its children.
        val mainLayout = RelativeLayout(activity)
        mainLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutScaler.applyLayoutParamsByType(
            layoutScaler.typeLinear, mainLayout,
            layoutScaler.matchParent, layoutScaler.getScaledWidth(549f),
            layoutScaler.noMargin, layoutScaler.noMargin
        )
        panel.addView(mainLayout)

        val bgImg = AppCompatImageView(activity)
        bgImg.scaleType = ImageView.ScaleType.FIT_XY
        layoutScaler.applyLayoutParamsByType(
            layoutScaler.typeRelative, bgImg,
            layoutScaler.matchParent, layoutScaler.matchParent,
            layoutScaler.noMargin, layoutScaler.noMargin
        )
        bgImg.setImageResource(R.drawable.bg_buy_coupon)
        mainLayout.addView(bgImg)

        val phoneLayout = LinearLayout(activity)
        phoneLayout.orientation = LinearLayout.HORIZONTAL
        phoneLayout.gravity = Gravity.CENTER_VERTICAL
        // Phone row at offset scaleDp(172f), 66 design units high, with side margins of 40.
        layoutScaler.applyLayoutParamsByTypeFull(
            layoutScaler.typeRelative, phoneLayout,
            layoutScaler.matchParent, layoutScaler.getScaledHeight(66f),
            layoutScaler.getScaledWidth(40f), scaleDp(172f).toInt(),
            layoutScaler.getScaledWidth(40f),
            layoutScaler.noMargin
        )
        mainLayout.addView(phoneLayout)

        val phoneLabelTxv = createViewUtil.createTextView(
            activity,
            -0xafafb0,
            layoutScaler.scaleHeight(34f),
            null
        )
        layoutScaler.applyLayoutParamsByType(
            layoutScaler.typeLinear, phoneLabelTxv,
            layoutScaler.wrapContent, layoutScaler.matchParent,
            layoutScaler.noMargin,
            layoutScaler.noMargin
        )
        phoneLabelTxv.setPadding(0, 0, 0, 0)
        phoneLabelTxv.setPaddingRelative(0, 0, 0, 0)
        phoneLabelTxv.includeFontPadding = false
        phoneLabelTxv.gravity = Gravity.CENTER_VERTICAL
        phoneLabelTxv.text = "手机号："
        phoneLayout.addView(phoneLabelTxv)

        // ClearEditText shows clearDrawable as its clear icon, sized by closeIconWidth.
        phoneInput = ClearEditText(activity)
        layoutScaler.applyLinearWeightParams(
            phoneInput,
            layoutScaler.wrapContent, layoutScaler.matchParent, 1f
        )
        phoneInput.setBackgroundColor(Color.TRANSPARENT)
        phoneInput.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutScaler.scaleHeight(28f))
        phoneInput.setTextColor(-0xafafb0)
        phoneInput.setHintTextColor(-0x64645b)
        phoneInput.maxLines = 1
        phoneInput.isSingleLine = true
        phoneInput.imeOptions = EditorInfo.IME_ACTION_DONE
        createViewUtil.setCursorDrawable(phoneInput)
        phoneInput.setHint("请输入您的手机号码")
        phoneInput.clearDrawable = ContextCompat.getDrawable(activity, R.drawable.clear_input)
        phoneInput.closeIconWidth = layoutScaler.getScaledWidth(23f)
        phoneInput.compoundDrawablePadding = layoutScaler.getScaledWidth(9f)
        phoneInput.setPadding(0, 0, 0, 0)
        phoneInput.setPaddingRelative(0, 0, 0, 0)
        phoneInput.includeFontPadding = false
        // The number input type, together with LengthFilter(11), limits entry to digits and at
        // most 11 characters; the buy button checks only for empty input.
        phoneInput.inputType = InputType.TYPE_CLASS_NUMBER
        phoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        phoneInput.imeOptions = EditorInfo.IME_ACTION_DONE

        phoneLayout.addView(phoneInput)

        // A one-unit divider under the phone row, at offset scaleDp(238f).
        val lineImg = AppCompatImageView(activity)
        layoutScaler.applyLayoutParamsByTypeFull(
            layoutScaler.typeRelative, lineImg,
            layoutScaler.matchParent, layoutScaler.getScaledHeight(1f),
            layoutScaler.getScaledWidth(40f), scaleDp(238f).toInt(),
            layoutScaler.getScaledWidth(40f),
            layoutScaler.noMargin
        )
        lineImg.setBackgroundColor(-0x1f1f20)
        mainLayout.addView(lineImg)

        amountText = createViewUtil.createTextView(
            activity,
            -0xafafb0,
            layoutScaler.scaleHeight(28f),
            null
        )
        // The amount row at offset 279 and the school row at offset 333 sit below the divider, in
        // that order.
        mainLayout.addView(createInfoRow("抵用券", amountText, scaleDp(279f).toInt()))

        schoolText = createViewUtil.createTextView(
            activity,
            -0xafafb0,
            layoutScaler.scaleHeight(28f),
            null
        )
        mainLayout.addView(createInfoRow("适用校区", schoolText, scaleDp(333f).toInt()))


        // Uses pressed-state color and background lists so the button shows press feedback.
        buyButton = createViewUtil.createTextView(
            activity,
            -0x797041,
            layoutScaler.scaleHeight(34f),
            null
        )
        buyButton.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                ThemeColors.translucentBlack
            )
        )
        buyButton.background =
            CommonUtils.createPressedDrawable(
                -0x797041,
                -0x797056,
                layoutScaler.scaleWidth(8f)
            )
        // Width 300 plus side margins of 195 on each side gives 195 + 300 + 195 = 690, the panel
        // width, so the button is centered; its vertical offset is scaleDp(421f).
        layoutScaler.applyLayoutParamsByTypeFull(
            layoutScaler.typeRelative, buyButton,
            layoutScaler.getScaledWidth(300f), layoutScaler.getScaledHeight(68f),
            layoutScaler.getScaledWidth(195f), scaleDp(421f).toInt(),
            layoutScaler.getScaledWidth(195f),
            layoutScaler.noMargin
        )
        buyButton.text = "购买抵用券"
        buyButton.gravity = Gravity.CENTER
        mainLayout.addView(buyButton)

        // Added to the vertical panel after mainLayout, so the close icon sits below the card and
        // is tinted by setColorFilter(-1).
        closeButton = AppCompatImageView(activity)
        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutScaler.applyLayoutParamsByType(
            layoutScaler.typeLinear, closeButton,
            layoutScaler.getScaledWidth(56f), layoutScaler.getScaledWidth(56f),
            layoutScaler.noMargin, layoutScaler.getScaledHeight(40f)
        )
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        closeButton.setColorFilter(-1)
        panel.addView(closeButton)

        // Added to the backdrop after the panel, so it draws above the whole card; it starts
        // hidden.
        loadingLayout = LoadingLayout(activity)
        layoutScaler.applyLayoutParamsByType(
            layoutScaler.typeRelative, loadingLayout,
            layoutScaler.matchParent, layoutScaler.matchParent,
            layoutScaler.noMargin, layoutScaler.noMargin
        )
        backdrop.addView(loadingLayout)
        loadingLayout.visibility=View.GONE

        // Listeners are bound only after every view field is assigned, and ready is set last.
        bindClickListeners()
        sourceName = ""
        ready = true
    }
}
