/*
 * Builds a vertical card from code alone: a title row, a white block with course name, time, an
 * icon-and-text indicator, a fixed content label and the content text, and then a list of homework
 * rows. The public lateinit views are created once in init, and callers set their text afterwards.
 * The nested adapter holds a nullable list of MsgHWCourseItemModel, creates one OrgOItem per row
 * and copies four model fields into that row's views. While the list is null, the adapter reports
 * zero rows and binds nothing.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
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
import com.valtarex.views.SigleItem
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgHWCourseItemModel
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout
import java.util.ArrayList
import java.util.HashMap

/**
 * Every child is created and added in init, so each view exists as soon as the constructor
 * returns, and callers only change text or data.
 */
class TchCommentCourseLayout(ctx: Context): BaseLinearLayout(ctx) {

    /**
     * Title row whose name text is fixed in init; its content text starts empty for callers to
     * fill.
     */
    lateinit var tchTitleL: SigleItem
    lateinit var courseNameTv: BaseTextView
    lateinit var courseTimeTv: BaseTextView
    lateinit var courseshowIVI: NIvTvIvLayout
    lateinit var courseContentTv: BaseTextView
    lateinit var rv: RecyclerView
    /**
     * Owned by this layout and attached to rv only in init.
     */
    private lateinit var adapter: OrgOAdp

