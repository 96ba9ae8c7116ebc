/*
 * Shows the contracts of the current UserInfoUtil user in a pull-to-refresh list and routes to
 * "/jduo/PdfHeTongAct" with a PDF URL when one is tapped. getContentView builds every view in code
 * and fills the lateinit fields, so it has to run before initView and setListeners touch them, or
 * they throw. initView starts an automatic refresh, and the listener set in setListeners turns
 * each refresh into a loadContracts call that replaces the adapter's data. A preview tap either
 * routes at once with the stored URL or first fetches one through requestContractPreview. A String
 * EventBus event, registered in initLoadingData and unregistered in onDestroy, reloads the list
 * after a contract is signed.
 */
package mcom.jduo.activitys

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.MineContractBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.utils.ToastUtils

import mcom.jduo.R
import mcom.jduo.adp.HeTongAdp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/HeTongAct")
class HeTongAct: BaseActivity() {
    private lateinit var adapter: HeTongAdp
    /**
     * refreshContent wraps the RecyclerView and switches between the list and a no-data view.
     * refreshLayout wraps refreshContent and owns the pull gesture, so both must exist before
     * loadContracts can report a result.
     */
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun getContentView(): View {
        val lazyInstance2 = ParamsUtil.getInstance14()
        val lazyInstance = CreateViewUtil.getLazyInstance()
        val createColumnLayout = lazyInstance.createColumnLayout(hostActivity)
        val commonTitleLayout = CommonTitleLayout(hostActivity)
        commonTitleLayout.titleTv.text = getString(R.string.mine_tab_hetong)
        val linearLayout = lazyInstance.createTitleContainer(hostActivity, commonTitleLayout)
        createColumnLayout.addView(linearLayout)
        val rv = RecyclerView(hostActivity)
        // The nesting is rv inside refreshContent inside refreshLayout, and only the outermost
        // layout is added to the column, below the title container.
        refreshContent = lazyInstance.createRefreshContent(hostActivity,rv)
        refreshLayout = lazyInstance.createRefreshLayout(hostActivity, refreshContent)
        lazyInstance2.applyLayoutParams(
            lazyInstance2.typeLinear,
            refreshLayout,
            lazyInstance2.matchParent,
            lazyInstance2.matchParent,
            lazyInstance2.noMargin,
            lazyInstance2.noMargin
        )
        createColumnLayout.addView(refreshLayout)
        rv.layoutManager = LinearLayoutManager(hostActivity)
        adapter = HeTongAdp(hostActivity)
        rv.adapter = adapter
        rv.addItemDecoration(RvItemDividerVH(
            -0xe0e0f,
            false,
            true,
            lazyInstance2.getScaledHeight(1f)
        ))
        // With load-more off, a refresh is the only fetch, and each fetch replaces the whole list
        // through setData rather than appending to it.
        refreshLayout.setEnableLoadMore(false)
        refreshContent.showContent()
        return createColumnLayout
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        refreshLayout.autoRefresh()
    }

    override fun initData() {

        setListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
    }

    private fun setListeners() {
        // The lambda's parameter is unused. Every pull and every autoRefresh from initView goes to
        // loadContracts.
        refreshLayout.setOnRefreshListener { refreshlayout ->
            loadContracts()
        }
        adapter.setListener(object : HeTongAdp.OnContractClickListener{
            override fun onPreviewClick(itemData: MineContractBean.DataBean, contractName: String?) {
                val contractUrl = itemData.contractUrl
                // TextUtils.isEmpty is true for both null and "", so either case asks the server
                // for a preview instead of routing with a blank URL.
                if (TextUtils.isEmpty(contractUrl)) {
                    //查看合同信息
                    requestContractPreview(itemData)
                } else {
                    // These are the same four extras the preview path sends, so the PDF screen
                    // gets identical input whichever way the URL was obtained.
                    ARouter.getInstance().build("/jduo/PdfHeTongAct")
                        .withString("pdfFileUrl", contractUrl)
                        .withString("contractName", itemData.contractName)
                        .withString("contractId", itemData.id)
                        .withInt("contractStatus", itemData.contractStatus)
                        .navigation()
                }
            }

        })
    }

    private fun loadContracts() {
        val userId = UserInfoUtil.getInstanceLazy().userId
        val params = HashMap<String, Any>()
        params["userId"] = userId
        ServiceApi.getStudentContracts(params,
            { bean ->
                refreshLayout.finishRefresh()
                if (bean.code == 0) {
                    val data = bean.data
                    // For example, code 0 with an empty list ends in setData(null) and showNoData,
                    // the same screen as a non-zero code but without a toast.
                    if (data != null && data.isNotEmpty()) {
                        refreshContent.showContent()
                        adapter.setData(data)
                    } else {
                        adapter.setData(null)
                        refreshContent.showNoData()
                    }
                } else {
                    adapter.setData(null)
                    refreshContent.showNoData()
                    ToastUtils.showBlackToast(bean.message)
                }
            },
            { errorCode, errorMsg ->
                refreshLayout.finishRefresh()
                // On failure the old items are cleared too, so a stale list never stays visible
                // behind the error toast.
                adapter.setData(null)
                refreshContent.showNoData()
                ToastUtils.showBlackToast(errorMsg)
            })
    }

    private fun requestContractPreview(contractItemData: MineContractBean.DataBean) {
        // The loading dialog opened here is dismissed first in both callbacks, so every outcome
        // closes it.
        loadingData.show()
        val params = HashMap<String, Any>()
        params["studentAccountId"] = contractItemData.studentAccountId
        params["contractType"] = contractItemData.contractType
        params["contractData"] = contractItemData.contractData
        params["contractId"] = contractItemData.id
        ServiceApi.previewContract(params,
            { bean ->
                loadingData.dismiss()
                if (bean.code == 0) {
                    val data = bean.data
                    // Routing needs three checks to pass: code 0, non-null data and a non-empty
                    // PDFUrl. Each failed check shows its own toast and leaves the user on this
                    // list.
                    if (data != null) {
                        val pdfUrl = data.PDFUrl
                        if (!TextUtils.isEmpty(pdfUrl)) {
                            //开启PDF预览界面
                            ARouter.getInstance().build("/jduo/PdfHeTongAct")
                                .withString("pdfFileUrl", pdfUrl)
                                .withString("contractName", contractItemData.contractName)
                                .withString("contractId", contractItemData.id)
                                .withInt("contractStatus", contractItemData.contractStatus)
                                .navigation()
                        } else {
                            ToastUtils.showBlackToast("pdf url is empty")
                        }
                    } else {
                        ToastUtils.showBlackToast("data is empty")
                    }
                } else {
                    ToastUtils.showBlackToast(bean.message)
                }
            },
            { errorCode, errorMsg ->
                loadingData.dismiss()
                ToastUtils.showBlackToast(errorMsg)
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregister pairs with the register in initLoadingData, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_MineContractSigned") {
            initView()
        }
    }
}
