/*
 * Shows a three-column grid of mall goods for one category, with pull-to-refresh and paging, and
 * opens a goods detail route when an item is tapped. newInstance stores the arguments, and
 * initView2 reads them and binds the listeners. loadData, onVisibleResume and setTypeInt start a
 * refresh through autoRefresh, and its listener resets paging before calling loadData4. loadData4
 * builds the query from the fields and tags each request with a sequence number. finishLoad then
 * uses the layout's current state to decide whether a page replaces the adapter's list or extends
 * it.
 */
package mcom.jduo.mall.frag

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.adp.MallShopListAdp
import mcom.jduo.mall.bean.ShopSubCategoryBean
import mcom.jduo.mall.bean.ShoppingListBean

/**
 * 分类商品列表fragment
 */
class FragShoppingMallList : BaseFragment() {

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var mAdapter: MallShopListAdp

    private var categoryData : ShopSubCategoryBean? = null
    private var parentId = ""
    private var brandId = ""

    /**
     * Set only by loadData; setTypeInt re-queries only after this is true.
     */
    private var isTabVisible = false
    /**
     * Guard against overlapping requests; it is cleared by the refresh listener and by either
     * response callback.
     */
    private var isLoading = false
    /**
     * Incremented once per request; a response is applied only if its number is still the latest.
     */
    private var requestSeq = 0
    /**
     * Next page to request; it advances only after a non-empty page arrives.
     */
    private var pageNo = 1
    /**
     * Sent unchanged as TypeInt; -1 until setTypeInt is called.
     */
    private var typeInt = -1

    override fun getCustomView(): View? {
        val root = CreateViewUtil.getLazyInstance().createRelativeLayout(mActivity)
        val pu = ParamsUtil.getInstance()

        val recycler = RecyclerView(mActivity)
        refreshContent = CreateViewUtil.getLazyInstance().createRefreshContent(mActivity, recycler)
        refreshLayout = CreateViewUtil.getLazyInstance().createRefreshLayout(mActivity, refreshContent)
        refreshLayout.setBackgroundColor(Color.WHITE)
        pu.applyLayoutParamsByType(pu.typeRelative, refreshLayout, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin)
        refreshLayout.setBackgroundColor(Color.WHITE)
        root.addView(refreshLayout)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshContent.setNoDataTextOne("还没有商品")
        refreshContent.showContent()

        // The decoration reads the span count from this manager, so changing 3 here also changes
        // which column is treated as the last one.
        val manager = GridLayoutManager(mActivity, 3)
        recycler.layoutManager = manager
        mAdapter = MallShopListAdp(mActivity)
        recycler.adapter = mAdapter

        recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view:View, parent:RecyclerView, state:RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val gridManager = parent.layoutManager as GridLayoutManager
                val position = parent.getChildAdapterPosition(view)
                val span = gridManager.spanCount
                val spanSizeLookup = gridManager.spanSizeLookup
                val spanIndex = spanSizeLookup.getSpanIndex(position, span)
                val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, span)
                val lastGroup = span - 1

                // 首列左边距宽、末列右边距窄，其余列左窄右宽
                var top = 0
                // Worked example with 3 spans: spanIndex 0 gets left 18 and right 18, spanIndex 1
                // gets left 9 and right 18, and spanIndex 2 gets left 9 and right 9. Each is
                // scaled, and every cell gets 40 scaled units below it.
                var bot = pu.getScaledHeight(40f)
                var left = pu.getScaledWidth(18f)
                var right = pu.getScaledWidth(18f)

