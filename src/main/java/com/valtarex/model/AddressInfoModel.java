/*
 * Serializable address record with a getter and setter for each field and no other logic. String
 * fields start empty rather than null, and the numeric flags and timestamps start at fixed values.
 * Only Location starts null, so callers must check it before use.
 */
package com.valtarex.model;

import com.base.model.LocationBean;

import java.io.Serializable;

/**
 * 地址数据
 */

public final class AddressInfoModel implements Serializable {
    private String Id="";
    private String SchoolId="";
    private String UserId="";
    private String Name="";
    private String Phone="";
    private String Province="";
    private String City="";
    private String Area="";
    private String Address="";
    /**
     * IsSchool starts as 1, IsDefault as 0 and Status as 1. Because the types are boxed, a setter
     * can still store null, so unboxing these needs a check.
     */
    private Integer IsSchool=1;
    private Integer IsDefault=0;
    private Integer Status=1;
    /**
     * Both timestamps start at 0; this class does not fix their unit.
     */
    private Long CreateAt=0L;
    private Long UpdateAt=0L;

    /**
     * The only field without a default; it stays null until setLocation stores a value.
     */
    private LocationBean Location;

    public final String getAddress() {
        return Address;
    }

    public final String getArea() {
        return Area;
    }

    public final String getCity() {
        return City;
    }

    public final Long getCreateAt() {
        return CreateAt;
    }

    public final String getId() {
        return Id;
    }

    public final Integer getIsDefault() {
        return IsDefault;
    }

    public final Integer getIsSchool() {
        return IsSchool;
    }

    public final LocationBean getLocation() {
        return Location;
    }

    public final String getName() {
        return Name;
    }

    public final String getPhone() {
        return Phone;
    }

    public final String getProvince() {
        return Province;
    }

    public final String getSchoolId() {
        return SchoolId;
    }

    public final Integer getStatus() {
        return Status;
    }

    public final Long getUpdateAt() {
        return UpdateAt;
    }

    public final String getUserId() {
        return UserId;
    }

    /**
     * Setters store the argument as given, null included, which replaces the empty-string
     * defaults.
     */
    public final void setAddress(String address) {
        Address = address;
    }

    public final void setArea(String area) {
        Area = area;
    }

    public final void setCity(String city) {
        City = city;
    }

    public final void setCreateAt(Long createAt) {
        CreateAt = createAt;
    }

    public final void setId(String id) {
        Id = id;
    }

    public final void setIsDefault(Integer isDefault) {
        IsDefault = isDefault;
    }

    public final void setIsSchool(Integer isSchool) {
        IsSchool = isSchool;
    }

    public final void setLocation(LocationBean location) {
        Location = location;
    }

    public final void setName(String name) {
        Name = name;
    }

    public final void setPhone(String phone) {
        Phone = phone;
    }

    public final void setProvince(String province) {
        Province = province;
    }

    public final void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public final void setStatus(Integer status) {
        Status = status;
    }

    public final void setUpdateAt(Long updateAt) {
        UpdateAt = updateAt;
    }

    public final void setUserId(String userId) {
        UserId = userId;
    }
}
