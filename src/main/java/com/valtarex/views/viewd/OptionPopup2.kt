/*
 * Shows a modal option popup inside the host activity's own window: a full-screen overlay added to
 * the decor view holds a centered rounded panel with a hidden icon, a title, an optional message
 * and a row of option buttons. The chained setters fill these views. show() attaches the overlay
 * and installs this object as the window's Window.Callback, so key and unconsumed touch events
 * reach it. Every dismissal goes through dismiss(), which hands the callback back at once and
 * removes the overlay later, either posted or after the shrink animation. The showing and
 * dismissing flags stop show() and dismiss() from acting twice.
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
import android.os.Handler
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils

/**
 * Implements both callback interfaces so one object can stand in for the window callback while
 * shown, and so that event.dispatch() in dispatchKeyEvent can call back into the KeyEvent.Callback
 * methods.
 */
@SuppressLint("ClickableViewAccessibility")
class OptionPopup2(private val activity: Activity) : KeyEvent.Callback, Window.Callback {
    private var options: List<String>? = null
    /**
     * After a non-empty setOptions call this holds exactly one style per option: 0 means a filled
     * button, and any other value means an outlined one.
     */
    private var optionStyles: MutableList<Int>? = null
    private var optionClickListener: OnOptionClickListener? = null
    private var dismissListener: OnDismissListener? = null
    private var animated: Boolean = false
    private var autoDismiss: Boolean = false
    /**
     * Set in show() and cleared only by removeFromWindow(), so it stays true through a pending
     * removal or a running shrink animation.
     */
    private var showing: Boolean = false
    /**
     * True from dismiss() until the posted removal runs, which makes repeated dismiss() calls do
     * nothing during that gap.
     */
    private var dismissing: Boolean = false
    /**
     * The window callback in place before show(), which dismiss() restores; if it was null,
     * dismiss() falls back to the activity.
     */
    private var previousCallback: Window.Callback? = null
    private val sizeUtils: ParamsUtil = ParamsUtil.getInstance()

    /**
     * The JVM accessor names are changed because the default property setter would have the same
     * signature as the explicit setDividerWidth(Float) below. Assigning the property alone does
     * not replace the divider drawable already installed, while setDividerWidth() does.
     */
    @get:JvmName("dividerWidthRef") @set:JvmName("dividerWidthRef") var dividerWidth = 10f
    /**
     * Button widths in pixels: a row of two or more buttons uses the multi width for each button,
     * and a lone button uses the single width, as chosen in setOptions.
     */
    private var multiOptionWidth: Int = 0
    private var singleOptionWidth: Int = 0
    private val window: Window
    private val decorView: ViewGroup
    private val overlay: RelativeLayout
    private val panel: BaseLinearLayout
    private val iconView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val messageView: AppCompatTextView
    private val optionContainer: BaseLinearLayout
    private var cancelable: Boolean = true
    /**
     * Delay in milliseconds before auto dismissal; scheduleAutoDismiss raises any value of 230 or
     * less to 1000.
     */
    private var autoDismissDelay: Long = 2000

