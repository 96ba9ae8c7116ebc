/*
 * Lists products as fixed-width cards, each a square cover over a name and a price, and supports
 * both replacing and appending data. setItems swaps in a list and redraws everything. addItems
 * appends to the held list and announces only the new range, so existing rows stay in place. Each
 * bind fills the text with fallbacks for nulls, loads the cover with Glide and routes clicks to
 * OnItemClickListener.
 */
package mcom.jduo.mall.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.ViewHelper
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.mall.bean.ShoppingListBean

class MallShopListAdp(val context: AppCompatActivity) : RecyclerView.Adapter<MallShopListAdp.VH>() {
    /**
     * Held by reference: addItems appends into whatever list setItems last received, so that
     * caller's list grows too.
     */
    private var items: MutableList<ShoppingListBean.DataBean>? = null
    private var listener: OnItemClickListener? = null

    /**
     * 设置商品数据并刷新列表
     */
    fun setItems(dList: MutableList<ShoppingListBean.DataBean>?) {
        this.items = dList
        notifyDataSetChanged()
    }

    /**
     * If setItems was never called or was given null, a new ArrayList is created first, so
     * appending also works on an empty adapter.
     */
    fun addItems(dList: MutableList<ShoppingListBean.DataBean>) {
        if (items == null) {
            items = ArrayList<ShoppingListBean.DataBean>()
        }
        // The old size is taken before addAll and becomes the first new position. With 10 rows and
        // 5 new items, positions 10 to 14 are reported as inserted.
        val count = items!!.size
        items!!.addAll(dList)
        notifyItemRangeInserted(count, dList.size)
    }

    override fun getItemCount(): Int {
        return if (items != null && !items!!.isEmpty()) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val cont = LinearLayout(context)
        return VH(cont)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items != null && !items!!.isEmpty()) {
            // Captured for the click handler, so a recycled row reports the product it currently
            // shows.
            val itemData = items!![position]

            var tmpStr = itemData.getName()
            if (tmpStr == null) {
                tmpStr = ""
            }
            holder.nameView.setText(tmpStr)

            // A null price falls back to 0.0 before formatting.
            var tmpDouble = itemData.getSmallGoodsPrice()
            if (tmpDouble == null) {
                tmpDouble = 0.0
            }
            tmpStr = "\uffe5" + CommonUtils.formatDecimal("0.00", tmpDouble)
            holder.priceView.setText(tmpStr)

            /* 封面图 */
            tmpStr = itemData.getGoodsImage()
            if (tmpStr == null) {
                tmpStr = ""
            }
            // Loading into the same ImageView replaces any request left over from the row's
            // previous binding.
            Glide.with(context)
                .load(tmpStr)
                .apply(ViewHelper.roundedImageOptions(holder.radius))
                .into(holder.imageView)

            holder.itemView.setOnClickListener { view: View? ->
                if (!CommonUtils.isRepeatClick1(500) && listener != null) {
                    listener!!.onItemClick(itemData)
                }
            }
        }
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val tools = ParamsUtil.getInstance14()
        val radius: Int

        val imageView: AppCompatImageView
        val nameView: AppCompatTextView
        val priceView: AppCompatTextView

        init {
            val viewCreator = CreateViewUtil.getLazyInstance()
            radius = tools.getScaledWidth(8f)

            // One width value sets the card width and both sides of the square cover, so the cover
            // and the card are equally wide.
            val size = tools.getScaledWidth(226f)
            itemV.setOrientation(LinearLayout.VERTICAL)
            tools.applyLayoutParamsByType(
                tools.getTypeDefault(),
                itemV, size,
                tools.getWrapContent(),
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            itemV.setBackgroundColor(Color.WHITE)

            // This RelativeLayout stacks the background view and the image in the same square.
            val cont = RelativeLayout(context)
            tools.applyLayoutParamsByType(
                tools.getTypeLinear(),
                cont, size, size,
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            itemV.addView(cont)

            // Added before imageView, so it is drawn beneath the image. It shows around a
            // FIT_CENTER image that does not fill the square, or before the load finishes.
            val bgV = View(context)
            tools.applyLayoutParamsByType(
                tools.getTypeRelative(),
                bgV, size, size,
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            cont.addView(bgV)
            // Uses the same radius value that onBindViewHolder passes to
            // ViewHelper.roundedImageOptions.
            val gd = GradientDrawable()
            gd.setColor(-0x272728)
            gd.setCornerRadius(radius.toFloat())
            bgV.setBackground(gd)

            imageView = AppCompatImageView(context)
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER)
            tools.applyLayoutParamsByType(
                tools.getTypeRelative(),
                imageView, size, size,
                tools.getNoMargin(),
                tools.getNoMargin()
            )
            cont.addView(imageView)

            nameView = viewCreator.createEllipsizedTextView(context, -0xa2a39a, tools.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
            tools.applyLayoutParamsByTypeFull(
                tools.getTypeLinear(),
                nameView,
                tools.getMatchParent(),
                tools.getWrapContent(),
                tools.getScaledWidth(3f), tools.getScaledHeight(14f),
                tools.getScaledWidth(3f), tools.getNoMargin()
            )
            // Padding is zeroed and font padding is turned off, so the margins alone set the
            // spacing between cover, name and price.
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.setIncludeFontPadding(false)
            itemV.addView(nameView)

            // Gets the same treatment as the name, but with a smaller top margin and a
            // wrap-content width.
            priceView = viewCreator.createTextView(context, -0xe666ba, tools.scaleHeight(24f), null)
            tools.applyLayoutParamsByTypeFull(
                tools.getTypeLinear(),
                priceView,
                tools.getWrapContent(),
                tools.getWrapContent(),
                tools.getScaledWidth(3f), tools.getScaledHeight(10f),
                tools.getScaledWidth(3f), tools.getNoMargin()
            )
            priceView.setPadding(0, 0, 0, 0)
            priceView.setPaddingRelative(0, 0, 0, 0)
            priceView.setIncludeFontPadding(false)
            itemV.addView(priceView)
        }
    }

    /**
     * 对外开放的常用点击
     */
    interface OnItemClickListener {
        /**
         * 综合点击
         * @param item 元素
         */
        fun onItemClick(item: ShoppingListBean.DataBean)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }
}
