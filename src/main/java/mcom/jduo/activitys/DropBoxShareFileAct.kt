/*
 * Shows the files of a share owned by another user, asking first for a numeric share code when the
 * reply says one is needed. After initLoadingData reads the intent extras, initView posts
 * requestShareDetail. The reply's file list fills the adapter at once, and a non-empty password in
 * it raises the dimmed mask with the code card instead. Entering a folder turns on paged loading:
 * the catalog bar records the path, and requestFileList pages through the folder using the last
 * item id as the cursor. Choosing the root puts back the share's own list, and a share holding a
 * single file of a known type opens that file and closes this page.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.DBShareDetailModel
import com.valtarex.net_dir.NetDirListItemModel
import com.valtarex.net_dir.NetDirTitleLayout
import com.valtarex.net_dir.NetDirTitleModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import mcom.jduo.R
import mcom.jduo.adp.DBShareFileAdp

/**
 * The route path lets this page be opened through ARouter; callers pass the ShareId and FromPage
 * extras that initLoadingData reads.
 */
@Route(path = "/jduo/DropBoxShareFileAct")
class DropBoxShareFileAct : BaseActivity(), View.OnClickListener {

    /**
     * Vertical header holding a status-bar-height spacer and the title bar, so the title sits
     * below the system bar.
     */
    private lateinit var titleRoot: LinearLayout
    private lateinit var titleLayout: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    /**
     * Holds the folder area and, stacked above it, the password mask; initData attaches both in
     * that order.
     */
    private lateinit var rlContent: RelativeLayout
    //目录部分
    private lateinit var ntCatalog: NetDirTitleLayout
    private lateinit var llDirLayout: LinearLayout
    /**
     * Pull-to-refresh wrapper around refreshC, which switches between the list and the no-data
     * view.
     */
    private lateinit var refreshRoot: SmartRefreshLayout
    private lateinit var refreshC: DuoRefreshContent
    /**
     * Shows either the share's root list or the pages of the current folder; its selection
     * callbacks also toggle the back button.
     */
    private lateinit var adpFileList: DBShareFileAdp
    /**
     * Full-size tinted layer over the folder area; it carries the code card and is hidden once the
     * files may be shown.
     */
    private lateinit var llMarkLayout: RelativeLayout
    private lateinit var llInputPw: LinearLayout
    private lateinit var etPw: ClearEditText
    private lateinit var btnPwSure: AppCompatTextView

    private var shareId: String = ""       //分享Id
    private var fromPage: String = ""      //跳转来源页
    private var sharePw: String = ""        //云盘分享码：服务端未收到正确分享码时非空
    private var userId: String = ""          //当前页面要展示文件的用户id，即别人的网盘
    private var pid: String = ""          //上一级目录id，根目录-1
    private var pageId: String = ""          //下一页数据的首id
    /**
     * Root list from the share detail reply, kept so that a return to the root in the catalog can
     * restore it without a new request.
     */
    private var fileList: List<NetDirListItemModel.DataListBean>? = null
    /**
     * True while requestFileList waits for a reply; both of its callbacks clear it, and any call
     * made in between returns at once.
     */
    private var requesting = false 

