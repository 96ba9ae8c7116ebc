/*
 * Shows a modal option sheet over an Activity by adding a full-screen tinted overlay to the
 * window's decor view instead of opening a new window. The overlay centers two white rounded
 * cards. Titles and options from addTitle and addOptions fill the first card, and the addSecondary
 * methods fill the second, each in call order. show() attaches the overlay and makes this object
 * the window callback, so key and touch events pass through it first. dismiss() restores the
 * earlier callback at once and removes the overlay later. Option taps go to the
 * OptionClickListener; mask taps and Back/Escape go to the DismissListener.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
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
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils

/**
 * Implements both callback interfaces so one object can replace the activity as window callback
 * and also receive the onKeyDown/onKeyUp calls that KeyEvent.dispatch routes back to it.
 */
@SuppressLint("ClickableViewAccessibility")
class OptionPopup(mActivity: Activity) : Window.Callback, KeyEvent.Callback {
    private val activity: Activity = mActivity
    /**
     * Sizes below pass through this helper's scaling calls, so numbers such as 590f or 100f are
     * converted by it before use.
     */
    private val layoutUtil = ParamsUtil.getInstance14()

    private var listener: OptionClickListener? = null

    // 视图相关
    private var primaryLayout: BaseLinearLayout
    private var secondaryLayout: BaseLinearLayout
    private var contentLayout: BaseLinearLayout
    private var dismissListener: DismissListener? = null
    private val decorView: ViewGroup
    private val window: Window
    private var rootLayout: RelativeLayout
    private var cornerRadius = 10f
    private var minHeight: Int = layoutUtil.getScaledWidth(180f)
    private var maxHeight: Int = layoutUtil.getScaledWidth(300f)

    // 状态
    private var isShowing = false
    /**
     * Blocks a second dismiss() from posting another removal while one is already pending.
     */
    private var isDismissing = false
    /**
     * Captured by show() before this object replaces it, so dismiss() can hand events back to
     * whatever was installed.
     */
    private var previousCallback: Window.Callback? = null

    init {
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)

        // 设置根布局参数
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Default mask tint; setMaskColor replaces it.
        rootLayout.setBackgroundColor(0xFFEBEDF2.toInt())
        // Being clickable, the root consumes taps on the mask area and fires the dismiss listener
        // from setupClickListeners. Being focusable lets requestFocus in show() succeed.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        val ctmRules = HashMap<Int, Int>()
        contentLayout = BaseLinearLayout(GlobalConfig.mContext)
        contentLayout.setId(contentLayout.hashCode())
        // Clickable so taps on the card column's own area are consumed here and never reach the
        // root's dismiss-on-click listener.
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        ctmRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Fixed width of 590 scaled units, height wraps the cards, centered in the overlay.
        layoutUtil.applyRelativeRulesNoMargin(
            contentLayout, layoutUtil.getScaledWidth(590f),
            layoutUtil.wrapContent, ctmRules
        )
        contentLayout.setOrientation(LinearLayout.VERTICAL)
        contentLayout.setGravity(Gravity.CENTER)
        rootLayout.addView(contentLayout)

        // One divider drawable is shared by both cards, one scaled unit tall.
        val dvShape = GradientDrawable()
        dvShape.setColor(0xFFF1F1F1.toInt())
        dvShape.setSize(ViewGroup.LayoutParams.MATCH_PARENT, layoutUtil.getScaledHeight(1f))


