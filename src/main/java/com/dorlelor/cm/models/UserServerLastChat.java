/*
 * Holds one chat record of fifteen fields as BaseNetModel's DataBean payload. It has ids for the
 * record, user, mechanism and answer, content with its content_type, int flags for read, show and
 * delete, ip_address, os, app_version, commend and two timestamps. Accessors copy values in and
 * out unchanged, and no int code is translated here.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class UserServerLastChat extends BaseNetModel<UserServerLastChat.DataBean> implements Serializable {

    /**
     * No toString or equals is defined, so two beans with identical fields are not equal and print
     * as default object text.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int user_id;
        private String content;
        /**
         * content_type is a string beside content, and nothing here checks that the two agree.
         */
        private String content_type;
        /**
         * is_read, is_show and is_delete are int flags that read 0 when unset.
         */
        private int is_read;
        private String ip_address;
        private String created_at;
        private String updated_at;
        private int is_show;
        /**
         * os is an int while app_version is a string, so no version comparison happens here.
         */
        private int os;
        private String app_version;
        private int mechanism_id;
        /**
         * answer_id reads 0 when unset, the same value a real 0 would give.
         */
        private int answer_id;
        /**
         * commend is stored as given and stays null if never set.
         */
        private String commend;
        private int is_delete;

        public int getAnswer_id() {
            return answer_id;
        }

        public String getApp_version() {
            return app_version;
        }

        public String getCommend() {
            return commend;
        }

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getId() {
            return id;
        }

        public String getIp_address() {
            return ip_address;
        }

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_read() {
            return is_read;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public int getOs() {
            return os;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public void setCommend(String commend) {
            this.commend = commend;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIp_address(String ip_address) {
            this.ip_address = ip_address;
        }

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setOs(int os) {
            this.os = os;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
