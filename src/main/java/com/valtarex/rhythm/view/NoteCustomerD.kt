/*
 * Shows a note-picking dialog as a full-screen overlay added to the activity's decor view, with a
 * centered panel holding a select-all control, a range label, a four-column note grid and
 * cancel/confirm buttons. Callers chain setNoteData, setFilter and the listener setters, then call
 * loadData to fill the grid and show to attach the overlay. While shown, the object replaces the
 * window's callback and receives key, touch and other events the view hierarchy leaves unhandled.
 * The nested adapter owns the selected note ids and stays in step with the select-all check
 * through toggleSelectAll and OnSelectedChangeListener; confirming hands those ids on and records
 * them in tempData.
 */
package com.valtarex.rhythm.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.ActionMode
import android.view.ContextThemeWrapper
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.net.RhythmNoteLoader
import com.valtarex.rhythm.bean.NoteListData
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.dalnorel.RoundRectDrawable
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteView
import com.dalnevo.musicnotelibrary.NoteSizeConfig

import org.json.JSONArray

/**
 * Implements both KeyEvent.Callback and Window.Callback so show() can install the instance as the
 * activity window's callback; of the callback members below, only the dispatch methods and
 * onKeyDown/onKeyUp carry behavior, and the rest are empty or return false or null.
 */
@SuppressLint("ClickableViewAccessibility")
class NoteCustomerD(mActivity: Activity) : KeyEvent.Callback,  Window.Callback {



    /**
     * Flips the check's own selected state first, then drives the adapter from that new state:
     * checking adds every item id, and unchecking cuts the selection down to the rest-note ids, so
     * unchecking with {"01","04"} selected leaves {"04"}. The adapter's rebind then reports
     * isAllSelected back through the change listener, which sets the check again.
     */
    private fun toggleSelectAll() {

        // 切换 ImageView 自身的选中状态，这将触发 Selector 效果
        selectAllCheck.isSelected = !selectAllCheck.isSelected

        // 同时切换 Adapter 中的所有数据
        if (adapter != null) {
            if (selectAllCheck.isSelected) {
                adapter.selectAll()  // 全部选中
            } else {
                adapter.keepOnlyRestNotes()  // 只保留休止符
            }
        }
    }



    private val activity: Activity = mActivity
    private val sizer: ParamsUtil = ParamsUtil.getInstance14()

    /**
     * window and decorView are captured once here; show and dismiss attach the overlay to this
     * decor view and swap this window's callback.
     */
    private lateinit var window: Window
    private lateinit var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var panel: LinearLayout //显示整个部分 弹窗内容+【取消/确定】按钮
    private lateinit var selectAllText: AppCompatTextView // 全选
    private lateinit var selectAllCheck: ImageView // 全选框
    private lateinit var rangeText: AppCompatTextView // 音域
    private lateinit var adapter: NoteSelectedAdapter
    private lateinit var buttonBar: LinearLayout //显示 【取消/确定】按钮
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var sureButton: AppCompatTextView


    /**
     * Set when the overlay is attached and cleared only when the posted removal runs, so isShowing
     * stays true during the exit.
     */
    private var showing = false
    /**
     * Makes repeated dismiss() calls no-ops while a removal is pending; it is reset together with
     * showing once the view is removed.
     */
    private var closing = false
    /**
     * Gates animateIn and animateOut; when false, show attaches without scaling and dismiss only
     * posts the removal.
     */
    private var animated = false
    /**
     * The confirm button sets this to true right before calling the selection listener.
     */
    private var confirmed = false
    /**
     * When false, taps on the dim backdrop and the back or escape keys leave the dialog open; the
     * cancel button dismisses either way. Init sets it to true.
     */
    private var cancelable = false
    /**
     * The window callback that was installed before show(), kept so dismiss() can put it back; if
     * it is null, dismiss falls back to the activity.
     */
    private var previousCallback: Window.Callback? = null

    private var dismissListener: OnDismissListener? = null

    private var selectionListener: OnSelectionConfirmListener? = null

    /**
     * Passed to RhythmNoteLoader.getFallbackNoteList in loadData to build the grid's items.
     */
    private var noteData: NoteListData? = null
    private var extraData: NoteListData? = null

