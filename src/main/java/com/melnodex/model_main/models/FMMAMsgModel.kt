/*
 * Holds one message entry as a serializable data class; every property has a default (empty
 * string, zero or false), so it can be built with no arguments.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMMAMsgModel(
    var imId: String = "",
    var imType: Int = 0,
    var head: String = "",
    var name: String = "",
    var msg: String = "",
    var time: String = "",
    var msgNum: Int = 0,
    var msgType: Int = 0,
    var timeSrc: Long = 0,
    var isNeedFlush: Boolean = false,
    var isNoticeSlef: Boolean = false
) : Serializable {
}
