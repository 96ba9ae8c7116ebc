/*
 * Wraps one DataBean as the typed payload of BaseNetModel. That bean holds a single record with
 * ids, titles, stream and play addresses, two password strings, prices, many int flags, share
 * texts and long time values. DataBean only stores and returns values through getters and setters,
 * with no checks or conversions. Field naming is mixed: most fields are snake_case, a few are
 * camelCase, and IsShow and IsVipPlay start with a capital letter, which shapes their setters. No
 * serialVersionUID is declared, so changing fields breaks reading older serialized copies.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class WDMLiveRoomInfoModel extends BaseNetModel<WDMLiveRoomInfoModel.DataBean> implements Serializable {
    /**
     * Fields never set keep Java defaults: 0 for the int, long and double fields and null for the
     * strings. A flag such as is_assist or follow at 0 therefore cannot be told apart from one
     * never filled.
     */
    public static class DataBean implements Serializable {
        /**
         * id is an int here, while the appointment and list models hold id as a String. It cannot
         * carry non-numeric text, and it reads 0 when unset.
         */
        private int id;
        private String cover;
        /**
         * live_password and livePasswordNum are separate String fields with no link between them
         * in this class, so setting one leaves the other as it was.
         */
        private String live_password;
        /**
         * coupons is a single String, and this class does not parse any structure inside it.
         */
        private String coupons;
        private String title;
        private int reversal_type;
        private int status;
        private String push_url;
        private long time;
        private String summary;
        private String stream_id;
        private int player_grade;
        private String player_id;
        private String player_name;
        private String player_head_image;
        private int follow;
        //直播类型
        private int live_type;
        /**
         * type is read by getType but has no setter here, so ordinary calls cannot change it. It
         * stays 0 unless something writes the field directly.
         */
        private int type;
        private double vip_price;
        /**
         * price and vip_price are doubles, so an amount like 9.9 is held as the nearest binary
         * fraction. Round the value before display or before equality checks.
         */
        private double price;
        private int is_assist;
        private int isBuyTickets;

        private String livePasswordNum;
        /**
         * end_time, real_time, time and duration are plain longs, and no unit or ordering among
         * them is enforced.
         */
        private long end_time;
        private long real_time;
        /**
         * WDM 直播流播放地址
         */
        private String play_url;
        //推送设备
        private String push_device;
        private int is_dashi;
        private int identity;
        private int IsShow;
        private int no_vip_charge;
        //是否是VIP用户 :0不是 1是
        private int vip_charge;
        private int IsVipPlay;

        /**
         * fileArr is a single String, not a collection, and this class does no parsing of its
         * content.
         */
        private String folderId;
        private String fileArr;

        //评论权限 1可评论0不可评论
        private String is_commentStatus;
        private int is_appointment;
        private long duration;
        private int user_num;

        //是否能分享群聊 0 不 1可以
        private int is_share;
        private String share_url;
        private String share_title;
        private String share_subtitle;
        private String share_pic;

        public String getFolderId() {
            return folderId;
        }

        public void setFolderId(String folderId) {
            this.folderId = folderId;
        }

        public String getFileArr() {
            return fileArr;
        }

        public void setFileArr(String fileArr) {
            this.fileArr = fileArr;
        }

        public int getIsVipPlay() {
            return IsVipPlay;
        }

        /**
         * The parameter isVipPlay and the field IsVipPlay differ in case, so this line writes the
         * field without this. Renaming the field to isVipPlay would turn the line into a
         * self-assignment, and the setter would no longer change anything.
         */
        public void setIsVipPlay(int isVipPlay) {
            IsVipPlay = isVipPlay;
        }

        /**
         * Returns the raw String; per the field note, 1 allows comments and 0 does not. Because
         * the type is String, a check must compare text, as in "1".equals(value), and a null
         * return means the value was never set.
         */
        public String getIs_commentStatus() {
            return is_commentStatus;
        }

        public void setIs_commentStatus(String is_commentStatus) {
            this.is_commentStatus = is_commentStatus;
        }

        public int getIsBuyTickets() {
            return isBuyTickets;
        }

        public void setIsBuyTickets(int isBuyTickets) {
            this.isBuyTickets = isBuyTickets;
        }

        public int getIsShow() {
            return IsShow;
        }

        /**
         * The same case distinction as in setIsVipPlay applies here: the field is IsShow and the
         * parameter is isShow.
         */
        public void setIsShow(int isShow) {
            IsShow = isShow;
        }

        /**
         * Per the field note, 0 means not VIP and 1 means VIP. The int is returned unchanged, so
         * any other value passes through.
         */
        public int getVip_charge() {
            return vip_charge;
        }

        public void setVip_charge(int vip_charge) {
            this.vip_charge = vip_charge;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }

        public void setNo_vip_charge(int no_vip_charge) {
            this.no_vip_charge = no_vip_charge;
        }

        public String getLivePasswordNum() {
            return livePasswordNum;
        }

        public void setLivePasswordNum(String livePasswordNum) {
            this.livePasswordNum = livePasswordNum;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }

        public String getPush_device() {
            return push_device;
        }

        public void setPush_device(String push_device) {
            this.push_device = push_device;
        }

        public int getIs_dashi() {
            return is_dashi;
        }

        public void setIs_dashi(int is_dashi) {
            this.is_dashi = is_dashi;
        }

        public long getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getIs_assist() {
            return is_assist;
        }

        public void setIs_assist(int is_assist) {
            this.is_assist = is_assist;
        }

        public String getLive_password() {
            return live_password;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getReal_time() {
            return real_time;
        }

        public void setReal_time(long real_time) {
            this.real_time = real_time;
        }


        public int getLive_type() {
            return live_type;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public double getVip_price() {
            return vip_price;
        }

        public void setVip_price(double vip_price) {
            this.vip_price = vip_price;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getReversal_type() {
            return reversal_type;
        }

        public void setReversal_type(int reversal_type) {
            this.reversal_type = reversal_type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getStream_id() {
            return stream_id;
        }

        public void setStream_id(String stream_id) {
            this.stream_id = stream_id;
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

        public String getPlayer_head_image() {
            return player_head_image;
        }

        public void setPlayer_head_image(String player_head_image) {
            this.player_head_image = player_head_image;
        }

        public int getPlayer_grade() {
            return player_grade;
        }

        public void setPlayer_grade(int player_grade) {
            this.player_grade = player_grade;
        }


        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getIs_appointment() {
            return is_appointment;
        }

        public void setIs_appointment(int is_appointment) {
            this.is_appointment = is_appointment;
        }

        public int getUser_num() {
            return user_num;
        }

        public void setUser_num(int user_num) {
            this.user_num = user_num;
        }

        /**
         * Per the field note, 0 forbids sharing to group chats and 1 allows it. No other value is
         * rejected.
         */
        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public void setShare_subtitle(String share_subtitle) {
            this.share_subtitle = share_subtitle;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }
    }
}