    /**
     * category and rangeLevel choose which notes loadData asks the loader for and which saved
     * selection it falls back to; setFilter sets them, and init defaults them to 2 and 1.
     */
    private var category = 0
    private var rangeLevel = 0

    /**
     * primaryId and secondaryId copy category and rangeLevel and form the tempData key, so
     * category 3 with range level 2 gives "3_2".
     */
    private var primaryId  = 0

    private var secondaryId = 0

    /**
     * Maps "primaryId_secondaryId" keys to JSON array strings of confirmed note ids; a later
     * confirm with the same key overwrites the earlier entry.
     */
    val tempData: HashMap<String, String >

    init {
        val createViewUtil = CreateViewUtil.getLazyInstance()
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        // rootLayout fills the decor view and is clickable and focusable, so it takes taps outside
        // the panel and can receive focus in show().
        rootLayout = RelativeLayout(activity)
        rootLayout.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootLayout.setBackgroundColor(-872415232)
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)


        // The panel is clickable too, so taps inside it are consumed by the panel and never reach
        // rootLayout's dismiss-on-click listener.
        panel = LinearLayout(activity)
        panel.setId(panel.hashCode())
        panel.setFocusable(true)
        panel.setClickable(true)
        // This rule map is shared by every applyRelativeMargins call below and never cleared, so
        // each later view is passed all keys put before it as well as its own; selectAllText, for
        // example, also receives CENTER_IN_PARENT from the panel.
        val rule = HashMap<Int, Int>()
        rule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        panel.setPadding(0,sizer.getScaledHeight(40f),0,0)
        sizer.applyRelativeMargins(
            panel, sizer.getScaledHeight(906.0f), sizer.getScaledWidth(596.0f),
            sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.noMargin, rule
        )
        panel.setOrientation(LinearLayout.VERTICAL)
        panel.setGravity(Gravity.CENTER_HORIZONTAL)
        val bg = GradientDrawable()
        bg.setColor(Color.WHITE)
        bg.cornerRadius = sizer.scaleWidth(20.0f)
        panel.background = bg
        rootLayout.addView(panel)


        val contentLayout: RelativeLayout = BaseRelativeLayout(activity)
        sizer.applyLayoutParamsByType(
            sizer.getTypeLinear(),
            contentLayout,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.noMargin,
            sizer.noMargin
        )
        panel.addView(contentLayout)


        //设置全选里面的各个部分 TextView文字 ImageView方框
        selectAllText = createViewUtil.createTextView(
            activity,
            -11513776,
            sizer.scaleWidth(28.0f),
            null
        )
        selectAllText.setId(selectAllText.hashCode()) // 用 hashCode 作为 ID
        rule.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rule.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        sizer.applyRelativeMargins(
            selectAllText, sizer.wrapContent, sizer.wrapContent,
            sizer.noMargin, sizer.noMargin, sizer.getScaledHeight(77.0f), sizer.noMargin, rule
        )
        selectAllText.setGravity(Gravity.CENTER)
        selectAllText.setText(activity.getString(R.string.hdRhythm_SlelectAll))
        contentLayout.addView(selectAllText)

        // The same scaled value is passed for both dimensions of the select-all box, so the box is
        // square.
        val size = sizer.getScaledHeight(40f)

        selectAllCheck = ImageView(activity)

        // 使用 selector 状态列表切换选中/未选中的图标
        val selected = ContextCompat.getDrawable(activity, R.drawable.ic_check_rect_selected)
        val normal = ContextCompat.getDrawable(activity, R.drawable.ic_check_rect_normal)

        val stateList = StateListDrawable()
        // StateListDrawable matches states in the order they were added, so the selected entry
        // must come before the catch-all empty state; reversed, the empty set would always match
        // and the box would never look checked.
        stateList.addState(intArrayOf(android.R.attr.state_selected), selected)
        stateList.addState(intArrayOf(), normal)
        // 默认状态（未选中）

        selectAllCheck.background = stateList

