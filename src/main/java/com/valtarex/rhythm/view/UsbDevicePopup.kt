/*
 * Shows a modal USB device chooser as an overlay view added to the activity's decor view, not as a
 * separate window. The constructor builds a dimmed full-screen overlay holding a white card with
 * text, a status icon and a row with a device name and a confirm button. Callers set the reference
 * device and a selected flag, call loadDevices to fill the list from UsbManager, then call show,
 * which installs this object as the window callback so key, touch and other events pass through it
 * first. Tapping the name opens a PopupDeviceList, and each pick is compared with the reference
 * device to switch the card between two states. Confirm passes the button text and the picked
 * device to the listener, and dismiss restores the previous callback before removing the overlay
 * on a later pass of the decor view's queue.
 */
package com.valtarex.rhythm.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

/**
 * Implementing KeyEvent.Callback lets dispatchKeyEvent hand unconsumed keys to event.dispatch with
 * this object as the target, which is how onKeyDown and onKeyUp below get called.
 */
@SuppressLint("ClickableViewAccessibility")
/**
 * Custom popup host that listens to window callbacks so it can react to touches,
 * cancel events, and dispatch back-key behavior while the popup is shown.
 */
class UsbDevicePopup constructor(private val mActivity: Activity) : KeyEvent.Callback, Window.Callback {

    /**
     * Every size, margin and corner radius of the card is derived through this helper rather than
     * given in raw pixels.
     */
    private val mLpHelper = ParamsUtil.getInstance14()
    /**
     * Only set, to true, at the end of init; it gates whether an overlay tap or the back key
     * dismisses the popup.
     */
    private var mDeviceClick = false
    /**
     * Backs the device picker; init starts it as an empty list, and loadDevices replaces its
     * contents.
     */
    private var mDevices: MutableList<UsbDevice>? = null
    /**
     * The device last picked in the PopupDeviceList via bindDevice, handed to the confirm
     * listener; it stays null when no pick was made, even if setDevice was called.
     */
    private var mCurrentDevice: UsbDevice? = null
    /**
     * Caller's flag from setSelected; while false, updateState shows the second state whatever
     * device is picked.
     */
    private var mSelected = false
    /**
     * Reference device that picks are compared against, set by setDevice or defaulted by
     * loadDevices to the first device found.
     */
    private var mSelectedDevice: UsbDevice? = null
    private var mConfirmListener: OnConfirmListener? = null
    private var mDismissListener: OnDismissListener? = null
    /**
     * Chooses between the scale animations and an immediate posted removeOverlay in show and
     * dismiss.
     */
    private var mAnimated = false
    /**
     * Set before the overlay is attached and cleared only once it is removed, so isShowing covers
     * the time before and after the view has a parent.
     */
    private var mIsShowing = false
    /**
     * Blocks repeat dismiss calls while the removal is still pending; cleared together with
     * mIsShowing.
     */
    private var mIsDismissing = false
    private lateinit var mWindow: Window
    /**
     * Window callback in place before show; dismiss puts it back.
     */
    private var previousCallback: Window.Callback? = null
    private lateinit var mDecorView: ViewGroup
    private lateinit var mOverlayView: RelativeLayout
    private lateinit var mContainerView: LinearLayout
    private lateinit var mIconView: AppCompatImageView
    private lateinit var mTitleView: AppCompatTextView
    private lateinit var mHintView: AppCompatTextView
    private lateinit var mDeviceNameView: AppCompatTextView
    private lateinit var mConfirmView: AppCompatTextView

