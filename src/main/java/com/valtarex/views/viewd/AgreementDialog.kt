/*
 * Shows an agreement prompt as a full-screen overlay inside the activity's own window instead of
 * in a separate dialog window. The constructor builds a backdrop holding a centered white panel
 * with a title, a scrollable agreement text with two links, and exit and agree buttons. show()
 * adds the backdrop to the decor view, animates the panel in and installs this object as the
 * window's Window.Callback. Each event goes to the normal view hierarchy first, and the dialog
 * handles only what is left over. dismiss() gives the saved callback back at once and removes the
 * overlay after a scale-down animation, after which show() works again.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiEndpoints
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils

/**
 * Implementing Window.Callback lets the dialog stand in for the activity's callback while shown,
 * and KeyEvent.Callback lets dispatchKeyEvent send unhandled keys back to onKeyDown and onKeyUp
 * here.
 */
@SuppressLint("ClickableViewAccessibility")
class AgreementDialog(private val activity: Activity) : KeyEvent.Callback,
    Window.Callback {

    /**
     * Called after a cancel from a backdrop tap or the back key, once dismiss() has already
     * started.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Neither choice closes the overlay by itself, so an implementation must call dismiss() on the
     * passed dialog if it should go away.
     */
    interface AgreementListener {
        fun onAgree(dialog: AgreementDialog)
        fun onExit(dialog: AgreementDialog)
    }

    /**
     * Both are read at construction, so the dialog stays tied to the window the activity had at
     * that point.
     */
    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    private val layoutHelper = ParamsUtil.getInstance()
    /**
     * Full-screen backdrop that show() adds to decorView and finishDismiss removes again.
     */
    private val rootLayout: RelativeLayout
    /**
     * The card whose scaleX and scaleY are animated on show and dismiss.
     */
    private val panel: LinearLayout
    private val agreementText: AppCompatTextView
    private val exitButton: AppCompatTextView
    private val agreeButton: AppCompatTextView

    /**
     * Gates onRootClick and handleBack and starts as false.
     */
    private var cancelable = false
    private var listener: AgreementListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * True from show() until finishDismiss, so isShowing still reports true during the window
     * before the view is attached.
     */
    private var showing = false
    /**
     * Set by dismiss() to block a second dismiss animation, and cleared by finishDismiss so that a
     * later show and dismiss work again.
     */
    private var dismissed = false
    /**
     * The window's callback from before show(), which dismiss() reinstalls, falling back to the
     * activity when it is null.
     */
    private var previousCallback: Window.Callback? = null

    init {
        val viewUtil = CreateViewUtil.getLazyInstance()
        val margins = HashMap<Int, Int>()

        rootLayout = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(-1315342)
            // Because the backdrop is clickable and covers the screen, touches on it stop here
            // instead of reaching the activity's views underneath, and being focusable lets show()
            // move focus onto it.
            isClickable = true
            isFocusable = true
        }

        panel = LinearLayout(activity).apply {
            // Gives the view a non-default id taken from its identity hash, and the other views
            // below get ids the same way.
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            isFocusable = true
            isClickable = true
        }

        // -1 is the value of RelativeLayout.TRUE, so this entry switches on centering of the panel
        // inside rootLayout.
        margins[RelativeLayout.CENTER_IN_PARENT] = -1
        layoutHelper.applyRelativeRulesNoMargin(
            panel,
            layoutHelper.getScaledWidth(590f),
            layoutHelper.getScaledHeight(866f),
            margins
        )

        panel.background = GradientDrawable().apply {
            cornerRadius = layoutHelper.scaleHeight(12f)
            setColor(Color.WHITE)
        }
        rootLayout.addView(panel)

        val title = viewUtil.createTextView(activity, 0xFF101010.toInt(), layoutHelper.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            typeface = Typeface.DEFAULT_BOLD
        }
        layoutHelper.applyLayoutParamsByTypeFull(
            layoutHelper.getTypeLinear(), title,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getScaledHeight(12f),
            layoutHelper.getScaledHeight(56f),
            layoutHelper.getScaledHeight(12f),
            layoutHelper.getNoMargin()
        )
        title.text = activity.getString(R.string.use_agree_title)
        panel.addView(title)

        // The fixed height means long agreement text does not grow the panel and instead scrolls
        // inside this view, using the movement method set in setupAgreementText.
        agreementText = viewUtil.createAppTextView(activity, 0xFF303030.toInt(), layoutHelper.scaleHeight(28f), null, null).apply {
            id = hashCode()
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.getTypeLinear(), this,
                layoutHelper.getMatchParent(),
                layoutHelper.getScaledHeight(550f),
                layoutHelper.getScaledWidth(58f),
                layoutHelper.getScaledHeight(36f),
                layoutHelper.getScaledWidth(58f),
                layoutHelper.getNoMargin()
            )
            isVerticalScrollBarEnabled = true
            isVerticalFadingEdgeEnabled = true
            // Each line is 1.2 times its normal height plus 3 extra pixels.
            setLineSpacing(3f, 1.2f)
        }
        panel.addView(agreementText)

        val buttonRow = BaseLinearLayout(activity).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), buttonRow,
            layoutHelper.getMatchParent(),
            layoutHelper.getScaledHeight(68f),
            layoutHelper.getNoMargin(),
            layoutHelper.getScaledHeight(60f)
        )
        panel.addView(buttonRow)

        exitButton = viewUtil.createTextView(activity, 0xFF868FBF.toInt(), layoutHelper.scaleHeight(34f), null).apply {
            id = hashCode()
            // Text colour changes while the button is pressed, matching the pressed state of its
            // stroked background.
            setTextColor(CommonUtils.createPressedColorList(0xFF868FBF.toInt(), 0xFF868FAA.toInt()))
            background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                0xFFF1F1F1.toInt(),
                layoutHelper.scaleWidth(8f),
                layoutHelper.getScaledWidth(2f),
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt()
            )
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(), this,
                layoutHelper.getScaledWidth(180f),
                layoutHelper.getScaledHeight(68f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            text = activity.getString(R.string.btn_exit)
            gravity = Gravity.CENTER
        }
        buttonRow.addView(exitButton)

        agreeButton = viewUtil.createTextView(activity, 0xFF868FBF.toInt(), layoutHelper.scaleHeight(34f), null).apply {
            id = hashCode()
            setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getTranslucentBlack()))
            background = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(),
                layoutHelper.scaleWidth(8f)
            )
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(), this,
                layoutHelper.getScaledWidth(180f),
                layoutHelper.getScaledHeight(68f),
                layoutHelper.getScaledWidth(40f),
                layoutHelper.getNoMargin()
            )
            text = activity.getString(R.string.btn_agree)
            gravity = Gravity.CENTER
        }
        buttonRow.addView(agreeButton)

        // Both calls run last because they use agreementText and the two buttons, which must
        // already be assigned.
        setupAgreementText()
        setClickListeners()
    }

    // Fills in the app name, links the service and privacy terms and appends the smaller footer text
    private fun setupAgreementText() {
        // The app name is put into the body and the service label in the same way, so that the
        // label search below can find its match in the body.
        val agreementBody = activity.getString(R.string.app_use_agree)
            .replace("XXX", activity.getString(R.string.app_login_name))
        val serviceLabel = activity.getString(R.string.app_use_ser)
            .replace("XXX", activity.getString(R.string.app_login_name))
        // Both labels must appear in the body, because indexOf returns -1 otherwise and setSpan
        // rejects a negative start. For example, a label of length 6 found at index 40 gives the
        // span 40 to 46.
        val serviceStart = agreementBody.indexOf(serviceLabel)
        val serviceEnd = serviceStart + serviceLabel.length

        // No XXX substitution happens here, so this label has to appear in the substituted body
        // exactly as the resource stores it.
        val privacyLabel = activity.getString(R.string.app_use_pri)
        val privacyStart = agreementBody.indexOf(privacyLabel)
        val privacyEnd = privacyStart + privacyLabel.length

        val userInfo = UserInfoUtil.getInstanceLazy()
        // The footer follows a newline. With a 100-character body and a 20-character footer the
        // text is 121 characters long, and the footer spans below cover 100 to 121, newline
        // included.
        val displayText = agreementBody + "\n" + activity.getString(R.string.app_use_yueding)
        val span = SpannableString(displayText).apply {
            setSpan(ServiceLinkSpan(userInfo), serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(PrivacyLinkSpan(userInfo), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                ForegroundColorSpan(0xFF505050.toInt()),
                agreementBody.length,
                displayText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Shrinks the footer relative to the text size the view was created with.
            setSpan(
                RelativeSizeSpan(0.88235295f),
                agreementBody.length,
                displayText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // LinkMovementMethod is what turns taps into ClickableSpan.onClick calls, and as a
        // scrolling movement method it also lets the fixed-height text scroll. The transparent
        // highlight stops a coloured block from showing on the tapped link.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.highlightColor = Color.TRANSPARENT
        agreementText.text = span
    }

    // Opens the service agreement page in the in-app web screen
    private class ServiceLinkSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        /**
         * Builds the page address from the user's service protocol value. It navigates only when
         * the address is non-empty and CommonUtils.isRepeatClick1(500) returns false, passing the
         * address to the web route as the WebUseUrl extra.
         */
        override fun onClick(widget: View) {
            val url = ApiEndpoints.getInstance().buildUrl(userInfo.userServiceProtocol)
            if (!CommonUtils.isRepeatClick1(500) && !TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", url)
                    .navigation()
            }
        }

        /**
         * super applies the default link colour and underline, and both are then overridden so the
         * link is drawn in the accent colour with no underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = 0xFF868FBF.toInt()
        }
    }

    // Opens the privacy policy page in the in-app web screen
    private class PrivacyLinkSpan(private val userInfo: UserInfoUtil) : ClickableSpan() {
        /**
         * Works like the service link, except that it reads userPrivacyProtocol.
         */
        override fun onClick(widget: View) {
            val url = ApiEndpoints.getInstance().buildUrl(userInfo.userPrivacyProtocol)
            if (!CommonUtils.isRepeatClick1(500) && !TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", url)
                    .navigation()
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            ds.color = 0xFF868FBF.toInt()
        }
    }

    private fun setClickListeners() {
        // Each handler receives this dialog, so the handlers read its state through the parameter
        // and not through the enclosing instance.
        rootLayout.setOnClickListener { onRootClick(this) }
        exitButton.setOnClickListener { onExitClick(this) }
        agreeButton.setOnClickListener { onAgreeClick(this) }
    }

    /**
     * The panel is clickable and takes its own touches, so only taps on the surrounding backdrop
     * reach this handler.
     */
    private fun onRootClick(dialog: AgreementDialog) {
        if (dialog.cancelable) {
            dialog.dismiss()
            dialog.dismissListener?.onDismiss()
        }
    }

    private fun onExitClick(dialog: AgreementDialog) {
        // Exit and agree share the same repeat-click check, and nothing happens when no listener
        // has been set.
        if (!CommonUtils.isRepeatClick1(500)) {
            dialog.listener?.onExit(dialog)
        }
    }

    private fun onAgreeClick(dialog: AgreementDialog) {
        if (!CommonUtils.isRepeatClick1(500)) {
            dialog.listener?.onAgree(dialog)
        }
    }

    /**
     * Returns the dialog so the call can be chained before show().
     */
    fun setListener(listener: AgreementListener): AgreementDialog {
        this.listener = listener
        return this
    }

    private fun isShowing(): Boolean {
        // The parent check still counts the overlay as showing while the dismiss animation runs,
        // when showing is still true and the view is still attached.
        return rootLayout.parent != null || showing
    }

    private fun animateShow() {
        // Both axes grow from 0 to 1 together over 230 ms with no easing, so the panel expands
        // from its pivot.
        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        AnimatorSet().apply {
            duration = 230L
            interpolator = LinearInterpolator()
            play(scaleX).with(scaleY)
            start()
        }
    }

    private fun animateDismiss() {
        val scaleY = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val scaleX = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        AnimatorSet().apply {
            duration = 230L
            interpolator = LinearInterpolator()
            play(scaleX).with(scaleY)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Posting moves the view removal out of the animator's end callback and into a
                    // later pass of the message loop.
                    decorView.post { finishDismiss(this@AgreementDialog) }
                }
            })
            start()
        }
    }

    private fun finishDismiss(dialog: AgreementDialog) {
        // Clearing both flags returns the dialog to its initial state, so the same instance can be
        // shown again.
        dialog.decorView.removeView(dialog.rootLayout)
        dialog.showing = false
        dialog.dismissed = false
    }

    // Adds the overlay to the decor view and routes the window's events through this dialog
    fun show() {
        // A repeated show() is ignored, including during the dismiss animation while the view is
        // still attached.
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        animateShow()
        // Focus moves onto the overlay so key events are not delivered to a focused view
        // underneath it.
        rootLayout.requestFocus()
        // The old callback must be saved before it is replaced, otherwise dismiss() would have
        // nothing to restore.
        previousCallback = window.callback
        window.callback = this
    }

    // Hands the window's events back to the callback that was set before show()
    fun dismiss() {
        if (dismissed) {
            return
        }
        animateDismiss()
        dismissed = true
        // The previous callback is restored right away. It receives events during the 230 ms
        // dismiss animation.
        window.callback = previousCallback ?: activity
    }

    /**
     * With cancelable false the back key is consumed without any effect.
     */
    private fun handleBack() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Tracking marks the key so onKeyUp can tell that the press started while this dialog held
        // the callback.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // A back or escape release acts only when it is tracked and not canceled, so a press that
        // began before show() or a canceled gesture does not close the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking &&
            !event.isCanceled
        ) {
            handleBack()
            return true
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean = false

    /**
     * Attribute changes are forwarded so the activity still reacts to them while its callback is
     * replaced.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

    /**
     * The remaining window, menu and action mode callbacks do nothing or report false or null, so
     * none of them are served while the overlay holds the callback.
     */
    override fun onContentChanged() = Unit

    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit

    override fun onAttachedToWindow() = Unit

    override fun onDetachedFromWindow() = Unit

    override fun onPanelClosed(featureId: Int, menu: Menu) = Unit

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null

    override fun onActionModeStarted(mode: ActionMode) = Unit

    override fun onActionModeFinished(mode: ActionMode) = Unit

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        // Generic motion goes to the view hierarchy first, and anything left over is reported as
        // not handled.
        return if (window.superDispatchGenericMotionEvent(event)) true else consumeGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Passing decorView's dispatcher state lets event.dispatch track a back press across the
        // down and up events when it calls onKeyDown and onKeyUp here.
        return if (window.superDispatchKeyEvent(event)) true else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) true else consumeShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Describes the event as coming from this class. It counts as full screen only when the
        // window's width and height are both MATCH_PARENT, and false leaves the event to the
        // caller.
        event.className = AgreementDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        event.isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A touch that no view consumes makes the dialog dismiss itself and report the touch as
        // handled. This path does not check cancelable and does not call dismissListener.
        return if (window.superDispatchTouchEvent(event)) true else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(event)) true else consumeTrackball()
    }

    /**
     * These helpers leave leftover generic-motion, shortcut and trackball events unhandled.
     */
    private fun consumeGenericMotion(): Boolean = false

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    private fun consumeShortcut(): Boolean = false

    private fun consumeTrackball(): Boolean = false

    /**
     * Search requests are refused while the overlay holds the callback.
     */
    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false
}
