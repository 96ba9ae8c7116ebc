/*
 * Every callback is a default method, so a listener overrides only the events it needs. Aliases of
 * one event form a chain that ends in an empty method, e.g. onCreatePlayer to onPrepare to
 * onPreparing. Overriding a name in the middle of a chain stops it there unless the override calls
 * PlayerListener.super. onPrepared, onPlayResumed, onStop, onRelease, onSeekComplete and
 * onVideoInfo stand alone and reach no other method.
 */
package com.zalrabex.bl.view.custom_view;

import android.os.Bundle;

/**
 * 播放器回调 of CommonVideoPlayer and the audio player. Each event is known under several names;
 * the name a player reports hands on to the next, so a listener overrides whichever name it uses.
 */
public interface PlayerListener {

    // 准备中
    default void onCreatePlayer(String path) {
        onPrepare(path);
    }

    default void onPrepare(String path) {
        onPreparing(path);
    }

    default void onPreparing(String path) {
    }

    // 准备完成
    default void onPrepared(String path) {
    }

    // 开始播放
    default void onStart(String path) {
        onPlayStart(path);
    }

    default void onPlayStart(String path) {
        onPlayStarted(path);
    }

    default void onPlayStarted(String path) {
        onPlay(path);
    }

    default void onPlay(String path) {
    }

    default void onPlayResumed(String path) {
    }

    // 暂停
    default void onPause(String path) {
        onPlayPaused(path);
    }

    default void onPlayPaused(String path) {
    }

    default void onStop(String path) {
    }

    default void onRelease(String path) {
    }

    default void onSeekComplete(String path) {
    }

    // 播放完成
    default void onComplete(String path) {
        onCompletion(path);
    }

    default void onCompletion(String path) {
        onPlayEnd(path);
    }

    default void onPlayEnd(String path) {
        onPlayCompleted(path);
    }

    default void onPlayCompleted(String path) {
    }

    // 缓冲进度
    default void onBuffering(int percent) {
        onBufferUpdate(percent);
    }

    default void onBufferUpdate(int percent) {
        onBufferingUpdate(percent);
    }

    default void onBufferingUpdate(int percent) {
        onBuffer(percent);
    }

    default void onBuffer(int percent) {
    }

    // 播放进度 (ms)
    default void onProgress(long position, long duration) {
        onProgressUpdate(position, duration);
    }

    default void onProgressUpdate(long position, long duration) {
    }

    default void onVideoInfo(int videoWidth, int videoHeight, int totalDuration) {
    }

    // 播放错误
    default void onError(String message, int code, String path, Bundle extra) {
        // onError passes its arguments on in a different order: message and path swap places, so
        // onPlayError gets path first and message third.
        onPlayError(path, code, message, extra);
    }

    default void onPlayError(String path, int code, String message, Bundle extra) {
    }
}
