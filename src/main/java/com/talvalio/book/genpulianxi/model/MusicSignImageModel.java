/*
 * Plain holder for the score's page layout: each setter stores its value as given and each getter
 * returns it, with no checks, derived values or shared state between fields. Sizes and margins are
 * floats in view pixels, the page, row and bar totals are ints, and the time and distance totals
 * are floats.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

/**
 * Page layout of the score (in view pixels): page size and scale, margins, row height
 * and totals of pages, rows, bars, time and distance.
 */
public class MusicSignImageModel implements Serializable {
    /**
     * Has a setter but no getter here, so this class only stores the value.
     */
    private String sourseData;
    /**
     * Kept beside the page sizes; no setter multiplies by it, so sizes are stored exactly as
     * passed in.
     */
    private float src_scale;
    private float page_width;
    private float page_height;
    private float left_margin;
    private float top_margin;
    private float right_margin;
    private float bottom_margin;
    /**
     * The three finale_magain fields are stored apart from the four plain margins and never mixed
     * with them.
     */
    private float top_finale_magain;
    private float left_finale_magain;
    private float right_finale_magain;
    /**
     * Row height in view pixels; zero or negative values are accepted like any other.
     */
    private float rowHight;
    /**
     * Page, row and bar counts are whole numbers and no setter checks them against one another.
     */
    private int totalPageNum;
    private int totalRawNum;
    private int totalBarNum;
    /**
     * Time and distance totals are floats, unlike the int counts above them.
     */
    private float totalTime;
    private float totalDs;

    public void setSourseData(String sourseData) {
        this.sourseData = sourseData;
    }

    public float getSrc_scale() {
        return src_scale;
    }

    public void setSrc_scale(float src_scale) {
        this.src_scale = src_scale;
    }

    public void setPage_width(float page_width) {
        this.page_width = page_width;
    }

    public void setPage_height(float page_height) {
        this.page_height = page_height;
    }

    public float getLeft_margin() {
        return left_margin;
    }

    public void setLeft_margin(float left_margin) {
        this.left_margin = left_margin;
    }

    public float getTop_margin() {
        return top_margin;
    }

    public void setTop_margin(float top_margin) {
        this.top_margin = top_margin;
    }

    public void setRight_margin(float right_margin) {
        this.right_margin = right_margin;
    }

    public void setBottom_margin(float bottom_margin) {
        this.bottom_margin = bottom_margin;
    }

    public float getTop_finale_magain() {
        return top_finale_magain;
    }

    public void setTop_finale_magain(float top_finale_magain) {
        this.top_finale_magain = top_finale_magain;
    }

    public float getLeft_finale_magain() {
        return left_finale_magain;
    }

    public void setLeft_finale_magain(float left_finale_magain) {
        this.left_finale_magain = left_finale_magain;
    }

    public float getRight_finale_magain() {
        return right_finale_magain;
    }

    public void setRight_finale_magain(float right_finale_magain) {
        this.right_finale_magain = right_finale_magain;
    }

    public float getRowHight() {
        return rowHight;
    }

    public void setRowHight(float rowHight) {
        this.rowHight = rowHight;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public int getTotalRawNum() {
        return totalRawNum;
    }

    public void setTotalRawNum(int totalRawNum) {
        this.totalRawNum = totalRawNum;
    }

    public int getTotalBarNum() {
        return totalBarNum;
    }

    public void setTotalBarNum(int totalBarNum) {
        this.totalBarNum = totalBarNum;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public float getTotalDs() {
        return totalDs;
    }

    public void setTotalDs(float totalDs) {
        this.totalDs = totalDs;
    }
}
