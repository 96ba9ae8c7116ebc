/*
 * Holds one local comment entry as content, time and an int type, with a getter and a setter for
 * each. It extends nothing, so it is built and filled directly in code.
 */
package com.dorlelor.cm.models;

import java.io.Serializable;

public class LocalSoundCmtModel implements Serializable {
    private String content;
    private String time;
    private int type;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
