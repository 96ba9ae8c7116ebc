/*
 * Shows a list of strings as a popup in which the current choice is tinted and check-marked, over
 * a bubble-shaped background with a pointer at its top. The root RelativeLayout stacks an image
 * view carrying a BubbleDrawable under a non-scrolling RecyclerView fed by the nested adapter.
 * Callers chain setItems, optionally setSelectedPosition and setOnItemSelectedListener, and then
 * call showAtAnchor. setItems must come before showing, because it is what sets the popup size,
 * popupWidth and the background drawable. A row click updates the adapter's selection, reports the
 * text, the 0-based position and the 1-based selection, and then dismisses the popup.
 */
package com.valtarex.rhythm.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import kotlin.math.abs

class CommonListPopup(private val activity: AppCompatActivity) : PopupWindow() {
    private val scaler = ParamsUtil.getInstance()
    private val rootLayout: RelativeLayout = RelativeLayout(activity).apply {
        scaler.applyLayoutParamsByType(
            scaler.getTypeRelative(),
            this,
            scaler.getMatchParent(), scaler.getMatchParent(),
            scaler.getNoMargin(), scaler.getNoMargin()
        )
        clipChildren = false
    }
    /**
     * Added to the root before the list, so it is drawn beneath it; it only displays the bubble
     * set in setItems.
     */
    private val arrowView: AppCompatImageView = AppCompatImageView(activity).apply {
        scaler.applyLayoutParamsByType(
            scaler.getTypeRelative(),
            this@apply,
            scaler.getMatchParent(), scaler.getMatchParent(),
            scaler.getNoMargin(), scaler.getNoMargin()
        )
        rootLayout.addView(this)
    }
    private var popupWidth: Int = 0
    /**
     * These layout params are replaced in setItems. Scrolling is off in both directions, so every
     * row must fit inside the height that setItems gives the list.
     */
    private val recyclerView: RecyclerView = RecyclerView(activity).apply {
        scaler.applyLayoutParamsByTypeFull(
            scaler.getTypeRelative(),
            this@apply,
            scaler.getScaledHeight(237f),
            scaler.getScaledWidth(301f),
            scaler.getScaledHeight(22f),
            scaler.getScaledWidth(13f),
            scaler.getScaledHeight(22f),
            scaler.getNoMargin(),
        )
        rootLayout.addView(this)
        layoutManager = object : LinearLayoutManager(activity) {
            override fun canScrollVertically(): Boolean = false
            override fun canScrollHorizontally(): Boolean = false
        }
    }
    private val adapter = TestAdapter(activity).apply {
        recyclerView.adapter = this
    }
    private var itemSelectedListener: OnItemSelectedListener? = null

