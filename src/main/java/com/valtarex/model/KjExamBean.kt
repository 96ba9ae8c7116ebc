/*
 * Holds one exam enrollment record: the candidate's identity and contacts, teacher, organization,
 * exam place, major, time window and grade, plus fee amounts. Every field has an empty-string or
 * zero default, so an instance can be built with no arguments and filled in later, and
 * Serializable lets it travel in serialized form.
 */
package com.valtarex.model

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy use every field; total is stored as given and not
 * derived from the other fees.
 */
data class KjExamBean(
        var enrollId: String = "",
        var userId: String = "",
        var userName: String = "",
        var userNamePy: String = "",        //用户名字拼音
        var imageUrl: String = "",
        var country: String = "",
        var idCardType: String = "",
        var idCardNumber: String = "",
        var gender: String = "",
        var birthDate: String = "",
        var ethnicity: String = "",
        var contactPerson: String = "",
        var contactPhone: String = "",
        var teacherName: String = "",
        var teacherPhone: String = "",
        var organization: String = "",
        var examProvince: String = "",
        var examCity: String = "",
        var examRegionName: String = "",
        var examinationKeepId: String = "",
        var examMajor: String = "",
        var examinationFeeId: String = "",
        var startTime: String = "",            //开考时间
        var endTime: String = "",            //结束时间
        var grade : String = "",            //学科等级

        var rFee: Long = 0,    //注册费
        var eFee: Long = 0,    //报名费
        var cFee: Long = 0,    //证书费
        var total: Long = 0,   //总费用
        var examStuId: String = "" //考生 id
) : Serializable
