package com.valtarex.views.smartrefresh.a;

import com.valtarex.views.smartrefresh.api.RefreshEvent;

/**
 * The refresh layout as its listeners receive it.
 */
public interface j extends RefreshEvent {
}
