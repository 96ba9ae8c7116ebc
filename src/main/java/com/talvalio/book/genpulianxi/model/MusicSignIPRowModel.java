/*
 * Holds one row of notation as a Serializable bean: the four page margins, the row's start and end
 * coordinates, the positions of its bars, and whether it is the last row on its page. Getters and
 * setters store values unchanged with no checks. The bar position list starts empty and is handed
 * out and taken in by reference.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicSignIPRowModel implements Serializable {
    //页边距  这里直接为页面的 四个方向 float
    private float left_margin_page;
    private float right_margin_page;
    private float top_margin_page;
    private float bottom_margin_page;
    private float startRowX;
    private float startRowY;
    private float endRowX;
    private float endRowY;
    private List<Integer> musicSignIPRBarPostionList = new ArrayList<>();//每小节的位置
    private boolean isLastRow;//是否为页面的最后一行

    public MusicSignIPRowModel() {
    }

    public float getBottom_margin_page() {
        return bottom_margin_page;
    }

    public float getEndRowX() {
        return endRowX;
    }

    public float getEndRowY() {
        return endRowY;
    }

    public float getLeft_margin_page() {
        return left_margin_page;
    }

    /**
     * Returns the live list, so adding a position through it changes this row.
     */
    public List<Integer> getMusicSignIPRBarPostionList() {
        return musicSignIPRBarPostionList;
    }

    public float getRight_margin_page() {
        return right_margin_page;
    }
    public float getStartRowX() {
        return startRowX;
    }

    public float getStartRowY() {
        return startRowY;
    }

    public float getTop_margin_page() {
        return top_margin_page;
    }

    public boolean isLastRow() {
        return isLastRow;
    }

    public void setBottom_margin_page(float bottom_margin_page) {
        this.bottom_margin_page = bottom_margin_page;
    }

    public void setEndRowX(float endRowX) {
        this.endRowX = endRowX;
    }

    public void setEndRowY(float endRowY) {
        this.endRowY = endRowY;
    }

    public void setLastRow(boolean lastRow) {
        isLastRow = lastRow;
    }

    public void setLeft_margin_page(float left_margin_page) {
        this.left_margin_page = left_margin_page;
    }

    /**
     * Keeps the caller's list itself, null included, so later changes to that list appear here.
     */
    public void setMusicSignIPRBarPostionList(List<Integer> musicSignIPRBarPostionList) {
        this.musicSignIPRBarPostionList = musicSignIPRBarPostionList;
    }
    public void setRight_margin_page(float right_margin_page) {
        this.right_margin_page = right_margin_page;
    }
    public void setStartRowX(float startRowX) {
        this.startRowX = startRowX;
    }

    public void setStartRowY(float startRowY) {
        this.startRowY = startRowY;
    }

    public void setTop_margin_page(float top_margin_page) {
        this.top_margin_page = top_margin_page;
    }


    @Override
    public String toString() {
        // Prints only the four margins and the bar position list, leaving out the start and end
        // coordinates and isLastRow. Two rows at different places can therefore print the same.
        return "MusicSignIPRowModel{" +
                "left_margin_page=" + left_margin_page +
                ", right_margin_page=" + right_margin_page +
                ", top_margin_page=" + top_margin_page +
                ", bottom_margin_page=" + bottom_margin_page +
                ", musicSignIPRBarPostionList=" + musicSignIPRBarPostionList +
                '}';
    }
}
