/*
 * Serializable description of one bar as it moves through the timed-follow display. It records
 * positions (media bar, page, row, index on the page, index in the whole piece, and page and row
 * within the whole piece), x and y coordinates with and without accumulated scroll, and distances
 * scrolled before and after the page. It also holds start, run and end times, duration, scale
 * factors, and flags for the first or last bar, row and page. getClone makes a field-by-field
 * copy, so one bar's values can be changed without touching the original. Every other method reads
 * or writes a single field with no derived logic.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class MusicSignIPBSignModel implements Serializable {
    /**
     * 当前的 第几个媒体小节
     */
    private int totalQuePosition;
    /**
     * barPosition has no description; like the other fields, it is carried through getClone and
     * toString and is set only via setBarPosition.
     */
    private int barPosition;
    /**
     * 当前的 第几个媒体页
     */
    private int pagePosition;
    /**
     * 当前的 行号
     */
    private int rowPosition;
    /**
     * 当前的 本页第几个小节
     */
    private int signPostion;
    /**
     * 当前的 整曲中第几个小节
     */
    private int signIndexSrc;
    /**
     * 是否第一个小节
     */
    private boolean isStart;
    /**
     * 是否结束小节
     */
    private boolean isEnd;
    /**
     * 开始小节的x轴        之前加 了滑动的总长度
     */
    private float startX;
    /**
     * startY also has no description; unlike x, which has both startX and startCanvasX, y has no
     * second variant.
     */
    private float startY;
    /**
     * 开始小节 相对于 画布的 x轴     之前不加  滑动踢了总长度的  x轴
     */
    private float startCanvasX;
    /**
     * 当前小节的 left线 与 bottom线的中点 的 Y轴       与滑动距离无关
     */
    private float barY;
    /**
     * 滑动到当前页时  之前的 小节 总和距离
     */
    private float preDistance;
    /**
     * 退出当前页时  之前的 小节 总和距离
     */
    private float backDistance;
    /**
     * 滑动到结束小节时  可能刚好赶上双纵线了
     */
    private float doubleSignDistance;
    /**
     * 当前小节的 结束x轴
     */
    private float endX;
    /**
     * 开始小节的 时间轴 预期
     */
    private float startTime;
    /**
     * 小节的 运行时间
     */
    private float runTime;

    /**
     * 是否结束页小节
     */
    private boolean isEndPageSign;
    /**
     * 是否开始页小节
     */
    private boolean isStartPageSign;
    /**
     * 是否开始行小节
     */
    private boolean isStartRowSign;
    /**
     * 是否结束行小节
     */
    private boolean isEndRowSign;

    /**
     * 小节持续的时间
     */
    private int duration;

    /**
     * 开始小节的 缩放X轴
     */
    private float startDs;

    /**
     * 缩放后 结束小节的X轴      一般缩放倍数为 1，无
     */
    private float endDs;

    /**
     * 小节结束的 时间轴 预期
     * 等于小节的 startTime+runTime
     */
    private float endTime;

    /**
     * 当前页的 最后一行
     */
    private boolean isPageLastRow;

    /**
     * 当前小节转换时 切换Y轴 到新的一行时   与 之前本行未切换时的 比例值
     */
    private float signDsScale;

    /**
     * 整曲中 页的位置项目
     */
    private int totalQuePagePostion;
    /**
     * 整曲中 行的位置项目
     */
    private int totalQueRowPostion;

    public float getBackDistance() {
        return backDistance;
    }

    public int getBarPosition() {
        return barPosition;
    }

    /**
     * barY is the midpoint between the bar's left and bottom lines and does not depend on scroll,
     * so it needs no adjustment when the scroll distances change.
     */
    public float getBarY() {
        return barY;
    }

    /**
     * Builds a new instance and copies each of the thirty fields through its setter; all are
     * primitives, so the copy shares no state with this object. Any field added to the class must
     * also be added here, or clones will hold that field's default of zero or false.
     */
    public MusicSignIPBSignModel getClone(){
        MusicSignIPBSignModel m=new MusicSignIPBSignModel();
        m.setTotalQuePosition(totalQuePosition);
        m.setBarPosition(barPosition);
        m.setPagePosition(pagePosition);
        m.setRowPosition(rowPosition);
        m.setSignPostion(signPostion);
        m.setSignIndexSrc(signIndexSrc);
        m.setStart(isStart);
        m.setEnd(isEnd);
        m.setStartX(startX);
        m.setStartY(startY);
        m.setStartCanvasX(startCanvasX);
        m.setBarY(barY);
        m.setPreDistance(preDistance);
        m.setBackDistance(backDistance);
        m.setDoubleSignDistance(doubleSignDistance);
        m.setEndX(endX);
        m.setStartTime(startTime);
        m.setRunTime(runTime);
        m.setEndPageSign(isEndPageSign);
        m.setStartPageSign(isStartPageSign);
        m.setStartRowSign(isStartRowSign);
        m.setEndRowSign(isEndRowSign);
        m.setDuration(duration);
        m.setStartDs(startDs);
        m.setEndDs(endDs);
        m.setEndTime(endTime);
        m.setPageLastRow(isPageLastRow);
        m.setSignDsScale(signDsScale);
        m.setTotalQuePagePostion(totalQuePagePostion);
        m.setTotalQueRowPostion(totalQueRowPostion);
        return m;
    }

    /**
     * Extra distance recorded when the scroll to the end bar meets a double bar line; stored as
     * given.
     */
    public float getDoubleSignDistance() {
        return doubleSignDistance;
    }

    public int getDuration() {
        return duration;
    }

    public float getEndDs() {
        return endDs;
    }

    /**
     * Returns endTime exactly as last set; nothing here derives it from startTime and runTime, so
     * a caller that sets startTime 2.0 and runTime 1.5 must also set endTime 3.5 for the stated
     * sum to hold.
     */
    public float getEndTime() {
        return endTime;
    }

    public float getEndX() {
        return endX;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    /**
     * preDistance and backDistance are separate stored totals for scrolling into and out of the
     * page; neither is computed from the other here.
     */
    public float getPreDistance() {
        return preDistance;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public float getRunTime() {
        return runTime;
    }

    /**
     * Ratio between the bar's scale after switching to a new row and before the switch; stored as
     * given, and 0 until set.
     */
    public float getSignDsScale() {
        return signDsScale;
    }

    public int getSignIndexSrc() {
        return signIndexSrc;
    }

    public int getSignPostion() {
        return signPostion;
    }

    public float getStartCanvasX() {
        return startCanvasX;
    }

    /**
     * startDs and endDs are each stored as given, with no link between them; both default to 0,
     * not 1, until set.
     */
    public float getStartDs() {
        return startDs;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public int getTotalQuePagePostion() {
        return totalQuePagePostion;
    }

    public int getTotalQuePosition() {
        return totalQuePosition;
    }

    public int getTotalQueRowPostion() {
        return totalQueRowPostion;
    }

    /**
     * Returns the same int as getDuration.
     */
    public int isDuration() {
        return duration;
    }

    /**
     * Boolean flags follow the isX getter and setX setter pattern, so setEnd writes isEnd,
     * setStart writes isStart, and so on; all are false until set.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public boolean isEndPageSign() {
        return isEndPageSign;
    }

    public boolean isEndRowSign() {
        return isEndRowSign;
    }

    public boolean isPageLastRow() {
        return isPageLastRow;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isStartPageSign() {
        return isStartPageSign;
    }

    public boolean isStartRowSign() {
        return isStartRowSign;
    }

    public void setBackDistance(float backDistance) {
        this.backDistance = backDistance;
    }

    public void setBarPosition(int barPosition) {
        this.barPosition = barPosition;
    }

    public void setBarY(float barY) {
        this.barY = barY;
    }

    public void setDoubleSignDistance(float doubleSignDistance) {
        this.doubleSignDistance = doubleSignDistance;
    }

    /**
     * duration is an int, while startTime, runTime and endTime are floats; nothing converts
     * between them here.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setEndDs(float endDs) {
        this.endDs = endDs;
    }

    public void setEndPageSign(boolean endPageSign) {
        isEndPageSign = endPageSign;
    }

    public void setEndRowSign(boolean endRowSign) {
        isEndRowSign = endRowSign;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setPageLastRow(boolean pageLastRow) {
        isPageLastRow = pageLastRow;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPreDistance(float preDistance) {
        this.preDistance = preDistance;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public void setRunTime(float runTime) {
        this.runTime = runTime;
    }

    public void setSignDsScale(float signDsScale) {
        this.signDsScale = signDsScale;
    }

    public void setSignIndexSrc(int signIndexSrc) {
        this.signIndexSrc = signIndexSrc;
    }

    public void setSignPostion(int signPostion) {
        this.signPostion = signPostion;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setStartCanvasX(float startCanvasX) {
        this.startCanvasX = startCanvasX;
    }

    public void setStartDs(float startDs) {
        this.startDs = startDs;
    }

    public void setStartPageSign(boolean startPageSign) {
        isStartPageSign = startPageSign;
    }

    public void setStartRowSign(boolean startRowSign) {
        isStartRowSign = startRowSign;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setTotalQuePagePostion(int totalQuePagePostion) {
        this.totalQuePagePostion = totalQuePagePostion;
    }

    public void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    public void setTotalQueRowPostion(int totalQueRowPostion) {
        this.totalQueRowPostion = totalQueRowPostion;
    }

    @Override
    public String toString() {
        // Prints all thirty fields, with the two whole-piece page and row positions first, for
        // logging.
        return "MusicSignIPBSignModel{" +
                "totalQuePagePostion=" + totalQuePagePostion +
                ", totalQueRowPostion=" + totalQueRowPostion +
                ", totalQuePosition=" + totalQuePosition +
                ", barPosition=" + barPosition +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", signPostion=" + signPostion +
                ", signIndexSrc=" + signIndexSrc +
                ", isStart=" + isStart +
                ", isEnd=" + isEnd +
                ", startX=" + startX +
                ", startY=" + startY +
                ", startCanvasX=" + startCanvasX +
                ", barY=" + barY +
                ", preDistance=" + preDistance +
                ", backDistance=" + backDistance +
                ", doubleSignDistance=" + doubleSignDistance +
                ", endX=" + endX +
                ", startTime=" + startTime +
                ", runTime=" + runTime +
                ", isEndPageSign=" + isEndPageSign +
                ", isStartPageSign=" + isStartPageSign +
                ", isStartRowSign=" + isStartRowSign +
                ", isEndRowSign=" + isEndRowSign +
                ", duration=" + duration +
                ", startDs=" + startDs +
                ", endDs=" + endDs +
                ", endTime=" + endTime +
                ", isPageLastRow=" + isPageLastRow+
                ", signDsScale=" + signDsScale +
                '}';
    }
}
