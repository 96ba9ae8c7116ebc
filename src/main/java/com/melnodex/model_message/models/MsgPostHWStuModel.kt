package com.melnodex.model_message.models

import java.io.Serializable

/**
 * 发送作业——选择的学生
 */
data class MsgPostHWStuModel(
        var StudentsName: String = "",//学生姓名
        var AccountId: String = "",//用户信息ID
        var StudentsId: String = "",//学生id
        var Status: Int = 1,//状态  1
        var NewFiveStar: Int = 0//新的五星
) : Serializable
