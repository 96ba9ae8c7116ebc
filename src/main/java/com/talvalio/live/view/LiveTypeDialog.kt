/*
 * Shows a full-screen overlay inside the activity's own decor view, with a panel that asks the
 * user to pick one of two start modes and has cancel and confirm buttons. The constructor builds
 * the whole view tree once. show() attaches it and installs this object as the window's callback,
 * so back keys and unhandled touches reach this class instead of the activity. dismiss() hands the
 * previous callback back at once, but removes the overlay later on a posted task, after the
 * exit animation when animations are on. The showing and dismissing flags bridge that gap, so
 * repeated show or dismiss calls during it are ignored.
 */
package com.talvalio.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.talvalio.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils

@SuppressLint("ClickableViewAccessibility")
class LiveTypeDialog(mActivity:AppCompatActivity): KeyEvent.Callback, Window.Callback {

    private val mActivity: AppCompatActivity
    private val util: ParamsUtil
    private var mWindow: Window
    private var previousCallback: Window.Callback? = null
    private var mDecorView: ViewGroup
    private var mRootLayout: RelativeLayout
    private var mPanelLayout: LinearLayout
    private var mPhoneModeLayout: LinearLayout
    private var mPhoneMode: ImageView
    private var mMultiModeLayout: LinearLayout
    private var mMultiMode: ImageView
    private var mCancelLayout: AppCompatTextView
    private var mConfirmLayout: AppCompatTextView
    /**
     * When false, backdrop clicks and back or escape keys are consumed but do nothing; the cancel
     * and confirm buttons dismiss regardless.
     */
    private var cancelable = false
    private var mModeListener: OnModeSelectListener? = null
    /**
     * Called only from dismissIfCancelable, that is on a backdrop click or a back or escape key;
     * the cancel button does not call it.
     */
    private var mCancelListener: OnCancelListener? = null
    /**
     * Chooses between the scale animations and plain removal, and is read again at dismiss time,
     * so changing it while shown changes how the overlay leaves.
     */
    private var animated = false
    /**
     * Set to true in show() before the view is attached, and reset only inside the posted removal,
     * so isShowing() stays true until the overlay is actually gone.
     */
    private var showing = false
    /**
     * Stays true from the first dismiss() call until the posted removal runs, so further calls in
     * that gap return early.
     */
    private var dismissing = false
    // 1: 直接用手机开播, 2: 多机位直播
    private var mSelectedMode = 0