        // These keys are already in the map from selectAllText, so the map passed for the box is
        // unchanged.
        rule[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        sizer.applyRelativeMargins(
            selectAllCheck, size, size,
            sizer.noMargin, sizer.noMargin, sizer.getScaledHeight(147f), sizer.noMargin, rule
        )
        contentLayout.addView(selectAllCheck)






        //------------------------------------------------------------------------------------//

        val zoneText = createViewUtil.createTextView(
            activity,
            -11513776,
            sizer.scaleWidth(34.0f),
            null
        )
        // zoneText needs an id before rangeText's RIGHT_OF rule can refer to it at the next step.
        zoneText.setId(zoneText.hashCode()) // 用 hashCode 作为 ID
        rule.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        sizer.applyRelativeMargins(
            zoneText, sizer.wrapContent, sizer.wrapContent,
            sizer.getScaledHeight(77f), sizer.noMargin, sizer.noMargin, sizer.noMargin, rule
        )
        zoneText.setGravity(Gravity.CENTER)
        zoneText.setText(activity.getString(R.string.hdRhythm_default_zone))
        contentLayout.addView(zoneText)

        rangeText = createViewUtil.createTextView(
            activity,
            -6579291,
            sizer.scaleWidth(24.0f),
            null
        )

        rule[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // The map applied here still carries the earlier keys, including CENTER_IN_PARENT and
        // ALIGN_PARENT_RIGHT, along with RIGHT_OF.
        rule[RelativeLayout.RIGHT_OF] = zoneText.getId()
        sizer.applyRelativeMargins(
            rangeText, sizer.wrapContent, sizer.wrapContent,
            sizer.getScaledHeight(20f), sizer.noMargin, sizer.noMargin, sizer.noMargin, rule
        )
        rangeText.setGravity(Gravity.CENTER)
        // setFilter later replaces this text with the category and level strings.
        rangeText.setText(activity.getString(R.string.hdRhythm_2_low))
        contentLayout.addView(rangeText)


        // 定义垂直滚动条的样式
        val noteListBarTheme =
            ContextThemeWrapper(activity, R.style.RcvBarVTheme)
        // 应用主题
        val recyclerView = RecyclerView(noteListBarTheme)


        val gridLayout = GridLayoutManager(activity, 4) // 4列
        recyclerView.layoutManager = gridLayout

        val metrics = sizer.getScaledHeight(65f)
        sizer.applyLinearLayoutParams(recyclerView,sizer.matchParent,sizer.getScaledWidth(336f), metrics, sizer.getScaledWidth(27f), metrics, sizer.noMargin)
        // The adapter starts with no items; the grid stays empty until loadData calls setItems.
        adapter = NoteSelectedAdapter(activity)
        recyclerView.setAdapter(adapter)
        panel.addView(recyclerView)




        // Every bind, every cell click and every setItems call reports whether the selected count
        // equals the item count, and the select-all check mirrors that value.
        adapter.setOnSelectedChangeListener(object : NoteSelectedAdapter.OnSelectedChangeListener{
            override fun onSelectedChange(isAllSelected: Boolean, position: Int) {
                DebugLog.error("onSelectedChange："+ isAllSelected)
                selectAllCheck.setSelected(isAllSelected)
            }
        })


        // ✅ 添加水平 LinearLayout 包裹按钮区域
        buttonBar = LinearLayout(activity)
        buttonBar.orientation = LinearLayout.HORIZONTAL
        buttonBar.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayoutParamsByTypeFull(sizer.getTypeLinear(), buttonBar, sizer.wrapContent, sizer.wrapContent, sizer.noMargin, sizer.getScaledWidth(20f), sizer.noMargin, sizer.getScaledWidth(40f))
        panel.addView(buttonBar)



        cancelButton = createViewUtil.createTextView(
            activity,
            ThemeColors.mediumGray2,
            sizer.scaleWidth(34.0f),
            null
        )
        sizer.applyLayoutParamsByType(
            sizer.getTypeLinear(),
            cancelButton,
            sizer.getScaledHeight(180.0f),
            sizer.getScaledWidth(68.0f),
            sizer.noMargin, sizer.noMargin
        )
        cancelButton.setTextColor(
            CommonUtils.createPressedColorList(
                ThemeColors.mediumGray2,
                ThemeColors.mediumGray
            )
        )
        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            -1,
            -921103,
            sizer.scaleWidth(8.0f),
            sizer.getScaledWidth(2.0f),
            -7958593,
            -7958614
        )
        cancelButton.text = activity.getString(R.string.cancel)
        cancelButton.gravity = Gravity.CENTER
        buttonBar.addView(cancelButton)

        sureButton = createViewUtil.createTextView(
            activity,
            ThemeColors.mediumGray2,
            sizer.scaleWidth(34.0f),
            null
        )
        sizer.applyLayoutParamsByType(
            sizer.getTypeLinear(),
            sureButton,
            sizer.getScaledHeight(180.0f),
            sizer.getScaledWidth(68.0f),
            sizer.getScaledHeight(40f),
            sizer.noMargin
        )
        sureButton.setTextColor(
            CommonUtils.createPressedColorList(
                -1,
                ThemeColors.translucentBlack
            )
        )
        sureButton.background =
            CommonUtils.createPressedDrawable(-7958593, -7958614, sizer.scaleWidth(8.0f))
        sureButton.text = activity.getString(R.string.base_sure)
        sureButton.gravity = Gravity.CENTER
        buttonBar.addView(sureButton)


        // Must run after every view above exists, since it attaches handlers to the lateinit
        // buttons, labels and rootLayout; calling it earlier would throw on uninitialized
        // properties.
        setListeners()

        tempData = HashMap()



        // Defaults used when setFilter is never called, with the tempData key ids matching
        // category 2 and range level 1.
        this.cancelable = true
        category = 2
        rangeLevel = 1
        primaryId = 2
        secondaryId = 1


    }



