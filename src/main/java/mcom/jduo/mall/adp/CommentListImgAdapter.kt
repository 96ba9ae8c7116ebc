/*
 * Shows a comment's image urls as a read-only grid of square, rounded thumbnails and opens the
 * full image when one is tapped. replaceUrls refills the urls list and redraws it.
 * onBindViewHolder loads each url into its cell and installs a tap handler that navigates through
 * ARouter to the big-image route, passing that url.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.device.LogUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.ScreenUtils2
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R

class CommentListImgAdapter(context: Context) :
    RecyclerView.Adapter<CommentListImgAdapter.VH>() {

    val context = context
    /**
     * Each entry is both the image loaded into a cell and the value sent to the big-image screen
     * on tap.
     */
    private val urls = mutableListOf<String>()
    private var listener: OnItemClickListener? = null

    inner class VH(itemV: BaseRelativeLayout) :
        RecyclerView.ViewHolder(itemV) {

        lateinit var imageView: BaseImageView
        private lateinit var deleteButton: BaseImageView

        init {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()
            val relLpMap = HashMap<Int, Int>()
            // The deduction is 44 scaled units rather than the 80 used by CommentImgAdapter, so
            // these cells are wider; a 1080-pixel screen with 44 scaled to 55 gives (1080 - 55) /
            // 3 = 341.
            val width =
                (ScreenUtils2.getScreenWidth(GlobalConfig.context) - paramsUtil.getScaledWidth(44f)) / 3
            LogUtils.d("计算控件的宽度:" + width)
            //这里给的是一个确定的宽高
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeDefault(),
                itemV,
                width,
                width,
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
            )
            imageView = BaseImageView(context)
            paramsUtil.applyRelativeRulesNoMargin(
                imageView,
                paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(),
                relLpMap
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(imageView)

            // The delete button is built and set to GONE here, and no code in this class makes it
            // visible, so the cells show only the image.
            deleteButton = BaseImageView(context)
            relLpMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE) //右对齐
            paramsUtil.applyRelativeMargins(
                deleteButton,
                paramsUtil.getScaledWidth(48f),
                paramsUtil.getScaledWidth(48f),
                paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(10f),
                paramsUtil.getScaledWidth(10f), paramsUtil.getNoMargin(), relLpMap
            )

            deleteButton.setBackgroundResource(R.drawable.ic_delete_img)
            deleteButton.visibility = View.GONE
            itemV.addView(deleteButton)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        return urls.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!urls.isNullOrEmpty()) {
            urls[position].apply {
                // Each tap first calls any held listener, then navigates with IsUseSave set to
                // false alongside the url.
                holder.itemView.setOnClickListener {
                    listener?.onItemClick(position, this)
                    //跳转原图

                    ARouter.getInstance()
                        .build("/jduo/SingleShowBigImageAct")
                        .withString("ShowImageUrl", this)
                        .withBoolean("IsUseSave", false)
                        .navigation()

                }

                //设置圆角
                ImageLoader2.loadCenterCropRoundedImage(
                    context,
                    holder.imageView,
                    this,
                    ParamsUtil.getInstance14().getScaledWidth(10f),
                    RoundedCornersTransformation.CornerType.ALL, 300,
                    R.drawable.zhanwei_fang
                )
            }
        }
    }

    /**
     * Null clears all cells; a full redraw follows in either case.
     */
    fun replaceUrls(list: MutableList<String>?) {
        urls.clear()
        if (list != null) {
            urls.addAll(list)
        }
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: String)
    }
}
