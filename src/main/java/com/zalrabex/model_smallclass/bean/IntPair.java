/*
 * Holds two mutable ints, x and y, set from the constructor's first and second arguments.
 */
package com.zalrabex.model_smallclass.bean;

public class IntPair {
    public int x;
    public int y;
    public IntPair(int first, int second){
        this.x = first;
        this.y = second;
    }
}
