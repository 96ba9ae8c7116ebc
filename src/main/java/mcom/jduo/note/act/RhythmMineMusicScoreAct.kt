/*
 * Shows the user's saved music scores as a horizontal list and lets them open, delete or submit a
 * score to an activity. getContentView builds the whole view tree in code. loadMusicScores then
 * fetches the scores, fills the adapter and the count label, and on success chains loadMatchList,
 * which stores activityUrl and the match entries in dataList. The adapter callbacks wired in
 * setListeners drive the rest: a tap opens the detail page, a long press leads through DeletePopup
 * and OptionDialog to requestDeleteScore, and the join button goes through chooseMatchForMusic to
 * openMatchWeb. One shared LoadingOverlay is shown before each request and dismissed in both its
 * success and error callbacks.
 */
package mcom.jduo.note.act

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.adp.RhythmMineMusicScoreAdp
import com.valtarex.rhythm.bean.MatchListBean
import com.valtarex.rhythm.bean.MusicStoreListBean
import com.valtarex.rhythm.view.DeletePopup
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.library_picker_view.picker.listener.OnOptionsSelectListener
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus

/**
 * 我的乐谱page
 */
@Route(path = "/jduo/RhythmMineMusicScoreAct")
class RhythmMineMusicScoreAct : BaseActivity(), View.OnClickListener {
    private lateinit var btnBack: AppCompatImageView
    private lateinit var rootLayout: LinearLayout
    private lateinit var contentLayout: RelativeLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RhythmMineMusicScoreAdp
    private lateinit var noDataView: NoDataView
    private lateinit var loadingDialog: LoadingOverlay
    private lateinit var numText: AppCompatTextView

    /**
     * Base address of the activity site, empty until handleMatchData stores it; openMatchWeb
     * refuses to navigate and toasts while it is still empty.
     */
    private var activityUrl = ""
    /**
     * Matches delivered by loadMatchList; its size decides whether a score goes straight to an
     * activity or through a picker, and picker indexes map directly into it.
     */
    private val dataList = mutableListOf<MatchListBean.DataBean.ListBean>()
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()

        //整体布局
        rootLayout = CreateViewUtil.getLazyInstance().createColumnLayout(hostActivity)
        // The alpha byte 0x73 makes this background partly see-through.
        rootLayout.setBackgroundColor(0x73DEE1E5)//半透明背景

        /***************************************标题布局区域*****************************************/
        initHeaderView()

