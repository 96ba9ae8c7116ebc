/*
 * Holds a response whose payload is one DataBean describing a single class. It carries category,
 * cover, name, school, opening date, semester and progress strings, an expected head count, and
 * two nested lists. CourseBean entries hold a week id with start and end times, and UserBean
 * entries hold an image, a nick name and a user id. Every field is read-only through a getter, and
 * the nested beans implement Serializable so the whole graph serializes with the outer model.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeacherClassDetail extends BaseNetModel<LibTeacherClassDetail.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String category_id;
        private String category_name;
        private List<LibTeacherClassDetail.DataBean.CourseBean> course;
        private String cover_url;
        /**
         * current and max are Strings here, while LibTodayClassDataBean keeps current as an int,
         * so code moving a value between the two must convert it.
         */
        private String current;
        private String current_str;
        /**
         * An int that reads 0 when the field was never assigned, which cannot be told apart from a
         * real zero.
         */
        private int expect_number;
        private int id;
        private String max;
        private String name;
        private String open_date;
        private String school_name;
        private String semester_number;
        private String semester_str;
        private List<LibTeacherClassDetail.DataBean.UserBean> user;

        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        /**
         * Returns the stored list itself, not a copy; it is null when unassigned.
         */
        public List<LibTeacherClassDetail.DataBean.CourseBean> getCourse() {
            return course;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getCurrent() {
            return current;
        }

        public String getCurrent_str() {
            return current_str;
        }

        public int getExpect_number() {
            return expect_number;
        }

        public int getId() {
            return id;
        }

        public String getMax() {
            return max;
        }

        public String getName() {
            return name;
        }

        public String getOpen_date() {
            return open_date;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getSemester_number() {
            return semester_number;
        }

        public String getSemester_str() {
            return semester_str;
        }

        public List<LibTeacherClassDetail.DataBean.UserBean> getUser() {
            return user;
        }

        public static class CourseBean implements Serializable {
            private String end_time;
            private String start_time;
            /**
             * An int, while start_time and end_time are kept as Strings with no parsing in this
             * class.
             */
            private int week_id;

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getWeek_id() {
                return week_id;
            }
        }

        public static class UserBean implements Serializable {
            private String head_image;
            private String nick_name;
            /**
             * Kept as a String even though the class id above is an int.
             */
            private String user_id;

            public String getHead_image() {
                return head_image;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
