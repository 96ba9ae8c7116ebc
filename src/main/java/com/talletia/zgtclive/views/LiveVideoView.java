/*
 * Plays one pulled live stream inside a TXCloudVideoView and layers a volume pill, an expand
 * button and a loading layout over it. The constructor builds those views, all hidden. initPlayer
 * must run before playStream, because playback, the retry and the event listener all need the
 * player. Player events switch the tile between loading and playing: showLoading hides the
 * overlays and stops the animation, and hideLoading restores them from muteState and expandShown.
 * Tapping the volume pill asks LiveDataManager to change the user's input and guards the request
 * with an 8 second countdown, which applyMuteState cancels.
 */
package com.talletia.zgtclive.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.util.AppUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CountDownHelper;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.EventCallback;
import com.talletia.zgtclive.api.LayoutHelper;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.LivePlayerManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体播放
 */
class LiveVideoView extends LiveStreamView {
    private ZgTcLoadingLayout loadingLayout;
    private int streamMode;
    CountDownHelper countDown;
    /**
     * The last state given to applyMuteState; hideLoading uses it to choose between a fixed level
     * 0 and the animation.
     */
    private boolean muteState = false;
    /**
     * True from a microphone request until applyMuteState or the countdown's finish clears it;
     * while it is true, taps on the volume pill only show a toast.
     */
    private boolean processing;
    private ValueAnimator volumeAnimator;
    private Context context;
    //初始化
    public LiveVideoView(Context paramContext) {
        this(paramContext, 0);
    }


