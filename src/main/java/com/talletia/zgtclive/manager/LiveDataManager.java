/*
 * Keeps the state of the current live room and sends the room's server requests: gift and
 * expression catalogues, gift package downloads, room info, link-mic requests, stream mixing,
 * join, exit and end of a room, and moderation actions. The gift and expression lists and the
 * heartbeat are fetched on worker threads that block on Volley futures. Gift packages are unpacked
 * into a "jpgift" folder and recorded in downloadedGiftZips, which isGiftReady reads. Most other
 * calls post asynchronously, read liveId at send time (so setLiveId must come first), and report
 * results through toasts, ZgTcLiveRootManager messages or EventDispatcher events. Boolean busy
 * flags allow one request of each kind at a time.
 */
package com.talletia.zgtclive.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.R;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LivingSubCommentModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkUtil;
import com.dorlelor.utils.util_request.RequestManager2;
import com.telrano.module_im.manager.ImManager;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.ApiEndpoints;
import com.melnodex.model_message.models.MsgLiveShareModel;
import com.google.gson.Gson;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.EventCallback;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.models.JPLiveHeartModel;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.NewLiveRequestLinkModel;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.util.ApiUrlBuilder;
import com.talletia.zgtclive.util.AppConstants;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Eagerly created singleton with a private constructor, so all callers share one set of lists,
 * maps and busy flags. Busy flags are set before a request is queued and cleared in its callbacks.
 * A call made while its flag is set only shows a "please wait" toast or returns, and its request
 * is never queued.
 */
public class LiveDataManager {
    private final String logTag = "ZgTcLiveDataManager";

    private Context context;
    /**
     * Room id sent as "live_id" by nearly every request below; it is 0 until setLiveId runs and is
     * turned into a decimal string when each request is built.
     */
    private int liveId;
    /**
     * Volley request tags, fixed in the constructor. cancelRoomInfoRequest cancels by roomInfoTag.
     * exitLiveRoom and endLiveRoom both use exitRoomTag, so cancelling that tag would drop either
     * request.
     */
    private String roomInfoTag;
    private String exitRoomTag;
    private String loveTag;
    private String commentTag;
    private String appointmentTag;
    private String cancelAppointmentTag;
    private String redTagTag;
    /**
     * Each flag guards one loader. loadGifts, loadExpressions and fetchUserToken return at once
     * while their own flag is set. The first two clear their flag in a finally block, so a failed
     * load can be retried.
     */
    private boolean giftLoading, expressionLoading,tokenLoading;

    /**
     * Shared by the two loader threads and sendHeartbeat to parse JSON responses.
     */
    private Gson gson = new Gson();
    /**
     * Gift id as a decimal string mapped to its catalogue entry. It is filled from the loadGifts
     * worker thread and read by isGiftReady on other threads, which is why it is a concurrent map.
     * The first entry stored for an id is kept, and later reloads do not replace it.
     */
    public ConcurrentHashMap<String, ZgTcNewGiftListBean.DataBean> giftMap = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole on each successful load, never merged; readers that kept the old list
     * reference keep seeing the old data.
     */
    public List<ZgTcNewGiftListBean.DataBean> gifts = new ArrayList<>();
    public List<ZgTcExpressionListBean.DataBean> expressions = new ArrayList<>();
    /**
     * Base names of gift packages that were unpacked, such as "rose" for ".../rose.zip". Each name
     * appears once because of the contains check before each add. It is synchronized, because it
     * is written on the loader thread and read by isGiftReady.
     */
    public Vector<String> downloadedGiftZips = new Vector<>();
    private static LiveDataManager instance = new LiveDataManager();
    /**
     * praiseLinkBusy guards both agreeLinkMic variants, micBusy guards acceptLinkMicUser and
     * stopLinkMicWithCallback, hangingUp guards hangUpLinkMic, and linkRequesting is shared by all
     * four robLink methods, so only one of them can be in flight at a time.
     */
    private boolean praiseLinkBusy = false,micBusy = false,hangingUp = false,linkRequesting;

    private LiveDataManager() {
        roomInfoTag = "live_room_info";
        exitRoomTag = "exit_live_room";
        loveTag = "sub_user_love";
        commentTag = "sub_user_comment";
        appointmentTag = "set_appointmentTag";
        cancelAppointmentTag = "cancel_appointmentTag";
        redTagTag = "get_redTag";
    }

    /**
     * The instance is built during class initialisation, so every thread gets the same object
     * without any lazy-init check.
     */
    public static LiveDataManager getInstance() {
        return instance;
    }

    /**
     * Returns true when the balance does not cover price * count; otherwise optionally deducts it.
     */
    public static boolean isBalanceInsufficient(int price, int count, boolean deduct) {
        int balance = LiveUserPrefs.getUserCoin();
        // Example: price 30, count 5 gives total 150. With a stored balance of 200 the method
        // returns false and, when deduct is true, stores 50. With 100 it returns true and leaves
        // the balance unchanged.
        int total = price * count;
        // A balance exactly equal to the total is enough: 150 against 150 passes and may be
        // deducted to 0.
        if (balance >= total) {
            if (deduct) {
                // Only the locally stored coin count changes here; no server request is made.
                LiveUserPrefs.setUserCoin(balance - total);
            }
            return false;
        }
        return true;
    }

