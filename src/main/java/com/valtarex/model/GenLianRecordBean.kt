/*
 * Serializable record of one video entry; Gson maps the capitalized JSON keys onto the lowerCamel
 * properties through the SerializedName annotations.
 */
package com.valtarex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so JSON keys that are missing keep these values.
 */
data class GenLianRecordBean(@SerializedName("VideoId") var videoId: Int = 0, @SerializedName("VideoName") var videoName: String = "", @SerializedName("Speed") var speed: String = "", @SerializedName("Appt") var appt: String = "", @SerializedName("UserId") var userId: String = "", @SerializedName("HomeworkId") var homeworkId: String = "") : Serializable
