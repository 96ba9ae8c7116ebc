/*
 * Holds the geometry and flags that one note needs for drawing: rectangles for heads and short
 * lines, point lists for dots and stems, rectangles for rolls, top text with its point, plus
 * integer and boolean state. Every member is a plain getter or setter over one field with no
 * validation or copying. A caller that edits a RectF, PointF or list after setting it therefore
 * changes what this model reports. setHeadRight also logs each value it receives, and toString
 * prints a subset of the fields for debugging.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import java.io.Serializable;
import java.util.List;

/** 画图数据的model */
public class MusicNoteDrawModel implements Serializable {
    /**
     * Until a setter runs, fields keep Java defaults: false for booleans, 0 for numbers and null
     * for objects.
     */
    private boolean bothHands;
    private boolean devilNote; // 魔力音符
    private boolean headRight; // 符头方向
    private boolean isPeriodTop; // 句子的第一个音符是否上移
    private boolean isDrumEdge;//是否是鼓边
    private int headOritation; // 符干方向
    private int headType; // 符头类型
    private int hide; // 是否隐藏
    private int hideFail;
    private int trackType; // 轨道类型
    /**
     * List fields hold the caller's list itself, and the getters return that same instance.
     */
    private List<PointF> floatDotList; // 延音小圆点
    private List<PointF> noteBPLIst; // 符干
    private List<RectF> rollList; // 滚奏
    private String topTxt; // 顶部显示文字
    private PointF topPointF; // 顶部显示圆点位置
    private List<RectF> noteFFList;
    private RectF noteF;
    private RectF noteRHF; // 反向音符
    private RectF noteHF; // 顶部音符类型
    private RectF shortLineF; // 顶部短横线
    private RectF shortLineFB; // 圆点前面对应的短线
    private RectF shortLineFR; // 顶部重唱
    private RectF shortLineFBR; // 顶部重唱
    private double noteMid;
    private double notePoint;
    private boolean isNoFail = false;

    public boolean isHeadRight() {
        return headRight;
    }

    public void setHeadRight(boolean headRight) {
        // Logs at error level on every call, before storing the value.
        Log.e("setHeadRight", "C2符头方向"+headRight);
        this.headRight = headRight;
    }

    public boolean isPeriodTop() {
        return isPeriodTop;
    }

    public void setPeriodTop(boolean periodTop) {
        isPeriodTop = periodTop;
    }

    public PointF getTopPointF() {
        return topPointF;
    }

    /**
     * Keeps the PointF instance that was passed in, so later changes to it move the stored
     * position.
     */
    public void setTopPointF(PointF topPointF) {
        this.topPointF = topPointF;
    }

    public RectF getShortLineF() {
        return shortLineF;
    }

    public void setShortLineF(RectF shortLineF) {
        this.shortLineF = shortLineF;
    }

    public RectF getShortLineFB() {
        return shortLineFB;
    }

    public void setShortLineFB(RectF shortLineF) {
        this.shortLineFB = shortLineF;
    }

    public RectF getShortLineFR() {
        return shortLineFR;
    }

    public void setShortLineFR(RectF shortLineF) {
        this.shortLineFR = shortLineF;
    }

    public RectF getShortLineFBR() {
        return shortLineFBR;
    }

    public void setShortLineFBR(RectF shortLineF) {
        this.shortLineFBR = shortLineF;
    }

    public int getHideFail() {
        return hideFail;
    }

    public void setHideFail(int hideFail) {
        this.hideFail = hideFail;
    }

    public RectF getNoteRHF() {
        return noteRHF;
    }

    public void setNoteRHF(RectF noteRHF) {
        this.noteRHF = noteRHF;
    }

    public boolean isNoFail() {
        return isNoFail;
    }

    public void setNoFail(boolean noFail) {
        isNoFail = noFail;
    }

    /**
     * Returns the stored list itself, so adding to it changes this model.
     */
    public List<RectF> getRollList() {
        return rollList;
    }

    public void setRollList(List<RectF> rollList) {
        this.rollList = rollList;
    }

    public boolean isDevilNote() {
        return devilNote;
    }

    public void setDevilNote(boolean devilNote) {
        this.devilNote = devilNote;
    }

    public RectF getNoteHF() {
        return noteHF;
    }

    public void setNoteHF(RectF noteHF) {
        this.noteHF = noteHF;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getTopTxt() {
        return topTxt;
    }

    public void setTopTxt(String topTxt) {
        this.topTxt = topTxt;
    }

    public boolean isDrumEdge() {
        return isDrumEdge;
    }

    public void setDrumEdge(boolean drumEdge) {
        isDrumEdge = drumEdge;
    }

    public double getNotePoint() {
        return notePoint;
    }

    public void setNotePoint(double notePoint) {
        this.notePoint = notePoint;
    }

    public double getNoteMid() {
        return noteMid;
    }

    public void setNoteMid(double noteMid) {
        this.noteMid = noteMid;
    }

    public List<RectF> getNoteFFList() {
        return noteFFList;
    }

    public void setNoteFFList(List<RectF> noteFFList) {
        this.noteFFList = noteFFList;
    }

    public RectF getNoteF() {
        return noteF;
    }

    /**
     * Stores the RectF reference as given. Null is accepted and is later returned by getNoteF.
     */
    public void setNoteF(RectF noteF) {
        this.noteF = noteF;
    }

    public boolean isBothHands() {
        return bothHands;
    }

    public void setBothHands(boolean bothHands) {
        this.bothHands = bothHands;
    }

    public int getHide() {
        return hide;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setHide(int hide) {
        this.hide = hide;
    }

    public List<PointF> getFloatDotList() {
        return floatDotList;
    }

    public void setFloatDotList(List<PointF> floatDotList) {
        this.floatDotList = floatDotList;
    }

    public List<PointF> getNoteBPLIst() {
        return noteBPLIst;
    }

    public void setNoteBPLIst(List<PointF> noteBPLIst) {
        this.noteBPLIst = noteBPLIst;
    }

    public int getHeadType() {
        return headType;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    public int getHeadOritation() {
        return headOritation;
    }

    /**
     * Any int is accepted; no range is checked.
     */
    public void setHeadOritation(int headOritation) {
        this.headOritation = headOritation;
    }

    @Override
    public String toString() {
        // Covers ten fields: noteF, noteMid, noteHF, noteFFList, noteBPLIst, headType,
        // headOritation, floatDotList, isNoFail and hide. The short-line rectangles, the roll
        // list, the top text and point, the reversed head and the other flags are left out. Null
        // fields print as null through string concatenation.
        return "MusicNoteDrawModel{"
                + "noteF="
                + noteF
                + ", noteMid="
                + noteMid
                + ", noteHF="
                + noteHF
                + ", noteFFList="
                + noteFFList
                + ", noteBPLIst="
                + noteBPLIst
                + ", headType="
                + headType
                + ", headOritation="
                + headOritation
                + ", floatDotList="
                + floatDotList
                + ", isNoFail="
                + isNoFail
                + ", hide="
                + hide
                + '}';
    }
}
