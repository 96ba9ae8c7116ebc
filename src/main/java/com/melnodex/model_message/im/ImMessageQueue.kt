/*
 * Holds one peer's pending work for MsgGroupManager's worker thread: history entries, local
 * entries and upload progress in three concurrent queues, plus the message-id-to-row map and the
 * page listener. The enqueue methods only add entries, while the worker polls and reads them from
 * its own thread. setGroup fixes the id that keys this session in the manager.
 */
package com.melnodex.model_message.im

import com.melnodex.model_message.models.LocalMsgModel
import com.melnodex.model_message.models.UpIMModel
import com.zalrabex.bl.log.DebugLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class ImMessageQueue {
    /** 当前IM群组ID */
    var groupId: String = ""
        private set

    /** 群组类型 */
    private var groupType = 0

    /** 发消息的队列 */
    val upQueue: ConcurrentLinkedQueue<UpIMModel> = ConcurrentLinkedQueue()

    /** 上报消息队列 */
    val reportQueue: ConcurrentLinkedQueue<LocalMsgModel> = ConcurrentLinkedQueue()

    /** 本地消息队列 */
    val localQueue: ConcurrentLinkedQueue<LocalMsgModel> = ConcurrentLinkedQueue()

    /**
     * Maps a message id to its row index in the page's list. Rows are recorded when items are
     * appended, loaded or queued for download. The entry is removed once a final status, insert or
     * removal is delivered, and leavePage clears the whole map.
     */
    val counts: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /** 消息回调 */
    var listener: MsgGroupManager.MsgCallback? = null

    fun setGroup(groupType: Int, imGroupId: String) {
        groupId = imGroupId
        this.groupType = groupType
    }

    /**
     * 入本地队列
     */
    @Synchronized
    fun enqueueLocal(model: LocalMsgModel) {
        localQueue.add(model)
        DebugLog.info("测试当前队列的个数" + localQueue.size)
    }

    /**
     * 入上报队列
     */
    @Synchronized
    fun enqueueReport(model: LocalMsgModel) {
        reportQueue.add(model)
    }

    /**
     * 入发消息队列
     */
    @Synchronized
    fun enqueueUp(model: UpIMModel) {
        upQueue.add(model)
    }
}
