package com.talletia.zgtclive.models;

import com.dorlelor.cm.base.BaseNetModel;

import java.io.Serializable;

/**
 * Answer to sending a gift: the user's coins left, as a string.
 */
public class ZgTcGetPointModel extends BaseNetModel<ZgTcGetPointModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String coin;

        public String getCoin() {
            return coin;
        }
    }
}
