/*
 * Renders a user's mall orders as a RecyclerView list whose rows are built entirely in code rather
 * than from XML layouts. onCreateViewHolder only creates a bare LinearLayout, and the VH
 * constructor builds the full row tree once per holder. onBindViewHolder then fills in the text,
 * sets visibility from the order status and hands the goods lines to a nested
 * MineOrderShopListAdp. The list is replaced with setData or extended with appendData, and the
 * three action buttons forward the row's order to an OrderActionListener registered through
 * setListener.
 */
package mcom.jduo.mall.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.zalrabex.bl.utils.CommonUtils
import mcom.jduo.mall.bean.MallOrderModel

/**
 * Holds the activity as the Context for every view created in VH. The order list is kept by
 * reference rather than copied.
 */
class MineOrderAdp(mContext: AppCompatActivity) : RecyclerView.Adapter<MineOrderAdp.VH>() {

    val activity: AppCompatActivity = mContext
    /**
     * Null until setData or appendData runs; getItemCount and onBindViewHolder treat null and
     * empty the same way, as zero rows.
     */
    private var orderList: MutableList<MallOrderModel.DataBean>? = null
    /**
     * Optional; when null, button taps do nothing after the repeat-click check.
     */
    private var listener: OrderActionListener? = null

    override fun getItemCount(): Int {
        if (orderList != null && !orderList!!.isEmpty()) {
            return orderList!!.size
        }
        return 0
    }

