/*
 * Reply type of LiveApi.addLive as LiveRequestPresenter uses it. Code and message come from
 * BaseNetModel, and getData yields the DataBean that is forwarded to onAddLiveSuccess on code 0.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * 创建直播返回的 数据 实体
 */
public class AddLive extends BaseNetModel<AddLive.DataBean> implements Serializable {

    /**
     * Serializable like its outer class, so a whole reply can go through Java serialization. id is
     * an int and stays 0 when never set.
     */
    public static class DataBean implements Serializable {
        private int id;//直播ID
        private String publish_url;//推流地址
        private String publish_para;
        private String cover_url;

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getPublish_para() {
            return publish_para;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPublish_para(String publish_para) {
            this.publish_para = publish_para;
        }

        public void setPublish_url(String publish_url) {
            this.publish_url = publish_url;
        }
    }
}
