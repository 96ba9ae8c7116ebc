/*
 * Response model whose data is one DataBean describing a class: course name, cover, id, name,
 * school and teacher strings, no_read and schedule strings, and a list of ClassStartTimeBean
 * entries.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibStuClassList extends BaseNetModel<LibStuClassList.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String class_course_name;
        private String class_cover;
        /**
         * class_id is a String here, not an int.
         */
        private String class_id;
        private String class_name;
        /**
         * This is the only nested list; each entry pairs a start_time with a week_id, both
         * Strings.
         */
        private List<LibStuClassList.DataBean.ClassStartTimeBean> class_start_time;
        /**
         * no_read and schedule are Strings, so any number they carry arrives as text.
         */
        private String no_read;
        private String schedule;
        private String school_name;
        private String teacher_name;

        public String getClass_course_name() {
            return class_course_name;
        }

        public String getClass_cover() {
            return class_cover;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<LibStuClassList.DataBean.ClassStartTimeBean> getClass_start_time() {
            return class_start_time;
        }

        public String getNo_read() {
            return no_read;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        /**
         * Getters only; week_id is a String, not a number.
         */
        public static class ClassStartTimeBean implements Serializable {
            private String start_time;
            private String week_id;

            public String getStart_time() {
                return start_time;
            }

            public String getWeek_id() {
                return week_id;
            }
        }
    }
}
