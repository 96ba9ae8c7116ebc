/*
 * Holds one DataBean payload whose single boolean is false until set and is read through isIs.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

public class IsSignTeacherModel extends BaseNetModel<IsSignTeacherModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable{

        private boolean is;

        /**
         * The getter name isIs follows from the field name is.
         */
        public boolean isIs() {
            return is;
        }

        public void setIs(boolean is) {
            this.is = is;
        }
    }
}
