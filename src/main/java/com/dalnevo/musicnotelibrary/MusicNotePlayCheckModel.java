/*
 * Records when and where one note is expected during a play check and what the user did: voice,
 * track, position in the music, the start and end of the check window, two vertical coordinates,
 * the list of user hits, and the MusicNotePlayModel the entry came from. Fields are set through
 * setters with no range checks. mClone produces a working copy whose user hits can change without
 * touching the source.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicNotePlayCheckModel implements Serializable {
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
     * 检测的开始时间
     */
    private double checkStartTime;
    /**
     * 检测的结束时间
     */
    private double checkEndTime;
    /**
     * 线的纵坐标
     */
    private double cordNumber;
    /**
     * 具体和弦的纵坐标
     */
    private double userNumber;
    /**
     * 用户点击时的多个纵坐标时间
     */
    private List<NoteLinkOutModel> userBeatTime = new ArrayList<>();
    /**
     * 音符播放
     */
    private MusicNotePlayModel mnpm;
    /**
     * 是否架线音符
     */
    private boolean isDrumEdge;
    /**
     * 是否周期顶上的音符
     */
    private boolean isPeriodTop;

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

    public double getCheckStartTime() {
        return checkStartTime;
    }

    public void setCheckStartTime(double checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public double getCheckEndTime() {
        return checkEndTime;
    }

    public void setCheckEndTime(double checkEndTime) {
        this.checkEndTime = checkEndTime;
    }

    public double getCordNumber() {
        return cordNumber;
    }

    public void setCordNumber(double cordNumber) {
        this.cordNumber = cordNumber;
    }

    public double getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(double userNumber) {
        this.userNumber = userNumber;
    }

    public List<NoteLinkOutModel> getUserBeatTime() {
        return userBeatTime;
    }

    /**
     * Stores the given list itself, not a copy; it must not be null, because mClone calls size()
     * on it.
     */
    public void setUserBeatTime(List<NoteLinkOutModel> userBeatTime) {
        this.userBeatTime = userBeatTime;
    }

    public MusicNotePlayModel getMnpm() {
        return mnpm;
    }

    public void setMnpm(MusicNotePlayModel mnpm) {
        this.mnpm = mnpm;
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

    /**
     * Copies every scalar field, then builds a new list filled with each entry's own mClone, so
     * the copy's user hits are independent; mnpm is not copied, and both models point at the same
     * MusicNotePlayModel.
     */
    public MusicNotePlayCheckModel mClone(){
        MusicNotePlayCheckModel model = new MusicNotePlayCheckModel();
        model.setSound(getSound());
        model.setTrackType(getTrackType());
        model.setInMusicTime(getInMusicTime());
        model.setCheckStartTime(getCheckStartTime());
        model.setCheckEndTime(getCheckEndTime());
        model.setCordNumber(getCordNumber());
        model.setUserNumber(getUserNumber());
        model.setDrumEdge(isDrumEdge());
        model.setPeriodTop(isPeriodTop());

        List<NoteLinkOutModel> userBeatTimes = new ArrayList<>();
        // For an empty source the loop is skipped, and the copy still gets its own new empty list,
        // never the source instance.
        if(getUserBeatTime().size() > 0){
            for(NoteLinkOutModel lm : getUserBeatTime()){
                userBeatTimes.add(lm.mClone());
            }
        }
        model.setUserBeatTime(userBeatTimes);
        // Shared reference: changes made to the play model through the clone are visible through
        // the original too.
        model.setMnpm(getMnpm());
        return model;
    }

    /**
     * Leaves out trackType, isDrumEdge and isPeriodTop; userBeatTime and mnpm print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "MusicNotePlayCheckModel{" +
                "sound=" + sound +
                ", inMusicTime=" + inMusicTime +
                ", checkStartTime=" + checkStartTime +
                ", checkEndTime=" + checkEndTime +
                ", cordNumber=" + cordNumber +
                ", userNumber=" + userNumber +
                ", userBeatTime=" + userBeatTime +
                ", mnpm=" + mnpm +
                '}';
    }
}
