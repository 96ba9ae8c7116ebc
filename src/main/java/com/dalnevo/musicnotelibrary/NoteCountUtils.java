/*
 * Geometry helpers for note lines: an overlap check across MusicNoteLineModel entries, two
 * routines that thicken a list of line rectangles into half-unit steps, a smallest-y helper and an
 * array index search. getInstance lazily creates one shared object, though the public constructor
 * allows others, and no method keeps state between calls. The expand methods copy the input into a
 * new list and insert new RectF objects, so the caller's list is not changed, but the original
 * RectF objects are shared with the result.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 音符处理的计算类
 */
public class NoteCountUtils {
    private final String logTag = "NoteCountUtils";
    private static NoteCountUtils instance;

    public NoteCountUtils() {
    }

    public static NoteCountUtils getInstance() {
        if (instance == null) {
            instance = new NoteCountUtils();
        }
        return instance;
    }

    /**
     * 检查与当前连线左端重合的连线并记录日志，最后将当前连线设为显示
     *
     * @param list
     * @param lineModelTmp
     * @param position
     */
    public void hideOverlappingLines(List<MusicNoteLineModel> list, MusicNoteLineModel lineModelTmp, int position) {
        // An entry counts as overlapping when it starts at the same x, ends at or before this
        // line's end x, and sits on another track (getTrackNum against position); every branch
        // only logs, and the line is marked shown after the loop whatever was found.
        for (int i = 0; i < list.size(); i++) {
            MusicNoteLineModel tmpItem = list.get(i);
            int position1 = tmpItem.getTrackNum();
            PointF startF1 = tmpItem.getStartF();
            PointF endF1 = tmpItem.getEndF();
            int tmpItemPosition = tmpItem.getPosition();
            if (lineModelTmp.getStartF().x == startF1.x && lineModelTmp.getEndF().x >= endF1.x && position != position1) {//左边重合的线短线
                if (startF1.y < lineModelTmp.getStartF().y) {//之前的线比自己高
                    logDebug("ywwtestaaa" + lineModelTmp.getPosition() + "=轨道：" + position);
                } else {
                    if (tmpItemPosition > lineModelTmp.getPosition()) {
                        logDebug("ywwtestddd" + list.get(i).getPosition() + "=轨道：" + position);
                    } else {
                        logDebug("ywwtesteee" + list.get(i).getPosition() + "=轨道：" + position);
                    }
                }
            } else {
                logDebug("ywwtestccc" + lineModelTmp.getPosition() + "=轨道：" + position);
            }
        }
        lineModelTmp.setHide(false);
    }

    /**
     * 音符长高线
     *
     * @param arrayList
     */
    public List<RectF> expandLinesWithHeavy(List<RectF> arrayList, NoteSizeConfig config) {
        // Each original rectangle is followed by a copy half a unit lower. When its top differs by
        // 100 or more from the element just before it, copies one and two half-units higher are
        // inserted ahead of it; when it differs that much from the next original, a copy a full
        // unit lower goes after the half-unit copy. i and lineSize advance with each insertion so
        // the loop skips what it added.
        float lineCha = -1;
        List<RectF> noteLineData = new ArrayList<>();
        // A null input gives an empty list rather than null.
        if (arrayList != null) {
            noteLineData.addAll(arrayList);
            float lineHalf = (float) (config.unitSize / 2f);
            int lineSize = noteLineData.size();
            logDebug("lineSize:" + lineSize);
            for (int i = 0; i < lineSize; i++) {
                RectF line = noteLineData.get(i);
                noteLineData.add(i + 1, new RectF(line.left, line.top + lineHalf, line.right, line.bottom + lineHalf));
                lineSize++;
                i++;
                if (i >= 2) {
                    lineCha = line.top - noteLineData.get(i - 2).top;
                    if (Math.abs(lineCha) >= 100) {
                        logDebug("到了粗线:" + lineCha);
                        noteLineData.add(i - 1, new RectF(line.left, line.top - lineHalf, line.right, line.bottom - lineHalf));
                        lineSize++;
                        i++;
                        noteLineData.add(i - 1, new RectF(line.left, line.top - lineHalf * 2, line.right, line.bottom - lineHalf * 2));
                        lineSize++;
                        i++;
                    }
                }
                if ((i + 1 < noteLineData.size())) {
                    lineCha = line.top - noteLineData.get(i + 1).top;
                    if (Math.abs(lineCha) >= 100) {
                        logDebug("lineChalineCha:" + lineCha + "iiiiii:" + i);
                        noteLineData.add(i + 1, new RectF(line.left, line.top + lineHalf * 2, line.right, line.bottom + lineHalf * 2));
                        lineSize++;
                        i++;
                    }
                }
            }
            // With unitSize 20 (half step 10), tops 0 and 20 become 0,10,20,30 after the loop;
            // this block puts -10 and -20 in front, then builds 40 from the last element but
            // inserts it at index 0, giving 40,-20,-10,0,10,20,30.
            if (!noteLineData.isEmpty()) {
                RectF tmpG = noteLineData.get(0);
                noteLineData.add(0, new RectF(tmpG.left, tmpG.top - lineHalf, tmpG.right, tmpG.bottom - lineHalf));
                tmpG = noteLineData.get(0);
                noteLineData.add(0, new RectF(tmpG.left, tmpG.top - lineHalf, tmpG.right, tmpG.bottom - lineHalf));
                tmpG = noteLineData.get(noteLineData.size() - 1);
                noteLineData.add(0, new RectF(tmpG.left, tmpG.top + lineHalf, tmpG.right, tmpG.bottom + lineHalf));
            }
            lineSize = noteLineData.size();
            // This pass only logs the top difference between neighbours and changes nothing.
            for (int i = 0; i < lineSize; i++) {
                if (!(i == lineSize - 1)) {//不是最后一个
                    RectF tmpG = noteLineData.get(i);
                    RectF tmpGAddOne = noteLineData.get(i + 1);
                    float lineCha1 = tmpG.top - tmpGAddOne.top;
                    logDebug("===lineCha:" + lineCha1 + "iii:" + i + "实时：" + noteLineData.size());
                    logDebug("===top02:" + tmpG.top);
                }
            }
        }
        return noteLineData;
    }

