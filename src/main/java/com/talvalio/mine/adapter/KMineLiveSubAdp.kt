/*
 * Shows a list of booked live sessions in a RecyclerView, each row drawn in code as a rounded
 * cover card with overlaid text. setItems stores the list and rebinds everything. onBindViewHolder
 * fills the time badge, booking count, lock icon, host/date/time/school line and title. It also
 * compares each item's date with its neighbours' dates to set the holder's showDateHeader and
 * showDateFooter flags, which makes each row's flags depend on the rows around it. Row clicks go
 * through the companion onItemClick to the optional listener.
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
import com.dorlelor.cm.models.MyAppointmentLiveModel.DataBean
import com.dorlelor.util.AppUtils
import com.dorlelor.device.ScreenUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.talvalio.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 直播预约列表适配器
 */
class KMineLiveSubAdp(mContext: Context) :
    RecyclerView.Adapter<KMineLiveSubAdp.VH>() {
    /**
     * 上下文
     */
    val context: Context = mContext

    /**
     * 列表数据
     */
    private var items: List<DataBean>? = null

    /**
     * Items点击监听器
     */
    private var listener: LiveSubClickListener? = null

    /**
     * 屏幕宽
     */
    private var screenWidth: Int = ScreenUtils.getScreenWidth(mContext)

    override fun getItemCount(): Int {
        // A null list yields 0 rows, so no bind is requested.
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Keeps items[position] and the neighbour lookups below from running on a null or empty
        // list.
        val items = items ?: return
        if (items.isNullOrEmpty()) return
        val item = items[position]


        //标题
        val title = item.name ?: ""
        //讲师
        val host = item.user_name ?: ""
        //预约人数
        val subCount = item.count
        //封面图
        val imgUrl = item.cover_url ?: ""

        //判断是否加锁：根据 live_password 是否为空
        val psw = item.live_password ?: ""
        // Any non-empty live_password shows the lock. Null is mapped to "" first, so both cases
        // hide it.
        holder.lockImage.visibility = if (TextUtils.isEmpty(psw)) View.GONE else View.VISIBLE

        //封面图片
        ImageLoader2.loadCroppedRoundedImage(context, holder.coverImage, holder.coverWidth, holder.coverHeight, CropTransformation.CropType.TOP, imgUrl, holder.cornerRadius, RoundedCornersTransformation.CornerType.ALL, holder.coverWidth, R.drawable.zhanwei_juxing)

        //预约人数
        val countTxt = context.getString(R.string.basetxt_alreadyxisting166) + subCount + context.getString(R.string.basetxt_person_vations199)
        // The count is placed between two string resources, for example prefix + 12 + suffix.
        holder.countText.setText(countTxt)

        //当前日期
        val date = item.date ?: ""

        //时间
        val time = item.time ?: ""
        holder.timeText.setText(time)

        //与上一条数据日期不同时
        if (position == 0) {
            //第一条时，显示日期
            holder.showDateHeader = true
            // The first row has no previous row, so it always opens a date group.
            holder.date = date
        } else {
            // A header is shown when this row's date differs from the previous row's date. For
            // dates [A, A, B] the headers come out true, false, true. isEqualOrBothEmpty makes two
            // empty dates count as the same group.
            val lastDate = items[position - 1].date ?: ""
            //日期相同时，不显示
            holder.showDateHeader = !AppUtils.isEqualOrBothEmpty(lastDate, date)
            //记录日期
            holder.date = date
        }

        //与下一条数据日期不同时
        if (position == items.size - 1) {
            //最后一条时，显示日期
            holder.showDateFooter = true
        } else {
            // A footer is shown when the next row's date differs, and always on the last row. For
            // [A, A, B] the footers come out false, true, true. Because of this, changing one date
            // affects its neighbours' flags, and setItems rebinds all rows.
            val nextDate = items[position + 1].date ?: ""
            //日期相同时，不显示
            holder.showDateFooter = !AppUtils.isEqualOrBothEmpty(nextDate, date)
        }

        //名字
        holder.nameText.setText(title)

        //讲师、学校
        //学校非空时，显示分割线和学校名
        val school = item.school_name ?: ""
        // Joined as host/date time, with "/school" appended only when school_name is non-empty.
        // For example, host "H", date "D", time "T" and an empty school give "H/D T".
        val info = host + "/" + date + " " + time + (if (TextUtils.isEmpty(school)) "" else "/$school")
        holder.titleText.setText(info)

        //item的点击事件
        holder.itemView.setOnClickListener { view: View ->
            onItemClick(
                this@KMineLiveSubAdp,
                item,
                view
            )
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        // The root is a RelativeLayout so that every child in VH can overlay the cover.
        return VH(RelativeLayout(context))
    }

    /**
     * Stores the reference without copying it and rebinds every row, which also recomputes the
     * neighbour-based date flags.
     */
    fun setItems(data: List<DataBean>?) {
        items = data
        notifyDataSetChanged()
    }

    /**
     * Calls use ?., so passing null silences clicks.
     */
    fun setListener(listener: LiveSubClickListener?) {
        this.listener = listener
    }

    /**
     * Item点击回调监听器
     */
    interface LiveSubClickListener {
        /**点击事件*/
        fun onItemClick(item: DataBean)
    }

    /**
     * Each row is a single RelativeLayout sized to the cover. Its children are the cover image, a
     * top-left time badge, a top-right booking count, a lock icon below the count, and a bottom
     * block holding the info line above the title.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        lateinit var coverImage: AppCompatImageView

        lateinit var countText: AppCompatTextView

        lateinit var timeText: AppCompatTextView

        lateinit var lockImage: AppCompatImageView

        lateinit var titleText: AppCompatTextView

        lateinit var nameText: AppCompatTextView

        /**
         * Rewritten on every bind from the previous row's date. It is true for the first row.
         */
        var showDateHeader: Boolean = false

        /**
         * Rewritten on every bind from the next row's date. It is true for the last row.
         */
        var showDateFooter = false

        /**
         * This row's date, or "" when the item's date is null.
         */
        var date: String = ""

        /**
         * Declared first because the size properties below call it during construction.
         */
        private val utils = ParamsUtil.getInstance14()


        /**
         * 封面宽
         */
        val coverWidth: Int = screenWidth - utils.getScaledWidth(76f)

        /**
         * 封面高
         */
        val coverHeight: Int = (coverWidth * .40059346f).toInt()

        /**
         * 圆角大小
         */
        val cornerRadius: Int = utils.getScaledWidth(8f)


        /**
         * By now coverWidth is screenWidth minus 76 scaled units, and coverHeight is that width
         * times 0.40059346, truncated. For example, a coverWidth of 1000 gives a coverHeight of
         * 400.
         */
        init {
            val util = CreateViewUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()

            // The root itself is sized to the cover, so the card's footprint is exactly the
            // image's.
            utils.applyLayoutParamsByType(utils.typeDefault, itemView, coverWidth, coverHeight, utils.noMargin, utils.noMargin)


            coverImage = AppCompatImageView(context)
            // The image fills the root, so its bounds match coverWidth by coverHeight.
            utils.applyLayoutParamsByType(utils.typeRelative, coverImage, utils.matchParent, utils.matchParent, utils.noMargin, utils.noMargin)
            //设置缩放类型中心裁剪
            coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
            //适应填充模式，允许裁剪，不允许填充
            coverImage.setCropToPadding(true)
            // Clips the view to a rounded rect built from the fixed cover size. This works
            // separately from the bitmap's rounded-corner transformation.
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
            itemView.addView(coverImage)

            //预约时间文字
            timeText = util.createTextView(context, textColor = android.graphics.Color.WHITE, textSize = utils.scaleHeight(28f), ellipsize = null)

            // A fixed-size time badge using bg_yuyue as its background. It has no position rules,
            // so it sits at the top-left.
            utils.applyLayoutParamsByType(utils.typeLinear, timeText, utils.getScaledHeight(130f), utils.getScaledHeight(50f), utils.noMargin, utils.noMargin)
            timeText.setPadding(utils.getScaledHeight(20f), 0, 0, 0)
            // setPaddingRelative is guarded by API 17, the level where the code calls it only when
            // available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                timeText.setPaddingRelative(utils.getScaledHeight(20f), 0, 0, 0)
            }
            timeText.includeFontPadding = false
            timeText.gravity = Gravity.CENTER_VERTICAL
            timeText.setBackgroundResource(R.drawable.bg_yuyue)
            itemView.addView(timeText)

            //预约人数
            countText = util.createTextView(context, textColor = android.graphics.Color.WHITE, textSize = utils.scaleHeight(20f), ellipsize = null)
            // -1 equals RelativeLayout.TRUE. These rules stay in the shared map, so every later
            // view placed with it is also right- and end-aligned.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
            }
            // The count is wrap-sized and placed at the top-right by the rules above.
            utils.applyRelativeMargins(countText, utils.wrapContent, utils.wrapContent, utils.noMargin, utils.getScaledHeight(20f), utils.getScaledWidth(30f), utils.noMargin, rules)
            countText.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                countText.setPaddingRelative(0, 0, 0, 0)
            }
            countText.includeFontPadding = false
            countText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
            itemView.addView(countText)

            //lock图标
            lockImage = AppCompatImageView(context)
            lockImage.setImageResource(R.drawable.live_suo_bai)
            // These keys are already in the map, so putting them again changes nothing.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
            }
            // Right-aligned like the count, with a scaled offset of 115 that places it below the
            // count text.
            utils.applyRelativeMargins(lockImage, utils.getScaledWidth(22f), utils.getScaledWidth(24f), utils.noMargin, utils.getScaledHeight(115f), utils.getScaledWidth(20f), utils.noMargin, rules)
            itemView.addView(lockImage)

            //标题布局
            val titleLayout = LinearLayout(context)
            titleLayout.orientation = LinearLayout.VERTICAL
            titleLayout.gravity = Gravity.CENTER_VERTICAL
            // BOTTOM is added to the RIGHT and END already in the map, so the title block is
            // anchored to the bottom edge.
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            utils.applyRelativeMargins(titleLayout, utils.matchParent, utils.wrapContent, utils.getScaledWidth(30f), utils.noMargin, utils.getScaledWidth(45f), utils.getScaledHeight(50f), rules)
            itemView.addView(titleLayout)

            //文字
            titleText = util.createAppTextView(context, textColor = android.graphics.Color.WHITE, textSize = utils.scaleHeight(28f))
            // The info line comes first in the vertical block, so it appears above the larger
            // title.
            utils.applyLayoutParamsByType(utils.typeLinear, titleText, utils.matchParent, utils.wrapContent, utils.noMargin, utils.noMargin)
            titleText.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                titleText.setPaddingRelative(0, 0, 0, 0)
            }
            titleText.includeFontPadding = false
            titleText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
            // Added before nameText, so the host/date line sits on top.
            titleLayout.addView(titleText)


            //文字
            nameText = util.createAppTextView(context, textColor = android.graphics.Color.WHITE, textSize = utils.scaleHeight(34f))
            // The title uses the larger 34 size and is placed below the info line with a small
            // scaled gap.
            utils.applyLayoutParamsByType(utils.typeLinear, nameText, utils.matchParent, utils.wrapContent, utils.noMargin, utils.getScaledHeight(9f))
            nameText.setPadding(0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                nameText.setPaddingRelative(0, 0, 0, 0)
            }
            nameText.includeFontPadding = false
            nameText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
            titleLayout.addView(nameText)


        }
    }


    companion object {
        /**
         * 点击事件
         */
        private fun onItemClick(outer: KMineLiveSubAdp, itemData: DataBean, view: View) {
            // Forwards only the item, and no call happens when no listener is set.
            outer.listener?.onItemClick(itemData)
        }
    }
}
