/*
 * Shows a modal card over an activity by attaching a translucent overlay straight to the
 * activity's decor view, not by opening a separate dialog window. The card holds a title, a
 * scrolling text area, a divider and a confirm button, with a loading panel stacked above it.
 * show() attaches the overlay and installs this object as the window callback, so keys and touches
 * pass through the dispatch methods below. hide() restores the earlier callback and removes the
 * overlay on a posted runnable. checkQrCode shows the loading panel, sends the scanned code with
 * the session token, and fills the card from the reply or with an error text.
 */
package mcom.jduo.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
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
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.dorlelor.cm.models.CheckQRCode
import com.dorlelor.config.AppConfig
import com.dorlelor.device.LogUtils
import com.dorlelor.util.UserSession
import com.dorlelor.utils.util_request.RequestManager2
import com.talvalio.ApiRequests
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import mcom.jduo.R
import java.util.HashMap

@SuppressLint("ClickableViewAccessibility")
class QrCodeDialog(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {

    /**
     * Called after hide() when the overlay is tapped outside the card or back/escape is released,
     * and only while dismissable is true.
     */
    interface OnCloseListener {
        abstract fun onClose()
    }

    /**
     * Receives this dialog and runs before hide(), so the overlay is still attached while the
     * listener executes.
     */
    interface OnConfirmListener {
        abstract fun onConfirm(dialog: QrCodeDialog) : Unit
    }

    private val layoutHelper = ParamsUtil.getInstance14()
    private var lineSpacing : Float = 10f
    private var minWidth : Int = 0
    private var maxWidth : Int = 0

    /**
     * Kept so the dispatch methods can call the superDispatch* calls, which hand events to the
     * view tree without going back through the callback.
     */
    private lateinit var window : Window
    /**
     * Null until the first show(); hide() falls back to the activity when it is null.
     */
    private var previousCallback: Window.Callback? = null
    private lateinit var decorView : ViewGroup
    private lateinit var overlayRoot : RelativeLayout
    private lateinit var dialogContainer : BaseLinearLayout

    private lateinit var titleView : AppCompatTextView
    private lateinit var contentView : AppCompatTextView
    private lateinit var confirmButton : AppCompatTextView
    private lateinit var loadingView : LinearLayout

    private var confirmListener : OnConfirmListener? = null
    private var closeListener : OnCloseListener? = null

    /**
     * Set in show() and cleared only inside the removal runnable that hide() posts, so it stays
     * true while removal is pending.
     */
    private var showing = false
    /**
     * Guards hide() against posting a second removal before the first runnable has run.
     */
    private var removing = false
    /**
     * Read only by outside taps and back/escape; the confirm button and dismissOnTouch hide
     * regardless of it.
     */
    private var dismissable = false

    /**
     * Builds the whole view tree once; nothing is attached to the window until show().
     */
    init {
        val upts = HashMap<Int, Int>()
        // -1 is RelativeLayout.TRUE, so this map centres a child in its RelativeLayout parent; the
        // same map is reused for the loading panel.
        upts[RelativeLayout.CENTER_IN_PARENT] = -1

        val windowHeight = ScreenUtils2.getScreenHeight(GlobalConfig.appContext)

        minWidth = layoutHelper.getScaledWidth(180f)
        maxWidth = layoutHelper.getScaledWidth(300f)
        lineSpacing = layoutHelper.scaleWidth(40f)

        window = activity.window

        decorView = activity.window.decorView as ViewGroup
        // Clickable and focusable, so taps do not fall through to the activity's views underneath
        // and the layer can take focus in show(); its own clicks count as outside taps.
        overlayRoot = RelativeLayout(activity).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.parseColor("#90000000"))
            isClickable = true
            isFocusable = true
        }

        // dialog container
        dialogContainer = BaseLinearLayout(activity).apply {
            id = hashCode()
            isFocusable = true
            isClickable = true
            layoutHelper.applyRelativeRulesNoMargin( this, layoutHelper.getScaledWidth(590f), layoutHelper.wrapContent, upts)
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = layoutHelper.scaleWidth(12f)
            }
        }
        overlayRoot.addView( dialogContainer)

        // title
        titleView = AppCompatTextView(activity).apply {
            id = hashCode()

            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear, this, layoutHelper.wrapContent, layoutHelper.getScaledHeight(90.0f),
                layoutHelper.noMargin, layoutHelper.noMargin
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(36f))

            gravity = Gravity.CENTER
            setSingleLine()
            maxLines = 1
            text = activity.getString(R.string.qrcode_info)
            setTextColor(Color.parseColor("#505050"))
        }
        dialogContainer.addView( titleView)

        // content
        contentView = AppCompatTextView(activity).apply {
            id = hashCode()

            layoutHelper.applyLayoutParamsByTypeFull(
                layoutHelper.typeLinear, this, layoutHelper.matchParent, layoutHelper.wrapContent,
                layoutHelper.getScaledWidth(20.0f), layoutHelper.noMargin, layoutHelper.getScaledWidth(20.0f), layoutHelper.getScaledHeight(20.0f)
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))

            setTextColor(Color.parseColor("#9b9ba5"))

            // Caps the text at half the screen height, for example 1000 px on a 2000 px screen;
            // longer text scrolls inside the view.
            maxHeight = (windowHeight * 0.5f).toInt()
            isVerticalScrollBarEnabled = true
        }
        dialogContainer.addView( contentView)

        // Without a scrolling movement method, text past maxHeight would be clipped instead of
        // draggable.
        contentView.movementMethod = ScrollingMovementMethod.getInstance()

        // split line
        val splitLine = View(activity).apply {
            setBackgroundColor(Color.parseColor("#f1f1f1"))
            layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, this,
                layoutHelper.matchParent, layoutHelper.getScaledHeight(1.5f),
                layoutHelper.noMargin, layoutHelper.noMargin)
        }
        dialogContainer.addView(splitLine)

        // button
        confirmButton = AppCompatTextView(activity).apply {
            id = hashCode()
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear, this, layoutHelper.matchParent, layoutHelper.getScaledHeight(96f),
                layoutHelper.noMargin, layoutHelper.noMargin
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(36f))

            gravity = Gravity.CENTER
            setSingleLine()
            maxLines = 1
            text = activity.getString(R.string.base_sure)
            setTextColor(Color.parseColor("#4A90E2"))
        }
        dialogContainer.addView( confirmButton)

        // loading
        loadingView = LinearLayout(GlobalConfig.appContext).apply {
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isFocusable = true
            isClickable = true

            upts[RelativeLayout.CENTER_IN_PARENT] = -1
            layoutHelper.applyRelativeRulesNoMargin( this, layoutHelper.getScaledHeight(260f), layoutHelper.getScaledHeight(260f), upts)

            background = GradientDrawable().apply {
                cornerRadius = layoutHelper.scaleHeight(10f)
                setColor(Color.parseColor("#C1333333"))
            }
        }
        overlayRoot.addView(loadingView)

        // loading image
        val pb = ProgressBar(GlobalConfig.appContext).apply {
            isIndeterminate = false
            indeterminateDrawable = ContextCompat.getDrawable(GlobalConfig.appContext, R.drawable.pb_loading_scan)

            layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, this,
                layoutHelper.getScaledHeight(80f), layoutHelper.getScaledHeight(80f), layoutHelper.noMargin, layoutHelper.noMargin)
        }
        loadingView.addView(pb)

        // loading text
        val loadingText = AppCompatTextView(activity).apply {
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear, this, layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.noMargin, layoutHelper.noMargin
            )

            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(24.0f))

            gravity = Gravity.CENTER

            setSingleLine()
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END

            text = activity.getString(R.string.data_loading)
            setTextColor(Color.WHITE)

            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeLinear, this, layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.noMargin, layoutHelper.getScaledHeight(19.0f)
            )
        }

        loadingView.addView(loadingText)

        // Stays hidden until checkQrCode, and both showInfo and showError hide it again.
        loadingView.visibility = View.GONE

        bindListeners()

        // Set last, after the listeners are bound; setDismissable can turn it off later.
        dismissable  = true
    }

    /**
     * Replaces the title with the failure text and shows the reason prefix followed by the error,
     * which is either an AppConfig message or the server's message.
     */
    private fun showError( error : String) {
        loadingView.visibility = View.GONE

        titleView.text = activity.getString(R.string.qrcode_info_get_fail)

        val reason = activity.getString(R.string.qrcode_info_fail_reason) + error

        contentView.text = reason
    }

    private fun showInfo( title : String, content : String) {
        loadingView.visibility = View.GONE

        titleView.text = title
        contentView.text = content
    }

    fun setCloseListener( listener : OnCloseListener?) {
        closeListener = listener
    }

    /**
     * Returns this so it can be chained with the constructor before show().
     */
    fun setConfirmListener( listener : OnConfirmListener) : QrCodeDialog {
        confirmListener = listener

        return this
    }

    /**
     * A second call while removal is pending, such as a back release right after an outside tap,
     * returns here. isShowing stays true until the posted runnable runs, so a show() made in
     * between does nothing.
     */
    private fun hide() {
        if (removing) return

        // Removal is posted, not done at once, so the overlay is not detached from the decor view
        // while that view is still dispatching the event that called hide().
        decorView.post {
            decorView.removeView(overlayRoot)
            showing = false
            removing = false
        }
        removing = true
        // The callback held before show() comes back at once, before the overlay is removed.
        window.callback = previousCallback ?: activity
    }

    private fun bindListeners() {
        overlayRoot.setOnClickListener {
            if (dismissable) {
                hide()
                closeListener?.onClose()
            }
        }

        confirmButton.setOnClickListener {
            // Clicks that CommonUtils.isRepeatClick1 reports as repeats are dropped, so the
            // confirm listener does not run twice.
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            confirmListener?.onConfirm(this)
            hide()
        }
    }

    private fun isShowing() : Boolean {
        // The parent check keeps this true after the posted removal is queued but before it runs,
        // in addition to the showing flag.
        return overlayRoot.parent != null || showing
    }

    fun setDismissable( dismissable : Boolean) {
        this.dismissable = dismissable
    }

    fun show() {
        if (isShowing()) return

        showing = true
        decorView.addView(overlayRoot)
        // Focus goes to the overlay so views in the activity below stop holding it.
        overlayRoot.requestFocus()
        // Must follow addView; hide() restores the callback held before.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Can be called whether or not the dialog is showing; the reply only rewrites the views. The
     * same name serves as the request tag and as the endpoint passed to buildApiUrl.
     */
    fun checkQrCode( qrCodeResult : String) {
        loadingView.visibility = View.VISIBLE

        val upts = HashMap<String, String>()
        upts["token"] = UserSession.getInstance().np_token
        // The raw scanned text is sent unchanged as the code parameter.
        upts["code"] = qrCodeResult

        RequestManager2.getInstance().postGson(
            "app_server_check_qrcode",
            upts,
            ApiRequests.buildApiUrl("app_server_check_qrcode"),
            CheckQRCode::class.java, Response.Listener<CheckQRCode> {
                // Trace: a null reply gives GET_DATA_EMPTY; a non-zero code gives the server
                // message; code 0 with null data gives GET_DATA_NULL; otherwise the data is shown.
                if (it != null) {
                    if (it.code == 0) {
                        val data = it.data
                        if (data != null) {
                            // A null or empty title falls back to the default title text, and a
                            // null content becomes an empty string.
                            val title = (data.title ?: "").run {
                                if (this.isEmpty()) activity.getString(R.string.qrcode_info) else this
                            }
                            val content = data.content ?: ""
                            showInfo(title, content)
                        } else {
                            showError(AppConfig.GET_DATA_NULL)
                        }
                    } else {
                        showError(it.message)
                    }
                } else {
                    showError(AppConfig.GET_DATA_EMPTY)
                }
            }, Response.ErrorListener {
                LogUtils.e("tag", "volleyError:$it")
                // Only NoConnectionError gets the no-connection text; every other failure shows
                // the generic failure text.
                val msg = if (it is NoConnectionError) {
                    AppConfig.GET_DATA_NO_CONNECTION
                } else {
                    AppConfig.GET_DATA_FAIL
                }
                showError(msg)
            })
    }

    /** ===== Window.Callback ===== */
    override fun dispatchGenericMotionEvent(motionEvent: MotionEvent): Boolean {
        // Views get the event first; the fallback returns false, so an event no view consumed is
        // reported as unhandled.
        return if (window.superDispatchGenericMotionEvent(motionEvent))
            true
        else
            onGenericMotionFallback()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event))
            true
        else
            event.dispatch(this, decorView.keyDispatcherState, this)
    }

    override fun dispatchKeyShortcutEvent(keyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(keyEvent))
            true
        else
            onShortcutFallback()
    }

    override fun dispatchPopulateAccessibilityEvent(accessibilityEvent: AccessibilityEvent): Boolean {
        // Describes this dialog to accessibility services and returns false, meaning no text was
        // added to the event.
        accessibilityEvent.className = QrCodeDialog::class.java.name
        accessibilityEvent.packageName = GlobalConfig.appContext.packageName

        val lp = window.attributes
        accessibilityEvent.isFullScreen = lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT

        return false
    }

    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        // dismissOnTouch runs only when the view tree reports the touch as unhandled, and it hides
        // without checking dismissable.
        return if (window.superDispatchTouchEvent(motionEvent))
            true
        else
            dismissOnTouch()
    }

    override fun dispatchTrackballEvent(motionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(motionEvent))
            true
        else
            onTrackballFallback()
    }

    /**
     * The following callbacks do nothing or return false or null, so while this object is
     * installed no panels, menus, searches or action modes are handled.
     */
    override fun onActionModeFinished(actionMode: ActionMode) {
    }

    override fun onActionModeStarted(actionMode: ActionMode) {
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

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Claims back and escape presses and starts tracking them so that onKeyUp can
            // recognise the matching release.
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                event!!.startTracking()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> {
                // Acts only on a tracked release that was not cancelled. The key is consumed even
                // when dismissable is false, so back never reaches the activity while the dialog
                // is shown.
                if (event!!.isTracking && !event!!.isCanceled) {
                    handleBackKey()
                    true
                }
                else false
            }
            else -> false
        }
    }

    override fun onMenuItemSelected(featureId: Int, menuItem: MenuItem): Boolean {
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

    override fun onWindowAttributesChanged(layoutParams: WindowManager.LayoutParams) {
        // Still forwarded so the activity sees window attribute changes while this object is the
        // callback.
        activity.onWindowAttributesChanged(layoutParams)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {

    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    private fun handleBackKey() {
        if (dismissable) {
            hide()
            closeListener?.onClose()
        }
    }

    /**
     * Always reports the touch as handled after hiding.
     */
    private fun dismissOnTouch() : Boolean {
        hide()
        return true
    }

    /**
     * Each of these fallbacks returns false, marking the event as unhandled.
     */
    private fun onGenericMotionFallback() : Boolean {
        return false
    }

    private fun onShortcutFallback() : Boolean {
        return false
    }

    private fun onTrackballFallback() : Boolean {
        return false
    }

}
