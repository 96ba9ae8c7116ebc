package com.melnodex.model_message.models

import com.telrano.module_im.models.MsgChatItemModel
import java.io.Serializable

/**
 * Built without arguments, each instance gets its own new MsgChatItemModel and position starts
 * at 0.
 */
data class MsgLongClickModel(var msgChatItemModel: MsgChatItemModel = MsgChatItemModel(),//点中元素
                             var position: Int = 0,//点中元素在list中的位置
                             var top: Int = 0,//上边位置
                             var left: Int = 0,//左边位置
                             var width: Int = 0//宽度
) : Serializable
