/*
 * Shows a speed picker as a full-screen overlay added straight onto the activity's decor view, and
 * while it is up it replaces the window's callback so touch, key and other window events reach
 * this object first. show adds the overlay and installs the callback. bindData stores the homework
 * and video fields, sets the title and fills a three-column grid from a JSON list. An item tap
 * opens another screen through ARouter with those fields and the tapped position. Background taps,
 * the close icon, back or escape, item taps and unconsumed touches all go through dismiss, which
 * restores the saved callback and removes the overlay in a later posted pass.
 */
package com.valtarex.views.viewd

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.model.SelectSpeedBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.KeyboardUtils

@SuppressLint("ClickableViewAccessibility")
class SpeedSelectPopup(private val mActivity: AppCompatActivity) : Window.Callback, KeyEvent.Callback {

    private val paramsUtil = ParamsUtil.getInstance14()

    private val lazyInstanceUtil = CreateViewUtil.getLazyInstance()
    /**
     * Rule-to-value map for placing mainLayout inside the RelativeLayout; in this class it only
     * receives CENTER_IN_PARENT set to TRUE, so the card column sits in the middle of the overlay.
     */
    private val idMap = HashMap<Int, Int>()

    private var window: Window
    private val decorView: ViewGroup
    private var rootLayout: RelativeLayout
    private var mainLayout: LinearLayout
    private var whiteBgLayout: LinearLayout
    private var titleTextView: AppCompatTextView
    private var playSpeedRecyclerView: RecyclerView
    private var closeImageView: ImageView

    private val playSpeedAdp: GenLianPlayAdp

    /**
     * These are declared lateinit but set to empty strings at the end of init, so a tap before
     * bindData navigates with empty extras instead of throwing.
     */
    private lateinit var homeworkId: String
    private lateinit var videoId: String
    private lateinit var videoName: String
    private lateinit var playSpeedListStr: String
    private lateinit var from: String
    private var isVip = false

    /**
     * Length in milliseconds of both the scale-in and the scale-out animation.
     */
    private val SHOW_ANIMATED_DURATION = 230L

    /**
     * isShowing stays true from show until the posted removal runs. isInAnimation is true from
     * dismiss until that same removal and blocks repeat dismiss calls. isOpenAnimated chooses
     * between the animated and the immediate paths in show and dismiss.
     */
    private var isShowing = false
    private var isInAnimation = false
    private var isOpenAnimated = false

    init {
        window = mActivity.window
        decorView = this.window.decorView as ViewGroup

        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // rootLayout fills the decor view and is clickable, so it takes every tap outside
        // mainLayout and turns it into a dismiss through the listener set in setOnDisplayListener.
        rootLayout.setBackgroundColor(-0x14120e)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true

        mainLayout = LinearLayout(mActivity)
        // mainLayout is clickable too, so taps inside its bounds, including the side margins
        // around the white card, stop here and never reach rootLayout's dismiss listener.
        mainLayout.id = mainLayout.hashCode()
        mainLayout.isFocusable = true
        mainLayout.isClickable = true
        idMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.applyRelativeRulesNoMargin(
            mainLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent, idMap
        )
        mainLayout.orientation = LinearLayout.VERTICAL
        mainLayout.gravity = Gravity.CENTER
        rootLayout.addView(mainLayout)

        whiteBgLayout = LinearLayout(mActivity)
        whiteBgLayout.orientation = LinearLayout.VERTICAL
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear,
            whiteBgLayout,
            paramsUtil.getWidthSize(690f),
            paramsUtil.wrapContent,
            paramsUtil.getWidthSize(30f),
            paramsUtil.noMargin,
            paramsUtil.getWidthSize(30f),
            paramsUtil.noMargin
        )
        val whiteBgDrawable = GradientDrawable()
        whiteBgDrawable.setColor(-0x1)
        whiteBgDrawable.cornerRadius = paramsUtil.scaleWidth(8f)
        whiteBgLayout.background = whiteBgDrawable
        mainLayout.addView(whiteBgLayout)

