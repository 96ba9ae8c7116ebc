/*
 * Portrait push screen. It reads a type, an IM group and a data JSON string from the intent, shows
 * a white ZgTcLivePratiseRootLayout as the whole content view, and starts the manager's playback
 * with the fixed value 3. All handler messages go to the ZgTcLiveRootManager singleton, which also
 * decides back-key handling and receives the lifecycle calls. initParams has to run before
 * initLayout, because the layout is built with the context that initParams sets.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;

import java.lang.ref.WeakReference;

/**
 * @Class: ZgTcLivePushActivity
 * @Description: push推流
 */
public class ZgTcLivePushActivity extends ZgTcBaseActivity {

    private int liveType;
    /**
     * Null when the extra is absent. It is passed to startPlayback as is.
     */
    private String imGroup;
    private Context context;
    private ZgTcLivePratiseRootLayout rootLayout;

    /**
     * Raw JSON string from the intent, handed unparsed to startPlayback.
     */
    private String dataJson;

    /**
     * Given to the manager in attachLayout. Every message it receives is forwarded to the
     * manager's handleMessage.
     */
    private static class PushActivityHandler extends Handler {

        WeakReference<ZgTcLivePushActivity> activityRef;

        PushActivityHandler(ZgTcLivePushActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZgTcLiveRootManager.getInstance().handleMessage(msg);
        }
    }

    private PushActivityHandler handler = new PushActivityHandler(this);

    @Override
    public void initParams() {
        this.context = this;
        Intent intent = getIntent();
        liveType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        imGroup = intent.getStringExtra("zg_tc_livepage_imgroup_key");
        dataJson = intent.getStringExtra("zg_tc_author_livepage_data_key");

    }

    @Override
    public void initLayout() {
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The second argument is fixed at 1 here, whereas the practice screen takes it from the
        // manager's orientation.
        rootLayout = new ZgTcLivePratiseRootLayout(context, 1);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        rootLayout.setBackgroundColor(Color.WHITE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ZgTcLiveRootManager.getInstance().attachLayout(handler, rootLayout);
        // Runs after attachLayout, so the manager already holds this handler and layout when
        // playback starts.
        ZgTcLiveRootManager.getInstance().startPlayback(3, imGroup, dataJson, this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("msgmsg", "requestCode" + requestCode);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other screens, logDestroy runs before super.onDestroy here.
        ZgTcLiveRootManager.getInstance().logDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled entirely by the manager, and its return value tells the system
            // whether the key was consumed.
            return ZgTcLiveRootManager.getInstance().onBackPressed(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZgTcLiveRootManager.getInstance().onResumeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZgTcLiveRootManager.getInstance().onPauseLayout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStopLayout runs in onStop here, whereas the player screens call it from onPause.
        ZgTcLiveRootManager.getInstance().onStopLayout();
    }

    @Override
    public void initCallbacks() {
    }
}
