/*
 * Lets a subclass take over row building by overriding getItem: the wheel calls getItemView, which
 * forwards to getItem, whose default falls back to WheelTextAdapter's inflate-and-style code.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link WheelTextAdapter} whose row builder is named getItem, as some controls override it.
 */
public abstract class AbstractWheelTextAdapter extends WheelTextAdapter {

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                       int maxTextSize, int minTextSize) {
        super(context, itemResource, itemTextResource, currentIndex, maxTextSize, minTextSize);
    }

    /**
     * Calls the superclass getItemView directly, not this class's override, so the default path
     * ends there instead of looping back through getItemView.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItemView(index, cachedView, parent);
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        return getItem(index, convertView, parent);
    }
}
