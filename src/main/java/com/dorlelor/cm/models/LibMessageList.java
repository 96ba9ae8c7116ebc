/*
 * Message list response model: the BaseNetModel type argument binds its payload to a List of
 * DataBean, so one response carries many entries. Each entry describes one message with class,
 * course, teacher and read-state fields. Entries are plain field holders with getters and setters,
 * no validation and no toString, so printing one gives only Object's class-name-and-hash form. Int
 * and long fields default to 0 and strings to null until set.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 消息
 */

public class LibMessageList extends BaseNetModel<List<LibMessageList.DataBean>> implements Serializable {


    /**
     * 消息列表数据类
     */
    public static class DataBean implements Serializable {
        /**
         * Message id held as a String, whereas class_id and course_id are ints; compare each id
         * using the type its field actually has.
         */
        private String msg_id;
        /**
         * Unread count kept as text, so it must be parsed before any arithmetic, and it is null
         * when unset.
         */
        private String no_read_number;
        /**
         * class_id and course_id are ints that default to 0, so an entry with no class cannot be
         * told apart from class 0.
         */
        private int class_id;
        private int course_id;
        private String class_category;
        private String tres_ids;
        /**
         * Read state kept as a String rather than a flag; this class does not interpret it.
         */
        private String read;
        private String work_id;
        /**
         * Long with no unit fixed here; 0 when unset.
         */
        private long created_at;
        private String content;
        private String class_name;
        private String teacher_headimg;
        private String course_name;
        private String teacher_name;
        /**
         * Type tag as a free String; no fixed set of values is enforced.
         */
        private String type;

        public String getClass_category() {
            return class_category;
        }

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getContent() {
            return content;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        public long getCreated_at() {
            return created_at;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public String getNo_read_number() {
            return no_read_number;
        }

        public String getRead() {
            return read;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTres_ids() {
            return tres_ids;
        }

        public String getType() {
            return type;
        }

        public String getWork_id() {
            return work_id;
        }

        public void setClass_category(String class_category) {
            this.class_category = class_category;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setNo_read_number(String no_read_number) {
            this.no_read_number = no_read_number;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public void setTeacher_headimg(String teacher_headimg) {
            this.teacher_headimg = teacher_headimg;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setTres_ids(String tres_ids) {
            this.tres_ids = tres_ids;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWork_id(String work_id) {
            this.work_id = work_id;
        }
    }
}
