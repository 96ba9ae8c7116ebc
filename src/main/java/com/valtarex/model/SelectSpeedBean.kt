package com.valtarex.model

import java.io.Serializable

/**
 * 视频加载速度bean
 */
data class SelectSpeedBean(var name:String = "", var url:String="", var speed:String="", var number:Int = 0,var subtitle_url:String=""):Serializable
