/*
 * Shows a modal preset picker as an overlay view added to the activity's decor view, not as a
 * separate dialog window. A dimmed full-screen backdrop holds a centred white panel with a title
 * and a two-column grid. The grid's adapter shows each preset as a card with a numbered label and
 * an optional image. loadPresets refills a list that the adapter shares, show attaches the overlay
 * and installs this object as the window callback, and dismiss detaches the overlay and restores
 * the earlier callback. While the overlay is installed, Back and Escape close it instead of
 * reaching the activity's key handlers, and a tapped preset goes to OnPresetSelectListener before
 * the overlay closes.
 */
package com.valtarex.rhythm.view

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.graphics.drawable.GradientDrawable
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.valtarex.R
import com.valtarex.musicnote.ids.RhythmPresets
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.rhythm.bean.NoteModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.log.DebugLog
import java.util.HashMap

/**
 * The class implements Window.Callback so it can stand in for the activity's callback while shown.
 * Through KeyEvent.Callback it receives the onKeyDown and onKeyUp calls made by KeyEvent.dispatch.
 */
@SuppressLint("ClickableViewAccessibility")
class PresetSectionD(private val activity: Activity) : KeyEvent.Callback,Window.Callback{
    
    /**
     * The adapter shows NoteModel items as fixed-size cards. It keeps the list it was given by
     * reference, so changes to that list appear after a notify call.
     */
    class NoteSelectedAdapter : RecyclerView.Adapter<NoteSelectedAdapter.NoteGroupViewHolder> {

        companion object {
            /** A tapped preset goes to the dialog that shows the list. */
            @JvmStatic
            fun handleNoteClick(section: PresetSectionD, note: NoteModel, position: Int, view: View) {
                section.onPresetClick(note, position)
            }
        }

        /**
         * PresetSectionD sets this before attaching the adapter. onBindViewHolder reads it with
         * !!, so binding while it is null throws.
         */
        var section: PresetSectionD? = null

        private lateinit var noteModels: List<NoteModel>
        /**
         * Every view holder fills this same map and passes it to both the icon and the label.
         * Each layout call empties it, so the label does not get the icon's rules.
         */
        lateinit var selectedMap: HashMap<Int, Int>
            private set
        lateinit var activity: Activity
            private set
        private lateinit var screen: ParamsUtil

        constructor(
            activity: Activity,
            screen: ParamsUtil,
            selectedMap: HashMap<Int, Int>,
            noteModels: List<NoteModel>
        ) : super() {
            this.activity = activity
            this.screen = screen
            this.selectedMap = selectedMap
            this.noteModels = noteModels
        }


        inner class NoteGroupViewHolder(rootViewNG: LinearLayout) :
            RecyclerView.ViewHolder(rootViewNG) {
                
                private lateinit var container: BaseLinearLayout
                private lateinit var card: BaseRelativeLayout
                val icon: ImageView
                lateinit var label: TextView
                    private set
                

            init {
                // In design units the row root is 386 by 146, passed through getScaledHeight and
                // getScaledWidth respectively. The card inside it is 362 by 128.
                val ITEM_HEIGHT = 146f
                val ITEM_WIDTH = 386f

                screen.applyLinearLayoutParams(
                    rootViewNG, screen.getScaledHeight(ITEM_WIDTH),
                    screen.getScaledWidth(ITEM_HEIGHT), screen.noMargin,
                    screen.noMargin, screen.noMargin, screen.noMargin
                )

                rootViewNG.orientation = LinearLayout.VERTICAL
                rootViewNG.gravity = Gravity.CENTER


                container = BaseLinearLayout(activity)
                container.setV()
                container.gravity = Gravity.CENTER_VERTICAL
                screen.applyLinearLayoutParams(
                    container,
                    screen.wrapContent,
                    screen.getScaledWidth(ITEM_HEIGHT),
                    screen.noMargin,
                    screen.getScaledWidth(9f),
                    screen.noMargin,
                    screen.getScaledWidth(9f)
                )
                container.orientation = LinearLayout.VERTICAL
                container.gravity = Gravity.CENTER

                rootViewNG.addView(container)

                // The card is a RelativeLayout, so the icon and label are placed by the rule map
                // instead of by order.
                card = BaseRelativeLayout(activity)
                screen.setStrokeBackground(
                    card,
                    Color.TRANSPARENT,
                    -0x38321d,
                    screen.scaleWidth(4f),
                    screen.scaleWidth(1f),
                    false
                )


                screen.applyLinearLayoutParams(
                    card,
                    screen.getScaledHeight(362f),
                    screen.getScaledWidth(128f),
                    screen.noMargin,
                    screen.noMargin,
                    screen.noMargin,
                    screen.noMargin
                )

                container.addView(card)

                
                icon = ImageView(activity)
                // The selected state is set so that a state-list image resource shows its selected
                // variant.
                icon.isSelected=true
                // These rules are for the icon: bottom of the card, centred horizontally.
                selectedMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
                selectedMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE

                screen.applyRelativeLayoutParams(
                    icon, screen.wrapContent,
                    screen.getScaledWidth(95f), screen.noMargin,
                    screen.noMargin, screen.noMargin, screen.noMargin, selectedMap
                )
                card.addView(icon)

                label = CreateViewUtil.lazyInstance.createTextView(
                    activity, -0xa59f81,
                    screen.scaleWidth(17f), TextUtils.TruncateAt.END
                )

                // The icon's layout call emptied the map, so ALIGN_PARENT_BOTTOM from the icon
                // step is not applied to the label.
                selectedMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                screen.applyRelativeLayoutParams(
                    label, screen.wrapContent,
                    screen.wrapContent, screen.noMargin,
                    screen.getScaledHeight(10f), screen.noMargin, screen.noMargin, selectedMap
                )
                
                
                card.addView(label)
            }
        }

