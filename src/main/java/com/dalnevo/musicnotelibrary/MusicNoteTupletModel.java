package com.dalnevo.musicnotelibrary;

import android.graphics.RectF;

import java.io.Serializable;

/**
 * Serializable data for one tuplet mark: arc bounds, an inversion flag, a track number and the
 * tuplet count. Only isNeedHideTupletLine is private; the other fields are package-visible.
 */
public class MusicNoteTupletModel implements Serializable {
    RectF arcF;
    boolean isInvert;//是否倒转
    int trackNum;
    int tupletNum;//连音类型
    private boolean isNeedHideTupletLine;//是否隐藏连音线


    public RectF getArcF() {
        return arcF;
    }

    public int getTrackNum() {
        return trackNum;
    }

    public int getTupletNum() {
        return tupletNum;
    }

    public boolean isInvert() {
        return isInvert;
    }

    public boolean isNeedHideTupletLine() {
        return isNeedHideTupletLine;
    }

    public void setArcF(RectF arcF) {
        this.arcF = arcF;
    }

    public void setInvert(boolean invert) {
        isInvert = invert;
    }

    public void setNeedHideTupletLine(boolean needHideTupletLine) {
        isNeedHideTupletLine = needHideTupletLine;
    }

    public void setTrackNum(int trackNum) {
        this.trackNum = trackNum;
    }

    public void setTupletNum(int tupletNum) {
        this.tupletNum = tupletNum;
    }
}
