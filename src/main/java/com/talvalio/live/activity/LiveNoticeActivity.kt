/*
 * Builds the preview list screen in code: a column layout with a title bar above a refresh layout
 * that wraps a recycler view. Pull-to-refresh and load-more are forwarded to a LiveRequestManager.
 * Its listener callbacks end the refresh or load-more indicator, then fill, append or clear the
 * adapter, switching between the content and no-data states. The lateinit fields set an order: the
 * views must exist before initData and initView, and liveDataManager before initListeners.
 */
package com.talvalio.live.activity

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorlelor.cm.models.LivePreviewModel
import com.dorlelor.views.NoticeRecyclerView
import com.talvalio.R
import com.talvalio.live.adapter.LiveNoticeAdapter
import com.talvalio.live.request.LiveRequestManager
import com.talvalio.live.request.LiveRequestManager.LiveListListener
import com.talvalio.live.view.LiveNoticeItemDecorationNew
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.launch.LiveLauncher

/**
 * 预告
 *
 */
class LiveNoticeActivity : BaseActivity() {
    private lateinit var liveNoticeAdapter: LiveNoticeAdapter
    private lateinit var rvNotice: NoticeRecyclerView
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var refreshRoot: SmartRefreshLayout
    override fun getLayoutId() = 0
    override fun getContentView(): View? {
        val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
        val createViewUtil: CreateViewUtil = CreateViewUtil.getLazyInstance()
        //根
        val mRootLayout: LinearLayout = createViewUtil.createColumnLayout(hostActivity)

        //标题栏
        mRootLayout.addView(createViewUtil.createTitleLayout(hostActivity, getString(R.string.basetxt_live_preview_tag)))

        rvNotice = NoticeRecyclerView(hostActivity)
        rvNotice.setBackgroundColor(Color.WHITE)

        // Turns off the overscroll edge effect on the list.
        rvNotice.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvNotice.setLayoutManager(LinearLayoutManager(hostActivity))

        liveNoticeAdapter = LiveNoticeAdapter(hostActivity)
        rvNotice.setAdapter(liveNoticeAdapter)
        rvNotice.addItemDecoration(LiveNoticeItemDecorationNew(hostActivity))


        //刷新控件内容布局
        refreshContent = createViewUtil.createRefreshContent(hostActivity, rvNotice)
        refreshRoot = createViewUtil.createRefreshLayout(hostActivity, refreshContent)
        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)
        // Makes the refresh layout fill the remaining width and height of the linear root, with no
        // margins.
        paramsUtil.setEmptyViewLayoutParams(paramsUtil.getTypeLinear(), refreshRoot, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        mRootLayout.addView(refreshRoot)

        // This text is the message shown whenever showNoData is called.
        refreshContent.setNoDataTextOne(getString(R.string.basetxt_no_liveent_yet2421))

        return mRootLayout
    }

    private fun initListeners() {
        // A refresh reloads from the first page. Its result arrives in onLoaded or onError.
        refreshRoot.setOnRefreshListener {
            liveDataManager.loadFirstPage()
        }
        refreshRoot.setOnLoadMoreListener {
            // Load-more asks for the next page. Its result arrives in onLoadMore, onLoadMoreError
            // or onNoMore.
            liveDataManager.loadNextPage()
        }
        liveDataManager.setLiveListListener(object : LiveListListener {
            public override fun onLoaded(dataList: List<LivePreviewModel.DataBean>?) {
                refreshRoot.finishRefresh()
                // Clears any earlier no-more-data state on refreshRoot, so load-more can run again
                // after a fresh first page.
                refreshRoot.resetNoMoreData()
                // A null list and an empty list are handled the same way: the no-data view is
                // shown and the adapter is cleared with null.
                if (dataList == null || dataList.isEmpty()) {
                    refreshContent.showNoData()
                    liveNoticeAdapter.setData(null)
                } else {
                    refreshContent.showContent()
                    liveNoticeAdapter.setData(dataList)
                }
            }

            // A first-page error also clears the adapter, so items from an earlier load are not
            // left on screen.
            public override fun onError(errorMessage: String) {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
                ToastUtils.showBlackToast(errorMessage)
                refreshContent.showNoData()
                liveNoticeAdapter.setData(null)
            }

            public override fun onLoadMore(nextDataList: List<LivePreviewModel.DataBean>?) {
                refreshRoot.finishLoadMore()
                // Appends after the current items. A null list is passed to addData unchanged.
                liveNoticeAdapter.addData(nextDataList)
            }

            // On a load-more error, the items already loaded are kept and only a toast is shown.
            public override fun onLoadMoreError(errorMessage: String?) {
                refreshRoot.finishLoadMore()
                ToastUtils.showBlackToast(errorMessage)
            }

            public override fun onNoMore() {
                // Only ends the load-more indicator. Load-more is never disabled here, so the user
                // can still pull again.
                refreshRoot.finishLoadMore()
            }
        })
        liveNoticeAdapter.setOnItemClickListener { dataBean ->
            LiveLauncher.openLiveWithPermission(hostActivity, dataBean!!.live_id, 2, dataBean.cover_url)
        }
    }


    override fun initView() {
        // Starts a refresh programmatically. This relies on refreshRoot already being built by
        // getContentView.
        refreshRoot.autoRefresh()
    }

    override fun initData() {
        // Shows the content state before the first load arrives.
        refreshContent.showContent()
        initListeners()
    }

    /**
     * Assigned in initLoadingData. Reading it earlier, for example in initListeners, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var liveDataManager: LiveRequestManager

    override fun initLoadingData() {
        super.initLoadingData()
        // Each activity instance creates its own request manager.
        liveDataManager = LiveRequestManager()
    }
}
