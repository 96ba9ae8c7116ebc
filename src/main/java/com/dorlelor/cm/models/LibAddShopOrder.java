/*
 * Holds one DataBean payload with an order number, money and freight totals and a title string;
 * toString prints all four.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class LibAddShopOrder extends BaseNetModel<LibAddShopOrder.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * total_money and total_freight are Strings, so any sum of them must be parsed first; the
         * bean does no arithmetic.
         */
        private String total_money;
        /**
         * order_no is a String, so its exact text, including any leading zeros, is kept.
         */
        private String order_no;
        private String total_freight;
        private String checkstand_title;

        public String getCheckstand_title() {
            return checkstand_title;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getTotal_freight() {
            return total_freight;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setCheckstand_title(String checkstand_title) {
            this.checkstand_title = checkstand_title;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setTotal_freight(String total_freight) {
            this.total_freight = total_freight;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        /**
         * Quotes each value, so an unset field prints as 'null', e.g. order_no='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "total_money='" + total_money + '\'' +
                    ", order_no='" + order_no + '\'' +
                    ", total_freight='" + total_freight + '\'' +
                    ", checkstand_title='" + checkstand_title + '\'' +
                    '}';
        }
    }
}
