/*
 * Serializable holder pairing a MusicId and a RecordId with a Score that starts at -1 rather than
 * 0, so a score never set reads as -1.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class RhythmScoreData implements Serializable{

    private String MusicId = "";
    private Integer Score = -1;
    private String RecordId = "";

    public final String getMusicId() {
        return MusicId;
    }

    public final void setMusicId(String rightText) {
        MusicId = rightText;
    }

    public final Integer getScore() {
        return Score;
    }

    public final void setScore(Integer presenter) {
        Score = presenter;
    }

    public final String getRecordId() {
        return RecordId;
    }

    public final void setRecordId(String rightText) {
        RecordId = rightText;
    }
}
