package com.dorlelor.views.view_common.wheelviews;

import java.util.List;

/**
 * A wheel's items from a list; each item shows as its toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T object) {
        return items.indexOf(object);
    }
}