        titleTextView = lazyInstanceUtil.createAppTextView(
            mActivity,
            -0xafafb0,
            paramsUtil.getTextSize(34f)
        )
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear,
            titleTextView,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthSize(40f),
            paramsUtil.getHeightSize(60f),
            paramsUtil.getWidthSize(40f),
            paramsUtil.getHeightSize(30f)
        )
        titleTextView.gravity = Gravity.CENTER
        whiteBgLayout.addView(titleTextView)

        // The grid gets a fixed height from getHeightSize(280f). With the three columns set below,
        // six speeds fill two rows and a seventh starts a third row inside that same height.
        playSpeedRecyclerView = RecyclerView(mActivity)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear,
            playSpeedRecyclerView,
            paramsUtil.matchParent,
            paramsUtil.getHeightSize(280f),
            paramsUtil.getWidthSize(36f),
            paramsUtil.noMargin,
            paramsUtil.getWidthSize(36f),
            paramsUtil.getHeightSize(60f)
        )
        whiteBgLayout.addView(playSpeedRecyclerView)

        // The close icon is a child of mainLayout below the white card, so it scales together with
        // the card during both animations.
        closeImageView = ImageView(mActivity)
        closeImageView.id = closeImageView.hashCode()
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear,
            closeImageView,
            paramsUtil.getHeightSize(60f),
            paramsUtil.getHeightSize(60f),
            paramsUtil.noMargin,
            paramsUtil.getHeightSize(30f),
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        closeImageView.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        mainLayout.addView(closeImageView)

        playSpeedAdp = GenLianPlayAdp(mActivity)
        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        playSpeedRecyclerView.layoutManager = gridLayoutManager
        playSpeedRecyclerView.adapter = playSpeedAdp
        playSpeedRecyclerView.setHasFixedSize(true)

        // Listeners are wired only after playSpeedAdp and closeImageView exist, because
        // setOnDisplayListener uses both.
        setOnDisplayListener()

        homeworkId = ""
        videoId = ""
        videoName = ""
        playSpeedListStr = ""
        from = ""
    }


    /**
     * Grows mainLayout from zero to full size on both axes together over SHOW_ANIMATED_DURATION.
     * show calls it only when isOpenAnimated is true.
     */
    private fun playEnterAnimation() {
        val containAnimSet = AnimatorSet()
        val animatorContainScaleY =
            ObjectAnimator.ofFloat(mainLayout, "scaleY", 0.0f, 1.0f)
        val animatorContainScaleX =
            ObjectAnimator.ofFloat(mainLayout, "scaleX", 0.0f, 1.0f)
        containAnimSet.setDuration(SHOW_ANIMATED_DURATION).interpolator =
            LinearInterpolator()
        containAnimSet.play(animatorContainScaleX).with(animatorContainScaleY)
        containAnimSet.start()
    }


    //退出效果
    private fun playExitAnimation() {
        // Plays the enter animation in reverse. Removal and the flag reset wait for
        // onAnimationEnd, so the card finishes shrinking before the overlay leaves the decor view.
        val containAnimSet = AnimatorSet()
        val animatorContainScaleY =
            ObjectAnimator.ofFloat(mainLayout, "scaleY", 1.0f, 0.0f)
        val animatorContainScaleX =
            ObjectAnimator.ofFloat(mainLayout, "scaleX", 1.0f, 0.0f)
        containAnimSet.duration = SHOW_ANIMATED_DURATION
        containAnimSet.interpolator = LinearInterpolator()
        containAnimSet.play(animatorContainScaleX).with(animatorContainScaleY)
        containAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The removal is posted rather than done inside the animator callback, which moves
                // the view tree change to a later pass of the main thread queue.
                decorView.post(Runnable {
                    decorView.removeView(rootLayout)
                    isShowing = false
                    isInAnimation = false
                })
            }
        })
        containAnimSet.start()
    }

    /**
     * 相应倍速更改
     */
    private fun setOnDisplayListener() {
        // A background tap hides the soft keyboard and dismisses. This and onBackPressed are the
        // only paths that notify onDismissListener.
        rootLayout.setOnClickListener { v: View? ->
            KeyboardUtils.hideActivityKeyboard(mActivity)
            dismiss()
            if (onDismissListener != null) {
                onDismissListener!!.onDismiss()
            }
        }

        // Sends the tapped position as PlayPosition along with the raw JSON from bindData, so the
        // target screen gets the whole speed list and the chosen index. It then dismisses without
        // notifying onDismissListener.
        playSpeedAdp.setClickListener(object : GenLianPlayAdp.ItemClickListener {
            override fun onItemClick(position: Int, itemData: SelectSpeedBean) {
                ARouter.getInstance().build("/jduo/GenLianAct")
                    .withString("HomeworkId", homeworkId)
                    .withString("VideoId", videoId)
                    .withString("VideoName", videoName)
                    .withString("SpeedListJson", playSpeedListStr)
                    .withInt("PlayPosition", position)
                    .withBoolean("IsVip", isVip)
                    .withString("From", from)
                    .navigation()
                dismiss()
            }
        })

        closeImageView.setOnClickListener { v: View? ->
            if (CommonUtils.isRepeatClick1(500)) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    /**
     * 这个方法很重要, 可以居然禁止穿透点击事件!
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // superDispatchTouchEvent hands the event to the decor view tree first. Only when no view
        // there consumes it does dismissOnTouch close the popup and report the event as consumed.
        // While installed, the activity's own dispatchTouchEvent is not called.
        return window.superDispatchTouchEvent(ev) || dismissOnTouch()
    }


    /**
     * Starting tracking on the down event is what makes isTracking true in onKeyUp. Other keys
     * return false and stay unhandled.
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
            // Only a tracked release that was not canceled counts as a back press.
            if (event!!.isTracking && !event.isCanceled) {
                onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * 点击外部时关闭弹框并消耗事件
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    private var onDismissListener: OnDismissListener? = null

    /**
     * Holds the callback that show replaces. dismiss puts it back, or the activity itself if
     * nothing was saved.
     */
    private var originalCallback: Window.Callback? = null

    fun setOnDismissListener(listener: OnDismissListener?) {
        onDismissListener = listener
    }

    /**
     * Stores every argument for the navigation extras, shows title as the heading and parses
     * speedJson into SelectSpeedBean items for the grid. The raw string is kept as it is, so the
     * next screen gets the same JSON.
     */
    fun bindData(
        homeworkId: String, id: String,
        title: String, speedJson: String,
        isVip: Boolean, from: String
    ) {
        this.homeworkId = homeworkId
        this.videoId = id
        this.videoName = title
        this.playSpeedListStr = speedJson
        this.isVip = isVip
        this.from = from
        titleTextView.text = title
        val playSpeedList = JsonUtils.parseList(
            speedJson,
            SelectSpeedBean::class.java
        )
        playSpeedAdp.setSpeedList(playSpeedList)
    }


    /**
     * Returns at once while an earlier dismiss is still pending, so repeated taps neither start a
     * second exit animation nor post a second removal.
     */
    private fun dismiss() {
        if (isInAnimation) {
            return
        }
        if (isOpenAnimated) {
            playExitAnimation()
        } else {
            decorView.post(Runnable {
                decorView.removeView(rootLayout)
                isShowing = false
                isInAnimation = false
            })
        }
        // This flag is set after the post call but before the posted Runnable runs on the same
        // thread. The Runnable's reset to false therefore comes last.
        isInAnimation = true
        // The window gets its original callback back at once, even though the view is removed later.
        window.setCallback(originalCallback ?: mActivity)
    }

    /**
     * Stays true while a posted removal is pending, because both the parent link and isShowing
     * last until that Runnable runs. A show call in that gap does nothing.
     */
    private val isShown: Boolean
        get() = rootLayout.parent != null || isShowing

    private fun onBackPressed() {
        dismiss()
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss()
        }
    }

    /**
     * 显示窗口
     */
    fun show() {
        if (isShown) return
        isShowing = true
        decorView.addView(rootLayout)
        if (isOpenAnimated) {
            playEnterAnimation()
        }
        rootLayout.requestFocus()
        // The current callback is saved before this object replaces it, so dismiss can hand events
        // back. From here on, window events reach this object's dispatch methods first.
        originalCallback = window.callback
        window.callback = this
    }


    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean {
        return (window.superDispatchGenericMotionEvent(event)
                || consumeGenericMotion())
    }


    /**
     * event.dispatch calls this object's onKeyDown, onKeyUp and related methods with the decor
     * view's dispatcher state, which provides the tracking used for back and escape.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return (window.superDispatchKeyEvent(event)
                || event.dispatch(this, decorView.keyDispatcherState, this))
    }


    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        return (window.superDispatchKeyShortcutEvent(event)
                || consumeShortcut())
    }

    /**
     * 如想要事件穿透, 则 return false, 否则 return true;
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        // Describes the window to accessibility services as this popup class in the app's package.
        // It is marked full screen only when the window attributes are match_parent in both
        // directions.
        event.className = SpeedSelectPopup::class.java.name
        event.packageName = GlobalConfig.appContext.packageName
        val attributes = window.attributes
        event.isFullScreen =
            attributes.width == ViewGroup.LayoutParams.MATCH_PARENT && attributes.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * 如想要事件穿透, 则 return false, 否则 return true;
     */
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean {
        return (window.superDispatchTrackballEvent(event)
                || consumeTrackball())
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    /**
     * While this object is the window callback, these empty hooks take the place of the
     * activity's. The activity gets no content, focus, attach or detach calls from the window
     * until dismiss restores it.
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
     * Menus, panels and search requests are declined with false or null while the popup is
     * installed.
     */
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent): Boolean {
        return false
    }

    /**
     * Returns null for action mode requests instead of passing them to the activity.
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
}
