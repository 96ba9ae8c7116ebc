package com.melnodex.model_message.models

import java.io.Serializable

/**
 *  Describe: 文件下载
 */
data class NDownIMModel(var peer:String = "", var msgId:String = "", var type:Int = 0,var url:String = "",var progress:Int = 0,var status:Int = 0):Serializable
