/*
 * Lists live entries as the BaseNetModel payload, one DataBean each with a cover, name, school,
 * user name, a count, a password and the entry's date and time, all readable through getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class MyAppointmentLiveModel extends BaseNetModel<List<MyAppointmentLiveModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private int count;
        private String cover_url;
        /**
         * date and time are separate Strings kept as sent; nothing here parses them, so combining
         * or comparing them is up to the caller.
         */
        private String date;
        /**
         * live_id is an int that reads 0 when unset, next to the String live_password.
         */
        private int live_id;
        private String live_password;
        private String name;
        private String school_name;
        private String time;
        private String user_name;

        public int getCount() {
            return count;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getDate() {
            return date;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getLive_password() {
            return live_password;
        }

        public String getName() {
            return name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getTime() {
            return time;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
