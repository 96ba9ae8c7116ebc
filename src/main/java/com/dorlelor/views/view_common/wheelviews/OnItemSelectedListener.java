/*
 * Callback that receives the index of the selected wheel item.
 */
package com.dorlelor.views.view_common.wheelviews;

public interface OnItemSelectedListener
{

    public abstract void onItemSelected(int index)
;}
