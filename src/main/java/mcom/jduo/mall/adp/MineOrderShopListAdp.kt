/*
 * Binds the product rows of one mall order into a RecyclerView, building every row's views in code
 * instead of inflating a layout. The adapter keeps the order's detail list plus the order type,
 * VIP level and order id. setOrderParams fills those three and setDetails swaps the list and
 * redraws, so the params must be set first for the redraw to use them. Each bind picks the VIP or
 * retail price, toggles a review button for order type 4 and a pre-sale tag for types 1 and 2. It
 * also wires taps to the review screen or the goods detail page.
 */
package mcom.jduo.mall.adp

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talvalio.router.CommodityRouter
import com.valtarex.ViewHelper
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.bl.utils.CommonUtils
import java.util.HashMap
import mcom.jduo.R
import mcom.jduo.mall.MallNavigator
import mcom.jduo.mall.bean.MallOrderModel

class MineOrderShopListAdp(private val activity: AppCompatActivity) : RecyclerView.Adapter<MineOrderShopListAdp.VH>() {
    /**
     * Nullable; a null list and an empty list both give zero rows.
     */
    private var details: List<MallOrderModel.DataBean.DetailBean>? = null

    /**
     * Compared against 4 for the review button and against 1 or 2 for the pre-sale tag in
     * onBindViewHolder.
     */
    private var orderType = 0
    /**
     * Any value above 0 makes every row show vipPrice instead of retailPrice.
     */
    private var vipLevel = 0
    /**
     * Read at click time by openSkuShop, so it always sends the value most recently given to
     * setOrderParams.
     */
    private var orderId = ""

