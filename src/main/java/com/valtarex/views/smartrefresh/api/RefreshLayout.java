package com.valtarex.views.smartrefresh.api;

/**
 * The refresh layout as its listeners receive it.
 */
public interface RefreshLayout extends RefreshEvent {
}
