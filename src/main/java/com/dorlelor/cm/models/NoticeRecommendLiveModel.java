/*
 * Lists live entries as the BaseNetModel payload; each DataBean carries a cover, title, school,
 * type, status, a p_number count, two charge ints and two String prices.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class NoticeRecommendLiveModel extends BaseNetModel<List<NoticeRecommendLiveModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private int live_id;
        private String live_title;
        /**
         * live_type, status_id, no_vip_charge and vip_charge are raw ints that read 0 when unset;
         * this class defines no constants for their values.
         */
        private int live_type;
        private int no_vip_charge;
        private int p_number;
        /**
         * price and vip_price are Strings, so they need parsing before any comparison and may be
         * null.
         */
        private String price;
        private String school_name;
        private int status_id;
        private int vip_charge;
        private String vip_price;

        public String getCover_url() {
            return cover_url;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getLive_title() {
            return live_title;
        }

        public int getLive_type() {
            return live_type;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }

        public int getP_number() {
            return p_number;
        }

        public String getPrice() {
            return price;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getVip_charge() {
            return vip_charge;
        }

        public String getVip_price() {
            return vip_price;
        }
    }
}
