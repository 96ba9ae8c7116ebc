/*
 * Holds one record of twelve fields as BaseNetModel's DataBean payload: seven strings (account,
 * content, phone, user_name, head_image and two timestamps) and five ints for ids and flags. Every
 * member is a plain getter or setter with no checks or conversion.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class UserFindTagInfo extends BaseNetModel<UserFindTagInfo.DataBean> implements Serializable {

    /**
     * Defines no toString, so printing an instance gives the default class name and hash rather
     * than its fields.
     */
    public static class DataBean implements Serializable {

        private String account;
        private String content;
        /**
         * created_at and updated_at are plain strings; no date parsing is done here, and no
         * ordering between them is enforced.
         */
        private String created_at;
        private String head_image;
        private int id;
        /**
         * is_delete and is_show are ints, not booleans, and read 0 when never set; nothing here
         * maps them to meanings.
         */
        private int is_delete;
        private int is_show;
        /**
         * mechanism_id and user_id read 0 when absent, so a 0 cannot be told apart from a missing
         * id.
         */
        private int mechanism_id;
        private String phone;
        private String updated_at;
        private int user_id;
        private String user_name;

        public String getAccount() {
            return account;
        }

        public String getContent() {
            return content;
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

        public int getIs_delete() {
            return is_delete;
        }

        public int getIs_show() {
            return is_show;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getPhone() {
            return phone;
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

        public void setAccount(String account) {
            this.account = account;
        }

        public void setContent(String content) {
            this.content = content;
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

        public void setIs_delete(int is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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
