/*
 * Carries one DataBean payload, bound as the BaseNetModel type argument, that groups video, cover,
 * user, teacher, lesson, class and score fields with a list of nested TContentBean entries. No
 * method computes anything: values only go in through setters and out through getters.
 * TContentBean sits inside DataBean and is reached through getT_content. Every type implements
 * Serializable without a declared serialVersionUID, so adding, removing or retyping a field
 * changes the computed UID and previously serialized instances no longer read back.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class CompleteHWModel extends BaseNetModel<CompleteHWModel.DataBean> implements Serializable {

    /**
     * Strings default to null and ints to zero until a setter runs, so a zero work_id or score
     * cannot be told apart from one that was never set.
     */
    public static class DataBean implements Serializable {

        private String video_url;
        private String cover;
        private String u_content;
        private String u_time;
        private String t_time;
        /**
         * is_support is an int, not a boolean, and the bean attaches no meaning to its values.
         */
        private int is_support;
        private int support_number;
        private String nick_name;
        private String head_image;
        private int score;
        private String lesson_number;
        private String teacher_name;
        private String category;
        private String teacher_headimg;
        private String semester_number;
        private String class_name;
        /**
         * These ids are ints, while TContentBean keeps work_id as a String, so comparing a
         * DataBean work_id with its entries needs a conversion.
         */
        private int teacher_id;
        private int work_id;
        private int user_id;
        /**
         * getT_content returns this same list reference and setT_content stores the caller's list
         * as given, so changes made through either side are seen by the other.
         */
        private List<TContentBean> t_content;

        public String getCategory() {
            return category;
        }

        public String getClass_name() {
            return class_name;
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

        /**
         * Callers iterating the result must handle null, since nothing here initialises the list.
         */
        public List<TContentBean> getT_content() {
            return t_content;
        }

        /**
         * t_time here is a String, whereas TContentBean.t_time is an int.
         */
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

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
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

        /**
         * Stores the reference itself; passing null clears the entries and later getT_content
         * calls return null.
         */
        public void setT_content(List<TContentBean> t_content) {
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

        /**
         * One element of the t_content list; being static, it can be built without an enclosing
         * DataBean.
         */
        public static class TContentBean implements Serializable {

            private String work_id;
            private String content;
            private String voice_time;
            /**
             * t_time, created_at and update_at are ints, so any value beyond the 32-bit signed
             * range cannot be held.
             */
            private int id;
            private int user_id;
            private int teacher_id;
            private int t_time;
            /**
             * Spelled update_at, not updated_at, and its getter and setter follow that spelling.
             */
            private int created_at;
            private int update_at;

            public String getContent() {
                return content;
            }

            public int getCreated_at() {
                return created_at;
            }

            public int getId() {
                return id;
            }

            public int getT_time() {
                return t_time;
            }

            public int getTeacher_id() {
                return teacher_id;
            }

            public int getUpdate_at() {
                return update_at;
            }

            public int getUser_id() {
                return user_id;
            }

            /**
             * voice_time is a String while the other time fields in this class are ints.
             */
            public String getVoice_time() {
                return voice_time;
            }

            public String getWork_id() {
                return work_id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(int created_at) {
                this.created_at = created_at;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setT_time(int t_time) {
                this.t_time = t_time;
            }

            public void setTeacher_id(int teacher_id) {
                this.teacher_id = teacher_id;
            }

            public void setUpdate_at(int update_at) {
                this.update_at = update_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setVoice_time(String voice_time) {
                this.voice_time = voice_time;
            }

            public void setWork_id(String work_id) {
                this.work_id = work_id;
            }
        }
    }
}
