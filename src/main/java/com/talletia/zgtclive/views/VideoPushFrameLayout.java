/*
 * Shows the local camera preview for a live push and pushes it to a stream URL, with a tap overlay
 * and an animated volume icon layered on top. The constructor stacks a TXCloudVideoView, a hidden
 * full-size overlay and a hidden pill-shaped volume icon. startPush then binds a new PushManager
 * to that video view, and one pusher event triggers a delayed push to the URL held in personData.
 * The mute flag and the small-view flag together decide whether the icon is shown, and whether its
 * drawable level is animated or held at 0. Steps that use controller are skipped while it is null.
 */
package com.talletia.zgtclive.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.talletia.zgtclive.api.EventCallback;
import com.talletia.zgtclive.api.LayoutHelper;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.LivePushManager;
import com.talletia.zgtclive.manager.PushManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.util.AppConstants;

import java.util.List;

public class VideoPushFrameLayout extends LiveStreamView {

    /**
     * Set by setIsSmallView; the icon can only be shown while this is true and the anchor is not
     * pushing.
     */
    boolean smallView;

    /**
     * Kept so startPush can build a new PushManager after construction.
     */
    private Context context2;
    /*动画音量图标*/
    private ValueAnimator mVoiceAnim;
    /**
     * Remembered so setIsSmallView can show a silent level of 0 instead of starting the animation.
     */
    private boolean mute = false;

