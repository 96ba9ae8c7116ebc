/*
 * Builds a brand product page entirely in code: a title bar, a sort bar with sales, new-arrival
 * and price options, and a three-column product grid inside a pull-to-refresh layout. The brand,
 * category and title come from intent extras. Tapping a sort option sets sortType, updates the
 * selected states and starts an automatic refresh. Each refresh or load-more sends the page
 * number, brand, category and sort type to MallApi.getShopList. handleListResult then either
 * replaces or appends the adapter's items, depending on the refresh layout's state. Tapping a
 * product opens the commodity detail route with its goods id.
 */
package mcom.jduo.mall.act

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.api.RefreshEvent
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.adp.MallShopListAdp
import mcom.jduo.mall.bean.ShoppingListBean

/**
 * 商城品牌
 */
@Route(path = "/jduo/ShoppingBrandAct")
class ShoppingBrandAct : BaseActivity(), View.OnClickListener {

    private lateinit var tvTitle: TextView
    private lateinit var ivBack: ImageView
    private lateinit var tvVolume: AppCompatTextView
    private lateinit var tvNew: AppCompatTextView
    private lateinit var llPrice: LinearLayout
    private lateinit var tvPrice: AppCompatTextView
    private lateinit var ivPrice: AppCompatImageView
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var adp: MallShopListAdp

    /**
     * Guards requestList so only one call is in flight. It is cleared in both the success and
     * error callbacks; while it is set, further refresh or load-more triggers send nothing.
     */
    private var requesting = false
    private var categoryId = ""
    private var brandId = ""
    private var brandName = ""
    /**
     * Sort code sent as TypeInt: -1 until the user picks one, 1 for sales, 2 for new arrivals, and
     * 3 or 4 for the two price directions.
     */
    private var sortType = -1
    /**
     * Page to request next. A refresh resets it to 1, and it is incremented only after a non-empty
     * page arrives, so a failed or empty load-more asks for the same page again.
     */
    private var pageNo = 1

