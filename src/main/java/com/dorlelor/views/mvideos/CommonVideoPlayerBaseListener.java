/*
 * Routes each VideoEventListener callback to one of this interface's own default hooks, so an
 * implementer overrides only the hooks it needs. Hooks not overridden do nothing, except
 * onStarted.
 */
package com.dorlelor.views.mvideos;

import android.os.Bundle;

/**
 * The events of {@link CommonVideoPlayer} under the names the video cutter implements: prepared,
 * started (and resumed), paused, stopped at the end, progress, buffering and errors.
 */
public interface CommonVideoPlayerBaseListener extends VideoEventListener {
    @Override
    default void onPlayPaused(String path) {
        onPrepared(path);
    }

    @Override
    default void onSourceSet(String path) {
        onStarted(path);
    }

    @Override
    default void onPrepareStart(String path) {
        onPaused(path);
    }

    @Override
    default void onPlayStarted(String path) {
        onStopped(path);
    }

    @Override
    default void onSeekTo(int position) {
        onBufferingUpdate(position);
    }

    @Override
    default void onReport(String method, int code, String message, Bundle logParams) {
        // The four report values go in the same order into onError's four parameters.
        onError(method, code, message, logParams);
    }

    /**
     * Failure reasons stop here and reach no other hook.
     */
    @Override
    default void onFailed(String reason) {
    }

    default void onPrepared(String path) {
    }

    default void onStarted(String path) {
        // Because onSourceSet calls onStarted, setting a source reaches onResumed unless onStarted
        // is overridden.
        onResumed(path);
    }

    default void onResumed(String path) {
    }

    default void onPaused(String path) {
    }

    default void onStopped(String path) {
    }

    default void onBufferingUpdate(int position) {
    }

    default void onError(String msg, int what, String path, Bundle bundle) {
    }
}
