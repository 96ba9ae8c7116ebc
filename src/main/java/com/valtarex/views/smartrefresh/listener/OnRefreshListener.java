package com.valtarex.views.smartrefresh.listener;

import com.valtarex.views.smartrefresh.b.d_2;

/**
 * The refresh listener under its plain name.
 */
public interface OnRefreshListener extends d_2 {
}
