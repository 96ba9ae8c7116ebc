/*
 * Shows an update prompt as an overlay inside the activity's own window. It is a translucent
 * full-screen layer with a centered white panel holding a title, scrollable notes, a progress bar
 * and cancel/confirm buttons. show() adds the layer to the decor view and swaps the window
 * callback for this object, so key, touch and menu dispatch pass through here until dismiss()
 * restores the earlier callback. While shown, a receiver turns progress broadcasts into bar
 * updates. Download state and the URL live in the shared UpdateFlags object.
 */
package mcom.jduo.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.text.method.ScrollingMovementMethod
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.dorlelor.config2.ProjectConfig
import com.dorlelor.config2.UpdateFlags
import com.dorlelor.util.AppUtils
import com.dorlelor.views.view_common.HPBWithNumber
import com.talvalio.services.AppVersionUpdateService
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class AppUpdateD : KeyEvent.Callback, Window.Callback {
    /**
     * dismissing blocks repeat dismiss() calls until the posted removal runs. showing covers the
     * time before rootLayout gains a parent and after it is removed.
     */
    private var dismissing = false
    private var showing = false

    private val activity: AppCompatActivity
    private val layoutUtils: ParamsUtil = ParamsUtil.getInstance14()
    private val window: Window
    /**
     * The callback the window held before show(). dismiss() restores it, falling back to the
     * activity when it is null.
     */
    private var previousCallback: Window.Callback? = null

    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout

    private val panel: BaseLinearLayout
    private val titleView: AppCompatTextView // 标题

    private val infoView: AppCompatTextView

    private val progressBar: HPBWithNumber

    private val cancelButton: AppCompatTextView
    private val confirmButton: AppCompatTextView

    /**
     * Moves broadcast handling onto the thread whose Looper was current when the dialog was
     * constructed.
     */
    private val handler : Handler
    /**
     * Set to true in the constructor and kept unless setForceUpdate changes it. It decides whether
     * cancel and back close the dialog.
     */
    private var forceUpdate : Boolean
    constructor (mActivity: AppCompatActivity){
        activity = mActivity
        val screenWidth = ScreenUtils2.getScreenWidth(mActivity).toFloat()
        window = mActivity.window

        // The overlay is added to this view directly, so it draws above the activity content
        // within the same window.
        decorView = window.decorView as ViewGroup

        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // A translucent black scrim. Because it is clickable and focusable, it takes taps and
        // focus away from the content underneath.
        rootLayout.setBackgroundColor(0x60000000)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        panel = BaseLinearLayout(mActivity)
        panel.id = panel.hashCode()
        panel.isFocusable = true
        panel.isClickable = true
        val parentRule = HashMap<Int, Int>()
        parentRule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Centers the panel at 75% of the screen width, so a 1080 px screen gives 810 px. The
        // panel's height wraps its children.
        layoutUtils.applyRelativeRulesNoMargin(
            panel, (0.75f * screenWidth).toInt(), layoutUtils.wrapContent, parentRule
        )
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER_HORIZONTAL
        val panelBackground = GradientDrawable()
        panelBackground.setColor(0xFFFFFFFF.toInt())
        panelBackground.setCornerRadius(layoutUtils.scaleWidth(8f))
        panel.background = panelBackground
        rootLayout.addView(panel)

        titleView = AppCompatTextView(mActivity)
        titleView.id = titleView.hashCode();
        layoutUtils.applyLayoutParamsByType(
            layoutUtils.typeLinear, titleView, layoutUtils.wrapContent, layoutUtils.getScaledHeight(90f)
            , layoutUtils.noMargin
            , layoutUtils.noMargin
        )
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtils.scaleHeight(36f))
        titleView.gravity = Gravity.CENTER
        titleView.setSingleLine()
        titleView.maxLines = 1
        titleView.text = mActivity.getString(R.string.version_update_prompt)
        titleView.setTextColor(0xFF333333.toInt())
        panel.addView(titleView);

        // 标题下分隔线
        val dialogTitleDivider = View(mActivity)
        dialogTitleDivider.setBackgroundColor(0xFF9B9B9B.toInt())
        layoutUtils.applyLayoutParamsByTypeFull(
            layoutUtils.typeLinear, dialogTitleDivider, layoutUtils.matchParent, layoutUtils.getScaledHeight(2f)
            , layoutUtils.getScaledWidth(30f)
            , layoutUtils.noMargin
            , layoutUtils.getScaledWidth(30f), layoutUtils.noMargin
        )
        panel.addView(dialogTitleDivider)

        // 升级内容
        infoView = AppCompatTextView(mActivity);
        infoView.id = infoView.hashCode();
        layoutUtils.applyLayoutParamsByTypeFull(
            layoutUtils.typeLinear, infoView, layoutUtils.matchParent, layoutUtils.getScaledHeight(360f)
            , layoutUtils.getScaledWidth(30f)
            , layoutUtils.getScaledHeight(9f)
            , layoutUtils.getScaledWidth(30f), layoutUtils.getScaledHeight(9f)
        )
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtils.scaleHeight(28f))
        infoView.setTextColor(0xFF333333.toInt())
        infoView.setHintTextColor(0xFF333333.toInt())
        infoView.hint = mActivity.getString(R.string.app_need_update_info);
        infoView.isVerticalScrollBarEnabled = true
        infoView.isVerticalFadingEdgeEnabled = true
        panel.addView(infoView)
        // Lets the fixed-height info text scroll when the update message is longer than its area.
        infoView.movementMethod = ScrollingMovementMethod.getInstance()


        progressBar = HPBWithNumber(mActivity)
        progressBar.id = progressBar.hashCode()
        layoutUtils.applyLayoutParamsByTypeFull(
            layoutUtils.typeLinear, progressBar, layoutUtils.matchParent, layoutUtils.getScaledHeight(30f)
            , layoutUtils.getScaledWidth(30f)
            , layoutUtils.noMargin
            , layoutUtils.getScaledWidth(30f), layoutUtils.noMargin
        )
        panel.addView(progressBar)
        // INVISIBLE keeps the bar's space reserved, so the panel keeps its height when progress
        // broadcasts make the bar visible.
        progressBar.visibility = View.INVISIBLE

        // 底部按钮
        val buttonLayout = RelativeLayout(mActivity)
        buttonLayout.id = buttonLayout.hashCode()
        layoutUtils.applyLayoutParamsByTypeFull(
            layoutUtils.typeLinear, buttonLayout, layoutUtils.matchParent, layoutUtils.getScaledHeight(96f)
            , layoutUtils.getScaledWidth(30f)
            , layoutUtils.noMargin
            , layoutUtils.getScaledWidth(30f), layoutUtils.noMargin
        )
        panel.addView(buttonLayout)

        // 取消
        cancelButton = AppCompatTextView(mActivity);
        cancelButton.id = cancelButton.hashCode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parentRule[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        }
        parentRule[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        layoutUtils.applyRelativeRulesNoMargin(
            cancelButton, (0.3f * screenWidth).toInt()
            , layoutUtils.getScaledHeight(96f)
            , parentRule
        )
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtils.scaleHeight(36f))
        cancelButton.gravity = Gravity.CENTER
        cancelButton.setSingleLine()
        cancelButton.maxLines = 1
        cancelButton.text = mActivity.getString(R.string.cancel)
        cancelButton.setTextColor(CommonUtils.createPressedColorList(0xFF999999.toInt(), 0xFFDDDDDD.toInt()))
        buttonLayout.addView(cancelButton);

        // 确定
        confirmButton = AppCompatTextView(mActivity);
        confirmButton.id = confirmButton.hashCode()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            parentRule[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        parentRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutUtils.applyRelativeRulesNoMargin(
            confirmButton, (0.3f * screenWidth).toInt(), layoutUtils.getScaledHeight(96f)
            , parentRule
        )
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutUtils.scaleHeight(36f))
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setSingleLine()
        confirmButton.maxLines = 1
        confirmButton.text = mActivity.getString(R.string.base_sure)
        confirmButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.getMediumGray2(),
                ThemeColors.getMediumGray()
            )
        )
        buttonLayout.addView(confirmButton);

        // Listeners are bound before handler and forceUpdate are assigned. They read those fields
        // only when events arrive later.
        bindListeners()

        handler = Handler()
        forceUpdate = true

    }

    /**
     * A forced dialog stays open and a toast is shown; otherwise the dialog closes. The forced
     * path sets UpdateFlags.downloading to false and the closing path sets it to true.
     */
    private fun onHide() {
        if (forceUpdate) {
            UpdateFlags.downloading = false
            ToastUtils.showBlackToast(activity.getString(R.string.basetxt_appupdate_tag))
        } else {
            UpdateFlags.downloading = true
            dismiss()
        }

    }

    private fun dismiss() {
        if (dismissing) {
            return
        }

        // Removal is posted to a later pass of the UI message queue, outside whatever dispatch
        // called dismiss(). Until then, dismissing stays true so repeat calls return early.
        decorView.post(Runnable { removeFromWindow() })
        dismissing = true
        // receiver is assigned only by registerReceiver() inside show(), so dismiss() expects
        // show() to have run.
        activity.unregisterReceiver(receiver)
        // Gives key and touch dispatch back to the callback held before show().
        window.callback = previousCallback ?: activity
    }

    private fun removeFromWindow() {
        // Resetting both flags here lets show() attach the dialog again after a dismissal.
        decorView.removeView(rootLayout)
        showing = false
        dismissing = false
    }

    private fun bindListeners(){
        rootLayout.setOnClickListener(this::onRootClick)
        // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are ignored.
        cancelButton.setOnClickListener { v: View -> if(!CommonUtils.isRepeatClick1(500)) onHide() }
        confirmButton.setOnClickListener { v: View ->
            if(!CommonUtils.isRepeatClick1(500)) {
                // The download service starts only while UpdateFlags.hasNewVersion is false.
                // Otherwise a toast appears and the dialog stays.
                if(!UpdateFlags.hasNewVersion) {
                    startDownloadService()
                }else{
                    ToastUtils.showBlackToast(activity.getString(R.string.basetxt_appupdate_tag1))
                }
            }
        }
    }

    private fun isShowing() :Boolean{
        // Both checks are needed: showing is set before the view is added and cleared only after
        // the posted removal, while parent reflects the actual attachment.
        return rootLayout.parent != null || showing
    }

    // 遮罩层拦截点击，不做处理
    private fun onRootClick(view: View){
    }

    /**
     * 展示对话框
     */
    fun show(){
        if (isShowing()) {
            return
        }
        showing = true
        // The receiver is registered before the overlay appears. previousCallback is read before
        // the swap, so reversing the last two lines would store this object as its own previous
        // callback.
        registerReceiver()


        decorView.addView(rootLayout)
        // Taking focus sends key events to the overlay instead of a focused view in the content
        // below.
        rootLayout.requestFocus()
        previousCallback = window.callback
        window.callback = this
    }

