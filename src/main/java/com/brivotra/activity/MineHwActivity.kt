/*
 * Shows the current student's homework list page by page, in a pull-to-refresh list under a title
 * bar. getContentView builds the view tree in code, and initData wires refresh, load-more and item
 * taps to requestHomework and the click listener. requestHomework sends the student id and a
 * pageId cursor, and the static callbacks in the companion object clear the isLoading flag. They
 * use an empty pageId to mean the reply is the first page and a non-empty one to mean a later
 * page. After each non-empty page, pageId moves to the last item's homeworkId.
 */
package com.brivotra.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshLayout
import com.brivotra.R
import com.brivotra.adapter.MineHwAdp
import com.brivotra.models.MineHwListModel
import com.brivotra.student.StudentApi
import com.zalrabex.bl.utils.ToastUtils
import java.util.HashMap
import java.util.LinkedHashMap

@Route(path = "/mine/MineHwAct")
class MineHwActivity : BaseActivity() {
    private lateinit var refreshLayout: DuoRefreshLayout
    private lateinit var rvHw: RecyclerView
    private lateinit var mineHwAdp: MineHwAdp
    /**
     * Blocks overlapping requests: requestHomework sets it, and only the two result callbacks
     * clear it.
     */
    private var isLoading = false
    /**
     * Paging cursor. Empty means the next reply replaces the list; otherwise it holds the
     * homeworkId of the last item loaded so far.
     */
    private var pageId = ""

    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getInstance()
        val ruleMap = HashMap<Int, Int>()
        // 最外层使用 RelativeLayout，允许后续根据 rule 调整布局
        val rootV = createViewUtil.createRelativeLayout(hostActivity)
        // 添加标题布局
        val rootTitleV = createViewUtil.createTitleLayout(hostActivity, getString(R.string.mine_hw))
        // The id comes from hashCode so that the BELOW rule can point the refresh layout at this
        // title view.
        rootTitleV.id = rootTitleV.hashCode()
        rootV.addView(rootTitleV)
        rvHw = RecyclerView(hostActivity)
        rvHw.id = rvHw.hashCode()
        rvHw.setBackgroundColor(Color.WHITE)
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        rvHw.layoutManager = linearLayoutManager
        rvHw.setHasFixedSize(true)
        mineHwAdp = MineHwAdp(hostActivity)
        rvHw.adapter = mineHwAdp

        refreshLayout = DuoRefreshLayout(hostActivity)
        refreshLayout.id = refreshLayout.hashCode()
        // The RecyclerView becomes the scrolling content of the refresh layout, so pull and
        // load-more gestures act on the list.
        refreshLayout.setContentView(rvHw)

        // 定义布局参数：位于标题布局下方
        ruleMap[RelativeLayout.BELOW] = rootTitleV.id
        // With the BELOW rule and match_parent both ways, the refresh layout fills all space under
        // the title.
        paramsUtil.applyRelativeRulesNoMargin(
            refreshLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            ruleMap
        )
        // 将刷新布局添加到根布局
        rootV.addView(refreshLayout)
        refreshLayout.showContent()
        return rootV
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }

    override fun initView() {
        // Starts the first load through the refresh layout. The listener that turns a refresh into
        // requestHomework(true) is registered in initData.
        refreshLayout.autoRefresh()
    }

    override fun initData() {
        refreshLayout.setRefreshListener {
            requestHomework(true)
        }
        refreshLayout.setLoadMoreListener {
            requestHomework(false)
        }
        mineHwAdp.setOnItemClickListener(HomeworkItemClickListener())
    }

    private fun requestHomework(isRefresh: Boolean) {
        // A request made while another is still pending is dropped.
        if (isLoading) {
            return
        }
        isLoading = true
        if (isRefresh) {
            // Clearing the cursor makes the callbacks treat the reply as the first page, so it
            // replaces the list instead of being appended.
            pageId = ""
        }
        // 请求参数
        val paramMap: MutableMap<String, String?> = LinkedHashMap()
        val userInfo = UserInfoUtil.getInstance()
        paramMap["StudentsId"] = userInfo.userId
        paramMap["PageId"] = pageId
        // The callbacks are companion functions that receive this activity explicitly and write
        // its fields directly.
        StudentApi.loadHomeworkList(paramMap,
            { mineHwListModel -> onHomeworkLoaded(this, mineHwListModel) },
            { code, message -> onHomeworkLoadFailed(this, code, message) })
    }

    companion object {
        private fun onHomeworkLoaded(activity: MineHwActivity, mineHwListModel: MineHwListModel) {
            activity.isLoading = false
            if (mineHwListModel.code == 0) {
                val list = mineHwListModel.data
                // Example: after a refresh pageId is "", so the reply replaces the list. If its
                // last item has homeworkId "h9", the next load-more sends PageId "h9" and its
                // reply is appended.
                val isFirstPage = TextUtils.isEmpty(activity.pageId)
                if (isFirstPage) {
                    activity.refreshLayout.resetRefresh()
                    if (list != null && list.isNotEmpty()) {
                        activity.refreshLayout.showContent()
                        activity.mineHwAdp.setData(list)
                        val lastHomework = list.last()
                        // A null homeworkId leaves the cursor empty, so the next load-more reply
                        // is handled as a first page and replaces the list.
                        activity.pageId = lastHomework.homeworkId ?: ""
                    } else {
                        activity.refreshLayout.showNoData()
                        activity.mineHwAdp.setData(null)
                    }
                } else {
                    if (list != null && list.isNotEmpty()) {
                        activity.refreshLayout.finishLoadMore()
                        activity.mineHwAdp.appendData(list)
                        val lastHomework = list.last()
                        activity.pageId = lastHomework.homeworkId ?: ""
                    } else {
                        // An empty later page only stops the load-more indicator. The cursor stays
                        // the same, so another load-more sends the same PageId.
                        activity.refreshLayout.finishLoadMore()
                    }
                }
            } else {
                // On a non-zero code, a first page shows the no-data state, while a later page
                // keeps the rows already shown.
                if (TextUtils.isEmpty(activity.pageId)) {
                    activity.refreshLayout.resetRefresh()
                    activity.refreshLayout.showNoData()
                } else {
                    activity.refreshLayout.finishLoadMore()
                }
                ToastUtils.showBlackToast(mineHwListModel.message)
            }
        }

        /**
         * A failed request is handled like a non-zero reply code. The code argument is not used,
         * and only the message is shown.
         */
        private fun onHomeworkLoadFailed(activity: MineHwActivity, code: Int, message: String?) {
            activity.isLoading = false
            if (TextUtils.isEmpty(activity.pageId)) {
                activity.refreshLayout.resetRefresh()
                activity.refreshLayout.showNoData()
            } else {
                activity.refreshLayout.finishLoadMore()
            }
            ToastUtils.showBlackToast(message)
        }
    }
}
