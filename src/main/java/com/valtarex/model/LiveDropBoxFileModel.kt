package com.valtarex.model

import java.io.Serializable

/**
 *@describe 课件列表实体类
 */
data class LiveDropBoxFileModel(
    var id: String = "",
    var Url: String = "",
    var Name: String = "",
    var FileType: Int = 2,
    var FileSize: Long = 0,
    var CreateAt: String = ""
) : Serializable
