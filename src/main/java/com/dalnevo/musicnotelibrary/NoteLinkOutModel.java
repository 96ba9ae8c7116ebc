/*
 * Serializable record for one hit, holding its timing, depth, screen position, scores, checkout
 * flag, cycle number and tool type. The fields are package-private, so the drawing view in this
 * package reads px, py, userDepth and the scores directly as well as through the getters.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

/**
 * 基本类
 */

public class NoteLinkOutModel implements Serializable {

    double status;    // 状态 0下降 1上升
    double time;      // 已进行的时间
    double userTime;  // 用户打击时刻
    double sysTime;   // 实际应打击的时刻
    /**
     * The view divides this by 255 to scale bar length, so 255 gives the full-length bar.
     */
    int userDepth;  // 用户打击深度
    double px;        // 该点x(界面上的x)
    double py;        // 该点y(界面上的y)
    /**
     * The view colours the bar by this value: below 0, above 0 and under 85, 85 and up, or exactly
     * 0.
     */
    double sysScore;  // 系统评分
    double sysScoreTime;  // 时间评分
    /**
     * filterOutPoints keeps a hit when clearing only if this equals 1.
     */
    int checkout;//是否检测到
    /**
     * Compared with the view's loop count: hits more than one cycle older are dropped when
     * filtering.
     */
    int cycleNum;//循环次数
    /**
     * Matched against the view's tool codes to choose the bar direction, colours and tool group.
     */
    private String toolType;

    public int getCheckout() {
        return checkout;
    }

    public int getCycleNum() {
        return cycleNum;
    }

    public double getPx() {
        return px;
    }

    public double getPy() {
        return py;
    }

    public double getStatus() {
        return status;
    }

    public double getSysScore() {
        return sysScore;
    }

    public double getSysScoreTime() {
        return sysScoreTime;
    }

    public double getSysTime() {
        return sysTime;
    }

    public double getTime() {
        return time;
    }

    public String getToolType() {
        return toolType;
    }

    public int getUserDepth() {
        return userDepth;
    }

    public double getUserTime() {
        return userTime;
    }

    /**
     * Copies every numeric field, checkout and cycleNum into a new instance; toolType is not set,
     * so the copy's toolType is null.
     */
    public NoteLinkOutModel mClone() {
        NoteLinkOutModel m = new NoteLinkOutModel();
        m.setStatus(getStatus());
        m.setTime(getTime());
        m.setUserTime(getUserTime());
        m.setSysTime(getSysTime());
        m.setUserDepth(getUserDepth());
        m.setPx(getPx());
        m.setPy(getPy());
        m.setSysScore(getSysScore());
        m.setSysScoreTime(getSysScoreTime());
        m.setCheckout(getCheckout());
        m.setCycleNum(cycleNum);
        return m;
    }

    public void setCheckout(int checkout) {
        this.checkout = checkout;
    }

    public void setCycleNum(int cycleNum) {
        this.cycleNum = cycleNum;
    }

    public void setPx(double px) {
        this.px = px;
    }

    public void setPy(double py) {
        this.py = py;
    }

    public void setStatus(double status) {
        this.status = status;
    }

    public void setSysScore(double sysScore) {
        this.sysScore = sysScore;
    }

    public void setSysScoreTime(double sysScoreTime) {
        this.sysScoreTime = sysScoreTime;
    }

    public void setSysTime(double sysTime) {
        this.sysTime = sysTime;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public void setUserDepth(int userDepth) {
        this.userDepth = userDepth;
    }

    public void setUserTime(double userTime) {
        this.userTime = userTime;
    }

    @Override
    public String toString() {
        // toolType is left out of this text.
        return "NoteLinkOutModel{" +
                "status=" + status +
                ", time=" + time +
                ", userTime=" + userTime +
                ", sysTime=" + sysTime +
                ", userDepth=" + userDepth +
                ", px=" + px +
                ", py=" + py +
                ", sysScore=" + sysScore +
                ", sysScoreTime=" + sysScoreTime +
                ", checkout=" + checkout +
                ", cycleNum=" + cycleNum +
                '}';
    }
}
