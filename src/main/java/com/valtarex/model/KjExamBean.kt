package com.valtarex.model

import java.io.Serializable

/**
 * Every property has a default, so the class also gets a no-argument constructor. total is stored
 * on its own and is not summed from rFee, eFee and cFee here, so whoever fills the bean must keep
 * them consistent.
 */
data class KjExamBean(
        var EnrollId: String = "",
        var UserId: String = "",
        var UserName: String = "",
        var UserNamePy: String = "",        //用户名字拼音
        var ImageUrl: String = "",
        var Country: String = "",
        var IdCardType: String = "",
        var IdCardNumber: String = "",
        var Gender: String = "",
        var BirthDate: String = "",
        var Ethnicity: String = "",
        var ContactPerson: String = "",
        var ContactPhone: String = "",
        var TeacherName: String = "",
        var TeacherPhone: String = "",
        var Organization: String = "",
        var ExamProvince: String = "",
        var ExamCity: String = "",
        var ExamRegionName: String = "",
        var ExaminationKeepId: String = "",
        var ExamMajor: String = "",
        var ExaminationFeeId: String = "",
        var startTime: String = "",            //开考时间
        var endTime: String = "",            //结束时间
        var grade : String = "",            //学科等级

        var rFee: Long = 0,    //注册费
        var eFee: Long = 0,    //报名费
        var cFee: Long = 0,    //证书费
        var total: Long = 0,   //总费用
        var ExamStuId: String = "" //考生 id
) : Serializable
