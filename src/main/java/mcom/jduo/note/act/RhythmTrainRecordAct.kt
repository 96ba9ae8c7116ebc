/*
 * Shows a user's rhythm training records as a pull-to-refresh list grouped by day. It works in one
 * of two modes: one homework, when a homework id is passed in, or the student's whole history.
 * getContentView and buildHeader build the whole view tree in code; initLoadingData reads the
 * intent extras, initData picks the mode and wires the listeners, and initView starts the first
 * refresh. Each refresh or load-more goes through loadRecords to one of two endpoints, whose
 * success paths advance the pageId cursor and feed mergeRecords. mergeRecords regroups the records
 * in recordsByDate and hands day groups, sorted newest first, to the adapter.
 */
package mcom.jduo.note.act

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.adp.RhythmRecordListAdp
import com.valtarex.rhythm.bean.AllRecordBean
import com.valtarex.rhythm.bean.UserAllRecordBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.smartrefresh.constant.RefreshState
import com.valtarex.views.viewd.LoadingOverlay
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R

/**
 * Registered under this ARouter path; callers open it through the router with the extras
 * StudentId, HomeworkId, MusicId, MusicScoreSpeed and NoteType read in initLoadingData.
 */
@Route(path = "/jduo/RhythmTrainRecordAct")
class RhythmTrainRecordAct : BaseActivity(), View.OnClickListener {
    private lateinit var rootV: LinearLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentV: RelativeLayout
    private lateinit var refresh: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    private lateinit var rv: RecyclerView
    private lateinit var adp: RhythmRecordListAdp
    private lateinit var llStat: LinearLayout
    private lateinit var cosManager: CosUploader
    private var viewHelper: LoadingOverlay? = null
    /**
     * Sent as StudentId or GetUserId in the requests and as LookUserId to the stats screen; empty
     * when the extra is missing.
     */
    private var studentId = ""
    /**
     * A non-empty value switches the screen to homework mode: requests go to the homework endpoint
     * and the stats button is hidden.
     */
    private var homeworkId = ""
    private var musicId = ""
    private var musicScoreSpeed = 60
    private var noteType = 2
    // Record id sent as the paging cursor; empty when loading the first page.
    private var pageId = ""
    /**
     * Maps a day key to that day's records across every page loaded since the last refresh;
     * records with a null date share the empty-string key.
     */
    private val recordsByDate = HashMap<String, MutableList<UserAllRecordBean.DataBean>>()

    // Orders the date groups newest first.
    class RecordDateComparator : Comparator<AllRecordBean> {
        // Parses bean2's date into ms1 and bean1's into ms2, so the comparison is reversed and the
        // order is descending: if bean1 parses to 2000 and bean2 to 1000, compareValues(1000,
        // 2000) is negative and bean1 sorts first.
        override fun compare(bean1: AllRecordBean, bean2: AllRecordBean): Int {
            val date1 = bean1.date
            val date2 = bean2.date
            val ms1 = CommonUtils.parseDateToMillis(date2, "yyyy-MM-dd")
            val ms2 = CommonUtils.parseDateToMillis(date1, "yyyy-MM-dd")
            return compareValues(ms1, ms2)
        }
    }

    class RecordItemClickListener : RhythmRecordListAdp.RecordListener {
        /**
         * Type "short" opens the plain score screen, and any other type, including an empty one,
         * opens the staff score screen; both receive the record id as AiRecordId and From set to
         * RecordList.
         */
        override fun onRecordClick(itemId: String, type: String) {
            if (type == "short") {
                ARouter.getInstance().build("/jduo/RhythmScoreAct").withString("From", "RecordList")
                    .withString("AiRecordId", itemId).navigation()
            } else {
                ARouter.getInstance().build("/jduo/RhythmScoreStaffAct").withString("From", "RecordList")
                    .withString("AiRecordId", itemId).navigation()
            }
        }
    }

