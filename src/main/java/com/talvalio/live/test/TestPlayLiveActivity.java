/*
 * Plays one test stream, whose address comes from the "testLiveUrl" intent extra, in a video view
 * added in code over the layout, and keeps the screen on. Playback is set up only when the address
 * is non-empty; otherwise playManager stays null and every lifecycle hook skips it. Pause, resume,
 * back and destroy are forwarded to PlayManager.
 */
package com.talvalio.live.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.manager.PlayManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

/**
 * 测试播放直播的界面
 */
public class TestPlayLiveActivity extends AppCompatActivity {
    private Context context;
    private RelativeLayout rootLayout;
    private ImageView closeButton;
    private String liveUrl;
    private TXCloudVideoView videoView;//播放控件
    private PlayManager playManager;

    /**
     * 退出播放界面
     */
    private void exitPlayer() {
        //暂停直播，结束
        if (playManager != null) {
            // Playback is paused before the activity finishes.
            playManager.onPause();
        }
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            liveUrl = intent.getStringExtra("testLiveUrl");
        }
    }

    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exitPlayer();
                    }
                });
            }
        });
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        LogUtils.e("tag","开启直播测试："+liveUrl);
        if (!TextUtils.isEmpty(liveUrl)) {
            //设置拉流地址
            ZgTcLiveRootManager.getInstance().setStreamId(liveUrl);
            if (playManager == null) {
                // Created once and reused if startPlay runs again.
                playManager = new PlayManager(context);
            }
            //初始化播放控件
            playManager.initPlayer(videoView, 1);
            playManager.restartPlay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持亮屏状态
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_test_play_live);
        context = this;
        rootLayout = (RelativeLayout) findViewById(R.id.rl_test_live);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        // The extra must be read before startPlay, which uses liveUrl.
        readIntentExtras();
        //添加播放控件
        videoView = new TXCloudVideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(params);
        // The video view is attached before startPlay because initPlayer renders into it.
        rootLayout.addView(videoView);
        startPlay();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playManager != null) {
            // Releases the player only if it was ever created.
            playManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回键
                if (playManager != null) {
                    // Pauses on back, then returns super's result, so the back key keeps its
                    // normal behavior.
                    playManager.onPause();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playManager != null) {
            // Paired with onResume below to pause and resume playback as the screen leaves and
            // returns.
            playManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playManager != null) {
            playManager.onResume();
        }
    }
}
