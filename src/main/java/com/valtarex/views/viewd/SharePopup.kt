/*
 * Shows a full-screen dimmed overlay with a title and a row of share buttons by adding it straight
 * onto the activity's decor view instead of using a dialog. show() attaches the overlay and
 * installs this object as the window callback, so keys and touches pass through it first.
 * dismiss() hands the callback back and removes the overlay on a posted runnable. The isShowing
 * and isDismissing flags together stop a second attach or a repeated removal. A tapped item
 * reports its type string to ShareListener and then closes the popup, and each shareTo* method
 * adds the common query string to the target URL before calling the WeChat or QQ helper.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.api.ApiEndpoints
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.QQShareUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils

/**
 * Window.Callback lets this object take the activity's place as the window callback while shown,
 * and KeyEvent.Callback lets KeyEvent.dispatch route keys to onKeyDown and onKeyUp here.
 */
@SuppressLint("ClickableViewAccessibility")
class SharePopup(private val activity: Activity) :
    KeyEvent.Callback, Window.Callback {

    // 视图
    private val window: Window
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout                  // 带背景的根布局：遮罩层
    private val layoutHelper: ParamsUtil = ParamsUtil.getInstance()   // 布局帮助类
    private val container: BaseLinearLayout
    private val optionsLayout: BaseLinearLayout
    /**
     * Kept as a field so setDuoChatVisible can toggle it after construction; GONE takes it out of
     * layout, so the middle dividers close up around the other items.
     */
    private val duoChatButton: LinearLayout
    private var shareListener: ShareListener? = null
    private var dismissListener: DismissListener? = null

    /**
     * Set in show() and cleared only when the posted removal actually runs.
     */
    private var isShowing = false
    /**
     * True from dismiss() until the posted removal runs, so repeated dismiss calls in that window
     * do nothing.
     */
    private var isDismissing = false
    /**
     * The callback that was in place when show() ran, restored by dismiss().
     */
    private var previousCallback: Window.Callback? = null

    /**
     * Still true after dismiss() while the removal post is pending, so a show() in that gap
     * returns early instead of adding the overlay a second time.
     */
    private val isShown: Boolean
        get() = rootLayout.parent != null || isShowing

    /**
     * Returns this so setup calls can be chained.
     */
    fun setShareListener(listener: ShareListener): SharePopup {
        this.shareListener = listener
        return this
    }

    fun setDuoChatVisible(visible: Boolean): SharePopup {
        duoChatButton.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }

    init {
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
            .apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                setBackgroundColor(-1879048192)
                // Clickable and focusable so taps on the dimmed area are consumed by the overlay,
                // not by views beneath it, and so show() can give it focus.
                isClickable = true
                isFocusable = true
            }
        container = BaseLinearLayout(GlobalConfig.appContext).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
            orientation = LinearLayout.VERTICAL
            // CENTER_IN_PARENT keeps the title-and-buttons column centered in the overlay.
            layoutHelper.applyRelativeRulesNoMargin(
                this, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                hashMapOf(RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE),
            )
        }
        rootLayout.addView(container)

        val title: TextView =
            CreateViewUtil.getLazyInstance().createTextView(
                activity, Color.WHITE, layoutHelper.scaleHeight(36F), null
            ).apply {
                setShadowLayer(4f, 0f, 2f, Color.BLACK)
                text = activity.getString(R.string.dd_share_tab)
                layoutHelper.applyLayoutParamsByType(
                    layoutHelper.getTypeLinear(), this, layoutHelper.getWrapContent(),
                    layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
                )
            }
        container.addView(title)
        // SHOW_DIVIDER_MIDDLE with a transparent sized drawable puts a fixed gap between adjacent
        // buttons but none at either end.
        optionsLayout = BaseLinearLayout(GlobalConfig.appContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = GradientDrawable().apply {
                setColor(Color.TRANSPARENT)
                setSize(layoutHelper.getScaledWidth(60F), 45)
            }
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(), this,
                layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(13F)
            )
        }
        container.addView(optionsLayout)
        // The order of addView calls sets the left-to-right order of the buttons; the third
        // argument is the type string later passed to ShareListener.onShare.
        optionsLayout.addView(
            createShareItem(
                R.drawable.dd_share_pyq,
                activity.getString(R.string.dd_share_wxp),
                "ShareToWeChatTimeline"
            )
        )
        optionsLayout.addView(
            createShareItem(
                R.drawable.dd_share_wx,
                activity.getString(R.string.dd_share_wxf),
                "ShareToWeChatSession"
            )
        )
        optionsLayout.addView(
            createShareItem(
                R.drawable.dd_share_qq,
                activity.getString(R.string.dd_share_qq), "ShareToQQ"
            )
        )
        duoChatButton = createShareItem(
            R.drawable.dd_share_xiaoxi,
            activity.getString(R.string.dd_share_duochat), "ShareToDuoChat"
        )
        optionsLayout.addView(duoChatButton)

        bindListeners()
    }

    private fun bindListeners() {
        rootLayout.setOnClickListener { onRootClick() }
    }

    /**
     * Builds one button as a vertical column with the icon above a single-line label, and wires
     * its click.
     */
    private fun createShareItem(
        iconRes: Int,
        label: String,
        shareType: String,
    ): LinearLayout {
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL  // 垂直排列图标和文字
        layout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyLayoutParamsByType(
            layoutHelper.getTypeLinear(), layout,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(50F)
        )
        // 设置 ImageView
        val icon: AppCompatImageView = AppCompatImageView(activity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(iconRes)
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(), this,
                layoutHelper.getScaledHeight(100F),
                layoutHelper.getScaledHeight(100F),
                layoutHelper.getNoMargin(), layoutHelper.getNoMargin()
            )
        }
        layout.addView(icon)

        val labelView = AppCompatTextView(activity).apply {
            setSingleLine()
            maxLines = 1
            // COMPLEX_UNIT_PX takes the scaled value as raw pixels, so it is not scaled again by
            // density.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                layoutHelper.scaleHeight(28F)
            )
            setTextColor(Color.WHITE)
            setShadowLayer(4f, 0f, 2f, Color.BLACK)
            text = label
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.getTypeLinear(), this,
                layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(20F)
            )
        }
        layout.addView(labelView)
        layout.setOnClickListener {
            // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are ignored;
            // otherwise the listener runs before dismiss(), while the overlay is still attached.
            if (!CommonUtils.isRepeatClick1(500)) {
                shareListener?.onShare(shareType, this)
                dismiss()
            }
        }
        return layout
    }

    /**
     * Does nothing if the overlay is still attached or already showing.
     */
    fun show() {
        if (isShown) {
            return
        }
        isShowing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        // 接管窗口回调，以便拦截返回键和触摸事件
        previousCallback = window.callback
        // The old callback must be saved before this one is installed; the isShown guard above
        // ensures this object is never saved as its own previous callback.
        window.callback = this
    }

    /**
     * Only the first call of each show cycle acts.
     */
    private fun dismiss() {
        if (isDismissing) {
            return
        }
        // The removal runs on a later pass of the message loop, so the overlay is not removed
        // while the click or touch that led here is still being dispatched through it.
        decorView.post { removeRootView() }
        isDismissing = true
        // 把窗口回调交还给原来的回调
        window.callback = previousCallback ?: activity
    }

    /**
     * Clears both flags so the same popup can be shown again.
     */
    private fun removeRootView() {
        decorView.removeView(rootLayout)
        isShowing = false
        isDismissing = false
    }

    private fun onRootClick() {
        dismiss()
        dismissListener?.onDismiss()
    }

    private fun onCancel() {
        dismiss()
        dismissListener?.onDismiss()
    }

    /**
     * Reached only when no view in the window handled the touch; it closes the popup and consumes
     * the event.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Adds the common query with the right separator: "/p" becomes "/p?" plus the query, and
     * "/p?x=1" becomes "/p?x=1&" plus the query.
     */
    private fun appendUrlParams(url: String): String {
        return if (url.contains("?")) {
            "$url&${ApiEndpoints.getInstance().commonQueryNoApp}"
        } else {
            "$url?${ApiEndpoints.getInstance().commonQueryNoApp}"
        }
    }

    /**
     * startTracking marks the back or escape press so onKeyUp can tell it began while the popup
     * was showing; returning true consumes the down event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_ESCAPE
        ) {
            // Only a tracked, non-canceled release closes the popup, so a release whose press was
            // canceled or not tracked here is ignored.
            if (event!!.isTracking && !event.isCanceled) {
                onCancel()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * Passed on to the activity so it still learns of attribute changes while this object is the
     * window callback.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(pLayoutParams)
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(pHasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(pFeatureId: Int, pMenu: Menu) {
    }

    override fun onMenuOpened(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(pFeatureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun onActionModeStarted(pMode: ActionMode) {
    }

    override fun onActionModeFinished(pMode: ActionMode) {
    }

    /**
     * Views in the window get the key first; if none handles it, KeyEvent.dispatch calls onKeyDown
     * or onKeyUp here using the decor view's dispatcher state, which keeps the tracking flag
     * between press and release.
     */
    override fun dispatchKeyEvent(pEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(pEvent)) {
            return true
        }
        return pEvent.dispatch(this, decorView.keyDispatcherState, this)
    }

    /**
     * The local handler always returns false, so shortcuts are handled only by the window's views.
     */
    override fun dispatchKeyShortcutEvent(pEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pEvent)) {
            return true
        }
        if (handleKeyShortcut()) {
            return true
        }
        return false
    }

    /**
     * Because this replaces the activity's callback, the activity's own touch dispatch is skipped
     * while shown; a touch no view consumes closes the popup.
     */
    override fun dispatchTouchEvent(pEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pEvent)) {
            return true
        }
        return onTouchOutside()
    }

    /**
     * As with key shortcuts, only the window's views can consume trackball events here.
     */
    override fun dispatchTrackballEvent(pEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pEvent)) {
            return true
        }
        if (handleTrackball()) {
            return true
        }
        return false
    }

    override fun dispatchGenericMotionEvent(pEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pEvent)) {
            return true
        }
        if (handleGenericMotion()) {
            return true
        }
        return false
    }

    /**
     * Labels the event with this class and the app package; it is marked full screen only when the
     * window is MATCH_PARENT in both directions, and returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(pEvent: AccessibilityEvent): Boolean {
        pEvent.className = SharePopup::class.java.name
        pEvent.packageName = GlobalConfig.appContext.packageName
        val attributes: WindowManager.LayoutParams = window.attributes
        pEvent.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT
                    && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * No panels, menus or search are offered while the popup owns the window callback.
     */
    override fun onCreatePanelView(pFeatureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(pFeatureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Shares the target URL, after appendUrlParams has added the common query, through
     * WeChatShareUtil.shareWebSession; the trailing 0 is passed through unchanged.
     */
    fun shareToWeChat(
        shareTitle: String,
        shareSummary: String,
        shareTargetUrl: String,
        shareImageUrl: String,
    ) {
        val finalUrl = appendUrlParams(shareTargetUrl)
        WeChatShareUtil.getLazyInstance()
            .shareWebSession(
                activity, shareTitle, shareSummary, finalUrl, shareImageUrl,
                0
            )
    }

    /**
     * The timeline share takes no summary, only the title, URL and image.
     */
    fun shareToWeChatMoments(
        shareTitle: String,
        shareTargetUrl: String,
        shareImageUrl: String,
    ) {
        val finalUrl = appendUrlParams(shareTargetUrl)
        WeChatShareUtil.getLazyInstance()
            .shareWebTimeline(activity, shareTitle, finalUrl, shareImageUrl)
    }

    /**
     * Takes the same inputs and URL handling as shareToWeChat but sends them to QQShareUtil.
     */
    fun shareToQq(
        shareTitle: String,
        shareSummary: String,
        shareTargetUrl: String,
        shareImageUrl: String,
    ) {
        val finalUrl = appendUrlParams(shareTargetUrl)
        QQShareUtil.getInstance().shareWebToQQ(
            activity, shareTitle, shareSummary, finalUrl, shareImageUrl
        )
    }

    // 回调接口
    interface ShareListener {
        /**
         * The popup is passed in so the listener can call one of the shareTo* methods on it.
         */
        fun onShare(shareType: String, popup: SharePopup)
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object
}
