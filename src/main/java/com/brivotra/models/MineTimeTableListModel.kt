package com.brivotra.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 一天的课程
 */
data class MineTimeTableListModel(
    var id: Int,
    var time: Long,
    var itmeList: ArrayList<MTTListItemModel>
): Serializable