// ===========================================
// 下面方法是键盘、触摸事件等操作的处理
// ===========================================

    override fun onCreatePanelView(featureId: Int): View? {
        // The panel, menu, search and action-mode callbacks return null, false or nothing without
        // delegating. So the activity's options menu, search and action modes do not start while
        // this object owns the window callback.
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

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        // Attribute changes are still forwarded, so the activity keeps seeing its window's layout
        // parameter updates.
        activity.onWindowAttributesChanged(attrs)
    }

    override fun onContentChanged() {
    }

    /**
     * Like the other empty callbacks here, focus, attach and content notifications do not reach
     * the activity while the dialog is shown.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onSearchRequested(event: SearchEvent): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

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

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The view hierarchy gets the key first. Unhandled keys go through KeyEvent.dispatch to
        // this object's onKeyDown and onKeyUp, using the decor view's dispatcher state so tracking
        // carries from key-down to key-up.
        return if (window.superDispatchKeyEvent(event)) true else event.dispatch(
            this,
            decorView.keyDispatcherState, this
        )
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent)) true else handleShortcut()
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // Only touches that no view consumes reach onTouchDismiss, which calls dismiss() directly
        // and bypasses the forceUpdate check in onHide(). rootLayout is clickable and fills the
        // decor view, so taps landing on it are consumed and keep the dialog open.
        return if (window.superDispatchTouchEvent(motionEvent)) true else onTouchDismiss()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent)) true else handleTrackball()
    }

    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(motionEvent)) true else handleGenericMotion()
    }

    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        // Reports this class name and the activity's package, and marks the event full-screen when
        // the window is MATCH_PARENT in both directions. It returns false, so no text is added.
        accessibilityEvent.className = AppUpdateD::class.java.name
        accessibilityEvent.packageName = activity.packageName
        val atts = window.attributes
        val isFullScreen =
            atts.width == ViewGroup.LayoutParams.MATCH_PARENT && atts.height == ViewGroup.LayoutParams.MATCH_PARENT
        accessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Tracking on key-down is required, because onKeyUp acts only on tracked events.
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // A canceled event, such as a press interrupted before release, does not trigger
            // onBackKey.
            if (event.isTracking && !event.isCanceled) {
                onBackKey()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent): Boolean {
        return false
    }

    private fun handleShortcut(): Boolean {
        return false
    }

    private fun onBackKey(){
        // Back and Escape act like the cancel button, so a forced dialog stays open and shows a
        // toast.
        onHide()
    }

    private fun onTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun registerReceiver(){
        // A new receiver is created on each show(), and dismiss() unregisters the one assigned
        // last.
        receiver = MyReceiver()
        val filter = IntentFilter()
        filter.addAction(ProjectConfig.getInstance().settings.updateProgressAction)
        activity.registerReceiver(receiver, filter)

    }

    private lateinit var receiver: MyReceiver
    inner class MyReceiver : BroadcastReceiver() {
        private fun updateProgress(intent: Intent?){
            if (intent == null) return
            // Exceptions thrown while updating are printed and dropped, so they do not escape the
            // posted runnable.
            try{
                val action = intent.action
                val progress = intent.getIntExtra("progress", 0)
                if (AppUtils.isEqualOrBothEmpty(action, ProjectConfig.getInstance().settings.updateProgressAction)) {
                    // Values 0 through 99 show the bar at that value, so 42 shows 42. A value of
                    // 100 or any out-of-range value hides the bar. A broadcast without the extra
                    // reads as 0 and shows an empty bar.
                    if (progress in 0..99) {
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = progress
                    } else {
                        progressBar.visibility = View.INVISIBLE
                    }
                }
            }catch(e: Exception){
                e.printStackTrace()
            }
        }
        override fun onReceive(context: Context, intent: Intent?) {
            // onReceive only queues the work; the view update runs on the handler's thread.
            handler.post { updateProgress(intent) }
        }
    }

    private fun startDownloadService() {
        val service = Intent(activity, AppVersionUpdateService::class.java)
        activity.startService(service)
    }

    fun setForceUpdate(v:Boolean): AppUpdateD {
        forceUpdate = v
        return this
    }

    fun setDownloadUrl(url:String) : AppUpdateD{
        // The URL is stored in the shared UpdateFlags.updateUrlKey, not in this dialog, so it
        // stays set after the dialog is dismissed.
        UpdateFlags.updateUrlKey = url
        return this
    }

    fun setUpdateInfo(updateInfo : String): AppUpdateD {
        // Text replaces the hint set in the constructor; an empty string leaves the hint visible.
        infoView.setText(updateInfo)
        return this
    }
}
