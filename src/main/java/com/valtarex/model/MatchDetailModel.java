/*
 * Wraps a single DataBean payload through BaseNetModel that describes one entry with user details,
 * media URLs, group fields and an optional SharedDataBean nested inside it. Every member is a
 * plain accessor and nothing derives one value from another, so ImageUrl and ImageJson, for
 * example, are set and read independently and never kept in step. Strings start empty and boxed
 * numbers start at zero, but SharedData starts as null, so callers reading the share texts must
 * check it first.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class  MatchDetailModel extends BaseNetModel<MatchDetailModel.DataBean> implements
    Serializable {

  /**
   * SharedDataBean is declared inside this class rather than beside it, so outside code refers to
   * it as MatchDetailModel.DataBean.SharedDataBean.
   */
  public final static class DataBean implements Serializable {

    public final String getArea() {
      return this.Area;
    }

    public final String getBirthday() {
      return this.Birthday;
    }

    public final String getCity() {
      return this.City;
    }

    /**
     * GoodsCount is a Long while the other numeric fields here are Integer; the returned box is
     * null only if a caller stored null.
     */
    public final Long getGoodsCount() {
      return this.GoodsCount;
    }

    public final Integer getGroupId() {
      return this.GroupId;
    }

    public final String getGroupName() {
      return this.GroupName;
    }

    public final String getId() {
      return this.Id;
    }

    /**
     * Returns the raw string unchanged; this class does no parsing of it and keeps it in no
     * relation to ImageUrl.
     */
    public final String getImageJson() {
      return this.ImageJson;
    }

    public final String getImageUrl() {
      return this.ImageUrl;
    }

    public final String getMatchId() {
      return this.MatchId;
    }

    public final String getMatchName() {
      return this.MatchName;
    }

    public final String getPhone() {
      return this.Phone;
    }

    public final String getProvince() {
      return this.Province;
    }

    public final Integer getSex() {
      return this.Sex;
    }

    /**
     * Returns null until setSharedData is called, because the field has no initializer, so chained
     * calls such as getSharedData().getUserDescribe() need a null check.
     */
    public final SharedDataBean getSharedData() {
      return this.SharedData;
    }

    public final String getSharedUrl() {
      return this.SharedUrl;
    }

    public final String getUserId() {
      return this.UserId;
    }

    public final String getUserName() {
      return this.UserName;
    }

    public final String getUserPhoto() {
      return this.UserPhoto;
    }

    /**
     * An Integer starting at 0; nothing checks that the value is unique or positive.
     */
    public final Integer getUserSerialNum() {
      return this.UserSerialNum;
    }

    public final String getVideoName() {
      return this.VideoName;
    }

    public final String getVideoUrl() {
      return this.VideoUrl;
    }

    public final void setArea(String area) {
      this.Area = area;
    }

    public final void setBirthday(String birthday) {
      this.Birthday = birthday;
    }

    public final void setCity(String city) {
      this.City = city;
    }

    public final void setGoodsCount(Long goodsCount) {
      this.GoodsCount = goodsCount;
    }

    public final void setGroupId(Integer groupId) {
      this.GroupId = groupId;
    }

    public final void setGroupName(String groupName) {
      this.GroupName = groupName;
    }

    public final void setId(String id) {
      this.Id = id;
    }

    public final void setImageJson(String imageJson) {
      this.ImageJson = imageJson;
    }

    public final void setImageUrl(String imageUrl) {
      this.ImageUrl = imageUrl;
    }

    public final void setMatchId(String matchId) {
      this.MatchId = matchId;
    }

    public final void setMatchName(String matchName) {
      this.MatchName = matchName;
    }

    public final void setPhone(String phone) {
      this.Phone = phone;
    }

    public final void setProvince(String province) {
      this.Province = province;
    }

    public final void setSex(Integer sex) {
      this.Sex = sex;
    }

    /**
     * Stores the given reference itself, so later edits to that SharedDataBean object are visible
     * through this record.
     */
    public final void setSharedData(SharedDataBean sharedData) {
      this.SharedData = sharedData;
    }

    public final void setSharedUrl(String sharedUrl) {
      this.SharedUrl = sharedUrl;
    }

    public final void setUserId(String userId) {
      this.UserId = userId;
    }

    public final void setUserName(String userName) {
      this.UserName = userName;
    }

    public final void setUserPhoto(String userPhoto) {
      this.UserPhoto = userPhoto;
    }

    public final void setUserSerialNum(Integer userSerialNum) {
      this.UserSerialNum = userSerialNum;
    }

    public final void setVideoName(String videoName) {
      this.VideoName = videoName;
    }

    public final void setVideoUrl(String videoUrl) {
      this.VideoUrl = videoUrl;
    }

    private String Area = "";

    private String Birthday = "";

    private String City = "";

    /**
     * Numeric fields are boxed, so a setter call can leave them null, and unboxing that null into
     * a primitive throws NullPointerException.
     */
    private Long GoodsCount = 0L;

    private Integer GroupId = 0;

    private String GroupName = "";

    private String Id = "";

    private String ImageJson = "";

    private String ImageUrl = "";

    private String MatchId = "";

    private String MatchName = "";

    private String Phone = "";

    private String Province = "";

    private Integer Sex = 0;

    /**
     * Must stay Serializable for DataBean to serialize, which SharedDataBean meets; a null value
     * serializes without trouble.
     */
    private SharedDataBean SharedData;

    private String SharedUrl = "";

    private String UserId = "";

    private Integer UserSerialNum = 0;

    private String UserName = "";

    private String UserPhoto = "";

    private String VideoName = "";

    private String VideoUrl = "";

    /**
     * Holds four share-text strings; being a static nested class, it can be created without a
     * DataBean instance.
     */
    public final static class SharedDataBean implements Serializable {

      public final String getMatchDescribe() {
        return this.MatchDescribe;
      }

      public final String getMatchSharedTitle() {
        return this.MatchSharedTitle;
      }

      public final String getUserDescribe() {
        return this.UserDescribe;
      }

      public final String getUserSharedTitle() {
        return this.UserSharedTitle;
      }

      public final void setMatchDescribe(String matchDescribe) {
        this.MatchDescribe = matchDescribe;
      }

      public final void setMatchSharedTitle(String matchSharedTitle) {
        this.MatchSharedTitle = matchSharedTitle;
      }

      public final void setUserDescribe(String userDescribe) {
        this.UserDescribe = userDescribe;
      }

      public final void setUserSharedTitle(String userSharedTitle) {
        this.UserSharedTitle = userSharedTitle;
      }

      /**
       * All four start as empty strings, so a fresh SharedDataBean returns empty text rather than
       * null.
       */
      private String MatchDescribe = "";

      private String MatchSharedTitle = "";

      private String UserDescribe = "";

      private String UserSharedTitle = "";
    }
  }
}
