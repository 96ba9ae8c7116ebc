package com.melnodex.model_message.im

import android.media.MediaPlayer
import com.melnodex.model_message.models.LocalMsgModel
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.zalrabex.bl.log.DebugLog
import kotlin.jvm.internal.Ref

class MsgGroupManager private constructor() {
    companion object {
        /**
         * The constructor is private, so instances come only from this factory, and each call
         * builds a new one.
         */
        private val SenderFactory: () -> MsgGroupManager = {
            MsgGroupManager()
        }
    }

    class PlayerErrorListener : MediaPlayer.OnErrorListener {

        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            // Returning false leaves the error unhandled, so MediaPlayer goes on to call its
            // OnCompletionListener.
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

            // An empty peer enqueues nothing, so a waiting consumer gets no model for that
            // request.
            if (peer != "" && peer.isNotEmpty()) {
                DebugLog.info(
                    "获取漫游消息 ${peer} 个数 ${list?.size ?: 0}"
                )
                DebugLog.infoWithTag(
                    "imMsg",
                    "获取漫游消息 ${peer} 个数 ${list?.size ?: 0}"
                )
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


        override fun onError(code: Int, desc: String?) {
            DebugLog.info(
                "获取漫游消息" + code + "具体错误" + desc
            )
            DebugLog.infoWithTag(
                "imMsg",
                "获取漫游消息" + code + "具体错误" + desc
            )
            // Failure still enqueues a history model so whoever waits on this peer gets a reply;
            // noReadNum and noReadList keep their defaults.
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

    class SendMessageCallback(
        private val peer: String,
        private val manager: MsgGroupManager,
        private val groupType: Int,
        private val sentMsg: V2TIMMessage,
        private val localModel: LocalMsgModel?
    ) : V2TIMSendCallback<V2TIMMessage> {
        /**
         * Progress is ignored; only the final success or error reaches the manager.
         */
        override fun onProgress(progress: Int) {

        }


        override fun onError(code: Int, desc: String?) {
            DebugLog.error(
                "send C2C message failed. code: " + code + " errmsg: " + desc
            )
            // Reports the message that was handed to send, not the SDK's callback copy, so callers
            // can match results by identity.
            manager.enqueueSendResult(groupType, peer, sentMsg, -1, localModel)
        }

        override fun onSuccess(message: V2TIMMessage?) {
            // A null message from the SDK maps to -1, the same status onError passes, so a result
            // consumer cannot tell the two apart.
            val i = message?.status ?: -1
            DebugLog.info(
                "send C2C $peer ok$i"
            )
            manager.enqueueSendResult(groupType, peer, sentMsg, i, localModel)
        }
    }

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
            // msg.element is read when the callback fires, so if the ref is reassigned after
            // sending, the newer message is reported.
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
}
