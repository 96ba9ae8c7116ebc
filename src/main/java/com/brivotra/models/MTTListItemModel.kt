package com.brivotra.models

import java.io.Serializable

/**
 * 单节课程数据
 */
data class MTTListItemModel(
    var id: Int,
    var className: String,
    var courseName: String,
    var time: String,
    var classRoom: String
): Serializable
