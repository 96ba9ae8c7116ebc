/*
 * Shows the images chosen for a comment as a grid of square cells, each with a delete button,
 * ending with an add cell while fewer than maxCount images are present. Images live in the images
 * list: replaceImages refills it, and appendAddPlaceholder then decides whether to append the
 * placeholder, marked by fileType -1, before redrawing. onBindViewHolder draws the placeholder
 * with the add icon and no delete button, and draws real images rounded from their url. Taps and
 * deletes are reported through OnImageActionListener.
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
import mcom.jduo.mall.bean.ImageModel

class CommentImgAdapter(context: Context) :
    RecyclerView.Adapter<CommentImgAdapter.VH>() {

    val context = context
    private val images = mutableListOf<ImageModel>()
    private var listener: OnImageActionListener? = null
    /**
     * Upper bound checked by appendAddPlaceholder against the current size: once 6 images are
     * present, no add cell is appended.
     */
    private var maxCount = 6

    inner class VH(itemV: BaseRelativeLayout) :
        RecyclerView.ViewHolder(itemV) {

        lateinit var imageView: BaseImageView
        lateinit var deleteButton: BaseImageView

        init {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()
            val relLpMap = HashMap<Int, Int>()
            // Each cell's side is a third of the screen width left after 80 scaled units; for
            // example, a 1080-pixel screen with 80 scaled to 100 gives (1080 - 100) / 3 = 326,
            // with integer division dropping the remainder.
            val width =
                (ScreenUtils2.getScreenWidth(GlobalConfig.context) - paramsUtil.getScaledWidth(80f)) / 3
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

            deleteButton = BaseImageView(context)
            // This put runs only after imageView has been placed with the still-empty map, so
            // ALIGN_PARENT_RIGHT is applied to the delete button.
            relLpMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE) //右对齐
            paramsUtil.applyRelativeMargins(
                deleteButton,
                paramsUtil.getScaledWidth(48f),
                paramsUtil.getScaledWidth(48f),
                paramsUtil.getNoMargin(), paramsUtil.getScaledWidth(10f),
                paramsUtil.getScaledWidth(10f), paramsUtil.getNoMargin(),
                relLpMap
            )

            deleteButton.setBackgroundResource(R.drawable.ic_delete_img)
            itemV.addView(deleteButton)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!images.isNullOrEmpty()) {
            images[position].apply {
                holder.itemView.setOnClickListener {
                    listener?.onItemClick(position, this)
                }

                // fileType -1 marks the placeholder created in appendAddPlaceholder; the delete
                // button is hidden here because a recycled holder may still show it from a real
                // image.
                if (this.fileType == -1) {
                    holder.deleteButton.visibility = View.GONE
                    holder.imageView.setImageResource(R.drawable.ic_addimg)
                } else {
                    // An image with no url shows the square fallback drawable but can still be
                    // deleted.
                    if (this.url.isNullOrEmpty() == false) {
                        val intSizeByDesignW = ParamsUtil.getInstance14().getScaledWidth(10f)
                        //设置圆角
                        ImageLoader2.loadCenterCropRoundedImage(
                            context,
                            holder.imageView,
                            this.url,
                            intSizeByDesignW,
                            RoundedCornersTransformation.CornerType.ALL, 300,
                            R.drawable.zhanwei_fang
                        )
                        LogUtils.d("intSizeByDesignW:" + intSizeByDesignW)
                    } else {
                        holder.imageView.setImageResource(R.drawable.zhanwei_fang)
                    }
                    //可以删除
                    holder.deleteButton.visibility = View.VISIBLE
                }

                // Bound for every cell, including the placeholder whose button is hidden; because
                // the listener is dereferenced with !!, setListener must be given a non-null
                // listener before any delete tap.
                holder.deleteButton.setOnClickListener {
                    //删除按钮
                    listener!!.onDeleteClick(position, this)
                }
            }
        }
    }

    /**
     * A null list leaves only the add placeholder, so the grid shows one cell;
     * appendAddPlaceholder performs the redraw.
     */
    fun replaceImages(list: MutableList<ImageModel>?) {
        LogUtils.d("当前已经有:" + images.size + "又加进来:" + list?.size)
        images.clear()
        if (list != null) {
            images.addAll(list)
        }
        appendAddPlaceholder()
    }

    private fun appendAddPlaceholder() {
        val size = images.size
        LogUtils.d("剩余图片数量:" + size)
        // At size 6 or more nothing is appended; for example, 5 images become 6 cells, the last of
        // which is the add cell.
        if (size < maxCount) {
            //是否已经是
            if (size > 0 && images[size - 1].fileType == -1) {
                //说明最后一个已经是占位图了
                notifyDataSetChanged()
                return
            }
            //最后加一个占位符
            val item = ImageModel("test", "", -1, 0)
            images.add(item)
        }

        notifyDataSetChanged()
    }

    interface OnImageActionListener {
        fun onItemClick(position: Int, itemData: ImageModel)
        fun onDeleteClick(position: Int, itemData: ImageModel)
    }

    fun setListener(mListener: OnImageActionListener?) {
        this.listener = mListener
    }
}