    /**
     * Returns 0 because the whole view tree is built by getContentView instead of being inflated
     * from a layout resource.
     */
    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val p = ParamsUtil.getInstance()
        val c = CreateViewUtil.getLazyInstance()
        val viewMap = HashMap<String, ImageView>()
        val root = c.createColumnLayout(this)
        val title = CommonTitleLayout(this)
        root.addView(c.createTitleContainer(this, title))
        tvTitle = title.titleTv
        tvTitle.text = "商城品牌"
        ivBack = title.backIv
        val line = View(this)
        line.setBackgroundColor(-0xe0e0f)
        p.applyLayoutParamsByType(p.getTypeLinear(), line, p.getMatchParent(), p.getScaledHeight(1f), p.getNoMargin(), p.getNoMargin())
        root.addView(line)
        val tabBar = LinearLayout(hostActivity)
        tabBar.orientation = LinearLayout.HORIZONTAL
        tabBar.gravity = Gravity.CENTER_VERTICAL
        p.applyLayoutParamsByType(p.getTypeLinear(), tabBar, p.getMatchParent(), p.getScaledHeight(110f), p.getNoMargin(), p.getNoMargin())
        tabBar.setBackgroundColor(-0x1)
        root.addView(tabBar)
        val divider = GradientDrawable()
        divider.setSize(p.getScaledWidth(2f), p.getScaledHeight(30f))
        divider.setColor(-0x272728)
        val rankLayout = LinearLayout(hostActivity)
        rankLayout.orientation = LinearLayout.HORIZONTAL
        rankLayout.gravity = Gravity.CENTER_VERTICAL
        val rankLp = p.getTypeLinear()
        // The rank layout wraps its content so the three options sit together. The divider
        // drawable above is drawn only between children because of SHOW_DIVIDER_MIDDLE.
        p.applyLayoutParamsByType(rankLp, rankLayout, p.getWrapContent(), p.getMatchParent(), p.getScaledWidth(30f), p.getNoMargin())
        rankLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        rankLayout.setDividerDrawable(divider)
        rankLayout.dividerPadding = p.getScaledHeight(40f)
        tabBar.addView(rankLayout)
        val volume = c.createTextView(hostActivity, -0xa2a39a, p.scaleHeight(28f), null)
        tvVolume = volume
        volume.text = "销量"
        val volumeType = p.getTypeLinear()
        p.applyLayoutParamsByTypeFull(volumeType, volume, p.getScaledWidth(120f), p.getMatchParent(), p.getNoMargin(), p.getNoMargin(), p.getNoMargin(), p.getNoMargin())
        // The color state list switches the text color when the view is selected, which is how
        // updateSortState highlights the active option.
        volume.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -0xa2a39a, -0xe66ba))
        volume.setPadding(0, 0, 0, 0)
        volume.setPaddingRelative(0, 0, 0, 0)
        volume.setIncludeFontPadding(false)
        volume.gravity = Gravity.CENTER
        rankLayout.addView(volume)
        val news = c.createTextView(hostActivity, -0xa2a39a, p.scaleHeight(28f), null)
        tvNew = news
        news.text = "新品"
        val newType = p.getTypeLinear()
        p.applyLayoutParamsByTypeFull(newType, news, p.getScaledWidth(120f), p.getMatchParent(), p.getNoMargin(), p.getNoMargin(), p.getNoMargin(), p.getNoMargin())
        news.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -0xa2a39a, -0xe66ba))
        news.setPadding(0, 0, 0, 0)
        news.setPaddingRelative(0, 0, 0, 0)
        news.setIncludeFontPadding(false)
        news.gravity = Gravity.CENTER
        rankLayout.addView(news)
        // Price text and arrow share this container, so the click listener goes on the container
        // and the whole area toggles price sorting.
        val pricesBox = LinearLayout(hostActivity)
        llPrice = pricesBox
        pricesBox.orientation = LinearLayout.HORIZONTAL
        pricesBox.gravity = Gravity.CENTER
        val priceBoxType = p.getTypeLinear()
        p.applyLayoutParamsByType(priceBoxType, pricesBox, p.getScaledWidth(136f), p.getMatchParent(), p.getNoMargin(), p.getNoMargin())
        rankLayout.addView(pricesBox)
        val prices = c.createTextView(hostActivity, -0xa2a39a, p.scaleHeight(28f), null)
        tvPrice = prices
        prices.text = "价格"
        val priceType = p.getTypeLinear()
        p.applyLayoutParamsByTypeFull(priceType, prices, p.getWrapContent(), p.getMatchParent(), p.getNoMargin(), p.getNoMargin(), p.getNoMargin(), p.getNoMargin())
        prices.setTextColor(CommonUtils.createTextColorList(android.R.attr.state_selected, -0xa2a39a, -0xe66ba))
        prices.setPadding(0, 0, 0, 0)
        prices.setPaddingRelative(0, 0, 0, 0)
        prices.setIncludeFontPadding(false)
        prices.gravity = Gravity.CENTER
        pricesBox.addView(prices)
        val imageView = AppCompatImageView(hostActivity)
        ivPrice = imageView
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The icon picks its image from the activated and selected flags set in updateSortState,
        // not by swapping drawables.
        imageView.setImageDrawable(createPriceIcon())
        val iconType = p.getTypeLinear()
        p.applyLayoutParamsByType(iconType, imageView, p.getScaledHeight(12f), p.getScaledHeight(19f), p.getScaledWidth(4f), p.getNoMargin())
        pricesBox.addView(imageView)
        val list = RecyclerView(hostActivity)
        refreshContent = c.createRefreshContent(hostActivity, list)
        refresh = c.createRefreshLayout(hostActivity, refreshContent)
        refresh.setBackgroundColor(-0x1)
        p.applyLayoutParamsByType(p.getTypeRelative(), refresh, p.getMatchParent(), p.getMatchParent(), p.getNoMargin(), p.getNoMargin())
        refresh.setBackgroundColor(-0x1)
        root.addView(refresh)
        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(true)
        refreshContent.setNoDataTextOne("还没有商品")
        refreshContent.showContent()
        // Three columns; the item decoration below reads this span count rather than hard-coding
        // it.
        list.layoutManager = GridLayoutManager(hostActivity, 3)
        adp = MallShopListAdp(hostActivity)
        list.adapter = adp
        list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val manager = parent.layoutManager as GridLayoutManager
                val position = parent.getChildAdapterPosition(view)
                val span = manager.spanCount
                val result = manager.spanSizeLookup
                // Span index is the column of this item within its row, from 0 to span-1.
                val index = result.getSpanIndex(position, span)
                val row = result.getSpanGroupIndex(position, span)
                val left: Int
                val right: Int
                val bottom: Int = p.getScaledHeight(40f)
                // With span 3 the offsets are: column 0 gets left 18 and right 18, column 1 gets
                // left 9 and right 18, and column 2 gets left 9 and right 9 (scaled widths), each
                // with a 40 scaled-height bottom gap.
                left = if (index == 0) {
                    p.getScaledWidth(18f)
                } else {
                    p.getScaledWidth(9f)
                }
                if (index == span - 1) {
                    right = p.getScaledWidth(9f)
                } else {
                    right = p.getScaledWidth(18f)
                }
                outRect.set(left, 0, right, bottom)
            }
        })
        list.setHasFixedSize(true)
        return root
    }

    override fun initView() {
        // Starts an automatic refresh through stopRefreshing. This runs the refresh listener bound
        // in bindListeners, which loads page 1.
        stopRefreshing()
    }

    override fun initData() {
        // Falls back to the generic mall title when no BrandName extra was supplied.
        val name = if (brandName.isEmpty()) "商城" else brandName
        tvTitle.text = name
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        val intent = intent
        if (intent != null) {
            // Missing extras become empty strings, so requestList always sends strings for BrandId
            // and CategoryId.
            categoryId = intent.getStringExtra("CategoryId") ?: ""
            brandId = intent.getStringExtra("BrandId") ?: ""
            brandName = intent.getStringExtra("BrandName") ?: ""
        }
    }

    override fun onClick(view: View?) {
        // Returns early when CommonUtils.isRepeatClick1(500) reports a repeated click, so rapid
        // taps do not trigger several refreshes.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (view == ivBack) {
            finish()
        } else if (view == tvVolume) {
            sortType = 1
            updateSortState()
        } else if (view == tvNew) {
            sortType = 2
            updateSortState()
        } else if (view == llPrice) {
            // Price toggles between 3 and 4. From any other state, including -1, 1 and 2, the
            // first tap gives 3 and a second tap gives 4.
            sortType = if (sortType == 3) 4 else 3
            updateSortState()
        }
    }

    private fun handleListResult(list: List<ShoppingListBean.DataBean>?) {
        // The refresh layout's state decides how the data is used. If it is neither Refreshing nor
        // Loading, as when a request starts from a content click, the result is discarded.
        val state = refresh.getState()
        if (state == RefreshState.Refreshing) {
            refresh.finishRefresh()
            // A fresh first page clears any earlier no-more-data flag so load-more works again.
            refresh.resetNoMoreData()
            if (list == null || list.isEmpty()) {
                refreshContent.showNoData()
            } else {
                refreshContent.showContent()
                // After page 1 loads, pageNo becomes 2, so the next load-more asks for page 2.
                pageNo++
            }
            // Replaces the whole list, passing null when the response had no data, so the grid is
            // cleared on an empty or failed refresh.
            adp.setItems(list?.toMutableList())
        } else if (refresh.getState() == RefreshState.Loading) {
            if (list == null || list.isEmpty()) {
                // An empty page only ends the load-more animation; pageNo stays the same and no
                // no-more-data flag is set.
                refresh.finishLoadMore()
            } else {
                refresh.finishLoadMore()
                pageNo++
                adp.addItems(list.toMutableList())
            }
        }
    }

    private fun updateSortState() {
        tvVolume.setSelected(sortType == 1)
        tvNew.setSelected(sortType == 2)
        // Price text is highlighted for either price direction. The icon is activated for both
        // directions and also selected only for 4, which picks its image in createPriceIcon.
        tvPrice.setSelected(sortType == 3 || sortType == 4)
        ivPrice.setActivated(sortType == 3 || sortType == 4)
        ivPrice.setSelected(sortType == 4)
        // Any sort change reloads from page 1 through the automatic refresh.
        stopRefreshing()
    }

    private fun createPriceIcon(): StateListDrawable {
        val drawable = StateListDrawable()
        // StateListDrawable uses the first matching state set, so the activated-and-selected entry
        // must come before the activated-only entry, and the empty default set must come last.
        drawable.addState(intArrayOf(android.R.attr.state_activated, android.R.attr.state_selected), ContextCompat.getDrawable(hostActivity, R.drawable.sort_price_di))
        drawable.addState(intArrayOf(android.R.attr.state_activated), ContextCompat.getDrawable(hostActivity, R.drawable.sort_price_gao))
        drawable.addState(intArrayOf(), ContextCompat.getDrawable(hostActivity, R.drawable.sort_price_moren))
        return drawable
    }

    private fun requestList() {
        if (requesting) {
            return
        }
        requesting = true
        val params = HashMap<String, Any>()
        params.put("PageNo", pageNo)
        params.put("BrandId", brandId)
        // GoodsName and SubCategoryId are always sent empty; filtering comes only from BrandId,
        // CategoryId and TypeInt.
        params.put("GoodsName", "")
        params.put("CategoryId", categoryId)
        params.put("SubCategoryId", "")
        params.put("TypeInt", sortType)
        MallApi.getShopList(params, { body -> onRequestSuccess(body) },
            { code, msg -> onRequestError(code, msg) })
    }

    private fun onRequestSuccess(body: ShoppingListBean) {
        requesting = false
        // Only code 0 counts as success. Any other code is handled like an empty result, and the
        // server's message is shown as a toast.
        if (body.code == 0) {
            handleListResult(body.data)
        } else {
            handleListResult(null)
            ToastUtils.showBlackToast(body.message)
        }
    }

    private fun onRequestError(code: Int, msg: String) {
        requesting = false
        // A network error ends the refresh or load-more in the same way as an empty response, then
        // shows the error text.
        handleListResult(null)
        ToastUtils.showBlackToast(msg)
    }

    private fun bindListeners() {
        ivBack.setOnClickListener(this)
        tvVolume.setOnClickListener(this)
        tvNew.setOnClickListener(this)
        llPrice.setOnClickListener(this)
        adp.setOnItemClickListener(ItemClickListener())
        // The refresh listener resets paging, while load-more reuses the current pageNo, which
        // handleListResult has already advanced.
        refresh.setOnRefreshListener { event -> onRefreshRequested(event) }
        refresh.setOnLoadMoreListener { _ -> requestList() }
        refresh.setOnClickListener { view -> onContentClick(view) }
    }

    private fun onRefreshRequested(refresh: RefreshEvent) {
        // Reset before requesting so the refresh response replaces the list starting from the
        // first page.
        pageNo = 1
        requestList()
    }

    private fun onContentClick(view: View) {
        requestList()
    }

    private fun stopRefreshing() {
        // Starts the refresh layout's automatic refresh, which shows the refreshing state and
        // calls the listener set in bindListeners.
        refresh.autoRefresh()
    }

    private class ItemClickListener : MallShopListAdp.OnItemClickListener {
        override fun onItemClick(itemData: ShoppingListBean.DataBean) {
            // A null goodsId is replaced with an empty string before being passed as the "id"
            // extra; "from" marks the mall as the source screen.
            var id = itemData.goodsId
            id = id ?: ""
            ARouter.getInstance()
                .build("/jduo/CommodityDetailActivity")
                .withString("id", id)
                .withString("from", "ShoppingMall")
                .navigation()
        }
    }
}