    /**
     * Assigns rootV, contentV, rv, refresh, refreshC and adp, which every later method uses, so
     * this must run before them. The content area is a RelativeLayout filling the space below the
     * header, with the refresh layout wrapping rv inside it.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getLazyInstance()
        rootV = viewUtil.createColumnLayout(getHostActivity())
        rootV.setOrientation(LinearLayout.VERTICAL)
        rootV.setGravity(Gravity.CENTER_HORIZONTAL)
        rootV.setBackgroundColor(-591362)
        buildHeader()
        contentV = RelativeLayout(getHostActivity())
        val contentParams = paramsUtil.linearLayoutType()
        paramsUtil.setLayoutParams(contentParams, contentV, paramsUtil.matchParent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
        contentV.setFocusableInTouchMode(true)
        contentV.setFocusable(true)
        rootV.addView(contentV)
        rv = RecyclerView(getHostActivity())
        val activity = getHostActivity()
        refreshC = viewUtil.createRefreshContent(activity, rv)
        val activity2 = getHostActivity()
        refresh = viewUtil.createRefreshLayout(activity2, refreshC)
        val refreshParams = paramsUtil.relativeLayoutType()
        paramsUtil.setLayoutParams(refreshParams, refresh, paramsUtil.matchParent(), paramsUtil.matchParent(), paramsUtil.zero(), paramsUtil.zero())
        contentV.addView(refresh)
        val noDataIv = refreshC.getNoDataV().getIv()
        val noDataWidth = paramsUtil.verticalPx(300.0f)
        val noDataHeight = paramsUtil.verticalPx(60.0f)
        val noDataParams = paramsUtil.linearLayoutType()
        paramsUtil.setLayoutParams(noDataParams, noDataIv, noDataWidth, noDataWidth, paramsUtil.zero(), noDataHeight)
        refreshC.setNoDataTextOne("当前没有节奏训练记录")
        rv.setLayoutManager(LinearLayoutManager(this))
        adp = RhythmRecordListAdp(this)
        rv.setAdapter(adp)
        // Starts on the content view; the first response switches to the no-data view if it comes
        // back empty or fails.
        refreshC.showContent()
        return rootV
    }

    /**
     * Adds a header row and a thin divider to rootV, then places the back button, title and stats
     * button inside the header; rootV must already exist.
     */
    private fun buildHeader() {
        val paramsUtil = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getLazyInstance()
        val backDrawable = HashMap<Int, Int>()
        val headerLayout = RelativeLayout(getHostActivity())
        val headerParams = paramsUtil.linearLayoutType()
        paramsUtil.setLayoutParams(headerParams, headerLayout, paramsUtil.matchParent(), paramsUtil.verticalPx(100.0f), paramsUtil.zero(), paramsUtil.zero())
        headerLayout.setBackgroundColor(-1)
        rootV.addView(headerLayout)
        val divider = View(getHostActivity())
        val dividerParams = paramsUtil.linearLayoutType()
        paramsUtil.setLayoutParams(dividerParams, divider, paramsUtil.matchParent(), paramsUtil.verticalPx(1.0f), paramsUtil.zero(), paramsUtil.zero())
        divider.setBackgroundColor(-1775378)
        rootV.addView(divider)
        btnBack = AppCompatImageView(getHostActivity())
        btnBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val backParams = paramsUtil.relativeLayoutType()
        paramsUtil.setLayoutParams(backParams, btnBack, paramsUtil.verticalPx(56.0f), paramsUtil.verticalPx(56.0f), paramsUtil.horizontalPx(30.0f), paramsUtil.verticalPx(22.0f))
        btnBack.setImageResource(R.drawable.fanhui_c)
        headerLayout.addView(btnBack)
        // The title starts after the back button's width plus a horizontal gap, so it sits to the
        // right of the button, which has its own 30-unit left margin.
        val titleStartX = paramsUtil.verticalPx(56.0f) + paramsUtil.horizontalPx(50.0f)
        val titleText = viewUtil.createTextView(this, -11513776, paramsUtil.scaleWidth(36.0f), null)
        titleText.setPadding(0, 0, 0, 0)
        titleText.setPaddingRelative(0, 0, 0, 0)
        titleText.setIncludeFontPadding(false)
        val titleParams = paramsUtil.relativeLayoutType()
        paramsUtil.setLayoutParams(titleParams, titleText, paramsUtil.wrapContent(), paramsUtil.matchParent(), titleStartX, paramsUtil.zero())
        titleText.setGravity(Gravity.CENTER_VERTICAL)
        titleText.setText("训练记录")
        headerLayout.addView(titleText)
        // Creates llStat here, before setRelativeParams and setBackground below touch it.
        statLayoutInit()
        // backDrawable holds no drawable; it is a map of rule keys to values handed to
        // setRelativeParams for placing llStat in the header.
        backDrawable.put(11, -1)
        backDrawable.put(21, -1)
        backDrawable.put(15, -1)
        paramsUtil.setRelativeParams(llStat, paramsUtil.wrapContent(), paramsUtil.verticalPx(74.0f), paramsUtil.zero(), paramsUtil.zero(), paramsUtil.horizontalPx(32.0f), paramsUtil.zero(), backDrawable)
        llStat.setBackground(CommonUtils.createPressedDrawable(-526086, -526086, paramsUtil.scaleWidth(37.0f)))
        headerLayout.addView(llStat)
        val statText = viewUtil.createTextView(this, -11513776, paramsUtil.scaleWidth(28.0f), null)
        statText.setText(getString(R.string.train_stat))
        val statTextParams = paramsUtil.linearLayoutType()
        paramsUtil.setLayoutParams(statTextParams, statText, paramsUtil.wrapContent(), paramsUtil.matchParent(), paramsUtil.verticalPx(39.0f), paramsUtil.zero())
        statText.setGravity(Gravity.CENTER_VERTICAL)
        llStat.addView(statText)
        val statIcon = ShapeableImageView(this)
        statIcon.setImageDrawable(ColorDrawable(-7958593))
        // Cutting both right corners by 12 scaled units gives the small icon a pointed right edge.
        statIcon.setShapeAppearanceModel(ShapeAppearanceModel.builder().setTopRightCorner(CornerFamily.CUT, paramsUtil.scaleWidth(12.0f)).setBottomRightCorner(CornerFamily.CUT, paramsUtil.scaleWidth(12.0f)).build())
        val statIconParams = paramsUtil.linearLayoutType()
        paramsUtil.setLayoutParamsWithMargins(statIconParams, statIcon, paramsUtil.verticalPx(15.0f), paramsUtil.verticalPx(25.0f), paramsUtil.horizontalPx(21.0f), paramsUtil.zero(), paramsUtil.horizontalPx(22.0f), paramsUtil.zero())
        llStat.addView(statIcon)
    }

