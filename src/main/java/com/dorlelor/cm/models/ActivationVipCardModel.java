/*
 * Holds the response to a VIP card activation request: the BaseNetModel envelope whose data is one
 * DataBean describing a card record. The bean is a plain carrier in which each getter and setter
 * copies its value without checks. Its toString lists every field for logging.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * Because T is DataBean, getData() returns the card record with no cast, and this class adds no
 * members beyond the nested bean.
 */
public class ActivationVipCardModel extends BaseNetModel<ActivationVipCardModel.DataBean> implements Serializable {


    /**
     * Static nested, so it can be created and serialized without an enclosing
     * ActivationVipCardModel instance; it is Serializable like the outer class, so the whole
     * response can go through Java serialization.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int mechanism_id;
        private int vip_card_batch_id;
        private String vip_card_number;
        private int vip_card_password;
        private int status;
        private int second;
        private String school_code;
        private String school_name;
        /**
         * Unlike mechanism_id and vip_card_batch_id, this id is a String, so comparisons need
         * equals rather than ==, and it reads null when unset.
         */
        private String school_id;
        /**
         * This field and retail_time, activation_time, created_at and invalid_time are kept as raw
         * strings, and nothing in this class parses them or checks their format.
         */
        private String wholesale_time;
        private int is_wholesale;
        private String retail_time;
        private String dd_user_id;
        /**
         * Typed as Object, so whatever value was stored, including null, is kept as is, and
         * toString prints it through that value's own toString.
         */
        private Object jp_user_id;
        private String activation_time;
        private String created_at;
        /**
         * An int, while created_at is a String, so code comparing the two must convert one of them
         * first.
         */
        private int updated_at;
        private String invalid_time;
        /**
         * A day count held as an int; nothing in this class relates it to activation_time or
         * invalid_time.
         */
        private int vip_card_day;

        /**
         * The getters return the stored field unchanged: null for String and Object fields that
         * were never set, and 0 for unset int fields.
         */
        public String getActivation_time() {
            return activation_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDd_user_id() {
            return dd_user_id;
        }

        public int getId() {
            return id;
        }

        public String getInvalid_time() {
            return invalid_time;
        }

        public int getIs_wholesale() {
            return is_wholesale;
        }

        public Object getJp_user_id() {
            return jp_user_id;
        }

        public int getMechanism_id() {
            return mechanism_id;
        }

        public String getRetail_time() {
            return retail_time;
        }

        public String getSchool_code() {
            return school_code;
        }

        public String getSchool_id() {
            return school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getSecond() {
            return second;
        }

        public int getStatus() {
            return status;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public int getVip_card_batch_id() {
            return vip_card_batch_id;
        }

        public int getVip_card_day() {
            return vip_card_day;
        }

        public String getVip_card_number() {
            return vip_card_number;
        }

        public int getVip_card_password() {
            return vip_card_password;
        }

        public String getWholesale_time() {
            return wholesale_time;
        }

        /**
         * The setters assign without validation, so null, empty or negative values are stored
         * exactly as given.
         */
        public void setActivation_time(String activation_time) {
            this.activation_time = activation_time;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInvalid_time(String invalid_time) {
            this.invalid_time = invalid_time;
        }

        public void setIs_wholesale(int is_wholesale) {
            this.is_wholesale = is_wholesale;
        }

        public void setJp_user_id(Object jp_user_id) {
            this.jp_user_id = jp_user_id;
        }

        public void setMechanism_id(int mechanism_id) {
            this.mechanism_id = mechanism_id;
        }

        public void setRetail_time(String retail_time) {
            this.retail_time = retail_time;
        }

        public void setSchool_code(String school_code) {
            this.school_code = school_code;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }

        public void setVip_card_batch_id(int vip_card_batch_id) {
            this.vip_card_batch_id = vip_card_batch_id;
        }

        public void setVip_card_day(int vip_card_day) {
            this.vip_card_day = vip_card_day;
        }

        public void setVip_card_number(String vip_card_number) {
            this.vip_card_number = vip_card_number;
        }

        public void setVip_card_password(int vip_card_password) {
            this.vip_card_password = vip_card_password;
        }

        public void setWholesale_time(String wholesale_time) {
            this.wholesale_time = wholesale_time;
        }

        /**
         * Builds a one-line dump of every field in declaration order, wrapping String fields in
         * quotes, so a null string appears as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", mechanism_id=" + mechanism_id +
                    ", vip_card_batch_id=" + vip_card_batch_id +
                    ", vip_card_number='" + vip_card_number + '\'' +
                    ", vip_card_password=" + vip_card_password +
                    ", status=" + status +
                    ", second=" + second +
                    ", school_code='" + school_code + '\'' +
                    ", school_name='" + school_name + '\'' +
                    ", school_id='" + school_id + '\'' +
                    ", wholesale_time='" + wholesale_time + '\'' +
                    ", is_wholesale=" + is_wholesale +
                    ", retail_time='" + retail_time + '\'' +
                    ", dd_user_id='" + dd_user_id + '\'' +
                    ", jp_user_id=" + jp_user_id +
                    ", activation_time='" + activation_time + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", updated_at=" + updated_at +
                    ", invalid_time='" + invalid_time + '\'' +
                    ", vip_card_day=" + vip_card_day +
                    '}';
        }
    }
}
