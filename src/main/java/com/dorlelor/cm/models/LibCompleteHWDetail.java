/*
 * Holds one record as the single DataBean payload of BaseNetModel. The record has two parallel
 * halves: a u_content and u_time pair beside user_id, nick_name and head_image, and a t_content
 * and t_time pair beside teacher_id, teacher_name and teacher_headimg. A score, support fields, a
 * video_url and a cover complete it. No field is derived from another, and accessors read and
 * write directly.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class LibCompleteHWDetail extends BaseNetModel<LibCompleteHWDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String category;
        private String cover;
        private String head_image;
        /**
         * is_support and support_number are independent ints. Setting one does not change the
         * other, so a caller that updates is_support must adjust support_number itself.
         */
        private int is_support;
        private String lesson_number;
        private String nick_name;
        /**
         * score has no range check, so negatives are stored too. An unset score reads 0, which
         * cannot be told apart from a stored 0.
         */
        private int score;
        private String semester_number;
        private int support_number;
        private String t_content;
        /**
         * t_time and u_time are Strings, so ordering them compares characters, not numbers; "9"
         * sorts after "10" unless both are parsed first.
         */
        private String t_time;
        private String teacher_headimg;
        private int teacher_id;
        private String teacher_name;
        private String u_content;
        private String u_time;
        private int user_id;
        private String video_url;
        /**
         * work_id is int here but a String in LibClassNoticeNoRead. Matching the two needs a
         * conversion such as Integer.parseInt, which throws NumberFormatException on non-numeric
         * text.
         */
        private int work_id;

        /**
         * Getters return what was last set: null for unset Strings and 0 for unset ints.
         */
        public String getCategory() {
            return category;
        }

        public String getCover() {
            return cover;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getIs_support() {
            return is_support;
        }

        public String getLesson_number() {
            return lesson_number;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getScore() {
            return score;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public int getSupport_number() {
            return support_number;
        }

        public String getT_content() {
            return t_content;
        }

        public String getT_time() {
            return t_time;
        }

        public String getTeacher_headimg() {
            return teacher_headimg;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getU_content() {
            return u_content;
        }

        public String getU_time() {
            return u_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getWork_id() {
            return work_id;
        }

        /**
         * Setters store arguments as given, with no trimming, null check or range check.
         */
        public void setCategory(String category) {
            this.category = category;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setIs_support(int is_support) {
            this.is_support = is_support;
        }

        public void setLesson_number(String lesson_number) {
            this.lesson_number = lesson_number;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSemester_number(String semester_number) {
            this.semester_number = semester_number;
        }

        public void setSupport_number(int support_number) {
            this.support_number = support_number;
        }

        public void setT_content(String t_content) {
            this.t_content = t_content;
        }

        public void setT_time(String t_time) {
            this.t_time = t_time;
        }

        public void setTeacher_headimg(String teacher_headimg) {
            this.teacher_headimg = teacher_headimg;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public void setU_content(String u_content) {
            this.u_content = u_content;
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }
    }
}
