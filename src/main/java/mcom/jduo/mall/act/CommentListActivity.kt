/*
 * Shows the paged list of comments for one product, with pull-to-refresh and load-more.
 * getContentView creates the column root, initData adds the title bar and a refresh layout
 * wrapping a RecyclerView and registers the callbacks, and initView starts an automatic refresh,
 * so initData must run first. Each refresh or load-more calls requestComments, which sends the
 * product id and a page cursor to MallApi. Its callbacks end the refresh animation and then
 * replace, append or empty the adapter contents. pageId is the shared cursor: it is cleared on
 * refresh and advanced after each non-empty page.
 */
package mcom.jduo.mall.act

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.device.LogUtils
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.adp.CommentAdapter
import mcom.jduo.mall.bean.GoodsCommentModel

class CommentListActivity : BaseActivity(), View.OnClickListener {
    private val layoutUtil = ParamsUtil.getInstance14()
    private val viewFactory = CreateViewUtil.getLazyInstance()
    private val pendingMap: HashMap<Int, Int> = HashMap()

    lateinit var rootV: LinearLayout
    lateinit var rootTitle: BaseLinearLayout
    lateinit var ivRight: BaseImageView
    lateinit var backIv: ImageView
    private lateinit var commentAdapter: CommentAdapter
    private lateinit var rvCommentList: RecyclerView
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    /**
     * Paging cursor sent as PageId; empty asks for the first page, otherwise it holds the id of
     * the last comment already shown.
     */
    private var pageId: String = ""
    /**
     * Filled from the "id" extra in initLoadingData; requestComments asserts it non-null, so the
     * extra must be present before any refresh fires.
     */
    private var goodsId: String? = null
    private var goodsName: String = ""

    /**
     * Builds a vertical header, a spacer of status-bar height above an 88-unit scaled title bar,
     * and appends it to rootV. rootV must already exist, and this must run before the list is
     * added so the header stays on top.
     */
    private fun initTitleBar() {
        rootTitle = BaseLinearLayout(hostActivity)
        rootTitle.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        rootTitle.setBackgroundColor(ThemeColors.nearWhite)
        rootTitle.setOrientation(LinearLayout.VERTICAL)

        val viewTemp: View = View(hostActivity)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            viewTemp,
            layoutUtil.getMatchParent(),
            AppConfig.statusBarTopPadding,
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        // Views built in code get their own hash code as id, so each has a non-default id.
        viewTemp.setId(viewTemp.hashCode())
        rootTitle.addView(viewTemp)

        val titleLy: CommonTitleLayout = CommonTitleLayout(hostActivity)
        titleLy.setId(titleLy.hashCode())
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            titleLy,
            layoutUtil.getMatchParent(),
            layoutUtil.scaleHeight(88f).toInt(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        titleLy.titleTv.text = "全部评价"
        rootTitle.addView(titleLy)
        backIv = titleLy.backIv

        ivRight = titleLy.addRightIv()
        val dpSpace: Int = layoutUtil.scaleHeight(8f).toInt()
        ivRight.setPadding(dpSpace, dpSpace, dpSpace, dpSpace)
        ivRight.setImageResource(R.drawable.iv_fenxiang_mall)
        ivRight.setVisibility(View.GONE)

        rootV.addView(rootTitle)
    }

    override fun onClick(v: View?) {

    }

    override fun getContentView(): View {
        rootV = viewFactory.createColumnLayout(hostActivity)
        return rootV
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // Fires the refresh listener, which loads the first page; refreshRoot exists only after
        // initData.
        refreshRoot.autoRefresh()
    }

    override fun initData() {
        initTitleBar()
        rvCommentList = RecyclerView(hostActivity)
        rvCommentList.id = rvCommentList.hashCode()
        rvCommentList.layoutManager = LinearLayoutManager(hostActivity)

        commentAdapter = CommentAdapter(hostActivity)
        rvCommentList.adapter = commentAdapter

        rvCommentList.addItemDecoration(
            RvItemDivider(
                -0xe0e0f,
                false,
                false,
                false,
                true,
                layoutUtil.getScaledHeight(1f),
                false,
                true,
                layoutUtil.getScaledWidth(30f)
            )
        )

        // The RecyclerView sits inside the refresh content, which switches between list and
        // no-data views, inside the layout that drives the pull and load-more gestures.
        refreshC = viewFactory.createRefreshContent(hostActivity, rvCommentList)
        refreshC.id = refreshC.hashCode()

        refreshRoot = viewFactory.createRefreshLayout(hostActivity, refreshC)
        refreshRoot.id = refreshRoot.hashCode()

        refreshRoot.setEnableRefresh(true)
        refreshRoot.setEnableLoadMore(true)

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            refreshRoot,
            layoutUtil.getMatchParent(),
            layoutUtil.getMatchParent(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        rootV.addView(refreshRoot)

        refreshC.showContent()

        setRefreshListeners()
    }

    private fun setRefreshListeners() {
        refreshRoot.setOnRefreshListener({
            // Pull-to-refresh resets the cursor so the request fetches the first page again.
            pageId = ""
            requestComments(false)
        })

        refreshRoot.setOnLoadMoreListener({
            // Load-more keeps the current cursor, so it asks for the page after the last shown
            // comment.
            requestComments(true)
        })

        commentAdapter.setListener(object : CommentAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: GoodsCommentModel.ItemBean) {

            }
        })
    }