    /**
     * Builds all child views once; later state updates only change text, colors
     * and icons.
     */
    init {
        val viewUtil = CreateViewUtil.getLazyInstance()
        mWindow = mActivity.window
        mDecorView = mWindow.decorView as ViewGroup

        // Overlay view
        mOverlayView = RelativeLayout(this.mActivity)
        val overLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mOverlayView.layoutParams = overLp
        // ARGB colour with alpha 0xCC, so black at about 80% opacity dims the activity behind the
        // card.
        mOverlayView.setBackgroundColor(0xCC000000.toInt())
        // Being clickable, the overlay receives taps on the dimmed area for its dismiss listener
        // and keeps them from reaching the activity's views underneath.
        mOverlayView.isClickable = true
        mOverlayView.isFocusable = true

        // Container view
        mContainerView = LinearLayout(mActivity)
        mContainerView.id = mContainerView.hashCode()
        mContainerView.isFocusable = true
        // A clickable card consumes taps on itself, so they never bubble to the overlay's listener
        // and do not dismiss the popup.
        mContainerView.isClickable = true
        var rulesMap = HashMap<Int, Int>()
        // CENTER_IN_PARENT centres the card in the full-screen overlay.
        rulesMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        mLpHelper.applyRelativeLayoutParams(mContainerView, mLpHelper.getScaledHeight(820f), mLpHelper.getScaledWidth(520f),
            mLpHelper.getNoMargin(), mLpHelper.getNoMargin(), mLpHelper.getNoMargin(), mLpHelper.getNoMargin(), rulesMap)
        mContainerView.orientation = LinearLayout.VERTICAL
        mContainerView.gravity = Gravity.CENTER_HORIZONTAL

        val containerDrawable = GradientDrawable()
        containerDrawable.setColor(Color.WHITE)
        containerDrawable.cornerRadius = mLpHelper.scaleWidth(20f)
        mContainerView.background = containerDrawable

        mOverlayView.addView(mContainerView)

        // title
        var titleView = viewUtil.createTextView(mActivity, 0xFF505050.toInt(), mLpHelper.scaleWidth(34f), null)
        mLpHelper.applyLayoutParamsByType(mLpHelper.typeLinear, titleView,
            mLpHelper.matchParent, mLpHelper.wrapContent, mLpHelper.getNoMargin(), mLpHelper.getScaledWidth(60f))
        titleView.gravity = Gravity.CENTER
        titleView.text = mActivity.getString(R.string.rhythm_act52)
        mContainerView.addView(titleView)

        // icon
        mIconView = AppCompatImageView(mActivity)
        mIconView.setImageResource(R.drawable.rhythm_yilianjie)
        mLpHelper.applyLayoutParamsByType(mLpHelper.typeLinear, mIconView,
            mLpHelper.getScaledWidth(84f), mLpHelper.getScaledWidth(84f), mLpHelper.getNoMargin(), mLpHelper.getScaledWidth(39f))
        mContainerView.addView(mIconView)

        // connection status
        mTitleView = viewUtil.createTextView(mActivity, 0xFF353340.toInt(), mLpHelper.scaleWidth(34f), null)
        mLpHelper.applyLayoutParamsByType(mLpHelper.typeLinear, mTitleView,
            mLpHelper.matchParent, mLpHelper.wrapContent, mLpHelper.getNoMargin(), mLpHelper.getScaledWidth(24f))
        mTitleView.gravity = Gravity.CENTER
        mTitleView.text = mActivity.getString(R.string.rhythm_act50)
        mContainerView.addView(mTitleView)

        // hint
        mHintView = viewUtil.createTextView(mActivity, 0xFF505050.toInt(), mLpHelper.scaleWidth(28f), null)
        mLpHelper.applyLayoutParamsByType(mLpHelper.typeLinear, mHintView,
            mLpHelper.matchParent, mLpHelper.wrapContent, mLpHelper.getNoMargin(), mLpHelper.getScaledWidth(40f))
        mHintView.gravity = Gravity.CENTER
        mHintView.text = mActivity.getString(R.string.rhythm_act53)
        mContainerView.addView(mHintView)

        // device name and confirm button row
        val contentLayout = LinearLayout(mActivity)
        contentLayout.orientation = LinearLayout.HORIZONTAL
        contentLayout.gravity = Gravity.CENTER_VERTICAL
        mLpHelper.applyLayoutParamsByTypeFull(mLpHelper.typeLinear, contentLayout,
            mLpHelper.matchParent, mLpHelper.getScaledWidth(80f),
            mLpHelper.getScaledHeight(83f), mLpHelper.getScaledWidth(25f), mLpHelper.getScaledHeight(83f), mLpHelper.getNoMargin())
        // setPaddingRelative on the next line sets the same values as start and end padding, so
        // the 30 side follows the layout direction in right-to-left locales.
        contentLayout.setPadding(mLpHelper.getScaledHeight(30f), 0,mLpHelper.getScaledHeight(6f), 0)
        contentLayout.setPaddingRelative(mLpHelper.getScaledHeight(30f), 0, mLpHelper.getScaledHeight(6f), 0)
        mContainerView.addView(contentLayout)

        val contentLayoutDrawable = GradientDrawable()
        contentLayoutDrawable.setColor(Color.WHITE)
        contentLayoutDrawable.setStroke(mLpHelper.getScaledWidth(1f), 0xFFCCD2D8.toInt())
        contentLayoutDrawable.cornerRadius = mLpHelper.scaleWidth(8f)
        contentLayout.background = contentLayoutDrawable

        // device name
        mDeviceNameView = viewUtil.createTextView(mActivity, 0xFF505050.toInt(), mLpHelper.scaleWidth(24f), null)
        // Zero width with weight 1 lets the name take all width in the row left over by the
        // fixed-width confirm button.
        mLpHelper.applyLinearWeightParams(mDeviceNameView, 0, mLpHelper.matchParent, 1f)
        mDeviceNameView.gravity = Gravity.CENTER_VERTICAL
        contentLayout.addView(mDeviceNameView)

        // confirm button
        mConfirmView = viewUtil.createTextView(mActivity, Color.WHITE, mLpHelper.scaleWidth(28f), null)
        mLpHelper.applyLayoutParamsByType(mLpHelper.typeLinear,
            mConfirmView, mLpHelper.getScaledHeight(161f), mLpHelper.getScaledWidth(70f),
            mLpHelper.getScaledHeight(6f), mLpHelper.getNoMargin())
        mConfirmView.text = mActivity.getString(R.string.rhythm_act35)
        mConfirmView.gravity = Gravity.CENTER
        contentLayout.addView(mConfirmView)

        // default button color
        setButtonColor(0xFFFF8748.toInt())

        // bind click listener
        bindClicks()

        // Starting with an empty list keeps the mDevices!! in the name click from failing before
        // loadDevices runs.
        mDevices = ArrayList()
        mDeviceClick = true
    }

