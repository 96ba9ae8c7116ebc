package com.dorlelor.views.view_common.wheelcustomviews;

/**
 * Told when the wheel starts turning and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
