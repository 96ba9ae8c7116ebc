/*
 * Holds one record as the single DataBean payload of BaseNetModel. The record carries content and
 * cover_url, its column id and name, its author, read and comment counts, an is_good flag and
 * three shared_ strings. Nothing is computed: counts are stored as given, and nothing here ties
 * comment_count to the size of a LibColumnCommentList. Accessors read and write fields directly,
 * and the class is Serializable so it can be passed whole.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class LibColumnDetail extends BaseNetModel<LibColumnDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable{
        private int column_id;
        private String column_name;
        /**
         * comment_count and read_count are plain ints set from outside. Neither changes on its
         * own, so a caller wanting a fresh count must set it.
         */
        private int comment_count;
        private String content;
        private String cover_url;
        /**
         * created_at is long, so it holds values above 2147483647 that the int created_at of
         * LibCampusDetail cannot.
         */
        private long created_at;
        private String head_image;
        private int id;
        private int is_good;
        private String name;
        private int read_count;
        /**
         * shared_notice, shared_title and shared_url are independent Strings; any one may be null
         * while the others are set.
         */
        private String shared_notice;
        private String shared_title;
        private String shared_url;
        private int user_id;
        private String user_name;

        /**
         * Getters return fields unchanged: unset Strings read null and unset numbers read 0.
         */
        public int getColumn_id() {
            return column_id;
        }

        public String getColumn_name() {
            return column_name;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getContent() {
            return content;
        }

        public String getCover_url() {
            return cover_url;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public int getIs_good() {
            return is_good;
        }

        public String getName() {
            return name;
        }

        public int getRead_count() {
            return read_count;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_url() {
            return shared_url;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        /**
         * Setters overwrite without validation, so a negative count or a null url is stored as
         * given.
         */
        public void setColumn_id(int column_id) {
            this.column_id = column_id;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_good(int is_good) {
            this.is_good = is_good;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRead_count(int read_count) {
            this.read_count = read_count;
        }

        public void setShared_notice(String shared_notice) {
            this.shared_notice = shared_notice;
        }

        public void setShared_title(String shared_title) {
            this.shared_title = shared_title;
        }

        public void setShared_url(String shared_url) {
            this.shared_url = shared_url;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }
}
