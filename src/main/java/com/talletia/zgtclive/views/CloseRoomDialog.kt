/*
 * Shows a modal "close live room" prompt inside the activity's own decor view rather than in a
 * separate dialog window. It builds a full-screen overlay that holds a message, a single-line
 * reason field with a length filter, and cancel and confirm buttons. The confirm button stays
 * disabled until the reason has non-blank text; a confirm click hands that text to the confirm
 * listener and then dismisses. While shown, the class replaces the activity window's callback with
 * itself, so key, touch and motion events reach it first; it passes them into the window's view
 * tree and treats Back or Escape as close. Dismissal restores the earlier callback at once but
 * removes the overlay only in a later posted step.
 */
package com.talletia.zgtclive.views

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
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
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.KeyboardUtils

import java.util.HashMap

/**
 * 关闭直播间确认弹窗（带原因输入框）
 */
@SuppressLint("ClickableViewAccessibility")
class CloseRoomDialog(private val mActivity: Activity) : KeyEvent.Callback, Window.Callback {
    /**
     * Stores the listener and returns this, so it can be chained before show().
     */
    fun setOnConfirmListener(
        onConfirmListener: OnConfirmListener
    ): CloseRoomDialog {
        this.confirmListener = onConfirmListener
        return this
    }

    /**
     * Receives the clicked confirm button, the confirm button's label string, the reason text and
     * this dialog; dismiss() runs after onConfirm returns, so the dialog passed in is about to
     * close.
     */
    interface OnConfirmListener {
        fun onConfirm(view: View?, okText: String?,reason: String, dialog: CloseRoomDialog?)
    }

    interface OnCloseListener {
        fun onClose()
    }

    /**
     * Both listeners are optional and are read null-safely at each call site.
     */
    private var confirmListener: OnConfirmListener? = null
    private var closeListener: OnCloseListener? = null
    /**
     * Overlay taps dismiss only while this is true; it starts false.
     */
    private var cancelable = false
    /**
     * Set before the overlay is attached and cleared only in finishDismiss, so isShowing() stays
     * true during the gap between dismiss() and the posted removal.
     */
    private var showing = false
    /**
     * Stops repeated dismiss() calls from posting finishDismiss more than once before the first
     * one has run.
     */
    private var dismissing = false
    /**
     * Holds whatever callback the window had before show(), so dismiss() can put it back.
     */
    private var previousCallback: Window.Callback? = null

    /**
     * The scale results are used as pixel sizes; for example, the text sizes go to setTextSize
     * with COMPLEX_UNIT_PX.
     */
    private val sizer = ParamsUtil.getInstance14()
    private val window: Window
    private val decorView: ViewGroup
    private val overlay: RelativeLayout
    private val panel: BaseLinearLayout
    private val messageView: TextView
    private val reasonInput: AppCompatEditText
    private val buttonBar: BaseLinearLayout
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView

    /**
     * Builds the whole view tree once; nothing is attached to the activity until show().
     */
    init {
        val createViewUtil = CreateViewUtil.getInstance13()
        // The value -1 is RelativeLayout.TRUE, which switches the CENTER_IN_PARENT verb on, so the
        // panel is centred in the overlay.
        val rules = HashMap<Int, Int>()


        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup
        // FrameLayout params because the overlay is added straight into the decor view. Being
        // clickable, it takes taps on the area around the panel instead of letting them reach the
        // content underneath.
        overlay = RelativeLayout(mActivity).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(-1728053248)
            isClickable = true
            isFocusable = true
        }

