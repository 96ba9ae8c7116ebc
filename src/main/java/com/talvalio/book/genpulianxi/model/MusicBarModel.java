/*
 * Holds one bar's values with uneven access: position, dsSrc and bt can only be set, dsDst, tTime,
 * pauseDs and the x span can only be read, and ft has both, so the read-only fields are never set
 * through this class's methods.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

/**
 * One bar of the practice score: source width, beats, beat time and x span.
 */
public class MusicBarModel implements Serializable {
    private int position;
    private int dsSrc;
    private float dsDst;
    private int ft;
    private int bt;
    private int tTime;
    private float pauseDs;
    private float sX;
    private float eX;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDsSrc(int dsSrc) {
        this.dsSrc = dsSrc;
    }

    public float getDsDst() {
        return dsDst;
    }

    public int getFt() {
        return ft;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public int gettTime() {
        return tTime;
    }

    public float getPauseDs() {
        return pauseDs;
    }

    public float getsX() {
        return sX;
    }

    public float geteX() {
        return eX;
    }
}
