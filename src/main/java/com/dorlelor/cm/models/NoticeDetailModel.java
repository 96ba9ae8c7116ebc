/*
 * Holds one live notice's details as the BaseNetModel payload: a single DataBean of cover, titles,
 * share texts, player details, price and charge values, appointment values and timing values. It
 * has getters only, so every value reflects what was filled in when the object was built, with
 * null or 0 for absent fields.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class NoticeDetailModel extends BaseNetModel<NoticeDetailModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int appointment_num;
        private String appointment_shared_url;
        private String cover;
        /**
         * fileArr is kept as one String; any list inside it must be split by the caller.
         */
        private String fileArr;
        private int id;
        private int is_appointment;
        /**
         * Two password fields sit side by side, livePasswordNum in camel case and live_password in
         * snake case, each with its own getter.
         */
        private String livePasswordNum;
        private String live_password;
        private int live_type;
        private int no_vip_charge;
        private String player_head_image;
        /**
         * player_id is a String, unlike the int id of the notice itself.
         */
        private String player_id;
        private String player_name;
        /**
         * pre_time is the only long field, so it can hold values above 2147483647; pre_time_before
         * and surplus_time are ints.
         */
        private long pre_time;
        private int pre_time_before;
        /**
         * price is an int here, whereas NoticeRecommendLiveModel keeps its price as a String.
         */
        private int price;
        private String school_name;
        private String share_pic;
        private String share_subtitle;
        private String share_title;
        private String subtitle;
        private int surplus_time;
        private String title;
        private int vip_charge;

        public int getAppointment_num() {
            return appointment_num;
        }

        public String getAppointment_shared_url() {
            return appointment_shared_url;
        }

        public String getCover() {
            return cover;
        }

        public String getFileArr() {
            return fileArr;
        }

        public int getId() {
            return id;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public String getLivePasswordNum() {
            return livePasswordNum;
        }

        public String getLive_password() {
            return live_password;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public String getPlayer_id() {
            return player_id;
        }

        public String getPlayer_name() {
            return player_name;
        }

        public long getPre_time() {
            return pre_time;
        }

        public int getPre_time_before() {
            return pre_time_before;
        }

        public int getPrice() {
            return price;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getSurplus_time() {
            return surplus_time;
        }

        public String getTitle() {
            return title;
        }

        public int getVip_charge() {
            return vip_charge;
        }
    }
}
