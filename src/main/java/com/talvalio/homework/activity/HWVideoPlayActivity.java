/*
 * Plays one homework sample video in a MatchPlayer whose height is 211/375 of the screen width.
 * The URL and title come from the "videoUrl" and "videoTitle" extras. initView sets up the views
 * and the player's listeners, initListeners starts playback 500 ms later through playHandler, and
 * tapping the root layout closes the screen. finish and onDestroy both cancel pending posts and
 * release the player, and Back in landscape returns to portrait instead of leaving.
 */
package com.talvalio.homework.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.mvideos.MatchPlayer;
import com.talvalio.R;

/**
 * 作业视频的预览
 */
public class HWVideoPlayActivity  extends BaseNActivity  {
    private Activity activity;
    // 屏幕宽和高
    private int screenWidth, screenHeight;
    //视频的高度
    private int videoHeight;
    //视频url
    private String videoUrl;
    //视频标题
    private String videoTitle;

    //沉浸状态栏
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon, titleIcon;
    private TextView leftText, rightText, titleText;

    //根布局
    private RelativeLayout rootLayout;
    //视频
    private MatchPlayer matchPlayer;
    /**
     * Holds only the delayed start; finish and onDestroy clear it, so the start cannot run after
     * the player is released.
     */
    private final Handler playHandler = new Handler();

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The player is told not to listen for battery or network changes on this screen.
        matchPlayer.setIsNeedBatteryListen(false);
        matchPlayer.setIsNeedNetChangeListen(false);
        //数据源
        matchPlayer.setDataSource(videoUrl,videoTitle);
        //监听播放状态
        matchPlayer.setOnCompletionListener(new MatchPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer, boolean isError) {
                LogUtils.i("msgmsg", "播放完成----");
            }
        });

        //播放
        matchPlayer.setOnPlayerCreatedListener(new MatchPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayerCreated(boolean isPort) {
                LogUtils.e("tag", "作业拓展提高 sw:" + screenWidth + "sh:" + screenHeight);

                // The fullscreen button icon follows the orientation reported by isPort.
                if (isPort) {
                    matchPlayer.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    matchPlayer.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }


            @Override
            public void onPlayerDestroyed() {

            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_hw_video_play;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        activity =HWVideoPlayActivity.this;
        // videoHeight is derived as screenWidth * 211 / 375 with integer division; for example,
        // 720 gives 151920 / 375 = 405.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(activity);
        //视频高度计算

        videoHeight = screenWidth * 211 / 375;
        Intent intent = getIntent();
        if (intent != null) {
            // 视频的信息
            videoUrl = intent.getStringExtra("videoUrl");
            videoTitle=intent.getStringExtra("videoTitle");

        }
    }

    @Override
    public void initListeners() {
        // Playback starts 500 ms after this call, not at once.
        playHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                matchPlayer.startPlay(videoUrl,videoTitle);
            }
        },500);
    }

    @Override
    public void initData2() {
        //点击根布局关闭
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within 500 ms are ignored, so finish runs only once.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Requests a fullscreen window with no status bar while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //沉浸状态栏相关
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_act_root);//根布局
        matchPlayer = (MatchPlayer) findViewById(R.id.mp_play);//视频

        //隐藏标题
        titleRootLayout.setVisibility(View.GONE);
        //判断视频标题
        if (TextUtils.isEmpty(videoTitle)){
            videoTitle=getString(R.string.basetxt_expansvement2512);
        }
        //视频切换屏幕
        matchPlayer.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        matchPlayer.setMoveY(videoHeight);
        matchPlayer.prepareView();
        //视频
        AppUtils.setRelativeSize(matchPlayer, -1, videoHeight);

        initPlayer();
    }
    @Override
    public void finish() {

        // Pending posts are removed and the player released here, and both steps repeat in
        // onDestroy behind the same null check.
        playHandler.removeCallbacksAndMessages(null);
        if (matchPlayer != null) {
            matchPlayer.release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        //释放资源
        playHandler.removeCallbacksAndMessages(null);
        if (matchPlayer != null) {
            matchPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * 横屏返回事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back switches the player to portrait and consumes the event; in portrait,
        // or with no player, normal Back handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (matchPlayer != null) {
                matchPlayer.setProtrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground; onResume does not
        // restart it.
        if (matchPlayer != null) {
            //暂停播放
            matchPlayer.pause();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
