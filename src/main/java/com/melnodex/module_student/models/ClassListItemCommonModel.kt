package com.melnodex.module_student.models

import java.io.Serializable

/**
 * @description:班级列表数据实体
 */
data class ClassListItemCommonModel(
    var id: String? = null,
    var name: String?= null
) : Serializable
