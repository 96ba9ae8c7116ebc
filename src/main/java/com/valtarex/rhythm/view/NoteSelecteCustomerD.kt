/*
 * Builds a modal note picker in code and lays it over the activity's content by adding a
 * full-screen backdrop to the decor view. A left column has one tab per note list passed to
 * setData, and the chosen tab decides which list the four-column grid shows. In the grid the user
 * fills four numbered slots for that list, and the round numbered buttons under the grid pick
 * which slot the next tap fills. setData must run before show, because it creates the tabs,
 * traplist and selectedIndexes. Each list's IntArray is handed to the adapter as the same object,
 * so grid taps write straight into the arrays the confirm listener later receives. While the
 * picker shows, this object is the window callback and sees keys and touches first.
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
import android.text.TextUtils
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
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.CENTER_IN_PARENT
import android.widget.RelativeLayout.CENTER_VERTICAL
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.RoundRectDrawableBuilder
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteView
import com.dalnevo.musicnotelibrary.NoteSizeConfig
import java.util.HashMap

/**
 * Overlay dialog drawn inside the activity's own window. show() adds a full-screen backdrop to the
 * decor view and installs this object as the window callback, so key and touch events pass through
 * it first. dismiss() hands back the callback that the window held before show().
 */
@SuppressLint("ClickableViewAccessibility")
class NoteSelecteCustomerD constructor(private val activity: Activity): KeyEvent.Callback,
    Window.Callback {
    /**
     * Grid adapter for one list of notes with four slots, each holding an adapter position.
     * selectedPosition is the slot the next tap fills, and it advances 0, 1, 2, 3 and back to 0.
     * Each cell shows a numbered badge for every slot that points at it.
     */
    class NoteSelectedAdapter(private val context: Activity) :
        RecyclerView.Adapter<NoteSelectedAdapter.VH>() {

        /**
         * Empty until setData, so getItemCount is 0 and nothing binds before then.
         */
        private var items: List<MusicNoteArrayModel> = mutableListOf()
        /**
         * Active slot, 0 to 3. It picks which badge gets the selected style and which entry of
         * selectedIndexes the next tap overwrites. setData does not reset it, so the active slot
         * carries over when the dialog switches lists.
         */
        private var selectedPosition = 0
        /**
         * Before setData this is four zeros. After setData it is the caller's own array, so every
         * tap changes the dialog's stored selection directly.
         */
        private var selectedIndexes = IntArray(4)
        private var itemClickListener: OnItemSelectedListener? = null
        private val sizer by lazy { ParamsUtil.getInstance14() }
        /**
         * Built once and shared by every holder. unitSize is the scaled 81 height divided by the
         * 8.0 beat height scale: if scaleHeight(81f) returns 81.0, unitSize is 10.125. The holders
         * read sigleBeatsW and sigleBeatsH from it after reInitFrom(2) has run.
         */
        private val noteConfig by lazy {
            val mnv = sizer.scaleHeight(81f).toDouble()
            val data = NoteSizeConfig()
            data.sigleBeatsHScale = 8.0
            data.unitSize = mnv / data.sigleBeatsHScale
            data.reInitFrom(2)
            data
        }
        interface OnItemSelectedListener {
            /**
             * tabIndex is the slot that is active after the tap (already advanced), and itemIndex
             * is the tapped position.
             */
            fun onItemSelected(tabIndex: Int, itemIndex: Int)
        }

        /**
         * Cell layout: a fixed-size item root holds a bordered container with the note view
         * centred in it, plus a row of four numbered badges at the top left.
         */
        inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
            private val sizer by lazy { ParamsUtil.getInstance14() }
            val cs by lazy { CreateViewUtil.getLazyInstance() }
            lateinit var container: RelativeLayout
            lateinit var tabRow: BaseLinearLayout
            lateinit var noteView: MusicNoteView
            private lateinit var checkIcon: AppCompatImageView
            /**
             * This map is reused; each layout call empties it, so every view gets only the rules
             * put for it.
             */
            val map = HashMap<Int, Int>()
            init {
                // Sizes the item root to 194 by 107 scaled units. The 170 by 81 container centred
                // in it leaves a margin around the border.
                sizer.applyLayoutParamsByType(sizer.typeRecyclerItem, itemView, sizer.getScaledWidth(194f), sizer.getScaledHeight(107f), sizer.defaultMargin(), sizer.defaultMargin())

                container = RelativeLayout(context)
                var posf = sizer.scaleSize(6f)
                val strockw = sizer.scaleSize(1f)
                map[CENTER_IN_PARENT] = -1
                sizer.applyRelativeRulesNoMargin(container, sizer.getScaledWidth(170f), sizer.getScaledHeight(81f), map)
                itemView.addView(container)
                sizer.setStrokeBackground(container, 0, 0xffc7cde3.toInt(), posf, strockw, false)

                //存放tab
                tabRow = BaseLinearLayout(context)
                tabRow.setH()
                sizer.applyRelativeLayoutParams(
                    tabRow,
                    sizer.wrapContent(),
                    sizer.wrapContent(),
                    sizer.scaleWidth(14f),
                    sizer.defaultMargin(),
                    sizer.defaultMargin(),
                    sizer.defaultMargin(),
                    map
                )
                itemView.addView(tabRow)
                // Badges get Int tags 0 to 3. onBindViewHolder looks up one badge by tag for every
                // index of selectedIndexes, so there must be exactly one badge per slot.
                createTab(tabRow,0)
                createTab(tabRow,1)
                createTab(tabRow,2)
                createTab(tabRow,3)
                checkIcon = AppCompatImageView(context)
                val p = sizer.getScaledWidth(28f)
                map[ALIGN_PARENT_BOTTOM] = -1
                map[ALIGN_PARENT_RIGHT] = -1
                val selectedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_note_selected)
                val normalDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_note_normal)
                val stateListDrawable = StateListDrawable()
                stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                stateListDrawable.addState(intArrayOf(), normalDrawable)
                sizer.applyRelativeRulesNoMargin(checkIcon, p, p, map)
                val mov = noteConfig
                // The note view takes the shared config's single-beat width and height, and the
                // same values size its layout, centred in the container.
                noteView = MusicNoteView(context, mov.sigleBeatsW, mov.sigleBeatsH, mov)
                noteView.setAutoCenter(true)
                map[CENTER_IN_PARENT] = -1
                sizer.applyRelativeRulesNoMargin(noteView, mov.sigleBeatsW.toInt(), mov.sigleBeatsH.toInt(), map)
                container.addView(noteView)
            }
            /**
             * Makes a 30 unit square badge labelled index + 1 and tagged with index. It starts
             * GONE, and binding shows it only when its slot points at this cell.
             */
            private fun createTab(layout: BaseLinearLayout, index: Int): AppCompatTextView {
                val size = sizer.scaleHeight(30f)
                val view = cs.createTextView(context, Color.WHITE, sizer.scaleSize(23f), TextUtils.TruncateAt.END)
                view.gravity = Gravity.CENTER
                view.text = "" + (index + 1)
                view.tag = index
                sizer.applyLinearLayoutParams(view, size, size, sizer.defaultMargin(), sizer.defaultMargin(), sizer.scaleWidth(4f), sizer.defaultMargin())
                view.background = createItemBackground(sizer.scaleSize(15f), sizer.scaleSize(2f))
                layout.addView(view)
                view.visibility = View.GONE
                return view
            }
            /**
             * Light fill when pressed or selected, purple fill otherwise. StateListDrawable uses
             * the first state that matches, so the empty state set must stay last.
             */
            private fun createItemBackground(
                radius: Float,
                strokeWidth: Float
            ): StateListDrawable {
                // 未选中状态
                val normal = RoundRectDrawableBuilder().apply {
                    setFillColor(0xff979bf1.toInt())
                    setStrokeColor(0xff676df1.toInt())      // 紫色描边
                    setCornerRadii(radius, radius, radius, radius)
                    setStrokeWidth(strokeWidth)
                    setStrokeVisible(false)
                }
                // 选中/按下状态
                val selected = RoundRectDrawableBuilder().apply {
                    setFillColor(0xffeef0f7.toInt())
                    setStrokeColor(0xffc7cde3.toInt())
                    setCornerRadii(radius, radius, radius, radius)
                    setStrokeWidth(strokeWidth)
                    setStrokeVisible(false)
                }

                return StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_pressed), selected)   // 按下
                    addState(intArrayOf(android.R.attr.state_selected), selected)  // 选中
                    addState(intArrayOf(), normal)                                 // 默认未选中
                }
            }
        }
        override fun getItemCount(): Int = items.size
        /**
         * Each holder gets a new RelativeLayout as its root, and the VH init sizes and fills it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(RelativeLayout(context))

        /**
         * Refreshes one cell: it loads the note data, then sets one badge per slot. Example:
         * selectedIndexes [2, 5, 2, 0] with selectedPosition 1 means cell 2 shows badges 1 and 3,
         * cell 0 shows badge 4, and cell 5 shows badge 2 in the selected style.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            if (items.isNullOrEmpty()) return
            val item = items.get(position)
            if (item != null) holder.noteView.setDataToView(item,true)
            val result = item.id
            for (i in selectedIndexes.indices) {
                val tv = holder.tabRow.findViewWithTag<AppCompatTextView>(i)
                if (selectedIndexes[i] == position) tv.visibility = View.VISIBLE
                else tv.visibility = View.GONE
                tv.isSelected = selectedPosition == i
            }
            // Tap: write this position into the active slot, advance the slot, and rebind the
            // three affected cells. Example: [2, 5, 2, 0], active slot 3, tap position 7. Cell 0
            // loses badge 4 and cell 7 gains it. The slot wraps to 0, so cell 2's badge 1 becomes
            // the highlighted one. The listener gets (0, 7).
            holder.container.setOnClickListener {
                val currentSelectedIndex = selectedIndexes[selectedPosition.coerceAtLeast(0)]
                selectedIndexes[selectedPosition] = position
                selectedPosition++
                if (selectedPosition == 4) selectedPosition = 0
                val newSelectedIndex = selectedIndexes[selectedPosition]
                // Cell of the overwritten old value, the tapped cell, and the cell of the newly
                // active slot. Rebinding only these three updates every badge that changed.
                notifyItemChanged(currentSelectedIndex)
                notifyItemChanged(position)
                notifyItemChanged(newSelectedIndex)
                // Called after the advance, so the dialog highlights the slot the next tap will
                // fill and not the one just filled.
                itemClickListener?.onItemSelected(selectedPosition, position)
                DebugLog.error("准备刷新："+currentSelectedIndex + "----" + position)
            }
        }
        /**
         * Moves the active slot without changing any slot value. It rebinds the cell that showed
         * the old active badge and the cell holding the new one, so the highlight moves. index
         * must be 0 to 3.
         */
        fun selectItem(index: Int) {
            val old = selectedIndexes[selectedPosition]
            selectedPosition = index
            val new = selectedIndexes[index]
            notifyItemChanged(old)
            notifyItemChanged(new)
        }

        /**
         * Keeps the array object itself rather than a copy, then rebinds everything.
         * selectedPosition is left as it was.
         */
        fun setData(items: List<MusicNoteArrayModel>, selectedIndexes: IntArray) {
            this.items = items
            this.selectedIndexes = selectedIndexes
            notifyDataSetChanged()
        }
        /**
         * No notify call here, so badges show the new active slot only the next time their cells
         * bind.
         */
        fun setSelectedPosition(position: Int) {
            this.selectedPosition = position
        }
        /**
         * Returns the live array, and writes to it show up only after a rebind.
         */
        fun getSelectedIndexes(): IntArray = selectedIndexes
        fun getSelectedPosition(): Int = selectedPosition
        fun setItemClickListener(listener: OnItemSelectedListener) {
            this.itemClickListener = listener
        }

        fun getContext(): Activity {
            return context
        }

        fun getItemClickListener(): OnItemSelectedListener? {
            return itemClickListener
        }
    }
    interface OnDismissListener {
        fun onDismiss()
    }
    interface OnConfirmListener {
        /**
         * text is the confirm button's label. selectedIndexes is the dialog's list of slot arrays,
         * one per note list, in tab order.
         */
        fun onConfirm(text: String, dialog: NoteSelecteCustomerD, selectedIndexes: List<IntArray>)
    }
    private val sizer by lazy { ParamsUtil.getInstance14() }
    /**
     * One IntArray of four slots per list in traplist, rebuilt by setData. Entry i goes to the
     * adapter while tab i is shown, so picks survive switching tabs.
     */
    private val selectedIndexes: MutableList<IntArray> = mutableListOf()
    private lateinit var buttonBar: LinearLayout
    private lateinit var adapter: NoteSelectedAdapter
    private lateinit var confirmButton: AppCompatTextView
    private lateinit var cancelButton: AppCompatTextView
    private lateinit var backdrop: RelativeLayout
    private lateinit var dialogContainer: LinearLayout
    private lateinit var leftColumn: BaseLinearLayout
    private lateinit var titleText: AppCompatTextView
    private lateinit var hintText: AppCompatTextView
    /**
     * Notes preselected for each list. They are read only in setData to work out the starting slot
     * positions.
     */
    private var selectedListAll: List<List<MusicNoteArrayModel>> = mutableListOf()
    private var dismissListener: OnDismissListener? = null
    private var confirmListener: OnConfirmListener? = null
    /**
     * Candidate notes per tab. Index i lines up with tab i, selectedIndexes[i] and
     * selectedListAll[i].
     */
    private var traplist: List<List<MusicNoteArrayModel>> = mutableListOf()
    /**
     * Controls whether a backdrop click or Back closes the dialog. Nothing shown changes it from
     * true.
     */
    private var cancelable = true
    /**
     * When true, show and dismiss scale the dialog in and out. Otherwise the backdrop is added and
     * removed at once.
     */
    private var animate = false
    private var type = 2
    private var level = 1

    private var initialType = 2
    private var initialLevel = 1

    /**
     * showing is set in show and cleared only when the backdrop is removed. closing blocks
     * repeated dismiss calls until that removal runs, and both reset together.
     */
    private var showing = false
    private var closing = false
    /**
     * Window callback saved in show and put back in dismiss. If none was saved, dismiss falls back
     * to the activity.
     */
    private var previousCallback: Window.Callback? = null
    private lateinit var window:Window
    private lateinit var decorView:ViewGroup
    /**
     * The whole view tree is built at construction, so every lateinit view exists before any
     * public method runs.
     */
    init {
        initView()
    }
    /**
     * Tree: backdrop holds a horizontal dialogContainer. Inside it are the tab column (104 wide)
     * and a white rounded panel (922 wide) with a header, a divider, the grid, a second divider
     * and the button bar.
     */
    private fun initView() {
        val cs = CreateViewUtil.getLazyInstance()
        val map = HashMap<Int, Int>()
        window = activity.window
        decorView = activity.window.decorView as ViewGroup
        //创建灰色背景层
        backdrop= RelativeLayout(activity)
        backdrop.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        backdrop.setBackgroundColor(0xcc000000.toInt())
        // Clickable so taps on the dark area reach onBackdropClick, and focusable so show can give
        // it focus.
        backdrop.setClickable(true)
        backdrop.isFocusable = true
        dialogContainer = LinearLayout(activity)
        dialogContainer.id = dialogContainer.hashCode()
        dialogContainer.isFocusable = true
        // A clickable container consumes taps inside the dialog, so they never reach the
        // backdrop's click listener and close it.
        dialogContainer.isClickable = true
        map[CENTER_IN_PARENT] = -1
        sizer.applyRelativeLayoutParams(dialogContainer, sizer.scaleWidth(1026f), sizer.scaleHeight(720f),
            sizer.defaultMargin(), sizer.defaultMargin(), sizer.defaultMargin(), sizer.defaultMargin(), map)
        dialogContainer.orientation = LinearLayout.HORIZONTAL//水平吧
        dialogContainer.gravity = Gravity.CENTER_HORIZONTAL//水平吧
        backdrop.addView(dialogContainer)

        leftColumn = BaseLinearLayout(activity)
        leftColumn.setV()
        // Tabs are 78 wide normally and 104 when selected, in a 104 wide column. Right gravity
        // keeps their right edges against the panel, so the selected one sticks out to the left.
        leftColumn.gravity = Gravity.RIGHT
        leftColumn.setPadding(0,sizer.getScaledHeight(52f),0,0)
        sizer.applyLayoutParamsByType(sizer.typeDefault, leftColumn, sizer.getScaledWidth(104f), sizer.matchParent(), sizer.defaultMargin(), sizer.defaultMargin())
        dialogContainer.addView(leftColumn)

        val bg = BaseLinearLayout(activity)
        bg.setV()
        bg.gravity = Gravity.CENTER_HORIZONTAL//水平吧
        sizer.applyLayoutParamsByType(sizer.typeDefault, bg, sizer.getScaledWidth(922f), sizer.matchParent(), sizer.defaultMargin(), sizer.defaultMargin())
        dialogContainer.addView(bg)
        val radius = sizer.scaleSize(20f)
        val vg = GradientDrawable()
        vg.setColor(Color.WHITE)
        vg.cornerRadius = radius
        bg.background = vg


        val top = BaseRelativeLayout(activity)
        sizer.applyLinearLayoutParams(top, sizer.matchParent(), sizer.scaleHeight(85f), sizer.defaultMargin(), sizer.scaleHeight(15f), sizer.defaultMargin(), sizer.defaultMargin())
        bg.addView(top)

        //添加标题
        titleText = cs.createTextView(activity,0xff131523.toInt(),sizer.scaleSize(25f), null)
        titleText.id = titleText.hashCode()
        map[CENTER_VERTICAL] = -1
        sizer.applyRelativeLayoutParams(titleText, sizer.wrapContent(), sizer.wrapContent(),sizer.scaleWidth(63f),
            sizer.defaultMargin(),sizer.defaultMargin(),sizer.defaultMargin(),map)
        titleText.gravity = Gravity.CENTER
        titleText.text = activity.getString(R.string.hdRhythm_SlelectNote)
        top.addView(titleText)
        //添加提示
        hintText = cs.createTextView(activity,0xff7e84a3.toInt(),sizer.scaleSize(25f), null)
        map[CENTER_VERTICAL] = -1
        map[ALIGN_PARENT_RIGHT] = -1
        sizer.applyRelativeLayoutParams(hintText, sizer.wrapContent(), sizer.wrapContent(),sizer.scaleWidth(20f),
            sizer.defaultMargin(),sizer.scaleWidth(40f),sizer.defaultMargin(),map)
        hintText.gravity = Gravity.CENTER
        hintText.text = activity.getString(R.string.hdRhythm_SlelectNoteHint)
        top.addView(hintText)
        var divider = View(activity)
        divider.setBackgroundColor(0xffdee1ef.toInt())
        sizer.applyLinearLayoutParams(divider, sizer.matchParent(), sizer.scaleHeight(1f), sizer.defaultMargin(), sizer.defaultMargin(), sizer.defaultMargin(), sizer.defaultMargin())
        bg.addView(divider)

        //用于展示 显示Adapter的 recycleView
        val rcv = RecyclerView(ContextThemeWrapper(activity,R.style.RcvBarVTheme))
        // Four columns, matching the 4 in the column count used for the grid's note cells.
        rcv.layoutManager = GridLayoutManager(activity, 4)
        val wRcv = sizer.scaleWidth(65f)
        sizer.applyLinearLayoutParams(rcv, sizer.matchParent(), sizer.scaleHeight(428f), wRcv, sizer.scaleHeight(27f), wRcv, sizer.defaultMargin())
        adapter = NoteSelectedAdapter(activity)
        rcv.adapter = adapter
        bg.addView(rcv)
        var divider2 = View(activity)
        divider2.setBackgroundColor(0xffdee1ef.toInt())
        sizer.applyLinearLayoutParams(divider2, sizer.matchParent(), sizer.scaleHeight(1f), sizer.defaultMargin(), sizer.scaleHeight(52f), sizer.defaultMargin(), sizer.defaultMargin())
        bg.addView(divider2)


        //底部按钮区域
        buttonBar = LinearLayout(activity)
        buttonBar.orientation = LinearLayout.HORIZONTAL
        buttonBar.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayoutParamsByTypeFull(sizer.typeDefault, buttonBar, sizer.matchParent(), sizer.wrapContent(), sizer.defaultMargin(), sizer.getScaledHeight(25f),sizer.defaultMargin(),sizer.getScaledHeight(0f))
        bg.addView(buttonBar)


        //下面的 tab 区域
        val containerNumber = BaseLinearLayout(activity)
        containerNumber.setH()
        sizer.applyLinearWeightLayoutParams(containerNumber,sizer.wrapContent(),sizer.wrapContent(),sizer.getScaledHeight(63f),sizer.defaultMargin(),sizer.defaultMargin(),sizer.defaultMargin(),1f)
        buttonBar.addView(containerNumber)
        //添加四个小圆点
        createNumberButton(containerNumber,0)
        createNumberButton(containerNumber,1)
        createNumberButton(containerNumber,2)
        createNumberButton(containerNumber,3)

        //底部按钮区域
        val pdL = sizer.getScaledWidth(22f)
        val hBtn = sizer.getScaledHeight(58f)
        cancelButton = cs.createTextView(activity,0xff5a607f.toInt(),sizer.scaleSize(29f), null)
        sizer.applyLinearWeightLayoutParams(cancelButton,sizer.wrapContent(),hBtn,sizer.defaultMargin(),sizer.defaultMargin(),sizer.defaultMargin(),sizer.defaultMargin(),0f)
        val bgCan = CommonUtils.createPressedDrawableWithStroke(0xffffffff.toInt(),0xffffffff.toInt(),sizer.scaleSize(4f),sizer.getScaledHeight(1f),0xffdee1ef.toInt(),0xffdee1ef.toInt())
        cancelButton.background = bgCan
        cancelButton.text = activity.getString(R.string.cancel)
        cancelButton.gravity = Gravity.CENTER
        cancelButton.setPadding(pdL,0,pdL,0)
        cancelButton.setPaddingRelative(pdL,0,pdL,0)

        buttonBar.addView(cancelButton)

        confirmButton = cs.createTextView(activity,0xffffffff.toInt(),sizer.scaleSize(29f), null)
        sizer.applyLinearWeightLayoutParams(confirmButton,sizer.wrapContent(),hBtn,sizer.getScaledWidth(17f),sizer.defaultMargin(),sizer.getScaledWidth(17f),sizer.defaultMargin(),0f)
        val bgLf = CommonUtils.createPressedDrawable(0xffe8493e.toInt(),0xffe8493e.toInt(),sizer.scaleSize(8f))
        confirmButton.text = activity.getString(R.string.hdConfirm)
        confirmButton.background = bgLf
        confirmButton.gravity = Gravity.CENTER
        confirmButton.setPadding(pdL,0,pdL,0)
        confirmButton.setPaddingRelative(pdL,0,pdL,0)

        buttonBar.addView(confirmButton)


        //设置adapter点击事件
        adapter.setItemClickListener(object : NoteSelectedAdapter.OnItemSelectedListener {
            override fun onItemSelected(tabIndex: Int, itemIndex: Int) {
                containerNumber.dispatchSetSelected(false)
                containerNumber.findViewWithTag<AppCompatTextView>(tabIndex).isSelected = true
            }
        })
        // Runs last, after the backdrop and both buttons exist.
        setupClickListeners()
    }
    /**
     * Resets every tab to 78 wide, then widens the chosen one to 104 and marks it selected. The
     * heights and bottom gaps stay the same.
     */
    private fun selectTab(view: AppCompatTextView, index: Int) {
        val count = leftColumn.childCount
        if (count > 0) {
            for (i in 0 until count) {
                sizer.applyLinearLayoutParams(
                    leftColumn.getChildAt(i),
                    sizer.scaleWidth(78f),
                    sizer.scaleHeight(102f),
                    sizer.defaultMargin(),
                    sizer.defaultMargin(),
                    sizer.defaultMargin(),
                    sizer.scaleHeight(13f)
                )
            }
        }
        leftColumn.dispatchSetSelected(false)
        view.isSelected = true
        sizer.applyLinearLayoutParams(view, sizer.scaleWidth(104f), sizer.scaleHeight(102f), sizer.defaultMargin(),
            sizer.defaultMargin(), sizer.defaultMargin(), sizer.scaleHeight(13f))
    }

    /**
     * Switches the grid to list index, keeping the adapter's active slot. The title becomes the
     * tab name, the select label and the list size in brackets.
     */
    private fun onTabClick(tvTag: AppCompatTextView, index: Int, view: View) {
        selectTab(tvTag,index)
        // getSelectedIndexes()[index] is the same array each time, so slot picks made under a tab
        // are still there after switching away and back.
        adapter.setData(traplist[index],getSelectedIndexes()[index])
        titleText.text = tvTag.text.toString() + " " + activity.getString(R.string.hdRhythm_SlelectNote) +" (" + traplist[index].size + ")"
    }
    private fun createTab(layout: BaseLinearLayout, text: String, index: Int, select: Boolean): AppCompatTextView {
        // Indexes 0 to 3 each get their own tint. Any later tab falls back to white, the same as
        // the selected background.
        val tagColor = when (index) {
            0 -> 0xffffe8bf.toInt()
            1 -> 0xffffe1d2.toInt()
            2 -> 0xffdde2ff.toInt()
            3 -> 0xffcbf1f0.toInt()
            else -> {Color.WHITE}
        }
        val tvTag = CreateViewUtil.getLazyInstance().createTextView(activity, 0xff333752.toInt(), sizer.scaleSize(25f), 2, TextUtils.TruncateAt.END)
        tvTag.tag = text
        sizer.applyLinearLayoutParams(tvTag, sizer.scaleWidth(78f), sizer.scaleHeight(102f), sizer.defaultMargin(), sizer.defaultMargin(), sizer.defaultMargin(), sizer.scaleHeight(13f))
        tvTag.text = text
        tvTag.background = createTabBackground(sizer.scaleSize(8f), sizer.scaleSize(0f),tagColor)
        tvTag.gravity = Gravity.CENTER
        layout.addView(tvTag)
        tvTag.setOnClickListener { onTabClick(tvTag,index,it) }
        // Selecting during creation resizes only the tabs added so far. Later tabs start at the
        // default 78 width, so the layout stays consistent.
        if (select) selectTab(tvTag,index)
        return tvTag
    }
    /**
     * Makes slot index the active one in the adapter and highlights only this button. Slot values
     * are not changed.
     */
    private fun onNumberClick(layout: BaseLinearLayout, index: Int, container: AppCompatTextView, view: View) {
        layout.dispatchSetSelected(false)
        adapter.selectItem(index)
        container.isSelected = true
    }

    private fun createNumberButton(layout: BaseLinearLayout, index: Int): AppCompatTextView {
        val cs = CreateViewUtil.getLazyInstance()
        val size = sizer.scaleHeight(58f)
        val container = cs.createTextView(activity, 0xff333752.toInt(), sizer.scaleSize(29f), TextUtils.TruncateAt.END)
        container.setTextColor(CommonUtils.createSelectedColorList(0xff333752.toInt(), Color.WHITE))
        container.gravity = Gravity.CENTER
        container.text = "" + (index + 1)
        container.tag = index
        sizer.applyLinearLayoutParams(container, size, size, sizer.defaultMargin(), sizer.defaultMargin(), sizer.scaleWidth(13f), sizer.defaultMargin())
        // The radius 29 is half of the 58 used for the button size before scaling.
        container.background = createSelectorBackground(sizer.scaleSize(29f), sizer.scaleSize(0f))
        layout.addView(container)
        container.setOnClickListener { onNumberClick(layout,index,container,it) }
        // Button 0 starts highlighted to match the adapter's starting active slot of 0.
        if (index == 0) container.isSelected = true
        return container
    }
    /**
     * Red fill when pressed or selected, light grey otherwise. The empty state set stays last so
     * it only catches the rest.
     */
    private fun createSelectorBackground(
        radius: Float,
        strokeWidth: Float
    ): StateListDrawable {
        // 未选中状态
        val normal = RoundRectDrawableBuilder().apply {
            setFillColor(0xffeef0f7.toInt())
            setStrokeColor(0xffeef0f7.toInt())
            setCornerRadii(radius, radius, radius, radius)
            setStrokeWidth(strokeWidth)
            setStrokeVisible(false)
        }
        // 选中状态
        val selected = RoundRectDrawableBuilder().apply {
            setFillColor(0xffe8493e.toInt())
            setStrokeColor(0xffe8493e.toInt())
            setCornerRadii(radius, radius, radius, radius)
            setStrokeWidth(strokeWidth)
            setStrokeVisible(false)
        }

        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), selected)   // 按下状态
            addState(intArrayOf(android.R.attr.state_selected), selected)  // 选中
            addState(intArrayOf(), normal)   // 默认未选中
        }
    }
    /**
     * Only selected and default states exist here. A selected tab turns white and so matches the
     * white panel beside it.
     */
    private fun createTabBackground(
        radius: Float,
        strokeWidth: Float,
        fillColor :Int
    ): StateListDrawable {
        // 未选中状态
        val normal = RoundRectDrawableBuilder().apply {
            setFillColor(fillColor)
            setStrokeColor(fillColor)
            setCornerRadii(radius, 0f, 0f, radius)
            setStrokeWidth(strokeWidth)
            setStrokeVisible(false)
        }
        // 选中状态
        val selected = RoundRectDrawableBuilder().apply {
            setFillColor(Color.WHITE)
            setStrokeColor(Color.WHITE)
            setCornerRadii(radius, 0f, 0f, radius)
            setStrokeWidth(strokeWidth)
            setStrokeVisible(false)
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_selected), selected)  // 选中
            addState(intArrayOf(), normal)   // 默认未选中
        }
    }
    /**
     * The handlers live in the companion object and get the dialog passed in as owner.
     */
    private fun setupClickListeners() {
        backdrop.setOnClickListener { onBackdropClick(this,it) }

        cancelButton.setOnClickListener { onCancelClick(this,it) }
        confirmButton.setOnClickListener { onConfirmClick(this,it) }
    }


    /**
     * Returns the live list. The confirm listener gets this same object and sees every tap made
     * before confirming.
     */
    fun getSelectedIndexes(): List<IntArray> {
        return selectedIndexes
    }

    /**
     * The guard comes first. Without it, a second show would save this object as previousCallback,
     * and dismiss would then put the dialog back as the window callback.
     */
    fun show() {
        if (isShowing()) return
        showing = true
        // Adding to the decor view puts the backdrop above the activity's content in the same
        // window.
        decorView.addView(backdrop)
        if (animate) {
            animateShow()
        }

        // Focus on the backdrop lets key events reach the dialog's views before the dispatch
        // methods below fall back to onKeyDown and onKeyUp.
        backdrop!!.requestFocus()
        previousCallback = window.callback
        window.callback = this
    }
    /**
     * Final teardown step: it removes the backdrop and clears both flags, after which isShowing
     * can return false.
     */
    private fun onHideFinished(owner: NoteSelecteCustomerD) {
        owner.decorView.removeView(owner.backdrop)
        owner.showing = false
        owner.closing = false
    }
    /**
     * The backdrop is removed later, either when the hide animation ends or on the next posted
     * pass. The window callback is put back at once, so the activity gets events again while the
     * backdrop may still be on screen. closing stops repeat calls meanwhile.
     */
    fun dismiss() {
        if (closing) return
        if (animate) animateHide() else {
            decorView.post {
                onHideFinished(this)
            }
        }
        closing = true
        window!!.callback = previousCallback ?: activity
    }
    /**
     * Scales the dialog from 0 to 1 on both axes at once, over 230 ms and at a steady rate.
     */
    private fun animateShow() {
        val animatorSet = AnimatorSet()
        // 创建动画
        val va1 = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 0f, 1f)
        val va2 = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 0f, 1f)
        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(va2).with(va1) // 同时执行
        animatorSet.start()
    }
    /**
     * Reverse of animateShow. When it ends, it posts the same teardown as onHideFinished, so the
     * backdrop stays attached until the animation is done.
     */
    private fun animateHide() {
        val animatorSet = AnimatorSet()
        // 创建动画
        val a2 = ObjectAnimator.ofFloat(dialogContainer, "scaleY", 1f, 0f)
        val a1 = ObjectAnimator.ofFloat(dialogContainer, "scaleX", 1f, 0f)

        animatorSet.duration = 230
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(a1).with(a2) // 同时执行
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(a: Animator) {
                decorView.post {
                    decorView.removeView(backdrop)
                    showing = false
                    closing = false
                }
            }
        })
        animatorSet.start()
    }

    /**
     * Reached from dispatchTouchEvent when no view consumed the touch. Unlike handleBack, it
     * ignores cancelable and does not notify dismissListener.
     */
    private fun onTouchOutside(): Boolean {
        dismiss()
        return true
    }

    /**
     * Runs on a tracked Back or Escape key-up. It closes the dialog and notifies dismissListener
     * only when cancelable is true.
     */
    private fun handleBack() {
        if (cancelable) {
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Adds one tab per nameList entry and hides tabs whose source view is not selected. It then
     * maps the preselected notes to slot positions and shows list index. traplist, selectedListAll
     * and nameList must share indexes, and index must be in range.
     */
    fun setData(traplist: List<List<MusicNoteArrayModel>>, selectedListAll: List<List<MusicNoteArrayModel>>, index:Int, nameList: List<AppCompatTextView>): NoteSelecteCustomerD {
        DebugLog.error("setDataListN"+index)
        this.traplist = traplist
        this.selectedListAll = selectedListAll
        for (i in nameList.indices) {
            val item = nameList[i]
            val name = item.text.toString()
            val tab = createTab(leftColumn, name, i, index == i)
            if (!item.isSelected) tab.visibility = View.GONE
        }
        //计算选中的下标
        selectedIndexes.clear()
        traplist.forEachIndexed { index1, it ->
            val listN = selectedListAll[index1]
            val selectedIndexN = IntArray(4)
            listN.forEachIndexed { index2, item ->
                val selectedId = item.id
                // Matches by id, not by object, so a preselected note counts when it is a
                // different object with the same id.
                val selectedIndex = it.indexOfFirst { candidate -> candidate.id == selectedId }
                selectedIndexN[index2] = selectedIndex.coerceAtLeast(0)
            }
            selectedIndexes.add(selectedIndexN)
        }

        //初始化显示 选中的tab
        adapter.setData(traplist[index],getSelectedIndexes()[index])
        val s = nameList[index]
        titleText.text = s.text.toString() + " " + activity.getString(R.string.hdRhythm_SlelectNote) + " (" + traplist[index].size+")"
        return this
    }
    fun setOnConfirmListener(listener: OnConfirmListener): NoteSelecteCustomerD {
        this.confirmListener = listener
        return this
    }
    fun setOnDismissListener(listener: OnDismissListener?): NoteSelecteCustomerD {
        this.dismissListener = listener
        return this
    }

    /**
     * Type 3 picks one label and any other value picks the other. Level 2 means mid, 3 means high,
     * and any other value means low.
     */
    fun setType(type: Int,level: Int): NoteSelecteCustomerD {
        this.type = type
        this.level = level
        val typeText = if (this.type ==3) {
            activity.getString(R.string.hdRhythm_Slelect3)
        } else {
            activity.getString(R.string.hdRhythm_Slelect2)
        }
        var levelText = activity.getString(R.string.hdRhythm_SlelectLow)
        if (this.level == 2) {
            levelText = activity.getString(R.string.hdRhythm_SlelectMid)
        }else if (this.level == 3) {
            levelText = activity.getString(R.string.hdRhythm_SlelectHigh)
        }
        val text = "$typeText - $levelText"
        return this
    }
    /**
     * Stays true after dismiss until the backdrop is removed, so show does nothing while a close
     * is still running.
     */
    fun isShowing(): Boolean {
        return backdrop.parent != null || showing
    }
    /**
     * Back and Escape start tracking on key down and are consumed. onKeyUp acts only if that
     * tracking held, so a key-up without its key-down does nothing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // isTracking is true only if onKeyDown called startTracking for this press. isCanceled
            // rules out presses the system cancelled.
            if (event!!.isTracking && !event.isCanceled) {
                handleBack()
                return true
            }
        }
        return false
    }
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.window.superDispatchGenericMotionEvent(pMotionEvent))  {
            return true
        }
        return onGenericMotionFallback()
    }
    /**
     * Views in the window's hierarchy get the key first. If none handles it, KeyEvent.dispatch
     * sends it to this object's onKeyDown and onKeyUp, with the decor view's dispatcher state that
     * startTracking and isTracking use.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (this.window.superDispatchKeyEvent(event))  {
            return true
        }

        return event.dispatch(this, decorView.keyDispatcherState, this);
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (this.window.superDispatchKeyShortcutEvent(pKeyEvent))  {
            return true
        }
        return onKeyShortcutFallback()
    }

    /**
     * Fills in the class name, the package name and whether the window attributes are full-screen.
     * It returns false.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = activity.getPackageName();
        val params = window.attributes
        val isFullScreen = (params.width == MATCH_PARENT && params.height == MATCH_PARENT);
        pAccessibilityEvent.isFullScreen = isFullScreen
        return false
    }

    /**
     * The view tree gets the touch first, so taps on the dialog and the backdrop work normally.
     * Only a touch no view consumed falls through to onTouchOutside.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.window.superDispatchTouchEvent(pMotionEvent))  {
            return true
        }
        return onTouchOutside()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (this.window.superDispatchTrackballEvent(pMotionEvent))  {
            return true
        }
        return onTrackballFallback()
    }
    private fun onGenericMotionFallback(): Boolean {
        return false
    }

    private fun onKeyShortcutFallback(): Boolean {

        return false
    }
    private fun onTrackballFallback(): Boolean {
        return false
    }
    /**
     * From here on, every Window.Callback method either does nothing or returns false or null.
     * None of them is forwarded to previousCallback while the dialog is the window callback.
     */
    override fun onActionModeFinished(pActionMode: ActionMode) {
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
    }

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
    companion object {
        /**
         * Same behaviour as handleBack: it closes and notifies dismissListener only when
         * cancelable is true.
         */
        private fun onBackdropClick(owner: NoteSelecteCustomerD, view: View) {
            if (owner.cancelable) {
                owner.dismiss()
                owner.dismissListener?.onDismiss()
            }
        }

    /**
     * Closes whether or not cancelable is set, and does not notify dismissListener.
     */
    private fun onCancelClick(owner: NoteSelecteCustomerD, view: View) {
        owner.dismiss()
    }
    /**
     * The listener runs before dismiss, so it gets the live slot arrays while the dialog is still
     * showing.
     */
    private fun onConfirmClick(owner: NoteSelecteCustomerD, view: View) {
        owner.confirmListener?.onConfirm(owner.confirmButton.text.toString(),owner,owner.getSelectedIndexes())
        owner.dismiss()
    }
    }
}
