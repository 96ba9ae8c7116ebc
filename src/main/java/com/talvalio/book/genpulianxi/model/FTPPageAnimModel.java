/*
 * Serializable state for animating a move from one page to the next during timed following: page
 * and whole-piece positions, a flag for whether animation is needed, the path of the next page,
 * and the page's start and end times. A second group holds row values (which animatable row, its
 * start time, the stretch between rows). A third holds expanded x positions, slide distances and
 * animation start times for the previous row's last bar (fst) and the current row's first bar
 * (sec). Each accessor only reads or writes one field, and fields start at zero, false or null.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class FTPPageAnimModel implements Serializable {
    /**
     * 位置
     */
    private int pagePosition;
    /**
     * 位置
     */
    private int totalQuePosition;
    /**
     * 是否需要动画
     */
    private boolean isNeedAnim;

    /**
     * 下一个页面的路径地址
     */
    private String nextPagePath;

    /**
     * 当前页开始的 时间记录
     */
    private float pageStartTime;
    /**
     * 当前页结束的 时间记录
     */
    private float pageEndTime;


    /////////////行 相关的动画参数//////////////
    /**
     * 可执行动画的行 列表中的位置
     */
    private int canAnimRowPositon;
    /**
     * 当当前页 需要执行动画的行 开始时间记录
     */
    private float lastRowStartTime;

    /**
     * 当上一行的最后一个音符结束，到下一行的开始第一个音符的 间距  拉伸
     */
    private float lastRowDs;


    /////////////小节 相关的动画参数//////////////

    /**
     * 上一行的最后一个 开始小节，扩展后的 x
     */
    private float fstSX;

    /**
     * 上一行的最后一个 结束小节，扩展后的 x
     */
    private float fstEX;

    /**
     * 第一个开始小节切换滑动距离
     */
    private float fstDS;


    /**
     * 当前行的第一个 开始小节，扩展后的 x
     */
    private float secSX;

    /**
     * 当前行的第一个 结束小节，扩展后的 x
     */
    private float secEX;

    /**
     * 第二个开始小节切换滑动距离
     */
    private float secDS;

    /**
     * 第一个开始小节动画 开始时间
     */
    private float fstStartAnimTime;

    /**
     * 第二个开始小节动画 开始时间
     */
    private float secStartAnimTime;

    /**
     * Index of the row within the list of rows that can be animated, as stored by
     * setCanAnimRowPositon; zero until set.
     */
    public int getCanAnimRowPositon() {
        return canAnimRowPositon;
    }

    public float getFstDS() {
        return fstDS;
    }

    public float getFstEX() {
        return fstEX;
    }

    public float getFstSX() {
        return fstSX;
    }

    public float getFstStartAnimTime() {
        return fstStartAnimTime;
    }

    public float getLastRowDs() {
        return lastRowDs;
    }

    public float getLastRowStartTime() {
        return lastRowStartTime;
    }

    /**
     * Returns null until setNextPagePath is called.
     */
    public String getNextPagePath() {
        return nextPagePath;
    }

    public float getPageEndTime() {
        return pageEndTime;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public float getPageStartTime() {
        return pageStartTime;
    }

    public float getSecDS() {
        return secDS;
    }

    public float getSecEX() {
        return secEX;
    }

    public float getSecSX() {
        return secSX;
    }

    public float getSecStartAnimTime() {
        return secStartAnimTime;
    }

    public int getTotalQuePosition() {
        return totalQuePosition;
    }

    /**
     * Read as isNeedAnim while the setter is named setNeedAnim, so the bean property is needAnim;
     * false until set.
     */
    public boolean isNeedAnim() {
        return isNeedAnim;
    }

    public void setCanAnimRowPositon(int canAnimRowPositon) {
        this.canAnimRowPositon = canAnimRowPositon;
    }

    /**
     * Slide distance for the previous row's last bar; its sec counterpart is setSecDS, and the two
     * sets of values are stored independently with no check that they match.
     */
    public void setFstDS(float fstDS) {
        this.fstDS = fstDS;
    }

    public void setFstEX(float fstEX) {
        this.fstEX = fstEX;
    }

    public void setFstSX(float fstSX) {
        this.fstSX = fstSX;
    }

    /**
     * Start time of the first bar's animation; stored as given and not checked against
     * pageStartTime or pageEndTime.
     */
    public void setFstStartAnimTime(float fstStartAnimTime) {
        this.fstStartAnimTime = fstStartAnimTime;
    }

    public void setLastRowDs(float lastRowDs) {
        this.lastRowDs = lastRowDs;
    }

    /**
     * Start time of the row that needs animation on this page; read together with lastRowDs, the
     * stretch between the previous row's last note and the next row's first note.
     */
    public void setLastRowStartTime(float lastRowStartTime) {
        this.lastRowStartTime = lastRowStartTime;
    }

    public void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    public void setNextPagePath(String nextPagePath) {
        this.nextPagePath = nextPagePath;
    }

    public void setPageEndTime(float pageEndTime) {
        this.pageEndTime = pageEndTime;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPageStartTime(float pageStartTime) {
        this.pageStartTime = pageStartTime;
    }

    public void setSecDS(float secDS) {
        this.secDS = secDS;
    }

    public void setSecEX(float secEX) {
        this.secEX = secEX;
    }

    public void setSecSX(float secSX) {
        this.secSX = secSX;
    }

    public void setSecStartAnimTime(float secStartAnimTime) {
        this.secStartAnimTime = secStartAnimTime;
    }

    public void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    @Override
    public String toString() {
        // Includes all seventeen fields; nextPagePath is wrapped in single quotes, so an unset
        // path prints as 'null'.
        return "FTPPageAnimModel{" +
                "pagePosition=" + pagePosition +
                ", totalQuePosition=" + totalQuePosition +
                ", isNeedAnim=" + isNeedAnim +
                ", nextPagePath='" + nextPagePath + '\'' +
                ", pageStartTime=" + pageStartTime +
                ", pageEndTime=" + pageEndTime +
                ", canAnimRowPositon=" + canAnimRowPositon +
                ", lastRowStartTime=" + lastRowStartTime +
                ", lastRowDs=" + lastRowDs +
                ", fstSX=" + fstSX +
                ", fstEX=" + fstEX +
                ", fstDS=" + fstDS +
                ", secSX=" + secSX +
                ", secEX=" + secEX +
                ", secDS=" + secDS +
                ", fstStartAnimTime=" + fstStartAnimTime +
                ", secStartAnimTime=" + secStartAnimTime +
                '}';
    }
}
