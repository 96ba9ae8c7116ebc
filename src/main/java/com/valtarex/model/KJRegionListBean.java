/*
 * Holds a response whose payload, through BaseNetModel, is a list of DataBean records, and each
 * record may carry a nested list of ExaminerBean entries. The types only keep data: every member
 * is a plain getter or setter over a private field, with no validation, parsing or copying, so
 * callers read back exactly what was stored. Every String field starts as an empty string and the
 * boxed numbers start at zero, so a fresh record returns no null from them until a setter stores
 * one. All three classes implement Serializable, so a whole record, nested examiners included, can
 * go through Java serialization.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class adds no members; the type argument alone makes the payload a List<DataBean>, so
 * the response is read as a sequence of records rather than a single one.
 */
public final class KJRegionListBean extends BaseNetModel<List<KJRegionListBean.DataBean>> implements Serializable {

  /**
   * One record with many independent properties; no method touches more than one field, so setting
   * one value never changes another. Dates and times such as CreateAt, StartTime and
   * ExamRegEndTime are raw strings, and any parsing or comparison of them has to happen in the
   * caller.
   */
  public final static class DataBean implements Serializable {

    public final String getActivities() {
      return this.Activities;
    }

    public final String getArea() {
      return this.Area;
    }

    public final String getBusinessLicense() {
      return this.BusinessLicense;
    }

    public final String getCity() {
      return this.City;
    }

    public final String getContent() {
      return this.Content;
    }

    public final String getCourierCompany() {
      return this.CourierCompany;
    }

    public final String getCourierNumber() {
      return this.CourierNumber;
    }

    public final String getCreateAt() {
      return this.CreateAt;
    }

    public final String getEndTime() {
      return this.EndTime;
    }

    public final String getExamRegEndTime() {
      return this.ExamRegEndTime;
    }

