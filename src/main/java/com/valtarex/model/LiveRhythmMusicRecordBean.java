/*
 * Wraps a single ListBean payload through BaseNetModel, despite that class's name, and the
 * ListBean in turn holds a list of StuListBean rows. The data thus has two levels: one music entry
 * with its own ids and image, then per-student rows, each with ids, a status, a score and
 * timestamps stored as strings. Both nested classes only store values; nothing here sorts, filters
 * or links the rows to their parent, so a match between the parent TrainRecordId and each row's
 * TrainRecordId is not enforced.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LiveRhythmMusicRecordBean extends BaseNetModel<LiveRhythmMusicRecordBean.ListBean> implements
    Serializable {

  public final static class ListBean implements Serializable {

    public final String getMusicId() {
      return this.MusicId;
    }

    public final String getMusicImage() {
      return this.MusicImage;
    }

    public final String getTrainRecordId() {
      return this.TrainRecordId;
    }

    /**
     * Returns the held list reference directly, or null if no list was ever set, since the field
     * has no initializer.
     */
    public final List<StuListBean> getTrainRecordStuList() {
      return this.TrainRecordStuList;
    }

    public final void setMusicId(String musicId) {
      this.MusicId = musicId;
    }

    public final void setMusicImage(String musicImage) {
      this.MusicImage = musicImage;
    }

    public final void setTrainRecordId(String trainRecordId) {
      this.TrainRecordId = trainRecordId;
    }

    public final void setTrainRecordStuList(List<StuListBean> trainRecordStuList) {
      this.TrainRecordStuList = trainRecordStuList;
    }

    private String MusicId = "";

    private String MusicImage = "";

    private String TrainRecordId = "";

    /**
     * The list's elements must be Serializable for a ListBean to serialize, and StuListBean meets
     * that.
     */
    private List<StuListBean> TrainRecordStuList;
  }

  public final static class StuListBean implements Serializable {

    public final String getAiRecordId() {
      return this.AiRecordId;
    }

    public final String getCreateAt() {
      return this.CreateAt;
    }

    public final String getId() {
      return this.Id;
    }

    /**
     * LiveId here is a Long defaulting to 0L, while LiveCouponInfoModel stores its LiveId as a
     * String, so comparing the two needs an explicit conversion.
     */
    public final Long getLiveId() {
      return this.LiveId;
    }

    public final String getMusicId() {
      return this.MusicId;
    }

    public final Integer getStatus() {
      return this.Status;
    }

    public final String getStudentId() {
      return this.StudentId;
    }

    public final String getStudentName() {
      return this.StudentName;
    }

    public final String getSuccessTime() {
      return this.SuccessTime;
    }

    public final String getTrainRecordId() {
      return this.TrainRecordId;
    }

    /**
     * Boxed Integer with 0 as its default; a stored null makes unboxing throw, and no range is
     * enforced on the value.
     */
    public final Integer getTrainScore() {
      return this.TrainScore;
    }

    public final String getUpdateAt() {
      return this.UpdateAt;
    }

    public final void setAiRecordId(String aiRecordId) {
      this.AiRecordId = aiRecordId;
    }

    public final void setCreateAt(String createAt) {
      this.CreateAt = createAt;
    }

    public final void setId(String id) {
      this.Id = id;
    }

    public final void setLiveId(Long liveId) {
      this.LiveId = liveId;
    }

    public final void setMusicId(String musicId) {
      this.MusicId = musicId;
    }

    public final void setStatus(Integer status) {
      this.Status = status;
    }

    public final void setStudentId(String studentId) {
      this.StudentId = studentId;
    }

    public final void setStudentName(String studentName) {
      this.StudentName = studentName;
    }

    public final void setSuccessTime(String successTime) {
      this.SuccessTime = successTime;
    }

    public final void setTrainRecordId(String trainRecordId) {
      this.TrainRecordId = trainRecordId;
    }

    public final void setTrainScore(Integer trainScore) {
      this.TrainScore = trainScore;
    }

    public final void setUpdateAt(String updateAt) {
      this.UpdateAt = updateAt;
    }

    /**
     * AI记录ID
     */
    private String AiRecordId = "";

    private String CreateAt = "";

    private String Id = "";

    private Long LiveId = 0L;

    private String MusicId = "";

    /**
     * Status starts at 0; this class does not define what each value means.
     */
    private Integer Status = 0;

    private String StudentId = "";

    private String StudentName = "";

    private String SuccessTime = "";

    /**
     * TrainRecordId(训练记录Id)
     */
    private String TrainRecordId = "";

    private Integer TrainScore = 0;

    private String UpdateAt = "";
  }
}
