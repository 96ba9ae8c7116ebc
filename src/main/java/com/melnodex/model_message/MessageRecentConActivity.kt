/*
 * Shows the user's recent IM conversations as a searchable contact list and lets them pick one
 * contact, either to return it to the calling screen or to send a prepared message to it.
 * initLoadingData reads the intent extras and builds the per-instance callback key, and that key
 * must be set before initData registers it. initView starts loadConversations, which pages the
 * conversation list from V2TIMManager into conversations. Once that finishes, a worker thread
 * turns the conversations into recentList, newest first, and hands it to the adapter on the UI
 * thread. Text typed in the search field filters recentList by name, and item clicks arrive
 * through CallBackUtil, ending in a confirm dialog that either sets the activity result or calls
 * MsgGroupManager.sendMessage.
 */
package com.melnodex.model_message

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.telrano.module_im.manager.ImManager
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.smartrefresh.DuoRefreshContent
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.viewd.OptionDialog
import com.melnodex.model_message.adapters.MsgRecentConAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.educational.EducationalApi
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgRecentItemModel
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import java.util.Locale

@Route(path = "/msg/RecentCon")
class MessageRecentConActivity : BaseActivity() {

    private lateinit var rootLayout: LinearLayout
    private lateinit var refreshContent: DuoRefreshContent
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: MsgRecentConAdp
    private lateinit var searchEditText: ClearEditText

    /**
     * Read from the "MsgImType" extra in initLoadingData and passed unchanged as the message type
     * to MsgGroupManager.sendMessage.
     */
    var imType: Int = 0
        private set  // 0：返回所选联系人；> 0：确认后直接发送

    /**
     * Blocks overlapping same-school checks in requestTeacherCheck; both the success and the error
     * callback set it back to false.
     */
    var requesting: Boolean = false
    @Volatile
    var loadingConversations: Boolean = false
        private set  // 是否正在加载数据

    /**
     * Built in initLoadingData as finishMessageSearchEvent + "_" + hashCode(), so each instance
     * registers and later unregisters its own finish handler; it stays empty until then.
     */
    private var callbackKey: String = ""
    private var fromPage: String = ""
    /**
     * Text from the "MsgConTxt" extra, sent to the chosen contact when imType > 0.
     */
    var convText: String = ""
        private set

    @Volatile
    private var searchKey: String = ""
    /**
     * Full, unfiltered contact list ordered newest first; it is replaced only on the UI thread and
     * is the source for every search and for the reset when the search text is cleared.
     */
    var recentList: ArrayList<MsgRecentItemModel> = ArrayList()

    /**
     * Collects every page returned by fetchConversations; it is cleared at the start of each load
     * and read by the worker thread only after the last page has arrived.
     */
    private val conversations: MutableList<V2TIMConversation> = mutableListOf()

    override fun getLayoutId(): Int = 0