    public static boolean isLoggedIn() {
        // Both checks must pass: the stored flag must be set and the user id read with
        // getUserIdSafe(0) must be non-empty. A visitor created by initVisitorUser fails the first
        // check.
        return LiveUserPrefs.isJpLiveId() && !TextUtils.isEmpty(LiveUserPrefs.getUserIdSafe(0));
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Unpacks a downloaded gift zip into dir. It returns true when dir already exists or after the
     * unzip finishes. It returns false when the zip file is missing or when any exception is
     * thrown.
     */
    public boolean copyGiftFile(String zip, String dir) {
        try {
            File file = new File(dir);
            // An existing folder is taken as already unpacked and its contents are not inspected,
            // so a half-written folder from an earlier run would still count as present.
            if (!file.exists()) {
                File file2 = new File(zip);
                if (file2.exists()) {
                    FileUtils.unzipFile(file2, file, true);
                    return true;
                } else {
                    LogUtils.e("msgg", "礼物包不存在" + dir + "zip" + zip);
                    return false;
                }
            } else {
                LogUtils.e("msgg", "礼物文件夹存在" + dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only from the existing-folder branch, so existing gift folders still let the
        // caller record the name.
        return true;
    }

    /**
     * Runs on the caller's thread, which is the loadGifts worker thread, because each download is
     * waited on in turn. For each gift it registers the gift in giftMap, then fetches and unpacks
     * the horizontal and vertical packages. A package name is recorded only when both steps
     * succeed. The single try around the loop means an exception stops every remaining gift.
     */
    public void downloadGiftPackages(List<ZgTcNewGiftListBean.DataBean> gifts) {
        try {
            if (gifts != null) {
                for (int position = 0; position < gifts.size(); position++) {
                    ZgTcNewGiftListBean.DataBean gift = gifts.get(position);
                    if (gift != null) {
                        String h_zip = gift.getH_zip();
                        String v_zip = gift.getV_zip();
                        String id = "" + gift.getId();
                        // Registration happens before any download, so isGiftReady can find the
                        // gift even while its packages are still missing. In that case it returns
                        // false and triggers another load.
                        if (!giftMap.containsKey(id)) {
                            giftMap.put(id, gift);
                        }
                        if (!TextUtils.isEmpty(h_zip)) {
                            String giftZipName = getZipName(h_zip);
                            LogUtils.e(logTag, "giftZipName=" + giftZipName + "hZipUrl" + h_zip);
                            // The zip is saved in the "jpgift" app folder as <name>.zip; an empty
                            // returned path is treated as a failed download and skips the unzip.
                            String zip = FileUtils.downloadFileToAppDir(h_zip, "jpgift", giftZipName + ".zip");
                            if (!TextUtils.isEmpty(zip)) {
                                // Target folder is <jpgift folder>/<name>. Example:
                                // ".../gifts/rose_h.zip" unpacks to jpgift/rose_h, and "rose_h" is
                                // the name isGiftReady looks for.
                                boolean copy = copyGiftFile(zip, FileUtils.ensureDirPath("jpgift") + File.separator + giftZipName);
                                // The contains check matters because isGiftReady calls loadGifts
                                // again whenever a gift is not ready, so the same packages are
                                // processed many times.
                                if (copy && !downloadedGiftZips.contains(giftZipName)) {
                                    downloadedGiftZips.add(giftZipName);
                                }
                            }
                        }
                        // Same steps for the vertical package, with a separate name, so a gift may
                        // need two folders.
                        if (!TextUtils.isEmpty(v_zip)) {
                            String giftZipName2 = getZipName(v_zip);
                            LogUtils.e(logTag, "giftZipName=" + giftZipName2 + "vZipUrl" + v_zip);
                            String zip2 = FileUtils.downloadFileToAppDir(v_zip, "jpgift", giftZipName2 + ".zip");
                            if (!TextUtils.isEmpty(zip2)) {
                                boolean copy = copyGiftFile(zip2, FileUtils.ensureDirPath("jpgift") + File.separator + giftZipName2);
                                if (copy && !downloadedGiftZips.contains(giftZipName2)) {
                                    downloadedGiftZips.add(giftZipName2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the expression list on a new thread by posting to the fixed ListExpressione path on
     * the secondary queue and waiting on a RequestFuture. When the response has code 0 and
     * non-null data, it replaces expressions. If showGifts is true it then sends message 20135 to
     * the root manager. Every failure is only logged.
     */
    public void loadExpressions(final boolean showGifts) {//加载表情数据
        LogUtils.d("加载表情数据啦");
        // A second call while a load is running returns at once and does not queue a follow-up
        // load.
        if (!expressionLoading) {
            expressionLoading = true;
            // The blocking future.get must stay off the main thread: Volley delivers responses on
            // the main thread, so waiting there would block the delivery the future needs.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Map<String, String> map = new HashMap<>();
                        // The form body always carries the constant pair "1"="1" beside the token.
                        map.put("1", "1");
                        // Unlike loadGifts, the token comes from UserInfoUtil, and a null or empty
                        // token is sent as an empty string.
                        String token = UserInfoUtil.Companion.getInstance().getUserJpToken();
                        map.put("token", TextUtils.isEmpty(token) ? "" : token);
                        RequestFuture<String> volleyFuture = RequestFuture.newFuture();
                        RequestQueue synchronousQueue = RequestManager2.getInstance().getSecondaryRequestQueue();
                        String listExpressione = ApiEndpoints.getInstance().getBaseUrl() + "/v1.0.0/public/image/ListExpressione";
                        synchronousQueue.add(new StringRequest(Request.Method.POST, listExpressione, volleyFuture, volleyFuture) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return map;
                            }
                        });
                        // get() has no timeout, so the thread waits until Volley delivers a
                        // response or an error; an error comes back as an exception and ends in
                        // the catch below.
                        String giftListJson = volleyFuture.get();
                        LogUtils.e(logTag, "loadExpressionJson" + giftListJson);
                        ZgTcExpressionListBean giftListModel = gson.fromJson(giftListJson, ZgTcExpressionListBean.class);
                        // Success here means getCode() == 0, while the gift list response is
                        // checked with getRet().
                        if (giftListModel != null && giftListModel.getCode() == 0) {
                            List<ZgTcExpressionListBean.DataBean> giftListData = giftListModel.getData();
                            if (giftListData != null) {
                                LogUtils.e(logTag, "获取表情数据成功啦~");
                                expressions = giftListData;
                                if (showGifts) {
                                    ZgTcLiveRootManager.getInstance().sendWhat(20135);
                                }
                            } else {
                                LogUtils.e(logTag, "获取表情列表失败3");
                            }
                        } else {
                            LogUtils.e(logTag, "获取表情列表失败4");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.d("获取表情列表失败5:"+e.toString());
                    } finally {
                        // Cleared in finally, so any exception, including one from a failed
                        // request, still allows the next call to start a load.
                        expressionLoading = false;
                    }
                }
            }).start();
        }
    }
    /**
     * Always calls loadExpressions first, which has its own guard, so a gift reload refreshes both
     * lists. It then runs the gift request on its own worker thread. On success (ret 0 with data)
     * it stores the list, sends message 20134 if showGifts is true, and downloads every package on
     * the same thread.
     */
    public void loadGifts(final boolean showGifts) {
        loadExpressions(showGifts);
        if (!giftLoading) {
            giftLoading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Map<String, String> map = new HashMap<>();
                        map.put("1", "1");
                        // This request takes its token from LiveUserPrefs, not UserInfoUtil.
                        String token = LiveUserPrefs.getToken();
                        map.put("token", TextUtils.isEmpty(token) ? "" : token);
                        RequestFuture<String> volleyFuture = RequestFuture.newFuture();
                        RequestQueue synchronousQueue = RequestManager2.getInstance().getSecondaryRequestQueue();
                        // The endpoint comes from ApiUrlBuilder's "app_live_get_gift" key, while
                        // the expression path is a fixed string added to the base URL.
                        String url = ApiUrlBuilder.buildUrl("app_live_get_gift");
                        synchronousQueue.add(new StringRequest(Request.Method.POST, url, volleyFuture, volleyFuture) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                return map;
                            }
                        });
                        String giftListJson = volleyFuture.get();
                        LogUtils.e(logTag, "json" + giftListJson);
                        ZgTcNewGiftListBean giftListModel = gson.fromJson(giftListJson, ZgTcNewGiftListBean.class);
                        if (giftListModel != null && giftListModel.getRet() == 0) {
                            List<ZgTcNewGiftListBean.DataBean> giftListData = giftListModel.getData();
                            if (giftListData != null) {
                                gifts = giftListData;
                                if (showGifts) {
                                    // The message goes out before any package download, so the UI
                                    // can show the list while isGiftReady still returns false for
                                    // gifts whose folders are missing.
                                    ZgTcLiveRootManager.getInstance().sendWhat(20134);
                                }
                                // The downloads run before the finally block clears giftLoading,
                                // so the flag stays set until every package has been tried. The
                                // repeated loadGifts calls from isGiftReady are ignored until
                                // then.
                                downloadGiftPackages(giftListData);
                            } else {
                                LogUtils.e(logTag, "获取礼物列表失败3");
                            }
                        } else {
                            LogUtils.e(logTag, "获取礼物列表失败4");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        giftLoading = false;
                    }
                }
            }).start();
        }
    }


    /**
     * Looks up the gift by id and checks that each non-empty package URL has its name in
     * downloadedGiftZips. When both names are recorded the gift is ready. When only one is
     * recorded, the gift is ready only if the other URL is empty. When neither is recorded, or the
     * id is unknown, it is not ready. Any false result starts loadGifts(false) as a side effect.
     */
    public boolean isGiftReady(String giftId) {//是否礼物的资源文件已下载，且通过规则可以组装
        boolean ready = false;
        if (giftMap.containsKey(giftId)) {
            ZgTcNewGiftListBean.DataBean dataBean = giftMap.get(giftId);
            if (dataBean != null) {
                String h_zip = dataBean.getH_zip();
                String v_zip = dataBean.getV_zip();
                String zipName1 = getZipName(h_zip);
                // An empty or null name becomes "-1", a name no package gets from a ".zip" URL, so
                // a missing package never matches a recorded one and the checks below fall through
                // to the URL-is-empty tests.
                zipName1 = TextUtils.isEmpty(zipName1) ? "-1" : zipName1;
                String zipName2 = getZipName(v_zip);
                zipName2 = TextUtils.isEmpty(zipName2) ? "-1" : zipName2;
                if (downloadedGiftZips.contains(zipName2) && downloadedGiftZips.contains(zipName1)) {
                    ready = true;
                } else if (downloadedGiftZips.contains(zipName2) && !downloadedGiftZips.contains(zipName1)) {
                    // Example: v_zip ".../star.zip" downloaded, h_zip "" gives names "-1" and
                    // "star", which takes this branch and returns true because h_zip is empty.
                    ready = TextUtils.isEmpty(h_zip);
                } else if (!downloadedGiftZips.contains(zipName2) && downloadedGiftZips.contains(zipName1)) {
                    ready = TextUtils.isEmpty(v_zip);
                }
            }
        }else{
            LogUtils.e(logTag,"po"+giftId+"sss"+giftMap.toString());
        }
        // Each miss triggers a full reload and a new download pass. While giftLoading is set the
        // call returns at once, so repeated misses do not pile up threads.
        if(!ready){
            loadGifts(false);
        }
        return ready;
    }

    /**
     * Cuts the URL at its last ".zip" and keeps the text after the last "/" before that point.
     * Example: "cdn/gifts/rose.zip?v=2" becomes "cdn/gifts/rose" and then "rose". It returns null
     * when containsText reports no ".zip" or when any exception is thrown.
     */
    public String getZipName(String url) {
        try {
            if (AppUtils.containsText(".zip", url)) {
                String temp = url.substring(0, url.lastIndexOf(".zip"));
                return temp.substring(temp.lastIndexOf("/") + 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getLiveId() {
        return liveId;
    }

    /**
     * Must be called before room requests; each request reads the id when it is built, so changing
     * it later does not affect requests already queued.
     */
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    /**
     * Cancels requests on the main queue tagged with roomInfoTag, which covers both fetchRoomInfo
     * and loadRoomInfo.
     */
    public void cancelRoomInfoRequest() {
        RequestManager2.getInstance().getRequestQueue().cancelAll(roomInfoTag);
    }

    /**
     * Same room-info request as loadRoomInfo, but results go only to the caller's listeners, with
     * no root-manager updates.
     */
    public void fetchRoomInfo(Response.Listener<WDMLiveRoomInfoModel> succ, Response.ErrorListener fail) {
        String liveId = "" + getLiveId();
        Map<String, String> map = new HashMap<>();
        map.put("token", LiveUserPrefs.getToken());
        map.put("live_id", liveId);
        String url = ApiUrlBuilder.buildUrl("app_get_live_info");
        LogUtils.print("url=" + url + "map=" + map.toString());
        RequestManager2.getInstance().postGson(roomInfoTag, map, url, WDMLiveRoomInfoModel.class, succ, fail);
    }

    /**
     * Clears the root manager's tv info text, then posts the room-info request. A response is
     * handed to onRoomInfoLoaded with the notify flag. An error sets the text to "error" and
     * schedules message 10000 with argument 10006 and a 1000L delay argument, so loading can be
     * retried.
     */
    public void loadRoomInfo(final boolean notify) {
        String liveId = "" + getLiveId();
        Map<String, String> map = new HashMap<>();
        map.put("live_id", liveId);
        map.put("token", LiveUserPrefs.getToken());
        String url = ApiUrlBuilder.buildUrl("app_get_live_info");
        LogUtils.e(logTag, "进入直播房间 url=" + url + "map" + map.toString());
        ZgTcLiveRootManager.getInstance().setTvInfo("");
        RequestManager2.getInstance().postGson(roomInfoTag, map, url, WDMLiveRoomInfoModel.class, new Response.Listener<WDMLiveRoomInfoModel>() {
            @Override
            public void onResponse(WDMLiveRoomInfoModel response) {
                LogUtils.e(logTag, "loginRoomInfo ok");
                ZgTcLiveRootManager.getInstance().onRoomInfoLoaded(response, notify);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(logTag, "Error_loginRoomInfo");
                if (error != null) {
                    LogUtils.e(logTag, "Error_loginRoomInfo" + error);
                }
                ZgTcLiveRootManager.getInstance().setTvInfo("error");
                ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000, 10006, 0, "", 1000L);

            }
        });
    }

    /**
     * Posts the token and live id to LiveApi.getStudentList and passes the data list on only when
     * the response is non-null with ret 0.
     */
    public void refreshStuList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", LiveUserPrefs.getToken());
        map.put("live_id", "" + getLiveId());
        LiveApi.getStudentList(map, new Response.Listener<JPLivePraStuModel>() {
            @Override
            public void onResponse(JPLivePraStuModel jpLivePraStuModel) {
                LogUtils.e("tag", "直播教室用户列表:" + jpLivePraStuModel);
                if (jpLivePraStuModel != null) {
                    if (jpLivePraStuModel.getRet() == 0) {
                        ZgTcLiveRootLayout rootLayout = ZgTcLiveRootManager.getInstance().getRootLayout();
                        // Only the two praise layouts receive the list. Anything else, null
                        // included, is skipped. Request errors are ignored.
                        if (rootLayout != null && rootLayout instanceof ZgTcLivePratiseMoreLayout) {
                            ((ZgTcLivePratiseMoreLayout) rootLayout).setStuList(jpLivePraStuModel.getData());
                        } else if (rootLayout instanceof ZgTcLivePratiseRootLayout) {
                            ((ZgTcLivePratiseRootLayout) rootLayout).setStuList(jpLivePraStuModel.getData());
                        }

                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Posts a status change for userId in the current room through LiveApi.setBlackList. Code 0
     * shows the added text when status is 1 and the removed text for any other status. Code 2003
     * shows the server message and calls startStudentMic(false). Other codes show the server
     * message, and a null response or a request error shows the generic texts.
     */
    public void setUserStatus(String userId, final int status) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", String.valueOf(liveId));
        map.put("status", String.valueOf(status));
        // The user id goes under the key "UserId", while the list methods below send "user_id".
        map.put("UserId", userId);
        LiveApi.setBlackList(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (status == 1) {
                            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_successacklist3121));
                        } else {
                            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_remove_success2921));
                        }
                    } else if (response.getCode() == 2003) {
                        ToastUtils.show(response.getMessage());
                        ZgTcLiveRootManager.getInstance().startStudentMic(false);
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }

    /**
     * Posts user_id and live_user_id through LiveApi.deleteBlack with no live id. It handles
     * results like setUserStatus, except that code 0 always shows the removed text.
     */
    public void removeFromAckList(String userId, String liveUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_user_id", liveUserId);
        LiveApi.deleteBlack(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_remove_success2921));
                    } else if (response.getCode() == 2003) {
                        ToastUtils.show(response.getMessage());
                        ZgTcLiveRootManager.getInstance().startStudentMic(false);
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }


    /**
     * When both listeners are given, it only posts the request and leaves the results to them. If
     * either listener is null, both are ignored and the default handling below runs. That handling
     * clears the tv info text, copies the profile into LiveUserPrefs on ret 0, and sends message
     * 20162 whether or not that succeeded. On error it sets "error" and schedules message 20163.
     */
    public static void fetchUserInfo(Response.Listener<WDMLiveUserInfoModel> listener, Response.ErrorListener errorListener) {
        Map<String, String> map = new HashMap<>();
        map.put("player_id", LiveUserPrefs.getUserIdSafe(0));
        map.put("token", LiveUserPrefs.getToken());
        String userInfoUrl = ApiUrlBuilder.buildUrl("app_live_get_live_user_info");
        LogUtils.i("tag", "获取用户信息:" + userInfoUrl + "  map:" + map.toString());
        // Both must be non-null. Passing only one of them falls through to the default handling,
        // so the one given is never called.
        if (listener != null && errorListener != null) {
            RequestManager2.getInstance().postGson("updateCurUserInfo", map, userInfoUrl, WDMLiveUserInfoModel.class, listener, errorListener);
        } else {
            ZgTcLiveRootManager.getInstance().setTvInfo("");
            RequestManager2.getInstance().postGson("updateCurUserInfo", map, userInfoUrl, WDMLiveUserInfoModel.class, new Response.Listener<WDMLiveUserInfoModel>() {
                @Override
                public void onResponse(WDMLiveUserInfoModel response) {
                    if (response != null && response.getRet() == 0) {
                        WDMLiveUserInfoModel.DataBean dataBean = response.getData();
                        if (dataBean != null) {
                            String url = dataBean.getHead_image();
                            TextUtils.isEmpty(url);
                            LiveUserPrefs.setUserHeading(url);
                            String userName = dataBean.getUser_name();
                            // An empty name from the server is stored as the anonymous name string
                            // resource, so later readers never see an empty name.
                            LiveUserPrefs.setUserName(TextUtils.isEmpty(userName) ? AppConfig.context.getResources().getString(R.string.basetxt_anonymous912) : userName);
                            LiveUserPrefs.setUserDescription(dataBean.getDescription() + "");
                            LiveUserPrefs.setUserFansNum(dataBean.getFans_num() + "");
                            LiveUserPrefs.setUserGrade(dataBean.getGrade() + "");
                            // The point value is reset to "0" on every successful refresh,
                            // regardless of the response.
                            LiveUserPrefs.setUserPoint("0");
                            LiveUserPrefs.setUserYuanbao(dataBean.getCoin() + "");
                        }
                    }
                    // Sent for any response, including a null one or a non-zero ret.
                    ZgTcLiveRootManager.getInstance().sendWhat(20162);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.d("获取用户信息失败");
                    ZgTcLiveRootManager.getInstance().setTvInfo("error");
                    ZgTcLiveRootManager.getInstance().sendDelayedMessage(20163, 0, 0, "", 1000L);
                }
            });
        }

    }

    /**
     * Asks the server to accept userId onto the mic in the current room. errorInfo starts as the
     * failure text, so a null response still shows a toast. Ret 0 clears it, code 2003 shows the
     * server message and calls startStudentMic(false), and any other result shows the server
     * message.
     */
    public void agreeLinkMic(String userId) {
        if (!praiseLinkBusy) {
            praiseLinkBusy = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", userId);
            LiveApi.agreeLinkMic(map, new Response.Listener<JPLivePraLinkMicModel>() {
                @Override
                public void onResponse(JPLivePraLinkMicModel response) {
                    // Cleared before any result handling, so a second request can start even if
                    // the code below throws.
                    praiseLinkBusy = false;
                    String errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_agree_t_failed2818);
                    if (response != null) {
                        if (response.getRet() == 0) {
                            errorInfo = "";
                        } else if (response.getCode() == 2003) {
                            errorInfo = response.getMessage();
                            ZgTcLiveRootManager.getInstance().startStudentMic(false);
                        } else {
                            errorInfo = response.getMessage();
                        }
                    }
                    if (!TextUtils.isEmpty(errorInfo)) {
                        ToastUtils.show(errorInfo);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    praiseLinkBusy = false;
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_agree_t_failed2818));
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * Same request and guard as agreeLinkMic. On ret 0 it also needs a non-empty devPlayUrl in the
     * data: setMicUserId runs before startMicPlayback, so the user id is stored before playback
     * starts. Null data or an empty URL shows the empty-mic text instead of playing.
     */
    public void agreeLinkMicAndPlay(final String userId) {
        if (!praiseLinkBusy) {
            praiseLinkBusy = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", userId);
            LiveApi.agreeLinkMic(map, new Response.Listener<JPLivePraLinkMicModel>() {
                @Override
                public void onResponse(JPLivePraLinkMicModel response) {
                    praiseLinkBusy = false;
                    String errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_agree_t_failed2818);
                    if (response != null) {
                        if (response.getRet() == 0) {
                            JPLivePraLinkMicModel.DataBean dataBean = response.getData();
                            if (dataBean != null) {
                                String devPlayUrl = dataBean.getDevPlayUrl();
                                String mixStreamId = dataBean.getMixStreamId();
                                errorInfo = "";
                                if (!TextUtils.isEmpty(devPlayUrl)) {
                                    ZgTcLiveRootManager.getInstance().setMicUserId(userId);
                                    // mixStreamId is passed as returned and may be null; the other
                                    // two arguments are empty strings.
                                    ZgTcLiveRootManager.getInstance().startMicPlayback(devPlayUrl, "", mixStreamId, "");
                                } else {
                                    errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_the_mais_empty3727);
                                }
                            } else {
                                errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_the_mais_empty3727);
                            }
                        } else if (response.getCode() == 2003) {
                            errorInfo = response.getMessage();
                            ZgTcLiveRootManager.getInstance().startStudentMic(false);
                        } else {
                            errorInfo = response.getMessage();
                        }
                    }
                    if (!TextUtils.isEmpty(errorInfo)) {
                        ToastUtils.show(errorInfo);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    praiseLinkBusy = false;
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_agree_t_failed2818));
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * 举手连麦
     */
    public void requestLinkMic() {
        if (!linkRequesting) {
            linkRequesting = true;
            // Passes an empty text with "-1" before the request is sent. The response later
            // replaces it with the queue order, or with an error text and null.
            ZgTcLiveRootManager.getInstance().updateUserCount("", "-1");
            // The failure text comes from LiveLauncher.appContext, so that context must be set
            // before this method runs.
            final String failText = LiveLauncher.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
            LiveApi.robLink(map, new Response.Listener<NewLiveRequestLinkModel>() {
                @Override
                public void onResponse(NewLiveRequestLinkModel jpLiveRequestLinkModel) {
                    linkRequesting = false;
                    if (jpLiveRequestLinkModel != null) {
                        if (jpLiveRequestLinkModel.getRet() == 0) {
                            VideoLiveMorePersonModel.DataBean dataBean = jpLiveRequestLinkModel.getData();
                            if (dataBean != null) {
                                // Example: a response whose data has order 3 passes ("", "3").
                                ZgTcLiveRootManager.getInstance().updateUserCount("", "" + dataBean.getOrder());
                            } else {
                                ZgTcLiveRootManager.getInstance().updateUserCount(AppConfig.emptyDataText, null);
                            }
                        } else {
                            ZgTcLiveRootManager.getInstance().updateUserCount(jpLiveRequestLinkModel.getMessage(), null);
                        }
                    } else {
                        ZgTcLiveRootManager.getInstance().updateUserCount(failText, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    linkRequesting = false;
                    ZgTcLiveRootManager.getInstance().updateUserCount(failText, null);
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }

    }

    /**
     * Same as requestLinkMic, but on success it also hands the returned data bean to
     * updateMorePerson after updating the count.
     */
    public void requestLinkMicWithData() {
        if (!linkRequesting) {
            linkRequesting = true;
            ZgTcLiveRootManager.getInstance().updateUserCount("", "-1");
            final String failText = LiveLauncher.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
            LiveApi.robLink(map, new Response.Listener<NewLiveRequestLinkModel>() {
                @Override
                public void onResponse(NewLiveRequestLinkModel jpLiveRequestLinkModel) {
                    linkRequesting = false;
                    if (jpLiveRequestLinkModel != null) {
                        if (jpLiveRequestLinkModel.getRet() == 0) {
                            VideoLiveMorePersonModel.DataBean dataBean = jpLiveRequestLinkModel.getData();
                            if (dataBean != null) {
                                ZgTcLiveRootManager.getInstance().updateUserCount("", "" + dataBean.getOrder());
                                ZgTcLiveRootManager.getInstance().updateMorePerson(dataBean);
                            } else {
                                ZgTcLiveRootManager.getInstance().updateUserCount(AppConfig.emptyDataText, null);
                            }
                        } else {
                            ZgTcLiveRootManager.getInstance().updateUserCount(jpLiveRequestLinkModel.getMessage(), null);
                        }
                    } else {
                        ZgTcLiveRootManager.getInstance().updateUserCount(failText, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    linkRequesting = false;
                    ZgTcLiveRootManager.getInstance().updateUserCount(failText, null);
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }

    }

    /**
     * Joins the current room as the current user. Code 0 sends object message 20201 when isPrimary
     * is true and 20200 otherwise. Code 4002 shows the server message and sends 10000 with 111200.
     * Any other code, a null response or a request error sends 10000 with 101201 for primary and
     * 101200 otherwise.
     */
    public void joinLiveRoom(final boolean isPrimary) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", "" + getLiveId());
        Response.Listener<BaseNetModel> succ = new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (isPrimary) {
                            ZgTcLiveRootManager.getInstance().sendObjectMessage(20201, "");
                        } else {
                            ZgTcLiveRootManager.getInstance().sendObjectMessage(20200, "");
                        }
                    } else if (response.getCode() == 4002) {
                        ToastUtils.show(response.getMessage());
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 111200);
                    } else {
                        LogUtils.e("tag", "volleyError:" + response.getMessage());
                        if (isPrimary) {
                            ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 101201);
                        } else {
                            ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 101200);
                        }
                    }
                } else {
                    LogUtils.e("tag", "volleyError:null");
                    if (isPrimary) {
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 101201);
                    } else {
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 101200);
                    }
                }
            }
        };
        Response.ErrorListener fail = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                if (isPrimary) {
                    ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 101201);
                } else {
                    ZgTcLiveRootManager.getInstance().sendObjectMessage(10000, 101200);
                }
            }
        };

        LogUtils.i("live", "app_live_join_room" + isPrimary);
        // Added after the listeners are built but before the request is sent, so the listeners do
        // not depend on it.
        map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
        LiveApi.joinLive(map, succ, fail);
    }

    /**
     * Reports the current user to the server through LiveApi.reportBackstage. The user id is sent
     * under both "user_id" and "UserId". Results are only logged, so callers get no feedback.
     */
    public void reportBackstage() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", "" + getLiveId());
        UserInfoUtil.Companion companion = UserInfoUtil.Companion;
        map.put("user_id", "" + companion.getInstance().getUserId());
        Response.Listener<BaseNetModel> succ = new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() != 0) {
                        LogUtils.e("tag", "volleyError:" + response.getMessage());
                    }
                } else {
                    LogUtils.e("tag", "volleyError:null");
                }
            }
        };
        Response.ErrorListener fail = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        };
        LogUtils.i(logTag, "app_live_backstage");
        map.put("UserId", companion.getInstance().getUserId());
        LiveApi.reportBackstage(map, succ, fail);
    }

    /**
     * Posts the token and live id to "app_live_ping" and only logs the result. Callers that need
     * repeated pings must schedule the calls themselves.
     */
    public void pingLiveRoom() {
        String liveId = "" + getLiveId();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", liveId);
        String url = ApiUrlBuilder.buildUrl("app_live_ping");
        LogUtils.e("ZgTcLiveDataManager", "向主播反馈自己是否在房间 url=" + url + "map" + map.toString());
        RequestManager2.getInstance().postGson("app_live_ping", map, url, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    LogUtils.i("ZgTcLiveDataManager", "向主播反馈自己是否在房间成功");
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    LogUtils.e("ZgTcLiveDataManager", "向主播反馈自己是否在房间出现错误" + error);
                } else {
                    LogUtils.e("ZgTcLiveDataManager", "向主播反馈自己是否在房间出现错误");
                }
            }
        });
    }

    /**
     * Sends the stream width and height for the current room. With needcheck false it always
     * sends. With needcheck true it sends only when liveId matches the current id or both are
     * empty. On an error with needcheck it schedules message 10000 with 101202 and a 10000L delay
     * argument.
     */
    public void sendStreamSize(final int width, final int height, final boolean needcheck, String liveId) {
        final String tmpId = "" + getLiveId();
        // Example: current id 105 and liveId "105" sends width and height; liveId "104" only logs,
        // so a late call for an old room does nothing.
        if (!needcheck || AppUtils.isEqualOrBothEmpty(liveId, tmpId)) {

            Map<String, String> map = new HashMap<>();
            map.put("token", UserSession.getInstance().getToken());
            // The id sent is always the current one, not the liveId argument, which is only
            // compared.
            map.put("live_id", tmpId);
            map.put("width", "" + width);
            map.put("height", "" + height);
            String url = ApiUrlBuilder.buildUrl("app_live_setWidthHeight");
            LogUtils.e("ZgTcLiveDataManager", "主播发送自己的推流宽高 url=" + url + "map" + map.toString());
            RequestManager2.getInstance().postGson("app_live_setWidthHeight", map, url, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel response) {
                    if (response != null) {
                        LogUtils.i("ZgTcLiveDataManager", "主播发送自己的推流宽高成功");
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.e("ZgTcLiveDataManager", "Error_Send_Athor_WH");
                    if (error != null) {
                        LogUtils.e("ZgTcLiveDataManager", "Error_Send_Athor_WH" + error);
                    }
                    if (needcheck) {
                        // The object passed is the literal text "liveId", not the room id.
                        ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000, 101202, 0, "liveId", 10000L);
                    }
                }
            });
        } else {
            LogUtils.d("当前房间和要请求的房间不一致，不再执行推流宽高的接口" + liveId + "当前房间" + tmpId);
        }
    }

    /**
     * Reads the current mix users and ends the link for the entry that is not the host. The list
     * must have exactly two entries. The type 1 entry's stream id becomes the master stream id,
     * and the other entry's dd_user_id is passed to acceptLinkMicUser with showResult true.
     */
    public void hangUpLinkMic() {
        if (!hangingUp) {
            hangingUp = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", UserSession.getInstance().getToken());
            map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
            LiveApi.getMixUsers(map, new Response.Listener<VideoLiveMorePersonModel>() {
                @Override
                public void onResponse(VideoLiveMorePersonModel response) {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            List<VideoLiveMorePersonModel.DataBean> list = response.getData();
                            // Any other size, such as 1 or 3, clears hangingUp and shows the size
                            // in a toast.
                            if (list != null && list.size() == 2) {
                                String devUserId = "";
                                for (int i = 0; i < list.size(); i++) {
                                    VideoLiveMorePersonModel.DataBean bean = list.get(i);
                                    int type = bean.getType();
                                    if (type == 1) {
                                        String masterStreamId = bean.getStreamId();
                                        if (!TextUtils.isEmpty(masterStreamId)) {
                                            ZgTcLiveRootManager.getInstance().setMasterStreamId(masterStreamId);
                                        }
                                    } else {
                                        // Any entry whose type is not 1 fills devUserId; if both
                                        // entries have type 1 it stays empty and the empty-id
                                        // toast below is shown.
                                        devUserId = bean.getDd_user_id();
                                    }
                                }
                                if (!TextUtils.isEmpty(devUserId)) {
                                    // Unless micBusy is set, hangingUp stays set here and is
                                    // cleared in acceptLinkMicUser's callbacks.
                                    if (micBusy) {
                                        hangingUp = false;
                                    }
                                    acceptLinkMicUser(devUserId, true);
                                } else {
                                    hangingUp = false;
                                    ToastUtils.show("dev user id empty");
                                }
                            } else {
                                hangingUp = false;
                                ToastUtils.show(list != null ? "list size is " + list.size() : "list is empty");
                            }
                        } else {
                            hangingUp = false;
                            ToastUtils.show(response.getMessage());
                        }
                    } else {
                        hangingUp = false;
                        ToastUtils.show("" + AppConfig.noResponseText);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    hangingUp = false;
                    LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    ToastUtils.show("" + AppConfig.serverErrorText);
                }
            });
        } else {
            ToastUtils.show("正在挂断中...");
        }

    }

    /**
     * Acts only when identity is 3 and the small view is shown. Orientation 0 sends heartbeat type
     * 2 at 640 by 360. Any other orientation restores the two-stream mix after 2000 ms.
     */
    public void refreshStreamConfig() {
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        if (manager.identity == 3) {
            if (manager.isSmallViewShown()) {
                if (manager.orientation == 0) {
                    sendHeartbeat(2, 640, 360);
                } else {
                    // new Handler() binds to the calling thread's Looper, so this method must be
                    // called from a thread that has one, such as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restoreStreams();
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * Remixes with the master stream first and the dev stream second, using switch type "1".
     */
    private void restoreStreams() {
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        List<String> streams = new ArrayList<>();
        streams.add(manager.getMasterStreamId());
        streams.add(manager.getDevStreamId());
        switchStreams(streams, "1", null);
    }

    /**
     * Reads the two mix users and remixes them with their order swapped on screen. screenSwitching
     * blocks repeat calls. This method clears it on each of its own failure paths, and
     * switchStreams clears it when its request finishes.
     */
    public void switchScreenMode() {//大小屏互换
        if (screenSwitching) {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_the_scrk_later4239));
            return;
        }
        screenSwitching = true;
        ToastUtils.show("大小屏换中...");
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        LiveApi.getMixUsers(map, new Response.Listener<VideoLiveMorePersonModel>() {
            @Override
            public void onResponse(VideoLiveMorePersonModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        List<VideoLiveMorePersonModel.DataBean> list = response.getData();
                        if (list != null && list.size() == 2) {
                            List<String> streams = new ArrayList<>();
                            String masterStreamId = list.get(0).getStreamId();
                            streams.add(TextUtils.isEmpty(masterStreamId) ? "" : masterStreamId);
                            VideoLiveMorePersonModel.DataBean dataBean = list.get(1);
                            String devStreamId = dataBean.getStreamId();
                            devStreamId = TextUtils.isEmpty(devStreamId) ? "" : devStreamId;
                            // Input type 1 keeps the order [master, dev]; any other type puts dev
                            // first. Example: entries m and d with input type 2 give ["d", "m"].
                            if (dataBean.getInput_type() == 1) {
                                streams.add(devStreamId);
                            } else {
                                streams.add(0, devStreamId);
                            }
                            switchStreams(streams, "1", null);
                        } else {
                            screenSwitching = false;
                            ToastUtils.show(list != null ? "list size is " + list.size() : "list is empty");
                        }
                    } else {
                        screenSwitching = false;
                        ToastUtils.show(response.getMessage());
                    }
                } else {
                    screenSwitching = false;
                    ToastUtils.show("" + AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                screenSwitching = false;
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show("" + AppConfig.serverErrorText);
            }
        });
    }

    /**
     * Both flags are cleared together in switchStreams' callbacks, which is how switchScreenMode's
     * flag is released after a successful remix.
     */
    private boolean screenSwitching,streamSwitching;

    /**
     * Sends the stream ids as a JSON array under "StreamIds", with method as "switchType". The
     * callback gets onEvent("", 1, null) on code 0 and onEvent("", -1, null) on any other code, a
     * null response or a request error. While a switch is running the call only shows a toast and
     * never calls the callback.
     */
    public void switchStreams(final List<String> streams, String method, final EventCallback callback) {
        if (streamSwitching) {
            ToastUtils.show("正在切换中，请稍等。。。");
        } else {
            streamSwitching = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", UserSession.getInstance().getToken());
            map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
            // Order matters: the list is serialized in order, and the callers above put the stream
            // meant to be first at index 0.
            map.put("StreamIds", ImManager.getInstance().getGson().toJson(streams));
            map.put("switchType", method);
            LiveApi.mixStream(map, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel response) {
                    streamSwitching = false;
                    screenSwitching = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (callback != null) {
                                callback.onEvent("", 1, null);
                            }
                        } else {
                            if (callback != null) {
                                callback.onEvent("", -1, null);
                            }
                            ToastUtils.show("" + response.getMessage());
                        }
                    } else {
                        if (callback != null) {
                            callback.onEvent("", -1, null);
                        }
                        ToastUtils.show("" + AppConfig.noResponseText);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    streamSwitching = false;
                    screenSwitching = false;
                    if (callback != null) {
                        callback.onEvent("", -1, null);
                    }
                    LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    ToastUtils.show("" + AppConfig.serverErrorText);
                }
            });
        }
    }

    /**
     * Sends LiveApi.endLinkMic for userId and clears micBusy and hangingUp in both callbacks,
     * which releases hangUpLinkMic. With showResult, ret 0 calls onConnectionFail and remixes only
     * the master stream. Ret 2001 also calls onConnectionFail, but without remixing. Code 2003
     * calls startStudentMic(false), and other results toast the server message.
     */
    public void acceptLinkMicUser(String userId, final boolean showResult) {
        if (!micBusy) {
            micBusy = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", userId);
            LiveApi.endLinkMic(map, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel response) {
                    micBusy = false;
                    hangingUp = false;
                    if (showResult) {
                        String errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_failed_n_wheat2618);
                        if (response != null) {
                            // Checks run in order: ret 0, then code 2003, then any ret other than
                            // 2001, so a response with ret 2001 and code 2003 takes the 2003
                            // branch.
                            if (response.getRet() == 0) {
                                ZgTcLiveRootManager.getInstance().onConnectionFail();
                                ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
                                List<String> streams = new ArrayList<>();
                                streams.add(manager.getMasterStreamId());
                                switchStreams(streams, "1", null);
                                errorInfo = "";
                            } else if (response.getCode() == 2003) {
                                errorInfo = response.getMessage();
                                ZgTcLiveRootManager.getInstance().startStudentMic(false);
                            } else if (response.getRet() != 2001) {
                                errorInfo = response.getMessage();
                            } else {
                                ZgTcLiveRootManager.getInstance().onConnectionFail();
                                errorInfo = "";
                            }
                        }
                        if (!TextUtils.isEmpty(errorInfo)) {
                            ToastUtils.show(errorInfo);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    micBusy = false;
                    hangingUp = false;
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_failed_n_wheat2618));
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * Same as stopLinkMicWithCallback without a callback.
     */
    public void stopLinkMic(String userId, boolean showResult) {
        stopLinkMicWithCallback(userId, showResult, null);
    }

    /**
     * Also sends LiveApi.endLinkMic under the micBusy guard, but it leaves hangingUp alone, and on
     * ret 0 or 2001 it calls onMicDisconnected instead of changing the mix. The callback gets
     * (userId, 1, null) for any response, even a failure code, before the results are handled. A
     * request error never reaches the callback.
     */
    public void stopLinkMicWithCallback(final String userId, final boolean showResult, final EventCallback callback) {
        if (!micBusy) {
            micBusy = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", userId);
            LiveApi.endLinkMic(map, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel response) {
                    micBusy = false;
                    if (callback != null) {
                        callback.onEvent(userId, 1, null);
                    }
                    if (showResult) {
                        String errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_failed_n_wheat2618);
                        if (response != null) {
                            if (response.getRet() == 0) {
                                ZgTcLiveRootManager.getInstance().onMicDisconnected();
                                errorInfo = "";
                            } else if (response.getCode() == 2003) {
                                errorInfo = response.getMessage();
                                ZgTcLiveRootManager.getInstance().startStudentMic(false);
                            } else if (response.getRet() != 2001) {
                                errorInfo = response.getMessage();
                            } else {
                                ZgTcLiveRootManager.getInstance().onMicDisconnected();
                                errorInfo = "";
                            }
                        }
                        if (!TextUtils.isEmpty(errorInfo)) {
                            ToastUtils.show(errorInfo);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    micBusy = false;
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_failed_n_wheat2618));
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * Sends a stop of type st for the room. stopUserId is left out when userId equals "tv", so the
     * request then carries no target user. Only failures are shown.
     */
    public void stopStreamUser(int st, String userId) {
        String liveId = "" + getLiveId();
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", liveId);
        if (!AppUtils.isEqualOrBothEmpty(userId, "tv")) {
            map.put("stopUserId", userId);
        }
        map.put("type", "" + st);
        LiveApi.setVoiceEnabled(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() != 0) {
                        ToastUtils.show(response.getMessage());
                    }
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }

    public void setLiveStatus(final boolean wantStatus) {
        // The mapping is inverted: wantStatus true sends status 0 and false sends status 1.
        int status = wantStatus ? 0 : 1;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("live_id", String.valueOf(liveId));
        map.put("status", String.valueOf(status));
        // Success is silent. A non-zero code, a null response and a request error each dispatch
        // event 3139 with "ErrorMsg"; only the non-zero-code case also carries "WantStatus".
        LiveApi.updateLiveStatus(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() != 0) {
                        String message = response.getMessage();
                        Bundle bundle = new Bundle();
                        bundle.putString("ErrorMsg", message);
                        bundle.putBoolean("WantStatus", wantStatus);
                        EventDispatcher.getInstance().dispatch(3139, "", bundle);
                    }
                } else {
                    String message = AppConfig.noResponseText;
                    Bundle bundle = new Bundle();
                    bundle.putString("ErrorMsg", message);
                    EventDispatcher.getInstance().dispatch(3139, "", bundle);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                String message = AppConfig.serverErrorText;
                Bundle bundle = new Bundle();
                bundle.putString("ErrorMsg", message);
                EventDispatcher.getInstance().dispatch(3139, "", bundle);
            }
        });
    }

    /**
     * Posts user_id and live_id through LiveApi.kickUser; code 0 shows the kick-success text,
     * other codes show the server message.
     */
    public void kickUser(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_id", "" + liveId);
        LiveApi.kickUser(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_kick_success2921));
                    } else
                        ToastUtils.show(response.getMessage());
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }


    /**
     * Posts token, user_id and live_id through LiveApi.deleteAssistant. Code 0 shows the
     * basetxt_assistasuccess2518 text, and other codes show the server message.
     */
    public void addAssistant(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_id", "" + liveId);
        LiveApi.deleteAssistant(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_assistasuccess2518));
                    } else
                        ToastUtils.show(response.getMessage());
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }

    /**
     * Posts token, user_id and live_id through LiveApi.addAssistant; code 0 shows a toast with the
     * duigou icon.
     */
    public void setAssistant(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_id", "" + liveId);
        LiveApi.addAssistant(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {//0表示成功
                        ToastUtils.showWithIcon(AppConfig.context.getResources().getString(R.string.basetxt_set_up_sistant2218), com.talletia.zgtclive.R.drawable.duigou);//设置助手成功
                    } else
                        ToastUtils.show(response.getMessage());
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }

    /**
     * Does nothing until room info is loaded. It casts the stored data to the room-info bean, so
     * the root manager must have stored that type. It builds a share model whose title gets a
     * live-now suffix when status is 1 and whose description holds a password label only when a
     * password exists. It then opens "/msg/RecentCon" with the model as JSON and type 1007.
     */
    public void shareLiveRoom(Activity activity) {
        BaseNetModel roomInfoModel = ZgTcLiveRootManager.getInstance().getRoomInfo();
        if (roomInfoModel != null && roomInfoModel.getData() != null) {
            WDMLiveRoomInfoModel.DataBean roomInfo = (WDMLiveRoomInfoModel.DataBean) roomInfoModel.getData();
            String title = roomInfo.getTitle();
            if (roomInfo.getStatus() == 1) {
                title = title + " " + activity.getString(com.talletia.zgtclive.R.string.basetxt_being_bst_live2012);
            }
            MsgLiveShareModel msgLive = new MsgLiveShareModel();
            msgLive.setLiveId(String.valueOf(roomInfo.getId()));
            msgLive.setCpId("jp");
            msgLive.setTitle(title);
            String livePasswordNum = roomInfo.getLivePasswordNum();
            if (!TextUtils.isEmpty(livePasswordNum)) {
                livePasswordNum = "密码：" + livePasswordNum;
            } else {
                livePasswordNum = "";
            }
            msgLive.setDesc(livePasswordNum);
            msgLive.setType(0);
            msgLive.setIcon(roomInfo.getPlayer_head_image());
            msgLive.setLiveCover(roomInfo.getCover());
            String json = new Gson().toJson(msgLive);
            ARouter
                    .getInstance()
                    .build("/msg/RecentCon")
                    .withString("MsgConTxt", json)
                    .withInt("MsgImType", 1007).navigation(activity);

        }

    }

    /**
     * Does not send the "-1" update first. Ret 0 passes ("", "0"), and any failure passes the text
     * with requestLinkMicType as a string, so the caller gets its own type back.
     */
    public void requestLinkMicOnce(final int requestLinkMicType) {
        if (!linkRequesting) {
            linkRequesting = true;
            final String failText = LiveLauncher.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
            LiveApi.robLink(map, new Response.Listener<NewLiveRequestLinkModel>() {
                @Override
                public void onResponse(NewLiveRequestLinkModel jpLiveRequestLinkModel) {
                    linkRequesting = false;
                    if (jpLiveRequestLinkModel != null) {
                        if (jpLiveRequestLinkModel.getRet() == 0) {
                            ZgTcLiveRootManager.getInstance().updateUserCount("", "0");
                        } else {
                            ZgTcLiveRootManager.getInstance().updateUserCount(jpLiveRequestLinkModel.getMessage(), "" + requestLinkMicType);
                        }
                    } else {
                        ZgTcLiveRootManager.getInstance().updateUserCount(failText, "" + requestLinkMicType);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    linkRequesting = false;
                    ZgTcLiveRootManager.getInstance().updateUserCount(failText, "" + requestLinkMicType);
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }

    /**
     * Shares linkRequesting with the other robLink methods, so a call made while any of them is
     * pending only shows the wait toast.
     */
    public void requestLinkMicAndStart(final int requestLinkMicType) {
        if (!linkRequesting) {
            linkRequesting = true;
            final String failText = LiveLauncher.appContext.getResources().getString(com.talletia.zgtclive.R.string.jplive_request_link_fail);
            Map<String, String> map = new HashMap<>();
            map.put("token", LiveUserPrefs.getToken());
            map.put("live_id", "" + getLiveId());
            map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
            LiveApi.robLink(map, new Response.Listener<NewLiveRequestLinkModel>() {
                @Override
                public void onResponse(NewLiveRequestLinkModel jpLiveRequestLinkModel) {
                    linkRequesting = false;
                    if (jpLiveRequestLinkModel != null) {
                        if (jpLiveRequestLinkModel.getRet() == 0) {
                            ZgTcLiveRootManager.getInstance().updateUserCount("", "0");
                            // Same as requestLinkMicOnce, plus onMicConnected on success.
                            ZgTcLiveRootManager.getInstance().onMicConnected();
                        } else {
                            ZgTcLiveRootManager.getInstance().updateUserCount(jpLiveRequestLinkModel.getMessage(), "" + requestLinkMicType);
                        }
                    } else {
                        ZgTcLiveRootManager.getInstance().updateUserCount(failText, "" + requestLinkMicType);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    linkRequesting = false;
                    ZgTcLiveRootManager.getInstance().updateUserCount(failText, "" + requestLinkMicType);
                }
            });
        } else {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_one_mom_please1712));
        }
    }


    /**
     * Builds its own StringRequest so it can parse LivingSubCommentModel itself. Ret 0 sends
     * object message 20161 with the content the server returned, or "" when data is null. Another
     * ret toasts the server message. Parse errors and request errors are only logged. The request
     * is tagged commentTag.
     */
    public void submitComment(final String num) {
        final String liveId = "" + getLiveId();
        Map<String, String> map = new HashMap<>();
        map.put("token", LiveUserPrefs.getToken());
        map.put("live_id", liveId);
        // The "" prefix turns a null num into the text "null" rather than dropping the field.
        map.put("content", "" + num);
        map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
        String url = ApiUrlBuilder.buildUrl("app_live_sub_comment");
        LogUtils.d("map=" + map.toString() + "url=" + url);

        Request<String> commentRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(logTag, "提交用户评论成功" + response + "num" + num);
                        try {
                            String errorInfo = AppConfig.context.getResources().getString(R.string.basetxt_it_seem_normal4527);
                            if (response != null) {
                                LivingSubCommentModel subCommentModel = gson.fromJson(response, LivingSubCommentModel.class);
                                if (subCommentModel != null) {
                                    if (subCommentModel.getRet() == 0) {
                                        LivingSubCommentModel.DataBean dataBean = subCommentModel.getData();
                                        String msg = "";
                                        if (dataBean != null) {
                                            msg = dataBean.getContent();
                                        }
                                        ZgTcLiveRootManager.getInstance().sendObjectMessage(20161, msg);
                                        errorInfo = "";
                                    } else {
                                        errorInfo = subCommentModel.getMessage();
                                        if (!TextUtils.isEmpty(errorInfo)) {
                                            ToastUtils.show(errorInfo);
                                        }
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(errorInfo)) {
                                LogUtils.d("E" + errorInfo);
                            }
                        } catch (Exception e) {
                            LogUtils.d("提交用户信息后,返回的信息解析失败");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(logTag, "提交用户评论出错");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        commentRequest.setTag(commentTag);
        RequestManager2.getInstance().addToQueue(commentRequest);
    }

    public void fetchUserToken(final boolean message) {
        if (!tokenLoading) {
            tokenLoading = true;
            // The host comes from the "api.base" system property or its built-in default. The user
            // id comes from getUserIdSafe(1), and the common query string is appended.
            String tokenUrl = System.getProperty("api.base", "https://service.example") + "/get-sig.php?userid=" + LiveUserPrefs.getUserIdSafe(1) +
                    "&" + ApiEndpoints.getInstance().getCommonQuery();
            LogUtils.i("v", "查询用户ToKEN:starrtssss" + tokenUrl);
            RequestQueue requestQueue = RequestManager2.getInstance().getRequestQueue();
            StringRequest request = new StringRequest(Request.Method.GET, tokenUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            LogUtils.i("msgmsg", "查询用户ToKEN" + tokenLoading);
                            // The response is used only while the flag is still set. The raw body
                            // is stored as the IM token, and with message true it is sent as
                            // message 20144 with a zero delay.
                            if (tokenLoading) {
                                tokenLoading = false;
                                LiveUserPrefs.setImUserToken(result);
                                if (message) {
                                    ZgTcLiveRootManager.getInstance().sendDelayedMessage(20144, 0, 0, result, 0L);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    tokenLoading = false;
                    LogUtils.e("msgmsg", "查询用户ToKENc出错");
                    if (volleyError != null) {
                        LogUtils.logError("msgmsg", "查询用户ToKEN出错原因" + volleyError.getMessage(), volleyError);
                    }
                    // A failure schedules message 10000 with 10005 after a 3000L delay argument,
                    // so the token request can be retried.
                    ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000, 10005, 0, "", 3000L);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> header = new HashMap<>();
                    header.put("Content-Type", "application/x-www-form-urlencoded");
                    return header;
                }
            };
            requestQueue.add(request);
        }
    }

    /**
     * Fire-and-forget GET to the push endpoint for liveId, using the same base host as
     * fetchUserToken; both outcomes are only logged.
     */
    public void pushLiveStream(String liveId) {
        String url = System.getProperty("api.base", "https://service.example") + "/push-live.php?liveid=" + liveId
                + "&" + ApiEndpoints.getInstance().getCommonQuery();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i("ZgTcLiveDataManager", "直播推送完成" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("ZgTcLiveDataManager", "直播推送出错");
                if (volleyError != null) {
                    LogUtils.logError("ZgTcLiveDataManager", "直播推送出错原因" + volleyError.getMessage(), volleyError);
                }

            }
        });
        RequestManager2.getInstance().addToQueue(request);
    }

    /**
     * Starts the room with the user's location, parsed with parseDoubleSafe, and the PHP token. On
     * ret 0 it dispatches event 3129 with "h" for orientation 0 and "v" for any other value, then
     * calls pushLiveStream. Any other response or an error sends message 10000 with 10102.
     */
    public void startLive(final String liveId, final int orientation) {
        UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstance();
        double longitude = AppUtils.parseDoubleSafe(userInfoUtil.getUserLocationLongitude());
        double latitude = AppUtils.parseDoubleSafe(userInfoUtil.getUserLocationLatitude());
        Map<String, String> map = new HashMap<>();
        map.put("id", liveId);
        map.put("token", userInfoUtil.getUserPhpToken());
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        String url = ApiUrlBuilder.buildUrl("app_live_start_2");
        LogUtils.i("log", "ZgTcLiveDataManager  开始直播:" + url + "  map:" + map.toString());
        RequestManager2.getInstance().postGson("startLive", map, url, BaseNetModel.class, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null && response.getRet() == 0) {
                    if (orientation == 0) {
                        EventDispatcher.getInstance().dispatch(3129, "h", null);
                    } else {
                        EventDispatcher.getInstance().dispatch(3129, "v", null);
                    }
                    pushLiveStream(liveId);
                } else {
                    ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10102, 0, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("ZgTcLiveDataManager", "Error_startlive");
                ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10102, 0, "");
            }
        });
    }

    /**
     * live_id is filled from orderId and isBuyTickets is always "1". The raw response string goes
     * to the caller's listeners, and the request is tagged appointmentTag.
     */
    public void setAppointment(String liveId, String orderId, Response.Listener<String> succ, Response.ErrorListener fail) {
        LiveUserPrefs.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("token", LiveUserPrefs.getToken());
        map.put("live_id", orderId);
        map.put("isBuyTickets", "1");
        String url = ApiUrlBuilder.buildUrl("app_live_set_appointment");
        LogUtils.e("tag", "预约报名 url:" + url + "  map:" + map);
        Request<String> request = new StringRequest(Request.Method.POST, url, succ, fail) {
            //设置POST方法中的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag(appointmentTag);
        RequestManager2.getInstance().addToQueue(request);
    }

    /**
     * Posts user_id and live_user_id through LiveApi.addBlackList; results are handled as in
     * setUserStatus with status 1.
     */
    public void addToAckList(String userId, String deleteId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("user_id", userId);
        map.put("live_user_id", deleteId);
        LiveApi.addBlackList(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if(response.getCode()==0) {
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_successacklist3121));
                    }else if (response.getCode() == 2003) {
                        ToastUtils.show(response.getMessage());
                        ZgTcLiveRootManager.getInstance().startStudentMic(false);
                    } else {
                        ToastUtils.show(response.getMessage());
                    }
                } else {
                    ToastUtils.show(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.show(AppConfig.serverErrorText);
            }
        });
    }

    /**
     * Fire-and-forget exit for the current user; results are only logged and the request is tagged
     * exitRoomTag.
     */
    public void exitLiveRoom() {
        String liveId = "" + getLiveId();
        Map<String, String> map = new HashMap<>();
        map.put("token", LiveUserPrefs.getToken());
        map.put("live_id", liveId);
        map.put("UserId", UserInfoUtil.Companion.getInstance().getUserId());
        String url = ApiUrlBuilder.buildUrl("app_exit_live_2");
        LogUtils.print("url=" + url + "map=" + map.toString());
        Request<String> request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(logTag, "退出房间成功" + response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e(logTag, "退出房间出错");
            }
        }) {
            //设置POST方法中的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag(exitRoomTag);
        RequestManager2.getInstance().addToQueue(request);
    }

    /**
     * Ends the current room with the PHP token and an optional content text, where null or empty
     * becomes "". On code 0 without toast, it sends the placeholder message as 20002 unless the
     * root manager is connecting. A non-zero code is shown as a toast when toast is true and
     * otherwise dispatched as event 101206. Request errors use the same split.
     */
    public void endLiveRoom(final boolean toast, String content) {
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("token", userInfoUtil.getUserPhpToken());
        map.put("live_id", String.valueOf(liveId));
        map.put("UserId", userInfoUtil.getUserId());
        map.put("content", content);
        String url = ApiUrlBuilder.buildUrl("app_live_end_2");
        LogUtils.print("url=" + url + "map=" + map.toString());
        Request<String> request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.i(logTag, "主播退出房间成功" + response);
                        BaseNetModel baseNetModel = new Gson().fromJson(response, BaseNetModel.class);
                        if (baseNetModel.getCode() == 0) {
                            if (!toast) {
                                if (!ZgTcLiveRootManager.getInstance().isConnecting()) {
                                    String temp = LiveMessageBuilder.buildGiftPlaceholderMessage();
                                    ZgTcLiveRootManager.getInstance().sendObjectMessage(20002, temp);
                                }
                            }
                        } else {
                            if (toast) {
                                ToastUtils.show(baseNetModel.getMessage());
                            } else {
                                EventDispatcher.getInstance().dispatch(101206, baseNetModel.getMessage(), null);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.e("ZgTcLiveDataManager", "主播退出房间出错" + liveId);
                String errorMsg = "关播失败:"+error.getMessage();
                if (toast) {
                    ToastUtils.show(errorMsg);
                } else {
                    EventDispatcher.getInstance().dispatch(101206,errorMsg, null);
                }

            }
        }) {
            //设置POST方法中的参数
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        request.setTag(exitRoomTag);
        RequestManager2.getInstance().addToQueue(request);
    }

    /**
     * Posts a heartbeat on a new thread and waits for it. Width and height are floats, so (2, 640,
     * 360) sends "640.0" and "360.0". The root manager's subtitle is sent as mixStreamId. A
     * positive ttl in a code-0 reply becomes AppConstants.retryLimit, and zero, a negative ttl or
     * any failure leaves it unchanged.
     */
    private void sendHeartbeat(int i, float width, float height) {
        final int mode = i;
        final float pw = width;
        final float ph = height;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Map<String, String> map = new HashMap<>();
                    if (gson == null) {
                        gson = new Gson();
                    }
                    map.put("token", "" + LiveUserPrefs.getToken());
                    map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
                    map.put("width", "" + pw);
                    map.put("height", "" + ph);
                    map.put("type", "" + mode);
                    map.put("mixStreamId", "" + ZgTcLiveRootManager.getInstance().getSubtitle());
                    RequestFuture<String> future = RequestFuture.newFuture();
                    RequestQueue requestQueue = RequestManager2.getInstance().getSecondaryRequestQueue();
                    String heartUrl = ApiUrlBuilder.buildUrl("app_live_heartbeat");
                    LogUtils.i(logTag, "最新的和麦  url=" + heartUrl + "map" + map.toString());
                    StringRequest request = new StringRequest(Request.Method.POST, heartUrl, future, future) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return map;
                        }
                    };
                    requestQueue.add(request);
                    String ttlJson = future.get();
                    LogUtils.i(logTag, "server ttl=" + ttlJson);
                    JPLiveHeartModel liveHeartModel = gson.fromJson(ttlJson, JPLiveHeartModel.class);
                    if (liveHeartModel != null) {
                        if (liveHeartModel.getCode() == 0) {
                            JPLiveHeartModel.DataBean dataBean = liveHeartModel.getData();
                            if (dataBean != null) {
                                int ttl = dataBean.getTtl();
                                if (ttl > 0) {
                                    AppConstants.retryLimit = ttl;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Acts only when the stored flag is not set and no user id is stored, so an existing visitor
     * keeps its id. It then stores "visitor_android_" plus the device id, a visitor name ending in
     * a random number from 0 to 99999, grade "0" and an empty session id.
     */
    public void initVisitorUser() {//初始化游客可用，填补登录信息
        try {
            if (!LiveUserPrefs.isJpLiveId()) {
                String id = LiveUserPrefs.getUserId();
                LogUtils.e(logTag, "user" + id);
                if (TextUtils.isEmpty(id)) {
                    LiveUserPrefs.setUserId("visitor_android_" + NetworkUtil.getDeviceId());
                    LiveUserPrefs.setUserName(AppConfig.context.getResources().getString(R.string.basetxt_tourist76) + new Random().nextInt(100000));
                    LiveUserPrefs.setUserGrade("0");
                    LiveUserPrefs.setSessId("");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
