/*
 * A serializable tuplet model holding a track number, a tuplet count, invert and hide-line flags,
 * and an arc rect arcF. arcF is transient and carried by custom writeObject/readObject, which
 * write a presence flag and then the rect's four edges after the default fields. Writing and
 * reading must keep the same order: flag, left, top, right, bottom.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MusicNoteTupletModel implements Serializable {
    /**
     * Skipped by default serialization; writeObject and readObject carry it by hand.
     */
    transient RectF arcF;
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

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        RectF rect = arcF;
        // A null arcF writes false and no floats.
        out.writeBoolean(rect != null);
        if (rect != null) {
            out.writeFloat(rect.left);
            out.writeFloat(rect.top);
            out.writeFloat(rect.right);
            out.writeFloat(rect.bottom);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Mirrors writeObject: when the flag is false, arcF stays null; otherwise a new RectF is
        // built from the four floats.
        if (in.readBoolean()) {
            float left = in.readFloat();
            float top = in.readFloat();
            float right = in.readFloat();
            float bottom = in.readFloat();
            arcF = new RectF(left, top, right, bottom);
        }
    }
}
