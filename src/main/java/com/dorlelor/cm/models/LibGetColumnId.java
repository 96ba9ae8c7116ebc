/*
 * Response model whose data is one DataBean holding an int id, which reads 0 when unset.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibGetColumnId extends BaseNetModel<LibGetColumnId.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int id;

        public int getId() {
            return id;
        }
    }
}