    /**
     * Runs for every bind, including holders recycled from another order, so any view whose state
     * depends on the order must be set on each pass. The status branch, the refund row and the
     * click listeners below are all reassigned every time for that reason.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (orderList == null || orderList!!.isEmpty()) {
            return
        }
        val item = orderList!![position]

        // 订单编号
        val oid: String = item.id ?: ""
        holder.orderIdText.setText("订单编号：" + oid)

        // 创建时间
        val createAt = item.createAt ?: 0L
        // createAt is treated as seconds and scaled to milliseconds before formatting, so
        // 1,700,000,000 becomes 1,700,000,000,000. A missing value formats time zero.
        val timeStr = CommonUtils.formatMillis("yyyy-MM-dd HH:mm", createAt * 1000)
        holder.createTimeText.setText("创建时间：" + timeStr)

        // A null orderStatus is treated as 2 and a null singleStatus as 0, so an order without
        // status shows the main warehouse pending text and no action row.
        val oStatus = item.orderStatus ?: 2
        val sStatus = item.singleStatus ?: 0

        var statusText: String = ""
        // The default color is the same value statusText is created with in VH. Only closed orders
        // (5) override it, using the same value as the creation time text.
        var statusColor: Int = -943802
        var refundReason: String = ""

        // Maps the status to a label and action row. 1 (awaiting payment) shows only the pay
        // button, 3 (shipped) shows the auto-confirm note with the confirm and logistics buttons,
        // and 4 (complete) shows only logistics. 2, 5, 6 and unknown values hide the whole row. In
        // 2 and 3, a singleStatus of 1 picks the campus wording and any other value the main
        // warehouse wording.
        when (oStatus) {
            1 -> {
                statusText = "等待买家付款"
                // Branches that show actionLayout set the note and all three buttons explicitly,
                // because a recycled holder may still carry visibilities from another status.
                // Branches that hide actionLayout leave the children as they are, since the parent
                // hides them anyway.
                holder.actionLayout.setVisibility(View.VISIBLE)
                holder.autoConfirmText.setVisibility(View.GONE)
                holder.payButton.setVisibility(View.VISIBLE)
                holder.confirmButton.setVisibility(View.GONE)
                holder.logisticsButton.setVisibility(View.GONE)
            }
            2 -> {
                statusText = if (sStatus == 1) "等待校区发货" else "等待总仓发货"
                holder.actionLayout.setVisibility(View.GONE)
            }
            3 -> {
                statusText = if (sStatus == 1) "校区已发货" else "总仓已发货"
                holder.actionLayout.setVisibility(View.VISIBLE)
                holder.autoConfirmText.setVisibility(View.VISIBLE)
                holder.payButton.setVisibility(View.GONE)
                holder.confirmButton.setVisibility(View.VISIBLE)
                holder.logisticsButton.setVisibility(View.VISIBLE)
            }
            4 -> {
                statusText = "交易完成"
                holder.actionLayout.setVisibility(View.VISIBLE)
                holder.autoConfirmText.setVisibility(View.GONE)
                holder.payButton.setVisibility(View.GONE)
                holder.confirmButton.setVisibility(View.GONE)
                holder.logisticsButton.setVisibility(View.VISIBLE)
            }
            5 -> {
                statusText = "已关闭"
                statusColor = -6579291
                holder.actionLayout.setVisibility(View.GONE)
            }
            6 -> {
                statusText = "已退款"
                holder.actionLayout.setVisibility(View.GONE)
                // Only refunded orders fill refundReason. Even with a null reason the label prefix
                // keeps the string non-empty, so the refund row still shows.
                refundReason = "退款原因：" + (item.refundReason ?: "")
            }
            else -> {
                holder.actionLayout.setVisibility(View.GONE)
            }
        }

        holder.statusText.setText(statusText)
        holder.statusText.setTextColor(statusColor)

        // 退款原因
        if (refundReason.length > 0) {
            holder.refundText.setVisibility(View.VISIBLE)
            holder.refundText.setText(refundReason)
        } else {
            holder.refundText.setVisibility(View.GONE)
        }

        // 地址信息
        val addressInfo = item.addressInfo
        if (addressInfo != null) {
            val name: String = addressInfo.name ?: ""
            holder.receiverText.setText("收货人：" + name)

            val phone: String = addressInfo.phone ?: ""
            holder.phoneText.setText("手机：" + phone)

            val province: String = addressInfo.province ?: ""
            val city: String = addressInfo.city ?: ""
            val area: String = addressInfo.area ?: ""
            val address: String = addressInfo.address ?: ""
            // Parts are joined with single spaces whether or not they are empty. A null province
            // therefore leaves an extra space right after the label.
            val fullAddr = StringBuilder("收货地址：")
            fullAddr.append(province).append(" ").append(city).append(" ")
            fullAddr.append(area).append(" ").append(address)
            holder.addressText.setText(fullAddr.toString())
        }

        // 订单详情列表
        val details = item.detail
        val countInfo = item.days ?: 0
        // The nested adapter receives the order status, the id and the days value (0 when null)
        // before the detail list is passed on at setDetails.
        holder.shopListAdapter.setOrderParams(oStatus, oid, countInfo)

        // Sums num over all detail lines, counting a null num as 0. Lines with num 2 and 3 give 5,
        // and a null or empty detail list gives 0.
        var totalCount = 0
        if (details != null && !details.isEmpty()) {
            for (d in details) {
                val num = d.num ?: 0
                totalCount += num
            }
        }
        holder.shopListAdapter.setDetails(details)

        // 运费
        val freightPrice = CommonUtils.getPricePatternFormat("0.00", item.totalFreight ?: 0.0)
        holder.setFreight(freightPrice)

        // 合计
        val totalMoney = CommonUtils.getPricePatternFormat("0.00", item.totalMoney ?: 0.0)
        holder.setTotal(totalCount, totalMoney)

        // 按钮点击事件
        holder.payButton.setOnClickListener { v ->
            handlePayClick(item, v)
        }
        holder.logisticsButton.setOnClickListener { v ->
            handleLogisticsClick(item, v)
        }
        holder.confirmButton.setOnClickListener { v ->
            handleConfirmClick(item, v)
        }
    }

    /**
     * viewType is ignored because every row uses the same code-built layout. The VH constructor
     * does all layout work, so onBindViewHolder only sets values.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(activity))
    }

    /**
     * 点击支付按钮
     */
    private fun handlePayClick(item: MallOrderModel.DataBean, v: View) {
        // When CommonUtils.isRepeatClick1(500) returns true, the tap is dropped before the
        // listener is consulted. The other two button handlers use the same guard.
        if (CommonUtils.isRepeatClick1(500)) return
        if (listener != null) {
            listener!!.onPay(item)
        }
    }

