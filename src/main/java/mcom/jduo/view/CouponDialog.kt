/*
 * Shows one coupon's school name, amount, discount and a generated image on a card, inside a
 * full-screen layer placed over the activity's decor view. The constructor builds the whole view
 * tree once. bindCoupon fills it from a CouponListModel.DataBean, and show attaches the layer and
 * makes this object the window callback. While the layer is shown, each window event first goes
 * through the view hierarchy via the window's superDispatch methods, and only events nothing
 * consumed reach this class's fallbacks, such as Back handling and dismissal on unhandled touches.
 * dismiss gives the earlier callback back at once and removes the layer on a later main-thread
 * pass, tracked by the showing and dismissing flags.
 */
package mcom.jduo.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.bertsir.zbar.utils.b_2
import com.valtarex.model.CouponListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.gson.Gson
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.model.CouponCodeModel

/**
 * A full-screen overlay added to the activity's decor view rather than a separate window. While
 * shown it replaces the window callback, so it receives the window's input, and it hands the
 * previous callback back on dismiss.
 */
@SuppressLint("ClickableViewAccessibility")
class CouponDialog(
    mActivity: Activity
) : KeyEvent.Callback, Window.Callback {
    /**
     * Notified after a dismissal started by a backdrop tap, the close button or Back. A dismissal
     * from an unhandled touch does not call it.
     */
    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Picks between the scale animations and instant removal in show and dismiss. It starts false,
     * so by default the card appears and disappears without scaling.
     */
    private var animated = false
    /**
     * Set by show and cleared only inside the posted removal, so it stays true while the layer is
     * still being taken off.
     */
    private var showing = false
    /**
     * Set by dismiss and cleared together with showing when the removal runs, so repeated dismiss
     * calls before then do nothing.
     */
    private var dismissing = false
    private var dismissListener: DismissListener? = null

    private val activity: Activity = mActivity
    private val layoutHelper = ParamsUtil.getInstance14()
    private val window: Window = mActivity.window
    /**
     * The window callback in place before show. dismiss puts it back, or uses the activity when it
     * is null.
     */
    private var previousCallback: Window.Callback? = null
    private val decorView: ViewGroup = window.decorView as ViewGroup
    private val root: LinearLayout
    private val card: LinearLayout
    private val schoolNameView: AppCompatTextView
    private val moneyView: AppCompatTextView
    private val discountView: AppCompatTextView
    private val qrImage: AppCompatImageView
    private val closeButton: AppCompatImageView
    /**
     * Side length used both for the image view's layout and for the bitmap requested in
     * bindCoupon, so the bitmap matches the view's size.
     */
    private val qrSize: Int
    /**
     * Becomes true only as the last step of init, so the backdrop click and Back handlers do
     * nothing if they are invoked before construction finishes.
     */
    private var ready = false

    init {
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // Full-screen backdrop. Because it is clickable and focusable, it consumes taps that miss
        // the card and can take focus in show.
        root = LinearLayout(mActivity).also {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.orientation = LinearLayout.VERTICAL
            it.gravity = Gravity.CENTER
            it.setBackgroundColor(0xEEEBEDF2.toInt())
            it.isClickable = true
            it.isFocusable = true
        }
        card = LinearLayout(mActivity).also {
            // Gives the card an id taken from its identity hash code.
            it.id = it.hashCode()
            it.isFocusable = true
            it.isClickable = true
            val rules = hashMapOf(
                RelativeLayout.CENTER_IN_PARENT to RelativeLayout.TRUE
            )
            layoutHelper.applyRelativeMargins(
                it,
                layoutHelper.getScaledWidth(590.0f),
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                layoutHelper.noMargin,
                rules
            )
            it.orientation = LinearLayout.VERTICAL
            it.gravity = Gravity.CENTER
        }
        root.addView(card)
        card.background = GradientDrawable().also {
            it.setColor(0xFFFFFFFF.toInt())
            it.cornerRadius = layoutHelper.scaleWidth(8.0f)
        }
        val illustrationView = AppCompatImageView(mActivity).also {
            it.scaleType = ImageView.ScaleType.FIT_START
            it.layoutParams = LinearLayout.LayoutParams(
                layoutHelper.getScaledWidth(134.0f),
                layoutHelper.getScaledHeight(50.0f)
            ).apply {
                gravity = Gravity.START
            }
            it.setImageResource(R.drawable.coupon_unused)
        }
        card.addView(illustrationView)
        schoolNameView = createViewUtil.createTextView(
            mActivity,
            0xFF505050.toInt(),
            layoutHelper.scaleHeight(34.0f),
            null
        ).also {
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                it,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.getScaledHeight(30.0f),
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.noMargin
            )
            it.gravity = Gravity.CENTER
        }
        card.addView(schoolNameView)
        moneyView = createViewUtil.createTextView(
            mActivity,
            0xFF505050.toInt(),
            layoutHelper.scaleHeight(80.0f),
            null
        ).also {
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                it,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.getScaledHeight(40.0f),
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.noMargin
            )
            it.gravity = Gravity.CENTER
        }
        card.addView(moneyView)
        discountView = createViewUtil.createTextView(
            mActivity,
            0xFF9B9BA5.toInt(),
            layoutHelper.scaleHeight(28.0f),
            null
        ).also {
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                it,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.getScaledHeight(26.0f),
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.noMargin
            )
            it.gravity = Gravity.CENTER
        }
        card.addView(discountView)
        qrSize = layoutHelper.getScaledWidth(260.0f)
        qrImage = AppCompatImageView(mActivity).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                it,
                qrSize,
                qrSize,
                layoutHelper.getScaledWidth(165.0f),
                layoutHelper.getScaledHeight(40.0f),
                layoutHelper.getScaledWidth(165.0f),
                layoutHelper.noMargin
            )
        }
        card.addView(qrImage)
        // Row holding the hint icon and the fixed hint text below the code image. Its bottom
        // margin sets the space at the card's lower edge.
        val hintRow = LinearLayout(mActivity).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.gravity = Gravity.CENTER
            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear,
                it,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.getScaledHeight(40.0f),
                layoutHelper.getScaledWidth(9.0f),
                layoutHelper.getScaledHeight(60.0f)
            )
        }
        card.addView(hintRow)
        val hintIcon = AppCompatImageView(mActivity).also {
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                it,
                layoutHelper.getScaledHeight(24.0f),
                layoutHelper.getScaledHeight(30.0f),
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            it.setImageResource(R.drawable.tishi_cheng)
        }
        hintRow.addView(hintIcon)
        val hintText = createViewUtil.createTextView(
            mActivity,
            0xFFF19946.toInt(),
            layoutHelper.scaleHeight(24.0f),
            null
        ).also {
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.includeFontPadding = false
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                it,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(13.0f),
                layoutHelper.noMargin
            )
            it.text = "使用时，请向校区出示此二维码"
        }
        hintRow.addView(hintText)

        closeButton = AppCompatImageView(mActivity).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear,
                it,
                layoutHelper.getScaledWidth(56.0f),
                layoutHelper.getScaledWidth(56.0f),
                layoutHelper.noMargin,
                layoutHelper.getScaledHeight(60.0f)
            )
            it.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        }
        // Added to root rather than card, so the close button sits under the card on the backdrop
        // instead of inside it.
        root.addView(closeButton)
        // The backdrop listener also checks ready, which is set on the next line.
        bindClicks()
        ready = true
    }

    /**
     * Like the other dispatch methods, this lets the view hierarchy, which now has root on top,
     * handle the event first. It calls the local fallback only when nothing consumed the event,
     * and that fallback returns false, so the event stays unhandled.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            onGenericMotionFallback()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            // Unconsumed keys go to this object's onKeyDown and onKeyUp using the decor view's
            // dispatcher state. That state is what lets startTracking and isTracking link the down
            // and the up of one Back press.
            event.dispatch(this, decorView.keyDispatcherState, this)
        }
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            onKeyShortcutFallback()
        }
    }

    /**
     * Fills in the class name, the package and a full-screen flag derived from the window's
     * attributes. It then returns false, so the event is not marked as handled.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = CouponDialog::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val attributes = window.attributes
        pAccessibilityEvent.isFullScreen =
            attributes.width == WindowManager.LayoutParams.MATCH_PARENT && attributes.height == WindowManager.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * A touch that no view in the hierarchy consumes dismisses the dialog and is reported as
     * handled.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else {
            onTouchOutside()
        }
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            onTrackballFallback()
        }
    }

    /**
     * The window lifecycle, menu, panel and action-mode hooks are no-ops while this object is the
     * callback. The activity's own handlers for them run again only after dismiss restores the
     * previous callback.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) = Unit
    override fun onActionModeStarted(pActionMode: ActionMode) = Unit
    override fun onAttachedToWindow() = Unit
    override fun onContentChanged() = Unit
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean = false
    override fun onCreatePanelView(featureId: Int): View? = null

    /**
     * Only Back and Escape are claimed on key down. startTracking marks the press so that the
     * matching onKeyUp can confirm it is the same uninterrupted press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            true
        } else {
            false
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean = false

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent): Boolean = false

    /**
     * Dismisses only when the up belongs to a tracked, non-canceled press, for example a Back
     * press whose down arrived while the dialog was shown. An up whose down went elsewhere is not
     * tracked and returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
            && event.isTracking
            && !event.isCanceled
        ) {
            dismissFromBack()
            true
        } else {
            false
        }
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean = false
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean = false
    override fun onDetachedFromWindow() = Unit
    override fun onPanelClosed(featureId: Int, pMenu: Menu) = Unit
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean = false
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean = false
    /**
     * Passed on to the activity, which would otherwise miss attribute changes while this object
     * replaces its callback.
     */
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        activity.onWindowAttributesChanged(pLayoutParams)
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(
        pCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? = null

    /**
     * Fills the card from one coupon and only sets view contents, so it can be called before show
     * or again while shown. Amounts go to formatMoneyFromCents as cents, and nulls become 0 or an
     * empty string. For couponsMoney 1000 and realMoney 800, the discount line formats 200.
     */
    fun bindCoupon(bean: CouponListModel.DataBean) {
        schoolNameView.text = bean.schoolName ?: ""
        val couponsMoney = bean.couponsMoney ?: 0L
        val realMoney = bean.realMoney ?: 0L
        val moneyText = "${CommonUtils.formatMoneyFromCents(couponsMoney)}元"
        // The relative size 0.75 runs from the first unit character to the end of the string. That
        // is the suffix appended on the line above, provided the formatted amount has no such
        // character itself.
        moneyView.text = CommonUtils.applyRelativeSize(
            moneyText,
            0.75f,
            moneyText.indexOf("元"),
            moneyText.length
        )
        discountView.text = "抵用券 (优惠${CommonUtils.formatMoneyFromCents(couponsMoney - realMoney)}元)"
        // The payload is the Gson JSON of the school id, the coupon id and a fixed type tag, with
        // missing ids sent as empty strings.
        val codeJson = Gson().toJson(
            CouponCodeModel(
                bean.schoolId ?: "",
                bean.id ?: "",
                "voucherCard"
            )
        )
        // The returned bitmap is requested at qrSize by qrSize with error correction level L and
        // is shown as returned.
        val qrBitmap = b_2.k()
            .b(codeJson, qrSize, qrSize, ErrorCorrectionLevel.L)
        qrImage.setImageBitmap(qrBitmap)
    }

    fun show() {
        // A second call while shown, or while a removal is still pending, returns early. This
        // keeps root from being added twice and keeps previousCallback from being overwritten with
        // this object.
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(root)
        if (animated) {
            animateShow()
        }
        // Focus goes to root, so key events have a focused target inside the layer.
        root.requestFocus()
        // Route window events through this dialog while it is shown
        previousCallback = window.callback
        window.callback = this
    }

    private fun bindClicks() {
        // Backdrop taps and close-button taps both dismiss and then notify the listener. Only the
        // close button filters out repeats, through isRepeatClick1(500).
        root.setOnClickListener {
            if (ready) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
        closeButton.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                dismiss()
                dismissListener?.onDismiss()
            }
        }
    }

    private fun animateShow() {
        AnimatorSet().apply {
            // Both axes scale from 0 to 1 together over 230 ms around the card's default pivot,
            // which is its centre.
            val scaleY = ObjectAnimator.ofFloat(card, "scaleY", 0.0f, 1.0f)
            val scaleX = ObjectAnimator.ofFloat(card, "scaleX", 0.0f, 1.0f)
            duration = 230L
            interpolator = LinearInterpolator()
            play(scaleX).with(scaleY)
            start()
        }
    }

    private fun animateHide() {
        AnimatorSet().apply {
            val scaleY = ObjectAnimator.ofFloat(card, "scaleY", 1.0f, 0.0f)
            val scaleX = ObjectAnimator.ofFloat(card, "scaleX", 1.0f, 0.0f)
            duration = 230L
            interpolator = LinearInterpolator()
            play(scaleX).with(scaleY)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Removal is posted rather than done inside the animation callback, and the
                    // flags reset only then, so isShowing stays true until root is gone.
                    decorView.post {
                        decorView.removeView(root)
                        showing = false
                        dismissing = false
                    }
                }
            })
            start()
        }
    }

    /**
     * dismissing is set after the removal is scheduled. The posted block runs on a later loop
     * pass, so it resets the flag afterwards.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animated) {
            animateHide()
        } else {
            decorView.post {
                decorView.removeView(root)
                showing = false
                dismissing = false
            }
        }
        dismissing = true
        // Events go back to the callback held before show() at once, even while root is still
        // attached or animating out.
        window.callback = previousCallback ?: activity
    }

    private fun dismissFromBack() {
        if (ready) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * True from show until the posted removal has run. Checking the parent as well covers root
     * being attached while the flag is false.
     */
    private fun isShowing(): Boolean = root.parent != null || showing

    /**
     * Unlike the click and Back paths, this dismissal does not call dismissListener.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    private fun onTrackballFallback(): Boolean = false

    private fun onKeyShortcutFallback(): Boolean = false

    private fun onGenericMotionFallback(): Boolean = false
}
