/*
 * Shows the current user's exam enrollment list with pull-to-refresh and paging, and sends item
 * actions to other routed screens. getContentView builds the views in code, and initView connects
 * the refresh and load-more listeners to requestList. requestList sends the results to
 * showListResult, which picks a branch from the refresh layout's current state. lastId is the
 * shared paging cursor: refresh clears it and each non-empty page sets it from that page's last
 * item. Event bus strings restart loading through initLoadingData.
 */
package mcom.jduo.kaoji.act

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.KJListBean.DataBean
import com.valtarex.model.KjExamBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

import mcom.jduo.kaoji.adp.KaoJiListAdp

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/jduo/KaoJiListAct")
class KaoJiListAct : BaseActivity() {

    private lateinit var adapter: KaoJiListAdp
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var refreshContent: DuoRefreshContent
    // id of the last loaded item, sent as PageId to fetch the next page
    private var lastId: String = ""

    override fun getLayoutId() = 0
    /**
     * Builds a column holding a title bar and a refresh layout. The refresh layout wraps
     * refreshContent, which wraps the RecyclerView, so showContent and showNoData switch what the
     * list area shows.
     */
    override fun getContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val createTool = CreateViewUtil.getLazyInstance()

        val rootLayout = createTool.createColumnLayout(hostActivity)

        val titleLayout = CommonTitleLayout(hostActivity)
        titleLayout.titleTv.text = "我的考级"
        rootLayout.addView(createTool.createTitleContainer(hostActivity, titleLayout))

        val contentRv = RecyclerView(hostActivity)
        refreshContent = createTool.createRefreshContent(hostActivity, contentRv)
        refreshLayout = createTool.createRefreshLayout(hostActivity, refreshContent)
        // Makes the refresh layout fill the column's width and height with no margins.
        params.applyLayoutParamsByType(
            params.getTypeLinear(), refreshLayout,
            params.matchParent, params.matchParent, params.noMargin, params.noMargin
        )
        rootLayout.addView(refreshLayout)

        contentRv.layoutManager = LinearLayoutManager(hostActivity)
        adapter = KaoJiListAdp(hostActivity)
        contentRv.adapter = adapter
        // Spaces items by a divider whose height is 20 scaled to the screen.
        contentRv.addItemDecoration(
            RvItemDividerVH(0, false, true, params.getScaledHeight(20f), true)
        )

