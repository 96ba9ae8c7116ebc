/*
 * Shows the user's booked live sessions in a pull-to-refresh list built in code, with a no-data
 * state and a tap that opens the chosen live. The view tree is a relative layout holding a refresh
 * layout, which wraps refresh content around the recycler view with its adapter and timeline
 * decoration. Every load goes through the refresh layout. autoRefresh fires the refresh listener,
 * and that listener asks the presenter for bookings. The presenter's callback then ends the
 * refresh, picks the content or no-data view and hands the list to the adapter.
 */
package com.talvalio.mine.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.dorlelor.cm.models.MyAppointmentLiveModel
import com.talvalio.R
import com.talvalio.live.data.AppointmentPresenter
import com.talvalio.mine.adapter.KMineLiveSubAdp
import com.talvalio.mine.view.KMineLiveSubItemD
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KNoticeRecyclerView
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.api.RefreshEvent
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.launch.LiveLauncher

class KMineLiveSubFrag : BaseFragment() {
    /**
     * These lateinit fields are set in getCustomView and initData3 and read by setListeners and
     * the refresh calls, so those calls must run after both or they throw.
     */
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var adp: KMineLiveSubAdp
    private lateinit var mineLiveDataManager: AppointmentPresenter

    /**
     * The view tree is built in code by getCustomView, so no layout resource id is given.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData3() {
        mineLiveDataManager = AppointmentPresenter()
    }

    override fun getCustomView(): View? {
        val pu = ParamsUtil.getInstance14()
        val cu = CreateViewUtil.getLazyInstance()
        val rootLayout = cu.createRelativeLayout(mContext)
        val recy = KNoticeRecyclerView(mContext)
        pu.setParams(pu.relativeType, recy, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin)
        refreshContent = cu.createRefreshContent(mContext, recy)
        refreshRoot = cu.createRefreshLayout(mContext, refreshContent)
        pu.setParams(pu.relativeType, refreshRoot, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin)
        rootLayout.addView(refreshRoot)
        refreshRoot.setEnableRefresh(true)
        // Only pull-down refresh is enabled, so each request reloads the whole list and there is
        // no paging.
        refreshRoot.setEnableLoadMore(false)// 不允许加载
        recy.layoutManager = LinearLayoutManager(mContext)
        adp = KMineLiveSubAdp(mContext)
        recy.adapter = adp
        recy.setHasFixedSize(true)
        recy.addItemDecoration(KMineLiveSubItemD())
        refreshContent.setNoDataTextOne(mContext.getString(R.string.basetxt_no_liveent_yet2324))
        return rootLayout
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        refreshContent.showContent()
        setListeners()
    }

    override fun loadData() {
        refreshRoot.autoRefresh()
    }

    private fun setListeners() {
        // The refresh listener is the single path to a request, including the requests started by
        // autoRefresh in loadData and onVisibleResume.
        refreshRoot.setOnRefreshListener { requestData(it) }
        mineLiveDataManager.setCallback(object : AppointmentPresenter.AppointmentCallback {
            override fun onError(message: String?) {
                refreshRoot.finishRefresh()
                refreshContent.showNoData()
                // A null message is shown as an empty string rather than being passed on as null.
                ToastUtils.showBlackToast(message ?: "")
            }

            override fun onSuccess(data: MutableList<MyAppointmentLiveModel.DataBean>?) {
                refreshRoot.finishRefresh()
                if (!data.isNullOrEmpty()) {
                    refreshContent.showContent()
                } else {
                    refreshContent.showNoData()
                }
                // The list is handed to the adapter even when it is null or empty, after the view
                // state has been chosen from it.
                adp.setItems(data)
            }
        })
        adp.setListener(object : KMineLiveSubAdp.LiveSubClickListener {
            override fun onItemClick(itemData: MyAppointmentLiveModel.DataBean) {
                // A missing cover URL is passed on as an empty string.
                val coverUrl = itemData.cover_url ?: ""
                LiveLauncher.openLiveWithPermission(
                    mContext,
                    itemData.live_id,
                    2,
                    coverUrl
                )
            }
        })
    }

    /**加载数据*/
    private fun requestData(it: RefreshEvent) {
        mineLiveDataManager.loadMyAppointments()
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        // Reloads each time the fragment becomes visible again, in addition to the first load
        // triggered in loadData.
        refreshRoot.autoRefresh()
    }
}
