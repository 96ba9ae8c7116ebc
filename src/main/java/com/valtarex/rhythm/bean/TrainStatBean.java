/*
 * Describes a training-statistics payload for BaseNetModel: a single DataBean holding weekly and
 * cumulative duration totals plus a list of per-day ListBean rows. Both classes are plain holders.
 * No total or average is computed here, so each value stays whatever the setters last stored.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 训练统计数据
 */
public final class TrainStatBean extends BaseNetModel<TrainStatBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {


        /**
         * 上周日均训练时长
         */
        private Long LastweekAvg;

        /**
         * 本周日均训练时长
         */
        private Long WeekAvg;
        /**
         * 本周训练总时长
         */
        private Long WeekTotal;
        /**
         * 累计训练时长
         */
        private Long AccTotal;

        /**
         * 日期训练时长
         */
        private List<ListBean> WeekLists;

        /**
         * Zeroes the four totals in one chained assignment. WeekLists is left null, so readers
         * must handle a missing list until setWeekLists runs.
         */
        public DataBean() {

            LastweekAvg = WeekAvg = WeekTotal =AccTotal = 0L;
        }

        public final Long getAccTotal() {
            return AccTotal;
        }

        public final Long getLastweekAvg() {
            return LastweekAvg;
        }

        public final Long getWeekAvg() {
            return WeekAvg;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * bean. It is null until set.
         */
        public final List<ListBean> getWeekLists() {
            return WeekLists;
        }

        public final Long getWeekTotal() {
            return WeekTotal;
        }


        public final void setAccTotal(Long accTotal) {
            AccTotal = accTotal;
        }

        public final void setLastweekAvg(Long lastweekAvg) {
            LastweekAvg = lastweekAvg;
        }

        public final void setWeekAvg(Long weekAvg) {
            WeekAvg = weekAvg;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are visible here.
         */
        public final void setWeekLists(List<ListBean> weekLists) {
            WeekLists = weekLists;
        }

        public final void setWeekTotal(Long weekTotal) {
            WeekTotal = weekTotal;
        }
    }


    /**
     * One dated row of WeekLists. Fields default to empty strings and zeros, so a fresh row reads
     * as zero training time.
     */
    public static final class ListBean implements Serializable {

        /**
         * id
         */
        private String  Id = "";
        /**
         * 用户id
         */
        private String UserId = "";

        /**
         * TrainNumber defaults to 0 alongside TrainTime. Neither is tied to the other in this
         * class.
         */
        private Integer TrainNumber = 0;

        /**
         * 训练时长
         */
        private Long TrainTime = 0L;
        /**
         * 日期
         */
        private String Date ="";

        //创建时间
        private Long CreateAt = 0L;
        //更新时间
        private Long UpdateAt = 0L;

        public final Long getCreateAt() {
            return CreateAt;
        }

        /**
         * Date is free text, while CreateAt and UpdateAt are Longs. Nothing here converts between
         * them.
         */
        public final String getDate() {
            return Date;
        }

        public final String getId() {
            return Id;
        }

        public final Integer getTrainNumber() {
            return TrainNumber;
        }

        public final Long getTrainTime() {
            return TrainTime;
        }

        public final Long getUpdateAt() {
            return UpdateAt;
        }

        public final String getUserId() {
            return UserId;
        }



        public final void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public final void setDate(String date) {
            Date = date;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setTrainNumber(Integer trainNumber) {
            TrainNumber = trainNumber;
        }

        public final void setTrainTime(Long trainTime) {
            TrainTime = trainTime;
        }

        public final void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }
    }

}
