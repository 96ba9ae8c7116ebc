package com.valtarex.views.smartrefresh.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.valtarex.views.smartrefresh.constant.RefreshState;
import com.valtarex.views.smartrefresh.constant.SpinnerStyle;

/**
 * A pull-to-refresh header: the layout reports the drag and every state change to it.
 */
public interface HeaderComponent {
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** percent is the offset over the header height; 1 or more means releasing refreshes. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshEvent refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshEvent refreshLayout, int height, int maxDragHeight);

    /** Returns how long, in ms, the finished state stays on screen. */
    int onFinish(@NonNull RefreshEvent refreshLayout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(@NonNull RefreshEvent refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
