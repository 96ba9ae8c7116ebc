/*
 * Serializable record of one row's animation state: its page position, whole-piece position, two
 * row positions (totalRowPosition and rowPostion), and whether it needs animation. Each accessor
 * reads or writes one field with no checks, and every field starts at zero or false.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class FTPRowAnimModel implements Serializable {
    /**
     * 位置
     */
    private int pagePosition;
    /**
     * 位置
     */
    private int totalQuePosition;
    /**
     * 位置 在整页中的行位置
     */
    private int totalRowPosition;
    /**
     * 位置 在整页中的行位置
     */
    private int rowPostion;
    /**
     * 是否需要动画
     */
    private boolean isNeedAnim;

    public int getPagePosition() {
        return pagePosition;
    }

    public int getRowPostion() {
        return rowPostion;
    }

    public int getTotalQuePosition() {
        return totalQuePosition;
    }

    public int getTotalRowPosition() {
        return totalRowPosition;
    }

    /**
     * The getter is isNeedAnim and the setter setNeedAnim, so the bean property is needAnim; false
     * until set.
     */
    public boolean isNeedAnim() {
        return isNeedAnim;
    }

    public void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setRowPostion(int rowPostion) {
        this.rowPostion = rowPostion;
    }

    public void setTotalQuePosition(int totalQuePosition) {
        this.totalQuePosition = totalQuePosition;
    }

    public void setTotalRowPosition(int totalRowPosition) {
        this.totalRowPosition = totalRowPosition;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, for logging.
        return "FTPRowAnimModel{" +
                "pagePosition=" + pagePosition +
                ", totalQuePosition=" + totalQuePosition +
                ", totalRowPosition=" + totalRowPosition +
                ", rowPostion=" + rowPostion +
                ", isNeedAnim=" + isNeedAnim +
                '}';
    }
}
