/*
 * Builds a vertical comment panel entirely in code. It has a title row with a price line, a list
 * of existing comments with star ratings, and an input block holding a star picker, a multi-line
 * text box over a fixed label, and a badge. Sizes come from the ParamsUtil instance's scaled
 * dimensions, and relative placement comes from rule maps handed to its helpers. Content enters
 * only through bindData, which writes the price text, passes the comment list to the nested
 * OrgOAdp adapter, and shows or hides the input block and badge. OrgOAdp builds one OrgOItem per
 * row and fills it from each item model.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.MStarLayout
import com.valtarex.views.SigleItem
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgTchHWVideoCmmtItemModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtModel
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout
import java.util.ArrayList
import java.util.HashMap

/**
 * init attaches children in a fixed order: the title row, the comment list, then the input block,
 * whose last child is the badge. Every lateinit field is assigned there, so bindData can run on
 * any constructed instance.
 */
class TchCommentHWLayout(context: Context) : BaseLinearLayout(context) {
    lateinit var hwCmmtEtLL: BaseLinearLayout
    lateinit var hwCmmtEtTitleL: SigleItem
    lateinit var tchTitleL: SigleItem
    lateinit var startLayout: MStarLayout
    lateinit var rv: RecyclerView
    /**
     * Private, so rows change only through bindData, which forwards the model's comment list to
     * setData.
     */
    private lateinit var adapter: OrgOAdp
    lateinit var scrointIVL: NIvTvIvLayout

    init {
        this.orientation = VERTICAL
        val params = ParamsUtil.getInstance()
        // Layout rules are collected here and handed to the params helper
        val rules = HashMap<Int, Int>()
        tchTitleL = SigleItem(context)
        params.applyLinearLayoutParams(
            tchTitleL, params.matchParent, params.getScaledHeight(100f), params
                .noMargin, params.noMargin, params.noMargin, params.noMargin
        )
        addView(tchTitleL)
        tchTitleL.addNameText(
            params.xLargeTextSize, ThemeColors.charcoal,
            resources.getString(R.string.msg_cmmt_hw_tch), params
                .titleBarHeight, params.noMargin
        )
        // Starts empty; bindData fills it with the same price line that the badge shows.
        tchTitleL.addContentText(
            params.largeTextSize, ThemeColors.midGray, "", params
                .noMargin, params.titleBarHeight
        )
        tchTitleL.addDivider(ThemeColors.paleGray, params.noMargin, params.noMargin)

        rv = RecyclerView(context)
        rv.id = rv.hashCode()
        params.applyLinearLayoutParams(
            rv, params.matchParent, params.wrapContent
            , params.titleBarHeight, params.noMargin, params.titleBarHeight, params
                .noMargin
        )
        rv.layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).scrollLocked(true)
        adapter = OrgOAdp(context)
        rv.adapter = adapter
        // The list sits between the title row and the input block with wrap-content height, so its
        // height follows its rows.
        addView(rv)

        hwCmmtEtLL = BaseLinearLayout(context)
        hwCmmtEtLL.setV()
        // The input block has a fixed scaled height of 370. The star row (100) and the text area
        // (262) take 362 of that, and the badge is appended after them.
        params.applyLinearLayoutParams(
            hwCmmtEtLL, params.matchParent, params.getScaledHeight(370f),
            params.noMargin, params.noMargin, params.noMargin, params.noMargin
        )
        params.setRoundStrokeBackground(hwCmmtEtLL,ThemeColors.backgroundGray,
            ThemeColors.lineGray,params.paddingSmall,params.paddingSmall,params.paddingSmall,params.paddingSmall,params.hairlineSize,false)
        addView(hwCmmtEtLL)
        
        hwCmmtEtTitleL = SigleItem(context)
        params.applyLinearLayoutParams(
            hwCmmtEtTitleL, params.matchParent, params.getScaledHeight(100f), params
                .noMargin, params.noMargin, params.noMargin, params.noMargin
        )
        hwCmmtEtLL.addView(hwCmmtEtTitleL)

