/*
 * Response model whose data is one DataBean of seven strings: an order_no plus appid, noncestr,
 * partnerid, prepayid, sign and timestamp.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class CreateExamPhotoOrder extends BaseNetModel<CreateExamPhotoOrder.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * All fields are private with getters only; nothing in this class sets them.
         */
        private String appid;
        private String noncestr;
        private String order_no;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * timestamp is held as a String, not a number, like every other field of this bean.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
