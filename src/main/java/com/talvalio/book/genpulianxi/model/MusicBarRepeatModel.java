package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

/**
 * One repeat instruction of the score: the bars minBar to maxBar are replaced in the
 * play queue by barQueTxt.
 */
public class MusicBarRepeatModel implements Serializable {
    private int minBar;
    private int maxBar;
    private String barQueTxt;

    public int getMinBar() {
        return minBar;
    }

    public void setMinBar(int minBar) {
        this.minBar = minBar;
    }

    public int getMaxBar() {
        return maxBar;
    }

    public void setMaxBar(int maxBar) {
        this.maxBar = maxBar;
    }

    public String getBarQueTxt() {
        return barQueTxt;
    }

    public void setBarQueTxt(String barQueTxt) {
        this.barQueTxt = barQueTxt;
    }
}
