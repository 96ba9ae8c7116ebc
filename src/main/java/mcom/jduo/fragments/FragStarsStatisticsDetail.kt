/*
 * Shows a paged list of student star records for one school in a RecyclerView inside a load-more
 * refresh layout. Calling setSchoolId, or the fragment becoming visible again once a school is
 * set, resets the cursor and fetches the first page. A load-more gesture fetches the next page,
 * using the id of the last item received as the cursor. Each request carries a sequence number, so
 * only the newest reply updates the list, the empty view, the loading view and the refresh layout
 * state.
 */
package mcom.jduo.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.api.RefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.SchoolRepository
import mcom.jduo.adp.StarsStatisticsDetailAdp
import mcom.jduo.bean.StuListModel

class FragStarsStatisticsDetail: BaseFragment() {

    /**
     * Empty until setSchoolId is called; while it stays empty, onVisibleResume fetches nothing.
     */
    private var schoolId = ""
    /**
     * Paging cursor: empty means the first page, otherwise it holds the id of the last item of the
     * previous page.
     */
    private var pageId = ""
    /**
     * Read from the "FragType" argument; Bundle.getInt yields 0 when the key is missing.
     */
    private var starType = 0
    /**
     * Set when a request is sent and cleared when the current reply arrives; it only blocks
     * further next-page calls.
     */
    private var loading = false
    /**
     * Incremented on each request. A reply whose captured number no longer matches is discarded,
     * e.g. when request 1 is superseded by request 2, the reply to request 1 is dropped.
     */
    private var requestSeq = 0

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var dlxLoadingV: LoadingLayout
    private lateinit var noDataV: NoDataView
    private lateinit var adp: StarsStatisticsDetailAdp

    /**
     * Must run after getCustomView, since loadData2 touches the lateinit refreshRoot and
     * dlxLoadingV.
     */
    fun setSchoolId(schoolId: String) {
        this.schoolId = schoolId
        pageId = ""
        loadData2()
    }

    override fun loadData() {
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        //once a school is set, reload from the first page
        if(schoolId.length>0) {
            pageId = ""
            loadData2()
        }
    }

    override fun initData3() {

    }

