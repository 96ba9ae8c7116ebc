/*
 * Holds one leave record's class name, teaching progress, leave time and integer status, and is
 * serializable.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgLeaveModel(
        var classname: String,//班级名称
        var teachingProgress: String,//教学进度
        var time: String,//请假时间
        var status: Int//状态
) : Serializable
