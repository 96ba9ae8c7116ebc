/*
 * Wraps one DataBean payload through BaseNetModel that holds two long values, two int counts and
 * four strings, with plain accessors and no arithmetic between them.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class LiveCouponInfoModel extends BaseNetModel<LiveCouponInfoModel.DataBean> implements
    Serializable {

  /**
   * Every numeric field is a primitive, so its getter never returns null and no setter can clear
   * it; relations such as UseNumber against Number are not checked here.
   */
  public final static class DataBean implements Serializable {

    public final long getCouponsMoney() {
      return this.CouponsMoney;
    }

    public final String getLiveId() {
      return this.LiveId;
    }

    public final int getNumber() {
      return this.Number;
    }

    public final long getRealMoney() {
      return this.RealMoney;
    }

    public final String getSchoolId() {
      return this.SchoolId;
    }

    public final String getSchoolName() {
      return this.SchoolName;
    }

    public final String getSchoolPhone() {
      return this.SchoolPhone;
    }

    public final int getUseNumber() {
      return this.UseNumber;
    }

    public final void setCouponsMoney(long couponsMoney) {
      this.CouponsMoney = couponsMoney;
    }

    public final void setLiveId(String liveId) {
      this.LiveId = liveId;
    }

    public final void setNumber(int number) {
      this.Number = number;
    }

    public final void setRealMoney(long realMoney) {
      this.RealMoney = realMoney;
    }

    public final void setSchoolId(String schoolId) {
      this.SchoolId = schoolId;
    }

    public final void setSchoolName(String schoolName) {
      this.SchoolName = schoolName;
    }

    public final void setSchoolPhone(String schoolPhone) {
      this.SchoolPhone = schoolPhone;
    }

    public final void setUseNumber(int useNumber) {
      this.UseNumber = useNumber;
    }

    /**
     * CouponsMoney and RealMoney default to 0 and are stored as whole longs; this class applies no
     * scaling to them.
     */
    private long CouponsMoney;

    private String LiveId = "";

    /**
     * Number and UseNumber start at 1 rather than 0, so a record whose counts were never set
     * reports one of each.
     */
    private int Number = 1;

    private long RealMoney;

    private String SchoolId = "";

    private String SchoolName = "";

    private String SchoolPhone = "";

    private int UseNumber = 1;
  }
}