    /**
     * Builds a vertical column holding the title bar, the search bar, a divider, the "recent
     * contacts" label, a second divider and a refresh layout that hosts the RecyclerView.
     */
    override fun getContentView(): View {
        val createViewUtil = CreateViewUtil.getInstance()
        rootLayout = createViewUtil.createColumnLayout(this)
        rootLayout.setBackgroundColor(Color.WHITE)

        // 标题栏
        val titleLayout = CommonTitleLayout(this).apply {
            titleTv.text = "选择"
            showLine()
        }
        val titleBar = createViewUtil.createTitleContainer(this, titleLayout)
        rootLayout.addView(titleBar)

        // 搜索栏
        rootLayout.addView(buildSearchBar())

        // 分割线
        val divider1 = View(this).apply { setBackgroundColor(0xFFF1F1F1.toInt()) }
        // A one-unit scaled-height strip across the full width that separates the search bar from
        // the label.
        ParamsUtil.getInstance().applyLayoutParamsByType(
            ParamsUtil.getInstance().typeLinear,
            divider1,
            ParamsUtil.getInstance().matchParent,
            ParamsUtil.getInstance().getScaledHeight(1f),
            ParamsUtil.getInstance().noMargin,
            ParamsUtil.getInstance().noMargin
        )
        rootLayout.addView(divider1)

        // "最近联系人" 标签
        val recentLabel = createViewUtil.createTextView(this, 0xFF505050.toInt(), ParamsUtil.getInstance().scaleHeight(34f), null).apply {
            text = "最近联系人"
            ParamsUtil.getInstance().applyLayoutParamsByType(
                ParamsUtil.getInstance().typeLinear,
                this,
                ParamsUtil.getInstance().matchParent,
                ParamsUtil.getInstance().getScaledHeight(100f),
                ParamsUtil.getInstance().noMargin,
                ParamsUtil.getInstance().noMargin
            )
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.CENTER_VERTICAL
            val hPad = ParamsUtil.getInstance().getScaledWidth(30f)
            setPadding(hPad, 0, 0, 0)
            // Start padding is set again as relative padding so the 30-unit inset also holds in
            // right-to-left layouts.
            setPaddingRelative(hPad, 0, 0, 0)
        }
        rootLayout.addView(recentLabel)

        // 分割线
        val divider2 = View(this).apply { setBackgroundColor(0xFFF1F1F1.toInt()) }
        ParamsUtil.getInstance().applyLayoutParamsByType(
            ParamsUtil.getInstance().typeLinear,
            divider2,
            ParamsUtil.getInstance().matchParent,
            ParamsUtil.getInstance().getScaledHeight(1f),
            ParamsUtil.getInstance().noMargin,
            ParamsUtil.getInstance().noMargin
        )
        rootLayout.addView(divider2)

        // RecyclerView
        recyclerView = RecyclerView(hostActivity).apply {
            setBackgroundColor(Color.WHITE)
        }
        // refreshContent wraps the RecyclerView and later switches between the list and its
        // no-data state through showContent and showNoData.
        refreshContent = createViewUtil.createRefreshContent(this, recyclerView)
        val refreshLayout: SmartRefreshLayout =
            createViewUtil.createRefreshLayoutWithFlags(this, refreshContent, true)
        ParamsUtil.getInstance().applyLayoutParamsByType(
            ParamsUtil.getInstance().typeRelative,
            refreshLayout,
            ParamsUtil.getInstance().matchParent,
            ParamsUtil.getInstance().matchParent,
            ParamsUtil.getInstance().noMargin,
            ParamsUtil.getInstance().noMargin
        )
        rootLayout.addView(refreshLayout)

        // Pull-to-refresh and load-more are both turned off, so the list only changes through
        // loadConversations and the search filter.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        refreshContent.showContent()

        recyclerView.layoutManager = KLinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty and is filled only through updateItems, with either recentList
        // or a filtered copy of it.
        adapter = MsgRecentConAdp(hostActivity)
        recyclerView.adapter = adapter

        return rootLayout
    }

    /**
     * Builds an 80-unit-tall rounded box with 30-unit margins, holding a search icon followed by a
     * single-line ClearEditText that fills the remaining width.
     */
    private fun buildSearchBar(): LinearLayout {
        val layoutAdapter = LayoutAdapter()
        val createViewUtil = CreateViewUtil.getInstance()

        val searchContainer = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        layoutAdapter.applyLayoutByType(
            layoutAdapter.typeLinear,
            searchContainer,
            layoutAdapter.matchParent,
            layoutAdapter.toHeightPx(80f),
            layoutAdapter.toWidthPx(30f),
            layoutAdapter.toHeightPx(30f),
            layoutAdapter.toWidthPx(30f),
            layoutAdapter.toHeightPx(30f)
        )

        val bgDrawable = GradientDrawable().apply {
            setColor(0xFFF8F8F8.toInt())
            cornerRadius = layoutAdapter.toWidthPxFloat(8f)
            setStroke(layoutAdapter.toWidthPx(2f), ThemeColors.paleGray)
        }
        searchContainer.background = bgDrawable
        searchContainer.isFocusable = true
        searchContainer.isFocusableInTouchMode = true

        val searchIcon = AppCompatImageView(hostActivity).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        layoutAdapter.applyLayoutWithMargins(
            layoutAdapter.typeLinear,
            searchIcon,
            layoutAdapter.toHeightPx(42f),
            layoutAdapter.toHeightPx(42f),
            layoutAdapter.toWidthPx(30f),
            layoutAdapter.zeroSize
        )
        searchIcon.setImageResource(R.drawable.dd_msg_sousuo)
        searchContainer.addView(searchIcon)

        searchEditText = ClearEditText(hostActivity).apply {
            id = hashCode()
            setBackgroundColor(Color.TRANSPARENT)
        }
        layoutAdapter.applyLayoutByType(
            layoutAdapter.typeLinear,
            searchEditText,
            layoutAdapter.matchParent,
            layoutAdapter.matchParent,
            layoutAdapter.toWidthPx(18f),
            layoutAdapter.zeroSize,
            layoutAdapter.toWidthPx(20f),
            layoutAdapter.zeroSize
        )
        searchEditText.run {
            setSingleLine()
            maxLines = 1
            setHintTextColor(0xFFAFAFAF.toInt())
            setTextColor(0xFF505050.toInt())
            hint = getString(R.string.msg_search_hint)
            gravity = Gravity.CENTER_VERTICAL
            setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutAdapter.toHeightPxFloat(28f))
            // Only sets the keyboard action to search; the filtering itself runs from the
            // text-change listener registered in initData.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setClearDrawable(ContextCompat.getDrawable(hostActivity, R.drawable.clear_input))
            setCloseIconWidth(layoutAdapter.toHeightPx(26f))
            compoundDrawablePadding = layoutAdapter.toWidthPx(10f)
            setPadding(0, 0, layoutAdapter.toWidthPx(3f), 0)
            setPaddingRelative(0, 0, layoutAdapter.toWidthPx(3f), 0)
        }
        createViewUtil.setCursorDrawable(searchEditText)

