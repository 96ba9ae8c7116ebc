/*
 * Wraps one DataBean as the typed payload of BaseNetModel. That bean groups items into three
 * lists, living, playback and preparation, plus an int lovettl. All three lists use the nested
 * LiveListItemBean type, so a single item shape carries stream, publish, playback, price and count
 * fields together, and which of them hold values depends on the data filled in. Getters return the
 * stored list objects and setters keep the references passed in, so a caller that edits a returned
 * list edits the bean itself. No serialVersionUID is declared, so changing fields breaks reading
 * older serialized copies.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class WDMLiveListModel extends BaseNetModel<WDMLiveListModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {

        /**
         * Each list stays null until it is set, and a null list is not the same as an empty one,
         * so callers need a null check before iterating living, playback or preparation. Java
         * serialization of this bean succeeds only if the actual list objects are Serializable.
         */
        private List<LiveListItemBean> living;
        private List<LiveListItemBean> playback;
        private List<LiveListItemBean> preparation;
        private int lovettl;

        /**
         * Returns the field itself, not a copy, so adding or removing items through it changes
         * what later getLiving calls see.
         */
        public List<LiveListItemBean> getLiving() {
            return living;
        }

        /**
         * Stores the reference as given, so later changes the caller makes to the passed list show
         * up in this bean.
         */
        public void setLiving(List<LiveListItemBean> living) {
            this.living = living;
        }

        public List<LiveListItemBean> getPlayback() {
            return playback;
        }

        public void setPlayback(List<LiveListItemBean> playback) {
            this.playback = playback;
        }

        public List<LiveListItemBean> getPreparation() {
            return preparation;
        }

        public void setPreparation(List<LiveListItemBean> preparation) {
            this.preparation = preparation;
        }

        public int getLovettl() {
            return lovettl;
        }

        public void setLovettl(int lovettl) {
            this.lovettl = lovettl;
        }

        /**
         * The class is static, so items can be created and serialized without an enclosing
         * DataBean instance. Fields never set keep Java defaults: 0 for the int and long fields,
         * 0.0 for the prices and null for the strings.
         */
        public static class LiveListItemBean implements Serializable {
            private String id;
            private String name;
            private String remark;
            private int status_id;//直播状态
            private String stream_id;
            private String user_id;
            private int live_type;//直播类型
            private String cover_url;
            private int type_id;//直播类型分类
            /**
             * pre_time, real_time, end_time and duration are plain longs with no unit or order
             * enforced here. For example, end_time may hold a value below real_time and nothing
             * objects.
             */
            private long pre_time;
            private long c_number;//评论数量
            private long p_number;//点赞数量
            private long real_time;
            private String play_url;
            private String publish_url;
            private String publish_para;
            private String head_image;
            private String nick_name;
            private int is_free;
            /**
             * vip_price and price are floats, which keep only about seven significant digits, so a
             * value like 19.9 is stored as the nearest binary fraction. The appointment and room
             * models hold fields of the same names as doubles.
             */
            private float vip_price;
            private float price;
            private long end_time;
            private String playback_address;
            private String playback_id;
            /**
             * is_free and is_appointment are int flags, stored and returned unchanged, and nothing
             * limits them to particular values.
             */
            private int is_appointment;
            private long duration;

            public long getC_number() {
                return c_number;
            }

            public void setC_number(long c_number) {
                this.c_number = c_number;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public long getEnd_time() {
                return end_time;
            }

            public void setEnd_time(long end_time) {
                this.end_time = end_time;
            }

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIs_appointment() {
                return is_appointment;
            }

            public void setIs_appointment(int is_appointment) {
                this.is_appointment = is_appointment;
            }

            public int getIs_free() {
                return is_free;
            }

            public void setIs_free(int is_free) {
                this.is_free = is_free;
            }

            public int getLive_type() {
                return live_type;
            }

            public void setLive_type(int live_type) {
                this.live_type = live_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public long getP_number() {
                return p_number;
            }

            public void setP_number(long p_number) {
                this.p_number = p_number;
            }

            public String getPlay_url() {
                return play_url;
            }

            public void setPlay_url(String play_url) {
                this.play_url = play_url;
            }

            public String getPlayback_address() {
                return playback_address;
            }

            public void setPlayback_address(String playback_address) {
                this.playback_address = playback_address;
            }

            public String getPlayback_id() {
                return playback_id;
            }

            public void setPlayback_id(String playback_id) {
                this.playback_id = playback_id;
            }

            public long getPre_time() {
                return pre_time;
            }

            public void setPre_time(long pre_time) {
                this.pre_time = pre_time;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public String getPublish_para() {
                return publish_para;
            }

            public void setPublish_para(String publish_para) {
                this.publish_para = publish_para;
            }

            public String getPublish_url() {
                return publish_url;
            }

            public void setPublish_url(String publish_url) {
                this.publish_url = publish_url;
            }

            public long getReal_time() {
                return real_time;
            }

            public void setReal_time(long real_time) {
                this.real_time = real_time;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
            }

            public String getStream_id() {
                return stream_id;
            }

            public void setStream_id(String stream_id) {
                this.stream_id = stream_id;
            }

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Returns the float as stored. A caller that widens it to double sees the float's
             * rounding, so 19.9f reads back as about 19.8999996.
             */
            public float getVip_price() {
                return vip_price;
            }

            public void setVip_price(float vip_price) {
                this.vip_price = vip_price;
            }
        }
    }
}
