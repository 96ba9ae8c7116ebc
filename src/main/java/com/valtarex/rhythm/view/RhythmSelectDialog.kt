/*
 * Shows a bottom panel over a dim backdrop that is added straight to the activity's decor view,
 * not to a window of its own. While it shows, this object is the window's callback, so back and
 * Escape reach it. Chained setters store the inputs, and show calls buildRows. buildRows fills
 * three parallel per-row lists: rowItems, pickers and positions. pickedRows reads positions, not
 * the wheels, so every path that moves a wheel also writes positions. The level popup, note pool,
 * note grid and preset dialogs rebuild or rewrite those lists and report to the listener. confirm
 * hands out copies of the picked groups and dismisses.
 */
package com.valtarex.rhythm.view

import android.annotation.SuppressLint
import android.graphics.Color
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
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteUtils
import com.valtarex.R
import com.valtarex.musicnote.ids.ShakeDetector
import com.valtarex.net.RhythmNoteLoader
import com.valtarex.rhythm.bean.NoteListData
import com.valtarex.rhythm.bean.NoteModel
import com.valtarex.rhythm.presenter.VipDialogs
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.picker_note.RhythmNotePicker
import com.zalrabex.bl.utils.CommonUtils
import org.json.JSONArray
import kotlin.random.Random

/**
 * Bar editor shown over the activity. A bar is rows of four beats; every beat is a wheel over the
 * note groups its row may use. The notes tab shows the up and down note rows of the chosen rhythm
 * series (2 or 3) and level (1 low, 2 mid, 3 high), filtered by the ids picked for that series and
 * level; the drum tab shows the drum parts (hi-hat, snare, bass drum, foot hi-hat). Confirm hands
 * the picked rows to the listener as a bar, index [row][beat]; the notes tab reports style 0 and
 * the drum tab and the presets style 1.
 */
@SuppressLint("ClickableViewAccessibility")
class RhythmSelectDialog(private val activity: AppCompatActivity) : KeyEvent.Callback, Window.Callback {

    /**
     * onReset follows the Default button, onBarIdReady gets the note pool's id array as JSON text,
     * and onLayoutChanged follows a level change.
     */
    interface NoteSelectListener {
        fun onReset()
        /**
         * resultData1 is the style (always 0 here), resultData2 the series and resultData3 the
         * level.
         */
        fun onNoteSelected(mutableLists: List<List<MusicNoteArrayModel>>, resultData1: Int, resultData2: Int, resultData3: Int, dialog: RhythmSelectDialog)
        /**
         * Both callers pass STYLE_TRAP (1) as row, not a row index.
         */
        fun onApplyTraps(mutableLists: List<List<MusicNoteArrayModel>>, row: Int, dialog: RhythmSelectDialog)
        fun onBarIdReady(defaultNoteIdsStr: String)
        /**
         * resultPns is the positions list itself, not a copy, so later wheel moves and rebuilds
         * change what the host holds.
         */
        fun onLayoutChanged(resultPns: List<IntArray>, resultData: List<List<MusicNoteArrayModel>>, resultInt2: Int, dialog: RhythmSelectDialog)
    }

    companion object {
        /**
         * Every row gets exactly this many wheels, one per beat.
         */
        const val BEATS = 4
        const val STYLE_NOTES = 0
        const val STYLE_TRAP = 1
        /** Drum parts of the drum tab, as keyed in the trap map, with their row names. */
        private val TRAP_KEYS = listOf("HH", "SD", "BD", "HHF")
        private val TRAP_NAMES = listOf("踩镲", "军鼓", "大鼓", "踩镲(脚)")

        /**
         * This gives static callers access to the activity window the dialog sits on.
         */
        @JvmStatic
        fun getWindow(dialog: RhythmSelectDialog): Window = dialog.window
    }

