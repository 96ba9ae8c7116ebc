/*
 * Shows the coupons for the user id from UserInfoUtil in a list that fills the screen under a
 * title bar. getContentView builds the views in code and wires the RecyclerView to SentCouponAdp.
 * Pull-to-refresh and load-more are both off, so the list loads once, from initData. loadCoupons
 * sends the id to ServiceApi.getMyLiveCoupons, whose success and failure callbacks go to companion
 * helpers. These switch refreshContent between the list and an empty-state message and fill the
 * adapter. Tapping the first coupon opens a CouponDialog for it.
 */
package mcom.jduo.activitys

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.CouponListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.utils.ToastUtils

import mcom.jduo.adp.SentCouponAdp
import mcom.jduo.view.CouponDialog

@Route(path = "/jduo/SentCouponAct")
class SentCouponAct : BaseActivity() {
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Wraps the RecyclerView and switches between it and the no-data text. The load callbacks
     * decide which one shows.
     */
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adapter: SentCouponAdp
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val layoutParamsMap = HashMap<String?, Any?>()

        val rootLayout: LinearLayout = createViewUtil.createColumnLayout(hostActivity)

        val commonTitleLayout: CommonTitleLayout = CommonTitleLayout(hostActivity)
        commonTitleLayout.titleTv.text = "我的卡券包"

        val headerContainer: View =
            createViewUtil.createTitleContainer(hostActivity, commonTitleLayout)
        rootLayout.addView(headerContainer)

        val recyclerView = RecyclerView(hostActivity)
        refreshContent = createViewUtil.createRefreshContent(hostActivity, recyclerView)

        refreshLayout = createViewUtil.createRefreshLayoutWithFlags(hostActivity,
            refreshContent,
            true)

        paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(),
            refreshLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin())
        // Both gestures are off, so the call in initData is the only load.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)

        rootLayout.addView(refreshLayout)

        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        adapter = SentCouponAdp(hostActivity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RvItemDividerVH(0,
            false,
            true,
            paramsUtil.getScaledHeight(20f),
            true))
        refreshContent.setNoDataTextOne("暂无卡券信息")
        // The list state shows before any data arrives, and the load callbacks replace it
        // afterwards.
        refreshContent.showContent()

        return rootLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun initData() {
        loadCoupons()
    }

    override fun initView() {
        bindAdapterListener()
    }

    private fun loadCoupons() {
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        val requestParams = HashMap<String, Any?>()
        // The request carries only the UserId, and both outcomes are routed to the companion
        // helpers with this activity.
        requestParams["UserId"] = userInfoUtil.userId
        ServiceApi.getMyLiveCoupons(requestParams,
            { model ->
                onCouponsLoaded(this@SentCouponAct, model)
            },
            { code, message ->
                onCouponsFailed(this@SentCouponAct, code, message)
            })
    }

    private fun bindAdapterListener() {
        adapter.setOnCouponClickListener(object : SentCouponAdp.OnCouponClickListener {
            override fun onCouponClick(itemData: CouponListModel.DataBean, position: Int) {
                // Only the item at position 0 opens the dialog. Taps on other items do nothing.
                if (position == 0) {
                    val dialog: CouponDialog? = CouponDialog(this@SentCouponAct)
                    dialog?.bindCoupon(itemData);
                    dialog?.show();
                }
            }

        })
    }

    companion object {
        private fun onCouponsLoaded(activity: SentCouponAct,
            model: CouponListModel) {
            // Code 0 means success. A non-empty list shows the content, a null or empty one shows
            // the no-data text, and the adapter receives the list in both cases. Any other code
            // shows no data and toasts the server message.
            if (model.code == 0) {
                val couponList: MutableList<CouponListModel.DataBean>? = model.data
                if (couponList != null && !couponList.isEmpty()) {
                    activity.refreshContent.showContent()
                } else {
                    activity.refreshContent.showNoData()
                }
                activity.adapter.setCouponList(couponList)
            } else {
                activity.refreshContent.showNoData()
                ToastUtils.showBlackToast(model.message)
            }
        }

        private fun onCouponsFailed(activity: SentCouponAct,
            code: Int,
            message: String?) {
            // The error code is not used. Only the message is shown, after switching to the
            // no-data state.
            activity.refreshContent.showNoData()
            ToastUtils.showBlackToast(message)
        }
    }
}
