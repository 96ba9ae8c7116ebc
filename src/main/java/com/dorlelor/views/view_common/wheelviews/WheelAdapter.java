/*
 * Supplies a wheel's items by index and maps an item back to its index.
 */
package com.dorlelor.views.view_common.wheelviews;

public interface WheelAdapter<T> {
    int getItemCount();
    T getItem(int index);
    int indexOf(T object);
}
