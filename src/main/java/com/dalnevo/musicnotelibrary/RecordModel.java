/*
 * Serializable container for one execution record: four strings (time, speed, txtName, delTime)
 * plus nested lists of note and per-user link-out models. Every getter returns the field itself
 * and every setter stores the given reference, so the record shares its lists with the caller.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so it succeeds only when each element type
 * in these lists is Serializable as well.
 */
public class RecordModel implements Serializable {
    // 执行记录 相关的数据
    String time;
    String speed;
    String txtName;
    String delTime;
    List<List<MusicNoteArrayModel>> mnList; // 多进度条（段落）
    List<List<List<NoteLinkOutModel>>> userListM; // 多进度条 多用户
    List<List<NoteLinkOutModel>> userList; // 单用户
    List<MusicNoteLinkOutRecordModel> mnlormList; // 单用户

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public List<List<MusicNoteArrayModel>> getMnList() {
        return mnList;
    }

    /**
     * No copy is made, so changes to the passed list after this call show through getMnList.
     */
    public void setMnList(List<List<MusicNoteArrayModel>> mnList) {
        this.mnList = mnList;
    }

    public List<List<List<NoteLinkOutModel>>> getUserListM() {
        return userListM;
    }

    public void setUserListM(List<List<List<NoteLinkOutModel>>> userListM) {
        this.userListM = userListM;
    }

    public List<MusicNoteLinkOutRecordModel> getMnlormList() {
        return mnlormList;
    }

    public void setMnlormList(List<MusicNoteLinkOutRecordModel> mnlormList) {
        this.mnlormList = mnlormList;
    }

    public String getTxtName() {
        return txtName;
    }

    public void setTxtName(String txtName) {
        this.txtName = txtName;
    }

    public List<List<NoteLinkOutModel>> getUserList() {
        return userList;
    }

    public void setUserList(List<List<NoteLinkOutModel>> userList) {
        this.userList = userList;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
