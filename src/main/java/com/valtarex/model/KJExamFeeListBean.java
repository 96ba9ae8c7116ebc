/*
 * Models a response whose payload is a list of fee entries, each pairing fee amounts with
 * Norm-prefixed counterparts; Lombok supplies accessors for each field.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public final class KJExamFeeListBean extends BaseNetModel<List<KJExamFeeListBean.DataBean>> implements Serializable {

    @Getter
    @Setter
    public final static class DataBean implements Serializable {
        private String Id = "";
        private String LevelName = "";
        private Long RegisterFee = 0L;
        private Long NormRegisterFee = 0L;
        private Long ExamFee = 0L;
        private Long NormExamFee = 0L;
        private Long CertifyFee = 0L;
        private Long NormCertifyFee = 0L;
        private Long TotalFee = 0L;
        private Long NormTotalFee = 0L;
        private String ExaminationKeepId = "";
        /**
         * These are Integer fields defaulting to 0, not booleans, so callers compare numbers.
         */
        private Integer IsHeadOffice = 0;
        private Integer IsDelete = 0;
    }

}
