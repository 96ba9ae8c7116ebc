/*
 * Opens a practice room: reads the launch extras into the ZgTcLiveRootManager and LiveDataManager
 * singletons, puts a ZgTcLivePratiseRootLayout inside a white full-screen FrameLayout, and then
 * starts either pushing or a student player. Which one starts depends on the manager's liveType.
 * The activity's handler is handed to the manager, which then receives every message, the back key
 * and the lifecycle calls. When launched with createShare and a stored share way, it posts a share
 * one second later, built from the manager's room info. initParams has to run before initLayout,
 * because initLayout builds its views with the context that initParams sets.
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
import android.widget.FrameLayout;

import live.share.LiveShareHelper;

import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.device.KeyboardStateListener;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

/**
 * @Description: 练习直播间
 */
public class ZgTcLivePractiseLiveVActivity extends ZgTcBaseActivity {
    /**
     * Type from the launch intent, default 0. It is compared with 4 in initParams and
     * setupRootLayout, and it is separate from the manager's own liveType field.
     */
    private int liveType;
    private int liveId;
    private String coverUrl;
    private String liveUrl;

    /**
     * Stays null until setupRootLayout runs. onKeyDown uses that null to tell that the room was
     * never entered.
     */
    private ZgTcLiveRootLayout rootLayout;

    /**
     * Set to this activity in initParams. initLayout and shareLive both read it, so initParams
     * must come first.
     */
    private Context context;

    private FrameLayout frameLayout;
    /**
     * Camera index from the intent, default 0. It is passed unchanged to startPush or
     * startStudentPlayer.
     */
    private int cameraPosition;

    /**
     * Called last in initLayout, after the root layout and any delayed share have been set up.
     */
    private void setupPlaceholder() {

    }

    /**
     * Handed to the manager in attachLayout. Each message it receives goes to
     * ZgTcLiveRootManager.handleMessage, so the manager decides what every message does.
     */
    private static class PractiseActivityHandler extends Handler {

        WeakReference<ZgTcLivePractiseLiveVActivity> activityRef;

        PractiseActivityHandler(ZgTcLivePractiseLiveVActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ZgTcLiveRootManager.getInstance().handleMessage(msg);
        }
    }

    /**
     * Built when the activity object is constructed, so it is bound to the looper of that thread.
     */
    private PractiseActivityHandler handler = new PractiseActivityHandler(this);

    /**
     * Removes every pending message and runnable on this handler, including the delayed share
     * posted in initLayout.
     */
    private void cancelPendingMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the share from the manager's room info and returns silently if that info or its data
     * is null. When status is 1, the title gets a localized suffix. When status is 2, the subtitle
     * is empty. Otherwise the subtitle is the live password, replaced by the share subtitle when
     * the password is empty or the manager identity is neither 1 nor 2. For example, status 0,
     * identity 2 and password "x" share "x", while identity 3 shares the share subtitle.
     */
    private void shareLive() {
        BaseNetModel netModel = ZgTcLiveRootManager.getInstance().getRoomInfo();
        if (netModel != null) {
            // getData must hold a WDMLiveRoomInfoModel.DataBean for this cast to succeed.
            WDMLiveRoomInfoModel.DataBean dataBean = (WDMLiveRoomInfoModel.DataBean) netModel.getData();
            if (dataBean != null) {
                String share_url = dataBean.getShare_url();
                String share_title = dataBean.getTitle();
                int status = dataBean.getStatus();
                if (status == 1) {
                    share_title = share_title + " " + context.getString(R.string.basetxt_being_bst_live2012);
                }
                String share_subtitle = dataBean.getLive_password();
                if (status == 2) {
                    share_subtitle = "";
                } else {
                    if (share_subtitle.isEmpty()) {
                        share_subtitle = dataBean.getShare_subtitle();
                    } else if (ZgTcLiveRootManager.getInstance().identity == 1 ||
                            ZgTcLiveRootManager.getInstance().identity == 2) {

                    } else {
                        share_subtitle = dataBean.getShare_subtitle();
                    }
                }
                String share_pic = dataBean.getPlayer_head_image();
                String createShareWay = LiveUserPrefs.getCreateShareWay();
                // A way that matches share_duo_chat, as tested by AppUtils.isEqualOrBothEmpty,
                // goes through LiveDataManager. Any other way is passed to LiveShareHelper
                // together with the URL, title, subtitle and picture.
                if (AppUtils.isEqualOrBothEmpty(createShareWay, "share_duo_chat")) {
                    LiveDataManager.getInstance().shareLiveRoom(this);
                } else {
                    LiveShareHelper.shareRoomInfo(context, createShareWay, share_url,
                            share_title, share_subtitle, share_pic);
                }
                // Cleared after a share, so the stored way is used once. Because initLayout also
                // needs a non-empty way, a later launch with createShare set skips the delayed
                // share.
                LiveUserPrefs.setCreateShareWay("");
            }
        }
    }

