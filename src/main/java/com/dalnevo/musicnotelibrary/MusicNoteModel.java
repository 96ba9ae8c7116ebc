/*
 * Holds the full drawing and play-back state of one note as a mutable bean on top of NoteModel:
 * note type, dots, positions on the staff lines, link and tuplet placement, duration, voice and
 * track, and the hiding and recall flags. Each field is reached only through its own getter and
 * setter. Nothing here checks ranges or keeps fields consistent with each other, so callers own
 * those rules. toString gathers a debug line, using getLinkToPString to flatten the nested linkToP
 * array, and clone hands copying to the superclass.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and notes serialized before the change would then fail to deserialize.
 */
public class MusicNoteModel extends NoteModel implements Serializable, Cloneable {

    /**
     * 音符类型
     */
    private int type;
    /**
     * 乐器类型
     */
    private int instrumentType;
    /**
     * 附点个数
     */
    private int floatDotNum;
    /**
     * 移动时记录的音符在双线中的纵坐标
     */
    private double headInLinePostion = 0D;
    /**
     * 连音尾在五线谱中的位置
     */
    private double tailInLinePostion = 0D;

    /**
     * Jagged array of int rows, null by default. The getter and setter pass the same array
     * reference in and out with no copy, so a change made through either side is seen by this
     * note.
     */
    private int[][] linkToP;

    private int sigleLinkOritation;
    /**
     * failNum and sigleLinkOritation get no meaning in this class: they are plain ints, 0 until
     * set, and are read back only by their getters and toString.
     */
    private int failNum;
    /**
     * 移动时记录的斜率
     */
    private double slope = 0D;
    /**
     * 连音线在音符符尾或符头的位置
     */
    private int tupletToP;
    /**
     * 时值
     */
    private double duration = 0D;
    /**
     * 该音符总时值
     */
    private double perBeatTotalDur = 0D;

    private int sound;

    /**
     * 音轨type 0:基本音轨；1:编辑音轨;
     */
    private int trackType;
    /**
     * 临时音轨type: when not 0 it stands in for trackType (a note dragged to another line).
     */
    private int trackTypeN;
    /**
     * 半透音符  0：显示原始音符   1：显示半透音符   2：不显示音符
     */
    private int hide;
    /**
     * 轮唱数字
     */
    private int rollNum;
    /**
     * 轮唱音符位置
     */
    private int rollPosition;
    /**
     * 默写该音符是否正确 0 未默写  1 默写正确  2 默写错误
     */
    private int hideFail;

    /**
     * Starts as the empty string rather than null, so a fresh note prints topTxtTag= with nothing
     * after it; setTopTxtTag accepts null, which toString would then print as null.
     */
    private String topTxtTag = "";
    private double notePoint = 0D;

    /**
     * Leaves every field at its declared or Java default: ints 0, booleans false, doubles 0.0,
     * linkToP null, topTxtTag empty.
     */
    public MusicNoteModel() {
        super();
    }

    private int noteOrientation;

    /**
     * Returns the empty string for a null or zero-length array. Otherwise each row becomes braces
     * holding its values, each value preceded by a comma, and each row is followed by a comma. For
     * example, {{1,2},{3}} gives "[{,1,2},{,3},]", and an empty row gives "{},". Every row must be
     * non-null, because the inner loop walks it directly.
     */
    private String getLinkToPString(){
        String result = "";
        if(linkToP != null && linkToP.length > 0){
            String temp = "[";
            for(int[] links:linkToP){
                temp += "{";
                for(int point:links){
                    temp += "," + point;
                }
                temp += "},";
            }
            temp += "]";
            result = temp;
        }
        return result;
    }

    /**
     * Lists only the fields written below; trackTypeN, hideFail, notePoint, noteOrientation,
     * isDevilNote, isNeedHideTupletLine, bothHands, isDrumEdge and isPeriodTop do not appear, so a
     * new field shows in logs only if it is added here by hand.
     */
    @Override
    public String toString() {
        return "MusicNoteModel{" +
                "type=" + type +
                ", instrumentType=" + instrumentType +
                ", floatDotNum=" + floatDotNum +
                ", headInLinePostion=" + headInLinePostion +
                ", tailInLinePostion=" + tailInLinePostion +
                ", linkToP=" + getLinkToPString() +
                ", sigleLinkOritation=" + sigleLinkOritation +
                ", failNum=" + failNum +
                ", slope=" + slope +
                ", tupletToP=" + tupletToP +
                ", duration=" + duration +
                ", perBeatTotalDur=" + perBeatTotalDur +
                ", sound=" + sound +
                ", trackType=" + trackType +
                ", hide=" + hide +
                ", rollNum=" + rollNum +
                ", rollPosition=" + rollPosition +
                ", topTxtTag=" + topTxtTag +
                ", btmLinkArcToP=" + btmLinkArcToP +
                '}';
    }

