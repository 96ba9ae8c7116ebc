package com.valtarex.views.smartrefresh.b;

import androidx.annotation.NonNull;

import com.valtarex.views.smartrefresh.api.RefreshLayout;

/**
 * Called when the user pulls the layout down far enough to refresh, or autoRefresh runs.
 */
public interface d_2 {
    void a(@NonNull RefreshLayout refreshLayout);
}
