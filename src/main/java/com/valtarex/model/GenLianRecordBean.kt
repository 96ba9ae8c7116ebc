package com.valtarex.model

import java.io.Serializable

/**
 * Every field has a default, so a no-argument constructor exists.
 */
data class GenLianRecordBean(var VideoId: Int = 0, var VideoName: String = "", var Speed: String = "", var Appt: String = "", var UserId: String = "", var HomeworkId: String = "") : Serializable
