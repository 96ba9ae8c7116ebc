package com.valtarex.views.smartrefresh.constant;

/**
 * States of the refresh layout. A pull goes None -> PullDownToRefresh -> ReleaseToRefresh ->
 * RefreshReleased -> Refreshing -> None (and the same with the load states at the bottom).
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading
}
