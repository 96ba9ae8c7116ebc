package com.melnodex.model_main.constants

/**
 * Each value is a read-only field, also reachable through a getter, so callers can read these
 * values but never reassign them.
 */
class MessageConstants {
    companion object{
        @JvmField val typeZero:String="0"
        @JvmField val typeOne:String="1"
        @JvmField val typeTwo:String="2"
        @JvmField val typeThree:String="3"
        @JvmField val wdpkId:Int=4001
        @JvmField val wdpkTag:String="mt_wdpk"
        @JvmField val wdbjId:Int=4002
        @JvmField val wdbjTag:String="mt_wdbj"
        //消息列表点击事件
        @JvmField val msgItemClickEvent:String="MainMsgItemClick"
        @JvmField val msgItemRequestCode:Int=1001
        @JvmField val msgRequestCode2:Int=1002
        @JvmField val messageFragEvent:String="MainMessageFagEvent"
        /**
         * Holds 1001, the same value as msgItemRequestCode; only the paired event string differs.
         */
        @JvmField val messageFragCode:Int=1001
        // The main screen listens on messageFragEvent: messageFragCode carries the unread count in
        // arg1, msgRequestCode2 the long-pressed conversation.
        @JvmField val MainMessageFagEvent:String=messageFragEvent
        @JvmField val MainMessageFagEventID:Int=messageFragCode
        @JvmField val MainMessageFagEventID2:Int=msgRequestCode2
        fun getTypeOne():String{return typeOne}
        fun getMessageFragEvent():String{return messageFragEvent}
        fun getMessageFragCode():Int{return messageFragCode}
        fun getMsgItemClickEvent():String{return msgItemClickEvent}
        fun getMsgItemRequestCode():Int{return msgItemRequestCode}
        fun getMsgRequestCode2():Int{return msgRequestCode2}
    }
}
