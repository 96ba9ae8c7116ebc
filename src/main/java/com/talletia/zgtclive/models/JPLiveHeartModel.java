package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * Heartbeat answer: ttl is the next interval in seconds.
 */
public class JPLiveHeartModel extends BaseNetModel<JPLiveHeartModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int ttl;

        public int getTtl() {
            return ttl;
        }
    }
}
