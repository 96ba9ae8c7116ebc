/*
 * Shows a modal picker for a speed from 000 to 299 by drawing a full-screen overlay straight into
 * the host activity's decor view. The init block builds the whole view tree once: a translucent
 * overlay, a centred rounded panel with a title, a row of three RhythmSpeedPicker wheels (hundreds
 * 0–2, tens 0–9, units 0–9) and a cancel/confirm row. Callers configure the dialog through the
 * chained setters and then call show(), which attaches the overlay and installs the dialog as the
 * window's Window.Callback, so touches and back/escape keys pass through it first. When a wheel
 * settles, its scroll callback writes the index and text into the shared selected and selectedText
 * arrays, and confirm hands those arrays to the SpeedSelectListener. Every close path goes through
 * dismiss(), which releases the wheels, restores the saved window callback and detaches the
 * overlay on a posted runnable.
 */
package com.valtarex.rhythm.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.picker_note.PickerDecoration
import com.valtarex.views.picker_note.RhythmSpeedPicker
import com.zalrabex.bl.utils.CommonUtils

/**
 * Implements KeyEvent.Callback so that KeyEvent.dispatch in dispatchKeyEvent can route back/escape
 * to onKeyDown and onKeyUp. Implements Window.Callback so that it can stand in for the activity's
 * window callback while the overlay is shown.
 */