                if (spanIndex != 0) {
                    left = pu.getScaledWidth(9f)
                }
                if (spanIndex == lastGroup) {
                    right = pu.getScaledWidth(9f)
                }
                outRect[left, top, right] = bot
            }
        })
        recycler.setHasFixedSize(true)
        return root
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        if (args != null) {
            // A missing key yields null, so categoryData stays null and SubCategoryId is sent as
            // an empty string.
            categoryData = args.getSerializable("CategoryData") as ShopSubCategoryBean?
            parentId = args.getString("ParentId") ?: ""
            brandId = args.getString("BrandId") ?: ""
        }
        // The listeners need mAdapter and refreshLayout, so getCustomView must have run first.
        bindListeners()
    }

    override fun initData3() { }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        startRefresh()
    }

    override fun loadData() {
        isTabVisible = true
        startRefresh()
    }

    fun setTypeInt(typeInt: Int) {
        this.typeInt = typeInt
        if (isTabVisible) {
            // A request still in flight is for the old type: its state is ended so the refresh
            // starts at once, and loadData4 drops its response.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            startRefresh()
        }
    }

    private fun startRefresh() {
        refreshLayout.autoRefresh()
    }

    private fun bindListeners() {
        mAdapter.setOnItemClickListener(ItemClickHandler())

        refreshLayout.setOnRefreshListener({
            // A refresh restarts at page 1. Clearing isLoading lets it run even while a load-more
            // is pending, and the new sequence number makes that pending response be ignored.
            pageNo = 1
            isLoading = false
            loadData4()
        })
        refreshLayout.setOnLoadMoreListener({
            loadData4()
        })
    }

    private class ItemClickHandler : MallShopListAdp.OnItemClickListener {
        override fun onItemClick(itemData : ShoppingListBean.DataBean) {
            // A missing goodsId still navigates, passing an empty id.
            val id = itemData.goodsId ?: ""
            ARouter.getInstance()
                    .build("/jduo/CommodityDetailActivity")
                    .withString("id", id)
                    .withString("from", "ShoppingMall")
                    .navigation()
        }
    }

    private fun loadData4() {
        // Overlapping load-more requests are ignored; a refresh supersedes any request in flight,
        // whose response is then dropped. Both callbacks clear the flag, so a failed request
        // never blocks later loads.
        if (isLoading) return
        isLoading = true
        // The local copy is captured by both callbacks and compared with the field when the
        // response arrives.
        val seq = ++requestSeq

        val subCategoryId = categoryData?.subCategoryId?:""

        val map: MutableMap<String, Any?> = HashMap()
        map["PageNo"] = pageNo
        map["BrandId"] = brandId
        map["GoodsName"] = ""
        map["CategoryId"] = parentId
        map["SubCategoryId"] = subCategoryId
        map["TypeInt"] = typeInt

        // The first lambda handles server replies, where code 0 means success and any other code
        // shows the message. The second handles transport errors.
        MallApi.getShopList(map, { info ->
            if (seq != requestSeq) return@getShopList
            isLoading = false
            if (info.code == 0) {
                finishLoad(info.data)
            } else {
                finishLoad(null)
                ToastUtils.showBlackToast(info.message)
            }
        }) { _, errorMsg ->
            if (seq != requestSeq) return@getShopList
            isLoading = false
            finishLoad(null)
            ToastUtils.showBlackToast(errorMsg)
        }
    }

    private fun finishLoad(data:List<ShoppingListBean.DataBean>?) {
        // The layout state tells which gesture the data answers. A response arriving in any other
        // state changes nothing.
        if (refreshLayout.state == RefreshState.Refreshing) {
            refreshLayout.finishRefresh()
            // Re-enables load-more after an earlier page came back empty.
            refreshLayout.resetNoMoreData()
            if (data == null || data.isEmpty()) {
                refreshContent.showNoData()
            } else {
                refreshContent.showContent()
                // After page 1 is shown, pageNo becomes 2, so the next load-more asks for page 2.
                ++pageNo
            }
            mAdapter.setItems(data?.toMutableList())
        } else if (refreshLayout.state == RefreshState.Loading) {
            if (data == null || data.isEmpty()) {
                // An empty page stops further load-more until the next refresh resets it.
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout.finishLoadMore()
                pageNo++
                mAdapter.addItems(data.toMutableList())
            }
        }
    }

    companion object {
        fun newInstance(categoryData:ShopSubCategoryBean?, parentCategoryId:String, brandId:String): FragShoppingMallList {
            val fragment = FragShoppingMallList()

            val args = Bundle()
            // These keys must match the ones read in initView2.
            args.putSerializable("CategoryData", categoryData)
            args.putString("ParentId", parentCategoryId)
            args.putString("BrandId", brandId)
            fragment.arguments = args
            return fragment
        }
    }
}