    public final String getExamRegStartTime() {
      return this.ExamRegStartTime;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this record;
     * it is null until setExaminerList is called, because the field has no initializer.
     */
    public final List<ExaminerBean> getExaminerList() {
      return this.ExaminerList;
    }

    /**
     * Boxed Integer getters like this one return 0 by default but return null after a setter is
     * passed null, and unboxing that result into an int then throws NullPointerException.
     */
    public final Integer getFieldNum() {
      return this.FieldNum;
    }

    public final String getId() {
      return this.Id;
    }

    public final String getIdCardFace() {
      return this.IdCardFace;
    }

    public final String getIdCardRear() {
      return this.IdCardRear;
    }

    public final Integer getIsEndExam() {
      return this.IsEndExam;
    }

    public final String getLeader() {
      return this.Leader;
    }

    public final String getLeaderPhone() {
      return this.LeaderPhone;
    }

    public final String getLevelChapter() {
      return this.LevelChapter;
    }

    public final String getMechanismId() {
      return this.MechanismId;
    }

    public final String getMechanismNickName() {
      return this.MechanismNickName;
    }

    public final String getPhone() {
      return this.Phone;
    }

    public final String getPlace() {
      return this.Place;
    }

    public final String getPlaceLeader() {
      return this.PlaceLeader;
    }

    public final String getPlaceLeaderPhone() {
      return this.PlaceLeaderPhone;
    }

    public final String getProvince() {
      return this.Province;
    }

    public final String getReAddress() {
      return this.ReAddress;
    }

    public final String getRecordKeep() {
      return this.RecordKeep;
    }

    /**
     * Typed as Object, so the caller must check the runtime type before casting; it returns null
     * until setRefuseReasons has been called.
     */
    public final Object getRefuseReasons() {
      return this.RefuseReasons;
    }

    public final String getRegionId() {
      return this.RegionId;
    }

    public final String getSecurityLeader() {
      return this.SecurityLeader;
    }

    public final String getSecurityLeaderPhone() {
      return this.SecurityLeaderPhone;
    }

    public final String getStartTime() {
      return this.StartTime;
    }

    public final Integer getStatus() {
      return this.Status;
    }

    public final Integer getStudentNum() {
      return this.StudentNum;
    }

    public final Integer getTeacherNum() {
      return this.TeacherNum;
    }

    public final String getThisMajor() {
      return this.ThisMajor;
    }

    public final String getUpdateAt() {
      return this.UpdateAt;
    }

    public final void setActivities(String activities) {
      this.Activities = activities;
    }

    public final void setArea(String area) {
      this.Area = area;
    }

    public final void setBusinessLicense(String businessLicense) {
      this.BusinessLicense = businessLicense;
    }

    public final void setCity(String city) {
      this.City = city;
    }

    public final void setContent(String content) {
      this.Content = content;
    }

    public final void setCourierCompany(String courierCompany) {
      this.CourierCompany = courierCompany;
    }

    public final void setCourierNumber(String courierNumber) {
      this.CourierNumber = courierNumber;
    }

    public final void setCreateAt(String createAt) {
      this.CreateAt = createAt;
    }

    public final void setEndTime(String endTime) {
      this.EndTime = endTime;
    }

    public final void setExamRegEndTime(String examRegEndTime) {
      this.ExamRegEndTime = examRegEndTime;
    }

    public final void setExamRegStartTime(String examRegStartTime) {
      this.ExamRegStartTime = examRegStartTime;
    }

    /**
     * Stores the caller's list without copying it, so later edits to that list are visible here;
     * passing null puts the field back to its initial null.
     */
    public final void setExaminerList(List<ExaminerBean> examinerList) {
      this.ExaminerList = examinerList;
    }

    public final void setFieldNum(Integer fieldNum) {
      this.FieldNum = fieldNum;
    }

    public final void setId(String id) {
      this.Id = id;
    }

    public final void setIdCardFace(String idCardFace) {
      this.IdCardFace = idCardFace;
    }

    public final void setIdCardRear(String idCardRear) {
      this.IdCardRear = idCardRear;
    }

    public final void setIsEndExam(Integer isEndExam) {
      this.IsEndExam = isEndExam;
    }

    public final void setLeader(String leader) {
      this.Leader = leader;
    }

    public final void setLeaderPhone(String leaderPhone) {
      this.LeaderPhone = leaderPhone;
    }

    public final void setLevelChapter(String levelChapter) {
      this.LevelChapter = levelChapter;
    }

    public final void setMechanismId(String mechanismId) {
      this.MechanismId = mechanismId;
    }

    public final void setMechanismNickName(String mechanismNickName) {
      this.MechanismNickName = mechanismNickName;
    }

    public final void setPhone(String phone) {
      this.Phone = phone;
    }

    public final void setPlace(String place) {
      this.Place = place;
    }

    public final void setPlaceLeader(String placeLeader) {
      this.PlaceLeader = placeLeader;
    }

    public final void setPlaceLeaderPhone(String placeLeaderPhone) {
      this.PlaceLeaderPhone = placeLeaderPhone;
    }

    public final void setProvince(String province) {
      this.Province = province;
    }

    public final void setReAddress(String reAddress) {
      this.ReAddress = reAddress;
    }

    public final void setRecordKeep(String recordKeep) {
      this.RecordKeep = recordKeep;
    }

    /**
     * Accepts any object, including null; nothing here restricts what the stored value may be.
     */
    public final void setRefuseReasons(Object refuseReasons) {
      this.RefuseReasons = refuseReasons;
    }

    public final void setRegionId(String regionId) {
      this.RegionId = regionId;
    }

    public final void setSecurityLeader(String securityLeader) {
      this.SecurityLeader = securityLeader;
    }

    public final void setSecurityLeaderPhone(String securityLeaderPhone) {
      this.SecurityLeaderPhone = securityLeaderPhone;
    }

    public final void setStartTime(String startTime) {
      this.StartTime = startTime;
    }

    public final void setStatus(Integer status) {
      this.Status = status;
    }

    public final void setStudentNum(Integer studentNum) {
      this.StudentNum = studentNum;
    }

    public final void setTeacherNum(Integer teacherNum) {
      this.TeacherNum = teacherNum;
    }

    public final void setThisMajor(String thisMajor) {
      this.ThisMajor = thisMajor;
    }

    public final void setUpdateAt(String updateAt) {
      this.UpdateAt = updateAt;
    }

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape; adding,
     * removing or renaming fields makes objects serialized before the change fail to deserialize.
     */
    private String Activities = "";

    private String Area = "";

    private String BusinessLicense = "";

    private String City = "";

    private String Content = "";

    private String CourierCompany = "";

    private String CourierNumber = "";

    private String CreateAt = "";

    private String EndTime = "";

    private String ExamRegEndTime = "";

    private String ExamRegStartTime = "";

    /**
     * Unlike the string fields around it, this has no initializer and starts as null. Its elements
     * must be Serializable for a record to serialize, and the List implementation stored here must
     * be serializable too.
     */
    private List<ExaminerBean> ExaminerList;

    /**
     * Count-like Integer fields start at 0, so an unset value and a real zero look the same to a
     * reader.
     */
    private Integer FieldNum = 0;

    private String Id = "";

    private String IdCardFace = "";

    private String IdCardRear = "";

    private Integer IsEndExam = 0;

    private String Leader = "";

    private String LeaderPhone = "";

    private String LevelChapter = "";

    private String MechanismId = "";

    private String MechanismNickName = "";

    private String Phone = "";

    private String Place = "";

    private String PlaceLeader = "";

    private String PlaceLeaderPhone = "";

    private String Province = "";

    private String ReAddress = "";

    private String RecordKeep = "";

    /**
     * Starts as null, unlike the scalar fields beside it, so code that reads it must handle null
     * first.
     */
    private Object RefuseReasons;

    private String RegionId = "";

    private String SecurityLeader = "";

    private String SecurityLeaderPhone = "";

    private String StartTime = "";

    private Integer Status = 0;

    private Integer StudentNum = 0;

    private Integer TeacherNum = 0;

    private String ThisMajor = "";

    private String UpdateAt = "";
  }

  /**
   * Entry held in DataBean's examiner list; it implements Serializable because serializing a
   * DataBean also writes its list elements, and a non-serializable element would fail with
   * NotSerializableException.
   */
  public final static class ExaminerBean implements Serializable {

    public final String getCompany() {
      return this.Company;
    }

    public final String getMajor() {
      return this.Major;
    }

    public final String getName() {
      return this.Name;
    }

    public final String getPhone() {
      return this.Phone;
    }

    public final String getPosition() {
      return this.Position;
    }

    public final void setCompany(String company) {
      this.Company = company;
    }

    public final void setMajor(String major) {
      this.Major = major;
    }

    public final void setName(String name) {
      this.Name = name;
    }

    public final void setPhone(String phone) {
      this.Phone = phone;
    }

    public final void setPosition(String position) {
      this.Position = position;
    }

    /**
     * All five fields start as empty strings, so a new ExaminerBean returns empty text rather than
     * null from every getter until a setter stores null.
     */
    private String Company = "";

    private String Major = "";

    private String Name = "";

    private String Phone = "";

    private String Position = "";
  }
}
