/*
 * Builds a practice screen: a full-size page view with a full-size control overlay on top, up to
 * three track players and an optional lead-in player. setLessonData prepares the players, wires
 * the control callbacks and player listeners, then loads the pages. The page view reports back
 * through a ClipViewListener, which posts Runnables to this layout's handler. The first existing
 * player among main, second and third drives the page view and supplies the duration; the others
 * follow its seeks, speed and play/pause. release frees the players and drops pending handler
 * work.
 */
package com.talvalio.book.genpulianxi.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlelor.device.LogUtils;
import com.dorlelor.models.PrepareLessonsModel;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.AudioPlayer;
import com.talvalio.book.genpulianxi.LessonViewListener;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟拍练习
 */
public class FollowTimePractiseLayout extends RelativeLayout {
    /**
     * onStart casts this to Activity, so that callback needs the layout to be built with an
     * Activity context.
     */
    Context context;
    /**
     * Any of these may be null when its URL was empty. Volume callbacks route by name:
     * onBeatChanged sets main, onProgressChanged sets second, and onVolumeChanged sets third.
     */
    AudioPlayer mainPlayer , secondPlayer , thirdPlayer;
    public FollowTimePractiseControl controlView;
    FollowTimePractiseNView practiseView;
    /**
     * No looper is passed, so the handler binds to the thread that constructs the layout, and all
     * posted ClipViewListener work runs there.
     */
    final Handler handler = new Handler();
    private List<String> urls = new ArrayList<>();
    private final String tag = "TAG";
    private AudioPlayer prepPlayer;//前奏准备音频
    FollowTimePractiseListener listener;
    /**
     * Set when the lead-in player is created and again by PlayStartRunnable, and cleared when the
     * lead-in completes. onPause uses it to choose between starting the lead-in and toggling the
     * score.
     */
    boolean prepPlaying;

