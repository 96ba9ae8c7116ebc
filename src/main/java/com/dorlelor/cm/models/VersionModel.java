/*
 * Carries version information as BaseNetModel's DataBean payload: a version string, a message, a
 * download URL and an int imposed_upddate. Values pass through the getters and setters unchanged.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class VersionModel extends BaseNetModel<VersionModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * version is a string, so no numeric ordering happens here; deciding that 1.10 comes after
         * 1.9 is up to the caller.
         */
        private String version;
        /**
         * imposed_upddate is an int that reads 0 when unset, and its accessor names repeat its
         * spelling.
         */
        private int imposed_upddate;
        private String message;
        private String down_url;

        public String getDown_url() {
            return down_url;
        }

        public int getImposed_upddate() {
            return imposed_upddate;
        }

        public String getMessage() {
            return message;
        }

        public String getVersion() {
            return version;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public void setImposed_upddate(int imposed_upddate) {
            this.imposed_upddate = imposed_upddate;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "version='" + version + '\'' +
                    ", imposed_upddate=" + imposed_upddate +
                    ", message='" + message + '\'' +
                    ", down_url='" + down_url + '\'' +
                    '}';
        }
    }
}
