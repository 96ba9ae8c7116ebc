/*
 * Acts as a holding page before a live room opens. It reads the live id, type, push URL, cover,
 * camera position and share flag from the launching Intent, shows an entry layout on a white
 * portrait root, and drives RoomEntryController to load user info and then room info. Types 3 and
 * 4 first ask LiveRequestPresenter to push the stream, and type 5 is handled as type 1. Controller
 * callbacks either retry loads on the handler, swap to the over layout, or launch the notice page
 * or live room through LiveLauncher and finish. initCallbacks depends on player and
 * liveController, which initLayout creates.
 */
package com.talletia.zgtclive.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.live.request.LiveRequestPresenter;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.RoomEntryController;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.views.ZgTcLiveEnterLayout;
import com.talletia.zgtclive.views.ZgTcLiveOverLayout;

import java.lang.ref.WeakReference;

@Route(path = "/zgtclive/ZgTcLivePractiseActivity")
public class ZgTcLivePractiseActivity extends ZgTcBaseActivity {
    /**
     * Holds this activity; it is the Context for every view, the controller and each LiveLauncher
     * call.
     */
    private AppCompatActivity hostActivity;
    private  int liveId;
    private  int liveType;
    private  String liveUrl;
    private String coverUrl;
    private int cameraPosition;
    private FrameLayout rootLayout;
    private RoomEntryController liveController;
    /**
     * The handler carries every retry and every UI step posted from controller callbacks, so
     * clearing its queue in releaseResources drops all pending work at once.
     */
    private ActivityHandler handler  = new ActivityHandler(this);
    private LiveRequestPresenter player;
    private ZgTcLiveEnterLayout enterLayout;
    /**
     * Set true in initParams and false in releaseResources; every listener callback below returns
     * early once it is false, so late network results cannot launch pages after exit.
     */
    private boolean isActive;
    private ZgTcLiveOverLayout overLayout;
    /**
     * Only passed on to the notice page or the room launch; this page does not use it otherwise.
     */
    private boolean createShare;

    @Override
    public void initParams() {
        isActive  = true;
        hostActivity  = this;
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false, and the two URLs become null.
        liveId = intent.getIntExtra("zg_tc_livepage_id_key",0);
        liveType = intent.getIntExtra("zg_tc_livepage_type_key",0);
        liveUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        coverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");
        createShare  = intent.getBooleanExtra("zg_tc_live_createShare",false);
        cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position",0);
        // Publishes the id on the shared LiveDataManager so other components read the same room.
        LiveDataManager.getInstance().setLiveId(liveId);
        LogUtils.log("说明直播数据请求中转页面"+liveType);
    }

    @Override
    public void initLayout() {
        // Keeps the screen awake while the room data loads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player = new LiveRequestPresenter();
        rootLayout = new FrameLayout(hostActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundColor(Color.WHITE);
        setContentView(rootLayout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overLayout = new ZgTcLiveOverLayout(hostActivity);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        overLayout.setLayoutParams(params2);
        rootLayout.addView(overLayout);
        // overLayout is added first and hidden, so enterLayout, added after it, draws on top until
        // navigate target 16 hides it and refreshes overLayout.
        overLayout.hide();
        enterLayout = new ZgTcLiveEnterLayout(hostActivity);
        enterLayout.setLiveCoverUrl(coverUrl);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        enterLayout.setLayoutParams(params1);
        liveController = new RoomEntryController(hostActivity);
        rootLayout.addView(enterLayout);
        // Receives the raw Intent type, so a type of 5 reaches the controller here before
        // initCallbacks turns it into 1.
        liveController.setFromKey(liveType);
        ZgTcLiveRootManager.getInstance().onDeviceStateChanged(0);
        // Must run after overLayout, liveController and player exist, because the listeners are
        // set directly on all three.
        bindCallbacks();
    }

    @Override
    public void initCallbacks() {
        // Type 5 is mapped to 1 and goes down the normal room path; the log ties it to a return
        // from permission settings.
        if(liveType == 5){
            LogUtils.log("说明是由于权限不足造成用户去设置权限时的问题 initLoad");
            liveType = 1;
            startLive();
        }else if(liveType == 3 || liveType == 4 ){
            if (player != null) {
                // Type 4 pushes as OBS (true) and type 3 does not (false). For example, liveType 3
                // gives isObs false.
                boolean isObs = liveType != 3;
                LogUtils.log("开启直播来自 pa");
                // The result comes back through the PushListener set in bindCallbacks: success
                // calls startLive, and an error shows a toast and exits.
                player.pushLiveStream(String.valueOf(liveId),isObs);
            }else {
                // Without a presenter no push can start, so the user gets the failure toast and
                // the page closes.
                ToastUtils.showResourceToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_oadcast2918),R.drawable.jiesuoshibai);
                exitPractise();
            }
        }else {
            startLive();
        }
    }

    /**
     * releaseResources runs before finish so isActive is already false and pending retries are
     * gone when the activity starts closing.
     */
    private void exitPractise(){
        releaseResources();
        finish();
    }


