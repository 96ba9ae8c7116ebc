/*
 * Drives entry into a live or playback room. loadRoomInfo fetches the room data, then sends it
 * through an optional password check (verifyPassword) and a membership check (checkRoomAccess) to
 * enterLiveRoom. enterLiveRoom copies room settings into the ZgTcLiveRootManager singleton before
 * startLive, or the playback confirmation chain, asks the host to navigate. Outcomes reach the
 * host only through the Listener, as navigation destinations, error codes or dialog actions, so
 * each call site null-checks it. The caller must call setRoomOpen(true) before the room response
 * arrives, or loading stops with code -2. loadUserInfo and submitAppointment are separate
 * requests.
 */
package com.talletia.zgtclive.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.NetworkManager;
import com.valtarex.api.ServiceApi;
import com.valtarex.model.LivePlaybackWatchInfo;
import com.valtarex.views.viewd.OptionDialog;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.views.RoomPasswordDialog;
import live.share.LiveShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state of one room-entry attempt for a host activity. Both dialogs are built once in
 * the constructor and reused on every prompt.
 */
public class RoomEntryController {
    private AppCompatActivity activity;
    /**
     * Used only to parse the raw string body returned by the appointment request.
     */
    private Gson gson = new Gson();
    /**
     * Compared with 1 in enterLiveRoom. For an ended room not flagged is_dashi, key 1 sends the
     * host to destination 16 instead of requesting playback info.
     */
    private int fromKey;
    /**
     * Stored by loadRoomInfo before any branching. verifyPassword rereads it through getRoomInfo
     * after a correct password, so it must already be set when the password check succeeds. A
     * response without data resets it to null.
     */
    private WDMLiveRoomInfoModel roomInfo;
    /**
     * Defaults to false and is only read when a room response arrives. A caller that never sets it
     * gets error -2 on every load.
     */
    private boolean roomOpen;
    /**
     * Stays true until the user confirms the password dialog once. Until then, the automatic check
     * made from loadRoomInfo with a clipboard-derived code reopens the dialog on status 86 without
     * toasting the server message.
     */
    private boolean firstPasswordTry = true;
    /**
     * In-flight guard for loadRoomInfo, cleared by both callbacks. Calls made while a fetch is
     * pending are dropped, not queued.
     */
    private boolean loadingRoom;
    /**
     * In-flight guard for submitAppointment. It is cleared on any response, including a null one,
     * and on error.
     */
    private boolean purchasing;

    /**
     * Shared by the membership prompt in checkRoomAccess and the recharge prompt. release sets it
     * to null, which is why every user of it checks for null first.
     */
    private DialogController purchaseDialog;
    private RoomPasswordDialog passwordDialog;
    /**
     * Public, and also assigned through setListener. release sets it to null, after which late
     * callbacks do nothing.
     */
    public Listener listener;

    /**
     * Wires the callbacks of both dialogs. They hold the host activity, which must outlive any
     * pending request that may show them.
     */
    public RoomEntryController(AppCompatActivity hostActivity) {
        this.activity = hostActivity;
        purchaseDialog = new DialogController(hostActivity);
        purchaseDialog.setListener(new DialogController.DialogListener() {
            @Override
            public void onInput(String action) {
                // Actions match either the literal keys "one" and "two" or the localized button
                // labels passed to show. Changing a label string changes which branch fires, and
                // an action matching none of them is ignored.
                if (AppUtils.isEqualOrBothEmpty(action, "one")) {
                    submitAppointment();
                } else if (AppUtils.isEqualOrBothEmpty(action, "two")) {
                    LiveShareHelper.exitLive(activity);
                } else if (AppUtils.isEqualOrBothEmpty(action, AppConfig.context.getResources().getString(R.string.basetxt_open_a_member1312))) {
                    LiveShareHelper.exitLive(activity);
                } else if (AppUtils.isEqualOrBothEmpty(action, AppConfig.context.getResources().getString(R.string.basetxt_sure_tag))) {
                    submitAppointment();
                } else if (AppUtils.isEqualOrBothEmpty(action, AppConfig.context.getResources().getString(R.string.basetxt_recharge86))) {
                    LiveShareHelper.reportLive(activity);
                }
            }

            @Override
            public void onConfirm() {
                // The dialog confirm and the password dialog's close both report type 0 with an
                // empty action and no bundle. The host cannot tell them apart by the arguments.
                if (listener != null) {
                    listener.onDialogAction(0, "", null);
                }
            }
        });
        passwordDialog = new RoomPasswordDialog(activity);
        passwordDialog.setPasswordListener(new RoomPasswordDialog.Listener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onDialogAction(0, "", null);
                }
            }

