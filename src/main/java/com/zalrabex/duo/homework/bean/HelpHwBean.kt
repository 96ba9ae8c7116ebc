/*
 * Serializable holder of homework, class and student ids, student name and VIP days; CodeType
 * defaults to "HelpHomework".
 */
package com.zalrabex.duo.homework.bean

import java.io.Serializable

data class HelpHwBean(
    var CodeType: String = "HelpHomework",
    var HomeworkId: String = "",
    var ClassId:String = "",
    var StudentId:String = "",
    var StudentName:String = "",
    var VipDay:Int = 0
) : Serializable
