/*
 * Mutable holder for the contents of a class invitation code: a time value, an id string, an int
 * mechanism, a type tag, and a class id, school id and class name. Each field has a getter and
 * setter that store and return it unchanged. Nothing is validated or derived; time and mechanism
 * read 0 and the strings read null until set.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

/**
 * 邀请学生添加班级，二维码
 *
 */
public class LibJoinClassQRCode implements Serializable {

    /**
     * Long with no unit fixed by this class; 0 when unset.
     */
    private long time;
    private String guid;
    private int mechanism;
    private String type;
    private String class_id;
    private String school_id;
    private String class_name;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getGuid() {
        return guid;
    }

    public int getMechanism() {
        return mechanism;
    }

    public String getSchool_id() {
        return school_id;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setMechanism(int mechanism) {
        this.mechanism = mechanism;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints all seven fields with strings quoted, so an unset class_id shows as
        // class_id='null'.
        return "LibJoinClassQRCode{" +
                "time=" + time +
                ", guid='" + guid + '\'' +
                ", mechanism=" + mechanism +
                ", type='" + type + '\'' +
                ", class_id='" + class_id + '\'' +
                ", school_id='" + school_id + '\'' +
                ", class_name='" + class_name + '\'' +
                '}';
    }
}
