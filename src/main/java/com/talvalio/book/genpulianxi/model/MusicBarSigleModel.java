/*
 * Mutable record for one laid-out bar, built step by step through setters rather than read whole
 * from JSON. It places the bar by page and row and by a rectangle from its start corner to its end
 * corner, carries width, pause and timing values, and keeps in queBarTimes one entry per
 * play-queue position the bar appears at, keyed by that position.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One bar laid out on the score view: its place (page, row, x/y span), width, beats,
 * beat time and its start and end time per play-queue position.
 */
public class MusicBarSigleModel implements Serializable {
    /**
     * barId is an int and barStrId a separate string; setting one does not update the other.
     */
    private int barId;
    private String barStrId;
    private int pageId;
    /**
     * pageId and rowId are independent of jumpePage and jumpeRow, so setting a page or row leaves
     * those flags unchanged.
     */
    private int rowId;
    private float sX;
    private float sY;
    private float eX;
    private float eY;
    private float dsDst;
    private float pauseDs;
    private float extraEx;
    private int ft;
    private int bt;
    private int tTime;
    private int jipType;
    private int spcType;
    /**
     * The three times are longs, while tTime is an int; none is derived from another here, so each
     * setter stores only its own value.
     */
    private long sTime;
    private long startTime;
    private long endTime;
    /**
     * An int like the map's keys; with autoboxing it can be passed straight to queBarTimes.get.
     */
    private int fstQuePosition;
    private boolean jumpePage;
    private boolean jumpeRow;
    /**
     * Created with the object and never reassigned here; getQueBarTimes hands out this same map,
     * so callers add entries to it directly. A HashMap is not synchronized, so it should be filled
     * from one thread.
     */
    private Map<Integer, QueBarTimeModel> queBarTimes = new HashMap<>();

    public int getBarId() {
        return barId;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    public String getBarStrId() {
        return barStrId;
    }

    public void setBarStrId(String barStrId) {
        this.barStrId = barStrId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public float getsX() {
        return sX;
    }

    public void setsX(float sX) {
        this.sX = sX;
    }

    public float getsY() {
        return sY;
    }

    public void setsY(float sY) {
        this.sY = sY;
    }

    public float geteX() {
        return eX;
    }

    public void seteX(float eX) {
        this.eX = eX;
    }

    public float geteY() {
        return eY;
    }

    public void seteY(float eY) {
        this.eY = eY;
    }

    public float getDsDst() {
        return dsDst;
    }

    public void setDsDst(float dsDst) {
        this.dsDst = dsDst;
    }

    public float getPauseDs() {
        return pauseDs;
    }

    public void setPauseDs(float pauseDs) {
        this.pauseDs = pauseDs;
    }

    public float getExtraEx() {
        return extraEx;
    }

    public void setExtraEx(float extraEx) {
        this.extraEx = extraEx;
    }

    public int getFt() {
        return ft;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public int gettTime() {
        return tTime;
    }

    public void settTime(int tTime) {
        this.tTime = tTime;
    }

    public void setJipType(int jipType) {
        this.jipType = jipType;
    }

    public int getSpcType() {
        return spcType;
    }

    public void setSpcType(int spcType) {
        this.spcType = spcType;
    }

    public long getsTime() {
        return sTime;
    }

    public void setsTime(long sTime) {
        this.sTime = sTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getFstQuePosition() {
        return fstQuePosition;
    }

    public void setFstQuePosition(int fstQuePosition) {
        this.fstQuePosition = fstQuePosition;
    }

    public boolean isJumpePage() {
        return jumpePage;
    }

    public void setJumpePage(boolean jumpePage) {
        this.jumpePage = jumpePage;
    }

    public boolean isJumpeRow() {
        return jumpeRow;
    }

    public void setJumpeRow(boolean jumpeRow) {
        this.jumpeRow = jumpeRow;
    }

    public Map<Integer, QueBarTimeModel> getQueBarTimes() {
        return queBarTimes;
    }
}
