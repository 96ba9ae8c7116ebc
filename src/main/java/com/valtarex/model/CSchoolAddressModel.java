/*
 * Serializable record of a sending-school option: its own id and name, the id and name of the
 * school it belongs to, province, distance and location, all exposed through plain accessors.
 * Strings start empty.
 */
package com.valtarex.model;

import com.base.model.LocationBean;

import java.io.Serializable;

/**
 * 寄件选择
 */

public final class CSchoolAddressModel implements Serializable {

    private String SendSchoolId       = "";
    private String SendName           = "";
    private String GenusSchoolId      = "";
    private String GenusName          = "";
    private String Province          = "";
    /**
     * Starts at 0.0. Because it is a boxed Double, a setter can store null; this class fixes no
     * unit.
     */
    private Double Distance          = 0.0;
    /**
     * The only field without a default, so it is null until setLocation is called.
     */
    private LocationBean  Location;


    public final Double getDistance() {
        return Distance;
    }

    public final String getGenusName() {
        return GenusName;
    }

    public final String getGenusSchoolId() {
        return GenusSchoolId;
    }

    public final LocationBean getLocation() {
        return Location;
    }

    public final String getProvince() {
        return Province;
    }

    public final String getSendName() {
        return SendName;
    }

    public final String getSendSchoolId() {
        return SendSchoolId;
    }

    public final void setDistance(Double distance) {
        Distance = distance;
    }

    public final void setGenusName(String genusName) {
        GenusName = genusName;
    }

    public final void setGenusSchoolId(String genusSchoolId) {
        GenusSchoolId = genusSchoolId;
    }

    public final void setLocation(LocationBean location) {
        Location = location;
    }

    public final void setProvince(String province) {
        Province = province;
    }

    public final void setSendName(String sendName) {
        SendName = sendName;
    }

    public final void setSendSchoolId(String sendSchoolId) {
        SendSchoolId = sendSchoolId;
    }
}
