/*
 * Serializable crumb holding a pid and a display name; NetDirTitleLayout shows the name and passes
 * the pid to its callback.
 */
package com.valtarex.net_dir;

import java.io.Serializable;

public class NetDirTitleModel implements Serializable {
    private String Pid;
    private String Name;

    public String getName() {
        return Name;
    }

    public String getPid() {
        return Pid;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    @Override
    public String toString() {
        return "NetDirTitleModel{" +
                "Pid='" + Pid + '\'' +
                ", Name='" + Name + '\'' +
                '}';
    }
}
