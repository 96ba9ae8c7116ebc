/*
 * Builds and runs a shopping mall home screen entirely in code. A collapsing header holds a
 * banner, a sideways ad row and a brand row; below it sit a pinned row of sort tabs and a
 * three-column goods grid that pages on pull-up. getCustomView creates every view, initView2 reads
 * the category and wires the listeners, and loadData or onVisibleResume fetch the header data, the
 * brands and the first goods page. Goods paging runs on the refresh layout's state: its refresh
 * listener restarts at page 1, its load-more listener asks for the next page, and handleGoodsList
 * uses that state to decide whether to replace or append. Clicks on the sort tabs change sortType
 * and go through updateSortTabs, which restarts the list.
 */
package mcom.jduo.mall.frag

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.cm.models.LibFragMainThird
import com.talvalio.ActivityLauncher
import com.talvalio.ApiRequests
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.adp.MallShopAdAdp
import mcom.jduo.mall.adp.MallShopBrandAdp
import mcom.jduo.mall.adp.MallShopListAdp
import mcom.jduo.mall.bean.ShopBrandBean
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.bean.ShoppingListBean
import mcom.jduo.mall.view.ShopMallBannerAdp

class FragShoppingMallHome : BaseFragment(), View.OnClickListener {
    /**
     * Category passed in through newInstance. Its id filters the goods list, and a null category
     * sends an empty CategoryId.
     */
    private var category: ShopCategoryBean.DataBean.ListBean? = null
    /**
     * Page to request next. It is reset to 1 on refresh and raised by one only after a page that
     * came back with items, so after a full first page it is 2 for the next load-more.
     */
    private var pageNo: Int = 1
    // 1: sales volume, 2: newest, 3/4: price (toggled on each click)
    private var sortType: Int = -1
    /**
     * Last banner list from the home data, kept so that a banner click can look up its item by
     * position.
     */
    private var banners: MutableList<LibFragMainThird.DataBean.NewHomeworkBean>? = null
    /**
     * Guards loadBrands against a second request while one is running. It is cleared in both
     * callbacks.
     */
    private var brandLoading: Boolean = false
    /**
     * Set when a goods request is sent. resetAndLoadGoods also clears it, so a refresh is not
     * blocked by the request it replaces.
     */
    private var goodsLoading: Boolean = false
    /**
     * Counter stamped on each goods request. A callback whose stamp no longer matches belongs to a
     * superseded request and is ignored.
     */
    private var goodsSeq = 0

    private lateinit var adapter: MallShopAdAdp
    private lateinit var noDataView: NoDataView
    private lateinit var banner: Banner<LibFragMainThird.DataBean.NewHomeworkBean, ShopMallBannerAdp>
    private lateinit var adRecyclerView: RecyclerView
    private lateinit var brandRecyclerView: RecyclerView
    private lateinit var volumeTab: AppCompatTextView
    private lateinit var newTab: AppCompatTextView
    private lateinit var priceLayout: LinearLayout
    private lateinit var priceTab: AppCompatTextView
    private lateinit var priceIcon: AppCompatImageView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var goodsNoDataView: NoDataView
    private lateinit var goodsRecyclerView: RecyclerView
    private lateinit var brandAdapter: MallShopBrandAdp
    private lateinit var goodsAdapter: MallShopListAdp

    /**
     * Maps sortType onto the tab states. 1 selects the volume tab and 2 the new tab. 3 and 4
     * select the price tab and activate its icon, and only 4 also selects the icon, so the
     * drawable from createPriceIconDrawable shows a different picture for 3 and for 4. With -1
     * nothing is selected.
     */
    private fun updateSortTabs() {
        volumeTab.setSelected(sortType == 1)
        newTab.setSelected(sortType == 2)
        priceTab.setSelected(sortType == 3 || sortType == 4)
        priceIcon.setActivated(sortType == 3 || sortType == 4)
        priceIcon.setSelected(sortType == 4)
        // Every sort change ends in autoRefresh, so the goods list is requested again through the
        // refresh listener, which resets pageNo to 1. A request still in flight is for the old
        // sort: its state is ended so the refresh starts at once, and loadGoods drops its response.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        refreshLayout.autoRefresh()
    }

