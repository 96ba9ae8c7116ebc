/*
 * Opens a multi-person room. It reads the launch extras into the ZgTcLiveRootManager and
 * LiveDataManager singletons, builds a ZgTcLivePratiseMoreLayout from a JSON extra, and registers
 * a ScanResultHandler both as the manager's IM listener and as the target of activity results.
 * Media is not started in initLayout. Once the window is attached, startLiveOnAttach either pushes
 * to the manager's push URL and loads the guide list, or fetches the screen list to play.
 * loadMorePersons keeps only guides with status 2 and hands their stream ids and data to the video
 * layout, retrying three seconds after each network error until the activity is destroyed. The
 * switching flag allows one request at a time.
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfig;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.device.KeyboardStateListener;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.valtarex.media.ScanResultHandler;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.api.LayoutHelper;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 练习直播间
 */
public class ZgTcMoreLiveActivity extends ZgTcBaseActivity {
    private int liveType;
    private int liveId;
    private String coverUrl;
    private String liveUrl;
    /**
     * JSON string from the intent, passed to refreshControlLayout before the layout is added to
     * the screen.
     */
    private String picJson;

    private ZgTcLiveRootLayout rootLayout;

    private Context context;

    private FrameLayout frameLayout;
    private int cameraPosition;
    /**
     * True while a guide-list request is in flight. Both callbacks clear it, and a call made in
     * the meantime only shows a toast and returns.
     */
    private boolean switching = false;

    /**
     * Used for posted runnables: the delayed share and the load retries.
     */
    private MoreLiveActivityHandler handler = new MoreLiveActivityHandler(this);

    /**
     * Set in onDestroy so that an error callback arriving later does not schedule another retry.
     */
    private boolean destroyed = false;

    /**
     * A null token removes every pending runnable, which cancels a waiting share or retry.
     */
    private void clearHandlerCallbacks() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * handleMessage is empty, so sent messages are dropped and only posted runnables run.
     */
    private static class MoreLiveActivityHandler extends Handler {

        WeakReference<ZgTcMoreLiveActivity> activityRef;

        MoreLiveActivityHandler(ZgTcMoreLiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Created in initLayout before setupRootLayout, which registers it as the manager's IM listener.
     * It also receives forwarded activity results.
     */
    private ScanResultHandler shareHelper;

    /**
     * Returns silently if room info or its data is null. When status is 1, the title gains a
     * localized suffix. When status is 2, the subtitle is blank. Otherwise the subtitle is the
     * live password, falling back to the share subtitle when the password is empty or the manager
     * identity is neither 1 nor 2. A way matching share_duo_chat goes through LiveDataManager, and
     * any other way goes through LiveShareHelper.
     */
    private void shareLive() {
        BaseNetModel netModel = ZgTcLiveRootManager.getInstance().getRoomInfo();
        if (netModel != null) {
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
                if (AppUtils.isEqualOrBothEmpty(createShareWay, "share_duo_chat")) {
                    LiveDataManager.getInstance().shareLiveRoom(this);
                } else {
                    LiveShareHelper.shareRoomInfo(context, createShareWay, share_url,
                            share_title, share_subtitle, share_pic);
                }
                // Clearing the stored way means a later launch with createShare finds it empty and
                // posts no share.
                LiveUserPrefs.setCreateShareWay("");
            }
        }
    }