    private fun statLayoutInit() {
        llStat = LinearLayout(this)
        llStat.setOrientation(LinearLayout.HORIZONTAL)
        llStat.setGravity(Gravity.CENTER_VERTICAL)
    }

    /**
     * No layout resource is used; the view tree is built in code in getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        // Fires the refresh listener set in bindListeners, which clears pageId and loads the first
        // page.
        refresh.autoRefresh()
    }

    override fun initData() {
        // Relies on homeworkId having already been read from the intent in initLoadingData; in
        // homework mode the stats button is hidden.
        if (homeworkId.length > 0) {
            llStat.setVisibility(View.GONE)
        } else {
            llStat.setVisibility(View.VISIBLE)
        }
        adp.setHomeworkId(homeworkId)
        bindListeners()
    }

    private fun bindListeners() {
        btnBack.setOnClickListener(this)
        llStat.setOnClickListener(this)
        // Pull-to-refresh clears the cursor, so the response is treated as a first page and
        // replaces all groups.
        refresh.setOnRefreshListener {
            pageId = ""
            loadRecords()
        }
        // Load-more keeps pageId, so the request continues after the last record id received.
        refresh.setOnLoadMoreListener {
            loadRecords()
        }
        adp.setListener(RecordItemClickListener())
    }

    override fun onClick(view: View?) {
        // Clicks that CommonUtils.isRepeatClick(500) flags as repeats are dropped, so a fast
        // double tap cannot call finish twice or open two stats screens.
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        if (view == btnBack) {
            finish()
        } else if (view == llStat) {
            // Only reachable outside homework mode, where llStat is visible.
            ARouter.getInstance()
                .build("/jduo/RhythmTrainStatAct")
                .withString("LookUserId", studentId)
                .navigation()
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        cosManager = CosUploader(getHostActivity())
        cosManager.init(getHostActivity(), "YOUR_COS_BUCKET")
        viewHelper = LoadingOverlay(getHostActivity())
        val intent = getIntent()
        // Missing string extras fall back to empty strings, and the two ints fall back to 60 and
        // 2, matching the field defaults.
        if (intent != null) {
            studentId = intent.getStringExtra("StudentId") ?: ""
            homeworkId = intent.getStringExtra("HomeworkId") ?: ""
            musicId = intent.getStringExtra("MusicId") ?: ""
            musicScoreSpeed = intent.getIntExtra("MusicScoreSpeed", 60)
            noteType = intent.getIntExtra("NoteType", 2)
        }
    }

    // Groups the records by date (appending to or replacing the current groups) and hands the sorted groups to the adapter.
    private fun mergeRecords(dataList: List<UserAllRecordBean.DataBean>, append: Boolean) {
        // Both branches put each record into the list for its date, creating a one-element list
        // the first time a date is seen, so records keep arrival order within a day. Append
        // differs only in not clearing first. Example: with existing {A:[r1]} and a page [r2 on A,
        // r3 on B], appending gives {A:[r1,r2], B:[r3]}, while replacing gives {A:[r2], B:[r3]}.
        var hasKey: Boolean
        if (append) {
            for (dataBean in dataList) {
                var dateKey = dataBean.date
                if (dateKey == null) {
                    dateKey = ""
                }
                hasKey = recordsByDate.containsKey(dateKey)
                if (hasKey) {
                    val bucket = recordsByDate.get(dateKey)
                    if (bucket != null) {
                        bucket.add(dataBean)
                    }
                    continue
                }
                recordsByDate.put(dateKey, mutableListOf(dataBean))
            }
        } else {
            hasKey = recordsByDate.isEmpty()
            if (!hasKey) {
                recordsByDate.clear()
            }
            for (dataBean in dataList) {
                var dateKey = dataBean.date
                if (dateKey == null) {
                    dateKey = ""
                }
                hasKey = recordsByDate.containsKey(dateKey)
                if (hasKey) {
                    val bucket = recordsByDate.get(dateKey)
                    if (bucket != null) {
                        bucket.add(dataBean)
                    }
                    continue
                }
                recordsByDate.put(dateKey, mutableListOf(dataBean))
            }
        }
        // HashMap iteration order has no link to dates, so the groups are copied into a list and
        // sorted, and a single group skips the sort. The adapter always receives every group
        // loaded so far, not just the new page.
        val mergedList = ArrayList<AllRecordBean>()
        val iterator = recordsByDate.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val date = entry.key
            val records = entry.value
            mergedList.add(AllRecordBean(date, records))
        }
        if (mergedList.size > 1) {
            mergedList.sortWith(RecordDateComparator())
        }
        adp.setRecordList(mergedList)
    }

    private fun loadRecords() {
        // The mode is fixed by homeworkId, so every page of one session comes from the same
        // endpoint.
        if (homeworkId.length > 0) {
            requestByHomework()
        } else {
            requestByStudent()
        }
    }

    // Ends the running refresh or load-more; a non-empty message after a refresh is shown and switches to the empty view.
    private fun updateRefreshState(errorMessage: String) {
        // After a refresh this finishes it, clears any no-more-data flag, and on a non-empty
        // message shows a toast and the empty view. After a load-more it only finishes it, so an
        // error message is not shown. In any other state it finishes both.
        val state = refresh.getState()
        if (state == RefreshState.Refreshing) {
            refresh.finishRefresh()
            refresh.resetNoMoreData()
            if (errorMessage.length > 0) {
                ToastUtils.showBlackToast(errorMessage)
                refreshC.showNoData()
            }
        } else if (state == RefreshState.Loading) {
            refresh.finishLoadMore()
        } else {
            refresh.finishRefresh()
            refresh.finishLoadMore()
        }
    }

    /**
     * Homework-mode request: studentId goes out as GetUserId together with the homework id, the
     * music id and the cursor.
     */
    private fun requestByHomework() {
        val params = HashMap<String, String>()
        params.put("GetUserId", studentId)
        params.put("HomeWorkId", homeworkId)
        params.put("MusicId", musicId)
        params.put("PageId", pageId)
        RhythmNetApi.getHomeworkPracticeRecord(
            params,
            { response ->
                if (response.code == 0) {
                    updateRefreshState("")
                    val dataList = response.data
                    // An empty cursor marks the first page: no data shows the no-data view,
                    // otherwise the groups are replaced.
                    if (pageId.length == 0) {
                        if (dataList == null || dataList.isEmpty()) {
                            refreshC.showNoData()
                        } else {
                            refreshC.showContent()
                            val lastItem = dataList.last()
                            // The cursor becomes the last record's id; a null id leaves it empty,
                            // so the next load-more is handled as a first page and replaces the
                            // groups instead of appending.
                            pageId = lastItem.aiRecordId ?: ""
                            mergeRecords(dataList, false)
                        }
                    } else {
                        if (dataList == null || dataList.isEmpty()) {
                            // An empty later page only ends the load-more; the groups and the
                            // cursor stay as they were, so a further load-more asks for the same
                            // page again.
                            refresh.finishLoadMore()
                        } else {
                            val lastItem = dataList.last()
                            pageId = lastItem.aiRecordId ?: ""
                            mergeRecords(dataList, true)
                        }
                    }
                } else {
                    updateRefreshState(response.message)
                }
            },
            { _, failMsg ->
                updateRefreshState(failMsg)
            }
        )
    }

    /**
     * Same flow as requestByHomework, but queries the student's whole history with only StudentId
     * and PageId.
     */
    private fun requestByStudent() {
        val params = HashMap<String, String>()
        params.put("StudentId", studentId)
        params.put("PageId", pageId)
        RhythmNetApi.getUserAllRecord(
            params,
            { response ->
                if (response.code == 0) {
                    updateRefreshState("")
                    val dataList = response.data
                    // Same first-page and later-page handling as in requestByHomework, including
                    // the null-id case for the cursor.
                    if (pageId.length == 0) {
                        if (dataList == null || dataList.isEmpty()) {
                            refreshC.showNoData()
                        } else {
                            refreshC.showContent()
                            val lastItem = dataList.last()
                            pageId = lastItem.aiRecordId ?: ""
                            mergeRecords(dataList, false)
                        }
                    } else {
                        if (dataList == null || dataList.isEmpty()) {
                            refresh.finishLoadMore()
                        } else {
                            val lastItem = dataList.last()
                            pageId = lastItem.aiRecordId ?: ""
                            mergeRecords(dataList, true)
                        }
                    }
                } else {
                    updateRefreshState(response.message)
                }
            },
            { _, failMsg ->
                updateRefreshState(failMsg)
            }
        )
    }
}
