package com.melnodex.model_message.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 已完成作业
 */
data class OverHWModel(
    var id: Int = 0,
    var time: Long = 1557030945L,
    var hwList: ArrayList<OverHWItemModel>
) : Serializable
