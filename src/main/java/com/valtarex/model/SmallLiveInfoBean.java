/*
 * Holds one live-session record as nested serializable holders. The outer class fixes
 * BaseNetModel's type argument to DataBean, DataBean holds a single MixInfoBean, and MixInfoBean
 * stores identifiers, start and end times, a status, a playback URL and file ids. Each getter
 * returns its field as stored and each setter overwrites it with no check, so reading a value
 * needs a non-null DataBean and a non-null MixInfoBean first.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class SmallLiveInfoBean extends BaseNetModel<SmallLiveInfoBean.DataBean> implements Serializable {


    /**
     * Every nested type implements Serializable because Java serialization fails with
     * NotSerializableException on any referenced object whose class does not. None declares
     * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or
     * retyping a field makes earlier serialized copies unreadable.
     */
    public static final class DataBean implements Serializable {


        /**
         * Has no initializer, so it is null until setMixInfo runs; check getMixInfo() for null
         * before reading any nested field.
         */
        private MixInfoBean MixInfo;

        public final MixInfoBean getMixInfo() {
            return MixInfo;
        }

        public final void setMixInfo(MixInfoBean x) {
            this.MixInfo = x;
        }


        public static final class MixInfoBean implements Serializable {
            /**
             * String fields start as empty strings, so reads give "" rather than null unless a
             * setter stores null.
             */
            private String GroupId = "";
            private String HeaderImage = "";
            private String MechanismId = "";
            private String SchoolId = "";
            private String UserId = "";
            private String ClassId = "";
            /**
             * The boxed Long and Integer fields accept null through their setters, and unboxing
             * such a null to long or int throws NullPointerException.
             */
            private Long StartTime = 0L;
            private Long EndTime = 0L;
            /**
             * Defaults to 1, while the status fields in the other models default to 0.
             */
            private Integer Status = 1;
            private String PlaybackUrl = "";
            private String FileIds = "";

            public final String getClassId() {
                return ClassId;
            }

            public final Long getEndTime() {
                return EndTime;
            }

            public final String getFileIds() {
                return FileIds;
            }

            public final String getGroupId() {
                return GroupId;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final String getMechanismId() {
                return MechanismId;
            }

            public final String getPlaybackUrl() {
                return PlaybackUrl;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final Long getStartTime() {
                return StartTime;
            }

            public final Integer getStatus() {
                return Status;
            }

            public final String getUserId() {
                return UserId;
            }

            public final void setClassId(String x) {
                this.ClassId = x;
            }

            public final void setEndTime(Long x) {
                this.EndTime = x;
            }

            public final void setFileIds(String x) {
                this.FileIds = x;
            }

            public final void setGroupId(String x) {
                this.GroupId = x;
            }

            public final void setHeaderImage(String x) {
                this.HeaderImage = x;
            }

            public final void setMechanismId(String x) {
                this.MechanismId = x;
            }

            public final void setPlaybackUrl(String x) {
                this.PlaybackUrl = x;
            }

            public final void setSchoolId(String x) {
                this.SchoolId = x;
            }

            public final void setStartTime(Long x) {
                this.StartTime = x;
            }

            public final void setStatus(Integer x) {
                this.Status = x;
            }

            public final void setUserId(String x) {
                this.UserId = x;
            }
        }
    }
}
