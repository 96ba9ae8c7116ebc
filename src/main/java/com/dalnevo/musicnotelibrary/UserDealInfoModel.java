/*
 * Serializable tally of a user's mastery: note counts and elapsed times for single notes and for
 * whole pieces, with plain getters and setters and a toString that prints all four values.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

public class UserDealInfoModel implements Serializable {

    int sigleSoundNum; // 单音掌握个数
    double sigleMusicTime; // 单音节奏掌握用时

    int allSoundNum; // 全曲掌握个数
    double allMusicTime; // 全曲乐曲掌握用时

    public double getAllMusicTime() {
        return allMusicTime;
    }

    public int getAllSoundNum() {
        return allSoundNum;
    }

    public double getSigleMusicTime() {
        return sigleMusicTime;
    }

    public int getSigleSoundNum() {
        return sigleSoundNum;
    }

    public void setAllMusicTime(double allMusicTime) {
        this.allMusicTime = allMusicTime;
    }

    public void setAllSoundNum(int allSoundNum) {
        this.allSoundNum = allSoundNum;
    }

    public void setSigleMusicTime(double sigleMusicTime) {
        this.sigleMusicTime = sigleMusicTime;
    }

    public void setSigleSoundNum(int sigleSoundNum) {
        this.sigleSoundNum = sigleSoundNum;
    }

    /**
     * Fields appear in declaration order, and unset ones print as 0 or 0.0, e.g.
     * UserDealInfoModel{sigleSoundNum=3, sigleMusicTime=12.5, allSoundNum=0, allMusicTime=0.0}.
     */
    @Override
    public String toString() {
        return "UserDealInfoModel{" +
                "sigleSoundNum=" + sigleSoundNum +
                ", sigleMusicTime=" + sigleMusicTime +
                ", allSoundNum=" + allSoundNum +
                ", allMusicTime=" + allMusicTime +
                '}';
    }
}
