package com.brivotra.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 我的币 - 任务  数据类
 */
data class MCMissionModel(
    var sortedList: ArrayList<String>,
    var feshList: ArrayList<MCMFeshModel>,
    var dayList: ArrayList<MCMDayModel>
): Serializable
