/*
 * Holds the layout, timing, meter, repeat and page/row placement values of one bar, plus a list of
 * MusicSignIPBSignModel entries, as a Serializable bean. Its getters and setters do no checking.
 * getClone builds a copy through those setters and gives the copy its own list holding the same
 * entry objects. There are three string forms: toSimpleString covers every scalar field,
 * toChildSimpleString covers only the list, and toString joins both.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the sign list has an initializer. Numbers start at zero, booleans at false, and both
 * strings at null, so a fresh instance prints "null" for repeateType and beat_unit.
 */
public class MusicSignIPBarModel implements Serializable {
    //页下的位置
    private int position;
    //line在行中的相对位置
    private int indexSrc;
    //宽度
    private float width;
    //起始x
    private float startX;
    //起始标记x
    private float startSignX;
    //起始标记时间 long
    private long statSignTime;
    //起始y
    private float startY;
    //结束x
    private float endX;
    //结束y
    private float endY;
    //开始时间
    private float startTime;
    //持续时间
    private float totalTime;

    private int beats;//拍数

    private int beatsType;//拍的类型

    private double speed;//速度

    private float pauseTime;

    private String repeateType;//反复类型

    private boolean isStartReapte;//是否小节开始反复记号
    private boolean isEndReapte;//是否小节结束反复记号

    /**
     * The page and row indexes and the four new/end flags are only stored, copied and printed
     * here. Nothing in this class keeps them consistent with each other.
     */
    private int pagePosition;
    private int rowPosition;
    private boolean isNewPage;
    private boolean isNewRow;
    private boolean isEndRow;
    private boolean isEndPage;
    /**
     * Starts as an empty list, so the getter returns non-null until setMusicSignIPBSignModelList
     * replaces it. getClone calls addAll on it, so it must not be null when cloning.
     */
    private List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>();
    private int divisions;
    private String beat_unit;

    private int totalBarQuePosition;//第几拍总位置
    public MusicSignIPBarModel() {
    }

    public String getBeat_unit() {
        return beat_unit;
    }

    public int getBeats() {
        return beats;
    }

    public int getBeatsType() {
        return beatsType;
    }

    /**
     * Copies each scalar field through its setter, so a field added to the class must also be
     * added here, or the clone carries its default value. Example: a bar with beats 4 and three
     * list entries yields a clone with beats 4 and a new three-entry list.
     */
    public MusicSignIPBarModel getClone() {
        MusicSignIPBarModel musicPBarModel = new MusicSignIPBarModel();
        musicPBarModel.setPosition(this.position);
        musicPBarModel.setIndexSrc(this.indexSrc);
        musicPBarModel.setWidth(this.width);
        musicPBarModel.setStartX(this.startX);
        musicPBarModel.setStartSignX(this.startSignX);
        musicPBarModel.setStatSignTime(this.statSignTime);
        musicPBarModel.setStartY(this.startY);
        musicPBarModel.setEndX(this.endX);
        musicPBarModel.setEndY(this.endY);
        musicPBarModel.setStartTime(this.startTime);
        musicPBarModel.setTotalTime(this.totalTime);
        musicPBarModel.setBeats(this.beats);
        musicPBarModel.setBeatsType(this.beatsType);
        musicPBarModel.setSpeed(this.speed);
        musicPBarModel.setPauseTime(this.pauseTime);
        musicPBarModel.setRepeateType(this.repeateType);
        musicPBarModel.setStartReapte(this.isStartReapte);
        musicPBarModel.setEndReapte(this.isEndReapte);
        musicPBarModel.setPagePosition(this.pagePosition);
        musicPBarModel.setRowPosition(this.rowPosition);
        musicPBarModel.setNewPage(this.isNewPage);
        musicPBarModel.setNewRow(this.isNewRow);
        musicPBarModel.setEndRow(this.isEndRow);
        musicPBarModel.setEndPage(this.isEndPage);
        musicPBarModel.setDivisions(this.divisions);
        musicPBarModel.setBeat_unit(this.beat_unit);
        musicPBarModel.setTotalBarQuePosition(this.totalBarQuePosition);
        // A new ArrayList is built rather than reusing this bar's list, so adding or removing
        // entries on the clone leaves the original unchanged. The entry objects themselves are
        // shared, so changing an entry shows in both bars.
        List<MusicSignIPBSignModel> musicSignIPBSignModelListTemp = new ArrayList<>();
        musicSignIPBSignModelListTemp.addAll(this.musicSignIPBSignModelList);
        musicPBarModel.setMusicSignIPBSignModelList(musicSignIPBSignModelListTemp);
        return musicPBarModel;
    }

