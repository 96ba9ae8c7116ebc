/*
 * Extends BaseNetModel with a DataBean carrying only a GroupId string, which is stored and
 * returned unchanged.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class SmallLiveCheckBean extends BaseNetModel<SmallLiveCheckBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private String GroupId = "";

        public final String getGroupId() {
            return GroupId;
        }

        public final void setGroupId(String rightText) {
            GroupId = rightText;
        }
    }
}
