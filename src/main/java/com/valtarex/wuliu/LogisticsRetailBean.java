/*
 * Describes a response whose payload is one DataBean: a name, a SchoolId, a Long distance and a
 * list of LogisticsInfoBean records, each with its own list of ListBean entries. Only the list
 * starts out null; the other fields start at 0L or as non-null strings.
 */
package com.valtarex.wuliu;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LogisticsRetailBean extends BaseNetModel<LogisticsRetailBean.DataBean> implements Serializable {


    public static final class DataBean implements Serializable {
        /**
         * No initializer, so getCourierData returns null until setCourierData runs, and after that
         * it returns the stored list itself.
         */
        private List<LogisticsInfoBean> CourierData;

        public final List<LogisticsInfoBean> getCourierData() {
            return CourierData;
        }

        /**
         * Distance is a boxed Long, so it can be set to null, and unboxing it then throws
         * NullPointerException.
         */
        private Long Distance = 0L;
        private String Name = "";
        private String SchoolId = "";

        public final Long getDistance() {
            return Distance;
        }

        public final String getName() {
            return Name;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setCourierData(List<LogisticsInfoBean> courierData) {
            this.CourierData = courierData;
        }

        public final void setDistance(Long distance) {
            this.Distance = distance;
        }

        public final void setName(String name) {
            this.Name = name;
        }

        public final void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }


    }
}