    override fun getCustomView(): View {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val mapRules = HashMap<Int, Int>()

        refreshRoot = createViewUtil.createLoadableRefreshLayout(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeDefault, refreshRoot,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        // Pull-to-refresh is off, and load-more starts only on an explicit pull, not automatically
        // and not when the list fits on screen.
        refreshRoot.setEnableAutoLoadMore(false)
        refreshRoot.setEnableLoadMoreWhenContentNotFull(false)
        refreshRoot.setEnableNestedScroll(true)
        refreshRoot.setEnableLoadMore(true)
        refreshRoot.setEnableRefresh(false)

        val contentView = NestedScrollView(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeDefault, contentView,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        contentView.setBackgroundColor(ThemeColors.lightGray)
        refreshRoot.addView(contentView)

        val rlParent = RelativeLayout(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeFrame, rlParent,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        contentView.addView(rlParent)

        val rv = RecyclerView(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, rv,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        rv.setBackgroundColor(Color.WHITE)
        rlParent.addView(rv)

        // The list, empty view and loading view are stacked in one RelativeLayout; later children
        // draw on top, so the loading view covers the others while shown.
        noDataV = NoDataView(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, noDataV,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        rlParent.addView(noDataV)

        dlxLoadingV = LoadingLayout(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, dlxLoadingV,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin)
        rlParent.addView(dlxLoadingV)
        // Centres the loading animation horizontally; the rule is applied together with a value
        // scaled from 200.
        mapRules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.applyRelativeRules(dlxLoadingV.ivAnim, dlxLoadingV.ivAnimW,
            dlxLoadingV.ivAnimW, paramsUtil.noMargin, paramsUtil.getScaledHeight(200f),
            paramsUtil.noMargin, paramsUtil.noMargin, mapRules)

        rv.layoutManager = LinearLayoutManager(mContext)
        adp = StarsStatisticsDetailAdp(mContext)
        rv.adapter = adp
        noDataV.setNoDataOneText("还没有记录数据")
        // Both overlays start hidden; loadData2 and the reply handlers toggle them.
        noDataV.visibility = View.GONE
        dlxLoadingV.visibility = View.GONE
        return refreshRoot
    }

    override fun initView2(rootview: View, savedInstanceState: Bundle?) {
        arguments?.let {
            starType = it.getInt("FragType")
        }
        // Relies on refreshRoot already having been built by getCustomView.
        setupRefresh()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * A first-page call while a request is in flight starts a new request, and the older reply
     * is ignored. Any other call while a request is in flight is dropped, not queued.
     */
    private fun loadData2() {
        if(loading && pageId.isNotEmpty()) return
        loading = true
        val seq = ++requestSeq
        // Only a first-page request clears the no-more-data flag and shows the full loading view;
        // next-page requests rely on the refresh layout's footer.
        if(pageId.isEmpty()) {
            refreshRoot.resetNoMoreData()
            dlxLoadingV.startLoading()
        }
        val params = HashMap<String, String>()
        params["SchoolId"] = schoolId
        params["UserId"] = UserInfoUtil.instanceLazy.userId
        params["StarType"] = starType.toString()
        params["PageId"] = pageId
        SchoolRepository.fetchStudentStars(params,
            { model: StuListModel -> if(seq == requestSeq) onDataLoaded(model) },
            { code: Int, message: String -> if(seq == requestSeq) onDataError(code, message) })
    }

    private fun onDataLoaded(model: StuListModel) {
        loading = false
        if(pageId.isEmpty()) {
            dlxLoadingV.stopLoading()
        }
        // Stops whichever gesture is active so the header or footer stops spinning; other states
        // are left untouched.
        if(refreshRoot.state == RefreshState.Refreshing) {
            refreshRoot.finishRefresh()
        } else if(refreshRoot.state == RefreshState.Loading) {
            refreshRoot.finishLoadMore()
        }
        if(model.code==0) {
            val data = model.data
            // pageId is still the cursor that was sent, so an empty value here means this reply is
            // for the first page.
            if(!data.isNullOrEmpty()) {
                if(pageId.isEmpty()) {
                    noDataV.visibility = View.GONE
                    adp.setItems(data)
                } else {
                    adp.appendItems(data)
                }
                // Advances the cursor: for a page with ids "a", "b", "c", pageId becomes "c". A
                // null id resets it to empty, so the next load becomes a first-page request that
                // replaces the list.
                pageId = data.last().id ?: ""
            } else {
                // An empty first page shows the empty view; an empty later page only ends the
                // load-more gesture and keeps the items already shown.
                if(pageId.isEmpty()) {
                    adp.setItems(null)
                    noDataV.visibility = View.VISIBLE
                } else {
                    refreshRoot.finishLoadMore()
                }
            }
        } else {
            // For a non-zero code, the first page shows the empty view while a later page keeps
            // its items; in both cases the server message is toasted.
            if(pageId.isEmpty()) {
                adp.setItems(null)
                noDataV.visibility = View.VISIBLE
            }
            ToastUtils.showBlackToast(model.message)
        }
    }

    private fun onDataError(code: Int, message: String) {
        loading = false
        // A failed first page clears the list; a failed later page keeps the items already shown.
        if(pageId.isEmpty()) {
            adp.setItems(null)
            noDataV.visibility = View.VISIBLE
            dlxLoadingV.stopLoading()
        }
        if(refreshRoot.state == RefreshState.Refreshing) {
            refreshRoot.finishRefresh()
        } else if(refreshRoot.state == RefreshState.Loading) {
            refreshRoot.finishLoadMore()
        }
        ToastUtils.showBlackToast(message)
    }

    private fun setupRefresh() {
        refreshRoot.setOnRefreshListener(::onRefresh)
        refreshRoot.setOnLoadMoreListener(::onLoadMore)
    }

    private fun onRefresh(it: RefreshLayout) {
        // Resetting the cursor makes the request replace the whole list.
        pageId = ""
        loadData2()
    }

    private fun onLoadMore(it: RefreshLayout) {
        // Keeps the current cursor so it asks for the page after the last item shown; loadData2
        // drops the call if a request is already in flight.
        loadData2()
    }
}
