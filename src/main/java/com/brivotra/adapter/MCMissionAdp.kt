/*
 * Shows a mission screen as a vertical list of sections, one fresh section and one day section,
 * each holding its own nested list of rows. bindMission reads the section keys in order, keeps the
 * matching model lists and records one view type per recognised key. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all rely on that type list. Each section is a titled
 * layout whose inner RecyclerView has its own item adapter. The item adapters fill reusable row
 * layouts, and each row layout builds its child views and RelativeLayout rules once, at
 * construction.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.brivotra.R
import com.brivotra.config.McmConfig
import com.brivotra.models.MCMDayModel
import com.brivotra.models.MCMFeshModel
import com.brivotra.models.MCMissionModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

/**
 * Outer adapter with one row per section. The row's view type decides which section layout is
 * built and which list it is given.
 */
class MCMissionAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the last list bound for each section. A list is replaced only when bindMission sees
     * its key, so a missing key leaves the earlier list in place.
     */
    private var feshList = arrayListOf<MCMFeshModel>()
    private var dayList = arrayListOf<MCMDayModel>()
    /**
     * Section view types in display order. This is nullable, but bindMission always assigns a
     * non-null list.
     */
    private var typeList: ArrayList<Int>? = arrayListOf()

    /**
     * Rebuilds the section order from data.sortedList and refreshes the whole list. For example,
     * keys [dayKey, freshKey] give [dayType, freshType], so the day section is drawn first. A
     * repeated key adds another row that shows the same list.
     */
    fun bindMission(data: MCMissionModel){
        val typelist = arrayListOf<Int>()
        val sortedList = data.sortedList
        // A null or empty sortedList gives an empty type list, so the outer list shows no rows.
        if (sortedList!=null&&sortedList.size>0){
            for (i in 0 .. sortedList.size-1){
                val s = sortedList.get(i)
                // Keys that match neither freshKey nor dayKey are skipped and add no row.
                if (s==McmConfig.freshKey){
                    feshList = data.feshList
                    typelist.add(McmConfig.freshType)
                }else if (s==McmConfig.dayKey){
                    dayList = data.dayList
                    typelist.add(McmConfig.dayType)
                }
            }
        }
        // Replaced only after the loop finishes, so getItemCount never sees a partly built list.
        typeList = typelist
        DebugLog.info("typelist"+typelist)
        notifyDataSetChanged()
    }

    /**
     * Returns 0 when typeList is null, which guards the nullable declaration.
     */
    override fun getItemCount(): Int {
        val d = typeList
        return d?.size?:0
    }

    /**
     * Returns the stored type for the position. When there are no types it falls back to
     * freshType, which still gives a valid holder class.
     */
    override fun getItemViewType(position: Int): Int {
        val d = typeList
        if (d!=null&&d.size>0){
            return d[position]
        }
        return McmConfig.freshType
    }

    /**
     * The casts below depend on onCreateViewHolder having built the holder class for the same view
     * type. If the two mappings get out of step, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount>0){
            val itemViewType = getItemViewType(position)
            // Any type other than dayType is treated as fresh, which matches the fallback branch
            // in onCreateViewHolder.
            if (itemViewType==McmConfig.freshType){
                ((holder as MCMFeshAdpVH).itemView as MCMFeshLayout).setFeshData(feshList)
            }else if (itemViewType==McmConfig.dayType){
                ((holder as MCMDayAdpVH).itemView as MCMDayLayout).setDayData(dayList)
            }else{
                ((holder as MCMFeshAdpVH).itemView as MCMFeshLayout).setFeshData(feshList)
            }
        }
    }

    /**
     * Maps each view type to a section layout sized to full width and wrap-content height. Any
     * unknown type gets the fresh layout, in step with onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val params = ParamsUtil.getInstance14()
        if (viewType==McmConfig.freshType){
            val layout = MCMFeshLayout(context)
            params.setLayoutSize(layout,params.matchParent,params.wrapContent)
            return MCMFeshAdpVH(layout)
        }else if (viewType==McmConfig.dayType){
            val layout = MCMDayLayout(context)
            params.setLayoutSize(layout,params.matchParent,params.wrapContent)
            return MCMDayAdpVH(layout)
        }
        val layout = MCMFeshLayout(context)
        params.setLayoutSize(layout,params.matchParent,params.wrapContent)
        return MCMFeshAdpVH(layout)
    }

    /**
     * Fresh section: a title row above a nested list. The nested list's adapter is created once
     * here, and setFeshData only swaps its data.
     */
    class MCMFeshLayout(context: Context): BaseLinearLayout(context){
        lateinit var rv :RecyclerView
        private val v1 = ParamsUtil.getInstance14()
        private var viewMap = hashMapOf<Int, Int>()
        private lateinit var adapter: MCMFeshItemAdp


        init {
            setOrientation(VERTICAL)
            val titleTv = BaseTextView(context)
            v1.applyScaledLayoutParamsAll(
                v1.typeLinear,
                titleTv,
                v1.matchParent,
                100,
                30,
                v1.noMargin,
                30,
                v1.noMargin
            )
            v1.setScaledTextStyle(titleTv,context.resources.getColor(R.color.color_6),34f)
            titleTv.text = context.resources.getString(R.string.mc_mission_fesh)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            addView(titleTv)

            // Uses a wrap-content height, so the inner list grows with its rows inside the outer
            // row.
            rv = RecyclerView(context)
            v1.applyScaledLayoutParamsAll(
                v1.typeLinear,
                rv,
                v1.matchParent,
                v1.wrapContent,
                30,
                v1.noMargin,
                30,
                v1.noMargin
            )
            // Uses KLinearLayoutManager with setScrollLocked(true) on this vertical list.
            rv.layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).setScrollLocked(true)
            adapter = MCMFeshItemAdp(context)
            rv.adapter = adapter
            addView(rv)
        }

        /**
         * Passes the list to the inner adapter, which keeps the same list object and redraws all
         * rows.
         */
        public fun setFeshData(userl: ArrayList<MCMFeshModel>) {
            adapter.setFeshList(userl)
        }

    }

    /**
     * Day section: the same title-plus-nested-list structure as the fresh section. The difference
     * is a rounded, stroked border drawn around the inner list.
     */
    class MCMDayLayout(context: Context): BaseLinearLayout(context){
        lateinit var rv :RecyclerView
        private val v1 = ParamsUtil.getInstance14()
        private var viewMap = hashMapOf<Int, Int>()
        private lateinit var adapter : MCMDayItemAdp

        init {
            setOrientation(VERTICAL)
            val titleTv = BaseTextView(context)
            v1.applyScaledLayoutParamsAll(
                v1.typeLinear,
                titleTv,
                v1.matchParent,
                100,
                30,
                v1.noMargin,
                30,
                v1.noMargin
            )
            v1.setScaledTextStyle(titleTv,context.resources.getColor(R.color.color_6),34f)
            titleTv.text = context.resources.getString(R.string.mc_mission_day)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            addView(titleTv)

            rv = RecyclerView(context)
            v1.applyScaledLayoutParamsAll(
                v1.typeLinear,
                rv,
                v1.matchParent,
                v1.wrapContent,
                30,
                v1.noMargin,
                30,
                v1.noMargin
            )
            rv.layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).setScrollLocked(true)
            val radius = v1.scaleHeight(8f)
            // Draws a transparent fill with a color_f1 stroke. Height-scaled values set both the
            // corner radius (8) and the stroke width (2).
            v1.setRoundStrokeBackground(rv,Color.TRANSPARENT,context.resources.getColor(R.color.color_f1),radius,radius,radius,radius,v1.scaleHeight(2f),false)
            adapter = MCMDayItemAdp(context)
            rv.adapter = adapter
            addView(rv)
        }

        public fun setDayData(userl: ArrayList<MCMDayModel>) {
            adapter.setDayList(userl)
        }
    }

    /**
     * Fills fresh-mission rows. The row shows either the go button or the completed tag and text,
     * depending on the status.
     */
    class MCMFeshItemAdp(private val context: Context):RecyclerView.Adapter<MCMFeshItemAdpVH>(){
        private var feshList = arrayListOf<MCMFeshModel>()

        override fun onBindViewHolder(holder: MCMFeshItemAdpVH, position: Int) {
            if (itemCount>0){
                val feshModel = feshList[position]
                val itemView = holder.itemView as MCMFeshItemLayout
                itemView.nameTv.text = feshModel.name
                // Status 0 means not done, so only goTv shows. Any other value shows overTagIv and
                // overTv. Both branches set all three views because recycled rows keep their
                // previous visibility.
                if (feshModel.status==0){
                    itemView.goTv.visibility = View.VISIBLE
                    itemView.overTagIv.visibility = View.GONE
                    itemView.overTv.visibility = View.GONE
                }else{
                    itemView.goTv.visibility = View.GONE
                    itemView.overTagIv.visibility = View.VISIBLE
                    itemView.overTv.visibility = View.VISIBLE
                }
                // For coin 5 the text is "+5", two spaces, then the coin unit string.
                itemView.coinTv.text = "+"+feshModel.coin+"  "+context.resources.getString(R.string.mc_coin_unit)

            }
        }

        /**
         * Each row gets a fixed height of scaleHeight(120f), truncated to an int.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCMFeshItemAdpVH {
            val params = ParamsUtil.getInstance14()
            val layout = MCMFeshItemLayout(context)
            params.setLayoutSize(layout,params.matchParent,params.scaleHeight(120f).toInt())
            return MCMFeshItemAdpVH(layout)
        }

        override fun getItemCount(): Int {
            return feshList.size
        }

        /**
         * Keeps the caller's list object rather than a copy. Changes made to it later appear only
         * after the next notify.
         */
        public fun setFeshList(userl: ArrayList<MCMFeshModel>) {
            feshList = userl
            notifyDataSetChanged()
        }
    }

    /**
     * Fills day-mission rows with a name, an optional info text and the coin reward per mission.
     */
    class MCMDayItemAdp(private val context: Context):RecyclerView.Adapter<MCMDayItemAdpVH>(){
        private var dayList = arrayListOf<MCMDayModel>()

        override fun onBindViewHolder(holder: MCMDayItemAdpVH, position: Int) {
            if (itemCount>0){
                val dayModel = dayList[position]
                val itemView = holder.itemView as MCMDayItemLayout
                itemView.nameTv.text = dayModel.name
                // TextUtils.isEmpty treats both null and "" as empty. The text is cleared
                // explicitly so a recycled row does not keep the previous row's info.
                if (TextUtils.isEmpty(dayModel.info)){
                    itemView.infoTv.text = ""
                }else{
                    itemView.infoTv.text = dayModel.info
                }
                // For coin 3 the text is "+3", two spaces, the coin unit, "/", then the mission
                // unit string.
                itemView.coinTv.text = "+"+dayModel.coin+"  "+context.resources.getString(R.string.mc_coin_unit)+"/"+context.resources.getString(R.string.mc_mission_unit)

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MCMDayItemAdpVH {
            val params = ParamsUtil.getInstance14()
            val layout = MCMDayItemLayout(context)
            params.setLayoutSize(layout,params.matchParent,ParamsUtil.getInstance14().scaleHeight(80f).toInt())
            return MCMDayItemAdpVH(layout)
        }

        override fun getItemCount(): Int {
            return dayList.size
        }

        public fun setDayList(userl: ArrayList<MCMDayModel>) {
            dayList = userl
            notifyDataSetChanged()
        }
    }

    /**
     * Fresh row: a rounded, bordered RelativeLayout inside a vertical LinearLayout. The name sits
     * on the left, the coin amount on the right, and a status area is placed after the name.
     */
    class MCMFeshItemLayout(context: Context):BaseLinearLayout(context){
        private val v1 = ParamsUtil.getInstance14()
        lateinit var nameTv : BaseTextView
        lateinit var goTv : BaseTextView
        lateinit var overTagIv : BaseImageView
        lateinit var overTv : BaseTextView
        lateinit var coinTv:BaseTextView
        // One rule map is shared, so rules set for earlier views carry over to later ones
        private var viewMap = hashMapOf<Int, Int>()
        init {
            setOrientation(VERTICAL)
            val itemLayout = BaseRelativeLayout(context)
            v1.applyScaledLayoutParamsWidthMix(
                v1.typeLinear,
                itemLayout,
                v1.matchParent,
                100,
                v1.noMargin,
                v1.noMargin
            )
            val radius = v1.scaleHeight(8f)
            v1.setRoundStrokeBackground(itemLayout,Color.TRANSPARENT,context.resources.getColor(R.color.color_f1),radius,radius,radius,radius,v1.scaleHeight(2f),false)
            addView(itemLayout)

            nameTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            v1.applyScaledRelativeRules(
                nameTv, v1.wrapContent, v1.wrapContent, 30, v1.noMargin, v1.noMargin, v1.noMargin, viewMap)
            v1.setScaledTextStyle(nameTv,resources.getColor(R.color.color_50),28f)
            itemLayout.addView(nameTv)

            // goTv and overTagIv get the same RIGHT_OF anchor and therefore take the same place.
            // The adapter's status check makes sure only one of them is visible.
            goTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            viewMap[RelativeLayout.RIGHT_OF] = nameTv.id
            v1.applyScaledRelativeRules(
                goTv, 110, 54, 28, v1.noMargin, v1.noMargin, v1.noMargin, viewMap)
            v1.setScaledTextStyle(goTv,resources.getColor(R.color.color_white),24f)
            // Reuses the item's corner radius from above. The stroke width is zero, so only the
            // color_868fbf fill shows.
            v1.setRoundStrokeBackground(goTv,context.resources.getColor(R.color.color_868fbf),0,radius,radius,radius,radius,0f,false)
            goTv.text = resources.getString(R.string.mc_mission_go)
            goTv.gravity = Gravity.CENTER
            itemLayout.addView(goTv)

            // Its size is set from scaleHeight(33f) in both width and height, so the tag stays
            // square.
            overTagIv = BaseImageView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            viewMap[RelativeLayout.RIGHT_OF] = nameTv.id
            v1.applyScaledRelativeSize(
                overTagIv, v1.scaleHeight(33f).toInt(), v1.scaleHeight(33f).toInt(), 28,
                v1.noMargin, v1.noMargin, v1.noMargin, viewMap)
            overTagIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
            // The background color is set once when the row is created and is not changed when the
            // row is rebound.
            overTagIv.setBackgroundColor(CommonUtils.randomColor())
            itemLayout.addView(overTagIv)

            // Anchored to the right of overTagIv, so the completed text follows the tag icon. It
            // is shown and hidden together with the tag.
            overTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            viewMap[RelativeLayout.RIGHT_OF] = overTagIv.id
            v1.applyScaledRelativeRules(
                overTv, v1.wrapContent, v1.wrapContent, 12, v1.noMargin, v1.noMargin, v1.noMargin, viewMap)
            v1.setScaledTextStyle(overTv,resources.getColor(R.color.color_9b9ba5),24f)
            overTv.text = resources.getString(R.string.mc_mission_completed)
            itemLayout.addView(overTv)

            coinTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            viewMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            v1.applyScaledRelativeRules(
                coinTv, v1.wrapContent, v1.wrapContent, v1.noMargin, v1.noMargin, 30, v1.noMargin, viewMap)
            v1.setScaledTextStyle(coinTv,resources.getColor(R.color.color_E8A15B),28f)
            itemLayout.addView(coinTv)
        }
    }

    /**
     * Day row built directly on a RelativeLayout. The name is on the left, the info text follows
     * it, and the coin text is aligned to the right edge. All are vertically centred.
     */
    class MCMDayItemLayout(context: Context):BaseRelativeLayout(context){
        private val v1 = ParamsUtil.getInstance14()
        lateinit var nameTv : BaseTextView
        lateinit var infoTv : BaseTextView
        lateinit var coinTv:BaseTextView
        // One rule map is shared, so rules set for earlier views carry over to later ones
        private var viewMap = hashMapOf<Int, Int>()
        init {
            nameTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            v1.applyScaledRelativeRules(
                nameTv, v1.wrapContent, v1.wrapContent, 30, v1.noMargin, v1.noMargin, v1.noMargin, viewMap)
            v1.setScaledTextStyle(nameTv,resources.getColor(R.color.color_50),28f)
            addView(nameTv)

            infoTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            viewMap[RelativeLayout.RIGHT_OF] = nameTv.id
            v1.applyScaledRelativeRules(
                infoTv, v1.wrapContent, v1.wrapContent, 10, v1.noMargin, v1.noMargin, v1.noMargin, viewMap)
            v1.setScaledTextStyle(infoTv,resources.getColor(R.color.color_9b9ba5),24f)
            addView(infoTv)

            coinTv = BaseTextView(context)
            viewMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            viewMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            v1.applyScaledRelativeRules(
                coinTv, v1.wrapContent, v1.wrapContent, v1.noMargin, v1.noMargin, 30, v1.noMargin, viewMap)
            v1.setScaledTextStyle(coinTv,resources.getColor(R.color.color_E8A15B),28f)
            addView(coinTv)
        }
    }

    /**
     * Plain holders. Their constructor parameter types tie each holder to one layout class, which
     * is what the itemView casts in the bind methods depend on.
     */
    class MCMFeshItemAdpVH(itemView: MCMFeshItemLayout) : RecyclerView.ViewHolder(itemView) {
    }

    class MCMDayItemAdpVH(itemView: MCMDayItemLayout) : RecyclerView.ViewHolder(itemView) {

    }

    class MCMFeshAdpVH(itemView: MCMFeshLayout) : RecyclerView.ViewHolder(itemView) {

    }

    class MCMDayAdpVH(itemView: MCMDayLayout) : RecyclerView.ViewHolder(itemView) {

    }
}
