/*
 * Screen that searches locally stored contacts and chat messages as the user types, and opens the
 * matching group chat when a result is tapped. Each text change goes to search(), which records
 * the key and queries MsgLocalDbManager on a worker thread. The worker builds contact rows, only
 * when no imGroupId is set, plus message rows, and posts a SearchMessageModel to FragSearchAdp
 * only if its key still matches searchKey. Clearing the field calls resetList, so results still in
 * flight are dropped. initData registers an item-click callback and a per-instance finish callback
 * with CallBackUtil, and finish() removes them.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.dao.MelnoDexUserDao
import com.valtarex.dao.MsgDetailDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.NoDataView
import com.melnodex.model_message.adapters.FragSearchAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.models.SearchMessageModel
import com.melnodex.model_message.views.SearchLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.KeyboardUtils

@Route(path = "/msg/search")
class MessageSearchAct : BaseActivity() {
    /**
     * Built in getContentView; initData adds the search bar, empty view and list to it, so it must
     * exist before initData runs.
     */
    private lateinit var rootLayout: RelativeLayout
    lateinit var recyclerView: RecyclerView
    private lateinit var adapter: FragSearchAdp
    val gson = Gson()
    lateinit var noDataView: NoDataView
    /**
     * Empty until initLoadingData sets it to "<finishMessageSearchEvent>_<hashCode>", so each open
     * search screen has its own finish key.
     */
    private var callbackKey = ""
    /**
     * Written on the main thread by search() and resetList(), and read on worker threads to drop
     * results for an outdated key.
     */
    @Volatile
    var searchKey = ""
        private set

    /**
     * Tag of the launching page from the intent; used as the key passed to clearCallbacks when a
     * result is opened from inside a group.
     */
    var fromPage = ""
        private set

    /**
     * Non-empty means group-only search: the hint changes, contacts are skipped and messages are
     * searched with searchGroupMessages for this id.
     */
    var imGroupId = ""
        private set

    /**
     * Plain white full-screen RelativeLayout; every child view is added in code by initData.
     */
    override fun getContentView(): View {
        rootLayout = RelativeLayout(this@MessageSearchAct)
        val relativeLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout.layoutParams = relativeLayoutParams
        rootLayout.setBackgroundColor(Color.WHITE)
        return rootLayout
    }

    override fun initView() {
        initEvents()
    }

    fun initEvents() {

    }

    override fun initData() {
        val paramsUtil = ParamsUtil.instance

        // The search bar is 140 scaled units high and pushed down by the status bar padding, so
        // the views below use the same sum as their top margin.
        val searchLayout = SearchLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, searchLayout, paramsUtil.matchParent,
                paramsUtil.scaleHeight(140f).toInt(), paramsUtil.noMargin, AppConfig.statusBarTopPadding)
        rootLayout.addView(searchLayout)
        if (imGroupId.isNotEmpty()) {
            searchLayout.searchET.setHint(resourceString(R.string.msg_search_hint_group))
        }

        // The empty view and the list both start below the search bar; the empty view is added
        // first, so the list lies above it in the RelativeLayout.
        noDataView = NoDataView(hostActivity).also {
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, it, paramsUtil.matchParent, paramsUtil.matchParent,
                    paramsUtil.noMargin, paramsUtil.scaleHeight(140f).toInt() + AppConfig.statusBarTopPadding)
            it.setNoDataOneText("什么都没有找到")
            it.setBackgroundColor(ThemeColors.white)
            rootLayout.addView(it)
        }

        recyclerView = RecyclerView(hostActivity).also {
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, it, paramsUtil.matchParent, paramsUtil.matchParent,
                    paramsUtil.noMargin, paramsUtil.scaleHeight(140f).toInt() + AppConfig.statusBarTopPadding)
            it.layoutManager = KLinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        }
        adapter = FragSearchAdp(hostActivity)
        recyclerView.adapter = adapter
        rootLayout.addView(recyclerView)

        searchLayout.searchET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The text is trimmed first, so a field holding only spaces resets the list instead of
            // running a query.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    val key = CommonUtils.trimString(editable.toString())
                    if (!TextUtils.isEmpty(key)) {
                        DebugLog.info("测试数据" + key)
                        search(key)
                    } else {
                        resetList()
                    }
                } else {
                    resetList()
                }
            }
        })

        // Only the search action hides the keyboard; returning false leaves the event unconsumed.
        searchLayout.searchET.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideActivityKeyboard(this)
            }
            false
        }

        // Tapped results arrive as a Bundle; a click that CommonUtils.isRepeatClick1(500) reports
        // as a repeat is ignored, so one tap opens one chat.
        CallBackUtil.instance.registerByKey(MsgConstants.searchItemClickEvent) {
            if (!CommonUtils.isRepeatClick1(500)) {
                it.obj?.let { payload ->
                    val bundle = payload as Bundle
                    val groupTypeint = bundle.getInt("imGroupType")
                    val groupIdString = bundle.getString("imGroupId")
                    val searchKeyString = bundle.getString("searchKey")
                    val localMsgID = bundle.getString("localMsgID")
                    val localMsgTIme = bundle.getLong("localMsgTime")
                    // Only in group mode are the callbacks stored under fromPage (with code 2)
                    // cleared before the group screen is opened.
                    if (imGroupId.isNotEmpty()) {
                        CallBackUtil.instance.clearCallbacks(fromPage, 2)
                    }
                    KeyboardUtils.hideActivityKeyboard(this)
                    val postCard = ARouter.getInstance().build("/msg/MsgGroupAct")
                            .withString("searchKey", searchKeyString)
                            .withString("localMsgID", localMsgID)
                            .withString("imGroupId", groupIdString)
                            .withInt("imGroupType", groupTypeint)
                            .withLong("localMsgTime", localMsgTIme)
                    // After navigating, finish() also runs unregisterCallbacks through the
                    // override below.
                    postCard.navigation()
                    finish()
                }
            }
            false
        }

        DebugLog.info("已创建清空回调接口 $callbackKey")
        // Any sender that fires this per-instance key closes only this screen.
        CallBackUtil.instance.registerByKey(callbackKey) {
            finish()
            false
        }
    }

    /**
     * Missing intent extras become empty strings, so an absent imGroupId gives the full contact
     * and message search.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        callbackKey = "${MsgConstants.finishMessageSearchEvent}_${hashCode()}"
        val paramsUtil = ParamsUtil.instance
        fromPage = paramsUtil.nullToEmpty(intent.getStringExtra("fromPageTag"))
        imGroupId = paramsUtil.nullToEmpty(intent.getStringExtra("imGroupId"))
    }

    /**
     * searchKey is set on the calling thread before the worker starts, so a newer call replaces
     * the key that older workers compare against.
     */
    fun search(skey: String) {
        this@MessageSearchAct.searchKey = skey
        // Queries the local database off the main thread
        Thread(Runnable {
            DebugLog.info("查询到的数据为 $skey")
            val types = ArrayList<String>()
            val contactList = ArrayList<BaseUserInfoModel>()
            // Contacts are only searched outside a single group
            if (imGroupId.isEmpty()) {
                MsgLocalDbManager.instance.queryByUserId(skey)?.let {
                    if (it.size > 0) {
                        it.forEachIndexed { _, next ->
                            if (next == null) return@forEachIndexed
                            val response = BaseUserInfoModel()
                            response.userId = next.getString(MelnoDexUserDao.instance.db_msg_user_id)
                            MsgLocalDbManager.instance.getCachedUser(response.userId)?.let { ca ->
                                response.headerUrl = ca.portrait
                                response.userName = ca.name
                            } ?: run {
                                val localDao = MsgDetailDao.instance
                                response.headerUrl = next.getString(localDao.db_msg_user_head)
                                response.userName = next.getString(localDao.db_msg_user_name)
                            }
                            response.userInfo = ""
                            // extra carries the group type column read from the contact row.
                            response.extra = next.getString(MelnoDexUserDao.instance.db_group_type)
                            response.key = skey
                            contactList.add(response)
                        }
                    }
                }
            }
            val chatList = ArrayList<BaseChatInfoModel>()
            // The group id alone decides between the group-scoped query and the query over all
            // messages.
            val queryresults = if (imGroupId.isNotEmpty()) {
                MsgLocalDbManager.instance.searchGroupMessages(imGroupId, skey, 0, 0, 0)
            } else {
                MsgLocalDbManager.instance.searchMessages(skey, 0, 0, 0)
            }
            queryresults?.let {
                if (it.size > 0) {
                    it.forEachIndexed { _, next ->
                        if (next == null) return@forEachIndexed
                        val response = BaseChatInfoModel()
                        response.key = skey
                        val msgDao = MsgDetailDao.instance
                        response.userId = next.getString(msgDao.db_msg_user_id)

                        MsgLocalDbManager.instance.getCachedUser(response.userId)?.let { ca ->
                            response.headerUrl = ca.portrait
                            response.userName = ca.name
                        } ?: run {
                            response.headerUrl = next.getString(msgDao.db_msg_user_head)
                            response.userName = next.getString(msgDao.db_msg_user_name)
                        }
                        MsgLocalDbManager.instance.getCachedUser(response.userId)?.let { ca ->
                            response.headerUrl = ca.portrait
                            response.userName = ca.name
                        }
                        val content = next.getString(msgDao.msgContentColumn)
                        // Content is parsed as MsgTxtModel JSON for the preview text; any
                        // exception, including a null parse result, falls back to the raw stored
                        // content.
                        try {
                            val msgModel = gson.fromJson(content, MsgTxtModel::class.java)
                            response.userInfo = msgModel.text
                        } catch (e: Exception) {
                            e.printStackTrace()
                            response.userInfo = content
                        }
                        response.time = next.getLong(msgDao.msgTimeColumn)
                        response.groupType = next.getString(msgDao.db_group_type)
                        response.groupId = next.getString(msgDao.db_group_id)
                        chatList.add(response)
                    }
                }
            }
            // Section names are added in this order, contacts then chat records, and only for
            // sections that have rows.
            if (contactList.size > 0) {
                types.add(MsgConstants.contactName)
            }
            if (chatList.size > 0) {
                types.add(MsgConstants.chatRecordName)
            }
            // If the field was cleared while the query ran, the list is reset on the main thread
            // instead of showing stale rows.
            if (searchKey.isEmpty()) {
                recyclerView.post {
                    resetList()
                }
                return@Runnable
            }
            val response = SearchMessageModel(types, contactList, chatList)
            // Results are only shown while their key is still the current one
            if (CommonUtils.isStringEqual(skey, searchKey)) {
                // Results are applied on the main thread; an empty result for a current key shows
                // the empty view.
                recyclerView.post {
                    adapter?.updateSearchData(response)
                    if (contactList.isEmpty() && chatList.isEmpty()) {
                        noDataView.visibility = View.VISIBLE
                    } else {
                        noDataView.visibility = View.GONE
                    }
                }
            }
        }).start()
    }

    /**
     * Removes the click callback and this instance's finish key so they no longer hold this
     * activity.
     */
    fun unregisterCallbacks() {
        CallBackUtil.instance.unregisterByKey(MsgConstants.searchItemClickEvent)
        CallBackUtil.instance.unregisterByKey(MsgConstants.finishMessageSearchEvent)
        CallBackUtil.instance.unregisterByKey(callbackKey)
        DebugLog.info("$callbackKey 已完全清空回调接口啦")
    }

    /**
     * Each way of closing, including the tap-to-open path and the finish callback, passes through
     * here and unregisters the callbacks.
     */
    override fun finish() {
        super.finish()
        unregisterCallbacks()
    }


    /**
     * Clearing searchKey makes any running search skip its results, because its key no longer
     * equals the current one.
     */
    fun resetList() {
        searchKey = ""
        adapter?.clearTypes()
        noDataView.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return 0
    }
}
