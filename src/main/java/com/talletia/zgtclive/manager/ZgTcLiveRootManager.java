/*
 * Runs one live-room session as a process-wide singleton: start methods reset per-session flags,
 * create or reuse a pull player (PlayManager) and a push manager (LivePushManager or
 * TcLivePushManager), and point the LiveImManager at the room group. Handler messages arrive
 * through handleMessage as what/arg1/arg2 codes and are turned into player, IM and view updates on
 * the attached ZgTcLiveRootLayout. Fields such as identity, liveType, orientation, smallViewShown,
 * roomData and rootLayout are shared by every method, and many decisions combine them, for example
 * isHostMode and isAnchorPushing. A layout must be attached before any start method runs, since
 * those methods dereference rootLayout without a check. roomData together with rootLayout makes
 * isInRoom true, and the exit paths clear roomData and usually detach the layout, which ends
 * room-only handling.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.valtarex.media.ScanResultHandler;
import com.valtarex.UserInfoUtil;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.adapters.ZgTcLiveCmmtAdapter;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.views.ZgTcEditTextLayout;
import com.talletia.zgtclive.views.ZgTcLiveCASBtmControlLayout;
import com.talletia.zgtclive.views.ZgTcLiveCmmtAndShopLayout;
import com.talletia.zgtclive.views.ZgTcLiveEndLayout;
import com.talletia.zgtclive.views.ZgTcLiveEnterLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveUserLayout;
import com.talletia.zgtclive.views.ZgTcLiveVCmmtAndShopLayout;

import live.share.LiveMessageCallback;
import live.share.LiveMessageListener;
import live.share.LiveShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZgTcLiveRootManager {

    /**
     * Created eagerly and never replaced, so every field outlives a single room. Per-room state
     * has to be cleared through resetState or one of the exit paths, or it leaks into the next
     * session.
     */
    private static ZgTcLiveRootManager instance = new ZgTcLiveRootManager();

    //    连麦用户id
    private String micUserId;

    /**
     * Copied from the liveType argument of each start method. handleMessage compares it with 2 to
     * decide whether network-status text is shown in the user layout.
     */
    public int liveRole;

    /**
     * Push side of the session. startPlayback builds a LivePushManager, startPush a
     * TcLivePushManager, and startPushChannel always replaces it. Exit paths call destroy() but
     * keep the reference, so a later start method finds it non-null and reuses that object rather
     * than creating a new one.
     */
    private LivePushManager player;

    private WDMLiveRoomInfoModel roomInfo;

    /**
     * Read by onBackPressed: when true, a viewer who is not the pushing anchor gets the end-course
     * dialog (or the reset path) instead of an immediate exit.
     */
    public boolean closeOnExit;

    /**
     * Last external-device state reported through onDeviceStateChanged. refreshPlayerVolume passes
     * it to PlayManager.setAudioRoute.
     */
    private int deviceState;

    private boolean hasPending;

    /**
     * Tells addChatMessage how to scroll. When false the list follows new messages to the bottom.
     * When true the user is away from the bottom, so an offset is computed from touchPosition and
     * shown as a count instead.
     */
    public boolean lastOnline;

    /**
     * Largest lastPosition seen by updateLastStatus while lastOnline is true. It is reset to 0
     * when lastOnline goes false and by resetState.
     */
    private int touchPosition;

    private ScanResultHandler imListener;

    /**
     * Pull player. Exit paths call onDestroy and set it to null, and startPlayerLive and
     * startStudentPlayer create a new one when it is null. setPlayerMode, startPushChannel,
     * stopSmallView and stopPushMode call it without a null check.
     */
    private PlayManager studentPlayer;

    /**
     * The LiveImManager singleton, fetched lazily by start methods and connectIm. Each send path
     * checks it for null, so messages sent before it is fetched are dropped without notice.
     */
    private LiveImManager lvMgr;

    /**
     * Refilled from LiveUserPrefs on every getCurrentUser call, and cleared by the exit paths.
     */
    private ZgTcLiveMessage.UserBean currentUser;

    /**
     * Set by IM code 10007 (account in use elsewhere). While it is true, doExit skips the
     * server-side endLiveRoom and exitLiveRoom calls and only logs.
     */
    private boolean remoteLogin;

    private String streamId;

    private int connectType;

    private String deviceType;

    /**
     * A non-empty value means a small-view playback is running. startSmallPlayback refuses to
     * start a second one until stopSmallView, stopPushMode, stopPractice, onMicDisconnected or an
     * exit clears it back to "".
     */
    private String playUrl;

    /**
     * True while the mic-link small view is active. startMicPlayback, startPractice and
     * onMicConnected return early when it is already true, and the stop paths return early when it
     * is false.
     */
    private boolean smallViewShown;

    private String masterStreamId;

    private String devStreamId;

    private String pushUrl;

    private int deviceNum;

    private String roomTitle;

    /**
     * Receives parsed incoming messages of type 20 from handleMessage when it is non-null.
     */
    private LiveMessageCallback commentListener;

    /**
     * Receives parsed incoming messages of type 100. It is set by setDataListener and cleared by
     * clearChatListener.
     */
    private LiveMessageListener dataListener;

    /**
     * The attached view tree, replaced through attachLayout or attachRootLayout and dropped by
     * detachLayout and the closing exit paths. Many methods cast it to ZgTcLivePratiseRootLayout
     * or ZgTcLivePratiseMoreLayout, so the attached type must match the mode, with the more-layout
     * used when isHostMode is true.
     */
    private ZgTcLiveRootLayout rootLayout;

    /**
     * Time of the last IM connection failure (code 10009). On reconnect (10109) a gap of more than
     * 3000 ms forces a room rejoin, and the field returns to 0 so only the first reconnect acts on
     * it.
     */
    private long connectStartTime;

    /**
     * True from a start method until an exit path. It gates the rejoin codes 101200 and 101201,
     * the student-list refresh for 20200, and the reconnect handling.
     */
    private boolean isStartLive;

    /**
     * Either 0 or 1. startPush sets it and switchCamera flips it before the camera is switched.
     */
    private int cameraFacing;

    /**
     * Never null: setSubtitle maps null or empty input to "".
     */
    private String subtitle = "";

    private boolean connecting = false;

    /**
     * Switched by incoming messages of type 27 (off) and 28 (on) through setCommentEnabled, which
     * also refreshes the input hint and the comment switches.
     */
    private boolean commentEnabled = true;

    /**
     * Takes the values 2 or 1. resetState picks 2 for a pushing anchor and 1 otherwise, and
     * toggleMicQuality flips it. For a non-host anchor it maps to a 540x960 or 360x640 stream
     * size.
     */
    public int micQuality = 2;

    /**
     * Set by updateMicState only when it is called with defaultValue true. true records that the
     * mic was closed on an explicit request. While it is set, automatic calls (defaultValue false)
     * may still close the mic but never reopen it.
     */
    boolean aecEnabled = false;

    public boolean micEnabled = false;

    /**
     * 0 is the orientation that isHostMode requires. updateUserCount sends 0 and 2 to
     * cmmtAndShopLayout and other values to vCmmtAndShopLayout, and code 10007 skips its exit when
     * the value is 2 or 3.
     */
    public int orientation = 0;

    /**
     * With identity 1, the value 3 makes isAnchorPushing true. Both exit paths skip the viewer
     * exitLiveRoom call when it is 3.
     */
    public int liveType = 0;

    /**
     * Combined with identitySub in getEffectiveIdentity. The exit paths set it to 0, message type
     * 15 sets 2, and startStudentMic sets 3.
     */
    public int identity = 3;

    public int identitySub = 0;

    /**
     * Lower time bound for isCurrentLiveMessage: any message whose time is earlier is treated as
     * stale and ignored.
     */
    public long inLiveTime = 0L;

    /**
     * isInRoom treats a null value as not in a room. Exit paths null it, and onRoomInfoLoaded
     * fills it again.
     */
    private WDMLiveRoomInfoModel.DataBean roomData = new WDMLiveRoomInfoModel.DataBean();

    public String extraText = "";

    private Gson json = new Gson();

    /**
     * Every chat message added through addChatMessage, kept in arrival order. It is cleared by
     * resetState and by each teardown path.
     */
    private ArrayList<ZgTcLiveMessage> messages = new ArrayList<>();

    public static ZgTcLiveRootManager getInstance() {

        return instance;
    }

    /**
     * Runs at the start of each start method. It clears link, scroll and mic flags but leaves
     * identity, liveType and orientation alone. micQuality depends on isAnchorPushing, which reads
     * identity and liveType, so those fields must already hold the new session's values for an
     * anchor to get quality 2.
     */
    private void resetState() {
        hasPending = false;
        lastOnline = false;
        liveRole = 0;
        touchPosition = 0;
        messages.clear();
        smallViewShown = false;
        remoteLogin = false;
        micUserId = "";
        aecEnabled = false;
        if (isAnchorPushing()) {
            micQuality = 2;
        } else {
            micQuality = 1;
        }
        micEnabled = false;

    }

    /**
     * Filter for sendDelayedMessage, where liveId is the message's arg2. For what 10000, the inner
     * commands 10100, 10101, 10001 and 3 pass only if isRoomValid agrees. 10005, 10004, any other
     * inner command and any other what pass. Example: what 10000, innerCmd 10100, liveId 42 while
     * the current live id is 41 gives false, and the message is never queued.
     */
    private boolean isSendAllowed(int what, int innerCmd, int liveId, Object object) {
        boolean ret = true;
        if (what == 10000) {
            if (innerCmd == 10100) {
                if (isRoomValid(what, innerCmd, liveId)) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (innerCmd == 10101) {
                if (isRoomValid(what, innerCmd, liveId)) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (innerCmd == 10005) {
                ret = true;
            } else if (innerCmd == 10001) {
                if (isRoomValid(what, innerCmd, liveId)) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else if (innerCmd == 10004) {
                ret = true;
            } else if (innerCmd == 3) {
                if (isRoomValid(what, innerCmd, liveId)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } else if (what == 20144) {
            ret = true;
        }
        return ret;
    }

    /**
     * Runs on handler code 3129, after the push stream starts. It reports the live path, then
     * requests non-refresh room info, the gift list and the expression list.
     */
    private void onRoomJoined() {
        Analytics.trackLivePath("" + LiveDataManager.getInstance().getLiveId());

        LiveDataManager.getInstance().loadRoomInfo(false);
        LiveDataManager.getInstance().loadGifts(true);
        LiveDataManager.getInstance().loadExpressions(true);
    }

    /**
     * Passes only while a room is joined and the requested liveId equals LiveDataManager's current
     * live id. Each rejection is logged with the codes.
     */
    private boolean isRoomValid(int what, int innerCmd, int liveId) {
        if (!isInRoom()) {
            LogUtils.i("ZgTcLiveRootManager", "房间不存在，不再发送" + what + "_" + innerCmd + "_" + liveId);
            return false;
        }
        if (liveId != LiveDataManager.getInstance().getLiveId()) {
            LogUtils.i("ZgTcLiveRootManager", "房间不一致，不再发送" + what + "_" + innerCmd + "_" + liveId);
            return false;
        }
        return true;
    }

    /**
     * Looser than isCurrentLiveMessage: an empty message live id, or a current live id of 0, is
     * accepted, and only a real mismatch rejects. Example: current id 42, message "41" gives
     * false, and message "" gives true.
     */
    private boolean isMessageRoomValid(String liveId) {
        if (!isInRoom()) {
            LogUtils.i("ZgTcLiveRootManager", "房间不存在，忽略当前消息");
            return false;
        }
        if (!TextUtils.isEmpty(liveId) && LiveDataManager.getInstance().getLiveId() != 0
                && !AppUtils.isEqualOrBothEmpty(liveId, "" + LiveDataManager.getInstance().getLiveId())) {
            LogUtils.i("ZgTcLiveRootManager", "房间存在异常消息 " + liveId + "当前房间号"
                    + LiveDataManager.getInstance().getLiveId());
            return false;
        }
        return true;
    }

    /**
     * In host mode the echo-cancel switch goes to the multi-person video layout, otherwise to the
     * push manager. getPratiseMoreLayout returns null for any other layout type, so host mode
     * needs a ZgTcLivePratiseMoreLayout attached. openMic below mirrors this.
     */
    private void closeMic() {
        micEnabled = false;
        if (isHostMode()) {
            getPratiseMoreLayout().videoLayout.disableEchoCancel();
        } else {
            getPlayer().disableEchoCancel();
        }
    }

    private void openMic() {
        micEnabled = true;
        if (isHostMode()) {
            getPratiseMoreLayout().videoLayout.enableEchoCancel();
        } else {
            getPlayer().enableEchoCancel();
        }
    }

    /**
     * Full teardown. endRoom only matters for a pushing anchor, where it stops the heartbeat and
     * ends the room. closePage decides whether the layout is closed and detached. Views are
     * released and cleaned up before the server is told, and the IM group is left before the
     * players are destroyed. One try block wraps every step, so an exception skips all remaining
     * steps, including clearing roomData and identity.
     */
    private void doExit(boolean endRoom, boolean closePage) {

        try {
            isStartLive = false;

            playUrl = "";
            LogUtils.e("ZgTcLiveRootManager", "exitstart");

            // An active mic link is reported to the server with false for the linked user before
            // leaving. Identity 2 skips this report.
            if (isSmallViewShown() && identity != 2) {
                LiveDataManager.getInstance().acceptLinkMicUser(getInstance().getMicUserId(), false);
            }

            if (imListener != null) {

                imListener = null;
            }

            if (studentPlayer != null) {
                studentPlayer.onPause();

            }
            ZgTcLiveRootLayout layout = rootLayout;
            if (layout != null && layout.videoLayout != null) {
                layout.directorLayout.hide();
                rootLayout.videoLayout.release();
            }
            if (rootLayout != null) {
                LogUtils.e("tag", "exitPage  dealClose");
                rootLayout.onDestroyCleanup();
            }
            // A pushing anchor ends the room only when endRoom is set. Other users call
            // exitLiveRoom unless liveType is 3. In both cases a remote login suppresses the
            // server call.
            if (isAnchorPushing()) {
                LogUtils.i("ZgTcLiveRootManager", "主播退出");

                if (endRoom) {
                    LiveLauncher.stopHeartbeatService(LiveLauncher.appContext, ZgTcLiveHeartService.class);
                    if (!remoteLogin) {

                        LiveDataManager.getInstance().endLiveRoom(false, "");
                    } else {
                        LogUtils.i("ZgTcLiveRootManager", "主播退出, 异地登录");
                    }
                }
            } else if (liveType != 3) {
                LogUtils.i("ZgTcLiveRootManager", "用户退出");
                if (!remoteLogin) {

                    LiveDataManager.getInstance().exitLiveRoom();
                } else {
                    LogUtils.i("ZgTcLiveRootManager", "用户退出, 异地登录");

                }
            }
            if (lvMgr != null) {
                lvMgr.quitGroup2();
            }

            if (studentPlayer != null) {

                studentPlayer.onDestroy();
                studentPlayer = null;
            }
            if (player != null) {

                player.destroy();
            }
            if (messages != null) {
                messages.clear();

            }

            // Any in-flight room-info request is cancelled before roomData is nulled. After this,
            // isInRoom is false, so later room-bound handler codes are ignored.
            LiveDataManager.getInstance().cancelRoomInfoRequest();
            currentUser = null;
            roomData = null;

            if (closePage) {
                if (rootLayout != null) {
                    rootLayout.closePage();
                }
                rootLayout = null;
            }
            // Identity reset happens even when closePage is false, so getEffectiveIdentity returns
            // 0 until a new identity is assigned.
            identity = 0;
            identitySub = 0;
            setSmallViewShown(false);

            LogUtils.e("ZgTcLiveRootManager", "exitend");


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Overlays are closed first, then doExit runs with closePage true. anchorExit only has an
     * effect when the current user is the pushing anchor.
     */
    public void exitBySystemBack(boolean anchorExit) {

        closeLayout();
        LogUtils.e("tag", "exitSystemBack  dealClose");
        doExit(anchorExit, true);

    }

    /**
     * The gift message is built by LiveMessageBuilder and sent to the current group. Nothing is
     * sent if lvMgr has not been fetched yet.
     */
    public void sendGiftMessage(ZgTcNewGiftListBean.DataBean gift, int count, int position) {

        String gifMessage = LiveMessageBuilder.buildGiftMessage(gift, count, position);
        if (lvMgr != null) {
            lvMgr.sendGroupMessage(gifMessage);
        }
    }

    public WDMLiveRoomInfoModel.DataBean getRoomData() {
        return roomData;
    }

    /**
     * Empty or null text is dropped, and so is any text sent before lvMgr exists.
     */
    public void sendChatMessage(String text) {
        if (lvMgr != null && !TextUtils.isEmpty(text)) {

            lvMgr.sendGroupMessage(text);
        }

    }

    /**
     * Only an explicit is_share value of 0 hides sharing. A missing roomData counts as not hidden.
     */
    public boolean isShareHidden() {
        return roomData != null && roomData.getIs_share() == 0;
    }

    public boolean isFollowed() {
        return roomData != null && roomData.getFollow() == 1;


    }

    /**
     * Every handler message passes through here. Messages are dropped when no user id is stored. A
     * positive delay uses the delayed send, and zero or a negative delay sends at once.
     */
    public void sendHandlerMessage(Message msg, long delayMillis) {
        if (TextUtils.isEmpty(LiveUserPrefs.getUserId())) {
            return;
        }
        if (delayMillis > 0) {
            MessageHandlerManager.getInstance().sendMessageDelayed(msg, delayMillis);
        } else {
            MessageHandlerManager.getInstance().sendMessage(msg);
        }

    }

    public WDMLiveRoomInfoModel getRoomInfo() {

        return roomInfo;
    }

    /**
     * Sends the coupon-purchase message built by LiveMessageBuilder to the current group, if lvMgr
     * exists.
     */
    public void sendStartMessage() {
        String gifMessage = LiveMessageBuilder.buildCouponPurchaseMessage();
        if (lvMgr != null) {
            lvMgr.sendGroupMessage(gifMessage);
        }

    }

    public String getDevStreamId() {
        return devStreamId;
    }

    public void setSmallViewShown(boolean smallViewShown) {
        this.smallViewShown = smallViewShown;
        LogUtils.print("当前被设置为超级链路了");
    }

    public int getDeviceNum() {

        return deviceNum;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setRoomInfo(WDMLiveRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;

    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setDevStreamId(String streamId) {
        this.devStreamId = streamId;
    }

    public String getRoomTitle() {

        return roomTitle;
    }

    public void setTvInfo(String name) {
        try {
            ZgTcLiveRootLayout layout = rootLayout;
            if (layout != null) {
                layout.enterLayout.setTvInfo(name);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getConnectType() {
        return connectType;
    }

    public void setRemoteLogin(boolean remoteLogin) {
        this.remoteLogin = remoteLogin;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getMasterStreamId() {
        return masterStreamId;
    }

    /**
     * Only changes the IM group id. No message is sent despite the name.
     */
    public void sendStatusMessage(String groupId) {
        if (lvMgr != null) {
            lvMgr.setGroupId(groupId);
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Audio is rerouted only when the state actually changes, so repeating the same state does
     * nothing.
     */
    public void onDeviceStateChanged(int state) {
        if (state != deviceState) {
            deviceState = state;
            LogUtils.print("当前外接设备设置状态不一致" + state + "ole" + deviceState);
            refreshPlayerVolume();

        }
    }

    public String getMicUserId() {
        return micUserId;
    }

    public void setRoomTitle(String roomTitle) {

        this.roomTitle = roomTitle;
    }

    /**
     * Returns the layout only when it is a ZgTcLivePratiseMoreLayout, otherwise null. Host-mode
     * callers dereference the result directly.
     */
    public ZgTcLivePratiseMoreLayout getPratiseMoreLayout() {
        ZgTcLiveRootLayout layout = rootLayout;
        if (layout != null && layout instanceof ZgTcLivePratiseMoreLayout) {
            return (ZgTcLivePratiseMoreLayout) layout;
        } else {
            return null;
        }
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Handles a room-info response. A non-zero ret shows the server message and leaves through
     * onBackPressed(false). refreshOnly only refreshes the user and end views. A full load also
     * hides the enter layout, loads comments for modes 2 and 3, starts the bottom timer from
     * real_time for modes 0 and 1, and joins the IM group named by stream_id. A null model or null
     * data does nothing.
     */
    public void onRoomInfoLoaded(WDMLiveRoomInfoModel model, boolean refreshOnly) {
        LogUtils.record("live", "isStartLive:" + isStartLive);
        try {
            if (model != null && model.getRet() != 0) {
                ToastUtils.showDefaultToast(model.getMessage());
                onBackPressed(false);
                return;
            }
            if (model != null && model.getData() != null) {
                WDMLiveRoomInfoModel.DataBean data = model.getData();
                if (data != null) {
                    LogUtils.e("ZgTcLiveRootManager", "room" + model.toString());
                    // The refresh path stores the new data first, so isInRoom and the share and
                    // follow flags reflect it before the views update.
                    if (refreshOnly) {
                        roomData = data;
                        rootLayout.userLayout.setUserInfoToView(data);
                        ZgTcLiveEndLayout endLayout = rootLayout.getZgTcLiveEndLayout();
                        if (endLayout != null) {
                            endLayout.setPlayerInfoToView(data);
                        }
                    } else {
                        ZgTcLiveEnterLayout enterLayout = rootLayout.enterLayout;
                        if (enterLayout != null) {
                            enterLayout.hideLayout();
                        }
                        roomData = data;
                        ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                        if (userLayout != null) {
                            userLayout.setUserInfoToView(data);
                        }
                        ZgTcLiveEndLayout endLayout = rootLayout.getZgTcLiveEndLayout();
                        if (endLayout != null) {
                            endLayout.setPlayerInfoToView(data);
                        }
                        ZgTcLiveRootLayout layout = rootLayout;
                        // liveMode 2 and 3 load comments from index 0. Modes 0 and 1 start the
                        // timer in the portrait or landscape bottom bar respectively.
                        int liveMode = layout.liveMode;
                        if (liveMode == 2 || liveMode == 3) {
                            layout.playControlLayout.loadCommentsAt(0);
                        }
                        if (rootLayout.liveMode == 0) {
                            rootLayout.cmmtAndShopLayout.bottomControlLayout.startTimer(data.getReal_time());
                        }
                        if (rootLayout.liveMode == 1) {
                            rootLayout.vCmmtAndShopLayout.bottomControlLayout.startTimer(data.getReal_time());
                        }
                        // setGroupId must come before joinGroup2 so the join targets this room's
                        // stream id.
                        String groupId = model.getData().getStream_id();
                        lvMgr.setGroupId(groupId);
                        lvMgr.joinGroup2();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public ZgTcLiveRootLayout getRootLayout() {

        return rootLayout;
    }

    public void setMasterStreamId(String streamId) {
        this.masterStreamId = streamId;
    }

    /**
     * Reloads from preferences on every call, so the result may be null when no user is stored.
     * The debug log is skipped in that case.
     */
    public ZgTcLiveMessage.UserBean getCurrentUser() {
        loadCurrentUser();
        if (currentUser != null) {
            LogUtils.print("测试蹦迪用户数据" + currentUser.toString());
        }
        return currentUser;
    }

    /**
     * Normalises null to "" so getSubtitle never returns null.
     */
    public void setSubtitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            this.subtitle = "";
        } else {
            this.subtitle = subTitle;
        }

    }

    /**
     * Folds identitySub into identity for message filtering. Examples: identity 2 with sub 5 gives
     * 5, identity 3 with sub 4 gives 4, identity 2 with sub 4 stays 2, and every other identity is
     * returned unchanged.
     */
    public int getEffectiveIdentity() {
        int roomIdentity = identity;

        if (roomIdentity == 2) {
            if (identitySub == 5) {
                roomIdentity = 5;

            }
        } else if (roomIdentity == 3 && identitySub == 4) {
            roomIdentity = 4;
        }


        return roomIdentity;
    }

    public void setMicUserId(String micUserId) {
        this.micUserId = micUserId;
    }

    public PlayManager getStudentPlayer() {
        return studentPlayer;
    }

    /**
     * Stores the flag, then refreshes the input hint and the comment switch in both the portrait
     * and the landscape bottom bars. Any sub-layout that is absent is skipped.
     */
    public void setCommentEnabled(boolean flag) {
        this.commentEnabled = flag;
        ZgTcLiveRootLayout layout = rootLayout;
        if (layout != null) {
            ZgTcEditTextLayout editTextLayout = layout.editTextLayout;
            if (editTextLayout != null) {
                editTextLayout.updateHint();
            }
            ZgTcLiveCmmtAndShopLayout cmmtAndShopLayout = rootLayout.cmmtAndShopLayout;
            if (cmmtAndShopLayout != null) {
                ZgTcLiveCASBtmControlLayout bottomControlLayout = cmmtAndShopLayout.bottomControlLayout;
                if (bottomControlLayout != null) {
                    bottomControlLayout.setPingLunSwitchStatus();
                }
            }
            ZgTcLiveVCmmtAndShopLayout vCmmtAndShopLayout = rootLayout.vCmmtAndShopLayout;
            if (vCmmtAndShopLayout != null) {
                ZgTcLiveCASBtmControlLayout bottomControlLayout = vCmmtAndShopLayout.bottomControlLayout;
                if (bottomControlLayout != null) {
                    bottomControlLayout.setPingLunSwitchStatus();
                }
            }
        }

    }

    public LivePushManager getPlayer() {
        return player;
    }

    /**
     * Any failure, including a missing layout or author view, is caught and printed.
     */
    public void setPushImage(Bitmap bitmap) {
        try {
            rootLayout.videoLayout.getAuthorView().setUpdatePushImage(bitmap);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike sendDelayedMessage, this bypasses isSendAllowed, and so does sendMessage4 below. Only
     * the user-id check in sendHandlerMessage applies.
     */
    public void sendWhat(int what) {

        Message msg = Message.obtain();
        msg.what = what;
        sendHandlerMessage(msg, 0);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        LogUtils.print("当前直播是设备是" + this.deviceType);
    }

    public void sendMessage4(int what, int arg1, int arg2, Object object) {

        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = object;
        sendHandlerMessage(msg, 0);
    }

    /**
     * Forwards the value as the push manager's orientation when a push manager exists.
     */
    public void setPlayerState(int playerState) {

        if (player != null) {
            player.setOrientation(playerState);
        }
    }

    /**
     * Builds the message only after isSendAllowed accepts it, with arg2 acting as the live id. A
     * rejected message is logged and never reaches the handler.
     */
    public void sendDelayedMessage(int what, int arg1, int arg2, Object object, long delayMillis) {
        if (isSendAllowed(what, arg1, arg2, object)) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = object;
            sendHandlerMessage(msg, delayMillis);
        } else {
            LogUtils.i("ZgTcLiveRootManager", "what=" + what + "arg1=" + arg1 + "不符合要求不再发送延时消息");
        }
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void sendObjectMessage(int what, Object object) {

        Message msg = Message.obtain();
        msg.what = what;

        msg.obj = object;

        sendHandlerMessage(msg, 0);
    }

    /**
     * A non-empty orderCount is parsed with parseIntSafe and shown as the queue number. An empty
     * one shows liveRoomUserCount as a toast and leaves the number at 0. Example: ("", "0") sets
     * the queue to 0. The bar is chosen by orientation: 0 or 2 uses the portrait bar, anything
     * else the landscape bar.
     */
    public void updateUserCount(String liveRoomUserCount, String orderCount) {
        int userCount = 0;
        try {
            if (!TextUtils.isEmpty(orderCount)) {

                userCount = AppUtils.parseIntSafe(orderCount);
            } else {
                ToastUtils.showDefaultToast(liveRoomUserCount);
            }
            if (orientation != 0 && orientation != 2) {
                rootLayout.vCmmtAndShopLayout.bottomControlLayout.setQueueNumber(userCount);

            } else {

                rootLayout.cmmtAndShopLayout.bottomControlLayout.setQueueNumber(userCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDataListener(LiveMessageListener listener) {
        this.dataListener = listener;
    }

    public void setImListener(ScanResultHandler listener) {
        this.imListener = listener;
    }

    /**
     * The old layout gets onDestroyCleanup before the new one is stored. attachRootLayout below
     * does the same.
     */
    public void attachLayout(Handler handler, ZgTcLiveRootLayout layout) {
        if (rootLayout != null) {
            LogUtils.e("tag", "addHandler  dealClose");
            rootLayout.onDestroyCleanup();
            rootLayout = null;
        }
        rootLayout = layout;

    }

    /**
     * Prepares a push session on the player view: flags and state are reset, a LivePushManager is
     * created if none exists, the start screen is shown, the other views are hidden and the pusher
     * is initialised and restarted. Streaming begins later, when handler code 3129 or 3132 calls
     * startStream. An empty groupId leaves the IM group unchanged.
     */
    public void startPlayback(int liveType, String groupId, String startText, Context context, int cameraFacing) {
        LevelStyleTable.hasBorder = false;
        LevelStyleTable.hasShadow = false;
        resetState();
        liveRole = liveType;
        if (player == null) {
            player = new LivePushManager(context);
        }
        if (lvMgr == null) {
            lvMgr = LiveImManager.getInstance();
        }
        rootLayout.startLiveLayout.setVisibility(View.VISIBLE);
        rootLayout.startLiveLayout.setDataToView(startText);
        rootLayout.setDissmissAllView();
        rootLayout.setAuthorSpcParams();
        player.init(rootLayout.getmPlayerView(), liveType, cameraFacing);
        player.restart();
        if (!TextUtils.isEmpty(groupId)) {
            lvMgr.setGroupId(groupId);
        }
    }

    /**
     * Example: touchPosition 20, lastPosition 25 and total 30 raise touchPosition to 25, and
     * 30-25-1=4 newer messages are announced through scrollCommentList(4, true). A result of 0 or
     * less shows nothing. Going offline resets touchPosition and hides the indicator.
     */
    public void updateLastStatus(boolean lastOnline, int total, int lastPosition) {
        this.lastOnline = lastOnline;
        LogUtils.e("msg", "last setstatus" + lastOnline + "total=" + total + "lastP=" + lastPosition);
        if (lastOnline) {
            if (lastPosition > touchPosition) {
                touchPosition = lastPosition;
            }
            int position = total - touchPosition - 1;
            if (position > 0) {
                scrollCommentList(position, true);
            }
        } else {
            touchPosition = 0;
            scrollCommentList(0, false);
        }
    }

    public void attachRootLayout(ZgTcLiveRootLayout rootLayout) {
        if (this.rootLayout != null) {
            LogUtils.e("tag", "addHandler  dealClose");
            this.rootLayout.onDestroyCleanup();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;

    }

    /**
     * Anchor start. A TcLivePushManager is created only when no push manager exists. It is
     * initialised on the push view with the camera facing, restarted, and streaming starts at
     * once. Gifts load and the room is joined last. Each stage is timed into the debug log.
     */
    public void startPush(int liveType, String roomId, Context context, int cameraFacing) {
        isStartLive = true;
        this.cameraFacing = cameraFacing;
        resetState();
        liveRole = liveType;
        long time1 = System.currentTimeMillis();
        if (player == null) {
            player = new TcLivePushManager(context);
        }
        LogUtils.print("初始化播放器1-0耗时" + (System.currentTimeMillis() - time1));
        long time2 = System.currentTimeMillis();
        if (lvMgr == null) {
            lvMgr = LiveImManager.getInstance();
        }
        LogUtils.print("初始化播放器1-1耗时" + (System.currentTimeMillis() - time2));
        long time3 = System.currentTimeMillis();
        player.init(rootLayout.getmPushView(), liveType, cameraFacing);
        LogUtils.print("初始化播放器2耗时" + (System.currentTimeMillis() - time3));
        long time4 = System.currentTimeMillis();
        player.restart();
        LogUtils.print("初始化播放器3耗时" + (System.currentTimeMillis() - time4));
        long time5 = System.currentTimeMillis();
        player.startStream();
        LogUtils.print("初始化播放器4耗时" + (System.currentTimeMillis() - time5));
        long time6 = System.currentTimeMillis();
        LiveDataManager.getInstance().loadGifts(true);
        LiveDataManager.getInstance().joinLiveRoom(false);
        LogUtils.print("初始化播放器5耗时" + (System.currentTimeMillis() - time6));
    }

    /**
     * Passes mode to PlayManager.seekTo and needs a pull player to exist.
     */
    public void setPlayerMode(int mode) {
        studentPlayer.seekTo(mode);
    }

    /**
     * Lighter than doExit: players stop, messages and the room-info request are cleared and
     * overlays close. roomData, rootLayout and identity are kept, so isInRoom stays true and the
     * end screen set just before this call remains shown. No server exit call is made.
     */
    public void closeLiveByAnchor() {
        LogUtils.e("tag", "anchorCloseLive");
        try {
            isStartLive = false;

            playUrl = "";
            LogUtils.e("ZgTcLiveRootManager", "exitstart");

            if (imListener != null) {

                imListener = null;
            }

            if (studentPlayer != null) {
                studentPlayer.onPause();
            }
            if (studentPlayer != null) {
                studentPlayer.onDestroy();
                studentPlayer = null;

            }
            if (player != null) {

                player.destroy();
            }
            if (messages != null) {
                messages.clear();

            }

            LiveDataManager.getInstance().cancelRoomInfoRequest();
            rootLayout.dealCloseOverlays();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isSmallViewShown() {
        return smallViewShown;
    }

    /**
     * Fills currentUser from preferences. The result may be null.
     */
    public void loadCurrentUser() {
        currentUser = LiveUserPrefs.getCurrentUserBean();
    }

    /**
     * Leaves the IM group, clears room data and identity, then closes and detaches the page.
     * Players are not touched. onBackPressed uses it when the end screen is already shown.
     */
    public void resetRoomState() {
        if (lvMgr != null) {
            lvMgr.quitGroup2();

        }
        currentUser = null;
        roomData = null;
        identity = 0;
        identitySub = 0;
        setSmallViewShown(false);

        LogUtils.e("ZgTcLiveRootManager", "exitend");
        if (rootLayout != null) {
            rootLayout.closePage();
            rootLayout = null;
        }
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Negative positions are ignored. liveMode 0 and 2 update the portrait list's last-count view,
     * other modes the landscape list's review bar. A missing layout throws inside the try and is
     * only printed.
     */
    public void scrollCommentList(int position, boolean lastOnline) {
        if (position >= 0) {

            try {
                ZgTcLiveRootLayout layout = rootLayout;
                if (layout.liveMode != 0 && layout.liveMode != 2) {
                    layout.vCmmtAndShopLayout.updateNewReviewBar(lastOnline, position);

                } else {
                    layout.cmmtAndShopLayout.showLastCount(lastOnline, position);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Ends the room from the anchor side: reports an active mic link (unless identity is 2), stops
     * the heartbeat and calls endLiveRoom. No local view or player teardown happens here.
     */
    public void closeLivePortrait() {
        LogUtils.e("tag", "anchorDoCloseLivePort");
        try {
            if (isSmallViewShown() && identity != 2) {
                LiveDataManager.getInstance().acceptLinkMicUser(getInstance().getMicUserId(), false);
            }
            LiveLauncher.stopHeartbeatService(LiveLauncher.appContext, ZgTcLiveHeartService.class);
            LiveDataManager.getInstance().endLiveRoom(false, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stricter than isMessageRoomValid: the message live id must equal the current live id as a
     * string, and only two empty values count as equal, and its time must not be before
     * inLiveTime. Example: current 42, message "42" with time 1000 and inLiveTime 2000 gives
     * false. Any exception also gives false.
     */
    public boolean isCurrentLiveMessage(ZgTcLiveMessage livemessage) {
        boolean isCurrentRoomMessage = false;
        try {
            String groupId = "" + LiveDataManager.getInstance().getLiveId();
            long time = livemessage.getTime();

            if (AppUtils.isEqualOrBothEmpty(livemessage.getLive_id(), groupId) && time >= inLiveTime) {
                isCurrentRoomMessage = true;
            }
            if (!isCurrentRoomMessage) {
                LogUtils.print("收到一个过时消息=" + livemessage.toString() + " inLiveTime=" + inLiveTime + "live_id" + groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCurrentRoomMessage;
    }

    /**
     * Fetches the IM manager if needed and starts IM. This can run before any start method.
     */
    public void connectIm() {
        if (lvMgr == null) {
            lvMgr = LiveImManager.getInstance();
        }
        lvMgr.onStartIM();
    }

    /**
     * Releases the video layout and destroys both players without any server call. Incoming type 7
     * uses it before the end screen is shown.
     */
    public void releaseLiveLayouts() {
        ZgTcLiveRootLayout layout = rootLayout;
        if (layout != null && layout.videoLayout != null) {
            layout.directorLayout.hide();
            rootLayout.videoLayout.release();
        }
        if (studentPlayer != null) {

            studentPlayer.onDestroy();
            studentPlayer = null;
        }
        if (player != null) {
            player.destroy();
        }
    }

    /**
     * True only for identity 1 with liveType 3. Exceptions give false.
     */
    public boolean isAnchorPushing() {

        try {
            LiveUserPrefs.getUserIdSafe(0);
            if (identity == 1 && liveType == 3) {
                return true;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;


    }

    /**
     * Viewer start on the player view. The live path is reported only for liveMode 0 and 1. A
     * logged-in user triggers a user-info fetch, others a direct non-refresh room-info load, and
     * gifts load in both cases. The pull player is reused if it still exists.
     */
    public void startPlayerLive(int liveType, String roomId, Context context) {
        isStartLive = true;
        LevelStyleTable.hasBorder = false;
        LevelStyleTable.hasShadow = false;
        resetState();
        liveRole = liveType;
        int liveMode = rootLayout.liveMode;
        if (liveMode == 0 || liveMode == 1) {
            Analytics.trackLivePath("" + LiveDataManager.getInstance().getLiveId());

        }
        if (studentPlayer == null) {
            studentPlayer = new PlayManager(context);
        }
        if (lvMgr == null) {
            lvMgr = LiveImManager.getInstance();
        }
        studentPlayer.initPlayer(rootLayout.getmPlayerView(), liveType);
        studentPlayer.restartPlay();


        if (LiveDataManager.getInstance().isLoggedIn()) {

            LiveDataManager.getInstance().fetchUserInfo(null, null);

        } else {

            LiveDataManager.getInstance().loadRoomInfo(false);
        }

        LiveDataManager.getInstance().loadGifts(true);

    }

    /**
     * Only for identity 1. The mic is closed through the automatic path first. If no small view is
     * shown nothing else changes. Otherwise the link ids, playUrl and mic button are cleared,
     * which needs a ZgTcLivePratiseMoreLayout attached.
     */
    public void stopPractice() {
        if (identity == 1) {
            updateMicState(false, false);

            if (!isSmallViewShown()) {
                return;
            }

            setSubtitle("");
            setMicUserId("");
            setDevStreamId("");
            smallViewShown = false;
            playUrl = "";
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(false);
            ((ZgTcLivePratiseMoreLayout) rootLayout).setMenuMoreLayoutDis();


        }
    }

    /**
     * Both an attached layout and loaded room data are required. Most room-bound handler codes
     * check this first.
     */
    public boolean isInRoom() {
        return rootLayout != null && getRoomData() != null;
    }

    /**
     * Starts a session without creating any player: flags are reset, the path reported, gifts
     * loaded and the room joined. Unlike startPlayback and startPlayerLive,
     * LevelStyleTable.hasBorder is left unchanged.
     */
    public void startPlayerBackup(int liveType) {
        isStartLive = true;
        LevelStyleTable.hasShadow = false;
        resetState();
        liveRole = liveType;

        if (lvMgr == null) {
            lvMgr = LiveImManager.getInstance();
        }
        Analytics.trackLivePath("" + LiveDataManager.getInstance().getLiveId());
        LiveDataManager.getInstance().loadGifts(true);
        LiveDataManager.getInstance().joinLiveRoom(false);


    }

    /**
     * Only for identity 1. The mic is opened through the automatic path, which stays closed if
     * aecEnabled is set. The small view and mic button are then shown once; repeated calls return
     * early.
     */
    public void startPractice() {
        if (identity == 1) {
            updateMicState(true, false);
            if (isSmallViewShown()) {
                return;
            }
            smallViewShown = true;
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(true);
        }
    }

    /**
     * Example: liveType 3 with orientation 0 gives true, and liveType 3 with orientation 1 gives
     * false. Host mode decides whether calls go to the ZgTcLivePratiseMoreLayout video layout or
     * to the push manager.
     */
    public boolean isHostMode() {

        return (liveType == 1 || liveType == 3) && orientation == 0;
    }

    /**
     * Student pull start. It casts rootLayout to ZgTcLivePratiseRootLayout for the player view, so
     * that layout type must be attached. Each stage is timed in the debug log, then gifts load and
     * the room is joined.
     */
    public void startStudentPlayer(int livetype, String playUrl, Context context, int orientation) {
        isStartLive = true;
        LevelStyleTable.hasShadow = false;
        resetState();
        liveRole = livetype;
        int liveMode = rootLayout.liveMode;
        if (liveMode == 0 || liveMode == 1) {
            Analytics.trackLivePath("" + LiveDataManager.getInstance().getLiveId());

        }
        long time2 = System.currentTimeMillis();
        if (studentPlayer == null) {
            studentPlayer = new PlayManager(context);
        }
        long time3 = System.currentTimeMillis();
        LogUtils.print("初始化播放器1-0耗时" + (time3 - time2));
        if (lvMgr == null) {
            lvMgr = LiveImManager.getInstance();
        }

        long time4 = System.currentTimeMillis();
        LogUtils.print("初始化播放器1-1耗时" + (time4 - time3));
        studentPlayer.initPlayer(((ZgTcLivePratiseRootLayout) rootLayout).getmPlayerView(), livetype);

        long time5 = System.currentTimeMillis();
        LogUtils.print("初始化播放器2耗时" + (time5 - time4));
        studentPlayer.restartPlay();

        long time6 = System.currentTimeMillis();
        LogUtils.print("初始化播放器3耗时" + (time6 - time5));
        LiveDataManager.getInstance().loadGifts(true);
        LiveDataManager.getInstance().joinLiveRoom(false);

    }

    /**
     * Tears the session down and opens the practice page again with mode 5. identity is read at
     * the reopen step before it is reset further down, so identity 1 passes the stored push url
     * and others pass "". The new page is opened before the old one is closed, and any exception
     * skips the remaining steps.
     */
    public void exitRoom(Context context) {

        try {
            isStartLive = false;
            LogUtils.e("ZgTcLiveRootManager", "");
            // Unlike doExit, an active link is reported for every identity, including 2.
            if (isSmallViewShown()) {
                LiveDataManager.getInstance().acceptLinkMicUser(getInstance().getMicUserId(), false);
            }
            if (lvMgr != null) {
                lvMgr.quitGroup2();
            }
            if (studentPlayer != null) {
                studentPlayer.onPause();

            }
            if (isAnchorPushing()) {
                LogUtils.i("ZgTcLiveRootManager", "主播退出");

                LiveLauncher.stopHeartbeatService(LiveLauncher.appContext, ZgTcLiveHeartService.class);
            } else if (liveType != 3) {
                LogUtils.i("ZgTcLiveRootManager", "用户退出");

                LiveDataManager.getInstance().exitLiveRoom();

            }
            if (rootLayout != null) {
                LogUtils.e("tag", "exitPage  dealClose");
                rootLayout.onDestroyCleanup();
            }

            if (studentPlayer != null) {

                studentPlayer.onDestroy();
                studentPlayer = null;
            }
            if (player != null) {
                player.destroy();
            }
            if (messages != null) {
                messages.clear();
            }
            LiveDataManager.getInstance().cancelRoomInfoRequest();
            currentUser = null;
            roomData = null;

            if (identity == 1) {


                LiveLauncher.openPractisePage(context, LiveDataManager.getInstance().getLiveId(), 5, getPushUrl(), false, 0, getRoomTitle());

            } else {
                LiveLauncher.openPractisePage(context, LiveDataManager.getInstance().getLiveId(), 5, "", false, 0, getRoomTitle());
            }

            if (rootLayout != null) {
                rootLayout.closePage();
            }
            rootLayout = null;
            identity = 0;
            identitySub = 0;
            setSmallViewShown(false);

            LogUtils.e("ZgTcLiveRootManager", "exitend");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A linked viewer starts pushing: the master stream plays in the small view, the push manager
     * is always replaced by a new TcLivePushManager, and the push url is stored before init. The
     * mic opens through the automatic path and the stream starts last. studentPlayer and a
     * ZgTcLivePratiseRootLayout must already exist.
     */
    public void startPushChannel(String masterPlayUrl, String devPushUrl, int orientation) {
        studentPlayer.releaseListener();
        smallViewShown = true;
        playUrl = masterPlayUrl;
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
        studentPlayer.restartPlay();
        if (player != null) {
            player.destroy();
        }
        player = new TcLivePushManager(rootLayout.getContext());

        setPushUrl(devPushUrl);
        player.init(rootLayout.getmPushView(), liveRole, orientation);
        player.restart();
        updateMicState(true, false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        player.startStream();
    }

    public void clearChatListener() {

        this.dataListener = null;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    /**
     * A non-empty playUrl means a small playback is already running, so a toast is shown and
     * nothing else happens. Otherwise a new PlayManager is created for the given url, the mic is
     * opened automatically and the small view and mic button are shown before playback restarts.
     */
    public void startSmallPlayback(String playUrl) {
        if (!TextUtils.isEmpty(this.playUrl)) {
            ToastUtils.showDefaultToast(AppConfig.context.getResources().getString(R.string.basetxt_this_iscessing4030));
            return;
        }
        smallViewShown = true;
        this.playUrl = playUrl;
        studentPlayer = new PlayManager(rootLayout.getContext());
        updateMicState(true, false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        ((ZgTcLivePratiseRootLayout) rootLayout).onVisible();
        studentPlayer.initPlayer(rootLayout.getmPlayerView(), liveType);
        studentPlayer.restartPlay();
    }

    /**
     * Undoes startSmallPlayback: clears playUrl, closes the mic automatically, hides the
     * small-view UI and releases the player's listener. This needs a ZgTcLivePratiseRootLayout and
     * a non-null studentPlayer.
     */
    public void stopSmallView() {
        smallViewShown = false;
        playUrl = "";

        updateMicState(false, false);

        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setMenuMoreLayoutDis();
        ((ZgTcLivePratiseRootLayout) rootLayout).onHidden();
        studentPlayer.releaseListener();

    }

    public int getDeviceState() {
        return deviceState;
    }

    /**
     * Undoes startPushChannel: the cast needs the push manager to be a TcLivePushManager. The
     * small-view UI and link state are cleared, main playback restarts and the heartbeat service
     * stops.
     */
    public void stopPushMode() {
        ((TcLivePushManager) player).stop();
        smallViewShown = false;
        playUrl = "";

        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setMenuMoreLayoutDis();
        ((ZgTcLivePratiseRootLayout) rootLayout).setLinkMicState(false);
        studentPlayer.releaseListener();
        studentPlayer.restartPlay();

        LiveLauncher.stopHeartbeatService(LiveLauncher.appContext, ZgTcLiveHeartService.class);
    }

    /**
     * Sends the enter-room message to the group once the room join succeeds, if lvMgr exists.
     */
    public void onJoinSuccess() {
        LogUtils.e("ZgTcLiveRootManager", "加入房间成功发消息");
        if (lvMgr != null) {
            lvMgr.sendGroupMessage(LiveMessageBuilder.buildEnterRoomMessage());
        }
    }

    /**
     * true closes overlays and runs a full exit that closes the page. false only closes overlays
     * and layouts, first returning to portrait when LevelStyleTable.hasBorder is set and liveMode
     * is 0 or 2.
     */
    public void exitWithReason(boolean anchorExited) {
        if (anchorExited) {
            if (rootLayout != null) {
                rootLayout.closeOverlaysSms();

            }
            closeLayout();
            LogUtils.e("tag", "接收到主播退出消息  dealClose");
            doExit(true, true);


        } else {
            ZgTcLiveRootLayout layout = rootLayout;
            if (layout != null && LevelStyleTable.hasBorder) {
                if (layout.liveMode == 0 || layout.liveMode == 2) {
                    layout.setProtrait();
                }
            }
            if (rootLayout != null) {
                rootLayout.closeOverlaysSms();
            }
            closeLayout();
        }

    }

    /**
     * defaultValue true is an explicit request: it sets the mic as asked and stores aecEnabled as
     * the negation of vaule. defaultValue false is automatic: closing always works, and opening
     * works only when aecEnabled is false. Example: (false, true) closes the mic and sets
     * aecEnabled; a later automatic (true, false) leaves it closed.
     */
    public void updateMicState(boolean vaule, boolean defaultValue) {
        if (defaultValue) {
            if (!vaule) {
                aecEnabled = true;
                closeMic();
            } else {
                aecEnabled = false;
                openMic();
            }
        } else {
            //当前静音状态为自动开关
            if (aecEnabled) {
                if (!vaule) {
                    closeMic();
                } else {

                    LogUtils.print("被用户关闭的AEC 无法自动打开");

                }
            } else {
                if (!vaule) {
                    closeMic();
                } else {
                    openMic();
                }
            }
        }

    }

    //    主播断开连接的状态
    public void onConnectionFail() {
        // Acts only while a link is shown: the link ids are cleared, then identity 1 stops the
        // small playback, identity 3 stops pushing, and any other identity only clears the flag
        // and mic button.
        if (!isSmallViewShown()) {

            return;
        }

        setSubtitle("");
        setMicUserId("");
        setDevStreamId("");

        if (identity == 1) {
            stopSmallView();

        } else if (identity == 3) {
            stopPushMode();
        } else {
            smallViewShown = false;
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        }
    }

    /**
     * The message is stored and added to the adapter, then scrolling is decided. Scrolling is
     * skipped when AppUtils.isThrottledFour(500) returns true or the layout is landscape. Not
     * lastOnline scrolls to the newest item. Otherwise the count below the user's position is
     * shown, for example 50 items with touchPosition 40 gives 50-40-1=9.
     */
    public void addChatMessage(ZgTcLiveCmmtAdapter adapter, ZgTcLiveMessage messageBean, RecyclerView recyclerView) {
        LogUtils.e("ZgTcLiveIMManager", "更新聊天列表——左侧" + lastOnline);


        if (messageBean != null && adapter != null) {
            try {
                messages.add(messageBean);
                adapter.addMessage(messageBean);
                if (recyclerView != null && !AppUtils.isThrottledFour(500)) {
                    if (!rootLayout.isLandscape) {
                        int cTotal = adapter.getItemCount();

                        if (!lastOnline) {
                            recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);


                        } else {
                            int touchScrolledCount = Math.abs(touchPosition);
                            int position = cTotal - touchScrolledCount - 1;
                            LogUtils.e("msg", "last setAdapter" + lastOnline + "cTotal=" + cTotal + "oldTouchPosition=" + touchPosition);
                            scrollCommentList(position, lastOnline);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * The facing field flips before any call. In host mode the anchor stops the author view's
     * push, if there is one, and any other user switches the mic camera. Outside host mode the
     * push manager switches the camera.
     */
    public void switchCamera() {
        if (cameraFacing == 0) {
            cameraFacing = 1;
        } else {
            cameraFacing = 0;
        }
        if (isHostMode()) {
            if (isAnchorPushing()) {
                if (getPratiseMoreLayout().videoLayout.getAuthorView() != null) {
                    getPratiseMoreLayout().videoLayout.getAuthorView().stopPush();
                }
            } else {
                getPratiseMoreLayout().videoLayout.setMicChangeCamera();
            }
        } else {
            getPlayer().switchCamera();
        }
    }

    /**
     * Identity 3 only: the mic is closed automatically, and if a link was shown its ids, playUrl,
     * mic button, link state and push view are removed.
     */
    public void onMicDisconnected() {
        if (identity == 3) {
            updateMicState(false, false);
            if (!isSmallViewShown()) {
                return;
            }

            setSubtitle("");
            setMicUserId("");
            setDevStreamId("");
            smallViewShown = false;
            playUrl = "";
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(false);
            ((ZgTcLivePratiseMoreLayout) rootLayout).setLinkMicState(false);
            ((ZgTcLivePratiseMoreLayout) rootLayout).setMenuMoreLayoutDis();
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.removePushView();

        }
    }

    /**
     * Host-mode only: it dereferences getPratiseMoreLayout without a null check.
     */
    public void setMicVolume(int value) {
        getPratiseMoreLayout().videoLayout.refreshAllViews(value);
    }

    /**
     * Flips quality between 2 and 1 and applies it to the author view, the mic layout or the push
     * manager. A pushing anchor outside orientation 0 also reports the stream size: quality 1
     * sends 360x640 and quality 2 sends 540x960.
     */
    public void toggleMicQuality() {

        if (micQuality == 2) {
            micQuality = 1;
        } else {
            micQuality = 2;
        }
        if (isHostMode()) {
            if (isAnchorPushing()) {
                if (getPratiseMoreLayout().videoLayout.getAuthorView() != null) {
                    getPratiseMoreLayout().videoLayout.getAuthorView().setMicQuality(micQuality);
                }

            } else {
                getPratiseMoreLayout().videoLayout.setMicQuality(micQuality);

            }
        } else {
            getPlayer().setVideoQuality(micQuality);

            if (isAnchorPushing() && orientation != 0) {
                int width = 540;
                int height = 960;
                if (micQuality == 1) {
                    width = 360;
                    height = 640;
                }

                LiveDataManager.getInstance().sendStreamSize(width, height, false, "" + LiveDataManager.getInstance().getLiveId());


            }
        }
    }

    /**
     * System back: if any of the six LevelStyleTable flags is set, only layouts close. Otherwise a
     * viewer without closeOnExit exits, an already shown end screen resets the room, and in every
     * other case the end dialog appears. It returns true. The close button skips the flag checks
     * and returns false.
     */
    public boolean onBackPressed(boolean fromSystemBack) {
        LogUtils.record("live", "系统返回键：" + fromSystemBack + "   isCurUserPushing:" + isAnchorPushing() + "  cliveType:" + liveType + "  cidentity:" + identity);
        if (fromSystemBack) {
            LogUtils.e("tag", "系统返回键：" + fromSystemBack);

            if (LevelStyleTable.isCompact) {
                closeLayout();
            } else if (LevelStyleTable.isEnabled) {
                closeLayout();
            } else if (LevelStyleTable.isLocked) {
                closeLayout();
            } else if (LevelStyleTable.isSelected) {
                closeLayout();
            } else if (LevelStyleTable.isVisible) {
                closeLayout();
            } else if (LevelStyleTable.isAnimated) {
                closeLayout();
            } else if (!isAnchorPushing() && !closeOnExit) {
                exitBySystemBack(true);
            } else if (rootLayout.isEndShown()) {
                resetRoomState();
            } else {
                rootLayout.showEndCourseDialog();
            }

            return true;

        }

        LogUtils.e("tag", "界面上点击了关闭按钮  dealClose");
        if (!isAnchorPushing() && !closeOnExit) {
            exitBySystemBack(true);
        } else {
            rootLayout.showEndCourseDialog();
        }

        return false;


    }

    /**
     * Stores the parsed count in roomData, where parseIntSafe handles bad input, and shows the raw
     * text. Nothing happens without room data.
     */
    public void updateUserNum(String userNum) {
        try {
            WDMLiveRoomInfoModel.DataBean data = roomData;
            if (data != null) {
                data.setUser_num(AppUtils.parseIntSafe(userNum));
                rootLayout.userLayout.setUserInfoText(userNum);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reroutes audio only while the pull player exists and is playing. Otherwise it only logs.
     */
    public void refreshPlayerVolume() {
        PlayManager playManager = studentPlayer;
        if (playManager != null && playManager.isPlaying()) {
            studentPlayer.setAudioRoute(getDeviceState());
        } else {
            LogUtils.print("检查设置耳机时没有拉流存在");
        }
    }

    public void logDestroy() {
        LogUtils.e("ZgTcLiveRootManager", "ondestroy" + isStartLive);
    }

    public void onResumeLayout() {
        if (rootLayout != null) {
            rootLayout.disableOrientation();
        }
    }

    public void onPauseLayout() {
        if (studentPlayer != null) {
            studentPlayer.onResume();
        }
        if (rootLayout != null) {
            rootLayout.enableOrientation();
        }
        if (player != null) {
            player.resume();
        }
    }

    /**
     * Host mode only: true when the student list holds an entry whose user id equals userId, where
     * two empty values count as equal, with status 2 or 3. Any other mode always gives false.
     */
    public boolean isStudentOnStage(String userId) {
        if (isHostMode()) {
            List<JPLivePraStuModel.DataBean> stuList = getPratiseMoreLayout().praStudentLayout.getCurStuListData();
            if (stuList != null) {
                for (int index = 0; index < stuList.size(); index++) {
                    JPLivePraStuModel.DataBean bean = stuList.get(index);
                    if (bean != null && AppUtils.isEqualOrBothEmpty(bean.getDd_user_id(), userId)
                            && (bean.getStatus() == 2 || bean.getStatus() == 3)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Pauses the pull player, lets the layout stop its views and pauses the push manager. Each
     * step is skipped when its object is null.
     */
    public void onStopLayout() {
        if (studentPlayer != null) {
            studentPlayer.onPause();
        }
        if (rootLayout != null) {
            rootLayout.onStopView();
        }

        if (player != null) {
            player.pause();
        }
    }

    /**
     * Full exit that keeps the page attached, since closePage is false. This lets the type 24
     * handler show its kicked dialog on rootLayout afterwards.
     */
    public void exitLive() {
        closeLayout();

        doExit(true, false);
    }

    /**
     * Ignored while a link is shown. Otherwise the subtitle is stored and the action follows
     * identity: 1 plays the dev stream in the small view, 3 starts pushing with the master url,
     * and any other identity only flags the link and shows the mic button.
     */
    public void startMicPlayback(String devPlayUrl, String devPushUrl, String subTitle, String masterPlayUrl) {
        LogUtils.print("devPlayUrl=" + devPlayUrl + " devPushUrl=" + devPushUrl + " masterPlayUrl=" + masterPlayUrl);

        if (isSmallViewShown()) {
            return;
        }
        setSubtitle(subTitle);
        if (identity == 1) {
            startSmallPlayback(devPlayUrl);
        } else if (identity == 3) {
            startPushChannel(masterPlayUrl, devPushUrl, 0);
        } else {
            smallViewShown = true;
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        }
    }

    /**
     * Closes the page if one is attached and always drops the reference. Players and room data are
     * left untouched.
     */
    public void detachLayout() {
        if (rootLayout != null) {
            rootLayout.closePage();
        }

        rootLayout = null;
    }

    /**
     * Identity 3 in host mode: the mic opens automatically, then on the first call the link UI
     * appears, pushing restarts and a fetch is scheduled after 200 ms.
     */
    public void onMicConnected() {
        if (identity == 3) {
            updateMicState(true, false);
            if (isSmallViewShown()) {
                return;
            }
            smallViewShown = true;
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(true);
            ((ZgTcLivePratiseMoreLayout) rootLayout).setLinkMicState(true);
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.restartPushing();
            getPratiseMoreLayout().videoLayout.fetchDelayed(200L);

        }
    }

    /**
     * Asks the attached layout to close its panels. Without a layout nothing happens.
     */
    public void closeLayout() {
        if (rootLayout != null) {
            LogUtils.e("tag", "dealClose");
            rootLayout.dealClose();
        }
    }

    /**
     * Turns the user into identity 3 and resets the queue number to 0. In host mode the director
     * camera is hidden and camera change is off, and a failure there is caught so the rest still
     * runs. The mic button is hidden on either layout type, with an optional first-time dialog.
     */
    public void startStudentMic(boolean showDialog) {
        try {
            identity = 3;
            smallViewShown = false;
            getInstance().updateUserCount("", "0");
            if (getInstance().isHostMode()) {
                try {
                    ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.hideDirectorCamera();
                    getPratiseMoreLayout().updateCameraChange(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(false);
                if (showDialog) {
                    ((ZgTcLivePratiseMoreLayout) rootLayout).showNoticeDialog();
                }
            } else {
                ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
                if (showDialog) {
                    ((ZgTcLivePratiseRootLayout) rootLayout).showFirstTipDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central dispatcher for handler messages. what selects the group: stream start (3129, 3132),
     * IM status (10000 with arg1 sub-codes), tokens (20144), network text (10104, 10105),
     * student-list refresh (20200, 20201) and chat or gift traffic (20001 and above). Any
     * exception is caught for the whole message, so a failure stops only that message.
     */
    public void handleMessage(Message msg) {
        if (msg != null) {
            try {
                LogUtils.e("ZgTcLiveRootManager", "处理消息" + msg.what + "arg1" + msg.arg1);
                int what = msg.what;
                // 3129 starts the countdown and the stream, then loads room data. 3132 starts the
                // stream and reveals the hidden views.
                if (what == 3129) {
                    rootLayout.startLiveLayout.startCountdown();
                    player.startStream();
                    onRoomJoined();
                } else if (what == 3132) {
                    player.startStream();
                    rootLayout.setShowAllView();
                } else if (what == 4113) {
                    if (isInRoom()) {
                        if (lvMgr != null) {
                            lvMgr.joinGroup2();
                        }
                    }
                } else if (what == 10000) {
                    int arg1 = msg.arg1;
                    if (arg1 == 10001) {
                        if (isInRoom()) {
                            if (lvMgr != null) {
                                lvMgr.joinGroup2();
                            }
                        }
                    } else if (arg1 == 111200) {
                        doExit(true, true);
                    } else if (arg1 == 10102) {
                        if (isInRoom()) {
                            rootLayout.startLiveLayout.clearMessage();
                        }
                    } else if (arg1 == 10103) {
                        ToastUtils.showDefaultToast(AppConfig.context.getResources().getString(R.string.basetxt_your_curonment6751));
                    } else if (arg1 == 10109) {
                        // Reconnect: when in a started room, the network notice is hidden. If the
                        // connection had failed more than 3000 ms earlier, the queue resets and
                        // the room is rejoined with true.
                        LogUtils.i("live", "云通信连接完成" + connectStartTime + "isstartlive" + isStartLive);
                        LogUtils.print("云通信连接完成" + connectStartTime + "isstartlive" + isStartLive);
                        if (isInRoom() && isStartLive) {
                            if (rootLayout != null && rootLayout.userLayout != null) {
                                rootLayout.userLayout.hideNetInfo();
                            }
                            if (connectStartTime > 0L) {
                                long currentTime = System.currentTimeMillis();
                                LogUtils.i("live", "云通信连接完成" + connectStartTime + "  stuSubmitTime=" + currentTime);
                                LogUtils.print("云通信连接完成:" + connectStartTime + "  stuSubmitTime=" + currentTime);
                                if (currentTime - connectStartTime > 3000L) {
                                    updateUserCount("", "0");
                                    LiveDataManager.getInstance().joinLiveRoom(true);
                                }
                                connectStartTime = 0L;
                            }
                        }
                    } else if (arg1 == 10110) {
                        LogUtils.print("腾讯云通信正在初始化");
                        if (isInRoom() && liveRole != 2) {
                            if (rootLayout != null && rootLayout.userLayout != null) {
                                rootLayout.userLayout.setNetInfo(AppConfig.context.getResources().getString(R.string.basetxt_network_screen5139));
                            }
                        }
                    } else {
                        switch (arg1) {
                            case 10004:
                                LogUtils.print("登录腾讯云通信失败");
                                // arg2 6028 gets its own handling: text in the room for roles
                                // other than 2, and a toast outside a room. It then breaks before
                                // the token path.
                                if (msg.arg2 == 6028) {
                                    if (isInRoom()) {
                                        if (liveRole != 2) {
                                            if (rootLayout != null && rootLayout.userLayout != null) {
                                                rootLayout.userLayout.setNetInfo(AppConfig.context.getResources().getString(R.string.basetxt_accountn_again5949));
                                            }
                                        }
                                    } else {
                                        ToastUtils.showDefaultToast(AppConfig.context.getResources().getString(R.string.basetxt_accountdevices4033));
                                    }
                                    break;
                                }
                                // For any other failure, a non-empty string in obj is passed as a
                                // token to the IM manager. An empty string is only logged.
                                if (lvMgr != null) {
                                    LogUtils.i("ZgTcLiveRootManager", "收到token1");
                                    Object payload = msg.obj;
                                    if (payload != null) {
                                        String token = (String) payload;
                                        if (!TextUtils.isEmpty(token)) {
                                            lvMgr.onGroupStateChanged(token);
                                            break;
                                        }
                                        LogUtils.e("ZgTcLiveRootManager", "Error usertoken null");
                                    }
                                }
                                break;
                            case 10005:
                                LiveDataManager.getInstance().fetchUserToken(true);
                                break;
                            case 10006:
                                LiveDataManager.getInstance().loadRoomInfo(false);
                                break;
                            case 10007:
                                LogUtils.print("账号在其他地方登录");
                                if (isInRoom()) {
                                    setRemoteLogin(true);
                                    // Orientations 2 and 3 mark the remote login but skip the
                                    // notice and the exit. closeLive runs for every orientation.
                                    if (orientation != 2 && orientation != 3) {
                                        if (rootLayout != null && rootLayout.userLayout != null) {
                                            rootLayout.userLayout.setNetInfo(AppConfig.context.getResources().getString(R.string.basetxt_the_accn_again7355));
                                        }
                                        exitWithReason(true);
                                    }
                                }
                                LiveShareHelper.closeLive(LiveLauncher.appContext);
                                break;
                            case 10008:
                                LogUtils.print("账号签名已过期");
                                if (isInRoom() && liveRole != 2) {
                                    if (rootLayout != null && rootLayout.userLayout != null) {
                                        rootLayout.userLayout.setNetInfo(AppConfig.context.getResources().getString(R.string.basetxt_accountn_again4837));
                                    }
                                }
                                break;
                            case 10009:
                                LogUtils.print("云通信连接失败");
                                if (isInRoom() && liveRole != 2) {
                                    if (rootLayout != null && rootLayout.userLayout != null) {
                                        rootLayout.userLayout.setNetInfo("");
                                    }
                                    // Records the failure time that the 10109 handler measures
                                    // against.
                                    connectStartTime = System.currentTimeMillis();
                                }
                                break;
                            case 10010:
                                if (isInRoom()) {
                                    rootLayout.showCameraDialog();
                                }
                                break;
                            case 101200:
                                if (isStartLive) {
                                    LiveDataManager.getInstance().joinLiveRoom(false);
                                }
                                break;
                            case 101201:
                                if (isStartLive) {
                                    LiveDataManager.getInstance().joinLiveRoom(true);
                                }
                                break;
                            // Retries sending the stream size with the retry flag set, for a
                            // connectType 2 anchor with identity 1: orientation 0 sends 960x540,
                            // other orientations send 540x960.
                            case 101202: {
                                LogUtils.print("主播发送推流宽高失败");
                                String url = (String) msg.obj;
                                if (getConnectType() == 2 && identity == 1) {
                                    if (orientation == 0) {
                                        LiveDataManager.getInstance().sendStreamSize(960, 540, true, url);
                                    } else {
                                        LiveDataManager.getInstance().sendStreamSize(540, 960, true, url);
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    // Runs after the switch. 10100 restarts the pull player only when arg2 matches
                    // the current live id, and 10101 restarts pushing when a push manager exists.
                    if (isInRoom()) {
                        int innerCmd = msg.arg1;
                        if (innerCmd == 10100) {

                            if (msg.arg2 == LiveDataManager.getInstance().getLiveId()) {
                                studentPlayer.restartPlay();

                            }
                        } else if (innerCmd == 10101) {
                            if (player != null) {
                                player.startStream();
                            }
                        }
                    }
                } else if (what == 20144) {
                    LogUtils.i("ZgTcLiveRootManager", "收到token");
                    if (lvMgr != null) {
                        LogUtils.i("ZgTcLiveRootManager", "收到token1");
                        Object payload = msg.obj;
                        if (payload != null) {
                            String token = (String) payload;
                            LogUtils.i("ZgTcLiveRootManager", "收到token2");
                            if (!TextUtils.isEmpty(token)) {
                                LogUtils.i("ZgTcLiveRootManager", "收到token3");
                                lvMgr.onGroupStateChanged(token);
                            } else {
                                LogUtils.e("ZgTcLiveRootManager", "Error usertoken null");
                            }
                        }
                    }
                } else if (what == 10104) {
                    if (rootLayout != null) {
                        rootLayout.showNetText();
                    }
                } else if (what == 10105) {
                    if (rootLayout != null) {
                        rootLayout.hideNetText();
                    }
                } else if (what == 20200 || what == 20201) {
                    // 20200 on a started session lets identities 1 and 2 refresh the student list,
                    // and a connectType 2 anchor with identity 1 also reports its stream size.
                    // Both codes then refresh again when in a room.
                    if (what == 20200 && isStartLive) {
                        if (identity == 1 || identity == 2) {
                            LiveDataManager.getInstance().refreshStuList();
                            if (getConnectType() == 2 && identity == 1) {
                                if (orientation == 0) {
                                    LiveDataManager.getInstance().sendStreamSize(960, 540, false, "");
                                } else {
                                    LiveDataManager.getInstance().sendStreamSize(540, 960, false, "");
                                }
                            }
                        }
                    }
                    if (isInRoom() && isStartLive) {
                        if (identity == 1 || identity == 2) {
                            LiveDataManager.getInstance().refreshStuList();
                        }
                    }
                } else {
                    switch (what) {
                        // Incoming IM text. Each message type has its own action. isOpMessage
                        // marks messages that are also appended to the comment list at the end,
                        // and only while in a room.
                        case 20001: {
                            // 接收到的消息
                            Object payload = msg.obj;
                            if (payload instanceof String) {
                                ZgTcLiveMessage liveMessage = LiveMessageBuilder.parseMessage((String) payload);
                                LogUtils.e("ZgTcLiveRootManager", "接收到的消息:" + liveMessage.toString());
                                LogUtils.i("ZgTcLiveRootManager", "当前消息需要处理");
                                String text = "";
                                boolean isOpMessage = false;
                                // Type 1 outside modes 2 and 3: an enter notice is listed if its
                                // text contains the enter keyword, its room matches, and either
                                // the viewer's effective identity is 1, 2, 4 or 5 or the sender's
                                // identity is not 4. Example: roomIdentity 3 with liveIdentity 4
                                // stays hidden.
                                if (liveMessage.getType() == 1) {
                                    int liveMode = rootLayout.liveMode;
                                    if (liveMode != 3 && liveMode != 2) {
                                        ZgTcLiveMessage.ContentBean content = liveMessage.getContent();
                                        int liveIdentity = content.getLiveIdentity();
                                        int roomIdentity = getEffectiveIdentity();
                                        String entrydetail = content.getMsg();
                                        if (entrydetail != null && entrydetail.contains("进入")
                                                && isMessageRoomValid(liveMessage.getLive_id())
                                                && (roomIdentity == 1 || roomIdentity == 2 || roomIdentity == 4
                                                || roomIdentity == 5 || liveIdentity != 4)) {
                                            isOpMessage = true;
                                        }
                                    }
                                } else if (liveMessage.getType() == 9) {
                                    isOpMessage = true;
                                } else if (liveMessage.getType() == 7) {
                                    LogUtils.record("LiveExit", "主播退出  cliveType:" + liveType + "  message:" + liveMessage.toString());
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        releaseLiveLayouts();
                                        if (liveType == 3) {
                                            if (rootLayout != null) {
                                                String reason = !isAnchorPushing()
                                                        ? AppConfig.context.getString(R.string.basetxt_the_rooo_close3527)
                                                        : "";
                                                if (LevelStyleTable.hasBorder) {
                                                    ZgTcLiveRootLayout layout = rootLayout;
                                                    if (layout.liveMode == 0 || layout.liveMode == 2) {
                                                        layout.setProtrait();
                                                    }
                                                }
                                                rootLayout.setShowLiveEnd(liveMessage.getContent().getGift(), "", reason);
                                                rootLayout.dismissOverlays();
                                                closeLiveByAnchor();
                                            } else {
                                                exitWithReason(true);
                                            }
                                        } else {
                                            rootLayout.setShowLiveEnd(liveMessage.getContent().getGift(), "", "");
                                            rootLayout.dismissOverlays();
                                            exitWithReason(false);
                                        }
                                    }
                                } else if (liveMessage.getType() == 29) {
                                    LogUtils.record("LiveExit", "主播退出  cliveType:" + liveType + "  message:" + liveMessage.toString());
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        String msgText = liveMessage.getContent().getMsg();
                                        String reason = "原因：" + (!TextUtils.isEmpty(msgText) ? msgText : text);
                                        if (liveType == 3) {
                                            ZgTcLiveRootLayout layout = rootLayout;
                                            if (layout != null) {
                                                if (LevelStyleTable.hasBorder) {
                                                    if (layout.liveMode == 0 || layout.liveMode == 2) {
                                                        layout.setProtrait();
                                                    }
                                                }
                                                rootLayout.setShowLiveEnd(liveMessage.getContent().getGift(), "直播间被关闭", reason);
                                                rootLayout.dismissOverlays();
                                                closeLiveByAnchor();
                                            } else {
                                                exitWithReason(true);
                                            }
                                        } else {
                                            rootLayout.setShowLiveEnd(liveMessage.getContent().getGift(), "直播间被关闭", reason);
                                            rootLayout.dismissOverlays();
                                            exitWithReason(false);
                                        }
                                    }
                                } else if (liveMessage.getType() == 24) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        exitLive();
                                        ZgTcLiveRootLayout layout = rootLayout;
                                        if (layout != null && layout instanceof ZgTcLivePratiseRootLayout) {
                                            ((ZgTcLivePratiseRootLayout) layout).showKickedDialog();
                                        } else if (layout != null && layout instanceof ZgTcLivePratiseMoreLayout) {
                                            ((ZgTcLivePratiseMoreLayout) layout).showKickOutDialog();
                                        }
                                    }
                                } else if (liveMessage.getType() == 23) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        LiveDataManager.getInstance().pingLiveRoom();
                                    }
                                } else if (liveMessage.getType() == 3) {
                                    // Gifts: messages with version below 820 also go to the
                                    // comment list. continueSend 1 shows the title banner in the
                                    // list for the current mode, and 2 plays the big animation.
                                    if (liveMessage.getVersion() < 820) {
                                        isOpMessage = true;
                                    }
                                    int continueSend = AppUtils.parseIntSafe(liveMessage.getContent().getGift().getContinueSend());
                                    if (continueSend == 1) {
                                        ZgTcLiveRootLayout layout = rootLayout;
                                        if (layout.liveMode != 0 && layout.liveMode != 2) {
                                            layout.vCmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                        } else {
                                            layout.cmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                        }
                                    } else if (continueSend == 2) {
                                        rootLayout.giftAnimBigView.playMessage(liveMessage, true);
                                    }
                                } else if (liveMessage.getType() == 32) {
                                    ZgTcLiveRootLayout layout = rootLayout;
                                    if (layout.liveMode != 0 && layout.liveMode != 2) {
                                        layout.vCmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                    } else {
                                        layout.cmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                    }
                                    isOpMessage = true;
                                } else if (liveMessage.getType() == 33) {
                                    isOpMessage = true;
                                } else if (liveMessage.getType() == 2) {
                                    if (isMessageRoomValid(liveMessage.getLive_id())) {
                                        int liveIdentity = liveMessage.getContent().getLiveIdentity();
                                        int roomIdentity = getEffectiveIdentity();
                                        if (roomIdentity == 1 || roomIdentity == 2 || roomIdentity == 4
                                                || roomIdentity == 5 || liveIdentity != 4) {
                                            isOpMessage = true;
                                        }
                                    }
                                } else if (liveMessage.getType() == 30) {
                                    if (isMessageRoomValid(liveMessage.getLive_id())) {
                                        int liveIdentity = liveMessage.getContent().getLiveIdentity();
                                        int roomIdentity = getEffectiveIdentity();
                                        if (roomIdentity == 1 || roomIdentity == 2 || roomIdentity == 4
                                                || roomIdentity == 5 || liveIdentity != 4) {
                                            isOpMessage = true;
                                        }
                                    }
                                } else if (liveMessage.getType() == 5) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        updateUserNum(liveMessage.getContent().getMsg());
                                    }
                                } else if (liveMessage.getType() == 13) {
                                    isOpMessage = true;
                                } else if (liveMessage.getType() == 31) {
                                    // Only identities 2 and 5 act. An empty text stops the
                                    // assistant camera push, and any other text starts a push with
                                    // that text.
                                    int roomIdentity = getEffectiveIdentity();
                                    if (roomIdentity != 2 && roomIdentity != 5) {
                                        LogUtils.d("你不是助教为啥会收到消息");
                                    } else {
                                        if (liveMessage.getContent() != null) {
                                            text = liveMessage.getContent().getMsg();
                                        }
                                        if (TextUtils.isEmpty(text)) {
                                            getPratiseMoreLayout().updateCameraChange(false);
                                            getPratiseMoreLayout().videoLayout.stopPush();
                                        } else {
                                            getPratiseMoreLayout().updateCameraChange(true);
                                            getPratiseMoreLayout().videoLayout.startPush(text);
                                        }
                                    }
                                } else if (liveMessage.getType() == 15) {
                                    // Type 15 drops the user to identity 2 and swaps the bottom
                                    // bar, showing the ban or blacklist dialog for the layout
                                    // type.
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        identity = 2;
                                        if (getInstance().isHostMode()) {
                                            getPratiseMoreLayout().videoLayout.removePushView();
                                            ((ZgTcLivePratiseMoreLayout) rootLayout).setChangeLiveBtm();
                                            ((ZgTcLivePratiseMoreLayout) rootLayout).showBanNoticeDialog();
                                        } else {
                                            ((ZgTcLivePratiseRootLayout) rootLayout).setChangeLiveBtm();
                                            ((ZgTcLivePratiseRootLayout) rootLayout).showBlacklistDialog();
                                        }
                                    }
                                } else if (liveMessage.getType() == 16) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        startStudentMic(true);
                                    }
                                } else if (liveMessage.getType() == 19) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        // The order map is keyed by user id, and only the entry
                                        // for the stored user id updates the queue number.
                                        Map<?, ?> order = liveMessage.getOrder();
                                        String userId = LiveUserPrefs.getUserId();
                                        if (order != null && order.containsKey(userId)) {
                                            updateUserCount("", "" + order.get(userId));
                                        }
                                    }
                                } else if (liveMessage.getType() == 25) {
                                    if (getInstance().isHostMode()) {
                                        int roomIdentity = getInstance().getEffectiveIdentity();
                                        if (roomIdentity != 2 && roomIdentity != 5) {
                                            ((ZgTcLivePratiseMoreLayout) getInstance().getRootLayout()).videoLayout.fetchDelayed(0L);
                                        }
                                    }
                                } else if (liveMessage.getType() == 26) {
                                    if (getInstance().isHostMode()) {
                                        // Mute control in host mode, with the code parsed from the
                                        // text. 110 and 300 mute or unmute this user's push when
                                        // the target id is theirs, and reply with 120 or 320. 120
                                        // and 320 update the anchor's view of that player.
                                        String uid = liveMessage.getStopUserId();
                                        String id = UserInfoUtil.getInstance().getUserId();
                                        int value = AppUtils.parseIntSafe(liveMessage.getContent().getMsg());
                                        if (value == 110) {
                                            if (AppUtils.isEqualOrBothEmpty(id, uid)) {
                                                getPratiseMoreLayout().videoLayout.setPushMute(true);
                                                LiveDataManager.getInstance().stopStreamUser(120, uid);

                                            } else {
                                                LogUtils.d("收到一个不属于我的信息");
                                            }
                                        } else if (value == 300) {
                                            if (AppUtils.isEqualOrBothEmpty(id, uid)) {
                                                getPratiseMoreLayout().videoLayout.setPushMute(false);
                                                LiveDataManager.getInstance().stopStreamUser(320, uid);
                                            } else {
                                                LogUtils.d("收到一个不属于我的信息");
                                            }
                                        } else if (value == 120) {
                                            if (isAnchorPushing()) {
                                                getPratiseMoreLayout().videoLayout.setChangePlayerMuteStatusByIM(uid, true);

                                            } else {
                                                LogUtils.d("收到一个不属于主播的信息");

                                            }
                                        } else if (value == 320) {
                                            if (isAnchorPushing()) {
                                                getPratiseMoreLayout().videoLayout.setChangePlayerMuteStatusByIM(uid, false);

                                            } else {
                                                LogUtils.d("收到一个不属于主播的信息");

                                            }
                                        }
                                    }
                                } else if (liveMessage.getType() == 17) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        // Mic link accepted. Host mode shows the multi-person
                                        // link. Otherwise the link ids are stored, where an empty
                                        // dev stream id falls back to text, still "", and playback
                                        // or push starts from the message's urls.
                                        if (getInstance().isHostMode()) {
                                            ToastUtils.showDefaultToast("连麦成功，等待进入直播间");
                                            onMicConnected();

                                        } else {
                                            ZgTcLiveMessage.MicInfoBean micInfo = liveMessage.getMicInfo();
                                            if (micInfo != null) {
                                                setMicUserId(micInfo.getUser_id());
                                                String masterStreamId = micInfo.getMasterStreamId();
                                                setMasterStreamId(TextUtils.isEmpty(masterStreamId) ? "" : masterStreamId);
                                                String devStreamId = micInfo.getDevStreamId();
                                                setDevStreamId(!TextUtils.isEmpty(devStreamId) ? devStreamId : text);
                                                startMicPlayback(micInfo.getDevPlayUrl(), micInfo.getDevPushUrl(), micInfo.getMixStreamId(), micInfo.getMasterPlayUrl());
                                            }
                                        }
                                    }
                                } else if (liveMessage.getType() == 18) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        if (getInstance().isHostMode()) {
                                            ToastUtils.showDefaultToast("连麦已断开");

                                            onMicDisconnected();

                                        } else {
                                            onConnectionFail();
                                        }

                                    }
                                } else if (liveMessage.getType() == 20) {
                                    // Types 20 and 100 go to the listeners when registered and are
                                    // not listed.
                                    LiveMessageCallback callback = this.commentListener;
                                    if (callback != null) {
                                        callback.onMessage(liveMessage);
                                    }
                                } else if (liveMessage.getType() == 100) {
                                    LiveMessageListener listener = this.dataListener;
                                    if (listener != null) {
                                        listener.onMessage(liveMessage);
                                    }
                                } else if (liveMessage.getType() == 21) {
                                    if (isCurrentLiveMessage(liveMessage)) {
                                        // Student added: only identities 1 and 2 act, and only the
                                        // first user in the list is applied to whichever layout
                                        // type is attached.
                                        if (identity == 1 || identity == 2) {
                                            ZgTcLiveRootLayout layout = rootLayout;
                                            if (layout instanceof ZgTcLivePratiseRootLayout) {
                                                List<JPLivePraStuModel.DataBean> users = liveMessage.getUser_list();
                                                if (users != null && users.size() > 0) {
                                                    ((ZgTcLivePratiseRootLayout) rootLayout).onStuAdded(users.get(0));
                                                }
                                            } else if (layout instanceof ZgTcLivePratiseMoreLayout) {
                                                List<JPLivePraStuModel.DataBean> users = liveMessage.getUser_list();
                                                if (users != null && users.size() > 0) {
                                                    ((ZgTcLivePratiseMoreLayout) rootLayout).updateStudent(users.get(0));
                                                }
                                            }
                                        }
                                    }
                                } else if (liveMessage.getType() == 22) {
                                    if (identity == 1 || identity == 2) {
                                        ZgTcLiveRootLayout layout = rootLayout;
                                        if (layout instanceof ZgTcLivePratiseRootLayout) {
                                            ((ZgTcLivePratiseRootLayout) layout).clearStuList();

                                        } else if (layout instanceof ZgTcLivePratiseMoreLayout) {
                                            ((ZgTcLivePratiseMoreLayout) layout).pauseStuList();

                                        }

                                        LiveDataManager.getInstance().refreshStuList();
                                    }
                                } else if (liveMessage.getType() == 27) {
                                    ToastUtils.showDefaultToast("已关闭所有观众评论功能");
                                    getInstance().setCommentEnabled(false);
                                } else if (liveMessage.getType() == 28) {
                                    ToastUtils.showDefaultToast("已开启所有观众评论功能");
                                    getInstance().setCommentEnabled(true);
                                } else if (liveMessage.getType() == 34) {
                                    // Type 34 turns the secure window flag off and also lists the
                                    // message. Type 35 turns it on.
                                    rootLayout.setWindowSecure(false);
                                    isOpMessage = true;
                                } else if (liveMessage.getType() == 35) {
                                    rootLayout.setWindowSecure(true);
                                } else if (liveMessage.getType() == 36) {
                                    String msgText = liveMessage.getContent().getMsg();
                                    getPratiseMoreLayout().dealRhythmPractice(msgText);
                                } else if (liveMessage.getType() == 37) {
                                    String msgText = liveMessage.getContent().getMsg();
                                    getPratiseMoreLayout().dealRhythmMessage(msgText);
                                }

                                // The portrait list is used for liveMode 0 and 2, the landscape
                                // list for the rest.
                                if (isInRoom() && isOpMessage) {
                                    ZgTcLiveRootLayout layout = rootLayout;
                                    ZgTcLiveCmmtAdapter commentListAdapter;
                                    RecyclerView recyclerView;
                                    if (layout.liveMode != 0 && layout.liveMode != 2) {
                                        commentListAdapter = layout.vCmmtAndShopLayout.getZgTcLiveCmmtAdapter();
                                        recyclerView = rootLayout.vCmmtAndShopLayout.getZgTcLiveRvCmmt();
                                    } else {
                                        commentListAdapter = layout.cmmtAndShopLayout.getZgTcLiveCmmtAdapter();
                                        recyclerView = rootLayout.cmmtAndShopLayout.getZgTcLiveRvCmmt();
                                    }
                                    if (commentListAdapter != null) {
                                        addChatMessage(commentListAdapter, liveMessage, recyclerView);
                                    }
                                }
                            }
                            break;
                        }
                        case 20002: {
                            // 发送的消息
                            Object payload = msg.obj;
                            if (payload instanceof String) {
                                ZgTcLiveMessage liveMessage = LiveMessageBuilder.parseMessage((String) payload);
                                LogUtils.e("ZgTcLiveRootManager", "发送的消息:" + liveMessage);
                                if (liveMessage != null) {
                                    if (liveMessage.getType() < 20 && !isInRoom()) {
                                        LogUtils.i("ZgTcLiveRootManager", "当前要发送的消息不在房间中 不需要处理");
                                        return;
                                    }
                                    boolean isOpMessage = false;
                                    // Same listing rules as for received chat and enter messages,
                                    // without the room-id check.
                                    if (liveMessage.getType() == 1) {
                                        int liveIdentity = liveMessage.getContent().getLiveIdentity();
                                        int roomIdentity = getEffectiveIdentity();
                                        if (roomIdentity == 1 || roomIdentity == 2 || roomIdentity == 4
                                                || roomIdentity == 5 || liveIdentity != 4) {
                                            isOpMessage = true;
                                        }
                                    } else if (liveMessage.getType() == 3) {
                                        int continueSend = AppUtils.parseIntSafe(liveMessage.getContent().getGift().getContinueSend());
                                        if (continueSend == 1) {
                                            ZgTcLiveRootLayout layout = rootLayout;
                                            if (layout.liveMode != 0 && layout.liveMode != 2) {
                                                layout.vCmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                            } else {
                                                layout.cmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                            }
                                        } else if (continueSend == 2) {
                                            rootLayout.giftAnimBigView.playMessage(liveMessage, true);
                                        }
                                    } else if (liveMessage.getType() == 32) {
                                        ZgTcLiveRootLayout layout = rootLayout;
                                        if (layout.liveMode != 0 && layout.liveMode != 2) {
                                            layout.vCmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                        } else {
                                            layout.cmmtAndShopLayout.giftAnimTitleLayout.setDataToView(liveMessage);
                                        }
                                        isOpMessage = true;
                                    } else if (liveMessage.getType() == 33) {
                                        isOpMessage = true;
                                    } else if (liveMessage.getType() == 2) {
                                        int liveIdentity = liveMessage.getContent().getLiveIdentity();
                                        int roomIdentity = getEffectiveIdentity();
                                        if (roomIdentity == 1 || roomIdentity == 2 || roomIdentity == 4
                                                || roomIdentity == 5 || liveIdentity != 4) {
                                            isOpMessage = true;
                                        }
                                    } else if (liveMessage.getType() == 30) {
                                        int liveIdentity = liveMessage.getContent().getLiveIdentity();
                                        int roomIdentity = getEffectiveIdentity();
                                        if (roomIdentity == 1 || roomIdentity == 2 || roomIdentity == 4
                                                || roomIdentity == 5 || liveIdentity != 4) {
                                            isOpMessage = true;
                                        }
                                    } else if (liveMessage.getType() == 7) {
                                        // A sent type 7 ends the live locally with a
                                        // connection-failure reason, whatever the live type.
                                        LogUtils.record("LiveExit", "主播退出  cliveType:" + liveType + "  message:" + liveMessage.toString());
                                        ZgTcLiveRootLayout layout = rootLayout;
                                        if (layout != null) {
                                            if (LevelStyleTable.hasBorder) {
                                                if (layout.liveMode == 0 || layout.liveMode == 2) {
                                                    layout.setProtrait();
                                                }
                                            }
                                            rootLayout.setShowLiveEnd(liveMessage.getContent().getGift(), "", "通信连接失败");
                                            rootLayout.dismissOverlays();
                                            closeLiveByAnchor();
                                        } else {
                                            exitWithReason(true);
                                        }
                                    } else if (liveMessage.getType() == 13) {
                                        isOpMessage = true;
                                    }
                                    if (isInRoom() && isOpMessage) {
                                        ZgTcLiveRootLayout layout = rootLayout;
                                        ZgTcLiveCmmtAdapter commentListAdapter;
                                        RecyclerView recyclerView;
                                        if (layout.liveMode != 0 && layout.liveMode != 2) {
                                            commentListAdapter = layout.vCmmtAndShopLayout.getZgTcLiveCmmtAdapter();
                                            recyclerView = rootLayout.vCmmtAndShopLayout.getZgTcLiveRvCmmt();
                                        } else {
                                            commentListAdapter = layout.cmmtAndShopLayout.getZgTcLiveCmmtAdapter();
                                            recyclerView = rootLayout.cmmtAndShopLayout.getZgTcLiveRvCmmt();
                                        }
                                        if (commentListAdapter != null) {
                                            addChatMessage(commentListAdapter, liveMessage, recyclerView);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // Ends the big gift animation with no message.
                        case 20003:
                            rootLayout.giftAnimBigView.playMessage(null, false);
                            break;
                        case 20004:
                        case 20133: {
                            // Both codes show a gift banner from a ZgTcLiveMessage object in the
                            // list for the current mode.
                            Object payload = msg.obj;
                            if (payload instanceof ZgTcLiveMessage) {
                                ZgTcLiveMessage message = (ZgTcLiveMessage) payload;
                                ZgTcLiveRootLayout layout = rootLayout;
                                if (layout.liveMode != 0 && layout.liveMode != 2) {
                                    layout.vCmmtAndShopLayout.giftAnimTitleLayout.setDataToView(message);
                                } else {
                                    layout.cmmtAndShopLayout.giftAnimTitleLayout.setDataToView(message);
                                }
                            }
                            break;
                        }
                        case 20134:
                            // An empty or missing gift list is passed as null so the layout shows
                            // no gifts. Expressions in 20135 follow the same rule.
                            if (LiveDataManager.getInstance().gifts != null && LiveDataManager.getInstance().gifts.size() > 0) {

                                rootLayout.setGiftListData(LiveDataManager.getInstance().gifts);
                            } else {
                                rootLayout.setGiftListData(null);
                            }
                            break;
                        case 20135:
                            if (LiveDataManager.getInstance().expressions != null && LiveDataManager.getInstance().expressions.size() > 0) {
                                rootLayout.setExpressionListData(LiveDataManager.getInstance().expressions);
                            } else {

                                rootLayout.setExpressionListData(null);
                            }
                            break;
                        case 20155:
                            if (isInRoom()) {
                                if (lvMgr != null) {
                                    lvMgr.joinGroup2();
                                }
                            }
                            break;
                        // Starts the banner's top animation in the list for the current mode.
                        case 20156: {
                            ZgTcLiveRootLayout layout = rootLayout;
                            if (layout.liveMode != 0 && layout.liveMode != 2) {
                                layout.vCmmtAndShopLayout.giftAnimTitleLayout.startTopIfIdle();
                            } else {
                                layout.cmmtAndShopLayout.giftAnimTitleLayout.startTopIfIdle();
                            }
                            break;
                        }
                        case 20157: {
                            // Only the portrait layouts, modes 0 and 2, change the tag state.
                            ZgTcLiveRootLayout layout = rootLayout;
                            if (layout.liveMode != 0 && layout.liveMode != 2) {
                                break;
                            }
                            layout.cmmtAndShopLayout.setTagState(false);
                            break;
                        }
                        case 20158:
                            // Leaving landscape: the flag is cleared so addChatMessage scrolls
                            // again. The getter calls below discard their results.
                            if (isInRoom()) {
                                ZgTcLiveRootLayout layout = rootLayout;
                                layout.isLandscape = false;
                                if (layout.liveMode != 0 && layout.liveMode != 2) {
                                    layout.vCmmtAndShopLayout.getZgTcLiveCmmtAdapter();
                                    rootLayout.vCmmtAndShopLayout.getZgTcLiveRvCmmt();
                                } else {
                                    layout.cmmtAndShopLayout.getZgTcLiveCmmtAdapter();
                                    rootLayout.cmmtAndShopLayout.getZgTcLiveRvCmmt();
                                }
                            }
                            break;
                        case 20161: {
                            // Sends a non-empty expression text as an expression message to the
                            // group.
                            String text = (String) msg.obj;
                            if (lvMgr != null && !TextUtils.isEmpty(text)) {
                                lvMgr.sendGroupMessage(LiveMessageBuilder.buildExpressionMessage(text));
                            }
                            break;
                        }
                        case 20162:
                            LiveDataManager.getInstance().loadRoomInfo(false);
                            break;
                        case 20163:
                            LiveDataManager.getInstance().fetchUserInfo(null, null);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the author's push view. Any failure, including a missing layout, is caught and
     * printed.
     */
    public void stopAuthorVideo() {
        try {
            rootLayout.videoLayout.removePushView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a small push view for the given person. Failures are caught and printed.
     */
    public void updateMorePerson(VideoLiveMorePersonModel.DataBean bean) {
        try {
            rootLayout.videoLayout.createSmallPushView(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
