/*
 * Callback contract for a lesson view: playback lifecycle events, float changes for progress,
 * speed, volume and beat, a loaded lesson list with its position, errors and a meter on/off
 * toggle.
 */
package com.talvalio.book.genpulianxi;

import com.dorlelor.models.PrepareLessonsModel;

import java.util.List;

public interface LessonViewListener {

    void onStart();

    void onPause();

    void onResume();

    void onFinish();

    void onProgressChanged(float percentage);

    void onSpeedChanged(float percentage);

    void onVolumeChanged(float percentage);

    void onBeatChanged(float percentage);

    void onLessonsLoaded(int position, List<PrepareLessonsModel.DataBean.ItemsBean> list);

    void onError(String message);

    void onMeterToggled(boolean on);

}
