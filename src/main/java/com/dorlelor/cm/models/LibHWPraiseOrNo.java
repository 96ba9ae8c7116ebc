/*
 * Response model whose data is one DataBean holding only a type string, read through its getter.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibHWPraiseOrNo extends BaseNetModel<LibHWPraiseOrNo.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String type;

        public String getType() {
            return type;
        }
    }
}