    /**
     * Marks the room open first so restartLive and reloadUserData accept retries. A logged-in user
     * loads user info first, and onUserInfoLoaded then chains to the room load; otherwise the room
     * info is loaded directly.
     */
    private void startLive(){
        liveController.setRoomOpen(true);
        if(LiveDataManager.getInstance().isLoggedIn()){
            liveController.loadUserInfo();
        }else {
            liveController.loadRoomInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitPractise();
                isConsume = true;
                break;
            default:
                break;
        }
        if (isConsume) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Messages are forwarded to the ZgTcLiveRootManager singleton; the weak reference is stored
     * but handleMessage does not read it.
     */
    private static class ActivityHandler extends Handler {

        WeakReference<ZgTcLivePractiseActivity> activityRef;

        ActivityHandler(ZgTcLivePractiseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ZgTcLiveRootManager.getInstance().handleMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with RESULT_OK reloads room info, and restartLive still ignores it if
        // the controller is closed or released.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                restartLive(1);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        // After exitPractise the player is already null, so this block only acts when finish is
        // reached some other way.
        super.finish();
        if (player != null) {
            player.cancelStartLive();
            player = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Repeats the release for paths that skip exitPractise. Each step checks for null, so a
        // second pass only clears isActive and the handler queue again.
        super.onDestroy();
        releaseResources();
        if (player != null) {
            player.cancelStartLive();
        }
        player = null;
    }


    /**
     * Order matters here: closing the room first makes restartLive and reloadUserData refuse new
     * retries, and emptying the handler queue drops delayed loads already scheduled, before the
     * controller is released and dropped.
     */
    private void releaseResources() {
        isActive=false;

        if (liveController != null) {
            liveController.setRoomOpen(false);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (liveController != null) {
            liveController.release();
            liveController = null;
        }

        if (player != null) {
            player.cancelStartLive();
            player = null;
        }
    }





    private void bindCallbacks(){
        overLayout.setListener(new ZgTcLiveOverLayout.PlaybackListener() {
            @Override
            public void onAccept() {
                // Returns without acting when the 500 ms throttle check reports true, and then
                // again when the page is no longer active.
                if(AppUtils.isThrottledOne(500)){
                    return;
                }
                if(!isActive){
                    return;
                }
                // Opens the room with the current id, type, camera and cover, then closes this
                // page.
                LiveLauncher.openLiveRoom(hostActivity,liveId,liveType,cameraPosition,coverUrl);
                exitPractise();
            }

            @Override
            public void onReject() {
                if(AppUtils.isThrottledOne(500)){
                    return;
                }
                if(!isActive){
                    return;
                }
                // Rejecting just closes the page without launching anything.
                exitPractise();
            }
        });

        liveController.setListener(new RoomEntryController.Listener() {
            @Override
            public void onNavigate(int navigateTargetPage, String navigateInfo, Bundle navigateBundle) {
                LogUtils.log("toStartLiveOK"+navigateTargetPage+"isActive"+isActive);
                if(!isActive){
                    return;
                }
                // 15 opens the notice page of a live not yet begun and leaves. 16 swaps enter layout for over layout and
                // stays. 17 opens the room. Any other value does nothing.
                if(navigateTargetPage == 15){
                    LiveLauncher.openNoticePage(hostActivity,liveId,createShare);
                    exitPractise();
                }else if(navigateTargetPage == 16){
                    if(enterLayout != null){
                        enterLayout.hideLayout();
                    }
                    if(overLayout != null){
                        overLayout.updateView();
                    }
                }else if (navigateTargetPage == 17 ){
                    // A null bundle launches with the values taken from the Intent.
                    if(navigateBundle != null ){
                        // When the bundle says to use the current push URL, the URL, cover and
                        // camera come from it, and pushDevice picks the type: "obs" gives 4, and
                        // any other value, including empty, gives 3.
                        if(navigateBundle.getBoolean("isUserCurPushUrl")){
                            liveUrl = navigateBundle.getString("pushUrl");
                            coverUrl = navigateBundle.getString("liveCover");
                            cameraPosition = navigateBundle.getInt("createCameraPn");
                            String fillArr = navigateBundle.getString("fillArr");
                            String pushDevice =  navigateBundle.getString("pushDevice");
                            if(!TextUtils.isEmpty(pushDevice) && AppUtils.isEqualOrBothEmpty(pushDevice,"obs")){
                                liveType = 4;
                            }else {
                                liveType = 3;
                            }
                        }else {
                            // Here only the camera and cover are replaced; liveUrl and liveType
                            // keep their Intent values.
                            cameraPosition = navigateBundle.getInt("createCameraPn");
                            coverUrl = navigateBundle.getString("liveCover");
                        }
                    }
                    // Launches with whatever values the bundle branch left, then exits, just as
                    // the notice-page branch does.
                    LiveLauncher.openLiveRoomWithShare(hostActivity,liveId,liveType,liveUrl,createShare,cameraPosition,coverUrl);
                    exitPractise();
                }
            }

            @Override
            public void showUserLoading() {
                if(!isActive){
                    return;
                }
                if(enterLayout != null){
                    enterLayout.setTvInfo("");
                }
            }

            @Override
            public void onUserInfoLoaded(int errorCode, String msg) {
                if(!isActive){
                    return;
                }
                // Proceeds to the room load on the next handler turn whatever errorCode is passed.
                restartLive(1);
            }

            @Override
            public void onUserInfoFailed(int errorCode, String msg, boolean isToast) {
                if(!isActive){
                    return;
                }
                // Shows "error" and retries the user load after 1000 ms. This repeats on every
                // failure until it succeeds or the room is closed.
                if(enterLayout != null){
                    enterLayout.setTvInfo("error");
                }
                reloadUserData();
            }

            @Override
            public void onRoomError(int errorCode, final String errorMessage, final boolean isToast) {
                if(!isActive){
                    return;
                }
                LogUtils.d("toStartLiveFail"+errorCode+"ERROR_MESS"+errorMessage+"isActive"+isActive);
                // Posted to the handler so releaseResources can drop it. Codes 0, -1 and -2 only
                // toast. Code -3 tells the root manager back(false) and exits. Code -4 retries the
                // room load after 1000 ms, and -5 also shows the message first. Any other code
                // does nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isToast){
                            ToastUtils.showDefaultToast(errorMessage);
                        }
                        switch (errorCode){
                            case 0 :
                                break;
                            case -1 :
                                break;
                            case -2 :
                                break;
                            case -3 :
                                ZgTcLiveRootManager.getInstance().onBackPressed(false);
                                exitPractise();
                                break;
                            case -4 :
                                restartLive(2);
                                break;
                            case -5 :
                                if(enterLayout != null){
                                    enterLayout.setTvInfo(errorMessage);
                                }
                                restartLive(2);
                                break;
                        }
                    }
                });
            }

            @Override
            public void showPurchaseLoading() {
                if(!isActive){
                    return;
                }
            }

            @Override
            public void onPurchaseResult(int errorCode, final String errorMessage, final boolean isToast) {
                if(!isActive){
                    return;
                }
                LogUtils.d("BuyLiveFail"+errorCode+"ERROR_MESS"+errorMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(isToast){
                            ToastUtils.showDefaultToast(errorMessage);
                        }
                        // Every purchase result, whatever its code, ends the page after the
                        // optional toast.
                        exitPractise();
                    }
                });
            }

            @Override
            public void showRoomLoading() {
                if(!isActive){
                    return;
                }
                if(enterLayout != null){
                    enterLayout.setTvInfo("");
                }
            }

            @Override
            public void showToast(String tip, int code) {
                if(!isActive){
                    return;
                }
                // Ignores tip and code and simply retries the room load.
                restartLive(1);
            }

            @Override
            public void onDialogAction(int actionCode, String actionData, Bundle extras) {
                if(!isActive){
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any dialog action closes the page.
                        exitPractise();
                    }
                });
            }
        });

        // Receives the result of pushLiveStream started in initCallbacks for types 3 and 4.
        player.setPushListener(new LiveRequestPresenter.PushListener() {
            @Override
            public void onPushSuccess() {
                if(!isActive){
                    return;
                }
                // A successful push continues into the normal user/room loading path.
                startLive();
            }

            @Override
            public void onPushError(String error) {
                if(!isActive){
                    return;
                }
                Context context = AppConfig.context;
                String extraString = "\n";
                // The toast text is the failure string, plus a newline and the error when it is
                // non-empty. For example, an error of "timeout" gives "<failed text>\ntimeout".
                String info2 = context.getResources().getString(com.dorlelor.R.string.basetxt_failed_oadcast2918);
                if (!TextUtils.isEmpty(error)){
                    info2 += extraString+error;
                }
                int iconId = R.drawable.jiesuoshibai;
                ToastUtils.showResourceToast(info2, iconId);
                exitPractise();
            }
        });
    }

    //重新走一遍房间进入流程
    private void restartLive(int type){
        // Returns if the controller was already released or the room is closed. Type 1 posts the
        // room load at once, type 2 posts it after 1000 ms, and any other type does nothing.
        if (liveController == null){
            LogUtils.log("管理类为空了");
            return;
        }
        if (!liveController.isRoomOpen() ) {
            LogUtils.log("OUT 直播教室已结束,不再重复请求房间数据");
            return;
        }
        if(type == 1){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("tag", "toReStartLive  type == 1");
                    // The runnable checks again because the controller may have been released
                    // between posting and running.
                    if (liveController != null){
                        liveController.loadRoomInfo();
                    }
                }
            });
        }else if( type == 2){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("tag", "toReStartLive  type == 2");
                    if (liveController != null){
                        liveController.loadRoomInfo();
                    }
                }
            },1000);
        }
    }

    private void reloadUserData() {
        // Unlike restartLive there is no null check on liveController here; the retry is skipped
        // once the room is closed.
        if (!liveController.isRoomOpen()) {
            LogUtils.log("OUT 直播教室已结束,不再重复请求用户数据");
            return;
        }
        // Retries the user load after 1000 ms; a failure comes back through onUserInfoFailed and
        // schedules the next attempt.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (liveController != null){
                    liveController.loadUserInfo();
                }

            }
        }, 1000);
    }



}