    /**
     * The dialog has no window of its own: it borrows the activity's window and attaches its views
     * to that window's decor view.
     */
    private val window: Window = activity.window
    /**
     * This is the callback that was in place at show; dismiss restores it, or the activity when it
     * is null.
     */
    private var previousCallback: Window.Callback? = null
    private val decorView: ViewGroup = window.decorView as ViewGroup
    private val sizer = ParamsUtil.getInstance14()
    private val util = CreateViewUtil.getLazyInstance()
    private val backdrop = RelativeLayout(activity)
    private val panel = LinearLayout(activity)
    private val tvTitle: AppCompatTextView
    private val tvLevel: AppCompatTextView
    private val tvNotesTab: AppCompatTextView
    private val tvTrapTab: AppCompatTextView
    private val rowsLayout = LinearLayout(activity)

    private var listener: NoteSelectListener? = null
    /**
     * Shake handling is registered in show and released in dismiss only while this is true.
     */
    private var autoStart = false
    /**
     * The default of 2 offers both note rows.
     */
    private var customMode = 2
    /**
     * These drum rows are used only while no trap map is set.
     */
    private var noteBars: List<List<MusicNoteArrayModel>> = ArrayList()
    private var trapMap: Map<String, List<MusicNoteArrayModel>>? = null
    /**
     * Levels in this list go through the membership check in showLevelPopup before they can be
     * chosen.
     */
    private var vipLevels: MutableList<Int> = ArrayList()
    /**
     * The rhythm series defaults to 2, which also selects the series-2 title.
     */
    private var noteType = 2
    private var noteUp: NoteListData? = null
    private var noteDown: NoteListData? = null
    /**
     * Maps a series and level key to a JSON array string of picked note ids; showNotePool writes
     * new entries here.
     */
    private val keyMap = HashMap<String?, String?>()
    /**
     * This is the bar the wheels start on when show builds the rows.
     */
    private var groups: List<List<MusicNoteArrayModel>>? = null
    private var style = STYLE_NOTES

    /** The level (1 to 3) the note rows are taken from. */
    var selectedIndex = 1
        private set

    /**
     * These lists are parallel and are cleared and refilled together by buildRows. rowItems[row]
     * holds that row's candidate groups, pickers[row][beat] its wheels, and positions[row][beat]
     * the index each wheel stands on.
     */
    private val rowItems = ArrayList<List<MusicNoteArrayModel>>()
    private val rowLabels = ArrayList<AppCompatTextView>()
    private val pickers = ArrayList<List<RhythmNotePicker>>()
    private val positions = ArrayList<IntArray>()
    /**
     * show sets showing at once, but the backdrop leaves the decor view only in a posted runnable.
     * closing keeps a second dismiss from running before that happens.
     */
    private var showing = false
    private var closing = false

    init {
        backdrop.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The backdrop is black at alpha 0xcc, about 80% opaque.
        backdrop.setBackgroundColor(0xcc000000.toInt())
        backdrop.isClickable = true
        backdrop.isFocusable = true
        // A tap on the dim area outside the panel closes the dialog.
        backdrop.setOnClickListener { dismiss() }
        panel.orientation = LinearLayout.VERTICAL
        // The panel consumes its own taps so they do not close the dialog.
        panel.isClickable = true
        panel.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = sizer.scaleWidth(20f)
        }
        val rules = HashMap<Int, Int>()
        // The panel is pinned to the bottom of the screen and its height wraps its content.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        sizer.applyRelativeRulesNoMargin(panel, sizer.matchParent, sizer.wrapContent, rules)
        backdrop.addView(panel)

        val header = LinearLayout(activity)
        header.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLinearLayoutParams(header, sizer.matchParent, sizer.getScaledWidth(90f), sizer.getScaledHeight(20f), sizer.noMargin, sizer.getScaledHeight(20f), sizer.noMargin)
        panel.addView(header)
        tvTitle = addText(header, 0xFF333752.toInt(), 1f)
        // The level button's text stays empty until buildRows sets it from selectedIndex.
        tvLevel = addButton(header, "") { showLevelPopup(it) }
        tvNotesTab = addButton(header, activity.getString(R.string.hdRhythm_TwoTrack)) { switchStyle(STYLE_NOTES) }
        tvTrapTab = addButton(header, activity.getString(R.string.hdRhythm_Trap)) { switchStyle(STYLE_TRAP) }

