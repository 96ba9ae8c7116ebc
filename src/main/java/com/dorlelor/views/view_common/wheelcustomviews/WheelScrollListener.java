package com.dorlelor.views.view_common.wheelcustomviews;

/**
 * {@link OnWheelScrollListener} under the name some controls implement.
 */
public interface WheelScrollListener extends OnWheelScrollListener {
}
