/*
 * Holds one person record as a flat set of independent properties, each with a getter and setter
 * and no logic between them. Text fields start as empty strings, Gender starts at 0 and BirthDate
 * at 0L, so a new instance reports no nulls until a setter stores one. It implements Serializable
 * and serves as the payload type of KjStuInfoModel.
 */
package com.valtarex.model;

import java.io.Serializable;

public final class KjStuInfoBean implements Serializable {

  public final String getId() {
    return this.Id;
  }

  public final String getUserId() {
    return this.UserId;
  }

  public final String getUserName() {
    return this.UserName;
  }

  public final String getUserNamePy() {
    return this.UserNamePy;
  }

  public final String getImageUrl() {
    return this.ImageUrl;
  }

  public final String getCountry() {
    return this.Country;
  }

  public final String getIdType() {
    return this.IdType;
  }

  public final String getIdCardNumber() {
    return this.IdCardNumber;
  }

  /**
   * Returns a boxed Integer, so after setGender(null) this is null, and unboxing it into an int
   * then throws NullPointerException.
   */
  public final Integer getGender() {
    return this.Gender;
  }

  /**
   * BirthDate is kept as a Long number, not a date type. This class does no conversion, so the
   * caller decides how to turn it into a date, and 0L is also what an unset value looks like.
   */
  public final Long getBirthDate() {
    return this.BirthDate;
  }

  public final String getEthnicity() {
    return this.Ethnicity;
  }

  public final String getContactPerson() {
    return this.ContactPerson;
  }

  public final String getContactPhone() {
    return this.ContactPhone;
  }

  public final String getTeacherName() {
    return this.TeacherName;
  }

  public final String getTeacherPhone() {
    return this.TeacherPhone;
  }

  public final String getOrganization() {
    return this.Organization;
  }

  public final void setId(String id) {
    this.Id = id;
  }

  public final void setUserId(String userId) {
    this.UserId = userId;
  }

  public final void setUserName(String userName) {
    this.UserName = userName;
  }

  public final void setUserNamePy(String userNamePy) {
    this.UserNamePy = userNamePy;
  }

  public final void setImageUrl(String imageUrl) {
    this.ImageUrl = imageUrl;
  }

  public final void setCountry(String country) {
    this.Country = country;
  }

  public final void setIdType(String idType) {
    this.IdType = idType;
  }

  public final void setIdCardNumber(String idCardNumber) {
    this.IdCardNumber = idCardNumber;
  }

  public final void setGender(Integer gender) {
    this.Gender = gender;
  }

  public final void setBirthDate(Long birthDate) {
    this.BirthDate = birthDate;
  }

  public final void setEthnicity(String ethnicity) {
    this.Ethnicity = ethnicity;
  }

  public final void setContactPerson(String contactPerson) {
    this.ContactPerson = contactPerson;
  }

  public final void setContactPhone(String contactPhone) {
    this.ContactPhone = contactPhone;
  }

  public final void setTeacherName(String teacherName) {
    this.TeacherName = teacherName;
  }

  public final void setTeacherPhone(String teacherPhone) {
    this.TeacherPhone = teacherPhone;
  }

  public final void setOrganization(String organization) {
    this.Organization = organization;
  }

  private String Id = "";

  private String UserId = "";

  private String UserName = "";

  private String UserNamePy = "";

  private String ImageUrl = "";

  private String Country = "";

  private String IdType = "";

  private String IdCardNumber = "";

  /**
   * Boxed numeric fields start at a value rather than null, so an unset value and a real 0 cannot
   * be told apart here.
   */
  private Integer Gender = 0;

  private Long BirthDate = 0L;

  private String Ethnicity = "";

  private String ContactPerson = "";

  private String ContactPhone = "";

  private String TeacherName = "";

  private String TeacherPhone = "";

  private String Organization = "";
}
