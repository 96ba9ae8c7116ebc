package com.brivotra.models

import java.io.Serializable

/**
 * 任务列表数据
 */
data class MCCoinDetailMissionModel(
    var id: Int,
    var name: String,
    var coin: Int
): Serializable
