/*
 * RectF that also carries note type, beat, track, line and colour indexes and a string tag
 * alongside its bounds.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.RectF;

public class MRectF extends RectF {
    public int noteType;
    public int beatIndex, trackIndex;
    public int lineIndex,colorIndex;
    public String tag;

    /**
     * Copies the bounds and the five int fields; tag is not copied, so it stays null.
     */
    public MRectF(MRectF other) {
        super();
        set(other);
        noteType = other.noteType;
        beatIndex = other.beatIndex;
        trackIndex = other.trackIndex;
        lineIndex = other.lineIndex;
        colorIndex=other.colorIndex;
    }

    public MRectF() {
        super();
    }
}
