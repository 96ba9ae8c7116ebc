/*
 * Shows a modal signature pad over the current activity without opening a separate dialog window.
 * The constructor builds the whole view tree in code, show() adds it to the activity's decor view,
 * and dismiss() posts its removal. While the pad is shown, this object replaces the window's
 * callback. Touch, key and other input first pass through the overlay's views, and only unconsumed
 * events fall back to the handlers here, where Back, Escape or a stray touch closes it. Confirming
 * compresses the drawn strokes to PNG bytes for a SignatureListener, and dismissing restores the
 * previous window callback.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.sign.SignatureView
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import java.io.ByteArrayOutputStream
import java.util.HashMap
import mcom.jduo.R

/**
 * Acts as both the window callback and the key callback for the host activity's window, so input
 * is routed through it while the overlay is attached. Because it creates and changes views, it has
 * to be built and used on the thread that owns the activity's views.
 */
@SuppressLint("ClickableViewAccessibility")
class SignatureDialog(activity: Activity) : Window.Callback, KeyEvent.Callback {
    /**
     * When true, show() and dismiss() scale the panel in and out over 230 ms. When false, the
     * overlay is added at once and removed on a later decor view message.
     */
    private var animated = false
    /**
     * Set before the overlay is added and cleared only when the removal really runs, so
     * isAttached() still reports true while a removal is pending.
     */
    private var showing = false
    /**
     * Stops a second dismiss() from posting another removal or overwriting the window callback
     * again. It is reset together with showing once the overlay is gone.
     */
    private var dismissing = false
    private val activity: Activity = activity
    /**
     * Supplies the scaled sizes and the layout-param helpers used throughout the constructor.
     */
    private val dimens: ParamsUtil = ParamsUtil.getInstance14()
    private val window: Window = activity.window
    /**
     * The callback that was installed on the window when show() ran. dismiss() puts it back, or
     * puts the activity itself back when it was null.
     */
    private var previousCallback: Window.Callback? = null
    /**
     * The overlay is added as a child of this view, so it covers the activity's content without a
     * separate window.
     */
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    private val overlay: RelativeLayout
    private val panel: LinearLayout
    private val signatureView: SignatureView
    private val hintContainer: LinearLayout
    private val hintIcon: AppCompatImageView
    private val clearButton: AppCompatTextView
    private val resignButton: AppCompatTextView
    private val confirmButton: AppCompatTextView
    private var signListener: SignatureListener? = null
    private var closeListener: CloseListener? = null
    /**
     * Becomes true only as the last step of construction. The backdrop-tap and Back/Escape close
     * paths check it before dismissing and notifying.
     */
    private var ready = false

