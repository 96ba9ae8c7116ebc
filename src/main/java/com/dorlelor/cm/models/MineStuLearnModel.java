/*
 * Holds a response whose payload is one DataBean for a learning record: created time, name,
 * period, sub title, a String type_id and an int status_id, read through getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class MineStuLearnModel extends BaseNetModel<MineStuLearnModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String created_time;
        private String name;
        private String period;
        /**
         * status_id is an int while type_id is a String; an unassigned status reads 0.
         */
        private int status_id;
        private String sub_title;
        private String type_id;

        public String getCreated_time() {
            return created_time;
        }

        public String getName() {
            return name;
        }

        public String getPeriod() {
            return period;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getType_id() {
            return type_id;
        }
    }
}