    private void startCountdown(String message) {
        cancelCountdown(); // 先取消之前的倒计时
        // Runs for 8000 ms with 1000 ms ticks, and only onFinish acts: if 8 seconds pass without
        // applyMuteState, processing is cleared and the passed failure message is shown.
        countDown = new CountDownHelper(8 * 1000, 1 * 1000);
        countDown.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onStart() {}

            @Override
            public void onTick3(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                processing = false;
                ToastUtils.showBlackToast(message);
            }
        });
        countDown.start();
    }

    private void cancelAnimation() {
        if (volumeAnimator != null) {
            volumeAnimator.cancel();
            volumeAnimator = null;
        }
    }

    private void toggleMicrophone() {
        if (processing) {
            ToastUtils.showBlackToast("正在处理中...");
            return;
        }
        processing = true;
        int inputType;
        String msg;
        // muteEnabled holds the last setMute value: when it is set, input type 300 is sent with
        // the close-failure text, otherwise 110 with the open-failure text.
        if (muteEnabled) {
            inputType = 300;
            msg = "关闭用户麦克风失败";
        } else {
            inputType = 110;
            msg = "开启用户麦克风失败";
        }
        //延时器
        startCountdown(msg);
        // The countdown starts before the request, so a reply that calls applyMuteState right away
        // still finds and cancels it; personData must already be set.
        LiveDataManager.getInstance().stopStreamUser(inputType, personData.getDd_user_id());
    }

    private void hideLoading() {
        // Runs only while loading is showing, so repeated false events do nothing.
        if (loadingLayout.getVisibility() != GONE) {
            // The volume pill reappears only on the main-screen tile while the anchor is pushing;
            // when muted it shows level 0, otherwise the 2-to-10 animation restarts.
            if (ZgTcLiveRootManager.getInstance().isAnchorPushing() && inMainScreen) {
                volumeIcon.setVisibility(VISIBLE);
                if (muteState) {
                    volumeIcon.getDrawable().setLevel(0);
                } else {
                    startVolumeAnimation();
                }
            }
            // showLoading hides the expand button without clearing expandShown, so the button
            // comes back here.
            if (expandShown) {
                expandButton.setVisibility(VISIBLE);
            }
            loadingLayout.setVisibility(GONE);
        }
    }

    private void registerMessageListener() {
        if (player != null) {
            player.setEventListener(new EventCallback() {
                @Override
                public boolean onEvent(String tag, int id, final Object msg) {
                    DebugLog.info("收到观众端本地拉流消息"+tag+"type="+id);
                    // Only events tagged "10000" are handled: id 10100 shows loading and schedules
                    // a restart, and id 101205 with a Boolean shows loading for true and hides it
                    // for false; every other event is ignored and false is returned.
                    if (AppUtils.isEqualOrBothEmpty(tag, "10000")) {
                        if (id == 10100) {
                            showLoading();
                            scheduleRetry();
                        } else if (id == 101205 && msg != null && msg instanceof Boolean) {
                            boolean loading = (Boolean) msg;
                            if (loading) {
                                showLoading();
                            } else {
                                hideLoading();
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    private void scheduleRetry() {
        // Posted on this view, so it runs on the UI thread after 8 seconds; it calls startLivePlay
        // rather than startWithRetry and picks the URL the same way playStream does.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    if (streamMode == 1) {
                        String flvUrl = personData.getStreamPlayFlvUrl();
                        if (TextUtils.isEmpty(flvUrl)) {
                            flvUrl = personData.getStreamPlayUrl();
                        }
                        player.startLivePlay(flvUrl);
                    } else {
                        player.startLivePlay(personData.getStreamPlayUrl());
                    }
                }
            }
        }, 8 * 1000);
    }

    private void startVolumeAnimation() {
        // The animator is built once and reused; cancelAnimation nulls it, so the next call builds
        // a fresh one.
        if (volumeAnimator == null) {
            // Levels run from 2 to 10 and back, 900 ms each way, forever, so a full 2→10→2 cycle
            // takes 1.8 s; the animation never shows levels 0 or 1.
            volumeAnimator = ValueAnimator.ofInt(2, 10);
            volumeAnimator.setDuration(900);
            volumeAnimator.setRepeatMode(ValueAnimator.REVERSE);
            volumeAnimator.setRepeatCount(ValueAnimator.INFINITE);
            volumeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    if (volumeIcon != null) {
                        volumeIcon.getDrawable().setLevel(value);
                    }
                }
            });
        }
        if (volumeAnimator != null) {
            volumeAnimator.start();
        }
    }

    private void showLoading() {
        // The visibility guard stops repeated 10100 or true events from redoing the work; the
        // animation is cancelled because the pill is being hidden.
        if (loadingLayout.getVisibility() != VISIBLE) {
            volumeIcon.setVisibility(GONE);
            cancelAnimation();
            expandButton.setVisibility(GONE);
            loadingLayout.setVisibility(VISIBLE);
        }
    }

    public void playStream() {
        if (player != null) {
            // FLV mode falls back to the plain play URL when the FLV URL is empty; both branches
            // need personData to be set.
            if (streamMode == 1) {//flv播放模式
                String flvUrl = personData.getStreamPlayFlvUrl();
                if (TextUtils.isEmpty(flvUrl)) {
                    flvUrl = personData.getStreamPlayUrl();
                }
                player.startWithRetry(flvUrl);
            } else {
                player.startWithRetry(personData.getStreamPlayUrl());
            }
        }
    }

    @Override
    public void stopPlayback() {
        // Also cancels the volume animation, which this subclass owns.
        super.stopPlayback();
        cancelAnimation();
    }

    public void initPlayer(boolean isMuted) {
        // Uses the view's own context, attaches the video surface and the mute setting, then
        // registers the event listener, which needs the player to be set.
        player = new LivePlayerManager(context);
        player.attachView(videoView);
        //设置播放器是否静音
        player.setMuted(isMuted);
        registerMessageListener();
    }

    public boolean isPlayerReady() {
        return player != null;
    }

    public void stopPlayer() {
        // Stops playback but keeps the player reference, so isPlayerReady stays true.
        if (player != null) player.stopPlay();
    }

    public void cancelCountdown() {
        if (countDown != null) {
            countDown.cancel();
        }
    }

    public void applyMuteState(boolean isMuted) {
        // Takes the confirmed state: it clears processing and cancels the countdown so no failure
        // toast appears, then shows level 0 or restarts the animation.
        muteState = isMuted;
        processing = false;
        setMute(isMuted);
        if (isMuted) {
            if (volumeIcon != null) {
                cancelAnimation();
                volumeIcon.getDrawable().setLevel(0);
            }
        } else startVolumeAnimation();
        cancelCountdown();
    }

    public LiveVideoView(Context context, int mapType) {
        super(context);
        this.context = context;
        streamMode = mapType;
        videoView = new TXCloudVideoView(context);
        videoView.setId(AppConstants.liveHandlerHash);
        FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(videoLayout);
        addView(videoView);
        // Every size goes through LayoutHelper.scaleInt, giving a 99 by 57 pill with 36 units of
        // side padding and 6 units of top and bottom padding, before scaling.
        int w = LayoutHelper.scaleInt(99f);
        int h = LayoutHelper.scaleInt(57f);
        int padPx = LayoutHelper.scaleInt(36f);
        int topPx = LayoutHelper.scaleInt(6f);

        volumeIcon = new ImageView(context);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(w, h);
        // Both the right and end margins are set, so the pill sits 27 scaled units from the
        // trailing edge in either layout direction.
        iconParams.rightMargin = LayoutHelper.scaleInt(27f);
        iconParams.setMarginEnd(LayoutHelper.scaleInt(27f));
        iconParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        volumeIcon.setLayoutParams(iconParams);

        GradientDrawable bg = new GradientDrawable();
        // A corner radius of half the height gives the pill fully round ends, for example 28.5 for
        // a height of 57 before scaling.
        bg.setCornerRadius(h / 2f);
        bg.setColor(0x33000000); // 20%
        volumeIcon.setBackground(bg);
        volumeIcon.setPadding(padPx, topPx, padPx, topPx);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            volumeIcon.setPaddingRelative(padPx, topPx, padPx, topPx);
        }
        volumeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        volumeIcon.setImageDrawable(createVolumeDrawable());
        addView(volumeIcon);
        volumeIcon.setVisibility(GONE);

        expandButton = new ImageView(context);
        FrameLayout.LayoutParams expandParams = new FrameLayout.LayoutParams(
                LayoutHelper.scaleInt(90f), LayoutHelper.scaleInt(90f));
        expandParams.leftMargin = LayoutHelper.scaleInt(24f);
        expandParams.topMargin = LayoutHelper.scaleInt(24f);
        // The start margin is added on API 17 and up to match the left margin in right-to-left
        // layouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            expandParams.setMarginStart(LayoutHelper.scaleInt(24f));
        }
        expandButton.setLayoutParams(expandParams);
        expandButton.setImageResource(R.drawable.dd_live_zhankai);
        addView(expandButton);
        expandButton.setVisibility(GONE);

        // 加载layout
        loadingLayout = new ZgTcLoadingLayout(context, 0);
        videoView.setId(AppConstants.mainHandlerHash);
        loadingLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        loadingLayout.setShowNormal(true);
        addView(loadingLayout);
        loadingLayout.setVisibility(GONE);

        volumeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isThrottledTwo drops taps within 500 ms of the previous one, and
                // toggleMicrophone also refuses while a request is processing.
                if (!AppUtils.isThrottledTwo(500)) {//节流
                    toggleMicrophone();
                }
            }
        });
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isThrottledTwo(500)) {//节流
                    List<String>streamIds=new ArrayList<>();
                    // A one-element list with this tile's stream id is sent with "1"; only a reply
                    // code of 1 sets the data's input type, sets the mic volume to 1 and hides the
                    // expand button through hideExpand, which also clears expandShown.
                    streamIds.add(personData.getStreamId());
                    LiveDataManager.getInstance().switchStreams(streamIds, "1", new EventCallback() {
                        @Override
                        public boolean onEvent(String eventName, int code, Object message) {
                            if(code==1){
                                getVlm().setInput_type(1);
                                ZgTcLiveRootManager.getInstance().setMicVolume(1);
                                hideExpand();
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }
}