        // 内容布局
        contentLayout = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(), contentLayout,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
        )
        // initHeaderView already appended the title row and its divider, so this content area sits
        // below them in the column.
        rootLayout.addView(contentLayout)

        // 列表
        recyclerView = RecyclerView(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(), recyclerView,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
        )
        contentLayout.addView(recyclerView)

        //无数据展示
        noDataView = NoDataView(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil
                .getTypeRelative(), noDataView, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil
                .getNoMargin(), paramsUtil.getNoMargin()
        )
        // Added after the RecyclerView, so inside the RelativeLayout the empty view is drawn over
        // the list whenever it is visible.
        contentLayout.addView(noDataView)
        //无数据
        val imgWidth = paramsUtil.scaleWidth(395f).toInt()//图片尺寸

        // Resizes the empty-state image to a square of 395 scaled width units.
        paramsUtil.applyLayoutParamsByType(
            paramsUtil
                .getTypeLinear(), noDataView.iv, imgWidth, imgWidth, paramsUtil.getNoMargin(), paramsUtil
                .getScaledWidth(45f)
        )

        // Scores scroll sideways, not vertically.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = RhythmMineMusicScoreAdp(this)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            RvItemDividerVH(
                0, true, false, paramsUtil.getScaledWidth(30f),
                true
            )
        )

        return rootLayout
    }


    /**
     * Builds the title row (back button, title, count label) and a one-unit divider beneath it,
     * appending both to rootLayout; it needs rootLayout to exist and must run before contentLayout
     * is added so the header stays on top.
     */
    private fun initHeaderView() {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()

        val titleLayout = LinearLayout(hostActivity)
        titleLayout.orientation = LinearLayout.HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(), titleLayout,
            paramsUtil.getMatchParent(), paramsUtil.getScaledWidth(100f),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
        )
        titleLayout.setBackgroundColor(0xFFF8F8F8.toInt())
        rootLayout.addView(titleLayout)

        //分割线
        val lineView = View(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(), lineView,
            paramsUtil.getMatchParent(), paramsUtil.getScaledWidth(1f),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
        )
        lineView.setBackgroundColor(0xFFCCD2D8.toInt())
        rootLayout.addView(lineView)
        //返回按钮
        btnBack = AppCompatImageView(hostActivity).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(), btnBack, paramsUtil.getScaledWidth(56f), paramsUtil.getScaledWidth(56f),
            paramsUtil.getScaledHeight(30f), paramsUtil.getScaledWidth(22f)
        )
        btnBack.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(btnBack)

        val tvTitle = createViewUtil.createTextView(this, -0xafafb0, paramsUtil.scaleWidth(36f), null)
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.setIncludeFontPadding(false)

        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(), tvTitle,
            paramsUtil.getWrapContent(), paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(20f), paramsUtil.getNoMargin()
        )
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        tvTitle.text = "我的乐谱"
        titleLayout.addView(tvTitle)

        // 数量
        numText = createViewUtil.createTextView(this, -0xafafb0, paramsUtil.scaleWidth(28f), null)
        numText.setPadding(0, 0, 0, 0)
        numText.setPaddingRelative(0, 0, 0, 0)
        numText.setIncludeFontPadding(false)
        // A match-parent width in the horizontal row lets the label take the space left after the
        // title, and END gravity pushes the count to the right edge.
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(), numText,
            paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(20f),
            paramsUtil.getNoMargin(), paramsUtil.getScaledHeight(30f),
            paramsUtil.getNoMargin()
        )
        numText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        titleLayout.addView(numText)
    }

    /**
     * Starts the list request, which calls loadingDialog.show(), so the overlay created in
     * initLoadingData has to exist by now.
     */
    override fun initView() {
        //加载数据
        loadMusicScores()
    }

    /**
     * setListeners touches btnBack and adapter, so getContentView must already have built them.
     */
    override fun initData() {
        // 加载成功之前先显示无数据
        noDataView.visibility = View.VISIBLE
        // 设置监听
        setListeners()
    }


    override fun initLoadingData() {
        super.initLoadingData()
        loadingDialog = LoadingOverlay(hostActivity)
    }

    /**
     * Clicks that CommonUtils.isRepeatClick(500) reports as repeats are dropped; the back button
     * closes the page.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        when {
            v === btnBack -> finish()
        }
    }

    /**
     * Returns 0; the view tree is supplied by getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    private fun setListeners() {
        btnBack.setOnClickListener(this)
        adapter.setListener(object : RhythmMineMusicScoreAdp.MusicScoreListener {
            // Posts the string event EB_RhythmSectionUnInit, then opens the detail page with the
            // score id (empty when null) and from=list; taps flagged as repeats do neither.
            override fun onItemClick(itemData: MusicStoreListBean.DataBean, position: Int, action: Int) {
                if (!CommonUtils.isRepeatClick(500)) {
                    EventBus.getDefault().post("EB_RhythmSectionUnInit")
                    ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                        .withString("MusicStoreId", itemData._id ?: "").withString("from", "list").navigation()
                }
            }

            override fun onStoreClick(musicUrl: String) {
                //跳转活动分享页
                chooseMatchForMusic(musicUrl)
            }

            override fun onItemLongPress(view: View, itemData: MusicStoreListBean.DataBean, position: Int, itemLocation: IntArray) {
                // 弹窗删除操作
                showItemMenu(itemData, position, itemLocation)
            }

        })
    }

    /**
     * With no matches nothing happens, with exactly one its id is used directly, and with two or
     * more the user picks one; for example a dataList of size 3 shows a picker with 3 names.
     */
    private fun chooseMatchForMusic(musicUrl: String) {
        if (dataList.isNotEmpty()) {
            if (dataList.size > 1) {
                // 选择
                showMatchPicker(musicUrl)
            } else {
                openMatchWeb(dataList[0].id ?: "", musicUrl)
            }
        }
    }

    /**
     * Shows the delete popup at the pressed item's on-screen location; choosing delete opens a
     * confirm dialog rather than sending the request at once.
     */
    private fun showItemMenu(bean: MusicStoreListBean.DataBean, position: Int, itemLocation: IntArray) {
        val delPop = DeletePopup(this).setDeleteListener(object : DeletePopup.OnDeleteListener {
            override fun onDelete() {
                showDeleteConfirm(position, bean)
            }
        })
        delPop.showNearItem(rootLayout, itemLocation, false)
    }


    /**
     * Names are mapped in dataList order, so the chosen index optionsPosition1 points at the same
     * entry in dataList; a null name shows as an empty row.
     */
    private fun showMatchPicker(musicUrl: String) {
        val strings = dataList.map {
            it.name ?: ""
        }
        val createViewUtil = CreateViewUtil.getLazyInstance()

        createViewUtil.showSingleSelectPicker(
            this, strings, "", getString(R.string.rhythm_select_match),
            object : OnOptionsSelectListener {
                override fun onOptionsSelect(optionsPosition1: Int, optionsPosition2: Int, optionsPosition3: Int, v: View?) {
                    openMatchWeb(dataList[optionsPosition1].id ?: "", musicUrl)
                }
            }
        )
    }

    /**
     * 删除操作
     */
    private fun showDeleteConfirm(position: Int, bean: MusicStoreListBean.DataBean) {
        val dialog = OptionDialog(this)
        dialog.apply {
            setAnimated(true)
            setContent("要删除这张乐谱吗？")
            setOptions(listOf("取消", "删除"), listOf(1, 0))
            setOptionClickListener(object : OptionDialog.OptionClickListener {
                override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                    // The choice is matched by its label text, so renaming the 删除 option means
                    // changing this comparison as well; 取消 simply does nothing.
                    if (optionText == "删除") {
                        // 网络删除
                        requestDeleteScore(bean, position)
                    }
                }
            })
        }
        dialog.show()
    }

    /**
     * 打开活动页面
     */
    private fun openMatchWeb(actId: String, rhythmUrl: String) {
        // The entrance URL is activityUrl followed by /royal/entrance?Id= and the match id; the
        // score's URL travels alongside as RhythmUrl.
        if (activityUrl.isNotEmpty()) {
            var url1 = "${activityUrl}/royal/entrance?Id=${actId}"
            // 跳转h5页面
            ARouter.getInstance().build("/appsub/MatchWebCommonAct").withString("from", "Rhythm")
                .withString("actionUrl", url1).withString("RhythmUrl", rhythmUrl).navigation()
        } else {
            ToastUtils.showBlackToast("match url is empty")
        }

    }


    /********************************************* 界面数据相关 *******************************************/

    /**
     * 删除我的乐谱
     */
    private fun requestDeleteScore(bean: MusicStoreListBean.DataBean, position: Int) {
        // Sends UserId and the score's _id (empty when null). On code 0 the row at position is
        // removed and the label shows the new total, e.g. 3 scores become 共 2 章, and at 0 the
        // empty view reappears. Other codes and network errors only toast, leaving the list
        // unchanged.
        loadingDialog.show()
        val params = HashMap<String, Any>()
        params.put("UserId", UserInfoUtil.getInstanceLazy().userId)
        params.put("id", (bean._id ?: ""))

        RhythmNetApi.deleteMusicScore(params, { response ->
            loadingDialog.dismiss()
            if (response.code == 0) {
                adapter.removeItem(position)
                val itemCount = adapter.itemCount
                if (itemCount <= 0) {
                    // 显示暂无数据
                    noDataView.visibility = View.VISIBLE
                }

                // 设置总数
                numText.text = "共 ${itemCount} 章"
            } else {
                ToastUtils.showBlackToast(response.message)
            }

        }, { errorCode, errorMessage ->
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(errorMessage)
        })
    }

    /**
     * 请求乐谱列表
     */
    private fun loadMusicScores() {
        // Requests this user's scores with Status 1. On code 0 the count and empty view are set
        // from the result, the list goes to the adapter, and the match list is fetched next; any
        // failure toasts and skips the match request.
        loadingDialog.show()
        val params = HashMap<String, Any>()
        params.put("UserId", UserInfoUtil.getInstanceLazy().userId)
        params.put("Status", 1)
        RhythmNetApi.getMusicScoreList(params, { response ->
            loadingDialog.dismiss()
            if (response.code == 0) {
                // Evaluates to null when the response has no data, so the checks below show the
                // empty view and a count of 0.
                val resultList = response.data ?: null as MutableList<MusicStoreListBean.DataBean>?
                var totalCount = 0

                val size = resultList?.size ?: 0
                totalCount = size
                if (resultList == null || resultList.isEmpty()) {
                    // 没有数据就显示 暂无数据
                    noDataView.visibility = View.VISIBLE
                } else {
                    noDataView.visibility = View.GONE
                }
                // 设置总数
                numText.text = "共 ${totalCount} 章"
                // 加载我的乐谱到列表中
                adapter.setMusicList(resultList)
                // 获取分享活动
                loadMatchList()
            } else {
                ToastUtils.showBlackToast(response.message)
            }

        }, { errorCode, errorMessage ->
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(errorMessage)
        })
    }

    /**
     * 加载分享活动
     */
    private fun loadMatchList() {
        // The overlay was just dismissed by loadMusicScores, so it is shown again for this second
        // request. Filters are fixed: CpId jp, Page -1, Status 1, IsPhoto 1. Failures are only
        // logged, so the score list stays usable and join buttons stay hidden.
        loadingDialog.show()
        val params = hashMapOf<String, Any>()
        params.put("CpId", "jp")
        params.put("Page", -1)
        params.put("Status", 1)
        params.put("IsPhoto", 1)
        RhythmNetApi.getMatchAdminList(params, { response ->
            loadingDialog.dismiss()
            if (response.code == 0) {
                val dataMatch = response.data
                if (dataMatch != null) {
                    handleMatchData(dataMatch)
                }
            } else {
                DebugLog.debug("tag", response.message)
            }
        }, { errorCode, errorMessage ->
            loadingDialog.dismiss()
            DebugLog.error("tag", errorMessage)
        })
    }


    /**
     * 处理分享活动的数据
     */
    private fun handleMatchData(data: MatchListBean.DataBean) {
        // activityUrl is stored even when the list is empty, but join buttons are turned on only
        // when at least one match arrives; the entries go into dataList for chooseMatchForMusic
        // and the picker.
        activityUrl = data?.activityUrl ?: ""
        val listBean = data.list
        if (listBean != null && !listBean.isEmpty()) {
            dataList.addAll(listBean)
            adapter.setJoinVisible(true)
        }
    }
}