    /**
     * From the intent, default false. initLayout also needs a non-empty stored share way before it
     * posts a share.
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
        this.liveUrl = intent.getStringExtra("zg_tc_livepage_url_key");
        LogUtils.print("进入房间时的推流地址"+liveUrl);
        this.coverUrl = intent.getStringExtra("zg_tc_liveCover_url_key");
        this.picJson = intent.getStringExtra("zg_tc_livepic_json_key");
        ZgTcLiveRootManager.getInstance().setDeviceNum(liveType);
        // Reset on every launch. Only a URL together with type 4 sets it back to true.
        ZgTcLiveRootManager.getInstance().closeOnExit = false;
        // Nothing below changes without a URL. For example, a URL with type 4 gives identity 3 and
        // an empty push URL, while a URL with any other type gives manager liveType 3 and the URL
        // as the push URL, which startLiveOnAttach later pushes to.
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
        ZgTcLiveRootManager.getInstance().setRoomTitle(coverUrl);
        LiveDataManager.getInstance().setLiveId(liveId);
    }

    @Override
    public void initLayout() {
        long time1 = System.currentTimeMillis();
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        frameLayout = new FrameLayout(context);
        ViewGroup.LayoutParams LayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(LayoutParams);
        frameLayout.setBackgroundColor(Color.WHITE);
        setContentView(frameLayout);
        LayoutHelper.updateScreenSize();
        // Created before setupRootLayout passes it to the manager as the IM listener.
        // dispatchActivityResult drops results until this assignment.
        shareHelper = new ScanResultHandler(this);
        // Static flag shared with the practice screen, which sets it false.
        LevelStyleTable.hasBorder = true;
        setupRootLayout();
        // The share is posted one second later on the handler, so clearHandlerCallbacks in
        // onDestroy cancels it if the activity goes away first.
        if (createShare && !TextUtils.isEmpty(LiveUserPrefs.getCreateShareWay())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareLive();
                }
            }, 1000);
        }
    }

    @Override
    public void initCallbacks() {
    }

    private void setupRootLayout() {
        long time0 = System.currentTimeMillis();
        // The field is typed as ZgTcLiveRootLayout but holds a ZgTcLivePratiseMoreLayout, and
        // every cast of rootLayout in this class relies on that.
        rootLayout = new ZgTcLivePratiseMoreLayout(context, ZgTcLiveRootManager.getInstance().orientation);

        ((ZgTcLivePratiseMoreLayout)rootLayout).refreshControlLayout(picJson);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        frameLayout.addView(rootLayout);

        // Uses attachRootLayout without a handler, whereas the other screens call attachLayout
        // with theirs.
        ZgTcLiveRootManager.getInstance().attachRootLayout(rootLayout);

        ZgTcLiveRootManager.getInstance().setImListener(shareHelper);
        ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.setCamera(cameraPosition);
        // Uses the manager's liveType, which initParams may just have set to 3.
        ZgTcLiveRootManager.getInstance().startPlayerBackup(
                ZgTcLiveRootManager.getInstance().liveType);

        // Passes the manager's current room info back to onRoomInfoLoaded with false, once the
        // layout and listener are in place.
        ZgTcLiveRootManager.getInstance().onRoomInfoLoaded(
                ZgTcLiveRootManager.getInstance().getRoomInfo(), false);

        // Bound to rootLayout. When the keyboard hides, the layout's edit text is hidden; showing
        // the keyboard does nothing.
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

    /**
     * A zero or negative time loads at once. A positive time posts the load on the handler after
     * that many milliseconds, for example 3000 after a failed request.
     */
    private void scheduleLoadPersons(int time) {
        if (time <= 0) {
            loadMorePersons();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMorePersons();
                }
            }, time);
        }
    }

    /**
     * Sends the user token and the live id to the guide-list API. On code 0 it filters the
     * returned guides, resets the video layout and hands it the matching stream ids and beans. Any
     * other code toasts the server message, and a null model toasts the no-response text.
     */
    public void loadMorePersons() {
        if (switching) {
            ToastUtils.showDefaultToast("正在切换中，请稍等。。。");
            return;
        }
        // Set before the request so that a second call, from a retry or from attach, is refused
        // until a callback runs.
        switching = true;
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", UserSession.getInstance().getToken());
        // The live id from LiveDataManager is sent as a decimal string, for example "0" when the
        // intent had no id.
        map.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        LiveApi.getGuideList(map, new Response.Listener<VideoLiveMorePersonModel>() {
            @Override
            public void onResponse(VideoLiveMorePersonModel netModel) {
                switching = false;
                if (netModel != null) {
                    if (netModel.getCode() == 0) {
                        List<VideoLiveMorePersonModel.DataBean> onlines = netModel.getData();
                        List<VideoLiveMorePersonModel.DataBean> news = new ArrayList<>();
                        List<String> urls = new ArrayList<>();
                        // A null or empty list still resets the layout and passes it empty lists.
                        if (onlines != null && onlines.size() > 0) {
                            for (int i = 0; i < onlines.size(); i++) {
                                VideoLiveMorePersonModel.DataBean onlinesBean = onlines.get(i);
                                // Only guides with status 2 are kept, and urls and news stay
                                // index-aligned. For example, statuses [1, 2, 2] give two entries,
                                // for the second and third guide.
                                if (onlinesBean != null && onlinesBean.getStatus() == 2) {
                                    urls.add(onlinesBean.getStreamId());
                                    news.add(onlinesBean);
                                }
                            }
                        }
                        ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.resetLayout();
                        ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.setHW();
                        ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.setScreenList(urls);
                        ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.setCurrentView(news);
                    } else {
                        ToastUtils.showDefaultToast(netModel.getMessage());

                    }
                } else {
                    ToastUtils.showDefaultToast(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Cleared first so that the retry posted below is not refused as already
                // switching.
                switching = false;
                // Retries three seconds after each failure for as long as errors continue and the
                // activity is alive. A response, whatever its code, ends the loop.
                if (!destroyed) {
                    scheduleLoadPersons(3000);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                ToastUtils.showDefaultToast(AppConfig.serverErrorText);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.print("返回数据" + requestCode + "代号" + resultCode);
        // Passed on so that shareHelper receives the result once it exists.
        dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Forwards only after initLayout has created shareHelper. Before that, results are dropped.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * May be called more than once over the activity's life. The started flag keeps media from
     * starting twice.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLiveOnAttach();
    }

    /**
     * Becomes true on the first attach and is never reset.
     */
    private boolean started = false;

    private void startLiveOnAttach() {
        if (started) {
            return;
        }
        started = true;
        LogUtils.print("cliveType" + ZgTcLiveRootManager.getInstance().liveType + "fromKey" + liveType);
        // Same test as the practice screen: manager liveType 3 with an intent type other than 4
        // pushes, and every other case plays. Pushing also loads the guide list at once, while
        // playing sets sizes and fetches the screen list.
        if (ZgTcLiveRootManager.getInstance().liveType == 3 && liveType != 4) {
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.startPush(ZgTcLiveRootManager.getInstance().getPushUrl());
            scheduleLoadPersons(0);
        } else {
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.setHW();
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLayout.fetchScreenList();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rootLayout != null) {
                // The manager alone decides what back does once a layout exists. Without one,
                // pending runnables are cleared and the key falls through to the default handling.
                return ZgTcLiveRootManager.getInstance().onBackPressed(true);
            } else {
                LogUtils.print("OUT 未进入直播教室就结束了");
                clearHandlerCallbacks();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts on the layout the manager returns, not on the rootLayout field, and does nothing
        // when it is null.
        ZgTcLiveRootLayout pratiseMoreLayout = ZgTcLiveRootManager.getInstance().getPratiseMoreLayout();
        if (pratiseMoreLayout != null) {
            pratiseMoreLayout.videoLayout.pauseAll();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the callbacks are cleared, so a request already in flight that fails
        // afterwards posts no new retry.
        destroyed = true;
        clearHandlerCallbacks();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause by resuming the manager's layout only when one exists.
        ZgTcLiveRootLayout pratiseMoreLayout = ZgTcLiveRootManager.getInstance().getPratiseMoreLayout();
        if (pratiseMoreLayout != null) {
            pratiseMoreLayout.videoLayout.resumeAll();
        }
    }
}
