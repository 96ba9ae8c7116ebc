package com.valtarex.views.smartrefresh.api;

import android.view.View;

import com.valtarex.views.smartrefresh.constant.RefreshState;

/**
 * The refresh layout as its header, footer and listeners see it.
 */
public interface RefreshEvent {
    View getLayout();

    RefreshState getState();
}
