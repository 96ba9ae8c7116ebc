/*
 * Shows a list of NoteModel items as fixed-size cards built in code. Each card has a numbered
 * title, then either an image or, when the item has no image resource, a multi-track branch, plus
 * a check mark on the card whose barId matches the selected one. setData replaces the list and
 * stores a selected position, and setSelectedBarId moves the check mark; both redraw every row.
 * Taps go to the registered OnItemClickListener with the tapped position and the stored
 * selectedPosition. All holders share the adapter's layoutHelper and attrMap, so rules put into
 * attrMap by one view's setup are still there for later views and later holders.
 */
package com.valtarex.rhythm.adp

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.rhythm.bean.NoteModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.NoteSizeConfig
import com.dalnevo.musicnotelibrary.LogHelper

class NoteSelectedAdapter(val activity: Activity) : RecyclerView.Adapter<NoteSelectedAdapter.NoteGroupViewHolder>() {

    /**
     * setData stores the caller's list by reference, without copying it, so later changes the
     * caller makes to that list show up here without any notify call.
     */
    private var noteList: MutableList<NoteModel> = ArrayList()
    /**
     * Only setData changes this value. The adapter never uses it for display and only hands it on
     * to the click listener.
     */
    var selectedPosition : Int = 0
        private set
    /**
     * Only setOnItemClickListener assigns this. While it is null, taps on rows do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null
        private set

    /**
     * One map is shared by every holder, and this class never removes entries from it, so each
     * holder's init starts with the keys that earlier holders added.
     */
    val attrMap = HashMap<Int, Int>()
    private val layoutHelper = ParamsUtil.getInstance14()
    /**
     * Only setSelectedBarId changes this value. onBindViewHolder compares it to each item's barId
     * by string equality.
     */
    private var selectedBarId: String = ""

    private val noteRenderer = NoteSizeConfig()

    init {
        // unitSize is the scaled 80 width split into 12 segments; for example, a scaled width of
        // 96 gives a unitSize of 8.0.
        val noteWidth = layoutHelper.getScaledWidth(80f)
        val barSegments = 12

        noteRenderer.apply {
            // sigleBeatsHScale has to be set before unitSize, because the next line divides by it.
            sigleBeatsHScale = barSegments.toDouble()
            unitSize = noteWidth / sigleBeatsHScale
            // Runs only after both values are in place.
            reInitFrom(2)
        }
    }

    override fun getItemCount(): Int {
        return noteList.size
    }

