/*
 * Holds one connecting line between notes as a serializable value: its start and end points,
 * owning track, hidden flag, position within its track, id and sort index. Every field is read and
 * written through plain getters and setters that do no checks.
 */
package com.dalnevo.musicnotelibrary;

import android.graphics.PointF;

import java.io.Serializable;

//连起来的音符线的model
public class MusicNoteLineModel implements Serializable{

    //画线的起始点坐标
    PointF startF;
    PointF endF;

    //所属轨道
    int trackNum;

    /**
     * The merge views copy a hidden line's y values onto later visible lines of the same track.
     */
    private boolean isHide;

    //位置参数，下标值
    int position;

    String line_id;

    //排序
    int sort;



    /**
     * Returns the stored point itself, so a caller that changes its y moves this line; the merge
     * views rely on that.
     */
    public PointF getEndF() {
        return endF;
    }

    public String getLine_id() {
        return line_id;
    }

    public int getPosition() {
        return position;
    }

    public int getSort() {
        return sort;
    }

    public PointF getStartF() {
        return startF;
    }

    public int getTrackNum() {
        return trackNum;
    }

    public void setEndF(PointF endF) {
        this.endF = endF;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartF(PointF startF) {
        this.startF = startF;
    }

    public void setTrackNum(int trackNum) {
        this.trackNum = trackNum;
    }
    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    @Override
    public String toString() {
        // Leaves out position, line_id and sort.
        return "MusicNoteLineModel{" +
                "startF=" + startF +
                ", endF=" + endF +
                ", trackNum=" + trackNum +
                ", isHide=" + isHide +

                '}';
    }
}