    init {
        val params: FrameLayout.LayoutParams

        multiOptionWidth = sizeUtils.getIntSizeByDesignW(180f)
        singleOptionWidth = sizeUtils.getIntSizeByDesignW(300f)

        // Must be computed before the divider drawable below is built, because that drawable reads
        // it for its width.
        dividerWidth = sizeUtils.getSizeByDesignW(40f)

        window = activity.window
        decorView = activity.window.decorView as ViewGroup

        overlay = RelativeLayout(activity)
        params = FrameLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        overlay.setLayoutParams(params)
        overlay.setBackgroundColor(0xFFEBEDF2.toInt())
        // Clickable and focusable so the overlay takes touches that miss the panel, sending them
        // to onOutsideClicked, and can hold focus after show() requests it.
        overlay.setClickable(true)
        overlay.setFocusable(true)

        // 中间白色容器
        panel = BaseLinearLayout(activity)
        panel.setId(panel.hashCode())
        panel.setFocusable(true)
        panel.setClickable(true)
        val ruleBuilder: HashMap<Int?, Int> = HashMap<Int?, Int>()
        // -1 is RelativeLayout.TRUE, the value that switches on a subject-less rule such as
        // CENTER_IN_PARENT.
        ruleBuilder.put(RelativeLayout.CENTER_IN_PARENT, -1)
        sizeUtils.applyRelativeRulesNoMargin(
            panel,
            sizeUtils.getIntSizeByDesignW(590f),
            sizeUtils.getWrapContent(),
            ruleBuilder
        )
        panel.setOrientation(LinearLayout.VERTICAL)
        panel.setGravity(Gravity.CENTER)
        val panelBg = GradientDrawable()
        // -0x1 is the int 0xFFFFFFFF, which is opaque white.
        panelBg.setColor(-0x1)
        panelBg.setCornerRadius(sizeUtils.getSizeByDesignW(12f))
        panel.setBackground(panelBg)
        overlay.addView(panel)


        // 图标和标题容器布局
        val titleContainer: LinearLayout = LinearLayout(activity)
        titleContainer.setOrientation(LinearLayout.HORIZONTAL)
        titleContainer.setGravity(Gravity.CENTER)
        sizeUtils.applyLayoutParamsByType(
            sizeUtils.getTypeLinear(),
            titleContainer,
            sizeUtils.getMatchParent(),
            sizeUtils.getWrapContent(),
            sizeUtils.getNoMargin(),
            sizeUtils.getScaledHeight(60f)
        )
        panel.addView(titleContainer)

        iconView = AppCompatImageView(activity)
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        sizeUtils.applyLayoutParamsByTypeFull(
            sizeUtils.getTypeLinear(),
            iconView,
            sizeUtils.getScaledHeight(45f),
            sizeUtils.getScaledHeight(45f),
            sizeUtils.getNoMargin(),
            sizeUtils.getNoMargin(),
            sizeUtils.getIntSizeByDesignW(16f),
            sizeUtils.getNoMargin()
        )
        // Hidden by default, so the title row centers the title alone.
        iconView.setVisibility(View.GONE)
        titleContainer.addView(iconView)

        // 标题
        titleView = AppCompatTextView(activity)
        sizeUtils.applyLayoutParamsByType(
            sizeUtils.getTypeLinear(),
            titleView,
            sizeUtils.getWrapContent(),
            sizeUtils.getWrapContent(),
            sizeUtils.getNoMargin(),
            sizeUtils.getNoMargin()
        )
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtils.scaleHeight(34f))
        titleView.setTextColor(0xFF505050.toInt())
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.setIncludeFontPadding(false)
        titleContainer.addView(titleView)


