package com.melnodex.model_main.constants

/**
 * Each value sits in a private var that is reachable only through a getter, so callers can read
 * these values but never reassign them.
 */
class MessageConstants {
    companion object{
        private var typeZero:String="0"
        private var typeOne:String="1"
        private var typeTwo:String="2"
        private var typeThree:String="3"
        private var wdpkId:Int=4001
        private var wdpkTag:String="mt_wdpk"
        private var wdbjId:Int=4002
        private var wdbjTag:String="mt_wdbj"
        //消息列表点击事件
        private var msgItemClickEvent:String="MainMsgItemClick"
        private var msgItemRequestCode:Int=1001
        private var msgRequestCode2:Int=1002
        private var messageFragEvent:String="MainMessageFagEvent"
        /**
         * Holds 1001, the same value as msgItemRequestCode; only the paired event string differs.
         */
        private var messageFragCode:Int=1001
        fun getTypeOne():String{return typeOne}
        fun getMessageFragEvent():String{return messageFragEvent}
        fun getMessageFragCode():Int{return messageFragCode}
        fun getMsgItemClickEvent():String{return msgItemClickEvent}
        fun getMsgItemRequestCode():Int{return msgItemRequestCode}
        fun getMsgRequestCode2():Int{return msgRequestCode2}
    }
}
