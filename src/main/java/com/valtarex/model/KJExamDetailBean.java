/*
 * Holds one exam record and its nested student as a response model, with the record class given to
 * BaseNetModel as its type argument. Lombok generates a getter and setter for each field of both
 * nested classes, and both are Serializable so a filled instance can be written out whole.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public final class KJExamDetailBean extends BaseNetModel<KJExamDetailBean.DataBean> implements Serializable {

    /**
     * Every field except ExaminationStudent starts as an empty string or zero, so its getter
     * returns that default rather than null until a setter changes it.
     */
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
         * Has no default, so it stays null until set; check it before reading student fields.
         */
        private ExamStuBean ExaminationStudent;

    }

    /**
     * Nested here, so it is a separate type from the same-named class in KJListBean even though
     * the fields match.
     */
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
