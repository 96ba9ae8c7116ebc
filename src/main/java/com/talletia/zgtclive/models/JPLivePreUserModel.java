/*
 * Reply wrapper whose data is one DataBean of thirteen fields, each with a getter and setter and
 * no other logic.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class JPLivePreUserModel extends BaseNetModel<JPLivePreUserModel.DataBean> implements Serializable  {


    /**
     * Has no toString override, so logging it prints only the class name and hash code.
     */
    public static class DataBean implements Serializable {

        private String user_id;
        private String user_account;
        private String nick_name;
        private String head_image;
        private int gender;
        private String school_name;
        /**
         * is_black and is_assist are ints, not booleans, so their getters return numbers that
         * callers must compare themselves; both are 0 when unset.
         */
        private int is_black;
        private String dd_user_id;
        private String live_user_id;
        /**
         * appt and count_price are kept as Strings, so no parsing or number check happens here.
         */
        private String appt;
        /**
         * assistSum is camelCase among otherwise underscore names; its accessors are getAssistSum
         * and setAssistSum.
         */
        private int assistSum;
        private int is_assist;
        private String count_price;

        public String getAppt() {
            return appt;
        }

        public int getAssistSum() {
            return assistSum;
        }

        public String getCount_price() {
            return count_price;
        }

        public String getDd_user_id() {
            return dd_user_id;
        }

        public int getGender() {
            return gender;
        }

        public String getHead_image() {
            return head_image;
        }

        public int getIs_assist() {
            return is_assist;
        }

        public int getIs_black() {
            return is_black;
        }

        public String getLive_user_id() {
            return live_user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getUser_account() {
            return user_account;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAppt(String appt) {
            this.appt = appt;
        }

        public void setAssistSum(int assistSum) {
            this.assistSum = assistSum;
        }

        public void setCount_price(String count_price) {
            this.count_price = count_price;
        }

        public void setDd_user_id(String dd_user_id) {
            this.dd_user_id = dd_user_id;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public void setIs_assist(int is_assist) {
            this.is_assist = is_assist;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public void setLive_user_id(String live_user_id) {
            this.live_user_id = live_user_id;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
