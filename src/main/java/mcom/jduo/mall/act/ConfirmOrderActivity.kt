/*
 * Builds an order confirmation screen entirely in code, then runs a chain of network calls that
 * turns the cart lines passed to it into a paid order. initData assembles a title bar, a scrolling
 * body with address, goods, note and freight rows, and a fixed bottom bar, then fills the totals
 * from ConfirmOrderGoodsAdapter. onResume fetches the default address, and applyAddress stores the
 * addressId, coordinates and province that the price and order steps read. Submitting calls
 * requestSchoolList, then requestCreateOrder, then deleteCartItems and requestPayInfo, and finally
 * startPayment, whose success ends the page with RESULT_OK.
 */
package mcom.jduo.mall.act

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.util.AnalyticsHelper
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.AliPayUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.google.gson.Gson
import com.library_picker_view.a.b.a_2
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.BigDecimalUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.MallNavigator
import mcom.jduo.mall.adp.ConfirmOrderGoodsAdapter
import mcom.jduo.mall.bean.MallAddressModel
import mcom.jduo.mall.bean.MallCarModel
import mcom.jduo.mall.bean.MyGoosModel
import mcom.jduo.mall.bean.OrderInfoModel
import mcom.jduo.mall.bean.OrderSchoolListModel
import org.greenrobot.eventbus.EventBus

/**
 * Registered under the ARouter path string shown, so other screens can open it by that path. It
 * implements View.OnClickListener, but its onClick body is empty; the submit and address handlers
 * are attached as separate lambdas in bindClickListeners.
 */
@Route(path = "/jduo/ConfirmOrderActivity")
class ConfirmOrderActivity : BaseActivity(), View.OnClickListener {
    /**
     * These lateinit views are only assigned inside the init* builders that initData calls.
     * Reading any of them before initData has run throws UninitializedPropertyAccessException.
     */
    lateinit var rootTitle: BaseLinearLayout
    lateinit var ivBack: ImageView
    lateinit var ivRight: BaseImageView

    /**
     * Root returned from getContentView; the title bar, the scroll body and the bottom bar are all
     * added to it as direct children and placed with RelativeLayout rules.
     */
    lateinit var rootV: RelativeLayout

    //内容布局
    lateinit var llContent: BaseLinearLayout

    //地址行(地址布局)
    lateinit var llAddress: BaseLinearLayout

    //人名
    lateinit var tvUserName: AppCompatTextView

    //人手机
    lateinit var tvUserPhone: AppCompatTextView

    //人地址
    lateinit var tvUserAddress: AppCompatTextView

    //添加人收货地址
    lateinit var rlAddressNomal: BaseLinearLayout

    //备注
    lateinit var etLiuyanContent: EditText

    //底部价格显示布局
    //合计信息
    lateinit var tvPriceOrder: AppCompatTextView

    //提交订单按钮
    lateinit var tvPostOrder: AppCompatTextView

    //运费
    lateinit var tvYunfeiTPrice: AppCompatTextView

    //合计多少件
    lateinit var tvOrderNum: AppCompatTextView

    //订单总价
    lateinit var tvCommodityTPrice: AppCompatTextView

    /**
     * Scaling and layout-parameter helper used by every builder; showSchoolPicker fetches the same
     * getInstance14 result again as pu.
     */
    private val helper = ParamsUtil.getInstance14()
    private val ctvU = CreateViewUtil.getLazyInstance()
    /**
     * A single rule map that is passed with the relative params for the scroll view, the divider
     * and the bottom bar. Entries put by an earlier call stay in it, so each later call receives
     * every rule added so far.
     */
    private val map = HashMap<Int, Int>()
    /**
     * Cart lines read from the intent in initLoadingData. While this is null, refreshPriceViews
     * returns without filling anything and submitting stops with a toast.
     */
    private var goodsList: List<MallCarModel.DataBean>? = null

    //收货地址id
    private var addressId: String? = null
    /**
     * Both start at 0.0 and only change when the default address carries exactly two coordinates.
     * They are sent as Lng and Lat to the school list request, so an address without coordinates
     * is queried at 0.0, 0.0.
     */
    private var longitude = 0.0
    private var latitude = 0.0

    // 动态创建商品列表
    private lateinit var commodityOrderAdapter: ConfirmOrderGoodsAdapter

    /**
     * The root layout is created here, and initData later fills it in place.
     */
    override fun getContentView(): View {
        rootV = ctvU.createRelativeLayout(mContext)
        return rootV
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
    }

    /**
     * The build order matters. initContentViews reads rootTitle.id, so initTitleBar must run
     * first. bindClickListeners needs tvPostOrder from initBottomBar and the address rows from
     * initContentViews. refreshPriceViews writes to views and the adapter that are created in all
     * three builders, so it has to run last.
     */
    override fun initData() {
        initTitleBar()
        initContentViews()
        initBottomBar()
        bindClickListeners()
        refreshPriceViews()
    }

    /**
     * 绑定底部按钮与交互监听（提交订单、选地址、条目点击）。
     */
    private fun bindClickListeners() {
        // Each lambda forwards the clicked view, but none of the three handlers uses that
        // argument.
        tvPostOrder.setOnClickListener(View.OnClickListener { view ->
            onSubmitOrderClick(view)
        })
        rlAddressNomal.setOnClickListener(View.OnClickListener { view ->
            onAddressSelectClick(view)
        })
        llAddress.setOnClickListener(View.OnClickListener { view ->
            onAddressRowClick(view)
        })
    }