    /**
     * 点击查看物流信息按钮
     */
    private fun handleLogisticsClick(item: MallOrderModel.DataBean, v: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (listener != null) {
            listener!!.onLogistics(item)
        }
    }

    /**
     * 点击确认收货按钮
     */
    private fun handleConfirmClick(item: MallOrderModel.DataBean, v: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (listener != null) {
            listener!!.onConfirmReceive(item)
        }
    }

    /**
     * 绑定数据
     * @param dataList 订单数据列表
     */
    fun setData(dataList: MutableList<MallOrderModel.DataBean>?) {
        // Stores the caller's list object itself, so later appendData calls add to that same list.
        // notifyDataSetChanged then rebinds every row.
        orderList = dataList
        notifyDataSetChanged()
    }

    /**
     * 追加数据
     * @param dList 追加的订单数据列表
     */
    fun appendData(dList: List<MallOrderModel.DataBean>) {
        // Creates a backing list when none exists yet, so appending works even before any setData
        // call.
        if (orderList == null) {
            orderList = ArrayList()
        }
        // The inserted range starts at the old size: with 10 rows and 5 new orders, positions 10
        // to 14 are reported. An empty dList reports a range of length zero.
        val startPos = orderList!!.size
        orderList!!.addAll(dList)
        notifyItemRangeInserted(startPos, dList.size)
    }

    /**
     * 设置订单操作监听器
     * @param orderListener 点击监听接口
     */
    fun setListener(orderListener: OrderActionListener?) {
        listener = orderListener
    }

