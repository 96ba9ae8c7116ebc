package com.valtarex.views.smartrefresh.listener;

import androidx.annotation.NonNull;

import com.valtarex.views.smartrefresh.api.RefreshLayout;

/**
 * Called when the user pulls the layout up at the end of its content to load more.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
