/*
 * Shows an order's delivery details in a dimmed overlay: a white card with a header, a subtitle,
 * three info lines, a list of tracking entries or an empty notice, and a close button below the
 * card. The constructor builds the whole view tree once. showLogistics fills the text and starts a
 * query by order id, and show() attaches the overlay and makes this object the window callback.
 * The query result goes through updateCourierData, which picks the list whose warehouse code
 * matches the one given to showLogistics and switches list and empty notice by warehouseType.
 * Back, Escape, the close button and unconsumed touches can lead to dismiss, which plays a shrink
 * animation and detaches the overlay once it ends.
 */
package com.valtarex.wuliu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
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
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.api.ServiceApi
import com.valtarex.config.ConfigDictionary
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.zalrabex.bl.utils.ToastUtils

/**
 * Full-screen overlay added straight into the activity's decor view rather than a Dialog. While
 * shown it takes over the window callback, so key, touch and accessibility events come here first.
 * dismiss() hands the original callback back to the window.
 */
@SuppressLint("ClickableViewAccessibility")
class LogisticsPopup(mActivity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {

    /**
     * Taken from the activity in init; dismiss writes the saved callback back into this window.
     */
    private lateinit var window: Window
    /**
     * The overlay's parent: show() adds rootLayout here, and the end of the hide animation removes
     * it.
     */
    private lateinit var decorView: ViewGroup
    /**
     * Full-screen dimmed backdrop; it is clickable and focusable, so it takes touches meant for
     * the activity content beneath and can receive the focus requested in show().
     */
    private lateinit var rootLayout: RelativeLayout
    /**
     * Centered column holding the white card and the close button; the show and hide animations
     * scale this view, not the backdrop.
     */
    private lateinit var contentLayout: LinearLayout

    // UI组件
    private lateinit var titleView: AppCompatTextView
    /**
     * showLogistics sets the text of this line and the next two; queryLogistics hides all three
     * when the school id is "1".
     */
    private lateinit var deliveryTypeView: AppCompatTextView
    private lateinit var courierView: AppCompatTextView
    private lateinit var phoneView: AppCompatTextView
    /**
     * Fixed-height list of tracking entries fed by adapter; it is shown only when
     * updateListVisibility gets data and warehouseType is not 1.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: LinearLayout
    /**
     * Sits below the card, outside its white background.
     */
    private lateinit var closeButton: AppCompatImageView

    // 数据相关
    private lateinit var loadingLayout: LoadingLayout
    /**
     * Receives the matching tracking list, or null, from updateCourierData.
     */
    private lateinit var adapter: LogisticsAdp
    /**
     * Called after the close button, the back key or a backdrop click closes the popup; a direct
     * dismiss() call and the touch path through handleTouchDismiss do not call it.
     */
    private var closeListener: CloseListener? = null
    private val activity: AppCompatActivity = mActivity
    /**
     * True from show() until the removal posted at the end of the hide animation, so isAttached
     * keeps reporting true for the whole hide animation.
     */
    private var showing = false
    /**
     * Set by dismiss and cleared together with showing after removal, so extra dismiss calls
     * during the animation start no second animation.
     */
    private var dismissing = false
    /**
     * Starts false, so clicks on the backdrop do nothing unless it is set true.
     */
    private var dismissOnOutsideTouch = false
    /**
     * Checked by onBackPressed; while true, a tracked Back or Escape release closes the popup.
     */
    private var dismissOnBack = true
    /**
     * Window callback in place before show(); dismiss restores it and falls back to the activity
     * when it is null.
     */
    private var originalCallback: Window.Callback? = null

    // 仓库类型相关
    private var warehouseType: Int = 0
    /**
     * Declared above the init block, so it is already constructed when init sizes every view with
     * it.
     */
    private val layoutHelper = LayoutAdapter()


    /**
     * Listener for closes started by the user; see closeListener for which paths call it.
     */
    interface CloseListener {
        fun onDismiss()
    }

    fun setCloseListener(listener: CloseListener?) {
        closeListener = listener
    }

    /**
     * Runs in this order: attach, animate, focus, then save and replace the window callback. The
     * callback must be read before it is replaced, since reading it afterwards would return this
     * object and dismiss could not hand control back. showLogistics attaches nothing, so callers
     * still need show().
     */
    fun show() {
        // Returns at once when the backdrop still has a parent or the showing flag is still set,
        // for example while a hide animation is running.
        if (isAttached())
            return

        showing = true
        decorView.addView(rootLayout)
        showAnimation()
        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Grows the card from zero to full size on both axes together over 230 ms at a constant rate;
     * with default pivots the card grows from its center.
     */
    private fun showAnimation() {
        val animatorSet = AnimatorSet()
        val animator1: Animator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.0f)
        val animator2: Animator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.0f)

        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animator2).with(animator1)
        animatorSet.start()
    }

    /**
     * Every entry is checked with no early exit, so when two entries match, the later entry's list
     * wins, and an entry with no warehouse code counts as "xc". Example: with code "xc" and
     * entries [no code → list A, another code → list B], list A is chosen. A null or empty error
     * message gives no toast, which is why the success paths pass an empty string.
     */
    private fun updateCourierData(
        courierData: List<LogisticsInfoBean>?,
        errorMessage: String?
    ) {
        var recyclerList: List<LogisticsInfoBean.ListBean>? = null
        if (!courierData.isNullOrEmpty()) {
            // 查找匹配仓库类型的列表
            for (item in courierData) {
                val itemType = item.wareHouseType ?: "xc"
                if (warehouseTypeCode == itemType) {
                    recyclerList = item.data
                }
            }
            // A matching entry whose list is empty is handled the same as no match at all.
            if (!recyclerList.isNullOrEmpty()) {
                updateListVisibility(true)
            } else {
                updateListVisibility(false)
            }
            adapter.setItems(recyclerList)
        } else {
            updateListVisibility(false)
            // Clears any list left from an earlier query.
            adapter.setItems(null)
        }
        // A non-empty message is passed to ToastUtils.showBlackToast, whatever the list outcome.
        if (!errorMessage.isNullOrEmpty()) {
            ToastUtils.showBlackToast(errorMessage)
        }
    }

    /**
     * Mirror of showAnimation that shrinks the card to zero. The removal and flag reset are posted
     * to the decor view, so they run after the animation callback returns; until then isAttached
     * still reports true and show() is ignored.
     */
    private fun hideAnimation() {
        val animatorSet = AnimatorSet()
        val animator1: Animator = ObjectAnimator.ofFloat(contentLayout, "scaleY", 1.0f, 0.0f)
        val animator2: Animator = ObjectAnimator.ofFloat(contentLayout, "scaleX", 1.0f, 0.0f)

        animatorSet.setDuration(230)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(animator2).with(animator1)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post {
                    decorView.removeView(rootLayout)
                    this@LogisticsPopup.showing = false
                    dismissing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Must run after rootLayout and closeButton exist, which is why init calls it only after
     * building the views. Clicks on the card do not reach the backdrop listener, because
     * contentLayout is clickable and takes them.
     */
    private fun setupClickListeners() {
        rootLayout.setOnClickListener {
            if (dismissOnOutsideTouch) {
                dismiss()
                closeListener?.onDismiss()
            }
        }
        closeButton.setOnClickListener {
            dismiss()
            closeListener?.onDismiss()
        }
    }

    private fun isAttached(): Boolean =
        rootLayout.parent != null || showing

    /**
     * Reached only through onKeyUp; unlike a plain dismiss(), it also notifies closeListener.
     */
    private fun onBackPressed() {
        if (dismissOnBack) {
            dismiss()
            closeListener?.onDismiss()
        }
    }

    /**
     * Reached through event.dispatch in dispatchKeyEvent only when no view consumed the key.
     * Starting tracking on key-down is what lets onKeyUp see isTracking as true, and returning
     * true reports the key as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    /**
     * Acts only on a tracked release that was not canceled, so a key-up without its matching down,
     * or a canceled press, leaves the popup open.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event!!.isTracking && !event.isCanceled) {
                onBackPressed()
                return true
            }
        }
        return false
    }

    /**
     * Closes without calling closeListener.
     */
    private fun handleTouchDismiss(): Boolean {
        dismiss()
        return true
    }

    // 更新列表可见性逻辑
    private fun updateListVisibility(hasData: Boolean) {
        // Warehouse type 1 shows neither the list nor the empty notice, whatever hasData is; any
        // other type shows exactly one of them. Example: type 0 with no data gives list GONE and
        // empty notice VISIBLE.
        when (warehouseType) {
            1 -> {
                recyclerView.visibility = View.GONE
                emptyLayout.visibility = View.GONE
            }
            else -> {
                if (hasData) {
                    recyclerView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    fun dismiss() {
        // Guards against repeated calls while the hide animation runs. Because the original
        // callback is restored at once, back presses during the animation reach the activity.
        if (dismissing)
            return

        // The animation starts before dismissing is set, but its end work is posted, so the flag
        // is already set by the time that work clears it.
        hideAnimation()
        dismissing = true
        // The activity is the fallback when no callback was saved before show().
        window.callback = originalCallback ?: activity
    }

    /**
     * Sets both warehouse fields before querying, because updateCourierData matches against
     * warehouseTypeCode when the response arrives. For warehouse type 1 the three lines name a
     * deliverer and a contact phone, and name is shown as given instead of going through
     * ConfigDictionary. The three lines are made visible here, and a response with school id "1"
     * can hide them again. Returns this so that show() can be chained.
     */
    fun showLogistics(name: String, num: String, orderId: String, warehouseType: Int, whType: String): LogisticsPopup {
        this.warehouseType = warehouseType
        this.warehouseTypeCode = whType
        var openCompanyValue = "快递公司：" + ConfigDictionary.getCourierName(name)
        var courierIdValue = "快递单号：$num"
        var distributionValue = "配送方式：快递"
        if (warehouseType == 1) {
            distributionValue = "配送方式：校区自行联系配送"
            openCompanyValue = "配送人：$name"
            courierIdValue = "联系电话：$num"
        }
        deliveryTypeView.text = distributionValue
        courierView.text = openCompanyValue
        phoneView.text = courierIdValue
        deliveryTypeView.visibility =  View.VISIBLE
        courierView.visibility =  View.VISIBLE
        phoneView.visibility =  View.VISIBLE
        queryLogistics(orderId, name, num)
        return this
    }
    // 查询物流信息
    private fun queryLogistics(
        orderId: String,
        openCompany: String,
        courierId: String
    ) {
        // Only the order id is sent; name and number come back into the title only on the
        // school-id "1" path.
        val params = hashMapOf<String, String>()
        params["OrderId"] = orderId
        ServiceApi.queryRetailLogistics(params, successListener = {
            if (it.code == 0) {
                // Stays empty when the response has no data, so in that case the title is cleared.
                var title : String = ""
                it.data?.let {
                    // Elvis binds tighter than ==, so a null school id is compared as an empty
                    // string and takes the else branch.
                    if (it.schoolId ?: "" == "1"){
                        // 学校编号为1时隐藏配送方式和电话，标题显示快递公司和单号
                        deliveryTypeView.visibility = View.GONE
                        courierView.visibility = View.GONE
                        phoneView.visibility = View.GONE
                        title = ConfigDictionary.getCourierName(openCompany) + "  " + courierId
                    }else{
                        deliveryTypeView.visibility = View.VISIBLE
                        courierView.visibility = View.VISIBLE
                        phoneView.visibility = View.VISIBLE
                        // A missing sender name shows as nothing and a missing distance as 0.
                        title = "由 " + (it.name ?: "") + "（距离${it.distance ?: 0L}km) 给您发货"
                    }
                    updateCourierData(it.courierData, "")
                } ?: run {
                    updateCourierData(null, "")
                }
                titleView.text = title

            } else {
                // A non-zero code leaves the title from any earlier query in place and passes the
                // server message to the toast.
                updateCourierData(null, it.message)
            }
        }, errorListener = { errCode, errMsg ->
            updateCourierData(null, errMsg)
        })
    }

    /**
     * While this object is the window callback, these menu, panel, search, action-mode and
     * window-state calls stop here and do not reach the activity; each does nothing or returns
     * false or null.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {}
    override fun onActionModeStarted(pActionMode: ActionMode) {}
    override fun onAttachedToWindow() {}
    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean = false
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onDetachedFromWindow() {}
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false
    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false
    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean = false
    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean = false
    override fun onPanelClosed(featureId: Int, pMenu: Menu) {}
    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean = false
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean = false
    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, featureId: Int): ActionMode? = null
    override fun onContentChanged() { }
    /**
     * Warehouse code matched against each response entry. It is set to "xc" at the end of init and
     * replaced by showLogistics, so it is assigned before any query result reads it.
     */
    private lateinit var warehouseTypeCode: String

    /**
     * Views in the window get the event first; whatever is left goes to handleGenericMotion, which
     * reports it as unhandled.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else handleGenericMotion()
    }

    /**
     * Unconsumed keys are routed into this object's onKeyDown and onKeyUp, using the decor view's
     * dispatcher state so that tracking started on key-down is still known on key-up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else
            event.dispatch(
                this,
                decorView.keyDispatcherState,
                this
            )
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else handleKeyShortcut()
    }

    /**
     * Fills in this class name, the activity's package and a full-screen flag, which is true only
     * when the window attributes are match-parent in both width and height; returning false adds
     * no text of its own.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = LogisticsPopup::class.java.name
        pAccessibilityEvent.packageName = activity.packageName
        val layoutParams = window.attributes
        val fullScreen = layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = fullScreen
        return false
    }

    /**
     * Always returns true, so no touch is left unhandled here. A touch that no view consumed
     * closes the popup without calling closeListener.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        handleTouchDismiss()
        return true
    }

    /**
     * Same pattern as dispatchGenericMotionEvent, for trackball events.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else handleTrackball()
    }

    /**
     * Fallbacks for the dispatch methods above; each reports the event as unhandled.
     */
    private fun handleGenericMotion(): Boolean = false
    private fun handleKeyShortcut(): Boolean = false
    private fun handleTrackball(): Boolean = false

    /**
     * Builds the view tree once: backdrop, centered column, white card, grey header block, info
     * lines, list, empty notice, spacer and close button, then a hidden loading overlay on the
     * backdrop. The order of the addView calls sets the vertical order inside each LinearLayout.
     */
    init {
        val createViewUtil = CreateViewUtil.instance
        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // ARGB colour with alpha 0x66 over black, giving the translucent dim behind the card.
        rootLayout.setBackgroundColor(0x66000000)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        contentLayout = LinearLayout(mActivity)
        // Gives the column a view id taken from its own hash code.
        contentLayout.id = contentLayout.hashCode()
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.isFocusable = true
        contentLayout.isClickable = true
        contentLayout.gravity = Gravity.CENTER_HORIZONTAL
        val relationRules = HashMap<Int, Int>()
        // Centers the column both ways inside the backdrop.
        relationRules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE

        layoutHelper.setRelativeRules(
            contentLayout,
            layoutHelper.toWidthPx(630f),
            layoutHelper.getWrapContent(),
            relationRules
        )
        rootLayout.addView(contentLayout)

        //圆角设置
        val radius = layoutHelper.toWidthPxFloat(12f)
        // White card with rounded corners; everything except the close button sits inside it.
        val netLayout = LinearLayout(mActivity)
        netLayout.orientation = LinearLayout.VERTICAL
        netLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.applyLayoutWithMargins(
            layoutHelper.getTypeLinear(),
            netLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            )
        val shape1 = GradientDrawable()
        shape1.setColor(Color.WHITE)
        shape1.cornerRadius = radius
        netLayout.background = shape1
        contentLayout.addView(netLayout)

        val topLayout = LinearLayout(mActivity)
        topLayout.orientation = LinearLayout.VERTICAL
        topLayout.gravity = Gravity.CENTER
        layoutHelper.applyLayoutWithMargins(
            layoutHelper.getTypeLinear(),
            topLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.toHeightPx(164f)
        )
        netLayout.addView(topLayout)

        val topShape = GradientDrawable()
        topShape.setColor(0xFFF8F8F8.toInt())
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded. The grey block follows the card's rounded top and
        // meets the white body with a straight edge.
        topShape.setCornerRadii(floatArrayOf(radius,radius,radius,radius,0f,0f,0f,0f))
        topLayout.background = topShape

        // 顶部标题
        val headerView = createViewUtil.createTextView(mActivity, 0xFF505050.toInt(), layoutHelper.toHeightPxFloat(34f), TextUtils.TruncateAt.END)
        layoutHelper.setLayoutMargins(
            layoutHelper.getTypeLinear(),
            headerView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getZeroSize(),
            layoutHelper.getZeroSize()
        )
        headerView.text = "物流配送信息"
        headerView.gravity = Gravity.CENTER
        headerView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        topLayout.addView(headerView)

        // Subtitle, filled by queryLogistics with either courier name and number or sender and
        // distance.
        titleView = createViewUtil.createAppTextView(mActivity, 0xFF9B9B9B.toInt(), layoutHelper.toHeightPxFloat(26f))
        layoutHelper.applyLayoutByType(
            layoutHelper.getTypeLinear(),
            titleView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.toWidthPx(9f),layoutHelper.toHeightPx(24f),
            layoutHelper.toWidthPx(9f),layoutHelper.getZeroSize()
        )
        titleView.gravity = Gravity.CENTER
        topLayout.addView(titleView)

        //配送方式
        deliveryTypeView = createViewUtil.createAppTextView(mActivity, 0xFF73737D.toInt(), layoutHelper.toHeightPxFloat(28f))
        layoutHelper.applyLayoutByType(
            layoutHelper.getTypeLinear(),
            deliveryTypeView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.toWidthPx(48f),
            layoutHelper.toHeightPx(30f),
            layoutHelper.getZeroSize(),layoutHelper.getZeroSize()
        )
        netLayout.addView(deliveryTypeView)

        //快递公司
        courierView = createViewUtil.createAppTextView(mActivity, 0xFF73737D.toInt(), layoutHelper.toHeightPxFloat(28f))
        layoutHelper.setLayoutMargins(
            layoutHelper.getTypeLinear(),
            courierView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.toWidthPx(48f),
            layoutHelper.toHeightPx(20f)
        )
        netLayout.addView(courierView)


        //联系电话
        phoneView = createViewUtil.createAppTextView(mActivity, 0xFF73737D.toInt(), layoutHelper.toHeightPxFloat(28f))
        layoutHelper.setLayoutMargins(
            layoutHelper.getTypeLinear(),
            phoneView,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.toWidthPx(48f),
            layoutHelper.toHeightPx(20f)
        )
        netLayout.addView(phoneView)

        recyclerView = RecyclerView(mActivity)
        // Fixed height, so a long tracking list scrolls inside the card instead of growing it.
        val recyclerHeight = layoutHelper.toHeightPx(562f)
        layoutHelper.setLayoutMargins(
            layoutHelper.getTypeLinear(),
            recyclerView,
            layoutHelper.getMatchParent(),
            recyclerHeight,
            layoutHelper.getZeroSize(),
            layoutHelper.toHeightPx(40f)
        )
        recyclerView.setBackgroundColor(Color.WHITE)
        netLayout.addView(recyclerView)

        // 空状态布局
        emptyLayout = LinearLayout(mActivity)
        emptyLayout.orientation = LinearLayout.VERTICAL
        emptyLayout.gravity = Gravity.CENTER_HORIZONTAL
        layoutHelper.setLayoutMargins(
            layoutHelper.getTypeLinear(),
            emptyLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getWrapContent(),
            layoutHelper.getZeroSize(),
            layoutHelper.getZeroSize()
        )
        emptyLayout.setBackgroundColor(Color.WHITE)
        netLayout.addView(emptyLayout)
        val emptyImage = AppCompatImageView(mActivity)
        emptyImage.scaleType = ImageView.ScaleType.FIT_CENTER
        val emptyWidth = layoutHelper.toHeightPx(52f)
        val emptyHeight = layoutHelper.toHeightPx(51f)
        layoutHelper.setLayoutMargins(
            layoutHelper.getTypeLinear(),
            emptyImage,
            emptyWidth,
            emptyHeight,
            layoutHelper.getZeroSize(),
            layoutHelper.toHeightPx(70f)
        )
        // 设置空状态图标
        emptyImage.setImageResource(R.drawable.wuliu_kong)
        emptyLayout.addView(emptyImage)

        val emptyText = createViewUtil.createTextView(mActivity, 0xFF505050.toInt(), layoutHelper.toHeightPxFloat(24f), null)
        emptyText.text = "暂无物流信息"
        emptyText.gravity = Gravity.CENTER
        
        layoutHelper.applyLayoutByType(layoutHelper.getTypeLinear(),
            emptyText, layoutHelper.getMatchParent(), layoutHelper.toHeightPx(40f),
             layoutHelper.getZeroSize(), layoutHelper.toHeightPx(20f), layoutHelper.getZeroSize(), layoutHelper.toHeightPx(40f))
        emptyLayout.addView(emptyText)

        // Blank spacer at the bottom of the card.
        val bottomView = View(mActivity)
        layoutHelper.setLayoutByType(
            layoutHelper.getTypeLinear(),
            bottomView,
            layoutHelper.getMatchParent(),
            layoutHelper.toHeightPx(20f),
            layoutHelper.toWidthPx(40f),
            layoutHelper.getZeroSize(),
            layoutHelper.toWidthPx(40f)
        )
        netLayout.addView(bottomView)

        closeButton = AppCompatImageView(mActivity)
        closeButton.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.setLayoutByType(
            layoutHelper.getTypeLinear(),
            closeButton,
            layoutHelper.toWidthPx(56f),
            layoutHelper.toWidthPx(56f),
            layoutHelper.getZeroSize(),layoutHelper.toHeightPx(60f),layoutHelper.getZeroSize()
        )
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        // Tinted white to stand out on the dim backdrop; as a child of the column it sits below
        // the card and scales with it.
        closeButton.setColorFilter(Color.WHITE)
        contentLayout.addView(closeButton)

        // 初始化加载布局
        loadingLayout = LoadingLayout(mActivity)
        layoutHelper.applyLayoutWithMargins(
            layoutHelper.getTypeRelative(),
            loadingLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
        )
        // Added after the column, so it draws above the card; it starts hidden.
        rootLayout.addView(loadingLayout)
        loadingLayout.visibility = View.GONE
        // 初始化适配器
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        adapter = LogisticsAdp(mActivity)
        recyclerView.adapter = adapter

        // 添加条目装饰
        recyclerView.addItemDecoration(LogisticsItemDecoration(mActivity))

        // 初始化隐藏状态
        recyclerView.visibility = View.GONE
        // These two lines and the updateListVisibility(false) call below leave the same state:
        // list hidden and empty notice shown.
        emptyLayout.visibility = View.VISIBLE

        setupClickListeners()

        // 初始化时设置默认列表可见性
        updateListVisibility(false)
        // Set after that visibility call, so the call took the non-1 branch. With type 1 in place,
        // a query result hides both the list and the empty notice unless showLogistics supplies
        // another type.
        warehouseType = 1
        warehouseTypeCode = "xc"
    }
}
