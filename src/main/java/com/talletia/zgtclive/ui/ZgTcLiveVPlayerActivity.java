/*
 * Portrait player screen. It stores the intent's live id in LiveDataManager and the URL extra as
 * the manager's stream id, builds a full-screen ZgTcLiveRootLayout, and asks the manager to start
 * the live player with the intent's type and IM group. The handler forwards all messages to the
 * ZgTcLiveRootManager singleton, which also handles back and the lifecycle calls. initCallbacks
 * registers a keyboard listener on rootLayout, and initLayout builds with the context from
 * initParams, so this screen depends on initParams, then initLayout, then initCallbacks running in
 * that order.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorlelor.device.KeyboardStateListener;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

/**
 * @Class: ZgTcLiveVPlayerActivity
 * @Description: 播放
 */
public class ZgTcLiveVPlayerActivity extends ZgTcBaseActivity {

    private int liveType;
    private String imGroup;
    private Context context;
    private ZgTcLiveRootLayout rootLayout;
    /**
     * Given to the manager in attachLayout. Each message goes straight to the manager's
     * handleMessage.
     */
    private static class VPlayerActivityHandler extends Handler {

        WeakReference<ZgTcLiveVPlayerActivity> activityRef;

        VPlayerActivityHandler(ZgTcLiveVPlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZgTcLiveRootManager.getInstance().handleMessage(msg);
        }
    }

    private VPlayerActivityHandler handler = new VPlayerActivityHandler(this);

    @Override
    public void initParams() {
        this.context = this;
        Intent intent = getIntent();
        liveType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroup = intent.getStringExtra("zg_tc_livepage_imgroup_key");
        // Defaults to 0 when the extra is missing. It is kept globally in LiveDataManager rather
        // than in a field.
        int liveId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        // The URL extra is given to the manager as the stream id. A missing extra gives null.
        String imgUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        LiveDataManager.getInstance().setLiveId(liveId);
        ZgTcLiveRootManager.getInstance().setStreamId(imgUrl);
    }

    @Override
    public void initCallbacks() {
        // rootLayout is handed to the listener and used in the callback, so initLayout must already
        // have assigned it.
        KeyboardStateListener kl = new KeyboardStateListener(rootLayout);
        kl.addListener(new KeyboardStateListener.VisibilityCallback() {
            @Override
            public void onShown(int height) {
            }
            @Override
            public void onHidden() {
                rootLayout.hideEditText();
            }
        });
    }

    @Override
    public void initLayout() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The second argument is 1, the same value the push screen uses; the replay screen passes
        // 3.
        rootLayout = new ZgTcLiveRootLayout(context, 1);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ZgTcLiveRootManager.getInstance().attachLayout(handler, rootLayout);
        // Starts only after attachLayout, using the type and IM group read in initParams, which
        // can be 0 and null when the extras are absent.
        ZgTcLiveRootManager.getInstance().startPlayerLive(liveType,imGroup,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZgTcLiveRootManager.getInstance().logDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The manager alone decides what back does. Its return value tells the system whether
            // the key was consumed.
            return ZgTcLiveRootManager.getInstance().onBackPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The manager receives both calls on pause, in this order.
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
}