    /**
     * From the intent, default false. On its own it does not trigger a share, because initLayout
     * also needs a stored share way.
     */
    private boolean createShare = false;

    @Override
    public void initParams() {
        context = this;
        Intent intent = getIntent();
        this.liveId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        this.liveType = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        cameraPosition = intent.getIntExtra("zg_tc_live_create_camera_position", 0);
        createShare = intent.getBooleanExtra("zg_tc_live_createShare", false);
        this.coverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");
        this.liveUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        // The intent's type reaches the manager through setDeviceNum on every launch, whether or
        // not a URL was given.
        ZgTcLiveRootManager.getInstance().setDeviceNum(liveType);
        // Reset first so that a value left by an earlier room does not carry over. Only the
        // type-4-with-URL case sets it back to true.
        ZgTcLiveRootManager.getInstance().closeOnExit = false;
        // Identity, push URL and the manager's liveType change only when a URL came in; with no
        // URL they keep whatever the singleton already held. For example, a URL with type 4 gives
        // closeOnExit true, identity 3 and an empty push URL. A URL with type 2 gives manager
        // liveType 3 and the URL as the push URL.
        if (!TextUtils.isEmpty(liveUrl)) {
            if (liveType == 4) {
                ZgTcLiveRootManager.getInstance().closeOnExit = true;
                ZgTcLiveRootManager.getInstance().identity = 3;
                ZgTcLiveRootManager.getInstance().setPushUrl("");
            } else {
                ZgTcLiveRootManager.getInstance().liveType = 3;
                ZgTcLiveRootManager.getInstance().setPushUrl(liveUrl);
            }
        }
        // The cover URL extra is stored as the room title. A missing extra passes null.
        ZgTcLiveRootManager.getInstance().setRoomTitle(coverUrl);
        LiveDataManager.getInstance().setLiveId(liveId);
    }

    @Override
    public void initLayout() {
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams LayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(LayoutParams);
        frameLayout.setBackgroundColor(Color.WHITE);
        setContentView(frameLayout);
        // Static flag shared by every screen. This screen sets it false, and the multi-person room
        // sets it true.
        LevelStyleTable.hasBorder = false;
        // Adds into frameLayout, so it has to follow the creation of frameLayout above.
        setupRootLayout();
        // The share is posted on the handler, so removeCallbacksAndMessages(null) also cancels it
        // before the one second has passed.
        if (createShare && !TextUtils.isEmpty(LiveUserPrefs.getCreateShareWay())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareLive();
                }
            }, 1000);
        }
        setupPlaceholder();
    }

    @Override
    public void initCallbacks() {
    }

    private void setupRootLayout() {
        // Orientation is read from the manager singleton, not from the intent.
        rootLayout = new ZgTcLivePratiseRootLayout(context, ZgTcLiveRootManager.getInstance().orientation);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        frameLayout.addView(rootLayout);
        // The start calls below go through the manager, which by then holds this handler and
        // layout.
        ZgTcLiveRootManager.getInstance().attachLayout(handler, rootLayout);
        // Manager liveType can still be 3 from an earlier screen, since initParams leaves it alone
        // when the URL is empty. Type 4 always plays.
        if (ZgTcLiveRootManager.getInstance().liveType == 3 && liveType != 4) {
            ZgTcLiveRootManager.getInstance().startPush(ZgTcLiveRootManager.getInstance().liveType, "",
                    this, cameraPosition);
        } else {
            ZgTcLiveRootManager.getInstance().startStudentPlayer(ZgTcLiveRootManager.getInstance().liveType, "",
                    this, cameraPosition);
        }
        // Hands the manager's current room info back to its onRoomInfoLoaded, with false, right
        // after the layout is attached and the media has started.
        ZgTcLiveRootManager.getInstance().onRoomInfoLoaded(ZgTcLiveRootManager.getInstance().getRoomInfo(), false);
        // Bound to rootLayout. When the keyboard hides, the layout's edit text is hidden too;
        // showing the keyboard does nothing.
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
    protected void onDestroy() {
        super.onDestroy();
        ZgTcLiveRootManager.getInstance().logDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a layout, the manager decides what back does, and its result tells the system
        // whether the key was consumed. Without a layout, pending posts are cleared and the key
        // falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rootLayout != null) {
                return ZgTcLiveRootManager.getInstance().onBackPressed(true);
            } else {
                LogUtils.print("OUT \u672a\u8fdb\u5165\u76f4\u64ad\u6559\u5ba4\u5c31\u7ed3\u675f\u4e86");
                cancelPendingMessages();
            }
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
