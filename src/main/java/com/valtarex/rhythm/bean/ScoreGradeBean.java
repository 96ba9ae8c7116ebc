/*
 * Network response for a single practice-score record, with ids, names, score, bar and music data,
 * and training time and hit counters.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 练习成绩记录
 */
public final class ScoreGradeBean extends BaseNetModel<ScoreGradeBean.DataBean> implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {
        private String AiRecordId = "";
        private String UserId = "";
        /**
         * PracticeData, BarList and MusicList are kept as plain strings, and this class does not
         * parse them.
         */
        private String PracticeData = "";
        private String MusicId = "";
        private String MusicName = "";
        private Integer Score = 0;
        private Long CreateAt = 0L;

        private String SchoolId = "";
        private String MusicType = "";
        private String Date = "";
        private String HomeWorkId = "";
        private String BarImage = "";
        private String BarList = "";
        private String MusicList = "";
        /**
         * Group and SpeedNum default to 2 and 60, the same defaults the score-library models use
         * for group and speed.
         */
        private Integer Group = 2;
        private Integer SpeedNum = 60;
        private Long TrainTime = 0L;
        /**
         * ShouldHit and ActualHit are separate counters starting at 0. Nothing in this class
         * derives one from the other or from Score.
         */
        private Long ShouldHit = 0L;
        private Long ActualHit = 0L;
        private Long TrainAllTime = 0L;
        private Long TrainAllNum = 0L;
    }
}
