/*
 * Describes a list of live entries, the payload being a List of DataBean. Each entry holds
 * fourteen fields: ids, names, type and status codes, date and time strings, a cover, two price
 * strings and a password string. Getters return fields as stored and setters replace them without
 * checks.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LivePreviewModel extends BaseNetModel<List<LivePreviewModel.DataBean>> implements Serializable {
    public  static  class DataBean implements Serializable{


        private int live_id;
        private String user_name;
        private String name;
        private String school_name;
        /**
         * live_type and status_id are plain ints with no constants or checks here; any value the
         * setter gets is kept, and an unset one reads as 0.
         */
        private int live_type;
        private int p_number;
        private String date;
        private String time;
        private String cover_url;
        private int user_id;
        /**
         * Both prices are Strings, unlike the float prices in LiveSearchResultModel and
         * MainFragLiveDataModel, so comparing or adding them needs parsing first, and an unset
         * price is null rather than 0.
         */
        private String vip_price;
        private String price;
        /**
         * Stored and returned exactly as given; this class applies no hashing or checks to it.
         */
        private String live_password;
        private int status_id;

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

        public int getLive_type() {
            return live_type;
        }

        public int getP_number() {
            return p_number;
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

        public int getUser_id() {
            return user_id;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getPrice() {
            return price;
        }

        public String getLive_password() {
            return live_password;
        }

        public int getStatus_id() {
            return status_id;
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

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setP_number(int p_number) {
            this.p_number = p_number;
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

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }
    }
}
