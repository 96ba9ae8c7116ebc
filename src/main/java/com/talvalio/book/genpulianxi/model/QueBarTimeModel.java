package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

/**
 * Start and end time (ms) of a bar at one position of the play queue; a bar that is
 * repeated has one of these per position.
 */
public class QueBarTimeModel implements Serializable {
    private int postion;
    private long startTime;
    private long endTime;

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