    /**
     * 校验地址、拼装购物项、触发拉取校园列表创建订单。
     */
    private fun onSubmitOrderClick(view: View) {
        // An empty addressId means no default address has been applied, either because
        // applyAddress never ran with state 0 or because it reset the value to "".
        if (TextUtils.isEmpty(addressId)) {
            ToastUtils.showBlackToast(mContext.getString(mcom.jduo.R.string.basetxt_please_address3021))
            return
        }
        if (goodsList == null) {
            ToastUtils.showBlackToast(mContext.getString(mcom.jduo.R.string.basetxt_no_commty_data1715))
            return
        }
        // Copies each cart line into a MyGoosModel. Null lines are skipped, a null goodsId or
        // skuId becomes "" and a null num becomes 0. For example, three lines with one null give
        // two models. Any non-empty cart id is also appended to cartIds, which deleteCartItems
        // sends after the order succeeds.
        var myGoodsList = ArrayList<MyGoosModel>()
        var i = 0
        while (i < goodsList!!.size) {
            var myGoodsModel = MyGoosModel()
            var bean = goodsList!!.get(i)
            if (bean != null) {
                myGoodsModel.setGoodsId(bean.getGoodsId() ?: "")
                myGoodsModel.setNum(if (bean.getNum() == null) 0 else bean.getNum()!!)
                myGoodsModel.setSkuId(bean.getSkuId() ?: "")
                myGoodsList.add(myGoodsModel)
                var cartId = bean.getId() ?: ""
                if (!TextUtils.isEmpty(cartId)) {
                    cartIds.add(cartId)
                }
            }
            i++
        }
        // The JSON string is built only for the debug log below; requestSchoolList receives the
        // list object itself.
        var goodJson = ""
        if (myGoodsList.size > 0) {
            goodJson = gson.toJson(myGoodsList)
        }
        var liuYan = etLiuyanContent.text.toString()//留言
        DebugLog.error("准备请求数据goodJson:" + goodJson)
        // Order creation is not started here directly; it continues from the callbacks of the
        // school list request.
        requestSchoolList(myGoodsList)
    }

    /**
     * 跳转地址选择列表（上下文与来源标识）。
     */
    private fun onAddressSelectClick(view: View) {
        // Both address rows make this same call with "coa" and 0, so the prompt row and the filled
        // row lead to the same list.
        MallNavigator.openAddressList(mContext, "coa", 0)
    }

    /**
     * 已选收货地址时同样进入地址列表。
     */
    private fun onAddressRowClick(view: View) {
        MallNavigator.openAddressList(mContext, "coa", 0)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The Serializable extra "goods" is cast without a check. Because generic element types
        // are erased, a list holding other element types only fails later, when its elements are
        // read as MallCarModel.DataBean.
        intent?.let { intent ->
            val s = intent.getSerializableExtra("goods")
            goodsList = s as List<MallCarModel.DataBean>
        }
    }

    /**
     * Used only to serialise the goods list for the debug log in onSubmitOrderClick.
     */
    private val gson = Gson()

    /**
     * 是否为偏远地区，影响是否叠加运费展示与计算。
     */
    private fun isRemoteRegion(): Boolean {
        // A plain substring test on province, which only applyAddress sets. Before any address is
        // applied, province is "", so the result is false and freight is shown as 包邮. A province
        // such as 新疆维吾尔自治区 contains 新疆 and returns true.
        return province.contains("新疆") || province.contains("西藏")
    }

