/*
 * Holds a response whose payload is one DataBean with a single int count, which reads 0 when the
 * field was never assigned.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class LibUserCoin extends BaseNetModel<LibUserCoin.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
