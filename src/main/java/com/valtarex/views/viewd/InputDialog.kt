/*
 * Shows a single-line text prompt inside the activity's own decor view rather than in a separate
 * window: a full-screen layer with a centered white panel holding an optional title, the input
 * field, an underline and cancel/confirm buttons. Callers configure it through chained setters and
 * then call show(), which attaches the layer, opens the keyboard and makes the dialog the window's
 * callback, so key, touch and accessibility events pass through it. A button tap, Back/Escape or
 * an unconsumed touch leads to dismiss(), which puts the earlier callback back at once and posts
 * the layer's removal; removeRootView then clears the flags so show() can run again.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.KeyboardUtils

@SuppressLint("ClickableViewAccessibility")
class InputDialog(mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {
    /**
     * While false, the text watcher keeps the confirm button disabled for empty or blank text.
     */
    private var emptyAllowed: Boolean = false
    private var cancelable: Boolean = false
    private var optionClickListener: OptionClickListener? = null
    private var cancelListener: CancelListener? = null
    private val sizer = ParamsUtil.getInstance14()
    private val activity: AppCompatActivity
    /**
     * The JvmName renames the generated accessors; otherwise the property setter would have the
     * same JVM signature as the fluent setRejectReason(String) below and the declarations would
     * clash.
     */
    @get:JvmName("rejectReasonRef") @set:JvmName("rejectReasonRef") var rejectReason: String = "拒绝原因"
    /**
     * Passed with the text to InputLengthFilter.validateInput on confirm; enableLongInput replaces
     * the default of 30.
     */
    private var maxLength = 30

    private val decorView: ViewGroup
    private val rootLayout = RelativeLayout(mActivity)

    private val panel: BaseLinearLayout
    private val titleView: AppCompatTextView
    private val inputField: AppCompatEditText
    private val buttonBar: BaseLinearLayout
    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView

    /**
     * Set by show() and cleared only by removeRootView, so it still reports the dialog as showing
     * while a posted removal is pending.
     */
    private var showing = false
    private var dismissing = false
    private val window: Window
    /**
     * The callback the window had before show(); dismiss() falls back to the activity when this is
     * null.
     */
    private var originalCallback: Window.Callback? = null

    init {
        activity = mActivity
        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup

        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // An opaque background, so the activity's content is hidden behind the dialog.
        rootLayout.setBackgroundColor(0xFFEBEDF2.toInt())
        // Being clickable, the layer takes taps that miss the panel, so they never reach views
        // underneath and instead go to the cancel listener set in setupListeners.
        rootLayout.setClickable(true)
        // Focusable so that show() can move focus onto the dialog's own layer.
        rootLayout.setFocusable(true)

        panel = BaseLinearLayout(mActivity).apply {
            id = this.hashCode()
            isFocusable = true
            // A clickable panel consumes its own taps, so they do not bubble up to rootLayout's
            // cancel handler.
            isClickable = true
            sizer.applyRelativeMargins(this, sizer.getScaledWidth(590f), sizer.wrapContent, sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.noMargin, hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE))
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(0, sizer.getScaledHeight(30f), 0, 0)

            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(Color.WHITE)
            bgDrawable.cornerRadius = sizer.scaleWidth(12f)
            this.background = bgDrawable

            rootLayout.addView(this)
        }

        titleView = AppCompatTextView(mActivity).apply {
            gravity = Gravity.CENTER
            sizer.applyLayoutParamsByTypeFull(sizer.typeLinear, this, sizer.matchParent, sizer.wrapContent, sizer.getScaledWidth(30f), sizer.getScaledHeight(30f), sizer.getScaledWidth(30f), sizer.noMargin)
            setTextColor(0xFF505050.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34.0f))

            panel.addView(this)
            // Hidden until setTitle receives a non-empty string.
            visibility = View.GONE
        }

        inputField = AppCompatEditText(mActivity).apply {
            id = this.hashCode()
            sizer.applyLayoutParamsByTypeFull(sizer.typeLinear, this, sizer.matchParent, sizer.wrapContent, sizer.getScaledWidth(30f), sizer.getScaledHeight(30f), sizer.getScaledWidth(30f), sizer.noMargin)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34f))
            maxLines = 1
            setHintTextColor(ThemeColors.midGray)
            gravity = Gravity.START or Gravity.CENTER_VERTICAL
            setTextColor(0xFF505050.toInt())
            setSingleLine()
            maxLines = 1
            isFocusable = true
            isFocusableInTouchMode = true
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Clears the default field background; the separate one-pixel line view below serves
            // as the underline.
            setBackgroundColor(0)
            CreateViewUtil.getLazyInstance().setCursorDrawable(this)
            panel.addView(this)
        }

        val line = View(mActivity).apply {
            setBackgroundColor(ThemeColors.paleGray)
            sizer.applyLayoutParamsByTypeFull(sizer.typeLinear, this, sizer.matchParent, sizer.getScaledHeight(1.0f), sizer.getScaledWidth(30f), sizer.getScaledHeight(6f), sizer.getScaledWidth(30f), sizer.getScaledHeight(40f))
            panel.addView(this)
        }

        // A transparent shape drawn only between the two buttons because of SHOW_DIVIDER_MIDDLE,
        // so it acts as a fixed 40-by-68 scaled gap.
        val dividerDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(sizer.getScaledWidth(40f), sizer.getScaledHeight(68f))
        }

        buttonBar = BaseLinearLayout(mActivity).apply {
            id = this.hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_HORIZONTAL
            sizer.applyLayoutParamsByTypeFull(sizer.typeLinear, this, sizer.matchParent, sizer.getScaledHeight(68f), sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.getScaledHeight(30f))
            this.dividerDrawable = dividerDrawable
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            panel.addView(this)
        }

        cancelButton = createButton(activity.getString(R.string.cancel), 1, sizer.getScaledWidth(180f))
        buttonBar.addView(cancelButton)

        confirmButton = createButton(activity.getString(R.string.base_sure), 0, sizer.getScaledWidth(180f)).apply {
            id = this.hashCode()
            buttonBar.addView(this)
        }

        // Starts disabled because the field is empty; the text watcher enables it once non-blank
        // text appears.
        confirmButton.isEnabled = false
        setupListeners()
    }

    /**
     * type 0 gives the filled three-state style used for confirm; any other value gives the white
     * stroked style used for cancel.
     */
    private fun createButton(label: String, type: Int, width: Int): AppCompatTextView {
        return AppCompatTextView(activity).apply {
            sizer.applyLayoutParamsByType(sizer.typeLinear, this, width, sizer.getScaledHeight(68.0f), sizer.noMargin, sizer.noMargin)
            val drawable: StateListDrawable
            if (type == 0) {
                drawable = CommonUtils.createThreeStateDrawableAlt(
                    0xFF868FBF.toInt(), 0xFF868FAA.toInt(), ThemeColors.surfaceGray, sizer.scaleWidth(8f)
                )
                setTextColor(CommonUtils.createThreeStateColorList(Color.WHITE, ThemeColors.translucentBlack, ThemeColors.midGray))
            } else {
                drawable = CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE, 0xFFF1F1F1.toInt(), sizer.scaleWidth(8f), sizer.getScaledWidth(2f), 0xFF868FBF.toInt(), 0xFF868FAA.toInt()
                )
                setTextColor(0xFF868FBF.toInt())
            }
            setSingleLine()
            maxLines = 1
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(34f))
            text = label
            background = drawable
            setOnClickListener {
                // Ignores a tap when CommonUtils reports a repeat click within 500 ms; in that
                // case the dialog also stays open.
                if (!CommonUtils.isRepeatClick1(500)) {
                    optionClickListener?.let {
                        val inputText = inputField.text.toString()
                        KeyboardUtils.hideKeyboard(inputField, activity)
                        // The cancel option only closes the dialog
                        if (!CommonUtils.isStringEqual(activity.getString(R.string.cancel), label)) {
                            // The listener runs when empty input is allowed and the text is empty,
                            // or when validateInput returns false for rejectReason, the text and
                            // maxLength; otherwise the dialog closes without a callback.
                            if (emptyAllowed && inputText.isEmpty() || !InputLengthFilter.validateInput(rejectReason, inputText, maxLength)) {
                                it.onOptionClick(this, label, inputText, this@InputDialog)
                            }
                        }
                    }
                    // Runs on every accepted tap, whether or not a listener was set or called.
                    dismiss()
                }
            }
        }
    }

    fun setHint(hint: String): InputDialog {
        inputField.hint = hint
        return this
    }

    fun setOptionClickListener(listener: OptionClickListener): InputDialog {
        optionClickListener = listener
        return this
    }

    fun enableLongInput(length: Int): InputDialog {
        maxLength = length
        return this
    }

    fun setRejectReason(reason: String): InputDialog {
        rejectReason = reason
        return this
    }

    fun setTitle(title: String): InputDialog {
        if (title.isNotEmpty()) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }
        return this
    }

    /**
     * Checking the parent as well covers the window between addView and the flag, and between a
     * posted removal and its run.
     */
    private fun isShowing(): Boolean = rootLayout.parent != null || showing

    fun show() {
        // Also returns early while a dismissal is pending, since showing stays true until
        // removeRootView runs.
        if (isShowing()) return
        showing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        KeyboardUtils.showKeyboard(inputField, activity)
        // Intercept the window's events while the dialog is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * The dismissing flag stops a second call from posting a second removal. The window callback
     * goes back to the one held before show() at once, before the posted removal runs.
     */
    private fun dismiss() {
        if (dismissing) return
        // The removal is posted instead of done directly, so it happens after the current event or
        // click has finished dispatching through the layer.
        decorView.post { removeRootView(this) }
        dismissing = true
        // Restored at once, so events arriving before the posted removal already go to the
        // previous callback.
        window.callback = originalCallback ?: activity
    }

    private fun setupListeners() {
        rootLayout.setOnClickListener {
            // Taps outside the panel close the dialog only when cancelable is true; otherwise they
            // are swallowed by the clickable layer.
            if (cancelable) {
                KeyboardUtils.hideKeyboard(inputField, activity)
                dismiss()
                cancelListener?.onCancel()
            }
        }

        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!emptyAllowed) {
                    // Blank text such as "  " counts as empty, so spaces alone cannot enable
                    // confirm.
                    confirmButton.isEnabled = !s.isNullOrEmpty() && !s.isBlank()
                }
            }
        })
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        // Forwards attribute changes so the activity still receives them while the dialog holds
        // the window callback.
        activity.onWindowAttributesChanged(pLayoutParams)
    }
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(pHasFocus: Boolean) {}

    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {}
    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean = false

    override fun onMenuItemSelected(pFeatureId: Int, pItem: MenuItem): Boolean = false
    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean = false
    override fun onCreatePanelView(pFeatureId: Int): View? = null
    override fun onPreparePanel(pFeatureId: Int, pView: View?, pMenu: Menu): Boolean = false
    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean = false
    override fun onSearchRequested(): Boolean = false

    override fun onWindowStartingActionMode(pActionModeCallback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(pActionModeCallback: ActionMode.Callback, pType: Int): ActionMode? = null

    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onActionModeFinished(pActionMode: ActionMode) {}

    /**
     * The view tree, including the focused input field, gets the key first; only unhandled keys
     * are dispatched to this object's onKeyDown and onKeyUp, tracked with the decor view's
     * dispatcher state.
     */
    override fun dispatchKeyEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(pKeyEvent)) {
            return true
        }
        return pKeyEvent.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return onKeyShortcut()
    }

    /**
     * A touch the window's views do not consume closes the dialog and is reported as handled.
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
        return onTrackball()
    }

    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return onGenericMotion()
    }

    /**
     * Describes events as coming from this dialog, marking them full-screen only when the window's
     * attributes are MATCH_PARENT in both directions; returning false adds no text content.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.let {
            it.className = InputDialog::class.java.name
            it.packageName = activity.packageName

            val attributes = window.attributes
            it.isFullScreen = attributes.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                    attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        }
        return false
    }

    private fun onKeyShortcut(): Boolean = false
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun onTrackball(): Boolean = false
    private fun onGenericMotion(): Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Tracking on key down is what lets onKeyUp recognise the matching release as a
                // completed press.
                event!!.startTracking()
                true
            }
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // A release that was not tracked or was cancelled, such as after a long press,
                // leaves the dialog open.
                if (event!!.isTracking && !event.isCanceled) {
                    handleBack()
                    true
                } else false
            }
            else -> false
        }
    }

    /**
     * Back and Escape close the dialog first and then report a cancel, the same order as a tap
     * outside the panel.
     */
    private fun handleBack() {
        dismiss()
        cancelListener?.onCancel()
    }

    override fun onKeyLongPress(pKeyCode: Int, event: KeyEvent?): Boolean = false
    override fun onKeyMultiple(pKeyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean = false

    interface OptionClickListener {
        fun onOptionClick(optionButton: View, label: String, inputText: String, dialog: InputDialog)
    }

    interface CancelListener {
        fun onCancel()
    }

    companion object {
        /**
         * Runs on the decor view's message queue after dismiss(); resetting both flags here is
         * what allows the next show() and dismiss() calls to proceed.
         */
        private fun removeRootView(dialog: InputDialog) {
            dialog.decorView.removeView(dialog.rootLayout)
            dialog.showing = false
            dialog.dismissing = false
        }
    }
}
