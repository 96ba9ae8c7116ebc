/*
 * Base frame for one live stream tile, holding a playback manager (player) and a push controller,
 * either of which may be null. Pause, resume, stop and echo-cancel calls go to whichever of the
 * two is present, so a subclass may set just one. The overlay and the expand button are shown only
 * while ZgTcLiveRootManager reports the anchor pushing. The expandShown flag records whether the
 * expand button should be visible, so subclasses can restore it. Subclasses create the views and
 * managers; this class keeps the stream's data, the main-screen state and the mute flag.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dorlelor.device.LogUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.LivePlayerManager;
import com.talletia.zgtclive.manager.LivePushManager;
import com.talletia.zgtclive.manager.PushManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;

class LiveStreamView extends FrameLayout {

    protected ImageView expandButton, volumeIcon;
    private Context context;
    protected View overlayView;
    protected boolean muteEnabled = false; // 静音
    protected VideoLiveMorePersonModel.DataBean personData;
    protected TXCloudVideoView videoView;
    //主页点击状态
    protected boolean inMainScreen;
    /**
     * Set by showExpand and cleared by hideExpand; code that hides the button without these
     * methods leaves the flag untouched, which lets LiveVideoView bring the button back after
     * loading.
     */
    protected boolean expandShown;
    protected LivePlayerManager player;
    protected PushManager controller;

    public LiveStreamView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Each level range holds exactly one value, so setLevel(0) picks shengyinguanbi and
     * setLevel(n) for n from 1 to 10 picks shengyinkaiqi n; for example, setLevel(4) shows
     * shengyinkaiqi4.
     */
    protected LevelListDrawable createVolumeDrawable() {
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        levelListDrawable.addLevel(0, 0, ContextCompat.getDrawable(context, R.drawable.shengyinguanbi));
        levelListDrawable.addLevel(1, 1, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi1));
        levelListDrawable.addLevel(2, 2, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi2));
        levelListDrawable.addLevel(3, 3, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi3));
        levelListDrawable.addLevel(4, 4, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi4));
        levelListDrawable.addLevel(5, 5, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi5));
        levelListDrawable.addLevel(6, 6, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi6));
        levelListDrawable.addLevel(7, 7, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi7));
        levelListDrawable.addLevel(8, 8, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi8));
        levelListDrawable.addLevel(9, 9, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi9));
        levelListDrawable.addLevel(10, 10, ContextCompat.getDrawable(context, R.drawable.shengyinkaiqi10));
        return levelListDrawable;
    }

    public void hideOverlay() {
        // The visibility check turns repeated calls into no-ops.
        if (overlayView != null && overlayView.getVisibility() != GONE) {
            overlayView.setVisibility(GONE);
        }
    }

    /**
     * Clears expandShown only when the button was not already gone, so a button hidden elsewhere
     * keeps its remembered state.
     */
    public void hideExpand() {
        if (expandButton != null && expandButton.getVisibility() != GONE) {
            expandShown = false;
            expandButton.setVisibility(GONE);
        }
    }

    public void stopPlayback() {
        // Releases the controller and then the player, each only if present.
        if (controller != null) controller.destroy();
        if (player != null) player.destroy();
    }

    public void pausePlayback() {
        // Logs the stream id, or "0" when no data has been set, before pausing both managers.
        LogUtils.log("当前控件被暂停了" + (personData != null ? personData.getStreamId() : "0"));
        if (controller != null) controller.pause();
        if (player != null) player.pausePlayback();
    }

    public void resumePlayback() {
        if (controller != null) controller.resume();
        if (player != null) player.resumePlayback();
    }

    public void showOverlay() {
        // Requires the anchor to be pushing; otherwise the call does nothing, even while the
        // overlay is hidden.
        if (overlayView != null && overlayView.getVisibility() != VISIBLE && ZgTcLiveRootManager.getInstance().isAnchorPushing()) {
            overlayView.setVisibility(VISIBLE);
        }
    }

    public VideoLiveMorePersonModel.DataBean getVlm() {
        return personData;
    }

    public void showExpand() {
        if (expandButton != null && expandButton.getVisibility() != VISIBLE && ZgTcLiveRootManager.getInstance().isAnchorPushing()) {
            expandShown = true;
            expandButton.setVisibility(VISIBLE);
        }
    }

    /**
     * true turns echo cancellation on for both the player and the push controller, and false turns
     * it off; either side is skipped when null.
     */
    public void setAEC(boolean AEC) {
        if (player != null) {
            if (AEC) {
                player.enableAec();
            } else {
                player.disableAec();
            }
        }
        // The controller is used through its LivePushManager type to reach the echo-cancel calls.
        LivePushManager livePushManager = controller;
        if (livePushManager != null) {
            if (AEC) {
                livePushManager.enableEchoCancel();
            } else {
                livePushManager.disableEchoCancel();
            }
        }
    }

    public void setCurData(VideoLiveMorePersonModel.DataBean personData) {
        this.personData = personData;
    }

    public void setInMainScreenStatus(boolean isMainScreen) {
        this.inMainScreen = isMainScreen;
    }

    public void setMute(boolean mute) {
        this.muteEnabled = mute;
    }
}
