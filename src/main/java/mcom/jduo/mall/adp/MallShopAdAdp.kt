/*
 * Feeds a RecyclerView with rounded cover images, one per ad entry, each in a fixed-height white
 * cell. setItems swaps in the list and redraws everything. onCreateViewHolder builds each cell in
 * code through VH. onBindViewHolder loads the entry's cover with Glide and attaches a click that
 * hands the entry to the registered OnAdClickListener. The listener can be set before or after the
 * items, because it is read only when a click happens.
 */
package mcom.jduo.mall.adp

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainThird
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R

class MallShopAdAdp(val context: AppCompatActivity) : RecyclerView.Adapter<MallShopAdAdp.VH>() {
    /**
     * Holds the caller's list itself rather than a copy; a null list and an empty list both give
     * zero rows.
     */
    private var items: MutableList<LibFragMainThird.DataBean.NewHomeworkBean>? = null
    private var listener: OnAdClickListener? = null

    /**
     * 设置广告位数据并刷新列表
     */
    fun setItems(dList: MutableList<LibFragMainThird.DataBean.NewHomeworkBean>?) {
        this.items = dList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items != null && !items!!.isEmpty()) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val cont = RelativeLayout(context)
        return VH(cont)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items != null && !items!!.isEmpty()) {
            // The entry is captured here, so the click handler below reports the entry this holder
            // was last bound to, even after the row is recycled.
            val itemData: LibFragMainThird.DataBean.NewHomeworkBean = items!![position]
            // Glide.with(context) ties the load to the activity's lifecycle. Loading into the same
            // ImageView replaces any request left over from the row's previous binding.
            Glide.with(context)
                .load(itemData.getCover_url())
                .apply(
                    GlideOptions.getRoundedOptions(
                        holder.radius, RoundedCornersTransformation.CornerType.ALL,
                        R.drawable.zhanwei_juxing
                    )
                )
                .into(holder.imageView)

            // A click is dropped when CommonUtils.isRepeatClick1(500) reports true or when no
            // listener is registered.
            holder.itemView.setOnClickListener { view: View? ->
                if (!CommonUtils.isRepeatClick1(500) && listener != null) {
                    listener!!.onAdClick(itemData)
                }
            }
        }
    }

    /**
     * VH is an inner class so it can build its views with the adapter's activity; the radius is
     * computed once per holder and reused by every bind.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val tools = ParamsUtil.getInstance14()
        val radius: Int

        val imageView: AppCompatImageView

        init {
            radius = tools.getScaledWidth(8f)
            val itemLp = RecyclerView.LayoutParams(
                tools.getWrapContent(),
                tools.getScaledWidth(256f)
            )
            itemV.setLayoutParams(itemLp)
            itemV.setBackgroundColor(Color.WHITE)

            imageView = AppCompatImageView(context)
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            tools.applyLayoutParamsByType(
                tools.getTypeRelative(),
                imageView,
                tools.getScaledHeight(705f),
                tools.getScaledWidth(256f),
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            itemV.addView(imageView)
        }
    }


    /** 广告位点击 */
    interface OnAdClickListener {
        fun onAdClick(itemData: LibFragMainThird.DataBean.NewHomeworkBean)
    }

    fun setOnItemClickListener(listener: OnAdClickListener?) {
        this.listener = listener
    }
}
