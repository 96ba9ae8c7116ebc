/*
 * Builds a confirmation panel entirely in code and shows it by adding a full-screen overlay to the
 * activity's decor view, without opening a separate window. show() attaches the overlay, scales
 * the panel in and makes this object the window's callback. Until dismiss() hands the saved
 * callback back, key, touch and accessibility dispatch pass through the overrides below. The out
 * animation then detaches the overlay. Confirm reaches the ChoiceListener only once the check icon
 * is toggled on, and otherwise shows a toast. The showing and dismissing flags stop show() and
 * dismiss() from running again while an animation is still in flight.
 */
package com.brivotra.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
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
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

/**
 * 注销账号前的提醒弹窗,通过代码创建
 * 1.复杂结构的自定义弹窗
 * 2.添加展示的动画
 * 3.确认 取消按钮监听
 */
@SuppressLint("ClickableViewAccessibility")
class RecessionDialog(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    private val dimens: ParamsUtil = ParamsUtil.getInstance14()
    private val window: Window // 当前窗口
    private val decorView: ViewGroup // 根视图
    private val overlay: RelativeLayout // 主布局
    private val panel: LinearLayout // 副布局 （相对 主布局居中的）
    private val messageView: AppCompatTextView // 消息显示
    private val checkIcon: AppCompatImageView // 勾选框
    /**
     * Toggled only by onCheckClick, and confirm is refused while it is false; show() does not
     * reset it, so it keeps its value across shows of the same instance.
     */
    private var agreed = false // 是否勾选
    private val cancelButton: AppCompatTextView // 取消按钮
    private val confirmButton: AppCompatTextView // 确认按钮
    /**
     * Gates both outside taps on the overlay and the back/escape keys; starts false.
     */
    private var cancelable = false  // 是否点击外部关闭
    /**
     * Set before the overlay is attached and cleared only after the out animation removes it;
     * isShowing() ORs it with the overlay's attachment.
     */
    private var showing = false // 是否正在显示
    private var listener: ChoiceListener? = null // 按钮监听
    private var dismissListener: DismissListener? = null  //点击弹窗外面
    /**
     * Set by dismiss() and cleared with showing once the overlay is removed, so taps during the
     * fade-out cannot start a second out animation.
     */
    private var dismissing = false  // 是否正在消失
    /**
     * Captured in show() before this object replaces the window callback, and handed back by
     * dismiss().
     */
    private var previousCallback: Window.Callback? = null // 显示前的窗口回调

    /**
     * Grows the panel from zero to full size on both axes at once, in 230 ms at constant speed.
     * With the default pivot at the view's centre, the panel opens from its middle. Nothing
     * listens for the end, since the overlay is already attached.
     */
    private fun animateIn() {
        val anim = AnimatorSet()
        val a1 = ObjectAnimator.ofFloat(panel, "scaleY", 0f, 1f)
        val a2 = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f)
        anim.duration = 230
        anim.interpolator = LinearInterpolator()
        anim.play(a2).with(a1)
        anim.start()
    }


    /**
     * Reverse of animateIn. Only when it ends is the overlay removed and both flags cleared, so
     * isShowing() stays true for the whole 230 ms.
     */
    private fun animateOut() {
        val anim = AnimatorSet()
        val a1 = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0f)
        val a2 = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f)
        anim.duration = 230
        anim.interpolator = LinearInterpolator()
        anim.play(a2).with(a1)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Posting defers the removal to a later turn of the main loop, after the
                // animator's end callback has returned.
                decorView.post {
                    decorView.removeView(overlay)
                    showing = false
                    dismissing = false
                }
            }
        })
        anim.start()
    }

    private fun bindListeners() {
        // The overlay fills the screen, so its click stands for a tap outside the panel.
        overlay.setOnClickListener { onOverlayClick(it) }
        checkIcon.setOnClickListener { onCheckClick(it) }
        cancelButton.setOnClickListener { onCancelClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Same rule as onBack: outside taps close the dialog only when cancelable is true, and the
     * dismiss listener is called right after the out animation starts, not when it ends.
     */
    private fun onOverlayClick(it: View) {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    private fun onCheckClick(it: View) {
        // Skips the toggle when CommonUtils.isRepeatClick1(500) returns true; the same check
        // guards both buttons.
        if (!CommonUtils.isRepeatClick1(500)) {
            agreed = !agreed;
            if (agreed) {
                // The image is the only visible record of the state, so each toggle swaps it.
                checkIcon.setImageResource(R.drawable.yuan_yixuan);
            } else {
                checkIcon.setImageResource(R.drawable.quan_weixuan);
            }
        }
    }

    private fun onCancelClick(it: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            // Cancel leaves dismissal to the listener, which receives this instance.
            listener?.onCancel(this)
        }
    }

    private fun onConfirmClick(it: View) {
        if (!CommonUtils.isRepeatClick1(500)) {
            // Example: with the box unticked, a confirm tap shows the about_tip3 toast and the
            // listener is never told.
            if (!agreed) {
                ToastUtils.showBlackToast(activity.getString(R.string.about_tip3))
                return
            }
            // The dialog does not dismiss itself here; the listener decides.
            listener?.onConfirm(this)
        }
    }


    private fun isShowing(): Boolean {
        // True from the start of show() until the out animation's posted removal runs, covering
        // both animations.
        return overlay.parent != null || showing
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        // Each dispatch first offers the event to the window's own view hierarchy, overlay and
        // panel included; the fallbacks run only if no view consumed it.
        return if (window.superDispatchGenericMotionEvent(motionEvent)) {
            true
        } else consumeGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            // KeyEvent.dispatch calls back into onKeyDown, onKeyUp and the other KeyEvent.Callback
            // methods of this object, using the decor view's dispatcher state so a down/up pair
            // can be tracked.
            true
        } else event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) {
            true
        } else consumeKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // The event is labelled as this dialog rather than the activity.
        event.className = RecessionDialog::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        // Full screen only when both window dimensions are MATCH_PARENT; if either side is
        // WRAP_CONTENT or a fixed size, it reports false.
        val isFullScreen =
            params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        event.isFullScreen = isFullScreen
        // Returns false, so no text is added to the event here.
        return false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(motionEvent)) {
            true
        } else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent)) {
            true
        } else consumeTrackball()
    }

    /**
     * Back and escape close the dialog only when cancelable is true, and the dismiss listener is
     * then called right after the out animation starts.
     */
    private fun onBack() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Repeat calls are ignored until the out animation ends. The window callback is handed back to
     * the one saved in show() right away, so keys already go to it during the 230 ms fade-out. The
     * overlay stays attached until then, and show() returns early while it is.
     */
    fun dismiss() {
        if (dismissing) return
        animateOut()
        dismissing = true
        // Falls back to the activity, itself a Window.Callback, if nothing was saved.
        window.callback = previousCallback ?: activity
    }

    override fun onActionModeFinished(actionMode: ActionMode) {}
    override fun onActionModeStarted(actionMode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onContentChanged() {}
    /**
     * The menu and panel hooks here return false or null, so no options panel is created, prepared
     * or opened while this object owns the window callback.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}
    /**
     * Tracking the down press is what lets onKeyUp treat the release as a complete back press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Example: back is pressed and released with cancelable false. The down is tracked,
            // the up reaches onBack, which does nothing, and true is still returned, so the key
            // never reaches the activity.
            if (event.isTracking && !event.isCanceled) {
                onBack()
                return true
            }
            return false
        } else {
            false
        }
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    /**
     * Search requests are refused while the dialog holds the callback.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        // Forwarded so the activity still learns of attribute changes while it is not the window
        // callback.
        activity.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Fallbacks for unconsumed shortcut, generic motion and trackball events; each returns false
     * and leaves the event unhandled.
     */
    private fun consumeKeyShortcut(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Must stay above init: Kotlin runs property initialisers and init blocks in source order, and
     * init uses createView.
     */
    private val createView: CreateViewUtil = CreateViewUtil.getLazyInstance();

    init {
        // Builds the whole tree once per instance: overlay, then panel, then title, message, check
        // row (icon and text) and button row (confirm, cancel). Nothing is attached to the window
        // until show().
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        overlay = RelativeLayout(activity)                                     //主要的可点击区域
        overlay.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        overlay.setBackgroundColor(-0x14120e)
        // Clickable so it receives outside-tap clicks, and focusable so show() can give it focus.
        overlay.isClickable = true
        overlay.isFocusable = true
        panel = LinearLayout(activity)                                         //弹窗内容容器
        panel.id = panel.hashCode()
        panel.orientation = LinearLayout.VERTICAL
        panel.isFocusable = true
        // Clickable so taps inside the panel are consumed there and never reach the overlay's
        // outside-tap listener.
        panel.isClickable = true
        // Centred in the overlay, with its width from dimens.getScaledWidth(590F) and its height
        // wrapping the content.
        dimens.applyRelativeRulesNoMargin(
            panel, dimens.getScaledWidth(590F), dimens.wrapContent, hashMapOf(
                RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE
            )
        )
        val g = GradientDrawable()
        // The corner radius goes through dimens.scaleHeight, like the text sizes.
        g.cornerRadius = dimens.scaleHeight(12f)
        g.setColor(-0x1)
        panel.background = g
        overlay.addView(panel)
        val title = createView.createTextView(
            activity,
            -0xefeff0,
            dimens.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        title.gravity = Gravity.CENTER_HORIZONTAL
        title.typeface = Typeface.DEFAULT_BOLD
        dimens.applyLayoutParamsByTypeFull(
            dimens.typeLinear,
            title,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.getScaledHeight(12f),
            dimens.getScaledHeight(56f),
            dimens.getScaledHeight(12f),
            dimens.noMargin
        )
        title.text = activity.getString(R.string.about_tab_recession)
        panel.addView(title)
        messageView = createView.createAppTextView(
            activity,
            -0xcfcfd0,
            dimens.scaleHeight(28f),
            null,
            null
        );
        messageView.id = messageView.hashCode()
        dimens.applyLayoutParamsByTypeFull(
            dimens.typeLinear,
            messageView,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.getScaledWidth(58f),
            dimens.getScaledHeight(36f),
            dimens.getScaledWidth(58f),
            dimens.noMargin
        )
        messageView.isVerticalScrollBarEnabled = true;
        messageView.isVerticalFadingEdgeEnabled = true;
        // Each line gets 1.2 times the font's line height plus 3 extra pixels; e.g. a 40 px line
        // height becomes 40 × 1.2 + 3 = 51 px.
        messageView.setLineSpacing(2 * 1.5f, 1.2f); // 设置间距
        panel.addView(messageView);
        messageView.text = activity.getString(R.string.about_tip1)
        val lineSelect = LinearLayout(activity) // 包含勾选 的容器
        lineSelect.orientation = LinearLayout.HORIZONTAL
        lineSelect.gravity = Gravity.START
        dimens.applyLayoutParamsByTypeFull(
            dimens.typeLinear,
            lineSelect,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.getScaledWidth(58f),
            dimens.getScaledHeight(20f),
            dimens.getScaledWidth(58f),
            dimens.noMargin
        )
        panel.addView(lineSelect);
        // 勾选
        checkIcon = AppCompatImageView(activity);
        dimens.applyLayoutParamsByType(
            dimens.typeLinear,
            checkIcon,
            dimens.getScaledWidth(30f),
            dimens.getScaledWidth(30f),
            dimens.noMargin,
            dimens.noMargin
        );
        // Starts unticked, matching agreed = false.
        checkIcon.setImageResource(R.drawable.quan_weixuan);
        lineSelect.addView(checkIcon);
        // 勾选说明
        val selectDesc = createView.createAppTextView(
            activity,
            -0xcfcfd0,
            dimens.scaleHeight(24f),
            null,
            null
        );
        dimens.applyLayoutParamsByTypeFull(
            dimens.typeLinear,
            selectDesc,
            dimens.matchParent,
            dimens.wrapContent,
            dimens.getScaledWidth(10f),
            dimens.noMargin,
            dimens.noMargin,
            dimens.noMargin
        );
        lineSelect.addView(selectDesc);
        selectDesc.text = activity.getString(R.string.about_tip2)
        // 底部按钮
        val buttonLine = LinearLayout(activity)
        buttonLine.id = buttonLine.hashCode()
        dimens.applyLayoutParamsByTypeFull(
            dimens.typeLinear,
            buttonLine,
            dimens.matchParent,
            dimens.getScaledHeight(70f),
            dimens.noMargin,
            dimens.getScaledHeight(30f),
            dimens.noMargin,
            dimens.getScaledHeight(60f)
        )
        buttonLine.orientation = LinearLayout.HORIZONTAL
        buttonLine.gravity = Gravity.CENTER
        panel.addView(buttonLine)

        //注销
        val autoDimen = dimens.getScaledWidth(5F)
        confirmButton = AppCompatTextView(activity);
        confirmButton.id = confirmButton.hashCode()
        dimens.applyLinearLayoutParams(
            confirmButton,
            dimens.getScaledWidth(180F),
            dimens.getScaledHeight(68F),
            dimens.noMargin,
            dimens.noMargin,
            dimens.noMargin,
            dimens.noMargin
        );
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                -0x1,
                ThemeColors.translucentBlack
            )
        );
        confirmButton.background = CommonUtils.createPressedDrawable(-0x797041, -0x797056, dimens.scaleWidth(8F));
        confirmButton.gravity = Gravity.CENTER
        confirmButton.text = activity.getString(R.string.about_tip_btn)
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleHeight(34F))
        // Text shrinks in 1 px steps from the scaled 34 down to 9 to fit the button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration( // 自适应
            confirmButton,
            9,
            dimens.getScaledHeight(34F),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        confirmButton.setPadding(autoDimen, 0, autoDimen, 0)
        confirmButton.setPaddingRelative(autoDimen, 0, autoDimen, 0)
        // With a single line, a long label shrinks through auto-size rather than wrapping.
        confirmButton.setLines(1)
        buttonLine.addView(confirmButton);
        //取消
        cancelButton = createView.createAppTextView(
            activity,
            -0x797041,
            dimens.scaleHeight(34f),
            1
        );
        cancelButton.id = cancelButton.hashCode()
        // The start margin from getScaledWidth(40F) spaces it from the confirm button; confirm is
        // added first, so in a left-to-right layout it sits on the left.
        dimens.applyLayoutParamsByTypeFull(
            dimens.typeLinear, cancelButton,
            dimens.getScaledWidth(180F),
            dimens.getScaledHeight(68F),
            dimens.getScaledWidth(40F), dimens.noMargin, dimens.noMargin, dimens.noMargin,
        )
        cancelButton.setTextColor(CommonUtils.createPressedColorList(-0x797041, -0x797056));
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0x1, -0xe0e0f,
            dimens.scaleWidth(8F), dimens.getScaledWidth(2F),
            -0x797041, -0x797056
        )
        cancelButton.gravity = Gravity.CENTER
        cancelButton.text = activity.getString(R.string.cancel)
        // Same auto-size range as the confirm button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            cancelButton,
            9,
            dimens.getScaledHeight(34F),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        cancelButton.setPadding(autoDimen, 0, autoDimen, 0)
        cancelButton.setPaddingRelative(autoDimen, 0, autoDimen, 0)
        buttonLine.addView(cancelButton);
        // 绑定事件
        bindListeners();
    }

    /**
     * Returns this so it can be chained before show(); only one listener is kept, and a later call
     * replaces it.
     */
    fun setListener(listener: ChoiceListener): RecessionDialog {
        this.listener = listener
        return this
    }

    fun show() {
        // The early return stops a second call from saving this object as previousCallback, which
        // dismiss() would then hand back.
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(overlay)
        animateIn()
        overlay.requestFocus()
        // Saved after the early return and before the swap; saving after the swap would store this
        // object itself.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Both callbacks receive the dialog so the caller can dismiss() it; neither is called on
     * outside taps or back.
     */
    interface ChoiceListener {
        fun onConfirm(dialog: RecessionDialog)
        fun onCancel(dialog: RecessionDialog)
    }

    /**
     * Called from onOverlayClick and onBack after dismiss() has started the out animation.
     */
    interface DismissListener {
        fun onDismiss()
    }
}