    public int getDivisions() {
        return divisions;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getIndexSrc() {
        return indexSrc;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this bar
     * directly.
     */
    public List<MusicSignIPBSignModel> getMusicSignIPBSignModelList() {
        return musicSignIPBSignModelList;
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public float getPauseTime() {
        return pauseTime;
    }

    public int getPosition() {
        return position;
    }

    public String getRepeateType() {
        return repeateType;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public double getSpeed() {
        return speed;
    }

    public float getStartSignX() {
        return startSignX;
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

    /**
     * This is the only long among the time fields; startTime, totalTime and pauseTime are float,
     * so values moved between them need a cast.
     */
    public long getStatSignTime() {
        return statSignTime;
    }

    public int getTotalBarQuePosition() {
        return totalBarQuePosition;
    }

    public float getTotalTime() {
        return totalTime;
    }

    public float getWidth() {
        return width;
    }

    public boolean isEndPage() {
        return isEndPage;
    }

    public boolean isEndReapte() {
        return isEndReapte;
    }

    public boolean isEndRow() {
        return isEndRow;
    }

    public boolean isNewPage() {
        return isNewPage;
    }

    public boolean isNewRow() {
        return isNewRow;
    }

    public boolean isStartReapte() {
        return isStartReapte;
    }

    /**
     * The setters assign with no range or null checks; for example, negative beats or a null
     * beat_unit are stored as given.
     */
    public void setBeat_unit(String beat_unit) {
        this.beat_unit = beat_unit;
    }

    public void setBeats(int beats) {
        this.beats = beats;
    }

    public void setBeatsType(int beatsType) {
        this.beatsType = beatsType;
    }

    public void setDivisions(int divisions) {
        this.divisions = divisions;
    }

    public void setEndPage(boolean endPage) {
        isEndPage = endPage;
    }

    public void setEndReapte(boolean endReapte) {
        isEndReapte = endReapte;
    }

    public void setEndRow(boolean endRow) {
        isEndRow = endRow;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setIndexSrc(int indexSrc) {
        this.indexSrc = indexSrc;
    }

    /**
     * Stores the given list itself, null included, so later changes the caller makes to that list
     * show up in this bar.
     */
    public void setMusicSignIPBSignModelList(List<MusicSignIPBSignModel> musicSignIPBSignModelList) {
        this.musicSignIPBSignModelList = musicSignIPBSignModelList;
    }

    public void setNewPage(boolean newPage) {
        isNewPage = newPage;
    }

    public void setNewRow(boolean newRow) {
        isNewRow = newRow;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public void setPauseTime(float pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepeateType(String repeateType) {
        this.repeateType = repeateType;
    }

    public void setRowPosition(int rowPosition) {
        this.rowPosition = rowPosition;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setStartReapte(boolean startReapte) {
        isStartReapte = startReapte;
    }

    public void setStartSignX(float startSignX) {
        this.startSignX = startSignX;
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

    public void setStatSignTime(long statSignTime) {
        this.statSignTime = statSignTime;
    }

    public void setTotalBarQuePosition(int totalBarQuePosition) {
        this.totalBarQuePosition = totalBarQuePosition;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Prints the list through its own toString, which prints each entry with that entry's
     * toString.
     */
    public String toChildSimpleString() {
        return "musicSignIPBSignModelList=" + musicSignIPBSignModelList;
    }

    /**
     * Covers every field except the sign list, for logging a bar without its entries;
     * toChildSimpleString gives the missing part.
     */
    public String toSimpleString() {
        return "MusicSignIPBarModel{" +
                "position=" + position +
                ", indexSrc=" + indexSrc +
                ", width=" + width +
                ", startX=" + startX +
                ", startSignX=" + startSignX +
                ", statSignTime=" + statSignTime +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                ", beats=" + beats +
                ", beatsType=" + beatsType +
                ", speed=" + speed +
                ", pauseTime=" + pauseTime +
                ", repeateType='" + repeateType + '\'' +
                ", isStartReapte=" + isStartReapte +
                ", isEndReapte=" + isEndReapte +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", isNewPage=" + isNewPage +
                ", isNewRow=" + isNewRow +
                ", isEndRow=" + isEndRow +
                ", isEndPage=" + isEndPage +
                ", divisions=" + divisions +
                ", beat_unit='" + beat_unit + '\'' +
                ", totalBarQuePosition=" + totalBarQuePosition +
                '}';
    }

    @Override
    public String toString() {
        // Same text as toSimpleString with the sign list appended before the closing brace, so the
        // output grows with the number of entries.
        return "MusicSignIPBarModel{" +
                "position=" + position +
                ", indexSrc=" + indexSrc +
                ", width=" + width +
                ", startX=" + startX +
                ", startSignX=" + startSignX +
                ", statSignTime=" + statSignTime +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", startTime=" + startTime +
                ", totalTime=" + totalTime +
                ", beats=" + beats +
                ", beatsType=" + beatsType +
                ", speed=" + speed +
                ", pauseTime=" + pauseTime +
                ", repeateType='" + repeateType + '\'' +
                ", isStartReapte=" + isStartReapte +
                ", isEndReapte=" + isEndReapte +
                ", pagePosition=" + pagePosition +
                ", rowPosition=" + rowPosition +
                ", isNewPage=" + isNewPage +
                ", isNewRow=" + isNewRow +
                ", isEndRow=" + isEndRow +
                ", isEndPage=" + isEndPage +
                ", divisions=" + divisions +
                ", beat_unit='" + beat_unit + '\'' +
                ", totalBarQuePosition=" + totalBarQuePosition +
                ", musicSignIPBSignModelList=" + musicSignIPBSignModelList +
                '}';
    }
}
