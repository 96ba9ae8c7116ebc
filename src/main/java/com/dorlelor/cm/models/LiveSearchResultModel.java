/*
 * Describes a list of search results, the payload being a List of DataBean. Each result carries a
 * live id, title, two prices and two charge ints, counts, cover, school, pre_time, user, type and
 * status codes, and accessors read and replace them with no checks. Several fields share names
 * with fields in the other live models but differ in type, so values cannot always be passed
 * between them unchanged.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LiveSearchResultModel extends BaseNetModel<List<LiveSearchResultModel.DataBean>> implements Serializable{
    public static  class DataBean implements Serializable{


        private int live_id;
        /**
         * vip_price and price are float, so an amount such as 0.1 is not held exactly; summing
         * many results can drift, and an unset price reads as 0.0, not null.
         */
        private float vip_price;
        /**
         * vip_charge and no_vip_charge are ints kept beside the two prices; nothing in this class
         * links a charge value to its price.
         */
        private int vip_charge;
        private int no_vip_charge;
        private float price;
        private String live_title;
        /**
         * appointment_num and p_number are Strings, so comparing two of them as text puts "10"
         * before "9"; parse them before any numeric use.
         */
        private String appointment_num;
        private String p_number;
        private String cover_url;
        private String school_name;
        private String pre_time;
        private String user_name;
        private int user_id;
        /**
         * live_p_num is an int while p_number above is a String; they are separate fields and
         * neither is computed from the other.
         */
        private int live_p_num;
        private int live_type;

        /**
         * Set apart from the other fields but behaves like them: 0 until setStatus_id is called.
         */
        private int status_id;

        public int getLive_id() {
            return live_id;
        }

        public float getVip_price() {
            return vip_price;
        }

        public int getVip_charge() {
            return vip_charge;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }

        public float getPrice() {
            return price;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getAppointment_num() {
            return appointment_num;
        }

        public String getP_number() {
            return p_number;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getPre_time() {
            return pre_time;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getLive_p_num() {
            return live_p_num;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getStatus_id() {
            return status_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public void setVip_price(float vip_price) {
            this.vip_price = vip_price;
        }

        public void setVip_charge(int vip_charge) {
            this.vip_charge = vip_charge;
        }

        public void setNo_vip_charge(int no_vip_charge) {
            this.no_vip_charge = no_vip_charge;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setLive_title(String live_title) {
            this.live_title = live_title;
        }

        public void setAppointment_num(String appointment_num) {
            this.appointment_num = appointment_num;
        }

        public void setP_number(String p_number) {
            this.p_number = p_number;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setPre_time(String pre_time) {
            this.pre_time = pre_time;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setLive_p_num(int live_p_num) {
            this.live_p_num = live_p_num;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }
    }

}