@SuppressLint("ClickableViewAccessibility")
class RhythmSpeedDialog(mActivity: Activity) : KeyEvent.Callback,
    Window.Callback {

    /**
     * Optional. When it is null, confirm still dismisses but reports no value.
     */
    private var selectListener: SpeedSelectListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * animated chooses between the scale animation and instant removal. shown stays true from
     * show() until the posted removal runs, and dismissing blocks re-entry into dismiss() over
     * that same span.
     */
    private var animated = false
    private var shown = false
    private var dismissing = false

    private val activity: Activity = mActivity
    private val scaler: ParamsUtil = ParamsUtil.getInstance14()
    /**
     * A wheel's position is an index into its list, and setSelected and the scroll callbacks both
     * use these indices; the first wheel offers only 0–2.
     */
    private var firstRange: List<String?> = listOf("0", "1", "2")
    private var digitRange: List<String?> = listOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")

    private var window: Window
    private var decorView: ViewGroup
    private var overlay: RelativeLayout
    private lateinit var panel: LinearLayout
    private lateinit var titleView: AppCompatTextView
    private lateinit var hundredsPicker: RhythmSpeedPicker
    private lateinit var tensPicker: RhythmSpeedPicker
    private lateinit var unitsPicker: RhythmSpeedPicker
    private lateinit var pickerRow: LinearLayout
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var confirmButton: AppCompatTextView
    /**
     * Last settled index and text for each wheel: slot 0 is hundreds, 1 is tens, 2 is units. These
     * exact arrays, not copies, are handed to the listener on confirm.
     */
    private var selected: IntArray = intArrayOf(0, 0, 0)
    private var selectedText: Array<String?> = arrayOfNulls(3)

    /**
     * Gates only the overlay-tap and back/escape close paths; the cancel and confirm buttons
     * dismiss regardless of it.
     */
    private var dismissable = true

    /**
     * The window callback that was in place before show(). dismiss() puts it back, or falls back
     * to the activity itself when it is null.
     */
    private var savedCallback: Window.Callback? = null

    init {
        val createViewUtil = CreateViewUtil.getLazyInstance()

        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Clickable so that the full-screen overlay consumes taps outside the panel and routes
        // them to onOverlayClick; focusable so that show() can give it focus.
        overlay.setBackgroundColor(-286528014)
        overlay.setClickable(true)
        overlay.setFocusable(true)

        panel = LinearLayout(activity)
        // Views created in code start with no id, so the panel gets one derived from its hash.
        panel.id = panel.hashCode()
        // The panel is clickable so that taps inside it are consumed there and never reach the
        // overlay's click listener, which would dismiss.
        panel.setFocusable(true)
        panel.setClickable(true)
        // Centres the panel within the overlay through a RelativeLayout rule.
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        scaler.applyRelativeMargins(panel, scaler.getScaledHeight(820f), scaler.getWrapContent(),
            scaler.getNoMargin(), scaler.getNoMargin(), scaler.getNoMargin(), scaler.getNoMargin(), rules)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        val panelBackground = GradientDrawable()
        panelBackground.setColor(Color.WHITE)
        panelBackground.cornerRadius = scaler.scaleWidth(12f) //圆角
        panel.background = panelBackground

        overlay.addView(panel)

        titleView = createViewUtil.createTextView(
            activity, ThemeColors.charcoal, scaler.scaleHeight(34f),
            TextUtils.TruncateAt.END)
        scaler.applyLayoutParamsByTypeFull(scaler.typeLinear, titleView,
            scaler.getMatchParent(), scaler.getWrapContent(),
            scaler.getScaledHeight(40f), scaler.getScaledWidth(60f),
            scaler.getScaledHeight(40f), scaler.getScaledWidth(40f))
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.includeFontPadding = false
        titleView.text = "选择速度"
        titleView.gravity = Gravity.CENTER
        panel.addView(titleView)

        val pickerWidth = scaler.getScaledHeight(140f)
        val pickerHeight = scaler.getScaledWidth(300f)

        val pickerLayout = LinearLayout(activity)
        pickerLayout.orientation = LinearLayout.HORIZONTAL
        scaler.applyLayoutParamsByTypeFull(scaler.typeLinear, pickerLayout,
            scaler.getMatchParent(), scaler.getWrapContent(),
            scaler.getScaledHeight(200f), scaler.getNoMargin(),
            scaler.getScaledHeight(200f), scaler.getNoMargin())
        panel.addView(pickerLayout)

        // These values are computed once and captured by the decoration lambda below.
        val decorationStrokeWidth = scaler.scaleHeight(2f)
        val decorationLeft = scaler.getScaledHeight(30f).toFloat()
        val decorationTop = scaler.getScaledWidth(100f).toFloat()
        val decorationRight = scaler.getScaledHeight(110f).toFloat()
        val decorationBottom = scaler.getScaledWidth(200f).toFloat()
        val decorationCornerRadius = scaler.scaleWidth(6f)
        // A single decoration instance is shared by all three wheels. Each draw resets the passed
        // rect to the same fixed box, so the highlight sits at identical coordinates in every
        // wheel.
        val decoration = PickerDecoration { picker, canvas, rect, paint ->
            if (paint != null) {
                paint.color = Color.LTGRAY
                paint.strokeWidth = decorationStrokeWidth
                // Kotlin's indexed-set operator here calls rect.set(left, top, right, bottom).
                rect[decorationLeft, decorationTop, decorationRight] = decorationBottom
                if (canvas != null) {
                    canvas.drawRoundRect(rect, decorationCornerRadius, decorationCornerRadius, paint)
                }
            }
        }

        val pickerTextSize = scaler.scaleHeight(60f)
        // The decoration size is tied to the wheel height computed above.
        val decorationSize = pickerHeight.toFloat()

        hundredsPicker = RhythmSpeedPicker(activity)
        scaler.applyLayoutParamsByType(scaler.typeLinear, hundredsPicker, pickerWidth, pickerHeight,
            scaler.getNoMargin(), scaler.getNoMargin())
        pickerLayout.addView(hundredsPicker)
        hundredsPicker.setDecorationSize(decorationSize)
        hundredsPicker.setDecoration(decoration)
        hundredsPicker.setTextColor(-11513776)
        hundredsPicker.setTextSize(pickerTextSize)

        tensPicker = RhythmSpeedPicker(activity)
        scaler.applyLayoutParamsByType(scaler.typeLinear, tensPicker, pickerWidth, pickerHeight,
            scaler.getNoMargin(), scaler.getNoMargin())
        pickerLayout.addView(tensPicker)
        tensPicker.setDecorationSize(decorationSize)
        tensPicker.setDecoration(decoration)
        tensPicker.setTextColor(-11513776)
        tensPicker.setTextSize(pickerTextSize)

        unitsPicker = RhythmSpeedPicker(activity)
        scaler.applyLayoutParamsByType(scaler.typeLinear, unitsPicker, pickerWidth, pickerHeight,
            scaler.getNoMargin(), scaler.getNoMargin())
        pickerLayout.addView(unitsPicker)
        unitsPicker.setDecorationSize(decorationSize)
        unitsPicker.setDecoration(decoration)
        unitsPicker.setTextColor(-11513776)
        unitsPicker.setTextSize(pickerTextSize)

        // Despite its name, this row holds the cancel and confirm buttons, not the wheels.
        pickerRow = LinearLayout(activity)
        pickerRow.orientation = LinearLayout.HORIZONTAL
        pickerRow.gravity = Gravity.CENTER_VERTICAL
        scaler.applyLayoutParamsByTypeFull(scaler.typeLinear, pickerRow,
            scaler.getWrapContent(), scaler.getWrapContent(),
            scaler.getNoMargin(), scaler.getScaledWidth(40f),
            scaler.getNoMargin(), scaler.getScaledWidth(60f))
        panel.addView(pickerRow)

        cancelButton = createViewUtil.createTextView(
            activity, ThemeColors.mediumGray2, scaler.scaleWidth(34f), null)
        scaler.applyLayoutParamsByType(scaler.typeLinear, cancelButton,
            scaler.getScaledHeight(180f), scaler.getScaledWidth(68f),
            scaler.getNoMargin(), scaler.getNoMargin())
        cancelButton.setTextColor(CommonUtils.createPressedColorList(
            ThemeColors.mediumGray2, ThemeColors.mediumGray))
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -1, -921103,
            scaler.scaleWidth(8f), scaler.getScaledWidth(2f),
            -7958593, -7958614)
        cancelButton.text = activity.getString(R.string.cancel)
        cancelButton.gravity = Gravity.CENTER
        pickerRow.addView(cancelButton)

        confirmButton = createViewUtil.createTextView(
            activity, ThemeColors.mediumGray2, scaler.scaleWidth(34f), null)
        scaler.applyLayoutParamsByType(scaler.typeLinear, confirmButton,
            scaler.getScaledHeight(180f), scaler.getScaledWidth(68f),
            scaler.getScaledHeight(40f), scaler.getNoMargin())
        confirmButton.setTextColor(CommonUtils.createPressedColorList(
            -1, ThemeColors.translucentBlack))
        confirmButton.background = CommonUtils.createPressedDrawable(
            -7958593, -7958614, scaler.scaleWidth(8f))
        confirmButton.text = activity.getString(R.string.base_sure)
        confirmButton.gravity = Gravity.CENTER
        pickerRow.addView(confirmButton)

        // Data is loaded before setupListeners, and the selection is reset right after it, so the
        // arrays start from a known state whatever the wheels reported during setup.
        hundredsPicker.setData(firstRange)
        tensPicker.setData(digitRange)
        unitsPicker.setData(digitRange)

        setupListeners()

        // Resets the selection to index 0 of every range, which is "0" in each list. Confirming
        // without touching a wheel therefore reports [0,0,0] and ["0","0","0"].
        selected = intArrayOf(0, 0, 0)
        val initialValues = arrayOfNulls<String>(3)
        for (i in 0..2) {
            initialValues[i] = "0"
        }
        selectedText = initialValues

        dismissable = true
    }

    /**
     * Chained setter; it must be called before show() or dismiss() to affect that transition.
     */
    fun setAnimated(animated: Boolean): RhythmSpeedDialog {
        this.animated = animated
        return this
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnSelectedListener(listener: SpeedSelectListener): RhythmSpeedDialog {
        selectListener = listener
        return this
    }

    /**
     * Maps each digit string to its index in the matching range, falling back to 0 when the string
     * is absent, and then only scrolls the wheels. Example: ("2","5","x") scrolls to 2, 5 and 0,
     * and ("3","0","0") puts the first wheel at 0 because "3" is not in firstRange. This method
     * never writes selected or selectedText; those change only in the scroll callbacks.
     */
    fun setSelected(num1: String, num2: String, num3: String): RhythmSpeedDialog {
        var index1 = 0
        if (firstRange.contains(num1)) index1 = firstRange.indexOf(num1)
        var index2 = 0
        if (digitRange.contains(num2)) index2 = digitRange.indexOf(num2)
        var index3 = 0
        if (digitRange.contains(num3)) index3 = digitRange.indexOf(num3)

        hundredsPicker.scrollToCenter(index1)
        tensPicker.scrollToCenter(index2)
        unitsPicker.scrollToCenter(index3)
        return this
    }

    /**
     * Returns early while the overlay is attached or a posted removal is still pending, so a
     * second call never adds the overlay twice or saves this dialog as its own previous callback.
     * The current callback is read before setCallback(this) replaces it, and dismiss() restores
     * it.
     */
    fun show() {
        if (isShowing()) return
        shown = true
        decorView.addView(overlay)
        if (animated) {
            animateIn()
        }
        // Focus on the overlay lets key events reach this window callback instead of a view behind
        // the dialog.
        overlay.requestFocus()
        savedCallback = window.callback
        window.setCallback(this)
    }

    /**
     * Scales only the panel from 0 to 1 on both axes over 230 ms with linear timing; the overlay
     * background appears at once.
     */
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val animatorY = ObjectAnimator.ofFloat(panel, "scaleY", 0.0f, 1.0f)
        val animatorX = ObjectAnimator.ofFloat(panel, "scaleX", 0.0f, 1.0f)
        animatorSet.setDuration(230).interpolator = LinearInterpolator()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.start()
    }

    /**
     * Reverses the scale. Only when the animation ends does it post the overlay removal and clear
     * shown and dismissing, so isShowing() stays true for the whole 230 ms.
     */
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val animatorY = ObjectAnimator.ofFloat(panel, "scaleY", 1.0f, 0.0f)
        val animatorX = ObjectAnimator.ofFloat(panel, "scaleX", 1.0f, 0.0f)
        animatorSet.setDuration(230).interpolator = LinearInterpolator()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(overlay)
                    shown = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * The dismissing guard makes repeated calls (a double tap, or a back press plus an overlay
     * tap) run only once until the removal completes. Both branches remove the overlay in a posted
     * runnable that runs after dismissing is set to true below, and that runnable clears both
     * flags.
     */
    private fun dismiss() {
        if (dismissing) return
        if (animated) {
            animateOut()
        } else {
            decorView.post {
                decorView.removeView(overlay)
                shown = false
                dismissing = false
            }
        }
        dismissing = true

        // The wheels are released at once, even while the out-animation is still playing.
        hundredsPicker.release()
        tensPicker.release()
        unitsPicker.release()

        // Restores the previous window callback as soon as dismissal starts. While the
        // out-animation runs, events already go back to it.
        window.setCallback(savedCallback ?: activity)
    }

    /**
     * True either while the overlay has a parent or until a dismissal's posted removal has run.
     */
    private fun isShowing(): Boolean {
        return (overlay.parent != null) || shown
    }

    // 窗口未消费事件时的兜底处理：触摸即关闭弹层，其余事件不消费
    private fun handleTouchDismiss(): Boolean { dismiss(); return true }
    private fun handleKeyShortcut(): Boolean { return false }
    private fun handleTrackball(): Boolean { return false }
    private fun handleGenericMotion(): Boolean { return false }

    /**
     * Back/escape path: it closes only when dismissable is set, and it notifies dismissListener
     * after dismissal has started.
     */
    private fun onCancel() {
        if (dismissable) {
            dismiss()
            if(dismissListener != null) dismissListener!!.onDismiss()
        }
    }

    /**
     * The view tree gets the event first; anything it leaves unconsumed is declined.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) return true
        return handleGenericMotion()
    }

    /**
     * Views get the key first. If none consumes it, KeyEvent.dispatch calls this object's
     * onKeyDown and onKeyUp with the decor view's dispatcher state, which is what lets
     * startTracking mark the matching up event.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, this.decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) return true
        return handleKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.setClassName(RhythmSpeedDialog::class.java.getName())
        pAccessibilityEvent.setPackageName(activity.packageName)
        val attributes = window.attributes
        // The event is marked full screen only when
        // the window fills both axes. Returning false leaves the event unclaimed.
        pAccessibilityEvent.setFullScreen(attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT)
        return false
    }

    /**
     * A touch that no view consumes reaches handleTouchDismiss, which dismisses without checking
     * dismissable and reports the event as handled.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) return true
        return handleTouchDismiss()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) return true
        return handleTrackball()
    }

    /**
     * The remaining Window.Callback hooks do nothing or decline. While the dialog is shown, these
     * callbacks no longer reach the activity, because the activity is no longer the window's
     * callback.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean { return false }

    override fun onCreatePanelView(featureId: Int): View? { return null }

    override fun onDetachedFromWindow() {}

    /**
     * Claims only back and escape. startTracking makes the matching up event report isTracking,
     * which onKeyUp requires before it cancels.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    /**
     * Long presses and repeated key events are not claimed, so they fall through.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean { return false }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean { return false }

    /**
     * Cancels only on a tracked, uncanceled back/escape release. An up event that the system
     * marked as canceled returns false and closes nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking && !event.isCanceled) {
            onCancel()
            return true
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean { return false }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean { return false }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean { return false }

    override fun onSearchRequested(): Boolean { return false }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean { return false }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, pType: Int): ActionMode? {
        return null
    }

    /**
     * Unlike the cancel button, this path respects dismissable and notifies dismissListener after
     * dismissal starts.
     */
    private fun onOverlayClick(view: View) {
        if (dismissable) {
            dismiss()
            if (dismissListener != null) {
                dismissListener?.onDismiss()
            }
        }
    }

    /**
     * Records the hundreds wheel into slot 0 only once it has stopped (scrolling is false) with a
     * non-null value, so intermediate positions during a fling are ignored.
     */
    private fun onHundredsScroll(picker: RhythmSpeedPicker, scrolling: Boolean, position: Int, value: String?) {
        if (!scrolling && value != null) {
            selected[0] = position
            selectedText[0] = value
        }
    }

    /**
     * Same rule for the tens wheel, written to slot 1.
     */
    private fun onTensScroll(picker: RhythmSpeedPicker, scrolling: Boolean, position: Int, value: String?) {
        if (!scrolling && value != null) {
            selected[1] = position
            selectedText[1] = value
        }
    }

    /**
     * Same rule for the units wheel, written to slot 2.
     */
    private fun onUnitsScroll(picker: RhythmSpeedPicker, scrolling: Boolean, position: Int, value: String?) {
        if (!scrolling && value != null) {
            selected[2] = position
            selectedText[2] = value
        }
    }

    /**
     * Does nothing when CommonUtils.isRepeatClick1(500) returns true. Otherwise it dismisses
     * without checking dismissable and without notifying either listener.
     */
    private fun onCancelClick(view: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            dismiss()
        }
    }

    /**
     * The listener is called before dismiss() and receives the dialog's own arrays, so it sees the
     * last settled digits. Because the dialog later writes to those same arrays, any values the
     * listener wants to keep should be read during this call.
     */
    private fun onConfirmClick(view: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            if (selectListener != null) {
                selectListener?.onSelected(selected, selectedText, this)
            }
            dismiss()
        }
    }

    /**
     * Called once from init after the wheels have their data. It wires overlay taps, wheel settle
     * callbacks and the two buttons to the handlers above.
     */
    private fun setupListeners() {
        overlay.setOnClickListener { v -> onOverlayClick(v) }

        hundredsPicker.setOnWheelScrollListener { picker, scrolling, position, value ->
            onHundredsScroll(picker, scrolling, position, value)
        }
        tensPicker.setOnWheelScrollListener { picker, scrolling, position, value ->
            onTensScroll(picker, scrolling, position, value)
        }
        unitsPicker.setOnWheelScrollListener { picker, scrolling, position, value ->
            onUnitsScroll(picker, scrolling, position, value)
        }

        cancelButton.setOnClickListener { view -> onCancelClick(view) }
        confirmButton.setOnClickListener { view -> onConfirmClick(view) }
    }

    /**
     * Called from onCancel and onOverlayClick after dismissal has started; it is not called from
     * the cancel or confirm buttons.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Receives the index and text for the hundreds, tens and units wheels, in that order. Example:
     * wheels settled at 1, 2 and 0 give selected [1,2,0] and selectedText ["1","2","0"].
     */
    interface SpeedSelectListener {
        fun onSelected(selected: IntArray, selectedText: Array<String?>, dialog: RhythmSpeedDialog)
    }

}
