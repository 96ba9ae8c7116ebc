package com.valtarex.views.smartrefresh.listener;

import androidx.annotation.NonNull;

import com.valtarex.views.smartrefresh.api.RefreshLayout;

/**
 * Called when the user pulls the layout down far enough to refresh, or autoRefresh runs.
 */
public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