    public VideoPushFrameLayout(Context context) {
        super(context);
        context2 = context;
        // The video view fills the layout and is added first, so it is drawn beneath the overlay
        // and the icon.
        videoView = new TXCloudVideoView(context);
        videoView.setId(AppConstants.liveHandlerHash);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(layoutParams);
        addView(videoView);

        // A full-size view with no content, added above the video; it starts hidden and, while
        // visible, takes the taps handled below.
        overlayView = new View(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overlayView.setLayoutParams(layoutParams2);
        addView(overlayView);
        overlayView.setVisibility(GONE);

        // Sizes are design units scaled by LayoutHelper; the icon box is 99 by 57 units, and 36
        // units of padding on each side leave 99 - 2 × 36 = 27 units of width for the image.
        int largeIconSize = LayoutHelper.scaleInt(99.0F), smallIconSize = LayoutHelper.scaleInt(57.0F);
        int largePadding = LayoutHelper.scaleInt(36.0F), smallPadding = LayoutHelper.scaleInt(6.0F);
        volumeIcon = new ImageView(context);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(largeIconSize, smallIconSize);
        layoutParams1.rightMargin = LayoutHelper.scaleInt(27.0F);
        // Both margins are set so that the 27-unit end margin holds in left-to-right and
        // right-to-left layouts.
        layoutParams1.setMarginEnd(LayoutHelper.scaleInt(27.0F));
        layoutParams1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        volumeIcon.setLayoutParams(layoutParams1);
        GradientDrawable drawable = new GradientDrawable();
        // A radius of half the height turns the box into a pill; 0x33000000 is black at low alpha.
        drawable.setCornerRadius(smallIconSize / 2.0F);
        drawable.setColor(0x33000000);
        volumeIcon.setBackground(drawable);
        volumeIcon.setPadding(largePadding, smallPadding, largePadding, smallPadding);
        // setPaddingRelative exists only from API 17, so older versions keep the absolute padding
        // set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            volumeIcon.setPaddingRelative(largePadding, smallPadding, largePadding, smallPadding);
        }
        volumeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The level of this drawable is what the voice animation and setMute change.
        volumeIcon.setImageDrawable(createVolumeDrawable());
        addView(volumeIcon);
        volumeIcon.setVisibility(GONE);

        overlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 500 ms of the previous one are ignored, so a single tap cannot start
                // several switches.
                if (!CommonUtils.isRepeatClick1(500)) {
                    // Switches to the current screen list with the argument "0". Only a callback
                    // of type 1 sets input type 0, zeroes the mic volume and hides this overlay.
                    List<String> screenList = ZgTcLiveRootManager.getInstance().getPratiseMoreLayout().videoLayout.getScreenList();
                    LiveDataManager.getInstance().switchStreams(screenList, "0", new EventCallback() {
                        @Override
                        public boolean onEvent(String eventName, int type, Object data) {
                            if (type == 1) {
                              getVlm().setInput_type(0);
                                ZgTcLiveRootManager.getInstance().setMicVolume(0);
                                hideOverlay();
                            }
                            return false;
                        }
                    });
                }

            }
        });
    }

    /**
     * Must run after startPush replaces controller, because the listener is set on that instance.
     */
    private void registerPushListener() {
        controller.setListener(new EventCallback() {
            @Override
            public boolean onEvent(String eventName, int type, Object data) {
                DebugLog.info("收到主播本地推流消息" + eventName + "type=" + type);
                // Only event "10000" with type 10101 starts the push; every other event is only
                // logged.
                if (CommonUtils.isStringEqual(eventName, "10000")
                        && type == 10101) {
                    schedulePush();
                }
                return false;
            }
        });
    }

    /**
     * The push runs 8000 ms later. It reads controller at that moment, so a controller replaced in
     * between is the one used.
     */
    private void schedulePush() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                pushToStreamUrl();
            }
        }, 8000);
    }

    /**
     * The animator is created lazily and then reused; calling start on a running animator restarts
     * it from level 2.
     */
    private void startVoiceAnim() {
        DebugLog.debug("Voice", "VideoPush setVoiceAnim");
        // 开启声音波浪图标的动画
        if (mVoiceAnim == null) {
            // The level swings from 2 to 10 over 900 ms and back again without end; level 0 is
            // kept for mute.
            mVoiceAnim = ValueAnimator.ofInt(2, 10);
            mVoiceAnim.setDuration(900);
            mVoiceAnim.setRepeatMode(ValueAnimator.REVERSE);
            mVoiceAnim.setRepeatCount(ValueAnimator.INFINITE);
            mVoiceAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int current = (Integer) animation.getAnimatedValue();
                    if (volumeIcon != null)
                        volumeIcon.getDrawable().setLevel(current);
                }
            });
        }
        if (mVoiceAnim != null) {
            mVoiceAnim.start();
        }
    }


    @Override
    public void stopPlayback() {
        super.stopPlayback();
        cancelVoiceAnim();
    }

    /**
     * Nulling the animator makes the next startVoiceAnim build a fresh one.
     */
    public void cancelVoiceAnim() {
        DebugLog.debug("Voice", "VideoPush cancelVoiceAnim mVoiceAnim!=null:" + (mVoiceAnim != null));
        if (mVoiceAnim != null) {
            mVoiceAnim.cancel();
            mVoiceAnim = null;
        }
    }

    public void stopPush() {
        if(controller!=null){
            controller.switchCamera();
        }
    }


    /**
     * Each call replaces controller with a new PushManager. The listener is registered before
     * restart so that events raised by the restart are caught.
     */
    public void startPush(int mirrorType) {
        controller = new PushManager(context2);
        controller.initPusher(videoView, mirrorType);
        registerPushListener();
        controller.restart();
    }

    /**
     * The URL is read from personData at call time, so personData must be set before the delayed
     * push fires.
     */
    public void pushToStreamUrl() {
        if (controller!=null){
            controller.startPushUrl(personData.getStreamPushUrl());
        }
    }

    public void setIsSmallView(boolean smallView) {
        this.smallView = smallView;
        // The icon shows only in the small view while the anchor is not pushing; otherwise it is
        // hidden and its animation is cancelled.
        if (ZgTcLiveRootManager.getInstance().isAnchorPushing() || !this.smallView) {
            volumeIcon.setVisibility(GONE);
            cancelVoiceAnim();
        } else {
            volumeIcon.setVisibility(VISIBLE);
            // When muted, the icon is shown at level 0 instead of being animated.
            if (mute) {
                volumeIcon.getDrawable().setLevel(0);
            } else {
                startVoiceAnim();
            }
        }
    }

    public void setMicQuality(int quality) {
        LivePushManager pushManager = (LivePushManager) controller;
        if (pushManager != null) {
            pushManager.setVideoQuality(quality);
        }
    }


    /**
     * mute is stored even without a controller, so a later setIsSmallView still reflects it.
     */
    @Override
    public void setMute(boolean isMute) {
        mute = isMute;
        if (controller != null) {
            controller.setMute(mute);
        }
        if (mute) {
            if (volumeIcon != null) {
                cancelVoiceAnim();
                volumeIcon.getDrawable().setLevel(0);
            }
        } else {
            startVoiceAnim();
        }
    }

    /**
     * Sends the frame together with this view's current size, which is 0 by 0 before layout.
     */
    public void setUpdatePushImage(Bitmap rtcVideoFrame) {
        DebugLog.info("测试当前控件宽度" + getWidth() + "测试当前控件高度" + getHeight());
        if (controller != null) {
            controller.drawPreview(rtcVideoFrame, getWidth(), getHeight());
        }
    }

}
