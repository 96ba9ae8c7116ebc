/*
 * Shows one tab of the user's mall orders, filtered by the status passed to newInstance, as a
 * pull-to-refresh list with load-more. Both gestures go through requestOrderList, which sends the
 * status and the pageId cursor; onOrderListLoaded then reads the refresh layout's current state to
 * decide whether to replace or append rows. Adapter row actions lead to payment, confirming
 * receipt, or showing logistics, and a successful payment or receipt starts a new refresh.
 * getCustomView and initView2 must run before any autoRefresh call, because the refresh and list
 * views are lateinit fields that they set.
 */
package mcom.jduo.mall.frag

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.AliPayUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.wuliu.LogisticsPopup
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.act.MultiLogisticsActivity
import mcom.jduo.mall.adp.MineOrderAdp
import mcom.jduo.mall.bean.MallOrderModel
import mcom.jduo.mall.bean.PayInfoModel

class OrderFragment : BaseFragment() {

    companion object {
        /**
         * The status travels in the arguments Bundle under "OrderStatus". initView2 reads it back
         * with the same default of 1 as the field, so a fragment made without newInstance still
         * queries status 1.
         */
        fun newInstance(orderStatus: Int): OrderFragment {
            val fragment = OrderFragment()
            val bundle = Bundle()
            bundle.putInt("OrderStatus", orderStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var orderStatus = 1
    /**
     * This is the paging cursor. An empty string asks for the first page. Each non-empty batch
     * replaces it with the id of that batch's first item.
     */
    private var pageId = ""
    /**
     * This guard drops any request started while one is still in flight. Both response callbacks
     * clear it before handling the result, so a failure never leaves it stuck at true.
     */
    private var isLoading = false
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adapter: MineOrderAdp
    private lateinit var loadingDialog: LoadingOverlay

    /**
     * Builds the whole view tree in code. A column layout holds a refresh layout that fills it,
     * and that layout wraps the RecyclerView. The empty-state texts and button are set on
     * refreshContent, whose button click listener is attached in initListeners.
     */
    override fun getCustomView(): View {
        val params = ParamsUtil.getInstance()
        val u = CreateViewUtil.getInstance()
        val layout = u.createColumnLayout(baseActivity)
        val rv = RecyclerView(baseActivity)
        refreshContent = u.createRefreshContent(baseActivity, rv)
        refreshLayout = u.createRefreshLayoutWithFlags(baseActivity, refreshContent, false)
        params.applyLayoutParamsByType(params.typeLinear, refreshLayout, params.matchParent, params.matchParent, params.noMargin, params.noMargin)
        layout.addView(refreshLayout)
        refreshContent.setBackgroundColor(Color.WHITE)
        refreshContent.setNoDataTextOne("\u8fd8\u6ca1\u6709\u8ba2\u5355\u8bb0\u5f55")
        refreshContent.setNoDataTextTwo("\u53bb\u5546\u57ce\u770b\u770b\u6709\u4ec0\u4e48\u9700\u8981\u7684\u5427")
        refreshContent.setNoDataBtn("\u53bb\u901b\u901b")
        rv.layoutManager = LinearLayoutManager(baseActivity)
        adapter = MineOrderAdp(baseActivity)
        rv.adapter = adapter
        rv.addItemDecoration(RvItemDivider(Color.parseColor("#FFF8F8F8"), false, false, false, true, params.getScaledHeight(20f)))
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshContent.showContent()
        return layout
    }

    override fun getLayoutId(): Int = 0

    override fun initView2(view: View, bundle: Bundle?) {
        loadingDialog = LoadingOverlay(baseActivity)
        arguments?.let {
            orderStatus = it.getInt("OrderStatus", 1)
        }
        initListeners()
    }

    private fun initListeners() {
        refreshContent.setonBtnClickListener(object : NoDataView.OnBtnClickListener {
            override fun onBtnClick() {
                // Returns early when CommonUtils.isRepeatClick1(500) reports a repeat click, so a
                // double tap cannot navigate twice.
                if (CommonUtils.isRepeatClick1(500)) return
                // Under Android's intent flags, CLEAR_TOP with SINGLE_TOP reuses a running
                // instance of the target activity and clears the activities above it. The host
                // activity is then finished as well.
                ARouter.getInstance().build("/jduo/MainAct").withString("ToJPDMainPage", "MainShop")
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigation(baseActivity)
                if (activity != null) {
                    activity!!.finish()
                }
            }
        })

        // This callback clears pageId so the request goes out with an empty PageId; the setOnLoadMoreListener callback
        // below keeps the cursor from the last batch.
        refreshLayout.setOnRefreshListener { _ ->
            pageId = ""
            requestOrderList()
        }
        refreshLayout.setOnLoadMoreListener { _ ->
            requestOrderList()
        }

        adapter.setListener(object : MineOrderAdp.OrderActionListener {
            override fun onPay(itemData: MallOrderModel.DataBean) {
                showPayDialog(itemData.id ?: "")
            }

            override fun onConfirmReceive(itemData: MallOrderModel.DataBean) {
                showReceiveDialog(itemData.id ?: "")
            }

            override fun onLogistics(itemData: MallOrderModel.DataBean) {
                handleOrderClick(itemData)
            }
        })
    }

    override fun initData3() {}

    override fun loadData() {
        // autoRefresh starts the refresh path wired in initListeners. That path clears pageId and
        // requests the first page.
        refreshLayout.autoRefresh()
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        // Reloads every time the fragment becomes visible again, so status changes made on other
        // screens appear without a manual pull.
        refreshLayout.autoRefresh()
    }

    private fun requestOrderList() {
        if (isLoading) return
        isLoading = true
        val map = HashMap<String, Any>()
        map["SubUserId"] = UserInfoUtil.getInstanceLazy().userId
        map["PageId"] = pageId
        map["OrderStatus"] = orderStatus
        // The request carries the current user id, the cursor and this tab's status. A code of 0
        // counts as success; any other code, or a transport failure, is handled as a null list
        // plus a toast with the message.
        MallApi.getOrderList(
            map,
            { model ->
                isLoading = false
                if (model.code == 0) {
                    onOrderListLoaded(model.data)
                } else {
                    onOrderListLoaded(null)
                    ToastUtils.showBlackToast(model.message)
                }
            },
            { _, msg ->
                isLoading = false
                onOrderListLoaded(null)
                ToastUtils.showBlackToast(msg)
            }
        )
    }

    /**
     * The branch is chosen by the refresh layout's state, not by which listener fired. If the
     * layout is neither Refreshing nor Loading when the response arrives, the result is discarded
     * and the cursor is left alone.
     */
    private fun onOrderListLoaded(list: MutableList<MallOrderModel.DataBean>?) {
        if (refreshLayout.state == RefreshState.Refreshing) {
            refreshLayout.finishRefresh()
            // A refresh starts paging over, so the no-more-data flag from earlier load-mores is
            // reset. setData receives the list even when it is null, so an empty or failed refresh
            // replaces the old rows.
            refreshLayout.resetNoMoreData()
            if (list != null && list.isNotEmpty()) {
                refreshContent.showContent()
                pageId = list.first().id ?: ""
            } else {
                refreshContent.showNoData()
            }
            adapter.setData(list)
        } else if (refreshLayout.state == RefreshState.Loading) {
            // For example, a batch whose first id is "A12" sets pageId to "A12" before appending.
            // An empty or null batch only ends the load-more animation, and the cursor stays
            // unchanged.
            if (list != null && list.isNotEmpty()) {
                pageId = list.first().id ?: ""
                refreshLayout.finishLoadMore()
                adapter.appendData(list)
            } else {
                refreshLayout.finishLoadMore()
            }
        }
    }

    private fun handleOrderClick(itemData: MallOrderModel.DataBean) {
        // A null singleStatus counts as 0. Status 1 always opens the popup with "xq". Otherwise a
        // wareHouseStatus of "dxc" opens the multi-logistics screen, and any other value,
        // including an empty string for null, goes to the popup as it is.
        if ((itemData.singleStatus ?: 0) == 1) {
            showLogisticsPopup(itemData, "xq")
        } else {
            val wareHouseStatus = itemData.wareHouseStatus ?: ""
            if (wareHouseStatus == "dxc") {
                openMultiLogistics(itemData)
            } else {
                showLogisticsPopup(itemData, wareHouseStatus)
            }
        }
    }

    private fun showLogisticsPopup(itemData: MallOrderModel.DataBean, wareHouseStatus: String) {
        val orderId = itemData.id ?: ""
        val couriers = itemData.courier
        // Only the first courier entry is shown. A null or empty courier list shows a toast
        // instead of the popup.
        if (couriers != null && couriers.isNotEmpty()) {
            val courier = couriers[0]
            LogisticsPopup(baseActivity).showLogistics(
                courier.courierCompany ?: "", courier.courierNumber ?: "",
                orderId, courier.courierType ?: 0, wareHouseStatus
            ).show()
        } else {
            ToastUtils.showBlackToast("\u7269\u6d41\u4fe1\u606f\u4e3a\u7a7a~")
        }
    }

    private fun openMultiLogistics(itemData: MallOrderModel.DataBean) {
        val intent = Intent(baseActivity, MultiLogisticsActivity::class.java)
        // The whole order bean is passed as an Intent extra under "OrderData", so
        // MallOrderModel.DataBean must be a type that Intent.putExtra accepts.
        intent.putExtra("OrderData", itemData)
        startActivity(intent)
    }

    private fun showPayDialog(orderId: String) {
        // The overlay is dismissed in both the success and failure callbacks, so it never stays on
        // screen after the request ends.
        loadingDialog.show()
        val user = UserInfoUtil.getInstanceLazy()
        val map = HashMap<String, Any>()
        map["OrderId"] = orderId
        map["UserId"] = user.userId
        map["UserName"] = user.userName
        MallApi.getOrderPayInfo(
            map,
            { model ->
                loadingDialog.dismiss()
                if (model.code == 0) {
                    // A missing pay parameter is passed to the payment utility as an empty string
                    // rather than skipping the call.
                    launchPayment(model.data?.payParam ?: "")
                } else {
                    ToastUtils.showBlackToast(model.message)
                }
            },
            { _, msg ->
                loadingDialog.dismiss()
                ToastUtils.showBlackToast(msg)
            }
        )
    }

    private fun launchPayment(url: String) {
        AliPayUtil.getInstanceLazy().pay(baseActivity, url, object : AliPayUtil.PayListener {
            override fun onMessage(message: String) {
                ToastUtils.showBlackToast(message)
            }

            override fun onSuccess() {
                // After a successful payment the list is reloaded from the first page, so the paid
                // order shows its new status.
                refreshLayout.autoRefresh()
            }
        })
    }

    private fun showReceiveDialog(orderId: String) {
        val dialog = OptionDialog(baseActivity)
        dialog.setContent("\u4e00\u5b9a\u8981\u786e\u4fdd\u5b9e\u9645\u6536\u5230\u8d27\u540e\uff0c\u518d\u786e\u8ba4\u6536\u8d27")
        dialog.setOptions(listOf("\u53d6\u6d88", "\u786e\u5b9a"), listOf(1, 0))
        dialog.setDividerSize(ParamsUtil.getInstance().scaleWidth(40f))
        dialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                // Only the option whose text equals the second label given to setOptions sends the
                // receipt request. Any other option returns without a call.
                if (optionText == "\u786e\u5b9a") {
                    receiveOrder(orderId)
                }
            }
        })
        dialog.show()
    }

    private fun receiveOrder(orderId: String) {
        loadingDialog.show()
        val map = HashMap<String, Any>()
        map["OrderId"] = orderId
        MallApi.confirmReceipt(
            map,
            { model ->
                loadingDialog.dismiss()
                if (model.code == 0) {
                    // A successful confirmation reloads the list from the first page. A non-zero
                    // code shows the server message and leaves the list as it is.
                    refreshLayout.autoRefresh()
                } else {
                    ToastUtils.showBlackToast(model.message)
                }
            },
            { _, msg ->
                loadingDialog.dismiss()
                ToastUtils.showBlackToast(msg)
            }
        )
    }
}
