/*
 * Holds a list response: a numeric code, a message, an integer time and an ArrayList of DataBean
 * entries. Each entry carries coding, id, status, url and creation and update times. Both classes
 * only get and set fields. Both implement Serializable, so a whole bean, list included, can be
 * written with Java serialization.
 */
package com.talletia.zgtclive.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ZgTcExpressionListBean implements Serializable {

    private int code;
    private String message;
    private int time;
    /**
     * Null until setData is called. The getter returns the stored list itself, so a caller that
     * modifies it changes this bean.
     */
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getTime() {
        return time;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without an outer instance. It must stay Serializable
     * for the outer bean's list to serialize.
     */
    public static class DataBean implements Serializable{

        private String Coding;
        private String CreateAt;
        private String Id;
        private int Status;
        private String UpdateAt;
        private String Url;

        public String getCoding() {
            return Coding;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public String getId() {
            return Id;
        }

        public int getStatus() {
            return Status;
        }

        public String getUpdateAt() {
            return UpdateAt;
        }

        public String getUrl() {
            return Url;
        }

        public void setCoding(String Coding) {
            this.Coding = Coding;
        }

        public void setCreateAt(String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setUpdateAt(String UpdateAt) {
            this.UpdateAt = UpdateAt;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