    /**
     * Scales the panel on both axes from 0 to 1 together over 230 ms at constant speed; the
     * overlay is already attached, so only the panel grows while the backdrop appears at once.
     */
    private fun animateIn() {

        val enter = AnimatorSet()
        val v1 = ObjectAnimator.ofFloat(panel, "scaleY", *floatArrayOf(0f, 1f))
        val v2 = ObjectAnimator.ofFloat(panel, "scaleX", *floatArrayOf(0f, 1f))
        enter.setDuration(230)
            .setInterpolator(LinearInterpolator())

        enter.play(v2).with(v1)
        enter.start()
    }

    /**
     * Reverses the entry scaling; the overlay is removed only after the animation ends, and that
     * removal is posted to the decor view so it runs after the animator callback returns, clearing
     * showing and closing at the same time.
     */
    private fun animateOut() {
        val exit = AnimatorSet()
        val v1 = ObjectAnimator.ofFloat(panel, "scaleY", *floatArrayOf(1f, 0f))
        val v2 = ObjectAnimator.ofFloat(panel, "scaleX", *floatArrayOf(1f, 0f))
        exit.setDuration(230)
            .setInterpolator(LinearInterpolator())
        exit.play(v2).with(v1)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                decorView.post(Runnable {
                    decorView.removeView(rootLayout)
                    showing = false
                    closing = false
                })
            }
        })
        exit.start()
    }

    private fun setListeners() {
        // A click reaching rootLayout means the tap landed on the backdrop outside the panel; when
        // cancelable, it dismisses and then notifies dismissListener.
        rootLayout.setOnClickListener(View.OnClickListener { v ->
            if (cancelable) {
                dismiss()
                if (dismissListener != null) {
                    dismissListener!!.onDismiss()
                }
            }
        })

        sureButton.setOnClickListener(View.OnClickListener { v ->

            val list = adapter.selectedIds


            // list is the adapter's own selectedIds set, not a copy, so the listener receives the
            // set the adapter keeps changing. An empty selection only shows a toast and returns,
            // before anything is stored or dismissed.
            if (list.size < 1) {
                ToastUtils.showBlackToast(activity.getString(R.string.rhythm_tip4))
                return@OnClickListener
            }

            // Without a selection listener the dialog stays open, but the ids are still written to
            // tempData below.
            if (selectionListener != null) {
                setConfirmed(true)
                val text = sureButton.getText().toString()
                selectionListener!!.onSelectionConfirm(text, this@NoteCustomerD, list)
                dismiss()
            }


            // The set is serialized in its iteration order, for example ["01","04"], and stored
            // under a key such as "2_1" for primaryId 2 and secondaryId 1.
            val json = JSONArray(list).toString()
            val tempId = primaryId.toString()+"_"+secondaryId.toString()

            tempData.put(tempId,json)

            DebugLog.error("保存了一个数据ID"+tempId+"后，临时数据数量："+tempData.size)
        })

        // Dismisses whatever cancelable is and does not notify dismissListener, unlike the
        // backdrop tap and the back key.
        cancelButton.setOnClickListener(View.OnClickListener { v ->
            dismiss()

        })

        // The label and the box both toggle the same state.
        selectAllText.setOnClickListener(View.OnClickListener {
            toggleSelectAll()
        })

        selectAllCheck.setOnClickListener( { view ->
            toggleSelectAll()
        })

    }


    fun setConfirmed(confirmed: Boolean) {
        this.confirmed = confirmed
    }

    fun setDismissListener(listener: OnDismissListener?): NoteCustomerD {
        this.dismissListener = listener
        return this
    }

    /**
     * A null or empty selection falls back to the one RhythmNoteLoader has saved for the current
     * category and range level, and the items come from getFallbackNoteList with noteData, so
     * setFilter and setNoteData must be called before this for their values to take effect. The
     * adapter reads the selection string as a JSON array of ids.
     */
    fun loadData(selected: String?): NoteCustomerD {
        var selected = selected
        if (selected == null || selected.isEmpty()) {
            // 兜底
            selected =
                RhythmNoteLoader.loadSavedSelection(activity, this.category, this.rangeLevel)
        }
        val items = RhythmNoteLoader.getFallbackNoteList(
            noteData,
            this.category,
            this.rangeLevel
        )

        adapter.setItems(items, selected)
        return this
    }

    fun setSelectionListener(listener: OnSelectionConfirmListener): NoteCustomerD { //点击确认后传递的回调信息
        this.selectionListener = listener
        return this
    }

    fun setNoteData(store: NoteListData?, loader: NoteListData?): NoteCustomerD {
        this.noteData = store
        this.extraData = loader
        return this
    }

    /**
     * Besides storing the filter, copies it into the tempData key ids and rebuilds the range
     * label: category 3 picks the Slelect3 text and any other value Slelect2; range level 2 picks
     * Mid, 3 picks High and anything else Low, joined with " - ". So setFilter(3, 2) shows the
     * Slelect3 and SlelectMid strings.
     */
    fun setFilter(category: Int, rangeLevel: Int): NoteCustomerD {
        // 音域数据初始化
        this.category = category
        this.rangeLevel = rangeLevel
        primaryId = category
        secondaryId = rangeLevel

        var rangeStr = activity.getString(R.string.hdRhythm_Slelect2)
        if (this.category == 3) {
            rangeStr = activity.getString(R.string.hdRhythm_Slelect3)
        }
        var levelStr = activity.getString(R.string.hdRhythm_SlelectLow)
        if (this.rangeLevel == 2) {
            levelStr = activity.getString(R.string.hdRhythm_SlelectMid)
        } else if (this.rangeLevel == 3) {
            levelStr = activity.getString(R.string.hdRhythm_SlelectHigh)
        }
        rangeText.setText(rangeStr + " - " + levelStr)
        return this
    }

    /**
     * A second call while attached or during the exit is ignored, since isShowing checks both the
     * parent and the flag. Focus is requested on rootLayout so the overlay holds a focused view
     * for key events.
     */
    fun show() {
        if (this.isShowing) return
        showing = true
        decorView.addView(rootLayout)
        if (animated) animateIn()
        rootLayout.requestFocus()
        // From here on, every key, touch and accessibility event of the activity window passes
        // through this object first, until dismiss() hands the previous callback back.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * Lets the normal view hierarchy try first; only events nothing there handles fall back to
     * consumeGenericMotion, which reports them as unhandled.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            true
        } else {
            consumeGenericMotion()
        }
    }

    /**
     * Unhandled keys are dispatched to this object's own KeyEvent.Callback methods with the decor
     * view's dispatcher state, which lets onKeyDown start tracking and onKeyUp see isTracking for
     * the back and escape keys.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (window.superDispatchKeyEvent(event)) {
            true
        } else {
            event.dispatch(this, decorView.getKeyDispatcherState(), this)
        }
    }


    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        return if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            true
        } else {
            consumeShortcut()
        }
    }

    /**
     * Labels accessibility events with this class name and the activity package, and marks them
     * full screen only when the window's width and height are both MATCH_PARENT; it returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = NoteCustomerD::class.java.getName()
        pAccessibilityEvent.packageName = activity.packageName
        val layoutParams = window.attributes
        val fullScreen =
            layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        pAccessibilityEvent.isFullScreen = fullScreen
        return false
    }


    /**
     * rootLayout is clickable and normally takes touches itself; any touch that still goes
     * unhandled dismisses the dialog, and this path does not check cancelable.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTouchEvent(pMotionEvent)) {
            true
        } else {
            dismissOnTouch()
        }
    }


    /**
     * Same fallback as for generic motion: unhandled trackball events are reported as unhandled.
     */
    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        return if (window.superDispatchTrackballEvent(pMotionEvent)) {
            true
        } else {
            consumeTrackball()
        }
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    private fun consumeGenericMotion(): Boolean {
        return false
    }

    /**
     * Returns true so the touch counts as handled; dismissListener is not notified on this path.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    /**
     * Without animation the removal is posted rather than done inline, so a dismiss started from
     * inside a click or touch on the overlay does not detach views during that dispatch; closing
     * stays set until the posted removal runs.
     */
    fun dismiss() {
        if (closing) return
        if (animated) animateOut() else decorView.post(Runnable {
            decorView.removeView(
                rootLayout
            )
            showing = false
            closing = false
        })
        closing = true
        // The previous window callback is restored at once, before the overlay is actually
        // removed, so events stop reaching this object immediately.
        window.callback = previousCallback ?: activity
    }

    /**
     * True from show() until the posted removal completes, including the exit animation, because
     * either the overlay still has a parent or showing is still set.
     */
    val isShowing: Boolean
        get() = rootLayout.parent != null || showing


    /**
     * Receives the confirm button's text, this dialog and the adapter's selectedIds set itself.
     */
    interface OnSelectionConfirmListener {
        fun onSelectionConfirm(
            buttonText: String?,
            dialog: NoteCustomerD?,
            SelectedIDs: HashSet<String>?
        )
    }

    interface OnDismissListener {
        fun onDismiss()
    }


