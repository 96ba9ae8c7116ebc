/*
 * Shows a list of goods comments in a RecyclerView whose rows are built entirely in code. Each row
 * holds a user row with avatar, name, stars and date, then the comment text, a three-column
 * thumbnail grid and an attribute line. Each VH builds its view tree once in its init block and
 * keeps references that onBindViewHolder later fills from a GoodsCommentModel.ItemBean. Rows come
 * from the items list, which replaceItems and appendItems change before redrawing everything with
 * notifyDataSetChanged. Each row owns a CommentListImgAdapter, so a comment's thumbnails are
 * swapped in at bind time rather than rebuilt.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.util.AppUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.MStarLayout
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.mall.bean.GoodsCommentModel
import mcom.jduo.mall.view.GridSpacingItemDecoration

/**
 * The Context is used to construct every view and to load images; the parent passed to
 * onCreateViewHolder plays no part in that.
 */
class CommentAdapter(mContext: Context) :
    RecyclerView.Adapter<CommentAdapter.VH>() {

    val context = mContext
    /**
     * Backing list for getItemCount and onBindViewHolder; only replaceItems and appendItems change
     * it, and the positions handed to onBindViewHolder index into it.
     */
    private val items = mutableListOf<GoodsCommentModel.ItemBean>()
    /**
     * Optional; row taps do nothing while it is null.
     */
    private var listener: OnItemClickListener? = null

    /**
     * Holder whose init builds the whole row: itemV holds container and a bottom spacer, and
     * container holds the info block. All lateinit fields are assigned during init, so they are
     * set before the first bind.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        private lateinit var container: BaseLinearLayout
        lateinit var avatarView: BaseImageView
        lateinit var nameView: AppCompatTextView
        lateinit var contentView: AppCompatTextView
        lateinit var timeView: AppCompatTextView
        lateinit var starLayout: MStarLayout
        lateinit var attrView: AppCompatTextView
        lateinit var imageAdapter: CommentListImgAdapter

        init {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()
            val relLpMap = HashMap<Int, Int>()
            // One horizontal inset reused as the avatar's left spacing and as the side margins of
            // the text and image rows below, keeping their left edges aligned.
            val paddingAll = paramsUtil.getScaledWidth(20f)
            itemV.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeDefault(), itemV, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            itemV.background = CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.translucentBlack, 0f)

            // The info block below adds itself to container, so container must be created and
            // attached to itemV before that block runs.
            container = BaseLinearLayout(context).apply {
                setV()
                paramsUtil.applyLinearLayoutParams(
                    this,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
                )
                setBackgroundColor(Color.WHITE)
            }
            itemV.addView(container)

            BaseLinearLayout(context).apply {
                setH()
                gravity = Gravity.CENTER_VERTICAL
                setPadding(paddingAll, 0, paddingAll, 0)
                paramsUtil.applyLinearLayoutParams(
                    this,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getScaledHeight(100f),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
                )
                createViewUtil.createAppTextView(
                    context,
                    -11513776,
                    paramsUtil.scaleWidth(36f),
                    1,
                    TextUtils.TruncateAt.END
                ).apply {
                    text = "评论"
                    addView(this)
                }
            }
            View(context).apply {
                setBackgroundColor(-921103)
                paramsUtil.applyLinearWeightParams(this,paramsUtil.getMatchParent(),paramsUtil.getScaledHeight(1f),0f)
            }
            //处理信息
            BaseLinearLayout(context).apply {
                setV()
                paramsUtil.applyLinearLayoutParams(
                    this,
                    paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
                )
                container.addView(this)
            }.run {
                //头像
                BaseRelativeLayout(context).apply {
                    paramsUtil.applyLinearLayoutParams(
                        this,
                        paramsUtil.getMatchParent(),
                        paramsUtil.getScaledHeight(124f),
                        paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                        paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
                    )
                    // The 124-unit-high user row is a RelativeLayout; the nested run makes it the
                    // receiver for the avatar, the name and star column and the date view.
                    this@run.addView(this)
                }.run {
                    //头像
                    avatarView =
                        BaseImageView(context).apply {
                            // relLpMap is one map shared by every RelativeLayout child here and is
                            // only ever added to, so each call receives all earlier puts; at this
                            // point it holds just CENTER_VERTICAL.
                            paramsUtil.applyRelativeMargins(
                                this,
                                paramsUtil.getScaledWidth(64f),
                                paramsUtil.getScaledWidth(64f),
                                paddingAll,
                                paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                                paramsUtil.getNoMargin(),
                                relLpMap.apply { put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE) }
                            )
                            this@run.addView(this)
                        }

                    //信息
                    BaseLinearLayout(context).apply {
                        setV()
                        gravity = Gravity.CENTER_VERTICAL
                        // The fixed left margin of 100 scaled units clears the avatar: a 20-unit
                        // inset plus a 64-unit width is 84, leaving a 16-unit gap before the name
                        // column.
                        paramsUtil.applyRelativeMargins(
                            this,
                            paramsUtil.getWrapContent(),
                            paramsUtil.getWrapContent(),
                            paramsUtil.getScaledWidth(100f), paramsUtil.getNoMargin(),
                            paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                            relLpMap.apply { put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE) }
                        )
                        this@run.addView(this)
                    }.run {
                        // Created empty and filled with commentsUserName on every bind.
                        nameView = createViewUtil.createAppTextView(
                            context,
                            -9211011,
                            paramsUtil.scaleWidth(28f),
                            1,
                            TextUtils.TruncateAt.END
                        ).apply {
                            text = ""
                            this@run.addView(this)
                        }
                        starLayout = MStarLayout(context).apply {
                            paramsUtil.applyLinearLayoutParams(
                                this,
                                paramsUtil.getWrapContent(),
                                paramsUtil.getWrapContent(),
                                paramsUtil.getNoMargin(), paramsUtil.getScaledHeight(6f),
                                paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
                            )
                            // Configured with the selected and normal star drawables; 5 here
                            // matches the count that setStar receives in onBindViewHolder.
                            setupStars(
                                R.drawable.ic_star_selected, R.drawable.ic_star_nomal,
                                paramsUtil.getScaledWidth(22f),
                                paramsUtil.getScaledWidth(22f),
                                paramsUtil.getScaledWidth(6f), 5, -1, false
                            )
                            this@run.addView(this)
                        }

                    }

                    // Despite its name, contentView shows the formatted createAt date, not the
                    // comment text; it is placed with a scaled 20-unit margin inside the user row.
                    contentView = createViewUtil.createAppTextView(
                        context,
                        -6579291,
                        paramsUtil.scaleWidth(24f),
                        1,
                        TextUtils.TruncateAt.END
                    ).apply {
                        text = ""
                        paramsUtil.applyRelativeMargins(
                            this,
                            paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                            paramsUtil.getNoMargin(), paramsUtil.getNoMargin(),
                            paramsUtil.getScaledWidth(20f), paramsUtil.getNoMargin(),
                            relLpMap.apply {
                                put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                                put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                            }
                        )
                        this@run.addView(this)
                    }

                }
                // On bind, timeView receives the comment body (commentsContent), spanning the
                // width between the paddingAll insets.
                timeView = createViewUtil.createAppTextView(
                    context,
                    -11513776,
                    paramsUtil.scaleWidth(28f),
                    2,
                    TextUtils.TruncateAt.END
                ).apply {
                    text = ""
                    paramsUtil.applyLinearLayoutParams(
                        this,
                        paramsUtil.getMatchParent(),
                        paramsUtil.getWrapContent(),
                        paddingAll, paramsUtil.getNoMargin(),
                        paddingAll, paramsUtil.getNoMargin()
                    )
                    this@run.addView(this)
                }
                //图片
                RecyclerView(context).apply {
                    // Three columns match the divide-by-three cell width computed in
                    // CommentListImgAdapter's holder.
                    this.layoutManager = GridLayoutManager(context, 3)
                    this.addItemDecoration(
                        GridSpacingItemDecoration(
                            paramsUtil.getScaledWidth(1f),
                            paramsUtil.getScaledWidth(1f)
                        )
                    )
                    // Each holder owns its image adapter, so a recycled row keeps it and
                    // replaceUrls swaps in the thumbnails on each bind.
                    imageAdapter = CommentListImgAdapter(context)
                    this.adapter = imageAdapter
                    paramsUtil.applyLinearLayoutParams(
                        this,
                        paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                        paddingAll, paramsUtil.getScaledHeight(30f),
                        paddingAll, paramsUtil.getNoMargin()
                    )
                    this@run.addView(this)
                }


                // attrView shows attributeStr; its 40-unit bottom margin is the last space inside
                // the info block before the spacer.
                attrView = createViewUtil.createAppTextView(
                    context,
                    -6579291,
                    paramsUtil.scaleWidth(24f),
                    1,
                    TextUtils.TruncateAt.END
                ).apply {
                    text = ""
                    paramsUtil.applyLinearLayoutParams(
                        this,
                        paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                        paddingAll, paramsUtil.getScaledHeight(30f),
                        paddingAll, paramsUtil.getScaledHeight(40f)
                    )
                    this@run.addView(this)
                }
            }

            //最后加一个分割线
            View(context).apply {
                // A 20-unit-high band added to itemV after container separates consecutive
                // comments.
                setBackgroundColor(-460552)
                paramsUtil.applyLinearWeightParams(this,paramsUtil.getMatchParent(),paramsUtil.getScaledHeight(20f),0f)
                itemV.addView(this)
            }

        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Fills a recycled holder from items[position]. Every text view is overwritten or reset on
     * each bind, so no text from a previously bound comment remains.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!items.isNullOrEmpty()) {
            items[position]?.apply {
                // The lambda captures this bind's position and item, so the listener receives
                // those values.
                holder.itemView.setOnClickListener {
                    listener?.onItemClick(position, this)
                }
                // Loads commentsUserHeadImage as a circle, passing the avatar view's current width
                // as the size and R.drawable.zhanwei_yuan as the fallback drawable argument.
                ImageLoader2.loadCircleImage(
                    context,
                    holder.avatarView,
                    commentsUserHeadImage,
                    holder.avatarView.width,
                    R.drawable.zhanwei_yuan
                )
                holder.nameView.text = commentsUserName
                holder.timeView.text = commentsContent
                holder.attrView.text = attributeStr
                // A null commentsImage becomes a null list, which replaceUrls treats as empty, so
                // a comment without images leaves the grid with no cells.
                holder.imageAdapter.replaceUrls(commentsImage?.toMutableList())
                // The rating is passed one lower than starsNum, so 4 becomes 3, together with 5,
                // the same count given to setupStars.
                holder.starLayout.setStar(starsNum - 1, false, 5)
                // Only positive timestamps are formatted, passed as their decimal string. Otherwise
                // contentView is left empty.
                holder.contentView.text = ""
                if (createAt > 0) {
                    val dataText = AppUtils.formatDateTime(createAt.toString())
                    if (!TextUtils.isEmpty(dataText)) {
                        holder.contentView.text = dataText
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The parent and viewType are ignored; VH sets the LinearLayout's own layout params in its
        // init, so every row gets the same freshly built tree.
        return VH(LinearLayout(context))
    }

    /**
     * Passing null just clears the list; in either case the whole list is redrawn.
     */
    fun replaceItems(list: MutableList<GoodsCommentModel.ItemBean>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Adds to the end without removing anything, so appending the same page twice shows those rows
     * twice; it also redraws the full list, not only the new range.
     */
    fun appendItems(list: MutableList<GoodsCommentModel.ItemBean>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Receives the tapped position and its ItemBean from the row click set in onBindViewHolder.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: GoodsCommentModel.ItemBean)
    }

    fun setListener(mListener: OnItemClickListener?) {
        this.listener = mListener
    }
}
