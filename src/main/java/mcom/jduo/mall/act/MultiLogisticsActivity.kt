/*
 * Shows where an order's goods went when they were split into two warehouse packages, tagged "xc"
 * and "dc". getContentView builds the whole screen in code: a status-bar spacer, a title bar with
 * a back button, a tip line and a list. initLoadingData reads the order from the launching intent.
 * initData sorts the order's goods and couriers by warehouse and hands the goods to the adapter. A
 * tap on a list row opens a tracking popup for that warehouse's courier. initData needs
 * getContentView to have run first, because tvTip and adp are only assigned there.
 */
package mcom.jduo.mall.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CourierBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.wuliu.LogisticsPopup
import com.gardera.content.adp.MultiLogisticsAdp
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.statusbar.StatusBarUtil
import java.io.Serializable
import mcom.jduo.R
import mcom.jduo.mall.bean.MallOrderModel

/**
 * 查看物流页面
 * 订单有多个物流包裹时展示：以下商品被拆为两个包裹，列出两个包裹对应商品
 */
class MultiLogisticsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null when the activity has no intent, which leaves the list with no goods and rows
     * that do nothing when tapped.
     */
    private var orderData: MallOrderModel.DataBean? = null
    /**
     * Each holds one courier per warehouse, filled in by initData and read when a row is tapped.
     */
    private var xcCourier: CourierBean? = null
    private var dcCourier: CourierBean? = null

    // UI
    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTip: AppCompatTextView
    private lateinit var adp: MultiLogisticsAdp

    override fun getLayoutId(): Int = 0

    /**
     * Stacks the parts top to bottom in one vertical LinearLayout. The RecyclerView is last and
     * fills whatever height remains.
     */
    override fun getContentView(): View {
        val w = LayoutAdapter()
        val createViewUtil = CreateViewUtil.getLazyInstance()

        val rootLinear = LinearLayout(this).also {
            w.setLinearLayoutParams(it, w.matchParent, w.matchParent)
            it.orientation = LinearLayout.VERTICAL
            it.setBackgroundColor(ThemeColors.lightGray)
        }
        // 状态栏占位
        val vStatus = View(hostActivity).also { v ->
            v.setBackgroundColor(0xFFFCFCFC.toInt())
            // The spacer is exactly as tall as the status bar, so the title bar starts just below
            // it.
            val staH = ScreenUtils2.getStatusBarHeight(hostActivity)
            w.applyLayoutWithMargins(w.typeLinear, v, w.matchParent, staH, w.zeroSize, w.zeroSize)
            rootLinear.addView(v)
        }
        // Used as both the left and right margin of the centred title, so the text keeps clear of
        // the back icon. The icon spans 30 + 56 units from the left, and this margin is 40 + 56,
        // leaving a 10-unit gap. The value mixes width-based and height-based pixel units.
        val marginTopTitle = w.toWidthPx(40.0f) + w.toHeightPx(56.0f)
        val relTitle = RelativeLayout(this).also { rel ->
            w.applyLayoutWithMargins(w.typeLinear, rel, w.matchParent, w.toHeightPx(94.0f), w.zeroSize, w.zeroSize)
            rel.setBackgroundColor(0xFFFCFCFC.toInt())
            rootLinear.addView(rel)

            ivBack = AppCompatImageView(this).also { imv ->
                imv.scaleType = ImageView.ScaleType.FIT_CENTER
                w.applyLayoutWithMargins(w.typeRelative, imv, w.toHeightPx(56.0f), w.toHeightPx(56.0f), w.toWidthPx(30.0f), w.toHeightPx(19.0f))
                imv.setImageResource(R.drawable.fanhui_c)
                rel.addView(imv)
            }
            val tvTitle = createViewUtil.createTextView(this, 0xFF5E5E5E.toInt(), w.toHeightPxFloat(36.0f), 2, TextUtils.TruncateAt.END)
                .also { tv ->
                    tv.gravity = Gravity.CENTER
                    tv.text = "查看物流"
                    w.applyLayoutByType(w.typeRelative, tv, w.matchParent, w.matchParent, marginTopTitle, w.zeroSize, marginTopTitle, w.zeroSize)
                    rel.addView(tv)
                }
        }
        // 分割线
        View(hostActivity).also { div ->
            div.setBackgroundColor(0xFFF1F1F1.toInt())
            w.applyLayoutWithMargins(w.typeLinear, div, w.matchParent, w.toHeightPx(1.0f), w.zeroSize, w.zeroSize)
            rootLinear.addView(div)
        }

        // 提示行
        LinearLayout(this).also { line ->
            line.orientation = LinearLayout.HORIZONTAL
            line.setBackgroundColor(0xFFF8F8F8.toInt())
            w.applyLayout(w.typeLinear, line, w.matchParent, w.wrapContent)
            rootLinear.addView(line)

            tvTip = createViewUtil.createAppTextView(this, 0xFF73737D.toInt(), w.toHeightPxFloat(26.0f))
            w.applyLayoutByType(w.typeLinear, tvTip, w.matchParent, w.wrapContent, w.toWidthPx(30.0f), w.toHeightPx(20.0f), w.toWidthPx(30.0f), w.toHeightPx(20.0f))
            line.addView(tvTip)
        }

        // 列表
        val rv = RecyclerView(this).also {
            w.applyLayoutWithMargins(w.typeLinear, it, w.matchParent, w.matchParent, w.zeroSize, w.zeroSize)
            rootLinear.addView(it)
        }
        // Each row stands for one package. The adapter is kept in adp so initData can fill it and
        // bindListeners can attach the row callback.
        rv.layoutManager = LinearLayoutManager(this)
        adp = MultiLogisticsAdp(this)
        rv.adapter = adp
        // 间距20
        rv.addItemDecoration(RvItemDividerVH(0, false, true, w.toHeightPx(20.0f)))
        return rootLinear
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // Callers must put a MallOrderModel.DataBean under "OrderData". If the extra is
            // missing or has another type, the non-null cast throws.
            val ser: Serializable? = intent.getSerializableExtra("OrderData")
            orderData = ser as MallOrderModel.DataBean
        }
    }

    override fun initCore() {
        super.initCore()
        // Asks for dark status-bar icons, which suit the light spacer drawn behind them.
        StatusBarUtil.setLightStatusBar(this, true)
    }

    override fun initView() {
        // no-op
    }

    override fun initData() {
        // The tip always says two packages, whatever the order holds.
        tvTip.text = "以下商品被拆为两个包裹"
        // 解析 wareHouseMap 与 courier
        var xcShops: MallOrderModel.DataBean.MapData? = null
        var dcShops: MallOrderModel.DataBean.MapData? = null
        orderData?.let { o ->
            val mWareMap = o.wareHouseMap
            if (mWareMap != null) {
                xcShops = mWareMap.xc
                dcShops = mWareMap.dc
            }
            val couriers = o.courier
            if (!couriers.isNullOrEmpty()) {
                for (cb in couriers) {
                    // A courier with no wareHouseType, or any type other than "dc", counts as xc.
                    // When several couriers map to the same warehouse, the last one wins. For
                    // [null, "dc", "xc"], dcCourier is the second and xcCourier is the third.
                    val type = cb.wareHouseType ?: "xc"
                    if (type == "dc") dcCourier = cb else xcCourier = cb
                }
            }
        }
        // Either map may be null, for example when wareHouseMap is absent, and the adapter
        // receives it as null.
        adp.setData(xcShops, dcShops)
        bindListeners()
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        adp.setOnClickItemListener(object : MultiLogisticsAdp.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // position: 0=xc, 其他=dc
                if (position == 0) {
                    if (xcCourier != null) startTracking(xcCourier!!, "xc")
                } else {
                    if (dcCourier != null) startTracking(dcCourier!!, "dc")
                }
            }
        })
    }

    override fun onClick(v: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        when (v) {
            ivBack -> finish()
        }
    }

    private fun startTracking(courier: CourierBean, wareHouseType: String) {
        // Missing fields become "" or 0, so the popup always gets non-null values even without an
        // order id or tracking number.
        val orderId = orderData?.id ?: ""
        val courierNumber: String = courier.courierNumber ?: ""
        val companyName: String = courier.courierCompany ?: ""
        val courierTypeInt = courier.courierType ?: 0
        // The warehouse tag goes along with the courier details, so the popup knows which package
        // it is showing.
        LogisticsPopup(hostActivity)
            .showLogistics(companyName, courierNumber, orderId, courierTypeInt, wareHouseType)
            .show()
    }
}
