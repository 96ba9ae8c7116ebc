/*
 * Shows a QR code, two instruction texts and a close button as a dimmed full-screen overlay added
 * straight into the host activity's decor view, not as a separate dialog window. init builds the
 * layout once, withQrCode renders a code into the image, and show() attaches the overlay and
 * installs this object as the window's Window.Callback. Each dispatch method lets the window's
 * views handle an event first and only then falls back to this object's own handling. In that
 * fallback, Back, Escape and unhandled touches close the overlay. dismiss() hands the callback
 * back to the window's previous callback at once and removes the overlay on a later main-thread pass.
 */
package com.zalrabex.duo.homework.view

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import cn.bertsir.zbar.utils.b_2
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

/**
 * Implements KeyEvent.Callback so that unhandled keys passed through event.dispatch reach its
 * onKeyDown and onKeyUp, and Window.Callback so it can stand in for the activity while shown.
 */
@SuppressLint("ClickableViewAccessibility")
class QrTipDialog(private val activity: AppCompatActivity) : KeyEvent.Callback,
    Window.Callback {

    interface OnCloseListener {
        fun onClose(dialog: QrTipDialog)
    }

    interface OnTapListener {
        fun onTap()
    }

    /**
     * Set by show() before the overlay is attached, and cleared only when the posted removal runs.
     */
    private var showing: Boolean = false      // 对话是否显示
    /**
     * True between dismiss() and the posted removal, so repeated dismiss calls post only one
     * removal.
     */
    private var dismissing: Boolean = false   // 对话是否正在退出

    private val sizeHelper: ParamsUtil = ParamsUtil.getInstance()

    private val window: Window = activity.window               // 对话框所在的窗口
    /**
     * The overlay is added to and removed from this view; window is the one whose callback is
     * swapped.
     */
    private val decorView: ViewGroup = activity.window.decorView as ViewGroup // 窗口的根布局

    private var previousCallback: Window.Callback? = null

    private val rootLayout: RelativeLayout = RelativeLayout(activity)  // 对话框根布局
    private val cardLayout: LinearLayout   // 对话框背景布局
    private var qrSize: Int = 0
    private val qrImage: AppCompatImageView
    private val buttonBar: LinearLayout    // 按钮栏
    private val closeButton: AppCompatTextView

    /**
     * Becomes true at the end of init; the tap and Back handlers do nothing before then.
     */
    private var ready: Boolean = false    // 创建过程是否结束

    private var tapListener: OnTapListener? = null
    private var closeListener: OnCloseListener? = null

    init {
        val root = this.rootLayout
        // The dim layer covers the whole decor view.
        root.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        root.setBackgroundColor(-0x67000000)
        // Taps on the dim area are consumed here and go to onRootClicked, which closes the
        // overlay. The clickable card on top takes taps inside it, so those never reach the root.
        root.isClickable = true      // 拦截点击事件
        root.isFocusable = true      // 对话框获得焦点

        cardLayout = LinearLayout(activity)
        cardLayout.id = cardLayout.hashCode()
        cardLayout.isFocusable = true
        cardLayout.isClickable = true
        val cardRules = HashMap<Int, Int>()
        // Centers the card both ways within the full-screen root.
        cardRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        sizeHelper.applyRelativeRulesNoMargin(
            cardLayout, sizeHelper.getScaledWidth(692F),
            sizeHelper.wrapContent, cardRules
        )

        cardLayout.orientation = LinearLayout.VERTICAL
        cardLayout.gravity = Gravity.CENTER_HORIZONTAL

        val cardBg = GradientDrawable()
        cardBg.setColor(0xffffffff.toInt())
        cardBg.cornerRadius = sizeHelper.scaleWidth(12f)
        cardLayout.background = cardBg

        cardLayout.isFocusable = true
        cardLayout.isFocusableInTouchMode = true

        root.addView(cardLayout)
        // Stored before withQrCode runs, which renders the bitmap at this same size so it matches
        // the image view.
        qrSize = sizeHelper.getScaledWidth(310F)
        // 创建显示的文字
        val tipTextView = CreateViewUtil.getLazyInstance().createTextView(
            activity,
            0xFF505050.toInt(),
            sizeHelper.scaleHeight(28F)
        )
        tipTextView.text = "在另一个手机上用示例应用扫描此二维码，就可直接在另一个手机上拍摄、上传此次作业视频，无需再重新登录本账号"

        sizeHelper.applyLayoutParamsByTypeFull(
            sizeHelper.typeLinear, tipTextView,
            sizeHelper.matchParent, sizeHelper.wrapContent,
            sizeHelper.getScaledWidth(60f), sizeHelper.getScaledHeight(60f),
            sizeHelper.getScaledWidth(60f), sizeHelper.noMargin
        )
        tipTextView.gravity = Gravity.START
        cardLayout.addView(tipTextView)

        val resultTextView = CreateViewUtil.getLazyInstance().createTextView(
            activity,
            0xFFF19946.toInt(),
            sizeHelper.scaleHeight(28F)
        )
        resultTextView.text = "另一个手机上传完所有视频后，请在本手机上点击右上角刷新后，提交作业。"

        sizeHelper.applyLayoutParamsByTypeFull(
            sizeHelper.typeLinear, resultTextView,
            sizeHelper.matchParent, sizeHelper.wrapContent,
            sizeHelper.getScaledWidth(60f), sizeHelper.getScaledHeight(3F),
            sizeHelper.getScaledWidth(60f), sizeHelper.noMargin
        )
        resultTextView.gravity = Gravity.START
        cardLayout.addView(resultTextView)

        qrImage = AppCompatImageView(activity)
        sizeHelper.applyLayoutParamsByType(sizeHelper.typeLinear, qrImage, qrSize, qrSize,
            sizeHelper.noMargin, sizeHelper.getScaledHeight(40F)
        )
        cardLayout.addView(qrImage)


        // Transparent spacer drawable; with SHOW_DIVIDER_MIDDLE the bar draws it between its
        // buttons to space them apart.
        val divider = GradientDrawable()
        divider.setColor(0)
        divider.setSize(sizeHelper.getScaledWidth(30F),
            sizeHelper.getScaledHeight(68F)
        )

        buttonBar = LinearLayout(activity)

        buttonBar.id = buttonBar.hashCode()
        buttonBar.orientation = LinearLayout.HORIZONTAL
        buttonBar.gravity = Gravity.CENTER_HORIZONTAL
        sizeHelper.applyLayoutParamsByTypeFull(
            sizeHelper.typeLinear, buttonBar,
            sizeHelper.matchParent, sizeHelper.wrapContent,
            sizeHelper.noMargin, sizeHelper.getScaledHeight(40F),
            sizeHelper.noMargin, sizeHelper.getScaledHeight(60F)
        )
        buttonBar.dividerDrawable = divider
        buttonBar.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE

        cardLayout.addView(buttonBar)

        closeButton = AppCompatTextView(activity)
        closeButton.id = closeButton.hashCode()

        // Style 0 gives the close button its filled look; the text color and background are then
        // replaced below by three-state versions from CommonUtils.
        buttonBar.addView(
            styleButton(
                closeButton, "关闭",
                0, sizeHelper.getScaledWidth(210F)
            )
        )
        closeButton.setTextColor(
            CommonUtils.createThreeStateColorList(
                0xffffffff.toInt(),
                ThemeColors.getTranslucentBlack(), ThemeColors.getMidGray()
            )
        )
        closeButton.background = CommonUtils.createThreeStateDrawable(
            0xFF868FBF.toInt(),
            0xFF868FAA.toInt(), 0xFFEEEEEE.toInt(), sizeHelper.scaleWidth(8f)
        )
        closeButton.isEnabled = true

        // Listeners are bound only after every view exists, and ready is set right after to unlock
        // the tap handlers.
        bindClicks()  // 绑定事件
        ready = true
    }

    // param style: 0：蓝色背景，1：空心边框
    @SuppressLint("NewApi")
    private fun styleButton(
        button: AppCompatTextView,
        text: String,
        style: Int, width: Int
    ): AppCompatTextView {
        val rippleColor: Int
        val background: StateListDrawable

        // Style 0 pairs white text with the filled pressed background, while any other value uses
        // the stroked background with text in the fill color. In both cases the text color also
        // serves as the ripple color.
        if (style == 0) {
            rippleColor = 0xffffffff.toInt()
            background = CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(), sizeHelper.scaleWidth(8f)
            )
        } else {
            rippleColor = 0xFF868FBF.toInt()
            background = CommonUtils.createPressedDrawableWithStroke(
                0xffffffff.toInt(),
                0xFFF1F1F1.toInt(), sizeHelper.scaleWidth(8f), sizeHelper.getScaledWidth(2F),
                0xFF868FBF.toInt(), 0xFF868FAA.toInt()
            )
        }

        // Fixed scaled height of 68 with the caller's width and no margins.
        sizeHelper.applyLayoutParamsByType(
            sizeHelper.typeLinear, button, width, sizeHelper.getScaledHeight(68F),
            sizeHelper.noMargin,
            sizeHelper.noMargin
        )

        button.setSingleLine()
        button.maxLines = 1
        button.gravity = Gravity.CENTER
        button.setTextColor(rippleColor)
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHelper.scaleHeight(34F))
        button.text = text
        button.background = background
        // View.setForeground is available on all views only from API 23, so older devices get no
        // ripple overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            button.foreground =
                RippleDrawable(ColorStateList.valueOf(rippleColor), null, null)
        }
        return button
    }

    /**
     * Runs only from the post in dismiss(); clearing both flags lets the dialog be shown again.
     */
    private fun removeFromWindow() {
        decorView.removeView(rootLayout)
        showing = false
        dismissing = false
    }

    private fun bindClicks() {
        rootLayout.setOnClickListener {
            onRootClicked(it)
        }
        closeButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * A tap outside the card closes the overlay and then notifies tapListener.
     */
    private fun onRootClicked(view: View) {
        if (ready) {
            dismiss()
            tapListener?.onTap()
        }
    }

    private fun onCloseClicked(view: View) {
        // Closing is skipped when CommonUtils.isRepeatClick1(500) returns true. closeListener is
        // told after dismiss() was called, while the root is still attached until the posted
        // removal runs.
        if (!CommonUtils.isRepeatClick1(500)) {
            dismiss()
            closeListener?.onClose(this)
        }
    }

    private fun isShowing() : Boolean {
        // Counts as showing from the moment show() sets the flag and for as long as the root is
        // attached, even during dismissing, so show() never adds the root twice.
        return rootLayout.parent != null || showing
    }

    // 通过事件取消对话框
    private fun dismissWithCallback() {
        // Takes the same path as a root tap; it is reached when Back or Escape closes the overlay.
        if (ready) {
            dismiss()
            tapListener?.onTap()
        }
    }

    // 快捷键事件的默认处理
    private fun defaultKeyShortcut(): Boolean {
        return false
    }

    // 点击屏幕取消对话框
    private fun dismissOnTouch(): Boolean {
        // Reached only when no view in the window took the touch; it closes the overlay and claims
        // the event.
        dismiss()
        return true
    }


    fun dismiss() {
        if (dismissing) {
            return
        }

        // Posting defers removing the root until after the current event dispatch, since dismiss
        // is normally called from a click or key handler running inside this view tree.
        decorView.post {
            removeFromWindow()
        }
        dismissing = true
        // Events go back to the previous callback immediately, even before the root is removed.
        window.callback = previousCallback ?: activity
    }

    // 后面均为Window.Callback 接口实现的功能


    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        // Every dispatch method first offers the event to the window's view hierarchy, which now
        // includes the overlay; the fallback runs only if no view handled it.
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return defaultGenericMotion()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        // Routes unhandled keys into this object's onKeyDown and onKeyUp. Passing decorView's
        // dispatcher state lets startTracking and isTracking pair a key's down with its up.
        return event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return defaultKeyShortcut()
    }

    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = QrTipDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val lp = window.attributes
        // The event is marked full screen only when the window fills both
        // directions.
        pAccessibilityEvent.isFullScreen = lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }
        return defaultTrackball()
    }

    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    /**
     * While this object is the callback, panel and menu requests are refused, so the activity's
     * menus cannot open over the overlay.
     */
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only Back and Escape are taken; other keys return false and stay unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false
        }

        // Tracking marks this down so onKeyUp can tell a full press from an up whose down went
        // elsewhere.
        event!!.startTracking()
        return true
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Example: a tracked, not cancelled KEYCODE_BACK up closes the overlay through
        // dismissWithCallback and returns true. An up for any other key, or a cancelled one,
        // returns false.
        if (!(
                    keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) && event!!.isTracking && !event.isCanceled
        ) {
            dismissWithCallback()
            return true
        }

        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    /**
     * Search requests are refused while the overlay owns the window callback.
     */
    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    /**
     * Returning null starts no action mode while the overlay is shown.
     */
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    private fun defaultGenericMotion(): Boolean {
        return false
    }

    private fun defaultTrackball(): Boolean {
        return false
    }


    // 开放的接口方法

    fun withQrCode(codeJson: String): QrTipDialog {
        // Logs the full JSON payload at warn level before encoding it.
        DebugLog.warn(codeJson)
        val qrCodeEncoder = b_2.k()
        // Encodes codeJson into a qrSize by qrSize bitmap through b_2.k().b, using
        // ErrorCorrectionLevel.L, ZXing's lowest error-correction level.
        val bitmap = qrCodeEncoder.b(codeJson,qrSize, qrSize,
            ErrorCorrectionLevel.L);
        qrImage.setImageBitmap(bitmap)
        // Returns the same dialog so show() can be chained after it.
        return this
    }

    fun show() {
        if (isShowing()) {
            return
        }

        // The flag is set before addView, so isShowing is already true if anything calls show()
        // again during the add.
        showing = true
        decorView.addView(rootLayout)
        // Focus on the root lets key events reach the overlay's views.
        rootLayout.requestFocus()
        // From here the window sends all its events to this object until dismiss restores the
        // previous callback.
        previousCallback = window.callback
        window.callback = this
    }

}
