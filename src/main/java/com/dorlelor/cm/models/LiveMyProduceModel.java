/*
 * Groups two lists of live entries, infodata and review, as one DataBean payload. InfodataBean and
 * ReviewBean carry the same seven fields (live id, user, name, school, date, time, cover) and
 * ReviewBean adds p_number. The two have no shared supertype, so code that handles both must read
 * each type on its own. All accessors read or replace fields directly and copy nothing.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LiveMyProduceModel  extends BaseNetModel<LiveMyProduceModel.DataBean> implements Serializable {
    public static  class DataBean implements Serializable{

        /**
         * Either list may be null until its setter runs; getInfodata and getReview return the
         * stored lists, so changes through them alter this bean.
         */
        private List<InfodataBean> infodata;
        private List<ReviewBean> review;

        public List<InfodataBean> getInfodata() {
            return infodata;
        }

        public List<ReviewBean> getReview() {
            return review;
        }

        public void setInfodata(List<InfodataBean> infodata) {
            this.infodata = infodata;
        }

        public void setReview(List<ReviewBean> review) {
            this.review = review;
        }

        /**
         * Entries of infodata; date and time are separate strings that nothing here parses or
         * joins, so a caller needing one moment must combine them itself.
         */
        public static class InfodataBean implements Serializable{

            /**
             * live_id reads as 0 when never set.
             */
            private int live_id;
            private String user_name;
            private String name;
            private String school_name;
            private String date;
            private String time;
            private String cover_url;

            public int getLive_id() {
                return live_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getName() {
                return name;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }
        }

        /**
         * Entries of review, with the InfodataBean layout plus p_number; turning one into the
         * other means copying fields one by one, and p_number stays 0 when coming from an
         * InfodataBean.
         */
        public static class ReviewBean implements Serializable{

            private int live_id;
            private String user_name;
            private String name;
            private String school_name;
            private String date;
            private String time;
            private String cover_url;
            /**
             * Kept as int here, whereas LiveSearchResultModel holds p_number as a String, so
             * values cannot be passed between the two without conversion.
             */
            private int p_number;

            public int getLive_id() {
                return live_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getName() {
                return name;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getCover_url() {
                return cover_url;
            }

            public int getP_number() {
                return p_number;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public void setP_number(int p_number) {
                this.p_number = p_number;
            }
        }
    }
}
