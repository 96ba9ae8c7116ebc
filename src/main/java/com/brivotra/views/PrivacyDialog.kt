/*
 * Shows a full-screen privacy-consent overlay on top of an Activity without a Dialog: the
 * constructor builds the view tree, show() adds it to the window's decor view and makes this
 * object the window callback, and dismiss() hands the callback back and removes the views after a
 * shrink animation. Field initializers and init blocks run top to bottom, so each view attaches
 * itself to its parent as it is created, and the last init can wire text and listeners to views
 * that already exist. While the overlay is shown, each window event goes first to the views, and
 * unhandled back or escape keys reach onKeyDown/onKeyUp here. The agree and disagree buttons only
 * report to the AgreementListener, which decides whether to dismiss.
 */
package com.brivotra.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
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
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiEndpoints
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils

/**
 * 隐私政策弹窗
 */
@SuppressLint("ClickableViewAccessibility")
class PrivacyDialog(private val mActivity: Activity) :
    KeyEvent.Callback,
    Window.Callback {

    /**
     * Receives agree and disagree taps; while it is null the buttons do nothing.
     */
    private var listener: AgreementListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Gates onCancel and the backdrop click: only when true do they dismiss and notify
     * dismissListener.
     */
    private var cancelable = false

    /**
     * Set in show() before the view is attached and cleared only after the hide animation removes
     * it; together with dismissing it lets show() and dismiss() ignore repeated calls during the
     * 230 ms animations.
     */
    private var showing = false
    private var dismissing = false
    /**
     * The window callback in place before show(), handed back by dismiss().
     */
    private var previousCallback: Window.Callback? = null

    private val scaler = ParamsUtil.instance
    private val window: Window = mActivity.window
    /**
     * The decor view is the overlay's parent; rootLayout carries FrameLayout parameters to match
     * it.
     */
    private val decorView: ViewGroup = mActivity.window.decorView as ViewGroup


    private val rootLayout: RelativeLayout = RelativeLayout(mActivity).apply {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(0xffebedf2.toInt())
        // Clickable, so a tap anywhere on the backdrop is consumed here and reaches the click
        // listener set in setListeners rather than the activity's views below.
        isClickable = true
        isFocusable = true
    }

    private val dialogContainer: LinearLayout = LinearLayout(mActivity).apply {
        // Inside apply the receiver is the view, so its id is the view's own hashCode; the other
        // views get their ids the same way.
        id = hashCode()
        orientation = LinearLayout.VERTICAL
        isFocusable = true
        isClickable = true
        // Centred in rootLayout at a scaled 590 by 866 size; the map pairs CENTER_IN_PARENT with
        // -1, the value of RelativeLayout.TRUE.
        scaler.applyRelativeRulesNoMargin(
            this,
            scaler.getScaledWidth(590f),
            scaler.getScaledHeight(866f),
            HashMap<Int, Int>().apply {
                put(RelativeLayout.CENTER_IN_PARENT, -1)
            }
        )

        GradientDrawable().apply {
            cornerRadius = scaler.scaleHeight(12f)
            setColor(Color.WHITE)
            // GradientDrawable has no background property, so this assigns the rounded white
            // drawable to the enclosing LinearLayout.
            background = this
        }
        // Adding itself here makes the container a child of rootLayout as soon as it is built.
        rootLayout.addView(this)
    }


    //标题
    init {
        // Runs after dialogContainer is initialized, so the title becomes the container's first
        // child, above contentText and the button row.
        CreateViewUtil.lazyInstance.createTextView(
            mActivity,
            0xff101010.toInt(),
            scaler.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            typeface = Typeface.DEFAULT_BOLD
            scaler.applyLayoutParamsByTypeFull(
                scaler.typeLinear,
                this,
                scaler.matchParent,
                scaler.wrapContent,
                scaler.getScaledHeight(12f), scaler.getScaledHeight(56f), scaler.getScaledHeight(12f), scaler.noMargin
            )
            text = mActivity.getString(R.string.use_privacy_title)
            dialogContainer.addView(this)
        }
    }

    /**
     * Fixed-height body text; the agreement string and its links are filled in later by
     * setupAgreementText.
     */
    private var contentText = CreateViewUtil.lazyInstance.createAppTextView(
        mActivity,
        0xff303030.toInt(),
        scaler.scaleHeight(28f),
        null,
        null
    ).apply {
        id = hashCode()
        scaler.applyLayoutParamsByTypeFull(
            scaler.typeLinear,
            this,
            scaler.matchParent,
            scaler.getScaledHeight(550f),
            scaler.getScaledWidth(58f), scaler.getScaledHeight(36f), scaler.getScaledWidth(58f), scaler.noMargin
        )
        isVerticalScrollBarEnabled = true
        isVerticalFadingEdgeEnabled = true
        // Adds 3 px to each line on top of a 1.2 line-height multiplier.
        setLineSpacing(3f, 1.2f)
        dialogContainer.addView(this)
    }

    //取消确定按钮
    private var BaseLayout = BaseLinearLayout(mActivity).apply {
        id = hashCode()
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            this,
            scaler.matchParent,
            scaler.getScaledHeight(68f),
           scaler.noMargin, scaler.getScaledHeight(60f)
        )
        dialogContainer.addView(this)
    }

    //取消
    private var disagreeButton = CreateViewUtil.lazyInstance.createTextView(
        mActivity,
        0xff868fbf.toInt(),
        scaler.scaleHeight(34f),
        null
    ).apply {
        id = hashCode()
        val pressedTextColor = CommonUtils.createPressedColorList(0xff868fbf.toInt(), 0xff868faa.toInt())
        setTextColor(pressedTextColor)

        val pressedDrawable = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE,
            0xfff1f1f1.toInt(),
            scaler.scaleWidth(8f),
            scaler.getScaledWidth(2f),
            0xff868fbf.toInt(),
            0xff868faa.toInt()
        )
        background = pressedDrawable
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            this,
            scaler.getScaledWidth(180f),
            scaler.getScaledHeight(68f), scaler.noMargin, scaler.noMargin
        )
        text = mActivity.getString(R.string.btn_no_agree)
        gravity = Gravity.CENTER
        BaseLayout.addView(this)
    }

    //确定
    private var agreeButton = CreateViewUtil.lazyInstance.createTextView(
        mActivity,
        0xff868fbf.toInt(),
        scaler.scaleHeight(34f),
        null
    ).apply {
        id = hashCode()
        val pressedTextColor = CommonUtils.createPressedColorList(0xffffffff.toInt(), ThemeColors.pressedTextColor())
        setTextColor(pressedTextColor)
        val pressedDrawable = CommonUtils.createPressedDrawable(
            0xff868fbf.toInt(),
            0xff868faa.toInt(),
            scaler.scaleWidth(8f)
        )
        background = pressedDrawable
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            this,
            scaler.getScaledWidth(180f),
            scaler.getScaledHeight(68f), scaler.getScaledWidth(40f), scaler.noMargin
        )
        text = mActivity.getString(R.string.btn_agree)
        gravity = Gravity.CENTER
        BaseLayout.addView(this)
    }

    /**
     * Must stay after every view field: setupAgreementText writes into contentText and
     * setListeners uses the buttons and rootLayout, which would still be null if this block ran
     * earlier.
     */
    init {
        setupAgreementText()
        setListeners()
    }

    private fun animateHide() {
        val animatorSet = AnimatorSet()
        val anim = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 1.0f, 0.0f)
        val anim2 = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 1.0f, 0.0f)
        animatorSet.run {
            duration = 230
            interpolator = LinearInterpolator()
            play(anim2).with(anim)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    // Removal is posted rather than done inline so it runs after the animator has
                    // finished its end callbacks; clearing both flags afterwards lets show()
                    // attach the overlay again.
                    decorView.post {
                        decorView.removeView(rootLayout)
                        showing = false
                        dismissing = false
                    }
                }
            })
            start()
        }
    }

    /**
     * The buttons only notify the listener and neither closes the overlay, so the listener has to
     * call dismiss() itself.
     */
    private fun setListeners() {
        rootLayout.run {
            setOnClickListener {
                if (cancelable) {
                    dismiss()
                    dismissListener?.onDismiss()
                }
            }
        }
        disagreeButton.run {
            setOnClickListener {
                // A tap reaches the listener only when CommonUtils.isRepeatClick1(500) returns
                // false.
                if (CommonUtils.isRepeatClick1(500).not()) {
                    listener?.onDisagree(this@PrivacyDialog)
                }
            }
        }
        agreeButton.run {
            setOnClickListener {
                if (CommonUtils.isRepeatClick1(500).not()) {
                    listener?.onAgree(this@PrivacyDialog)
                }
            }
        }
    }

    /**
     * True while the overlay is attached, including during the hide animation, or from the moment
     * show() sets showing; show() relies on it so rootLayout is never added twice, which would
     * fail because a view can have only one parent.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || showing
    }

    /**
     * Called from onKeyUp for back or escape; it dismisses and notifies dismissListener only when
     * cancelable is true.
     */
    private fun onCancel() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    /**
     * Reached from dispatchTouchEvent when no view consumed the touch; it dismisses without
     * checking cancelable.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Link over the privacy phrase: on click it builds the address from userInfo.privacyProtocol
     * and opens it through the /main/SimpleShowWebAct route, passing it as the WebUseUrl extra.
     */
    private class PrivacyLinkSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        override fun onClick(view: View) {
            val webUrl = ApiEndpoints.instance.buildAuthUrl(userInfo.privacyProtocol)
            // The address is built before the repeat-click check; an empty result opens nothing.
            if (CommonUtils.isRepeatClick1(500).not()) {
                if (!TextUtils.isEmpty(webUrl)) {
                    ARouter.getInstance().build("/main/SimpleShowWebAct")
                        .withString("WebUseUrl", webUrl)
                        .navigation()
                }
            }
        }

        /**
         * The link is drawn as plain coloured text: the default underline is removed and the link
         * colour replaced.
         */
        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.run {
                isUnderlineText = false
                color = 0xff868fbf.toInt()
            }
        }
    }

    /**
     * Works like PrivacyLinkSpan but uses userInfo.serviceProtocol and is laid over the service
     * phrase.
     */
    private class ServiceLinkSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        override fun onClick(view: View) {
            val url = ApiEndpoints.instance.buildAuthUrl(userInfo.serviceProtocol)
            if (CommonUtils.isRepeatClick1(500).not()) {
                if (!TextUtils.isEmpty(url)) {
                    ARouter.getInstance().build("/main/SimpleShowWebAct")
                        .withString("WebUseUrl", url)
                        .navigation()
                }
            }
        }

        override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.run {
                isUnderlineText = false
                color = 0xff868fbf.toInt()
            }
        }
    }

    /**
     * Builds the body: the agreement sentence with XXX replaced by the login name, a newline, then
     * the app_use_yueding notice, with link spans on the service and privacy phrases and smaller
     * grey styling on the notice.
     */
    private fun setupAgreementText() {
        val agreementString = mActivity.getString(R.string.app_use_agree)
        val loginName = mActivity.getString(R.string.app_login_name)

        // The service phrase gets the same XXX replacement as the agreement string; otherwise
        // indexOf would not find it in the replaced text.
        val servicePart = mActivity.getString(R.string.app_use_ser).replace("XXX", loginName)

        val agreementStringReplace = agreementString.replace("XXX", loginName)

        // Only the first occurrence is linked. If a phrase is absent, indexOf returns -1 and
        // setSpan throws for the negative start, so every translation of app_use_agree must
        // contain both phrases.
        val serviceStartIndex = agreementStringReplace.indexOf(servicePart)
        val serviceEndIndex = servicePart.length + serviceStartIndex

        val privacyPart = mActivity.getString(R.string.app_use_pri)
        val privacyStartIndex = agreementStringReplace.indexOf(privacyPart)
        val privacyEndIndex = privacyStartIndex + privacyPart.length


        val userInfo = UserInfoUtil.instanceLazy

        val agreementStringBack =
            agreementStringReplace + "\n" + mActivity.getString(R.string.app_use_yueding)
        val spannableString = SpannableString(agreementStringBack)

        spannableString.setSpan(
            ServiceLinkSpan(userInfo),
            serviceStartIndex, serviceEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannableString.setSpan(
            PrivacyLinkSpan(userInfo),
            privacyStartIndex, privacyEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Starts at the length of the replaced agreement, which is the newline's index, so the
        // span covers the newline and the notice; a 40-character agreement and a 10-character
        // notice give a 51-character string and a span from 40 to 51.
        spannableString.setSpan(
            ForegroundColorSpan(0xff505050.toInt()),
            agreementStringReplace.length,
            agreementStringBack.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // With the 28 scaled body size, the notice is drawn at about 24.7.
        spannableString.setSpan(
            RelativeSizeSpan(0.88235295f),
            agreementStringReplace.length,
            agreementStringBack.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        contentText.run {
            // LinkMovementMethod delivers taps to the ClickableSpans; the transparent highlight
            // hides the colour that would otherwise flash over a tapped link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            text = spannableString
        }
    }

    /**
     * Returns the dialog so setListener(...).show() can be chained.
     */
    fun setListener(listener: AgreementListener): PrivacyDialog {
        this.listener = listener
        return this
    }


    /**
     * Grows the container from zero to full size on both axes over 230 ms; the backdrop appears at
     * once, without animation.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        val anim = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 0.0f, 1.0f)
        val anim2 = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 0.0f, 1.0f)
        animatorSet.run {
            duration = 230
            interpolator = LinearInterpolator()
            play(anim2).with(anim)
            start()
        }
    }


    fun show() {
        // Does nothing while the overlay is visible, or while a hide animation still has it
        // attached.
        if (isShowing()) return
        showing = true
        decorView.addView(rootLayout)

        animateShow()
        // rootLayout is focusable, so focus moves off the activity's views beneath the overlay.
        rootLayout.requestFocus()
        // Routes window key, touch and trackball events through this object until dismiss() hands
        // them back to the previous callback. Set after the view is attached, so events reach it only once
        // the overlay is in the decor view.
        previousCallback = window.callback
        window.setCallback(this)
    }

    /**
     * From the first call until the hide animation has removed the overlay, repeated calls are
     * no-ops.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        animateHide()
        dismissing = true

        // The previous callback is restored immediately, not at the end of the hide animation,
        // so keys during the 230 ms fade already go to the activity.
        window.callback = previousCallback ?: mActivity
    }

    /**
     * Notified after a cancelable dismissal from onCancel or a backdrop click.
     */
    interface DismissListener {
        fun onDismiss()
    }


    /**
     * While this object is the window callback, panel, menu and search requests are declined here
     * instead of going to the activity.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Forwarded so the activity still sees window attribute changes while the overlay holds the
     * callback.
     */
    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {
        mActivity.onWindowAttributesChanged(layoutParams)
    }

    /**
     * Content, focus, attach and panel changes are not passed to the activity while the overlay is
     * shown.
     */
    override fun onContentChanged() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Returning null lets the system present its standard action mode.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(actionMode: ActionMode) {}

    override fun onActionModeFinished(actionMode: ActionMode) {}

    /**
     * Each dispatch method first hands the event to the window's view hierarchy and falls back to
     * this class's handling only when no view took it.
     */
    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            return true
        }
        return handleKeyShortcut()
    }

    /**
     * The clickable rootLayout fills the decor view, so touches on the overlay are normally
     * consumed above and do not reach onTouchOutside.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(motionEvent)) {
            return true
        }
        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(motionEvent)) {
            return true
        }
        return handleTrackball()
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(motionEvent)) {
            return true
        }
        return handleGenericMotion()
    }

    /**
     * Describes the overlay to accessibility services under this class's name; isFullScreen is
     * true only when the window is MATCH_PARENT in both dimensions, and returning false adds no
     * text of its own.
     */
    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        accessibilityEvent.className = PrivacyDialog::class.java.name
        accessibilityEvent.packageName = mActivity.packageName
        val attributes: WindowManager.LayoutParams = window.getAttributes()
        val isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        accessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * startTracking marks the back or escape press so onKeyUp can tell a complete press from an up
     * without its down; returning true keeps the down from counting as unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // A tracked, uncanceled up calls onCancel and is consumed even when cancelable is
            // false, so back and escape are not passed on as unhandled while the overlay has the
            // callback.
            if (event!!.isTracking && !event.isCanceled) {
                onCancel()
                true
            } else false
        } else false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Keys go to the views first; unhandled ones go to this object's KeyEvent.Callback methods,
     * using the decor view's dispatcher state so tracking carries from down to up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * Receives the dialog so the handler can call dismiss() on it.
     */
    interface AgreementListener {
        fun onAgree(dialog: PrivacyDialog)
        fun onDisagree(dialog: PrivacyDialog)
    }
}
