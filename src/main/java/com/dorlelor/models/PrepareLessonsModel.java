/*
 * Nested serializable types for a BaseNetModel response typed by DataBean; DataBean has no fields
 * and only nests ItemsBean, a read-only desc and title pair.
 */
package com.dorlelor.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class PrepareLessonsModel extends BaseNetModel<PrepareLessonsModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        public static class ItemsBean implements Serializable {
            private String desc;
            private String title;

            public String getDesc() {
                return desc;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
