/*
 * Payment response model whose DataBean payload carries a payment parameter string and a coupon
 * id. Both start empty and are read and written through plain accessors.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * 支付宝支付参数
 */

public final class AliPayModel extends BaseNetModel<AliPayModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * Held as one opaque string and returned unchanged.
         */
        private String payParam="";
        private String CouponsId = "";


        public final String getCouponsId() {
            return CouponsId;
        }

        public final String getPayParam() {
            return payParam;
        }

        public final void setCouponsId(String couponsId) {
            CouponsId = couponsId;
        }

        public final void setPayParam(String payParam) {
            this.payParam = payParam;
        }
    }
}
