/*
 * Serializable record of one courier shipment entry: warehouse type, courier type, delivery flag,
 * item count, tracking number, company and creation time, each with a plain getter and setter.
 * Every field starts at an empty string or zero.
 */
package com.valtarex.model;

import java.io.Serializable;

/**
 * 快递公司
 */

public final class CourierBean implements Serializable {
    private String WareHouseType = "";
    /**
     * CourierType, Deliver and Number are boxed Integer values starting at 0, so a setter can
     * store null.
     */
    private Integer CourierType = 0;
    private Integer Deliver = 0;
    private Integer Number = 0;//数量
    private String CourierNumber = "";//快递单号
    private String CourierCompany = "";//快递公司
    /**
     * Creation time starts at 0; this class fixes no unit.
     */
    private Long CreateAt = 0L;

    public final String getCourierCompany() {
        return CourierCompany;
    }

    public final String getCourierNumber() {
        return CourierNumber;
    }

    public final Integer getCourierType() {
        return CourierType;
    }

    public final Long getCreateAt() {
        return CreateAt;
    }

    public final Integer getDeliver() {
        return Deliver;
    }

    public final Integer getNumber() {
        return Number;
    }

    public final String getWareHouseType() {
        return WareHouseType;
    }

    public final void setCourierCompany(String courierCompany) {
        CourierCompany = courierCompany;
    }

    public final void setCourierNumber(String courierNumber) {
        CourierNumber = courierNumber;
    }

    public final void setCourierType(Integer courierType) {
        CourierType = courierType;
    }

    public final void setCreateAt(Long createAt) {
        CreateAt = createAt;
    }

    public final void setDeliver(Integer deliver) {
        Deliver = deliver;
    }

    public final void setNumber(Integer number) {
        Number = number;
    }

    public final void setWareHouseType(String wareHouseType) {
        WareHouseType = wareHouseType;
    }
}
