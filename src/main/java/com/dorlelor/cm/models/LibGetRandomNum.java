/*
 * Response model whose data is one DataBean holding one int, random, which reads 0 when unset.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibGetRandomNum extends BaseNetModel<LibGetRandomNum.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int random;

        public int getRandom() {
            return random;
        }
    }
}
