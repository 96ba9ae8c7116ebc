/*
 * Wraps one DataBean as the typed payload of BaseNetModel. That bean holds a single record with
 * counts, int flags, two prices, share texts and two long time values. DataBean has only getters
 * and setters, which store and return values unchanged, so the meaning of each flag and each time
 * unit lives in the code that reads them. No serialVersionUID is declared, so changing the field
 * list breaks reading older serialized copies.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class WDMLiveAppointmentModel extends BaseNetModel<WDMLiveAppointmentModel.DataBean> implements Serializable {
    /**
     * Fields never set keep Java defaults: 0 for the int, long and double fields and null for the
     * strings. A follow or is_appointment of 0 therefore looks the same as absent data.
     */
    public static class DataBean implements Serializable {
        private int appointment_num;
        private String appointment_shared_url;
        private String cover;
        private int follow;
        private String id;
        private int is_appointment;
        private int player_grade;
        private String player_head_image;
        private String player_id;
        private String player_name;
        /**
         * pre_time and surplus_time are plain longs, and nothing here fixes their unit or keeps
         * them non-negative.
         */
        private long pre_time;
        /**
         * price and vip_price are doubles, so an amount like 9.9 is held as the nearest binary
         * fraction. Round or format the value before showing or comparing it.
         */
        private double price;
        private String remark;
        private String share_pic;
        private String share_subtitle;
        private String share_title;
        private long surplus_time;
        private String title;
        private double vip_price;

        /**
         * Returns the count as stored; the setter checks neither its sign nor any upper bound.
         */
        public int getAppointment_num() {
            return appointment_num;
        }

        public void setAppointment_num(int appointment_num) {
            this.appointment_num = appointment_num;
        }

        public String getAppointment_shared_url() {
            return appointment_shared_url;
        }

        public void setAppointment_shared_url(String appointment_shared_url) {
            this.appointment_shared_url = appointment_shared_url;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        /**
         * id is a String, so even an id that looks numeric must be compared with equals, not ==.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw int flag with no range enforced, so whatever value the setter received
         * comes back.
         */
        public int getIs_appointment() {
            return is_appointment;
        }

        public void setIs_appointment(int is_appointment) {
            this.is_appointment = is_appointment;
        }

        public int getPlayer_grade() {
            return player_grade;
        }

        public void setPlayer_grade(int player_grade) {
            this.player_grade = player_grade;
        }

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public void setPlayer_head_image(String player_head_image) {
            this.player_head_image = player_head_image;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public void setPlayer_id(String player_id) {
            this.player_id = player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public void setPlayer_name(String player_name) {
            this.player_name = player_name;
        }

        public long getPre_time() {
            return pre_time;
        }

        public void setPre_time(long pre_time) {
            this.pre_time = pre_time;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public long getSurplus_time() {
            return surplus_time;
        }

        public void setSurplus_time(long surplus_time) {
            this.surplus_time = surplus_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getVip_price() {
            return vip_price;
        }

        public void setVip_price(double vip_price) {
            this.vip_price = vip_price;
        }

    }
}
