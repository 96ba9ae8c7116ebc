/*
 * Response model whose data is one DataBean holding only an order_no string.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibRecharge extends BaseNetModel<LibRecharge.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
