/*
 * Shows a share chooser as a dimmed full-screen overlay added straight onto the activity's decor
 * view, not as a separate dialog window. The constructor builds the whole view tree once: a
 * centred panel with a title and a row of three share items, each tagged with a share-type string.
 * show() attaches the overlay and installs this object as the window's callback, so key events the
 * views leave unhandled reach this object's back/escape handling. dismiss() restores the earlier
 * callback at once but removes the overlay later in a posted task. share() adds the shared query
 * string to the target URL and hands the call to the share helper that matches the type.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.api.ApiEndpoints
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.QQShareUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils

@SuppressLint("ClickableViewAccessibility")
class ShareDialog : KeyEvent.Callback, Window.Callback {
    companion object

    /**
     * Receives the tapped item's share-type string and this dialog, so the receiver can call
     * share() with the same type.
     */
    interface ShareListener {
        fun onShare(shareType: String, holder: ShareDialog)
    }

    /**
     * Called after an overlay tap or a back/escape key-up, but not after a share-item tap or a
     * touch no view consumed.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private val activity: AppCompatActivity
    private val layoutHelper: ParamsUtil
    private val window: Window
    private val decorView: ViewGroup
    private val overlay: RelativeLayout
    private val panel: BaseLinearLayout
    private val iconRow: BaseLinearLayout
    private var listener: ShareListener? = null
    private var dismissListener: DismissListener? = null
    /**
     * Set by show() and cleared only inside the posted removal task, so show() is refused until
     * that removal has finished.
     */
    private var showing: Boolean = false
    /**
     * Blocks a second dismiss() from posting another removal or overwriting the restored callback
     * while one removal is pending.
     */
    private var dismissing: Boolean = false
    /**
     * The window callback that was in place before show(); it is null whenever the overlay is not
     * installed.
     */
    private var previousCallback: Window.Callback? = null
    /**
     * Builds the views but does not attach them; nothing appears until show() is called.
     */
    constructor(mActivity: AppCompatActivity) {
        this.activity = mActivity
        this.layoutHelper = ParamsUtil.getLazyInstance()
        this.window = mActivity.window
        this.decorView = mActivity.window.decorView as ViewGroup
        this.overlay = RelativeLayout(mActivity)
        this.panel = BaseLinearLayout(mActivity)
        this.iconRow = BaseLinearLayout(mActivity)
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val rules = hashMapOf<Int, Int>()
        this.overlay.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // Semi-transparent black behind the panel dims the activity content.
        this.overlay.setBackgroundColor(Color.argb(0x90, 0, 0, 0))
        // The overlay must be clickable so a tap outside the panel reaches its click listener and
        // dismisses the dialog.
        this.overlay.isClickable = true
        this.overlay.isFocusable = true
        this.panel.id = panel.hashCode()
        // The panel is clickable too, so taps inside it are consumed there and do not reach the
        // overlay's dismiss listener.
        this.panel.isFocusable = true
        this.panel.isClickable = true
        this.panel.orientation = LinearLayout.VERTICAL
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        this.layoutHelper.applyRelativeRulesNoMargin(this.panel, this.layoutHelper.wrapContent, this.layoutHelper.wrapContent, rules)
        this.overlay.addView(this.panel)
        val title = createViewUtil.createTextView(mActivity, Color.WHITE, this.layoutHelper.scaleHeight(36.0f), null)
        title.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK)
        title.text = mActivity.getString(R.string.dd_share_tab)
        this.layoutHelper.applyLayoutParamsByType(this.layoutHelper.typeLinear, title, this.layoutHelper.wrapContent, this.layoutHelper.wrapContent, this.layoutHelper.noMargin, this.layoutHelper.noMargin)
        this.panel.addView(title)
        // This transparent drawable only adds space. SHOW_DIVIDER_MIDDLE draws it between icons,
        // so three items get two gaps and nothing at the outer edges.
        val divider = GradientDrawable()
        divider.setColor(Color.TRANSPARENT)
        divider.setSize(this.layoutHelper.getScaledWidth(60.0f), 45)
        this.iconRow.id = this.iconRow.hashCode()
        this.iconRow.orientation = LinearLayout.HORIZONTAL
        this.iconRow.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        this.iconRow.dividerDrawable = divider
        this.layoutHelper.applyLayoutParamsByType(this.layoutHelper.typeLinear, this.iconRow, this.layoutHelper.wrapContent, this.layoutHelper.wrapContent, this.layoutHelper.noMargin, this.layoutHelper.getScaledHeight(13.0f))
        this.panel.addView(this.iconRow)
        // These share-type strings must match the cases in share(); a string it does not list
        // makes share() do nothing.
        this.iconRow.addView(this.createShareItem(R.drawable.dd_share_pyq, mActivity.getString(R.string.dd_share_wxp), "ShareToWeChatTimeline"))
        this.iconRow.addView(this.createShareItem(R.drawable.dd_share_wx, mActivity.getString(R.string.dd_share_wxf), "ShareToWeChatSession"))
        this.iconRow.addView(this.createShareItem(R.drawable.dd_share_qq, mActivity.getString(R.string.dd_share_qq), "ShareToQQ"))
        // Dismisses first, then notifies, so the listener runs while the callback is already
        // restored.
        this.overlay.setOnClickListener { this.dismiss(); this.dismissListener?.onDismiss() }
    }

    private fun createShareItem(iconRes: Int, title: String, shareType: String): LinearLayout {
        val root = LinearLayout(this.activity)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        this.layoutHelper.applyLayoutParamsByType(this.layoutHelper.typeLinear, root, this.layoutHelper.wrapContent, this.layoutHelper.wrapContent, this.layoutHelper.noMargin, this.layoutHelper.getScaledHeight(50.0f))
        val icon = AppCompatImageView(this.activity)
        icon.scaleType = ImageView.ScaleType.FIT_CENTER
        icon.setImageResource(iconRes)
        this.layoutHelper.applyLayoutParamsByType(this.layoutHelper.typeLinear, icon, this.layoutHelper.getScaledHeight(100.0f), this.layoutHelper.getScaledHeight(100.0f), this.layoutHelper.noMargin, this.layoutHelper.noMargin)
        root.addView(icon)
        val label = AppCompatTextView(this.activity)
        label.isSingleLine = true
        label.maxLines = 1
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.layoutHelper.scaleHeight(28.0f))
        label.setTextColor(Color.WHITE)
        label.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK)
        label.text = title
        this.layoutHelper.applyLayoutParamsByType(this.layoutHelper.typeLinear, label, this.layoutHelper.wrapContent, this.layoutHelper.wrapContent, this.layoutHelper.noMargin, this.layoutHelper.getScaledHeight(20.0f))
        root.addView(label)
        // A tap that CommonUtils.isRepeatClick1(500) reports as a repeat is ignored; otherwise the
        // listener runs before the dialog is dismissed.
        root.setOnClickListener { view ->
            if (CommonUtils.isRepeatClick1(500)) {
                // 连续点击
            } else {
                // 点击生效
                listener?.onShare(shareType, this@ShareDialog)
                dismiss()
            }
        }
        return root
    }

    /**
     * The query is joined with "&" if the URL already has a "?" and with "?" otherwise, so "a?b=1"
     * becomes "a?b=1&" plus the query and "a" becomes "a?" plus the query. The timeline case does
     * not pass the summary on.
     */
    fun share(shareType: String, shareTitle: String, shareSummary: String, shareTargetUrl: String, shareImageUrl: String) {
        val url = if (shareTargetUrl.contains("?")) {
            shareTargetUrl + "&" + ApiEndpoints.getApiConfig().commonQueryNoApp
        } else {
            shareTargetUrl + "?" + ApiEndpoints.getApiConfig().commonQueryNoApp
        }
        when (shareType) {
            "ShareToQQ" -> QQShareUtil.getInstance().shareWebToQQ(this.activity, shareTitle, shareSummary, url, shareImageUrl)
            "ShareToWeChatTimeline" -> WeChatShareUtil.getLazyInstance().shareWebTimeline(this.activity, shareTitle, url, shareImageUrl)
            "ShareToWeChatSession" -> WeChatShareUtil.getLazyInstance().shareWebSession(this.activity, shareTitle, shareSummary, url, shareImageUrl, 0)
            else -> {}
        }
    }

    /**
     * The overlay is attached and focused before the callback is swapped. The saved callback lets
     * dismiss() put back whatever was installed, even if it was not the activity.
     */
    fun show() {
        if (this.isShowing()) {
            return
        }
        this.showing = true
        this.decorView.addView(this.overlay)
        this.overlay.requestFocus()
        // While shown, this object takes over the window's input callback, so back and escape
        // reach this dialog instead of the activity. dismiss() restores the previous callback.
        this.previousCallback = this.window.callback
        this.window.callback = this
    }

    /**
     * The overlay's removal is posted, so it runs after the current event dispatch returns, while
     * the window callback is restored at once. Later events therefore go to the earlier callback
     * even though the overlay stays visible until the posted task runs.
     */
    private fun dismiss() {
        if (this.dismissing) {
            return
        }
        this.decorView.post { this.decorView.removeView(this.overlay); this.showing = false; this.dismissing = false }
        this.dismissing = true
        // Falls back to the activity when there is no saved callback, so the window is never left
        // with a null callback.
        this.window.callback = this.previousCallback ?: this.activity
        this.previousCallback = null
    }

    private fun isShowing(): Boolean {
        // Checks the parent as well as the flag, so an overlay that is still attached counts as
        // showing even if the flag is false.
        return this.overlay.parent != null || this.showing
    }

    /**
     * Both aliases let callers use the shorter names; setShareListener also returns the dialog so
     * calls can be chained.
     */
    fun setListener(listener: ShareListener) = setShareListener(listener)
    fun showDialog() = show()

    fun setShareListener(listener: ShareListener) : ShareDialog {
        this.listener = listener
        return this
    }

    /**
     * Returns true so the window treats the touch as consumed after dismissing.
     */
    private fun dismissOnTouch(): Boolean {
        this.dismiss()
        return true
    }

    private fun dismissAndNotify() {
        this.dismiss()
        this.dismissListener?.onDismiss()
    }

    // Window.Callback（拦截系统键盘事件,实现只允许当前弹窗操作）
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean = this.window.superDispatchGenericMotionEvent(event) || this.onGenericMotionFallback()

    /**
     * Views get the key first. If none handles it, KeyEvent.dispatch sends it to this object's
     * onKeyDown and onKeyUp, using the decor view's dispatcher state so startTracking and
     * isTracking work across the down and up events.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean = this.window.superDispatchKeyEvent(event) || event.dispatch(this, this.decorView.keyDispatcherState, this)

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean = this.window.superDispatchKeyShortcutEvent(event) || this.onKeyShortcutFallback()

    /**
     * Fills in the event's class, package and full-screen flag, then returns false, so the event
     * is reported as not fully populated.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = this::class.java.name
        event.packageName = this.activity.packageName
        val width = this.window.attributes.width
        val height = this.window.attributes.height
        // The event is full screen only when both the width and the height are MATCH_PARENT.
        event.isFullScreen = (width == ViewGroup.LayoutParams.MATCH_PARENT) && (height == ViewGroup.LayoutParams.MATCH_PARENT)
        return false
    }

    /**
     * A touch that no view consumes dismisses the dialog without calling the dismiss listener.
     * Touches inside the decor normally land on the clickable overlay or panel first.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = this.window.superDispatchTouchEvent(event) || this.dismissOnTouch()

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean = this.window.superDispatchTrackballEvent(event) || this.onTrackballFallback()

    override fun onActionModeFinished(mode: ActionMode) {}

    override fun onActionModeStarted(mode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onDetachedFromWindow() {}

    /**
     * Starts tracking back/escape on key-down so the matching key-up passes the isTracking check;
     * all other keys return false and stay unhandled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
        event!!.startTracking()
        true
    } else {
        false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean = false

    /**
     * Dismisses only on a tracked key-up that was not cancelled, so a key-up with no matching
     * tracked key-down does nothing.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?) = if (((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) && (event!!.isTracking) && (!event.isCanceled)) {
        this.dismissAndNotify()
        true
    } else {
        false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false

    /**
     * Forwarded so the activity still learns of window attribute changes while this object
     * replaces its callback.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null

    /**
     * Each fallback returns false, so generic motion, shortcut and trackball events that views
     * leave unhandled are reported as not consumed.
     */
    private fun onGenericMotionFallback(): Boolean = false

    private fun onKeyShortcutFallback(): Boolean = false

    private fun onTrackballFallback(): Boolean = false
}
