/*
 * Reply wrapper whose data is one DataBean of seventeen fields, each with a getter and setter and
 * no other logic.
 */
package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class StartLiveMyForetell extends BaseNetModel<StartLiveMyForetell.DataBean> implements Serializable {


        /**
         * Carries publish_url, publish_para, cover_url and id just as AddLive.DataBean does, but
         * the two are separate classes and neither extends the other, so they are not
         * interchangeable.
         */
        public static class DataBean implements Serializable {
            private String name;
            /**
             * pre_time, real_time, end_time and duration are longs, so values beyond int's
             * 2,147,483,647 limit fit without overflow; their accessors pass values through
             * unchanged.
             */
            private long pre_time;
            /**
             * user_id is an int here, unlike the String user_id in the other DataBean models of
             * this package.
             */
            private int user_id;
            private long real_time;
            private long end_time;
            private long duration;
            private String stream_id;
            private String cover_url;
            private String playback_id;
            private String playback_address;
            /**
             * id, p_number, type_id and status_id are ints defaulting to 0, so an unset value
             * reads as 0 rather than null.
             */
            private int id;
            private int p_number;
            private int type_id;
            private int status_id;
            /**
             * publish_para and publish_url are plain Strings; nothing here checks their format.
             */
            private String publish_para;
            private String publish_url;
            private String remark;

            /**
             * Accessors come in getter-then-setter pairs in field order, unlike the sorted layout
             * of most other models here.
             */
            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getPre_time() {
                return pre_time;
            }

            public void setPre_time(long pre_time) {
                this.pre_time = pre_time;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public long getReal_time() {
                return real_time;
            }

            public void setReal_time(long real_time) {
                this.real_time = real_time;
            }

            public long getEnd_time() {
                return end_time;
            }

            public void setEnd_time(long end_time) {
                this.end_time = end_time;
            }

            public long getDuration() {
                return duration;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public String getStream_id() {
                return stream_id;
            }

            public void setStream_id(String stream_id) {
                this.stream_id = stream_id;
            }

            public String getCover_url() {
                return cover_url;
            }

            public void setCover_url(String cover_url) {
                this.cover_url = cover_url;
            }

            public String getPlayback_id() {
                return playback_id;
            }

            public void setPlayback_id(String playback_id) {
                this.playback_id = playback_id;
            }

            public String getPlayback_address() {
                return playback_address;
            }

            public void setPlayback_address(String playback_address) {
                this.playback_address = playback_address;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getP_number() {
                return p_number;
            }

            public void setP_number(int p_number) {
                this.p_number = p_number;
            }

            public int getType_id() {
                return type_id;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }

            public int getStatus_id() {
                return status_id;
            }

            public void setStatus_id(int status_id) {
                this.status_id = status_id;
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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }

}
