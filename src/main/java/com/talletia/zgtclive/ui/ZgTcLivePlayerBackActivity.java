/*
 * Playback screen built on ZgTcBaseActivity and set up like the live player. The intent extras
 * give the live id, stream URL, play type and IM group, and a ZgTcLiveRootLayout created with mode
 * 2 fills the screen in portrait. The layout and this activity's handler are attached to
 * ZgTcLiveRootManager before startPlayerLive runs. Back keys, pause, resume, destroy and handler
 * messages are all passed to that manager, and no keyboard callback is registered.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

public class ZgTcLivePlayerBackActivity extends ZgTcBaseActivity {
    private ZgTcLiveRootLayout rootLayout;
    private PlayerBackHandler handler = new PlayerBackHandler(this);
    private String imGroup;
    private int playType;
    private Context context;

    @Override
    public void initParams() {
        context = ZgTcLivePlayerBackActivity.this;
        Intent intent = getIntent();
        // Missing int extras default to 0. A missing string extra leaves imGroup or url null, and
        // a null url still reaches setStreamId.
        playType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroup = intent.getStringExtra("zg_tc_livepage_imgroup_key");
        int id = getIntent().getIntExtra("zg_tc_livepage_id_key", 0);
        String url = getIntent().getStringExtra("zg_tc_livepage_url_key");
        LiveDataManager.getInstance().setLiveId(id);
        ZgTcLiveRootManager.getInstance().setStreamId(url);
    }

    /**
     * Left empty, so unlike the live player nothing hides the layout's edit text when the keyboard
     * closes.
     */
    @Override
    public void initCallbacks() {

    }

    @Override
    public void initLayout() {
        //防止手机锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Mode 2 here, against 0 in the live player; the value is passed through to the layout as
        // is.
        rootLayout = new ZgTcLiveRootLayout(context, 2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        setContentView(rootLayout);
        //界面相关设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化监听
        ZgTcLiveRootManager.getInstance().attachLayout(handler, rootLayout);
        // startPlayerLive runs after attachLayout, so the manager already holds this layout and
        // handler.
        ZgTcLiveRootManager.getInstance().startPlayerLive(playType, imGroup, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZgTcLiveRootManager.getInstance().logDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The manager's result is returned directly, so handleBackKey and the base back
                // handling are skipped for this key.
                return ZgTcLiveRootManager.getInstance().onBackPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Runs after the base onPause has unregistered the headset receiver.
        super.onPause();
        ZgTcLiveRootManager.getInstance().onResumeLayout();
        ZgTcLiveRootManager.getInstance().onStopLayout();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ZgTcLiveRootManager.getInstance().onPauseLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Static, so no implicit activity reference is held; every message is forwarded to
     * ZgTcLiveRootManager.
     */
    private static class PlayerBackHandler extends Handler {
        WeakReference<ZgTcLivePlayerBackActivity> activityRef;

        PlayerBackHandler(ZgTcLivePlayerBackActivity activity) {
            activityRef = new WeakReference<ZgTcLivePlayerBackActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZgTcLiveRootManager.getInstance().handleMessage(msg);
        }
    }

}