        // The panel is clickable, so taps inside it are consumed here and never trigger the
        // overlay's click listener.
        panel = BaseLinearLayout(mActivity).apply {
            isFocusable = true
            isClickable = true
            rules[RelativeLayout.CENTER_IN_PARENT] = -1
            sizer.applyRelativeRulesNoMargin(
                this, sizer.getScaledWidth(590f), sizer.getWrapContent(), rules
            )
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                setColor(-1)
                cornerRadius = sizer.scaleWidth(12f)
            }
        }
        overlay.addView(panel)

        messageView = BaseTextView(mActivity).apply {
            gravity = Gravity.CENTER
            sizer.applyLayoutParamsByTypeFull(
                sizer.getTypeLinear(),
                this,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getScaledWidth(30f),
                sizer.getScaledHeight(55f),
                sizer.getScaledWidth(30f),
                sizer.getNoMargin()
            )
            sizer.setTextStyle(this, ThemeColors.charcoal, sizer.scaleHeight(34f))
            text = "确定要关闭这个直播间吗？"
        }
        panel.addView(messageView)

        // The reason field is single-line with the IME Done action, so the keyboard offers Done
        // instead of inserting line breaks.
        reasonInput = AppCompatEditText(mActivity).apply {
            sizer.applyLayoutParamsByTypeFull(
                sizer.getTypeLinear(),
                this,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getScaledWidth(30f),
                sizer.getScaledHeight(30f),
                sizer.getScaledWidth(30f),
                sizer.getNoMargin()
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34f))
            maxLines = 1
            setHintTextColor(ThemeColors.borderGray)
            hint = "输入关闭理由"
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setTextColor(-11513776)
            setSingleLine()
            maxLines = 1
            isFocusable = true
            isFocusableInTouchMode = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            setBackgroundColor(Color.TRANSPARENT)
            CreateViewUtil.getInstance13().setCursorDrawable(this)

            // 限制40字数
            filters = arrayOf<InputFilter>(InputLengthFilter(40))


        }
        panel.addView(reasonInput)
        // A one-unit-high rule between the input and the button row.
        val divider = View(mActivity).apply {
            setBackgroundColor(ThemeColors.paleGray)
            sizer.applyLayoutParamsByTypeFull(
                sizer.getTypeLinear(),
                this,
                sizer.getMatchParent(),
                sizer.getScaledHeight(1f),
                sizer.getScaledWidth(30f),
                sizer.getScaledHeight(6f),
                sizer.getScaledWidth(30f),
                sizer.getScaledHeight(40f)
            )
        }
        panel.addView(divider)
        // An invisible drawable used only for its size; with SHOW_DIVIDER_MIDDLE the horizontal
        // row uses its width as the gap between the two buttons.
        val divideDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(sizer.getScaledWidth(40f), sizer.getScaledHeight(68f))
        }
        buttonBar = BaseLinearLayout(mActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            sizer.applyLayoutParamsByTypeFull(
                sizer.getTypeLinear(),
                this,
                sizer.getMatchParent(),
                sizer.getWrapContent(),
                sizer.getNoMargin(),
                sizer.getNoMargin(),
                sizer.getNoMargin(),
                sizer.getScaledHeight(60f)
            )
            dividerDrawable = divideDrawable
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        panel.addView(buttonBar)
        cancelButton = createViewUtil.createTextView(
            mActivity, ThemeColors.mediumGray2, sizer.scaleHeight(34f), null
        ).apply {
            setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -1,
                    -921103,
                    sizer.scaleWidth(8f),
                    sizer.getScaledWidth(2f),
                    -7958593,
                    -7958614
                )
            )
            text =mActivity.getString(R.string.cancel)
            gravity = Gravity.CENTER
            sizer.applyLayoutParamsByType(
                sizer.getTypeLinear(),
                this,
                sizer.getScaledWidth(180f),
                sizer.getScaledHeight(68f),
                sizer.getNoMargin(),
                sizer.getNoMargin()
            )
        }
        buttonBar.addView(cancelButton)
        // The three-state background and text colour list give the disabled confirm button its own
        // look.
        confirmButton = createViewUtil.createTextView(mActivity, -1, sizer.scaleHeight(34f), null)
            .apply {
                setBackground(
                    CommonUtils.createThreeStateDrawableAlt(
                        -7958593, -7958614, ThemeColors.surfaceGray, sizer.scaleWidth(8f)
                    )
                )
                this.setTextColor(
                    CommonUtils.createThreeStateColorList(
                        -1, ThemeColors.translucentBlack, ThemeColors.midGray
                    )
                )
                text =mActivity.getString(R.string.base_sure)
                gravity = Gravity.CENTER
                sizer.applyLayoutParamsByType(
                    sizer.getTypeLinear(),
                    this,
                    sizer.getScaledWidth(180f),
                    sizer.getScaledHeight(68f),
                    sizer.getNoMargin(),
                    sizer.getNoMargin()
                )
            }
        buttonBar.addView(confirmButton)
        // The field starts empty and the text watcher runs only on edits, so the button must be
        // disabled here to match its initial state.
        confirmButton.isEnabled=false
        bindListeners()


    }

    /**
     * The overlay is removed on a later message loop pass, so the view tree is not changed while
     * the event that triggered the dismissal is still being dispatched.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        decorView.post { finishDismiss() }
        dismissing = true
        // The previous window callback is restored at once, before the overlay is removed, so
        // key and touch callbacks stop routing through this class right away.
        window.callback = previousCallback ?: mActivity
    }

    /**
     * Clears both flags, so show() can attach the overlay again afterwards.
     */
    private fun finishDismiss() {
        decorView.removeView(overlay)
        showing = false
        dismissing = false
    }

    private fun bindListeners() {
        // This runs only for taps outside the panel, and it is one of only two paths that notify
        // the close listener.
        overlay.setOnClickListener { if (cancelable) {
            KeyboardUtils.hideKeyboard(reasonInput,mActivity)
            dismiss()
            closeListener?.onClose()
        } }
        reasonInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The isBlank() check decides the result: "   " keeps the button disabled, while "
                // a" enables it.
                val enabled = !(s == null || s.length==0 || s.isBlank())
                confirmButton.isEnabled = enabled
            }
        })

        confirmButton.setOnClickListener {
            // When isRepeatClick1(500) returns true, the click is dropped before the listener or
            // dismiss() run.
            if (CommonUtils.isRepeatClick1( 500)) {
                return@setOnClickListener
            }
            val r = confirmListener
            if (r != null) {
                // The string template copies the Editable into a String without trimming, so " a "
                // reaches the listener with its spaces intact.
                val reason = "${reasonInput.text}"
                KeyboardUtils.hideKeyboard(reasonInput,mActivity)
                r.onConfirm(
                    confirmButton,
                    mActivity.getString(R.string.base_sure),
                    reason,
                    this@CloseRoomDialog,
                )
            }
            // Runs even when no confirm listener is set; confirming does not notify the close
            // listener.
            dismiss()
        }
        // Cancelling closes the dialog without calling the close listener.
        cancelButton.setOnClickListener {
            if (CommonUtils.isRepeatClick1( 500)) {
                return@setOnClickListener
            }else{
                KeyboardUtils.hideKeyboard(reasonInput,mActivity)
                dismiss()
            }
        }
    }

    /**
     * Counts either an attached overlay or the showing flag, so a second show() during a pending
     * dismissal is ignored.
     */
    private fun isShowing(): Boolean = overlay.parent != null || showing
    /**
     * The early return also keeps a second call from saving this class as previousCallback, which
     * would make dismiss() restore itself.
     */
    fun show() {
        if (isShowing()) return
        showing = true
        decorView.addView(overlay)
        overlay.requestFocus()
        KeyboardUtils.showKeyboard(reasonInput,mActivity)
        // From here every window event of the activity goes through this class until dismiss
        // restores the callback that was set before.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Used by the Back/Escape key path; the close listener is called after dismiss() has already
     * restored the window callback.
     */
    private fun dismissAndNotify() {
        this.dismiss()
        val r = closeListener
        r?.onClose()
    }

    /**
     * superDispatchGenericMotionEvent sends the event through the window's view hierarchy; if no
     * view takes it, the event is reported as unhandled.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return when {
            window.superDispatchGenericMotionEvent(event) -> true

            else -> consumeGenericMotion()
        }
    }

    /**
     * When no view handles the key, KeyEvent.dispatch calls this class's onKeyDown/onKeyUp. It
     * uses the decor view's dispatcher state, which records startTracking() so that isTracking is
     * true on the matching key-up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var handled = window.superDispatchKeyEvent(event)
        if (handled) {
            return true
        } else {
            return event.dispatch(
                this,
                decorView.keyDispatcherState,
                this
            )
        }
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return when {
            window.superDispatchKeyShortcutEvent(event) -> true

            else -> consumeShortcut()
        }
    }

    /**
     * Fills in the event's class, package and full-screen flag from the window attributes;
     * returning false means no text was added.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = CloseRoomDialog::class.java.name
        event.packageName = mActivity.packageName
        val attributes = window.attributes
        event.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT

        return false
    }

    /**
     * Any touch that no view in the hierarchy consumes closes the dialog, without notifying the
     * close listener.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return when {
            window.superDispatchTouchEvent(event) -> true

            else -> dismissOnTouch()
        }
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return when {
            window.superDispatchTrackballEvent(event) -> true

            else -> consumeTrackball()
        }
    }

    /**
     * These return false so unhandled events are reported as unhandled to the window.
     */
    private fun consumeGenericMotion(): Boolean = false
    private fun consumeShortcut(): Boolean = false
    private fun consumeTrackball(): Boolean = false

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Tracking the key-down of Back or Escape is what lets onKeyUp recognise a complete press;
     * other keys return false and stay unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                event!!.startTracking()
                true
            }

            else -> false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return  false
    }

    /**
     * For example, Back pressed and released is tracked and not cancelled, so the dialog closes
     * and notifies the close listener; a key-up without a tracked key-down returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {

        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> when {
                event!!.isTracking && !event.isCanceled -> {
                    dismissAndNotify()
                    true
                }

                else -> false
            }

            else -> false
        }
    }

    /**
     * Forwards attribute changes to the activity so it still sees them while this class is the
     * window callback.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        mActivity.onWindowAttributesChanged(attrs)
    }

    /**
     * This and the following callbacks are not forwarded to previousCallback, so while the dialog
     * shows the activity receives no content, focus, attach, menu or action-mode callbacks.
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

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onSearchRequested(): Boolean {
       return false
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    /**
     * Returning null lets the window fall back to its default action mode, for example for text
     * selection in the reason field.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }

    /**
     * Returning false means no panel menu is created while the dialog is showing.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
           return false
    }

    @Nullable
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }
}
