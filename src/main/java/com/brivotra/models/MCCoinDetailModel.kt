package com.brivotra.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 币消费数
 */
data class MCCoinDetailModel(
    var id: Int,
    var time: Long,
    var missionList: ArrayList<MCCoinDetailMissionModel>
): Serializable