    override fun onBindViewHolder(holder: NoteGroupViewHolder, position: Int) {
        val current = noteList[position]
        val title = current.name
        val imgRes = current.imageRes

        if (noteList.isEmpty()) return

        if (!TextUtils.isEmpty(title)) {
            // Numbering is 1-based; position 0 with the name "Swing" shows "1.Swing". A null or
            // empty name hides the title instead.
            holder.titleText.text = "${position + 1}.$title"
            holder.titleText.visibility = View.VISIBLE
        } else {
            holder.titleText.visibility = View.GONE
        }

        // Android resource ids are never 0, so 0 means the item has no image and the multi-track
        // branch is used.
        if (imgRes != 0) {
            showImage(holder, imgRes)
        } else {
            bindMultiTrack(holder, current)
        }

        // Both branches set visibility because holders are recycled and could otherwise keep the
        // check mark of an earlier item.
        if (selectedBarId == current.barId) {
            LogHelper.error("找到啦：$selectedBarId=====ssssss${current.barId}")
            holder.checkIcon.visibility = View.VISIBLE
        } else {
            holder.checkIcon.visibility = View.GONE
        }

        // position is captured at bind time, while selectedPosition and the listener are read when
        // the tap happens.
        holder.itemView.setOnClickListener { v ->
            onItemClickListener?.onItemClick(v, current,position,selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteGroupViewHolder {
        // A fresh root is made for each holder, and viewType is ignored, so every row has the same
        // structure.
        val root = LinearLayout(activity)
        return NoteGroupViewHolder(root)
    }

    /**
     * Rebinds every row so the check mark moves. selectedPosition is left unchanged.
     */
    fun setSelectedBarId(barId: String) {
        selectedBarId = barId
        LogHelper.error("adapter设置了：BarId" + barId)
        notifyDataSetChanged()
    }

    /**
     * Replaces the list and the position, then redraws every row. The check mark still follows
     * selectedBarId, not selectedPosition.
     */
    fun setData(data: ArrayList<NoteModel>,selectedPosition : Int) {
        this.noteList = data
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
        LogHelper.error("adapter设置了：数据"+selectedBarId)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(
            view: View,
            noteModel: NoteModel,
            position: Int,
            selectedPosition: Int
        )
    }

    private fun bindMultiTrack(holder: NoteGroupViewHolder, model: NoteModel) {

        // Hides the image slot that showImage may have left visible on a recycled holder.
        holder.selectedIcon.visibility = View.GONE

        // Any exception thrown while reading the model is printed and swallowed, so binding of the
        // row still goes on.
        try {
            val list: List<List<MusicNoteArrayModel>> = model.multiTrack
            LogHelper.error("multiTrackmultiTrack：" + list.size)

            val partCount = model.partNum
            val barCount = model.beatsNum

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the drawable and makes the slot visible again, undoing the GONE that bindMultiTrack may
     * have set.
     */
    private fun showImage(holder: NoteGroupViewHolder, resId: Int) {
        holder.selectedIcon.setImageResource(resId)
        holder.selectedIcon.visibility = View.VISIBLE
    }


    /**
     * Inner class, so it can read the adapter's activity, layoutHelper and attrMap.
     */
    inner class NoteGroupViewHolder(rootViewNG: LinearLayout) : RecyclerView.ViewHolder(rootViewNG) {

        lateinit var titleText: TextView
            private set
        lateinit var selectedIcon: ImageView
            private set
        lateinit var checkIcon: ImageView
            private set

        private lateinit var container: BaseLinearLayout
        private lateinit var cardLayout: BaseRelativeLayout

        init {
            // Every call in this class passes height before width: the root is scaled 386 high by
            // 146 wide, with no margins.
            val outerWidth = layoutHelper.getScaledWidth(146f)
            val outerHeight = layoutHelper.getScaledHeight(386f)
            layoutHelper.applyLinearLayoutParams(
                rootViewNG,
                outerHeight,
                outerWidth,
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            rootViewNG.orientation = LinearLayout.VERTICAL
            rootViewNG.gravity = Gravity.CENTER

            // The container wraps its content in height, keeps the outer width, and takes a scaled
            // 9 in its second and fourth margin slots.
            container = BaseLinearLayout(activity).apply {
                setV()
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyLinearLayoutParams(
                    this,
                    layoutHelper.getWrapContent(),
                    outerWidth,
                    layoutHelper.getNoMargin(),
                    layoutHelper.getScaledWidth(9f),
                    layoutHelper.getNoMargin(),
                    layoutHelper.getScaledWidth(9f)
                )
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
            }
            rootViewNG.addView(container)

            cardLayout = BaseRelativeLayout(activity).apply {
                layoutHelper.setStrokeBackground(
                    this,
                    0,
                    -3682845,
                    layoutHelper.scaleWidth(4f),
                    layoutHelper.scaleWidth(1f),
                    false
                )
            }
            // The card is scaled 362 by 128, which fits inside the 146-wide container.
            layoutHelper.applyLinearLayoutParams(
                cardLayout,
                layoutHelper.getScaledHeight(362f),
                layoutHelper.getScaledWidth(128f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin()
            )
            container.addView(cardLayout)

            // selectedIcon：图标，选中状态控制
            selectedIcon = ImageView(activity).apply {
                isSelected = true
            }
            // -1 is RelativeLayout.TRUE, so these rules put the icon at the bottom centre of the
            // card. The map is not cleared afterwards, so ALIGN_PARENT_BOTTOM is still in it when
            // titleText is laid out.
            attrMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            attrMap[RelativeLayout.CENTER_HORIZONTAL] = -1
            layoutHelper.applyRelativeMargins(
                selectedIcon,
                layoutHelper.getWrapContent(),
                layoutHelper.getScaledWidth(95f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                attrMap
            )
            cardLayout.addView(selectedIcon)

            titleText = TextView(activity)
            // This writes the same key again. The map still holds every entry added before this
            // point.
            attrMap[RelativeLayout.CENTER_HORIZONTAL] = -1
            layoutHelper.applyRelativeMargins(
                titleText,
                layoutHelper.getWrapContent(),
                layoutHelper.getWrapContent(),
                layoutHelper.getNoMargin(),
                layoutHelper.getScaledHeight(10f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                attrMap
            )
            layoutHelper.setScaledTextStyle(titleText, -10854273, 17f)
            cardLayout.addView(titleText)

            // The check icon is a square whose side is the scaled 18 height. It stays hidden until
            // a bind finds a matching barId.
            val checkSize = layoutHelper.getScaledHeight(18f)
            checkIcon = ImageView(activity).apply {
                visibility = View.GONE
                this.setImageResource(R.drawable.ic_check_rect_green)
            }

            // It gets the same shared attrMap, holding every rule that the earlier steps put in.
            layoutHelper.applyRelativeMargins(
                checkIcon,
                checkSize,
                checkSize,
                layoutHelper.getScaledHeight(13f),
                layoutHelper.getScaledWidth(14f),
                layoutHelper.getNoMargin(),
                layoutHelper.getNoMargin(),
                attrMap
            )
            cardLayout.addView(checkIcon)
        }
    }
}
