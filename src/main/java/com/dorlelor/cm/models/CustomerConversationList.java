/*
 * Wraps a list of DataBean entries as the BaseNetModel payload; each entry holds a user name and
 * image, content and its type, two timestamps, three int flags and client details. Fields pass
 * through getters and setters with no checks, so values come back exactly as set. The types
 * implement Serializable with no declared serialVersionUID, so a field change alters the computed
 * UID and stops previously serialized lists from reading back.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CustomerConversationList extends BaseNetModel<List<CustomerConversationList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable{

        /**
         * The int ids default to zero when unset, so zero cannot be told apart from a missing
         * value.
         */
        private int id;
        private int user_id;
        private String user_name;
        private String head_image;
        private String content;
        /**
         * content_type is a String, and the bean does not limit it to any set of values.
         */
        private String content_type;
        /**
         * Both timestamps are kept as Strings, with no parsing or format check.
         */
        private String created_at;
        private String updated_at;
        /**
         * is_delete, is_read and is_show are ints rather than booleans; the bean gives their
         * values no meaning, and zero is their default.
         */
        private int is_delete;
        /**
         * commend is stored as given, and its getter and setter keep the same spelling.
         */
        private String commend;
        private int mechanism_id;
        /**
         * os is an int while app_version and ip_address are Strings; none of them is validated.
         */
        private int os;
        private String app_version;
        private String ip_address;
        /**
         * answer_id stays 0 until setAnswer_id runs.
         */
        private int answer_id;
        private int is_read;
        private int is_show;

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

        public String getHead_image() {
            return head_image;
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

        public String getUser_name() {
            return user_name;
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

        public void setHead_image(String head_image) {
            this.head_image = head_image;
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

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
