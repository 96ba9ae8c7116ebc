/*
 * Models a response carrying one set of payment parameters as strings, with Lombok supplying a
 * getter and setter for each field.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public final class KJPayInfoBean extends BaseNetModel<KJPayInfoBean.DataBean> implements Serializable {

    @Getter
    @Setter
    public final static class DataBean implements Serializable {
        private String MchId = "";
        private String AppId = "";
        private String TimeStamp = "";
        private String NonceStr = "";
        private String PrepayId = "";
        private String Sign = "";
        private String OrderNumber = "";
        /**
         * Status is a String defaulting to empty here, unlike the Integer Status in the exam
         * record beans, so comparisons use string values.
         */
        private String Status = "";
        private String payParam = "";
    }

}