        primaryLayout = BaseLinearLayout(GlobalConfig.mContext)
        primaryLayout.setId(primaryLayout.hashCode())
        primaryLayout.setOrientation(LinearLayout.VERTICAL)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeLinear, primaryLayout, layoutUtil.matchParent,
            layoutUtil.wrapContent, layoutUtil.noMargin, layoutUtil.noMargin
        )
        primaryLayout.setDividerDrawable(dvShape)
        // SHOW_DIVIDER_MIDDLE draws only between children, so a card with one row shows no
        // divider. dividerPadding insets each divider by 30 units at both ends.
        primaryLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        primaryLayout.dividerPadding = layoutUtil.getScaledWidth(30f)
        val roundRectShape = GradientDrawable()
        // -0x1 has every bit set, which is 0xFFFFFFFF: opaque white.
        roundRectShape.setColor(-0x1)
        roundRectShape.setCornerRadius(layoutUtil.scaleWidth(12f))
        primaryLayout.setBackground(roundRectShape)
        contentLayout.addView(primaryLayout)
        secondaryLayout = BaseLinearLayout(GlobalConfig.mContext)
        secondaryLayout.setId(secondaryLayout.hashCode())
        secondaryLayout.setOrientation(LinearLayout.VERTICAL)
        // The only margin argument that differs from the primary card's is the 10-unit value,
        // which spaces the two cards apart.
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.typeLinear, secondaryLayout, layoutUtil.matchParent,
            layoutUtil.wrapContent, layoutUtil.noMargin,
            layoutUtil.getScaledHeight(10f)
        )
        secondaryLayout.setDividerDrawable(dvShape)
        secondaryLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        secondaryLayout.dividerPadding = layoutUtil.getScaledWidth(30f)
        val roundRectShape2 = GradientDrawable()
        roundRectShape2.setColor(-0x1)
        roundRectShape2.setCornerRadius(layoutUtil.scaleWidth(12f))
        secondaryLayout.setBackground(roundRectShape2)
        contentLayout.addView(secondaryLayout)

        // 设置点击外部区域关闭弹窗
        setupClickListeners()
    }

    /**
     * Builds one tappable row, 100 units tall, single centered line, text 34 units. A tap reaches
     * the listener before dismiss(), so the listener still sees the popup attached. This path
     * never calls the DismissListener.
     */
    private fun createOptionView(text: String): AppCompatTextView {
        val saus = ParamsUtil.getInstance14()
        val textView = AppCompatTextView(GlobalConfig.mContext)
        saus.applyLayoutParamsByType(
            saus.typeLinear, textView, saus.matchParent,
            saus.getScaledHeight(100f), saus.noMargin, saus.noMargin
        )
        textView.setSingleLine()
        textView.maxLines = 1
        textView.setGravity(Gravity.CENTER)
        textView.setTextColor(0xFF505050.toInt())
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, saus.scaleHeight(34f))
        textView.setText(text)

        // 设置波纹效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rippleDrawable = RippleDrawable(
                ColorStateList.valueOf(0xFFF1F1F1.toInt()), null, null
            )
            textView.foreground = rippleDrawable
        }
        textView.setOnClickListener {
            // The click is acted on only when isRepeatClick1(500) returns false.
            if (!CommonUtils.isRepeatClick1(500)) {
                listener?.onOptionSelected(textView, text, this@OptionPopup)
                dismiss()
            }
        }
        return textView
    }


    /**
     * Same row as createOptionView, except the text colour comes from the caller.
     */
    private fun createColoredOptionView(text: String, color: Int): AppCompatTextView {
        val saus = ParamsUtil.getInstance14()
        val textView = AppCompatTextView(GlobalConfig.mContext)
        saus.applyLayoutParamsByType(
            saus.typeLinear, textView, saus.matchParent,
            saus.getScaledHeight(100f), saus.noMargin, saus.noMargin
        )
        textView.setSingleLine()
        textView.maxLines = 1
        textView.setGravity(Gravity.CENTER)
        textView.setTextColor(color)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, saus.scaleHeight(34f))
        textView.setText(text)

        // 设置波纹效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val rippleDrawable = RippleDrawable(
                ColorStateList.valueOf(0xFFF1F1F1.toInt()), null, null
            )
            textView.foreground = rippleDrawable
        }
        textView.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                listener?.onOptionSelected(textView, text, this@OptionPopup)
                dismiss()
            }
        }
        return textView
    }

    /**
     * Title rows have no click listener, and their text is smaller (28 units) than option rows.
     */
    private fun createTitleView(title: String, font: Typeface, rgb: Int): AppCompatTextView {
        val saus = ParamsUtil.getInstance14()
        val textView = AppCompatTextView(GlobalConfig.mContext)
        saus.applyLayoutParamsByType(
            saus.typeLinear, textView, saus.matchParent,
            saus.getScaledHeight(100f), saus.noMargin, saus.noMargin
        )
        textView.setSingleLine()
        textView.maxLines = 1
        textView.setGravity(Gravity.CENTER)
        textView.setTextColor(rgb)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, saus.scaleHeight(28f))
        textView.setText(title)
        textView.typeface = font
        return textView
    }

    fun setOptionClickListener(listener: OptionClickListener): OptionPopup {
        this.listener = listener
        return this
    }

    fun setMaskColor(color: Int): OptionPopup {
        rootLayout.setBackgroundColor(color)
        return this
    }

    /**
     * Empty titles are ignored. Titles and options share the primary card in call order, so call
     * this before addOptions to put the title on top.
     */
    fun addTitle(title: String): OptionPopup {
        if (title.length <= 0) return this
        val titleView = createTitleView(title, Typeface.DEFAULT, 0xFF9B9BA5.toInt())
        primaryLayout.addView(titleView)
        return this
    }

    fun addStyledTitle(title: String, font: Typeface, rgb: Int): OptionPopup {
        if (title.length <= 0) return this
        val titleView = createTitleView(title, font, rgb)
        primaryLayout.addView(titleView)
        return this
    }

    fun addOptions(options: List<String>?): OptionPopup {
        if (options == null || options.isEmpty()) return this
        for (i in options.indices) {
            val itemView = createOptionView(options[i])
            primaryLayout.addView(itemView)
        }
        return this
    }

    /**
     * Pads or trims colors to match options. For 3 options and colors [red], rows get red, default
     * grey, default grey. For 3 options and 5 colors, only the first 3 are used. A null list makes
     * every row grey.
     */
    fun addColoredOptions(options: List<String>?, colors: List<Int>?): OptionPopup {
        if (options == null || options.isEmpty()) return this
        val finalColors = ArrayList<Int>()
        if (colors == null) {
            for (i in options.indices) {
                finalColors.add(0xFF505050.toInt())
            }
        } else {
            if (colors.size == options.size) {
                finalColors.addAll(colors)
            } else if (colors.size > options.size) {
                finalColors.addAll(colors.subList(0, options.size))
            } else {
                // colors.size < options.size，用默认色补齐
                val remain = options.size - colors.size
                finalColors.addAll(colors)
                for (i in 0..<remain) {
                    finalColors.add(0xFF505050.toInt())
                }
            }
        }
        for (i in options.indices) {
            val item = createColoredOptionView(options[i]!!, finalColors.get(i))
            primaryLayout.addView(item)
        }
        return this
    }

    /**
     * Same as addOptions but fills the second card.
     */
    fun addSecondaryOptions(options: List<String>?): OptionPopup {
        if (options == null || options.isEmpty()) return this
        for (i in options.indices) {
            val itemView = createOptionView(options[i])
            secondaryLayout.addView(itemView)
        }
        return this
    }

    /**
     * Same colour matching as addColoredOptions, applied to the second card.
     */
    fun addSecondaryColoredOptions(options: List<String>?, colors: List<Int>?): OptionPopup {
        if (options == null || options.isEmpty()) return this
        val finalColors = ArrayList<Int>()
        if (colors == null) {
            for (i in options.indices) {
                finalColors.add(0xFF505050.toInt())
            }
        } else {
            if (colors.size == options.size) {
                finalColors.addAll(colors)
            } else if (colors.size > options.size) {
                finalColors.addAll(colors.subList(0, options.size))
            } else {
                // colors.size < options.size，用默认色补齐
                val remain = options.size - colors.size
                finalColors.addAll(colors)
                for (i in 0..<remain) {
                    finalColors.add(0xFF505050.toInt())
                }
            }
        }
        for (i in options.indices) {
            val item = createColoredOptionView(options[i]!!, finalColors.get(i))
            secondaryLayout.addView(item)
        }
        return this
    }

    /**
     * Does nothing while already attached. The old callback is saved before setCallback(this);
     * reversing the two would save this popup as its own predecessor.
     */
    fun show() {
        if (isAttached()) return
        isShowing = true
        decorView.addView(rootLayout)
        // Moves focus into the overlay so key events go to it rather than a view underneath.
        rootLayout.requestFocus()
        previousCallback = window.callback
        window.setCallback(this)
    }

    /**
     * Also true between dismiss() and the posted removal, so a show() in that gap is ignored.
     */
    private fun isAttached(): Boolean {
        return rootLayout.parent != null || isShowing
    }

    /**
     * The removal is posted rather than done inline. Until it runs, isDismissing stays true, so
     * repeated calls (row tap, mask tap, Back) post nothing more. If show() never ran,
     * previousCallback is null and the activity itself becomes the callback.
     */
    fun dismiss() {
        if (isDismissing) return
        decorView.post(Runnable {
            decorView.removeView(rootLayout)
            isShowing = false
            isDismissing = false
        })
        isDismissing = true
        // The previous callback is restored at once, not when the posted removal runs, so events
        // in between go to it.
        window.setCallback(previousCallback ?: activity)
    }

    /**
     * A mask tap dismisses first, then notifies the DismissListener.
     */
    private fun setupClickListeners() {
        // 点击蒙层关闭弹窗
        rootLayout.setOnClickListener { v: View? ->
            dismiss()

            if (dismissListener != null) {
                dismissListener!!.onDismissed()
            }
        }
    }

    /**
     * Unlike the other setters it is not chainable. Passing null turns notifications off.
     */
    fun setDismissListener(listener: DismissListener?) {
        this.dismissListener = listener
    }

    // 内部方法
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * Any touch the view tree did not consume dismisses the popup and is reported as handled.
     */
    private fun consumeTouchDismiss(): Boolean {
        // 点击外部区域关闭弹窗并消费事件
        dismiss()
        return true
    }

    /**
     * Used by the Back/Escape path so it notifies the DismissListener, as a mask tap does.
     */
    private fun dismissWithCallback() {
        dismiss()
        if (dismissListener != null) {
            dismissListener!!.onDismissed()
        }
    }

    /**
     * startTracking marks the key so the matching up event reports isTracking. Returning true
     * claims the down event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Dismisses only on a tracked, uncancelled release. A Back press whose event arrives cancelled
     * leaves the popup open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                dismissWithCallback()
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

    // Window.Callback接口实现
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The view tree gets the key first. If it is unhandled, KeyEvent.dispatch calls
        // onKeyDown/onKeyUp here using the decor view's dispatcher state, which startTracking
        // relies on. Keys are not passed to previousCallback while the popup is shown.
        if (window.superDispatchKeyEvent(event)) return true
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) return true
        return consumeShortcut()
    }

    /**
     * If no view consumes the touch, consumeTouchDismiss closes the popup.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(event)) return true
        return consumeTouchDismiss()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(event)) return true
        return consumeTrackball()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(event)) return true
        return consumeGenericMotion()
    }

    /**
     * Reports this class and the app package. The event is marked full screen only when the
     * window's width and height are both MATCH_PARENT. Returning false adds no text to the event.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = OptionPopup::class.java.getName()
        event.packageName = GlobalConfig.mContext.getPackageName()
        val attributes = window.attributes
        val isFullScreen =
            attributes.width == WindowManager.LayoutParams.MATCH_PARENT && attributes.height == WindowManager.LayoutParams.MATCH_PARENT
        event.setFullScreen(isFullScreen)
        return false
    }

    /**
     * While the popup holds the callback, no panel view or options menu is created.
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
     * The only callback forwarded to the activity, so window attribute changes still reach it
     * while the popup is shown.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

    /**
     * The focus, attach and panel notifications below are not forwarded, so the activity does not
     * receive them while the popup is shown.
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

    /**
     * Search requests are declined while the popup is shown.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Returning null gives no action mode from this callback, leaving the window to create its
     * own.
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

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    /**
     * Called after a mask tap or Back/Escape, not after an option tap.
     */
    interface DismissListener {
        fun onDismissed()
    }

    /**
     * Receives the tapped row, its text and the popup. It is called before the popup dismisses
     * itself.
     */
    interface OptionClickListener {
        fun onOptionSelected(view: View, text: String, optionPopup: OptionPopup)
    }
}
