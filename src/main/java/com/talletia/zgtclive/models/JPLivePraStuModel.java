/*
 * Reply wrapper whose data is a list of DataBean rows rather than one object. Each row is a flat
 * set of sixteen fields with one getter and setter apiece, no other logic, and a toString for
 * logging.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class JPLivePraStuModel extends BaseNetModel<List<JPLivePraStuModel.DataBean>> implements Serializable {

    public static class DataBean  implements Serializable {

        /**
         * The int fields (gender, status, sort, type) and the long time default to 0 when unset,
         * while every String field defaults to null.
         */
        private String user_id;
        private String user_account;
        private String nick_name;
        private String head_image;
        private int gender;
        private String school_name;
        private int status;
        /**
         * time is a long but exit_time is a String, so the two can't be compared without parsing
         * exit_time first.
         */
        private long time;
        private String exit_time;
        private int sort;
        private String dd_user_id;
        private String live_id;
        private int type;


        /**
         * The three stream fields use camelCase while the rest use underscores. The accessors
         * follow each field's own spelling, so getStreamPlayUrl sits beside getUser_id.
         */
        private String streamStatus;
        private String streamPushUrl;
        private String streamPlayUrl;

        /**
         * Accessors are sorted by name, all getters first and then all setters, not by field
         * order.
         */
        public String getDd_user_id() {
            return dd_user_id;
        }

        public String getExit_time() {
            return exit_time;
        }

        public int getGender() {
            return gender;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getStreamPlayUrl() {
            return streamPlayUrl;
        }

        public String getStreamPushUrl() {
            return streamPushUrl;
        }

        public String getStreamStatus() {
            return streamStatus;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public void setExit_time(String exit_time) {
            this.exit_time = exit_time;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStreamPlayUrl(String streamPlayUrl) {
            this.streamPlayUrl = streamPlayUrl;
        }

        public void setStreamPushUrl(String streamPushUrl) {
            this.streamPushUrl = streamPushUrl;
        }

        public void setStreamStatus(String streamStatus) {
            this.streamStatus = streamStatus;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Lists all sixteen fields in declaration order. String values are wrapped in single
         * quotes and numbers are bare, and a null String prints as 'null', e.g.
         * DataBean{user_id='7', user_account='null', ..., gender=1, ...}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "user_id='" + user_id + '\'' +
                    ", user_account='" + user_account + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", head_image='" + head_image + '\'' +
                    ", gender=" + gender +
                    ", school_name='" + school_name + '\'' +
                    ", status=" + status +
                    ", time=" + time +
                    ", exit_time='" + exit_time + '\'' +
                    ", sort=" + sort +
                    ", dd_user_id='" + dd_user_id + '\'' +
                    ", live_id='" + live_id + '\'' +
                    ", type=" + type +
                    ", streamStatus='" + streamStatus + '\'' +
                    ", streamPushUrl='" + streamPushUrl + '\'' +
                    ", streamPlayUrl='" + streamPlayUrl + '\'' +
                    '}';
        }
    }
}
