/*
 * Shows the goods on an order confirmation screen, one row each, and computes the order's total
 * price, item count and freight from the same list. setGoods replaces that list and refreshes, so
 * the totals always reflect what was last passed in. VH builds each row's views in code, and
 * bindGoodsInfo fills them from a MallCarModel.DataBean. The unit price comes from displayPrice,
 * which getTotalPrice also uses, so the price shown per row and the total agree. Row taps go to an
 * OnGoodsClickListener with the position and the item.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.BigDecimalUtils
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.mall.bean.MallCarModel
import java.util.ArrayList
import java.util.HashMap

class ConfirmOrderGoodsAdapter(val context: Context) : RecyclerView.Adapter<ConfirmOrderGoodsAdapter.VH>() {
    /**
     * The adapter owns this copy: setGoods clears and refills it, so later changes to the caller's
     * list do not reach the rows or totals until setGoods is called again.
     */
    private var goodsList: MutableList<MallCarModel.DataBean> = ArrayList()
    private var listener: OnGoodsClickListener? = null

    /**
     * A null list counts as empty: rows disappear and every total drops to zero.
     */
    fun setGoods(list: List<MallCarModel.DataBean>?) {
        goodsList.clear()
        if (list != null) {
            goodsList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * The VIP price is used only when jpVipSurplus is above zero and the VIP price is positive and
     * differs from the original. For example, original 100.0 and VIP 80.0 give 80.0 for an active
     * VIP and 100.0 otherwise. A VIP price of 0.0, which is also what a null vipPrice becomes,
     * always falls back to the original.
     */
    private fun displayPrice(originalPrice: Double, vipPrice: Double): Double {
        val isValidVipPrice = vipPrice > 0 && vipPrice != originalPrice
        val isVipActive = UserInfoUtil.getInstanceLazy().jpVipSurplus > 0

        return when {
            // VIP已激活且VIP价格有效，使用VIP价格
            isVipActive && isValidVipPrice -> vipPrice
            // 其他情况都使用原价
            else -> originalPrice
        }
    }

    /**
     * Sums num × unit price over all items, keeping the running total as a String combined through
     * BigDecimalUtils rather than adding Doubles. A missing num or price counts as 0. For (num 2,
     * price 10.5) and (num 1, price 3.0), the subtotals 21 and 3 add to 24.
     */
    fun getTotalPrice(): String {
        return if (goodsList.isNullOrEmpty()) {
            "0"
        } else {
            var total = "0"
            for (
            item in goodsList.subList(
                0, goodsList.size
            )
            ) {
                val num = item.num ?: 0
                val original = item.retailPrice ?: 0.0
                val vip = item.vipPrice ?: 0.0
                val price = displayPrice(original, vip)
                val subtotal = BigDecimalUtils.multiplyDecimal(
                    num.toString(), price.toString(), 2
                )
                total = BigDecimalUtils.add(total, subtotal, 2)
            }
            total
        }
    }

    /**
     * A null num counts as 0 here, while the row displays such an item as x1, so this count can be
     * lower than the quantities shown.
     */
    fun getTotalNum(): Int {
        return if (goodsList.isNullOrEmpty()) {
            0
        } else {
            var total = 0
            for (
            item in goodsList.subList(
                0, goodsList.size
            )
            ) {
                val num = item.num ?: 0
                total += num
            }
            total
        }
    }

    /**
     * Freight is charged per unit: remoteCourierFees × num for each item, summed like
     * getTotalPrice. A fee of 5.0 with num 3 adds 15, and a null fee or null num adds nothing.
     */
    fun getTotalFreight(): String {
        return if (goodsList.isNullOrEmpty()) {
            "0"
        } else {
            var total = "0"
            for (
            item in goodsList.subList(
                0, goodsList.size
            )
            ) {
                val fee = item.remoteCourierFees ?: 0.0
                val num = item.num ?: 0
                val subtotal = BigDecimalUtils.multiplyDecimal(
                    num.toString(), fee.toString(), 2
                )
                total = BigDecimalUtils.add(total, subtotal, 2)
            }
            total
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            BaseRelativeLayout(context)
        )
    }

    /**
     * The click lambda captures this position and item. The empty-list guard skips binding
     * entirely.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (goodsList.isNotEmpty()) {
            val item = goodsList.get(position)
            holder.itemView.setOnClickListener(
                View.OnClickListener {
                    listener?.onClick(position, item)
                })
            bindGoodsInfo(holder, position)
        }
    }

    /**
     * 绑定商品数据到 ViewHolder
     */
    private fun bindGoodsInfo(holder: VH, position: Int) {
        if (goodsList != null && goodsList?.size!! > 0) {
            val item = goodsList!!.get(position)

            val name = item.goodsName
            // Null or empty names become "" so a recycled row never keeps the previous item's
            // name.
            holder.nameView.text = (if (TextUtils.isEmpty(name)) "" else name)

            // Joins each attributeValue with "-" and leaves no trailing separator, so ["Red",
            // "XL"] becomes "Red-XL". A null array leaves the text empty.
            val attrArr = item.goodsAttributeArr
            val attrText = StringBuilder()
            if (attrArr != null) {
                for (i in attrArr.indices) {
                    if (i == attrArr.size - 1) {
                        attrText.append(attrArr.get(i).attributeValue)
                    } else {
                        attrText.append(attrArr.get(i).attributeValue).append("-")
                    }
                }
            }
            holder.attrView.text = (if (TextUtils.isEmpty(attrText.toString())) "" else attrText)

            // The price text is this string resource followed by the displayPrice result formatted
            // with the "0.00" pattern.
            val priceStr = "" + context.getString(R.string.basetxt_rmb33)

            val original = item.retailPrice ?: 0.0
            val vip = item.vipPrice ?: 0.0
            val price = displayPrice(original, vip)
            val format = "0.00"
            val finalPrice = CommonUtils.formatDecimal(format, price)
            val finalPriceStr = priceStr + finalPrice
            holder.priceView.text = (finalPriceStr)

            val qty = item.num ?: 0
            // Quantities below 1, including null, are displayed as x1.
            val qtyVal = if (qty < 1) 1 else qty
            holder.quantityView.text = ("x$qtyVal")

            val image = item.image
            ImageLoader2.loadUrlImageNoCache(
                context, holder.imageView, image,
                300,
                R.drawable.zhanwei_fang
            )

            // INVISIBLE keeps the name's weighted space, so the price column stays at the right
            // edge instead of sliding left as it would with GONE.
            if (item.isEdit) {
                holder.nameView.visibility = View.INVISIBLE
            } else {
                holder.nameView.visibility = View.VISIBLE
            }

            // Only an isStuOverBuy of 1 shows the pre-sale badge. Both branches set visibility
            // because rows are recycled, and a badge left visible would otherwise carry over to
            // another item.
            val preSale = item.isStuOverBuy
            if (preSale != null && preSale == 1) {
                holder.preSaleIcon.visibility = View.VISIBLE
            } else {
                holder.preSaleIcon.visibility = View.GONE
            }

            holder.itemView.setOnClickListener(
                View.OnClickListener { listener?.onClick(position, item) })
        }
    }


    override fun getItemCount(): Int {
        return goodsList.size
    }

    fun interface OnGoodsClickListener {
        fun onClick(pos: Int, bean: MallCarModel.DataBean?)
    }

    /**
     * The row has the image on the left, a horizontal container with the name and a right-aligned
     * price/quantity column, an attribute line, and a pre-sale badge laid over the image.
     */
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var imageView: ImageView
        var nameView: TextView
        var attrView: TextView
        var quantityView: TextView
        var priceView: TextView
        var preSaleIcon: AppCompatImageView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
            val util: CreateViewUtil = CreateViewUtil.getInstance()
            val params = HashMap<Int, Int>()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeDefault(),
                itemV,
                paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(),
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            itemV.background = (CommonUtils.createPressedDrawable(
                android.graphics.Color.WHITE, ThemeColors.white, 0f
            ))

            this.imageView = BaseImageView(context)
            // preSaleIcon's RelativeLayout rules refer to the image by id, so the image needs one.
            // Its hash code serves as that id.
            imageView.id = imageView.hashCode()
            val imageSize = paramsUtil.getScaledWidth(180f)
            val margin = paramsUtil.getScaledWidth(20f)
            paramsUtil.applyRelativeLayoutParams(
                imageView, imageSize, imageSize, margin,
                paramsUtil.getScaledHeight(
                    15f
                ), paramsUtil.noMargin, paramsUtil.getScaledHeight(15f)
            )
            itemV.addView(imageView)

            val textContainer = BaseLinearLayout(context)
            textContainer.setH()
            // attrView gets the same 220 offset, so the name row and the attribute line start at
            // the same x position.
            paramsUtil.applyRelativeLayoutParams(
                textContainer, paramsUtil.getMatchParent(),
                paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(220f), paramsUtil.getScaledHeight(15f),
                margin, paramsUtil.noMargin
            )
            itemV.addView(textContainer)


            this.nameView = util.createAppTextView(
                context, -0xafafb0,
                paramsUtil.scaleWidth(28f), 2, TextUtils.TruncateAt.END
            )
            // Weight 1 gives the name all the width the right column does not take, which pushes
            // price and quantity to the right edge.
            paramsUtil.applyLinearWeightParams(
                nameView, paramsUtil.getWrapContent(), paramsUtil
                    .getWrapContent(), 1f
            )
            textContainer.addView(nameView)

            val rightColumn = BaseLinearLayout(context)
            rightColumn.setV()
            rightColumn.setGravity(Gravity.RIGHT)
            paramsUtil.applyLinearWeightParams(
                rightColumn, paramsUtil.wrapContent, paramsUtil
                    .wrapContent, 0f
            )
            textContainer.addView(rightColumn)

            // 价格
            this.priceView = util.createTextView(
                context, -0xafafb0, paramsUtil.scaleWidth(32f), TextUtils
                    .TruncateAt.END
            )
            paramsUtil.applyLinearWeightParams(
                priceView, paramsUtil.getWrapContent(), paramsUtil
                    .getWrapContent(), 0f
            )
            rightColumn.addView(priceView)

            // 数量
            this.quantityView = util.createTextView(
                context, -0x64645b, paramsUtil.scaleWidth(28f), TextUtils
                    .TruncateAt.END
            )
            paramsUtil.applyLinearWeightParams(
                quantityView, paramsUtil.wrapContent, paramsUtil
                    .wrapContent, 0f
            )
            rightColumn.addView(quantityView)

            // 属性
            this.attrView = util.createTextView(
                context, -0x64645b, paramsUtil.scaleWidth(28f), TextUtils
                    .TruncateAt.END
            )
            // attrView is added straight to itemV, not to textContainer, so its place depends only
            // on these offsets and not on the name row's height.
            paramsUtil.applyRelativeLayoutParams(
                attrView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(220f), paramsUtil.getScaledHeight(125f),
                paramsUtil.noMargin, paramsUtil.noMargin
            )
            itemV.addView(attrView)

            // 预售角标
            val iconWidth = paramsUtil.getScaledWidth(60f)
            val iconHeight = paramsUtil.getScaledWidth(32f)
            this.preSaleIcon = AppCompatImageView(context)
            val iconParams = RelativeLayout.LayoutParams(iconWidth, iconHeight)
            // ALIGN_TOP together with ALIGN_LEFT and ALIGN_START pins the badge to the image's
            // top-left corner in both left-to-right and right-to-left layouts.
            iconParams.addRule(RelativeLayout.ALIGN_TOP, imageView.id)
            iconParams.addRule(RelativeLayout.ALIGN_LEFT, imageView.id)
            iconParams.addRule(RelativeLayout.ALIGN_START, imageView.id)
            preSaleIcon.layoutParams = iconParams
            itemV.addView(preSaleIcon)
            preSaleIcon.setImageResource(R.drawable.yushou_fang)
            preSaleIcon.visibility = View.GONE
        }
    }
}