/*********************************重写父类方法区********************************************/
    override fun onActionModeFinished(pActionMode: ActionMode) {}

    override fun onActionModeStarted(pActionMode: ActionMode) {}

    override fun onAttachedToWindow() {
    }

    override fun onContentChanged() {
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
    }

    /**
     * Only back and escape are claimed on key down, and startTracking marks the press so the
     * matching up event arrives with isTracking set; other keys return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * The dialog closes only on a tracked, uncanceled release of back or escape; other keys return
     * false and fall through.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
            if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, pMenuItem: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {
    }


    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback, type: Int): ActionMode? {
        return null
    }

    /**
     * Honors cancelable and, unlike the cancel button, notifies dismissListener after dismissing.
     */
    private fun handleBack() {
        if (cancelable) {
            dismiss()
            if (dismissListener != null) dismissListener!!.onDismiss()
        }
    }



    /************************** UI 组件 NoteSelectedAdapter *****************************************/


    class NoteSelectedAdapter(mContext: Activity) :
        RecyclerView.Adapter<NoteSelectedAdapter.VH>() {

        private val activity = mContext

        /**
         * The only record of selection in the grid: bound cells read their selected state from it,
         * clicks add and remove ids, and setItems, selectAll and keepOnlyRestNotes rewrite it.
         * Only the adapter can assign a new set, but holders of this one can still change its
         * contents.
         */
        var selectedIds: HashSet<String> = HashSet<String>()
            private set

        //列表数据
        private var items: List<MusicNoteArrayModel> = ArrayList<MusicNoteArrayModel>()

        private var selectedFilter = ""

        private val sizer = ParamsUtil.getInstance14()
        private val noteConfig: NoteSizeConfig

        private var changeListener : OnSelectedChangeListener? = null

        /**
         * Receives isAllSelected and the bound or clicked position; setItems passes -1 as the
         * position.
         */
        interface OnSelectedChangeListener {
            fun onSelectedChange(isAllSelected: Boolean, position: Int)
        }

        init {
            // unitSize is an eighth of the scaled note width, so a scaled width of 96 gives 12.0;
            // each note view is later sized from noteConfig's sigleBeatsW and sigleBeatsH.
            val noteResult = sizer.getScaledWidth(96f) //单个音符宽度

            noteConfig = NoteSizeConfig()
            noteConfig.sigleBeatsHScale = 8.0

            // 单位值 = 单个音符宽度 / 8
            noteConfig.unitSize = noteResult / 8.0
            noteConfig.reInitFrom(2)
        }

        fun getActivity(): Activity {
            return activity
        }

        /**
         * Each holder starts from a bare RelativeLayout; VH adds the children and sets the size.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(RelativeLayout(activity))
        }

        /**
         * A new click listener is set on every bind, capturing this item's noteId and position, so
         * a recycled holder never acts on an earlier item's id.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            if (!items.isEmpty()) {
                val note = items.get(position)
                if (note != null) {
                    holder.noteView.setDataToView(note, true) // ✅ 使用已有逻辑渲染音符
                }
                val noteId = note.getId()
                holder.container.setOnClickListener(View.OnClickListener { v ->

                    //先提示
                    DebugLog.error("点击的音符："+noteId)
                    // "04" and "04.1" can be selected by a click but not deselected; a click on a
                    // selected one only shows a toast and leaves the set unchanged.
                    if (noteId == "04" || noteId == "04.1") {
                        if (v.isSelected) {
                            // 阻止取消选择
                            ToastUtils.showBlackToast(activity.getString(R.string.rhythm_tip2))
                            DebugLog.error("不能反选休止符")
                            return@OnClickListener
                        }
                    }

                    // The container's selected state also reaches its children, so the check icon
                    // and the cell background switch together.
                    v.setSelected(!v.isSelected)

                    if (v.isSelected()) {
                        selectedIds.add(noteId)
                    } else {
                        selectedIds.remove(noteId)
                    }
                    if(changeListener != null) {
                        changeListener?.onSelectedChange(isAllSelected(),position)
                    }

                })

                //会马上会调用一次
                changeListener?.onSelectedChange(isAllSelected(),position)

                // 应用当前选中状态
                holder.container.setSelected(selectedIds.contains(noteId))

                DebugLog.error("走到了刷新：${selectedIds.contains(noteId)}")

            }
        }

        /**
         * With {"01","04"} selected the result is {"04"}, and with {"02"} it is empty. The change
         * listener is not called here; the rebind after notifyDataSetChanged reports the new
         * state.
         */
        fun keepOnlyRestNotes() {
            // 保存原始 selected 状态
            val hasTestRest = selectedIds.contains("04")
            val hasTestRest2 = selectedIds.contains("04.1")

            // 清空所有选中
            selectedIds.clear()

            // 重新添加原始 selected 的休止符，两者都有时只保留 "04.1"
            if(hasTestRest && !hasTestRest2) {
                selectedIds.add("04")
            }

            if(hasTestRest2) {
                selectedIds.add("04.1")
            }

            notifyDataSetChanged()
        }

        /**
         * Adds every item id to the current set, which ignores duplicates; the rebind then reports
         * the new state through the change listener.
         */
        fun selectAll() {
            val size = items.size
            if (size > 0) {
                for (i in 0 until size) {
                    var noteId = items.get(i).id
                    selectedIds.add(noteId)
                }
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Compares counts only: 8 items with 8 ids returns true, and an empty list with an empty
         * set also returns true.
         */
        fun isAllSelected(): Boolean {
            DebugLog.error("总数据数量："+items.size+"选中数量"+selectedIds.size)
            if(items.size == selectedIds.size) {
                return true
            } else {
                return false
            }
        }

        /**
         * Builds each cell: the sized outer item view, a centered container whose state-list
         * background follows selection and press, a check icon at the container's bottom right,
         * and the note view.
         */
        inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
            val container: RelativeLayout // 外层容器，可切换背景和边框
            private val checkBox: AppCompatImageView
            val noteView: MusicNoteView

            init {
                val sizer = ParamsUtil.getInstance14()
                CreateViewUtil.getLazyInstance()
                val rule = HashMap<Int, Int>()

                // 设置外层宽高
                sizer.applyLayoutParamsByType(
                    sizer.getTypeDefault(), itemV, sizer.getScaledHeight(194f), sizer.getScaledWidth(112f), sizer.noMargin, sizer.noMargin
                )

                container = RelativeLayout(activity)

                val radius = sizer.scaleWidth(8f)
                val radius2 = sizer.scaleWidth(2f)

                // ✅ 创建背景（带边框 + 圆角）
                val sizeHeight = sizer.getScaledHeight(170f)
                val sizeWidth = sizer.getScaledWidth(96f)
                rule.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                sizer.applyRelativeRulesNoMargin(container, sizeHeight, sizeWidth, rule)

                itemV.addView(container)

                container.setBackground(createBackground(radius,radius2))

                // ✅ 创建勾选图标
                checkBox = AppCompatImageView(activity)
                val size2 = sizer.getScaledHeight(28f)
                // The map still holds CENTER_IN_PARENT from the container, so the check icon
                // receives that key together with the bottom and right alignment.
                rule[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                rule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE

                val selected = ContextCompat.getDrawable(activity, R.drawable.ic_check_note_selected)
                val normal = ContextCompat.getDrawable(activity, R.drawable.ic_check_note_normal)

                val stateList = StateListDrawable()
                stateList.addState(intArrayOf(android.R.attr.state_selected), selected)
                stateList.addState(intArrayOf(), normal)

                checkBox.background = stateList

                sizer.applyRelativeRulesNoMargin(checkBox, size2, size2, rule)
                container.addView(checkBox)

                // ✅ 添加音符视图
                noteView = MusicNoteView(activity, noteConfig.sigleBeatsW, noteConfig.sigleBeatsH, noteConfig)
                // The note view receives CENTER_IN_PARENT, ALIGN_PARENT_BOTTOM and
                // ALIGN_PARENT_RIGHT from the shared map, and its width and height are
                // noteConfig's sigleBeatsW and sigleBeatsH truncated to Int.
                rule.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                sizer.applyRelativeRulesNoMargin(noteView, noteConfig.sigleBeatsW.toInt(), noteConfig.sigleBeatsH.toInt(), rule)
                container.addView(noteView)
            }

            // 创建带边框、圆角的背景
            private fun createBackground(radius : Float, radius2 : Float): StateListDrawable {
                // Pressed and selected share one drawable, listed before the empty catch-all
                // state, so a selected or touched cell shows the second look and any other cell
                // shows the first.
                val normal = RoundRectDrawable().apply {
                    setFillColor(-460552)
                    setStrokeColor(-2236963)
                    setCornerRadii(radius, radius, radius, radius)
                    setStrokeWidth(radius2)
                    setFullRound(false)
                }

                val pressed = RoundRectDrawable().apply {
                    setFillColor(-1)
                    setStrokeColor(-11416462)
                    setCornerRadii(radius, radius, radius, radius)
                    setStrokeWidth(radius2)
                    setFullRound(false)
                }

                val stateDrawable = StateListDrawable()
                stateDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
                stateDrawable.addState(intArrayOf(android.R.attr.state_selected), pressed)
                stateDrawable.addState(intArrayOf(), normal)
                return stateDrawable
            }

        }


        /**
         * Replaces the items and rebuilds the selection from defaultJson, read as a JSON array of
         * ids. A non-empty array selects exactly those ids, without checking them against the
         * items; an empty string or "[]" selects every item, so 5 notes with "[]" start with all 5
         * selected. A string that is not a JSON array makes the JSONArray constructor throw.
         */
        fun setItems(data: List<MusicNoteArrayModel>, defaultJson: String) {
            items = data

            if(!selectedIds.isEmpty()) {
                selectedIds.clear()
            }

            if(defaultJson.length > 0) {
                val mJsonArray = JSONArray(defaultJson)
                if(mJsonArray.length() > 0) {
                    for (index in 0 until mJsonArray.length()) {
                        selectedIds.add(mJsonArray.get(index).toString())
                    }
                } else {
                    //防止设置里没有预设音符
                    if(!items.isEmpty() && selectedIds.isEmpty()) {
                        for (item in data) {
                            selectedIds.add(item.id)
                        }
                    }
                }
            } else {
                //防止设置里没有预设音符
                if(!items.isEmpty() && selectedIds.isEmpty()) {
                    for (item in data) {
                        selectedIds.add(item.id)
                    }
                }
            }

            // Reports the initial select-all state with position -1; with no items the listener is
            // not called here.
            if(items.isNotEmpty()) {
                var isAllSelected = false
               isAllSelected = if(selectedIds.size == items.size) true else false
                changeListener?.onSelectedChange(isAllSelected,-1)
            }

            notifyDataSetChanged()
        }



        /**
         * Replaces any earlier listener; only one is kept.
         */
        fun setOnSelectedChangeListener(onItemClickListener: OnSelectedChangeListener) {
            this.changeListener = onItemClickListener

        }
    }
}