    /**
     * A new drawable per call, with the same 8 radius as the name row, so a colour change never
     * alters a drawable shared with another view.
     */
    private fun setButtonColor(color: Int) {
        val buttonDrawable = GradientDrawable()
        buttonDrawable.setColor(color)
        buttonDrawable.cornerRadius = mLpHelper.scaleWidth(8f)
        mConfirmView.background = buttonDrawable
    }

    /**
     * Grows the card from zero to full size on both axes over 230 ms; scaling uses the view's
     * pivot, which defaults to its centre.
     */
    private fun playShowAnimation() {
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(mContainerView, "scaleY", 0f, 1f)
        val animator2 = ObjectAnimator.ofFloat(mContainerView, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animator2).with(animator1)
        animatorSet.start()
    }

    /**
     * Shows the first state (rhythm_yilianjie icon, act50 and act35 texts, 0xFFFF8748 button) only
     * when both mSelected and selected are true; every other combination gives the second state.
     * Example: setSelected(true) and a pick matching the reference give the first state, while
     * setSelected(false) gives the second one for any pick.
     */
    private fun updateState(selected: Boolean) {
        if (mSelected) {
            if (selected) {
                mIconView.setImageResource(R.drawable.rhythm_yilianjie)
                mTitleView.text = mActivity.getString(R.string.rhythm_act50)
                mConfirmView.text = mActivity.getString(R.string.rhythm_act35)
                setButtonColor(0xFFFF8748.toInt())
            } else {
                mIconView.setImageResource(R.drawable.tanhao_cheng)
                mTitleView.text = mActivity.getString(R.string.rhythm_act51)
                mConfirmView.text = mActivity.getString(R.string.rhythm_act36)
                setButtonColor(0xFF868FBF.toInt())
            }
        } else {
            mIconView.setImageResource(R.drawable.tanhao_cheng)
            mTitleView.text = mActivity.getString(R.string.rhythm_act51)
            mConfirmView.text = mActivity.getString(R.string.rhythm_act36)
            setButtonColor(0xFF868FBF.toInt())
        }
    }

    /**
     * Records the pick, shows its name, and decides the state by comparing it with
     * mSelectedDevice; with no reference device the targets stay 0, 0 and an empty name.
     */
    private fun bindDevice(device: UsbDevice) {
        mCurrentDevice = device
        val name = device.productName ?: ""
        val vendorId = device.vendorId
        val productId = device.productId
        var targetName = ""
        var targetVendorId = 0
        var targetProductId = 0
        mSelectedDevice?.let {
            targetName = it.productName ?: ""
            targetVendorId = it.vendorId
            targetProductId = it.productId
        }
        // Devices without a product name are shown as vendorId-productId, e.g. 1234-5678.
        val displayName = if (TextUtils.isEmpty(name)) "$vendorId-$productId" else name
        mDeviceNameView.text = displayName
        // Ids must match, and names must either be equal and non-empty or both be empty. Example:
        // reference 1234/5678 named "A", pick 1234/5678 with no name: ids match but targetName is
        // not empty, so selected becomes false.
        var selected = (targetVendorId == vendorId && targetProductId == productId)
        selected = if (name.isNotEmpty()) {
            selected && targetName.isNotEmpty() && name == targetName
        } else {
            selected && targetName.isEmpty()
        }
        updateState(selected)
    }