    public FollowTimePractiseLayout(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Returns false and leaves mainPlayer as it was when the URL is null or empty. Otherwise it
     * creates the player at volume 1.0 and speed 1.0 and binds it to the page view.
     */
    private boolean prepareMainPlayer(String mainMusicUrl) {
        if (!TextUtils.isEmpty(mainMusicUrl)) {
            mainPlayer = new AudioPlayer(context);
            mainPlayer.setDataUrl(mainMusicUrl);
            mainPlayer.setVolume(1.0f);
            mainPlayer.setSpeed(1.0f);
            mainPlayer.prepareSource();
            if (practiseView!=null) practiseView.setMainPlayer(mainPlayer);
            return true;
        }else {
            return false;
        }
    }

    /**
     * Sets up the second track the same way, but binds it to the page view only when hasMainPlayer
     * is false.
     */
    private boolean prepareSecondPlayer(String secondMusicUrl,boolean hasMainPlayer) {
        if (!TextUtils.isEmpty(secondMusicUrl)) {
            secondPlayer = new AudioPlayer(context);
            secondPlayer.setDataUrl(secondMusicUrl);
            secondPlayer.setVolume(1.0f);
            secondPlayer.setSpeed(1.0f);
            secondPlayer.prepareSource();
            if (practiseView!=null&&!hasMainPlayer) practiseView.setMainPlayer(secondPlayer);
            return true;
        }
        return false;
    }


    /**
     * Binds the third track only when neither earlier track was created; the caller passes main OR
     * second as hasMainPlayer.
     */
    private void prepareThirdPlayer(String thirdMusicUrl,boolean hasMainPlayer) {
        if (!TextUtils.isEmpty(thirdMusicUrl)) {
            thirdPlayer = new AudioPlayer(context);
            thirdPlayer.setDataUrl(thirdMusicUrl);
            thirdPlayer.setVolume(1.0f);
            thirdPlayer.setSpeed(1.0f);
            thirdPlayer.prepareSource();
            if (practiseView!=null&&!hasMainPlayer) practiseView.setMainPlayer(thirdPlayer);
        }
    }

    /**
     * The lead-in player is never bound to the page view. Creating it arms prepPlaying, so the
     * next control-view pause plays the lead-in instead of the score.
     */
    private boolean preparePrepPlayer(String prepMusicUrl) {
        if (!TextUtils.isEmpty(prepMusicUrl)) {
            prepPlayer = new AudioPlayer(context);
            prepPlayer.setDataUrl(prepMusicUrl);
            prepPlayer.setVolume(1.0f);
            prepPlayer.setSpeed(1.0f);
            prepPlayer.prepareSource();
            prepPlaying = true;
            return true;
        }
        return false;
    }

    private void initView(Context context) {
        this.context = context;
        practiseView = new FollowTimePractiseNView(context);
        RelativeLayout.LayoutParams fvParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        practiseView.setLayoutParams(fvParams);
        addView(practiseView);
        controlView = new FollowTimePractiseControl(context);
        RelativeLayout.LayoutParams fcParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        controlView.setLayoutParams(fcParams);
        addView(controlView);
        // The bottom control starts hidden. The lead-in's completion and InitializeRunnable show
        // it again.
        controlView.hideBottomControl();
    }

    /**
     * @param urls 曲谱地址列表 如果有多张增加地址 即可
     * @param pageData 曲谱数据
     * @param mainMusicUrl 主音频地址
     * @param prepMusicUrl 预备拍音频地址
     * */
    public void setLessonData(List<String> urls, String pageData, String mainMusicUrl, String secondMusicUrl, String thirdMusicUrl, String prepMusicUrl) {
        // Does nothing when urls is null. When pageData is empty it only stores urls and sets the
        // play status, with no players and no listeners.
        if (urls != null) {
            this.urls = urls;
            controlView.setPlayStatus(true);
            if (practiseView != null && !TextUtils.isEmpty(pageData)) {
                // The players must exist before the volume reads and setControlListeners, which
                // only attaches listeners to players that are already non-null.
                prepareAudios(mainMusicUrl,secondMusicUrl, thirdMusicUrl, prepMusicUrl);
                float volumeB = 0;
                float volumeA = 0;
                float volumeC = 0;
                if (mainPlayer != null) {
                    volumeA = mainPlayer.getVolume();
                }
                if (secondPlayer != null) {
                    volumeB = secondPlayer.getVolume();
                }
                if (thirdPlayer != null) {
                    volumeC = thirdPlayer.getVolume();
                }
                controlView.setVolume(volumeC,volumeA, volumeB);
                setControlListeners();
                practiseView.loadPageList(urls, pageData);
            }
        }
    }


    /**
     * Routes the control view's callbacks to the players and the page view, and installs a new
     * ClipViewListener. It then attaches a duration listener to the driving player alone and a
     * completion listener to the lead-in. Which players get listeners depends on the fields at
     * call time, so this must run after prepareAudios.
     */
    public void setControlListeners() {
        controlView.setFollowTimePractiseControlListener(new LessonViewListener() {
            @Override
            public void onMeterToggled(boolean visible) {

            }

            @Override
            public void onLessonsLoaded(int resultCode, List<PrepareLessonsModel.DataBean.ItemsBean> data) {
                if (listener != null)
                    listener.onItemsSelected(resultCode, data);
            }

            @Override
            public void onStart() {
                ((Activity) context).finish();
            }


            @Override
            public void onSpeedChanged(float speed) {
                // A speed outside 0.3 to 1.8 only shows a toast. For example, 2.0 hits this
                // branch, 0.25 hits the next one, and 1.8 itself is applied to the page view and
                // every existing player.
                if ((double)speed > 1.8){
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_the_fastest_18149));
                    return;
                }
                if ((double)speed < 0.3){//播放速度设在0.3~1.8倍速
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_the_slowest_03149));
                    return;
                }
                if (practiseView != null) practiseView.setSpeed(speed);
                if (mainPlayer != null) mainPlayer.setSpeed(speed);
                if (secondPlayer != null) secondPlayer.setSpeed(speed);
                if (thirdPlayer != null) thirdPlayer.setSpeed(speed);
            }

