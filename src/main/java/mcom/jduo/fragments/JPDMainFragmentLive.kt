/*
 * Builds the live-streaming tab entirely in code: a status-bar spacer, a title bar with three
 * image buttons, and a pull-to-refresh layout wrapping a RecyclerView whose adapter holds both
 * banner slider data and live list items. A refresh runs loadDataIfExpired, which ends in
 * loadSliderImages in one of three ways: directly, through a location request, or after a
 * permission dialog. Both slider outcomes chain into loadLiveList, and both list outcomes fill the
 * adapter and call updateContentState to pick the content or empty view. isRefreshFlag is shared
 * by the location callbacks, the dialog and a 10-second delayed reload. The banner in the header
 * row is started and stopped with the fragment's lifecycle and visibility.
 */
package mcom.jduo.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.cm.models.MainFragLiveDataModel
import com.dorlelor.cm.models.MainFragLiveSliderImageModel
import com.dorlelor.device.LogUtils
import com.bumptech.glide.Glide
import com.talvalio.ActivityLauncher
import com.talvalio.homepage.adapter.FragMainLiveAdapter
import com.talvalio.homepage.presenter.LivePresenter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.map.GDLocationUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.youth.banner.Banner
import com.talletia.zgtclive.launch.LiveLauncher
import mcom.jduo.JPDMainActivity
import mcom.jduo.R

/**
 * Implements View.OnClickListener so the three title-bar buttons share the onClick dispatcher at
 * the bottom.
 */
class JPDMainFragmentLive : BaseFragment(), View.OnClickListener {
    private lateinit var btnMineLive: AppCompatImageView   //我的直播
    private lateinit var btnScan: AppCompatImageView
    private lateinit var btnSearch: AppCompatImageView
    private lateinit var refreshRootRefresh: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var contentRecycler: RecyclerView
    /**
     * Holds two data sets, sliderData and items, and updateContentState reads both to decide
     * whether anything is shown.
     */
    private lateinit var liveAdapter: FragMainLiveAdapter

