/*
 * Portrait live player screen built on ZgTcBaseActivity. initParams copies the live id, stream
 * URL, play type and IM group from the intent extras into the manager singletons. initLayout
 * builds a full-screen ZgTcLiveRootLayout, attaches it and a handler to ZgTcLiveRootManager and
 * starts playback. initCallbacks hides the layout's edit text when the soft keyboard closes. Back
 * keys, pause, resume, destroy and handler messages are all forwarded to ZgTcLiveRootManager.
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

import com.dorlelor.device.KeyboardStateListener;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

public class ZgTcLivePlayerActivity extends ZgTcBaseActivity {
    private ZgTcLiveRootLayout rootLayout;
    private PlayerHandler handler = new PlayerHandler(this);
    private String imGroup;
    private int playType;
    private Context context;

    @Override
    public void initParams() {
        context = ZgTcLivePlayerActivity.this;
        Intent intent = getIntent();
        // Missing int extras default to 0. A missing string extra leaves imGroup or url null, and
        // a null url is still passed to setStreamId.
        playType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroup = intent.getStringExtra("zg_tc_livepage_imgroup_key");

        int id = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        String url = intent.getStringExtra("zg_tc_livepage_url_key");

        LiveDataManager.getInstance().setLiveId(id);
        ZgTcLiveRootManager.getInstance().setStreamId(url);
    }


    @Override
    public void initCallbacks() {
        // Relies on rootLayout already existing, because the base onCreate calls initLayout before
        // initCallbacks.
        KeyboardStateListener listener = new KeyboardStateListener(rootLayout);
        listener.addListener(new KeyboardStateListener.VisibilityCallback() {
            @Override
            public void onShown(int keyboardHeight) {

            }

            @Override
            public void onHidden() {
                rootLayout.hideEditText();
            }
        });
    }

    @Override
    public void initLayout() {
        //防止手机锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Constructed with mode 0, while the playback screen uses 2 for the same layout class.
        rootLayout = new ZgTcLiveRootLayout(context, 0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        setContentView(rootLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //初始化监听
        ZgTcLiveRootManager.getInstance().attachLayout(handler, rootLayout);
        // Runs after attachLayout, so the manager already holds this layout and handler when
        // playback starts.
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
                // The manager handles the back key and its result is returned, so neither
                // handleBackKey nor the base back handling runs for this key.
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
     * Static, so the handler holds no implicit reference to the activity; every message goes to
     * ZgTcLiveRootManager whether or not the activity is still alive.
     */
    private static class PlayerHandler extends Handler {
        WeakReference<ZgTcLivePlayerActivity> activityRef;

        PlayerHandler(ZgTcLivePlayerActivity activity) {
            activityRef = new WeakReference<ZgTcLivePlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZgTcLiveRootManager.getInstance().handleMessage(msg);
        }
    }
}
