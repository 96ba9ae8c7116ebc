/*
 * Shows the mall shopping cart: a title bar with an edit toggle, a pull-to-refresh list of cart
 * items and a bottom bar with select-all, total price and checkout, all built in code. initData
 * builds the views and creates MallShopCarAdapter, initView starts the first refresh, and each
 * refresh runs loadCartList, which gives the server's list to the adapter. Adapter callbacks for
 * count changes and deletions call MallApi: a successful deletion, or a count set to zero,
 * refreshes the whole list, while other count changes update only the affected row. An EventBus
 * string message also reloads the list, so the registration in initLoadingData is paired with the
 * unregister in onDestroy.
 */
package mcom.jduo.mall.act

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.util.AnalyticsHelper
import com.dorlelor.util.AppUtils
import com.dorlelor.device.KeyboardStateListener
import com.dorlelor.device.LogUtils
import com.talvalio.router.CommodityRouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.MallNavigator
import mcom.jduo.mall.adp.GoodsSimpleAdapter.DataViewHolder
import mcom.jduo.mall.adp.MallShopCarAdapter
import mcom.jduo.mall.bean.MallCarModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ARouter opens this screen by this path string, the same way onEmptyClick leaves it by the
 * "/jduo/MainAct" path.
 */
@Route(path = "/jduo/MallShopCartActivity")
class MallShopCartActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned from the title layout in buildTitleBar; onClick tells the clicked view apart by
     * identity (===) against these fields.
     */
    lateinit var ivLeft: ImageView
    lateinit var tvRight: BaseTextView
    /**
     * Starts true and is only ever set to false, after the first successful response in
     * loadCartList.
     */
    var initialLoad = true
    /**
     * Flipped by each tvRight click and passed to the adapter's setSelectAll; loadCartList and
     * showLoadFailure reset the button text but not this flag.
     */
    private var editMode = false
    lateinit var rootV: RelativeLayout
    /**
     * Read from the "id" intent extra in initLoadingData and only logged there.
     */
    private var goodsId: String? = null
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var rvGoods: RecyclerView
    private lateinit var shoppingCarAdapter: MallShopCarAdapter
    private lateinit var refreshC: DuoRefreshContent
    lateinit var llAllCheck: BaseLinearLayout
    lateinit var ivCheckAll: ImageView
    lateinit var tvSettlement: TextView
    lateinit var tvTotalPrice: TextView
    /**
     * Created in bindListeners; onDestroy reads it, so reaching onDestroy before bindListeners has
     * run would throw UninitializedPropertyAccessException.
     */
    lateinit var softKeyboardStateHelper: KeyboardStateListener

    /**
     * When the soft keyboard closes, focus moves to the list; initData makes rvGoods focusable in
     * touch mode so that requestFocus can take it.
     */
    private val keyboardListener = object : KeyboardStateListener.VisibilityCallback {
        override fun onKeyboardClosed() {
            rvGoods.requestFocus()
        }

        override fun onKeyboardOpened(keyboardHeight: Int) {}
    }
    lateinit var llTitleRoot: BaseLinearLayout

    /**
     * Used for both a non-zero response code and a transport failure: stops the refresh, empties
     * the adapter with null, and hides the edit button with INVISIBLE so the title keeps its
     * space.
     */
    private fun showLoadFailure(message: String) {
        refreshRoot.finishRefresh()
        ToastUtils.showBlackToast(message)
        shoppingCarAdapter.setGoods(null)
        tvRight.visibility = View.INVISIBLE
        tvRight.text = getString(R.string.basetxt_edit46)
    }

    /**
     * A null holder means a deletion failed and picks the delete tip; a holder means a count
     * change failed, so the quantity tip is used and the row gets updateItem with -1. Example: a
     * server message "x" becomes the tip, a newline, then "x"; an empty message leaves just the
     * tip.
     */
    private fun showUpdateFailure(message: String, position: Int, holder: DataViewHolder?) {
        var message = message
        var tips: String = getString(R.string.basetxt_delete__failed2518)
        if (holder != null) {
            tips = getString(R.string.basetxt_failed_uantity2518)
            shoppingCarAdapter.updateItem(position, -1, holder)
        }
        if (!TextUtils.isEmpty(message)) {
            message = tips + "\n" + message
        } else {
            message = tips
        }
        ToastUtils.showBlackToast(message)
    }

    /**
     * Sends the cart row's id and the new count. On code 0 a count of 0 refreshes the whole list,
     * and any other count updates only that row through the holder; on any failure
     * showUpdateFailure reports it and passes the holder.
     */
    private fun updateCartNum(goodsId: String, num: Int, position: Int, holder: DataViewHolder, sku: MallCarModel.DataBean, skuV: String) {
        LogUtils.d("更新购物车数量:$num")
        val map = HashMap<String, Any>()
        // A null cart id is sent as an empty string rather than leaving the key out.
        map["CartId"] = sku.id ?: ""
        map["Num"] = num
        MallApi.updateCartNum(map, { netModel ->
            if (netModel.code == 0) {
                LogUtils.d("更改购物车数量成功$num")
                if (num == 0) {
                    refreshRoot.autoRefresh()
                } else {
                    shoppingCarAdapter.updateItem(position, num, holder)
                }
            } else {
                showUpdateFailure(netModel.message, position, holder)
            }
        }, { _, failMsg ->
            ToastUtils.showBlackToast(failMsg)
            // The raw failure text was already toasted just above, so a failed call shows two
            // toasts, the second with the quantity tip in front.
            showUpdateFailure(failMsg, position, holder)
        })

    }

    /**
     * Deletes every id in cartIds in one request with DeleteStatus 1. Success always reloads the
     * whole list. Failure passes a null holder, which picks the delete tip in showUpdateFailure.
     * Both current callers pass 0 for num and position.
     */
    private fun deleteCartGoods(cartIds: List<String>, num: Int, position: Int) {
        LogUtils.d("删除购物车商品:$num")
        val map = HashMap<String, Any>()
        map["CartIds"] = cartIds
        map["DeleteStatus"] = 1
        map["Num"] = num
        MallApi.deleteCartGoods(map, { netModel ->
            if (netModel.code == 0) {
                LogUtils.d("删除购物车商品成功$num")
                refreshRoot.autoRefresh()
            } else {
                showUpdateFailure(netModel.message, position, null)
            }
        }, { _, failMsg ->
            ToastUtils.showBlackToast(failMsg)
            showUpdateFailure(failMsg, position, null)
        })
    }

    /**
     * Hides the soft keyboard only when the input method is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = currentFocus
        if (imm.isActive && v != null) {
            if (v.windowToken != null) {
                imm.hideSoftInputFromWindow(v.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Asks before deleting one cart row; the listener deletes only when the confirm option is
     * chosen.
     */
    private fun showDeleteDialog(cartId: String) {
        val dialog = OptionDialog(this)
        dialog.setOverlayColor(-0x1114120e)
        val title = getString(R.string.basetxt_are_youproduct4330)
        dialog.setContent(title)
        // The listener compares the chosen label text against "确定", so these labels and the check
        // in DeleteConfirmListener must change together.
        dialog.setOptions(arrayListOf("取消", "确定"), arrayListOf(0, 1))
        dialog.optionClickListener = DeleteConfirmListener(cartId, this)
        dialog.show()
    }

    /**
     * One RelativeLayout rule map shared by every layout call in this file; the code here only
     * ever adds or overwrites keys and never removes any.
     */
    private val layoutRules = HashMap<Int, Int>()
    private val layoutHelper = ParamsUtil.getInstance()
    private val viewFactory = CreateViewUtil.getLazyInstance()

    /**
     * Builds the bottom bar inside rootV, so getContentView must have run first. It assigns
     * llAllCheck, ivCheckAll, tvSettlement and tvTotalPrice, which initData later gives to the
     * adapter, so it must run before the adapter is created.
     */
    private fun buildBottomBar() {
        val rlBottom = BaseRelativeLayout(hostActivity)
        layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        layoutHelper.applyRelativeRulesNoMargin(rlBottom, layoutHelper.matchParent, layoutHelper.getScaledHeight(100F), layoutRules)
        rlBottom.setBackgroundColor(ThemeColors.white)
        rootV.addView(rlBottom)

        llAllCheck = BaseLinearLayout(hostActivity)
        // setH on the select-all row and setV on the price column below set the two orientations.
        llAllCheck.setH()
        llAllCheck.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyRelativeRulesNoMargin(llAllCheck, layoutHelper.wrapContent, layoutHelper.matchParent, layoutRules)
        rlBottom.addView(llAllCheck)

        ivCheckAll = BaseImageView(hostActivity)
        val wh = layoutHelper.getScaledWidth(30F)
        layoutHelper.applyLinearLayoutParams(ivCheckAll, wh, wh,
                layoutHelper.getScaledWidth(32F), layoutHelper.noMargin,
                layoutHelper.getScaledWidth(28F), layoutHelper.noMargin)
        ivCheckAll.setImageResource(R.drawable.xuanze_select)
        llAllCheck.addView(ivCheckAll)

        val tvAllCheck = viewFactory.createTextView(hostActivity, -0x646465, layoutHelper.scaleWidth(28f),
                TextUtils.TruncateAt.END)
        tvAllCheck.text = "全选"
        llAllCheck.addView(tvAllCheck)

        tvSettlement = viewFactory.createTextView(hostActivity, -0x60607, layoutHelper.scaleWidth(30f),
                TextUtils.TruncateAt.END)
        tvSettlement.text = "结算"
        tvSettlement.setBackgroundResource(R.drawable.select_text_redda6666_grayba)
        tvSettlement.gravity = Gravity.CENTER
        // Anchors the settlement button to the right edge of the bar, at a scaled width of 200 and
        // full bar height.
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeRulesNoMargin(tvSettlement, layoutHelper.getScaledWidth(200F),
                layoutHelper.matchParent, layoutRules)
        rlBottom.addView(tvSettlement)

        val llPrice = BaseLinearLayout(hostActivity)
        llPrice.setV()
        llPrice.gravity = Gravity.RIGHT
        // The price column is vertically centred and right-aligned, with a scaled offset of 220
        // passed as one of its margins.
        layoutRules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutHelper.applyRelativeRules(llPrice, layoutHelper.wrapContent, layoutHelper.wrapContent,
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.getScaledWidth(220F),
                layoutHelper.noMargin, layoutRules)
        rlBottom.addView(llPrice)

        tvTotalPrice = viewFactory.createTextView(hostActivity, -0x25999A, layoutHelper.scaleWidth(24f),
                TextUtils.TruncateAt.END)
        layoutHelper.applyLinearWeightParams(tvTotalPrice, layoutHelper.wrapContent, layoutHelper.wrapContent, 0f)
        tvTotalPrice.gravity = Gravity.RIGHT
        llPrice.addView(tvTotalPrice)

        val tvNoDeliverPrice = viewFactory.createTextView(hostActivity, -0x454546, layoutHelper.scaleWidth(20f),
                TextUtils.TruncateAt.END)
        tvNoDeliverPrice.gravity = Gravity.RIGHT
        tvNoDeliverPrice.text = "不含运费"
        llPrice.addView(tvNoDeliverPrice)

    }

    /**
     * Builds a vertical header of a status-bar spacer, whose height comes from
     * AppConfig.statusBarTopPadding, and a title layout, then adds it to rootV. It also assigns
     * ivLeft and tvRight, which bindListeners and onClick need.
     */
    private fun buildTitleBar() {
        llTitleRoot = BaseLinearLayout(hostActivity)
        llTitleRoot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        llTitleRoot.setBackgroundColor(ThemeColors.nearWhite)
        llTitleRoot.orientation = LinearLayout.VERTICAL
        val statusBar = View(hostActivity)
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, statusBar,
                layoutHelper.matchParent, AppConfig.statusBarTopPadding, layoutHelper.noMargin,
                layoutHelper.noMargin)
        statusBar.id = statusBar.hashCode()
        llTitleRoot.addView(statusBar)
        val titleLayout = CommonTitleLayout(hostActivity)
        titleLayout.id = titleLayout.hashCode()
        layoutHelper.applyLayoutParamsByType(layoutHelper.typeLinear, titleLayout,
                layoutHelper.matchParent, layoutHelper.scaleHeight(88F).toInt(),
                layoutHelper.noMargin, layoutHelper.noMargin)
        titleLayout.titleTv.text = "购物车"
        llTitleRoot.addView(titleLayout)
        ivLeft = titleLayout.backIv
        tvRight = titleLayout.addRightTv()
        // The edit button starts GONE; later code only switches it between VISIBLE and INVISIBLE.
        tvRight.visibility = View.GONE
        rootV.addView(llTitleRoot)
    }

    /**
     * Fetches the cart for the current user id. The refresh is finished before the response code
     * is checked, so the spinner stops on every server response; the success branch calls
     * finishRefresh a second time.
     */
    private fun loadCartList() {
        val map = HashMap<String, Any>()
        map["UserId"] = UserInfoUtil.getInstanceLazy().userId
        MallApi.getCartList(map, { goodsListModel ->
            refreshRoot.finishRefresh()
            if (goodsListModel.code == 0) {
                val goodsList = goodsListModel.data
                refreshRoot.finishRefresh()
                tvRight.text = getString(R.string.basetxt_edit46)
                shoppingCarAdapter.setGoods(goodsList)
                val dataBeans = shoppingCarAdapter.getNormalGoods()
                // The edit button shows only when the adapter's getNormalGoods list is non-null
                // and non-empty; otherwise it stays INVISIBLE.
                tvRight.setVisibility(if (dataBeans != null && dataBeans.size > 0) View.VISIBLE else View.INVISIBLE)
                LogUtils.d("获取购物车列表成功了")
                initialLoad = false
            } else {
                showLoadFailure(goodsListModel.message)
            }
        }, { _, failMsg -> showLoadFailure(failMsg) })
    }

    /**
     * Needs tvRight, llAllCheck, tvSettlement, rootV, refreshRoot and the adapter to exist, so
     * initData calls it last.
     */
    private fun bindListeners() {
        tvRight.setOnClickListener(this)
        llAllCheck.setOnClickListener(this)
        tvSettlement.setOnClickListener(this)
        softKeyboardStateHelper = KeyboardStateListener(rootV)
        softKeyboardStateHelper.addListener(keyboardListener)
        // A pull-down, or each autoRefresh call elsewhere here, reloads through this listener.
        refreshRoot.setOnRefreshListener { loadCartList() }
        shoppingCarAdapter.setListener(object : MallShopCarAdapter.OnShopCarListener {

            override fun onItemClick(position: Int, goods: MallCarModel.DataBean) {
                CommodityRouter.openCommodityDetail(hostActivity, "ShoppingCar", goods.goodsId, 0)
            }

            override fun onSkuClick(position: Int, cartId: String, skuId: String, skuV: String) {
                // Tapping an item's sku opens the delete confirmation for that cart id.
                showDeleteDialog(cartId)
            }

            // The limit is the inventory (0 when null) unless isStuOverBuy is 1, when overBuyNum
            // is used and a null or non-positive value becomes 999. Example: inventory 5,
            // isStuOverBuy null, num 5: 6 > 5, so a toast shows 5 and no request is sent.
            override fun onCountIncrease(position: Int, goodsId: String, num: Int, holder: DataViewHolder, sku: MallCarModel.DataBean, skuId: String) {
                var maxBuy = sku.inventory ?: 0
                // A null isStuOverBuy defaults to 2, which takes the inventory limit.
                if ((sku.isStuOverBuy ?: 2) == 1) {
                    maxBuy = sku.overBuyNum ?: 999
                    if (maxBuy <= 0) {
                        maxBuy = 999
                    }
                }
                if (num + 1 > maxBuy) {
                    ToastUtils.showBlackToast(getString(R.string.buy_shop_maxinum) + " " + maxBuy)
                    return
                }
                updateCartNum(goodsId, num + 1, position, holder, sku, skuId)
            }

            // Marks one row and then redraws the list so the adapter can refresh its totals.
            override fun onCheckedChanged(position: Int, checked: Boolean) {
                shoppingCarAdapter.setItemChecked(position, checked)
                shoppingCarAdapter.refreshGoods()
            }

            // Uses the same limit rule as onCountIncrease, then clamps the received count into
            // 1..maxBuy and sends it without changing it further. Example: maxBuy 5, num 7 sends 5
            // after a toast; num 0 sends 1 after a toast.
            override fun onCountDecrease(position: Int, goodsId: String, num: Int, holder: DataViewHolder, sku: MallCarModel.DataBean, skuId: String) {
                var maxBuy = sku.inventory ?: 0
                if ((sku.isStuOverBuy ?: 2) == 1) {
                    maxBuy = sku.overBuyNum ?: 999
                    if (maxBuy <= 0) {
                        maxBuy = 999
                    }
                }
                var nowNum = num
                if (nowNum > maxBuy) {
                    ToastUtils.showBlackToast(getString(R.string.buy_shop_maxinum) + " " + maxBuy)
                    nowNum = maxBuy
                }
                if (nowNum < 1) {
                    ToastUtils.showBlackToast(getString(R.string.buy_shop_mininum) + " 1")
                    nowNum = 1
                }
                updateCartNum(goodsId, nowNum, position, holder, sku, skuId)
            }

            override fun onItemRemove(position: Int, goodsId: String, num: Int, holder: DataViewHolder, sku: MallCarModel.DataBean, skuId: String) {
                // A count of 1 or less is refused with the minimum toast; a count of 3 sends 2.
                if (num - 1 < 1) {
                    ToastUtils.showBlackToast(getString(R.string.buy_shop_mininum) + " 1")
                    return
                }
                updateCartNum(goodsId, num - 1, position, holder, sku, skuId)
            }

            // Collects the ids of all invalid rows, with a null id sent as an empty string, and
            // deletes them in one call; a null list sends nothing.
            override fun onClearInvalid(invalidGoods: List<MallCarModel.DataBean>?) {
                if (invalidGoods != null) {
                    val cartIds = ArrayList<String>()
                    for (i in invalidGoods.indices) {
                        cartIds.add(invalidGoods[i].id ?: "")
                    }
                    deleteCartGoods(cartIds, 0, 0)
                }
            }

            override fun onEmptyClick() {
                // Both here and in onClick the action runs only when AppUtils.isThrottledOne(500)
                // returns false.
                if (!AppUtils.isThrottledOne(500)) {
                    // CLEAR_TOP with SINGLE_TOP brings an existing main activity forward and
                    // clears the activities above it instead of stacking a new one.
                    ARouter.getInstance().build("/jduo/MainAct").withString("ToJPDMainPage", "MainShop").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).navigation(hostActivity)
                }
            }
        })
    }

    /**
     * Creates rootV, which buildTitleBar, initData and buildBottomBar all add their views to.
     */
    override fun getContentView(): View? {
        rootV = viewFactory.createRelativeLayout(hostActivity)
        return rootV
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * refreshRoot is only assigned in initData, so this requires initData to have run first; the
     * refresh it starts gives the first loadCartList.
     */
    override fun initView() {

        refreshRoot.autoRefresh()
    }

    /**
     * The order matters: the title bar comes first, the list and refresh layout are built next,
     * buildBottomBar then creates the views the adapter constructor takes, and bindListeners comes
     * last.
     */
    override fun initData() {
        buildTitleBar()
        rvGoods = RecyclerView(hostActivity)
        rvGoods.id = rvGoods.hashCode()
        rvGoods.layoutManager = LinearLayoutManager(hostActivity)
        rvGoods.addItemDecoration(
                RvItemDivider(-0xe0e0f, false, false, false, true,
                        layoutHelper.getScaledHeight(1f), false, true, layoutHelper.getScaledWidth(30f)))
        refreshC = viewFactory.createRefreshContent(hostActivity, rvGoods)
        refreshC.id = refreshC.hashCode()
        refreshRoot = viewFactory.createRefreshLayout(hostActivity, refreshC)
        refreshRoot.id = refreshRoot.hashCode()
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(false)
        // Places the refresh layout below the header by its id; a scaled 98 is passed as one of
        // its margins.
        layoutRules[RelativeLayout.BELOW] = llTitleRoot.id
        layoutHelper.applyRelativeRules(refreshRoot, layoutHelper.matchParent, layoutHelper.matchParent,
                layoutHelper.noMargin, layoutHelper.noMargin, layoutHelper.noMargin,
                layoutHelper.getScaledHeight(98f), layoutRules)
        rootV.addView(refreshRoot)
        refreshC.showContent()
        buildBottomBar()
        // Total label text before any data arrives, with an amount of 0.00.
        val price = getString(R.string.basetxt_total57) + getString(R.string.basetxt_rmb33) + "0.00"
        tvTotalPrice.text = price
        rvGoods.isFocusable = true
        rvGoods.isFocusableInTouchMode = true
        tvRight.visibility = View.INVISIBLE
        // The adapter receives the select-all icon, the total label and the settlement button.
        shoppingCarAdapter = MallShopCarAdapter(this, ivCheckAll, tvTotalPrice, tvSettlement)
        rvGoods.adapter = shoppingCarAdapter
        rvGoods.visibility = View.VISIBLE
        // Nothing in this file enables the settlement button again.
        tvSettlement.isEnabled = false
        bindListeners()
    }

    /**
     * Registers for EventBus before reading the intent; onDestroy unregisters.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        val intent = intent
        if (intent != null) {
            goodsId = intent.getStringExtra("id")
            LogUtils.d("商品Id：$goodsId")
        }
    }

    /**
     * The back icon hides the keyboard and finishes; the edit button flips editMode and its label;
     * select-all passes the icon's current selected state to the adapter; settlement opens order
     * confirmation for the selected goods.
     */
    override fun onClick(v: View?) {
        if (!AppUtils.isThrottledOne(500)) {
            if (v === ivLeft) {
                hideKeyboard()
                finish()
            } else if (v === tvRight) {
                hideKeyboard()
                if (editMode) {
                    editMode = false
                    tvRight.text = getString(R.string.basetxt_edit46)
                } else {
                    editMode = true
                    tvRight.text = getString(R.string.basetxt_complete6)
                }
                shoppingCarAdapter.setSelectAll(editMode)
            } else if (v === llAllCheck) {
                shoppingCarAdapter.checkAll(ivCheckAll.isSelected)
                shoppingCarAdapter.refreshGoods()
            } else if (v === tvSettlement) {
                val selectedGoods = shoppingCarAdapter.getSelectedGoods()
                // A null or empty selection shows a toast and does not open the order screen.
                if (selectedGoods == null || selectedGoods.isEmpty()) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_no_commted_yet3721))
                    return
                }
                MallNavigator.openConfirmOrder(hostActivity, selectedGoods, 0)
            }
        }
    }

    /**
     * Unregisters from EventBus and detaches the keyboard listener, undoing initLoadingData and
     * bindListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        softKeyboardStateHelper.removeListener(keyboardListener)
    }

    /**
     * Runs on the main thread and reloads the cart only for this exact message string; any other
     * String event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: String) {
        if (message == "EB_ConfirmActdeleteCartFinifh") {
            loadCartList()
        }
    }

    override fun onStart() {
        super.onStart()
    }


    /**
     * Ends the page analytics that onResume starts, so each visible period is paired.
     */
    override fun onPause() {
        super.onPause()
        AnalyticsHelper.onPageEnd("shoppingcart_page")
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.onPageStart("shoppingcart_page")
    }

    /**
     * Handles the delete dialog choice. Only the "确定" label deletes this cart id, through
     * deleteCartGoods with count and position 0; any other option does nothing.
     */
    class DeleteConfirmListener internal constructor(private val cartId: String, private val context: MallShopCartActivity) : OptionDialog.OptionClickListener {

        override fun onOptionSelected(view: View, optionStr: String, dialog: OptionDialog) {
            if (optionStr == "确定") {
                val cartIds = ArrayList<String>()
                cartIds.add(cartId)
                context.deleteCartGoods(cartIds, 0, 0)
            }
        }
    }


}
