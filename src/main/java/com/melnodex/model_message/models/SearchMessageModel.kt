package com.melnodex.model_message.models

import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import java.io.Serializable
import java.util.ArrayList

/**
 * 联系人搜索
 * 联系人、聊天对象、排序字母
 */
data class SearchMessageModel(
    var sortedList : ArrayList<String>,
    var contactList : ArrayList<BaseUserInfoModel>,
    var chatList : ArrayList<BaseChatInfoModel>
) : Serializable