    /**
     * ViewHolder
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        val orderIdText: AppCompatTextView
        val statusText: AppCompatTextView
        val createTimeText: AppCompatTextView
        val shopListAdapter: MineOrderShopListAdp
        private val freightText: AppCompatTextView
        private val totalPriceText: AppCompatTextView
        val receiverText: AppCompatTextView
        val phoneText: AppCompatTextView
        val addressText: AppCompatTextView
        val actionLayout: LinearLayout
        val autoConfirmText: AppCompatTextView
        val logisticsButton: AppCompatTextView
        val payButton: AppCompatTextView
        val confirmButton: AppCompatTextView
        val refundText: AppCompatTextView

        init {
            val manager: LayoutAdapter = LayoutAdapter()
            val innerUtil: CreateViewUtil = CreateViewUtil.getLazyInstance()
            // A single rule map is shared by statusText, totalPriceText and phoneText, and entries
            // put for an earlier view stay in it when later views read it.
            val endParams: HashMap<Int, Int> = HashMap()

            // order container
            manager.applyLayoutWithMargins(manager.getTypeDefault(), itemV, manager.getMatchParent(), manager.getWrapContent(), manager.getZeroSize(), manager.getZeroSize())
            itemV.setOrientation(LinearLayout.VERTICAL)
            itemV.setBackgroundColor(Color.WHITE)

            // block1
            val block1: RelativeLayout = RelativeLayout(activity)
            manager.applyLayoutByType(manager.getTypeLinear(), block1, manager.getMatchParent(), manager.getWrapContent(), manager.toWidthPx(20.0f), manager.toHeightPx(30.0f), manager.toWidthPx(20.0f), manager.getZeroSize())
            itemV.addView(block1)

            // order no
            orderIdText = innerUtil.createTextView(activity, -11513776, manager.toHeightPxFloat(28.0f), null)
            manager.applyLayoutWithMargins(manager.getTypeRelative(), orderIdText, manager.getMatchParent(), manager.getWrapContent(), manager.getZeroSize(), manager.getZeroSize())
            block1.addView(orderIdText)

            // status
            statusText = innerUtil.createTextView(activity, -943802, manager.toHeightPxFloat(24.0f), null)
            // Pins the status to the right edge of the header. ALIGN_PARENT_END is added only on
            // API 17 and later, where that rule exists.
            endParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                endParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            manager.setRelativeLayoutParamsWithRules(statusText, manager.getWrapContent(), manager.getWrapContent(), manager.getZeroSize(), manager.toHeightPx(2.0f), manager.getZeroSize(), manager.getZeroSize(), endParams)
            block1.addView(statusText)

            // create time
            createTimeText = innerUtil.createTextView(activity, -6579291, manager.toHeightPxFloat(24.0f), null)
            // The top margin of 50 places the creation time below the order number inside the same
            // RelativeLayout.
            manager.applyLayoutByType(manager.getTypeRelative(), createTimeText, manager.getMatchParent(), manager.getWrapContent(), manager.getZeroSize(), manager.toHeightPx(50.0f), manager.getZeroSize(), manager.getZeroSize())
            block1.addView(createTimeText)

            // goods list
            val rvOrder: RecyclerView = RecyclerView(activity)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), rvOrder, manager.getMatchParent(), manager.getWrapContent(), manager.getZeroSize(), manager.toHeightPx(30.0f))
            itemV.addView(rvOrder)

            // Line
            val line: View = View(activity)
            line.setBackgroundColor(-921103)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), line, manager.getMatchParent(), manager.toHeightPx(1.0f), manager.getZeroSize(), manager.toHeightPx(30.0f))
            itemV.addView(line)

            // freight
            val block2: LinearLayout = LinearLayout(activity)
            block2.setOrientation(LinearLayout.HORIZONTAL)
            block2.setGravity(Gravity.CENTER_VERTICAL)
            manager.applyLayoutByType(manager.getTypeLinear(), block2, manager.getMatchParent(), manager.toHeightPx(85.0f), manager.toWidthPx(20.0f), manager.getZeroSize(), manager.toWidthPx(20.0f))
            itemV.addView(block2)

            val fLabel: AppCompatTextView = innerUtil.createTextView(activity, -11513776, manager.toHeightPxFloat(28.0f), null)
            fLabel.setText("运费")
            fLabel.setGravity(Gravity.CENTER_VERTICAL)
            // Weight 1 lets the label take the leftover width of the fixed-height row, which
            // pushes freightText to the far end.
            manager.setLinearWeight(fLabel, manager.getWrapContent(), manager.getMatchParent(), 1.0f)
            block2.addView(fLabel)

            freightText = innerUtil.createTextView(activity, -11513776, manager.toHeightPxFloat(32.0f), null)
            freightText.setGravity(Gravity.BOTTOM)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), freightText, manager.getWrapContent(), manager.getWrapContent())
            block2.addView(freightText)

            // Line
            val line2: View = View(activity)
            line2.setBackgroundColor(-921103)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), line2, manager.getMatchParent(), manager.toHeightPx(1.0f), manager.getZeroSize(), manager.getZeroSize())
            itemV.addView(line2)

            // total
            val block3: RelativeLayout = RelativeLayout(activity)
            block3.setGravity(Gravity.CENTER_VERTICAL)
            manager.applyLayoutByType(manager.getTypeLinear(), block3, manager.getMatchParent(), manager.toHeightPx(87.0f), manager.toWidthPx(20.0f), manager.getZeroSize(), manager.toWidthPx(20.0f))
            itemV.addView(block3)

            totalPriceText = innerUtil.createTextView(activity, -11513776, manager.toHeightPxFloat(32.0f), null)
            totalPriceText.setGravity(Gravity.BOTTOM)
            endParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                endParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            endParams.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            manager.setRelativeRules(totalPriceText, manager.getWrapContent(), manager.getWrapContent(), endParams)
            block3.addView(totalPriceText)

            // 收货信息
            val block4: RelativeLayout = RelativeLayout(activity)
            manager.applyLayoutByType(manager.getTypeLinear(), block4, manager.getMatchParent(), manager.getWrapContent(), manager.toWidthPx(20.0f), manager.getZeroSize(), manager.toWidthPx(20.0f), manager.toHeightPx(30.0f))
            itemV.addView(block4)

            val contactBg: GradientDrawable = GradientDrawable()
            contactBg.setColor(-460552)
            contactBg.setCornerRadius(manager.toWidthPxFloat(8.0f))
            block4.setBackground(contactBg)

            receiverText = innerUtil.createTextView(activity, -6579291, manager.toHeightPxFloat(26.0f), null)
            manager.applyLayoutWithMargins(manager.getTypeRelative(), receiverText, manager.getWrapContent(), manager.getWrapContent(), manager.toWidthPx(20.0f), manager.toHeightPx(24.0f))
            block4.addView(receiverText)

            phoneText = innerUtil.createTextView(activity, -6579291, manager.toHeightPxFloat(26.0f), null)
            endParams.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                endParams.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            manager.setRelativeLayoutParamsWithRules(phoneText, manager.getWrapContent(), manager.getWrapContent(), manager.getZeroSize(), manager.toHeightPx(24.0f), manager.toWidthPx(20.0f), manager.getZeroSize(), endParams)
            block4.addView(phoneText)

            addressText = innerUtil.createAppTextView(activity, -6579291, manager.toHeightPxFloat(26.0f))
            manager.applyLayoutByType(manager.getTypeRelative(), addressText, manager.getWrapContent(), manager.getWrapContent(), manager.toWidthPx(20.0f), manager.toHeightPx(76.0f), manager.toWidthPx(20.0f), manager.toHeightPx(24.0f))
            block4.addView(addressText)

            // 操作按钮区域
            actionLayout = LinearLayout(activity)
            actionLayout.setOrientation(LinearLayout.HORIZONTAL)
            actionLayout.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            manager.applyLayoutByType(manager.getTypeLinear(), actionLayout, manager.getMatchParent(), manager.toHeightPx(68.0f), manager.toWidthPx(20.0f), manager.getZeroSize(), manager.toWidthPx(20.0f), manager.toHeightPx(30.0f))
            itemV.addView(actionLayout)
            // The action row and its buttons start GONE; onBindViewHolder sets their visibility
            // from the order status on every bind.
            actionLayout.setVisibility(View.GONE)

            autoConfirmText = innerUtil.createTextView(activity, -6579291, manager.toHeightPxFloat(26.0f), null)
            manager.setLinearWeight(autoConfirmText, manager.getWrapContent(), manager.getMatchParent(), 1.0f)
            autoConfirmText.setGravity(Gravity.CENTER_VERTICAL)
            // This text is fixed and does not use the days value that onBindViewHolder passes to
            // the shop list adapter.
            autoConfirmText.setText("10天后自动确认收货")
            actionLayout.addView(autoConfirmText)

            logisticsButton = innerUtil.createTextView(activity, -7958593, manager.toHeightPxFloat(28.0f), null)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), logisticsButton, manager.toWidthPx(216.0f), manager.toHeightPx(68.0f), manager.toWidthPx(20.0f))
            logisticsButton.setTextColor(CommonUtils.createPressedColorList(-7958593, -7958614))
            logisticsButton.setBackground(CommonUtils.createPressedDrawableWithStroke(Color.WHITE, -1711276033, manager.toWidthPxFloat(8.0f), manager.toWidthPx(2.0f), -7958593, -7958614))
            logisticsButton.setGravity(Gravity.CENTER)
            logisticsButton.setText("查看物流信息")
            actionLayout.addView(logisticsButton)
            logisticsButton.setVisibility(View.GONE)

            payButton = innerUtil.createTextView(activity, Color.WHITE, manager.toHeightPxFloat(28.0f), null)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), payButton, manager.toWidthPx(160.0f), manager.toHeightPx(68.0f), manager.toWidthPx(20.0f))
            payButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, -921103))
            payButton.setBackground(CommonUtils.createPressedDrawable(-7958593, -7958614, manager.toWidthPxFloat(8.0f)))
            payButton.setGravity(Gravity.CENTER)
            payButton.setText("去付款")
            actionLayout.addView(payButton)
            payButton.setVisibility(View.GONE)

            confirmButton = innerUtil.createTextView(activity, Color.WHITE, manager.toHeightPxFloat(28.0f), null)
            manager.applyLayoutWithMargins(manager.getTypeLinear(), confirmButton, manager.toWidthPx(160.0f), manager.toHeightPx(68.0f), manager.toWidthPx(20.0f))
            confirmButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, -921103))
            confirmButton.setBackground(CommonUtils.createPressedDrawable(-7958593, -7958614, manager.toWidthPxFloat(8.0f)))
            confirmButton.setGravity(Gravity.CENTER)
            confirmButton.setText("确认收货")
            actionLayout.addView(confirmButton)
            confirmButton.setVisibility(View.GONE)

            // refund reason
            refundText = innerUtil.createAppTextView(activity, -9211011, manager.toHeightPxFloat(28.0f))
            manager.applyLayoutByType(manager.getTypeLinear(), refundText, manager.getMatchParent(), manager.getWrapContent(), manager.toWidthPx(20.0f), manager.getZeroSize(), manager.toWidthPx(20.0f), manager.toHeightPx(30.0f))
            itemV.addView(refundText)
            refundText.setVisibility(View.GONE)

            // Returning false for both scroll directions stops the nested goods list from
            // scrolling on its own inside the outer order list.
            rvOrder.setLayoutManager(object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean = false
                override fun canScrollHorizontally(): Boolean = false
            })
            // Each holder owns its own goods adapter, and onBindViewHolder refills it with the
            // current order's details on every bind.
            shopListAdapter = MineOrderShopListAdp(activity)
            rvOrder.setAdapter(shopListAdapter)
            rvOrder.addItemDecoration(RvItemDividerVH(0, false, true, manager.toHeightPx(16.0f), false))
        }

        /**
         * 设置运费显示
         * @param price 运费金额字符串
         */
        fun setFreight(price: String) {
            // For price "12.50" the text is "￥12.50". Two ranges are each passed to
            // applyRelativeSize with factor 0.75: index 0 to 1 (the ￥) and the range from the '.'
            // at index 3 to the end (".50"). The integer part falls in neither range.
            val msg1: String = "￥" + price
            var ssb: SpannableStringBuilder = CommonUtils.applyRelativeSize(msg1, 0.75f, 0, 1)
            val idx1: Int = msg1.indexOf(".", 0, false)
            ssb = CommonUtils.applyRelativeSize(ssb, 0.75f, idx1, msg1.length)
            freightText.setText(ssb)
        }

