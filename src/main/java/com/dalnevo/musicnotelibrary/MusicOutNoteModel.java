/*
 * Serializable bean holding one output note's values: its type and note point, dot, division and
 * flag counts, link data, display flags, sound and track type. Each value is exposed through a
 * plain getter and setter pair.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicOutNoteModel implements Serializable {

    int type;
    double notePoint;
    //符点个数
    int floatDotNum;
    //除的个数
    double divistion;
    //时长（单位除）
    double totalDivision;
    /*符尾个数*/
    int failNum;
    /*单独计算尾巴时的方向*/
    int sigleFailOritation;
    boolean isHasSmallFail;
    int linkLineType;
    /**
     * Starts as an empty list, so getLinkList returns a list until setLinkList stores something
     * else; the setter keeps the very list it is given.
     */
    List<List<Integer>> linkList = new ArrayList<>();
    int hide;
    /**
     * The only private field; all other fields can also be read and written directly by classes in
     * this package.
     */
    private int sound;
    //是否演奏双手
    boolean isBothHands;
    // 鼓的边
    boolean isDrumEdge;
    boolean isPeriodTop;
    boolean isDevilNote;
    //音轨高低音
    int trackType;

    /**
     * Boolean accessors use the is and set naming pattern, with is dropped from the setter name,
     * as in setHasSmallFail for isHasSmallFail.
     */
    public boolean isBothHands() {
        return isBothHands;
    }

    public void setBothHands(boolean bothHands) {
        isBothHands = bothHands;
    }

    public boolean isDrumEdge() {
        return isDrumEdge;
    }

    public void setDrumEdge(boolean drumEdge) {
        isDrumEdge = drumEdge;
    }

    public boolean isPeriodTop() {
        return isPeriodTop;
    }

    public void setPeriodTop(boolean periodTop) {
        isPeriodTop = periodTop;
    }

    public boolean isDevilNote() {
        return isDevilNote;
    }

    public void setDevilNote(boolean devilNote) {
        isDevilNote = devilNote;
    }

    /**
     * The accessors do no checking: any int or double, including negatives and zero, is stored and
     * returned as given.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public double getNotePoint() {
        return notePoint;
    }

    public void setNotePoint(double notePoint) {
        this.notePoint = notePoint;
    }

    public List<List<Integer>> getLinkList() {
        return linkList;
    }

    public void setLinkList(List<List<Integer>> linkList) {
        this.linkList = linkList;
    }

    public int getLinkLineType() {
        return linkLineType;
    }

    public void setLinkLineType(int linkLineType) {
        this.linkLineType = linkLineType;
    }

    public int getFloatDotNum() {
        return floatDotNum;
    }

    public void setFloatDotNum(int floatDotNum) {
        this.floatDotNum = floatDotNum;
    }

    public double getDivistion() {
        return divistion;
    }

    public void setDivistion(double divistion) {
        this.divistion = divistion;
    }

    public double getTotalDivision() {
        return totalDivision;
    }

    public void setTotalDivision(double totalDivision) {
        this.totalDivision = totalDivision;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public int getSigleFailOritation() {
        return sigleFailOritation;
    }

    public void setSigleFailOritation(int sigleFailOritation) {
        this.sigleFailOritation = sigleFailOritation;
    }

    public boolean isHasSmallFail() {
        return isHasSmallFail;
    }

    public void setHasSmallFail(boolean hasSmallFail) {
        isHasSmallFail = hasSmallFail;
    }

    public int getSound() {
        return sound;
    }

    public void setSound(int sound) {
        this.sound = sound;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    /**
     * Leaves out notePoint, hide, sound, isBothHands, isDrumEdge, isPeriodTop, isDevilNote and
     * trackType, so two notes that differ only in those fields print the same.
     */
    @Override
    public String toString() {
        return "MusicOutNoteModel{" +
                "type=" + type +
                ", floatDotNum=" + floatDotNum +
                ", divistion=" + divistion +
                ", totalDivision=" + totalDivision +
                ", failNum=" + failNum +
                ", sigleFailOritation=" + sigleFailOritation +
                ", isHasSmallFail=" + isHasSmallFail +
                ", linkLineType=" + linkLineType +
                ", linkList=" + linkList +
                '}';
    }
}