    /**
     * Reloads all three sections: home data and brands directly, and goods through autoRefresh, so
     * the goods request goes through the refresh listener and starts at page 1.
     */
    private fun refreshData() {
        loadHomeData()
        loadBrands()
        refreshLayout.autoRefresh()
    }

    /**
     * Must run after getCustomView, because every listener is attached to a view or adapter
     * created there. Clicks on the three sort controls come back to onClick.
     */
    private fun bindEvents() {
        volumeTab.setOnClickListener(this)
        newTab.setOnClickListener(this)
        priceLayout.setOnClickListener(this)
        banner.setOnBannerListener { _, position ->
            val list = banners
            if (list != null && !list.isEmpty()) {
                val item = list[position]
                // Null fields become empty strings before routing. The ad click below maps its
                // fields the same way and uses the same routing call.
                val contentType = item.content_type ?: ""
                val content = item.content ?: ""
                val title = item.title ?: ""
                ActivityLauncher.routeScrollBannerLink(getFragmentContext(), contentType, content, title)
            }
        }
        adapter.setOnItemClickListener(object : MallShopAdAdp.OnAdClickListener {
            override fun onAdClick(itemData: LibFragMainThird.DataBean.NewHomeworkBean) {
                val contentType = itemData.content_type ?: ""
                val content = itemData.content ?: ""
                val title = itemData.title ?: ""
                ActivityLauncher.routeScrollBannerLink(getFragmentContext(), contentType, content, title)
            }
        })
        brandAdapter.setOnBrandClickListener(object : MallShopBrandAdp.OnBrandClickListener {
            override fun onBrandClick(name: String, brandId: String) {
                // Opens the brand screen with the clicked brand's id and name as extras.
                ARouter.getInstance().build("/jduo/ShoppingBrandAct")
                    .withString("BrandId", brandId)
                    .withString("BrandName", name)
                    .navigation()
            }
        })
        goodsAdapter.setOnItemClickListener(object : MallShopListAdp.OnItemClickListener {
            override fun onItemClick(itemData: ShoppingListBean.DataBean) {
                // A missing goods id is sent as an empty string, and the "from" extra marks this
                // screen as the origin.
                val goodsId = itemData.goodsId ?: ""
                ARouter.getInstance().build("/jduo/CommodityDetailActivity")
                    .withString("id", goodsId)
                    .withString("from", "ShoppingMall")
                    .navigation()
            }
        })
        // Both paging entry points: a refresh restarts from page 1, and a load-more asks for
        // pageNo as it stands.
        refreshLayout.setOnRefreshListener { resetAndLoadGoods() }
        refreshLayout.setOnLoadMoreListener { loadGoods() }
    }

    private fun resetAndLoadGoods() {
        // Clearing goodsLoading lets a refresh send at once even while an older request is
        // outstanding. The sequence check in loadGoods then ignores that older request's result.
        pageNo = 1
        goodsLoading = false
        loadGoods()
    }

    private fun loadHomeData() {
        val params = HashMap<String, String>()
        // The request carries the user token and a fixed mechanism_id.
        params["token"] = UserInfoUtil.getInstanceLazy().getUserPhpToken()
        params["mechanism_id"] = "11"
        ApiRequests.getGoodsHome(params, { data ->
            if (data != null && data.data != null) {
                banners = data.data!!.cycle
                // A missing or empty cycle list hides the banner instead of showing an empty
                // carousel.
                if (banners == null || banners!!.isEmpty()) {
                    banner.visibility = View.GONE
                } else {
                    banner.visibility = View.VISIBLE
                    banner.setDatas(banners)
                }
                val adItems = data.data!!.limit_sale
                if (adItems == null || adItems.isEmpty()) {
                    adRecyclerView.visibility = View.GONE
                } else {
                    adRecyclerView.visibility = View.VISIBLE
                }
                // The ad adapter gets the list even when it is null or empty, which is the case
                // where the row is hidden.
                adapter.setItems(adItems)
            } else {
                // A missing payload or a failed call hides both header rows.
                banner.visibility = View.GONE
                adRecyclerView.visibility = View.GONE
            }
        }, {
            banner.visibility = View.GONE
            adRecyclerView.visibility = View.GONE
        })
    }

