/*
 * Carries one user performance as a serializable record: an id, two double counts and the list of
 * NoteLinkOutModel entries played. All of it is set and read through accessors that do no checks.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;
import java.util.List;

public class MusicNoteLinkOutRecordModel implements Serializable {

    //用户一次演奏Id
    int recordId;
    //用户演奏的真实轨道要求数量
    double recordNumber;
    /**
     * This field is private, unlike the others, so code outside this class reaches it only through
     * its getter and setter.
     */
    private double userRealNumber;

    //用户一次演奏的数据列表(演奏list)
    List<NoteLinkOutModel> userRecordList;



    public int getRecordId() {
        return recordId;
    }

    public double getRecordNumber() {
        return recordNumber;
    }

    public double getUserRealNumber() {
        return userRealNumber;
    }

    /**
     * Returns the stored list as is, or null if it was never set.
     */
    public List<NoteLinkOutModel> getUserRecordList() {
        return userRecordList;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordNumber(double recordNumber) {
        this.recordNumber = recordNumber;
    }

    public void setUserRealNumber(double userRealNumber) {
        this.userRealNumber = userRealNumber;
    }

    public void setUserRecordList(List<NoteLinkOutModel> userRecordList) {
        this.userRecordList = userRecordList;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString.
        return "MusicNoteLinkOutRecordModel{" +
                "recordId=" + recordId +
                ", recordNumber=" + recordNumber +
                ", userRealNumber=" + userRealNumber +
                ", userRecordList=" + userRecordList +
                '}';
    }
}
