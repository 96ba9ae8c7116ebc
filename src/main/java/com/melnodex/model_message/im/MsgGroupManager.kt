/*
 * Connects IM chat pages to one background worker thread. SDK callbacks and UI calls turn events
 * into LocalMsgModel entries on per-peer ImMessageQueue sessions and then call wakeWorker. The
 * worker drains those entries, writes the local message database and reports changes to the page's
 * MsgCallback by list position. Sessions are made by enterPage and keep an id-to-position map that
 * send, upload, download and menu steps fill and later look up. The open page is served first, and
 * other sessions, pending user writes and shared download progress run only when it had nothing to
 * do. The class also plays voice messages, starts the download and upload services, and limits
 * user-info loads to four at once with a last-in-first-out backlog.
 */
package com.melnodex.model_message.im

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.text.TextUtils
import com.telrano.module_im.manager.ImManager
import com.telrano.module_im.models.MsgChatItemModel
import com.telrano.module_im.models.MsgUserModel
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseApplication
import com.valtarex.baseview.BaseNetModel
import com.valtarex.dao.MsgDetailDao
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.LocalDbUserModel
import com.valtarex.model.MineRemarkName
import com.valtarex.utils.CallBackUtil
import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.MsgAudioModel
import com.melnodex.model_message.models.MsgImageModel
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.NDownIMModel
import com.melnodex.model_message.models.UpIMModel
import com.melnodex.model_message.educational.GsonParser
import com.melnodex.model_message.services.NDownServices
import com.melnodex.model_message.services.NUpServices
import com.melnodex.model_message.views.UserInfoLoader
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtil
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.AudioPlayerManager
import org.json.JSONObject
import java.util.ArrayList
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import com.tencent.imsdk.v2.V2TIMSendCallback
import kotlin.jvm.internal.Ref

class MsgGroupManager private constructor() {
    companion object {
        private val SenderFactory: () -> MsgGroupManager = {
            MsgGroupManager()
        }

        /**
         * The companion's accessors all return this one instance. SYNCHRONIZED mode builds it once
         * even when first calls race, and building it runs init, which starts the worker thread.
         */
        val instance: MsgGroupManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SenderFactory() }
        val lazyInstance: MsgGroupManager get() = instance

