/*
 * Holds one DataBean of four String fields, an app_id and three other values, read and written
 * through plain getters and setters with no checks.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class LibWXData extends BaseNetModel<LibWXData.DataBean> implements Serializable {

    /**
     * Every field starts null and is returned exactly as stored, so callers must check each value
     * before use; none is derived from another.
     */
    public static class DataBean implements Serializable {

        private String app_id;
        private String beecloud_app_id;
        private String beecloud_sc;
        private String beecloud_test_sc;

        public String getApp_id() {
            return app_id;
        }

        public String getBeecloud_app_id() {
            return beecloud_app_id;
        }

        public String getBeecloud_sc() {
            return beecloud_sc;
        }

        public String getBeecloud_test_sc() {
            return beecloud_test_sc;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setBeecloud_app_id(String beecloud_app_id) {
            this.beecloud_app_id = beecloud_app_id;
        }

        public void setBeecloud_sc(String beecloud_sc) {
            this.beecloud_sc = beecloud_sc;
        }

        public void setBeecloud_test_sc(String beecloud_test_sc) {
            this.beecloud_test_sc = beecloud_test_sc;
        }
    }
}
