/*
 * Holds one file record bound to capitalised JSON keys; only url is var, so it can be replaced
 * after parsing.
 */
package mcom.jduo.mall.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ImageModel constructor(
    @SerializedName("Name") val name: String,
    @SerializedName("Url") var url: String,
    @SerializedName("FileType") val fileType: Int,
    @SerializedName("FileSize") val fileSize: Long
) : Serializable
