/*
 * Holds one practice record as a standalone serializable bean with no base class. Identifiers are
 * Strings, LiveId is a boxed Long, and the score, speed and flag values are boxed Integers. The
 * two timestamps are kept as Strings. Values are only stored and returned, with no validation.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class RhythmPracticeBean implements Serializable {
    private String Id = "";

    private String TrainRecordId = "";
    private String MusicId = "";
    /**
     * LiveId is a Long, not a String like the other ids, and starts at 0L. A null stored through
     * setLiveId throws NullPointerException when unboxed.
     */
    private Long LiveId = 0L;
    private String StudentId = "";
    private Integer Status = 0;

    private Integer TrainScore = 0;
    private String AiRecordId = "";

    private Integer MusicSpeed = 0;

    /**
     * IsPreper, IsMetronome and IsRingMetronome are Integers rather than booleans. Any integer,
     * including negatives or null, can be stored, and nothing here limits them to 0 and 1.
     */
    private Integer IsPreper = 0;

    private Integer IsMetronome = 0;

    private Integer IsRingMetronome = 0;

    /**
     * CreateAt and UpdateAt are plain strings; no date parsing or ordering check happens here.
     */
    private String CreateAt = "";

    private String UpdateAt = "";

    private String TrainRecordStuId = "";

    public final String getId() {
        return Id;
    }

    public final void setId(String rightText) {
        Id = rightText;
    }

    public final String getTrainRecordId() {
        return TrainRecordId;
    }

    public final void setTrainRecordId(String rightText) {
        TrainRecordId = rightText;
    }

    public final String getMusicId() {
        return MusicId;
    }

    public final void setMusicId(String rightText) {
        MusicId = rightText;
    }

    public final Long getLiveId() {
        return LiveId;
    }

    public final void setLiveId(Long eventName) {
        LiveId = eventName;
    }

    public final String getStudentId() {
        return StudentId;
    }

    public final void setStudentId(String rightText) {
        StudentId = rightText;
    }

    public final Integer getStatus() {
        return Status;
    }

    public final void setStatus(Integer integer) {
        Status = integer;
    }

    public final Integer getTrainScore() {
        return TrainScore;
    }

    public final void setTrainScore(Integer integer) {
        TrainScore = integer;
    }

    public final String getAiRecordId() {
        return AiRecordId;
    }

    public final void setAiRecordId(String rightText) {
        AiRecordId = rightText;
    }

    public final Integer getMusicSpeed() {
        return MusicSpeed;
    }

    public final void setMusicSpeed(Integer integer) {
        MusicSpeed = integer;
    }

    public final Integer getIsPreper() {
        return IsPreper;
    }

    public final void setIsPreper(Integer integer) {
        IsPreper = integer;
    }

    public final Integer getIsMetronome() {
        return IsMetronome;
    }

    public final void setIsMetronome(Integer integer) {
        IsMetronome = integer;
    }

    public final Integer getIsRingMetronome() {
        return IsRingMetronome;
    }

    public final void setIsRingMetronome(Integer integer) {
        IsRingMetronome = integer;
    }

    public final String getCreateAt() {
        return CreateAt;
    }

    public final void setCreateAt(String rightText) {
        CreateAt = rightText;
    }

    public final String getUpdateAt() {
        return UpdateAt;
    }

    public final void setUpdateAt(String rightText) {
        UpdateAt = rightText;
    }

    public final String getTrainRecordStuId() {
        return TrainRecordStuId;
    }

    public final void setTrainRecordStuId(String rightText) {
        TrainRecordStuId = rightText;
    }
}
