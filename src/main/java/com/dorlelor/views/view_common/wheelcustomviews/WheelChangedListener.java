package com.dorlelor.views.view_common.wheelcustomviews;

/**
 * {@link OnWheelChangedListener} under the name some controls implement.
 */
public interface WheelChangedListener extends OnWheelChangedListener {
}
