package com.brivotra.models

import java.io.Serializable

/**
 * 每日任务数据
 */
data class MCMDayModel(
    var id: Int,
    var name: String,
    var coin: Int,
    var info: String
): Serializable
