/*
 * Holds one rhythm pattern in one of three shapes, chosen by the constructor used. The shapes are
 * a single pattern given by a data string and image resource, a group of child NoteModels, or a
 * multi-track bar built from MusicNoteArrayModel lists. Only the multi-track constructors that
 * also take a name and speed compute barId, through MusicNoteIdBuilder; all other constructors
 * leave it null. Unset fields keep their defaults: type 2, four beats, four parts, speed 60, false
 * flags and null lists. Java serialization of a whole model also needs the actual list objects and
 * their elements to be serializable.
 */
package com.valtarex.rhythm.bean;

import com.valtarex.musicnote.ids.MusicNoteIdBuilder;
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel;

import java.io.Serializable;
import java.util.List;

public class NoteModel implements Serializable {

    private String name;

    private int imageRes;

    private String dataStr;

    private int orientation;


    private boolean changeHeadAble;

    private boolean multiHead;

    /**
     * Defaults to 2. Only the constructors that take an int type change it; otherwise setType
     * does.
     */
    private int type = 2;

    /**
     * Besides setBeatsNum, only the eight-argument multi-track constructor sets this field.
     */
    private int beatsNum = 4;

    /**
     * Like beatsNum, this is set only by the eight-argument multi-track constructor or by the
     * setter.
     */
    private int partNum = 4;

    /**
     * Overridden only by the two named multi-track constructors and by setSpeed.
     */
    private int speed = 60;

    /**
     * No constructor takes this value, so it stays 0 unless setScaleH is called.
     */
    private float scaleH;

    /**
     * Stays 0 unless a constructor with a float argument or setScaleW supplies it.
     */
    private float scaleW;

    private List<List<MusicNoteArrayModel>> multiTrack;

    private List<MusicNoteArrayModel> beatsData;    //默认单谱信息

    private List<NoteModel> beatsList;

    private List<List<NoteModel>> multiGroup;

    // 由 multiTrack 生成的 ID
    private String barId;

    /**
     * No constructor touches this flag or isMuilt; only their setters change them.
     */
    private boolean isGroup;

    private boolean isMuilt;

    /**
     * Minimal form: dataStr stays null and orientation stays 0.
     */
    public NoteModel(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    public NoteModel(String name, int imageRes, String dataStr, int orientation) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
    }

