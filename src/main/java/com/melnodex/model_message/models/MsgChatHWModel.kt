package com.melnodex.model_message.models

import java.io.Serializable

/**
 *      desc   : u3d 作业下发 实体
 */
data class MsgChatHWModel(
    var className: String? = "",//班级名称
    var classCurrent: Int = 0,//当前班级人数
    var classId: String? = "",//班级ID
    var courseName: String? = "",//课程名称
    var classMax: Int = 0,//班级名额
    var studyContent: String? = "",//课堂目标
    var homeworkContent: String? = "",//课后作业
    var videoCover: String? = "",//视频封面
    var comment: String? = "",//评语
    var starCount: Int = 0,//星星数
    var giftCount: Int = 0,//礼物数
    var HomeworkId: String? = "",//作业Id
    var PackId: String? = "",//课包Id
    var PackName: String? = "",//课包名称
    var PackNumber: Int? = 0,//课包编号
    var ClassHour: Int = 0,//课时
    var Category: String? = "",//课包类别
    var CourseType: String? = ""//课程类别
) : Serializable