    /**
     * Reverse of playShowAnimation; the overlay is only removed after the card has shrunk to zero.
     */
    private fun playHideAnimation() {
        val animatorSet = AnimatorSet()
        val animator1 = ObjectAnimator.ofFloat(mContainerView, "scaleY", 1f, 0f)
        val animator2 = ObjectAnimator.ofFloat(mContainerView, "scaleX", 1f, 0f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animator2).with(animator1)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal and clearing of both flags run on a later pass of the decor view's
                // queue, so isShowing stays true until then.
                mDecorView.post(Runnable {
                    mDecorView.removeView(mOverlayView)
                    mIsShowing = false
                    mIsDismissing = false
                })
            }
        })
        animatorSet.start()
    }

    private fun bindClicks() {
        // bind click listener
        mOverlayView.setOnClickListener {
            // Because the card consumes its own clicks, this runs only for taps on the dimmed area
            // around it.
            if (mDeviceClick) {
                dismiss()
                // Called only here and in onBackAction; confirm and onTouchOutside dismiss without
                // notifying this listener.
                mDismissListener?.onDismiss()
            }
        }
        mConfirmView.setOnClickListener {
            // Clicks for which CommonUtils.isRepeatClick1(500) returns true are ignored.
            if (!CommonUtils.isRepeatClick1(500)) {
                val confirmText = mConfirmView.text.toString()
                // The button text differs between the two states, so the listener can tell which
                // state was confirmed; the device is null if nothing was picked in the list.
                mConfirmListener?.onConfirm(confirmText, mCurrentDevice, this)
                dismiss()
            }
        }
        mDeviceNameView.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)){
                // Opens the list anchored to the name view, marking the reference device; a pick
                // goes through bindDevice, which updates the name and the state.
                PopupDeviceList(mActivity)
                    .setSelectedDevice(mSelectedDevice)
                    .setDevices(mDevices!!)
                    .setListener(object : PopupDeviceList.OnDeviceSelectedListener {
                        override fun onDeviceSelected(usbDev: UsbDevice) {
                            bindDevice(usbDev)
                        }
                    })
                    .showNearView(mDeviceNameView)
            }
        }
    }

    /**
     * Back key counterpart of the overlay tap, with the same mDeviceClick gate and dismiss
     * notification.
     */
    private fun onBackAction() {
        if (mDeviceClick) {
            dismiss()
            mDismissListener?.onDismiss()
        }
    }

    /**
     * Reached when no view consumed a touch; dismisses without notifying mDismissListener and
     * reports the touch as handled.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * These three report events the window's views left unhandled as not handled.
     */
    private fun consumeTrackball(): Boolean = false

    private fun consumeShortcut(): Boolean = false

    private fun consumeGenericMotion(): Boolean = false

    /**
     * Sets only the reference device and its displayed name; a null device shows empty text, and
     * neither the state nor mCurrentDevice changes.
     */
    fun setDevice(device: UsbDevice?): UsbDevicePopup {
        mSelectedDevice = device
        val name = device?.productName ?: ""
        val displayName = if (device != null && name.isEmpty()) "${device.vendorId}-${device.productId}" else name
        mDeviceNameView.text = displayName
        return this
    }

    /**
     * Applies the flag at once, treating the current device as a match until a pick calls
     * bindDevice.
     */
    fun setSelected(selected: Boolean): UsbDevicePopup {
        mSelected = selected
        updateState(selected)
        return this
    }

    fun setConfirmListener(listener: OnConfirmListener): UsbDevicePopup {
        mConfirmListener = listener
        return this
    }

    fun show() {
        // A second call while the overlay is attached or a removal is pending does nothing.
        if (isShowing()) return
        mIsShowing = true
        // Added as the last child of the decor view, so it is drawn above the activity's content.
        mDecorView.addView(mOverlayView)
        if (mAnimated) {
            playShowAnimation()
        }
        // The overlay is focusable, so taking focus moves key input away from views in the
        // activity's layout.
        mOverlayView.requestFocus()
        // Routes every input and window event of the activity through this popup until dismiss()
        // hands back the callback held before.
        previousCallback = mWindow.callback
        mWindow.callback = this
    }

    /**
     * Like the other dispatch methods here, the window's views get the event first and the
     * fallback runs only when none consumed it.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.mWindow.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        } else {
            return this.consumeGenericMotion()
        }
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean = false

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean = false

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onActionModeFinished(pActionMode: ActionMode) {}

    /**
     * Back and Escape start tracking so onKeyUp can see isTracking; other keys return false and
     * are left alone.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) return false
        event!!.startTracking()
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) return false
        // Only an up that follows a tracked down and was not cancelled counts as a back action.
        if (event!!.isTracking && !event.isCanceled) {
            onBackAction()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (this.mWindow.superDispatchKeyEvent(event)) {
            return true
        } else {
            // The decor view's dispatcher state pairs the down and up of a key, which is what
            // makes isTracking true in onKeyUp.
            return event.dispatch(this, this.mDecorView.keyDispatcherState, this)
        }
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean = false

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (this.mWindow.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        } else {
            return this.consumeShortcut()
        }
    }

    /**
     * Fills the class name, package and a full-screen flag taken from the window's width and
     * height, then returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = UsbDevicePopup::class.java.name
        pAccessibilityEvent.packageName = this.mActivity.packageName
        val lp: WindowManager.LayoutParams = this.mWindow.attributes
        pAccessibilityEvent.isFullScreen = lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.mWindow.superDispatchTouchEvent(pMotionEvent)) {
            return true
        } else {
            // The full-screen overlay is clickable, so this fallback runs only for touches that no
            // view in the window consumed.
            return this.onTouchOutside()
        }
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean = false

    override fun onAttachedToWindow() {}

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}

    override fun onDetachedFromWindow() {}

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.mWindow.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        } else {
            return this.consumeTrackball()
        }
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean = false

    override fun onCreatePanelView(featureId: Int): View? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onSearchRequested(): Boolean = false

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean = false

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? = null

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? = null

    /**
     * Forwards attribute changes to the activity so its handling keeps working while this object
     * is the window callback.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        mActivity.onWindowAttributesChanged(pLayoutParams)
    }

    override fun onContentChanged() {}

    /**
     * Copies every non-null device from UsbManager into mDevices, replacing the earlier contents.
     */
    fun loadDevices() {
        val devices = ArrayList<UsbDevice>()
        val usbManager = mActivity.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        DebugLog.debug("usbTest", deviceList.toString())
        if (!deviceList.isNullOrEmpty()) {
            for ((_, value) in deviceList) {
                if (value != null) devices.add(value)
            }
        }
        // The list is cleared first, so repeat calls never leave duplicate entries.
        if (!mDevices.isNullOrEmpty()) {
            mDevices?.clear()
        }
        mDevices?.addAll(devices)
        // Only when no reference device was set does the first device become it, first in the
        // deviceList map's iteration order; the state is not updated here.
        if (mSelectedDevice == null && !mDevices.isNullOrEmpty()) {
            val device = mDevices?.get(0)
            mSelectedDevice = device
            val name = device?.productName ?: ""
            val displayName = if (name.isEmpty()) "${mSelectedDevice!!.vendorId}-${mSelectedDevice!!.productId}" else name
            mDeviceNameView.text = displayName
        }
    }

    /**
     * The window callback held before show() goes back at once, but the overlay is removed on a later
     * pass through the decor view's message queue. Until then isShowing() stays true and repeat
     * calls return early.
     */
    fun dismiss() {
        // Later calls before the posted removal runs return at once, so the callback is restored
        // only once.
        if (mIsDismissing) return
        if (mAnimated) {
            playHideAnimation()
        } else {
            mDecorView.post(Runnable { removeOverlay() })
        }
        mIsDismissing = true
        // Without a saved callback, as when dismiss runs before show, the activity becomes the
        // window callback.
        mWindow.callback = previousCallback ?: mActivity
    }

    /**
     * True from show until the posted removal runs, covered by the attached overlay or the flag.
     */
    fun isShowing(): Boolean = mOverlayView.parent != null || mIsShowing

    /**
     * Receives the button text, the picked device (may be null) and the popup itself.
     */
    interface OnConfirmListener {
        fun onConfirm(text: String?, device: UsbDevice?, usbDevicePopup: UsbDevicePopup)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Detaches the overlay and clears both flags, after which show can run again.
     */
    private fun removeOverlay() {
        val container = mDecorView
        container.removeView(mOverlayView)
        mIsShowing = false
        mIsDismissing = false
    }

    /**
     * Replaces the 0xCC000000 dim colour set in init.
     */
    fun setOverlayColor(color: Int): UsbDevicePopup {
        mOverlayView.setBackgroundColor(color)
        return this
    }

}
