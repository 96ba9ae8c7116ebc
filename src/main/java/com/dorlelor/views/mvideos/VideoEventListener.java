/*
 * Callback contract for video lifecycle events keyed by a log id, plus progress, seek, diagnostic
 * report and failure notices.
 */
package com.dorlelor.views.mvideos;

import android.os.Bundle;

public interface VideoEventListener {
     void onPrepareStart(String logId);

     void onSourceSet(String logId);

     void onPlayStarted(String logId);

     void onPlayPaused(String logId);

     void onProgress(long current, long total);

     void onSeekTo(int positionMillis);

     void onReport(String method, int code, String message, Bundle logParams);

     void onFailed(String reason);
}