    /**
     * Focusable plus outside-touchable lets a tap outside the popup dismiss it. The transparent
     * background keeps the window itself invisible, so only the bubble in arrowView shows.
     * Elevation is set only from Lollipop up, where PopupWindow supports it.
     */
    init {
        this.contentView = rootLayout
        this.isFocusable = true
        this.isOutsideTouchable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.elevation = 13f
        }
        update()
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        this.animationStyle = R.style.popupAnim
        // The outer listener is told first and the popup is dismissed afterwards, so the listener
        // runs while the popup is still showing.
        adapter.setOnItemClickListener(object : TestAdapter.OnItemClickListener {
            override fun onItemClick(text: String, position: Int, selected: Int) {
                this@CommonListPopup.itemSelectedListener?.onItemSelected(text, position, selected)
                dismiss()
            }
        })
    }

    /**
     * Builds a BubbleDrawable sized to the popup with its own Path, RectF and Paint objects, since
     * the drawable rewrites its paths and rect on every draw. The pointer x values sit
     * symmetrically around the tip value 198 before scaling: the shadow base spans 185 to 211 (13
     * either side) and the fill peak spans 187 to 209 (11 either side).
     */
    private fun createBubbleDrawable(
        bubbleWidth: Int, bubbleHeight: Int
    ): Drawable {
        val bubbleLeadLeftMargin = scaler.getScaledHeight(2f)
        val bubbleLeadTopMargin = scaler.getScaledWidth(2f)
        val bubbleRadius: Float = scaler.scaleWidth(12f)
        val bubbleVerticalInset: Float = scaler.scaleWidth(11f)
        val bubbleLeadHeight: Float = scaler.scaleWidth(2f)
        val bubbleLeadStartY: Float = scaler.scaleWidth(13f)
        val bubbleLeadBaseStartX: Float = scaler.scaleHeight(185f)
        val bubbleLeadPeakStartX: Float = scaler.scaleHeight(187f)
        val bubbleLeadTipX: Float = scaler.scaleHeight(198f)
        val bubbleLeadPeakEndX: Float = scaler.scaleHeight(209f)
        val bubbleLeadBaseEndX: Float = scaler.scaleHeight(211f)
        val bubbleRect = RectF()
        val shadowPaint = Paint().apply {
            // Paint colors are ARGB, so the leading 0x33 makes the shadow translucent.
            color = 0x33BBC5D1          // 阴影色
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val shadowPath = Path()
        val paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val bubblePath = Path()
        return BubbleDrawable(
            shadowPath,
            bubbleLeadBaseStartX,
            bubbleVerticalInset,
            bubblePath,
            bubbleLeadPeakStartX,
            bubbleLeadStartY,
            bubbleLeadTipX,
            bubbleLeadHeight,
            bubbleLeadBaseEndX,
            bubbleLeadPeakEndX,
            bubbleWidth,
            bubbleRadius,
            bubbleRect,
            bubbleLeadLeftMargin,
            bubbleHeight,
            bubbleLeadTopMargin,
            shadowPaint,
            paint
        )
    }

    /**
     * Sizes everything from the item count. The list height is getScaledWidth(mList.size * 100f),
     * matching VH's 100-unit row height, and the popup adds getScaledWidth(16f) on top. Example: 3
     * items give getScaledWidth(300f) for the list, and the popup is that plus
     * getScaledWidth(16f). An empty list leaves the list at getScaledWidth(0f).
     */
    fun setItems(mList: List<String>): CommonListPopup = apply {
        popupWidth = scaler.getScaledHeight(281f)
        val recyclerHeight = scaler.getScaledWidth(mList.size * 100f)
        val popupHeight = recyclerHeight + scaler.getScaledWidth(16f)
        width = popupWidth
        height = popupHeight
        scaler.applyLayoutParamsByTypeFull(
            scaler.getTypeRelative(),
            recyclerView,
            scaler.getMatchParent(), recyclerHeight,
            scaler.getScaledHeight(22f),
            scaler.getScaledWidth(13f),
            scaler.getScaledHeight(22f),
            scaler.getNoMargin(),
        )
        // The drawable gets the same size as the popup window, so the bubble outline follows the
        // popup's edges.
        arrowView.setImageDrawable(createBubbleDrawable(popupWidth, popupHeight))
        adapter.setItems(mList)
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?): CommonListPopup = apply {
        itemSelectedListener = listener
    }

    /**
     * The position is 1-based, matching idx in onBindViewHolder; 0 or a value above the item count
     * leaves no row checked.
     */
    fun setSelectedPosition(position: Int): CommonListPopup = apply {
        adapter.setSelectedPosition(position)
    }

    /**
     * anchor only supplies the window to show in, while the position comes from anchorView. The
     * popup's right edge lines up with anchorView's right edge, and its top with anchorView's
     * bottom. Example: anchorView at screen (800, 100) with size 120 x 60 and popupWidth 281
     * places the popup at (639, 160). Before setItems, popupWidth is 0, so the popup starts at
     * anchorView's right edge.
     */
    fun showAtAnchor(anchor: View, anchorView: View) {
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        this.showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            location[0] + anchorView.width - popupWidth,
            location[1] + anchorView.height
        )
    }

    interface OnItemSelectedListener {
        /**
         * @param position RecyclerView内item的序号，从0开始.
         * @param selected popup界面选中项，从1开始.
         * */
        fun onItemSelected(text: String, position: Int, selected: Int)
    }

    /**
     * Keeps a 1-based selectedPosition; its default of 1 checks the first row until
     * setSelectedPosition or a click changes it.
     */
    class TestAdapter(val context: Context) :
        RecyclerView.Adapter<TestAdapter.VH>() {
        private var items: List<String> = mutableListOf()
        private var listener: OnItemClickListener? = null
        private var selectedPosition = 1

        /**
         * Stores the given list itself and rebinds every row.
         */
        fun setItems(mList: List<String>) {
            this.items = mList
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(listener: OnItemClickListener?) {
            this.listener = listener
        }

        fun setSelectedPosition(position: Int) {
            this.selectedPosition = position
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VH {
            val item = LinearLayout(context)
            return VH(item)
        }

        /**
         * Divider visibility is set in both branches because holders are recycled; only the last
         * row hides its divider.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            if (position == itemCount - 1)
                holder.getDivider().visibility = View.GONE
            else holder.getDivider().visibility = View.VISIBLE
            holder.getTitleView().text = items[position]
            // idx turns the 0-based adapter position into the 1-based number that is compared with
            // selectedPosition.
            val idx = position + 1
            val checked = selectedPosition == idx
            holder.setChecked(checked)
            // A click on a different row moves the selection and rebinds all rows, so the old
            // check mark clears. A click on the already selected row still reaches the listener.
            // The text passed on is read back from the title view.
            holder.itemView.setOnClickListener {
                if (selectedPosition != idx) {
                    selectedPosition = idx
                    notifyDataSetChanged()
                }
                listener?.onItemClick(holder.getTitleView().text.toString(), position, idx)
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Each row is a vertical LinearLayout. It holds a content row of height
         * getScaledWidth(100f) with the title and check icon, followed by a divider of height
         * getScaledWidth(1f).
         */
        inner class VH(item: LinearLayout) : RecyclerView.ViewHolder(item) {
            private val scaler = ParamsUtil.getInstance()
            private val util = CreateViewUtil.getLazyInstance()
            private val titleView: AppCompatTextView
            private val divider: View
            private val checkIcon: AppCompatImageView

            init {
                item.apply {
                    orientation = LinearLayout.VERTICAL
                    scaler.applyLayoutParamsByType(
                        scaler.getTypeDefault(),
                        this@apply,
                        scaler.getMatchParent(), scaler.getWrapContent(),
                        scaler.getNoMargin(), scaler.getNoMargin()
                    )
                }
                val content = RelativeLayout(context).apply {
                    scaler.applyLayoutParamsByType(
                        scaler.getTypeLinear(),
                        this@apply,
                        scaler.getMatchParent(), scaler.getScaledWidth(100f),
                        scaler.getNoMargin(), scaler.getNoMargin()
                    )
                    item.addView(this@apply)
                }
                titleView = util.createTextView(context, 0xFF505050.toInt(), scaler.scaleHeight(28f), 1, null).apply {
                    scaler.applyLayoutParamsByTypeFull(
                        scaler.getTypeRelative(),
                        this@apply,
                        scaler.getMatchParent(), scaler.getMatchParent(),
                        scaler.getNoMargin(), scaler.getNoMargin(),
                        scaler.getNoMargin(), scaler.getNoMargin()
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, 0, 0, 0)
                    setPaddingRelative(0, 0, 0, 0)
                    includeFontPadding = false
                    // Uniform auto-size shrinks long titles in 1 px steps, from
                    // getScaledHeight(28f) down to 9 px, so that they fit the row.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        9,
                        scaler.getScaledHeight(28f),
                        1,
                        TypedValue.COMPLEX_UNIT_PX
                    )
                    content.addView(this@apply)
                }
                checkIcon = AppCompatImageView(context).apply {
                    // CENTER_VERTICAL maps to -1, the value RelativeLayout uses for a true rule,
                    // so the icon is centered vertically in the row. The icon stays hidden until
                    // setChecked shows it.
                    scaler.applyRelativeMargins(
                        this@apply,
                        scaler.getScaledWidth(32f), scaler.getScaledWidth(26f),
                        scaler.getScaledHeight(194f), scaler.getNoMargin(),
                        scaler.getNoMargin(), scaler.getNoMargin(),
                        hashMapOf(RelativeLayout.CENTER_VERTICAL to -1)
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.drawable.dd_nd_duigou_cheng)
                    setColorFilter(0xFF6478DC.toInt())
                    visibility = View.GONE
                    content.addView(this@apply)
                }
                divider = View(context).apply {
                    scaler.applyLayoutParamsByType(
                        scaler.getTypeLinear(),
                        this@apply,
                        scaler.getMatchParent(), scaler.getScaledWidth(1f),
                        scaler.getNoMargin(), scaler.getNoMargin()
                    )
                    setBackgroundColor(0xFFF1F1F1.toInt())
                    item.addView(this@apply)

                }
            }

            fun getTitleView(): AppCompatTextView = titleView
            fun getDivider(): View = divider

            /**
             * Checked rows take 0xFF6478DC, the same tint as the check icon, and show the icon.
             * Other rows return to the 0xFF505050 color the title was created with and hide the
             * icon.
             */
            fun setChecked(checked: Boolean) {
                if (checked) {
                    titleView.setTextColor(0xFF6478DC.toInt())
                    checkIcon.visibility = View.VISIBLE
                } else {
                    titleView.setTextColor(0xFF505050.toInt())
                    checkIcon.visibility = View.GONE
                }
            }
        }

        interface OnItemClickListener {
            /**
             * @param position RecyclerView内item的序号，从0开始.
             * @param selected popup界面选中项，从1开始.
             * */
            fun onItemClick(text: String, position: Int, selected: Int)
        }
    }
}