        private fun bindMultiTrack(holder: NoteGroupViewHolder, model: NoteModel) {
            // Presets without an image resource show no icon, only the label. The multiTrack size
            // is logged, and any exception while reading the model is printed, so the bind still
            // finishes.
            holder.icon.visibility = View.GONE
            
            try {
                val multiTrack = model.multiTrack
                DebugLog.error("multiTrackmultiTrack\uff1a" + multiTrack.size)
                
                model.partNum
                model.beatsNum
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Both icon branches set visibility explicitly. A recycled holder may still be VISIBLE or
         * GONE from its previous item.
         */
        private fun bindImage(holder: NoteGroupViewHolder, imageRes: Int) {
            holder.icon.setImageResource(imageRes)
            holder.icon.visibility = View.VISIBLE
        }

        override fun onBindViewHolder(holder: NoteGroupViewHolder, position: Int) {
            val model = noteModels[position]
            val name = model.name
            val imageRes = model.imageRes
            if (noteModels != null && !noteModels.isEmpty()) {
                // Labels count from 1. Position 0 with the name "Swing" shows "1.Swing".
                val index = position + 1
                if (!TextUtils.isEmpty(name)) {
                    holder.label.text = "$index.$name"
                    holder.label.visibility = View.VISIBLE
                } else {
                    // A null or empty name hides the label. Because this branch sets visibility
                    // too, a recycled holder is reset here as well.
                    holder.label.visibility = View.GONE
                }
                // A non-zero resource id shows that image, and 0 means the preset has no image.
                if (imageRes != 0) {
                    bindImage(holder, imageRes)
                } else{
                    bindMultiTrack(holder, model)
                }
                
                // Each bind sets a new click listener that carries this row's model and position.
                // It replaces the listener left from the holder's earlier item.
                holder.itemView.setOnClickListener(NoteClickListener(section!!, model, position))
            }
        }

        override fun getItemCount(): Int {
            return noteModels.size
        }

        /**
         * Each holder builds its own layout in its init block, so only the bare LinearLayout root
         * is made here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteGroupViewHolder {
            return NoteGroupViewHolder(LinearLayout(activity))
        }
    }

    /** Receives the preset tapped in the list; the dialog closes after it. */
    interface OnPresetSelectListener {
        fun onPresetSelected(preset: NoteModel, position: Int)
    }

    /**
     * The window and its decor view are fixed at construction. show and dismiss add the backdrop
     * to this decor view and remove it from there.
     */
    private val window: Window = activity.window
    private val decorView: ViewGroup = window.decorView as ViewGroup
    private val screen = ParamsUtil.getInstance14()
    private val backdrop = RelativeLayout(activity)
    /**
     * The adapter reads this same list object, so loadPresets refills it in place instead of
     * replacing it.
     */
    private val presets = ArrayList<NoteModel>()
    private val adapter = NoteSelectedAdapter(activity, screen, HashMap(), presets)
    private var listener: OnPresetSelectListener? = null
    /**
     * showing and closing guard show and dismiss against repeated calls. closing stays true until
     * the posted removal has run.
     */
    private var showing = false
    private var closing = false
    /**
     * This is the callback that was installed before show. dismiss puts it back.
     */
    private var previousCallback: Window.Callback? = null

    init {
        backdrop.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The translucent black fill dims the activity content behind the panel.
        backdrop.setBackgroundColor(0xcc000000.toInt())
        // The clickable backdrop takes taps outside the list and closes the dialog.
        backdrop.isClickable = true
        backdrop.isFocusable = true
        backdrop.setOnClickListener { dismiss() }
        val panel = LinearLayout(activity)
        panel.orientation = LinearLayout.VERTICAL
        panel.gravity = Gravity.CENTER_HORIZONTAL
        // The panel is clickable so that taps on it stop there and do not reach the backdrop's
        // dismiss listener.
        panel.isClickable = true
        panel.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = screen.scaleWidth(20f)
        }
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // The panel is 860 by 560 design units, centred in the backdrop.
        screen.applyRelativeRulesNoMargin(panel, screen.getScaledHeight(860f), screen.getScaledWidth(560f), rules)
        backdrop.addView(panel)
        val title = CreateViewUtil.lazyInstance.createTextView(activity, 0xFF333752.toInt(), screen.scaleWidth(30f), TextUtils.TruncateAt.END)
        title.text = activity.getString(R.string.hdRhythm_PresetSection)
        title.gravity = Gravity.CENTER
        screen.applyLinearLayoutParams(title, screen.matchParent, screen.getScaledWidth(80f), screen.noMargin, screen.noMargin, screen.noMargin, screen.noMargin)
        panel.addView(title)
        val list = RecyclerView(activity)
        list.layoutManager = GridLayoutManager(activity, 2)
        // section is set before the adapter is attached, because binding requires it.
        adapter.section = this
        list.adapter = adapter
        screen.applyLinearLayoutParams(list, screen.matchParent, screen.matchParent, screen.noMargin, screen.noMargin, screen.noMargin, screen.getScaledWidth(20f))
        panel.addView(list)
    }

    /** Lists the presets of a rhythm type: basic and pop for 4/4 (type 2), 12/8 and Latin for 3. */
    fun loadPresets(noteType: Int): PresetSectionD {
        val callback = object : RhythmPresets.PresetsCallback {
            override fun onPresetsLoaded(basicPresets: ArrayList<NoteModel>, popPresets: ArrayList<NoteModel>) {
                // The lists are built on a worker thread; the list view is filled on the main one.
                activity.runOnUiThread {
                    // Clearing first means a second load replaces the entries instead of adding to
                    // them. The callback's first list is placed before its second.
                    presets.clear()
                    presets.addAll(basicPresets)
                    presets.addAll(popPresets)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // Type 3 picks the twelve-eight and Latin loader. Every other value, unknown ones
        // included, picks basic and pop.
        if (noteType == 3) RhythmPresets.getInstance().loadTwelveEightAndLatinPresets(callback)
        else RhythmPresets.getInstance().loadBasicAndPopPresets(callback)
        // This returns before the presets arrive. If a caller chains show straight after, the grid
        // is empty until the callback runs.
        return this
    }

    /**
     * This returns this for chaining. Passing null means a tap only closes the dialog.
     */
    fun setListener(listener: OnPresetSelectListener?): PresetSectionD {
        this.listener = listener
        return this
    }

    /**
     * The listener runs while the overlay is still attached, and the close follows.
     */
    fun onPresetClick(preset: NoteModel, position: Int) {
        listener?.onPresetSelected(preset, position)
        dismiss()
    }

    /**
     * dismiss posts the removal, so the backdrop stays attached until that post runs and this
     * still returns true. A show in that gap does nothing.
     */
    fun isShowing(): Boolean = backdrop.parent != null || showing

    fun show() {
        // A second show while open is ignored. Otherwise the saved callback would be overwritten
        // with this object.
        if (isShowing()) return
        showing = true
        // Added last, the backdrop is drawn above the activity's existing content in the decor
        // view.
        decorView.addView(backdrop)
        backdrop.requestFocus()
        // Input goes through this dialog until dismiss hands the callback back.
        previousCallback = window.callback
        window.callback = this
    }

    /**
     * The window callback is restored at once. When none was saved, the activity, itself a
     * Window.Callback, takes its place. The view removal happens later.
     */
    fun dismiss() {
        // closing blocks a second dismiss until the posted removal finishes, so the backdrop is
        // removed only once.
        if (closing) return
        closing = true
        // Posting the removal lets the current touch or key dispatch finish before the backdrop
        // leaves the tree. showing and closing are reset only then.
        decorView.post {
            decorView.removeView(backdrop)
            showing = false
            closing = false
        }
        // A listener may already have closed the dialog below and handed the callback on.
        if (window.callback === this) window.callback = previousCallback ?: activity
    }

    /**
     * Views get the key first. If none handles it, KeyEvent.dispatch sends it to this object's
     * onKeyDown and onKeyUp, using the decor view's dispatcher state so that key tracking works.
     * The activity's own key handlers are not called while this object is the callback.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        window.superDispatchKeyEvent(event) || event.dispatch(this, decorView.keyDispatcherState, this)

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and Escape are taken on key-down and tracked, so only their matching key-up can
        // close the overlay.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event?.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The overlay closes only on a tracked, uncancelled key-up. A key-up whose key-down went
        // elsewhere, or a cancelled press, leaves it open.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) && event != null && event.isTracking && !event.isCanceled) {
            dismiss()
            return true
        }
        return false
    }

    /**
     * Other keys are left unhandled here.
     */
    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean = false
    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean = false
    /**
     * Shortcut, touch, trackball and generic motion events go straight to the view hierarchy,
     * skipping the activity's own dispatch overrides while the overlay is installed.
     */
    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean = window.superDispatchKeyShortcutEvent(event)
    override fun dispatchTouchEvent(event: MotionEvent): Boolean = window.superDispatchTouchEvent(event)
    override fun dispatchTrackballEvent(event: MotionEvent): Boolean = window.superDispatchTrackballEvent(event)
    override fun dispatchGenericMotionEvent(event: MotionEvent): Boolean = window.superDispatchGenericMotionEvent(event)
    /**
     * The remaining callbacks do nothing or return false or null. None is passed on to the saved
     * callback, so the activity gets no focus, attach, content, menu or action-mode calls while
     * the overlay is shown.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean = false
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean = false
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean = false
    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean = false
    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {}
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
