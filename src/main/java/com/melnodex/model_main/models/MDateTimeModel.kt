package com.melnodex.model_main.models

import com.valtarex.model.QueryClassTimeTableModel

import java.io.Serializable

/**
 * 日期和时间相关
 */
data class MDateTimeModel(
    var id: Int = 0,
    var pt: Int = 0,//0:星期 2:日期
    var isNow: Int = 0,//0:不是当天 1:当天
    var isCourse: Int = 0,//0:课程尾部出来 1:课程控件
    var isSelec: Int = 0,//0:默认 1:选中
    var name: String = "",
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var weekP: Int = 0,////0:时间周频 > 0: 日期计算用
    var nList: MutableList<QueryClassTimeTableModel.DataBean>? = null
) : Serializable
