/*
 * Mutable holder for a school invitation code: a time value, a type tag, an id string, a school id
 * and a school name, each with an unchecked getter and setter. Unlike the class invitation holder,
 * it has no mechanism or class fields. The strings stay null and time stays 0 until set.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

/**
 * 邀请教师添加学校，二维码
 *
 */
public class LibJoinSchoolQRCode implements Serializable{

    private long time;
    private String type;
    private String guid;
    private String school_id;
    private String school_name;

    public String getGuid() {
        return guid;
    }

    public String getSchool_id() {
        return school_id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints every field with strings quoted, so an unset name shows as school_name='null'.
        return "LibJoinSchoolQRCode{" +
                "time=" + time +
                ", guid='" + guid + '\'' +
                ", type='" + type + '\'' +
                ", school_id='" + school_id + '\'' +
                ", school_name='" + school_name + '\'' +
                '}';
    }
}
