/*
 * Shows the user's live sessions as a pull-to-refresh list whose views are built entirely in code.
 * getContentView stacks a title bar above a refresh layout that wraps the list, and
 * initLoadingData creates the presenter. initData links a refresh to a presenter load and routes
 * the presenter's callback into the adapter and the empty or content state. initView then starts
 * the first refresh. Because mineDataManager is lateinit, initLoadingData has to run before
 * initData touches it.
 */
package mcom.jduo.activitys

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.cm.models.MineStuLiveModel
import com.talvalio.homepage.adapter.MineStuLiveAdapter
import com.talvalio.homepage.presenter.MinePresenter
import com.talvalio.homepage.view.MineStuLiveItemDecoration
import com.talvalio.homepage.view.StuTabRecyclerView
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NCommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.launch.LiveLauncher
import mcom.jduo.R

@Route(path = "/jduo/StuLive")
class JPDStuLiveActivity : BaseActivity() {
    /**
     * 根视图
     */
    private lateinit var rootV: RelativeLayout
    /**
     * 标题
     */
    private lateinit var titleRl: NCommonTitleLayout
    /**
     * 直播列表
     */
    private lateinit var stuRvLive: StuTabRecyclerView

    private lateinit var mineStuLiveAdapter: MineStuLiveAdapter
    /**
     * 刷新框架视图
     */
    private lateinit var refreshRoot: SmartRefreshLayout

    private lateinit var refreshC: DuoRefreshContent

    private lateinit var mineDataManager: MinePresenter

    override fun getContentView(): View {
        val paramsUtil: ParamsUtil = ParamsUtil.getInstance()
        val viewUtil: CreateViewUtil = CreateViewUtil.getLazyInstance()
        // One rule map serves both children: it is still empty when applied to the title bar, and
        // the BELOW rule is added only before it is applied to the refresh layout.
        val map = HashMap<Int, Int>()
        //根视图
        rootV = viewUtil.createRelativeLayout(hostActivity)
        //标题栏
        titleRl = NCommonTitleLayout(hostActivity)
        paramsUtil.applyRelativeRulesNoMargin(titleRl, paramsUtil.matchParent, paramsUtil.wrapContent, map)
        rootV.addView(titleRl)
        titleRl.setNomalColor()
        titleRl.showLine()
        titleRl.setTitle(resourceString(R.string.mine_live))
        //直播列表
        stuRvLive = StuTabRecyclerView(hostActivity)
        stuRvLive.setShowLine(true)
        stuRvLive.layoutManager = LinearLayoutManager(hostActivity)
        mineStuLiveAdapter = MineStuLiveAdapter(hostActivity)
        stuRvLive.adapter = mineStuLiveAdapter
        stuRvLive.addItemDecoration(MineStuLiveItemDecoration(hostActivity))
        //刷新界面
        refreshC = viewUtil.createRefreshContent(hostActivity, stuRvLive)
        refreshC.id = refreshC.hashCode()
        refreshRoot = viewUtil.createRefreshLayout(hostActivity, refreshC)
        refreshRoot.id = refreshRoot.hashCode()
        refreshRoot.setEnableRefresh(true)
        // Only pull-to-refresh is enabled, because each load replaces the whole list and there are
        // no further pages to append.
        refreshRoot.setEnableLoadMore(false)
        map[RelativeLayout.BELOW] = titleRl.id
        paramsUtil.applyRelativeRulesNoMargin(refreshRoot, paramsUtil.matchParent, paramsUtil.matchParent, map)
        rootV.addView(refreshRoot)
        // The content state is shown right away, and the callbacks switch it to no-data when a
        // load fails or returns nothing.
        refreshC.showContent()
        return rootV
    }

    override fun initView() {
        // autoRefresh fires the refresh listener registered in initData, so the first load takes
        // the same path as a manual pull.
        refreshRoot.autoRefresh()
    }

    override fun initData() {
        refreshRoot.setOnRefreshListener {
            //获取我的直播
            mineDataManager.loadMineLive()
        }
        mineDataManager.setLiveCallback(object : MinePresenter.LiveCallback {
            override fun onError(failMsg: String) {
                ToastUtils.showBlackToast(failMsg)
                // The refresh is finished on failure as well as on success so that the refresh
                // indicator is always stopped; the list is then cleared behind the no-data view.
                refreshRoot.finishRefresh()
                refreshC.showNoData()
                mineStuLiveAdapter.setData(null)
            }

            override fun onSuccess(list: MutableList<MineStuLiveModel.DataBean>?) {
                refreshRoot.finishRefresh()
                // A null list and an empty list are handled the same way: both show no-data and
                // pass null to the adapter.
                if (list.isNullOrEmpty()) {
                    refreshC.showNoData()
                    mineStuLiveAdapter.setData(null)
                } else {
                    refreshC.showContent()
                    mineStuLiveAdapter.setData(list)
                }
            }
        })
        mineStuLiveAdapter.setOnItemClickListener {
            //直播的状态
            val liveStatus = if (it.status_id == 1) 1 else 2
            LiveLauncher.openLiveWithPermission(hostActivity, it.live_id, liveStatus, it.cover_url)
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The presenter is created here rather than in initData, which only registers the
        // listeners and callbacks that use it.
        mineDataManager = MinePresenter()
    }

    //视图由代码创建，不使用布局资源
    override fun getLayoutId(): Int {
        return 0
    }

}
