/*
 * Puts a transparent full-window layer with a looping frame animation on top of an activity's
 * decor view. While shown, it becomes the window's callback, so input reaches it before the
 * activity. show() adds the layer, starts the animation and saves the previous callback. dismiss()
 * stops the animation, restores that callback and posts the view's removal to the decor view.
 * Input goes to the view hierarchy first. Unhandled back or escape presses then pass through
 * onKeyDown and onKeyUp, and either dismiss the overlay when it is cancelable or go to the
 * activity's back handling.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.ActionMode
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
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog

/**
 * Lets code refer to this class as LoadingDialog; both names denote the same type.
 */
typealias LoadingDialog = LoadingOverlay

// 全屏阻断层：显示一个转圈动画，接管窗口回调，拦截触屏和按键
@SuppressLint("ClickableViewAccessibility")
public class LoadingOverlay(private val activity: Activity) :
    KeyEvent.Callback, Window.Callback {
    private val displayUtils = ParamsUtil.getInstance()
    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    private val root: RelativeLayout
    private val size: Int
    private val loadingImage: ImageView
    private val animation: AnimationDrawable
    /**
     * Read only by handleBack: when false, a tracked back or escape release is still consumed but
     * does nothing.
     */
    private var enabled: Boolean
    /**
     * shown and dismissed together form the state: both false means hidden, shown alone means
     * showing, and both true means dismiss() ran but its posted removal has not yet.
     */
    private var shown: Boolean = false
    private var dismissed: Boolean = false
    private var listener: DismissListener? = null
    private var cancelable: Boolean = false
    /**
     * Holds the callback that was on the window when show() last ran; dismiss() puts it back, or
     * the activity if it is null.
     */
    private var previousCallback: Window.Callback? = null

    init {
        // root是全覆盖屏幕的阻断层
        root = RelativeLayout(activity)
        root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        root.setBackgroundColor(Color.TRANSPARENT)
        // 必须set这两个，否则无法点击阻断
        root.isClickable = true
        root.isFocusable = true

        // Side length in pixels of the square spinner, taken from ParamsUtil's scaling of 200.
        size = displayUtils.getScaledHeight(200f)
        loadingImage = ImageView(GlobalConfig.appContext)
        loadingImage.id = loadingImage.hashCode()

        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Passes size as both width and height with the CENTER_IN_PARENT rule, so the spinner is a
        // centered square.
        displayUtils.applyRelativeRulesNoMargin(loadingImage, size, size, rules)
        // 必须set这两个，否则无法点击阻断
        loadingImage.isClickable = true
        loadingImage.isFocusable = true
        // The clickable image consumes taps on the spinner itself, so only taps on the bare root
        // reach onClick and can dismiss.
        root.addView(loadingImage)

        animation = AnimationDrawable()
        loadFrames()
        // Sixteen frames at 50 ms each make an 800 ms cycle that repeats until stopAnim().
        animation.isOneShot = false

        loadingImage.setImageDrawable(animation)

        bindClickListener()

        enabled = true
    }

    /**
     * Tap handler for the root layer; when not cancelable, the tap is still consumed and never
     * reaches views underneath.
     */
    private fun onClick(v: View) {
        if (cancelable) {
            dismiss()
            listener?.onDismiss()
        }
    }

    private fun bindClickListener() {
        root.setOnClickListener { v: View -> onClick(v) }
    }

    private fun loadFrames() {
        // Each getDrawable result is forced non-null, so a missing frame resource throws during
        // construction.
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading0)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading1)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading2)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading3)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading4)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading5)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading6)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading7)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading8)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading9)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading10)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading11)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading12)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading13)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading14)!!, 50)
        animation.addFrame(ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.wdmloading15)!!, 50)
    }

    fun startAnim() { // 当打开态没动画开着时，开启一下
        DebugLog.info("iAnim", "startAnim0")
        if (!animation.isRunning) {
            DebugLog.info("iAnim", "startAnim1")
            animation.start()
        }
    }

    private fun stopAnim() { // 当关闭态有动画开着时，终止一下
        DebugLog.debug("iAnim", "stopAnim0")
        if (animation.isRunning) {
            DebugLog.debug("iAnim", "stopAnim1")
            animation.stop()
        }
    }

    /**
     * Reached only from onKeyUp for a tracked, uncanceled back or escape press. A non-cancelable
     * overlay hands the press to the activity's own back handling; with enabled false, nothing
     * happens.
     */
    private fun handleBack() {
        if (enabled) {
            if (cancelable) {
                dismiss()
                listener?.onDismiss()
            } else {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Unlike onClick, this dismisses without checking cancelable and without calling the listener.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()

        return true
    }

    /**
     * Repeat calls made before the posted removal runs return here.
     */
    fun dismiss() {
        if (dismissed) {
            return
        }

        // Removal is posted, so until it runs, dismissed blocks repeat calls and shown keeps
        // isShowing true; a show() in that gap clears dismissed so the removal is skipped.
        decorView.post { removeOverlay(this) }
        stopAnim()
        dismissed = true
        // 把窗口回调还给show()之前的回调; a dismiss() without show() leaves it alone
        if (window.callback === this) {
            window.callback = previousCallback ?: activity
        }
    }

    /**
     * Events no view handles get false from the fallback and are not passed to the activity; key
     * shortcuts and trackball events below behave the same.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }

        return fallbackGenericMotion()
    }

    /**
     * The view hierarchy gets the key first. Only unhandled keys go to this object's onKeyDown and
     * onKeyUp, using the decor view's dispatcher state, on which startTracking and isTracking
     * rely.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        val session = decorView.keyDispatcherState
        return event.dispatch(this, session, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }

        return fallbackKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(
        pAccessibilityEvent: AccessibilityEvent
    ): Boolean {
        // Reports this class and the app package as the event source; returning false leaves
        // population marked incomplete.
        pAccessibilityEvent.className = LoadingOverlay::class.java.name
        pAccessibilityEvent.packageName = GlobalConfig.appContext.packageName

        val layoutParams = window.attributes
        // Full screen only when the window's width and height are both MATCH_PARENT.
        val fullScreen = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT

        pAccessibilityEvent.isFullScreen = fullScreen

        return false
    }

    /**
     * The full-size clickable root normally consumes touches, so onTouchOutside runs only for
     * touches no view handled.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }

        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }

        return fallbackTrackball()
    }

    /**
     * Property form of isShowing(); the JvmName keeps its getter from clashing with the
     * isShowing() method on the JVM.
     */
    @get:JvmName("isShowingRef") val isShowing get() = isShowing()

    /**
     * True while attached or between show() and the posted removal, so a dismissed overlay still
     * reads as showing until removeOverlay runs.
     */
    fun isShowing(): Boolean {
        return root.parent != null || shown
    }

    /**
     * Setters return this so calls can be chained before show().
     */
    fun setBackgroundColor(color: Int): LoadingOverlay {
        root.setBackgroundColor(color)
        return this
    }

    fun setCancelable(cancelable: Boolean): LoadingOverlay {
        this.cancelable = cancelable
        return this
    }

    /**
     * Tracking must start on the down event, because onKeyUp acts only on releases that are
     * tracking and not canceled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }

        return false
    }

    override fun onKeyLongPress(pKeyCode: Int, pKeyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(pKeyCode: Int, pRepeatCount: Int, pKeyEvent: KeyEvent?): Boolean {
        return false
    }

    /**
     * Returns true for a tracked back or escape release even when handleBack does nothing, so the
     * press never falls through.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }

        return false
    }

    fun setEnabled(enabled: Boolean): LoadingOverlay {
        this.enabled = enabled

        return this
    }

    /**
     * Aliases that share the guards of show() and dismiss().
     */
    fun showLoading() = show()
    fun dismissLoading() = dismiss()
    fun hideLoading() = dismiss()

    fun show() {
        // Returns early only while showing outside the pending-removal gap; after dismiss() it
        // proceeds and takes the window callback back.
        if (isShowing() && !dismissed) {
            return
        }

        dismissed = false
        shown = true
        // The view may still be attached if the posted removal has not run, so it is added only
        // when detached.
        if (root.parent == null) {
            decorView.addView(root)
        }
        startAnim()
        root.requestFocus()
        // Captured after any restore by dismiss(), so it holds the callback active before this
        // overlay, not the overlay itself.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * While the overlay holds the window callback, the activity gets none of the empty or
     * false-returning callbacks below, such as focus changes, menu panels and action modes.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onMenuItemSelected(pFeatureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {
    }

    override fun onPreparePanel(pFeatureId: Int, pView: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Passed on so that window attribute changes still reach the activity.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(pLayoutParams)
    }

    override fun onWindowFocusChanged(pHasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    private fun fallbackGenericMotion(): Boolean {
        return false
    }

    private fun fallbackKeyShortcut(): Boolean {
        return false
    }

    private fun fallbackTrackball(): Boolean {
        return false
    }

    private companion object {
        /**
         * Runs on a later turn of the decor view's message queue. It acts only if dismissed is
         * still true, then detaches root and resets both flags to hidden.
         */
        private fun removeOverlay(pLoadingOverlay: LoadingOverlay) {
            if (!pLoadingOverlay.dismissed) {
                return
            }
            val decorView = pLoadingOverlay.decorView
            decorView.removeView(pLoadingOverlay.root)

            pLoadingOverlay.shown = false
            pLoadingOverlay.dismissed = false
        }
    }

    /**
     * Called after a dismiss from onClick or handleBack, not after a direct dismiss() or
     * onTouchOutside.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
