/*
 * Holds a response whose payload is one DataBean with a list of ListBean entries. Each entry
 * exposes a category name, an int id, a list cover and a title through getters only.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class LibTeachAList extends BaseNetModel<LibTeachAList.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private List<LibTeachAList.DataBean.ListBean> list;

        /**
         * Returns the stored list itself, not a copy, so changes made through it show in this
         * bean; it is null until something assigns the field.
         */
        public List<LibTeachAList.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String category_name;
            private int id;
            private String list_cover;
            private String title;

            public String getCategory_name() {
                return category_name;
            }

            public int getId() {
                return id;
            }

            public String getList_cover() {
                return list_cover;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
