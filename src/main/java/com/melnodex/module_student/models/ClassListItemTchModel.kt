package com.melnodex.module_student.models

import java.io.Serializable

/**
 * @description:班级列表数据实体,老师身份使用
 */
data class ClassListItemTchModel(
    var Id:String? = null,
    var Name:String? = null,
    var HeaderImage:String? = null,
    var IdCard:String? = null,
    var Sex:String? = null,
    var Phone:String? = null,
) : Serializable
