/*
 * Serializable club member record whose fields all have non-null defaults, so constructing it with
 * no arguments yields empty strings and zeros.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgClubMemberItemModel(
        var id: String = "",
        var head: String = "",
        var name: String = "",
        var sex: Int = 0,
        var age: Int = 0,
        var pro: String = "",//职业信息
        var status: Int = 0//0正常 1单独禁言 2全员禁言
) : Serializable
