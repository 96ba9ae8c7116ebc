/*
 * Renders a list of HomeworkVideoListModel entries, each row built in code rather than inflated. A
 * row has a header with avatar, name, formatted time and a share icon or delete label, then an
 * optional bold title and body text, then a cover image under a translucent overlay with a
 * centered play icon. setVideos replaces the data and the edit flag together and rebinds every
 * row. onBindViewHolder chooses which of the share icon and delete label is visible and wires
 * their taps, and the cover's, to the OnVideoActionListener given to setListener. Null or empty
 * data yields zero rows.
 */
package com.zalrabex.duo.homework.adp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.duo.homework.R

class HDHwVideoAdp(val context: Context) :
    RecyclerView.Adapter<HDHwVideoAdp.VH>() {

    /**
     * Stored as passed; null and empty both mean no rows.
     */
    private var videos: List<HomeworkVideoListModel>? = null
    /**
     * Applies to every row at once and changes only through setVideos, which also rebinds so
     * visible rows pick up the new value.
     */
    private var editMode: Boolean = false
    /**
     * May be null; each tap reads this field when it happens, so a listener set after rows are
     * bound still receives the callbacks.
     */
    private var listener: OnVideoActionListener? = null

    /**
     * Each callback gets the adapter position captured when the row was bound, together with the
     * model at that position.
     */
    interface OnVideoActionListener {
        fun onShare(position: Int, model: HomeworkVideoListModel)
        fun onPlay(position: Int, model: HomeworkVideoListModel)
        fun onDelete(position: Int, model: HomeworkVideoListModel)
    }

    override fun getItemCount(): Int {
        return if (videos.isNullOrEmpty()) 0 else videos!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Guard for a bind with no data; getItemCount is 0 then, so normally no row gets here.
        if (!videos.isNullOrEmpty()) {
            val model = videos!![position]
            // Exactly one of share icon and delete label is visible per row: edit mode shows the
            // share icon, otherwise the delete label. Both branches set both views because a
            // recycled holder keeps the visibility of its previous row.
            if (editMode) {
                holder.shareIcon.visibility = View.VISIBLE
                holder.deleteText.visibility = View.GONE
            } else {
                holder.shareIcon.visibility = View.GONE
                holder.deleteText.visibility = View.VISIBLE
            }

            holder.name.text = model.name

            // Passes the avatar view's width at bind time as the size, with the same drawable the
            // holder sets at construction as the placeholder.
            LoadImageUtils.instance.loadImageSized(
                context,
                holder.avatar,
                model.avatar,
                holder.avatar.width,
                R.drawable.zhanwei_yuan_duo
            )

            // Timestamps shorter than 11 digits are in seconds
            var time = model.time
            // Counts the decimal digits of the raw value: 1234567890 has 10 digits, so it becomes
            // 1234567890000 before formatting, while a 13-digit value is used unchanged.
            if (time.toString().length < 11) {
                time *= 1000
            }
            holder.time.text =
                CommonUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss")

            val title = model.title
            // Title and content use GONE when empty so they take no space; each branch also sets
            // VISIBLE because a recycled holder may have hidden the view.
            if (title.isNotEmpty()) {
                holder.title.visibility = View.VISIBLE
                holder.title.text = title
            } else {
                holder.title.visibility = View.GONE
            }

            val content = model.content
            if (content.isNotEmpty()) {
                holder.content.visibility = View.VISIBLE
                holder.content.text = content
            } else {
                holder.content.visibility = View.GONE
            }

            val coverUrl = model.coverUrl
            // Cover is requested at the cover view's current width, with a separate placeholder
            // resource from the avatar's.
            LoadImageUtils.instance.loadImageWithFallback(
                context,
                holder.coverImage,
                coverUrl,
                holder.coverImage.width,
                R.drawable.zhanwei_juxing
            )

            // Listeners are replaced on every bind, so each one closes over this row's position
            // and model rather than those of an earlier row that used the same holder.
            holder.shareIcon.setOnClickListener {
                listener?.onShare(position, model)
            }
            holder.deleteText.setOnClickListener {
                listener?.onDelete(position, model)
            }
            holder.coverImage.setOnClickListener {
                listener?.onPlay(position, model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every row has one view type; the whole hierarchy is built in VH's init.
        return VH(BaseLinearLayout(context))
    }

    /**
     * Both fields are set before notifyDataSetChanged, so the full rebind sees the new list and
     * the new mode together.
     */
    fun setVideos(videos: List<HomeworkVideoListModel>?, editMode: Boolean) {
        this.editMode = editMode
        this.videos = videos
        notifyDataSetChanged()
    }

    fun setListener(listener: OnVideoActionListener?) {
        this.listener = listener
    }

    /**
     * Builds the row tree once per holder and keeps references to the views that bind updates;
     * thumbLayout and playButton are held but never touched by bind.
     */
    inner class VH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {
        val avatar: AppCompatImageView
        val name: AppCompatTextView
        val time: AppCompatTextView
        val shareIcon: AppCompatImageView
        val deleteText: AppCompatTextView
        val title: AppCompatTextView
        val content: AppCompatTextView
        private val thumbLayout: BaseRelativeLayout
        val coverImage: AppCompatImageView
        private val playButton: AppCompatImageView

        init {
            val p = ParamsUtil.instance
            val util = CreateViewUtil.getInstance()

            // Vertical stack of header row, title, content and thumbnail container, in the order
            // they are added below. Children of itemV pass typeLinear and children of the
            // RelativeLayouts pass typeRelative, matching the parent each is added to.
            itemV.orientation = LinearLayout.VERTICAL
            p.applyLayoutParamsByType(
                p.typeDefault,
                itemV,
                p.matchParent,
                p.wrapContent,
                p.noMargin,
                p.noMargin
            )

            // Top row with avatar, name, time, share and delete
            val rowLayout = BaseRelativeLayout(context)
            // Header height is fixed at getScaledHeight(140f), and its children are placed inside
            // it by the offsets each one passes.
            p.applyLayoutParamsByTypeFull(
                p.typeLinear,
                rowLayout,
                p.matchParent,
                p.getScaledHeight(140f),
                p.noMargin,
                p.noMargin,
                p.noMargin,
                p.getScaledHeight(20f)
            )
            itemV.addView(rowLayout)

            // Both sides use getScaledHeight(80f), so the avatar stays square whatever the width
            // scale; the placeholder shows until bind loads an image.
            avatar = AppCompatImageView(context).apply {
                id = this.hashCode()
                p.applyLayoutParamsByType(
                    p.typeRelative, this,
                    p.getScaledHeight(80f),
                    p.getScaledHeight(80f),
                    p.getScaledWidth(30f),
                    p.getScaledHeight(30f)
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.zhanwei_yuan_duo)
            }
            rowLayout.addView(avatar)

            // Rule map shared by the views in this init and never cleared, so each later call gets
            // every rule put in so far. name and time are applied while it is still empty; the
            // share icon and delete label after ALIGN_PARENT_RIGHT is added; the play button after
            // CENTER_IN_PARENT is added too.
            val lpParams = HashMap<Int, Int>()
            // name and time pass the same getScaledWidth(130f) and getScaledWidth(65f) offsets and
            // differ only in the height-scaled one, 34 versus 82, so time sits below the name.
            name = util.createTextView(
                context, ThemeColors.charcoal, p.scaleHeight(34f), TextUtils.TruncateAt.END
            ).apply {
                id = this.hashCode()
                p.applyRelativeMargins(
                    this,
                    p.wrapContent,
                    p.wrapContent,
                    p.getScaledWidth(130f),
                    p.getScaledHeight(34f),
                    p.getScaledWidth(65f),
                    p.noMargin,
                    lpParams
                )
            }
            rowLayout.addView(name)

            time = util.createTextView(
                context, ThemeColors.silverGray, p.scaleHeight(24f), TextUtils.TruncateAt.END
            ).apply {
                id = this.hashCode()
                p.applyRelativeMargins(
                    this,
                    p.wrapContent,
                    p.wrapContent,
                    p.getScaledWidth(130f),
                    p.getScaledHeight(82f),
                    p.getScaledWidth(65f),
                    p.noMargin,
                    lpParams
                )
            }
            rowLayout.addView(time)

            // Square of getScaledHeight(33f) on both sides; the VISIBLE set after adding it is
            // overridden on every bind.
            shareIcon = AppCompatImageView(context).apply {
                id = this.hashCode()
                lpParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                p.applyRelativeMargins(
                    this,
                    p.getScaledHeight(33f),
                    p.getScaledHeight(33f),
                    p.noMargin,
                    p.getScaledHeight(30f),
                    p.getScaledWidth(30f),
                    p.noMargin,
                    lpParams
                )
                setImageResource(R.drawable.fenxiang)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            rowLayout.addView(shareIcon)
            shareIcon.visibility = View.VISIBLE

            deleteText = util.createTextView(
                context, ThemeColors.midGray, p.scaleHeight(22f), null
            ).apply {
                id = this.hashCode()
                // Text color and background both come from CommonUtils helpers, each given a pair
                // of colors, so the label has its own drawn background instead of an image.
                setTextColor(
                    CommonUtils.createPressedColorList(
                        ThemeColors.midGray,
                        ThemeColors.paleGray
                    )
                )
                background = CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE,
                    Color.WHITE,
                    p.scaleHeight(20f),
                    p.getScaledHeight(2f),
                    ThemeColors.paleGray,
                    ThemeColors.paleGray,
                )
                // Qualified with the adapter because inside apply the bare name context would
                // resolve to the TextView's own context property.
                text = this@HDHwVideoAdp.context.getString(R.string.delete)
                gravity = Gravity.CENTER

                // Puts the same value the share icon already added, so the map is unchanged; with
                // equal height-scaled and width-scaled offsets both views take the same right-hand
                // slot, and bind shows only one.
                lpParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                p.applyRelativeMargins(
                    this,
                    p.getScaledWidth(70f),
                    p.getScaledHeight(40f),
                    p.noMargin,
                    p.getScaledHeight(30f),
                    p.getScaledWidth(30f),
                    p.noMargin,
                    lpParams
                )
            }
            rowLayout.addView(deleteText)
            deleteText.visibility = View.VISIBLE

            // Title
            title = util.createTextView(
                context,
                ThemeColors.charcoal,
                p.scaleHeight(28f),
                TextUtils.TruncateAt.END
            ).apply {
                id = this.hashCode()
                // Title, content and thumbnail container pass the same getScaledWidth(130f) offset
                // as name and time, so they line up in one column.
                p.applyLayoutParamsByTypeFull(
                    p.typeLinear,
                    this,
                    p.matchParent,
                    p.wrapContent,
                    p.getScaledWidth(130f),
                    p.noMargin,
                    p.getScaledWidth(30f),
                    p.getScaledHeight(20f)
                )
                typeface = Typeface.DEFAULT_BOLD
            }
            itemV.addView(title)

            // Content
            content = AppCompatTextView(context).apply {
                setTextColor(ThemeColors.charcoal)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28f))
                id = this.hashCode()
                p.applyLayoutParamsByTypeFull(
                    p.typeLinear,
                    this,
                    p.matchParent,
                    p.wrapContent,
                    p.getScaledWidth(130f),
                    p.noMargin,
                    p.getScaledWidth(30f),
                    p.getScaledHeight(20f)
                )
            }
            itemV.addView(content)

            // Thumbnail container
            thumbLayout = BaseRelativeLayout(context).apply {
                id = this.hashCode()
                // Height keeps the 590:322 ratio of the width; if getScaledWidth(590f) returns
                // 400, the height is 400 * 322 / 590 = 218.3, truncated by toInt to 218.
                val videoWidth = p.getScaledWidth(590f)
                val videoHeight = (videoWidth * 322f / 590f).toInt()
                p.applyLayoutParamsByTypeFull(
                    p.typeLinear,
                    this,
                    videoWidth,
                    videoHeight,
                    p.getScaledWidth(130f),
                    p.noMargin,
                    p.getScaledWidth(30f),
                    p.getScaledHeight(30f)
                )
            }
            itemV.addView(thumbLayout)

            // Fills the container; FIT_CENTER keeps the whole cover visible and can leave empty
            // bands when its aspect differs from the container's.
            coverImage = AppCompatImageView(context).apply {
                id = this.hashCode()
                p.applyLayoutParamsByType(
                    p.typeRelative,
                    this,
                    p.matchParent,
                    p.matchParent,
                    p.noMargin,
                    p.noMargin
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            thumbLayout.addView(coverImage)

            // Translucent overlay over the cover
            val overlay = View(context).apply {
                setBackgroundColor(0x1A000000)
                p.applyLayoutParamsByType(
                    p.typeRelative,
                    this,
                    p.matchParent,
                    p.matchParent,
                    p.noMargin,
                    p.noMargin
                )
            }
            thumbLayout.addView(overlay)

            playButton = AppCompatImageView(context).apply {
                id = this.hashCode()

                // Centering rule goes into the shared map, which at this point still holds
                // ALIGN_PARENT_RIGHT from the header views.
                lpParams[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
                p.applyRelativeRulesNoMargin(
                    this,
                    p.getScaledHeight(80f),
                    p.getScaledHeight(80f),
                    lpParams
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
                setImageResource(R.drawable.bofang_shipin)
            }
            thumbLayout.addView(playButton)
        }
    }
}
