/*
 * Holds a response whose payload is a list of DataBean entries, each with a String id and a name
 * that have getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachCategoryList extends BaseNetModel<List<LibTeachCategoryList.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * Kept as a String, unlike the int ids in most other models here.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
