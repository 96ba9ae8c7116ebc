/*
 * Lists the current user's classes in a pull-to-refresh RecyclerView and opens the group message
 * screen for a tapped class. getContentView builds the title, list, divider and refresh wrappers
 * in code and assigns the lateinit fields that initView and setListeners rely on, so it must come
 * first. initView's autoRefresh fires the listener from setListeners, which calls loadClasses to
 * fill MineClassAdapter. Item taps go to ClassItemClickListener, which routes through ARouter
 * using only the tapped item's data.
 */
package mcom.jduo.activitys

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.brivotra.R
import com.brivotra.adapter.MineClassAdapter
import com.brivotra.models.MineClassListModel
import com.brivotra.student.StudentApi
import com.zalrabex.bl.utils.ToastUtils

@Route(path = "/jduo/MineClassAct")
class JDMineClassActivity: BaseActivity() {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var classList: RecyclerView
    private lateinit var adapter: MineClassAdapter

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val lazyInstance = CreateViewUtil.getLazyInstance()
        val column = lazyInstance.createColumnLayout(hostActivity)
        column.addView(lazyInstance.createTitleLayout(hostActivity, getString(R.string.mine_class)))
        classList = RecyclerView(hostActivity)
        // Each of the three views gets a runtime id taken from its own hashCode rather than a
        // resource id.
        classList.id = classList.hashCode()
        classList.layoutManager = LinearLayoutManager(hostActivity)
        adapter = MineClassAdapter(hostActivity);
        classList.adapter = adapter
        val divider = RvItemDivider(-0xe0e0f, false, false, false, true,
            paramsUtil.getScaledHeight(1f),
            false, true, paramsUtil.getScaledWidth(30f))
        classList.addItemDecoration(divider)
        refreshContent = lazyInstance.createRefreshContent(hostActivity, classList)
        refreshContent.id = refreshContent.hashCode()
        refreshLayout = lazyInstance.createRefreshLayout(hostActivity, refreshContent)
        refreshLayout.id = refreshLayout.hashCode()
        // Refresh is on and load-more is off, so every loadClasses call fetches the full list in a
        // single request.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        paramsUtil.applyLayoutParams(paramsUtil.typeLinear, refreshLayout,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        column.addView(refreshLayout)
        refreshContent.showContent()
        return column
    }

    override fun initView() {
        refreshLayout.autoRefresh();
    }

    override fun initData() {
        setListeners()
    }

    /**
     * Unlike the contract screen, this override only calls super and registers no EventBus
     * subscriber, so onDestroy needs no matching unregister.
     */
    override fun initLoadingData() {
        super.initLoadingData()
    }
    private fun setListeners() {
        refreshLayout.setOnRefreshListener { refreshlayout ->
            loadClasses()
        }
        // The listener is a new nested-class instance, not an anonymous object that captures the
        // activity.
        adapter.setListener(ClassItemClickListener())
    }
    private fun loadClasses() {
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        val params = mutableMapOf<String, Any>()
        // The key is "UserId" with a capital U, as the request sends it.
        params["UserId"] = userInfoUtil.userId
        StudentApi.loadClassList(params,
            { model ->
                refreshLayout.finishRefresh()
                if (model.code == 0) {
                    val data = model.data
                    if (data != null && data.isNotEmpty()) {
                        refreshContent.showContent()
                    } else {
                        refreshContent.showNoData()
                    }
                    // setDataList runs for every code-0 reply, even a null or empty list. On a
                    // non-zero code or a failure it is not called, so the previous items stay in
                    // the adapter behind the no-data view.
                    adapter.setDataList(data)
                } else {
                    refreshContent.showNoData()
                    ToastUtils.showBlackToast(model.message)
                }
            },
            { errorCode, errorMsg ->
                refreshLayout.finishRefresh()
                refreshContent.showNoData()
                ToastUtils.showBlackToast(errorMsg)
            })
    }

    /**
     * As a nested, non-inner class it holds no reference to the activity and uses only the tapped
     * item.
     */
    private class ClassItemClickListener: MineClassAdapter.OnItemClickListener {
        override fun onItemClick(position: Int, itemData: MineClassListModel.DataBean) {
            // Routes with classId as imGroupId, group type 2, empty search and message keys and a
            // zero message time. The position argument is unused.
            ARouter.getInstance().build("/msg/MsgGroupAct")
                .withString("imGroupId", itemData.classId)
                .withInt("imGroupType", 2)
                .withString("searchKey", "")
                .withString("localMsgID", "")
                .withLong("localMsgTime", 0L)
                .navigation()
        }
    }


}
