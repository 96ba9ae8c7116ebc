/*
 * Holds the result of activating a VIP card: the BaseNetModel envelope whose data is a DataBean
 * with a remaining day count and an expiry date string.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class ActivationVipCardResultModel extends BaseNetModel<ActivationVipCardResultModel.DataBean> implements Serializable {


    public static class DataBean  implements Serializable{

        /**
         * Reads 0 when unset; expire_date below is kept as an unparsed String and is null when
         * unset.
         */
        private int surplus_vip_day;
        private String expire_date;

        public String getExpire_date() {
            return expire_date;
        }

        public int getSurplus_vip_day() {
            return surplus_vip_day;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        public void setSurplus_vip_day(int surplus_vip_day) {
            this.surplus_vip_day = surplus_vip_day;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "surplus_vip_day=" + surplus_vip_day +
                    ", expire_date='" + expire_date + '\'' +
                    '}';
        }
    }
}
