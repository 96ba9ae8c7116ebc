/*
 * Replay screen with the same flow as the live player screen. The live id goes to LiveDataManager
 * and the URL extra to the manager's stream id, then a full-screen ZgTcLiveRootLayout is shown in
 * portrait and startPlayerLive runs with the intent's type and group. Here the layout is built
 * with 3 and no keyboard listener is registered. Handler messages, the back key and the lifecycle
 * calls all go to the ZgTcLiveRootManager singleton. initParams has to run before initLayout,
 * because the layout is created with the context that initParams sets.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

/**
 * @Class: ZgTcLiveVPlayerBackActivity
 * @Description: 回放
 */
public class ZgTcLiveVPlayerBackActivity extends ZgTcBaseActivity {

    private int liveType;
    private String imGroup;
    private Context context;
    private ZgTcLiveRootLayout rootLayout;

    /**
     * Given to the manager in attachLayout. Each message is forwarded to the manager's
     * handleMessage.
     */
    private static class VPlayerBackActivityHandler extends Handler {

        WeakReference<ZgTcLiveVPlayerBackActivity> activityRef;

        VPlayerBackActivityHandler(ZgTcLiveVPlayerBackActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZgTcLiveRootManager.getInstance().handleMessage(msg);


        }
    }

    private VPlayerBackActivityHandler handler = new VPlayerBackActivityHandler(this);

    @Override
    public void initParams() {
        this.context = this;
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, and it is passed on to startPlayerLive.
        liveType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroup = intent.getStringExtra("zg_tc_livepage_imgroup_key");
        int liveId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        String imgUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        LiveDataManager.getInstance().setLiveId(liveId);
        // The URL extra is stored as the manager's stream id. A missing extra gives null.
        ZgTcLiveRootManager.getInstance().setStreamId(imgUrl);
    }
    @Override
    public void initCallbacks() {

    }
    @Override
    public void initLayout() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The second argument is 3 here, while the live player screen passes 1.
        rootLayout = new ZgTcLiveRootLayout(context, 3);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Attached before startPlayerLive, so the manager already holds this handler and layout
        // when the player starts.
        ZgTcLiveRootManager.getInstance().attachLayout(handler, rootLayout);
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
