/*
 * Wraps a single int, price_num, as its DataBean payload; when it was never set, getPrice_num
 * returns 0.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class LivePriceNumb extends BaseNetModel<LivePriceNumb.DataBean> implements Serializable {
    public  static  class DataBean implements Serializable{

        private int price_num;

        public int getPrice_num() {
            return price_num;
        }

        public void setPrice_num(int price_num) {
            this.price_num = price_num;
        }
    }
}
