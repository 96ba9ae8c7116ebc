/*
 * Plain serializable record of eight scalar fields and a list of ListBean entries, each entry
 * holding six strings. It does not extend BaseNetModel, so it appears directly as the element type
 * of LogisticsRetailBean's CourierData and of LogisticsWholeBean's payload. No code parses,
 * validates or orders anything; getters return exactly what the setters stored.
 */
package com.valtarex.wuliu;

import java.io.Serializable;
import java.util.List;

public final class LogisticsInfoBean implements Serializable {
    /**
     * data has no initializer, so getData returns null until setData runs, and after that it
     * returns the stored list rather than a copy.
     */
    private List<ListBean> data;
    /**
     * ischeck, state and status are boxed Integers starting at 0. A setter can store null, and
     * unboxing that value to int throws NullPointerException.
     */
    private Integer ischeck = 0;
    private String message = "";
    private String nu = "";
    private Integer state = 0;
    private Integer status = 0;
    private String com = "";
    private String condition = "";
    private String WareHouseType = "";


    public final String getCom() {
        return com;
    }

    public final String getCondition() {
        return condition;
    }

    public final List<ListBean> getData() {
        return data;
    }

    public final Integer getIscheck() {
        return ischeck;
    }

    public final String getMessage() {
        return message;
    }

    public final String getNu() {
        return nu;
    }

    public final Integer getState() {
        return state;
    }

    public final Integer getStatus() {
        return status;
    }

    public final String getWareHouseType() {
        return WareHouseType;
    }

    public final void setCom(String com) {
        this.com = com;
    }

    public final void setCondition(String condition) {
        this.condition = condition;
    }

    public final void setData(List<ListBean> data) {
        this.data = data;
    }

    public final void setIscheck(Integer ischeck) {
        this.ischeck = ischeck;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setNu(String nu) {
        this.nu = nu;
    }

    public final void setState(Integer state) {
        this.state = state;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setWareHouseType(String wareHouseType) {
        this.WareHouseType = wareHouseType;
    }


    /**
     * Every field is a String, time and ftime included, so no date parsing happens here. Entries
     * keep whatever order the enclosing list gives them.
     */
    public static final class ListBean implements Serializable {
        private String areaCode = "";
        private String areaName = "";
        private String context = "";
        private String ftime = "";
        /**
         * This status is a String while the outer status is an Integer, so the two cannot be
         * compared without converting one of them.
         */
        private String status = "";
        private String time = "";

        public final String getAreaCode() {
            return areaCode;
        }

        public final String getAreaName() {
            return areaName;
        }

        public final String getContext() {
            return context;
        }

        public final String getFtime() {
            return ftime;
        }

        public final String getStatus() {
            return status;
        }

        public final String getTime() {
            return time;
        }

        public final void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public final void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public final void setContext(String context) {
            this.context = context;
        }

        public final void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public final void setStatus(String status) {
            this.status = status;
        }

        public final void setTime(String time) {
            this.time = time;
        }
    }

}
