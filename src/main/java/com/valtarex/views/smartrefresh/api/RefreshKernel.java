package com.valtarex.views.smartrefresh.api;

/**
 * Handed to a header when it is attached, so it can reach the layout that drives it.
 */
public interface RefreshKernel {
    RefreshEvent getRefreshLayout();
}
