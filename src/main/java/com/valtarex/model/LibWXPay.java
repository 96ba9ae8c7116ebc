/*
 * Wraps a DataBean payload of six values through BaseNetModel; the types only store and return
 * those values and have no logic of their own.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public class LibWXPay extends BaseNetModel<LibWXPay.DataBean> implements Serializable{


    /**
     * Unlike the other beans in this package, its fields have no initializers and use snake_case
     * names, so the five strings start as null and time starts at 0.
     */
    public static class DataBean implements Serializable{

        private String mch_id;
        private String nonce_str;
        private String order_no;
        private String prepay_id;
        private String sign;
        /**
         * A primitive long, so it can never be null and is 0 when never set; no unit or conversion
         * is applied here.
         */
        private long time;

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