    /**
     * Builds the whole screen in code: a column with the header on top and rlContent below.
     * initDirLayout and initPwLayout only create their views, and initData attaches them to
     * rlContent later.
     */
    override fun getContentView(): View {
        val mView = ParamsUtil.getInstance()
        val mCView = CreateViewUtil.getLazyInstance()
        val rParams = HashMap<Int, Int>()

        val rootLayout = mCView.createColumnLayout(hostActivity)
        titleRoot = LinearLayout(hostActivity)
        titleRoot.orientation = LinearLayout.VERTICAL
        mView.applyLayoutParamsByType(mView.typeLinear, titleRoot, mView.matchParent, mView.wrapContent, mView.noMargin, mView.noMargin)
        titleRoot.setBackgroundColor(ThemeColors.nearWhite)
        rootLayout.addView(titleRoot)

        val v = View(hostActivity)
        // Spacer as tall as the status bar padding, which keeps the title bar clear of the system
        // bar.
        mView.applyLayoutParamsByType(mView.typeLinear, v, mView.matchParent, AppConfig.statusBarTopPadding, mView.noMargin, mView.noMargin)
        v.id = v.hashCode()      //以hashCode作为id
        titleRoot.addView(v)

        titleLayout = RelativeLayout(hostActivity)
        mView.applyLayoutParamsByType(mView.typeLinear, titleLayout, mView.matchParent, mView.getScaledHeight(88f), mView.noMargin, mView.noMargin)
        titleRoot.addView(titleLayout)

        var leftAndRightMargins = mView.getScaledWidth(30f)
        btnBack = AppCompatImageView(hostActivity)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        rParams[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // Back button 56 scaled units square at a left margin of 30, so it spans 30 to 86 across
        // the bar.
        mView.applyRelativeParamsWithMap(btnBack, mView.getScaledHeight(56f), mView.getScaledHeight(56f), leftAndRightMargins, mView.noMargin, mView.noMargin, mView.noMargin, rParams)
        btnBack.setImageResource(R.drawable.fanhui_c)
        titleLayout.addView(btnBack)

        tvTitle = mCView.createTextView(hostActivity, -11513776, mView.scaleHeight(34f), null)
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.includeFontPadding = false
        tvTitle.gravity = Gravity.CENTER

        // A margin of 99 on both sides keeps the centered title clear of the back button, which
        // ends at 86, and keeps the text centered on the full width.
        leftAndRightMargins = mView.getScaledWidth(99f)
        mView.applyLayoutParamsByTypeFull(mView.typeRelative, tvTitle, mView.matchParent, mView.matchParent
                , leftAndRightMargins, mView.noMargin, leftAndRightMargins, mView.noMargin)
        titleLayout.addView(tvTitle)

        rlContent = RelativeLayout(hostActivity)
        mView.applyLayoutParamsByType(mView.typeLinear, rlContent, mView.matchParent, mView.matchParent, mView.noMargin, mView.noMargin)
        rlContent.setBackgroundColor(ThemeColors.lightGray)
        // Added after the header with match_parent height, so it takes the rest of the column.
        rootLayout.addView(rlContent)

        initDirLayout()
        initPwLayout()

        return rootLayout
    }

    //目录部分
    private fun initDirLayout() {
        // Creates the folder area: the catalog bar on top and the pull-to-refresh list below it,
        // with weight 1 so the list fills the height the bar leaves.
        val mView = ParamsUtil.getInstance()
        val mCView = CreateViewUtil.getLazyInstance()

        llDirLayout = LinearLayout(hostActivity)
        llDirLayout.orientation = LinearLayout.VERTICAL
        mView.applyLayoutParamsByType(mView.typeRelative, llDirLayout, mView.matchParent, mView.matchParent, mView.noMargin, mView.noMargin)
        llDirLayout.setBackgroundColor(Color.WHITE)

        ntCatalog = NetDirTitleLayout(hostActivity)
        val leftAndRightMargins = mView.getScaledWidth(30f)
        mView.applyLayoutParamsByTypeFull(mView.typeLinear, ntCatalog, mView.matchParent, mView.getScaledHeight(100f),
                leftAndRightMargins, mView.noMargin, leftAndRightMargins, mView.noMargin)
        llDirLayout.addView(ntCatalog)

        val rv = RecyclerView(hostActivity)
        refreshC = mCView.createRefreshContent(hostActivity, rv)
        // The list is wrapped twice: refreshC swaps between the list and the empty view, and
        // refreshRoot adds the pull-down and load-more gestures around it.
        refreshRoot = mCView.createRefreshLayoutWithFlags(hostActivity, refreshC, true)
        mView.applyLinearWeightParams(refreshRoot, mView.matchParent, mView.wrapContent, 1f)
        llDirLayout.addView(refreshRoot)

        rv.layoutManager = LinearLayoutManager(hostActivity)
        adpFileList = DBShareFileAdp(hostActivity)
        rv.adapter = adpFileList
        rv.addItemDecoration(RvItemDividerVH(-921103, false, true, mView.getScaledHeight(1f), true, true, mView.getScaledWidth(30f)))

        var titleModel = NetDirTitleModel()
        // The root entry uses pid "-1", the same value the catalog callback checks to detect a
        // return to the share root.
        titleModel.pid = "-1"
        titleModel.name = "示例网盘"
        ntCatalog.setRootData(titleModel)
        // Hidden at first, because the root shows the share's own list and there is no path to
        // show until a folder is entered.
        ntCatalog.visibility = View.GONE

        refreshC.setNoDataTextOne("还没有文件")
        refreshC.showContent()
    }

    //密码部分
    private fun initPwLayout() {
        // Builds the password mask: a full-size tinted layer with a centered white card holding a
        // label, the code field, a rule and the confirm button.
        val mView = ParamsUtil.getInstance()
        val mCView = CreateViewUtil.getLazyInstance()
        val rParams = HashMap<Int, Int>()

        llMarkLayout = RelativeLayout(hostActivity)
        mView.applyLayoutParamsByType(mView.typeRelative, llMarkLayout, mView.matchParent, mView.matchParent, mView.noMargin, mView.noMargin)
        llMarkLayout.setBackgroundColor(-26843546)

        llInputPw = LinearLayout(hostActivity)
        llInputPw.orientation = LinearLayout.VERTICAL
        llInputPw.gravity = Gravity.CENTER_HORIZONTAL
        rParams[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        val leftAndRightMargins = mView.getScaledWidth(80f)
        // The card spans the width minus 80 on each side and is centered in the mask by the
        // CENTER_IN_PARENT rule.
        mView.applyRelativeParamsWithMap(llInputPw, mView.matchParent, mView.wrapContent, leftAndRightMargins, mView.noMargin, leftAndRightMargins, mView.noMargin, rParams)
        val pwDrawable = GradientDrawable()
        pwDrawable.setColor(Color.WHITE)
        pwDrawable.cornerRadius = mView.scaleWidth(12f)
        llInputPw.background = pwDrawable
        // View elevation exists only from API 21, so on older devices the card is drawn without a
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            llInputPw.elevation = 9f
        llMarkLayout.addView(llInputPw)

        val tvPwLabel = mCView.createTextView(hostActivity, -11513776, mView.scaleHeight(34f), null)
        tvPwLabel.setPadding(0, 0, 0, 0)
        tvPwLabel.setPaddingRelative(0, 0, 0, 0)
        tvPwLabel.includeFontPadding = false
        tvPwLabel.text = "分享密码"
        tvPwLabel.gravity = Gravity.CENTER

        mView.applyLayoutParamsByTypeFull(mView.typeLinear, tvPwLabel, mView.matchParent, mView.wrapContent, mView.noMargin, mView.getScaledHeight(60f), mView.noMargin, mView.noMargin)
        llInputPw.addView(tvPwLabel)

        etPw = ClearEditText(hostActivity)
        mView.applyLayoutParamsByTypeFull(mView.typeLinear, etPw, mView.matchParent, mView.getScaledHeight(82f)
                , mView.getScaledWidth(40f), mView.getScaledHeight(40f), mView.getScaledWidth(40f), mView.noMargin)
        etPw.setBackgroundColor(Color.WHITE)
        etPw.gravity = Gravity.CENTER_VERTICAL
        etPw.setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.scaleHeight(34f))
        etPw.setTextColor(-11513776)
        etPw.setHintTextColor(-3355444)
        etPw.maxLines = 1
        etPw.setSingleLine(true)
        etPw.imeOptions = EditorInfo.IME_ACTION_DONE
        mCView.setCursorDrawable(etPw)
        etPw.hint = "请输入分享密码"
        etPw.clearDrawable = ContextCompat.getDrawable(hostActivity, R.drawable.clear_input)
        etPw.closeIconWidth = mView.getScaledWidth(23f)
        etPw.compoundDrawablePadding = mView.getScaledWidth(9f)
        etPw.setPadding(0, 0, 0, 0)
        etPw.setPaddingRelative(0, 0, 0, 0)
        etPw.setIncludeFontPadding(false)
        // At most six characters, with a numeric input type; onClick sends the text as typed and
        // rejects only an empty field.
        etPw.filters = arrayOf(InputFilter.LengthFilter(6))
        etPw.inputType = InputType.TYPE_CLASS_NUMBER
        llInputPw.addView(etPw)

        val line = View(hostActivity)
        line.setBackgroundColor(ThemeColors.paleGray)
        mView.applyLayoutParamsByTypeFull(mView.typeLinear, line, mView.matchParent, mView.getScaledHeight(1f)
                , mView.getScaledWidth(30f), mView.noMargin, mView.getScaledWidth(30f), mView.noMargin)
        llInputPw.addView(line)

        btnPwSure = mCView.createTextView(hostActivity, Color.WHITE, mView.scaleHeight(34f), null)
        btnPwSure.setPadding(0, 0, 0, 0)
        btnPwSure.setPaddingRelative(0, 0, 0, 0)
        btnPwSure.includeFontPadding = false
        btnPwSure.text = "确定"
        btnPwSure.background = CommonUtils.createPressedDrawable(-7958593, -7958614, mView.scaleWidth(8f))
        btnPwSure.gravity = Gravity.CENTER

        mView.applyLayoutParamsByTypeFull(mView.typeLinear, btnPwSure, mView.getScaledWidth(300f), mView.getScaledHeight(68f), mView.noMargin, mView.getScaledHeight(40f), mView.noMargin, mView.getScaledHeight(60f))
        llInputPw.addView(btnPwSure)
    }

    override fun initView() {
        // Shows the loading dialog, then posts the share detail request to the main looper so it
        // runs after this setup call has returned; each callback of that request dismisses the
        // dialog.
        showLoadingDialog(true)
        Handler().postDelayed({ requestShareDetail() }, 111)
    }

    /**
     * No layout resource is used here; the screen comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Attaches the folder area first and the mask second, so the mask draws over the list. The
     * mask stays visible with its card hidden until the share detail reply decides what to show.
     */
    override fun initData() {
        tvTitle.text = "示例网盘"
        setBackBtnVisible( false)

        rlContent.addView(llDirLayout)
        rlContent.addView(llMarkLayout)
        llInputPw.visibility = View.GONE

        // Refresh and load-more stay off at the root, whose list arrives whole with the share
        // detail; enterDirectory turns them on.
        setRefreshLoadEnabled(false)

        initListener()
    }

    private fun initListener() {
        btnBack.setOnClickListener(this)
        btnPwSure.setOnClickListener(this)

        // Pull-down clears the cursor, so the current folder reloads from its first page.
        refreshRoot.setOnRefreshListener { _ ->
            pageId = ""
            requestFileList()
        }

        // Load-more keeps pageId, so the request continues after the last id already shown.
        refreshRoot.setOnLoadMoreListener { _ ->
            requestFileList()
        }

        ntCatalog.setCallback { status, dirIndex, objParam ->
            //1：点击目录
            if(status == 1){
                // Back at the root: restore the share's own list from fileList without a request,
                // and switch paging off again, since that list has no pages.
                if(dirIndex == "-1"){
                    setRefreshLoadEnabled(false)
                    ntCatalog.visibility = View.GONE
                    if(fileList == null || fileList!!.isEmpty())
                        refreshC.showNoData()
                    else
                        refreshC.showContent()
                    adpFileList.setData(fileList?.toMutableList())
                }else{
                    // Any other level reloads from the catalog's current pid; userId keeps the
                    // owner that was set when the first folder was entered.
                    pid = ntCatalog.curPid
                    pageId = ""
                    requestFileList()
                }
            }
        }

        adpFileList.setListener(object: DBShareFileAdp.OnSelectionListener {
  
            override fun onItemClick(itemData: NetDirListItemModel.DataListBean) {
                //7：文件夹
                if(itemData.fileType != 7)
                    // Files opened from the list pass false, so this page stays open behind the
                    // viewer.
                    openFileByType(itemData, false)
                else
                    enterDirectory(itemData)
            }

            // While items are being selected the back button is hidden, and it comes back once the
            // selection is cleared.
            override fun onSelectModeStarted() {
                setBackBtnVisible( true)
            }

            override fun onAllSelected() {

            }

            override fun onSelectionCleared() {
                setBackBtnVisible( false)
            }
        })
    }

    /**
     * Reads the share id and source page from the intent; a missing extra becomes an empty string,
     * and an empty share id is still sent in the request.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if(intent != null){
            shareId = intent.getStringExtra("ShareId") ?: ""
            fromPage = intent.getStringExtra("FromPage") ?: ""
        }
    }

    override fun onClick(v: View) {
        // A click that CommonUtils reports as a repeat within the 500 window is ignored.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        if(v == btnBack){
            finish()
        }
        else if(v == btnPwSure){
            // A null Editable becomes an empty string, so the empty check below covers both cases.
            val inputCode = etPw.text?.toString() ?: ""
            if(inputCode.isEmpty()) {
                ToastUtils.showBlackToast("分享密码不能为空！")
                return
            }
            DebugLog.info("dbShare", "verify share password")
            DebugLog.debug("dbShare", "verify share password")
            // Sends the same detail request again, now with PassWord; handleShareDetail tells a
            // wrong code from an accepted one by whether the reply still carries a password.
            requestShareDetail(inputCode)
        }
    }

    /**
     * Refresh and load-more are always switched together: the root turns both off and folders turn
     * both on.
     */
    private fun setRefreshLoadEnabled(enabled: Boolean){
        refreshRoot.setEnableRefresh(enabled)
        refreshRoot.setEnableLoadMore(enabled)
    }

    /**
     * Pushes the folder onto the catalog, then lists it from the first page. userId comes from the
     * item, so the listing asks for the owner's files. Example: a folder with _id "f1" sets pid to
     * "f1" and pageId to "", and the request sends Pid "f1".
     */
    private fun enterDirectory(itemData: NetDirListItemModel.DataListBean){
        setRefreshLoadEnabled(true)
        ntCatalog.visibility = View.VISIBLE
        val titleModel = NetDirTitleModel()
        titleModel.pid = itemData._id ?: ""
        titleModel.name = itemData.name ?: ""
        ntCatalog.pushDir(titleModel)

        userId = itemData.userId ?: ""
        pid = itemData._id ?: ""
        pageId = ""
        requestFileList()
    }

    /**
     * Decides what the root shows once no code is needed. No files hides the mask and shows the
     * empty view, while several files or one folder hide the mask and show the list. A single file
     * of another type is opened at once.
     */
    private fun handleFileListLoaded(){
        if(fileList == null || fileList!!.isEmpty()) {
            llMarkLayout.visibility = View.GONE
            refreshC.showNoData()
            return
        }
        refreshC.showContent()
      if(fileList!!.size > 1){
          llMarkLayout.visibility = View.GONE
          return
      }
       val singleFileBean = fileList!![0]
       //7：文件夹
       if(singleFileBean.fileType == 7) {
           llMarkLayout.visibility = View.GONE
           return
       }
       // Passing true makes openFileByType close this page after routing, so the viewer takes its
       // place.
       openFileByType(singleFileBean, true)
    }

    /**
     * Fills the adapter, then reads a non-empty passWord as a code still needed. An empty password
     * shows the files. A password after a typed code means the code was wrong, so the card stays.
     * A password on the first request without a code shows the mask and card.
     */
    private fun handleShareDetail(resultData: DBShareDetailModel.DataBean, inputCode: String){
        sharePw = resultData.passWord ?: ""
        fileList = resultData.fileList
        adpFileList.setData(fileList?.toMutableList())
        if(sharePw.isEmpty()){
            handleFileListLoaded()
        }else if(inputCode.isNotEmpty()) {
            ToastUtils.showIconToast("密码错误！", R.drawable.dd_live_tixing)
        }else{
            llMarkLayout.visibility = View.VISIBLE
            llInputPw.visibility = View.VISIBLE
        }
    }

    /**
     * True hides the back button and false shows it; callers pass true when selection starts and
     * false when it ends.
     */
    private fun setBackBtnVisible(isSelection: Boolean){
        if(isSelection){
            btnBack.visibility = View.GONE
        }
        else{
            btnBack.visibility = View.VISIBLE
        }
    }

    //根据文件类型执行相应的操作动作
    private fun openFileByType(fileBean: NetDirListItemModel.DataListBean, isInputPw: Boolean){
        // Routes each known fileType to its viewer page with the file URL and name. Folders (7)
        // and unknown types fall to the else branch, which only hides the mask.
        when(fileBean.fileType){
            1->{
                ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                        .withString("path", fileBean.url ?: "")
                        .withString("from", "im")
                        .withString("name", fileBean.name ?: "")
                        .navigation()
            }
            2->{
                ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                        .withString("ShowImageUrl", fileBean.url ?: "")
                        .withString("from","im")
                        .withString("name", fileBean.name ?: "")
                        .withLong("FileSize", fileBean.fileSize)
                        .navigation()
            }
            3->{
                ARouter.getInstance().build("/jduo/MusicPlayerActivity")
                        .withString("pathUrl", fileBean.url ?: "")
                        .withString("name", fileBean.name ?: "")
                        .withString("fromPageTag", "im")
                        .navigation()
            }
            4->{
                ARouter.getInstance().build("/appsub/FollowTimePractiseXActivity")
                        .withString("zip_url", fileBean.url ?: "")
                        .withString("from", "im")
                        .withString("name", fileBean.name ?: "")
                        .navigation()
            }
            5->{
                ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                        .withString("AudioUrl", fileBean.url ?: "")
                        .withString("fromPageTag", "im")
                        .withString("name", fileBean.name ?: "")
                        .navigation()
            }
            6->{
                ARouter.getInstance().build("/appsub/JPPdfAct")
                        .withString("pdfFileUrl", fileBean.url ?: "")
                        .withString("from", "im")
                        .withString("name", fileBean.name ?: "")
                        .navigation()
            }
            // Type 8 passes the URL under MusicStoreId and sends no name.
            8->{
                ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                        .withString("MusicStoreId", fileBean.url ?: "")
                        .withString("from", "im")
                        .navigation()
            }
            else->{
                llMarkLayout.visibility = View.GONE
            }
        }

        // Applies only to the types that were routed: a call from handleFileListLoaded closes this
        // page, while a list click leaves it open.
        if(fileBean.fileType in 1..6 || fileBean.fileType == 8)
        {
            if(isInputPw)
                finish()
        }
    }


    /**
     * Loads one page of the folder given by userId and pid, starting after pageId. An empty pageId
     * means the first page, which replaces the list, while any other value appends to it. Only
     * types 1 to 7 are requested, folders included.
     */
    private fun requestFileList(){
        // One request at a time: a pull, load-more or catalog click made while a reply is pending
        // returns here and does nothing.
        if(requesting)
            return
        requesting = true
        showLoadingDialog(false)
        val param = HashMap<String, Any>()
        param["UserId"] = userId
        param["Pid"] = pid
        param["Sort"] = 0
        param["PageId"] = pageId
        param["FileTypeList"] = intArrayOf(1, 2, 3, 4, 5, 6, 7)
        if(pageId.isEmpty())
            // The first page plays the refresh animation; any call that comes back through the
            // refresh listener meanwhile stops at the requesting check.
            refreshRoot.autoRefresh()
        ServiceApi.getNetDirList(param, { success ->
            requesting = false
            dismissLoadingDialog()
            when(success.code){
                0->{
                    val resultData = success.data
                    if(resultData != null){
                        val list = resultData.list
                        // An empty page on the first load means the folder is empty; on a later
                        // page it marks the end, so load-more is closed with no more data.
                        if(list == null || list.isEmpty()){
                            if(pageId.isEmpty()){
                                refreshRoot.finishRefresh()
                                adpFileList.setData(null)
                                refreshC.showNoData()
                                refreshC.setNoDataTextOne("还没有文件")
                            }else{
                                refreshRoot.finishLoadMoreWithNoMoreData()
                            }
                        }else{
                            if(pageId.isEmpty()){
                                refreshRoot.finishRefresh()
                                refreshC.showContent()
                                adpFileList.setData(list)
                            }else{
                                refreshRoot.finishLoadMore()
                                adpFileList.addData(list)
                            }
                            // The last id becomes the cursor: a page ending with id "x9" makes the
                            // next load-more send PageId "x9".
                            pageId = list.last()._id ?: ""
                        }
                    }else{
                        // A success code without data counts as a failure: the first page shows
                        // the error text, and later pages only end the load.
                        if(pageId.isEmpty()){
                            refreshRoot.finishRefresh()
                            adpFileList.setData(null)
                            refreshC.showNoData()
                            refreshC.setNoDataTextOne("数据请求失败~")
                        }else{
                            refreshRoot.finishLoadMore()
                        }
                    }
                }
                else ->{
                    // Server error code: the same reset as above, plus the server's message as a
                    // toast.
                    if(pageId.isEmpty()){
                        refreshRoot.finishRefresh()
                        adpFileList.setData(null)
                        refreshC.showNoData()
                        refreshC.setNoDataTextOne("数据请求失败~")
                    }else{
                        refreshRoot.finishLoadMore()
                    }
                    ToastUtils.showBlackToast(success.message)
                }
            }
        }, { _, message ->
            dismissLoadingDialog()
            // Network failure: the flag is cleared here too, so a later pull can start, and the
            // view is reset the same way as for a server error.
            requesting = false
            ToastUtils.showBlackToast(message)

            if(pageId.isEmpty()){
                refreshRoot.finishRefresh()
                adpFileList.setData(null)
                refreshC.showNoData()
                refreshC.setNoDataTextOne("数据请求失败~")
            }else{
                refreshRoot.finishLoadMore()
            }
        })
    }

    /**
     * Fetches the share detail for shareId, adding PassWord only when a code was typed. A reply
     * with data goes to handleShareDetail. A non-zero code, missing data or a network error shows
     * a toast and closes the page.
     */
    private fun requestShareDetail(inputCode: String = ""){
        val params = HashMap<String, Any>()
        params["ShareId"] = shareId
        if(inputCode.isNotEmpty())
            params["PassWord"] = inputCode
        ServiceApi.getDropBoxShare(params, {success->
            dismissLoadingDialog()
            when(success.code){
               0->{
                   val resultData = success.data
                   if(resultData != null){
                       handleShareDetail(resultData, inputCode)
                   }else{
                       ToastUtils.showBlackToast(getString(R.string.base_volley_data_null))
                       finish()
                   }
               }
                else ->{
                    ToastUtils.showIconToast(success.message, R.drawable.dd_live_tixing)
                    finish()
                }
            }
        }, { _, message->
            dismissLoadingDialog()
            ToastUtils.showBlackToast( message)
            finish()
        })
    }
}
