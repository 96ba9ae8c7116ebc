/*
 * Response model whose data is one DataBean with an int pay_status, which reads 0 when unset.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibOrderStatus extends BaseNetModel<LibOrderStatus.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int pay_status;

        public int getPay_status() {
            return pay_status;
        }
    }
}
