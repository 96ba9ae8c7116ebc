/*
 * Describes a history payload for BaseNetModel as a list of DataBean records, each holding one
 * training result: identifiers, the piece trained, score, hit counts, speed, section count and
 * durations. The class only stores and returns values. It never computes Score from ShouldHit and
 * ActualHit, and never sums TrainTime into the running totals, so those hold whatever was set.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 历史记录全部数据
 */
public final class UserAllRecordBean extends BaseNetModel<List<UserAllRecordBean.DataBean>> implements Serializable {

    /**
     * Every field starts non-null (an empty string or a number), so a freshly built record reads
     * as an empty, zero-score entry.
     */
    public static final class DataBean implements Serializable {
        /**
         * id
         */
        private String  AiRecordId = "";
        /**
         * 用户id
         */
        private String UserId = "";

        /**
         * PracticeData is an opaque string here. No parsing happens in this class.
         */
        private String PracticeData = "";

        /**
         * 乐曲请求id
         */
        private String MusicId = "";
        /**
         * 乐曲名称
         */
        private String MusicName = "";

        /**
         * 得分
         */
        private Integer Score = 0;
        /**
         * CreateAt is a Long, while Date is a separate String. This class does not keep the two in
         * step.
         */
        private Long CreateAt = 0L;
        private String SchoolId= "";

        /**
         * 训练方式，（介绍保留）
         */
        private String MusicType = "";

        /**
         * 日期
         */
        private String Date = "";

        /**
         * HomeWorkId and SchoolId default to empty strings rather than null, so an emptiness check
         * is needed to tell an unset id apart.
         */
        private String HomeWorkId= "";

        /**
         * 乐谱图片
         */
        private String BarImage = "";

        /**
         * BarList and MusicList are kept as single strings. Nothing here splits them into items.
         */
        private String BarList = "";

        private String MusicList = "";

        /**
         * 训练小节数
         */
        private Integer Group = 2;

        /**
         * 训练速度
         */
        private Integer SpeedNum = 60;

        /**
         * 单次训练时长
         */
        private Long TrainTime = 0L;


        /**
         * 应击打
         */
        private Long ShouldHit = 0L;

        /**
         * 实击打
         */
        private Long ActualHit = 0L;

        /**
         * 累计训练总时长
         */
        private Long TrainAllTime = 0L;

        /**
         * 累计训练总次数
         */
        private Long TrainAllNum = 0L;

        public final Long getActualHit() {
            return ActualHit;
        }

        public final String getAiRecordId() {
            return AiRecordId;
        }

        public final String getBarImage() {
            return BarImage;
        }

        public final String getBarList() {
            return BarList;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final String getDate() {
            return Date;
        }

        /**
         * Group defaults to 2 and SpeedNum to 60, the same defaults SectionListBean uses for Group
         * and Speed. Neither class links the two.
         */
        public final Integer getGroup() {
            return Group;
        }

        public final String getHomeWorkId() {
            return HomeWorkId;
        }

        public final String getMusicId() {
            return MusicId;
        }

        public final String getMusicList() {
            return MusicList;
        }

        public final String getMusicName() {
            return MusicName;
        }

        public final String getMusicType() {
            return MusicType;
        }

        public final String getPracticeData() {
            return PracticeData;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        /**
         * Score is an Integer while the hit counts are Longs. Unboxing any of them throws
         * NullPointerException if null was set.
         */
        public final Integer getScore() {
            return Score;
        }

        /**
         * ShouldHit and ActualHit are stored independently. No relation between them, or with
         * Score, is enforced here.
         */
        public final Long getShouldHit() {
            return ShouldHit;
        }

        public final Integer getSpeedNum() {
            return SpeedNum;
        }

        public final Long getTrainAllNum() {
            return TrainAllNum;
        }

        /**
         * TrainAllTime and TrainAllNum are stored per record, so each record carries its own copy
         * of the running totals as set.
         */
        public final Long getTrainAllTime() {
            return TrainAllTime;
        }

        public final Long getTrainTime() {
            return TrainTime;
        }

        public final String getUserId() {
            return UserId;
        }

        /**
         * Setters assign directly, with no null or range checks. Passing null replaces the
         * non-null default.
         */
        public final void setActualHit(Long actualHit) {
            ActualHit = actualHit;
        }

        public final void setAiRecordId(String aiRecordId) {
            AiRecordId = aiRecordId;
        }

        public final void setBarImage(String barImage) {
            BarImage = barImage;
        }

        public final void setBarList(String barList) {
            BarList = barList;
        }

        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final void setDate(String date) {
            Date = date;
        }

        public final void setGroup(Integer group) {
            Group = group;
        }

        public final void setHomeWorkId(String homeWorkId) {
            HomeWorkId = homeWorkId;
        }

        public final void setMusicId(String musicId) {
            MusicId = musicId;
        }

        public final void setMusicList(String musicList) {
            MusicList = musicList;
        }

        public final void setMusicName(String musicName) {
            MusicName = musicName;
        }

        public final void setMusicType(String musicType) {
            MusicType = musicType;
        }

        public final void setPracticeData(String practiceData) {
            PracticeData = practiceData;
        }

        public final void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public final void setScore(Integer score) {
            Score = score;
        }

        public final void setShouldHit(Long shouldHit) {
            ShouldHit = shouldHit;
        }

        public final void setSpeedNum(Integer speedNum) {
            SpeedNum = speedNum;
        }

        public final void setTrainAllNum(Long trainAllNum) {
            TrainAllNum = trainAllNum;
        }

        public final void setTrainAllTime(Long trainAllTime) {
            TrainAllTime = trainAllTime;
        }

        public final void setTrainTime(Long trainTime) {
            TrainTime = trainTime;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }
    }

}