        // Load-more is turned on here; a refresh later calls resetNoMoreData so paging can start
        // again.
        refreshLayout.setEnableLoadMore(true)
        refreshContent.showContent()
        return rootLayout
    }

    override fun initView() {
        refreshLayout.apply {
            setOnRefreshListener {
                // Clearing the cursor makes the request start from the first page; without it a
                // refresh would fetch the items after the last one loaded.
                lastId = ""
                requestList()
            }
            // Load-more keeps lastId, so the request asks for items that follow the last loaded
            // item.
            setOnLoadMoreListener {
                requestList()
            }
        }

        adapter.setOnItemActionListener(object : KaoJiListAdp.OnItemActionListener {
            override fun onPayClick(itemData: DataBean) {
                // A missing id becomes an empty string and a missing fee becomes 0 before they are
                // passed to the pay screen.
                val enrollId = itemData.id ?: ""
                val totalFee = itemData.totalFee ?: 0L

                ARouter.getInstance().build("/jduo/KaoJiPayAct")
                    .withString("EnrollId", enrollId)
                    .withLong("TotalFee", totalFee)
                    .navigation()
            }

            override fun onReapplyClick(itemData: DataBean) {
                startReapply(itemData)
            }

            override fun onDetailClick(itemData: DataBean) {
                val enrollId = itemData.id ?: ""
                ARouter.getInstance().build("/jduo/KaoJiConfirmAct")
                    .withString("FromPage", "LookDetail")
                    .withString("EnrollId", enrollId)
                    .navigation()
            }

            // Collects student and exam fields for the admit-card screen; a missing student gives
            // empty strings and zeros.
            override fun onAdmitCardClick(itemData: DataBean) {
                val examinationStudent = itemData.examinationStudent
                val imageUrl = examinationStudent?.imageUrl ?: ""
                val userName = examinationStudent?.userName ?: ""
                val birth = examinationStudent?.birthDate ?: 0L
                val gender = examinationStudent?.gender ?: 0
                val examMajor = itemData.examMajor ?: ""
                val levelName = itemData.levelName ?: ""
                val examType = itemData.examType ?: ""
                ARouter.getInstance().build("/jduo/KaoJiCertificateAct")
                    .withString("UserIcon", imageUrl)
                    .withString("UserName", userName)
                    .withLong("UserBirth", birth)
                    .withInt("UserGender", gender)
                    .withString("UserMajor", examMajor)
                    .withString("UserLevel", levelName)
                    .withString("ExamType", examType)
                    .navigation()
            }
        })
    }

    override fun initLoadingData() {
        refreshLayout.autoRefresh()
    }

    /**
     * Sends UserId and PageId. A nonzero code and a failed call both pass null to showListResult,
     * so the spinner still stops, and the message is shown as a toast.
     */
    private fun requestList() {
        val map = HashMap<String, String>()
        map["UserId"] = UserInfoUtil.getInstanceLazy().userId
        map["PageId"] = lastId
        ServiceApi.getKjStudentList(map, { bean ->
            if (bean.code == 0) {
                showListResult(bean.data)
            } else {
                showListResult(null)
                ToastUtils.showBlackToast(bean.message)
            }
        }, { _, message ->
            showListResult(null)
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Example: a refresh returning items whose last id is "c" sets lastId to "c" and replaces the
     * list. An empty load-more only stops the spinner and keeps the items and lastId. Any other
     * state just stops both spinners.
     */
    private fun showListResult(list: List<DataBean>?) {
        when (refreshLayout.getState()) {
            RefreshState.Refreshing -> {
                refreshLayout.finishRefresh()
                refreshLayout.resetNoMoreData()

                if (!list.isNullOrEmpty()) {
                    refreshContent.showContent()
                    lastId = list.last().id ?: ""
                } else {
                    refreshContent.showNoData()
                }
                // Runs in both cases, so an empty or failed refresh also replaces the old items; a
                // non-null list is passed as a new mutable copy.
                adapter.setItems(list?.toMutableList())
            }

            RefreshState.Loading -> {
                if (!list.isNullOrEmpty()) {
                    refreshLayout.finishLoadMore()
                    lastId = list.last().id ?: ""
                    adapter.appendData(list)
                } else {
                    refreshLayout.finishLoadMore()
                }
            }

            else -> {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }
        }
    }

    override fun initData() {
        // Registers for events here; onDestroy unregisters, so the two calls stay paired.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread; both event strings reload the list from the first page through
     * autoRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_ExamApplyFinish",
            "EB_RefreshKJList" -> {
                initLoadingData()
            }
        }
    }

    /**
     * Copies the enrollment and student data into a KjExamBean for the reapply form, and sends it
     * with FromPage "Reapply".
     */
    private fun startReapply(bean: DataBean) {
        val examBean = KjExamBean()
        val studentBean = bean.examinationStudent
        val gender = studentBean?.gender ?: 0
        // Gender 1 maps to "女" and any other value maps to "男", including the default 0 used when
        // the student is missing.
        val genderStr = if (gender == 1) "女" else "男"
        val birth = studentBean?.birthDate ?: 0L
        examBean.apply {
            enrollId = bean.id ?: ""
            examStuId = studentBean?.id ?: ""
            userId = studentBean?.userId ?: ""
            userName = studentBean?.userName ?: ""
            userNamePy = studentBean?.userNamePy ?: ""
            imageUrl = studentBean?.imageUrl ?: ""
            country = studentBean?.country ?: ""
            idCardType = studentBean?.idType ?: ""
            idCardNumber = studentBean?.idCardNumber ?: ""
            this.gender = genderStr
            // birthDate is multiplied by 1000 before formatting; for example, 1000000000 becomes
            // 1000000000000 and is formatted as yyyy-MM-dd. A missing date gives 0.
            birthDate = CommonUtils.getTimeStrByTimestamp("yyyy-MM-dd", birth * 1000)
            ethnicity = studentBean?.ethnicity ?: ""
            contactPerson = studentBean?.contactPerson ?: ""
            contactPhone = studentBean?.contactPhone ?: ""
            teacherName = studentBean?.teacherName ?: ""
            teacherPhone = studentBean?.teacherPhone ?: ""
            organization = studentBean?.organization ?: ""
            examProvince = bean.examProvince ?: ""
            examCity = bean.examCity ?: ""
            examRegionName = bean.examRegionName ?: ""
            examinationKeepId = bean.examinationKeepId ?: ""
            examMajor = bean.examMajor ?: ""
            examinationFeeId = bean.examinationFeeId ?: ""
            // The form's grade field takes the item's levelName.
            grade = bean.levelName ?: ""
            rFee = bean.registerFee ?: 0L
            eFee = bean.examFee ?: 0L
            cFee = bean.certifyFee ?: 0L
            total = bean.totalFee ?: 0L
        }

        // The bean is passed as a Serializable extra, so the form screen gets its own deserialized
        // copy.
        ARouter.getInstance().build("/jduo/KaoJiInfoAct")
            .withString("FromPage", "Reapply")
            .withSerializable("ExamBean", examBean)
            .navigation()
    }
}
