/*
 * Shows a modal popup with a scrollable error message over an activity by adding a dimmed
 * full-screen layout to the window's decor view. While it is showing it replaces the window's
 * callback with itself, so key and touch events pass through it first. A tap on the backdrop or a
 * back/escape key release closes it and then calls ConfirmListener.onConfirm; the close button and
 * any touch no view consumes only close it. show saves the previous callback and dismiss puts it
 * back at once, while the removal of the view is posted to the decor view's queue. attached and
 * dismissPending stop repeated show or dismiss calls from adding or removing the view twice.
 * Typical use is to construct it, call setMessageText and then show.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.method.ScrollingMovementMethod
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2

@SuppressLint("ClickableViewAccessibility")
class UploadErrorPopup(
    mActivity: Activity
) : KeyEvent.Callback, Window.Callback{
    /**
     * Used by dismiss as the callback to restore when no earlier callback was saved.
     */
    private val activity: Activity = mActivity

    private val layoutHelper = ParamsUtil.getInstance14()

    private val window: Window

    private val decorView: ViewGroup

    private val rootLayout: RelativeLayout

    private val dialogLayout: LinearLayout

    private val titleText: AppCompatTextView

    private val closeButton: AppCompatTextView

    private val messageText: AppCompatTextView

    /**
     * Called after the popup closes through a backdrop tap or the back/escape key; while it is
     * null, those only close the popup.
     */
    private var confirmListener: ConfirmListener? = null

    /**
     * Set before the view is added and cleared only by the posted removal, so isShowing stays true
     * until the view is really gone.
     */
    private var attached = false

    /**
     * Turned on only at the end of init, after the listeners are bound. It gates confirm and the
     * backdrop tap.
     */
    private var actionsEnabled = false

    /**
     * True from a dismiss call until its posted removal runs; a second dismiss in that gap does
     * nothing.
     */
    private var dismissPending = false

    /**
     * The window callback that was in place before show. If it is null, dismiss falls back to the
     * activity.
     */
    private var savedCallback: Window.Callback? = null


    init {
        val float1 = ScreenUtils2.getScreenWidth(mActivity).toFloat()
        // The dialog is three quarters of the screen width; for example, a 1080 px screen gives
        // 810 px.
        val rootLayParamSize = 0.75f * float1

        //窗口
        this.window = mActivity.window
        this.decorView = mActivity.window.decorView as ViewGroup

        //设置根布局
        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        rootLayout.setBackgroundColor(0x60000000)
        // A clickable root takes taps that miss the dialog, so they reach its own click listener
        // instead of the activity's views underneath.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        //设置对话框
        dialogLayout = LinearLayout(mActivity)
        dialogLayout.setId(dialogLayout.hashCode())
        dialogLayout.isFocusable = true
        // A clickable dialog keeps taps inside it from reaching the root's listener, so tapping
        // the content does not close the popup.
        dialogLayout.isClickable = true
        // The -1 value is RelativeLayout's TRUE, which centers the dialog in the root.
        layoutHelper.applyRelativeRulesNoMargin(dialogLayout, rootLayParamSize.toInt(), layoutHelper.wrapContent,
            hashMapOf(RelativeLayout.CENTER_IN_PARENT to -1)
        )
        dialogLayout.setOrientation(LinearLayout.VERTICAL)
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        val drawable = GradientDrawable()
        drawable.setColor(-0x1)
        drawable.setCornerRadius(layoutHelper.scaleWidth(8f))
        dialogLayout.setBackground(drawable)
        rootLayout.addView(dialogLayout)

        //设置标题
        titleText = AppCompatTextView(mActivity)
        titleText.setId(titleText.hashCode())
        layoutHelper.applyLayoutParamsByTypeFull(
            layoutHelper.typeLinear, titleText,
            layoutHelper.wrapContent,
            layoutHelper.wrapContent,
            layoutHelper.noMargin,
            layoutHelper.getScaledHeight(60f),
            layoutHelper.noMargin,
            layoutHelper.getScaledHeight(30f)
        )
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(36f))
        titleText.gravity = Gravity.CENTER
        titleText.setSingleLine()
        titleText.maxLines = 1
        titleText.text = "COS上传失败信息"
        titleText.setTextColor(-0xcccccd)
        dialogLayout.addView(titleText)

        //设置内容
        val tvP = layoutHelper.getScaledWidth(10f)
        val tvPT = layoutHelper.getScaledHeight(10f)
        messageText = AppCompatTextView(mActivity)
        messageText.setId(messageText.hashCode())
        layoutHelper.applyLayoutParamsByTypeFull(layoutHelper.typeLinear, messageText,
            layoutHelper.matchParent,
            layoutHelper.getScaledHeight(450f),
            layoutHelper.getScaledWidth(30f),
            layoutHelper.noMargin,
            layoutHelper.getScaledWidth(30f),
            layoutHelper.noMargin
        )
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
        messageText.setTextColor(-0xcccccd)
        messageText.setHintTextColor(-0xcccccd)
        messageText.setVerticalScrollBarEnabled(true)
        messageText.setVerticalFadingEdgeEnabled(true)
        messageText.background = CommonUtils.createPressedDrawableWithStroke(
            Color.WHITE, Color.WHITE, layoutHelper.scaleWidth(4f), layoutHelper.getScaledWidth(1f), -0x99999a, -0x99999a
        )
        messageText.setPaddingRelative(tvP, tvPT, tvP, tvPT)
        messageText.setPadding(tvP, tvPT, tvP, tvPT)

        dialogLayout.addView(messageText)
        // Lets text taller than the fixed message box scroll inside it.
        messageText.movementMethod = ScrollingMovementMethod.getInstance()

        //设置关闭按钮
        closeButton = AppCompatTextView(mActivity)
        closeButton.setId(closeButton.hashCode())
        layoutHelper.applyLayoutParamsByTypeFull(
            layoutHelper.typeLinear, closeButton,
            layoutHelper.getScaledWidth(300f),
            layoutHelper.getScaledHeight(68f),
            layoutHelper.noMargin,
            layoutHelper.getScaledHeight(30f),
            layoutHelper.noMargin,
            layoutHelper.getScaledHeight(60f)
        )
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34f))
        closeButton.gravity = Gravity.CENTER
        closeButton.setSingleLine()
        closeButton.maxLines = 1
        closeButton.text = "关闭"
        closeButton.setTextColor(-0x1)
        closeButton.background = CommonUtils.createPressedDrawable(
            ThemeColors.mediumGray2,
            ThemeColors.mediumGray,
            layoutHelper.scaleWidth(4f)
        )
        dialogLayout.addView(closeButton)

        // Listeners are bound before actionsEnabled turns on, so no action is allowed until setup
        // has finished.
        bindClickListeners()
        actionsEnabled = true
    }

    /**
     * Returns this so the call can be chained straight into show.
     */
    fun setMessageText(updateInfo: String): UploadErrorPopup {
        messageText.text = updateInfo
        return this
    }

    private fun dismiss() {
        if (dismissPending) {
            return
        }

        // Removal runs later from the decor view's queue, not during the current event dispatch.
        // Until it runs, attached stays true, so show returns early.
        decorView.post{
            decorView.removeView(rootLayout)
            attached = false
            dismissPending = false
        }

        dismissPending = true
        // The previous callback is restored immediately, so events after this go to it
        // even before the view is removed.
        window.setCallback(savedCallback ?: activity)
    }


    /**
     * Used by the key-up handler. It closes first and then notifies, and does nothing until init
     * has finished.
     */
    private fun confirm() {
        if (!actionsEnabled) {
            return
        }

        dismiss()
        confirmListener?.onConfirm()
    }

    private fun bindClickListeners() {
        // Follows the same steps as confirm for a tap on the dimmed area outside the dialog.
        rootLayout.setOnClickListener {
            if(!actionsEnabled)
                return@setOnClickListener

            dismiss()
            confirmListener?.onConfirm()
        }

        closeButton.setOnClickListener { 
            // Taps that CommonUtils.isRepeatClick1(500) flags as repeats are ignored. This button
            // closes without calling the listener.
            if (!CommonUtils.isRepeatClick1(500)) {
                dismiss()
            }
        }
    }


    interface ConfirmListener {
        fun onConfirm()
    }

    fun show() {
        if (isShowing()) {
            return
        }

        // Marked before addView, so a nested show call sees it as already showing.
        attached = true
        decorView.addView(rootLayout)
        // Gives the focusable root focus so key events are sent to the popup's views.
        rootLayout.requestFocus()
        // Must stay paired with the restore in dismiss, or the previous callback stops receiving
        // window events.
        savedCallback = window.callback
        window.setCallback(this)
    }

    private fun isShowing(): Boolean {
        // Checking both the parent and the flag covers the gap before a posted removal and any
        // case where the view is still attached.
        return rootLayout.parent != null || attached
    }


    /**
     * Returning true marks the touch as consumed after starting the close.
     */
    private fun dismissAndConsume(): Boolean {
        dismiss()
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking the down event lets onKeyUp accept the release through event.isTracking.
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, uncanceled release counts, so a canceled press does not confirm.
            if (event!!.isTracking && !event.isCanceled) {
                confirm()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean = false

    /**
     * These window callbacks do nothing or return false or null, so while the popup is the
     * callback, none of these events are passed on to the activity.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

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

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false

    override fun onWindowStartingActionMode(callback: ActionMode.Callback) = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int) = null

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * Views in the window get the key first; keys they leave unhandled go through
     * KeyEvent.dispatch to this class's onKeyDown and onKeyUp, using the decor view's dispatcher
     * state for tracking.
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
        return onKeyShortcutUnhandled()
    }

    /**
     * Any touch that no view in the window consumes closes the popup without calling the confirm
     * listener.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return dismissAndConsume()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return onTrackballUnhandled()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return onGenericMotionUnhandled()
    }

    /**
     * Sets the popup's class name and the app's package name on the event. isFullScreen is true
     * only when both window dimensions are MATCH_PARENT. It returns false, adding no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = UploadErrorPopup::class.java.name
        event.packageName = GlobalConfig.appContext.packageName

        val attributes = window.attributes
        event.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT

        return false
    }

    /**
     * Returning false leaves the event unconsumed so the system can handle it.
     */
    private fun onKeyShortcutUnhandled(): Boolean {
        return false
    }

    private fun onTrackballUnhandled(): Boolean {
        return false
    }

    private fun onGenericMotionUnhandled(): Boolean {
        return false
    }
}
