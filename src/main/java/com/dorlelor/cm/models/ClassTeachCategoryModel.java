/*
 * Response model whose data is one DataBean holding a category_id; it is an int, so it reads 0
 * when unset.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class ClassTeachCategoryModel extends BaseNetModel<ClassTeachCategoryModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int category_id;

        public int getCategory_id() {
            return category_id;
        }
    }
}