    private fun loadBrands() {
        // A call made while a brand request is running returns at once. This keeps refreshData
        // from stacking brand requests when it runs from both loadData and onVisibleResume.
        if (brandLoading) {
            return
        }
        brandLoading = true
        val params = HashMap<String, Any?>()
        // Brands are fetched in a single request with Page 0.
        params["Page"] = 0
        MallApi.getBrandList(params, { response ->
            brandLoading = false
            // Only code 0 counts as success. Any other code shows the server message and leaves
            // the brand row as it was.
            if (response.code == 0) {
                val data = response.data
                if (data != null) {
                    val list = data.list
                    if (list == null || list.isEmpty()) {
                        brandRecyclerView.visibility = View.GONE
                    } else {
                        brandRecyclerView.visibility = View.VISIBLE
                    }
                    brandAdapter.setItems(list)
                } else {
                    brandRecyclerView.visibility = View.GONE
                }
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }, { _, message ->
            brandLoading = false
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Only one goods request runs at a time; a load-more while one is in flight returns without
     * sending, and a refresh supersedes it, whose response is then dropped. goodsLoading is
     * cleared on both the success and failure callbacks.
     */
    private fun loadGoods() {
        if (goodsLoading) {
            return
        }
        goodsLoading = true
        // Pre-increment gives the first request 1, the next 2, and so on. Each callback compares
        // its own seq with the latest value.
        val seq = ++goodsSeq
        val categoryId = category?.id ?: ""
        val params = HashMap<String, Any?>()
        // TypeInt sends sortType unchanged, so until a tab is clicked the server gets -1. The
        // brand, name and sub-category filters are sent empty.
        params["PageNo"] = pageNo
        params["BrandId"] = ""
        params["GoodsName"] = ""
        params["CategoryId"] = categoryId
        params["SubCategoryId"] = ""
        params["TypeInt"] = sortType
        MallApi.getShopList(params, { response ->
            if (seq != goodsSeq) return@getShopList
            goodsLoading = false
            if (response.code == 0) {
                handleGoodsList(response.data)
            } else {
                // A non-zero code is handled like an empty page. This ends the refresh or
                // load-more spinner and, on load-more, marks no more data.
                handleGoodsList(null)
                ToastUtils.showBlackToast(response.message)
            }
        }, { _, message ->
            if (seq != goodsSeq) return@getShopList
            goodsLoading = false
            handleGoodsList(null)
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Uses the refresh layout's state, not pageNo, to decide whether the page replaces or extends
     * the list. When the state is neither Refreshing nor Loading, the result is dropped and
     * nothing is updated.
     */
    private fun handleGoodsList(items: MutableList<ShoppingListBean.DataBean>?) {
        val state = refreshLayout.getState()
        if (state == RefreshState.Refreshing) {
            refreshLayout.finishRefresh()
            // A refresh clears any earlier no-more-data mark, so load-more works again on the new
            // list.
            refreshLayout.resetNoMoreData()
            if (items == null || items.isEmpty()) {
                goodsNoDataView.visibility = View.VISIBLE
                goodsRecyclerView.visibility = View.GONE
            } else {
                goodsNoDataView.visibility = View.GONE
                goodsRecyclerView.visibility = View.VISIBLE
                // pageNo moves past the first page only when that page had items. An empty refresh
                // leaves it at 1 and shows the empty view.
                pageNo += 1
            }
            // setItems is called with null or empty lists too, at the same time as the empty view
            // is shown.
            goodsAdapter.setItems(items)
            return
        }
        if (refreshLayout.getState() == RefreshState.Loading) {
            // An empty or failed load-more ends paging with no-more-data and leaves pageNo
            // unchanged. For example, after pages 1 and 2 have loaded, pageNo stays 3.
            if (items == null || items.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                return
            }
            refreshLayout.finishLoadMore()
            pageNo += 1
            goodsAdapter.addItems(items)
        }
    }

    /**
     * A StateListDrawable picks the first entry whose states all match, so the activated+selected
     * entry must come before the activated-only one. Otherwise sortType 4 would also match on
     * activated alone and show sort_price_gao. The empty state set is the fallback for sortType 1,
     * 2 or -1.
     */
    private fun createPriceIconDrawable(): StateListDrawable {
        val drawable = StateListDrawable()
        drawable.addState(
            intArrayOf(android.R.attr.state_activated, android.R.attr.state_selected),
            ContextCompat.getDrawable(getFragmentContext(), R.drawable.sort_price_di)
        )
        drawable.addState(
            intArrayOf(android.R.attr.state_activated),
            ContextCompat.getDrawable(getFragmentContext(), R.drawable.sort_price_gao)
        )
        drawable.addState(IntArray(0), ContextCompat.getDrawable(getFragmentContext(), R.drawable.sort_price_moren))
        return drawable
    }

    /**
     * Builds the whole view tree in code: a RelativeLayout root holding a CoordinatorLayout with
     * the app bar and the goods refresh layout, plus a full-size noDataView that starts hidden. It
     * also assigns the lateinit view and adapter fields, so every other method depends on it
     * having run first.
     */
    override fun getCustomView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val root = createViewUtil.createRelativeLayout(getFragmentContext())
        val contentRoot = CoordinatorLayout(getFragmentContext())
        // Ids come from hashCode so that views built in code have one. The app bar id is what the
        // refresh layout anchors to.
        contentRoot.id = contentRoot.hashCode()
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            contentRoot,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        contentRoot.setBackgroundColor(Color.WHITE)
        root.addView(contentRoot)

        noDataView = NoDataView(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            noDataView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        noDataView.setBackgroundColor(Color.WHITE)
        noDataView.visibility = View.GONE
        root.addView(noDataView)

        val appBarLayout = AppBarLayout(getFragmentContext())
        appBarLayout.id = appBarLayout.hashCode()
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeDefault(),
            appBarLayout,
            paramsUtil.getMatchParent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        // These CoordinatorLayout params replace the
        // ones applied just above, because the app bar's parent is a CoordinatorLayout.
        val appBarParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
        appBarLayout.setLayoutParams(appBarParams)
        appBarLayout.setElevation(0f)
        appBarLayout.setTranslationZ(0f)
        contentRoot.addView(appBarLayout)

        val collapsingToolbarLayout = CollapsingToolbarLayout(getFragmentContext())
        val collapseParams = AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, AppBarLayout.LayoutParams.MATCH_PARENT)
        // 3 is SCROLL_FLAG_SCROLL plus SCROLL_FLAG_EXIT_UNTIL_COLLAPSED, so the header with the
        // banner, ads and brands scrolls away as the goods list scrolls up.
        collapseParams.setScrollFlags(3)
        collapsingToolbarLayout.setLayoutParams(collapseParams)
        collapsingToolbarLayout.setTitleEnabled(false)
        appBarLayout.addView(collapsingToolbarLayout)

        val homeLayout = LinearLayout(getFragmentContext())
        homeLayout.orientation = LinearLayout.VERTICAL
        val collapseLayoutParams = CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT)
        homeLayout.setLayoutParams(collapseLayoutParams)
        homeLayout.gravity = Gravity.CENTER_HORIZONTAL
        homeLayout.setBackgroundColor(Color.WHITE)
        collapsingToolbarLayout.addView(homeLayout)

        banner = Banner(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            banner,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledWidth(340.0f),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        homeLayout.addView(banner)
        // The adapter starts with a null list; real items arrive through setDatas in loadHomeData.
        banner.setAdapter(ShopMallBannerAdp(null))
        // Ties the carousel's auto-play to this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this)
        banner.setIndicator(CircleIndicator(getFragmentContext()))
        banner.setIndicatorNormalColor(-1)
        banner.setIndicatorSelectedColor(-7958593)
        // Auto-play waits 5000 ms between slides.
        banner.setLoopTime(5000L)

        adRecyclerView = RecyclerView(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            adRecyclerView,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledWidth(256.0f),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        adRecyclerView.setBackgroundColor(Color.WHITE)
        homeLayout.addView(adRecyclerView)

        brandRecyclerView = RecyclerView(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            brandRecyclerView,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(60.0f),
            paramsUtil.getNoMargin(),
            paramsUtil.getScaledHeight(40.0f)
        )
        brandRecyclerView.setBackgroundColor(Color.WHITE)
        homeLayout.addView(brandRecyclerView)

        val tabLayout = LinearLayout(getFragmentContext())
        tabLayout.orientation = LinearLayout.HORIZONTAL
        tabLayout.gravity = Gravity.CENTER_VERTICAL
        // The tab row is a direct child of the AppBarLayout with no scroll flags, so it stays in
        // view after the collapsing header above it has scrolled off.
        val tabLayoutParams = AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.MATCH_PARENT, paramsUtil.getScaledHeight(122.0f))
        tabLayout.setLayoutParams(tabLayoutParams)
        val tabPadding = paramsUtil.getScaledWidth(30.0f)
        tabLayout.setPadding(tabPadding, 0, 0, 0)
        tabLayout.setPaddingRelative(tabPadding, 0, 0, 0)
        tabLayout.setBackgroundColor(Color.WHITE)
        appBarLayout.addView(tabLayout)

        val titleView = createViewUtil.createTextView(getFragmentContext(), -13290688, paramsUtil.scaleHeight(42.0f), null)
        titleView.setText("好货推荐")
        // Zero width with weight 1 makes the title take all the space the sort tabs leave.
        paramsUtil.applyLinearWeightParams(titleView, 0, paramsUtil.getMatchParent(), 1.0f)
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.setIncludeFontPadding(false)
        titleView.setGravity(Gravity.CENTER_VERTICAL)
        tabLayout.addView(titleView)

        val dividerDrawable = GradientDrawable()
        dividerDrawable.setSize(paramsUtil.getScaledWidth(2.0f), paramsUtil.getScaledHeight(30.0f))
        dividerDrawable.setColor(-2565928)

        val navigationLayout = LinearLayout(getFragmentContext())
        navigationLayout.orientation = LinearLayout.HORIZONTAL
        navigationLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            navigationLayout,
            paramsUtil.getWrapContent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        // 2 is SHOW_DIVIDER_MIDDLE, so the thin divider drawable appears only between the three
        // sort controls, inset from top and bottom by the divider padding.
        navigationLayout.setShowDividers(2)
        navigationLayout.setDividerDrawable(dividerDrawable)
        navigationLayout.setDividerPadding(paramsUtil.getScaledHeight(46.0f))
        tabLayout.addView(navigationLayout)

        volumeTab = createViewUtil.createTextView(getFragmentContext(), -10658714, paramsUtil.scaleHeight(28.0f), null)
        volumeTab.setText("销量")
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            volumeTab,
            paramsUtil.getScaledWidth(120.0f),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        // The text color switches on the selected state, which updateSortTabs sets. The other two
        // tabs use the same color list.
        volumeTab.setTextColor(
            CommonUtils.createTextColorList(android.R.attr.state_selected, -10658714, -943802)
        )
        volumeTab.setPadding(0, 0, 0, 0)
        volumeTab.setPaddingRelative(0, 0, 0, 0)
        volumeTab.setIncludeFontPadding(false)
        volumeTab.setGravity(Gravity.CENTER)
        navigationLayout.addView(volumeTab)

        newTab = createViewUtil.createTextView(getFragmentContext(), -10658714, paramsUtil.scaleHeight(28.0f), null)
        newTab.setText("新品")
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            newTab,
            paramsUtil.getScaledWidth(120.0f),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        newTab.setTextColor(
            CommonUtils.createTextColorList(android.R.attr.state_selected, -10658714, -943802)
        )
        newTab.setPadding(0, 0, 0, 0)
        newTab.setPaddingRelative(0, 0, 0, 0)
        newTab.setIncludeFontPadding(false)
        newTab.setGravity(Gravity.CENTER)
        navigationLayout.addView(newTab)

        // The price tab and its icon share one clickable container, so a click on either reaches
        // onClick as priceLayout.
        priceLayout = LinearLayout(getFragmentContext())
        priceLayout.orientation = LinearLayout.HORIZONTAL
        priceLayout.gravity = Gravity.CENTER
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            priceLayout,
            paramsUtil.getScaledWidth(136.0f),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        navigationLayout.addView(priceLayout)

        priceTab = createViewUtil.createTextView(getFragmentContext(), -10658714, paramsUtil.scaleHeight(28.0f), null)
        priceTab.setText("价格")
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            priceTab,
            paramsUtil.getWrapContent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        priceTab.setTextColor(
            CommonUtils.createTextColorList(android.R.attr.state_selected, -10658714, -943802)
        )
        priceTab.setPadding(0, 0, 0, 0)
        priceTab.setPaddingRelative(0, 0, 0, 0)
        priceTab.setIncludeFontPadding(false)
        priceTab.setGravity(Gravity.CENTER)
        priceLayout.addView(priceTab)

        priceIcon = AppCompatImageView(getFragmentContext())
        priceIcon.setScaleType(ImageView.ScaleType.FIT_CENTER)
        priceIcon.setImageDrawable(createPriceIconDrawable())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            priceIcon,
            paramsUtil.getScaledHeight(12.0f),
            paramsUtil.getScaledHeight(19.0f),
            paramsUtil.getScaledWidth(4.0f),
            paramsUtil.getNoMargin()
        )
        priceLayout.addView(priceIcon)

        refreshLayout = createViewUtil.createLoadableRefreshLayout(getFragmentContext())
        val refreshParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT)
        // ScrollingViewBehavior lays the refresh layout out below the app bar and links its nested
        // scrolling to the app bar's collapse. Nested scrolling is turned on for that reason.
        refreshParams.setBehavior(AppBarLayout.ScrollingViewBehavior())
        refreshParams.setAnchorId(appBarLayout.id)
        refreshParams.anchorGravity = Gravity.BOTTOM
        refreshLayout.setLayoutParams(refreshParams)
        refreshLayout.setBackgroundColor(Color.WHITE)
        refreshLayout.setNestedScrollingEnabled(true)
        refreshLayout.setEnableRefresh(false)
        // Pull-up load-more drives loadGoods through the load-more listener.
        refreshLayout.setEnableLoadMore(true)
        contentRoot.addView(refreshLayout)

        // The grid and its empty view sit together in a RelativeLayout inside a NestedScrollView.
        // They fill the same area, and the code shows only one of them at a time.
        val goodsScrollView = NestedScrollView(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeDefault(),
            goodsScrollView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        refreshLayout.addView(goodsScrollView)

        val goodsContainer = RelativeLayout(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeFrame(),
            goodsContainer,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        goodsScrollView.addView(goodsContainer)

        goodsRecyclerView = RecyclerView(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            goodsRecyclerView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        goodsContainer.addView(goodsRecyclerView)

        goodsNoDataView = NoDataView(getFragmentContext())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            goodsNoDataView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        goodsNoDataView.setBackgroundColor(Color.WHITE)
        goodsContainer.addView(goodsNoDataView)

        refreshLayout.setEnableScrollContentWhenLoaded(true)
        refreshLayout.setEnableOverScrollDrag(true)
        goodsNoDataView.setNoDataOneText("还没有商品")
        // The ad row scrolls sideways; the brand row below uses
        // the same setting.
        adRecyclerView.setLayoutManager(LinearLayoutManager(getFragmentContext(), LinearLayoutManager.HORIZONTAL, false))
        adapter = MallShopAdAdp(getFragmentContext())
        adRecyclerView.setAdapter(adapter)
        // Outer edges get a wider gap than the spacing between items
        adRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(rect, view, parent, state)
                // With three ads, the left/right gaps come out as 20/10, 10/10 and 10/20 scaled
                // units. A single ad keeps the 20/20 defaults.
                val position = parent.getChildLayoutPosition(view)
                val adapter = parent.getAdapter()
                var left = paramsUtil.getScaledWidth(20.0f)
                var right = paramsUtil.getScaledWidth(20.0f)
                if (adapter != null && adapter.getItemCount() > 1) {
                    if (position == 0) {
                        left = paramsUtil.getScaledWidth(20.0f)
                        right = paramsUtil.getScaledWidth(10.0f)
                    } else if (position == adapter.getItemCount() - 1) {
                        left = paramsUtil.getScaledWidth(10.0f)
                        right = paramsUtil.getScaledWidth(20.0f)
                    } else {
                        left = paramsUtil.getScaledWidth(10.0f)
                        right = paramsUtil.getScaledWidth(10.0f)
                    }
                }
                rect.left = left
                rect.right = right
            }
        })
        brandRecyclerView.setLayoutManager(LinearLayoutManager(getFragmentContext(), LinearLayoutManager.HORIZONTAL, false))
        brandAdapter = MallShopBrandAdp(getFragmentContext())
        brandRecyclerView.setAdapter(brandAdapter)
        brandRecyclerView.addItemDecoration(
            RvItemDividerVH(0, true, false, paramsUtil.getScaledWidth(20.0f), true)
        )
        // Three columns; the decoration below reads its span count from this manager.
        goodsRecyclerView.setLayoutManager(GridLayoutManager(getFragmentContext(), 3))
        goodsAdapter = MallShopListAdp(getFragmentContext())
        goodsRecyclerView.setAdapter(goodsAdapter)
        // First and last columns get a wider outer gap; every row gets bottom spacing
        goodsRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(rect, view, parent, state)
                val layoutManager = parent.getLayoutManager()
                val gridLayoutManager = layoutManager as GridLayoutManager
                val position = parent.getChildAdapterPosition(view)
                var spanCount = gridLayoutManager.getSpanCount()
                val spanSizeLookup = gridLayoutManager.getSpanSizeLookup()
                val column = spanSizeLookup.getSpanIndex(position, spanCount)
                spanSizeLookup.getSpanGroupIndex(position, spanCount)
                // spanCount is lowered to the index of the last column, which is 2 here. For
                // columns 0, 1 and 2, the left/right insets come out as 18/18, 9/18 and 9/9 scaled
                // units, with 40 scaled units below every item.
                spanCount -= 1
                rect.set(
                    if (column == 0) paramsUtil.getScaledWidth(18.0f) else paramsUtil.getScaledWidth(9.0f),
                    0,
                    if (column == spanCount) paramsUtil.getScaledWidth(9.0f) else paramsUtil.getScaledWidth(18.0f),
                    paramsUtil.getScaledHeight(40.0f)
                )
            }
        })
        // Tells RecyclerView that adapter changes do not change its own size.
        goodsRecyclerView.setHasFixedSize(true)
        return root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initData3() {
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        val arguments = getArguments()
        // The category is read before any goods request, because loadGoods takes its id from it.
        if (arguments != null) {
            category = arguments.getSerializable("CategoryData") as ShopCategoryBean.DataBean.ListBean?
        }
        // The header rows start hidden until loadHomeData decides. The grid starts visible with
        // its empty view hidden.
        banner.visibility = View.GONE
        adRecyclerView.visibility = View.GONE
        goodsNoDataView.visibility = View.GONE
        goodsRecyclerView.visibility = View.VISIBLE
        // Calling updateSortTabs here also starts the first goods refresh, with sortType still -1.
        updateSortTabs()
        bindEvents()
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        // Each time the fragment becomes visible again, all sections are reloaded. A brand request
        // that is still running is not repeated.
        refreshData()
    }

    override fun loadData() {
        refreshData()
    }

    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are ignored before any
        // sort change.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (v == volumeTab) {
            sortType = 1
            updateSortTabs()
            return
        }
        if (v == newTab) {
            sortType = 2
            updateSortTabs()
            return
        }
        if (v == priceLayout) {
            // Price toggles between 3 and 4. From -1, 1 or 2 the first click gives 3, the next
            // gives 4, then 3 again.
            sortType = if (sortType == 3) 4 else 3
            updateSortTabs()
        }
    }

    companion object {
        /**
         * Stores the category under CategoryData, the key initView2 reads back. A null category is
         * allowed and leads to an empty CategoryId in loadGoods.
         */
        fun newInstance(categoryData: ShopCategoryBean.DataBean.ListBean?): FragShoppingMallHome {
            val fragment = FragShoppingMallHome()
            val args = Bundle()
            args.putSerializable("CategoryData", categoryData)
            fragment.setArguments(args)
            return fragment
        }
    }
}
