/*
 * Lists a class's homework in a pull-to-refresh list and opens a homework's details when a row is
 * tapped. getCustomView builds the RecyclerView, its refresh wrapper and the adapter. initView2
 * wires the refresh listener to loadHomework, and both loadData and onVisibleResume start a
 * refresh. The loading flag is shared between the request start and both callbacks, so only one
 * request is in flight at a time. Either result ends the refresh and hands the adapter a new list.
 */
package com.melnodex.model_message.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.melnodex.model_message.adapters.MsgHWFragAdp
import com.melnodex.model_message.educational.EducationalApi
import com.melnodex.model_message.models.MsgHWListModel
import com.zalrabex.bl.utils.ToastUtils

class MsgHomeWorkFragment : BaseFragment() {

    /**
     * True from request start until either callback runs; a refresh arriving meanwhile fetches
     * nothing.
     */
    private var loading = false
    /**
     * Filled in initData3 from the "groupId" argument; with no arguments it stays "" and is sent
     * as an empty ClassId.
     */
    private var groupId = ""

    private lateinit var rv: RecyclerView
    private lateinit var adp: MsgHWFragAdp
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout

    override fun getLayoutId(): Int = 0

    override fun initData3() {
        groupId = arguments?.getString("groupId") ?: ""
    }

    /**
     * Refreshes each time the fragment becomes visible again, so the list reloads when the user
     * returns.
     */
    override fun onVisibleResume() {
        super.onVisibleResume()
        refreshRoot.autoRefresh()
    }

    override fun loadData() {
        refreshRoot.autoRefresh()
    }

    override fun getCustomView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val tCreateViewUtil = CreateViewUtil.getLazyInstance()

        rv = RecyclerView(getKtActivity())
        refreshC = tCreateViewUtil.createRefreshContent(getKtActivity(), rv)
        refreshRoot = tCreateViewUtil.createRefreshLayout(getKtActivity(), refreshC)

        paramsUtil.setParamsByTypeWithMargins(
            paramsUtil.typeDefault,
            refreshRoot,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )

        // Only pull-down refresh is enabled; the list has no paging.
        refreshRoot.setEnableLoadMore(false)
        refreshC.setNoDataTextOne("暂无任何作业")
        // Opaque white as an ARGB int.
        refreshC.setNoDataBackground(0xFFFFFFFF.toInt())
        refreshC.setNoDataTextOneColor(ThemeColors.midGray)

        rv.layoutManager = LinearLayoutManager(getKtActivity())
        adp = MsgHWFragAdp(getKtActivity())
        rv.adapter = adp
        return refreshRoot
    }

    override fun initView2(view: View, bundle: Bundle?) {
        refreshRoot.setOnRefreshListener { loadHomework() }
        adp.setItemClickListener(HomeworkItemClick())
    }

    private fun loadHomework() {
        // A call while a request is pending is dropped, not queued.
        if (loading) return

        loading = true
        // Ordered map, so ClassId comes before StudentsId.
        val params = linkedMapOf<String, String>()
        params["ClassId"] = groupId
        params["StudentsId"] = UserInfoUtil.instanceLazy.userId

        EducationalApi.fetchHomeworkList(
            params,
            { response ->
                refreshRoot.finishRefresh()
                loading = false
                // Code 0 counts as success; any other code shows the server message and clears the
                // list.
                if (response.code == 0) {
                    // Both null and an empty list show the no-data view.
                    val items = response.data
                    if (items.isNullOrEmpty()) {
                        refreshC.showNoData()
                    } else {
                        refreshC.showContent()
                    }
                    // Passing the possibly-null list hands the empty case to the adapter too.
                    adp.setDataList(items)
                } else {
                    ToastUtils.showBlackToast(response.message)
                    refreshC.showNoData()
                    adp.setDataList(null)
                }
            },
            { _, message ->
                ToastUtils.showBlackToast(message)
                // The error code is ignored; only the message is shown before the flag is cleared.
                loading = false
                refreshRoot.finishRefresh()
                refreshC.showNoData()
                adp.setDataList(null)
            }
        )
    }

    /**
     * Nested, not inner, so it holds no reference to the fragment.
     */
    private class HomeworkItemClick : MsgHWFragAdp.ItemClickListener {
        override fun onItemClick(itemData: MsgHWListModel.DataBean) {
            // Null ids are sent as empty strings, so both extras are always present.
            ARouter.getInstance()
                .build("/homework/HomeworkDetailsAct")
                .withString("ClassId", itemData.classId ?: "")
                .withString("HomeWorkId", itemData.homeworkId ?: "")
                .navigation()
        }
    }
}
