/*
 * Hosts the practise live room. initParams copies the Intent extras into the ZgTcLiveRootManager
 * singleton (device number, closeOnExit, identity, push URL, room title). initLayout then attaches
 * a ZgTcLivePratiseRootLayout to the manager and starts either a push or a student player. The
 * room info already cached by the manager is applied without a new request. When a share was
 * requested and a share way is stored, sharing runs 1000 ms later from that same cached info, and
 * the stored way is then cleared. Back key, pause and resume are forwarded to the manager.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import live.share.LiveShareHelper;

import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.device.KeyboardStateListener;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

public class ZgTcLivePractiseLiveActivity extends ZgTcBaseActivity {
    private Context hostContext;
    private  int liveId;
    private  int liveType;
    private  boolean createShare;
    private  String liveUrl;
    private String coverUrl;
    private int  cameraPosition;
    private ZgTcLiveRootLayout rootView;
    private FrameLayout container;
    /**
     * Only carries the delayed share runnable; removeHandlerCallbacks empties it on back or
     * destroy.
     */
    private LiveHandler handler  = new LiveHandler(this);

    @Override
    public void initParams() {
        hostContext  = this;
        Intent intent = getIntent();
        liveId = intent.getIntExtra("zg_tc_livepage_id_key",0);
        liveType = intent.getIntExtra("zg_tc_livepage_type_key",0);
        cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position",0);
        createShare = intent.getBooleanExtra("zg_tc_live_createShare",false);
        liveUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        coverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");
        ZgTcLiveRootManager.getInstance().setDeviceNum(liveType);
        // closeOnExit is reset on every entry so a value left by an earlier room does not carry
        // over.
        ZgTcLiveRootManager.getInstance().closeOnExit = false;
        // With an empty URL the manager's liveType and push URL are left as they were. Type 4 sets
        // closeOnExit, identity 3 and an empty push URL. Any other type forces the manager's
        // liveType to 3 and stores the URL.
        if(!TextUtils.isEmpty(liveUrl)){
            if(liveType == 4){
                ZgTcLiveRootManager.getInstance().closeOnExit = true;
                ZgTcLiveRootManager.getInstance().identity = 3;
                ZgTcLiveRootManager.getInstance().setPushUrl("");
            }else {
                ZgTcLiveRootManager.getInstance().liveType = 3;
                ZgTcLiveRootManager.getInstance().setPushUrl(liveUrl);
            }
        }
        ZgTcLiveRootManager.getInstance().setRoomTitle(coverUrl);
        LiveDataManager.getInstance().setLiveId(liveId);
    }


    @Override
    public void initLayout() {
        long startTime = System.currentTimeMillis();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        container = new FrameLayout(hostContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        // Sets the static hasBorder flag on LevelStyleTable before any views are built.
        LevelStyleTable.hasBorder = true;
        setupPlayer();
        // Sharing waits 1000 ms after the player setup and only runs when the creator asked for it
        // and a share way is saved.
        if(createShare &&  !TextUtils.isEmpty(LiveUserPrefs.getCreateShareWay())){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareLive();
                }
            },1000);
        }
        initExtra();
        LogUtils.log("初始化耗时"+(System.currentTimeMillis()-startTime));
    }

    @Override
    public void initCallbacks() {

    }

    private void initExtra() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a share still pending so it cannot run after the page is gone.
        removeHandlerCallbacks();
        ZgTcLiveRootManager.getInstance().logDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // rootView is set in setupPlayer, so once it exists the manager decides whether
                // Back is consumed. Without it, any pending share is cancelled and default
                // handling closes the page.
                if(rootView != null){
                    return ZgTcLiveRootManager.getInstance().onBackPressed(true);
                }else {
                    LogUtils.log("OUT 未进入直播教室就结束了");
                    removeHandlerCallbacks();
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
        // Pause is forwarded as onResumeLayout and then onStopLayout, in that order.
        ZgTcLiveRootManager.getInstance().onResumeLayout();
        ZgTcLiveRootManager.getInstance().onStopLayout();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // onPauseLayout is the manager's resume (players, pusher, orientation), as in the other live pages.
        ZgTcLiveRootManager.getInstance().onPauseLayout();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setupPlayer(){
        long startTime = System.currentTimeMillis();
        // The root layout is built with the manager's current orientation and handed back to the
        // manager before any player starts.
        rootView = new ZgTcLivePratiseRootLayout(hostContext, ZgTcLiveRootManager.getInstance().orientation);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        container.addView(rootView);
        ZgTcLiveRootManager.getInstance().attachRootLayout(rootView);
        LogUtils.log("创建更布局耗时"+(System.currentTimeMillis()-startTime));
        long startTime2 = System.currentTimeMillis();
        // Pushes only when the manager's liveType is 3 and this page's type is not 4. For example,
        // type 3 with a URL sets the manager to 3 and pushes, while type 4 always starts the
        // student player.
        if(ZgTcLiveRootManager.getInstance().liveType == 3 && liveType != 4 ){
            ZgTcLiveRootManager.getInstance().startPush(ZgTcLiveRootManager.getInstance().liveType,"",this,cameraPosition);
        }else {
            ZgTcLiveRootManager.getInstance().startStudentPlayer(ZgTcLiveRootManager.getInstance().liveType,"",this,cameraPosition);
        }
        LogUtils.log("初始化播放器耗时"+(System.currentTimeMillis()-startTime2));
        long startTime3= System.currentTimeMillis();
        // Feeds the manager its own cached room info.
        ZgTcLiveRootManager.getInstance().onRoomInfoLoaded(ZgTcLiveRootManager.getInstance().getRoomInfo(), false);
        LogUtils.log("设置房间信息耗时"+(System.currentTimeMillis()-startTime3));
        new KeyboardStateListener(rootView).addListener(new KeyboardStateListener.VisibilityCallback() {
            @Override
            public void onHidden() {
                // Hides the chat input when the soft keyboard closes.
                rootView.hideEditText();
            }

            @Override
            public void onShown(int keyboardHeight) {

            }
        });
    }

    private void removeHandlerCallbacks(){
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * handleMessage is empty; the handler is used only to post runnables.
     */
    private static class LiveHandler extends Handler {

        WeakReference<ZgTcLivePractiseLiveActivity> activityRef;

        LiveHandler(ZgTcLivePractiseLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

        }
    }

    /**
     * Builds share data from the cached room info. Status 1 appends the live-now text to the
     * title. Status 2 sends an empty description. Otherwise the password is used only when it is
     * non-empty and identity is 1 or 2, and in every other case the share subtitle is used.
     */
    private void shareLive(){
        BaseNetModel<WDMLiveRoomInfoModel.DataBean> roomInfo = ZgTcLiveRootManager.getInstance().getRoomInfo();
        if(roomInfo != null){
            WDMLiveRoomInfoModel.DataBean model = roomInfo.getData();
            if(model != null){
                String shareUrl= model.getShare_url();
                String title  = model.getTitle();
                int stutus = model.getStatus();
                if(stutus == 1){
                    title = title +" "+hostContext.getString(R.string.basetxt_being_bst_live2012);
                }
                String desc = model.getLive_password();
                if(stutus ==2 ){
                    desc = "";
                }else {
                    if(desc.isEmpty()){
                        desc = model.getShare_subtitle();
                    }else {
                        if (ZgTcLiveRootManager.getInstance().identity != 1 && ZgTcLiveRootManager.getInstance().identity != 2) {
                            desc = model.getShare_subtitle();
                        }
                    }
                }
                String coverUrl = model.getPlayer_head_image();
                String createShareWay = LiveUserPrefs.getCreateShareWay();
                // "share_duo_chat" goes through LiveDataManager's room share, and any other stored
                // way goes to LiveShareHelper.
                if(AppUtils.isEqualOrBothEmpty(createShareWay,"share_duo_chat")){
                    LiveDataManager.getInstance().shareLiveRoom(this);
                }else {
                    LiveShareHelper.shareRoomInfo(hostContext,createShareWay,shareUrl,title,desc,coverUrl);
                }
               // Clearing the stored way keeps a later entry from sharing again.
               LiveUserPrefs.setCreateShareWay("");
            }
        }
    }
}
