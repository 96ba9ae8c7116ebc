/*
 * Holds an expiry time string and a float surplus, which is rounded up each time it is read.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * 说明:vip剩余日期
 */
public class VipSurplusModel extends BaseNetModel<VipSurplusModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String expiry_time;
        private float surplus;

        public String getExpiry_time() {
            return expiry_time;
        }

        /**
         * Rounds up to the next whole number: 2.1 gives 3, 3.0 stays 3, and -0.5 gives 0. The
         * setter takes a float, but this getter returns an int.
         */
        public int getSurplus() {
            return (int) Math.ceil(surplus);
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        public void setSurplus(float surplus) {
            this.surplus = surplus;
        }
    }
}
