/*
 * Shows a list of dated groups, where each group has a title row and an inner list of courses.
 * Each outer row is an MTTListLayout that builds its child views once and owns its own
 * MTTListItemAdp. setDataList swaps in the outer data and refreshes it. Binding a row formats the
 * group's time into the title and hands the group's itmeList to layout.setItems. That call
 * forwards the items to the inner adapter, which swaps its list and rebinds its MTTListItemLayout
 * rows.
 */
package com.brivotra.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.models.MTTListItemModel
import com.brivotra.models.MineTimeTableListModel
import com.zalrabex.bl.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 我的课表列表
 */
class MTTListAdp(private val context: Context) : RecyclerView.Adapter<MTTListAdp.MTTListAdpVH>() {
    /**
     * 我的课表列表vh
     */
    class MTTListAdpVH(
        itemView: MTTListLayout
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * Row view for one group, stacked vertically in the order the views are added in init: a
     * 10-unit spacer, a 90-unit title, a 1-unit divider, the inner course list, a 10-unit spacer
     * and a 20-unit spacer with a tinted background.
     */
    @SuppressLint("ResourceAsColor")
    class MTTListLayout(context: Context) : BaseLinearLayout(context) {
        private val params = ParamsUtil.getInstance14()
        lateinit var titleTv: BaseTextView
        lateinit var rv: RecyclerView
        /**
         * Created once in init and kept for the life of this layout, so a recycled holder reuses
         * the same inner adapter and only its items are swapped.
         */
        private lateinit var adapter: MTTListItemAdp
        private val map = HashMap<Int, Int>()

        init {
            setOrientation(VERTICAL)
            //间隔
            val first = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, first, params.matchParent, 10,
                params.noMargin, params.noMargin
            )
            addView(first)
            //标题
            titleTv = BaseTextView(context)
            params.applyScaledLayoutParamsAll(
                params.typeLinear, titleTv, params.matchParent, 90,
                30, params.noMargin,
                30, params.noMargin
            )
            params.setScaledTextStyle(
                titleTv, resources.getColor(R.color.color_6),
                34f
            )
            titleTv.gravity = Gravity.CENTER_VERTICAL
            addView(titleTv)
            //分割线
            val second = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, second, params.matchParent, 1,
                params.noMargin, params.noMargin
            )
            second.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(second)
            //list
            rv = RecyclerView(context)
            params.applyScaledLayoutParamsAll(
                params.typeLinear, rv, params.matchParent, params.wrapContent,
                params.noMargin, params.noMargin, params.noMargin, params.noMargin
            )
            val rvLayoutManager = KLinearLayoutManager(context, VERTICAL, false)
            // The inner list's manager has scrolling locked and the list's height is wrap-content,
            // so every course row is laid out inside the outer row. The outer list does all the
            // scrolling.
            rv.layoutManager = rvLayoutManager.setScrollLocked(true) //禁止滑动
            adapter = MTTListItemAdp(context)
            rv.adapter = adapter
            addView(rv)
            //间隔
            val three = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, three, params.matchParent, 10,
                params.noMargin, params.noMargin
            )
            addView(three)
            //间隔
            val four = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, four, params.matchParent, 20,
                params.noMargin, params.noMargin
            )
            four.setBackgroundColor(resources.getColor(R.color.color_f8))
            addView(four)


        }

        /**
         * 课程列表
         */
        fun setItems(userl: ArrayList<MTTListItemModel>) {
            // Passes the list straight to the inner adapter, which keeps it by reference and calls
            // notifyDataSetChanged.
            adapter.setItems(userl)
        }
    }

    /**
     * Holds the caller's list by reference (see setDataList), not a copy.
     */
    private var dataList: ArrayList<MineTimeTableListModel> = arrayListOf()

    override fun onBindViewHolder(holder: MTTListAdpVH, position: Int) {
        // RecyclerView only binds positions below getItemCount, so this guard only stops indexing
        // when the list is empty.
        if (itemCount > 0) {
            val mData = dataList[position]
            val layout = holder.itemView as MTTListLayout
            // The time value is turned into a string by concatenation before it is formatted, so
            // formatTimestampDate always receives a String.
            layout.titleTv.text = CommonUtils.formatTimestampDate("" + mData.time)
            //课程列表数据
            layout.setItems(mData.itmeList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MTTListAdpVH {
        val params = ParamsUtil.getInstance14()
        val layout = MTTListLayout(context)
        // Full width and wrap-content height, so each row grows to fit however many course rows
        // its inner list has.
        params.setLayoutSize(layout, params.matchParent, params.wrapContent)
        return MTTListAdpVH(layout)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * 列表数据
     */
    fun setDataList(userInfoList: ArrayList<MineTimeTableListModel>) {
        // Keeps the caller's list instead of copying it. Later changes the caller makes to that
        // list only show after another notify.
        dataList = userInfoList
        this.notifyDataSetChanged()
    }


    /**
     * Adapter for the course rows inside one group. Each row is a fixed-height MTTListItemLayout.
     */
    class MTTListItemAdp(private val context: Context) : RecyclerView.Adapter<MTTListItemAdpVH>() {
        private var items: ArrayList<MTTListItemModel>? = arrayListOf()

        override fun onBindViewHolder(holder: MTTListItemAdpVH, position: Int) {
            if (itemCount > 0) {
                // mData can only be null if items is null. In that case the text fields below
                // become "null", which comes from Kotlin's toString on a null value.
                val mData = items?.get(position)
                (holder.itemView as MTTListItemLayout).apply {
                    courseTv.text = mData?.courseName
                    nameTv.text = mData?.className
                    // Joins time and room with two spaces, for example "08:00" and "A101" give
                    // "08:00  A101".
                    timeTv.text = mData?.time.toString() + "  " + mData?.classRoom.toString()
                    //最后一个隐藏横线
                    if (itemCount - 1 == position) {
                        line.visibility = View.GONE
                    } else {
                        line.visibility = View.VISIBLE
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MTTListItemAdpVH {
            val params = ParamsUtil.getInstance14()
            val layout = MTTListItemLayout(context)
            // Every course row gets the same scaled height of 189, whatever its text.
            params.setLayoutSize(layout, params.matchParent, params.scaleHeight(189f).toInt())
            return MTTListItemAdpVH(layout)
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        /**
         * 课程数
         */
        fun setItems(userl: ArrayList<MTTListItemModel>) {
            // Keeps the caller's list by reference and then rebinds every inner row.
            items = userl
            this.notifyDataSetChanged()
        }
    }


    /**
     * 我的课表列表item_vh
     */
    class MTTListItemAdpVH(
        itemView: MTTListItemLayout
    ) : RecyclerView.ViewHolder(itemView)

    /**
     * Course row built in init: an icon centred on the right, a vertical text column to its left
     * (class name, course name, time and room), and a divider along the bottom.
     */
    @SuppressLint("ResourceAsColor")
    class MTTListItemLayout(context: Context) : BaseRelativeLayout(context) {
        lateinit var courseTv: BaseTextView
        lateinit var nameTv: BaseTextView
        lateinit var timeTv: BaseTextView
        lateinit var tagIv: BaseImageView
        lateinit var line: View

        init {
            val params = ParamsUtil.getInstance14()
            // One map is reused for all three rule calls and is never cleared. Rules added for an
            // earlier view stay in it, so later views get them too. The text column also carries
            // ALIGN_PARENT_RIGHT, and the divider carries every earlier rule plus
            // ALIGN_PARENT_BOTTOM. Changing the order of these puts changes the layout.
            val map = HashMap<Int, Int>()
            //图标
            tagIv = BaseImageView(context)
            // A generated id is needed so the text column can be placed LEFT_OF the icon.
            tagIv.id = View.generateViewId()
            map.put(CENTER_VERTICAL, TRUE)
            map.put(ALIGN_PARENT_RIGHT, TRUE)
            params.applyScaledRelativeRules(
                tagIv, 26, 26, 10,
                params.noMargin, 30, params.noMargin, map
            )
            tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            // The random colour is picked when the layout is built, not on bind. A recycled row
            // therefore keeps its colour even when it shows a different course.
            tagIv.setBackgroundColor(CommonUtils.randomColor())
            addView(tagIv)

            val textErGou = BaseLinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
            }
            // LEFT_OF uses the icon's generated id, so the icon must get its id before this line
            // runs.
            map.put(RelativeLayout.LEFT_OF, tagIv.id)
            map.put(CENTER_VERTICAL, TRUE)
            params.applyScaledRelativeRules(
                textErGou, params.matchParent, params.wrapContent,
                30, params.noMargin, params.noMargin, params.noMargin, map
            )
            addView(textErGou)
            //班级名称
            nameTv = BaseTextView(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, nameTv, params.matchParent, params.noMargin,
                params.noMargin, params.noMargin
            )
            params.setScaledTextStyle(
                nameTv, resources.getColor(R.color.color_50),
                34f
            )
            // Children of the column appear top to bottom in the order added: name, course, then
            // time and room.
            textErGou.addView(nameTv)
            //课程名称
            courseTv = BaseTextView(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, courseTv, params.matchParent, params.noMargin,
                params.noMargin, 13
            )
            params.setScaledTextStyle(
                courseTv, resources.getColor(R.color.color_9b9ba5),
                28f
            )
            textErGou.addView(courseTv)
            //时间及教室
            timeTv = BaseTextView(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeLinear, timeTv, params.matchParent, params.noMargin,
                params.noMargin, 7
            )
            params.setScaledTextStyle(
                timeTv, resources.getColor(R.color.color_9b9ba5),
                28f
            )
            textErGou.addView(timeTv)
            //分割线
            line = View(context)
            // Pins the divider to the row's bottom, on top of the rules already in the shared map.
            map.put(ALIGN_PARENT_BOTTOM, TRUE)
            params.applyScaledRelativeRules(
                line, params.wrapContent, 1, 30, params.noMargin,
                params.noMargin, params.noMargin, map
            )
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)
        }
    }
}
