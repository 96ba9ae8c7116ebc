package com.zalrabex.model_smallclass.bean;

/**
 * Mutable, and without equals or hashCode, so pairs compare by identity.
 */
public class IntPair {
    public int first;
    public int second;
    public IntPair(int first, int second){
        this.first = first;
        this.second = second;
    }
}
