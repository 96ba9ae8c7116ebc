/*
 * Pairs a tab name with tab content as a Serializable value that does not extend BaseNetModel. Its
 * only constructor takes both strings, though either can be replaced later through its setter.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

public class LibCampusVerityInfo implements Serializable {
    private String tabName;
    private String tabContent;

    public LibCampusVerityInfo(String tabName, String tabContent) {
        this.tabName = tabName;
        this.tabContent = tabContent;
    }

    public String getTabContent() {
        return tabContent;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabContent(String tabContent) {
        this.tabContent = tabContent;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