        /**
         * 设置总计信息
         * @param count 商品总件数
         * @param price 合计金额字符串
         */
        fun setTotal(count: Int, price: String) {
            // For count 5 and price "99.00" the text is "共计5件商品，合计：￥99.00", and idx1 is 10.
            // Indices 0 to 10 get the color value and factor 0.875, and index 10 to 11 (the ￥)
            // gets 0.75. The prefix has no '.', so the first '.' found is the price's, at 13, and
            // 13 to 16 gets 0.75.
            val msg1: String = "共计" + count + "件商品，合计：￥" + price
            val idx1: Int = msg1.indexOf("￥", 0, false)
            var sspx: SpannableStringBuilder = CommonUtils.applyForegroundColor(msg1, -9211011, 0, idx1)
            sspx = CommonUtils.applyRelativeSize(sspx, 0.875f, 0, idx1)
            sspx = CommonUtils.applyRelativeSize(sspx, 0.75f, idx1, idx1 + 1)
            sspx = CommonUtils.applyRelativeSize(sspx, 0.75f, msg1.indexOf(".", 0, false), msg1.length)
            totalPriceText.setText(sspx)
        }
    }

    /**
     * 订单操作回调接口
     */
    interface OrderActionListener {
        /** 点击支付按钮 */
        fun onPay(order: MallOrderModel.DataBean)
        /** 点击查看物流信息 */
        fun onLogistics(order: MallOrderModel.DataBean)
        /** 点击确认收货 */
        fun onConfirmReceive(order: MallOrderModel.DataBean)
    }
}
