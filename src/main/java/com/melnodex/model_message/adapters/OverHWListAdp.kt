/*
 * Shows a two-level list of records: the outer adapter makes one block per OverHWModel, headed by
 * a date string built from its time. Each block holds its own inner RecyclerView, whose adapter
 * shows that model's hwList as rows. Data flows from setDataList to the outer onBindViewHolder,
 * then through MTTListLayout.setItems to MTTListItemAdp.setItems and its bind into ItemLayout.
 * Every view is built in code, with sizes and margins scaled through ParamsUtil. Both setters
 * replace the stored list reference and call notifyDataSetChanged, so the whole level is rebound
 * on each update.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.MStarLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.models.OverHWItemModel
import com.melnodex.model_message.models.OverHWModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * The Context is kept only to construct MTTListLayout views in onCreateViewHolder.
 */
class OverHWListAdp(private var context: Context) : RecyclerView.Adapter<OverHWListAdp.MTTListAdpVH>() {

	class MTTListAdpVH(itemView: MTTListLayout) : RecyclerView.ViewHolder(itemView)

	override fun onBindViewHolder(holder: MTTListAdpVH, position: Int) {
		/**
		 * The guard skips binding when the stored list is empty; otherwise position indexes models
		 * directly.
		 */
		if (itemCount > 0) {
			val info = models[position]
			val itemV = holder.itemView as MTTListLayout
			itemV.titleTv.text = CommonUtils.formatTimestampDate("${info.time}")
			// A recycled block reuses its inner adapter, so this call replaces the rows of
			// whatever block it showed before.
			itemV.setItems(info.hwList)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MTTListAdpVH {
		val px = ParamsUtil.getInstance14()
		val itemV = MTTListLayout(context)
		// The block is full width with wrap-content height, so its height follows the title and
		// inner list.
		px.setLayoutSize(itemV, px.matchParent, px.wrapContent)
		return MTTListAdpVH(itemV)
	}

	override fun getItemCount(): Int {
		return models?.size ?: 0
	}

	private var models: ArrayList<OverHWModel> = arrayListOf()
	/**
	 * The caller's list is stored by reference, not copied, so later edits to it appear only after
	 * another notify.
	 */
	fun setDataList(userInfoList: ArrayList<OverHWModel>) {
		models = userInfoList
		notifyDataSetChanged()
	}

	/**
	 * Builds a vertical block from top to bottom: a 10-unit spacer, a 90-unit title row with
	 * 30-unit side margins, a 1-unit divider, the inner list, a 10-unit spacer and a 20-unit
	 * colored band.
	 */
	class MTTListLayout(context: Context) : BaseLinearLayout(context) {

		var titleTv: BaseTextView
		var rv: RecyclerView
		private var itemAdapter: MTTListItemAdp
		
		init {
			val px = ParamsUtil.getInstance14()
			val map = hashMapOf<Int, Int>()
			setOrientation(LinearLayout.VERTICAL)
			var sp: View
			sp = View(context)
			px.applyScaledLayoutParamsWidthMix(px.typeLinear, sp, px.matchParent, 10, px.noMargin, px.noMargin)
			addView(sp)
			titleTv = BaseTextView(context)
			px.applyScaledLayoutParamsAll(px.typeLinear, titleTv, px.matchParent, 90, 30, px.noMargin, 30, px.noMargin)
			px.setScaledTextStyle(titleTv, resources.getColor(R.color.color_6), 34f)
			titleTv.gravity = Gravity.CENTER_VERTICAL
			addView(titleTv)
			var line2: View
			line2 = View(context)
			px.applyScaledLayoutParamsWidthMix(px.typeLinear, line2, px.matchParent, 1, px.noMargin, px.noMargin)
			line2.setBackgroundColor(resources.getColor(R.color.color_f1))
			addView(line2)
			
			rv = RecyclerView(context)
			px.applyScaledLayoutParamsAll(px.typeLinear, rv, px.matchParent, px.wrapContent, px.noMargin, px.noMargin, px.noMargin, px.noMargin)
			// setScrollLocked(true) is chained onto the new manager, and its return value is
			// installed as the layout manager.
			rv.setLayoutManager(KLinearLayoutManager(context,RecyclerView.VERTICAL,false).setScrollLocked(true))
			// One inner adapter is created per block view and kept for every later bind of that
			// holder.
			itemAdapter = MTTListItemAdp(context)
			rv.setAdapter(itemAdapter)
			addView(rv)
			
			sp = View(context)
			px.applyScaledLayoutParamsWidthMix(px.typeLinear, sp, px.matchParent, 10, px.noMargin, px.noMargin)
			addView(sp)
			val line: View
			line = View(context)
			px.applyScaledLayoutParamsWidthMix(px.typeLinear, line, px.matchParent, 20, px.noMargin, px.noMargin)
			line.setBackgroundColor(resources.getColor(R.color.color_f8))
			addView(line)
			
		}
		
		fun setItems(userl: ArrayList<OverHWItemModel>) {
			itemAdapter.setItems(userl)
		}
		
	}
	
	
	
	
	
	
	
	
	class MTTListItemAdp(private val context: Context) : RecyclerView.Adapter<HWListItemAdpVH>() {

		override fun onBindViewHolder(holder: HWListItemAdpVH, position: Int) {
			if (itemCount > 0) {
				val info = items[position]
				val itemV = holder.itemView as ItemLayout
				itemV.classNameTv.text = info.title
				itemV.classInfoTv.text = info.info
				// The time and status are joined with two spaces, e.g. time 5 and status "done"
				// give "5  done".
				itemV.timeTv.text = info.time.toString() +"  "+info.status

				// Only the last row hides its divider, e.g. with 3 items position 2 is GONE and 0
				// and 1 are VISIBLE. The else branch resets a recycled row that was last.
				if (itemCount - 1 == position) {
					itemV.line.visibility = View.GONE
				} else {
					itemV.line.visibility = View.VISIBLE
				}
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HWListItemAdpVH {
			val px = ParamsUtil.getInstance14()
			val itemV = ItemLayout(context)
			px.setLayoutSize(itemV, px.matchParent, px.wrapContent)
			return HWListItemAdpVH(itemV)
		}

		override fun getItemCount(): Int {
			return items?.size ?: 0
		}

		private var items: ArrayList<OverHWItemModel> = arrayListOf()
		fun setItems(userl: ArrayList<OverHWItemModel>) {
			items = userl
			notifyDataSetChanged()
		}


	}

	class HWListItemAdpVH(itemView: ItemLayout) : RecyclerView.ViewHolder(itemView)

	/**
	 * Lays out a 200-unit square picture frame on the left, a text column beside it, and a divider
	 * below the frame.
	 */
	class ItemLayout(context: Context) : BaseRelativeLayout(context) {

		var videoPicRl: BaseRelativeLayout
		var videoPicIv: BaseImageView
		var playerIv: BaseImageView
		var classNameTv: BaseTextView
		var classInfoTv: BaseTextView
		var resultLL: BaseLinearLayout
		var resultIVL: NIvTvIvLayout
		var startLL: MStarLayout
		var timeTv: BaseTextView
		var line:View
		
		init {
			val px = ParamsUtil.getInstance14()
			// The map is never cleared, so each later applyRelativeMargins call receives every
			// rule put into it before.
			val map = hashMapOf<Int, Int>()
			videoPicRl = BaseRelativeLayout(context)
			px.applyRelativeLayoutParams(videoPicRl, px.getScaledWidth(200f), px.getScaledWidth(200f), px.noMargin, px.titleBarHeight, px.noMargin, px.noMargin)
			addView(videoPicRl)
			videoPicIv = BaseImageView(context)
			// At this point the map is still empty, so the image fills its frame with no extra
			// rules.
			px.applyRelativeMargins(videoPicIv, px.matchParent, px.matchParent, px.noMargin, px.noMargin, px.noMargin, px.noMargin, map)
			videoPicIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
			val color_9b9ba5 = com.valtarex.R.color.color_9b9ba5
			// A color resource id is passed as the image resource and acts as a fixed fill.
			videoPicIv.setImageResource(color_9b9ba5)
			videoPicRl.addView(videoPicIv)

			playerIv = BaseImageView(context)
			// The value -1 equals RelativeLayout.TRUE, which turns on centering in the parent.
			map.put(CENTER_IN_PARENT, -1)
			px.applyRelativeMargins(playerIv, px.getScaledWidth(60f), px.getScaledWidth(60f), px.noMargin, px.noMargin, px.noMargin, px.noMargin, map)
			playerIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
			val color_868faa = com.valtarex.R.color.color_868faa
			playerIv.setImageResource(color_868faa)
			videoPicRl.addView(playerIv)
			
			val infoLL = BaseLinearLayout(context)
			infoLL.setV()
			infoLL.gravity = Gravity.CENTER_VERTICAL
			// The column is anchored to videoPicRl's id for both RIGHT_OF and ALIGN_TOP.
			map.put(RIGHT_OF, videoPicRl.id)
			map.put(ALIGN_TOP, videoPicRl.id)
			map.put(ALIGN_PARENT_RIGHT, videoPicRl.id)
			px.applyRelativeMargins(infoLL, px.matchParent, px.matchParent, px.getScaledWidth(20f), px.noMargin, px.noMargin, px.noMargin, map)
			addView(infoLL)
			
			classNameTv = BaseTextView(context)
			px.applyLinearLayoutParams(classNameTv, px.matchParent, px.wrapContent, px.noMargin, px.noMargin, px.noMargin, px.noMargin)
			px.setTextStyle(classNameTv, ThemeColors.charcoal, px.scaleWidth(34f))
			classNameTv.text = ""
			classNameTv.maxLines = 1
			infoLL.addView(classNameTv)

			classInfoTv = BaseTextView(context)
			px.applyLinearLayoutParams(classInfoTv, px.matchParent, px.wrapContent, px.noMargin, px.getScaledWidth(20f), px.noMargin, px.noMargin)
			px.setTextStyle(classInfoTv,ThemeColors.midGray , px.scaleWidth(28f))
			classInfoTv.text = ""
			classInfoTv.maxLines = 1
			infoLL.addView(classInfoTv)

			resultLL = BaseLinearLayout(context)
			resultLL.setH()
			resultLL.gravity = Gravity.CENTER_VERTICAL
			px.applyLinearLayoutParams(resultLL, px.matchParent, px.getScaledWidth(40f), px.noMargin, px.getScaledWidth(20f), px.noMargin, px.noMargin)
			infoLL.addView(resultLL)
			
			resultIVL = NIvTvIvLayout(context)
			px.applyLinearLayoutParams(resultIVL, px.wrapContent, px.wrapContent, px.noMargin, px.getScaledWidth(26f), px.noMargin, px.noMargin)
			resultLL.addView(resultIVL)
			resultIVL.addLeftImage(px.getScaledWidth(40f),px.getScaledWidth(40f),color_868faa)
			// This label, and the stars below, are set only at construction; bind never changes
			// them, so every row shows the same result text and stars.
			resultIVL.addText(ThemeColors.dividerGray,px.getScaledWidth(10f),0,px.scaleWidth(24f),"恭喜过关")
			
			startLL = MStarLayout(context)
			px.applyLinearLayoutParams(startLL, px.wrapContent, px.wrapContent, px.getScaledWidth(20f), px.wrapContent, px.noMargin, px.noMargin)
			resultLL.addView(startLL)
			startLL.setupStars(com.valtarex.R.color.color_F19946,color_9b9ba5,px.getScaledWidth(28f),px.getScaledWidth(28f),px.getScaledWidth(3f),5,2,false)

			timeTv = BaseTextView(context)
			px.applyLinearLayoutParams(timeTv, px.matchParent, px.wrapContent, px.noMargin, px.getScaledWidth(20f), px.noMargin, px.noMargin)
			px.setTextStyle(timeTv,ThemeColors.midGray , px.scaleWidth(24f))
			timeTv.text = ""
			timeTv.maxLines = 1
			infoLL.addView(timeTv)

			line = View(context)
			map.put(BELOW, videoPicRl.id)
			// BELOW is added to the shared map, so the divider also carries every earlier rule,
			// including the placement against videoPicRl.
			px.applyRelativeMargins(line,px.matchParent,px.hairlineSize,px.titleBarHeight,px.titleBarHeight,px.titleBarHeight,px.noMargin,map)
			line.setBackgroundColor(resources.getColor(R.color.color_f1))
			addView(line)

		}

		

	}


}
