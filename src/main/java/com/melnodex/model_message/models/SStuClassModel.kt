/*
 * Serializable data class of user fields plus status, type and Max/Current counts; all have
 * defaults, allowing no-argument construction.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class SStuClassModel(
    var UserId: String = "",
    var CourseStudentsId: String = "",
    var Name: String = "",
    var HeaderImage: String = "",
    var Birthday: String = "",
    var Sex: String = "",
    var Age: Int = 0,
    var status: Int = 0,
    var type: Int = 0,
    var Max: Int = 0,
    var Current: Int = 0
) : Serializable
