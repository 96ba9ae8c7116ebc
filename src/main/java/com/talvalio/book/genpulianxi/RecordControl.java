/*
 * Contract for a record control: score and progress callbacks, speed, mode and mute settings,
 * start, pause and stop of recording, state queries, reset and release.
 */
package com.talvalio.book.genpulianxi;

public interface RecordControl {

    void onScoreUpdate(float score, long position);

    void onPlayProgress(float totalSecond, long position);

    void onRecordProgress(float score, long position);

    void setSpeed(float speed);

    void setMode(int mode);

    void setMuted(boolean mute);

    boolean isReady();

    boolean isRecording();

    void stopRecord();

    void pauseRecord();

    void startRecord();

    void release();

    void reset();

}
