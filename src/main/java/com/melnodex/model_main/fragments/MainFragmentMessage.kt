package com.melnodex.model_main.fragments

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.melnodex.model_main.constants.MessageConstants
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.views.MainMsgFixLayout
import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.MsgTxtModel
import com.telrano.module_im.manager.ImManager
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.valtarex.baseview.BaseFragment
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.utils.CallBackUtil
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

/**
 * Tab 0 of the main screen: the IM conversations of the user, newest first, with the unread
 * count of each and in total (the total also goes to the tab badge). Notices from admin accounts
 * come in as conversations too. A tap opens the chat.
 */
class MainFragmentMessage : BaseFragment() {
    private lateinit var msgLayout: MainMsgFixLayout
    private var loading = false
    private val conversations = ArrayList<V2TIMConversation>()

    override fun getLayoutId(): Int = 0

    override fun initData3() {
    }

    override fun getCustomView(): View {
        msgLayout = MainMsgFixLayout(fragContext())
        msgLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return msgLayout
    }

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        msgLayout.scanIv.setOnClickListener { getScanManager().checkPermissionAndScan() }
        CallBackUtil.instance.registerByKey(MessageConstants.msgItemClickEvent, Handler.Callback { msg ->
            val item = msg.obj
            if (msg.what == MessageConstants.msgItemRequestCode && item is FMMAMsgModel) openChat(item)
            false
        })
    }

    override fun loadData() {
        reloadMessages(0)
    }

    override fun onDestroy() {
        CallBackUtil.instance.unregisterByKey(MessageConstants.msgItemClickEvent)
        super.onDestroy()
    }

    /**
     * Reads every page of the conversation list, then redraws. A reload while one runs is
     * dropped; from only tells in the log who asked.
     */
    fun reloadMessages(from: Int) {
        if (!this::msgLayout.isInitialized || loading) return
        DebugLog.info("消息列表刷新 来自$from")
        loading = true
        conversations.clear()
        fetchPage(0L)
    }

    /**
     * A profile for peer has been stored: its row takes the new name and avatar.
     */
    fun refreshUser(peer: String) {
        if (this::msgLayout.isInitialized) msgLayout.updateItemByPeer(peer)
    }

    private fun fetchPage(seq: Long) {
        V2TIMManager.getConversationManager().getConversationList(seq, 100, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult?) {
                result?.conversationList?.let { conversations.addAll(it) }
                if (result != null && !result.isFinished) {
                    fetchPage(result.nextSeq)
                } else {
                    showRows(buildRows(conversations))
                }
            }

            override fun onError(code: Int, desc: String?) {
                DebugLog.error("会话列表获取失败 $code $desc")
                showRows(ArrayList())
            }
        })
    }

    private fun showRows(rows: ArrayList<FMMAMsgModel>) {
        val total = unreadTotal(rows)
        // the fetch is over: a reload asked for from now on (an IM sync) runs again
        loading = false
        msgLayout.post {
            // a name stored while the rows waited here (its event found no row to redraw) is taken up
            rows.forEach { row -> MsgLocalDbManager.instance.getCachedUser(row.imId)?.let { row.name = it.name; row.head = it.portrait } }
            msgLayout.showMsgList(rows)
            msgLayout.setNoReadTv(total)
            if (isAdded) {
                CallBackUtil.instance.sendMessage(
                    fragContext(), MessageConstants.messageFragEvent,
                    MessageConstants.messageFragCode, total, 0, ""
                )
            }
        }
    }

    private fun openChat(item: FMMAMsgModel) {
        ARouter.getInstance().build("/msg/MsgGroupAct")
            .withString("imGroupId", item.imId)
            .withInt("imGroupType", item.imType)
            .withString("searchKey", "")
            .withString("localMsgID", "")
            .withLong("localMsgTime", 0L)
            .navigation()
    }

    companion object {
        private val gson = Gson()

        /**
         * One row per conversation, the newest last message first; a conversation without a
         * message sorts last. Names and avatars come from the local user cache; a missing one is
         * asked for and the row shows the id until it arrives.
         */
        fun buildRows(list: List<V2TIMConversation>): ArrayList<FMMAMsgModel> {
            val rows = ArrayList<FMMAMsgModel>()
            for (conv in list) {
                val id = (if (conv.type == V2TIMConversation.V2TIM_GROUP) conv.groupID else conv.userID) ?: continue
                val row = FMMAMsgModel(imId = id, imType = conv.type, msgNum = conv.unreadCount)
                val last = conv.lastMessage
                if (last != null) {
                    row.timeSrc = last.timestamp
                    row.time = CommonUtils.formatTimestampDateTime("" + last.timestamp)
                    row.msg = preview(last)
                }
                val user = MsgLocalDbManager.instance.getCachedUser(id)
                if (user != null) {
                    row.name = user.name
                    row.head = user.portrait
                } else {
                    MsgGroupManager.instance.loadUserInfo(id, CommonUtils.buildDateKey(id, conv.type, 0, 0), UserResultListener { _, _ -> }, false)
                }
                rows.add(row)
            }
            rows.sortByDescending { it.timeSrc }
            return rows
        }

        fun unreadTotal(rows: List<FMMAMsgModel>): Int = rows.sumOf { it.msgNum }

        /**
         * A text message shows its text; any other kind shows the name of its kind.
         */
        fun preview(msg: V2TIMMessage): String {
            val data = ImManager.getInstance().getCustomData(msg) ?: return ""
            return try {
                val item = ImManager.getInstance().parseChatItem(data)
                if (item.type == MsgConstants.chatCode) {
                    gson.fromJson(item.content, MsgTxtModel::class.java)?.text ?: ""
                } else {
                    ImManager.getInstance().getTypeString(item.type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }
}
