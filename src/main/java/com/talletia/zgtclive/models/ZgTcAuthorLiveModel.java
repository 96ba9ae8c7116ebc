/*
 * Types the anchor-room answer with DataBean as its payload; DataBean has only getters, so nothing
 * in this class writes its fields.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * The anchor's room before the push starts.
 */
public class ZgTcAuthorLiveModel extends BaseNetModel<ZgTcAuthorLiveModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * Unfilled fields keep Java defaults: the ints read 0 and the strings, such as publish_url
         * and cover, read null, so callers check before use.
         */
        private int id;
        private int status;
        private int type;
        private String groupid;
        private String publish_url;
        private String title;
        private String cover;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getPublish_url() {
            return publish_url;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