        @JvmName("instanceOf") fun getInstance(): MsgGroupManager = instance
        @JvmName("lazyInstanceOf") fun getLazyInstance(): MsgGroupManager = instance
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so under the Android
     * MediaPlayer contract the completion listener given in playAudio runs and resets the playing
     * row.
     */
    class PlayerErrorListener : MediaPlayer.OnErrorListener {

        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            return false
        }

    }

    /**
     * 漫游消息回调
     */
    class RoamMsgCallback(
        private val peer: String,
        private val manager: MsgGroupManager,
        private val groupType: Int,
        private val searchKey: String,
        private val searchTime: Long
    ) : V2TIMValueCallback<List<V2TIMMessage>?> {
        override fun onSuccess(list: List<V2TIMMessage>?) {

            if (peer != "" && peer.isNotEmpty()) {
                DebugLog.info(
                    "获取漫游消息 ${peer} 个数 ${list?.size ?: 0}"
                )
                DebugLog.infoWithTag(
                    "imMsg",
                    "获取漫游消息 ${peer} 个数 ${list?.size ?: 0}"
                )
                // noReadNum is the list size, and loadUnreadMessages acts only on a positive
                // count. An empty list therefore stores nothing, but the entry still makes the
                // worker load the local page for the peer.
                val localMsgModel = LocalMsgModel().apply {
                    this.type = manager.typeHistory
                    this.noReadNum = list?.size ?: 0
                    this.noReadList = list
                    this.peer = this@RoamMsgCallback.peer
                    this.groupTye = this@RoamMsgCallback.groupType
                    this.searchKey = this@RoamMsgCallback.searchKey
                    this.searchTime = this@RoamMsgCallback.searchTime
                }
                manager.enqueueRoaming(localMsgModel)
            } else {
                DebugLog.info(
                    "获取漫游消息时 回话ID为空"
                )
            }
        }


        /**
         * Even on failure a history entry is queued, without messages, so the worker still runs
         * the local page query for this peer.
         */
        override fun onError(code: Int, desc: String?) {
            DebugLog.info(
                "获取漫游消息" + code + "具体错误" + desc
            )
            DebugLog.infoWithTag(
                "imMsg",
                "获取漫游消息" + code + "具体错误" + desc
            )
            val localMsgModel = LocalMsgModel().apply {
                this.type = manager.typeHistory
                this.peer = this@RoamMsgCallback.peer
                this.groupTye = this@RoamMsgCallback.groupType
                this.searchKey = this@RoamMsgCallback.searchKey
                this.searchTime = this@RoamMsgCallback.searchTime
            }
            manager.enqueueRoaming(localMsgModel)
        }


    }

    /**
     * The outcome of a read report is only logged. Nothing is retried or queued.
     */
    class ReportCallback : V2TIMCallback {
        override fun onSuccess() {
            DebugLog.info(
                "上报成功"
            )
        }

        override fun onError(code: Int, desc: String) {
            DebugLog.info(
                "上报失败$code" + "具体错误$desc"
            )
        }
    }

    /**
     * Result handler for sendMessageInternal. Both outcomes go back onto the peer's session as a
     * send-result entry, so syncSend runs on the worker thread. The code is -1 on error, and on
     * success it is the SDK message status, or -1 if the SDK passes null.
     */
    class SendMessageCallback(
        private val peer: String,
        private val manager: MsgGroupManager,
        private val groupType: Int,
        private val sentMsg: V2TIMMessage,
        private val localModel: LocalMsgModel?
    ) : V2TIMSendCallback<V2TIMMessage> {
        override fun onProgress(progress: Int) {

        }


        override fun onError(code: Int, desc: String?) {
            DebugLog.error(
                "send C2C message failed. code: " + code + " errmsg: " + desc
            )
            manager.enqueueSendResult(groupType, peer, sentMsg, -1, localModel)
        }

        override fun onSuccess(message: V2TIMMessage?) {
            val i = message?.status ?: -1
            DebugLog.info(
                "send C2C $peer ok$i"
            )
            manager.enqueueSendResult(groupType, peer, sentMsg, i, localModel)
        }
    }

    /**
     * Works like SendMessageCallback, but reads the message through an ObjectRef when the callback
     * fires, so it reports whatever message the ref holds at that moment. It passes no
     * LocalMsgModel, which leaves toPeer unset in the result entry.
     */
    class SendC2CCallback(
        private val peer: String,
        private val manager: MsgGroupManager,
        private val groupType: Int,
        private val msg: Ref.ObjectRef<V2TIMMessage>
    ) : V2TIMSendCallback<V2TIMMessage> {
        override fun onProgress(progress: Int) {

        }

        override fun onError(code: Int, desc: String?) {
            DebugLog.error(
                "send  message failed." + peer + " code: " + code + " errmsg: " + desc
            )
            manager.enqueueSendResult(groupType, peer, msg.element, -1, null)
        }

        override fun onSuccess(message: V2TIMMessage?) {
            val i = message?.status ?: -1
            DebugLog.info(
                "send C2C $peer ok$i"
            )
            manager.enqueueSendResult(groupType, peer, msg.element, i, null)
        }
    }
    /**
     * State of the single voice row being played. It is shared by playVoice, playAudio, the
     * player's completion listener and stopPlaying.
     */
    private var playPosition = 0
    private var playingItem: MsgChatItemModel? = null
    private var playingListener: MsgCallback? = null
    private var workerThread: MsgWorkerThread? = null
    private var threadPool: ExecutorService? = null
    /**
     * Id of the peer whose page is open. enterPage sets it and leavePage clears it. When it is
     * empty, the worker skips its first-priority step and sendMessage never updates a page.
     */
    @JvmField var currentPeer: String = ""
    private var groupType: Int = 0
    private val tag = "MsgGroupManager"
    /**
     * Codes stored in LocalMsgModel.type that tell the worker which step an entry needs.
     * processSession dispatches the local queue on typeReadOnline, typeCustomSend, typeSendResult,
     * typeRecvMsg, typeUpMsg, typePullRefresh and typeDownMsg. typeHistory entries go to the
     * report queue, and typeRecvNew marks localMsgMap data to be written as user rows.
     */
    private val typeHistory = 800
    private val typeRecvNew = 801
    private val typeReadOnline = 802
    private val typePullRefresh = 803
    private val typeUnknown = 804
    private val typeCustomSend = 805
    private val typeSendResult = 806
    private val typeUpMsg = 807
    private val typeDownMsg = 808
    private val typeRecvMsg = 809
    private var workerId: String = ""
    /**
     * Monitor used only by waitForUnlock and wakeWorker. wakePending remembers a wake that arrived
     * while the worker was not waiting.
     */
    private val lock = Object()
    private var wakePending = false
    /**
     * One ImMessageQueue per peer, created on the first enterPage for that peer. leavePage keeps
     * the session and only drops its listener and positions.
     */
    private var sessions = ConcurrentHashMap<String, ImMessageQueue>()
    private var active = true
    /**
     * Download progress for all peers shares this single queue, instead of using per-session
     * queues.
     */
    private var downloadQueue = ConcurrentLinkedQueue<NDownIMModel>()
    /**
     * Ids whose profile data waits to be written. On an idle pass the worker takes the first id
     * and uses the localMsgMap entry under the same id when present, and removeUserData later
     * drops both.
     */
    private var needLoadUsers = ArrayList<String>()
    private var localMsgMap = ConcurrentHashMap<String, LocalMsgModel>()
    /**
     * Throttle for user-info loads. workingUsers holds running keys, queuedUsers holds waiting
     * keys with their listeners, and pendingStack holds their order, popped last-in first-out.
     */
    private var pendingStack = Stack<String>()
    private var queuedUsers = ConcurrentHashMap<String, UserResultListener?>()
    private var workingUsers = ConcurrentHashMap<String, UserResultListener?>()
    /**
     * Assigned in init before the worker starts. It serializes chat models on the worker thread
     * and in sendMessageInternal.
     */
    @JvmField var gson: Gson

    /**
     * The single loop that drains every session. It waits on the manager's lock when paused, when
     * there are no sessions and no pending user ids, or after more than three idle passes. Every
     * enqueue method wakes it through wakeWorker.
     */
    inner class MsgWorkerThread(tag: String) : Thread(tag) {
        private var running = true
        private var paused = false
        /**
         * Counts calls to pickNextSource, so that download and upload progress alternate when both
         * are waiting.
         */
        private var turn = 0
        private var idleCount = 0
        /**
         * Rows per local page. It is also the target size when a search result is padded with
         * older rows.
         */
        private val pageSize = 30

        /**
         * Only sets the flag. The worker notices it at the top of its next pass and then waits
         * until wakeWorker, which also clears the flag.
         */
        fun requestPause() {
            paused = true
        }

        // Clears the pause request and the idle counter so the loop keeps working once woken up.
        fun stopWorker() {
            paused = false
            idleCount = 0
        }

        /**
         * Chooses which progress queue this session drains when it has no report or local entries:
         * 1 for the shared download queue, 2 for its own upload queue, 0 when both are empty. With
         * both non-empty the choice follows turn parity, e.g. turn 7 gives uploads and turn 8
         * downloads. turn returns to 0 after passing 10000.
         */
        fun pickNextSource(manger: ImMessageQueue): Int {
            turn++
            if (turn > 10000) turn = 0
            return if (!getDownloadQueue().isEmpty() && manger.upQueue.isNotEmpty()) {
                if (turn % 2 == 0) 1 else 2
            } else if (!getDownloadQueue().isEmpty() && manger.upQueue.isEmpty()) 1
            else if (getDownloadQueue().isEmpty() && manger.upQueue.isNotEmpty()) 2
            else 0
        }

        /**
         * idleCount counts passes that did no work, so after four empty passes in a row the next
         * pass waits. wakeWorker resets it to 0 through stopWorker.
         */
        override fun run() {
            while (running) {
                if (paused) {
                    DebugLog.info("事物处理器 $workerId 即将暂停 来自外部要求")
                    waitForUnlock()
                }
                // The three checks are independent, so one pass can wait more than once before it
                // does any work.
                if (sessions.isEmpty() && needLoadUsers.isEmpty()) {
                    DebugLog.info("事物处理器 $workerId 即将暂停 没任何页面")
                    waitForUnlock()
                }
                if (idleCount > 3) {
                    DebugLog.info("事物处理器 $workerId 即将暂停 没任何任务已超过三次")
                    waitForUnlock()
                }

                // processSession handles at most one entry per call. While the open page has
                // entries, other sessions and pending user ids are not touched.
                var didCur = false
                if (getCurrentPeer().isNotEmpty()) {
                    val c = getSession(getCurrentPeer())
                    if (c != null) {
                        didCur = processSession(c)
                        DebugLog.info("还在处理主页数据$didCur")
                    } else {
                        DebugLog.error("为啥会是空？？？？？")
                    }
                }

                var didOthers = false
                var hasUserLoad = false
                // Takes the first pending id. Only a typeRecvNew entry is written, from its
                // network response and/or its group info list. The id is removed afterwards in
                // every case, so the list shrinks by one each time this branch runs.
                if (!didCur) {
                    if (getNeedLoadUsers().isNotEmpty()) {
                        val k = getNeedLoadUsers()[0]
                        if (localMsgMap.containsKey(k)) {
                            val data = localMsgMap[k]
                            if (data != null && data.type == getTypeRecvNew()) {
                                DebugLog.info("即将获取插入用户 $k 数据到数据库中sss $data")
                                if (data.response != null) saveUserFromResponse(
                                    data.response!!,
                                    data.peer
                                )
                                if (data.infoList != null) saveGroupFromList(
                                    data.infoList!!,
                                    data.peer
                                )
                            }
                        }
                        removeUserData(k)
                        hasUserLoad = true
                    }
                    // Every other session gets one step per pass. Iterating a ConcurrentHashMap
                    // also tolerates sessions that enterPage adds meanwhile.
                    for (entry in sessions.entries) {
                        if (!CommonUtils.isStringEqual(entry.key, getCurrentPeer())) {
                            val did = processSession(entry.value)
                            if (did) didOthers = true
                        }
                    }
                }

                if (didCur || hasUserLoad || didOthers) {
                    idleCount = 0
                } else {
                    idleCount++
                }
            }
        }

        /**
         * Handles at most one entry per call, in priority order: the report queue, then the local
         * queue, then one progress item chosen by pickNextSource. It returns false only when
         * pickNextSource finds both progress queues empty. A poll that yields null in the progress
         * branch still counts as work.
         */
        private fun processSession(s: ImMessageQueue?): Boolean {
            if (s == null) return false
            // A history entry first stores the unread cloud messages. It then loads a local page
            // for the peer: normally 30 rows from position 0 in mode 0, or for a search the rows
            // at searchTime in mode 2 with count 0, which queryLocalMessages pads toward 30.
            if (!s.reportQueue.isEmpty()) {
                DebugLog.info("事物处理器 $workerId 即将处理一个 ${s.groupId} 的进入事务")
                val e = s.reportQueue.poll()
                loadUnreadMessages(e)
                var top = 0L
                var pageSizeParam = pageSize
                var searchTypeParam = 0
                if (e.searchKey.isNotEmpty()) {
                    top = e.searchTime
                    searchTypeParam = 2
                    pageSizeParam = 0
                }
                queryLocal(
                    e.peer,
                    pageSizeParam,
                    top,
                    searchTypeParam,
                    true,
                    false,
                    e.searchKey
                )
            } else if (s.localQueue.isNotEmpty()) {
                val d = s.localQueue.poll()
                // Pre-send entries use the session's own groupId as the peer. The other entry
                // types read d.peer.
                val peer = s.groupId
                DebugLog.info("事物处理器: $workerId 即将处理一个: $peer 的消息事务: ${d.type} ")
                when (d.type) {
                    typeReadOnline -> handleReceived(d)
                    typeCustomSend -> handlePreSend(d, peer)
                    typeSendResult -> syncSend(d)
                    typeRecvMsg -> handleMenu(d)
                    typeUpMsg -> handleUploadResult(d)
                    // Pull-to-refresh loads 30 rows before topTime in mode -1, but only while the
                    // page's listener is attached. After leavePage the request is dropped.
                    typePullRefresh -> {
                        val curSession = sessions[d.peer]
                        if (curSession != null && curSession.listener != null) {
                            queryLocal(d.peer, pageSize, d.topTime, -1, true, false, "")
                        } else {
                            DebugLog.info("事物处理器 $workerId 即将处理一个 ${s.groupId} 的下拉刷新事务时 发现不存在")
                        }
                    }
                    // Completion is reported only if the message's row position was recorded, e.g.
                    // by recordDownloadPosition. The position stays in counts afterwards.
                    typeDownMsg -> {
                        val currentSession = sessions[d.peer]
                        val listener = currentSession?.listener
                        if (listener != null) {
                            val msgId = d.down.msgId
                            val counts = s.counts
                            if (counts != null && counts.containsKey(msgId)) {
                                val pos = counts[msgId]!!
                                listener.onDownloadDone(d.down, pos)
                            }
                        }
                    }
                }
            } else {
                val src = pickNextSource(s)
                if (src == 1) {
                    // Because the download queue is shared, this session may take another peer's
                    // item. If the item's id is not in this session's counts, the item is
                    // discarded.
                    val item = getDownloadQueue().poll()
                    if (item != null) {
                        val listener = s.listener
                        if (listener != null) {
                            val msgId = item.msgId
                            val counts = s.counts
                            if (counts != null && counts.containsKey(msgId)) {
                                val pos = counts[msgId]!!
                                listener.onDownloadProgress(item, pos)
                            }
                        }
                    }
                } else if (src == 2) {
                    // Upload progress keeps the position entry. Only the final result in
                    // handleUploadResult removes it.
                    val up = s.upQueue.poll()
                    if (up != null) {
                        val listener = s.listener
                        if (listener != null) {
                            val id = up.mcim.id
                            val counts = s.counts
                            if (counts != null && counts.containsKey(id)) {
                                val pos = counts[id]!!
                                listener.onUploadProgress(up.progress, id, pos)
                            }
                        }
                    }
                } else {
                    return false
                }
            }
            return true
        }

        /**
         * Final upload outcome. It reports the status held in the upload model's chat item at that
         * item's recorded position, then drops the position so later entries for the id find
         * nothing.
         */
        private fun handleUploadResult(d: LocalMsgModel) {
            val curSession = sessions[d.peer]
            val listener = curSession?.listener
            val modelUp = d.um
            if (modelUp == null) {
                DebugLog.error("事物处理器 $workerId 收到一个空的 文件处理结果消息")
                return
            }
            val mcim = modelUp.mcim
            if (listener != null) {
                val id = mcim.id
                val s = sessions[d.peer]
                val counts = s?.counts
                if (counts != null && counts.containsKey(id)) {
                    val pos = counts[id]!!
                    listener.onStatusChanged(mcim.status, id, pos)
                    counts.remove(id)
                } else {
                    DebugLog.error("事物处理器 $workerId 收到的消息中未找到 $id 消息的位置")
                }
            }
        }

        /**
         * Applies a send result. It rebuilds the chat item from the sent message's custom data and
         * sets the status to -1 for a failed send, or to the SDK status mapped by toSdkChatType.
         * Then it writes time, seq, random and status to the database row with that id. The page
         * is told only when the message went into its own chat, using and then removing the
         * position recorded when the row was appended.
         */
        fun syncSend(lmm: LocalMsgModel) {
            val sm = lmm.send_msg
            val code = lmm.send_result_code
            if (sm != null) {
                val s = sm.status
                DebugLog.info("事物处理器 $workerId 收到发出消息的状态 $s")
                val conSn = ImManager.getInstance().getCustomData(sm)
                val mcim = ImManager.getInstance().parseChatItem(conSn)
                mcim.dataTime = sm.timestamp
                if (code == -1) {
                    mcim.status = code
                } else {
                    mcim.status = ImManager.getInstance().toSdkChatType(s)
                }
                val id = mcim.id
                mcim.type
                DebugLog.info("事物处理器 $workerId 收到发出消息$id 更新本地状态 ${mcim.status}")

                MsgLocalDbManager.getInstanceLazy()
                    .updateMessageTime(
                        id,
                        sm.seq,
                        sm.random,
                        sm.timestamp,
                        mcim.status
                    )

                // True when toPeer is empty or equals peer, meaning the message went into this
                // session's own chat. Otherwise only the database row is updated.
                val isForwarded = lmm.toPeer.isNullOrEmpty() ||
                        CommonUtils.isStringEqual(lmm.peer, lmm.toPeer)
                val curSession = sessions[lmm.peer]
                val listener = curSession?.listener
                if (listener != null && isForwarded) {
                    val session = sessions[lmm.peer]
                    val counts = session?.counts
                    if (counts != null && counts.containsKey(id)) {
                        val pos = counts[id]!!
                        listener.onStatusChanged(mcim.status, id, pos)
                        counts.remove(id)
                    } else {
                        DebugLog.error("事物处理器 $workerId 收到的消息中未找到 $id 消息的位置")
                    }
                } else {
                    DebugLog.error("事物处理器 $workerId 收到的已转发的消息中 $isForwarded 来自${lmm.peer} 头 ${lmm.toPeer}")
                }
            } else {
                DebugLog.error("事物处理器 $workerId 收到 异常情况 待查")
            }
        }

        /**
         * Turns a queued send request into a chat message of the kind named by send_custom_type.
         * markName is the user's remark name, used only when the stored MineRemarkName's classId
         * equals this peer; otherwise it stays empty. A type matching none of the four codes is
         * ignored.
         */
        private fun handlePreSend(
            d: LocalMsgModel?,
            peer: String
        ) {
            if (d == null) {
                DebugLog.error("事物处理器 $workerId 收到一个空的预备发出的消息")
                return
            }
            DebugLog.info("事物处理器 $workerId 收到一个 预备发出的消息 ${d.send_custom_type} ")
            var markName = ""
            if (peer.isNotEmpty()) {
                val json = UserInfoUtil.getInstanceLazy().getUserRemarkName()
                if (json.isNotEmpty()) {
                    val remark = Gson().fromJson(json, MineRemarkName::class.java)
                    if (peer == remark.classId) {
                        markName = remark.remarkName
                    }
                }
            }
            val typ = d.send_custom_type
            // Code-to-sender mapping as written: the chat code sends text, the vote code sends
            // video, the msg code sends audio and the sign code sends an image.
            if (typ == MsgConstants.getChatCode()) sendTextMsg(d, markName)
            else if (typ == MsgConstants.getVoteCode()) sendVideoMsg(d, markName)
            else if (typ == MsgConstants.getMsgCode()) sendAudioMsg(d, markName)
            else if (typ == MsgConstants.getSignCode()) sendImageMsg(d, markName)
        }

        /**
         * Text shaped like a JSON object or array is parsed into a whole MsgTxtModel. If parsing
         * throws, or the text is plain, the raw text becomes the model's text, and an empty
         * send_text gives an empty text.
         */
        private fun sendTextMsg(p: LocalMsgModel, markName: String) {
            val u = ImManager.getInstance().createCurrentUser()
            u.markName = markName
            var msgTxtModel = MsgTxtModel()

            if (!TextUtils.isEmpty(p.send_text)) {
                if (isJsonLike(p.send_text)) {
                    try {
                        msgTxtModel = GsonParser(MsgTxtModel::class.java).parse(
                            p.send_text
                        ) as MsgTxtModel
                    } catch (e: Exception) {
                        msgTxtModel.text = p.send_text
                    }
                } else {
                    msgTxtModel.text = p.send_text
                }
            } else {
                msgTxtModel.text = ""
            }

            // The text model's JSON goes into createChatItem. The whole chat item's JSON then
            // becomes both the custom message payload and the stored row JSON.
            val txtBody = gson.toJson(msgTxtModel)
            val chatModel = ImManager.getInstance()
                .createChatItem(txtBody, MsgConstants.getChatCode(), u)
            val chatJson = gson.toJson(chatModel)
            val msgCustom = ImManager.getInstance().createCustomMessage2(chatJson)
            sendWithPosition(chatJson, u, chatModel, msgCustom, p, null, false)
        }

        /**
         * Image, audio and video sends are async. The row is stored and appended, then the page
         * gets onUploadStarted with the upload model, which now carries the chat item through
         * setMcim. No SDK message is sent at this step.
         */
        private fun sendImageMsg(p: LocalMsgModel, markName: String) {
            val u = ImManager.getInstance().createCurrentUser()
            u.markName = markName
            val up = p.um
            DebugLog.error("事物处理器 $workerId 即将要发一个 预上传的图片嘛 $up")
            val mi = MsgImageModel(up.getUpLoadPath(), up.getWidth(), up.getHeight())
            val miJson = gson.toJson(mi)
            val chatModel = ImManager.getInstance()
                .createChatItem(miJson, MsgConstants.getSignCode(), u)
            val chatJson = gson.toJson(chatModel)
            val msgCustom = ImManager.getInstance().createCustomMessage2(chatJson)
            sendWithPosition(chatJson, u, chatModel, msgCustom, p, up, true)
        }

        private fun sendAudioMsg(p: LocalMsgModel, markName: String) {
            val u = ImManager.getInstance().createCurrentUser()
            u.markName = markName
            val up = p.um
            DebugLog.error("事物处理器 $workerId 即将要发一个 预上传的音频嘛 $up")
            val au = MsgAudioModel(up.getUpLoadPath(), up.getDurtion().toLong())
            val auJson = gson.toJson(au)
            val chatModel = ImManager.getInstance()
                .createChatItem(auJson, MsgConstants.getMsgCode(), u)
            val chatJson = gson.toJson(chatModel)
            val msgCustom = ImManager.getInstance().createCustomMessage2(chatJson)
            sendWithPosition(chatJson, u, chatModel, msgCustom, p, up, true)
        }

        private fun sendVideoMsg(p: LocalMsgModel, markName: String) {
            val u = ImManager.getInstance().createCurrentUser()
            u.markName = markName
            val up = p.um
            DebugLog.error("事物处理器 $workerId 即将要发一个 预上传的视频嘛 $up")
            val au =
                MsgVideoModel(up.getUpLoadPath(), up.getWidth(), up.getHeight(), up.getDurtion().toLong(), up.getCover())
            val auJson = gson.toJson(au)
            val chatModel = ImManager.getInstance()
                .createChatItem(auJson, MsgConstants.getVoteCode(), u)
            val chatJson = gson.toJson(chatModel)
            val msgCustom = ImManager.getInstance().createCustomMessage2(chatJson)
            sendWithPosition(chatJson, u, chatModel, msgCustom, p, up, true)
        }

        private fun handleMenu(data: LocalMsgModel) {
            DebugLog.info("事物处理器 $workerId 处理一个菜单的消息${data.munuType} 数据为 $data")
            if (data.munuType == MsgConstants.getGroupEventCodeI()) {
                val curSession = sessions[data.peer]
                val listener = curSession?.listener
                if (listener != null) {
                    val key = data.mc.msgChatItemModel.id
                    val session = sessions[data.peer]
                    if (session != null) {
                        val pos = session.counts.get(key)
                        if (pos != null) {
                            MsgLocalDbManager.getInstanceLazy()
                                .deleteMessage(data.mc.msgChatItemModel.id)
                            DebugLog.info("事物处理器 $workerId 处理一个重新发送的消息 $pos")
                            listener.onItemInserted(data.mc.msgChatItemModel, pos)
                            session.counts.remove(key)
                        }
                    }
                }
            } else if (data.munuType == MsgConstants.getGroupEventCodeG()) {
                val curSession = sessions[data.peer]
                val listener = curSession?.listener
                if (listener != null) {
                    val key = data.mc.msgChatItemModel.id
                    val session = sessions[data.peer]
                    if (session != null) {
                        val pos = session.counts.get(key)
                        if (pos != null) {
                            MsgLocalDbManager.getInstanceLazy()
                                .deleteMessage(data.mc.msgChatItemModel.id)
                            DebugLog.info("事物处理器 $workerId 处理一个删除消息 $pos")
                            listener.onItemRemoved(data.mc.msgChatItemModel, pos)
                            session.counts.remove(key)
                        }
                    }
                }
            } else if (data.munuType == MsgConstants.getGroupEventCodeH()) {
                DebugLog.info("事物处理器 $workerId 处理一个转发消息 $data")
                val u = ImManager.getInstance().createCurrentUser()

                // The item object itself is reused as a new message, with the current user, a
                // fresh nanoTime id and the current millisecond time. sendCustom then stores and
                // shows it under lmm.toPeer.
                val toContent = data.mc.msgChatItemModel
                toContent.user = u
                toContent.version = 100
                toContent.id = "" + System.nanoTime()
                toContent.isSelf = 1
                toContent.dataTime = System.currentTimeMillis()
                val toContentJson = gson.toJson(toContent)
                val chatCustom = ImManager.getInstance().createCustomMessage2(toContentJson)
                sendCustom(toContentJson, u, toContent, chatCustom, data, null, false)
            }
        }

        /**
         * Keeps the user table in step with the sender data carried in messages. A type "1" row is
         * written only when the cache lacks the uid or mEquals reports a difference, so repeated
         * messages from an unchanged sender cost no write.
         */
        private fun syncUser(userModel: MsgUserModel) {
            val start = System.currentTimeMillis()
            val db = MsgLocalDbManager.getInstanceLazy()
            val newUser = LocalDbUserModel()
            newUser.uid = userModel.uid
            newUser.name = userModel.name
            newUser.grade = userModel.grade
            newUser.gender = userModel.gender
            newUser.portrait = userModel.portrait

            newUser.type = "1"
            val cache = db.userCache
            if (cache != null && cache.containsKey(userModel.uid)) {
                val oldUser = cache.get(userModel.uid)
                val same = newUser.mEquals(oldUser)
                if (!same) {
                    DebugLog.info("事物处理器 $workerId 当前用户$newUser 与 ${oldUser.toString()} 不同 需要更新")
                    db.saveUser(newUser)
                }
            } else {
                DebugLog.info("事物处理器 $workerId  当前用户${userModel.uid}需要插入")
                db.saveUser(newUser)
            }
            val end = System.currentTimeMillis()
            DebugLog.info("事物处理器 $workerId  更新用户数据库时间消耗" + (end - start))
        }

        /**
         * Post-processes the merged page in place, skipping the two marker types. It records the
         * list index of every item with status 0..99 in counts, and since the top marker is
         * already in the list, these indices match what the page receives. It also refreshes name,
         * portrait, gender and grade from the cached user.
         */
        private fun fillUserAndTime(
            groupId: String,
            items: ArrayList<MsgChatItemModel>?
        ) {
            if (items != null && items.size > 0) {
                var lastTime = 0L
                for (i in items.indices) {
                    val item = items[i]
                    if (item.type != MsgConstants.getHwSubmitCode() && item.type != MsgConstants.getHwRequestCode()) {
                        if (item.status >= 0 && item.status < 100) {
                            val curSession = sessions[groupId]
                            curSession?.counts?.put(item.id, i)
                        }
                        val userDb = MsgLocalDbManager.getInstanceLazy()
                            .getCachedUser(item.user.uid)
                        if (userDb != null) {
                            item.user.name = userDb.name
                            item.user.portrait = userDb.portrait
                            item.user.gender = userDb.gender
                            item.user.grade = userDb.grade
                        }
                        // Labels an item without systemTxt when its dataTime is more than 180
                        // after the last labelled item. Example: unlabelled items at 1000, 1100
                        // and 1300 label 1000 (diff from 0), skip 1100 (diff 100) and label 1300
                        // (diff 300). An item that already has a label resets the reference time.
                        val diff = item.dataTime - lastTime
                        if (item.systemTxt.isEmpty()) {
                            if (diff > 180) {
                                lastTime = item.dataTime
                                val txt = CommonUtils.formatTimestampDateTime("${item.dataTime}")
                                item.systemTxt = txt
                            }
                        } else {
                            lastTime = item.dataTime
                        }
                    }
                }
            }
        }

        /**
         * Adds a getHwSubmitCode marker at the top when the load filled a whole page, and a
         * getHwRequestCode marker at the bottom when asked. Their status 100 keeps them out of the
         * position map.
         */
        private fun addTimeBanners(
            items: ArrayList<MsgChatItemModel>,
            insertTop: Boolean,
            insertBottom: Boolean
        ) {
            if (insertTop) {
                val timeItem = MsgChatItemModel()
                timeItem.type = MsgConstants.getHwSubmitCode()
                timeItem.version = 100
                timeItem.status = 100
                items.add(0, timeItem)
            }
            if (insertBottom) {
                val cury = MsgChatItemModel()
                cury.type = MsgConstants.getHwRequestCode()
                cury.version = 100
                cury.status = 100
                items.add(cury)
            }
        }

        /**
         * Appends the items the page already shows after the newly loaded ones. Old markers are
         * dropped, so each reload carries only the markers addTimeBanners adds.
         */
        private fun copyVisible(
            dst: ArrayList<MsgChatItemModel>,
            src: ArrayList<MsgChatItemModel>?
        ) {
            if (src != null && src.size > 0) {
                for (old in src) {
                    if (old.type != MsgConstants.getHwSubmitCode() && old.type != MsgConstants.getHwRequestCode()) {
                        dst.add(old)
                    }
                }
            }
        }

        /**
         * Modes -1 and 2 and the default case all call queryLocalMessages with the same arguments.
         * hasMore and hasNew arrive there as top and bottom.
         */
        private fun queryLocal(
            groupId: String,
            count: Int,
            pos: Long,
            id: Int,
            hasMore: Boolean,
            hasNew: Boolean,
            key: String
        ) {
            DebugLog.tagInfo(
                getTag(),
                "查询本地数据 $groupId $count $pos $id $hasMore $hasNew $key"
            )
            when (id) {
                -1 -> queryLocalMessages(groupId, count, pos, id, hasMore, hasNew, key)
                1 -> {
                    DebugLog.info("事物处理器 $workerId 获取 本地数据的 下方数据 还未做 等待完成")
                }
                2 -> {
                    DebugLog.info("事物处理器 $workerId 获取 本地数据的 上方 下方数据 还未做 等待完成")
                    queryLocalMessages(groupId, count, pos, id, hasMore, hasNew, key)
                }
                else -> queryLocalMessages(groupId, count, pos, id, hasMore, hasNew, key)
            }
        }

        /**
         * Loads rows and hands the merged list to onItemsLoaded, but only while groupId is the
         * open page. In mode 2 (search), a result with fewer than 30 rows gets up to the missing
         * number of rows from a mode 0 load prepended before it. A search that finds nothing falls
         * back to a mode 0 load from position 0.
         */
        private fun queryLocalMessages(
            groupId: String,
            count: Int,
            pos: Long,
            id: Int,
            top: Boolean,
            bottom: Boolean,
            key: String
        ) {
            DebugLog.tagInfo(
                getTag(),
                "查询本地数据 正式开始 $groupId $count $pos $id $top $bottom $key"
            )
            var list = ArrayList<JSONObject>()
            var searchDownCount = 0
            if (id != 2) {
                DebugLog.info("当前获取多项数据数据 属于正常获取 指定数据之前的数据")
                list = MsgLocalDbManager.getInstanceLazy().loadGroupMessages(groupId, count, pos, id)
            } else {
                val localDbManager = MsgLocalDbManager.getInstanceLazy()
                val localAll = localDbManager.loadGroupMessages(groupId, count, pos, id)
                if (localAll != null && localAll.size > 0) {
                    // Example: 12 search rows give diff 18. If 18 older rows come back, the list
                    // holds 30 rows with the older ones first, and searchDownCount is 18.
                    if (localAll.size < pageSize) {
                        val diff = pageSize - localAll.size
                        val older = localDbManager.loadGroupMessages(groupId, diff, pos, 0)
                        if (older != null && older.size > 0) {
                            searchDownCount = older.size
                            older.addAll(localAll)
                            list = older
                        } else {
                            list = localAll
                        }
                    } else {
                        list = localAll
                    }
                } else {
                    DebugLog.error("查找关键词 {$key} 的未找到数据 将查询所有数据")
                    list = localDbManager.loadGroupMessages(groupId, count, 0, 0)
                }
            }
            if (list.isNotEmpty()) {
                // Passed to the page as commId. It is the row count for mode -1 and the number of
                // prepended rows for a search, plus one when a count-0 search fills a page and so
                // gets the top marker; in the example above that gives 19. It stays 0 for other
                // modes.
                var cachedDownCount = 0
                if (id == -1) cachedDownCount = list.size
                if (id == 2) cachedDownCount = searchDownCount
                // A load that returns exactly count rows, or a search of at least 30 rows, is
                // treated as having more above, so it gets the top marker.
                val isHead =
                    if (list.size == count) true else if (id == 2 && count == 0 && list.size >= pageSize) {
                        cachedDownCount = searchDownCount + 1; true
                    } else false
                val convertItems = convertToModels(list)
                val curSession = sessions[groupId]
                val listener = curSession?.listener
                if (listener != null && CommonUtils.isStringEqual(groupId, getCurrentPeer())) {
                    val visible = listener.getItems()
                    copyVisible(convertItems, visible)
                    addTimeBanners(convertItems, isHead, bottom)
                    fillUserAndTime(groupId, convertItems)
                    var head = 0L
                    var tail = 0L
                    // With more than two items, headTime is the first real item when a top marker
                    // sits at index 0, and bottomTime is the last real item, skipping a bottom
                    // marker. Otherwise both stay 0.
                    if (convertItems.size > 2) {
                        if (isHead) head = convertItems[1].dataTime
                        tail = if (bottom) convertItems[convertItems.size - 2].dataTime
                        else convertItems[convertItems.size - 1].dataTime
                    } else {
                        DebugLog.info("事物处理器 $workerId 获取 本地数据的 上方下方 已无任何数据")
                    }
                    listener.onItemsLoaded(
                        convertItems,
                        cachedDownCount,
                        id,
                        head,
                        tail,
                        isHead,
                        bottom
                    )
                }
            } else {
                // With nothing loaded, the first visible item gets status 101 and the page
                // receives its current list again, with isHead false and pos as headTime. Unlike
                // the branch above, this runs whether or not groupId is the open page.
                val curSession = sessions[groupId]
                val listener = curSession?.listener
                DebugLog.info("事物处理器 $workerId 获取 本地数据的 上方已无任何数据")
                if (listener != null) {
                    val visible = listener.getItems()
                    if (visible != null && visible.isNotEmpty()) {
                        visible[0].status = 101
                        visible.size
                    }
                    listener.onItemsLoaded(visible, 0, id, pos, 0, false, bottom)
                }
            }
        }

        /**
         * Rebuilds chat items from database rows, using the column names MsgDetailDao exposes. The
         * stored JSON gives the item body, and time, status, self flag and local id are
         * overwritten from their own columns.
         */
        private fun convertToModels(json: List<JSONObject>): ArrayList<MsgChatItemModel> {
            val result = ArrayList<MsgChatItemModel>()
            for (js in json) {
                val d = MsgDetailDao.getInstance()
                val data = js.getString(d.jsonColumn)
                val timeStamp = js.getLong(d.msgTimeColumn)
                val status = js.getInt(d.timStatusColumn)
                val self = js.getInt(d.timSelfColumn)
                val uid = js.getString(d.msgUserIdColumn)
                val onlyId = js.getString(d.msgLocalIdColumn)

                val item = ImManager.getInstance().parseChatItem(data)
                item.dataTime = timeStamp
                item.status = status
                item.isSelf = self
                item.id = onlyId

                val user = LocalDbUserModel()
                user.uid = uid
                result.add(item)
            }
            return result
        }

        /**
         * Marks the conversation read on the server: groupType 1 uses the one-to-one call, 2 uses
         * the group call, and any other value reports nothing.
         */
        private fun reportRead(conversataionId: String, type: Int) {
            DebugLog.info("即将执行上报 $conversataionId")
            val manager = V2TIMManager.getMessageManager()
            val cb = ReportCallback()
            if (type == 1) manager.markC2CMessageAsRead(conversataionId, cb)
            else if (type == 2) manager.markGroupMessageAsRead(conversataionId, cb)
        }

        /**
         * Stores the unread cloud messages of a history entry, skipping ones already in the local
         * table. These messages are not appended to the page (isReceived false); the page sees
         * them through the local query that processSession runs next. Read status is reported once
         * after the batch. Because the try wraps the whole loop, an exception ends the batch
         * before the read report.
         */
        private fun loadUnreadMessages(queueModel: LocalMsgModel?) {
            DebugLog.info("事物处理器 $workerId 获取 未读消息")
            if (queueModel != null) {
                val unReadList = queueModel.noReadList
                if (unReadList != null) {
                    try {
                        if (unReadList.size > 0) {
                            if (queueModel.noReadNum == 0) {
                                unReadList.size
                            }
                            if (queueModel.noReadNum > 0 && unReadList.isNotEmpty()) {
                                for (msg in unReadList) {
                                    val customText =
                                        ImManager.getInstance().getCustomDataList(msg, 2)
                                    DebugLog.info("获取的未读消息" + customText)
                                    val localJsonD =
                                        MsgLocalDbManager.getInstanceLazy()
                                            .getMessageByTime(msg.getTimestamp(), queueModel.peer)
                                    // A message counts as a duplicate when a local row of this
                                    // peer with the same timestamp has either a local id equal to
                                    // the message's seq/random key, or its own seq/random
                                    // producing that same key.
                                    if (localJsonD != null) {
                                        DebugLog.error("未读消息中存在同一秒的时间 \n 本地数据" + localJsonD + " \n 漫游数据" + customText + " " + msg.getSeq() + " " + msg.getRandom())
                                        val d = MsgDetailDao.getInstance()
                                        val localConSn = localJsonD.optString(d.msgLocalIdColumn, "")
                                        val localSeq = localJsonD.optLong(d.getMsgSeqColumn(), 0)
                                        val localRandom =
                                            localJsonD.optLong(d.getMsgRandomColumn(), 0)
                                        val localKey = ImManager.getInstance()
                                            .buildConversationId(localSeq, localRandom)
                                        val currentKey = ImManager.getInstance()
                                            .buildConversationId(msg.getSeq(), msg.getRandom())
                                        if (CommonUtils.isStringEqual(localConSn, currentKey)) {
                                            DebugLog.error("未读消息中存在相同消息 过滤 \n 本地数据" + localJsonD + " \n 漫游数据" + customText)
                                        } else if (CommonUtils.isStringEqual(localKey, currentKey)) {
                                            DebugLog.error("未读消息中存在二级相同消息 过滤 \n 本地数据" + localJsonD + " \n 漫游数据" + customText)
                                        } else {
                                            handleRoamMessage(
                                                queueModel.peer,
                                                queueModel.groupTye,
                                                msg,
                                                false
                                            )
                                        }
                                    } else {
                                        DebugLog.info("事物处理器 $workerId 获取 即将处理 未读消息 ")
                                        handleRoamMessage(
                                            queueModel.peer,
                                            queueModel.groupTye,
                                            msg,
                                            false
                                        )
                                    }
                                }
                                reportRead(queueModel.peer, queueModel.groupTye)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * Stores every custom payload of an SDK message as its own row. Each row's id is seq and
         * random joined by an underscore, e.g. seq 12 and random 345 give "12_345", so all
         * payloads of one message share an id. Status starts at 0 for the msg-code type and 100
         * for the others. isSelf is 1 when the SDK flags the message as self or the embedded uid
         * is the current user.
         */
        private fun handleRoamMessage(
            uid: String,
            type: Int,
            msg: V2TIMMessage?,
            isReceived: Boolean
        ) {
            if (msg == null) return
            val stamap = msg.getTimestamp()
            val seq = msg.getSeq()
            val random = msg.getRandom()
            val items = ImManager.getInstance().getCustomDataList(msg, 2)
            if (items != null && items.size > 0) {
                for (p in items) {
                    val item = ImManager.getInstance().parseChatItem(p)
                    item.id = "${seq}_${random}"
                    val u2 = item.user
                    val t2 =
                        if (item.type == MsgConstants.getMsgCode()) 0 else 100
                    item.status = t2
                    item.dataTime = stamap
                    if (msg.isSelf()) {
                        item.isSelf = 1
                    } else {
                        if (!item.user.uid
                                .isNullOrEmpty() && UserInfoUtil.getInstanceLazy()
                                .isCurrentUser(item.user.uid)
                        ) {
                            item.isSelf = 1
                        } else {
                            item.isSelf = 0
                        }
                    }
                    if (item.type != 999) syncUser(u2)
                    val now = System.currentTimeMillis()
                    val suc = MsgLocalDbManager.getInstanceLazy()
                        .insertMessage(
                            uid,
                            "",
                            "",
                            type.toString(),
                            u2.portrait,
                            u2.name,
                            u2.uid,
                            u2.grade,
                            u2.gender,
                            1,
                            item.type,
                            item.content,
                            stamap,
                            p,
                            seq,
                            random,
                            t2,
                            item.id
                        )
                    DebugLog.info("插入数据库时间消耗" + (System.currentTimeMillis() - now) + "结果" + suc)
                    // Only live messages (isReceived) are appended to an attached page. When a
                    // message has several payloads, the thread sleeps 50 ms after each appended
                    // one.
                    if (suc && isReceived) {
                        val curSession = sessions[uid]
                        val listener = curSession?.listener
                        listener?.onItemAppended(item)

                        if (items.size > 1) {
                            try {
                                Thread.sleep(50L)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Handles an online message queued by enqueueOnlineRead: stores and appends it, then
         * reports the conversation read. rev_msg must be set, because the !! operator throws
         * NullPointerException on null.
         */
        fun handleReceived(lmm: LocalMsgModel?) {
            if (lmm == null) {
                DebugLog.error("事物处理器 $workerId 收到一个空消息")
                return
            }
            val msg = lmm.rev_msg!!
            DebugLog.info("事物处理器 $workerId 即将处理一个 $msg 的消息事务")
            handleRoamMessage(lmm.peer, lmm.groupTye, msg, true)
            reportRead(lmm.peer, lmm.groupTye)
        }

        /**
         * Works like sendWithPosition, but stores the row under lmm.toPeer with toPeerType, the
         * chat the item goes into. The page of lmm.peer gets an appended row and a recorded
         * position only when the target is that same chat; for any other target it just receives
         * onMessageSent. This method sends nothing itself.
         */
        fun sendCustom(
            msgTxt: String,
            user: MsgUserModel,
            ddim: MsgChatItemModel,
            msg: V2TIMMessage,
            lmm: LocalMsgModel,
            up: UpIMModel?,
            async: Boolean
        ) {
            val ok = MsgLocalDbManager.getInstanceLazy()
                .insertMessage(
                    lmm.toPeer,
                    "",
                    "",
                    lmm.toPeerType.toString(),
                    user.portrait,
                    user.name,
                    user.uid,
                    user.grade,
                    user.gender,
                    1,
                    ddim.type,
                    ddim.content,
                    msg.getTimestamp(),
                    msgTxt,
                    msg.getSeq(),
                    msg.getRandom(),
                    0,
                    ddim.id
                )
            if (ok) {
                ddim.dataTime = msg.getTimestamp()
                ddim.isSelf = 1
                up?.setMcim(ddim)
                val curSession = sessions[lmm.peer]
                val listener = curSession?.listener

                if (listener != null && CommonUtils.isStringEqual(lmm.peer, getCurrentPeer())) {
                    if (lmm.toPeer.isNullOrEmpty() || CommonUtils.isStringEqual(lmm.toPeer, lmm.peer)) {
                        val index = listener.nextPosition()
                        val session = sessions[lmm.peer]
                        session?.counts?.put(ddim.id, index)
                        DebugLog.info("事物处理器 $workerId 添加了转发一个消息${ddim.id} 修改的位置 $index ")

                        listener.onItemAppended(ddim)
                        if (async) {
                            if (up != null) {
                                listener.onUploadStarted(ddim.id, up)
                            }
                        } else {
                            listener.onMessageSent(lmm.groupTye, lmm.peer, msg, lmm)
                        }

                    } else {
                        DebugLog.info("事物处理器 $workerId 添加了一个转发消息${ddim.id} 无需修改的位置")
                        listener.onMessageSent(lmm.groupTye, lmm.peer, msg, lmm)
                    }
                }
            }
        }

        /**
         * Checks shape only: the trimmed text must start and end with matching braces or brackets.
         * E.g. " {a} " passes although it is not valid JSON, and the caller's catch then wraps it
         * as plain text.
         */
        private fun isJsonLike(text: String): Boolean {
            if (text.isBlank()) return false

            val json = text.trim()
            return (json.startsWith("{") && json.endsWith("}")) ||
                    (json.startsWith("[") && json.endsWith("]"))
        }

        /**
         * Stores the outgoing row with status 0 under lmm.peer. If that peer's page is open, it
         * records the position nextPosition() returns before appending, so syncSend and
         * handleUploadResult can later find the row by id. Async (media) sends get onUploadStarted
         * and others get onMessageSent with the SDK message; nothing is sent from here. A failed
         * insert skips all page updates.
         */
        fun sendWithPosition(
            msgTxt: String,
            user: MsgUserModel,
            ddim: MsgChatItemModel,
            msg: V2TIMMessage,
            lmm: LocalMsgModel,
            up: UpIMModel?,
            async: Boolean
        ) {
            val ok = MsgLocalDbManager.getInstanceLazy()
                .insertMessage(
                    lmm.peer,
                    "",
                    "",
                    lmm.groupTye.toString(),
                    user.portrait,
                    user.name,
                    user.uid,
                    user.grade,
                    user.gender,
                    1,
                    ddim.type,
                    ddim.content,
                    msg.getTimestamp(),
                    msgTxt,
                    msg.getSeq(),
                    msg.getRandom(),
                    0,
                    ddim.id
                )
            if (ok) {
                ddim.dataTime = msg.getTimestamp()
                ddim.isSelf = 1
                up?.setMcim(ddim)
                val curSession = sessions[lmm.peer]
                val listener = curSession?.listener
                if (listener != null && CommonUtils.isStringEqual(lmm.peer, getCurrentPeer())) {
                    val index = listener.nextPosition()
                    val session = sessions[lmm.peer]
                    session?.counts?.put(ddim.id, index)
                    DebugLog.tagInfo(
                        getTag(),
                        "事物处理器 $workerId 预处理数据 添加了一个消息${ddim.id} 修改的位置 $index "
                    )
                    listener.onItemAppended(ddim)
                    if (async) {
                        if (up != null) {
                            listener.onUploadStarted(ddim.id, up)
                        }
                    } else {
                        listener.onMessageSent(lmm.groupTye, lmm.peer, msg, lmm)
                    }
                }
            }
        }
    }

    /**
     * Implemented by a chat page and attached by enterPage. Worker steps call it from the worker
     * thread, while sendMessageInternal and the playback methods call it from their caller's
     * thread or the player callback. The value of nextPosition is stored as the new item's row
     * before onItemAppended, so it has to match the index the appended item takes.
     */
    interface MsgCallback {
        fun onItemInserted(item: MsgChatItemModel, position: Int)
        fun onItemRemoved(item: MsgChatItemModel, position: Int)
        fun onItemUpdated(item: MsgChatItemModel, position: Int)
        fun onItemAppended(item: MsgChatItemModel)
        fun onUploadProgress(progress: Int, cachedMsg: String, position: Int)
        fun onUploadStarted(cachedMsg: String, model: UpIMModel)
        fun onMessageSent(
            groupType: Int,
            groupId: String,
            msg: V2TIMMessage,
            model: LocalMsgModel
        )

        /**
         * The worker passes cachedDownCount as commId, the load mode as commMode, isHead as
         * showRefresh and the bottom flag as showAction.
         */
        fun onItemsLoaded(
            srcItems: ArrayList<MsgChatItemModel>?,
            commId: Int,
            commMode: Int,
            headTime: Long,
            bottomTime: Long,
            showRefresh: Boolean,
            showAction: Boolean
        )

        fun onDownloadProgress(dp: NDownIMModel, position: Int)
        fun onDownloadDone(dp: NDownIMModel, position: Int)
        fun onStatusChanged(status: Int, cachedMsg: String, position: Int)
        fun nextPosition(): Int
        fun getItems(): ArrayList<MsgChatItemModel>?
    }

    /**
     * stopWorker clears the pause flag and the idle count before the notify. If the worker is not
     * inside wait, the notify has no effect, but the pending flag set here makes its next wait
     * return at once. The cleared flags then keep it from going back to
     * sleep at its next checks, so no enqueued work is left waiting.
     */
    @Synchronized
    fun wakeWorker() {
        workerThread?.stopWorker()
        synchronized(lock) {
            DebugLog.info("事物处理器 $workerId 开锁中 ${lock.hashCode()}")
            wakePending = true
            lock.notify()
        }
    }

    /**
     * Runs once, on the first access to the companion's instance. The worker starts right away and
     * waits at once, because no session exists yet.
     */
    init {
        workerId = "事务处理器代号_${hashCode()}"
        DebugLog.info("事物处理器 $workerId 初始化中")
        gson = Gson()
        initWorker()
    }

    /**
     * The null checks make any further call a no-op, so only one worker thread and one pool ever
     * exist per instance.
     */
    private fun initWorker() {
        if (workerThread == null) {
            DebugLog.info("事物处理器 $workerId 初始化线程")
            workerThread = MsgWorkerThread(workerId)
            workerThread!!.start()
        }
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(3)
        }
    }

    /**
     * Blocks until wakeWorker notifies, or returns at once if a wake came since the last wait.
     * There is no condition loop around wait, so an interrupt or
     * spurious wakeup just runs one more pass.
     */
    fun waitForUnlock() {
        synchronized(lock) {
            try {
                DebugLog.info("事物处理器 $workerId 即将关锁 ${lock.hashCode()}")
                if (!wakePending) lock.wait()
                wakePending = false
                DebugLog.info("事物处理器 $workerId 锁已打开 ${lock.hashCode()}")
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Detaches the page but keeps its session and queued entries. With listener null, the worker's
     * page updates for this peer are skipped, and positions recorded earlier are lost. currentPeer
     * is cleared even when peer is not the open page.
     */
    fun leavePage(peer: String) {
        currentPeer = ""
        groupType = 0
        val sess = sessions[peer]
        if (sess != null) {
            sess.listener = null
            sess.counts.clear()
        }
    }

    /**
     * Direct send path that bypasses the worker. The page is updated at once only when toPeer is
     * the open page.
     */
    fun sendMessage(type: Int, content: String, toPeer: String, groupType: Int) {
        val toCurrentPage = CommonUtils.isStringEqual(toPeer, currentPeer)
        sendMessageInternal(type, content, toPeer, groupType, toCurrentPage)
    }

    /**
     * Builds a self chat item with a nanoTime id and the current millisecond time. It stores the
     * item with status 100 under toPeer before the SDK send, appends it to the open page with its
     * position recorded, and then sends it through ImManager. The result returns through
     * SendMessageCallback as a send-result entry, and syncSend rewrites the row's time, seq,
     * random and status.
     */
    fun sendMessageInternal(
        type: Int,
        content: String,
        toPeer: String,
        groupType: Int,
        toCurrentPage: Boolean
    ) {
        val u = ImManager.getInstance().createCurrentUser()
        val toContent = MsgChatItemModel()
        toContent.type = type
        toContent.content = content
        toContent.user = u
        toContent.version = 100
        toContent.id = "" + System.nanoTime()
        toContent.isSelf = 1
        toContent.dataTime = System.currentTimeMillis()
        val toContentJson = gson.toJson(toContent)
        val chatCustom = ImManager.getInstance().createCustomMessage2(toContentJson)

        DebugLog.tagDebug(
            "imMsg",
            "outPostMsg  seq:" + chatCustom.getSeq() + "  random:" + chatCustom.getRandom() + "  timestamp:" + chatCustom.getTimestamp()
        )
        MsgLocalDbManager.getInstanceLazy()
            .insertMessage(
                toPeer,
                "",
                "",
                groupType.toString(),
                u.portrait,
                u.name,
                u.uid,
                u.grade,
                u.gender,
                1,
                toContent.type,
                toContent.content,
                chatCustom.getTimestamp(),
                toContentJson,
                chatCustom.getSeq(),
                chatCustom.getRandom(),
                100,
                toContent.id
            )

        if (toCurrentPage) {
            val curSession = sessions[toPeer]
            val listener = curSession?.listener
            if (listener != null && CommonUtils.isStringEqual(toPeer, currentPeer)) {
                val index = listener.nextPosition()
                val session = sessions[toPeer]
                session?.counts?.put(toContent.id, index)
                DebugLog.info("事物处理器 $workerId 添加了一个消息${toContent.id} 修改的位置 $index ")
                listener.onItemAppended(toContent)
            }
        }
        ImManager.getInstance().sendMessageTo(
            chatCustom, toPeer, groupType,
            SendMessageCallback(toPeer, this, groupType, chatCustom, null)
        )
    }

    /**
     * Sends an already built SDK message to lmm.toPeer, or to imId when toPeer is empty. imType 1
     * passes the target as user id, 2 as group id, and any other type passes both as null. The
     * result is queued under imId with lmm's toPeer, so syncSend updates imId's page only when the
     * target is imId itself.
     */
    fun sendPreparedMessage(imType: Int, imId: String, msg: V2TIMMessage, lmm: LocalMsgModel) {
        DebugLog.tagInfo("SendMsg", "imtype:$imType  imId:$imId  msg:${msg.getElemType()}  lmm:$lmm")
        val target = if (lmm.toPeer.isEmpty()) imId else lmm.toPeer
        var userId: String? = target
        var groupId: String? = null
        if (imType != 1) {
            if (imType != 2) {
                userId = null
            } else {
                groupId = target
                userId = null
            }
        }
        ImManager.getInstance().sendPreparedMessage(
            msg, userId, groupId,
            PreparedSendCallback(imId, this, imType, msg, lmm)
        )
    }

    /**
     * Stops the player and shows the last played row as not playing. playingItem itself stays set,
     * so playVoiceAt can play it again.
     */
    fun stopPlaying() {
        AudioPlayerManager.getInstance().stop()
        if (playingItem != null) {
            playingItem!!.playStatus = 0
            if (playingListener != null) playingListener!!.onItemUpdated(
                playingItem!!,
                playPosition
            )
        }
    }

    /**
     * Plays the last played item again with a new url and position. A previous play is required,
     * because playingItem!! throws when nothing has been played.
     */
    fun playVoiceAt(url: String, position: Int, peer: String) {
        playVoice(url, playingItem!!, position, peer, 1)
    }

    /**
     * First refreshes the previously playing row. An http url is played from its downloaded file
     * when that file exists. Otherwise, if the page is attached, the item becomes playingItem, its
     * position is recorded and the download service starts, without playback here. A url
     * containing the common audio folder only shows a toast, and any other value is treated as a
     * local file path.
     */
    @Synchronized
    fun playVoice(
        url: String,
        mic: MsgChatItemModel,
        position: Int,
        peer: String,
        mode: Int
    ) {
        DebugLog.info("即将播放 $url")
        val session = getSession(peer)
        var listener: MsgCallback? = null
        if (session != null) listener = session.listener
        if (playingItem != null) {
            DebugLog.info("即将播放音频-1$url")
            if (listener != null) listener.onItemUpdated(playingItem!!, playPosition)
            DebugLog.info("即将播放音频-2$url")
        }
        DebugLog.info("即将播放音频0$url")
        if (TextUtils.isEmpty(url)) ToastUtils.showBlackToast("播放地址不存在")
        if (!TextUtils.isEmpty(url)) {
            DebugLog.info("即将播放音频$url")
            if (CommonUtils.containsText("http", url)) {
                val audioName = FileUtil.parseFileName(url, "")
                val audioPath = FileUtil.resolveDownloadPath(
                    BaseApplication.Companion.getInstance(), audioName,
                    GlobalConfig.commonAudioPath, GlobalConfig.enabled, null
                )
                if (FileUtils.fileExists(audioPath)) {
                    val status =
                        FileUtil.getLocalStatus(BaseApplication.Companion.getInstance(), url, audioPath)
                    // Whatever getLocalStatus returns, an existing file is marked complete and
                    // played. The two branches differ only in the error log.
                    if (status == 1) {
                        markDownloadComplete(position, mic, listener)
                        playAudio(audioPath, listener, mic, position)
                    } else {
                        DebugLog.error("这要重复下载啦 这个确定不是自己传的么" + url)
                        markDownloadComplete(position, mic, listener)
                        playAudio(audioPath, listener, mic, position)
                    }
                } else {
                    val current = getSession(peer)
                    if (current != null && current.listener != null) {
                        val down = NDownIMModel()
                        down.msgId = mic.id
                        down.type = mic.type
                        down.url = url
                        down.peer = peer
                        playingItem = mic
                        playPosition = position
                        recordDownloadPosition(position, down)
                        startDownloadService(url, down)
                    }
                }
            } else if (CommonUtils.containsText(GlobalConfig.commonAudioPath, url)) {
                ToastUtils.showBlackToast("不应该出现这种情况")
            } else {
                if (FileUtil.fileExists(url)) playAudio(url, listener, mic, position) else ToastUtils.showBlackToast(
                    "这是啥情况呢 不应该出现这种情况"
                )
            }
        }
    }

    /**
     * Sets the shared playing state and shows the row as playing with playStatus 1. When playback
     * ends, or fails, since PlayerErrorListener returns false, the row is reset to 0 using
     * playingItem and playPosition as they are at that moment.
     */
    private fun playAudio(
        path: String,
        listener: MsgCallback?,
        item: MsgChatItemModel?,
        pos: Int
    ) {
        playingItem = item
        playPosition = pos
        item!!.playStatus = 1
        playingListener = listener
        listener?.onItemUpdated(item, pos)

        AudioPlayerManager.getInstance().play(
            path,
            MediaPlayer.OnCompletionListener {
                if (playingItem != null) {
                    playingItem!!.playStatus = 0
                    if (playingListener != null) playingListener!!.onItemUpdated(
                        playingItem!!,
                        playPosition
                    )
                }
            },
            PlayerErrorListener()
        )
    }

    /**
     * Stores the row position under the message id in the peer's session, so download progress and
     * completion can address the row. With no session, nothing is recorded.
     */
    fun recordDownloadPosition(pos: Int, downIMModel: NDownIMModel) {
        val curSession = getSession(downIMModel.peer)
        if (curSession != null) {
            val counts = curSession.counts
            counts.put(downIMModel.msgId, pos)
        }
    }

    /**
     * Calls the running service directly when its instance exists. Otherwise it starts the service
     * with the url under "key" and the model under "data" as intent extras.
     */
    fun startDownloadService(key: String, uimMoldel: NDownIMModel) {
        if (NDownServices.getInstance() != null) {
            NDownServices.getInstance().startDownload(key, uimMoldel)
        } else {
            val intent = Intent(GlobalConfig.appContext, NDownServices::class.java)
            intent.putExtra("key", key)
            intent.putExtra("data", uimMoldel)
            GlobalConfig.getContext().startService(intent)
        }
    }

    /**
     * Starts the upload service only while it has no instance. A call made while it runs does
     * nothing.
     */
    fun startUpService(context: Context) {
        if (NUpServices.getInstance() == null) {
            val serviceIntent = Intent(GlobalConfig.appContext, NUpServices::class.java)
            context.startService(serviceIntent)
        }
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun getNeedLoadUsers(): ArrayList<String> {
        return needLoadUsers
    }

    /**
     * Writes a group's face url and name as a type "2" row in the user table, using only the first
     * info and only if its group id is still pending. The pending entry is removed in all cases:
     * under the group id when the info exists, otherwise under key.
     */
    private fun saveGroupFromList(infoList: List<V2TIMGroupInfo>?, key: String) {
        if (infoList != null && infoList.size > 0) {
            DebugLog.info("获取一个群组信息 \$peer 后的数量是" + infoList.size)
            val detail = infoList[0]
            if (detail != null) {
                val peer = detail.getGroupID()
                try {
                    if (needLoadUsers.contains(peer)) {
                        val portrait = detail.getFaceUrl()
                        val nickname = detail.getGroupName()
                        val u = LocalDbUserModel()
                        u.uid = peer
                        u.type = "2"
                        u.portrait = portrait
                        u.name = nickname
                        MsgLocalDbManager.getInstanceLazy().saveUser(u)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    removeUserData(peer)
                }
            } else {
                removeUserData(key)
            }
        } else {
            removeUserData(key)
        }
    }

    /**
     * Accepts only code 0 with data that Gson parsed into a LinkedTreeMap, the map Gson produces
     * for JSON objects without a target class. Id, Name, HeaderImage and Sex become a type "1"
     * user row, and missing fields become empty strings. A non-string value throws
     * ClassCastException, which is caught, so nothing is saved. removeUserData runs afterwards
     * either way.
     */
    private fun saveUserFromResponse(response: BaseNetModel<*>, peer: String) {
        try {
            if (response.code == 0) {
                val data: Any? = response.data
                if (data != null && data is LinkedTreeMap<*, *>) {
                    val userMap = data
                    var uid: String = ""
                    if (userMap["Id"] != null) {
                        uid = userMap["Id"] as String
                    }
                    var name = ""
                    if (userMap["Name"] != null) name = userMap["Name"] as String
                    var portrait: String = ""
                    if (userMap["HeaderImage"] != null) portrait =
                        userMap["HeaderImage"] as String
                    var gender: String = ""
                    if (userMap["Sex"] != null) gender = userMap["Sex"] as String
                    val u = LocalDbUserModel()
                    u.uid = uid
                    u.type = "1"
                    u.portrait = portrait
                    u.name = name
                    u.gender = gender
                    MsgLocalDbManager.getInstanceLazy().saveUser(u)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        removeUserData(peer)
    }

    /**
     * Progress goes to the session's upQueue, which the worker reads only when the session has no
     * report or local entries. The upload model's group id picks the session.
     */
    fun enqueueUploadUpdate(upIMModel: UpIMModel) {
        val peer = upIMModel.getGroupId()
        val session = getSession(peer)
        session?.enqueueUp(upIMModel)
        wakeWorker()
    }

    /**
     * Ends one load and starts the next queued one, so a finished load frees a slot. A key not in
     * workingUsers changes nothing but still triggers the next load.
     */
    @Synchronized
    fun releaseUser(key: String?) {
        if (workingUsers.containsKey(key)) workingUsers.remove(key)
        DebugLog.info(
            "用户获取 已移除一个key" + key + " 工作队列" + workingUsers.size + " 空闲队列" + queuedUsers.size
        )
        loadNextQueuedUser()
    }

    /**
     * Pops the newest queued key. A key already taken by an earlier pop of the same key, which
     * happens when it was pushed twice, is discarded with a log, and no other key is tried on this
     * call.
     */
    @Synchronized
    private fun loadNextQueuedUser() {
        if (pendingStack.isEmpty()) return
        val key = pendingStack.pop()
        if (key == null || key.isEmpty() || !queuedUsers.containsKey(key)) {
            DebugLog.info("用户获取 检查下个用户数据时发现 " + key + " 值不对称 注意检查")
            return
        }
        val listener = queuedUsers[key]
        queuedUsers.remove(key)
        loadUser(key, listener)
    }

    /**
     * Answers from the cache when it can. Otherwise it calls the listener with null first and then
     * starts or queues a load. change forces a reload even when the user is cached. A missing key
     * or uid gets a null answer and no load.
     */
    fun loadUserInfo(
        userID: String,
        key: String?,
        listener: UserResultListener?,
        change: Boolean,
    ) {
        if (key.isNullOrEmpty() || userID.isEmpty()) {
            DebugLog.info("用户获取 数据的关键数据缺失 key=" + key + " uid=" + userID)
            listener?.onUserResult(key.orEmpty(), null)
            return
        }
        if (change) {
            DebugLog.info("用户获取 即将去下载刷新用户信息 " + key)
            listener?.onUserResult(key, null)
            loadUser(key, listener)
            return
        }
        val user = MsgLocalDbManager.getInstanceLazy().getCachedUser(userID)
        if (user != null) {
            listener?.onUserResult(key, user)
            return
        }
        DebugLog.info("用户获取 即将去下载用户信息 " + key)
        listener?.onUserResult(key, null)
        loadUser(key, listener)
    }

    /**
     * Admits a load while at most three are running, so up to four run at once. E.g. with four
     * working keys a fifth is queued with its listener and pushed on pendingStack. At the limit, a
     * key that is already running is neither restarted nor queued, and its new listener is not
     * kept.
     */
    @Synchronized
    private fun loadUser(key: String, listener: UserResultListener?) {
        val count = workingUsers.size
        if (count > 3) {
            if (!workingUsers.containsKey(key)) {
                DebugLog.info("用户获取 正在处理的数据较多，" + key + "开始排队获取")
                queuedUsers[key] = listener
                pendingStack.push(key)
            }
        } else {
            DebugLog.info("用户获取 开始加载" + key + " 的数据 目前工作数量" + count)
            workingUsers[key] = listener
            UserInfoLoader().configure(key, listener).load()
        }
    }

    private fun removeUserData(key: String) {
        DebugLog.info("即将移除用户数据 " + key)
        if (needLoadUsers.contains(key)) {
            needLoadUsers.remove(key)
        }
        if (localMsgMap.containsKey(key)) {
            localMsgMap.remove(key)
        }
        val eventActivity = CallBackUtil.getInstanceLazy()
        eventActivity.dispatchMessage(
            MsgConstants.getFlushMainListEvent(),
            0,
            0,
            0,
            key
        )
        // The loads of this id are over: their listeners get the stored user on the main thread.
        val user = MsgLocalDbManager.getInstanceLazy().getCachedUser(key)
        // Matches working keys made of the id and a dash: for id "u1", "u1-3" matches but "u10-3"
        // does not. Each matched listener gets the cached user, or null if there is none, and is
        // then released, which can start a queued load.
        for (k in workingUsers.keys.filter { it.startsWith("$key-") }) {
            val listener = workingUsers[k]
            android.os.Handler(android.os.Looper.getMainLooper()).post { listener?.onUserResult(k, user) }
            releaseUser(k)
        }
    }

    /**
     * Asks the cloud for count older messages of a one-to-one chat (groupType 1) or a group (2);
     * other types set neither id. RoamMsgCallback queues a history entry whether the call succeeds
     * or fails.
     */
    private fun queryHistory(
        count: Int,
        groupId: String,
        groupType: Int,
        key: String,
        top: Long
    ) {
        val option = V2TIMMessageListGetOption()
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG)
        if (groupType == 1) option.setUserID(groupId)
        else if (groupType == 2) option.setGroupID(groupId)
        option.setCount(count)
        V2TIMManager.getMessageManager().getHistoryMessageList(
            option,
            RoamMsgCallback(
                groupId,
                this,
                groupType,
                key,
                top
            )
        )
    }

    /**
     * Result codes are fixed at 0 for success and -1 for failure, while SendMessageCallback passes
     * the SDK status. In syncSend only -1 is stored as is; 0 leads to toSdkChatType applied to the
     * message's own status.
     */
    private class PreparedSendCallback(
        val imId: String,
        val manger: MsgGroupManager,
        val imType: Int,
        val msg: V2TIMMessage,
        val lmm: LocalMsgModel
    ) :
        V2TIMValueCallback<V2TIMMessage> {
        override fun onSuccess(p0: V2TIMMessage?) {
            manger.enqueueSendResult(imType, imId, msg, 0, lmm)
        }

        override fun onError(code: Int, desc: String?) {
            manger.enqueueSendResult(imType, imId, msg, -1, lmm)
        }
    }

    /**
     * Returns null for a peer that never entered a page. Each enqueue method then drops its entry
     * but still wakes the worker.
     */
    @Synchronized
    fun getSession(key: String): ImMessageQueue? {
        if (sessions.containsKey(key)) {
            return sessions[key]
        } else {
            return null
        }
    }

    fun getCurrentPeer(): String {
        return currentPeer
    }

    fun isActive(): Boolean {
        return active
    }

    /** The property form the input bar reads. */
    @get:JvmName("isActiveValue")
    val isActive: Boolean get() = active

    fun isPlayingMsg(msgId: String): Boolean {
        return playingItem != null && CommonUtils.isStringEqual(
            msgId,
            playingItem!!.id
        )
    }

    /**
     * Pauses the worker, switches the current peer and type, creates the session on first entry
     * and attaches the new listener, replacing any earlier one for that peer. The pause holds
     * until the next wakeWorker, so the worker waits at its next pass until some entry is queued.
     */
    @Synchronized
    fun enterPage(type: Int, imGroupId: String, listener: MsgCallback) {
        DebugLog.info("事物处理器 $workerId 有新页面$imGroupId 进入")
        workerThread?.requestPause()
        currentPeer = imGroupId
        groupType = type
        if (!sessions.containsKey(imGroupId)) {
            val session = ImMessageQueue()
            session.setGroup(type, imGroupId)
            sessions[imGroupId] = session
        }
        val session = sessions[imGroupId]
        session?.listener = listener

    }

    /**
     * History entries go to the report queue, which processSession serves before any other entry
     * of the session.
     */
    fun enqueueRoaming(lmm: LocalMsgModel) {
        DebugLog.info("事物处理器 $workerId 即将发出 一条读取漫游消息的事务 ")
        val session = getSession(lmm.peer)
        session?.enqueueReport(lmm)
        wakeWorker()
    }

    /**
     * A live message becomes a typeReadOnline entry, which handleReceived stores, appends and
     * reports read on the worker thread.
     */
    fun enqueueOnlineRead(m: V2TIMMessage, peer: String, groupType: Int) {
        val menu = LocalMsgModel()
        menu.peer = peer
        menu.groupTye = groupType
        menu.type = typeReadOnline
        menu.rev_msg = m
        DebugLog.info("事物处理器 $workerId 即将发出 一条读取在线消息的事务 ")
        val session = getSession(menu.peer)
        session?.enqueueLocal(menu)
        wakeWorker()
    }

    fun getTag(): String {
        return tag
    }

    fun getLocalMsgMap(): ConcurrentHashMap<String, LocalMsgModel> {
        return localMsgMap
    }

    /**
     * An unread count above 0 fetches that many older messages from the cloud. Otherwise the last
     * message alone is queued as a history entry. This entry sets no unread count, so
     * loadUnreadMessages acts on it only if the model's count is already above 0. On error a
     * history entry without messages is queued.
     */
    @Synchronized
    fun loadRoamingMessages(groupType: Int, imGroupId: String, searchKey: String, top: Long) {
        DebugLog.info("事物处理器 $workerId 获取漫游消息 即将$imGroupId ")
        fun queueEmptyHistory() {
            val lmm = LocalMsgModel()
            lmm.peer = imGroupId
            lmm.groupTye = groupType
            lmm.type = getTypeHistory()
            lmm.searchKey = searchKey
            lmm.searchTime = top
            enqueueRoaming(lmm)
        }
        V2TIMManager.getConversationManager().getConversation(
            ImManager.getInstance().addPrefix(imGroupId, groupType),
            object : V2TIMValueCallback<V2TIMConversation> {
                override fun onSuccess(conversation: V2TIMConversation) {
                    val count = conversation.getUnreadCount()
                    if (count > 0) {
                        queryHistory(count, imGroupId, groupType, searchKey, top)
                    } else {
                        val msg = conversation.getLastMessage()
                        if (msg != null) {
                            val lmm = LocalMsgModel()
                            lmm.type = getTypeHistory()
                            lmm.noReadList = java.util.Arrays.asList<V2TIMMessage>(msg)
                            lmm.peer = imGroupId
                            lmm.groupTye = groupType
                            lmm.searchKey = searchKey
                            lmm.searchTime = top
                            enqueueRoaming(lmm)
                        } else {
                            queueEmptyHistory()
                        }
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    queueEmptyHistory()
                }
            })
    }

    fun getDownloadQueue(): ConcurrentLinkedQueue<NDownIMModel> {
        return downloadQueue
    }

    fun getGson(): Gson {
        return gson
    }

    fun getWorkerId(): String {
        return workerId
    }

    fun getTypeHistory(): Int {
        return typeHistory
    }

    fun getTypeRecvNew(): Int {
        return typeRecvNew
    }

    fun getTypeReadOnline(): Int {
        return typeReadOnline
    }

    fun getTypePullRefresh(): Int {
        return typePullRefresh
    }

    fun getTypeSendResult(): Int {
        return typeSendResult
    }

    fun getTypeCustomSend(): Int {
        return typeCustomSend
    }

    fun getTypeUpMsg(): Int {
        return typeUpMsg
    }

    fun getTypeDownMsg(): Int {
        return typeDownMsg
    }

    fun getTypeRecvMsg(): Int {
        return typeRecvMsg
    }

    /**
     * A finished download becomes a typeDownMsg entry in its peer's session, so onDownloadDone
     * runs on the worker in order with the other local entries.
     */
    fun enqueueDownload(downIMModel: NDownIMModel) {
        val lmm = LocalMsgModel()
        lmm.type = typeDownMsg
        lmm.peer = downIMModel.peer
        lmm.down = downIMModel
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    /**
     * Queues an image send for the open page, using currentPeer and groupType as they are at call
     * time. If currentPeer has no session, the entry is dropped. The audio, video and text
     * variants below follow the same rule.
     */
    fun enqueueImage(um: UpIMModel) {
        val lmm = LocalMsgModel()
        lmm.peer = getCurrentPeer()
        lmm.groupTye = groupType
        lmm.type = typeCustomSend
        lmm.send_custom_type = MsgConstants.getSignCode()
        lmm.um = um
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    fun enqueueAudio(um: UpIMModel) {
        val lmm = LocalMsgModel()
        lmm.peer = getCurrentPeer()
        lmm.groupTye = groupType
        lmm.type = typeCustomSend
        lmm.send_custom_type = MsgConstants.getMsgCode()
        lmm.um = um
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    /**
     * Final upload result, keyed by the upload model's group id and type. handleUploadResult
     * reports it at the recorded position.
     */
    fun enqueueUpload(upIMModel: UpIMModel) {
        val lmm = LocalMsgModel()
        lmm.type = typeUpMsg
        val peer = upIMModel.getGroupId()
        lmm.peer = peer
        lmm.groupTye = upIMModel.getGroupType()
        lmm.um = upIMModel
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    /**
     * customType is the result code, -1 for failure and otherwise passed through. toPeer and
     * toPeerType are copied so syncSend can tell whether imId's page shows the message; without
     * lmm they are left unset.
     */
    fun enqueueSendResult(
        gType: Int,
        imId: String,
        msg: V2TIMMessage,
        customType: Int,
        lmm: LocalMsgModel?
    ) {
        val sendRes = LocalMsgModel()
        sendRes.type = typeSendResult
        sendRes.peer = imId
        sendRes.groupTye = gType
        sendRes.send_result_code = customType
        sendRes.send_msg = msg
        if (lmm != null) {
            sendRes.toPeer = lmm.toPeer
            sendRes.toPeerType = lmm.toPeerType
        }
        val session = getSession(sendRes.peer)
        session?.enqueueLocal(sendRes)
        wakeWorker()
    }

    fun enqueueVideo(um: UpIMModel) {
        val lmm = LocalMsgModel()
        lmm.peer = getCurrentPeer()
        lmm.groupTye = groupType
        lmm.type = typeCustomSend
        lmm.send_custom_type = MsgConstants.getVoteCode()
        lmm.um = um
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    /**
     * send_text holds either raw text or JSON, and sendTextMsg decides which.
     */
    fun enqueueText(objTxt: String) {
        val lmm = LocalMsgModel()
        lmm.peer = getCurrentPeer()
        lmm.groupTye = groupType
        lmm.type = typeCustomSend
        lmm.send_custom_type = MsgConstants.getChatCode()
        lmm.send_text = objTxt
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    /**
     * top becomes pos for a mode -1 load of 30 rows in processSession.
     */
    fun enqueueRefresh(top: Long, peer: String, groupType: Int) {
        val lmm = LocalMsgModel()
        lmm.type = typePullRefresh
        lmm.peer = peer
        lmm.groupTye = groupType
        lmm.topTime = top
        DebugLog.info("事物处理器 $workerId 即将发出 下拉刷新的事务 ")
        val session = getSession(lmm.peer)
        session?.enqueueLocal(lmm)
        wakeWorker()
    }

    fun enqueueMenu(cm: LocalMsgModel) {
        try {
            cm.type = typeRecvMsg
            if (CommonUtils.isStringEqual(cm.peer, getCurrentPeer()) && cm.munuType == MsgConstants.getGroupEventCodeG()
            ) {
                val curSession = getSession(cm.peer)
                if (curSession != null) {
                    val counts = curSession.counts
                    if (counts != null) {
                        counts.put(cm.mc.msgChatItemModel.id, cm.fromPosition)
                    }
                }
            } else if (CommonUtils.isStringEqual(cm.peer, getCurrentPeer()) && cm.munuType == MsgConstants.getGroupEventCodeI()
            ) {
                val curSession = getSession(cm.peer)
                if (curSession != null) {
                    val counts = curSession.counts
                    if (counts != null) {
                        counts.put(cm.mc.msgChatItemModel.id, cm.fromPosition)
                    }
                }
            }
            val session = getSession(cm.peer)
            session?.enqueueLocal(cm)
            wakeWorker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Progress for every peer goes into the one shared queue, and any session's processSession may
     * take it.
     */
    fun enqueueDownloadProgress(downIMModel: NDownIMModel) {
        DebugLog.info("下载进度通知{$downIMModel}")
        downloadQueue.add(downIMModel)
        wakeWorker()
    }

    /**
     * Finds the row by id through keyword search and uses the first result. For a message from
     * someone else whose status is still 0..99, it sets the status to 100 in the database and on
     * the page. Own messages, and rows at 100 or above or below 0, are left alone.
     */
    private fun markDownloadComplete(
        position: Int,
        item: MsgChatItemModel,
        listener: MsgCallback?
    ) {
        val list =
            MsgLocalDbManager.getInstanceLazy().searchMessagesByKeyword(item.id)
        if (list.isNotEmpty()) {
            val js = list[0]
            if (js != null) {
                val d = MsgDetailDao.getInstance()
                val localStatus = js.optInt(d.timStatusColumn, 0)
                val localSelf = js.optInt(d.timSelfColumn, 0)
                if (localStatus < 100 && localStatus >= 0 && localSelf != 1) {
                    DebugLog.info("即将更新一个已下载但无任何数据记录的语音消息")
                    listener?.onStatusChanged(100, item.id, position)
                    MsgLocalDbManager.getInstanceLazy()
                        .updateMessageStatus(item.id, 100)
                }
            }
        }
    }
}