    /**
     * Holds every view of one row, all created and positioned in init; the getters only expose
     * those children to onBindViewHolder.
     */
    inner class VH constructor(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Pixel radius from 4 width units, shared by the image background, the tag's top-left
         * corner and the Glide rounding in onBindViewHolder.
         */
        private var cornerRadius = 0
        private lateinit var image: AppCompatImageView
        private lateinit var preSaleTag: ShapeableImageView
        private lateinit var nameText: AppCompatTextView
        private lateinit var attrText: AppCompatTextView
        private lateinit var priceText: AppCompatTextView
        private lateinit var numText: AppCompatTextView
        private lateinit var commentButton: AppCompatTextView

        init {
            val layoutAdapter = LayoutAdapter()
            val cvu = CreateViewUtil.getLazyInstance()

            // One rule map is reused for the price, the count and the review button, each time
            // filled with the same right/end parent alignment before it is applied.
            val idx2i = HashMap<Int, Int>()
            layoutAdapter.applyLayoutWithMargins(layoutAdapter.typeDefault, itemV,
                layoutAdapter.matchParent, layoutAdapter.wrapContent, layoutAdapter.zeroSize, layoutAdapter.zeroSize
            )
            cornerRadius = layoutAdapter.toWidthPx(4f)

            image = AppCompatImageView(getActivity())
            // The image needs an id so that the pre-sale tag can name it in its RelativeLayout
            // alignment rules below.
            image.id = image.hashCode()
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutAdapter.applyLayoutWithMargins(layoutAdapter.typeRelative, image,
                layoutAdapter.toWidthPx(180f),layoutAdapter.toWidthPx(180f), layoutAdapter.toWidthPx(20f), layoutAdapter.zeroSize)
            itemV.addView(image)

            image.background = ViewHelper.createRoundedBackground(cornerRadius.toFloat()) // 大背景框
            //商品预售标示

            val preSaleTagW = layoutAdapter.toWidthPx(60f);
            val preSaleTagH = layoutAdapter.toWidthPx(32f)

            preSaleTag = ShapeableImageView(getActivity())
            // Aligned top and left/start to the image, so the tag overlays the image's top-left
            // corner, and only that corner is rounded to match the image.
            val lp = RelativeLayout.LayoutParams(preSaleTagW,preSaleTagH)
            lp.addRule(RelativeLayout.ALIGN_TOP, image.id)
            lp.addRule(RelativeLayout.ALIGN_LEFT, image.id)
            lp.addRule(RelativeLayout.ALIGN_START, image.id)
            preSaleTag.layoutParams = lp
            itemV.addView(preSaleTag)
            preSaleTag.shapeAppearanceModel = ShapeAppearanceModel.builder().setTopLeftCornerSize(cornerRadius.toFloat()).build()
            preSaleTag.setImageResource(R.drawable.yushou_fang)
            //默认隐藏
            preSaleTag.visibility = View.GONE


            // At most two lines, cut with an ellipsis at the end; offset 220 units to clear the
            // 180-unit image.
            nameText = cvu.createAppTextView(getActivity(), 0xFF505050.toInt(), layoutAdapter.toHeightPxFloat(28f), 2, TextUtils.TruncateAt.END)
            layoutAdapter.applyLayoutByType(layoutAdapter.typeRelative, nameText,
                layoutAdapter.matchParent,layoutAdapter.wrapContent,layoutAdapter.toWidthPx(220f),layoutAdapter.zeroSize,
                layoutAdapter.toWidthPx(185f),layoutAdapter.zeroSize)
            itemV.addView(nameText)


            attrText = cvu.createTextView(getActivity(), 0xFF9B9BA5.toInt(), layoutAdapter.toHeightPxFloat(28f), null)
            layoutAdapter.applyLayoutByType(layoutAdapter.typeRelative, attrText,
                layoutAdapter.matchParent,layoutAdapter.wrapContent,layoutAdapter.toWidthPx(220f),layoutAdapter.toHeightPx(115f),
                layoutAdapter.toWidthPx(20f),layoutAdapter.zeroSize)
            itemV.addView(attrText)

            priceText = cvu.createTextView(getActivity(), 0xFF505050.toInt(), layoutAdapter.toHeightPxFloat(32f), null)
            idx2i[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            idx2i[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            layoutAdapter.setRelativeLayoutParamsWithRules(priceText, layoutAdapter.wrapContent,layoutAdapter.wrapContent,layoutAdapter.zeroSize, layoutAdapter.zeroSize,
                layoutAdapter.toWidthPx(20f),layoutAdapter.zeroSize, idx2i)
            itemV.addView(priceText)


            numText = cvu.createTextView(getActivity(), 0xFF9B9BA5.toInt(), layoutAdapter.toHeightPxFloat(28f), null)
            idx2i[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            idx2i[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Same right alignment as the price but 55 units down, so the quantity sits below it.
            layoutAdapter.setRelativeLayoutParamsWithRules(numText, layoutAdapter.wrapContent,layoutAdapter.wrapContent,layoutAdapter.zeroSize, layoutAdapter.toHeightPx(55f),
                layoutAdapter.toWidthPx(20f),layoutAdapter.zeroSize, idx2i)
            itemV.addView(numText)

            commentButton = cvu.createTextView(getActivity(), 0xFFffffff.toInt(), layoutAdapter.toHeightPxFloat(28f), null)
            idx2i[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            idx2i[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // Also right-aligned, 111 units down below the quantity; it stays hidden until a bind
            // with order type 4 shows it.
            layoutAdapter.setRelativeLayoutParamsWithRules(commentButton, layoutAdapter.toWidthPx(160f),layoutAdapter.toHeightPx(68f),layoutAdapter.zeroSize, layoutAdapter.toHeightPx(111f),
                layoutAdapter.toWidthPx(20f),layoutAdapter.zeroSize, idx2i)

            commentButton.setTextColor(CommonUtils.createThreeStateColorList(0xffffffff.toInt(), 0xfff1f1f1.toInt(), 0xff9b9ba5.toInt()))
            commentButton.background = CommonUtils.createThreeStateDrawableAlt(0xff868fbf.toInt(), 0xff868faa.toInt(), 0xfff8f8f8.toInt(), layoutAdapter.toWidthPxFloat(8f))
            commentButton.gravity = Gravity.CENTER
            commentButton.text = "评价商品"
            itemV.addView(commentButton)
            commentButton.visibility = View.GONE

        }

        /**
         * For "12.50" the string becomes "￥12.50", and the two 0.75 spans cover index 0 to 1 (the
         * sign) and 3 to 6 (".50").
         */
        fun setPrice(price: String) {
            val priceStr = "￥$price"
            // 货币符号和小数部分缩小显示
            val builder = CommonUtils.applyRelativeSize(CommonUtils.applyRelativeSize(priceStr, 0.75f, 0, 1), 0.75f, priceStr.indexOf("."), priceStr.length)
            priceText.text = builder
        }

        fun getCommentButton() = commentButton
        fun getImage() = image
        fun getPreSaleTag() = preSaleTag
        fun getCornerRadius() = cornerRadius
        fun getNameText() = nameText
        fun getNumText() = numText
        fun getAttrText() = attrText
    }

    fun getActivity() = activity

    override fun getItemCount(): Int {
        // Null and empty both yield 0, so no row is ever bound against a missing list.
        return if (null != details && !details!!.isEmpty()) {
            details!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (null == details || details!!.isEmpty()) return
        val detail = details!![position]
        val goodsId: String
        // A null image URL becomes "" and is still handed to Glide and later to the review screen.
        val image = if (detail.image != null) detail.image!! else ""
        val manager = Glide.with(activity).load(image)
        // Rounded with the same radius as the image's background so the picture fits its frame.
        manager.apply(ViewHelper.roundedImageOptions(holder.getCornerRadius())).into(holder.getImage())
        val name = if (detail.goodsName != null) detail.goodsName!! else ""
        val skuId: String
        holder.getNameText().text = name
        // A missing quantity shows as "x0".
        val num = "x" + (detail.num ?: 0)
        holder.getNumText().text = num
        val attrs = ViewHelper.joinAttributeValues(detail.goodsAttributeArr)
        holder.getAttrText().text = attrs
        // Members with vipLevel > 0 see vipPrice, others retailPrice; a null price becomes 0.0, so
        // vipLevel 2 with a null vipPrice shows 0.00.
        val price = CommonUtils.formatDecimal("0.00",if (vipLevel > 0) detail.vipPrice ?: 0.0 else detail.retailPrice ?: 0.0)
        holder.setPrice(price)
        // Every branch sets visibility because a recycled holder keeps the previous row's state.
        if (orderType == 4) {
            holder.getCommentButton().visibility = View.VISIBLE
            // isComment 1 marks an item already reviewed: the button stays visible but disabled.
            if (detail.isComment == 1) {
                holder.getCommentButton().isEnabled = false
                holder.getCommentButton().text = "已评价"
            } else {
                holder.getCommentButton().isEnabled = true
                holder.getCommentButton().text = "评价商品"
            }
        } else {
            holder.getCommentButton().visibility = View.GONE
        }
        goodsId = if (detail.goodsId != null) detail.goodsId!! else ""
        skuId = if (detail.skuId != null) detail.skuId!! else ""
       // 订单类型为 1 或 2 时按商品显示预售标示
        if(orderType == 1 || orderType ==2) {
            if (detail.isStuOverBuy == 1) {
                holder.getPreSaleTag().visibility = View.VISIBLE
            } else {
                holder.getPreSaleTag().visibility = View.GONE
            }
        } else {
            holder.getPreSaleTag().visibility = View.GONE
        }

        // Listeners are replaced on each bind, so each one captures this row's ids and text, not
        // those of the row the holder showed before.
        holder.getCommentButton().setOnClickListener { view ->
            openSkuShop(this, goodsId, image, skuId, attrs, name, view)
        }
        holder.itemView.setOnClickListener { view ->
            openGoodsPage(this, goodsId, view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // A bare RelativeLayout; VH's init sets its layout params and adds all of its children.
        return VH(RelativeLayout(activity))
    }


    /**
     * Replaces the whole list and redraws every row; passing null clears the list.
     */
    fun setDetails(list: List<MallOrderModel.DataBean.DetailBean>?) {
        details = list
        notifyDataSetChanged()
    }

    /**
     * Triggers no redraw; call before setDetails, or rows already bound keep the old type and
     * price mode.
     */
    fun setOrderParams(type: Int, orderId: String, vipLevel: Int) {
        this.orderType = type
        this.orderId = orderId
        this.vipLevel = vipLevel
    }

    private fun openSkuShop(adp: MineOrderShopListAdp, goodsId: String, shopIcon: String, skuId: String, shopAttr: String, name: String, view: View) {
        // Does nothing when CommonUtils.isRepeatClick1(500) returns true; otherwise opens the
        // review screen with the row's goods, sku, image, attributes and name plus the adapter's
        // orderId.
        if (CommonUtils.isRepeatClick1(500)) return
        MallNavigator.openPublishComment(adp.getActivity(), goodsId, adp.orderId, shopIcon, skuId, shopAttr, name)
    }

    /**
     * Uses the same repeat-click check as openSkuShop; a tap anywhere on the row opens the goods
     * detail page.
     */
    private fun openGoodsPage(adp: MineOrderShopListAdp, goodsId: String, view: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        CommodityRouter.openCommodityDetail(adp.getActivity(), "MyOrder", goodsId, 0)
    }


}
