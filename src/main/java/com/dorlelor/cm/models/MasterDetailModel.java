/*
 * Holds a response whose payload is one DataBean with a single String name, null until assigned.
 */
package com.dorlelor.cm.models;

import com.dorlelor.cm.base.BaseNetModel;
import java.io.Serializable;

public class MasterDetailModel extends BaseNetModel<MasterDetailModel.DataBean> implements Serializable {
    public static class DataBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
