/*
 * Plain serializable holder for one multi-bar rest inside a row: the bar position where it starts,
 * how many bars it stands for, and the bar position where it ends. Nothing links the three values;
 * each is stored exactly as set, and all default to zero.
 */
package com.talvalio.book.genpulianxi.model;

import java.io.Serializable;

public class FTPMutliRestModel implements Serializable {
    /**
     * 多次休止符 在一行中 起始小节位置
     */
    int startBarP;
    /**
     * 多次休止符 几次
     */
    int numBar;
    /**
     * 多次休止符 在一行中 结束小节位置
     */
    int endBarP;

    public int getEndBarP() {
        return endBarP;
    }

    public int getNumBar() {
        return numBar;
    }

    public int getStartBarP() {
        return startBarP;
    }

    public void setEndBarP(int endBarP) {
        this.endBarP = endBarP;
    }

    public void setNumBar(int numBar) {
        this.numBar = numBar;
    }

    public void setStartBarP(int startBarP) {
        this.startBarP = startBarP;
    }

    @Override
    public String toString() {
        return "FTPMutliRestModel{" +
                "startBarP=" + startBarP +
                ", numBar=" + numBar +
                ", endBarP=" + endBarP +
                '}';
    }
}
