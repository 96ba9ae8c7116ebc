package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

/**
 * A bar whose width, beats or speed differ from the score's normal values (read by
 * Gson from the score data). position is the 1-based bar id.
 */
public class MusicBarSpcicalModel implements Serializable {
    private int position;
    private float dsSrc;
    private int ft;
    private int bt;
    private int jipType;
    private int spcType;
    private long sTime;
    private int speed;

    public int getPosition() {
        return position;
    }

    public float getDsSrc() {
        return dsSrc;
    }

    public int getFt() {
        return ft;
    }

    public int getBt() {
        return bt;
    }

    public int getJipType() {
        return jipType;
    }

    public int getSpcType() {
        return spcType;
    }

    public long getsTime() {
        return sTime;
    }

    public int getSpeed() {
        return speed;
    }
}
