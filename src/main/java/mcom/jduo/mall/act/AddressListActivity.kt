/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list and lets them add one,
 * edit one or choose one as the default. The whole view tree is built in code. getContentView
 * supplies the root RelativeLayout, and initData then adds the title bar, the list inside its
 * refresh wrappers and a bottom add button before binding listeners. Each onResume starts a
 * refresh, whose listener calls loadAddressList, and both the response and error callbacks end the
 * refresh. Choosing a non-default address sends a set-default request under a loading dialog and
 * closes the screen on success, while choosing the current default closes it at once.
 */
package mcom.jduo.mall.act

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.base.BaseNetModel
import com.dorlelor.util.AppUtils
import com.dorlelor.device.LogUtils
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import mcom.jduo.mall.MallApi
import mcom.jduo.mall.MallNavigator
import mcom.jduo.mall.adp.AddressListAdapter
import mcom.jduo.mall.bean.AddressListModel

/**
 * 收货地址管理页
 */
class AddressListActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the "id" extra in initLoadingData; the shown code only logs it.
     */
    private var intentId: String? = null

    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var rvCommentList: RecyclerView
    private lateinit var addressAdapter: AddressListAdapter
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var tvAddAddress: AppCompatTextView

    private val layoutHelper = ParamsUtil.instance
    private val viewFactory = CreateViewUtil.lazyInstance
    /**
     * Maps a RelativeLayout verb to its anchor or TRUE, and initData passes the same instance to
     * both layout calls below.
     */
    private val layoutRules = HashMap<Int, Int>()

    //动态控件
    lateinit var rootV: RelativeLayout
    lateinit var rootTitle: BaseLinearLayout
    lateinit var ivBack: ImageView
    lateinit var ivRight: BaseImageView


    /**
     * Left empty because every click is handled by the lambdas set in bindListeners.
     */
    override fun onClick(v: View?) {
    }

    /**
     * 绘制标题
     */
    private fun initTitleBar() {
        // Stacks a spacer as tall as AppConfig.statusBarTopPadding above a title row 88 scaled
        // units high, then adds the header to rootV, so getContentView must already have run.
        rootTitle = BaseLinearLayout(hostActivity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundColor(ThemeColors.nearWhite)
            orientation = LinearLayout.VERTICAL
        }
        //状态栏适配
        val stateBar = View(hostActivity).apply {
            layoutHelper.applyLayoutParamsByType(layoutHelper.TYPE_LINEAR, this, layoutHelper.MATCH_PARENT, AppConfig.statusBarTopPadding, layoutHelper.NO_MARGIN, layoutHelper.NO_MARGIN)
            // The id comes from the view's identity hash, which gives it a non-zero id without a
            // resources file.
            id = hashCode()
        }
        rootTitle.addView(stateBar)
        val commonTitleLayout = CommonTitleLayout(hostActivity).apply {
            id = hashCode()
            layoutHelper.applyLayoutParamsByType(layoutHelper.TYPE_LINEAR, this, layoutHelper.MATCH_PARENT, layoutHelper.scaleHeight(88f).toInt(), layoutHelper.NO_MARGIN, layoutHelper.NO_MARGIN)
            titleTv.text = "收货地址管理"
        }
        rootTitle.addView(commonTitleLayout)
        ivBack = commonTitleLayout.backIv
        // The right icon is created but set to GONE, so it takes no space in the title row.
        ivRight = commonTitleLayout.addRightIv().apply {
            val padding = layoutHelper.scaleHeight(8f).toInt()
            setPadding(padding, padding, padding, padding)
            setImageResource(R.drawable.iv_fenxiang_mall)
            visibility = View.GONE
        }
        rootV.addView(rootTitle)
    }

    /**
     * 返回
     */
    private fun goBack() {
        finish()
    }


    /**
     * Returns 0 because the layout is built by getContentView instead of being inflated.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun getContentView(): View {
        rootV = viewFactory.createRelativeLayout(hostActivity)
        return rootV
    }

    /**
     * The order matters: the title must exist before the list is placed below it, and the list
     * must exist before the wrappers that hold it.
     */
    override fun initData() {
        initTitleBar()
        rvCommentList = RecyclerView(hostActivity).apply {
            id = this.hashCode()
            layoutManager = LinearLayoutManager(hostActivity)
        }
        addressAdapter = AddressListAdapter(hostActivity)
        rvCommentList.adapter = addressAdapter

        //添加分割线
        rvCommentList.addItemDecoration(
                RvItemDivider(
                        -921103, false, false, false, true, layoutHelper.getScaledHeight(1f),
                        false, true, layoutHelper.getScaledWidth(30f)
                )
        )


        refreshC = viewFactory.createRefreshContent(hostActivity, rvCommentList).apply {
            id = this.hashCode()
        }
        // Pull-to-refresh is on and load-more is off, because loadAddressList fetches the whole
        // list in one request.
        refreshRoot = viewFactory.createRefreshLayout(hostActivity, refreshC).apply {
            id = this.hashCode()
            setEnableRefresh(true)
            setEnableLoadMore(false)
        }
        // layoutRules is one shared map. applyRelativeRules clears it once applied, so
        // tvAddAddress later receives only ALIGN_PARENT_BOTTOM.
        with(layoutRules) {
            put(RelativeLayout.BELOW, rootTitle.id)
        }
        // The list fills the parent but keeps a bottom margin of 100 scaled units, the same height
        // given to tvAddAddress, so its last rows are not covered by the button.
        layoutHelper.applyRelativeRules(
                refreshRoot, layoutHelper.MATCH_PARENT, layoutHelper.MATCH_PARENT,
                layoutHelper.NO_MARGIN, layoutHelper.NO_MARGIN, layoutHelper.NO_MARGIN, layoutHelper.getScaledHeight(100f), layoutRules
        )
        rootV.addView(refreshRoot)
        refreshC.showContent()
        tvAddAddress = viewFactory.createTextView(hostActivity, -2464154, layoutHelper.scaleWidth(30f), TextUtils.TruncateAt.END).apply {
            text = "新增收货地址"
            gravity = Gravity.CENTER
        }
        with(layoutRules) {
            put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        }

        layoutHelper.applyRelativeRulesNoMargin(tvAddAddress, layoutHelper.MATCH_PARENT,
                layoutHelper.getScaledHeight(100f), layoutRules)
        tvAddAddress.setBackgroundColor(ThemeColors.white)
        this.rootV.addView(tvAddAddress)

        // Runs last because it touches refreshRoot, tvAddAddress and addressAdapter, which are
        // lateinit and would throw if read before they are assigned above.
        bindListeners()
    }

    /**
     * Runs the base loading step first, then reads the extra only when an intent is present.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            intentId = intent.getStringExtra("id")
            LogUtils.d("商品Id：$intentId")
        }
    }

    override fun onResume() {
        super.onResume()
        // A refresh runs every time the screen resumes, so the list is reloaded after returning
        // from the add or edit screen.
        refreshRoot.autoRefresh()
    }

    /**
     * Sends only the user id and no paging values; the result goes to handleListResponse or
     * handleListError.
     */
    private fun loadAddressList() {
        val addressListParams = HashMap<String, String?>()
        addressListParams["UserId"] = UserInfoUtil.instanceLazy.getUserId()
        MallApi.getAddressList(addressListParams,
                { addressListModel: AddressListModel -> handleListResponse(addressListModel) },
                { code: Int, message: String? -> handleListError(code, message) }
        )
    }

    private fun handleListResponse(addressListModel: AddressListModel) {
        // The refresh is ended before the code is checked, so the spinner stops on both success
        // and server-side failure.
        refreshRoot.finishRefresh()
        if (addressListModel.code == 0) {
            val data: List<AddressListModel.DataBean>? = addressListModel.data
            // Null data leaves the adapter's current rows in place, but an empty list is passed on
            // and replaces them.
            if (data != null) {
                addressAdapter.setAddressList(data)
            }
            LogUtils.d("获取地址列表成功了")
        } else {
            ToastUtils.showBlackToast(addressListModel.message)
        }
    }

    private fun handleListError(code: Int, message: String?) {
        // The numeric code is ignored; only the message is shown before the refresh ends.
        ToastUtils.showBlackToast(message)
        refreshRoot.finishRefresh()
    }

    private fun bindListeners() {
        refreshRoot.setOnRefreshListener { loadAddressList() }
        tvAddAddress.setOnClickListener { v -> onAddClick(v) }
        addressAdapter.setOnAddressClickListener { dataBean: AddressListModel.DataBean?, position: Int, type: String? -> onAddressAction(dataBean, position, type) }
    }

    private fun onAddClick(v: View?) {
        // The add screen opens only when AppUtils.isThrottled(500) returns false, with no address
        // and 0 as arguments.
        if (!AppUtils.isThrottled(500)) {
            MallNavigator.openNewAddress(hostActivity, "ama", null, 0)
        }
    }

    /**
     * A type of "edit", in any case, opens the editor even when dataBean is null; for other types,
     * a null bean does nothing, the current default (isDefault == 1) closes the screen, and any
     * other address is sent to setDefaultAddress.
     */
    private fun onAddressAction(dataBean: AddressListModel.DataBean?, position: Int, type: String?) {
        if (!AppUtils.isThrottled(500)) {
            if (AppUtils.isEqualsIgnoreCase("edit", type)) {
                MallNavigator.openNewAddress(hostActivity, "ama", dataBean, 0)
            } else if (dataBean != null) {
                if (dataBean.isDefault == 1) {
                    goBack()
                } else {
                    // This dialog is dismissed in both onSetDefaultSuccess and onSetDefaultError.
                    showLoadingDialog(false)
                    setDefaultAddress(dataBean.id)
                }
            }
        }
    }

    /**
     * Sends the user id and the chosen address id; the result goes to onSetDefaultSuccess or
     * onSetDefaultError.
     */
    private fun setDefaultAddress(id: String?) {
        val defaultParams = HashMap<String, String?>()
        defaultParams["UserId"] = UserInfoUtil.instanceLazy.getUserId()
        defaultParams["AddressId"] = id
        defaultParams["SchoolId"] = ""
        MallApi.setDefaultAddress(defaultParams,
                { baseNetModel: BaseNetModel<*> -> onSetDefaultSuccess(baseNetModel) },
                { code: Int, message: String? -> onSetDefaultError(code, message) }
        )
    }

    private fun onSetDefaultSuccess(baseNetModel: BaseNetModel<*>) {
        // The dialog is dismissed before the code check, so it closes in both branches.
        dismissLoadingDialog()
        if (baseNetModel.code == 0) {
            LogUtils.d("设置默认收货地址成功")
            dismissLoadingDialog()
            goBack()
        } else {
            // On a non-zero code the screen stays open with a toast, so the user can pick an
            // address again.
            ToastUtils.showBlackToast(baseNetModel.message)
        }
    }

    private fun onSetDefaultError(code: Int, message: String?) {
        // After a request error the message is shown and the screen stays open.
        ToastUtils.showBlackToast(message)
        dismissLoadingDialog()
    }
}
