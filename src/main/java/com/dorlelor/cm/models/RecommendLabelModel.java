/*
 * Lists labels as the BaseNetModel payload, each DataBean an id and a name, both kept as Strings.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;
import java.util.List;

public class RecommendLabelModel extends BaseNetModel<List<RecommendLabelModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * id is a String here, so equality checks need equals rather than ==.
         */
        private String id;
        private String label_name;

        public String getId() {
            return id;
        }

        public String getLabel_name() {
            return label_name;
        }
    }
}
