/*
 * Contract for supplying item views to a wheel widget: it reports the item count, builds a view
 * per position or an empty placeholder, and accepts data-set observers.
 */
package com.dorlelor.views.view_common.kankanwheelviews.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter
{
    void registerDataSetObserver(DataSetObserver paramDataSetObserver);

    void unregisterDataSetObserver(DataSetObserver paramDataSetObserver);

    View getEmptyItemView(View convertView, ViewGroup parent);

    View getItemView(int position, View convertView, ViewGroup parent);

    int getItemsCount();
}
