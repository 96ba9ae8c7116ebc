/*
 * Carries one tab entry, a name and an integer id, as the payload type of BaseNetModel. Both
 * values are read and written only through plain accessors.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CWPTabModel extends BaseNetModel<CWPTabModel.DataBean> implements Serializable {

    /**
     * Static nested, so serializing it carries no reference to an enclosing CWPTabModel instance;
     * tabName has no initializer and stays null until set.
     */
    public static final class DataBean implements Serializable {
        private String tabName;
        private int tabId;

        public final String getTabName() {
            return tabName;
        }

        public final void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public final int getTabId() {
            return tabId;
        }

        public final void setTabId(int tabId) {
            this.tabId = tabId;
        }
    }
}