            // While the lead-in is armed and present, a pause press plays it and hides the bottom
            // control; the lead-in's completion later toggles the score. Otherwise the press
            // toggles page playback.
            @Override
            public void onPause() {
                //  是否正在播放前奏
                if (prepPlaying && prepPlayer != null) {
                    prepPlayer.play();
                    if (controlView != null)
                        controlView.hideBottomControl();
                } else {
                    if (practiseView != null)
                        practiseView.togglePlayback();
                }

                // jiePaiQiControl is paused after either branch. Any exception from it is printed
                // and swallowed.
                try{
                    if (controlView!=null && controlView.jiePaiQiControl!=null)
                        controlView.jiePaiQiControl.pause();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Flips the page view's out-repeat status and mirrors the new value on the repeat
            // icon.
            @Override
            public void onResume() {
                if (practiseView != null) {
                    if (!practiseView.isOutRepeatMode()) {
                        practiseView.setOutRepeatStatus(true);
                        controlView.setIvRepeatStatus(true);
                    } else {
                        practiseView.setOutRepeatStatus(false);
                        controlView.setIvRepeatStatus(false);
                    }
                }
            }

            @Override
            public void onError(String msg) {
            }

            @Override
            public void onFinish() {
                if (practiseView != null) practiseView.pauseIfPlaying();
            }


            @Override
            public void onVolumeChanged(float volume) {
                if (thirdPlayer != null)
                    thirdPlayer.setVolume(volume);
            }

            @Override
            public void onProgressChanged(float progress) {
                if (secondPlayer != null) secondPlayer.setVolume(progress);
            }

            @Override
            public void onBeatChanged(float beat) {
                //设置主音轨的音量
                if (mainPlayer != null) mainPlayer.setVolume(beat);
            }
        });
        practiseView.setClipViewListener(new ClipViewListener(this));
        // Only the player that prepareAudios made the driving one reports its duration, so the
        // page view's duration matches the track it follows. If none exists, a toast is shown
        // instead.
        if (mainPlayer != null) {
            mainPlayer.setListener(new AudioPlayer.PlayerListener() {
                @Override
                public void onPlayStateChanged(boolean isPlaying) {

                }

                @Override
                public void onPrepared() {
                    if (practiseView != null) {
                        long duration = mainPlayer.getDurationMs();
                        LogUtils.d("onpre" + duration);
                        practiseView.setDurtionMusicF(duration);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }else {
            if (secondPlayer != null) {
                secondPlayer.setListener(new AudioPlayer.PlayerListener() {
                    @Override
                    public void onPlayStateChanged(boolean isPlaying) {

                    }

                    @Override
                    public void onPrepared() {
                        if (practiseView != null) {
                            long duration = secondPlayer.getDurationMs();
                            LogUtils.d("onpre" + duration);
                            practiseView.setDurtionMusicF(duration);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }else {
                if (thirdPlayer != null) {
                    thirdPlayer.setListener(new AudioPlayer.PlayerListener() {
                        @Override
                        public void onPlayStateChanged(boolean isPlaying) {

                        }

                        @Override
                        public void onPrepared() {
                            if (practiseView != null) {
                                long duration = thirdPlayer.getDurationMs();
                                LogUtils.d("onpre" + duration);
                                practiseView.setDurtionMusicF(duration);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }else {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_no_aud_wrong2522));
                }
            }

        }
        // When the lead-in ends, prepPlaying is cleared so later pauses toggle the score. Showing
        // the bottom control and starting the score are posted so they run on the handler's
        // thread.
        if (prepPlayer != null) {
            prepPlayer.setListener(new AudioPlayer.PlayerListener() {
                @Override
                public void onPlayStateChanged(boolean isPlaying) {

                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onComplete() {
                    LogUtils.print("complete 预备拍结束");
                    prepPlaying = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (controlView != null)
                                controlView.showBottomControl();
                            if (practiseView != null) {
                                practiseView.togglePlayback();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 准备背景或者预备拍音频
     */
    public void prepareAudios(String dataUrl,String secondDataUrl, String thirdDataUrl,String prepDataUrl) {
        // Order matters: each boolean tells the next step whether a driving player exists, so at
        // most one track is bound, with earlier tracks preferred. For example, with an empty main
        // URL, the second track binds and the third receives true and does not.
        preparePrepPlayer(prepDataUrl);
        boolean hasMainPlayer = prepareMainPlayer(dataUrl);
        boolean hasSecondPlayer = prepareSecondPlayer(secondDataUrl, hasMainPlayer);
        prepareThirdPlayer(thirdDataUrl, hasMainPlayer || hasSecondPlayer);
    }


    /**
     * Clears every pending handler task, including the 100 ms PracticeRefreshRunnable, before the
     * players are released, so queued seeks and plays never reach a released player.
     */
    public void release() {
        practiseView.resetPlayback();
        practiseView.release();
        handler.removeCallbacksAndMessages(null);
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        if (secondPlayer!=null){
            secondPlayer.release();
        }
        if (thirdPlayer!=null){
            thirdPlayer.release();
        }
        if (prepPlayer!=null){
            prepPlayer.release();
        }
        if (controlView!=null){
            controlView.release();
        }

    }

    public void setDataToftpcList(List<PrepareLessonsModel.DataBean.ItemsBean> data, int position) {
        if (controlView != null) {
            controlView.setDataToList(data, position);
        }
    }

    public void setFollowTimePractiseListener(FollowTimePractiseListener listener) {
        this.listener = listener;
    }

    /**
     * Pauses page playback and the control view's jiePaiQi. Unlike the control-view onPause, it
     * never starts the lead-in.
     */
    public void pause() {
        practiseView.pausePlayback();
        controlView.pauseJiePaiQi();
    }

    /**
     * onItemsSelected relays the lessons loaded by the control view, onPlayStart fires from
     * PlayStartRunnable, and onFinish fires from PlayStopRunnable.
     */
    public interface FollowTimePractiseListener {
        void onItemsSelected(int resultCode, List<PrepareLessonsModel.DataBean.ItemsBean> data);

        public void onFinish();

        void onPlayStart();

    }
}