        rowsLayout.orientation = LinearLayout.VERTICAL
        sizer.applyLinearLayoutParams(rowsLayout, sizer.matchParent, sizer.wrapContent, sizer.getScaledHeight(20f), sizer.noMargin, sizer.getScaledHeight(20f), sizer.noMargin)
        panel.addView(rowsLayout)

        val buttons = LinearLayout(activity)
        buttons.gravity = Gravity.CENTER
        sizer.applyLinearLayoutParams(buttons, sizer.matchParent, sizer.getScaledWidth(100f), sizer.noMargin, sizer.getScaledWidth(10f), sizer.noMargin, sizer.getScaledWidth(20f))
        panel.addView(buttons)
        addButton(buttons, activity.getString(R.string.hdRhythm_SlelectNote)) { showNotePool() }
        addButton(buttons, activity.getString(R.string.hdRhythm_SlelectNoteHint)) { showNoteGrid() }
        addButton(buttons, activity.getString(R.string.hdRhythm_PresetSection)) { showPresets() }
        // Random shuffles both rows; with only one row built, the second shuffle does nothing.
        addButton(buttons, activity.getString(R.string.hdRhythm_Random)) { randomizeFirstRow(); randomizeSecondRow() }
        addButton(buttons, activity.getString(R.string.hdRhythm_Default)) { reset() }
        addButton(buttons, activity.getString(R.string.hdConfirm)) { confirm() }
    }

    /**
     * The width is 0 with a weight, so the view takes its share of the parent's free width by
     * weight.
     */
    private fun addText(parent: LinearLayout, color: Int, weight: Float): AppCompatTextView {
        val tv = util.createTextView(activity, color, sizer.scaleWidth(28f), TextUtils.TruncateAt.END)
        tv.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLinearWeightParams(tv, 0, sizer.matchParent, weight)
        parent.addView(tv)
        return tv
    }

    private fun addButton(parent: LinearLayout, text: String, onClick: (View) -> Unit): AppCompatTextView {
        val tv = util.createTextView(activity, Color.WHITE, sizer.scaleWidth(26f), TextUtils.TruncateAt.END)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setPadding(sizer.getScaledHeight(16f), 0, sizer.getScaledHeight(16f), 0)
        tv.background = CommonUtils.createPressedDrawable(0xff868fbf.toInt(), 0xff5a607f.toInt(), sizer.scaleWidth(8f))
        sizer.applyLinearLayoutParams(tv, sizer.wrapContent, sizer.getScaledWidth(64f), sizer.getScaledHeight(10f), sizer.noMargin, sizer.noMargin, sizer.noMargin)
        // A click for which isRepeatClick1(500) returns true is dropped, so a fast double tap runs
        // the action only once.
        tv.setOnClickListener { if (!CommonUtils.isRepeatClick1(500)) onClick(it) }
        parent.addView(tv)
        return tv
    }

    fun setAutoStart(autoStart: Boolean): RhythmSelectDialog {
        // When set, shaking the phone while the dialog shows reshuffles both rows.
        this.autoStart = autoStart
        return this
    }

    /**
     * This setter and the ones below only store their value. It takes effect at the next
     * buildRows, which show runs.
     */
    fun setNoteBars(noteBars: List<List<MusicNoteArrayModel>>): RhythmSelectDialog {
        this.noteBars = noteBars
        return this
    }

    /** How many note rows the notes tab offers: 1 (up only) or 2 (up and down). */
    fun setCustomMode(customMode: Int): RhythmSelectDialog {
        // The value is clamped to 1 or 2 only when loadRowItems reads it.
        this.customMode = customMode
        return this
    }

    fun setTrapMap(trapMap: Map<String, List<MusicNoteArrayModel>>?): RhythmSelectDialog {
        this.trapMap = trapMap
        return this
    }

    fun setVipLevels(vipLevels: MutableList<Int>): RhythmSelectDialog {
        this.vipLevels = vipLevels
        return this
    }

    fun setListener(listener: NoteSelectListener): RhythmSelectDialog {
        this.listener = listener
        return this
    }

    /** The bar being edited ([row][beat]) and its style; the wheels start on its note groups. */
    fun setNoteGroups(groups: List<List<MusicNoteArrayModel>>?, style: Int) {
        this.groups = groups
        // Any style value other than 1 counts as the notes tab.
        this.style = if (style == STYLE_TRAP) STYLE_TRAP else STYLE_NOTES
    }

    fun setModeTitle(noteType: Int, level: Int) {
        this.noteType = noteType
        // The level is clamped to 1..3: 0 becomes 1 and 5 becomes 3. The series is not checked.
        selectedIndex = level.coerceIn(1, 3)
    }

    fun setNoteData(up: NoteListData?, down: NoteListData?) {
        noteUp = up
        noteDown = down
    }

    /** The note ids picked per series and level, keyed as RhythmNoteLoader.buildPrefKey makes them. */
    fun applyKeyMap(map: Map<String?, String?>?) {
        // The map is cleared first, so a null map leaves no picked ids for any series or level.
        keyMap.clear()
        if (map != null) keyMap.putAll(map)
    }

    fun show() {
        // Also true while a posted dismiss is still pending, so show then does nothing.
        if (isShowing()) return
        showing = true
        // Rows are built before the backdrop is attached, so the wheels exist when it first lays
        // out.
        buildRows(groups)
        decorView.addView(backdrop)
        backdrop.requestFocus()
        previousCallback = window.callback
        // With this object as the window callback, keys and touches reach its overrides below;
        // most of them pass on to the window's own dispatch.
        window.callback = this
        if (autoStart) {
            ShakeDetector.instance.init(activity, this)
            ShakeDetector.instance.registerSensor()
        }
    }

    fun dismiss() {
        if (closing) return
        closing = true
        if (autoStart) ShakeDetector.instance.release()
        // The backdrop is removed on a later pass of the decor view's message queue. Until then
        // isShowing stays true and closing blocks repeat calls.
        decorView.post {
            decorView.removeView(backdrop)
            showing = false
            closing = false
        }
        // The callback is restored at once rather than in the posted block. An Activity is itself
        // a Window.Callback, so it serves as the fallback.
        window.callback = previousCallback ?: activity
    }

    fun isShowing(): Boolean = backdrop.parent != null || showing

    fun randomizeFirstRow() = randomizeRow(0)

    fun randomizeSecondRow() = randomizeRow(1)

    /**
     * A row beyond the built count, or with no groups, is skipped. With one note row, row 1 is
     * ignored. Each beat draws independently from 0 until the row size, so beats may repeat.
     */
    private fun randomizeRow(row: Int) {
        if (row >= pickers.size || rowItems[row].isEmpty()) return
        for (beat in 0 until BEATS) select(row, beat, Random.nextInt(rowItems[row].size))
    }

    /**
     * positions is written along with the wheel because pickedRows reads positions, not the wheel.
     */
    private fun select(row: Int, beat: Int, index: Int) {
        pickers[row][beat].setSelectedPosition(index)
        positions[row][beat] = index
    }

    /** The candidate note groups of every row of the current tab. */
    private fun loadRowItems(): List<List<MusicNoteArrayModel>> {
        if (style == STYLE_TRAP) {
            val map = trapMap
            // Without the map, the indexed drum lists (snare, ride, foot hi-hat, bass) are used.
            return if (map != null) TRAP_KEYS.map { map[it] ?: ArrayList() } else noteBars
        }
        // This is null when no pool has been picked for this series and level.
        val ids = keyMap[RhythmNoteLoader.buildPrefKey(noteType, selectedIndex)]
        val rows = ArrayList<List<MusicNoteArrayModel>>()
        // Only the first customMode data sets are used: mode 1 gives just the up row, and any
        // value above 2 counts as 2.
        listOf(noteUp, noteDown).take(customMode.coerceIn(1, 2)).forEach { data ->
            val filtered = RhythmNoteLoader.getFilteredNoteList(activity, data, noteType, selectedIndex, ids)
            // If the filter leaves nothing, the row falls back to that level's default list, so a
            // row empties only when that list is empty too.
            rows.add(if (filtered.isEmpty()) RhythmNoteLoader.getDefaultNoteList(data, noteType, selectedIndex) else filtered)
        }
        return rows
    }

    /**
     * Row 0 is the right hand and every later note row the left hand. Drum rows beyond the four
     * names get an empty label.
     */
    private fun rowName(row: Int): String = when {
        style == STYLE_TRAP -> TRAP_NAMES.getOrElse(row) { "" }
        row == 0 -> activity.getString(R.string.hdRhythm_RighttHand)
        else -> activity.getString(R.string.hdRhythm_LeftHand)
    }

    /** Rebuilds the wheels; each starts on the group of [start] with the same id, else the first. */
    private fun buildRows(start: List<List<MusicNoteArrayModel>>?) {
        // Series 3 has its own title; every other series uses the series-2 title.
        tvTitle.text = activity.getString(if (noteType == 3) R.string.hdRhythm_Slelect3 else R.string.hdRhythm_Slelect2)
        tvLevel.text = activity.getString(when (selectedIndex) { 2 -> R.string.hdRhythm_SlelectMid; 3 -> R.string.hdRhythm_SlelectHigh; else -> R.string.hdRhythm_SlelectLow })
        tvNotesTab.isSelected = style == STYLE_NOTES
        tvTrapTab.isSelected = style == STYLE_TRAP
        // Views and all four lists are cleared, so earlier pickers and position arrays are
        // dropped.
        rowsLayout.removeAllViews()
        rowItems.clear(); rowLabels.clear(); pickers.clear(); positions.clear()
        rowItems.addAll(loadRowItems())
        rowItems.forEachIndexed { row, items ->
            val line = LinearLayout(activity)
            line.gravity = Gravity.CENTER_VERTICAL
            sizer.applyLinearLayoutParams(line, sizer.matchParent, sizer.getScaledWidth(150f), sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.noMargin)
            rowsLayout.addView(line)
            // The label weighs 0.6 against four wheels of 1, so it takes 0.6/4.6 of the row, about
            // 13%.
            val label = addText(line, 0xFF505050.toInt(), 0.6f)
            label.text = rowName(row)
            // NoteSelecteCustomerD shows a tab only for a selected label.
            label.isSelected = true
            rowLabels.add(label)
            // Wheels list the group ids, with a null id shown as an empty string.
            val ids = items.map { it.id ?: "" }
            val rowPickers = ArrayList<RhythmNotePicker>()
            val rowPositions = IntArray(BEATS)
            // A wheel reports its centre only once it stands on its starting group, so the
            // settling of the first layout does not overwrite the bar's groups.
            val settled = BooleanArray(BEATS)
            for (beat in 0 until BEATS) {
                val picker = RhythmNotePicker(activity)
                sizer.applyLinearWeightParams(picker, 0, sizer.matchParent, 1f)
                picker.setTextColor(0xFF333752.toInt())
                picker.setTextSize(sizer.scaleWidth(26f))
                picker.setData(ids)
                picker.setOnWheelScrollListener { _, _, centerIndex, _ -> if (settled[beat] && centerIndex >= 0) rowPositions[beat] = centerIndex }
                line.addView(picker)
                rowPickers.add(picker)
                val startId = start?.getOrNull(row)?.getOrNull(beat)?.id
                // The wheel starts on the first group in this row whose id matches the start
                // bar's. A missing start bar, or no match (-1), gives 0; if the start id sits at
                // index 2, the wheel starts at 2.
                rowPositions[beat] = ids.indexOf(startId).coerceAtLeast(0)
            }
            pickers.add(rowPickers)
            positions.add(rowPositions)
            rowPickers.forEachIndexed { beat, picker ->
                picker.post {
                    val start = rowPositions[beat]
                    picker.setSelectedPosition(start)
                    rowPositions[beat] = start
                    settled[beat] = true
                }
            }
        }
    }

    /** The picked groups, copied so that the bar owns its notes: [row][beat]. */
    private fun pickedRows(): List<List<MusicNoteArrayModel>> = rowItems.mapIndexed { row, items ->
        val picked = ArrayList<MusicNoteArrayModel>()
        // A stored position out of range is clamped into the row. An empty row gives an empty
        // list, which confirm refuses.
        if (items.isNotEmpty()) for (beat in 0 until BEATS) picked.add(items[positions[row][beat].coerceIn(0, items.size - 1)])
        MusicNoteUtils.getInstance().deepCopyArrays(picked)
    }

    private fun switchStyle(newStyle: Int) {
        // Choosing the tab already shown changes nothing.
        if (style == newStyle) return
        style = newStyle
        // Switching tabs rebuilds from null, so every wheel starts again on its row's first group.
        buildRows(null)
    }

    private fun confirm() {
        val rows = pickedRows()
        // If there are no rows or any row is empty, nothing is sent and the dialog stays open.
        if (rows.isEmpty() || rows.any { it.isEmpty() }) {
            return
        }
        if (style == STYLE_TRAP) listener?.onApplyTraps(rows, STYLE_TRAP, this)
        else listener?.onNoteSelected(rows, STYLE_NOTES, noteType, selectedIndex, this)
        dismiss()
    }

    /** Each wheel goes back to the rest group ("04"), or to the first group if a row has none. */
    private fun reset() {
        rowItems.forEachIndexed { row, items ->
            val rest = items.indexOfFirst { it.id == "04" || it.id == "04.1" }.coerceAtLeast(0)
            for (beat in 0 until BEATS) select(row, beat, rest)
        }
        // The listener is told after the wheels move; style, level and series stay as they are.
        listener?.onReset()
    }

    private fun restoreCallbackLater() {
        // Posted to the decor view, so it runs after the sub-dialog's current callback has
        // returned.
        decorView.post { RestoreWindowCallback(this).run() }
    }

    private fun showLevelPopup(anchor: View) {
        JbPopup(activity).setSelection(selectedIndex).setVipLevels(vipLevels).setListener(object : JbPopup.SelectListener {
            override fun onSelected(text: String?, vipLevel: Int, adapterPosition: Int) {
                // The adapter position is used as the level number, so position 2 means level 2.
                val level = adapterPosition
                if (level == selectedIndex) return
                // A VIP level needs membership; the membership dialog hands input back to this one.
                if (VipDialogs.applyVipGate(vipLevels.contains(level))) {
                    VipDialogs.showVipUseDialogWithCallback(activity, RestoreWindowCallback(this@RhythmSelectDialog))
                    return
                }
                // Picks are read before the level changes, so wheels on the new level start on
                // groups with the same ids where they exist.
                val before = pickedRows()
                selectedIndex = level
                // A level change always switches back to the notes tab.
                style = STYLE_NOTES
                buildRows(before)
                listener?.onLayoutChanged(positions, pickedRows(), level, this@RhythmSelectDialog)
            }
        }).showAtDefault(anchor)
    }

    /** Picks which note groups of this series and level the note wheels may use. */
    private fun showNotePool() {
        NoteCustomerD(activity).setNoteData(noteUp, noteDown).setFilter(noteType, selectedIndex)
            .loadData(keyMap[RhythmNoteLoader.buildPrefKey(noteType, selectedIndex)])
            .setSelectionListener(object : NoteCustomerD.OnSelectionConfirmListener {
                override fun onSelectionConfirm(buttonText: String?, dialog: NoteCustomerD?, SelectedIDs: HashSet<String>?) {
                    // The chosen ids are stored as a JSON array string, or as an empty array when
                    // none came back, under the current series and level key.
                    val ids = JSONArray(SelectedIDs ?: HashSet<String>()).toString()
                    keyMap[RhythmNoteLoader.buildPrefKey(noteType, selectedIndex)] = ids
                    listener?.onBarIdReady(ids)
                    style = STYLE_NOTES
                    // Rows are rebuilt from the current picks, so each wheel keeps its group if
                    // that id is still in the pool.
                    buildRows(pickedRows())
                    restoreCallbackLater()
                }
            }).show()
    }

    /** Shows every row's groups drawn as notes, to pick the four beats of each row by sight. */
    private fun showNoteGrid() {
        // The grid does not open before rows exist.
        if (rowItems.isEmpty()) return
        NoteSelecteCustomerD(activity).setType(noteType, selectedIndex)
            .setData(rowItems, pickedRows(), 0, rowLabels)
            .setOnConfirmListener(object : NoteSelecteCustomerD.OnConfirmListener {
                override fun onConfirm(text: String, dialog: NoteSelecteCustomerD, selectedIndexes: List<IntArray>) {
                    NoteSelectionConfirmListener(pickers).onConfirm(text, dialog, selectedIndexes)
                    // The returned indexes are copied into positions row by row, so pickedRows and
                    // confirm use the grid's picks.
                    selectedIndexes.forEachIndexed { row, picked -> picked.copyInto(positions[row]) }
                    restoreCallbackLater()
                }
            }).show()
    }

    private fun showPresets() {
        PresetSectionD(activity).loadPresets(noteType).setListener(object : PresetSectionD.OnPresetSelectListener {
            override fun onPresetSelected(preset: NoteModel, position: Int) {
                // A preset bypasses the wheels: its multiTrack rows go straight out as style 1,
                // and the dialog closes.
                listener?.onApplyTraps(preset.multiTrack, STYLE_TRAP, this@RhythmSelectDialog)
                dismiss()
            }
        }).show()
    }

    /**
     * The view hierarchy sees the key first. Only a key it leaves unconsumed is passed through
     * KeyEvent.dispatch to onKeyDown and onKeyUp below.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        window.superDispatchKeyEvent(event) || event.dispatch(this, decorView.keyDispatcherState, this)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and Escape are tracked on key down and consumed, so the window does not act on them
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event?.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The dialog closes only on the matching tracked key up; a canceled key is ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event != null && event.isTracking && !event.isCanceled) {
            dismiss()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false
    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean = window.superDispatchKeyShortcutEvent(event)
    /**
     * Touches go through normal view dispatch. The backdrop and panel sit in the decor view, so
     * they receive them.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = window.superDispatchTouchEvent(event)
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean = window.superDispatchTrackballEvent(event)
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean = window.superDispatchGenericMotionEvent(event)
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean = false
    /**
     * While this callback is installed, menu panels are not created and search requests are
     * declined.
     */
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
        // Window attribute changes are passed on to the activity.
        activity.onWindowAttributesChanged(attrs)
    }
    override fun onContentChanged() {}
    override fun onWindowFocusChanged(hasFocus: Boolean) {}
    override fun onAttachedToWindow() {}
    override fun onDetachedFromWindow() {}
    override fun onPanelClosed(featureId: Int, menu: Menu) {}
    override fun onSearchRequested(): Boolean = false
    override fun onSearchRequested(searchEvent: SearchEvent): Boolean = false
    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? = null
    override fun onWindowStartingActionMode(callback: ActionMode.Callback, type: Int): ActionMode? = null
    override fun onActionModeStarted(mode: ActionMode) {}
    override fun onActionModeFinished(mode: ActionMode) {}
}
