/*
 * Shows a list of NetDirListItemModel items as rows built in code, each with a thumbnail, a name,
 * an info line and a hidden check mark. The row's icon and info text depend on fileType. A long
 * click switches select mode: entering it pre-selects the pressed row, and leaving it clears every
 * selected id. In select mode, taps add or remove ids in selectedIds and report progress to
 * OnSelectionListener; otherwise a tap goes to onItemClick. setData replaces the list and drops
 * the selection, while addData appends and keeps it.
 */
package mcom.jduo.adp

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.LoadImageUtils
import com.valtarex.net_dir.NetDirListItemModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import mcom.jduo.R

class DBShareFileAdp(private val context: AppCompatActivity) :
    RecyclerView.Adapter<DBShareFileAdp.VH>() {

    /**
     * Controls whether check marks show and whether taps toggle selection; it is changed only
     * through setSelectMode, which rebinds every row.
     */
    private var selectMode = false
    private var dataList: MutableList<NetDirListItemModel.DataListBean>? = null
    private var listener: OnSelectionListener? = null
    /**
     * Holds the _id values of selected rows and is shared by every bound click listener;
     * getSelectedIds hands out this same list, so a caller's changes affect the adapter's state.
     */
    private var selectedIds: MutableList<String> = ArrayList()

    fun getContext(): AppCompatActivity {
        return context
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give zero rows.
        if (dataList.isNullOrEmpty()) return 0
        return dataList!!.size
    }

    fun getSelectedIds(): MutableList<String> {
        return selectedIds
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (dataList.isNullOrEmpty()) return
        val item = dataList!![position]
        // A missing id or name becomes "", so the rest of the bind never handles null.
        val pId = item._id?:""
        val pName = item.name?:""
        holder.getNameView().text = pName

        val size = item.fileSize
        var date = item.createAt?:""
        val fileType = item.fileType
        val imagePath = item.url ?: ""
        var infoStr: String? = ""


        val nSize = FileUtils.formatSize(size)
        // The info text is the formatted size, a space, then the createAt string as it stands.
        val sizeStr = "$nSize $date"
        // Type 7 shows only the date, type 2 loads the URL as a thumbnail, and types 1, 3, 4, 5, 6
        // and 8 each get a fixed icon. All of these except 7 show the size and date. For example,
        // fileType 9 falls to else, so it gets the placeholder icon and an empty info line.
        when (fileType) {
            // folder
            7 -> {
                holder.showFolderIcon()
                infoStr = date
            }

            // image
            2 -> {
                holder.loadThumbnail(imagePath)
                infoStr = sizeStr
            }
            1 -> {
                infoStr = sizeStr
                holder.setIconRes(R.drawable.msg_thumb_mp4)
            }
            3 -> {
                infoStr = sizeStr
                holder.setIconRes(R.drawable.msg_thumb_mp3)
            }
            6 -> {
                infoStr = sizeStr
                holder.setIconRes(R.drawable.msg_thumb_pdf)
            }
            4 -> {
                infoStr = sizeStr
                holder.setIconRes(R.drawable.msg_thumb_ftp_zip)
            }
            5 -> {
                infoStr = sizeStr
                holder.setIconRes(R.drawable.msg_thumb_musiz_zip)
            }
            8 -> {
                infoStr = sizeStr
                holder.setIconRes(R.drawable.ic_thumb_jiezou)
            }
            else -> {
                // infoStr stays "" here, so the info line of a reused holder is blanked rather
                // than keeping old text.
                holder.setIconRes(R.drawable.zhanwei_fang)
            }
        }

        holder.getInfoView().text = infoStr
        if (selectMode) {
            holder.getCheckBox().visibility=View.VISIBLE
            // A row shows as checked only when its id is non-empty and present in selectedIds.
            val isSelected:Boolean=(pId.isNotEmpty() && selectedIds.isNotEmpty() && selectedIds.contains(pId))
            holder.getCheckBox().setSelected(isSelected)
        } else {
            holder.getCheckBox().visibility=View.GONE
        }

        // The listener is set again on each bind so that it captures this row's item and pId.
        holder.itemView.setOnClickListener {
            // Taps return early when CommonUtils.isRepeatClick1(500) reports a repeat.
            if (CommonUtils.isRepeatClick1(500)) return@setOnClickListener
            if (selectMode) {
                // Removing the last selected id ends select mode and fires onSelectionCleared, so
                // deselecting every row exits the mode.
                if (selectedIds.contains(pId)) {
                    selectedIds.remove(pId)
                    holder.getCheckBox().isSelected=(false)
                    if (selectedIds.isEmpty()) {
                        listener?.onSelectionCleared()
                        setSelectMode(false)
                    }
                } else {
                    selectedIds.add(pId)
                    holder.getCheckBox().isSelected=(true)
                    // The contains check keeps ids unique, so with 10 rows onAllSelected fires on
                    // the tap that adds the tenth distinct id.
                    if (selectedIds.size == itemCount) {
                        listener?.onAllSelected()
                    }
                }
            } else {
                listener?.onItemClick(item)
            }
        }

        // Returning true consumes the long press, so no click follows it. Leaving select mode
        // clears all ids, and entering it pre-selects the pressed row.
        holder.itemView.setOnLongClickListener {
            if (selectMode) {
                if (selectedIds.isNotEmpty()) selectedIds.clear()
                listener?.onSelectionCleared()
                setSelectMode(false)
            } else {
                if (!selectedIds.contains(pId)) selectedIds.add(pId)
                listener?.onSelectModeStarted()
                setSelectMode(true)
            }
            return@setOnLongClickListener true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // parent and viewType are unused because VH builds its own views and layout params.
        return VH(RelativeLayout(context))
    }


    /**
     * The selection is cleared because its ids belong to the replaced list. selectMode keeps its
     * current value.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(listData: MutableList<NetDirListItemModel.DataListBean>?) {
        this.dataList = listData
        if (selectedIds.isNotEmpty()) {
            selectedIds.clear()
        }
        notifyDataSetChanged()
    }

    /**
     * This appends and keeps the current selection. For example, with 10 rows plus 5 added, 5 rows
     * are notified as inserted from index 10.
     */
    fun addData(listData: List<NetDirListItemModel.DataListBean>) {
        // Creates the list on the first append so that addAll has a target.
        if (dataList == null) {
            this.dataList = mutableListOf()
        }
        val hasSize = dataList!!.size
        dataList!!.addAll(listData)
        // Only the new range is notified, starting at the old size.
        notifyItemRangeInserted(hasSize, listData.size)
    }

    /**
     * Rebinds all rows so that check marks appear or disappear. selectedIds is left unchanged.
     */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        notifyDataSetChanged()
    }

    fun setListener(l: OnSelectionListener?) {
        this.listener = l
    }

    /**
     * Builds a RelativeLayout row with a thumbnail on the left, a text column in the middle and a
     * check mark on the right. All sizes go through the sizer's scaling calls.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val sizer = ParamsUtil.getInstance14()

        private lateinit var thumbView: AppCompatImageView
        private lateinit var nameView: AppCompatTextView
        private lateinit var infoView: AppCompatTextView
        private lateinit var checkBox: AppCompatImageView

        init {
            val r = CreateViewUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()
            // The row height is the scaled value of 160 design units.
            val h = sizer.getScaledHeight(140 + 20.0f)
            itemV.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
            itemV.gravity = Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            thumbView = AppCompatImageView(getContext())
            sizer.setParams(
                sizer.typeRelative,
                thumbView,
                sizer.getScaledHeight(100.0f),
                sizer.getScaledHeight(100.0f),
                sizer.getScaledWidth(30.0f),
                sizer.getScaledHeight(30.0f)
            )
            thumbView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(thumbView)

            // the text column sits between the thumbnail and the check mark
            val textMarginStart = sizer.getScaledHeight(100.0f) + sizer.getScaledWidth(50.0f)
            // The start margin (100 of thumbnail plus 50) is larger than the thumbnail's 30 left
            // margin plus its width, and the end margin (40 plus 40) is larger than the check
            // mark's 30 right margin plus its width. This keeps the text clear of both.
            val textMarginEnd = sizer.getScaledHeight(40.0f) + sizer.getScaledWidth(40.0f)
            val textLayout = LinearLayout(getContext())
            textLayout.orientation = LinearLayout.VERTICAL
            textLayout.gravity = Gravity.CENTER_VERTICAL
            sizer.setParamsWithMargins(
                sizer.typeRelative,
                textLayout,
                sizer.matchParent,
                sizer.matchParent,
                textMarginStart,
                sizer.zero,
                textMarginEnd,
                sizer.zero
            )
            itemV.addView(textLayout)

            nameView = r.createEllipsizeTextView(
                getContext(),
                Color.rgb(80, 80, 80),
                sizer.scaleHeight(28.0f),
                TextUtils.TruncateAt.END
            )
            sizer.setParams(sizer.typeLinear, nameView, sizer.matchParent, sizer.wrapContent, sizer.zero, sizer.zero)
            // Clearing padding and font padding keeps the two text lines tightly stacked.
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.includeFontPadding = false
            textLayout.addView(nameView)

            infoView = r.createEllipsizeTextView(
                getContext(),
                Color.rgb(204, 204, 204),
                sizer.scaleHeight(24.0f),
                TextUtils.TruncateAt.END
            )
            sizer.setParams(
                sizer.typeLinear,
                infoView,
                sizer.matchParent,
                sizer.wrapContent,
                sizer.zero,
                sizer.getScaledHeight(20.0f)
            )
            infoView.setPadding(0, 0, 0, 0)
            infoView.setPaddingRelative(0, 0, 0, 0)
            infoView.includeFontPadding = false
            textLayout.addView(infoView)

            checkBox = AppCompatImageView(getContext())
            // The check mark is centred vertically and pinned to the right edge. On API 17 and
            // later it is also pinned to the end edge.
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            sizer.setRelativeParams(
                checkBox,
                sizer.getScaledHeight(40.0f),
                sizer.getScaledHeight(40.0f),
                sizer.zero,
                sizer.zero,
                sizer.getScaledWidth(30.0f),
                sizer.zero,
                rules
            )
            checkBox.scaleType = ImageView.ScaleType.FIT_CENTER
            checkBox.setImageDrawable(
                r.createSelectedDrawable(getContext(), R.drawable.quan_weixuan, R.drawable.yuan_yixuan)
            )
            itemV.addView(checkBox)
            // The check mark starts hidden, and onBindViewHolder shows it only in select mode.
            checkBox.visibility = View.GONE
        }

        fun getCheckBox(): AppCompatImageView {
            return checkBox
        }

        fun getInfoView(): AppCompatTextView {
            return infoView
        }

        fun getNameView(): AppCompatTextView {
            return nameView
        }

        /**
         * Each of the three icon setters resets the background and padding, because a recycled
         * holder may still carry the bordered look of an image row.
         */
        fun showFolderIcon() {
            thumbView.setBackgroundColor(Color.TRANSPARENT)
            val padding = sizer.getScaledHeight(13.0f)
            // Padding of 13 on each side shrinks the folder icon inside the 100-unit box.
            thumbView.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                thumbView.setPaddingRelative(padding, padding, padding, padding)
            }
            thumbView.setImageResource(R.drawable.ic_thumb_wenjianjia)
        }

        /**
         * Draws a light grey rounded box with a 1-unit border behind the image. The 1-unit padding
         * keeps the border visible around the loaded picture.
         */
        fun loadThumbnail(imageUrl: String) {
            val border = GradientDrawable().apply {
                setColor(Color.rgb(241, 241, 241))
                setStroke(
                    sizer.getScaledHeight(1f),
                    Color.rgb(216, 216, 216)
                )
                cornerRadius = sizer.scaleHeight(2f)
            }
            thumbView.background = border
            val padding = sizer.getScaledHeight(1f)
            thumbView.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                thumbView.setPaddingRelative(padding, padding, padding, padding)
            }
            var defaultImage: Int = R.drawable.msg_thumb_jpeg
            // The placeholder is chosen only by whether the URL contains ".png"; every other URL
            // gets the jpeg placeholder.
            if (imageUrl.contains(".png")) {
                defaultImage = R.drawable.msg_thumb_png
            }
            val width = sizer.getScaledHeight(99f)
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                getContext(),
                thumbView,
                imageUrl,
                width,
                defaultImage
            )
        }

        /**
         * Zero padding lets a fixed icon fill the whole 100-unit box.
         */
        fun setIconRes(res: Int) {
            thumbView.setBackgroundColor(Color.TRANSPARENT)
            val padding = sizer.getScaledHeight(0.0f)
            thumbView.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                thumbView.setPaddingRelative(padding, padding, padding, padding)
            }
            thumbView.setImageResource(res)
        }

    }

    /**
     * Events the adapter reports about selection changes and plain taps.
     */
    interface OnSelectionListener {
        // no item is selected any more and select mode ends
        fun onSelectionCleared()
        fun onAllSelected()
        // a long click started select mode
        fun onSelectModeStarted()
        fun onItemClick(model: NetDirListItemModel.DataListBean)
    }
}
