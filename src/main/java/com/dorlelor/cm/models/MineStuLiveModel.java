/*
 * Holds a response whose payload is a list of DataBean lives. Each has a cover, date, time, name,
 * user name, an int live_id, an int p_number and an int status_id, all read-only through getters.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class MineStuLiveModel extends BaseNetModel<List<MineStuLiveModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        private String date;
        /**
         * Same int type as live_id in the entries of MainFragLiveSliderImageModel, so values from
         * the two can be matched without conversion.
         */
        private int live_id;
        private String name;
        private int p_number;
        private int status_id;
        private String time;
        private String user_name;

        public String getCover_url() {
            return cover_url;
        }

        public String getDate() {
            return date;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getName() {
            return name;
        }

        public int getP_number() {
            return p_number;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getTime() {
            return time;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
