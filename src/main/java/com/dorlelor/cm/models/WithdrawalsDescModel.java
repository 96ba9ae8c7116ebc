/*
 * Holds five values as BaseNetModel's DataBean payload: the strings one, two, url and wp_url and
 * the int three. Every member is a plain accessor with no checks.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class WithdrawalsDescModel extends BaseNetModel<WithdrawalsDescModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String one;
        private String two;
        /**
         * three is the only int here and reads 0 when unset, while the string fields read null.
         */
        private int three;
        /**
         * url and wp_url are separate strings, and neither is used as a fallback for the other.
         */
        private String url;
        private String wp_url;

        public String getOne() {
            return one;
        }

        public int getThree() {
            return three;
        }

        public String getTwo() {
            return two;
        }

        public String getUrl() {
            return url;
        }

        public String getWp_url() {
            return wp_url;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public void setThree(int three) {
            this.three = three;
        }

        public void setTwo(String two) {
            this.two = two;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWp_url(String wp_url) {
            this.wp_url = wp_url;
        }
    }
}
