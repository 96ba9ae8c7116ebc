package mcom.jduo.mall.bean

import java.io.Serializable

/**
 * Only Url is mutable; the other fields stay fixed after construction.
 */
data class ImageModel constructor(
    val Name: String,
    var Url: String,
    val FileType: Int,
    val FileSize: Long
) : Serializable