    /**
     * Declared after toString but still readable there, since Java lets methods use instance
     * fields regardless of where they are declared in the class.
     */
    private int btmLinkArcToP;

    public int getBtmLinkArcToP() {
        return btmLinkArcToP;
    }

    public void setBtmLinkArcToP(int btmLinkArcToP) {
        this.btmLinkArcToP = btmLinkArcToP;
    }

    private boolean isDevilNote;

    public boolean isDevilNote() {
        return isDevilNote;
    }

    public void setDevilNote(boolean devilNote) {
        isDevilNote = devilNote;
    }

    /**
     * 是否需要隐藏tuplet线
     */
    private boolean isNeedHideTupletLine;
    /**
     * 不同两手的方向，用于画线之类，true为上边，在两手模式下为右下，false为下边，在两手模式下为左上
     */
    private boolean bothHands;

    public int getSigleLinkOritation() {
        return sigleLinkOritation;
    }

    public void setSigleLinkOritation(int sigleLinkOritation) {
        this.sigleLinkOritation = sigleLinkOritation;
    }

    public int[][] getLinkToP() {
        return linkToP;
    }

    public void setLinkToP(int[][] linkToP) {
        this.linkToP = linkToP;
    }

    public double getPerBeatTotalDur() {
        return perBeatTotalDur;
    }

    public void setPerBeatTotalDur(double perBeatTotalDur) {
        this.perBeatTotalDur = perBeatTotalDur;
    }

    public double getHeadInLinePostion() {
        return headInLinePostion;
    }

    public void setHeadInLinePostion(double headInLinePostion) {
        this.headInLinePostion = headInLinePostion;
    }

    public double getTailInLinePostion() {
        return tailInLinePostion;
    }

    public void setTailInLinePostion(double tailInLinePostion) {
        this.tailInLinePostion = tailInLinePostion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInstrumentType() {
        return instrumentType;
    }

    public void setInstrumentType(int instrumentType) {
        this.instrumentType = instrumentType;
    }

    public int getFloatDotNum() {
        return floatDotNum;
    }

    public void setFloatDotNum(int floatDotNum) {
        this.floatDotNum = floatDotNum;
    }


    public int getTupletToP() {
        return tupletToP;
    }

    public void setTupletToP(int tupletToP) {
        this.tupletToP = tupletToP;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getSlope() {
        return slope;
    }

    public void setSlope(double slope) {
        this.slope = slope;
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

    public int getTrackTypeN() {
        return trackTypeN;
    }

    /**
     * Set independently of trackType; nothing in this class makes one follow the other.
     */
    public void setTrackTypeN(int trackTypeN) {
        this.trackTypeN = trackTypeN;
    }

    public boolean isNeedHideTupletLine() {
        return isNeedHideTupletLine;
    }

    public void setNeedHideTupletLine(boolean needHideTupletLine) {
        isNeedHideTupletLine = needHideTupletLine;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public boolean isBothHands() {
        return bothHands;
    }

    public void setBothHands(boolean bothHands) {
        this.bothHands = bothHands;
    }

    public int getRollNum() {
        return rollNum;
    }

    public void setRollNum(int rollNum) {
        this.rollNum = rollNum;
    }

    public int getRollPosition() {
        return rollPosition;
    }

    public void setRollPosition(int rollPosition) {
        this.rollPosition = rollPosition;
    }

    public int getHideFail() {
        return hideFail;
    }

    public void setHideFail(int hideFail) {
        this.hideFail = hideFail;
    }

    public int getNoteOrientation() {
        return noteOrientation;
    }

    public void setNoteOrientation(int noteOrientation) {
        this.noteOrientation = noteOrientation;
    }

    public int getFailNum() {
        return failNum;
    }

    public void setFailNum(int failNum) {
        this.failNum = failNum;
    }

    public String getTopTxtTag() {
        return topTxtTag;
    }

    public void setTopTxtTag(String topTxtTag) {
        this.topTxtTag = topTxtTag;
    }

    public boolean isDrumEdge() {
        return isDrumEdge;
    }

    public void setDrumEdge(boolean drumEdge) {
        isDrumEdge = drumEdge;
    }

    private boolean isDrumEdge;

    public double getNotePoint() {
        return notePoint;
    }

    public void setNotePoint(double notePoint) {
        this.notePoint = notePoint;
    }

    public boolean isPeriodTop() {
        return isPeriodTop;
    }

    public void setPeriodTop(boolean periodTop) {
        isPeriodTop = periodTop;
    }

    private boolean isPeriodTop;

    /**
     * Delegates to the superclass. If that ends in Object.clone, which does not throw here because
     * the class is Cloneable, the copy is shallow. Both notes then share one linkToP array, so
     * changing a row through either note shows in both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