    init {
        orientation = VERTICAL
        val pu = ParamsUtil.instance14
        // One rule map is shared by every relative-layout call in init, and entries are never
        // removed, so a rule set for one view is still present for each later call.
        val rules = HashMap<Int, Int>()


        tchTitleL = SigleItem(ctx)
        pu.applyLinearLayoutParams(tchTitleL, pu.matchParent, pu.getScaledHeight(100f), pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        addView(tchTitleL)
        tchTitleL.addNameText(pu.xLargeTextSize, ThemeColors.charcoal, resources.getString(R.string.msg_cmmt_hw_tch), pu.titleBarHeight, pu.noMargin)
        // The content text uses titleBarHeight as its last spacing argument, while the name text
        // uses it as its first.
        tchTitleL.addContentText(pu.largeTextSize, ThemeColors.midGray, "", pu.noMargin, pu.titleBarHeight)
        tchTitleL.addDivider(ThemeColors.paleGray, pu.noMargin, pu.noMargin)
        val courseinfoLl = BaseLinearLayout(ctx)
        courseinfoLl.orientation = VERTICAL
        courseinfoLl.setPadding(pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight)
        // The map is still empty here, so no relative rules reach this block.
        pu.applyRelativeMargins(courseinfoLl, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, rules)
        courseinfoLl.setBackgroundColor(ctx.resources.getColor(R.color.color_white))
        addView(courseinfoLl)
        courseNameTv = BaseTextView(ctx)
        pu.applyLinearLayoutParams(courseNameTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseNameTv, resources.getColor(R.color.color_5e), pu.scaleHeight(34f))
        courseNameTv.text = ""
        courseinfoLl.addView(courseNameTv)

        val courseTimeIntroRl = BaseRelativeLayout(ctx)
        // The second spacing argument is the only non-zero one, so the time row sits slightly
        // below the course name.
        pu.applyLinearLayoutParams(courseTimeIntroRl, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(10f).toInt(), pu.noMargin, pu.noMargin)
        courseinfoLl.addView(courseTimeIntroRl)
        courseTimeTv = BaseTextView(ctx)
        // CENTER_VERTICAL is written before the time text is laid out and stays in the map for the
        // indicator below.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        pu.applyRelativeMargins(courseTimeTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, rules)
        pu.setTextStyle(courseTimeTv, resources.getColor(R.color.color_c), pu.scaleHeight(28f))
        courseTimeTv.text = ""
        courseTimeIntroRl.addView(courseTimeTv)
        courseshowIVI = NIvTvIvLayout(ctx)
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // ALIGN_PARENT_RIGHT is added only now, after the time text has been laid out, so only the
        // indicator receives it.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        pu.applyRelativeMargins(courseshowIVI, pu.wrapContent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, rules)
        courseTimeIntroRl.addView(courseshowIVI)
        courseshowIVI.addLeftImage(pu.getScaledHeight(24f), pu.getScaledHeight(24f), R.color.color_868fbf)
        // The indicator starts with empty text, and callers supply the value later through
        // courseshowIVI.
        courseshowIVI.addText(ThemeColors.mediumGray2, pu.getScaledHeight(8f), 0, pu.scaleHeight(24f), "")



        // Static label placed between the time row and the content text; its text comes from a
        // string resource and is never changed here.
        val courseidc = BaseTextView(ctx)
        pu.applyLinearLayoutParams(courseidc, pu.matchParent, pu.wrapContent, pu.noMargin, pu.getScaledHeight(26f), pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseidc, resources.getColor(R.color.color_9b9ba5), pu.scaleHeight(28f))
        courseidc.text = resources.getString(R.string.msg_hw_content_tag_name)
        courseinfoLl.addView(courseidc)

        courseContentTv = BaseTextView(ctx)
        pu.applyLinearLayoutParams(courseContentTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(10f).toInt(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseContentTv, resources.getColor(R.color.color_50), pu.scaleHeight(28f))
        courseContentTv.text = ""
        // Longer content is cut with a trailing ellipsis, but only once the view also has a line
        // limit, which is not set here.
        courseContentTv.ellipsize = TextUtils.TruncateAt.END
        courseinfoLl.addView(courseContentTv)

        rv = RecyclerView(ctx)
        // Sets the list's id from its own hashCode, so it carries an id other than the default.
        rv.id = rv.hashCode()
        pu.applyLinearLayoutParams(rv, pu.matchParent, pu.wrapContent, pu.titleBarHeight, pu.noMargin, pu.titleBarHeight, pu.noMargin)
        // Vertical, not reversed, with the manager's scroll lock turned on through its fluent
        // setter.
        rv.layoutManager = KLinearLayoutManager(ctx, RecyclerView.VERTICAL, false).setScrollLocked(true)
        adapter = OrgOAdp(ctx)
        rv.adapter = adapter
        addView(rv)
    }

    /**
     * Turns each MsgHWCourseItemModel into an OrgOItem row; every view holder wraps an OrgOItem,
     * which the bind step relies on.
     */
    open class OrgOAdp(private val ctx: Context): RecyclerView.Adapter<OrgOAdpVH>() {

        /**
         * Starts as null and nothing in this class assigns it, so getItemCount returns 0 until the
         * list is set.
         */
        private var items: ArrayList<MsgHWCourseItemModel>? = null

        override fun onBindViewHolder(holder: OrgOAdpVH, position: Int) {
            // Returns early when there is no data, which also keeps the non-null assertion below
            // from running on a null list.
            if (itemCount <= 0) {
                return
            }

            // The guard above makes the assertion hold, because itemCount is greater than 0 only
            // when items is not null.
            val hwItem = items!![position]

            // This cast succeeds because onCreateViewHolder only ever wraps OrgOItem instances.
            val itemView = holder.itemView as OrgOItem
            itemView.typeTv.text=hwItem.typeName
            itemView.hwTv.text=hwItem.contentTxt
            itemView.resultIVL.textView.text=hwItem.result
            // The status is shown after the fixed prefix 状态; for example, a status of 2 shows as
            // 状态2.
            itemView.tagIVL.textView.text="状态" + hwItem.status
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrgOAdpVH {
            val pu = ParamsUtil.instance14
            val itemV = OrgOItem(ctx)
            // Each row fills the list's width, and its height follows its content.
            pu.setLayoutSize(itemV, pu.matchParent, pu.wrapContent)

            return OrgOAdpVH(itemV)
        }

        override fun getItemCount(): Int {
            // A null list counts as empty, so the list shows no rows.
            return items?.size ?: 0
        }
    }

    /**
     * Adds nothing to RecyclerView.ViewHolder; the row views are reached by casting itemView.
     */
    class OrgOAdpVH(itemV: OrgOItem): RecyclerView.ViewHolder(itemV)

    /**
     * One homework row: a background image under a padded block that stacks type, content and
     * result text, with a tag image and a tag indicator set on the right.
     */
    class OrgOItem(ctx: Context): BaseRelativeLayout(ctx) {

        lateinit var hwBgIv: BaseImageView
        lateinit var hwRl: BaseRelativeLayout
        lateinit var typeTv: BaseTextView
        lateinit var hwTv: BaseTextView
        lateinit var resultIVL: NIvTvIvLayout
        lateinit var tagIv: BaseImageView
        lateinit var tagIVL: NIvTvIvLayout

        init {
            val pu = ParamsUtil.instance14
            // Like the outer init, this shares one map that is never cleared, so BELOW and the
            // alignment rules build up across the children.
            val rules = HashMap<Int, Int>()

            hwBgIv = BaseImageView(ctx)
            pu.applyRelativeLayoutParams(hwBgIv, pu.wrapContent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
            // The image source is a color resource, scaled to fit the view.
            hwBgIv.scaleType = ImageView.ScaleType.FIT_CENTER
            hwBgIv.setImageResource(R.color.color_f1)
            addView(hwBgIv)

            hwRl = BaseRelativeLayout(ctx)
            pu.applyRelativeLayoutParams(hwRl, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
            addView(hwRl)

            // Padding goes on the inner block, so the background image is not inset.
            hwRl.setPadding(pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight, pu.titleBarHeight)

            typeTv = BaseTextView(ctx)
            // A right spacing of 180 scaled units keeps the text clear of the tag views on the
            // right side.
            pu.applyRelativeMargins(typeTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.getScaledHeight(180f), pu.noMargin, rules)
            pu.setTextStyle(typeTv, ThemeColors.charcoal, pu.largeTextSize)
            typeTv.text = ""
            typeTv.gravity = Gravity.CENTER_VERTICAL
            typeTv.maxLines = 1
            hwRl.addView(typeTv)

            hwTv = BaseTextView(ctx)
            // BELOW points at typeTv's current id, so it depends on what id that view carries.
            rules[RelativeLayout.BELOW] = typeTv.id
            pu.applyRelativeMargins(hwTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.getScaledHeight(180f), pu.noMargin, rules)
            pu.setTextStyle(hwTv, ThemeColors.charcoal, pu.largeTextSize)
            hwTv.text = ""
            hwTv.gravity = Gravity.CENTER_VERTICAL
            hwRl.addView(hwTv)

            resultIVL = NIvTvIvLayout(ctx)
            rules[RelativeLayout.BELOW] = hwTv.id
            // Sits under the content text with a small top gap and the same right spacing as the
            // texts above it.
            pu.applyRelativeMargins(resultIVL, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleHeight(20f).toInt(), pu.getScaledHeight(180f), pu.noMargin, rules)
            hwRl.addView(resultIVL)
            resultIVL.addLeftImage(pu.getScaledHeight(40f), pu.getScaledHeight(40f), R.color.color_868fbf)
            resultIVL.addText(ThemeColors.mediumGray2, pu.getScaledHeight(8f), 0, pu.scaleHeight(24f), "")


            tagIv = BaseImageView(ctx)
            // The value -1 equals RelativeLayout.TRUE, the value the outer layout uses for the
            // same rules.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            rules[RelativeLayout.CENTER_VERTICAL] = -1
            pu.applyRelativeMargins(tagIv, pu.getScaledHeight(25f), pu.getScaledHeight(25f), pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, rules)
            tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            tagIv.setImageResource(R.color.color_f1)
            hwRl.addView(tagIv)

            tagIVL = NIvTvIvLayout(ctx)
            // These keys are already in the map from the tag image, so writing them again changes
            // nothing.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            rules[RelativeLayout.CENTER_VERTICAL] = -1
            // Fixed 180 by 60 scaled size, matching the right spacing kept clear by the texts.
            pu.applyRelativeMargins(tagIVL, pu.getScaledHeight(180f), pu.getScaledHeight(60f), pu.noMargin, pu.scaleHeight(20f).toInt(), pu.noMargin, pu.noMargin, rules)
            hwRl.addView(tagIVL)
            tagIVL.addLeftImage(pu.getScaledHeight(40f), pu.getScaledHeight(40f), R.color.color_868fbf)
            tagIVL.addText(ThemeColors.mediumGray2, pu.getScaledHeight(8f), 0, pu.scaleHeight(24f), "")
        }

    }
}