    /**
     * loadMore chooses whether results replace the list (false) or are appended (true). An empty
     * first page shows the no-data view, while an empty later page only marks that no more data
     * exists. Network failures just toast the message and leave the list unchanged.
     */
    private fun requestComments(loadMore: Boolean) {
        val loadData: HashMap<String, String> = HashMap()
        loadData["GoodsId"] = goodsId!!
        loadData["PageId"] = pageId
        MallApi.getGoodsComments(loadData, { response: GoodsCommentModel ->
            finishRefreshState()
            if (response.code == 0) {
                LogUtils.d("获取评论列表成功了")
                if (response.data != null) {
                    val orderList: MutableList<GoodsCommentModel.ItemBean>? =
                        response.data!!.list.filterNotNull().toMutableList()
                    if (!loadMore) {
                        if (orderList != null && !orderList.isEmpty()) {
                            refreshC.showContent()
                            // The id of the last item is the cursor for the next page
                            val last = orderList.get(orderList.size - 1)
                            // Example: if the page ends with a comment whose id is "c45", the next
                            // load-more sends PageId "c45".
                            pageId = if (last.id != null) {
                                last.id!!
                            } else {
                                ""
                            }
                            LogUtils.d("获取到的数量为:" + orderList.size)
                            commentAdapter.replaceItems(orderList)
                        } else {
                            showEmptyState()
                        }
                    } else {
                        if (orderList != null && !orderList.isEmpty()) {
                            val last = orderList.get(orderList.size - 1)
                            pageId = if (last.id != null) {
                                last.id!!
                            } else {
                                ""
                            }
                            commentAdapter.appendItems(orderList)
                        } else {
                            // Blocks further load-more until finishRefreshState clears the flag on
                            // the next pull-to-refresh.
                            refreshRoot.setNoMoreData(true)
                        }
                    }
                } else {
                    // A missing data block empties the screen only on a refresh; during load-more
                    // the comments already shown stay.
                    if (!loadMore) {
                        showEmptyState()
                    }
                    ToastUtils.showBlackToast("返回数据为空")
                }
            } else {
                // A non-zero code is handled the same way, with the server's message as the toast.
                if (!loadMore) {
                    showEmptyState()
                }
                ToastUtils.showBlackToast(response.message)
            }
        }, { code: Int, msg: String ->
            finishRefreshState()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * Switches to the no-data view and clears the adapter by passing it null.
     */
    private fun showEmptyState() {
        refreshC.showNoData()
        commentAdapter.replaceItems(null)
    }

    private fun finishRefreshState() {
        // A pull-refresh also resets the no-more-data flag so load-more works again on the new
        // first page. A load-more only ends loading, and any other state ends both.
        when (refreshRoot.state) {
            RefreshState.Refreshing -> {
                refreshRoot.finishRefresh()
                refreshRoot.resetNoMoreData()
            }

            RefreshState.Loading -> {
                refreshRoot.finishLoadMore()
            }

            else -> {
                refreshRoot.finishRefresh()
                refreshRoot.finishLoadMore()
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Without the "id" extra, goodsId stays null.
        if (intent != null) {
            goodsId = intent.getStringExtra("id")
            goodsName = intent.getStringExtra("GoodsName") ?: ""
            LogUtils.d("商品Id：" + goodsId)
        }
    }
}
