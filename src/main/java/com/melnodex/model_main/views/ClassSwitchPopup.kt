/*
 * Shows a full-screen overlay on the activity's decor view in which the user picks one class from
 * a list and confirms the choice. Kotlin runs the property initializers and init blocks in
 * declaration order, and that order builds the tree: the gray root, then a centered white panel,
 * then the title, the scrollable list and the confirm button inside the panel. show() attaches the
 * overlay, saves the window's callback and installs itself in its place, then preselects the row
 * whose account id matches the user's current account. dismiss() clears the selection and restores
 * the callback at once, and removes the overlay in a posted runnable. setClassList should run
 * before show() so the preselection has data to search.
 */
package com.melnodex.model_main.views

import android.annotation.SuppressLint
import android.graphics.Color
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
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.CENTER_HORIZONTAL
import android.widget.RelativeLayout.CENTER_IN_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserManager
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.SelectClassAdp
import com.melnodex.model_main.models.StuCourseListInfoModel.DataBean
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils

/**
 * Acting as the window's Window.Callback lets the popup see key and touch events that no view
 * consumes; most panel, menu and action-mode methods are empty or return false or null.
 */
@SuppressLint("ClickableViewAccessibility")
class ClassSwitchPopup(private val activity: AppCompatActivity) :
    KeyEvent.Callback, Window.Callback {
    private val pH14 = ParamsUtil.instance1_4
    private val wrapContent = pH14.wrapContent
    /**
     * This map is shared, and each apply call empties it, so a view gets only the rules put in
     * just before its call. The value -1 is RelativeLayout.TRUE.
     */
    private val commonParams = HashMap<Int, Int>()
    private val matchParent = pH14.matchParent
    private val noMargin = pH14.noMargin

    /**
     * The overlay goes straight into the decor view, so it covers the whole activity content.
     */
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup
    private val rootLayout: RelativeLayout =
        RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0xFFEBEDF2.toInt())
            // Clickable and focusable, so a tap on the gray backdrop reaches the root's click
            // listener, which dismisses, and show() can move focus here.
            isClickable = true
            isFocusable = true
        }
    /**
     * Size is 590 by 687 design units after scaling, centered in rootLayout.
     */
    private val panel = BaseRelativeLayout(GlobalConfig.appContext).apply {
        commonParams[CENTER_IN_PARENT] = -1
        id = hashCode()
        isFocusable = true
        // A clickable panel consumes taps inside it, so they do not fall through to rootLayout and
        // dismiss the popup.
        isClickable = true
        pH14.applyRelativeRulesNoMargin(
            this,
            pH14.getScaledWidth(590.0f),
            pH14.getScaledHeight(687.0f),
            commonParams
        )
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = pH14.scaleWidth(12.0f)
        }
        // Adds itself during construction, which is why rootLayout must be declared above.
        rootLayout.addView(this)
    }

    private val titleView = AppCompatTextView(GlobalConfig.appContext).also { textView ->
        commonParams[CENTER_HORIZONTAL] = -1
        textView.id = textView.hashCode()
        // Centered horizontally, with a 56-unit top margin, near the top of the panel.
        pH14.applyRelativeMarginsFloat(
            textView,
            wrapContent,
            wrapContent,
            pH14.getScaledWidth(15f),
            pH14.getScaledHeight(56.0f),
            pH14.getScaledWidth(15f),
            noMargin,
            commonParams
        )
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, pH14.scaleHeight(34.0f)
        )
        textView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
        textView.setTextColor(ThemeColors.charcoal)
        // Keeps the title on one line and ends it with an ellipsis when it is too long.
        textView.setSingleLine()
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.text = GlobalConfig.appContext.getString(R.string.switch_course_str)
        panel.addView(textView)
    }

    /**
     * 课程列表
     * */
    private val recyclerView: RecyclerView = RecyclerView(GlobalConfig.appContext).apply {
        id = hashCode()
        overScrollMode = View.OVER_SCROLL_NEVER // 取消阴影
        layoutManager = LinearLayoutManager(GlobalConfig.appContext)
    }

    private val adapter: SelectClassAdp = SelectClassAdp(GlobalConfig.appContext)

    /**
     * This block needs recyclerView and adapter already built, so it must stay below their
     * declarations.
     */
    init {
        val refreshLayout = SmartRefreshLayout(GlobalConfig.appContext).apply {
            id = hashCode()
            // Refresh and load-more are both off, so the wrapper adds no pull actions around the
            // list.
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableLoadMoreWhenContentNotFull(true)
            setEnableAutoLoadMore(true)
        }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            RvItemDividerVH(
                ThemeColors.paleGray,
                false,
                true,
                pH14.getScaledHeight(1.0f),
                false
            )
        )
        refreshLayout.addView(recyclerView)
        // The 120-unit top inset leaves room for the title (56 margin plus 34 text). The 155-unit
        // bottom inset is more than the button's 68 height plus its 60 bottom margin, which is
        // 128, so no row sits under the button.
        pH14.applyMarginsForType(
            pH14.relativeParentType,
            refreshLayout,
            matchParent,
            matchParent,
            noMargin,
            pH14.getScaledHeight(120.0f),
            noMargin,
            pH14.getScaledHeight(155.0f)
        )
        panel.addView(refreshLayout)
    }

    private var confirmButton: AppCompatTextView = AppCompatTextView(GlobalConfig.appContext).also { textView ->
        textView.id = textView.hashCode()
        commonParams[CENTER_HORIZONTAL] = -1
        commonParams[ALIGN_PARENT_BOTTOM] = -1
        pH14.applyRelativeMarginsFloat(
            textView,
            pH14.getScaledHeight(300.0f),
            pH14.getScaledHeight(68.0f),
            pH14.getScaledWidth(15f),
            pH14.getScaledHeight(30.0f),
            pH14.getScaledWidth(15f),
            pH14.getScaledHeight(60.0f),
            commonParams
        )
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, pH14.scaleHeight(36.0f)
        )
        // Text and background each use a pressed state, so the button darkens while it is touched.
        textView.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.translucentBlack))
        textView.gravity = Gravity.CENTER
        textView.setSingleLine()
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.text = GlobalConfig.appContext.getString(R.string.base_sure)
        textView.background = CommonUtils.createPressedDrawable(
            ThemeColors.mediumGray2,
            ThemeColors.mediumGray,
            pH14.scaleHeight(8.0f)
        )
        panel.addView(textView)
    }

    /**
     * Kept so that show() can search it for the current account's row.
     */
    private var classList: List<DataBean>? = null

    private val window: Window = activity.window
    /**
     * Set in show() and restored in dismiss(); when it is null, the activity itself is put back as
     * the callback.
     */
    private var originalCallback: Window.Callback? = null

    /**
     * showing turns true before the view is attached and turns false only in the posted removal.
     * dismissing blocks repeat dismiss calls until that removal has run.
     */
    private var showing = false
    private var dismissing = false

    /**
     * Must come after confirmButton's initializer; placed earlier, confirmButton would still be
     * null when the listener is set.
     */
    init {
        setClickListeners()
    }

    private fun dismiss() {
        if (dismissing) {
            return
        }
        // Removal waits for the decor view's message queue, while the flag, the cleared selection
        // and the restored callback take effect at once.
        decorView.post {
            decorView.removeView(rootLayout)
            showing = false
            dismissing = false
        }
        dismissing = true
        adapter.clearSelection()
        window.callback = originalCallback ?: activity // 移除监听
    }

    private fun setClickListeners() {
        rootLayout.setOnClickListener { dismiss() }
        confirmButton.setOnClickListener {
            // A second tap within 500 ms skips the listener but still dismisses.
            if (!CommonUtils.isRepeatClick1(500)) {
                listener?.onClassSelected(adapter.selectedPosition, adapter.getSelectedItem())
            }
            dismiss()
        }
    }


    private fun isShown(): Boolean {
        // Also reports shown while an add is pending or a removal is still posted, so show()
        // cannot add rootLayout twice.
        return rootLayout.parent != null || showing
    }

    private fun dismissFromKey() {
        // 可以扩展处理一些返回键事件逻辑
        dismiss()
    }

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleShortcut(): Boolean {
        return false

    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Reached only when no view consumed the touch; returning true marks it handled.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Forwards to the activity so it still gets attribute changes while the popup holds the
     * callback.
     */
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(attrs)
    }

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

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onPreparePanel(
        featureId: Int,
        view: View?,
        menu: Menu
    ): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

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

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Tracking the down event marks the matching up event as tracked, and onKeyUp
                // checks for that mark.
                event!!.startTracking()
                true
            }

            else -> {
                false
            }
        }
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
                // Dismisses only for a tracked, uncanceled release; a back press whose down event
                // came before show() is not tracked, so it does nothing.
                if (event!!.isTracking && !event.isCanceled) {
                    dismissFromKey()
                    return true
                }
                false
            }

            else -> {
                false
            }
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * The view hierarchy sees the key first. If it does not consume it, KeyEvent.dispatch calls
     * this class's onKeyDown or onKeyUp, using the decor view's dispatcher state that tracking
     * relies on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) true else
            event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) true else handleShortcut()
    }

    /**
     * Touches go to the views first; one that nothing consumes dismisses the popup.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(ev)) true else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(ev)) true else handleTrackball()
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(ev)) true else handleGenericMotion()
    }

    /**
     * Names this class in the event and marks it full-screen when the window is match_parent in
     * both directions; returning false adds no event text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.className = ClassSwitchPopup::class.java.name
        event.packageName = GlobalConfig.appContext.packageName
        val params = window.attributes
        event.isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * Stores the list for preselection and hands it to the adapter for display.
     */
    fun setClassList(classList: List<DataBean>) {
        this.classList = classList
        adapter.setDataList(classList)
    }

    fun show() {
        if (isShown()) {
            return
        }
        showing = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        // From here on, every key, touch and accessibility event on the window passes through this
        // popup's callback methods, until dismiss() restores the previous callback.
        originalCallback = window.callback
        window.callback = this // set callback to listen key action
        // When there is no list or no current account id, no row is preselected.
        val curSelectId = UserManager.getInstanceLazy().userCurSelectAccountId
        if (!classList.isNullOrEmpty() && curSelectId.isNotEmpty()) {
            // Defaults to the first row. With account ids [a, b, c] and current id b, index
            // becomes 1; with current id z, nothing matches and row 0 is selected.
            var index = 0
            for (i in classList!!.indices) {
                val class0 = classList!![i]
                // 选中当前账号对应的班级
                if (curSelectId == (class0.account?.accountId ?: "")) {
                    index = i
                    break
                }
            }
            // Selects the row and scrolls it into view so the preselected class is visible.
            adapter.selectItem(index)
            recyclerView.scrollToPosition(index)
        }
    }

    /**
     * When null, the confirm button only dismisses.
     */
    private var listener: OnClassSelectListener? = null

    interface OnClassSelectListener {
        fun onClassSelected(position: Int, dataBean: DataBean?)
    }

    /**
     * Passing null removes the listener.
     */
    fun setOnClassSelectListener(listener: OnClassSelectListener?) {
        this.listener = listener
    }

}