    /**
     * 构建地址展示区（默认地址与添加地址两套布局）。
     */
    private fun initAddressViews() {
        // The filled address row starts hidden and is swapped with rlAddressNomal by applyAddress.
        // Both rows are added to llContent, so they share the same slot at the top of the body.
        llAddress = BaseLinearLayout(mContext)
        llAddress.setH()
        llAddress.gravity = (Gravity.CENTER_VERTICAL)
        llAddress.setPadding(
            helper.getScaledWidth(30f),
            0,
            helper.getScaledWidth(30f),
            0
        )
        helper.setLinearParams(llAddress, helper.matchParent(), helper.scaleHeight(150f), 0f)
        llContent.addView(llAddress)

        val llName = BaseLinearLayout(mContext)
        llName.setV()
        llName.setGravity(Gravity.CENTER_VERTICAL)
        // Weight 1 lets the name column take the width left over, which keeps the arrow image
        // pinned to the right edge.
        helper.setLinearParams(llName, helper.wrapContent(), helper.matchParent(), 1f)
        llAddress.addView(llName)

        val mo = BaseLinearLayout(mContext)
        mo.setH()
        mo.setGravity(Gravity.CENTER_VERTICAL)
        llName.addView(mo)
        val addressImg = BaseImageView(mContext)
        addressImg.setImageResource(mcom.jduo.R.drawable.ic_dingwei_hei)
        helper.setLinearParams(addressImg, helper.scaleWidth(32f), helper.scaleHeight(38f), 0f)
        mo.addView(addressImg)
        tvUserName = ctvU.createTextView(
            mContext,
            ThemeColors.getCharcoal(),
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        helper.setLinearMargins(
            tvUserName,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.scaleWidth(12f),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        mo.addView(tvUserName)
        tvUserPhone = ctvU.createTextView(
            mContext,
            ThemeColors.getCharcoal(),
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        helper.setLinearMargins(
            tvUserPhone,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.scaleWidth(12f),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        mo.addView(tvUserPhone)
        // The address line sits under the name and phone with a 15-unit top margin, and its text
        // is built in applyAddress.
        tvUserAddress = ctvU.createTextView(
            mContext,
            -6579291,
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        helper.setLinearMargins(
            tvUserAddress,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.noMargin(),
            helper.scaleHeight(15f),
            helper.noMargin(),
            helper.noMargin()
        )
        llName.addView(tvUserAddress)
        val ivYoujiantou = BaseImageView(mContext)
        ivYoujiantou.setImageResource(mcom.jduo.R.drawable.xiangyoujiantou)
        helper.setLinearParams(ivYoujiantou, helper.scaleWidth(13f), helper.scaleHeight(24f), 0f)
        llAddress.addView(ivYoujiantou)
        //normal
        rlAddressNomal = BaseLinearLayout(mContext)
        rlAddressNomal.setH()
        rlAddressNomal.setGravity(Gravity.CENTER_VERTICAL)
        rlAddressNomal.setPadding(
            helper.getScaledWidth(30f),
            0,
            helper.getScaledWidth(30f),
            0
        )
        helper.setLinearParams(rlAddressNomal, helper.matchParent(), helper.scaleHeight(150f), 0f)
        llContent.addView(rlAddressNomal)

        val ivDingwei = BaseImageView(mContext)
        ivDingwei.setImageResource(mcom.jduo.R.drawable.ic_dingwei_hei)
        helper.setLinearParams(ivDingwei, helper.scaleWidth(32f), helper.scaleHeight(38f), 0f)
        rlAddressNomal.addView(ivDingwei)
        val tvAddressTitle = ctvU.createTextView(
            mContext,
            -6579291,
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        tvAddressTitle.text = "请选择收货地址"
        helper.setLinearMarginsGravity(
            tvAddressTitle,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.scaleWidth(20f),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        rlAddressNomal.addView(tvAddressTitle)
        // Initial state: the prompt shows until applyAddress(0, …) reverses these visibilities.
        rlAddressNomal.setVisibility(View.VISIBLE)
        llAddress.setVisibility(View.GONE)
    }

    /**
     * 底部固定区：合计金额与「提交订单」。
     */
    private fun initBottomBar() {
        // A 1-unit divider with a 98-unit bottom margin, which places it along the top edge of the
        // 98-unit bottom bar.
        val wxdi = View(mContext)
        wxdi.setBackgroundColor(-921103)
        map.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        helper.setRelativeMargins(
            wxdi,
            helper.matchParent(),
            helper.scaleHeight(1f),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin(),
            helper.scaleHeight(98f),
            map
        )
        rootV.addView(wxdi)

        val rlDiKuang = BaseLinearLayout(mContext)
        rlDiKuang.setH()
        rlDiKuang.setBackgroundColor(ThemeColors.getWhite())
        rlDiKuang.setGravity(Gravity.CENTER_VERTICAL)
        map.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        helper.setRelativeParams(rlDiKuang, helper.matchParent(), helper.scaleHeight(98f), map)
        rootV.addView(rlDiKuang)
        var txt1 = ctvU.createTextView(
            mContext,
            ThemeColors.getCharcoal(),
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        txt1.text = "合计："
        helper.setLinearMargins(
            txt1,
            helper.wrapContent(),
            helper.wrapContent(),
            helper.scaleWidth(30f),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        rlDiKuang.addView(txt1)
        tvPriceOrder = ctvU.createTextView(
            mContext,
            -943802,
            helper.scaleWidthFloat(32f),
            TextUtils.TruncateAt.END
        )
        // Weight 1 makes the total text absorb the free width, so the submit button keeps its
        // fixed 232 width at the right.
        helper.setLinearParams(tvPriceOrder, helper.wrapContent(), helper.wrapContent(), 1f)
        rlDiKuang.addView(tvPriceOrder)
        tvPostOrder = ctvU.createTextView(
            mContext,
            ThemeColors.getWhite(),
            helper.scaleWidthFloat(32f),
            TextUtils.TruncateAt.END
        )
        tvPostOrder.text = "提交订单"
        tvPostOrder.setGravity(Gravity.CENTER)
        tvPostOrder.setBackgroundColor(-1009339)
        helper.setLinearParams(tvPostOrder, helper.scaleWidth(232f), helper.matchParent(), 0f)
        rlDiKuang.addView(tvPostOrder)
    }

    /**
     * 中部可滚动内容：地址行、商品明细、运费与金额摘要。
     */
    private fun initContentViews() {
        // The scroll view gets the same 98-unit bottom margin as the bottom bar's height, so the
        // end of the content is not hidden behind the bar.
        var qq = NestedScrollView(mContext)
        map.put(RelativeLayout.BELOW, rootTitle.id)
        helper.setRelativeMargins(
            qq,
            helper.matchParent(),
            helper.matchParent(),
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin(),
            helper.scaleHeight(98f),
            map
        )
        rootV.addView(qq)
        llContent = BaseLinearLayout(mContext)
        llContent.setV()
        llContent.setBackgroundColor(ThemeColors.getWhite())
        helper.setLinearParams(llContent, helper.matchParent(), helper.matchParent(), 0f)
        qq.addView(llContent)

        // Children are stacked in the order they are added, so the address rows appear above the
        // goods section.
        initAddressViews()
        initGoodsDetailViews()
    }

    /**
     * 创建 RecyclerView 展示订单商品，并填充留言与运费等金额行。
     */
    private fun initGoodsDetailViews() {
        var tvXiangqing = ctvU.createTextView(
            mContext,
            ThemeColors.getCharcoal(),
            helper.scaleWidthFloat(34f),
            TextUtils.TruncateAt.END
        )
        tvXiangqing.gravity = Gravity.CENTER_VERTICAL
        tvXiangqing.setPadding(
            helper.getScaledWidth(30f),
            0,
            0,
            0
        )
        helper.setLinearParams(tvXiangqing, helper.matchParent(), helper.scaleHeight(94f), 0f)
        tvXiangqing.text = "商品详情"
        llContent.addView(tvXiangqing)

        // This list sits inside the NestedScrollView, which scrolls it together with the rows that
        // follow.
        var commodityList = RecyclerView(mContext)
        commodityList.layoutManager = LinearLayoutManager(this)

        // 创建订单商品列表适配器
        commodityOrderAdapter = ConfirmOrderGoodsAdapter(this)
        commodityList.adapter = commodityOrderAdapter

        llContent.addView(commodityList)

        //分割线
        var hp = helper.getScaledWidth(20f)
        val fengexian = View(mContext)
        fengexian.setBackgroundColor(-921103)
        helper.setLinearMargins(
            fengexian,
            helper.matchParent(),
            helper.scaleHeight(1f),
            hp,
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        llContent.addView(fengexian)

        //留言
        val liuyanLayout = BaseLinearLayout(mContext)
        liuyanLayout.setH()
        liuyanLayout.setGravity(Gravity.CENTER_VERTICAL)
        liuyanLayout.setPadding(
            hp,
            0,
            hp,
            0
        )
        helper.setLinearParams(liuyanLayout, helper.matchParent(), helper.scaleHeight(90f), 1f)
        llContent.addView(liuyanLayout)
        val liuyanText = ctvU.createTextView(
            mContext,
            -11513776,
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        liuyanText.text = "留言"
        helper.setLinearParams(liuyanText, helper.wrapContent(), helper.wrapContent(), 0f)
        liuyanLayout.addView(liuyanText)
        etLiuyanContent = EditText(mContext)
        etLiuyanContent.setGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        etLiuyanContent.hint = "给商家留言"
        etLiuyanContent.setHintTextColor(-3355444)
        etLiuyanContent.setTextColor(ThemeColors.getCharcoal())
        etLiuyanContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleWidthFloat(28f))
        etLiuyanContent.background = null
        // Replaces any earlier filters with the single 50-character limit defined by
        // LengthLimitFilter.
        etLiuyanContent.filters = arrayOf<InputFilter>(LengthLimitFilter())
        etLiuyanContent.clearFocus()
        helper.setLinearParams(etLiuyanContent, helper.wrapContent(), helper.wrapContent(), 1f)
        liuyanLayout.addView(etLiuyanContent)
        //分割线
        val fengexian2 = View(mContext)
        fengexian2.setBackgroundColor(-921103)
        helper.setLinearMargins(
            fengexian2,
            helper.matchParent(),
            helper.scaleHeight(1f),
            hp,
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        llContent.addView(fengexian2)

        //运费
        val yunfeiLayout = BaseLinearLayout(mContext)
        yunfeiLayout.setH()
        yunfeiLayout.setGravity(Gravity.CENTER_VERTICAL)
        yunfeiLayout.setPadding(
            hp,
            0,
            hp,
            0
        )
        helper.setLinearParams(yunfeiLayout, helper.matchParent(), helper.scaleHeight(85f), 1f)
        llContent.addView(yunfeiLayout)
        val yunfeiText = ctvU.createTextView(
            mContext,
            -11513776,
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        yunfeiText.text = "运费"
        helper.setLinearParams(yunfeiText, helper.wrapContent(), helper.wrapContent(), 1f)
        yunfeiLayout.addView(yunfeiText)
        // Shows either the currency text plus the freight or the fixed text 包邮, as chosen in
        // refreshPriceViews.
        tvYunfeiTPrice = ctvU.createTextView(
            mContext,
            -11513776,
            helper.scaleWidthFloat(32f),
            TextUtils.TruncateAt.END
        )
        helper.setLinearParams(tvYunfeiTPrice, helper.wrapContent(), helper.wrapContent(), 0f)
        yunfeiLayout.addView(tvYunfeiTPrice)

        //分割线
        val fengexian3 = View(mContext)
        fengexian3.setBackgroundColor(-921103)
        helper.setLinearMargins(
            fengexian3,
            helper.matchParent(),
            helper.scaleHeight(1f),
            hp,
            helper.noMargin(),
            helper.noMargin(),
            helper.noMargin()
        )
        llContent.addView(fengexian3)

        //共计多少商品
        val tvZongjiLayout = BaseLinearLayout(mContext)
        tvZongjiLayout.setH()
        tvZongjiLayout.setGravity(Gravity.CENTER_VERTICAL or Gravity.RIGHT)
        tvZongjiLayout.setPadding(
            hp,
            0,
            hp,
            0
        )
        helper.setLinearParams(tvZongjiLayout, helper.matchParent(), helper.scaleHeight(85f), 1f)
        llContent.addView(tvZongjiLayout)
        // Together with tvCommodityTPrice, this right-aligned pair shows the item count and total;
        // both are written only in refreshPriceViews.
        tvOrderNum = ctvU.createTextView(
            mContext,
            -9211011,
            helper.scaleWidthFloat(28f),
            TextUtils.TruncateAt.END
        )
        tvZongjiLayout.addView(tvOrderNum)
        tvCommodityTPrice = ctvU.createTextView(
            mContext,
            ThemeColors.getCharcoal(),
            helper.scaleWidthFloat(32f),
            TextUtils.TruncateAt.END
        )
        tvZongjiLayout.addView(tvCommodityTPrice)
    }

    /**
     * 顶部标题栏：系统栏占位、返回与「确认订单」标题。
     */
    private fun initTitleBar() {
        rootTitle = BaseLinearLayout(mContext)
        rootTitle.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootTitle.setBackgroundColor(ThemeColors.getNearWhite())
        rootTitle.orientation = LinearLayout.VERTICAL
        // The placeholder is AppConfig.statusBarTopPadding tall, which pushes the title row below
        // the status bar area.
        var vStatusPlaceholder = View(mContext)

        helper.setParamsByType(
            helper.linearType(),
            vStatusPlaceholder,
            helper.matchParent(),
            AppConfig.statusBarTopPadding,
            helper.noMargin(),
            helper.noMargin()
        )
        // Ids come from hashCode, so they differ between instances and are not resource ids.
        vStatusPlaceholder.id = vStatusPlaceholder.hashCode()
        rootTitle.addView(vStatusPlaceholder)


        var buju = CommonTitleLayout(
            mContext
        )
        buju.id = buju.hashCode()
        helper.setParamsByType(
            helper.linearType(),
            buju,
            helper.matchParent(),
            helper.scaleHeightFloat(88f)
                .toInt(),
            helper.noMargin(),
            helper.noMargin()
        )
        buju.titleTv.setText("确认订单")
        rootTitle.addView(buju)
        ivBack = buju.backIv
        // The right icon is created and styled but stays GONE on this page.
        ivRight = buju.addRightIv()
        val padd16 = helper.scaleHeightFloat(8f).toInt()
        ivRight.setPadding(
            padd16,
            padd16,
            padd16,
            padd16
        )
        ivRight.setImageResource(mcom.jduo.R.drawable.iv_fenxiang_mall)
        ivRight.setVisibility(View.GONE)
        rootV.addView(rootTitle)
    }

    /**
     * Loads the goods into the adapter and takes the item total, freight and count from it. For a
     * remote province the displayed total is the item total plus freight; otherwise it is the item
     * total alone, and freight reads 包邮. The same total text goes to both the summary row and the
     * bottom bar.
     */
    private fun refreshPriceViews() {
        if (goodsList == null) {
            return
        }
        commodityOrderAdapter.setGoods(goodsList!!)
        var rmb = mContext.getString(mcom.jduo.R.string.basetxt_rmb32)
        var commodityPrice = commodityOrderAdapter.getTotalPrice()
        var yunfeiPrice = commodityOrderAdapter.getTotalFreight()
        var num = commodityOrderAdapter.getTotalNum()
        var yunfeiText = "" + rmb + yunfeiPrice

        // BigDecimalUtils.add receives 2 as its third argument. For example, an item total of 99.9
        // with freight 10 gives a total built from 109.9 in 新疆, but 99.9 for any other province.
        var zongjiPrice = if (isRemoteRegion()) {
            BigDecimalUtils.add(commodityPrice, yunfeiPrice, 2)
        } else {
            commodityPrice
        }
        if (isRemoteRegion()) {
            tvYunfeiTPrice.setText(yunfeiText)
        } else {
            tvYunfeiTPrice.setText("包邮")
        }
        var tvzongjitText = "" + rmb + zongjiPrice
        // For example, a count of 3 gives 共计3件商品，合计：.
        var numText = "共计" + num + "件商品，合计："
        tvOrderNum.setText(numText)
        tvCommodityTPrice.setText(tvzongjitText)
        tvPriceOrder.setText(tvzongjitText)
    }


    /**
     * Back goes through finishWithResult(0), so leaving this way never sets RESULT_OK.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 按是否支付成功设置返回码后结束页面。
     */
    private fun finishWithResult(payResult: Int) {
        // Only the payment success callback passes 1. With 0, setResult is skipped, and the caller
        // gets the Activity default of RESULT_CANCELED.
        if (payResult > 0) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun onClick(v: View) {

    }

    /**
     * 留言输入长度上限过滤器（最多 50 字）。
     */
    class LengthLimitFilter : InputFilter.LengthFilter(50)

    /**
     * Paired with pageStart in onResume, so each visible period is reported under the same page
     * name.
     */
    override fun onPause() {
        super.onPause()
        AnalyticsHelper.pageEnd("order_confirmation_page")
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.pageStart("order_confirmation_page")
        //拉取默认收货地址
        showLoadingDialog(false)
        requestDefaultAddress()
    }

//region 网络请求

    /**
     * 默认收货地址信息
     */
    private fun requestDefaultAddress() {
        // A local map that shadows the field map; SchoolId is sent as "".
        var map = java.util.HashMap<String, Any?>()
        var useInfoUtil = UserInfoUtil.getInstanceLazy()
        val userId = useInfoUtil.getUserId()
        map.put("UserId", userId)
        map.put("SchoolId", "")

        MallApi.getDefaultAddressInfo(map, {
            dismissLoadingDialog()
            // Code 0 with data applies the address (state 0). Code 0 without data, or any other
            // code, resets to the prompt (state 2), and the second case also toasts the message. A
            // network error only toasts and leaves the current address state as it is.
            if (it.code == 0) {
                var bean = it.data
                if (bean == null) {
                    applyAddress(2, bean)
                } else {
                    DebugLog.error("获取收货地址成功" + bean.address)
                    applyAddress(0, bean)
                }
            } else {
                ToastUtils.showBlackToast(it.message)
                applyAddress(2, null)
            }
        }, { errorCode, volleyError ->
            dismissLoadingDialog()
            ToastUtils.showBlackToast(volleyError)
        })
    }

    /**
     * schoolId is set by requestSchoolList or by the picker, and province by applyAddress. cartIds
     * is filled on submit and sent by deleteCartItems.
     */
    private var schoolId: String = ""
    private var province: String = ""
    val cartIds = mutableListOf<String>()

    /**
     * 下单接口
     */
    private fun requestCreateOrder(goodList: ArrayList<MyGoosModel>, singleStatus: Int) {
        showLoadingDialog(true)
        var useInfoUtil = UserInfoUtil.getInstanceLazy()
        var user_id = useInfoUtil.getUserId()
        var userName = useInfoUtil.getUserName()
        var map = HashMap<String, Any?>()
        // The !! relies on onSubmitOrderClick having already rejected an empty addressId.
        map.put("AddressId", addressId!!)
        map.put("SubUserId", user_id)
        map.put("SubUserName", userName)
        // An empty schoolId is replaced by "1", and that value stays in the field for any later
        // call.
        if (TextUtils.isEmpty(schoolId)) {
            schoolId = "1"
            DebugLog.error("附近没有校区希望总仓发货")
        }
        map.put("SchoolId", schoolId)
        // The note is trimmed before sending, so a note made only of spaces goes out as "".
        var text_liuyan = etLiuyanContent.text.trim().toString()
        map.put("Remarks", text_liuyan)
        map.put("SingleStatus", singleStatus)
        map.put("Detail", goodList)
        map.put("Days", UserInfoUtil.getInstanceLazy().getJpVipSurplus())
        MallApi.placeOrder(map, {
            dismissLoadingDialog()
            // A null response, a non-zero code and empty data each stop the flow with a toast.
            // Only code 0 with data continues, and cart deletion is started before payment info is
            // requested, so it does not wait for the payment result.
            if (it != null) {
                if (it.code == 0) {
                    var data = it.data
                    if (data != null) {
                        deleteCartItems()
                        requestPayInfo(data)
                    } else {
                        ToastUtils.showBlackToast("订单数据为空")
                    }
                } else {
                    ToastUtils.showBlackToast("" + it.message)
                    DebugLog.error("下单失败：" + it.message)
                }
            } else {
                ToastUtils.showBlackToast("获取服务器数据为空")
            }
        }, { errorCode, volleyError ->
            dismissLoadingDialog()
            ToastUtils.showBlackToast("请求失败：" + volleyError)
            DebugLog.errorWithTag("tag", "volleyError:" + volleyError)
        })
    }

    /**
     * 获取支付信息
     */
    private fun requestPayInfo(orderBean: OrderInfoModel.DataBean?) {
        showLoadingDialog(true)

        // The logged amount is the two string fields parsed with parseFloatSafe and added. For
        // example, "10" and "99.9" log about 109.9.
        DebugLog.error(
            "下单成功 订单金额为:" + (CommonUtils.parseFloatSafe(orderBean!!.totalFreight) + CommonUtils.parseFloatSafe(
                orderBean.totalMoney
            ))
        )
        var map = HashMap<String, Any?>()
        map.put("UserId", UserInfoUtil.getInstanceLazy().getUserId())
        map.put("UserName", UserInfoUtil.getInstanceLazy().getUserName())
        // Payment info is requested by the order id returned from placeOrder.
        map.put("OrderId", orderBean.orderId)
        MallApi.getOrderPayInfo(map, {
            dismissLoadingDialog()
            if (it.code == 0) {
                var payInfo = it.data
                if (payInfo != null) {
                    DebugLog.error("获取支付信息成功")
                    // The payParam string goes straight to startPayment; any non-zero code or
                    // empty data ends the flow with a toast.
                    startPayment(payInfo.payParam)
                } else {
                    ToastUtils.showBlackToast("支付信息获取为空")
                }
            } else {
                ToastUtils.showBlackToast(it.message)
            }
        }, { errorCode, volleyError ->
            dismissLoadingDialog()
            ToastUtils.showBlackToast(volleyError)
        })
    }

    private fun startPayment(payInfo: String?) {
        // A null payInfo is passed as "". onSuccess closes the page with RESULT_OK, while
        // onMessage only shows the message and leaves the page open.
        AliPayUtil.getInstanceLazy().pay(this,
            payInfo ?: "",
            object : AliPayUtil.PayListener {
                override fun onSuccess() {
                    finishWithResult(1)
                }

                override fun onMessage(failMsg: String) {
                    ToastUtils.showBlackToast(failMsg)
                }
            })
    }

    /**
     * 订单完成删除购物车单品
     */
    private fun deleteCartItems() {
        // Nothing to delete when no submitted line carried a cart id.
        if (cartIds.size == 0) return
        var map = HashMap<String, Any?>()
        map.put("CartIds", cartIds)
        map.put("DeleteStatus", 2)

        MallApi.deleteCartGoods(map, {
            // The event is posted in the success callback before the code is checked, so it also
            // fires when deletion reports a failure code, but not on a network error.
            EventBus.getDefault().post("EB_ConfirmActdeleteCartFinifh")
            if (it.getCode() == 0) {
                DebugLog.error("下单成功以后删除购物车成功：" + cartIds)
            } else {
                ToastUtils.showBlackToast("购物车删除失败:" + it.getMessage())
            }
        }, { errorCode, volleyError ->
            ToastUtils.showBlackToast(volleyError)

        })
    }

    /**
     * Asks which schools can ship the goods near the address coordinates. Exactly one school is
     * used directly, several open showSchoolPicker, and none leaves schoolId "" before ordering.
     * Empty data, a non-zero code and a network failure still create the order with singleStatus
     * 0; only a null response stops without ordering.
     */
    private fun requestSchoolList(goodsList: ArrayList<MyGoosModel>) {
        showLoadingDialog(true)
        var user_id = UserInfoUtil.getInstanceLazy().getUserId()
        var map = HashMap<String, Any?>()
        map.put("Detail", goodsList)
        map.put("SubUserId", user_id)
        map.put("Lng", longitude)
        map.put("Lat", latitude)
        MallApi.getSchoolList(map, {
            dismissLoadingDialog()
            if (it != null) {
                if (it.code == 0) {
                    val data = it.data
                    if (data != null) {
                        val schools = data.schoolList
                        if (schools != null && schools.size > 0) {
                            if (schools.size == 1) {
                                // With a single school its id is taken with !!, so that school's
                                // schoolId must not be null.
                                schoolId = schools[0].schoolId!!
                                requestCreateOrder(goodsList, data.singleStatus)
                            } else {
                                //展示提示框
                                showSchoolPicker(schools, goodsList, data.singleStatus)
                            }
                        } else {
                            schoolId = ""
                            DebugLog.error("下单地址附近没有校区")
                            requestCreateOrder(goodsList, data.singleStatus)
                        }
                    } else {
                        requestCreateOrder(goodsList, 0)
                    }
                } else {
                    ToastUtils.showBlackToast("" + it.message)
                    requestCreateOrder(goodsList, 0)
                }
            } else {
                // This is the only branch of this request that ends without calling
                // requestCreateOrder.
                ToastUtils.showBlackToast("获取服务器数据为空")
            }
        }, { errorCode, volleyError ->
            dismissLoadingDialog()
            ToastUtils.showBlackToast("请求失败：" + volleyError)
            DebugLog.errorWithTag("tag", "volleyError:" + volleyError)
            // On failure the order still goes ahead with whatever schoolId holds from before; if
            // that is empty, requestCreateOrder turns it into "1".
            requestCreateOrder(goodsList, 0)
        })
    }

    /**
     * 顺便展示全部校区出来，让用户可以手动切换
     */
    private fun showSchoolPicker(
        schools: List<OrderSchoolListModel.SchoolBean>,
        goodsList: ArrayList<MyGoosModel>,
        singleStatus: Int
    ) {
        // The same helper instance as the field helper, under a local name used in the styling
        // lambda.
        val pu = ParamsUtil.getInstance14()

        // 准备数据源
        val options1Items = mutableListOf<String>()
        // Each label is the name and distance, for example "X (1.2km)". A null name becomes "" and
        // a null distance 0.0. Labels keep the order of schools.
        for (school in schools) {
            options1Items.add("${school.name ?: ""} (${school.distance ?: 0.0}km)")
        }

        // The callback uses options1 as an index into schools, which relies on options1Items
        // having the same order. The chosen schoolId, or "" when null, is stored, and then the
        // order is created with the singleStatus from the school list.
        val pvOptions = a_2<String>(
            this
        ) { options1, option2, options3, v ->
            val selectSchool = schools[options1]
            DebugLog.error("选择了校区：" + selectSchool)
            schoolId = selectSchool.schoolId ?: ""
            requestCreateOrder(goodsList, singleStatus)
        }
            .i(Color.parseColor("#505050"))
            .j(Color.parseColor("#9b9ba5"))
            .c(Gravity.CENTER)
            .b(false)
            .h(17)
            .g(Color.parseColor("#ccedebf2"))
            .d(Color.parseColor("#f1f1f1"))
            .f(2f)
            .a()


        // The lambda styles the ll_root view: 590 scaled units wide, centered, with a white
        // background and 12-unit rounded corners.
        pvOptions.A(R.layout.pickerview_custom_single_simple) { v ->
            val llRoot = v.findViewById<LinearLayout>(R.id.ll_root)
            // 强制指定样式
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            lp.width = pu.scaleWidthFloat(590f).toInt()
            llRoot.setLayoutParams(lp)

            llRoot.setBackground(GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = pu.scaleWidthFloat(12f)
            })
            // The same four values are applied again as relative padding on API 17 and above,
            // where the start and end sides follow layout direction.
            llRoot.setPadding(
                pu.scaleWidthFloat(30f).toInt(),
                pu.scaleHeightFloat(60f).toInt(),
                pu.scaleHeightFloat(30f).toInt(),
                pu.scaleWidthFloat(60f).toInt()
            )


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                llRoot.setPaddingRelative(
                    pu.scaleWidthFloat(30f).toInt(),
                    pu.scaleHeightFloat(60f).toInt(),
                    pu.scaleHeightFloat(30f).toInt(),
                    pu.scaleWidthFloat(60f).toInt()
                )
            }
            val tvTitle = AppCompatTextView(this)
            pu.setMarginsByType(
                pu.linearType(),
                tvTitle,
                pu.wrapContent(),
                pu.wrapContent(),
                pu.scaleWidth(40f),
                pu.noMargin(),
                pu.scaleWidth(40f),
                pu.scaleHeight(15f)
            )
            tvTitle.setTextColor(-11513776)
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeightFloat(34f))
            tvTitle.setGravity(Gravity.CENTER)
            tvTitle.setText("你的附近有多个校区可发货，请选择优先发货的校区")
            // The title is inserted at index 0 and the button row at index 2, positions counted
            // among ll_root's existing children at each insert.
            llRoot.addView(tvTitle, 0)
            val llBtns = LinearLayout(this)
            llBtns.setOrientation(LinearLayout.HORIZONTAL)
            llBtns.setGravity(Gravity.CENTER_HORIZONTAL)
            pu.setMarginsByType(
                pu.linearType(),
                llBtns,
                pu.matchParent(),
                pu.scaleHeight(68f),
                pu.noMargin(),
                pu.scaleHeight(23f),
                pu.noMargin(),
                pu.noMargin()
            )
            llRoot.addView(llBtns, 2)

            val tvCancel = AppCompatTextView(this)
            pu.setParamsByType(
                pu.linearType(),
                tvCancel,
                pu.scaleWidth(180f),
                pu.scaleHeight(68f),
                pu.scaleWidth(40f),
                pu.noMargin()
            )
            tvCancel.setTextColor(-7958593)
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeightFloat(34f))
            tvCancel.setGravity(Gravity.CENTER)
            tvCancel.setText("取消")
            tvCancel.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    -1,
                    -921103,
                    pu.scaleWidthFloat(8f),
                    pu.getScaledWidth(2f),
                    -7958593,
                    -7958614
                )
            )
            llBtns.addView(tvCancel)

            val tvConfirm = AppCompatTextView(this)
            pu.setParamsByType(
                pu.linearType(),
                tvConfirm,
                pu.scaleWidth(180f),
                pu.scaleHeight(68f),
                pu.scaleWidth(40f),
                pu.noMargin()
            )
            tvConfirm.setTextColor(-1)
            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeightFloat(34f))
            tvConfirm.setGravity(Gravity.CENTER)
            tvConfirm.setText("确定")
            tvConfirm.setBackground(CommonUtils.createPressedDrawable(-7958593, -7958614, pu.scaleWidthFloat(2f)))
            llBtns.addView(tvConfirm)

            // Cancel calls only f; confirm calls z before f. In the shown code, requestCreateOrder
            // is reached from the picker only through the callback given when a_2 is built.
            tvCancel.setOnClickListener { pvOptions.f() }
            tvConfirm.setOnClickListener {
                pvOptions.z()
                pvOptions.f()
            }
        }

        // options1Items is handed over in the same order as schools, which the selection
        // callback's index lookup depends on.
        pvOptions.B(options1Items)
        pvOptions.D(0)
        pvOptions.u()
    }

    /**
     * 处理地址显示逻辑
     */
    fun applyAddress(showState: Int, bean: MallAddressModel.DataBean?) {
        // State 0 requires a non-null bean. It shows the filled row and stores the address id, the
        // coordinates and the province, then recomputes prices, because the province decides
        // whether freight is added. Any other state resets addressId to "", so submit is refused
        // until an address is applied.
        if (showState == 0) {
            rlAddressNomal.setVisibility(View.GONE)
            llAddress.setVisibility(View.VISIBLE)
            addressId = bean!!.id.toString()
            // Only a two-element coordinates list is used, with index 0 as longitude and index 1
            // as latitude. For example, [116.4, 39.9] gives longitude 116.4 and latitude 39.9; any
            // other size keeps the previous values.
            bean.location?.coordinates?.let { coordinates ->
                if (coordinates.size == 2) {
                    longitude = coordinates[0]
                    latitude = coordinates[1]
                }
            }

            if (null != tvUserName) {
                tvUserName.setText(bean.name)
                tvUserPhone.setText(bean.phone)
                // province is kept in a field because isRemoteRegion reads it during the
                // refreshPriceViews call below.
                province = bean.province
                val addressText =
                    mContext.getString(mcom.jduo.R.string.basetxt_receipt_address1513) +
                        province + bean.city + bean.area + bean.address
                tvUserAddress.setText(addressText)
            }
            refreshPriceViews()
        } else {
            // Only addressId and visibility are reset here; longitude, latitude and province keep
            // their earlier values.
            addressId = ""
            rlAddressNomal.setVisibility(View.VISIBLE)
            llAddress.setVisibility(View.GONE)
        }
    }

//endregion

}
