/*
 * Carries IM state as one serializable object: request inputs such as peer, search key and time;
 * results such as unread messages, group info and a network response; and send and forward
 * details. The nested UpIMModel, NDownIMModel and MsgLongClickModel get a fresh instance per
 * object by default.
 */
package com.melnodex.model_message.models

import com.valtarex.baseview.BaseNetModel
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMMessage
import java.io.Serializable

/**
 * Every field has a default, so callers set only what they use; serializing throws
 * NotSerializableException if any non-null field holds a non-Serializable object.
 */
data class LocalMsgModel(
        var type:Int=0, // 调用的接口类型
        var peer:String="",// im当前访问id
        var groupTye:Int=0,//群聊类型
        var searchKey:String="",// 搜索关键字
        var searchTime:Long=0L,//搜索 时间
        var noReadList:List<V2TIMMessage>?=null,
        var noReadNum:Int=0,
        var timConversionExt:V2TIMConversation?=null,
        var infoList:List<V2TIMGroupInfo>?=null,
        var response: BaseNetModel<*>?=null,
        var rev_msg: V2TIMMessage?=null,// 接收到的消息
        var send_text:String="",//发送消息内容
        var send_custom_type:Int=0,//点击自定义消息时，传递过来的CustomType
        var send_msg: V2TIMMessage?=null,//发送消息的对象
        var send_result_code:Int=0,//发送消息的结果
        var topTime:Long=0L,// 置顶时间
        var um:UpIMModel=UpIMModel(),
        var down:NDownIMModel=NDownIMModel(),
        var toPeer:String="",// 转发对象id
        var toPeerType:Int=0,// 转发对象类型
        var fromPosition:Int=0,
        var munuType:Int=0,// 菜单类型
        var mc:MsgLongClickModel=MsgLongClickModel()


):Serializable
