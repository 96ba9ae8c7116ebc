/*
 * Shows a full-screen translucent overlay on the activity's decor view. The overlay holds a
 * centered white card with a picture, a tap-the-drum prompt, a loop count control limited to 1–9
 * and an only-metronome toggle, with a close icon below the card. show() attaches the overlay and
 * makes this object the window's callback, so key and touch events pass through the dispatch
 * overrides here first. dismiss() hands the callback back to the activity and removes the overlay
 * in a later posted message, or after a shrink animation. The showing and dismissing flags stop
 * repeated calls from adding or removing the overlay twice, and both are cleared only when the
 * overlay is actually removed.
 */
package com.valtarex.rhythm.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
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
import androidx.appcompat.widget.AppCompatImageView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.SpUtils
import com.valtarex.views.amount.SetAmountControlV
import com.zalrabex.bl.utils.CommonUtils
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class RhythmTipView(private val activity: Activity) : KeyEvent.Callback, Window.Callback {

    /**
     * Called after the tip starts dismissing because of a user action: a backdrop tap, the close
     * icon, Back or Escape. A direct call to dismiss() never triggers it.
     */
    interface OnTipActionListener {
        fun onTipAction()
    }

    private val window: Window = activity.window
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    /**
     * False until init finishes, and it is set last. Backdrop clicks and Back/Escape are ignored
     * while it is false.
     */
    private var ready = false
    /**
     * Set by show() before the overlay is added and cleared only by removeRootLayout. This keeps
     * isShowing() true across the delay between dismiss() and the actual removal.
     */
    private var showing = false
    /**
     * Stops a second dismiss() from posting another removal or starting another hide animation. It
     * is cleared together with showing once the overlay is gone.
     */
    private var dismissing = false
    /**
     * Chooses between animated and immediate transitions. When false, show() adds the overlay at
     * full size and dismiss() posts a plain removal.
     */
    private var showAnimationPending = false
    private val layoutHelper = ParamsUtil.getInstance14()
    private val viewFactory = CreateViewUtil.getLazyInstance()
    /**
     * Full-screen backdrop that is added to and removed from the decor view. Every other view in
     * this overlay lives inside it.
     */
    private val rootLayout = RelativeLayout(activity)
    /**
     * Vertical column holding the card with the close icon under it. The show and hide animations
     * scale this view, not the backdrop.
     */
    private val containerLayout: LinearLayout
    private val loopRow: LinearLayout
    private val loopAmountControl: SetAmountControlV
    private val selectRow: LinearLayout
    private val selectIcon: AppCompatImageView
    private val closeIcon: AppCompatImageView
    private var tipActionListener: OnTipActionListener? = null
    private var savedCallback: Window.Callback? = null

    init {
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // 0xCC000000 is black at 204/255, about 80% opacity, which dims the activity behind the
        // tip.
        rootLayout.setBackgroundColor(-872415232)
        // Because the backdrop is clickable, it consumes taps that miss the card, and those taps
        // reach handleRootClick.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        containerLayout = LinearLayout(activity).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
            // The rule map pairs 13, RelativeLayout.CENTER_IN_PARENT, with -1,
            // RelativeLayout.TRUE. This centers the column inside the backdrop.
            layoutHelper.applyRelativeMargins(
                this,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                HashMap<Int, Int>().apply { put(13, -1) })
            // VERTICAL orientation and CENTER_HORIZONTAL gravity, so the card sits above
            // the close icon and both are centered.
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            rootLayout.addView(this)
        }

        // This is the white card. Being clickable, it consumes taps inside it, so they never reach
        // the backdrop's dismiss listener.
        val innerContainer = LinearLayout(activity).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
            layoutHelper.applyRelativeMargins(
                this,
                layoutHelper.getScaledHeight(626.0f),
                layoutHelper.getScaledWidth(417.0f),
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                HashMap<Int, Int>().apply { put(13, -1) })
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // Solid white (-1) with a corner radius of 12 units, scaled by the same helper as
            // every other size here.
            background = GradientDrawable().apply {
                setColor(-1)
                cornerRadius = layoutHelper.scaleWidth(12.0f)
            }
            containerLayout.addView(this)
        }

        AppCompatImageView(activity).apply {
            setImageResource(R.drawable.rhythm_tishi_click)
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.getScaledWidth(143.0f),
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            innerContainer.addView(this)
        }

        viewFactory.createTextView(activity, -28077, layoutHelper.scaleWidth(42.0f), null).apply {
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.getScaledWidth(9.0f)
            )
            gravity = Gravity.CENTER
            text = CommonUtils.applyForegroundColor("请 敲击鼓面", -11513776, 0, 1).apply {
                // The range 0..1 covers only the first character, which shrinks from size 42 to 42
                // × 0.8095238 ≈ 34, the size of the line below.
                setSpan(RelativeSizeSpan(0.8095238f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // StyleSpan(Typeface.BOLD) sets bold on the rest of the string, indices 1 to 6.
                setSpan(StyleSpan(Typeface.BOLD), 1, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            innerContainer.addView(this)
        }

        viewFactory.createTextView(activity, -11513776, layoutHelper.scaleWidth(34.0f), null).apply {
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.getScaledWidth(20.0f)
            )
            gravity = Gravity.CENTER
            text = "开始智能比对训练"
            innerContainer.addView(this)
        }

        // Horizontal, centered row that places the loop group and the select toggle side by side
        // inside the card.
        val actionRow = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                this,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.getScaledWidth(30.0f),
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            innerContainer.addView(this)
        }

        // Loop group, hidden by setLoopHidden(true) or hideLoopAndSelect().
        loopRow = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                this,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.getScaledHeight(50.0f),
                layoutHelper.noMargin
            )
            actionRow.addView(this)
        }

        viewFactory.createTextView(activity, -9211011, layoutHelper.scaleWidth(30.0f), null).apply {
            gravity = Gravity.CENTER
            text = "循环"
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            loopRow.addView(this)
        }

        loopAmountControl = SetAmountControlV(activity).apply {
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                this,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledHeight(12.0f),
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            // Typed input is allowed, and the value is bounded to 1..9 by the next two calls.
            setCanInputNum(true)
            setMaxValue(9)
            setMinValue(1)
            setEnableStateColor(-7958593, -1907998)
            setLayoutParams(
                layoutHelper.getScaledHeight(182.0f),
                layoutHelper.getScaledWidth(60.0f),
                layoutHelper.getScaledHeight(55.0f),
                layoutHelper.getScaledHeight(70.0f)
            )
            setNumSize(layoutHelper.scaleWidth(28.0f))
            setNumColor(-11513776)
            loopRow.addView(this)
        }

        // Default loop count of 4. setLoopHidden(false) uses the same value when SP_RhythmLoopNum
        // has not been saved.
        loopAmountControl.setValue(4)

        // The whole row is the toggle's click target, so tapping the label also flips it.
        selectRow = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                this,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            actionRow.addView(this)
        }

        // The toggle's state is this view's isSelected flag. handleSelectClick flips it and
        // isSelectedState reads it back.
        selectIcon = AppCompatImageView(activity).apply {
            setImageDrawable(
                viewFactory.createSelectorDrawable(
                    activity,
                    R.drawable.quan_weixuan,
                    R.drawable.yuan_yixuan
                )
            )
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.getScaledWidth(40.0f),
                layoutHelper.getScaledWidth(40.0f),
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            selectRow.addView(this)
        }

        viewFactory.createTextView(activity, -11513776, layoutHelper.scaleWidth(28.0f), null).apply {
            text = "只响节拍器"
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(14.0f),
                layoutHelper.noMargin
            )
            selectRow.addView(this)
        }

        // Added to the outer column rather than the card, so it appears below the card.
        closeIcon = AppCompatImageView(activity).apply {
            setImageResource(R.drawable.jplive_pra_guanbi)
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                this,
                layoutHelper.getScaledWidth(50.0f),
                layoutHelper.getScaledWidth(50.0f),
                layoutHelper.noMargin,
                layoutHelper.getScaledWidth(30.0f)
            )
            containerLayout.addView(this)
        }

        // Listeners are bound only after every view they touch exists. ready is set after that.
        bindClickListeners()
        ready = true
    }

    companion object {
        /**
         * Final step of every dismissal, always run from a posted message. Resetting both flags
         * here is what allows show() to work again.
         */
        private fun removeRootLayout(tipView: RhythmTipView) {
            tipView.decorView.removeView(tipView.rootLayout)
            tipView.showing = false
            tipView.dismissing = false
        }

        /**
         * Dismisses first and then notifies the listener. By the time the listener runs,
         * dismissing is true and the window callback is already handed back.
         */
        private fun handleRootClick(tipView: RhythmTipView, view: View) {
            if (tipView.ready) {
                tipView.dismiss()
                tipView.tipActionListener?.onTipAction()
            }
        }

        /**
         * Flips the toggle unless CommonUtils.isRepeatClick1(500) reports a repeat click.
         */
        private fun handleSelectClick(tipView: RhythmTipView, view: View) {
            if (!CommonUtils.isRepeatClick1(500)) {
                tipView.selectIcon.isSelected = !tipView.selectIcon.isSelected
            }
        }

        /**
         * Same steps as handleRootClick, but filtered by isRepeatClick1(500) instead of the ready
         * flag.
         */
        private fun handleCloseClick(tipView: RhythmTipView, view: View) {
            if (!CommonUtils.isRepeatClick1(500)) {
                tipView.dismiss()
                tipView.tipActionListener?.onTipAction()
            }
        }
    }

    private fun bindClickListeners() {
        rootLayout.setOnClickListener { view: View -> handleRootClick(this, view) }
        selectRow.setOnClickListener { view: View -> handleSelectClick(this, view) }
        closeIcon.setOnClickListener { view: View -> handleCloseClick(this, view) }
    }

    /**
     * Grows the column from zero to full size in X and Y together, over 230 ms at constant speed,
     * around the view's default center pivot.
     */
    private fun playShowAnimation() {
        val scaleY = ObjectAnimator.ofFloat(containerLayout, "scaleY", 0.0f, 1.0f)
        val scaleX = ObjectAnimator.ofFloat(containerLayout, "scaleX", 0.0f, 1.0f)
        AnimatorSet().apply {
            duration = 230L
            interpolator = LinearInterpolator()
            this.play(scaleX).with(scaleY)
            start()
        }
    }

    /**
     * Mirror of playShowAnimation. The overlay stays attached while it shrinks and is removed only
     * after onAnimationEnd.
     */
    private fun playHideAnimation() {
        val scaleY = ObjectAnimator.ofFloat(containerLayout, "scaleY", 1.0f, 0.0f)
        val scaleX = ObjectAnimator.ofFloat(containerLayout, "scaleX", 1.0f, 0.0f)
        AnimatorSet().apply {
            duration = 230L
            interpolator = LinearInterpolator()
            this.play(scaleX).with(scaleY)
            this.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Posting moves removeRootLayout out of the animator callback and into a later
                    // message on the view's thread.
                    decorView.post {
                        removeRootLayout(this@RhythmTipView)
                    }
                }
            })
            start()
        }
    }

    /**
     * Current loop count, within 1..9 by the control's limits. It becomes 1 whenever the loop row
     * is hidden.
     */
    val loopNum: Int
        get() = loopAmountControl.getValue()

    val isSelectedState: Boolean
        get() = selectIcon.isSelected

    /**
     * True from show() until removeRootLayout runs, including the whole dismiss delay. So show()
     * called while a dismissal is still pending does nothing.
     */
    fun isShowing(): Boolean = rootLayout.parent != null || showing

    fun setTipActionListener(listener: OnTipActionListener?) {
        tipActionListener = listener
    }

    /**
     * The overlay must be attached before requestFocus can give it focus. The callback swap is
     * what routes Back through dispatchKeyEvent and onKeyUp while the tip is shown.
     */
    fun show() {
        if (!isShowing()) {
            showing = true
            decorView.addView(rootLayout)
            if (showAnimationPending) {
                playShowAnimation()
            }
            rootLayout.requestFocus()
            // Route the window's key and touch events through this overlay while it is shown
            savedCallback = window.callback
            window.callback = this
        }
    }

    /**
     * The window callback saved by show() returns immediately. The overlay disappears only after
     * the posted removal or the 230 ms hide animation, and isShowing() stays true until then.
     */
    fun dismiss() {
        if (!dismissing && isShowing()) {
            if (showAnimationPending) {
                playHideAnimation()
            } else {
                decorView.post { removeRootLayout(this) }
            }
            // Set right after scheduling, but still before the posted removal can run, because
            // that removal is queued for a later message.
            dismissing = true
            // Hand the window's callbacks back to the callback saved by show()
            window.callback = savedCallback ?: activity
        }
    }

    /**
     * Hiding forces the count to 1, so loopNum reads 1. Showing restores the saved
     * SP_RhythmLoopNum, or 4 if nothing is saved.
     */
    fun setLoopHidden(isHidden: Boolean) {
        if (isHidden) {
            loopRow.visibility = View.GONE
            loopAmountControl.setValue(1)
        } else {
            loopRow.visibility = View.VISIBLE
            loopAmountControl.setValue(SpUtils.getInstance(activity)
                .getInt("SP_RhythmLoopNum", 4))
        }
    }

    /**
     * Hides both controls in the action row and sets the loop count to 1. The toggle keeps its
     * selected state, which isSelectedState still reports.
     */
    fun hideLoopAndSelect() {
        loopRow.visibility = View.GONE
        loopAmountControl.setValue(1)
        selectRow.visibility = View.GONE
    }

    /**
     * Back/Escape path, reached from onKeyUp. Like a backdrop tap, it is gated by ready and
     * notifies the listener after dismissing.
     */
    private fun handleBackPressed() {
        if (ready) {
            dismiss()
            tipActionListener?.onTipAction()
        }
    }

    /**
     * Trackball, shortcut and generic motion events left unconsumed by the hierarchy are reported
     * as unhandled. They are not passed on to the activity.
     */
    private fun consumeTrackball(): Boolean = false

    /**
     * Runs when the overlay's hierarchy does not consume a touch. It dismisses without notifying
     * the listener and reports the touch as handled.
     */
    private fun handleTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun consumeKeyShortcut(): Boolean = false

    private fun consumeGenericMotion(): Boolean = false

    /**
     * Each dispatch method first offers the event to the window's view hierarchy, where the
     * overlay sits on top. The fallback here runs only if nothing there consumes the event.
     */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(motionEvent)) true else consumeGenericMotion()
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // Unconsumed keys go to KeyEvent.dispatch with this as receiver, which calls
        // onKeyDown/onKeyUp below. The decor view's dispatcher state lets startTracking and
        // isTracking pair a key's down with its up.
        return if (window.superDispatchKeyEvent(keyEvent)) true else keyEvent.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) true else consumeKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        // Reports the event as coming from RhythmTipView in the activity's package. It is full
        // screen when the window's width and height are both MATCH_PARENT. Returning false
        // marks the event as not fully populated.
        accessibilityEvent.className = RhythmTipView::class.java.name
        accessibilityEvent.packageName = activity.packageName
        val attributes = window.attributes
        accessibilityEvent.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(motionEvent)) true else handleTouchOutside()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent)) true else consumeTrackball()
    }

    /**
     * 4 is KEYCODE_BACK and 111 is KEYCODE_ESCAPE. Key down only starts tracking and consumes the
     * event; dismissal waits for the matching key up.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        when (keyCode) {
            4, 111 -> {
                keyEvent!!.startTracking()
                return true
            }

            else -> return false
        }
    }

    override fun onKeyLongPress(keyCode: Int, keyEvent: KeyEvent?): Boolean = false

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, keyEvent: KeyEvent?): Boolean = false

    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        when (keyCode) {
            4, 111 -> {
                // A key up that is canceled, or whose down was not tracked here, is left unhandled
                // and does not dismiss.
                if (keyEvent!!.isTracking && !keyEvent.isCanceled) {
                    handleBackPressed()
                    return true
                }
                return false
            }

            else -> return false
        }
    }

    /**
     * Menu, panel, search, focus and action-mode callbacks either do nothing or decline. The
     * activity receives none of them while this object is the window callback.
     */
    override fun onActionModeFinished(actionMode: ActionMode) {
    }

    override fun onActionModeStarted(actionMode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onDetachedFromWindow() {
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false

    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? =
        null
}
