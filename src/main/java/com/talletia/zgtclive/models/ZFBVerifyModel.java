/*
 * Wraps one DataBean, holding a url string and an order_num string, as the typed payload of
 * BaseNetModel, and adds a toString that prints both values.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class ZFBVerifyModel extends BaseNetModel<ZFBVerifyModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable{

        /**
         * The fields are package-private, so other classes in this package can read and write them
         * without the setters.
         */
        String url;
        String order_num;

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    ", order_num='" + order_num + '\'' +
                    '}';
        }
    }
}