            @Override
            public void onConfirm(String password) {
                // Cleared before verifying, so a wrong code typed by the user produces a toast on
                // status 86.
                firstPasswordTry = false;
                verifyPassword(password);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Ends by showing the password dialog. If the dialog is already on screen, it is first closed
     * with the keyboard hidden and then reopened. If not, it simply opens. verifyPassword calls
     * this on status 86 to ask for input.
     */
    private void dismissPasswordDialog() {
        if (passwordDialog.isShowing()) {
            passwordDialog.hideKeyboardAndClose();
        }
        passwordDialog.showDialog();
    }

    /**
     * Passes only a title and the recharge label, with both other text slots null and the last
     * flag false. submitAppointment calls it when the server returns ret 35.
     */
    public void showRechargeDialog() {
        if (purchaseDialog != null) {
            purchaseDialog.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_insuffiecharge3624),
                    null,
                    null,
                    AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_recharge86),
                    null, false);
        }
    }

    public void setFromKey(int key) {
        this.fromKey = key;
    }

    public void setRoomInfo(WDMLiveRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setRoomOpen(boolean roomOpen) {
        this.roomOpen = roomOpen;
    }

    /**
     * Sends the session token, the live id from LiveDataManager (not from roomInfo), and the code.
     * A null code is sent as "". Code 0 continues to checkRoomAccess with the stored model, and 86
     * reopens the password dialog. Any other code, or a null body, only toasts and ends the flow
     * with no listener callback.
     */
    private void verifyPassword(String code) {
        code = TextUtils.isEmpty(code) ? "" : code;
        int roomId = LiveDataManager.getInstance().getLiveId();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("live_id", String.valueOf(roomId));
        params.put("live_password", code);
        LiveApi.checkPassword(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    // This response is checked with getCode, while the room and appointment
                    // responses are checked with getRet.
                    int status = baseNetModel.getCode();
                    if (status == 0) {
                        checkRoomAccess(getRoomInfo());
                    } else if (status == 86) {
                        // Example: the automatic first check sends the clipboard-derived code and
                        // gets 86, so no toast appears and the dialog opens. After the user
                        // submits a wrong code, firstPasswordTry is false, so the server message
                        // is toasted before the dialog reopens.
                        if (!firstPasswordTry) {
                            ToastUtils.showDefaultToast(baseNetModel.getMessage());
                        }
                        dismissPasswordDialog();
                    } else {
                        ToastUtils.showDefaultToast(baseNetModel.getMessage());
                    }
                } else {
                    ToastUtils.showDefaultToast(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures only toast here, and the listener gets no callback.
                LogUtils.e("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    ToastUtils.showDefaultToast(AppConfig.networkErrorText);
                } else {
                    ToastUtils.showDefaultToast(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Publishes the room to ZgTcLiveRootManager and derives orientation, live type, identity, time
     * limit and comment flag, then chooses the live or the playback path. Missing data reports -3
     * with back press. Any exception thrown in these steps is caught and also reports -3 with back
     * press, with a different message.
     */
    private void enterLiveRoom(WDMLiveRoomInfoModel model) {
        WDMLiveRoomInfoModel.DataBean roomInfoDB = model.getData();
        try {
            if (roomInfoDB != null) {
                ZgTcLiveRootManager.getInstance().setRoomInfo(model);
                int type = roomInfoDB.getType();
                int status = roomInfoDB.getStatus();
                int typeOri = 0;
                int typeLive = 0;
                // Traced mapping: status 1 with type 0 gives orientation 0 and liveType 1, and any
                // other type gives 1 and 1. Status 2 gives 2 and 2, or 3 and 2. Any other status
                // leaves both at 0 and then falls to startLive, because typeLive is not 2.
                if (status == 1) {//直播中
                    if (type == 0) {
                        typeOri = 0; // 横屏
                        typeLive = 1;
                    } else {
                        typeOri = 1; // 竖屏
                        typeLive = 1;
                    }
                } else if (status == 2) {//直播结束
                    if (type == 0) {
                        typeOri = 2;
                        typeLive = 2;
                    } else {
                        typeOri = 3;
                        typeLive = 2;
                    }
                }
                //0 横屏  1 竖屏   2 直播结束横屏回放   3 直播结束竖屏回放
                //type 0 横屏  1 竖屏
                ZgTcLiveRootManager.getInstance().orientation = typeOri;
                //1 正在直播  2直播回放  3推流主播端直播   4 主播预览开启视频之前
                ZgTcLiveRootManager.getInstance().liveType = typeLive;
                //连接方式: 0是selfLive 1是TRTC
                int liveType = roomInfoDB.getLive_type();
                String pushDevice = roomInfoDB.getPush_device();

                // The connect type and the push device are copied exactly as received.
                ZgTcLiveRootManager.getInstance().setConnectType(liveType);
                ZgTcLiveRootManager.getInstance().setDeviceType(pushDevice);

                int identity = roomInfoDB.getIdentity();

                // Raw identities 5 and 4 become main identities 2 and 3, with the raw value kept
                // in identitySub. Every other value is copied with sub 0, so startLive's identity
                // == 1 test passes only when the server sent 1.
                if (identity == 5) {//助理登录
                    ZgTcLiveRootManager.getInstance().identity = 2;
                    ZgTcLiveRootManager.getInstance().identitySub = 5;
                } else if (identity == 4) {//其他观众
                    ZgTcLiveRootManager.getInstance().identity = 3;
                    ZgTcLiveRootManager.getInstance().identitySub = 4;
                } else {//私密观众或正常观众
                    ZgTcLiveRootManager.getInstance().identity = identity;
                    ZgTcLiveRootManager.getInstance().identitySub = 0;
                }

                //0是不限制观看时长   其它是限制的时长  单位是秒
                long time = roomInfoDB.getTime();
                // Stored unchanged in seconds. For example, 600 limits viewing to ten minutes and
                // 0 means no limit.
                ZgTcLiveRootManager.getInstance().inLiveTime = time;

                String is_commentStatus = roomInfoDB.getIs_commentStatus();
                // Comments are disabled only when the field equals "1". Null, empty or any other
                // value leaves them enabled.
                ZgTcLiveRootManager.getInstance().setCommentEnabled(AppUtils.isEqualOrBothEmpty(is_commentStatus, "1") ? false : true);
                // Only ended rooms reach these playback checks. Live, trailer and unknown statuses
                // all go straight to startLive.
                if (typeLive == 2) {//直播回放
                    int is_dashi = roomInfoDB.getIs_dashi();
                    if (is_dashi == 1) {//直播旅程(报名的字段)   是否是直播旅程   0回放  1直播
                        //如果是大咖秘笈回放  直接进去看  不要任何判断
                        startLive(roomInfoDB);
                    } else {
                        // Rooms not flagged as is_dashi are split by source: key 1 navigates to
                        // destination 16 and skips the playback request, and any other key goes
                        // through requestPlayback and its confirmation dialog.
                        if (fromKey == 1) {//如果是入口
                            if (listener != null) {
                                listener.onNavigate(16, "toShowLiveOver", null);
                            }
                        } else {
                            requestPlayback(roomInfoDB);
                        }
                    }
                } else {
                    startLive(roomInfoDB);
                }
            } else {
                if (listener != null) {
                    listener.onRoomError(-3, activity.getString(R.string.base_volley_data_null), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onRoomError(-3, activity.getString(R.string.base_volley_error), true);
            }
        }
    }

    /**
     * Builds the bundle for destination 17 "toShowMain". With no listener nothing happens, and
     * liveType is not changed.
     */
    private void startLive(WDMLiveRoomInfoModel.DataBean roomInfoDB) {
        int status = roomInfoDB.getStatus();//1直播中  0预告  2直播结束
        String pushUrl = roomInfoDB.getPush_url();
        String liveCover = roomInfoDB.getCover();
        String push_device = roomInfoDB.getPush_device();
        // The file array is read but not used in the bundle. Only the folder id travels under the
        // key "fillArr".
        roomInfoDB.getFileArr();
        String fillArr = roomInfoDB.getFolderId();//执行直播助理ID
        int createCameraPn = roomInfoDB.getReversal_type();//摄像头Pn    1：使用前置摄像头  2：使用后置相机   默认使用1
        LogUtils.e("tag", "startLive  fromKey:" + fromKey + "  status:" + status);
        if (listener != null) {
            // A live room opened by raw identity 1 takes the push path: liveType is forced to 3,
            // and the bundle carries the push device, push URL and folder id with isUserCurPushUrl
            // true. Viewers and playback get only the cover, the camera flag and isUserCurPushUrl
            // false.
            if (status == 1 && ZgTcLiveRootManager.getInstance().identity == 1) {//正在推流中
                ZgTcLiveRootManager.getInstance().liveType = 3;
                Bundle bundle = new Bundle();
                bundle.putString("pushDevice", push_device);
                bundle.putString("pushUrl", pushUrl);
                bundle.putString("liveCover", liveCover);
                bundle.putInt("createCameraPn", createCameraPn);
                bundle.putBoolean("isUserCurPushUrl", true);
                bundle.putString("fillArr", fillArr);
                listener.onNavigate(17, "toShowMain", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUserCurPushUrl", false);
                bundle.putString("liveCover", liveCover);
                bundle.putInt("createCameraPn", createCameraPn);
                listener.onNavigate(17, "toShowMain", bundle);
            }
        }
    }

    /**
     * Entry point of the flow. It shows loading through the listener, then fetches the room. A
     * second call before the reply returns immediately.
     */
    public void loadRoomInfo() {
        if (loadingRoom) {
            return;
        }
        loadingRoom = true;
        if (listener != null) {
            listener.showRoomLoading();
        }
        LiveDataManager.getInstance().fetchRoomInfo(new Response.Listener<WDMLiveRoomInfoModel>() {
            @Override
            public void onResponse(WDMLiveRoomInfoModel model) {
                // Cleared before the result is examined, so a retry started from the listener's
                // error handler is not blocked by the guard.
                loadingRoom = false;
                try {
                    if (model != null) {
                        int ret = model.getRet();
                        if (ret == 0) {
                            LogUtils.print("OUT 以获取到房间数据了");
                            // The open flag is read when the reply arrives, so a room closed while
                            // the request was pending is reported as -2 without back press, and
                            // nothing else runs.
                            if (!roomOpen) {
                                LogUtils.print("OUT 直播教室已结束不再处理后续操作");
                                if (listener != null) {
                                    listener.onRoomError(-2, "OUT 直播教室已结束不再处理后续操作", false);
                                }
                            } else {
                                WDMLiveRoomInfoModel.DataBean roomInfoDB = model.getData();
                                if (roomInfoDB != null) {
                                    // Stored before branching, because the password path reaches
                                    // checkRoomAccess through getRoomInfo rather than this local
                                    // model.
                                    setRoomInfo(model);
                                    int is_assist = roomInfoDB.getIs_assist();//1是截取的关联版本进入的  2是公开版本进入
                                    String liveQrCodePassword = roomInfoDB.getLivePasswordNum();//直播间二维码口令
                                    String pasteData = roomInfoDB.getLive_password();//直播间剪贴板口令
                                    String localStreamId = model.getData().getPlay_url();//直播流ID
                                    // Set before the status check, so the trailer page also has
                                    // the stream id.
                                    ZgTcLiveRootManager.getInstance().setStreamId(localStreamId);

                                    int type = roomInfoDB.getType();//0 横屏  1 竖屏
                                    int status = roomInfoDB.getStatus();//直播状态:1直播中 2直播结束  0预告
                                    LogUtils.debug("tag", "外部进入  type:" + type + "  liveType:" + 0);
                                    // A trailer room goes to destination 15 with no password or
                                    // membership check.
                                    if (status == 0) {//预约页面
                                        if (listener != null) {
                                            listener.onNavigate(15, "toTrailerPage", null);
                                        }
                                    } else { //正常观看  回放  助理 三种状态
                                        // is_assist 1 bypasses both the password and the
                                        // membership checks.
                                        if (is_assist == 1) {
                                            enterLiveRoom(model);
                                        } else {
                                            String pwd_num = liveQrCodePassword;
                                            if (TextUtils.isEmpty(pwd_num)) {
                                                checkRoomAccess(model);
                                            } else { //需要口令
                                                // Example: if the clipboard text equals the
                                                // live_password field, the QR password is sent. An
                                                // empty or different clipboard sends "", and the
                                                // server's reply decides, with code 86 opening the
                                                // password dialog.
                                                String clipBoardText = AppUtils.getClipboardText(AppConfig.context);
                                                if (TextUtils.isEmpty(clipBoardText)) {
                                                    pwd_num = "";
                                                } else {
                                                    pwd_num = AppUtils.isEqualOrBothEmpty(clipBoardText, pasteData) ? pwd_num : "";
                                                }
                                                verifyPassword(pwd_num);
                                            }
                                        }
                                    }
                                } else {

                                    // Clears any previously stored model, so a later getRoomInfo
                                    // returns null.
                                    setRoomInfo(null);
                                    if (listener != null) {
                                        listener.onRoomError(-4, AppConfig.context.getResources().getString(R.string.basetxt_get_data_null), false);
                                    }
                                }
                            }
                        } else {
                            // A non-zero ret reports -3 with back press. It uses the server
                            // message, or a fixed text when the message is empty.
                            String errorMsg = model.getMessage();
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_failed_he_room5446);
                            }
                            if (listener != null) {
                                listener.onRoomError(-3, errorMsg, true);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onRoomError(-4, AppConfig.context.getResources().getString(R.string.basetxt_get_data_empty), false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onRoomError(-4, AppConfig.context.getResources().getString(R.string.basetxt_exceptimethods3930), false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same early reset as in the success path, for the same reason.
                loadingRoom = false;
                LogUtils.e("msgmsg", "volleyError:" + error);
                String errorMsg = "";
                if (error instanceof NoConnectionError) {
                    errorMsg = AppConfig.context.getString(R.string.basetxt_get_data_no_connection);
                } else {
                    errorMsg = AppConfig.context.getString(R.string.basetxt_get_data_fail);
                }
                if (listener != null) {
                    // -5 is used only for transport errors of this request, always without back
                    // press.
                    listener.onRoomError(-5, errorMsg, false);
                }
            }
        });
    }

    /**
     * Ended rooms (status 2) go straight to enterLiveRoom, which applies the playback checks.
     * Otherwise, any positive VIP surplus enters. With no surplus, no_vip_charge -1 shows the
     * membership prompt and any other value enters. For example, surplus 0 with 1 enters, and
     * surplus 0 with -1 prompts.
     */
    private void checkRoomAccess(WDMLiveRoomInfoModel model) {
        if (model != null) {
            WDMLiveRoomInfoModel.DataBean roomInfoDB = model.getData();
            if (roomInfoDB != null) {
                if (roomInfoDB.getStatus() == 2) {//正常观看回放
                    enterLiveRoom(model);
                } else {
                    int vipSurplus = LiveUserPrefs.getVipSurplus();
                    roomInfoDB.getVip_charge();
                    int no_vip_charge = roomInfoDB.getNo_vip_charge();//是否需要报名，1需要，-1不需要
                    if (vipSurplus > 0) {
                        enterLiveRoom(model);
                    } else {
                        if (no_vip_charge == -1) {
                            if (purchaseDialog != null) {
                                purchaseDialog.show(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_this_limembers4924),
                                        null,
                                        null,
                                        AppConfig.context.getString(R.string.basetxt_open_a_member1312),
                                        AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_oh_i_see812), false);

                            }
                        } else {
                            enterLiveRoom(model);
                        }
                    }
                }
            } else {
                // A null model or null data reports -4 with an empty message and no back press.
                if (listener != null) {
                    listener.onRoomError(-4, "", false);
                }
            }
        } else {
            if (listener != null) {
                listener.onRoomError(-4, "", false);
            }
        }
    }

    /**
     * Fetches the current user and caches its fields in LiveUserPrefs. It does not share the
     * in-flight guard used for room loading.
     */
    public void loadUserInfo() {
        if (listener != null) {
            listener.showUserLoading();
        }
        LiveDataManager.getInstance().fetchUserInfo(new Response.Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(WDMLiveUserInfoModel response) {
                if (response != null) {
                    int ret = response.getRet();
                    if (ret == 0) {
                        WDMLiveUserInfoModel.DataBean roomInfoDB = response.getData();
                        if (roomInfoDB != null) {
                            String headImage = roomInfoDB.getHead_image();
                            LiveUserPrefs.setUserHeading(headImage);
                            String name = roomInfoDB.getUser_name();
                            // An empty or null name is replaced by the localized anonymous label.
                            LiveUserPrefs.setUserName(TextUtils.isEmpty(name) ? AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_anonymous912) : name);
                            LiveUserPrefs.setUserDescription(roomInfoDB.getDescription() + "");
                            LiveUserPrefs.setUserFansNum(roomInfoDB.getFans_num() + "");
                            LiveUserPrefs.setUserGrade(roomInfoDB.getGrade() + "");
                            // Points are always written as "0" regardless of the response.
                            LiveUserPrefs.setUserPoint("0");
                            LiveUserPrefs.setUserYuanbao(roomInfoDB.getCoin() + "");
                        }
                    }
                }
                // Reached for every non-error reply, including a null body, a non-zero ret or
                // missing data. onUserInfoLoaded does not mean the prefs were updated.
                if (listener != null) {
                    listener.onUserInfoLoaded(0, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    LogUtils.e("msgmsg", error.getMessage());
                }
                if (listener != null) {
                    // Failures report -2 without back press. The log line is skipped when the
                    // error object is null.
                    listener.onUserInfoFailed(-2, AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_update__failed3024), false);
                }
            }
        });
    }

    /**
     * Navigation destinations sent by this class are 15 (trailer), 16 (live over) and 17 (main).
     * Error codes range from -2 to -5, and the boolean tells the host whether to go back.
     */
    public static interface Listener {
        public void showRoomLoading();

        public void showPurchaseLoading();

        public void onRoomError(int code, String msg, boolean backPress);

        public void onPurchaseResult(int code, String msg, boolean backPress);

        public void showToast(String content, int second);

        public void onNavigate(int destination, String key, Bundle bundle);

        public void showUserLoading();

        public void onUserInfoLoaded(int code, String msg);

        public void onUserInfoFailed(int code, String msg, boolean backPress);

        public void onDialogAction(int type, String action, Bundle bundle);
    }

    /**
     * Sends the appointment request for the LiveDataManager live id and parses the string reply
     * with Gson. A second call while one is pending returns immediately.
     */
    private void submitAppointment() {
        if (purchasing) {
            return;
        }
        purchasing = true;
        if (listener != null) {
            listener.showPurchaseLoading();
        }
        LiveDataManager.getInstance().setAppointment("", LiveDataManager.getInstance().getLiveId() + "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                purchasing = false;
                // A null reply clears the guard, but no callback or toast follows.
                if (response != null) {
                    LogUtils.i("msgmsg", "s=====" + response);
                    BaseNetModel baseNetModel = gson.fromJson(response, BaseNetModel.class);
                    if (baseNetModel != null) {
                        int ret = baseNetModel.getRet();
                        // ret 0 shows a success toast through the listener with duration 1. ret 35
                        // opens the recharge prompt. Any other ret reports -2 with the failure
                        // text and the server message joined by a newline.
                        if (ret == 0) {
                            if (listener != null) {
                                listener.showToast(AppConfig.context.getString(R.string.basetxt_purchassuccess1612), 1);
                            }
                        } else {
                            if (ret == 35) {
                                showRechargeDialog();
                            } else {
                                if (listener != null) {
                                    String msg = AppConfig.context.getString(R.string.basetxt_purchasfailure1615) + "\n" + baseNetModel.getMessage();
                                    listener.onPurchaseResult(-2, msg, true);
                                }
                            }
                        }
                    } else {
                        if (listener != null) {
                            // A reply that Gson turns into null reports -3 with the no-response
                            // text.
                            String msg = AppConfig.context.getString(R.string.basetxt_purchasfailure1615) + "\n" + AppConfig.noResponseText;
                            listener.onPurchaseResult(-3, msg, true);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("tag", "预约报名 结果出错:" + error.getMessage());
                purchasing = false;
                if (listener != null) {
                    String msg = AppConfig.context.getString(R.string.basetxt_purchasfailure1615) + "\n" + AppConfig.serverErrorText;
                    listener.onPurchaseResult(-3, msg, true);
                }
            }
        });
    }

    public WDMLiveRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    /**
     * Raw identity 1 skips the visibility and VIP checks. Others stop with a toast when isShow is
     * not 1, or when isVipPlay is 1 and the surplus is 0 or less. For example, isShow 1, isVipPlay
     * 1 and surplus 0 stops. The listener is not told about these early stops.
     */
    private void requestPlayback(WDMLiveRoomInfoModel.DataBean roomInfoDB) {
        if (roomInfoDB.getIdentity() != 1) {//非推流身份：回放未公开，或需会员而观众没权限，直接提示
            if (roomInfoDB.getIsShow() != 1) {
                ToastUtils.showDefaultToast("该回放已关闭");
                return;
            } else {
                int is_vip_play = roomInfoDB.getIsVipPlay();
                int vipSurplus = LiveUserPrefs.getVipSurplus();
                if (is_vip_play == 1 && vipSurplus <= 0) {
                    ToastUtils.showDefaultToast("该回放仅会员可观看");
                    return;
                }
            }
        }
        // Both values come from the current user and the room data, not from LiveDataManager.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserInfoUtil.getInstanceLazy().getUserId());
        params.put("LiveId", roomInfoDB.getId());
        ServiceApi.instance.getPlaybackWatchInfo(params, new NetworkManager.SuccessCallback<LivePlaybackWatchInfo>() {
            @Override
            public void onSuccess(LivePlaybackWatchInfo liveReservationInfo) {
                // Code 0 with data opens the confirmation dialog. Missing data or a non-zero code
                // goes to showError.
                if (liveReservationInfo.getCode() == 0) {
                    LivePlaybackWatchInfo.DataBean dataBean = liveReservationInfo.getData();
                    if (dataBean != null) {
                        showPlaybackMessage(dataBean, roomInfoDB);
                    } else {
                        showError(activity.getString(R.string.base_volley_data_null));
                    }
                } else {
                    LogUtils.debug("tag", liveReservationInfo.getMessage());
                    showError(liveReservationInfo.getMessage());
                }
            }
        }, new NetworkManager.ErrorCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.e("tag", "failCode:" + code + "  failMsg:" + errorMsg);
                showError(errorMsg);
            }
        });
    }


    /**
     * Every caller ends the flow with -3 and back press.
     */
    private void showError(String errorMessage) {
        if (listener != null) {
            listener.onRoomError(-3, errorMessage, true);
        }
    }

    /**
     * The listener is cleared first, so replies that arrive before cancellation takes effect
     * report nothing. Volley requests with the three tags are cancelled, and the purchase dialog
     * is dismissed and dropped.
     */
    public void release() {
        setListener(null);
        RequestManager2.getInstance().getRequestQueue().cancelAll("live_room_info");
        RequestManager2.getInstance().getRequestQueue().cancelAll("updateCurUserInfo");
        RequestManager2.getInstance().getRequestQueue().cancelAll("set_appointmentTag");
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
    }

    /**
     * A null or empty message becomes "", so the dialog still opens with blank content.
     */
    private void showPlaybackMessage(LivePlaybackWatchInfo.DataBean dataBean, final WDMLiveRoomInfoModel.DataBean roomInfoDB) {
        String msg = dataBean.getMsg();
        msg = TextUtils.isEmpty(msg) ? "" : msg;
        showConfirmDialog(roomInfoDB, msg);
    }

    /**
     * Builds a non-cancelable two-option dialog. The color list is paired with the labels by
     * index: 1 for the first, 0 for the second.
     */
    private void showConfirmDialog(WDMLiveRoomInfoModel.DataBean roomInfoDB, String hintContent) {
        ArrayList<String> userNameArr = new ArrayList<String>();
        userNameArr.add("取消");
        userNameArr.add("确定");
        ArrayList<Integer> colorArr = new ArrayList<Integer>();
        colorArr.add(1);
        colorArr.add(0);
        OptionDialog sureDialog = new OptionDialog(activity);
        sureDialog.setContent(hintContent);
        sureDialog.setOptions(userNameArr, colorArr);
        sureDialog.setCancelable(false);
        sureDialog.setOptionClickListener(new OptionDialog.OptionClickListener() {
            @Override
            public void onOptionSelected(View view, String s, OptionDialog optionDialog) {
                // Compared with the same literal added above, so the two must stay identical. Any
                // other choice, including the first option, reports -3 with an empty message and
                // no back press.
                if (AppUtils.isEqualOrBothEmpty(s, "确定")) {
                    confirmPlayback(roomInfoDB);
                } else {
                    if (listener != null) {
                        listener.onRoomError(-3, "", false);
                    }
                }
            }
        });
        sureDialog.show();
    }

    /**
     * Registers the playback watch, and code 0 continues to startLive. For an ended room, status
     * is 2, so startLive takes the non-push branch and navigates to destination 17 with
     * isUserCurPushUrl false.
     */
    private void confirmPlayback(final WDMLiveRoomInfoModel.DataBean roomInfoDB) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", UserInfoUtil.getInstanceLazy().getUserId());
        params.put("LiveId", roomInfoDB.getId());
        ServiceApi.instance.addPlaybackWatch(params, new NetworkManager.SuccessCallback<com.valtarex.baseview.BaseNetModel<?>>() {
            @Override
            public void onSuccess(com.valtarex.baseview.BaseNetModel<?> liveReservationInfo) {
                // A non-zero code or a transport error reports through showError with the server
                // text.
                if (liveReservationInfo.getCode() == 0) {
                    startLive(roomInfoDB);
                } else {
                    LogUtils.debug("tag", liveReservationInfo.getMessage());
                    showError(liveReservationInfo.getMessage());
                }
            }
        }, new NetworkManager.ErrorCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                LogUtils.e("tag", "failCode:" + code + "  failMsg:" + errorMsg);
                showError(errorMsg);
            }
        });
    }

    /**
     * Returns the flag exactly as last set by setRoomOpen. It defaults to false.
     */
    public boolean isRoomOpen() {
        return roomOpen;
    }
}
