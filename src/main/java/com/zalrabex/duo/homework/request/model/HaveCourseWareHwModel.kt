/*
 * Holds one homework record as mutable fields, each with a default value, so it can be built with
 * no arguments and passed through Java serialization.
 */
package com.zalrabex.duo.homework.request.model

import java.io.Serializable

data class HaveCourseWareHwModel(
    var hwType: Int = -2,
    var hwId: String = "",
    var hwTitle: String = "",
    var hwSubTitle: String = "",
    var hwJson: String = "",
    var hwResource: String = "",
    var hwUploadStatus: String = "",
    var submitTime: Long = 0,
    var hwFromCp: String = "",
    var multipleChoiceData: String = "",
    var stuSubmitStatus: Int = 0,
    var teacherTime: Long = 0,
    var is_vip: Int = 0,
    var is_unlock:Int = 0
) : Serializable
