/*
 * Shows a modal option dialog inside the host activity's decor view, not as a separate window: a
 * full-screen overlay holds a centered card with a title, an optional tip and a row of option
 * buttons. Builder-style setters configure the content, and setOptions creates the buttons. show()
 * attaches the overlay and installs the dialog as the window callback, so key, touch and other
 * events pass through it first. dismiss() removes the overlay on a posted runnable, after a scale
 * and fade-out when animated, and gives back the earlier callback. The showing and dismissing
 * flags keep repeated show or dismiss calls from adding or removing the overlay twice.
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
import android.graphics.drawable.StateListDrawable
import android.text.SpannableStringBuilder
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class OptionDialog(mActivity: Activity) : KeyEvent.Callback,
    Window.Callback{

    private val activity: Activity = mActivity

    /**
     * Shared ParamsUtil instance that supplies the scaled sizes and layout params for every view
     * built here.
     */
    private val sizeHelper: ParamsUtil = ParamsUtil.instance14

    /**
     * The init block replaces 10 with the scaled 40-unit width before any divider drawable is
     * built; setDividerSize changes it later.
     */
    @get:JvmName("dividerSizeRef") @set:JvmName("dividerSizeRef") var dividerSize = 10f
    /**
     * Every button gets narrowWidth when there are two or more options; a single option gets
     * wideWidth.
     */
    private var narrowWidth = sizeHelper.getScaledWidth(180f)
    private var wideWidth = sizeHelper.getScaledWidth(300f)

    /**
     * The window and decor view are read once, at construction; the overlay becomes a child of
     * this decor view.
     */
    private val window: Window = mActivity.window
    private val decorView: ViewGroup = mActivity.window.decorView as ViewGroup

    /**
     * Full-screen overlay. It is clickable so that taps outside the card reach the listener from
     * bindRootClick. The card is clickable too, so taps on it do not fall through to the overlay.
     */
    private val root: RelativeLayout = RelativeLayout(mActivity)

    private val card: BaseLinearLayout
    private val title: AppCompatTextView
    private val tip: AppCompatTextView
    private val buttonRow: BaseLinearLayout

    /**
     * options and optionStyles run in parallel; setOptions makes optionStyles exactly as long as
     * options.
     */
    private var options: List<String>? = null
    private var optionStyles: List<Int>? = null
    @get:JvmName("optionClickListenerRef") @set:JvmName("optionClickListenerRef") var optionClickListener: OptionClickListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * animated is read at the time of each show and dismiss call.
     */
    private var animated = false
    /**
     * showing goes true in show() before the view is attached and false only in the posted
     * removal, so it covers the gap in which the view is not yet attached or not yet removed.
     */
    private var showing = false
    private var cancelable = false
    private var dismissing = false
    private var dismissOnOptionClick = false
    /**
     * Set by show() to the window's callback from before the dialog took over; dismiss() restores
     * it.
     */
    private var previousCallback: Window.Callback? = null

    init {
        dividerSize = sizeHelper.scaleWidth(40.0f)

        root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Default overlay color; setOverlayColor replaces it.
        root.setBackgroundColor(-0x14120e)
        root.isClickable = true
        root.isFocusable = true

        card = BaseLinearLayout(mActivity)
        card.id = card.hashCode()
        card.isFocusable = true
        card.isClickable = true

        // The card is 590 scaled units wide, wraps its content in height, and is centered in the
        // overlay by the CENTER_IN_PARENT rule.
        sizeHelper.applyRelativeRulesNoMargin(
            card, sizeHelper.getScaledWidth(590f), sizeHelper.wrapContent, HashMap<Int, Int?>().apply {
                this[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            })

        card.orientation = LinearLayout.VERTICAL
        card.gravity = Gravity.CENTER
        card.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = sizeHelper.scaleWidth(12.0f)
        }
        root.addView(card)

        title = AppCompatTextView(mActivity)
        title.id = title.hashCode()
        sizeHelper.applyLayoutParamsByTypeFull(
            sizeHelper.typeLinear, title,
            sizeHelper.wrapContent, sizeHelper.wrapContent,
            sizeHelper.getScaledWidth(30f), sizeHelper.getScaledHeight(60f),
            sizeHelper.getScaledWidth(30f), sizeHelper.noMargin
        )
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHelper.scaleHeight(34f))
        title.setTextColor(0xff505050u.toInt())
        // Padding is zeroed and font padding turned off, so the margins alone set the spacing
        // around the text.
        title.setPadding(0, 0, 0, 0)
        title.setPaddingRelative(0, 0, 0, 0)
        title.includeFontPadding = false
        card.addView(title)

        tip = AppCompatTextView(mActivity)
        tip.id = tip.hashCode()
        sizeHelper.applyLayoutParamsByTypeFull(
            sizeHelper.typeLinear, tip,
            sizeHelper.wrapContent, sizeHelper.wrapContent,
            sizeHelper.getScaledWidth(30f), sizeHelper.getScaledHeight(20f),
            sizeHelper.getScaledWidth(30f), sizeHelper.noMargin
        )
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHelper.scaleHeight(28f))
        tip.setTextColor(0xfff19946u.toInt())
        tip.setPadding(0, 0, 0, 0)
        tip.setPaddingRelative(0, 0, 0, 0)
        tip.includeFontPadding = false
        card.addView(tip)
        // The tip stays hidden until setTip receives non-empty text.
        tip.visibility = View.GONE

        // Transparent spacer. Its width sets the gap between buttons, and its height matches the
        // 68-unit button height.
        val dividerDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(
                dividerSize.toInt(),
                sizeHelper.getScaledHeight(68f)
            )
        }

        buttonRow = BaseLinearLayout(mActivity)
        buttonRow.id = buttonRow.hashCode()
        buttonRow.orientation = LinearLayout.HORIZONTAL
        sizeHelper.applyLayoutParamsByTypeFull(
            sizeHelper.typeLinear, buttonRow,
            sizeHelper.wrapContent, sizeHelper.wrapContent,
            sizeHelper.noMargin, sizeHelper.getScaledHeight(60f),
            sizeHelper.noMargin, sizeHelper.getScaledHeight(60f)
        )

        buttonRow.dividerDrawable = dividerDrawable
        // SHOW_DIVIDER_MIDDLE draws the spacer only between buttons, so a single button has no gap
        // beside it.
        buttonRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        card.addView(buttonRow)

        bindRootClick()

        // Defaults: Back and overlay taps dismiss, and so does every option click. Nothing shown
        // here changes dismissOnOptionClick afterwards.
        cancelable = true
        dismissOnOptionClick = true
    }

    /**
     * Fades the overlay from 0 to 1 while the card scales up from zero on both axes, all three
     * together over 230 ms at a linear rate. show() calls it only after the overlay is attached.
     */
    private fun animateIn() {
        val set = AnimatorSet()
        val alpha: Animator =
            ObjectAnimator.ofFloat(root, "alpha", *floatArrayOf(0.0f, 1.0f))
        val scaleY: Animator = ObjectAnimator.ofFloat(card, "scaleY", *floatArrayOf(0.0f, 1.0f))
        val scaleX: Animator = ObjectAnimator.ofFloat(card, "scaleX", *floatArrayOf(0.0f, 1.0f))
        set.duration = 230L
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY).with(alpha)
        set.start()
    }

    /**
     * Builds one button of the given width and a 68-unit height. The click handler captures the
     * option text, so the listener receives the string itself, not an index.
     */
    private fun createOptionView(option: String, style: Int, width: Int): AppCompatTextView {

        val sizeHelper: ParamsUtil = ParamsUtil.instance14

        var textColor = 0xff868fbfu
        // Style 0 is a filled button with white text; any other value gives an outlined one.
        val drawable: StateListDrawable = when (style) {
            0 -> {
                textColor = 0xffffffffu
                CommonUtils.createPressedDrawable(
                    0xff868fbfu.toInt(),
                    0xff868faau.toInt(),
                    sizeHelper.scaleWidth(8.0f)
                )
            }

            else -> {
                CommonUtils.createPressedDrawableWithStroke(
                    0xffffffffu.toInt(), 0xfff1f1f1u.toInt(),
                    sizeHelper.scaleWidth(8.0f),
                    sizeHelper.getScaledWidth(2.0f),
                    0xff868fbfu.toInt(), 0xff868faau.toInt()
                )

            }
        }

        val view = AppCompatTextView(activity)
        sizeHelper.applyLayoutParamsByType(
            sizeHelper.typeLinear, view,
            width, sizeHelper.getScaledWidth(68f),
            sizeHelper.noMargin, sizeHelper.noMargin
        )
        view.setSingleLine()
        view.maxLines = 1
        view.gravity = Gravity.CENTER
        view.setTextColor(textColor.toInt())
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHelper.scaleHeight(34f))
        view.text = option
        view.background = drawable

        view.setOnClickListener {
            // If CommonUtils.isRepeatClick1(500) reports a repeat, the click does nothing.
            if (!CommonUtils.isRepeatClick1(500)) {
                // Dismissal starts before the listener runs, so by then the window callback has
                // already been restored. The listener receives this dialog as its third argument.
                if (dismissOnOptionClick) {
                    dismiss()
                }

                optionClickListener?.onOptionSelected(view, option, this)
            }
        }
        return view
    }

    /**
     * Reverse of animateIn. The overlay is removed and the flags reset only when the animation
     * ends, and that work is posted to the decor view instead of running inside the animator
     * callback.
     */
    private fun animateOut() {
        val set = AnimatorSet()
        val alpha: Animator = ObjectAnimator.ofFloat(root, "alpha", *floatArrayOf(1.0f, 0.0f))
        val scaleY: Animator = ObjectAnimator.ofFloat(card, "scaleY", *floatArrayOf(1.0f, 0.0f))
        val scaleX: Animator = ObjectAnimator.ofFloat(card, "scaleX", *floatArrayOf(1.0f, 0.0f))
        set.duration = 230L
        set.interpolator = LinearInterpolator()
        set.play(scaleX).with(scaleY).with(alpha)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(root)
                    showing = false
                    dismissing = false
                }
            }
        })
        set.start()
    }

    /**
     * Same spacer as the one built in init, but it reads the current dividerSize.
     */
    private fun createDividerDrawable(): GradientDrawable {
        return GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(
                dividerSize.toInt(),
                sizeHelper.getScaledHeight(68f)
            )
        }
    }


    /**
     * A tap on the overlay outside the card dismisses the dialog only when cancelable, then
     * notifies dismissListener. Option clicks and direct dismiss() calls do not notify it.
     */
    private fun bindRootClick() {
        root.setOnClickListener {
            if (cancelable) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
    }

    /**
     * Also true while the overlay is still attached during animateOut, and from show() until the
     * posted removal has run.
     */
    private fun isShowing(): Boolean {
        return root.parent != null || showing
    }

    private fun dismissIfCancelable() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Used when the views left a touch unhandled; it dismisses without checking cancelable and
     * reports the touch as consumed.
     */
    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    fun setContent(cs: CharSequence): OptionDialog {
        title.text = cs
        return this
    }

    fun setContent(cs: String): OptionDialog {
        title.text = cs
        return this
    }

    fun setContentColor(@ColorInt color: Int): OptionDialog {
        title.setTextColor(color)
        return this
    }

    fun setContentGravity(gravity: Int): OptionDialog {
        title.gravity = gravity
        return this
    }

    /**
     * An empty string leaves the tip as it was; no shown code hides the tip again once it is
     * visible.
     */
    fun setTip(tip: String): OptionDialog {
        if (tip.isNotEmpty()) {
            this.tip.text = tip
            this.tip.visibility = View.VISIBLE
        }
        return this
    }

    fun setAnimated(animated: Boolean): OptionDialog {
        this@OptionDialog.animated = animated
        return this
    }

    fun setOptionClickListener(clickListener: OptionClickListener): OptionDialog {
        this.optionClickListener = clickListener
        return this
    }

    /**
     * Property form of the same flag that setCancelable writes.
     */
    @get:JvmName("isCancelableRef") @set:JvmName("isCancelableRef")
    var isCancelable: Boolean get() = cancelable; set(value) { cancelable = value }

    fun setCancelable(cancelable: Boolean): OptionDialog {
        this.cancelable = cancelable
        return this
    }

    /**
     * The early return also keeps previousCallback from being overwritten with this dialog itself
     * on a second call. The callback is swapped only after the overlay is attached and focused.
     */
    fun show() {
        if (isShowing()) return
        showing = true
        decorView.addView(root)
        if (animated) animateIn()
        root.requestFocus()
        previousCallback = window.callback
        window.callback = this
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            defaultGenericMotion()
        }
    }

    /**
     * The view hierarchy gets each key first. Unhandled keys go to event.dispatch with this object
     * as receiver and the decor view's dispatcher state, which lets startTracking in onKeyDown and
     * isTracking in onKeyUp work together for Back.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(
                this,
                decorView.keyDispatcherState, this
            )
        }
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            defaultKeyShortcut()
        }
    }

    /**
     * Labels the event with this class and the activity's package, and marks it full screen when
     * both window dimensions are MATCH_PARENT. Returning false leaves the event unconsumed.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = OptionDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val layoutParams: WindowManager.LayoutParams = window.attributes
        val fullScreen =
            layoutParams.width == WindowManager.LayoutParams.MATCH_PARENT &&
                    layoutParams.height == WindowManager.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = fullScreen
        return false
    }

    /**
     * Because the overlay is clickable, touches on it are usually consumed by the views;
     * onTouchDismiss runs only for touches they leave unhandled.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else onTouchDismiss()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            defaultTrackball()
        }
    }

    /**
     * The dismissing flag makes repeat calls no-ops until the posted removal runs. The window
     * callback is handed back at once, even while the view is still animating out.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateOut()
        } else {
            decorView.post {
                decorView.removeView(root)
                showing = false
                dismissing = false
            }
        }
        // The removal above is posted, so it runs after this line, and its reset to false cannot
        // be overwritten by this assignment. When no callback was saved, the activity, itself a
        // Window.Callback, is used instead.
        dismissing = true
        // The callback the window had before show() is made the callback again.
        window.callback = previousCallback ?: (activity)
    }

    /**
     * Back and Escape presses are tracked and consumed, so the activity never receives them while
     * the dialog is the callback. event must be non-null for these keys.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Dismisses only when the matching press was tracked and the key was not canceled. The key is
     * consumed even when the dialog is not cancelable, so Back then does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissIfCancelable()
                return true
            }
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Attribute changes are forwarded to the activity.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(pLayoutParams)
    }

    /**
     * The remaining callbacks do nothing or return false or null, so no menu, panel, search or
     * action mode opens while the dialog holds the window callback.
     */
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}

    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    private fun defaultKeyShortcut(): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        pCallback: ActionMode.Callback, type: Int
    ): ActionMode? {
        return null
    }

    private fun defaultTrackball(): Boolean {
        return false
    }

    private fun defaultGenericMotion(): Boolean {
        return false
    }

    fun setOverlayColor(@ColorInt color: Int): OptionDialog {
        root.setBackgroundColor(color)
        return this
    }

    /**
     * Replaces the divider drawable only. The size is in pixels, as callers pass it already
     * scaled.
     */
    fun setDividerSize(size: Float) {
        this.dividerSize = size
        val dividerDrawable = createDividerDrawable()
        buttonRow.dividerDrawable = dividerDrawable
    }

    /**
     * Pads or trims the styles to match the options, then appends one button per option. Example:
     * 3 options with styles [1] give [1, 0, 0]; 2 options with styles [1, 0, 1] give [1, 0]; null
     * styles give all zeros. buttonRow is never cleared here, so a second call adds to the buttons
     * already present.
     */
    fun setOptions(
        options: List<String>?,
        styles: List<Int>?
    ): OptionDialog {
        this.options = options
        // With null or empty options, the styles are left as they were and the method returns at
        // the check below.
        val hasOptions = options?.isNotEmpty() == true

        if (hasOptions) {
            if (styles != null) {
                if (styles.size == options!!.size) {
                    optionStyles = styles
                } else if (styles.size > options.size) {
                    optionStyles = styles.subList(0, options.size)
                } else {
                    // Missing styles are filled up with style 0.
                    val needAddCount = options.size - styles.size
                    val filledStyles = ArrayList<Int>()
                    optionStyles = filledStyles
                    filledStyles.addAll(styles)
                    if (needAddCount > 0) {
                        repeat(needAddCount) {
                            filledStyles.add(0)
                        }
                    }
                }
            } else {
                val filledStyles = ArrayList<Int>()
                optionStyles = filledStyles
                val optionLen = options!!.size
                if (optionLen > 0) {
                    repeat(optionLen) {
                        filledStyles.add(0)
                    }
                }
            }
        }

        if (this.options.isNullOrEmpty()) return this

        // One option gets a single wide button; two or more get one narrow button each, separated
        // by the middle dividers.
        if (this.options!!.size == 1) {
            buttonRow.addView(createOptionView(this.options!![0], optionStyles!![0], wideWidth))
        } else {
            val optionLen = this.options!!.size
            if (optionLen > 0) {
                for (i in 0 until optionLen) {
                    buttonRow.addView(
                        createOptionView(
                            this.options!![i], optionStyles!![i], narrowWidth
                        )
                    )
                }
            }
        }

        return this
    }

    fun setDismissListener(listener: DismissListener?): OptionDialog {
        this.dismissListener = listener
        return this
    }

    fun setContent(cs: SpannableStringBuilder): OptionDialog {
        title.text = cs
        return this
    }

    /**
     * Receives the clicked button, its text and the dialog. With the default settings it runs
     * after dismiss() has begun.
     */
    interface OptionClickListener {
        fun onOptionSelected(
            trigger: View,
            option: String, optionDialog: OptionDialog
        )
    }

    /**
     * Called only for overlay taps and Back or Escape on a cancelable dialog, never for option
     * clicks.
     */
    interface DismissListener {
        fun onDismiss()
    }

}
