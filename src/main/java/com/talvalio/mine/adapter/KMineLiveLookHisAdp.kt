/*
 * Shows a list of watched live sessions in a RecyclerView, building every row view in code instead
 * of inflating a layout. setItems stores the caller's list, and onBindViewHolder fills each VH
 * with the cover, name, lock and VIP badges, date and duration. The editStatus field decides what
 * a row click does: in EDITING mode it toggles that item's isSelect flag, and otherwise it reports
 * a plain click. Selection state lives on the DataBean objects themselves, so selectAll,
 * setEditStatus and row clicks all change the same list that getItems hands back. All callbacks
 * leave through the companion onItemClick to the optional listener.
 */
package com.talvalio.mine.adapter

import android.content.Context
import android.graphics.Outline
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.talvalio.model.LiveProductionPlayback.DataBean
import com.talvalio.mine.view.MineLiveLookHistoryEditStatus
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 直播观看历史适配器
 */
class KMineLiveLookHisAdp(mContext: Context) :
    RecyclerView.Adapter<KMineLiveLookHisAdp.VH>() {
    /**
     * The list is held by reference from setItems. A null list is treated as no rows by
     * getItemCount and is skipped by every method that walks the list.
     */
    private var items: List<DataBean>? = null

    /**
     * Items点击监听器
     */
    private var listener: LiveLookHisListener? = null

    /**
     * 上下文
     */
    val context: Context = mContext

    /**
     * 编辑状态
     */
    private var editStatus: MineLiveLookHistoryEditStatus = MineLiveLookHistoryEditStatus.NONE

    /**
     * 获取Items
     */
    fun getItems(): List<DataBean>? {
        // Returns the same list object, so the caller sees the isSelect flags that this adapter
        // has changed.
        return items
    }

    override fun getItemCount(): Int {
        // A null list yields 0 rows, so RecyclerView never asks to bind a position.
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Both guards stop indexing into a null or empty list. When getItemCount is 0 they are not
        // reached in normal binding.
        val items = items ?: return
        if (items.isNullOrEmpty()) return
        val item = items[position]


        val name = item.name ?: ""
        holder.nameText.setText(name)

        val imgUrl = item.coverUrl ?: ""
        // The holder's scaled cover size and corner radius are passed to the loader along with TOP
        // cropping and a rectangular placeholder resource. An empty string is passed when coverUrl
        // is null.
        ImageLoader2.loadCroppedRoundedImage(context, holder.coverImage, holder.coverWidth, holder.coverHeight, CropTransformation.CropType.TOP, imgUrl, holder.cornerRadius, RoundedCornersTransformation.CornerType.ALL, holder.coverWidth, R.drawable.zhanwei_juxing)

        //选中和选状态
        if (this.editStatus == MineLiveLookHistoryEditStatus.EDITING) {
            // The checkbox appears only in EDITING mode. Its selected state follows item.isSelect,
            // and the selector drawable built in VH swaps images on that state. Outside editing it
            // is GONE and takes no space.
            holder.checkImage.visibility = View.VISIBLE
            val itemSelect = item.isSelect
            holder.checkImage.isSelected = itemSelect
        } else {
            holder.checkImage.visibility = View.GONE
        }
        val livePassword = item.livePassword
        // TextUtils.isEmpty treats null and "" the same, so only a non-empty livePassword shows
        // the lock.
        holder.lockImage.visibility = if (TextUtils.isEmpty(livePassword)) View.GONE else View.VISIBLE
        val isVipPlay = item.isVipPlay
        // The VIP badge shows only when isVipPlay is exactly 1. Every other value hides it.
        holder.vipImage.visibility = if (isVipPlay == 1) View.VISIBLE else View.GONE
        val startTime = item.startTime
        // startTime is multiplied by the Long literal 1000L, so the product is a Long in
        // milliseconds. For example, 1700000000 becomes 1700000000000 before formatting as
        // yyyy-MM-dd.
        holder.dateText.text = CommonUtils.formatMillis("yyyy-MM-dd", startTime * 1000L)
        // duration is printed with a minute suffix. For example, 45 becomes "45分钟".
        val minute = item.duration.toString() + "分钟"
        holder.tagText.text = minute
        // A new lambda is set on each bind, so a recycled row always reports the item and position
        // of its latest bind.
        holder.itemView.setOnClickListener { view: View ->
            onItemClick(this, item, position, view)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        // The root is a bare LinearLayout, and VH's init builds its whole subtree.
        return VH(LinearLayout(context))
    }


    /**
     * 全选或全不选
     */
    fun selectAll(isSelect: Boolean) {
        // Sets every item's isSelect and then redraws all rows so their checkboxes update. It does
        // not call onItemSelected. With a null or empty list it returns without notifying.
        val items = items ?: return
        if (items.isNullOrEmpty()) return
        val size = items.size
        if (size > 0) {
            for (i in 0 until size) {
                val item = items[i]
                item.isSelect = isSelect
            }
        }
        notifyItemRangeChanged(0, size)
    }

    /**
     * Stores the reference without copying it and rebinds every row.
     */
    fun setItems(data: List<DataBean>?) {
        items = data
        notifyDataSetChanged()
    }

    fun setEditStatus(status: MineLiveLookHistoryEditStatus) {
        // If the status is unchanged, the method returns early and current selections survive. A
        // real change clears isSelect on every item, so both entering and leaving edit mode start
        // with nothing checked.
        if (status == editStatus) return
        editStatus = status


        val items = items ?: return
        if (items.isNullOrEmpty()) return
        val size = items.size
        if (size > 0) {
            for (i in 0 until size) {
                val item = items[i]
                item.isSelect = false
            }
        }
        // Runs only for a non-empty list. The new editStatus is still stored above even when the
        // list is null or empty.
        notifyItemRangeChanged(0, size)


    }

    /**
     * Callbacks use ?., so passing null silences all row events.
     */
    fun setListener(listener: LiveLookHisListener?) {
        this.listener = listener
    }


    /**
     * Item点击和选中回调监听器
     */
    interface LiveLookHisListener {
        /**点击事件*/
        fun onItemClick(index: Int, item: DataBean)

        /**选中和取消选中*/
        fun onItemSelected(index: Int, isSelect: Boolean, item: DataBean)

    }

    /**
     * Builds a vertical column with a fixed-size RelativeLayout cover above a name line. The cover
     * holds the image, VIP badge, checkbox, lock, duration and date views. Every size comes from
     * ParamsUtil scaling.
     */
    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        lateinit var coverImage: AppCompatImageView

        lateinit var vipImage: AppCompatImageView

        lateinit var lockImage: AppCompatImageView

        lateinit var checkImage: AppCompatImageView


        /**
         * 标记文字
         */
        lateinit var tagText: AppCompatTextView

        /**
         * 日期文字
         */
        lateinit var dateText: AppCompatTextView

        /**
         * 名称文字
         */
        lateinit var nameText: AppCompatTextView
        /**
         * Declared before coverWidth, coverHeight and cornerRadius because Kotlin runs property
         * initializers in order, and those three call it.
         */
        private val utils = ParamsUtil.getInstance14()


        /**
         * 封面宽
         */
        val coverWidth: Int = utils.getScaledWidth(345f)

        /**
         * 封面高
         */
        val coverHeight: Int = utils.getScaledWidth(192f)

        /**
         * 圆角大小
         */
        val cornerRadius: Int = utils.getScaledWidth(8f)


        /**
         * This runs after the property initializers above, so the cover size and radius are
         * already computed here.
         */
        init {
            val util = CreateViewUtil.getLazyInstance()
            // One map is passed to each applyRelativeMargins call below and is never cleared, so
            // each later call also receives the entries put for earlier views.
            val rules = HashMap<Int, Int>()

            //类型
            itemView.orientation = LinearLayout.VERTICAL
            //居中
            itemView.gravity = Gravity.CENTER_HORIZONTAL

            // The row fills the parent's width and wraps its height.
            utils.applyLayoutParamsByType(utils.typeDefault, itemView, utils.matchParent, utils.wrapContent, utils.noMargin, utils.noMargin)

            //封面
            val coverLayout = RelativeLayout(context)
            // The cover box is fixed at 345 by 192 scaled units, and every overlay below is placed
            // inside it.
            utils.applyLayoutParamsByTypeFull(utils.typeLinear, coverLayout, coverWidth, coverHeight, utils.noMargin, utils.noMargin, utils.noMargin, utils.noMargin)
            itemView.addView(coverLayout)


            coverImage = AppCompatImageView(context)
            utils.applyLayoutParamsByType(utils.typeRelative, coverImage, coverWidth, coverHeight, utils.noMargin, utils.noMargin)
            //设置缩放类型中心裁剪
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            //适应填充模式，允许裁剪，不允许填充
            coverImage.setCropToPadding(true)
            // The outline clips the view itself to a rounded rect built from the fixed coverWidth
            // and coverHeight instead of the view's measured size. This works separately from the
            // rounded-corner transformation applied to the loaded bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //开启自带裁剪，重写 getOutline 方法
                coverImage.clipToOutline = true
                coverImage.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline.setRoundRect(0, 0, coverWidth, coverHeight, cornerRadius.toFloat())
                        }
                    }
                }
            }
            coverLayout.addView(coverImage)


            //VIP会员图标
            vipImage = AppCompatImageView(context)
            // A 34 by 34 scaled VIP badge, followed by two offsets passed to the helper.
            utils.applyLayoutParamsByType(utils.typeRelative, vipImage, utils.getScaledWidth(34f), utils.getScaledWidth(34f), utils.getScaledWidth(15f), utils.getScaledWidth(14f))
            vipImage.setImageResource(R.drawable.vip_mark)
            coverLayout.addView(vipImage)


            //check图标
            checkImage = AppCompatImageView(context)
            // -1 equals RelativeLayout.TRUE. RIGHT and END are both set so the checkbox sits at
            // the trailing edge in either layout direction.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
            utils.applyRelativeMargins(checkImage, utils.getScaledWidth(40f), utils.getScaledWidth(40f), utils.noMargin, utils.getScaledWidth(10f), utils.getScaledWidth(10f), utils.noMargin, rules)
            // A state selector, so setting isSelected in onBindViewHolder switches between the
            // unchecked and checked images.
            checkImage.setImageDrawable(util.createSelectorDrawable(context, R.drawable.quan_weixuan, R.drawable.duigou_cheng))
            coverLayout.addView(checkImage)

            //lock图标
            lockImage = AppCompatImageView(context)
            lockImage.setImageResource(R.drawable.live_suo_bai)
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            // Besides the new BOTTOM rule, the map still holds RIGHT and END from the checkbox,
            // and the lock is given all three.
            utils.applyRelativeMargins(lockImage, utils.getScaledWidth(22f), utils.getScaledWidth(24f), utils.getScaledWidth(15f), utils.noMargin, utils.noMargin, utils.getScaledWidth(20f), rules)
            coverLayout.addView(lockImage)

            //标记文字
            tagText = util.createTextView(context, textColor = android.graphics.Color.WHITE, textSize = utils.scaleHeight(28f), ellipsize = null)
            // A RelativeLayout ABOVE rule refers to a view by id, so the tag needs one before
            // dateText can be placed relative to it.
            tagText.id = tagText.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
            utils.applyRelativeMargins(tagText, utils.matchParent, utils.wrapContent, utils.getScaledWidth(40f), utils.noMargin, utils.getScaledWidth(10f), utils.getScaledWidth(20f), rules)
            tagText.setPadding(0, 0, 0, 0)
            tagText.setPaddingRelative(0, 0, 0, 0)
            tagText.includeFontPadding = false
            tagText.gravity = Gravity.END
            // Int.MIN_VALUE is 0x80000000 as ARGB, which is black at half alpha. It keeps the
            // white text readable on bright covers.
            tagText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
            coverLayout.addView(tagText)

            //日期文字
            dateText = util.createTextView(context, textColor = android.graphics.Color.WHITE, textSize = utils.scaleHeight(28f), ellipsize = null)
            dateText.id = dateText.hashCode()
            // Stacks the date directly above the duration tag, with both right-aligned near the
            // cover's bottom.
            rules.put(RelativeLayout.ABOVE, tagText.id)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
            utils.applyRelativeMargins(dateText, utils.matchParent, utils.wrapContent, utils.getScaledWidth(40f), utils.noMargin, utils.getScaledWidth(10f), utils.getScaledWidth(10f), rules)
            dateText.setPadding(0, 0, 0, 0)
            dateText.setPaddingRelative(0, 0, 0, 0)
            dateText.includeFontPadding = false
            dateText.gravity = Gravity.END
            dateText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
            coverLayout.addView(dateText)


            //下面名称
            nameText = util.createTextView(context, textColor = 0xFF353340.toInt(), textSize = utils.scaleHeight(28f), ellipsize = TextUtils.TruncateAt.END)
            // The name sits under the cover and is cut with an ellipsis at the end when too long.
            utils.applyLayoutParamsByTypeFull(utils.typeLinear, nameText, utils.matchParent, utils.wrapContent, utils.getScaledWidth(4f), utils.getScaledWidth(14f), utils.getScaledWidth(3f), utils.getScaledHeight(10f))
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            itemView.addView(nameText)
        }
    }


    companion object {
        /**
         * 点击事件
         */
        private fun onItemClick(outer: KMineLiveLookHisAdp, itemData: DataBean, index: Int, view: View) {
            // In edit mode a click flips isSelect, reports the new value and redraws only that
            // row. Otherwise it is a plain click callback.
            if (outer.editStatus == MineLiveLookHistoryEditStatus.EDITING) {
                //当前为编辑状态
                val itemSelect = itemData.isSelect
                itemData.isSelect = !itemSelect
                //监听器
                outer.listener?.onItemSelected(index, !itemSelect, itemData)

                //刷新
                outer.notifyItemChanged(index)
            } else {
                // Fires only when not editing, and no selection state changes.
                outer.listener?.onItemClick(index, itemData)
            }
        }
    }
}