    /**
     * Like the heavy variant without gap checks: each rectangle gets a copy half a unit lower,
     * three half-unit steps go above the first, and one below the last is appended at the end.
     * Tops 0 and 20 with unitSize 20 become -30,-20,-10,0,10,20,30,40.
     */
    public List<RectF> expandLinesSimple(List<RectF> arrayList, NoteSizeConfig config) {
        List<RectF> noteLineData = new ArrayList<>();
        if (arrayList != null) {
            noteLineData.addAll(arrayList);
            float lineHalf = (float) (config.unitSize / 2f);
            int lineSize = noteLineData.size();
            logDebug("lineSize:" + lineSize);
            for (int i = 0; i < lineSize; i++) {
                RectF line = noteLineData.get(i);
                noteLineData.add(i + 1, new RectF(line.left, line.top + lineHalf, line.right, line.bottom + lineHalf));
                lineSize++;
                i++;
            }
            if (!noteLineData.isEmpty()) {
                RectF tmpG = noteLineData.get(0);
                noteLineData.add(0, new RectF(tmpG.left, tmpG.top - lineHalf, tmpG.right, tmpG.bottom - lineHalf));
                tmpG = noteLineData.get(0);
                noteLineData.add(0, new RectF(tmpG.left, tmpG.top - lineHalf, tmpG.right, tmpG.bottom - lineHalf));
                tmpG = noteLineData.get(0);
                noteLineData.add(0, new RectF(tmpG.left, tmpG.top - lineHalf, tmpG.right, tmpG.bottom - lineHalf));
                tmpG = noteLineData.get(noteLineData.size() - 1);
                noteLineData.add(new RectF(tmpG.left, tmpG.top + lineHalf, tmpG.right, tmpG.bottom + lineHalf));
            }
            lineSize = noteLineData.size();
            for (int i = 0; i < lineSize; i++) {
                if (!(i == lineSize - 1)) {//不是最后一个
                    RectF tmpG = noteLineData.get(i);
                    RectF tmpGAddOne = noteLineData.get(i + 1);
                    float lineCha1 = tmpG.top - tmpGAddOne.top;
                    logDebug("===lineCha:" + lineCha1 + "iii:" + i + "实时：" + noteLineData.size());
                    logDebug("===top02:" + tmpG.top);
                }
                logDebug("===toptoptop" + noteLineData.get(i).top);
            }
        }
        return noteLineData;
    }

    /**
     * A py1 of exactly 0 is read as no value yet and replaced by the smaller point y; the result
     * is the least of py1, startF.y and endF.y. With py1 40 and points at y 30 and 50 it is 30;
     * with py1 0 and points at 5 and 8 it is 5.
     */
    public float minY(float py1, PointF startF, PointF endF) {
        if (py1 == 0) {
            py1 = startF.y < endF.y ? startF.y : endF.y;
        }
        py1 = startF.y < py1 ? startF.y : py1;
        py1 = endF.y < py1 ? endF.y : py1;
        return py1;
    }

    /**
     * Returns the first matching index, or -1 when the value is absent or the array is empty; a
     * null array throws NullPointerException.
     */
    public int indexOfValue(int[] tripletBeats, int beatsSourceType) {
        for (int i = 0; i < tripletBeats.length; i++) {
            if (beatsSourceType == tripletBeats[i]) {
                return i;
            }
        }
        return -1;
    }

    protected void logDebug(String des) {
        Log.i(logTag, des);
    }
}
