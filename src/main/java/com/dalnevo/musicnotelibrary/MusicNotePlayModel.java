/*
 * Describes one note as scheduled for playback: its identity, type, voice and track, timing in the
 * whole piece and within its bar, and duration. It also holds flags for beat, row and bar starts,
 * the beat, bar and row it came from, index positions, play start and end stamps, and extra note
 * flags. It is a plain mutable bean: each field is read and written only through its own accessor,
 * and no value is derived or checked here. MusicNotePlayCheckModel holds one of these by
 * reference, and its mClone keeps that reference, so one instance may back several check models.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the fields and methods, so changing
 * them makes previously serialized instances unreadable.
 */
public class MusicNotePlayModel implements Serializable {
    /**
     * Null until setId is called, in which case toString prints id='null'.
     */
    private String id;
    /**
     * 音符类型
     */
    private int type;
    /**
     * 声部
     */
    private int sound;
    /**
     * 音轨
     */
    private int trackType;
    /**
     * 在音乐里的时间
     */
    private double inMusicTime;
    /**
     * 在小节里的时间
     */
    private double inBarTime;
    /**
     * 音符时值
     */
    private double durtion;
    /**
     * 是否拍起始
     */
    private boolean isBeatStart;
    /**
     * 是否段起始
     */
    private boolean isRowStart;
    /**
     * 是否小节起始
     */
    private boolean isBarStart;
    /**
     * 来自于第几拍
     */
    private int fromBeatPos;
    /**
     * 来自于第几小节
     */
    private int fromBarPos;
    /**
     * 来自于第几段
     */
    private int fromRowPos;
    /**
     * 在小节中位置索引
     */
    private int notePos;
    /**
     * 在音乐中位置索引
     */
    private int inMusicPos;

    /**
     * Whole-number stamps kept apart from the double timing fields; nothing here ties them to
     * inMusicTime or durtion, so whoever sets one must keep the other in step.
     */
    private long playStartTime;
    private long playEndTime;
    /**
     * 是否架线音符
     */
    private boolean isDrumEdge;
    /**
     * 是否周期顶上的音符
     */
    private boolean isPeriodTop;
    /**
     * False until set and read only through isDevilNote.
     */
    private boolean isDevilNote;

    public boolean isDevilNote() {
        return isDevilNote;
    }

    public void setDevilNote(boolean devilNote) {
        isDevilNote = devilNote;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public double getInMusicTime() {
        return inMusicTime;
    }

    public void setInMusicTime(double inMusicTime) {
        this.inMusicTime = inMusicTime;
    }

    public double getInBarTime() {
        return inBarTime;
    }

    public void setInBarTime(double inBarTime) {
        this.inBarTime = inBarTime;
    }

    public double getDurtion() {
        return durtion;
    }

    /**
     * Accepts any double, including zero or a negative value; nothing checks it against inBarTime
     * or inMusicTime.
     */
    public void setDurtion(double durtion) {
        this.durtion = durtion;
    }

    public boolean isBeatStart() {
        return isBeatStart;
    }

    public void setBeatStart(boolean beatStart) {
        isBeatStart = beatStart;
    }

    public int getFromBeatPos() {
        return fromBeatPos;
    }

    public void setFromBeatPos(int fromBeatPos) {
        this.fromBeatPos = fromBeatPos;
    }

    public int getFromBarPos() {
        return fromBarPos;
    }

    public void setFromBarPos(int fromBarPos) {
        this.fromBarPos = fromBarPos;
    }

    public int getNotePos() {
        return notePos;
    }

    public void setNotePos(int notePos) {
        this.notePos = notePos;
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    public void setPlayStartTime(long playStartTime) {
        this.playStartTime = playStartTime;
    }

    public long getPlayEndTime() {
        return playEndTime;
    }

    public void setPlayEndTime(long playEndTime) {
        this.playEndTime = playEndTime;
    }

    public int getInMusicPos() {
        return inMusicPos;
    }

    public void setInMusicPos(int inMusicPos) {
        this.inMusicPos = inMusicPos;
    }

    public boolean isRowStart() {
        return isRowStart;
    }

    public void setRowStart(boolean rowStart) {
        isRowStart = rowStart;
    }

    public int getFromRowPos() {
        return fromRowPos;
    }

    public void setFromRowPos(int fromRowPos) {
        this.fromRowPos = fromRowPos;
    }

    public boolean isDrumEdge() {
        return isDrumEdge;
    }

    public void setDrumEdge(boolean drumEdge) {
        isDrumEdge = drumEdge;
    }

    public boolean isBarStart() {
        return isBarStart;
    }

    public void setBarStart(boolean barStart) {
        isBarStart = barStart;
    }

    public boolean isPeriodTop() {
        return isPeriodTop;
    }

    public void setPeriodTop(boolean periodTop) {
        isPeriodTop = periodTop;
    }

    /**
     * Omits trackType, playStartTime, playEndTime, isDrumEdge, isPeriodTop and isDevilNote, so two
     * notes can print the same line while differing in those fields.
     */
    @Override
    public String toString() {
        return "MusicNotePlayModel{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", sound=" + sound +
                ", inMusicTime=" + inMusicTime +
                ", inBarTime=" + inBarTime +
                ", durtion=" + durtion +
                ", isBeatStart=" + isBeatStart +
                ", isRowStart=" + isRowStart +
                ", isBarStart=" + isBarStart +
                ", fromBeatPos=" + fromBeatPos +
                ", fromBarPos=" + fromBarPos +
                ", fromRowPos=" + fromRowPos +
                ", notePos=" + notePos +
                ", inMusicPos=" + inMusicPos +
                '}';
    }
}
