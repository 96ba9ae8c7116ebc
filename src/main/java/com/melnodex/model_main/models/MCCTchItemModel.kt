package com.melnodex.model_main.models

import java.io.Serializable

/**
 * 园区通讯录
 */
data class MCCTchItemModel(
    var id: Int,
    var head: String,//头像
    var name: String,//名称
    var msg: String//信息
) : Serializable
