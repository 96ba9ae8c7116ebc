/*
 * Holds the fields of one class session: category, ids, course cover, times, name, periods, school
 * and semester data, read through getters only. Unlike most models in this package it extends
 * nothing, so it is a plain bean rather than a BaseNetModel subclass.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

public class LibTodayClassDataBean implements Serializable {
    private String category;
    private String category_id;
    private String class_id;
    private String course_cover;
    private String courseware_id;
    /**
     * current and semester_number are ints here, while the same-named fields in
     * LibTeacherClassDetail are Strings.
     */
    private int current;
    private String current_str;
    private String end_time;
    private String name;
    private String periods;
    private String school_name;
    private int semester_number;
    private String semester_str;
    /**
     * start_time and end_time are plain Strings; nothing in this class compares or parses them.
     */
    private String start_time;

    public String getCategory() {
        return category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public String getCourseware_id() {
        return courseware_id;
    }

    public int getCurrent() {
        return current;
    }

    public String getCurrent_str() {
        return current_str;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getPeriods() {
        return periods;
    }

    public String getSchool_name() {
        return school_name;
    }

    public int getSemester_number() {
        return semester_number;
    }

    public String getSemester_str() {
        return semester_str;
    }

    public String getStart_time() {
        return start_time;
    }
}
