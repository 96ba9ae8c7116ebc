/*
 * A serializable holder for three int values, lineP, startP and endP, read and written through
 * plain getters and setters with no range checks; all start at zero.
 */
package com.dalnevo.musicnotelibrary;

import java.io.Serializable;

public class MusicNoteTempLinkLineModel  implements Serializable {
    int lineP;
    int startP;
    int endP;


    public int getEndP() {
        return endP;
    }

    public int getLineP() {
        return lineP;
    }

    public int getStartP() {
        return startP;
    }

    public void setEndP(int endP) {
        this.endP = endP;
    }

    public void setLineP(int lineP) {
        this.lineP = lineP;
    }

    public void setStartP(int startP) {
        this.startP = startP;
    }
}
