/*
 * Turns an abstract text source into wheel rows: each getItemView call inflates or reuses a row,
 * sets its text from getItemText and sizes it by whether it is the fixed currentIndex. The text
 * views it styles are collected in itemViews until notifyDataChangedEvent clears them and tells
 * every registered observer, such as a wheel, to rebuild its rows.
 */
package com.dorlelor.views.view_common.wheelcustomviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlelor.views.view_common.kankanwheelviews.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel rows inflated from itemResource, showing getItemText in the TextView itemTextResource.
 * The row at currentIndex gets maxTextSize (sp) and the others minTextSize. getItemViews holds
 * the text views made since the last data change, for restyling.
 */
public abstract class WheelTextAdapter implements WheelAdapter {
    protected final Context context;
    private final int itemResource;
    private final int itemTextResource;
    /**
     * Fixed at construction, so this class always enlarges the same index however the wheel is
     * turned.
     */
    private final int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    private final ArrayList<View> itemViews = new ArrayList<>();
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                               int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    protected abstract CharSequence getItemText(int index);

    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    @Override
    public View getItemView(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes yield null, which the wheel's rebuild loop skips.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // An itemTextResource of 0 means the inflated row is itself the TextView.
        TextView textView = itemTextResource == 0 ? (TextView) view : (TextView) view.findViewById(itemTextResource);
        // A new row's text view is always recorded; a reused one only if it is not already listed
        // (for example after notifyDataChangedEvent emptied the list), so no view appears twice.
        if (convertView == null || !itemViews.contains(textView)) {
            itemViews.add(textView);
        }
        textView.setText(getItemText(index));
        // TextView.setTextSize(float) reads the value as sp.
        textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        return view;
    }

    @Override
    public View getEmptyItemView(View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** Tells the wheel to rebuild its rows. */
    public void notifyDataChangedEvent() {
        // Emptied before the observers run, so the views they request during the rebuild are the
        // only ones listed afterwards.
        itemViews.clear();
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