        hwCmmtEtTitleL.addNameText(
            params.xLargeTextSize, ThemeColors.charcoal,
            resources.getString(R.string.msg_cmmt_hw_scroing), params
                .titleBarHeight, params.noMargin
        )
        startLayout = MStarLayout(context)
        // -1 is RelativeLayout.TRUE, the value that anchor-free rules such as CENTER_VERTICAL
        // take. The rules map is never cleared, so these two entries are still in it when it is
        // passed again for textViewSurplus and the EditText.
        rules[RelativeLayout.CENTER_VERTICAL] = -1
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        params.applyRelativeMargins(startLayout, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin,
        rules)
        hwCmmtEtTitleL.addView(startLayout)
        startLayout.setupStars(
            R.color.color_F19946, R.color.color_9b9ba5, params.getScaledWidth(44f),
            params.getScaledWidth(44f), params.getScaledWidth(30f), 5, -1, true
        )
        hwCmmtEtTitleL.addDivider(ThemeColors.paleGray, params.noMargin, params.noMargin)
        val relativeLayout :RelativeLayout= BaseRelativeLayout(context)
        relativeLayout.setBackgroundColor(resources.getColor(R.color.color_white))
        params.applyRelativeLayoutParams(relativeLayout,params.matchParent,params.getScaledHeight(262F),params.noMargin,
            params.noMargin,params.noMargin,params.noMargin)
        relativeLayout.setPadding(params.titleBarHeight,params.titleBarHeight,params.titleBarHeight,params.titleBarHeight)
        hwCmmtEtLL.addView(relativeLayout)
        val textViewSurplus = BaseTextView(context)
        // Added on top of the star picker's entries, so the label is passed ALIGN_PARENT_BOTTOM
        // together with CENTER_VERTICAL and ALIGN_PARENT_RIGHT.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        params.applyRelativeMargins(textViewSurplus,params.matchParent,params.wrapContent,params.noMargin,params.noMargin,params.noMargin,params.noMargin,
            rules)
        params.setTextStyle(textViewSurplus,ThemeColors.midGray,params.largeTextSize)
        // Fixed right-aligned text; nothing in this class changes it afterwards.
        textViewSurplus.setText("200")
        textViewSurplus.gravity = Gravity.RIGHT
        relativeLayout.addView(textViewSurplus)
        val textView = EditText(context)
        // The field is placed above the label by the label's id and given match-parent size, so it
        // takes the height left above the label inside the padded box.
        rules[RelativeLayout.ABOVE] = textViewSurplus.id
        params.applyRelativeMargins(textView,params.matchParent,params.matchParent,params.noMargin,params.noMargin,params.noMargin,params.noMargin,
            rules)
        textView.setBackgroundColor(Color.WHITE)
        // TOP gravity starts typed text and hint at the upper edge of the tall field instead of
        // its vertical centre.
        textView.gravity = Gravity.TOP
        textView.setTextColor(resources.getColor(R.color.color_50))
        textView.setHintTextColor(resources.getColor(R.color.color_c))
        textView.hint =resources.getString(R.string.msg_cmmt_hw_hint)
        // COMPLEX_UNIT_PX applies largeTextSize as a raw pixel size, with no further sp or dp
        // conversion.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.largeTextSize)
        relativeLayout.addView(textView)

        scrointIVL = NIvTvIvLayout(context)
        rules[RelativeLayout.CENTER_VERTICAL] = -1
        params.applyRelativeGravityParams(scrointIVL,params.wrapContent,params.wrapContent,params.noMargin,params.noMargin
            ,params.noMargin,params.noMargin, Gravity.RIGHT)
        // The badge is right-aligned in the input block and its text starts empty; bindData fills
        // and shows it together with the input block.
        hwCmmtEtLL.addView(scrointIVL)
        scrointIVL.addLeftImage(params.getScaledHeight(28F),params.getScaledHeight(28F),R.color.color_868fbf)
        scrointIVL.addText(ThemeColors.mediumGray2,params.getScaledHeight(8f),0,
            params.scaleHeight(24F),""
            )

    }

    /**
     * Both price lines are the reward string, two spaces, the price and the unit string, so a
     * price of 5 reads as label + "  5" + unit. A stutas of 1 hides the input block and the badge.
     * Any other value shows both and also writes the price line into the badge.
     */
    fun bindData(userl: MsgTchHWVideoCmmtModel) {
        tchTitleL.contentTv.setText(resources.getString(R.string.msg_cmmt_hw_raward) + "  " + userl.price+resources.getString(R.string.msg_cmmt_hw_raward_unit))
        // Replaces the whole list on each call; every row is rebound through notifyDataSetChanged.
        adapter.setData(userl.cmmtList)
        // With stutas 1 the badge text is not rewritten, so while hidden it keeps whatever an
        // earlier bind set.
        if(userl.stutas==1){
            hwCmmtEtLL.visibility = View.GONE
            scrointIVL.visibility = View.GONE
        }else{
            hwCmmtEtLL.visibility = View.VISIBLE
            scrointIVL.visibility = View.VISIBLE
            scrointIVL.textView.setText(resources.getString(R.string.msg_cmmt_hw_raward) + "  " + userl.price+resources.getString(R.string.msg_cmmt_hw_raward_unit))
        }
        
    }


    /**
     * Stores the caller's list itself, not a copy. Later edits to that list are shown only after
     * setData is called again.
     */
    open class OrgOAdp(private val context: Context) : RecyclerView.Adapter<OrgOAdpVH>() {

        /**
         * Null until the first setData; getItemCount then reports 0, so no rows are bound.
         */
        private var items: ArrayList<MsgTchHWVideoCmmtItemModel>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgOAdpVH {
            val params = ParamsUtil.getInstance()
            // Each row is a fresh OrgOItem, as wide as the list and as tall as its content.
            // viewType is ignored because there is only one kind of row.
            val orgOItem = OrgOItem(context)
            params.setLayoutSize(orgOItem, params.matchParent, params.wrapContent)
            return OrgOAdpVH(orgOItem)
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: OrgOAdpVH, position: Int) {
            // A positive count means items has been set, so the !! below cannot throw. The
            // position comes from the RecyclerView and lies below itemCount.
            if (itemCount > 0) {
                val item = items!![position]
                with(holder.itemView as OrgOItem) {
                    nameTv.text = item.name
                    timeTv.text = item.time
                    contentTv.text = item.content
                    // cord is shifted down by one before reaching setStar, so a cord of 4 is
                    // passed as 3, along with false and totalCord.
                    startL.setStar(item.cord - 1, false, item.totalCord)
                }
            }
        }

        fun setData(userInfoList: ArrayList<MsgTchHWVideoCmmtItemModel>) {
            items = userInfoList
            notifyDataSetChanged()

        }
    }

    /**
     * Row for one comment. An 80-by-80 scaled avatar sits top left and the stars sit at the right,
     * with the name between them. The time is aligned to the avatar's bottom, and the content text
     * goes below the avatar. The adapter writes all the text and the stars on bind.
     */
    class OrgOItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var stuInfoRl: BaseRelativeLayout
        lateinit var headIv: BaseImageView
        lateinit var startL: MStarLayout
        lateinit var nameTv: BaseTextView
        lateinit var timeTv: BaseTextView
        lateinit var contentTv: BaseTextView

        init {
            val params = ParamsUtil.getInstance()
            // One map serves every child and is only ever added to. headIv gets the still-empty
            // map, and each later view is passed its own rules plus all rules set for the views
            // before it.
            val rules = HashMap<Int, Int>()
            stuInfoRl = BaseRelativeLayout(context)
            params.applyRelativeLayoutParams(
                stuInfoRl, params.matchParent, params.wrapContent,
                params.titleBarHeight,
                params.titleBarHeight,
                params.titleBarHeight,
                params.titleBarHeight
            )
            addView(stuInfoRl)
            headIv = BaseImageView(context)
            params.applyRelativeMargins(
                headIv, params.getScaledHeight(80f), params.getScaledHeight(80f),
                params.noMargin, params.noMargin, params.noMargin, params.noMargin,
                rules
            )
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(R.color.color_f1)
            addView(headIv)

            startL = MStarLayout(context)
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            params.applyRelativeMargins(
                startL, params.wrapContent, params.wrapContent,
                params.noMargin, params.noMargin, params.noMargin, params.noMargin,
                rules
            )
            addView(startL)
            startL.setupStars(R.color.color_F19946,R.color.color_9b9ba5,params.getScaledWidth(28F),
                params.getScaledWidth(28F),params.getScaledWidth(3F),5,2,false)

            nameTv = BaseTextView(context)
            rules[RelativeLayout.RIGHT_OF] = headIv.id
            rules[RelativeLayout.LEFT_OF] = startL.id
            params.applyRelativeMargins(nameTv,params.matchParent,params.wrapContent
                ,params.scaleWidth(20F).toInt(),params.noMargin,params.titleBarHeight,params.noMargin
                ,rules)
            params.setTextStyle(nameTv,ThemeColors.charcoal,params.xLargeTextSize)
            nameTv.setText("")
            nameTv.gravity = Gravity.CENTER_VERTICAL
            nameTv.maxLines=1
            addView(nameTv)
    
            timeTv = BaseTextView(context)
            rules[RelativeLayout.RIGHT_OF] = headIv.id
            rules[RelativeLayout.ALIGN_BOTTOM] = headIv.id
            params.applyRelativeMargins(timeTv,params.matchParent,params.wrapContent
                ,params.scaleWidth(20F).toInt(),params.noMargin,params.noMargin,params.noMargin
                ,rules)
            params.setTextStyle(timeTv,ThemeColors.silverGray,params.scaleHeight(24F))
            timeTv.setText("")
            timeTv.gravity = Gravity.CENTER_VERTICAL
            timeTv.maxLines=1
            addView(timeTv)

            contentTv = BaseTextView(context)
            // BELOW and RIGHT_OF on headIv start the comment text under the avatar and to its
            // right.
            rules[RelativeLayout.BELOW] = headIv.id
            rules[RelativeLayout.RIGHT_OF] = headIv.id
            params.applyRelativeMargins(contentTv,params.matchParent,params.wrapContent,params.scaleWidth(20F).toInt(),params.noMargin,params.noMargin,params.noMargin
                ,rules)
            params.setTextStyle(contentTv,ThemeColors.charcoal,params.largeTextSize)
            contentTv.setText("")
            addView(contentTv)
        }
    }

    class OrgOAdpVH(itemView: OrgOItem) : RecyclerView.ViewHolder(itemView)


}
