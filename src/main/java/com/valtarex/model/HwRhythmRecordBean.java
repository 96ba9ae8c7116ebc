/*
 * Response model for one homework's rhythm score record. Its DataBean payload ties a record id, a
 * homework id and a user id to a list of RhythmScoreData entries through plain accessors, with the
 * ids starting empty.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 作业模型
 */

public final class HwRhythmRecordBean extends BaseNetModel<HwRhythmRecordBean.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String HomeWorkId = "";
        private String UserId = "";
        /**
         * The only field without a default; it stays null until setScoreData is called, so callers
         * must check it before iterating.
         */
        private List<RhythmScoreData> ScoreData;

        public final String getHomeWorkId() {
            return HomeWorkId;
        }

        public final String getId() {
            return Id;
        }

        public final List<RhythmScoreData> getScoreData() {
            return ScoreData;
        }

        public final String getUserId() {
            return UserId;
        }

        public final void setHomeWorkId(String homeWorkId) {
            HomeWorkId = homeWorkId;
        }

        public final void setId(String id) {
            Id = id;
        }

        public final void setScoreData(List<RhythmScoreData> scoreData) {
            ScoreData = scoreData;
        }

        public final void setUserId(String userId) {
            UserId = userId;
        }
    }
}