    init {
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        // Full-screen tinted backdrop. Being clickable, it takes taps outside the panel and hands
        // them to handleRootClick. Being focusable, it can take focus in show().
        overlay = RelativeLayout(activity)
        overlay.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(-286528014)
        overlay.isClickable = true
        overlay.isFocusable = true
        panel = LinearLayout(activity)
        panel.id = panel.hashCode()
        panel.isFocusable = true
        // A clickable panel consumes taps that land on it, so they do not reach the backdrop's
        // listener and close the dialog.
        panel.isClickable = true
        // Centres the panel, 658 scaled units wide, inside the backdrop.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dimens.applyRelativeMarginsWithRules(panel,
            dimens.getScaledWidth(658F), dimens.getWrapContent(),
            dimens.getNoMargin(), dimens.getNoMargin(),
            dimens.getNoMargin(), dimens.getNoMargin(), rules)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER
        overlay.addView(panel)
        // Rounded card background with a 12-unit corner radius behind all panel content.
        val panelBgDrawable = GradientDrawable()
        panelBgDrawable.setColor(-1)
        panelBgDrawable.cornerRadius = dimens.scaleWidth(12f)
        panel.background = panelBgDrawable
        val titleText = activity.getString(R.string.mine_hetong_sign1)
        val textTitleSize = dimens.scaleHeight(34F)
        val textTitle = createViewUtil.createAppTextView(activity,
            -11513776, textTitleSize)
        textTitle.gravity = Gravity.CENTER
        dimens.applyLayoutParamsByTypeFull(dimens.getTypeLinear(), textTitle,
            dimens.getMatchParent(), dimens.getWrapContent(),
            dimens.getScaledWidth(30F), dimens.getScaledHeight(60.0f),
            dimens.getScaledWidth(30F), dimens.getNoMargin())
        textTitle.text = titleText
        panel.addView(textTitle)
        // Bordered box, 291 scaled units high, that holds the drawing surface with the hint
        // centred on top of it.
        val signatureArea = RelativeLayout(activity)
        dimens.applyLayoutParamsByTypeFull(dimens.getTypeLinear(), signatureArea,
            dimens.getMatchParent(), dimens.getScaledHeight(291F),
            dimens.getScaledWidth(42F), dimens.getScaledHeight(50.0f),
            dimens.getScaledWidth(42F), dimens.getNoMargin())
        signatureArea.background = CommonUtils.createPressedDrawableWithStroke(-1, -1,
            dimens.scaleWidth(8f), dimens.getScaledWidth(1F), -3750202, -3750202)
        panel.addView(signatureArea)
        // Fills the whole bordered box. Its minimum and maximum stroke widths come from scaled
        // heights 2 and 3, with a velocity filter weight of 0.1 and the pen colour set below.
        signatureView = SignatureView(activity)
        dimens.applyLayoutParamsByType(dimens.getTypeRelative(), signatureView,
            dimens.getMatchParent(), dimens.getMatchParent(),
            dimens.getNoMargin(), dimens.getNoMargin())
        signatureView.setMinWidth(dimens.scaleHeight(2F))
        signatureView.setMaxWidth(dimens.scaleHeight(3F))
        signatureView.setVelocityFilterWeight(0.1f)
        signatureView.setPenColor(-16777216)
        signatureArea.addView(signatureView)
        // Hint icon and text. They are added after the signature view, so they draw over it until
        // the first stroke hides them.
        hintContainer = LinearLayout(activity)
        hintContainer.gravity = Gravity.CENTER
        hintContainer.orientation = LinearLayout.VERTICAL
        // The same rules map is reused, and this put re-stores the centring entry already in it,
        // so the hint sits in the middle of the box.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        dimens.applyRelativeRulesNoMargin(hintContainer, dimens.getScaledWidth(266F),
            dimens.getWrapContent(), rules)
        signatureArea.addView(hintContainer)
        hintIcon = AppCompatImageView(activity)
        dimens.applyLayoutParamsByType(dimens.getTypeLinear(), hintIcon,
            dimens.getScaledWidth(40F), dimens.getScaledWidth(40F),
            dimens.getNoMargin(), dimens.getNoMargin())
        hintIcon.setImageResource(R.drawable.rhythm_qianming_banzi)
        hintContainer.addView(hintIcon)
        val hintText = createViewUtil.createTextView(activity, -3355444, dimens.scaleWidth(24f), null)
        dimens.applyLayoutParamsByType(dimens.getTypeLinear(), hintText,
            dimens.getWrapContent(), dimens.getWrapContent(),
            dimens.getNoMargin(), dimens.getScaledWidth(10F))
        // Clearing both paddings and the font padding keeps the hint text's box close to its
        // glyphs, so its spacing comes only from the layout margins set above.
        hintText.setPadding(0, 0, 0, 0)
        hintText.setPaddingRelative(0, 0, 0, 0)
        hintText.setIncludeFontPadding(false)
        hintText.gravity = Gravity.CENTER_VERTICAL
        hintText.text = activity.getString(R.string.mine_hetong_sign2)
        hintContainer.addView(hintText)
        // Row of three buttons, each 120 by 68 scaled units, with 60 scaled units of margin above
        // the box and below the row.
        val buttonContainer = LinearLayout(activity)
        buttonContainer.orientation = LinearLayout.HORIZONTAL
        buttonContainer.gravity = Gravity.CENTER
        dimens.applyLayoutParamsByTypeFull(dimens.getTypeLinear(), buttonContainer,
            dimens.getMatchParent(), dimens.getWrapContent(),
            dimens.getNoMargin(), dimens.getScaledHeight(60F),
            dimens.getNoMargin(), dimens.getScaledHeight(60F))
        panel.addView(buttonContainer)
        // Three scaled units of side padding shared by all three buttons. setPaddingRelative after
        // setPadding makes the start and end values apply in right-to-left layouts too.
        val paddingValue = dimens.getScaledWidth(3F)
        // Left button, labelled with the cancel string. Its tap handler only dismisses the dialog
        // and does not notify a close listener.
        clearButton = createViewUtil.createTextView(activity,
            -7958593, dimens.scaleHeight(34f), 1, TextUtils.TruncateAt.END)
        dimens.applyLayoutParamsByType(dimens.getTypeLinear(), clearButton,
            dimens.getScaledWidth(120.0f), dimens.getScaledHeight(68.0f),
            dimens.getNoMargin(), dimens.getNoMargin())
        clearButton.gravity = Gravity.CENTER
        clearButton.text = activity.getString(R.string.cancel)
        clearButton.background = CommonUtils.createPressedDrawableWithStroke(-1, -1,
            dimens.scaleWidth(34F), dimens.getScaledWidth(2F), -7958593, -7958593)
        clearButton.setPadding(paddingValue, 0, paddingValue, 0)
        clearButton.setPaddingRelative(paddingValue, 0, paddingValue, 0)
        // The text shrinks in 1 px steps from the scaled 34
        // down to 9 so the label fits inside the fixed 120 by 68 button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(clearButton, 9,
            dimens.getScaledHeight(34f), 1, TypedValue.COMPLEX_UNIT_PX)
        buttonContainer.addView(clearButton)
        // Middle button, which clears the strokes but leaves the dialog open. The 30-unit margin
        // set below spaces it from the left button.
        resignButton = createViewUtil.createTextView(activity,
            -9211011, dimens.scaleHeight(34f), 1, TextUtils.TruncateAt.END)
        dimens.applyLayoutParamsByType(dimens.getTypeLinear(), resignButton,
            dimens.getScaledWidth(120.0f), dimens.getScaledHeight(68.0f),
            dimens.getScaledWidth(30F), dimens.getNoMargin())
        resignButton.gravity = Gravity.CENTER
        resignButton.text = activity.getString(R.string.mine_hetong_sign4)
        resignButton.background = CommonUtils.createPressedDrawableWithStroke(-1, -1711276033,
            dimens.scaleWidth(34F), dimens.getScaledWidth(2F), -3353893, -3353893)
        resignButton.setPadding(paddingValue, 0, paddingValue, 0)
        resignButton.setPaddingRelative(paddingValue, 0, paddingValue, 0)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(resignButton, 9,
            dimens.getScaledHeight(34F), 1, TypedValue.COMPLEX_UNIT_PX)
        buttonContainer.addView(resignButton)
        // Right button. It has no ellipsizing, and its filled background differs from the outlined
        // style of the other two buttons.
        confirmButton = createViewUtil.createTextView(activity,
            -1, dimens.scaleHeight(34f), 1, null)
        dimens.applyLayoutParamsByType(dimens.getTypeLinear(), confirmButton,
            dimens.getScaledWidth(120.0f), dimens.getScaledHeight(68.0f),
            dimens.getScaledWidth(30F), dimens.getNoMargin())
        confirmButton.background = CommonUtils.createPressedDrawable(-7958593,
            -7958614, dimens.scaleWidth(34F))
        confirmButton.text = activity.getString(R.string.mine_hetong_sign5)
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setPadding(paddingValue, 0, paddingValue, 0)
        confirmButton.setPaddingRelative(paddingValue, 0, paddingValue, 0)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(confirmButton, 9,
            dimens.getScaledHeight(34F), 1, TypedValue.COMPLEX_UNIT_PX)
        buttonContainer.addView(confirmButton)
        // Listeners are bound only after every view field above has been assigned, because the
        // handlers use those fields.
        bindListeners()
        ready = true
    }

    private fun bindListeners() {
        overlay.setOnClickListener { handleRootClick(it) }
        signatureView.setOnSignedListener(object :SignatureView.OnSignedListener{
            override fun onSignStarted() {
                // Hide the placeholder hint as soon as the user starts drawing
                hintContainer.visibility = View.GONE
            }

            override fun onSignEnded() {

            }

            override fun onSignCleared() {

            }

        })
        clearButton.setOnClickListener { handleClearClick(it) }
        resignButton.setOnClickListener { handleResignClick(it) }
        confirmButton.setOnClickListener { handleConfirmClick(it) }
    }

    /**
     * A tap on the backdrop outside the panel closes the dialog and then notifies the close
     * listener, if one was set.
     */
    private fun handleRootClick(view: View) {
        if (ready) {
            dismiss()
            closeListener?.onClosed()
        }
    }

    /**
     * Cancel path: taps that CommonUtils.isRepeatClick1(500) flags as repeats are ignored, and the
     * dialog closes without any callback.
     */
    private fun handleClearClick(view: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            dismiss()
        }
    }

    /**
     * Wipes the drawing surface but leaves the dialog open for a new attempt.
     */
    private fun handleResignClick(view: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            signatureView.clear()
        }
    }

    /**
     * An empty pad shows a toast and keeps the dialog open. Otherwise the bitmap is PNG-compressed
     * and handed to the sign listener; the quality value 100 is ignored because PNG is lossless. A
     * null bitmap shows the same toast instead. In both non-empty cases the dialog then dismisses.
     */
    private fun handleConfirmClick(view: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            if (!signatureView.isEmpty()) {
                val bitmap = signatureView.getSignatureBitmap()
                if (bitmap != null) {
                    val baos = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    val bytes = baos.toByteArray()
                    // Does nothing when no listener was set, and the encoded bytes are then
                    // discarded.
                    signListener?.onSigned(bytes)
                } else {
                    ToastUtils.showBlackToast(activity.getString(R.string.mine_hetong_sign6))
                }
                dismiss()
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.mine_hetong_sign6))
            }
        }
    }

    /**
     * Forwarded so the activity still sees attribute changes to its own window while this object
     * is the callback.
     */
    override fun onWindowAttributesChanged(params: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(params)
    }
    /**
     * The remaining Window.Callback hooks are no-ops, and the menu, panel and search hooks report
     * false, so none of them open while the overlay is shown.
     */
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    /**
     * Each dispatch method first offers the event to the window's view tree, which has the overlay
     * on top. It uses the local fallback only when no view consumed the event.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return window.superDispatchKeyShortcutEvent(event) || consumeKeyShortcut()
    }

    /**
     * A touch that no view consumes is treated as outside the dialog: onTouchOutside dismisses
     * without notifying the close listener and claims the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return window.superDispatchTouchEvent(event) || onTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return window.superDispatchTrackballEvent(event) || consumeTrackball()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return window.superDispatchGenericMotionEvent(event) || consumeGenericMotion()
    }

    /**
     * Reports this class and the activity's package as the source of the event. Full-screen is
     * flagged only when both window dimensions are MATCH_PARENT.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = SignatureDialog::class.java.name
        event.packageName = activity.packageName
        val attributes = window.attributes
        val isFullScreen = (attributes.width == ViewGroup.LayoutParams.MATCH_PARENT) &&
                (attributes.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.isFullScreen = isFullScreen
        return false
    }

    /**
     * Returning null lets the window fall back to its default action mode handling.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * Claiming Back or Escape on key down and starting tracking is what makes the matching key up
     * arrive as a tracked event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            true
        } else {
            false
        }
    }

    /**
     * Closes and notifies only on the key up of a tracked, uncanceled Back or Escape press. An up
     * without its matching down, or a canceled press, is ignored.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
            event.isTracking && !event.isCanceled) {
            closeAndNotify()
            true
        } else {
            false
        }
    }

    /**
     * Keys the view tree does not handle are dispatched to onKeyDown and onKeyUp here. Passing the
     * decor view's dispatcher state is what lets startTracking and isTracking pair the down and up
     * events.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    /**
     * Same close path as a backdrop tap: dismiss, then notify the close listener.
     */
    private fun closeAndNotify() {
        if (ready) {
            dismiss()
            closeListener?.onClosed()
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setSignListener(listener: SignatureListener): SignatureDialog {
        signListener = listener
        return this
    }

    /**
     * Does nothing if the overlay is still attached or its removal is pending. The overlay is
     * added and focused before the callback swap. The old callback is saved first so dismiss() can
     * restore it.
     */
    fun show() {
        if (!isAttached()) {
            showing = true
            decorView.addView(overlay)
            if (animated) {
                animateIn()
            }
            // Moves focus into the overlay, so focused-view key handling starts inside it rather
            // than in the activity's content.
            overlay.requestFocus()
            // Intercept the activity's window events while the overlay is shown
            previousCallback = window.callback
            window.callback = this
        }
    }

    /**
     * Scales the panel from zero to full size on both axes together, over 230 ms at constant
     * speed, around the view's default central pivot.
     */
    private fun animateIn() {
        val animSet = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val anim2 = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        animSet.duration = 230L
        animSet.interpolator = LinearInterpolator()
        animSet.play(anim2).with(anim1)
        animSet.start()
    }

    /**
     * Reverse of animateIn. The overlay is removed and the flags are reset only after the
     * animation ends, posted to the decor view so the removal runs outside the animator callback.
     */
    private fun animateOut() {
        val animSet = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val anim2 = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        animSet.duration = 230L
        animSet.interpolator = LinearInterpolator()
        animSet.play(anim2).with(anim1)
        animSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        animSet.start()
    }

    /**
     * A repeated call has no effect while a removal is pending. The window callback is restored at
     * once, before the overlay is actually removed, so input during the exit goes to the previous
     * callback.
     */
    private fun dismiss() {
        if (!dismissing) {
            if (animated) {
                animateOut()
            } else {
                decorView.post { removeOverlay() }
            }
            dismissing = true
            // Hand window events back to the callback held before show()
            window.callback = previousCallback ?: activity
        }
    }

    /**
     * Final step of a dismiss without animation. Clearing both flags lets a later show() add the
     * overlay again.
     */
    private fun removeOverlay() {
        decorView.removeView(overlay)
        showing = false
        dismissing = false
    }

    private fun consumeKeyShortcut(): Boolean = false
    private fun consumeGenericMotion(): Boolean = false
    /**
     * Returns true so the unconsumed touch is marked as handled after dismissing.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }
    /**
     * Attached once the overlay has a parent, or while showing stays set until the posted removal
     * runs. Example: calling show(), then dismiss(), then show() before the post runs leaves the
     * parent still set, so the second show() does nothing and the overlay is removed afterwards.
     */
    private fun isAttached(): Boolean {
        return overlay.parent != null || showing
    }
    private fun consumeTrackball(): Boolean = false

    /**
     * Receives the PNG-encoded bytes of a confirmed, non-empty signature.
     */
    interface SignatureListener {
        fun onSigned(bytes: ByteArray)
    }

    /**
     * Notified after a backdrop tap or a Back/Escape press closes the dialog. It is not notified
     * after cancel, confirm or an unconsumed touch.
     */
    interface CloseListener {
        fun onClosed()
    }
}
