/*
 * Serializable data holder with defaulted properties; time is a Long that stays zero unless set.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgRecentItemModel(
    var type: Int = 0,
    var groupId: String = "",
    var head: String = "",
    var name: String = "",
    var grade: String = "",
    var time: Long = 0
):Serializable