        // 消息内容
        messageView = AppCompatTextView(activity)
        messageView.setId(messageView.hashCode())
        sizeUtils.applyLayoutParamsByTypeFull(
            sizeUtils.getTypeLinear(),
            messageView,
            sizeUtils.getMatchParent(),
            sizeUtils.getWrapContent(),
            sizeUtils.getIntSizeByDesignW(30f),
            sizeUtils.getScaledHeight(25f),
            sizeUtils.getIntSizeByDesignW(30f),
            sizeUtils.getNoMargin()
        )
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeUtils.scaleHeight(26f))
        messageView.setTextColor(0xFF9B9B9B.toInt())
        messageView.setPadding(0, 0, 0, 0)
        messageView.setPaddingRelative(0, 0, 0, 0)
        messageView.setIncludeFontPadding(false)
        messageView.setGravity(Gravity.CENTER)
        // Hidden until setMessage() receives non-empty text; while GONE, its top margin adds no
        // space.
        messageView.setVisibility(View.GONE)
        panel.addView(messageView)

        // The transparent drawable only spaces the buttons. With SHOW_DIVIDER_MIDDLE it appears
        // between children only, so a single button gets no gap.
        val divider = GradientDrawable()
        divider.setColor(Color.TRANSPARENT)
        divider.setSize(dividerWidth.toInt(), sizeUtils.getScaledHeight(68f))

        // 按钮
        optionContainer = BaseLinearLayout(GlobalConfig.appContext)
        optionContainer.setId(optionContainer.hashCode())
        optionContainer.setOrientation(LinearLayout.HORIZONTAL)
        sizeUtils.applyLayoutParamsByTypeFull(
            sizeUtils.getTypeLinear(),
            optionContainer,
            sizeUtils.getWrapContent(),
            sizeUtils.getWrapContent(),
            sizeUtils.getNoMargin(),
            sizeUtils.getScaledHeight(49f),
            sizeUtils.getNoMargin(),
            sizeUtils.getScaledHeight(60f)
        )
        optionContainer.setDividerDrawable(divider)
        optionContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        panel.addView(optionContainer)
        setupOutsideClick()
    }

    /**
     * Grows the panel from zero to full size on both axes together over 230 ms, around the view's
     * default pivot at its center.
     */
    private fun playShowAnimation() {
        val oa1 = ObjectAnimator.ofFloat(panel, "scaleY", 0.0f, 1.0f)
        val oa2 = ObjectAnimator.ofFloat(panel, "scaleX", 0.0f, 1.0f)
        val animSetXY = AnimatorSet()
        animSetXY.setDuration(230)
        animSetXY.setInterpolator(LinearInterpolator())
        animSetXY.play(oa2).with(oa1)
        animSetXY.start()
    }

    /**
     * Builds one button. The click handler calls the listener before dismiss(), so the listener
     * runs while the popup is still attached. Clicks for which CommonUtils.isRepeatClick1(500)
     * returns true do nothing.
     */
    private fun createOptionView(option: String, style: Int, width: Int): AppCompatTextView {
        var view: AppCompatTextView


        val utils = ParamsUtil.getInstance()
        var txtColor = 0xFF868FBF.toInt()


        // 样式 0 为实心按钮，其余为描边按钮
        val buttonBg = when (style) {
            0 -> {
                txtColor = Color.WHITE
                CommonUtils.getPressStateDrawable(
                    0xFF868FBF.toInt(),
                    0xFF868FAA.toInt(),
                    utils.getSizeByDesignW(8f)
                )
            }

            else -> {
                CommonUtils.getPressStateDrawableStroke(
                    Color.WHITE,
                    0xFFF1F1F1.toInt(),
                    utils.getSizeByDesignW(8f),
                    utils.getIntSizeByDesignW(2f),
                    0xFF868FBF.toInt(),
                    0xFF868FAA.toInt()
                )
            }
        }


        // width is the caller's pixel value, either singleOptionWidth or multiOptionWidth.
        view = AppCompatTextView(activity)
        utils.applyLayoutParamsByType(
            utils.getTypeLinear(),
            view,
            width,
            utils.getIntSizeByDesignW(68f),
            utils.getNoMargin(),
            utils.getNoMargin()
        )
        view.setSingleLine()
        view.setMaxLines(1)
        view.setGravity(Gravity.CENTER)
        view.setTextColor(txtColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, utils.scaleHeight(34f))
        view.setText(option)
        view.setBackground(buttonBg)
        view.setOnClickListener { v: View? ->
            if (!CommonUtils.isRepeatClick1(500)) {
                if (optionClickListener != null) {
                    optionClickListener!!.onOptionSelected(view, option, this@OptionPopup2)
                }
                dismiss()
            }
        }

        return view
    }

    /**
     * 设置按钮点击回调监听器
     *
     * @param listener 点击事件监听器
     * @return 当前对话框实例
     */
    fun setOnOptionClickListener(listener: OnOptionClickListener): OptionPopup2 {
        this.optionClickListener = listener
        return this
    }

    fun setTitle(title: String): OptionPopup2 {
        this.titleView.setText(title)
        return this
    }

    fun setMessage(message: String): OptionPopup2 {
        this.messageView.setText(message)
        if (message.length > 0) {
            this.messageView.setVisibility(View.VISIBLE)
        } else {
            this.messageView.setVisibility(View.GONE)
        }
        return this
    }

    /**
     * Returns early while the overlay has a parent or showing is still true, so a second call
     * during display or during a pending removal does nothing.
     */
    fun show() {
        if (isAttachedToScreen()) {
            return
        }
        showing = true
        decorView.addView(overlay)
        if (animated) {
            playShowAnimation()
        }
        overlay.requestFocus()
        // 接管窗口回调，拦截按键和触摸事件
        previousCallback = window.callback
        window.setCallback(this)
        if (autoDismiss) {
            scheduleAutoDismiss()
        }
    }

    /**
     * Posts on a Handler bound to the calling thread's looper. For example, a delay of 200 ms,
     * which is not longer than the 230 ms shrink animation, becomes 1000 ms, while the default
     * 2000 ms is used as is.
     */
    private fun scheduleAutoDismiss() {
        if (autoDismissDelay <= 230) {
            autoDismissDelay = 1000
        }
        val handler = Handler()
        val runnable =
            Runnable { this.runAutoDismiss() }
        handler.postDelayed(runnable, autoDismissDelay)
    }

    /**
     * The runnable may fire after the user has already closed the popup. The attachment check then
     * prevents a second dismissal and a duplicate onDismissed call.
     */
    private fun runAutoDismiss() {
        if (isAttachedToScreen()) {
            dismiss()

            if (dismissListener != null) {
                dismissListener!!.onDismissed()
            }
        }
    }

    /**
     * Shrinks the panel over 230 ms, then posts removeFromWindow to the decor view, so the overlay
     * leaves the hierarchy after the last frame and outside the animator callback.
     */
    private fun playDismissAnimation() {
        val oa1 = ObjectAnimator.ofFloat(panel, "scaleY", 1.0f, 0.0f)
        val oa2 = ObjectAnimator.ofFloat(panel, "scaleX", 1.0f, 0.0f)
        val animSetXY = AnimatorSet()
        animSetXY.setDuration(230)
        animSetXY.setInterpolator(LinearInterpolator())
        animSetXY.play(oa2).with(oa1)
        animSetXY.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post { removeFromWindow() }
            }
        })
        animSetXY.start()
    }

    /**
     * Input goes back to the earlier callback at once, even while the animation still runs. The
     * showing flag stays true until removeFromWindow, so show() cannot attach the overlay again in
     * between.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            playDismissAnimation()
        } else {
            // Removal is posted rather than done inline, so a click handler that called dismiss()
            // finishes before the overlay holding its view is detached.
            decorView.post { removeFromWindow() }
        }
        // Set after the removal is scheduled; because that removal always runs later, the flag is
        // in place before removeFromWindow clears it.
        dismissing = true
        // 将窗口回调交还给 show() 之前的回调
        window.setCallback(previousCallback ?: activity)
    }

    /**
     * The only place both flags are reset, which lets show() and dismiss() act again.
     */
    private fun removeFromWindow() {
        decorView.removeView(overlay)
        showing = false
        dismissing = false
    }

    /**
     * The same transparent spacer as the one built in init, sized from the current dividerWidth.
     */
    private fun createDividerDrawable(): GradientDrawable {
        val divider = GradientDrawable()
        divider.setColor(Color.TRANSPARENT)
        divider.setSize(dividerWidth.toInt(), sizeUtils.getScaledHeight(68f))
        return divider
    }

    private fun setupOutsideClick() {
        overlay.setOnClickListener { view: View ->
            onOutsideClicked(
                view
            )
        }
    }

    /**
     * Honors cancelable and notifies dismissListener after dismissing, unlike
     * dismissOnTouchOutside.
     */
    private fun onOutsideClicked(view: View) {
        if (cancelable) {
            dismiss()

            if (dismissListener != null) {
                dismissListener!!.onDismissed()
            }
        }
    }

    /**
     * True from show() until the overlay's removal has actually run, including the whole dismiss
     * animation.
     */
    private fun isAttachedToScreen(): Boolean {
        return overlay.getParent() != null || showing
    }

    /**
     * The back-key path follows the same rules as an outside click: nothing happens unless
     * cancelable is true, and the listener is told after dismiss().
     */
    private fun dismissOnBack() {
        if (cancelable) {
            dismiss()

            if (dismissListener != null) {
                dismissListener!!.onDismissed()
            }
        }
    }

    /**
     * Called for touches no view in the window consumed. It ignores cancelable, does not notify
     * dismissListener, and always reports the touch as handled.
     */
    private fun dismissOnTouchOutside(): Boolean {
        this.dismiss()
        return true
    }


    /**
     * 批量设置按钮文本和样式
     *
     * @param options 按钮文本列表
     * @param optionStyles 按钮样式列表，数量不足时以 0 补齐，多余的被截掉
     * @return 对话框构建器实例
     */
    fun setOptions(options: List<String>?, optionStyles: List<Int>?): OptionPopup2 {
        this.options = options
        // Null or empty options leave optionStyles and the button row unchanged.
        if (options != null && !options.isEmpty()) {
            if (optionStyles != null) {
                val styleCount = optionStyles.size
                val optionCount = options.size

                // Styles are fitted to the option count. With three options, [1] becomes [1, 0,
                // 0], [1, 0, 1, 1] becomes [1, 0, 1], and null becomes [0, 0, 0].
                if (styleCount == optionCount) {
                    this.optionStyles = optionStyles.toMutableList()
                } else if (styleCount > optionCount) {
                    this.optionStyles =
                        optionStyles.subList(0, optionCount).toMutableList()
                } else {
                    val needAdd = optionCount - styleCount
                    this.optionStyles = ArrayList<Int>()
                    this.optionStyles!!.addAll(optionStyles)
                    if (needAdd > 0) {
                        for (i in 0..<needAdd) {
                            this.optionStyles!!.add(0)
                        }
                    }
                }
            } else {
                this.optionStyles = ArrayList<Int>()
                val optionSize = options.size
                if (optionSize > 0) for (index in 0..<optionSize) this.optionStyles!!.add(0)
            }
        }

        // Each call appends new buttons after any already in optionContainer. One option gets the
        // single width; two or more get the multi width each.
        if (options != null && !options.isEmpty()) {
            if (options.size == 1) {
                val style = this.optionStyles!![0]
                optionContainer.addView(createOptionView(options[0], style, singleOptionWidth))
            } else {
                val size = options.size
                if (size > 0) for (i in 0..<size) {
                    val style = this.optionStyles!![i]
                    optionContainer.addView(
                        createOptionView(
                            options[i],
                            style,
                            multiOptionWidth
                        )
                    )
                }
            }
        }
        return this
    }

    fun setDividerWidth(width: Float) {
        dividerWidth = width
        // The width is in pixels, as callers pass it already scaled. The drawable is replaced
        // because LinearLayout reads its size when the drawable is set.
        optionContainer.setDividerDrawable(this.createDividerDrawable())
    }

    interface OnOptionClickListener {
        /**
         * view is the clicked button and dialogBuilder is the popup that owns it.
         */
        fun onOptionSelected(view: View, option: String, dialogBuilder: OptionPopup2)
    }

    /**
     * Called after dismiss() by outside clicks, the back key and auto dismissal, but not by option
     * clicks or by unconsumed touches.
     */
    interface OnDismissListener {
        fun onDismissed()
    }

    /**
     * Starting tracking on the down event is what lets onKeyUp see isTracking(). Returning true
     * claims back and escape, so the earlier callback never receives them while the popup is
     * shown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // A canceled up event, or one whose down event was not tracked, does not dismiss.
            if (event!!.isTracking() && !event.isCanceled()) {
                dismissOnBack()
                return true // 消费事件
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Views in the window get the key first. Only unconsumed keys reach this object's
     * KeyEvent.Callback methods, using the decor view's dispatcher state so that down and up
     * tracking match.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    /**
     * Unconsumed shortcuts are reported as unhandled and are not forwarded to the earlier
     * callback.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return this.handleUnhandledShortcut()
    }

    /**
     * Views in the window, including the clickable overlay, get each touch first. The dismissal
     * fallback runs only for touches that none of them consumed.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) {
            return true
        }
        return this.dismissOnTouchOutside()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) {
            return true
        }
        return this.handleUnhandledTrackball()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) {
            return true
        }
        return this.handleUnhandledMotion()
    }

    /**
     * Describes the popup rather than the activity to accessibility services. Full screen is
     * reported only when the window layout is MATCH_PARENT in both dimensions.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(OptionPopup2::class.java.getName())
        event.setPackageName(GlobalConfig.appContext.getPackageName())
        val params: WindowManager.LayoutParams = window.getAttributes()
        val isFullScreen =
            (params.width == ViewGroup.LayoutParams.MATCH_PARENT) && (params.height == ViewGroup.LayoutParams.MATCH_PARENT)
        event.setFullScreen(isFullScreen)
        return false
    }

    /**
     * While the popup is shown, panel, menu and search requests are declined here and are not
     * forwarded to the activity.
     */
    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    /**
     * The one callback forwarded to the activity, so window attribute changes made while the popup
     * is shown still reach it.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

    /**
     * Content, focus and attach events are dropped while this object is the callback; the earlier
     * callback receives none of them until dismiss() restores it.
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

    override fun onSearchRequested(): Boolean {
        return false
    }

    /**
     * Returning null lets the window start its default action mode; the start and finish
     * notifications for it are dropped below.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * These fallbacks report every unconsumed generic motion, shortcut and trackball event as
     * unhandled.
     */
    private fun handleUnhandledMotion(): Boolean {
        return false
    }

    private fun handleUnhandledShortcut(): Boolean {
        return false
    }

    private fun handleUnhandledTrackball(): Boolean {
        return false
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }
}