    /**
     * This overload differs from the next one only by float versus int in the fifth argument. For
     * example, new NoteModel(n, r, s, 0, 3) resolves to the int type overload, so pass 3f to set
     * scaleW instead.
     */
    public NoteModel(String name, int imageRes, String dataStr, int orientation, float scaleW) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.scaleW = scaleW;
    }

    public NoteModel(String name, int imageRes, String dataStr, int orientation, int type) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.type = type;
    }

    public NoteModel(String name, int imageRes, String dataStr, int orientation, int type, float scaleW) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.type = type;
        this.scaleW = scaleW;
    }

    public NoteModel(String name, int imageRes, String dataStr, int orientation, int type, boolean changeHeadAble) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.type = type;
        this.changeHeadAble = changeHeadAble;
    }

    public NoteModel(String name, int imageRes, String dataStr, int orientation, int type, boolean changeHeadAble, float scaleW) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.type = type;
        this.changeHeadAble = changeHeadAble;
        this.scaleW = scaleW;
    }

    /**
     * Overload resolution can give the same float-versus-int trap here. An int last argument
     * matches the constructor taking type and changeHeadAble, not this one.
     */
    public NoteModel(String name, int imageRes, String dataStr, int orientation, boolean changeHeadAble, float scaleW) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.changeHeadAble = changeHeadAble;
        this.scaleW = scaleW;
    }

    public NoteModel(String name, int imageRes, String dataStr, int orientation, boolean changeHeadAble, boolean multiHead, float scaleW) {
        this.name = name;
        this.imageRes = imageRes;
        this.dataStr = dataStr;
        this.orientation = orientation;
        this.changeHeadAble = changeHeadAble;
        this.multiHead = multiHead;
        this.scaleW = scaleW;
    }

    /**
     * Unlike the next two constructors, this one takes no name or speed and computes no barId, so
     * getBarId returns null.
     */
    public NoteModel(int imageRes, List<List<NoteModel>> multiGroup, List<List<MusicNoteArrayModel>> multiTrack) {
        this.imageRes = imageRes;
        this.multiGroup = multiGroup;
        this.multiTrack = multiTrack;
    }

    /**
     * barId is computed once here. Later edits to the lists inside multiTrack do not recompute it.
     */
    public NoteModel(int imageRes, String name, int speed, List<List<NoteModel>> multiGroup, List<List<MusicNoteArrayModel>> multiTrack) {
        this.imageRes = imageRes;
        this.multiGroup = multiGroup;
        this.multiTrack = multiTrack;
        this.name = name;
        this.speed = speed;

        this.barId = MusicNoteIdBuilder.getInstance().joinIds(multiTrack);
    }

    /**
     * This adds type, part count and beat count to the named form. The id is built from the field
     * just assigned, which is the same list as the argument.
     */
    public NoteModel(int imageRes, String name, int speed, List<List<NoteModel>> multiGroup, List<List<MusicNoteArrayModel>> multiTrack,
                     int type, int partNum, int beatsNum) {
        this.imageRes = imageRes;
        this.multiGroup = multiGroup;
        this.multiTrack = multiTrack;
        this.speed = speed;
        this.name = name;
        this.type = type;
        this.partNum = partNum;
        this.beatsNum = beatsNum;
        this.barId = MusicNoteIdBuilder.getInstance().joinIds(this.multiTrack);
    }

    /**
     * Only beatsData is set; name is null and imageRes is 0.
     */
    public NoteModel(List<MusicNoteArrayModel> beatsData) {
        this.beatsData = beatsData;
    }

    /**
     * Children go in beatsList, and multiGroup stays null.
     */
    public NoteModel(int imageRes, String name, List<NoteModel> beatsList) {
        this.imageRes = imageRes;
        this.name = name;
        this.beatsList = beatsList;
    }


    public String getName() {
        return name;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getDataStr() {
        return dataStr;
    }

    public int getOrientation() {
        return orientation;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }


    public boolean isChangeHeadAble() {
        return changeHeadAble;
    }

    public boolean isMultiHead() {
        return multiHead;
    }

    public void setChangeHeadAble(boolean changeHeadAble) {
        this.changeHeadAble = changeHeadAble;
    }

    public void setMultiHead(boolean multiHead) {
        this.multiHead = multiHead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBeatsNum() {
        return beatsNum;
    }

    public void setBeatsNum(int beatsNum) {
        this.beatsNum = beatsNum;
    }

    public int getPartNum() {
        return partNum;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public float getScaleH() {
        return scaleH;
    }


    public float getScaleW() {
        return scaleW;
    }


    public void setScaleH(float scaleH) {
        this.scaleH = scaleH;
    }


    public void setScaleW(float scaleW) {
        this.scaleW = scaleW;
    }

    /**
     * No setter exists for multiTrack, beatsData or beatsList. The constructors store the caller's
     * lists without copying, and the getters return those same objects, so edits through either
     * reference show up in the model.
     */
    public List<List<MusicNoteArrayModel>> getMultiTrack() {
        return multiTrack;
    }


    public List<MusicNoteArrayModel> getBeatsData() {
        return beatsData;
    }


    public List<NoteModel> getBeatsList() {
        return beatsList;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setMuilt(boolean muilt) {
        isMuilt = muilt;
    }

    public boolean isMuilt() {
        return isMuilt;
    }

    public List<List<NoteModel>> getMultiGroup() {
        return multiGroup;
    }

    /**
     * Replacing the group leaves barId as it was, since barId depends only on multiTrack at
     * construction.
     */
    public void setMultiGroup(List<List<NoteModel>> multiGroup) {
        this.multiGroup = multiGroup;
    }


    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getBarId() {
        return barId;
    }

    /**
     * Overwrites the computed id without checking it against multiTrack.
     */
    public void setBarId(String barId) {
        this.barId = barId;
    }


    @Override
    public String toString() {
        // partNum, speed, barId, isGroup and isMuilt are not printed. Nested lists print through
        // their own toString, so a deep multiGroup gives a long string.
        return "NoteModel{" +
                "name='" + name + '\'' +
                ", imageRes=" + imageRes +
                ", dataStr='" + dataStr + '\'' +
                ", orientation=" + orientation +
                ", changeHeadAble=" + changeHeadAble +
                ", multiHead=" + multiHead +
                ", type=" + type +
                ", beatsNum=" + beatsNum +
                ", scaleH=" + scaleH +
                ", scaleW=" + scaleW +
                ", multiTrack=" + multiTrack +
                ", beatsData=" + beatsData +
                ", beatsList=" + beatsList +
                ", multiGroup=" + multiGroup +
                '}';
    }

}
