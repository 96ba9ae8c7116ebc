/*
 * Response model for account selection. Its BaseNetModel payload is a ListBean wrapping a list of
 * NewUserDataBean.DataBean entries, and both classes are serializable.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 账户选择model
 */

public final class AccountSelectBean extends BaseNetModel<AccountSelectBean.ListBean> implements Serializable {
    public static final class ListBean implements Serializable {
        private List<NewUserDataBean.DataBean> list;

        public final List<NewUserDataBean.DataBean> getList() {
            return list;
        }

        public final void setList(List<NewUserDataBean.DataBean> list) {
            this.list = list;
        }
    }
}
