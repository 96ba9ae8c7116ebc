/*
 * Wraps one DataBean as the typed payload of BaseNetModel, holding a single user record of
 * strings, int counts and flags, and a double balance. Its getters and setters store and return
 * values unchanged, with no validation. No serialVersionUID is declared, so field changes break
 * reading older serialized copies.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class WDMLiveUserInfoModel extends BaseNetModel<WDMLiveUserInfoModel.DataBean> implements Serializable {
    /**
     * Fields never set keep Java defaults: null for the strings, 0 for follow, grade, fans_num and
     * vip_surplus, and 0.0 for coin.
     */
    public static class DataBean implements Serializable {

        private String head_image;
        private String user_id;
        private int follow;
        private int grade;
        private String user_name;
        //	个人简介
        private String description;
        //听众数量（粉丝数量）
        private int fans_num;
        //拥有的金币数
        private double coin;
        private int vip_surplus;

        /**
         * coin is a double, so a fractional amount such as 0.1 is held as the nearest binary
         * fraction; format it before showing it.
         */
        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * vip_surplus is an int stored as given, with no unit or lower bound applied.
         */
        public int getVip_surplus() {
            return vip_surplus;
        }

        public void setVip_surplus(int vip_surplus) {
            this.vip_surplus = vip_surplus;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
