/*
 * Shows a student's study-progress records as a paged, pull-to-refresh list and loads each page
 * from StudentStudyApi. getCustomView builds the views (a scroll wrapper around a refresh layout,
 * which wraps the RecyclerView and its adapter), initView2 wires refresh, load-more and item
 * clicks, and loadData starts the first fetch. Paging uses lastId as a cursor: empty means the
 * first page, otherwise it holds the id of the last record received. The loading flag lets one
 * request run at a time, and reloadPending replays a refresh or account switch from the first page
 * once the running request answers.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.api.RefreshEvent
import com.melnodex.model_main.StudentStudyApi
import com.melnodex.model_main.adapter.StuLearnRecordAdp
import com.melnodex.model_main.models.StudyProgressModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

class StudyScheduleFrag : BaseFragment() {
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var rvSchedule: RecyclerView
    private lateinit var stuLearnRecordAdp: StuLearnRecordAdp
    /**
     * Set only by reloadForAccount and passed to the adapter on every first-page setData,
     * including empty results.
     */
    private var highlightIds: List<String>? = null
    private var loading = false
    /**
     * Sent as AccountId and stays empty until reloadForAccount supplies one.
     */
    private var accountId = ""
    /**
     * Page cursor sent as PageId; result handlers read it before updating it to tell a first page
     * from a later one.
     */
    private var lastId: String = ""
    private var reloadPending = false

    override fun getLayoutId(): Int = 0

    override fun initData3() {
        DebugLog.verbose("StuStudy", "initData()")
    }

    override fun loadData() {
        loadProgress()
    }

    override fun getCustomView(): View? {
        DebugLog.debug("StuStudy", "initRootView()")
        val lParam = ParamsUtil.getInstance()
        val lCreate = CreateViewUtil.getLazyInstance()
        val nsWrapper = NestedScrollView(baseActivity).also {
            lParam.applyLayoutParamsByType(
                lParam.typeDefault, it, lParam.MATCH_PARENT, lParam.MATCH_PARENT,
                lParam.NO_MARGIN, lParam.NO_MARGIN
            )
            it.setBackgroundColor(ThemeColors.lightGray)
        }
        rvSchedule = RecyclerView(baseActivity).also {
            it.setNestedScrollingEnabled(true)
        }
        // showContent and showNoData on this wrapper switch between the list and the empty state.
        refreshC = lCreate.createRefreshContent(baseActivity, rvSchedule)
        refreshRoot = lCreate.createRefreshLayout(baseActivity, refreshC).also {
            lParam.applyLayoutParamsByType(
                lParam.typeFrame, it, lParam.MATCH_PARENT, lParam.MATCH_PARENT,
                lParam.NO_MARGIN, lParam.NO_MARGIN
            )
            nsWrapper.addView(it)
            it.setEnableAutoLoadMore(false)
            it.setEnableLoadMore(true)
            it.setNestedScrollingEnabled(true)
        }
        rvSchedule.layoutManager = LinearLayoutManager(baseActivity)
        stuLearnRecordAdp = StuLearnRecordAdp(baseActivity).also {
            rvSchedule.adapter = it
        }
        rvSchedule.addItemDecoration(
            RvItemDividerVH(
                0, false, true,
                lParam.getScaledHeight(20f), false
            )
        )
        return nsWrapper
    }

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        DebugLog.warn("StuStudy", "initView()")
        refreshC.showContent()
        refreshRoot.setOnRefreshListener { onRefresh(it) }
        refreshRoot.setOnLoadMoreListener { onLoadMore(it) }

        stuLearnRecordAdp.setOnItemClickListener(HomeworkItemClickListener())
    }

    //项目item 点击事件
    class HomeworkItemClickListener : StuLearnRecordAdp.OnItemClickListener {
        /**
         * Reacts to item clicks only when the status is 4, and ignores repeated clicks.
         */
        override fun onItemClick(
            it: View,
            position: Int,
            itemData: StudyProgressModel.DataBean.ListBean
        ) {
            // Returns early when CommonUtils.isRepeatClick1(500) flags the click as a repeat, so
            // fast taps do not navigate twice.
            if (CommonUtils.isRepeatClick1(500)) {
                return
            }

            // only items with status 4 open the homework details page
            if (itemData.status == 4) {

                // A missing classId or homework id is sent as an empty string, so the route always
                // gets both extras.
                val classId = itemData.classId ?: ""

                val homeWorkId = itemData.homework?.homeworkId ?: ""

                ARouter.getInstance()
                    .build("/homework/HomeworkDetailsAct")
                    .withString("ClassId", classId)
                    .withString("HomeWorkId", homeWorkId)
                    .navigation()

            }

        }
    }

    private fun onRefresh(ev: RefreshEvent) {
        // A refresh pulled while a page is loading runs once that page's response arrives.
        if (loading) {
            reloadPending = true
            return
        }
        // An empty cursor makes loadProgress ask for the first page and sends the handlers down
        // their refresh branch.
        lastId = ""
        loadProgress()
    }

    /**
     * Uses the current cursor, so this asks for the page after the last record shown.
     */
    private fun onLoadMore(ev: RefreshEvent) {
        loadProgress()
    }

    /**
     * 切换学员（外部可访问）
     */
    fun reloadForAccount(accountId: String, highlightIds: List<String>?) {
        // The new values are stored even when the request is deferred, so the replayed request
        // uses them.
        this.accountId = accountId
        this.highlightIds = highlightIds
        if (loading) {
            reloadPending = true
            return
        }
        lastId = ""
        // If the activity is not created yet, nothing is fetched here, and the stored values go
        // with the next loadProgress call.
        if (isActivityCreated()) {
            loadProgress()
        }
    }

    private fun loadProgress() {
        // Only one request runs at a time. A load-more started while a request is pending does
        // nothing (a refresh or account switch waits in reloadPending), and both callbacks clear
        // the flag.
        if (loading) return
        loading = true
        val params = mutableMapOf<String, String>().also {
            it["StudentsId"] = UserInfoUtil.getInstanceLazy().userId
            it["AccountId"] = accountId
            it["PageId"] = lastId
        }
        StudentStudyApi.instance.loadStudyProgress(
            params,
            { onProgressLoaded(it) },
            { code, error -> onProgressFailed(code, error) }
        )
    }

    /**
     * Returns true when a deferred reload was started, so the caller drops the stale response. For
     * example, if the account changes while page two loads, lastId is non-empty, so the load-more
     * indicator is closed, the cursor is reset, and the first page is requested for the new
     * account.
     */
    private fun retryPendingReload(): Boolean {
        if (!reloadPending) return false
        reloadPending = false
        // If the finished request was a first page, the refresh indicator stays open until the
        // replayed response closes it.
        if (lastId.isNotEmpty()) refreshRoot.finishLoadMore()
        lastId = ""
        loadProgress()
        return true
    }

    private fun onProgressLoaded(result: StudyProgressModel) {
        // Cleared before the retry check, otherwise loadProgress would return at once and the
        // deferred reload would never run.
        loading = false
        if (retryPendingReload()) return
        if (result.code == 0) {
            val data = result.data
            if (data != null) {
                val records = data.list
                if (records?.isNotEmpty() == true) {
                    // A first page replaces the adapter's data, and a later page is appended.
                    if (lastId.isEmpty()) {
                        refreshRoot.finishRefresh()
                        refreshC.showContent()
                        stuLearnRecordAdp.setData(records, highlightIds)
                    } else {
                        refreshRoot.finishLoadMore()
                        stuLearnRecordAdp.addData(records)
                    }
                    // A null id gives an empty cursor, so the next request is sent as a first
                    // page.
                    lastId = records.last().id ?: ""
                } else {
                    if (lastId.isEmpty()) {
                        refreshRoot.finishRefresh()
                        refreshC.showNoData()
                        stuLearnRecordAdp.setData(null, highlightIds)
                    } else {
                        // An empty later page means the end of the list, so load-more reports that
                        // no more data exists.
                        refreshRoot.finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                // A success code without a data body is treated like an error: empty state on the
                // first page, and the server message is shown.
                if (lastId.isEmpty()) {
                    refreshRoot.finishRefresh()
                    refreshC.showNoData()
                    stuLearnRecordAdp.setData(null, highlightIds)
                } else {
                    refreshRoot.finishLoadMore()
                }
                ToastUtils.showBlackToast(result.message)
            }
        } else {
            // A non-zero code clears the list on the first page, or only closes load-more on a
            // later page, so records already shown stay.
            if (lastId.isEmpty()) {
                refreshRoot.finishRefresh()
                refreshC.showNoData()
                stuLearnRecordAdp.setData(null, highlightIds)
            } else {
                refreshRoot.finishLoadMore()
            }
            ToastUtils.showBlackToast(result.message)
        }
    }

    /**
     * Follows the same first-page and later-page branches as an error code, but shows the
     * transport error text.
     */
    private fun onProgressFailed(code: Int, error: String) {
        loading = false
        if (retryPendingReload()) return
        if (lastId.isEmpty()) {
            refreshRoot.finishRefresh()
            refreshC.showNoData()
            stuLearnRecordAdp.setData(null, highlightIds)
        } else {
            refreshRoot.finishLoadMore()
        }
        ToastUtils.showBlackToast(error)
    }
}