    private lateinit var mPresenter: LivePresenter
    /**
     * True while the list is dragging or settling. Glide requests are resumed on idle only when
     * this is true, so each resume follows a pause.
     */
    private var isRollPause = false
    /**
     * Set true when a location request starts. Every path that loads slider images clears it, so
     * the delayed task in scheduleDelayedRefresh only reloads if none of them ran first.
     */
    private var isRefreshFlag = false//标记是否需要刷新
    /**
     * Hiding or showing a fragment through a transaction does not run onStop or onStart, so banner
     * autoplay is toggled here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        //使用手动控制滚动
        findRollTopView()?.apply {
            if (hidden) {
                stop()
            } else {
                start()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        findRollTopView()?.start()

    }

    override fun onStop() {
        super.onStop()
        findRollTopView()?.stop()
    }

    /**
     * findViewHolderForAdapterPosition returns null when row 0 is not laid out, for example when
     * scrolled away or not yet bound. In that case every banner call here is skipped. Only a TopVH
     * holder exposes a banner.
     */
    private fun findRollTopView(): Banner<*, *>? {
        val topHolder: RecyclerView.ViewHolder? =
            contentRecycler.findViewHolderForAdapterPosition(0)
        return if (topHolder != null && topHolder is FragMainLiveAdapter.TopVH) {
            topHolder.banner
        } else {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner only if the header row is attached at this moment.
        findRollTopView()?.destroy()
    }

    /**
     * Runs after each live list response, once the adapter already holds the new items.
     */
    private fun updateContentState() {
        if (refreshRootRefresh.state == RefreshState.RefreshReleased) {
            //先通过内部类 l 把状态置为 Refreshing，再结束刷新
            refreshRootRefresh.setState(RefreshState.Refreshing)
        }
        refreshRootRefresh.finishRefresh()
        val sliderData = liveAdapter.sliderData
        val liveData = liveAdapter.items
        // The slider counts as empty when the data, its preview or the preview list is null, or
        // when the list has no entries.
        var isSliderNull = sliderData == null || sliderData!!.preview == null || sliderData!!.preview.list == null || sliderData!!.preview.list!!.isEmpty()
        var isLiveNull = false
        // The list counts as empty when it is null or has no entries, or when it has exactly one
        // entry whose relevant list is empty. Two or more entries always count as content.
        if (liveData == null || liveData.isEmpty()) {
            isLiveNull = true
        } else {
            if (liveData!!.size <= 1) {
                val dataBean = liveData!![0]
                val itemType = dataBean!!.item_type
                val liveList = dataBean!!.liveList
                val labels = dataBean!!.labelList
                // A single entry with item_type 1 is judged by labelList; any other type is judged
                // by liveList. For example, [{item_type=1, labelList=[]}] is empty, while
                // [{item_type=2, liveList=[x]}] is content.
                if (itemType == 1) {
                    if (labels == null || labels!!.isEmpty()) {
                        isLiveNull = true
                    }
                } else {
                    if (liveList == null || liveList!!.isEmpty()) {
                        isLiveNull = true
                    }
                }
            }
        }
        // The empty view appears only when both parts are empty. Otherwise the list returns to the
        // top so the banner header is visible after a reload.
        if (isSliderNull && isLiveNull) {
            refreshContent.showNoData()
        } else {
            refreshContent.showContent()
            contentRecycler.scrollToPosition(0)
        }
    }

    /**
     * All times here are in seconds. timeOut is true when no time was saved (saveTime ≤ 0) or when
     * the elapsed time exceeds locationUpdateTime. Example: saved 1000, now 1500, interval 600
     * gives differ 500, which loads directly; now 1700 gives differ 700, which relocates.
     */
    private fun loadDataIfExpired() {
        val userInfo = UserInfoUtil.getInstanceLazy()
        val saveTime = userInfo.saveLiveLocationTime
        val curSysTime = System.currentTimeMillis() / 1000L
        val timeInterval = userInfo.locationUpdateTime
        val differ = curSysTime - saveTime
        val timeOut = !(saveTime > 0 && differ <= timeInterval)
        LogUtils.log("location", "saveTime:$saveTime  curSysTime:$curSysTime  differ:$differ   timeInterval:$timeInterval  timeOut:$timeOut")
        if (timeOut) {
            //1.判断定位权限
            val isHasPermission = PermissionHelper.isLocationGranted(baseActivity)
            //1.1.无定位权限获全部获取 . 弹框提醒
            if (!isHasPermission) {
                showLocationDialog()
            } else {
                //1.2 有定位权限定位获取 . 定位动画
                triggerLocationRequest()
            }
        } else {
            //2. 未超时直接获取数据
            isRefreshFlag = false
            mPresenter.loadSliderImages()
        }

    }

    /**
     * 触发定位请求
     */
    private fun triggerLocationRequest() {
        // Each of the three callbacks below eventually loads slider images, so a refresh reaches
        // the data load whether location succeeds or fails.
        val userInfo = UserInfoUtil.getInstanceLazy()
        GDLocationUtil.getInstanceLazy().requestLocation(baseActivity, object : GDLocationUtil.LocationCallback {
            override fun onStart() {
                // Arms a fallback reload 10 seconds later, in case neither onSuccess nor onFailure
                // has arrived by then.
                scheduleDelayedRefresh()
            }

            override fun onSuccess() {
                isRefreshFlag = false
                val curSysTime = System.currentTimeMillis() / 1000L
                // Recording the time means refreshes within locationUpdateTime skip relocation and
                // go straight to loading.
                userInfo.saveLiveLocationTime = curSysTime
                mPresenter.loadSliderImages()
            }

            override fun onFailure() {
                isRefreshFlag = false
                // Resets the stored location flag and coordinates to empty before loading without
                // a position.
                userInfo.liveLocation = false
                userInfo.userLocationLongitude = ""
                userInfo.userLocationLatitude = ""
                //存储一个时间 定位失败也往下执行 避免空白
                val curSysTime = System.currentTimeMillis() / 1000L
                userInfo.saveLiveLocationTime = curSysTime
                mPresenter.loadSliderImages()
            }
        })
    }

    /**
     * Assigns every lateinit view field plus liveAdapter, so it must run before bindListeners. The
     * hierarchy is: rootLive column → contentRoot (spacer, title bar), then rootLive → refresh
     * layout → refreshContent → RecyclerView.
     */
    private fun createContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // This one map is reused for every title-bar view and entries are never removed. A rule
        // put for one view is still present when later views are laid out.
        val rulesMap = HashMap<Int, Int>()
        //创建一个列表的线性容器
        val rootLive = createViewUtil.createColumnLayout(baseActivity)
        val contentRoot = LinearLayout(baseActivity)
        contentRoot.orientation = LinearLayout.VERTICAL
        contentRoot.setBackgroundColor(ThemeColors.getNearWhite())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, contentRoot,
            paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        rootLive.addView(contentRoot)
        //status bar空间
        val statusBar = View(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, statusBar,
            paramsUtil.matchParent, AppConfig.statusBarTopPadding, paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentRoot.addView(statusBar)
        //标题栏
        val rlayTitle = RelativeLayout(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rlayTitle,
            paramsUtil.matchParent, paramsUtil.scaleHeight(88f).toInt(),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentRoot.addView(rlayTitle)
        //标题栏的字
        val ivTitle = AppCompatImageView(baseActivity)
        rulesMap.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeRulesNoMargin(
            ivTitle, paramsUtil.getScaledWidth(201.0f), paramsUtil.getScaledWidth(33.0f),
            rulesMap
        )
        ivTitle.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ivTitle.setImageResource(R.drawable.title_middle_icon)
        rlayTitle.addView(ivTitle)
        ivTitle.setColorFilter(-0x7d786a, PorterDuff.Mode.SRC_ATOP)
        //标题栏右侧的东西
        val restWidth = paramsUtil.getScaledWidth(58.0f) + paramsUtil.getScaledHeight(44.0f)
        val titleWidth = restWidth
        //我的直播
        btnMineLive = AppCompatImageView(baseActivity)
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        // ALIGN_PARENT_START exists only from API 17 (JELLY_BEAN_MR1), so it is added there, while
        // ALIGN_PARENT_LEFT covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rulesMap.put(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
        }
        paramsUtil.applyRelativeRulesWithMargin(
            btnMineLive, paramsUtil.getScaledHeight(48.0f), paramsUtil.getScaledHeight(48.0f), paramsUtil.getScaledWidth(30.0f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin,
            rulesMap
        )
        btnMineLive.setImageResource(R.drawable.wode_zhibo)
        btnMineLive.scaleType = ImageView.ScaleType.FIT_CENTER
        rlayTitle.addView(btnMineLive)
        //标题扫一扫
        btnScan = AppCompatImageView(baseActivity)
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // The END counterpart of ALIGN_PARENT_RIGHT, guarded by the same API check as above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        paramsUtil.applyRelativeRulesWithMargin(
            btnScan, paramsUtil.getScaledHeight(44.0f), paramsUtil.getScaledHeight(44.0f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledWidth(30.0f), paramsUtil.noMargin,
            rulesMap
        )
        btnScan.scaleType = ImageView.ScaleType.FIT_CENTER
        btnScan.setImageResource(R.drawable.tch_saoyisao)
        rlayTitle.addView(btnScan)
        //标题搜索
        btnSearch = AppCompatImageView(baseActivity)
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        paramsUtil.applyRelativeRulesWithMargin(
            btnSearch, paramsUtil.getScaledHeight(48.0f), paramsUtil.getScaledHeight(48.0f),
            paramsUtil.noMargin, paramsUtil.noMargin,
            titleWidth, paramsUtil.noMargin, rulesMap
        )
        btnSearch.setImageResource(R.drawable.sousuo_feedback)
        btnSearch.scaleType = ImageView.ScaleType.FIT_CENTER
        rlayTitle.addView(btnSearch)
        //创建recyclerView容器
        contentRecycler = RecyclerView(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, contentRecycler,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentRecycler.setBackgroundColor(Color.WHITE)
        // A vertical LinearLayoutManager is required for findRollTopView's position-0 lookup to
        // mean the top header row.
        contentRecycler.layoutManager = LinearLayoutManager(baseActivity)
        liveAdapter = FragMainLiveAdapter(baseActivity)
        contentRecycler.adapter = liveAdapter
        //创建refresh
        refreshRootRefresh = SmartRefreshLayout(baseActivity)
        refreshRootRefresh.setRefreshHeader(
            DuoRefreshHeader(baseActivity),
            RelativeLayout.LayoutParams.MATCH_PARENT, paramsUtil.getScaledHeight(100.0f)
        )
        refreshRootRefresh.setEnableNestedScroll(true)
        // Load-more is off, so pull-to-refresh and autoRefresh are the only ways to reload.
        refreshRootRefresh.setEnableLoadMore(false)
        refreshRootRefresh.setEnableRefresh(true)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, refreshRootRefresh,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        rootLive.addView(refreshRootRefresh)
        // refreshContent wraps the RecyclerView and is the refresh layout's child. It switches
        // between the list and the no-data view.
        refreshContent = createViewUtil.createRefreshContent(baseActivity, contentRecycler)
        refreshRootRefresh.addView(refreshContent)
        //创建一个refresh content用来容纳recyclerView
        refreshContent.setNoDataBackground(Color.WHITE)
        refreshContent.setNoDataTextOne("当前没有直播")
        refreshContent.setNoDataTextOneColor(-0x64645b)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, refreshContent.getNoDataV().iv,
            paramsUtil.getScaledHeight(295f), paramsUtil.getScaledHeight(295f), paramsUtil.noMargin,
            paramsUtil.getScaledHeight(360f)
        )
        //获得homeAdapter的宽
        val screenWidth = (ScreenUtils2.getScreenWidth(baseActivity) * 178.0f / 320.0f).toInt()
        liveAdapter.setScreenWidth(screenWidth)
        // Starts in the content state; updateContentState switches it after the first response.
        refreshContent.showContent()
        return rootLive
    }

    //region action

    private fun finishRefresh() {
        // Despite the method name, this starts a refresh on the layout. It is the loading entry
        // point used by loadData and onVisibleResume.
        refreshRootRefresh.autoRefresh()
    }

    /**
     * Requires the views from createContentView and an assigned mPresenter, because it touches
     * both lateinit groups.
     */
    private fun bindListeners() {
        //scan or search or my live
        btnScan.setOnClickListener(this)
        btnSearch.setOnClickListener(this)
        btnMineLive.setOnClickListener(this)
        //refresh recycler
        refreshRootRefresh.setOnRefreshListener { loadDataIfExpired() }
        //scroll and glide
        contentRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //停止滚动后恢复图片加载
                        if (isRollPause) {
                            Glide.with(baseActivity).resumeRequests()
                        }
                        isRollPause = false
                    }
                    // Pausing Glide while the list moves avoids decoding images for rows that
                    // scroll past. Requests resume in the idle branch above.
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        //滚动时暂停图片加载
                        isRollPause = true
                        Glide.with(baseActivity).pauseRequests()
                    }
                    else -> {
                    }
                }
            }
        })
        // Both slider outcomes go on to loadLiveList, so the live list still loads when the banner
        // fails. On error the slider data is set to null so no previous banner remains.
        mPresenter.setSliderCallback(object : LivePresenter.SliderCallback {
            override fun onError(failMsg: String) {
                mPresenter.loadLiveList()
                liveAdapter.setSliderData(null)
                ToastUtils.showBlackToast(failMsg)
            }

            override fun onSuccess(data: MainFragLiveSliderImageModel.DataBean) {
                mPresenter.loadLiveList()
                liveAdapter.setSliderData(data)
            }
        })
        mPresenter.setLiveListCallback(object : LivePresenter.LiveListCallback {
            override fun onError(failMsg: String) {
                // Ends the refresh animation here, and updateContentState ends it again, which
                // also covers the RefreshReleased state.
                refreshRootRefresh.finishRefresh()
                // Null items make updateContentState treat the list as empty, so the empty view
                // shows if the slider is empty too.
                liveAdapter.setItems(null)
                updateContentState()
                ToastUtils.showBlackToast(failMsg)
            }

            override fun onSuccess(data: List<MainFragLiveDataModel.DataBean>) {
                refreshRootRefresh.finishRefresh()
                liveAdapter.setItems(data)
                updateContentState()
            }
        })
        //recycler的各种点击
        liveAdapter.setListener(object : FragMainLiveAdapter.Listener {
            override fun onTopButtonClick() {
                //点击预约按钮
                ActivityLauncher.openLiveNotice(context, "MainFragLive", 0)
            }

            override fun onLiveClick(liveListBean: MainFragLiveDataModel.DataBean.LiveListBean) {
                //点击直播间
                val liveId = liveListBean.live_id
                // status_id 1 maps to open type 1; every other status maps to 2. Banner clicks
                // below always pass 2.
                val type = if (liveListBean.status_id != 1) {
                    2
                } else {
                    1
                }
                LiveLauncher.openLiveWithPermission(context, liveId, type, liveListBean.cover_url)
            }

            override fun onBannerClick(preview: MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean) {
                LiveLauncher.openLiveWithPermission(context, preview.live_id, 2, preview.cover_url)

            }

            override fun onLabelClick(o: Any, position: Int) {
                //标签搜索
                val labelListBean = o as MainFragLiveDataModel.DataBean.LabelListBean
                ActivityLauncher.openLiveSearch(context, "MainLive", 0, labelListBean.label_name, labelListBean.label_id)
            }
        })
    }

    //endregion

    //region check

    /**
     * 延时10秒后检查是否仍需刷新
     */
    private fun scheduleDelayedRefresh() {
        //标记需要刷新 延时执行
        isRefreshFlag = true
        // The flag is read when the task runs 10000 ms later, not when it is posted. A load path
        // that clears it before then cancels this reload.
        Handler().postDelayed({
            //判断是否是需要刷新
            if (isRefreshFlag) {
                mPresenter.loadSliderImages()
            }
        }, 10000)//延时10s
    }

    private fun showLocationDialog() {
        // Options are matched by their display text, so cancel and setting must be different
        // strings for both branches to be reachable.
        val cancel = getString(R.string.cancel)
        val setting = getString(R.string.live_location2)
        val optionDialog = OptionDialog(baseActivity)
        optionDialog.setOverlayColor(0x30000000)
        optionDialog.setContent(getString(R.string.live_location1))
        // Not cancelable, so the user has to pick one of the two options to continue.
        optionDialog.setCancelable(false)
        optionDialog.setOptions(listOf(cancel, setting), listOf(1, 0))
        optionDialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                //选择设置时走定位流程 选择取消时直接请求数据
                if (optionText == setting) {
                    triggerLocationRequest()
                } else if (optionText == cancel) {
                    // Saving the time on cancel keeps this dialog from reappearing until
                    // locationUpdateTime has passed, and the data still loads without location.
                    isRefreshFlag = false
                    val curSysTime = System.currentTimeMillis() / 1000L
                    UserInfoUtil.getInstanceLazy().saveLiveLocationTime = curSysTime
                    mPresenter.loadSliderImages()
                }
            }
        })
        optionDialog.show()
    }

    //endregion

    override fun getLayoutId(): Int {
        // No layout resource; the fragment's view comes from getCustomView instead.
        return 0
    }

    override fun getCustomView(): View {
        return createContentView()
    }

    override fun initData3() {
        setUserVisible(true)
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        // The presenter is created before bindListeners, which registers both presenter callbacks
        // on it.
        mPresenter = LivePresenter()
        bindListeners()
    }

    override fun loadData() {
        // The initial load goes through the same refresh path as a manual pull.
        finishRefresh()
    }

    override fun onVisibleResume() {
        // Inside JPDMainActivity, a resume reloads only while selectedTab is 1; under any other
        // host it reloads every time.
        if (activity is JPDMainActivity) {
            val mainActivity = activity as JPDMainActivity
            if (mainActivity.selectedTab == 1) {
                finishRefresh()
            }
        } else {
            finishRefresh()
        }
    }

    override fun onClick(v: View?) {
        if (!CommonUtils.isRepeatClick1(500)) {
            if (v == btnScan) {
                scanManager.startScan()
            } else if (v == btnSearch) {
                // A plain search passes an empty label name and id 0, while label taps pass the
                // tapped label's name and id.
                ActivityLauncher.openLiveSearch(context, "MainFragLive", 0, "", 0)
            } else if (v == btnMineLive) {
                //直播首页 只影响 我要直播是否可选
                ARouter.getInstance().build("/appsub/KMineLiveAct").navigation()
            }
        }
    }
}
