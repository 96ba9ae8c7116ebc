package com.melnodex.model_message.views

import com.melnodex.model_message.callback.UserResultListener
import com.melnodex.model_message.im.MsgGroupManager
import com.melnodex.model_message.models.LocalMsgModel
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.valtarex.api.ServiceApi
import com.zalrabex.bl.log.DebugLog

/**
 * Fetches the profile behind one user-info request of MsgGroupManager. The key is the one
 * CommonUtils.buildDateKey builds: id-type-position-viewId. Type 2 is a group and is asked of the IM
 * service; any other type is a user and is asked of the server. The answer is handed to the
 * manager's worker as a typeRecvNew entry under the id, which stores it and tells the main list
 * to redraw that id; the manager then answers the listener with the stored profile and frees the
 * load slot. A failure frees the slot at once and answers the listener with null.
 */
class UserInfoLoader {
    private var key = ""
    private var listener: UserResultListener? = null

    fun configure(key: String, listener: UserResultListener?): UserInfoLoader {
        this.key = key
        this.listener = listener
        return this
    }

    fun load() {
        val parts = key.split("-")
        val id = if (parts.size > 3) parts.subList(0, parts.size - 3).joinToString("-") else key
        val type = if (parts.size > 3) parts[parts.size - 3].toIntOrNull() ?: 1 else 1
        if (type == 2) {
            V2TIMManager.getGroupManager().getGroupsInfo(listOf(id), object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                override fun onSuccess(list: List<V2TIMGroupInfo>?) {
                    handOver(id, LocalMsgModel(peer = id, infoList = list))
                }

                override fun onError(code: Int, desc: String?) {
                    fail(id, desc)
                }
            })
        } else {
            ServiceApi.queryUserId(mutableMapOf<String, Any>("UserId" to id), { response ->
                handOver(id, LocalMsgModel(peer = id, response = response))
            }, { _, message ->
                fail(id, message)
            })
        }
    }

    private fun handOver(id: String, model: LocalMsgModel) {
        val manager = MsgGroupManager.instance
        model.type = manager.getTypeRecvNew()
        manager.getLocalMsgMap()[id] = model
        synchronized(manager.getNeedLoadUsers()) {
            if (!manager.getNeedLoadUsers().contains(id)) manager.getNeedLoadUsers().add(id)
        }
        manager.wakeWorker()
    }

    private fun fail(id: String, message: String?) {
        DebugLog.error("用户获取 $id 失败 $message")
        MsgGroupManager.instance.releaseUser(key)
        listener?.onUserResult(key, null)
    }
}
