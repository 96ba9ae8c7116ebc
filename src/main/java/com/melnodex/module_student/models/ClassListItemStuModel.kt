package com.melnodex.module_student.models

import java.io.Serializable

/**
 * @description:班级列表数据实体,学生身份使用
 */
data class ClassListItemStuModel(
    var id:String? = null,
    var name:String? = null,
    var headerimage:String? = null,
    var meal:String? = null,
    var age:Int?=0,
    var sex:Int?=0
) : Serializable
