/*
 * Shows up to four images as square, rounded, center-cropped thumbnails and reports taps with the
 * position and URL. setImageUrls replaces the stored URLs, and null clears them. getItemCount caps
 * the rows at four, so URLs past the fourth are kept but never shown. Each cell's size is computed
 * from the screen width when its VH is created, and the image is loaded into it at bind time.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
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
import java.util.ArrayList
import java.util.HashMap

/**
 * 图片列表适配器
 */
class ImageAdapter(val context: Context) : RecyclerView.Adapter<ImageAdapter.VH>() {
    private var imageUrls: MutableList<String> = ArrayList()
    private var listener: OnImageClickListener? = null

    fun setImageUrls(urls: List<String>?) {
        imageUrls.clear()
        if (urls != null) {
            imageUrls.addAll(urls)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Because of this cap, onBindViewHolder only sees positions below both 4 and
        // imageUrls.size, so get(position) stays in range.
        if (imageUrls.size >= 4) {
            return 4
        }
        return imageUrls.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            BaseRelativeLayout(context)
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!imageUrls.isEmpty()) {
            val s = imageUrls.get(position)
            holder.itemView.setOnClickListener(
                View.OnClickListener {
                    listener?.onClick(position, s)
                })
            // All four corners are rounded with a radius scaled from 10, and the crop is centered,
            // matching the CENTER_CROP scale type set on the view.
            ImageLoader2.loadCenterCropRoundedImage(
                context, holder.imageView, s, ParamsUtil.getInstance().getScaledWidth
                    (10f),
                RoundedCornersTransformation.CornerType.ALL,
                300, R.drawable.zhanwei_fang
            )
        }
    }


    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var imageView: BaseImageView
        private var deleteIcon: BaseImageView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
            CreateViewUtil.getInstance()
            val params = HashMap<Int, Int>()
            // 计算列表控件的宽度
            val width: Int =
                (ScreenUtils2.getScreenWidth(GlobalConfig.getContext())
                        - paramsUtil.getScaledWidth(52f)) / 4
            LogUtils.d("计算控件的宽度:$width")
            // Width is used for both sides, so each cell is square. Four cells share the screen
            // width minus a scaled 52: a 1080-pixel screen where 52 scales to 52 gives (1080 - 52)
            // / 4 = 257, with integer division dropping any remainder.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeDefault(),
                itemV, width, width, paramsUtil.noMargin, paramsUtil.noMargin
            )
            this.imageView = BaseImageView(context)
            paramsUtil.applyRelativeRulesNoMargin(
                imageView, paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(), params
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(imageView)

            // Sits in the cell's top-right corner with scaled 10 margins and starts hidden.
            this.deleteIcon = BaseImageView(context)
            params[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            val size = paramsUtil.getScaledWidth(48f)
            val topMargin = paramsUtil.getScaledWidth(10f)
            val rightMargin = paramsUtil.getScaledWidth(10f)
            paramsUtil.applyRelativeMargins(
                deleteIcon, size, size, paramsUtil.noMargin, topMargin, rightMargin,
                paramsUtil.noMargin, params
            )
            deleteIcon.setBackgroundResource(R.drawable.ic_delete_img)
            deleteIcon.visibility = View.GONE
            itemV.addView(deleteIcon)
        }
    }

    fun interface OnImageClickListener {
        fun onClick(pos: Int, url: String?)
    }
}
