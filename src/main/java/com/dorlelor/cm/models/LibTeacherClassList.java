/*
 * Holds a response whose payload is a list of DataBean entries, each with a cover URL, an int id,
 * a name and a school name, read through getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeacherClassList extends BaseNetModel<List<LibTeacherClassList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        private String cover_url;
        /**
         * An int here, while LibTodayClassDataBean stores class_id as a String.
         */
        private int id;
        private String name;
        private String school_name;

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchool_name() {
            return school_name;
        }
    }
}
