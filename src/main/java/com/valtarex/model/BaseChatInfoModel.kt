/*
 * Serializable chat-list entry: user and group identifiers, display fields, a timestamp and a key.
 */
package com.valtarex.model

import java.io.Serializable

class BaseChatInfoModel(
    var userId: String = "",
    var headerUrl: String = "",
    var userName: String = "",
    var userInfo: String = "",
    var time: Long = 0,
    var groupId: String = "",
    var groupType: String = "",
    var key: String = ""
) : Serializable
