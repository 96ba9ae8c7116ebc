/*
 * Carries one course record with every field held as a string, including the status code, its name
 * and content in both plain and JSON string form.
 */
package com.melnodex.model_message.models

import java.io.Serializable

/**
 * Every parameter defaults to an empty string, so Kotlin also generates a no-argument constructor.
 */
data class MsgHWCourseModel(
    var id: String = "",
    var cpId: String = "",
    var name: String = "",
    var performanceTime: String = "",
    var studyContent: String = "",
    var stuSubmitTime: String = "",
    var stuSubmitContent: String = "",
    var status: String = "",
    var statusName: String = "",
    var hwContentStr: String = "",
    var hwContentJson: String = "",
    var hwtype: String = "",
    ) : Serializable
