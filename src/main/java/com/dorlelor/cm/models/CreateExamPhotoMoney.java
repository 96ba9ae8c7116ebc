/*
 * Response model whose data is one DataBean with money kept as a String, not a number.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class CreateExamPhotoMoney extends BaseNetModel<CreateExamPhotoMoney.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
