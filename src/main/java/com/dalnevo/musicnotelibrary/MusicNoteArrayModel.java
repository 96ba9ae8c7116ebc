/*
 * Serializable, cloneable description of one track: identifiers, type and number, orientation,
 * version, play type, horizontal start and end positions, and its list of notes. Every field is
 * set and read through plain accessors, with no checks and no derived values.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;
import java.util.List;

public class MusicNoteArrayModel implements Serializable,Cloneable {

    private String id;
    /**
     * 音轨类型
     */
    private int type;
    /**
     * 音轨序号
     */
    private int trackNum;
    /**
     * 音轨朝向
     */
    private int orientation;
    private int version;
    /**
     * 接音信息数组
     */
    private List<MusicNoteModel> noteArray;

    /**
     * 操作类型
     */
    private int playType;
    
    private String realId;
    /**
     * 音轨信息
     */
    private int trackType;
    /**
     * 音轨起点
     */
    private float startX=0;
    /**
     * 音轨终点
     */
    private float endX=0;
    
    
    /**
     * Object.clone makes a shallow copy, so the clone shares the same noteArray list and
     * MusicNoteModel objects with the original; a note changed through one is seen by the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

    /**
     * Getter & Setter
     */
	public float getEndX() {
		return endX;
	}

	public String getId() {
		return id;
	}

	public List<MusicNoteModel> getNoteArray() {
		return noteArray;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getPlayType() {
		return playType;
	}

	public String getRealId() {
		return realId;
	}

	public float getStartX() {
		return startX;
	}

	public int getTrackNum() {
		return trackNum;
	}

	public int getTrackType() {
		return trackType;
	}

	public int getType() {
		return type;
	}

	public int getVersion() {
		return version;
	}

	public void setEndX(float endX) {
		this.endX = endX;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNoteArray(List<MusicNoteModel> noteArray) {
		this.noteArray = noteArray;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public void setRealId(String realId) {
		this.realId = realId;
	}

	public void setStartX(float startX) {
		this.startX = startX;
	}

	public void setTrackNum(int trackNum) {
		this.trackNum = trackNum;
	}

	public void setTrackType(int trackType) {
		this.trackType = trackType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/**
	 * Leaves out realId and trackType; noteArray prints through each element's own toString.
	 */
	@Override
	public String toString() {
		return "MusicNoteArrayModel{id='" + id + "', type=" + type + ", trackNum=" + trackNum + ", orientation="
				+ orientation + ", version=" + version + ", noteArray=" + noteArray + ", playType=" + playType
				+ ", startX=" + startX + ", endX=" + endX + "}";
	}
}
