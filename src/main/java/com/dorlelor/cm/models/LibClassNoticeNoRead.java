/*
 * Represents a list of entries as the List payload of BaseNetModel. Each DataBean holds one
 * entry's text, cover and head image references, several ids and lesson details. Accessors read
 * and write the fields directly, with no checks or derived values. Everything is Serializable, so
 * the whole list can be written and restored together.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload type is List<DataBean>, so one instance carries any number of entries, including
 * none.
 */
public class LibClassNoticeNoRead extends BaseNetModel<List<LibClassNoticeNoRead.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        private String category;
        private String class_name;
        private String content;
        private String cover;
        private String create_time;
        private String head_img;
        /**
         * is_comment is the only int field; every other value, ids and numbers included, is a
         * String. Comparing lesson_number or semester_number numerically therefore needs parsing
         * first, and plain String order puts "10" before "9".
         */
        private int is_comment;
        private String lesson_number;
        private String msg_id;
        private String semester_number;
        /**
         * user_id is a String here but an int in LibCampusTeacherList, so values from the two
         * models cannot be matched without converting.
         */
        private String user_id;
        private String user_name;
        private String work_id;

        /**
         * Getters return the stored value unchanged: an unset String reads null and is_comment
         * reads 0.
         */
        public String getCategory() {
            return category;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public void setLesson_number(String lesson_number) {
            this.lesson_number = lesson_number;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setSemester_number(String semester_number) {
            this.semester_number = semester_number;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }
    }
}
