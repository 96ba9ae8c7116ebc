/*
 * Models a response whose payload is a list of exam records, each with a nested student. The
 * record repeats the fields of KJExamDetailBean's record and adds ExamType, ExamVideoUrl and
 * ExamTitle. Lombok generates accessors for every field, and both nested classes are Serializable.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class KJListBean extends BaseNetModel<List<KJListBean.DataBean>> implements Serializable {

    @Getter
    @Setter
    public final static class DataBean implements Serializable {
        private String Id = "";
        private Integer Score = 0;
        private Integer Status = 0;
        private String OrderNumber = "";
        private String PayTime = "";
        private String ExamProvince = "";
        private String ExamCity = "";
        private String ExamRegionName = "";
        private String ExaminationKeepId = "";
        private String ExamStartTime = "";
        private String ExamEndTime = "";
        private String ExamMajor = "";
        private String ExamIDCard = "";
        private String ExaminationFeeId = "";
        private String LevelName = "";
        private Long RegisterFee = 0L;
        private Long ExamFee = 0L;
        private Long CertifyFee = 0L;
        private Long TotalFee = 0L;
        private String Remark = "";
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
        /**
         * These three fields are absent from KJExamDetailBean.DataBean, and the classes share no
         * parent type, so a list item cannot be used where that record type is expected.
         */
        private String ExamType = "";
        private String ExamVideoUrl = "";
        private String ExamTitle = "";
        /**
         * Null until set, since it has no default.
         */
        private ExamStuBean ExaminationStudent;

    }

    @Getter
    @Setter
    public final static class ExamStuBean implements Serializable {
        private String Id = "";
        private String UserId = "";
        private String UserName = "";
        private String UserNamePy = "";
        private String ImageUrl = "";
        private String Country = "";
        private String IdType = "";
        private String IdCardNumber = "";
        private Integer Gender = 0;
        private Long BirthDate = 0L;
        private String Ethnicity = "";
        private String ContactPerson = "";
        private String ContactPhone = "";
        private String TeacherName = "";
        private String TeacherPhone = "";
        private String Organization = "";
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
    }

}
