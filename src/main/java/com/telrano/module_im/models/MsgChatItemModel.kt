/*
 * Holds one chat message: its sender, text or system payload, and numeric state fields, all
 * Java-serializable.
 */
package com.telrano.module_im.models

import java.io.Serializable

/**
 * Every field has a default, so an empty message can be built with no arguments.
 */
data class MsgChatItemModel(
    var user: MsgUserModel = MsgUserModel(),
    var content: String = "",       //文本类消息都是用这个字段
    var type: Int = 0,
    var version: Int = 0,
    var systemTxt: String = "",     //系统消息用这个字段
    var dataTime: Long = 0,
    var isSelf: Int = 0,
    var id: String = "",
    var status: Int =0,
    var progress: Int = 0,
    var playStatus: Int = 0,
    var extraP: Int = -1
) : Serializable
