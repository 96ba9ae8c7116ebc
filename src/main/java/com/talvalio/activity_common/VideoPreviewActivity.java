/*
 * Previews a local video named by the launch intent's "path" extra, using an inline
 * VideoControlView and a full-screen one that share a single VideoPlayerControl. BaseNActivity
 * hooks drive setup: initVariables reads the extras, initView creates the player and binds both
 * views to it, initData2 wires view and player callbacks, and initListeners starts loading a cover
 * frame. initData2 dereferences player and the views, so initView must run before it. Player
 * callbacks carry a position that getPlayerView maps to a view. Leaving releases the player and
 * returns the path with code 200, or returns no result on cancel.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.AppContext;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ViewBinder;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoPlayerControl;
import com.talvalio.R;

import java.io.IOException;

public class VideoPreviewActivity extends BaseNActivity implements View.OnClickListener {
    private VideoControlView playerView;
    private VideoControlView fullPlayerView;
    /**
     * The inline view that last claimed playback in onSurfaceReady. Leaving full screen restores
     * to this view.
     */
    private VideoControlView activeView;
    private VideoPlayerControl player;
    private ImageView playIconTag;

    private LinearLayout titleRoot;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftButton;
    private TextView leftText;

    private ImageView rightButton;
    private TextView rightText;

    private TextView titleText;
    private ImageView titleIcon;
    private String title;
    private String videoPath;
    private String fromSource;

    /**
     * Lets only one background cover load run at a time. It is set before the thread starts and
     * cleared on the UI thread once the cover is applied.
     */
    private boolean coverInProgress = false;

    /**
     * Nulling player after release makes repeat calls harmless: finishWithResult and onDestroy
     * both call this, and callbacks check for null.
     */
    private void releasePlayer(){
        if (player != null) {
            player.release();
        }
        player = null;
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    /**
     * RESULT_CANCELED skips setResult, so the caller gets Android's default cancel result. Any
     * other code, such as 200 from the confirm controls, returns the launch intent with
     * "resultPath" set to videoPath.
     */
    private void finishWithResult(int resultCode) {
        releasePlayer();
        if (resultCode != Activity.RESULT_CANCELED) {
            Intent intent = getIntent();
            intent.putExtra("resultPath", videoPath);
            setResult(resultCode, intent);
        }
        finish();
    }

    /**
     * Takes the first sync frame at or after time 0. A path the retriever rejects with
     * IllegalArgumentException yields null. The retriever is released in every case.
     */
    private Bitmap extractFrame(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            retriever.release();
        }
        return null;
    }

    /**
     * Decoding runs on a new thread, and the view is touched only inside runOnUiThread. A null
     * bitmap is still passed to setBitmapCover. setFromPosition(0, path) binds the inline view to
     * position 0, which getPlayerView maps back to playerView.
     */
    private void loadCover(final String path) {
        LogUtils.e("tag", "getVideoCover：" + path);
        if (!coverInProgress) {
            coverInProgress = true;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        if (coverInProgress) {
                            final Bitmap bitmap = extractFrame(path);
                            LogUtils.e("tag", "bitMap:" + bitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playerView.setBitmapCover(bitmap);
                                    playerView.showFirstFrame();
                                    coverInProgress = false;
                                    playerView.setFromPosition(0, path);
                                    playerView.setDismissView();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * A null or empty path cannot be previewed, so the activity finishes without a result.
     */
    private void loadCoverOrExit(String path) {
        if (!TextUtils.isEmpty(path)) {
            loadCover(path);
        } else {
            finishWithResult(Activity.RESULT_CANCELED);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_video_preview;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("path");
        fromSource = intent.getStringExtra("from");
    }

    /**
     * Cover loading starts from this hook, which can close the activity at once when "path" is
     * missing.
     */
    @Override
    public void initListeners() {
        loadCoverOrExit(videoPath);
    }

    @Override
    public void initData2() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

        playerView.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayCenterClicked(int index) {

            }

            // The inline view hands over to the full-screen view: it becomes visible, shows its
            // surface, goes full screen, and hides its controls. setPlayStatus gets true when the
            // player is not playing. This matches onPaused, which passes true, and onStarted,
            // which passes false.
            @Override
            public void onExitRequested(int index, final String toContentUrl) {
                if (playerView != null && player != null && fullPlayerView != null) {
                    fullPlayerView.setVisibility(View.VISIBLE);
                    fullPlayerView.showSurface();
                    fullPlayerView.setFullScreen();

                    fullPlayerView.hideControl("隐藏顶部控件");
                    fullPlayerView.hideControl("隐藏底部控件");

                    fullPlayerView.setPlayStatus(!player.isPlaying());
                    fullPlayerView.hideFirstFrame();
                }
            }

            // This callback is also the last step of leaving full screen. When the full view still
            // has a visible surface, it is dismissed and hidden after playback moves to the inline
            // surface.
            @Override
            public void onSurfaceCreated(int pos) {
                if (playerView != null && player != null) {
                    player.play(pos,playerView.getSurfaceHolder());
                    if (fullPlayerView != null && fullPlayerView.isSurfaceVisible()){
                        fullPlayerView.setDismissView();
                        fullPlayerView.setVisibility(View.GONE);
                    }
                }
            }

            // Stops current playback and dismisses the previous active view before the inline view
            // takes over. If its surface is already visible, play starts now. Otherwise
            // showSurface is called, and play starts later in onSurfaceCreated.
            @Override
            public void onSurfaceReady(int pos, SurfaceHolder surfaceHolder) {
                if (playerView != null) {
                    if (player != null) {
                        player.stop();
                    }
                    if (activeView != null) {
                        activeView.setDismissView();
                    }
                    activeView = playerView;
                    if (playerView.isSurfaceVisible()){
                        LogUtils.d("kkkkkkkkkkkkk"+pos);
                        if (player!=null){
                            player.play(pos,surfaceHolder);
                        }
                    }else{
                        LogUtils.d("sssssssssssssss"+pos);
                        playerView.showSurface();
                    }

                }
            }
        });

        fullPlayerView.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayCenterClicked(int index) {

            }

            // Shows the active inline view's surface again. Its onSurfaceCreated then resumes play
            // and hides this full view.
            @Override
            public void onExitRequested(int index, final String toContentUrl) {
                if (player != null && activeView != null) {
                    activeView.showSurface();
                    activeView.hideControl("隐藏顶部控件");
                    activeView.hideControl("隐藏底部控件");

                    activeView.setPlayStatus(!player.isPlaying());
                }
            }

            // Plays with position -1 so that every later player callback is routed back to
            // fullPlayerView by getPlayerView. It acts only while the full view is on screen.
            @Override
            public void onSurfaceCreated(int index) {
                if (player != null && fullPlayerView != null && fullPlayerView.isShown()) {
                    LogUtils.i("msg", "surfaceHolderCreated" + index);
                    player.play(-1,fullPlayerView.getSurfaceHolder());
                    if (activeView != null) {
                        activeView.setDismissView();
                    }
                }
            }

            @Override
            public void onSurfaceReady(int pos, SurfaceHolder surfaceHolder) {

            }
        });

        // Each callback resolves its view through getPlayerView(position), so the events reach
        // whichever view the current play call was made for.
        player.setPlayerListener(new VideoPlayerControl.PlayerListener() {
            @Override
            public void onError(int position, String url) {

            }

            @Override
            public void onHideControls(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.hideControl("隐藏顶部控件");
                    playerView.hideControl("隐藏底部控件");
                }
            }

            @Override
            public void onInfo(int position, int total, int cur) {

            }

            @Override
            public void onShowControls(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.showTopMenu();
                    playerView.showBottomMenu();
                }
            }

            // Buffering shows the spinner and the true status, which is also what onPaused sets;
            // onBufferingEnd reverses both.
            @Override
            public void onBufferingStart(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.setPlayStatus(true);
                    playerView.showProgressWheel();
                }
            }

            @Override
            public void onBufferingEnd(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.setPlayStatus(false);
                    playerView.hideProgressWheel();
                }
            }

            @Override
            public void onPaused(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.setPlayStatus(true);
                }
            }

            @Override
            public void onBufferingUpdate(int position, int currentDuration, int sec) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.hideProgressWheel();
                    playerView.setSeekBarSecProgress(currentDuration, sec);
                }
            }

            @Override
            public void onStarted(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.setPlayStatus(false);
                }
            }

            @Override
            public void onProgressUpdate(int position, int currentDuration, int duration) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.hideProgressWheel();
                    playerView.setSeekBarProgress(currentDuration, duration);
                }
            }

            @Override
            public void onResumed(int position, int currentDuration, int duration, long currentPosition) {
                VideoControlView playerView = getPlayerView(duration);
                if (playerView != null) {
                    playerView.setPlayStatus(false);
                    playerView.showPlaybackControls();
                }
            }

            // Once prepared, the cover frame and spinner are hidden, the controls are shown, and
            // both seek bars are reset to 0 of the reported duration.
            @Override
            public void onPrepared(int position, int width, int height, int duration) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.hideProgressWheel();
                    playerView.hideFirstFrame();

                    playerView.setVideoWH();
                    playerView.showTopMenu();
                    playerView.showBottomMenu();
                    playerView.setSeekBarProgress(0, duration);
                    playerView.setSeekBarSecProgress(0, duration);
                }
            }

            // On completion the cover frame comes back, and the controls are hidden.
            @Override
            public void onCompleted(int position) {
                VideoControlView playerView = getPlayerView(position);
                if (playerView != null) {
                    playerView.hideControl("隐藏顶部控件");
                    playerView.hideControl("隐藏底部控件");

                    playerView.setPlayStatus(false);
                    playerView.showFirstFrame();
                }
            }
        });
    }

    @Override
    public void initView() {
        // The player must exist before the views are bound to it here and before initData2 sets
        // its listener.
        player = new VideoPlayerControl();
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        playerView = (VideoControlView) findViewById(R.id.mvp_play);
        fullPlayerView = (VideoControlView) findViewById(R.id.mvp_play_full);
        playIconTag = (ImageView) findViewById(R.id.iv_play_icon_tag);
        playIconTag.setVisibility(View.GONE);

        ViewBinder.bindItem(leftText,
                null, leftButton, R.drawable.iv_back_n,
                titleText, title,
                rightText, AppContext.context.getResources().getString(R.string.basetxt_sure_tag),
                rightButton, 0,
                statusBarView,
                AppConfig.actionBarColor);
        // These colors are set after bindItem, so they are the last ones applied to the status bar
        // and title bar.
        statusBarView.setBackgroundColor(ViewBinder.defaultColor);
        titleLayout.setBackgroundColor(ViewBinder.defaultColor);
        // The full view starts hidden and bound to position -1, the value getPlayerView maps back
        // to it.
        fullPlayerView.setVisibility(View.GONE);
        fullPlayerView.setVideoMediaPlayer(player);
        fullPlayerView.setFromPosition(-1);
        fullPlayerView.setDismissView();
        playerView.setVideoMediaPlayer(player);
    }


    // Position -1 stands for the full-screen view.
    public VideoControlView getPlayerView(int pos) {
        // Any value other than -1, including the 0 that loadCover binds to the inline view,
        // selects playerView. For example, pos 3 gives the inline view.
        LogUtils.e("ollll", "po=" + pos);
        VideoControlView videoControlView;
        if (pos == -1) {
            videoControlView = fullPlayerView;
        } else {
            videoControlView = playerView;
        }
        return videoControlView;
    }

    @Override
    public void onClick(View v) {
        // Throttled clicks are dropped. Both the right icon and the right text confirm with code
        // 200, and the left icon cancels.
        if (AppUtils.isThrottledOne(500)) {
            return;
        } else if (v == leftButton) {
            finishWithResult(Activity.RESULT_CANCELED);
        } else if (v == rightButton || v == rightText) {
            finishWithResult(200);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In full screen, the back key only leaves full screen. Otherwise it closes the
            // preview without a result. The key is always consumed.
            if (fullPlayerView != null && fullPlayerView.isShown()) {
                fullPlayerView.handleExitClick();
            } else {
                finishWithResult(Activity.RESULT_CANCELED);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