        searchContainer.addView(searchEditText)
        return searchContainer
    }

    /**
     * Runs on a plain thread and looks up each conversation's user in the MsgLocalDbManager cache.
     * Conversations with no cached user are dropped, and the rest are insertion-sorted by
     * last-message time.
     */
    private fun loadRecentListInBackground() {
        Thread {
            val resultList = ArrayList<MsgRecentItemModel>()
            // Posted to the UI thread from the finally block, so the list, the loading flag and
            // the loading dialog are updated even when the loop throws part-way through.
            val afterLoad = Runnable {
                if (resultList.isEmpty()) {
                    DebugLog.info("获取的最近联系人 内容是空的")
                    this.recentList = resultList
                    refreshContent.showNoData()
                } else {
                    this.recentList = resultList
                    // This branch only runs with a non-empty resultList, so it always calls
                    // showContent.
                    if (this.recentList.isEmpty()) refreshContent.showNoData() else refreshContent.showContent()
                    adapter.updateItems(resultList)
                }
                loadingConversations = false
                dismissLoadingDialog()
            }

            try {
                if (!conversations.isEmpty()) {
                    DebugLog.info("最近联系人" + conversations.size)
                    val size = conversations.size
                    if (size > 0) {
                        var i = 0
                        while (true) {
                            val conv = conversations[i]
                            // A conversation without a last message gets time 0 and therefore
                            // sorts after every conversation that has one.
                            val timestamp = if (conv.lastMessage != null) conv.lastMessage.timestamp else 0L
                            val type = conv.type
                            conv.showName

                            // The conversation ID with its prefix stripped serves both as the
                            // cache lookup key and as the groupId later used as the send target.
                            val groupId = ImManager.getInstance().stripPrefix(conv.conversationID)

                            val dbManager = MsgLocalDbManager.instanceLazy
                            val userModel = dbManager.getCachedUser(groupId)
                            if (userModel != null) {
                                val model = MsgRecentItemModel(
                                    type,
                                    groupId,
                                    userModel.portrait,
                                    userModel.name,
                                    userModel.grade,
                                    timestamp
                                )
                                // 按时间倒序插入
                                var insertIndex = -1
                                // Finds the first entry that is strictly older than the new one
                                // and inserts before it, or appends when there is none. For
                                // example, with times [30, 20, 10] a new 20 goes in at index 2,
                                // giving [30, 20, 20, 10], so equal times keep their load order.
                                if (resultList.size > 0) {
                                    val total = resultList.size
                                    if (total > 0) {
                                        var j = 0
                                        while (true) {
                                            val item = resultList[j]
                                            if (timestamp > item.time) {
                                                insertIndex = j
                                                break
                                            }
                                            if (j + 1 >= total) break
                                            j++
                                        }
                                    }
                                }
                                if (insertIndex >= 0) resultList.add(insertIndex, model) else resultList.add(model)
                            }
                            if (i + 1 >= size) break
                            i++
                        }
                    }
                } else {
                    DebugLog.info("获取的最近联系人列表为空")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                runOnUiThread(afterLoad)
            }
        }.start()
    }

    /**
     * Loading starts as soon as the view is ready; the list shows results only after every page
     * has been fetched and sorted.
     */
    override fun initView() {
        loadConversations()
    }

    override fun initData() {
        searchEditText.setOnInputListener(object : ClearEditText.InputCallback {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged3(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Non-empty trimmed text starts a filtered search; empty or null text puts the full
            // recentList back and picks the content or no-data state from its size.
            override fun afterTextChanged3(editable: Editable?) {
                if (editable != null) {
                    val text = CommonUtils.trimString(editable.toString())
                    if (!TextUtils.isEmpty(text)) {
                        DebugLog.info("测试数据:$text")
                        onSearch(text)
                    } else {
                        if (recentList.isEmpty()) refreshContent.showNoData() else refreshContent.showContent()
                        adapter.updateItems(recentList)
                    }
                } else {
                    if (recentList.isEmpty()) refreshContent.showNoData() else refreshContent.showContent()
                    adapter.updateItems(recentList)
                }
            }
        })

        // 注册列表点击事件（防重复点击）
        CallBackUtil.getInstance().registerByKey(MsgConstants.recentAdpItemClickEvent) { msg ->
            if (!CommonUtils.isRepeatClick1(500)) {
                msg.obj?.let { onRecentItemClicked(it as MsgRecentItemModel) }
            }
            false
        }

        DebugLog.info("已创建清空回调接口 $callbackKey")
        // Posting to this instance's key finishes the screen; finish then unregisters this
        // handler.
        CallBackUtil.getInstance().registerByKey(callbackKey) {
            finish()
            false
        }
    }

    /**
     * Writes loadingConversations directly, so setting it to true makes loadConversations return
     * early until something clears it.
     */
    fun setRequestingLoading(value: Boolean) {
        loadingConversations = value
    }

    /**
     * Reads the extras and builds callbackKey; initData registers callbackKey, so this must run
     * before it.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        callbackKey = MsgConstants.finishMessageSearchEvent + "_" + hashCode()
        fromPage = ParamsUtil.getInstance().nullToEmpty(intent.getStringExtra("fromPageTag"))
        this.imType = if (intent != null) intent.getIntExtra("MsgImType", 0) else 0
        this.convText = if (intent == null) "" else (intent.getStringExtra("MsgConTxt") ?: "")
        DebugLog.info("imType" + imType + "conTxt" + convText)
    }

    /**
     * Sends the teacher and student IDs to EducationalApi.checkSameSchool, and the loading dialog
     * covers the request. A repeat call while one check is still pending returns at once.
     */
    fun requestTeacherCheck(teachID: String, studId: String, item: MsgRecentItemModel) {
        if (requesting) return
        requesting = true
        showLoadingDialog(true)
        val params = hashMapOf<String, String>(
            "StudentId" to studId,
            "TeacherId" to teachID
        )
        EducationalApi.checkSameSchool(
            params,
            { model ->
                requesting = false
                dismissLoadingDialog()
                val code = model.code
                if (code == 0) {
                    // A missing "isOK" entry counts as allowed, so only an explicit false shows
                    // the not-same-school toast.
                    val data = model.data as LinkedTreeMap<String, Boolean>
                    val isOk = data["isOK"] ?: true
                    if (isOk) {
                        // The same branch as for non-teacher contacts: send the prepared text when
                        // imType > 0, otherwise return the contact.
                        if (this.imType > 0) {
                            showSendConfirmDialog(null, convText, item.name, item.groupId, item.type, this.imType)
                        } else {
                            sendToContact(item)
                        }
                    } else {
                        ToastUtils.showBlackToast(MsgConstants.notSameSchoolTip)
                    }
                } else {
                    DebugLog.error("错误原因 ${model.message} ")
                    ToastUtils.showBlackToast("${model.message}")
                }
            },
            { code, desc ->
                DebugLog.error("错误原因 $code $desc")
                requesting = false
                dismissLoadingDialog()
                ToastUtils.showBlackToast("异常")
            }
        )
    }

    /**
     * Return mode: the dialog's send path for imType 0 uses only the model and the name, so
     * groupId and type are left blank.
     */
    private fun sendToContact(model: MsgRecentItemModel) {
        showSendConfirmDialog(model, "", model.name, "", 0, 0)
    }

    /**
     * The convText and imType parameters shadow the fields of the same names, so the dialog acts
     * on the values passed in. sendToContact passes imType 0, which selects the return-result
     * path.
     */
    private fun showSendConfirmDialog(
        model: MsgRecentItemModel?,
        convText: String,
        name: String,
        groupId: String,
        type: Int,
        imType: Int
    ) {
        // Hides the keyboard so it does not stay over the dialog.
        KeyboardUtils.hideKeyboard(searchEditText, this)
        val title = "确定要发送给 $name？"
        OptionDialog(this)
            .setAnimated(true)
            .setContent(title)
            .setOptions(listOf("取消", "发送"), listOf(1, 0))
            .setOptionClickListener(object : OptionDialog.OptionClickListener {
                override fun onOptionSelected(v: View, option: String, dialog: OptionDialog) {
                    // Only the "发送" option acts; "取消" just closes the dialog through
                    // OptionDialog's own handling.
                    if (option == "发送") {
                        if (imType == 0) {
                            val intent = Intent()
                            intent.putExtra("backData", model)
                            // Returns the chosen model under "backData", using
                            // GlobalConfig.requestCode as the result code.
                            setResult(GlobalConfig.requestCode, intent)
                        } else {
                            MsgGroupManager.getInstance().sendMessage(imType, convText, groupId, type)
                        }
                        finish()
                    }
                }
            })
            .show()
    }

    /**
     * Unregisters both CallBackUtil handlers on every finish, whether it comes from the dialog or
     * from the callbackKey handler.
     */
    override fun finish() {
        super.finish()
        clearCallbacks()
    }

    /**
     * Does nothing while recentList is empty, so typing before the load finishes leaves the list
     * as it is.
     */
    fun onSearch(skey: String) {
        if (recentList.isEmpty()) {
            DebugLog.info("查询数据时 列表 " + recentList.size)
            return
        }
        searchKey = skey
        // Covers callers that pass an empty key: the full list is shown again with no worker
        // thread.
        if (skey.length == 0) {
            if (recentList.isEmpty()) refreshContent.showNoData() else refreshContent.showContent()
            adapter.updateItems(recentList)
            return
        }

        // Filters on a plain thread by passing the lower-cased key and name to
        // CommonUtils.containsText, then posts the result through recyclerView so that the adapter
        // updates on the UI thread.
        Thread {
            DebugLog.info("查询到的数据为 $skey")
            val filtered = ArrayList<MsgRecentItemModel>()
            val total = recentList.size
            if (total > 0) {
                var i = 0
                while (true) {
                    val item = recentList[i]
                    val name = item.name
                    if (CommonUtils.containsText(skey.lowercase(Locale.getDefault()), name.lowercase(Locale.getDefault()))) {
                        filtered.add(item)
                    }
                    if (i + 1 >= total) break
                    i++
                }
            }
            DebugLog.info("查询到的数据为 $filtered")
            recyclerView.post {
                if (filtered.isEmpty()) refreshContent.showNoData() else refreshContent.showContent()
                adapter.updateItems(filtered)
            }
        }.start()
    }

    /**
     * Contacts whose grade is "teacher" first need the same-school check, with the signed-in user
     * as the student; every other contact goes straight to the confirm dialog.
     */
    fun onRecentItemClicked(item: MsgRecentItemModel) {
        if (CommonUtils.isStringEqual(item.grade, "teacher")) {
            requestTeacherCheck(item.groupId, UserInfoUtil.getInstance().userId, item)
        } else {
            if (imType > 0) {
                showSendConfirmDialog(null, convText, item.name, item.groupId, item.type, imType)
            } else {
                sendToContact(item)
            }
        }
    }

    /**
     * Removes the item-click handler and this instance's finish handler from CallBackUtil.
     */
    fun clearCallbacks() {
        CallBackUtil.getInstance().unregisterByKey(MsgConstants.recentAdpItemClickEvent)
        CallBackUtil.getInstance().unregisterByKey(callbackKey)
        DebugLog.info("$callbackKey 已完全清空回调接口啦")
    }

    /**
     * Returns early while a load is running. Otherwise it shows the loading dialog, clears any
     * earlier pages and starts fetching from sequence 0.
     */
    fun loadConversations() {
        if (loadingConversations) return
        loadingConversations = true
        showLoadingDialog(false)
        if (!conversations.isEmpty()) conversations.clear()
        fetchConversations(0L)
    }

    /**
     * Requests up to 100 conversations per call and calls itself again with nextSeq until
     * isFinished is true. For example, 250 conversations take three calls before
     * loadRecentListInBackground runs.
     */
    private fun fetchConversations(seq: Long) {
        V2TIMManager.getConversationManager().getConversationList(seq, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult?) {
                if (result == null) return
                val nextSeq = result.nextSeq
                val isFinished = result.isFinished
                val list: Collection<V2TIMConversation>? = result.conversationList
                if (list != null && !list.isEmpty()) {
                    conversations.addAll(list)
                }
                if (!isFinished) {
                    fetchConversations(nextSeq)
                } else {
                    loadRecentListInBackground()
                }
            }

            // On error the flag and the dialog are cleared, but pages already in conversations are
            // not shown until the next loadConversations.
            override fun onError(code: Int, desc: String?) {
                runOnUiThread {
                    loadingConversations = false
                    dismissLoadingDialog()
                }
            }
        })
    }
}
