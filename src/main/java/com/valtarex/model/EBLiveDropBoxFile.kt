package com.valtarex.model

import java.io.Serializable

/**
 * 标记DropBox中本地存储的文件是否需要执行备份或删除动作
 */
data class EBLiveDropBoxFile(
    var event:String="",
    var selectedData:kotlin.collections.ArrayList<LiveDropBoxFileModel>? = ArrayList()) : Serializable
