/*
 * Holds one upcoming class session's room, week, date, start and end times and text as a
 * Serializable record.
 */
package com.melnodex.module_student.models

import java.io.Serializable

/**
 * Times default to 0 and text fields to null when they are not set.
 */
data class ClasssNextClassTime(

    var ClassRoomName:String? = null,

    var Week:String? = null,

    var Date:String? = null,

    var StartTime:Long = 0,

    var EndTime:Long = 0,

    var Text:String? = null

) : Serializable