    init {
        this.mActivity = mActivity
        // Every size below goes through this util's scaled width and height helpers, so the layout
        // follows its scaling rather than raw pixels.
        util = ParamsUtil.getInstance14()
        val utilView = CreateViewUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()
        mWindow = mActivity.window
        mDecorView = mWindow.decorView as ViewGroup
        mRootLayout = RelativeLayout(mActivity)
        // Uses FrameLayout params because the overlay is added straight to the decor view.
        mRootLayout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mRootLayout.setBackgroundColor(-0x3314120e)
        // Clickable and focusable, so the overlay takes every touch over the activity and can
        // receive focus in show(); its click listener is the backdrop cancel.
        mRootLayout.isClickable = true
        mRootLayout.isFocusable = true
        mRootLayout.gravity = Gravity.CENTER_HORIZONTAL
        // Replaces the solid color set just above with a top-to-bottom gradient that starts from
        // that same color.
        mRootLayout.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(-0x3314120e, -0xc0907))
        //对话框布局
        val panelRadius = util.scaleHeight(12.0f)
        mPanelLayout = LinearLayout(mActivity)
        mPanelLayout.id = mPanelLayout.hashCode()
        mPanelLayout.isFocusable = true
        mPanelLayout.isClickable = true
        //居中
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Fills the width minus 80 scaled units on each side, wraps its height, and is centred
        // through the CENTER_IN_PARENT rule put into the map above.
        util.applyRelativeMargins(mPanelLayout, util.getMatchParent(), util.getWrapContent(),
            util.getScaledWidth(80.0f), util.getNoMargin(), util.getScaledWidth(80.0f), util.getNoMargin(), rules)
        mPanelLayout.orientation = LinearLayout.VERTICAL
        mPanelLayout.gravity = Gravity.CENTER
        val mPanelBackground = GradientDrawable()
        mPanelBackground.setColor(-1)
        mPanelBackground.cornerRadius = panelRadius
        mPanelLayout.background = mPanelBackground
        mRootLayout.addView(mPanelLayout)
        val panelTitle = utilView.createTextView(mActivity, -0xafafb0,
            util.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        util.applyLayoutParamsByTypeFull(util.getTypeLinear(), panelTitle,
            util.getMatchParent(), util.getWrapContent(),
            util.getScaledWidth(29.0f), util.getScaledHeight(60.0f),
            util.getScaledWidth(29.0f), util.getNoMargin())
        panelTitle.gravity = Gravity.CENTER
        panelTitle.text = "请选择开播方式"
        panelTitle.setTypeface(Typeface.DEFAULT_BOLD)
        mPanelLayout.addView(panelTitle)
        // Each icon gets its own state drawable built from the same resource pair, so the two
        // ImageViews never share one drawable instance.
        val phoneModeIcon = ContextCompat.getDrawable(mActivity, R.drawable.quan_weixuan)
        val phoneModeIconSelected = ContextCompat.getDrawable(mActivity, R.drawable.yuan_yixuan)
        val pickerTextNormal = utilView.createStateDrawable(phoneModeIcon, phoneModeIconSelected)
        val multiModeIcon = ContextCompat.getDrawable(mActivity, R.drawable.quan_weixuan)
        val multiModeIconSelected = ContextCompat.getDrawable(mActivity, R.drawable.yuan_yixuan)
        val pickerTextActivated = utilView.createStateDrawable(multiModeIcon, multiModeIconSelected)
        //手机开播方式
        mPhoneModeLayout = LinearLayout(mActivity)
        mPhoneModeLayout.id = mPhoneModeLayout.hashCode()
        mPhoneModeLayout.orientation = LinearLayout.HORIZONTAL
        mPhoneModeLayout.gravity = Gravity.CENTER_VERTICAL
        // The 60-unit top margin spaces each mode row from the element above it.
        util.applyLayoutParamsByType(util.getTypeLinear(), mPhoneModeLayout,
            util.getMatchParent(), util.getWrapContent(),
            util.getNoMargin(), util.getScaledHeight(60.0f))
        mPanelLayout.addView(mPhoneModeLayout)
        mPhoneMode = ImageView(mActivity)
        mPhoneMode.id = mPhoneMode.hashCode()
        util.applyLayoutParamsByType(util.getTypeLinear(), mPhoneMode,
            util.getScaledHeight(40.0f), util.getScaledHeight(40.0f),
            util.getScaledWidth(60.0f), util.getNoMargin())
        mPhoneMode.scaleType = ImageView.ScaleType.FIT_CENTER
        mPhoneMode.setImageDrawable(pickerTextNormal)
        mPhoneModeLayout.addView(mPhoneMode)
        val panelText1 = utilView.createTextView(mActivity, -0xafafb0,
            util.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        util.applyLayoutParamsByTypeFull(util.getTypeLinear(), panelText1,
            util.getMatchParent(), util.getWrapContent(),
            util.getScaledWidth(29.0f), util.getNoMargin(),
            util.getScaledWidth(29.0f), util.getNoMargin())
        panelText1.gravity = Gravity.CENTER_VERTICAL
        panelText1.text = "直接用手机开播"
        mPhoneModeLayout.addView(panelText1)
        //多机位开播方式
        mMultiModeLayout = LinearLayout(mActivity)
        mMultiModeLayout.id = mMultiModeLayout.hashCode()
        mMultiModeLayout.orientation =
            LinearLayout.HORIZONTAL
        mMultiModeLayout.gravity = Gravity.CENTER_VERTICAL
        util.applyLayoutParamsByType(
            util.getTypeLinear(),
            mMultiModeLayout,
            util.getMatchParent(),
            util.getWrapContent(),
            util.getNoMargin(),
            util.getScaledHeight(60.0f)
        )
        mPanelLayout.addView(mMultiModeLayout)
        mMultiMode = ImageView(mActivity)
        mMultiMode.id = mMultiMode.hashCode()
        util.applyLayoutParamsByType(
            util.getTypeLinear(),
            mMultiMode,
            util.getScaledHeight(40.0f),
            util.getScaledHeight(40.0f),
            util.getScaledWidth(60.0f),
            util.getNoMargin()
        )
        mMultiMode.scaleType = ImageView.ScaleType.FIT_CENTER
        mMultiMode.setImageDrawable(pickerTextActivated)
        mMultiModeLayout.addView(mMultiMode)
        // The label text is set after the view is added, which makes no difference to the result.
        val panelText =utilView.createTextView(mActivity, -0xafafb0, util.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        util.applyLayoutParamsByTypeFull(util.getTypeLinear(), panelText,
            util.getMatchParent(), util.getWrapContent(),
            util.getScaledWidth(29.0f), util.getNoMargin(),
            util.getScaledWidth(29.0f), util.getNoMargin())
        panelText.gravity = Gravity.CENTER_VERTICAL
        mMultiModeLayout.addView(panelText)
        // Indices 5 to 14 cover exactly the parenthesised part of the label, and the size factor
        // 0.8235294f is passed for that range.
        panelText.text = CommonUtils.applyRelativeSize("多机位直播(需外接推流设备)",0.8235294f,5,14)
        val panelButtonLayout = LinearLayout(mActivity)
        panelButtonLayout.orientation = LinearLayout.HORIZONTAL
        panelButtonLayout.gravity = Gravity.CENTER
        // Equal 60-unit top and bottom margins set off the button row; the cancel button has no
        // left margin and confirm has 40, which sets the gap between them.
        util.applyLayoutParamsByTypeFull(util.getTypeLinear(), panelButtonLayout,
            util.getMatchParent(), util.getWrapContent(),
            util.getNoMargin(), util.getScaledHeight(60.0f),
            util.getNoMargin(), util.getScaledHeight(60.0f))
        mPanelLayout.addView(panelButtonLayout)
        mCancelLayout = utilView.createTextView(GlobalConfig.appContext, -0x797041,
            util.scaleHeight(34.0f), null)
        mCancelLayout.id = mCancelLayout.hashCode()
        mCancelLayout.text = "取消"
        util.applyLayoutParamsByType(util.getTypeLinear(), mCancelLayout,
            util.getScaledWidth(180.0f), util.getScaledHeight(68.0f),
            util.getNoMargin(), util.getNoMargin())
        //字体颜色状态
        val colorList = CommonUtils.createPressedColorList(-0x797041, -0x797056)
        mCancelLayout.setTextColor(colorList)
        //background
        val drawable = CommonUtils.createPressedDrawableWithStroke(-0x1, -0x66000001,
            util.scaleHeight(8.0f), util.getScaledWidth(2.0f),
            -0x797041, -0x797056)
        mCancelLayout.background = drawable
        mCancelLayout.gravity = Gravity.CENTER
        panelButtonLayout.addView(mCancelLayout)
        mConfirmLayout = utilView.createTextView(GlobalConfig.appContext, -0x1,
            util.scaleHeight(34.0f), null)
        mConfirmLayout.id = mConfirmLayout.hashCode()
        mConfirmLayout.text = "确定"
        util.applyLayoutParamsByType(util.getTypeLinear(), mConfirmLayout,
            util.getScaledWidth(180.0f), util.getScaledHeight(68.0f),
            util.getScaledWidth(40.0f), util.getNoMargin())
        //字体颜色状态
        mConfirmLayout.setTextColor(CommonUtils.createPressedColorList(-0x1, -0x66000001))
        //background
        val drawable2: Drawable = CommonUtils.createPressedDrawable(-0x797041,
            -0x797056, util.scaleHeight(8.0f))
        mConfirmLayout.background = drawable2
        mConfirmLayout.gravity = Gravity.CENTER
        panelButtonLayout.addView(mConfirmLayout)
        // Listeners are bound before the default choice is applied, and no callback fires for that
        // default.
        bindClickListeners()
        mPhoneMode.isSelected = true
        mMultiMode.isSelected = false
        // Mode 1 is preselected, so confirming without touching a row reports mode 1.
        mSelectedMode = 1
    }

    private fun isShowing(): Boolean {
        // Checks the parent too, so a view still attached during a pending removal counts as
        // showing.
        return mRootLayout.parent != null || showing
    }

    /**
     * Hides the soft keyboard before removal, and reports the cancel only after dismiss() has
     * scheduled that removal.
     */
    private fun dismissIfCancelable() {
        if (cancelable) {
            KeyboardUtils.hideActivityKeyboard(mActivity)
            dismiss()
            mCancelListener?.onCancel()
        }
    }

    private fun dismissOnTouch(): Boolean {
        // Dismisses without checking cancelable, and always reports the event as consumed.
        dismiss()
        return true
    }

    fun setAnimated(animated: Boolean): LiveTypeDialog {
        this.animated = animated
        return this
    }

    fun setModeListener(listener: OnModeSelectListener): LiveTypeDialog {
        mModeListener = listener
        return this
    }

    fun setCancelable(cancelable: Boolean): LiveTypeDialog {
        this.cancelable = cancelable
        return this
    }

    fun setCancelListener(listener: OnCancelListener): LiveTypeDialog {
        mCancelListener = listener
        return this
    }

    fun show() {
        // A second show() before the posted removal has run does nothing, even while dismiss is in
        // progress.
        if (isShowing()) {
            return
        }
        showing = true
        // The overlay is added as the last child of the decor view, so it draws above the activity
        // content.
        mDecorView.addView(mRootLayout)
        if (animated) {
            playEnterAnimation()
        }
        mRootLayout.requestFocus()
        // From here until dismiss(), key, touch and accessibility dispatch for the window goes
        // through this object.
        previousCallback = mWindow.callback
        mWindow.callback = this
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // startTracking lets onKeyUp see isTracking on the matching up event; returning true also
        // keeps the activity from handling the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, uncancelled press dismisses. Back is consumed even when cancelable
            // is false, so it cannot close the activity while the overlay is up.
            if (event.isTracking && !event.isCanceled) {
                dismissIfCancelable()
                return true
            }
        }
        return false
    }

    /**
     * While this object is the window callback, the activity gets none of the action-mode, menu,
     * panel, search or focus callbacks below; they are dropped or answered with false or null.
     * Attribute changes are passed on to the activity.
     */
    override fun onActionModeFinished(mode: ActionMode) {
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        mActivity.onWindowAttributesChanged(attrs)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The view hierarchy gets the key first. Only unhandled keys are routed to this object's
        // onKeyDown and onKeyUp through KeyEvent.dispatch, using the decor view's dispatcher state
        // so that tracking works.
        if (mWindow.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(this, mDecorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return if (mWindow.superDispatchKeyShortcutEvent(event)) {
            true
        } else consumeShortcutEvent()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return if (mWindow.superDispatchTouchEvent(event)) {
            // A touch the hierarchy does not handle closes the overlay whether or not it is
            // cancelable.
            true
        } else dismissOnTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return if (mWindow.superDispatchTrackballEvent(event)) {
            true
        } else consumeTrackballEvent()
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return if (mWindow.superDispatchGenericMotionEvent(event)) {
            true
        } else consumeMotionEvent()
    }

    private fun consumeMotionEvent(): Boolean {
        return false
    }

    private fun consumeTrackballEvent(): Boolean {
        return false
    }

    private fun consumeShortcutEvent(): Boolean {
        return false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Fills in the event's class, package and full-screen flag, then returns false so the
        // event is not treated as consumed.
        event.className = LiveTypeDialog::class.java.name
        event.packageName = GlobalConfig.appContext.packageName
        val params = mWindow.attributes
        // Full-screen means the window attributes are MATCH_PARENT in both directions.
        event.isFullScreen =
            params.width == ViewGroup.LayoutParams.MATCH_PARENT && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    fun setBackgroundColor(color: Int): LiveTypeDialog {
        // Replaces the gradient background from the constructor with a solid color.
        mRootLayout.setBackgroundColor(color)
        return this
    }

    fun dismiss() {
        // The flag is set below only after removal has been scheduled; the posted task runs later
        // on the UI thread, so it still sees the flag set and then clears it.
        if (dismissing) {
            return
        }
        if (animated) {
            playExitAnimation()
        } else {
            // Removal is posted rather than done at once, so it never happens in the middle of the
            // touch or key dispatch that called dismiss().
            mDecorView.post {
                mDecorView.removeView(mRootLayout)
                showing = false
                dismissing = false
            }
        }
        dismissing = true
        // The callback held before show() is restored right away, even while the exit animation
        // still runs.
        mWindow.callback = previousCallback ?: mActivity
    }

    private fun playEnterAnimation() {
        // Despite the variable names, both animators change scale, not translation: the panel
        // grows from 0 to 1 on both axes together over 230 ms at a constant rate.
        val animatorSet = AnimatorSet()

        val translationY: ObjectAnimator = ObjectAnimator.ofFloat(
            mPanelLayout, "scaleY", 0f, 1f
        )

        val translationX: ObjectAnimator =
            ObjectAnimator.ofFloat(mPanelLayout, "scaleX", 0f, 1f)

        //时间
        animatorSet.setDuration(230)
        animatorSet.interpolator = LinearInterpolator()


        animatorSet.play(translationX).with(translationY)
        animatorSet.start()
    }

    private fun playExitAnimation() {
        // The reverse of the enter animation: the panel shrinks from 1 to 0, and the overlay stays
        // attached until the animation ends.
        val animatorSet = AnimatorSet()

        val translationY: ObjectAnimator = ObjectAnimator.ofFloat(
            mPanelLayout, "scaleY", 1f, 0f
        )

        val translationX: ObjectAnimator =
            ObjectAnimator.ofFloat(mPanelLayout, "scaleX", 1f, 0f)

        //时间
        animatorSet.setDuration(230)
        animatorSet.interpolator = LinearInterpolator()


        animatorSet.play(translationX).with(translationY)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal and the flag resets happen only in the end callback, and are posted so
                // the view is not removed from inside an animator callback.
                mDecorView.post {
                    mDecorView.removeView(mRootLayout)
                    showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    private fun bindClickListeners() {
        // 点击背景区域取消
        mRootLayout.setOnClickListener { dismissIfCancelable() }
        // The two rows act as a radio pair: each click sets mSelectedMode and flips both icons'
        // selected state together, so exactly one stays selected.
        mPhoneModeLayout.setOnClickListener {
            mSelectedMode = 1
            mPhoneMode.isSelected = true
            mMultiMode.isSelected = false
        }
        mMultiModeLayout.setOnClickListener {
            mSelectedMode = 2
            mPhoneMode.isSelected = false
            mMultiMode.isSelected = true
        }
        mCancelLayout.setOnClickListener {
            // Returns early when CommonUtils.isRepeatClick1(500) reports a repeat, so a quick
            // double tap dismisses only once.
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            dismiss()
        }
        mConfirmLayout.setOnClickListener { v ->
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            // The listener runs before dismiss(), so it still sees the dialog attached. It gets
            // the confirm button view, the mode (1 or 2) and this dialog.
            mModeListener?.onModeSelected(v, mSelectedMode, this)
            dismiss()
        }
    }

    interface OnModeSelectListener {
        /**
         * mode is 1 for the phone choice and 2 for the multi-camera choice, as set by the row
         * click handlers.
         */
        fun onModeSelected(view: View, mode: Int, modeDialog: LiveTypeDialog)
    }

    interface OnCancelListener {
        /**
         * Called after dismiss() has been scheduled, and only for backdrop or back-key cancels on
         * a cancelable dialog.
         */
        fun onCancel()
    }
}
