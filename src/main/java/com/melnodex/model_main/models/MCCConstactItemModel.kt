package com.melnodex.model_main.models

import java.io.Serializable
import java.util.ArrayList

/**
 * 集团通讯录
 */
data class MCCConstactItemModel(
    var id: Int,
    var isOpen: Boolean,//是否打开
    var schoolAreaName: String,//园区名
    var schoolInfo: String,//园区信息
    var leaderHead: String,//园区领导头像
    var leaderName: String,//园区领导名称
    var leaderInfo: String,//园区领导信息
    var schoolList: ArrayList<MCCCSchoolItemModel>//集团园列表
) : Serializable
