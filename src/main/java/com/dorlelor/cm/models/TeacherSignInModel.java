/*
 * Carries four strings (code, tchId, url and tv_user_id) in the DataBean that types BaseNetModel's
 * payload; each is a plain get/set pair with no checks, so null passes straight through.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class TeacherSignInModel extends BaseNetModel<TeacherSignInModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String code;
        private String tchId;
        private String url;
        private String tv_user_id;

        public String getCode() {
            return code;
        }

        public String getTchId() {
            return tchId;
        }

        public String getTv_user_id() {
            return tv_user_id;
        }

        public String getUrl() {
            return url;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTchId(String tchId) {
            this.tchId = tchId;
        }

        public void setTv_user_id(String tv_user_id) {
            this.tv_user_id = tv_user_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Prints only url and tv_user_id; code and tchId never appear in this output, so logs
         * built from it will not show them.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    ", tv_user_id='" + tv_user_id + '\'' +
                    '}';
        }
    }
}
