package com.valtarex.model

import java.io.Serializable

/**
 * 接口报错信息类
 */
data class PortErrorModel(var date: Long = 0, var httpCode:Int = 0, var view: String="", var address:String="", var params:Map<String, Any?> = hashMapOf<String, Any?>()):Serializable
