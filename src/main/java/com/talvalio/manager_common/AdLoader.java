/*
 * Loads an advertisement description from two sources, each on its own background thread, and
 * reports the result through AdListener. fetchRemoteAd posts to the "app_ad" endpoint, stores the
 * raw JSON in UserSession and starts downloading the ad image, but never calls onAdReady.
 * startLocalLoad parses the stored JSON and calls onAdReady only when the ad is flagged to show
 * and its image has already been downloaded; otherwise it reports onError. So a remote fetch
 * prepares the ad that a later local load shows. All listener callbacks arrive on these worker
 * threads, not the main thread.
 */
package com.talvalio.manager_common;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.callback.MediaCallback;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.AdTvModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.device.UrlUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AdLoader {

    /**
     * Every callback is invoked from a background thread, so any UI work must be posted back to
     * the main thread by the implementer.
     */
    public interface AdListener {
        /**
         * url is a local file path, and linkType carries the ad's content_type field; isShow is
         * always true when this is called.
         */
        void onAdReady(int dur, String type, String copyType, String copyContent, String url, String linkContent, String linkType, boolean isShow);

        /**
         * what is always 0 in the calls made here; info carries diagnostic text such as the
         * request URL and the raw response.
         */
        void onInfo(int what, String info); // network 日志
        void onError(int what, String errorInfo);
    }

    /**
     * Read from the worker threads at callback time, so a listener set or cleared mid-load affects
     * which callbacks arrive; null silently drops them.
     */
    private AdListener listener;

    /**
     * Set on the caller's thread and cleared in the worker's finally block, so a new load of the
     * same kind can start once the previous one ends.
     */
    private boolean loadingLocal = false;
    private boolean loadingRemote = false;

    private void loadLocalAd() {
        try {
            String localJson = UserSession.getInstance().getAdInfo();
            LogUtils.info("adInfo", "local  localJson:" + localJson);
            String url = "";
            int dur = 0;//展示时长
            String type = "";//广告类型
            String conentType = "";//广告关联类型
            String copyType = "";// 版权方类型
            String copyContent = "";//版权内容
            String linkContent = "";//广告关联内容
            boolean isShow = false;//是否展示
            if (!TextUtils.isEmpty(localJson)) {
                Gson gson = new Gson();
                // The stored string is the raw response saved by fetchRemoteAd, parsed as
                // AdTvModel with its data cast to AdTvModel.DataBean.
                BaseNetModel baseModel = gson.fromJson(localJson, AdTvModel.class);
                if (baseModel != null) {
                    AdTvModel.DataBean dataBean = (AdTvModel.DataBean) baseModel.getData();
                    if (dataBean != null) {
                        int isShowTemp = dataBean.getIs_show();
                        // Only is_show equal to 1 means show; any other value ends with the
                        // no-advertising error.
                        isShow = isShowTemp == 1;
                        if (isShow) {
                            String imgUrl = dataBean.getImg_address();
                            copyType = dataBean.getCopyright_type();
                            copyContent = dataBean.getCopyright_content();
                            String imgType = dataBean.getImg_type();
                            // Duration is parsed with AppUtils.parseIntSafe rather than
                            // Integer.parseInt.
                            dur = AppUtils.parseIntSafe(dataBean.getDuration());
                            linkContent = dataBean.getContent();
                            conentType = dataBean.getContent_type();
                            String filename = UrlUtils.getFileName(imgUrl);
                            if (!TextUtils.isEmpty(filename)) {
                                // The path is built from the file name and project id, the same
                                // values fetchRemoteAd passes to the download, so both refer to
                                // the same file.
                                String localPath = UrlUtils.getLocalPath(filename, ProjectConfig.getInstance().getSettings().getProjectId(), false, null);
                                if (FileUtils.fileExists(localPath)) {
                                    int downloadState = UrlUtils.getDownloadState(imgUrl, localPath);
                                    // The file must exist and report download state 1; a file in
                                    // any other state is not shown.
                                    if (downloadState == 1) {
                                        url = localPath;
                                        // type is assigned only here, together with the local
                                        // path, so onAdReady receives it only when a usable image
                                        // exists.
                                        type = imgType;
                                    } else {
                                        isShow = false;
                                        url = "";
                                    }
                                } else {
                                    isShow = false;
                                }
                            } else {
                                isShow = false;
                            }
                        } else {
                            url = "";
                        }
                    } else {
                        isShow = false;
                    }
                } else {
                    isShow = false;
                }
            } else {
                isShow = false;
            }

            LogUtils.info("adInfo", "local   isShow:" + isShow);
            // report AD 数据给用户
            if (isShow) {
                if (!TextUtils.isEmpty(url)) {
                    if (listener != null)
                        listener.onAdReady(dur, type, copyType, copyContent, url, linkContent, conentType, isShow);
                } else {
                    if (listener != null)
                        listener.onError(0, AppConfig.context.getResources().getString(R.string.basetxt_the_locs_empty2618));
                }
            } else {
                if (listener != null)
                    listener.onError(0, AppConfig.context.getResources().getString(R.string.basetxt_no_advertising1415));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, AppConfig.context.getResources().getString(R.string.basetxt_gettinga_error2424));
        } finally {
            // Clearing the flag in finally lets startLocalLoad run again even after an exception.
            loadingLocal = false;
        }
    }

    public void startLocalLoad() {
        // Calls made while a local load is still running are ignored rather than queued.
        if (!loadingLocal) {
            loadingLocal = true;
            new Thread(this::loadLocalAd).start();
        }
    }

    public void fetchRemoteAd() {
        if (!loadingRemote) {
            loadingRemote = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The map stays empty, so the POST is sent with no form parameters.
                        final Map<String, String> params = new HashMap<>();
                        // The future is passed as both success and error listener, so a Volley
                        // error surfaces from future.get() as an exception caught below.
                        RequestFuture<String> future = RequestFuture.newFuture();
                        RequestQueue queue = RequestManager2.getInstance().getSecondaryRequestQueue();
                        String apiUrl = ApiRequests.buildApiUrl("app_ad");

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, apiUrl, future, future) {
                            @Override
                            protected Map<String, String> getParams() {
                                return params;
                            }
                        };
                        queue.add(stringRequest);

                        // Blocks this worker thread until Volley delivers a response or an error.
                        String response = future.get();

                        LogUtils.info("adInfo", "net  广告网络数据地址:" + apiUrl + "内容:" + response);
                        if (listener != null)
                            listener.onInfo(0, AppConfig.context.getResources().getString(R.string.basetxt_advertiaddress3225) + apiUrl + AppConfig.context.getResources().getString(R.string.basetxt_content77) + response);
                        if (!TextUtils.isEmpty(response)) {
                            Gson gson = new Gson();
                            BaseNetModel baseModel = gson.fromJson(response, AdTvModel.class);
                            if (baseModel != null) {
                                // The response is stored once it parses to a non-null object,
                                // before its data is checked; loadLocalAd reads this stored copy
                                // later.
                                UserSession.getInstance().setAdInfo(response);
                                AdTvModel.DataBean dataBean = (AdTvModel.DataBean) baseModel.getData();
                                if (dataBean != null) {
                                    String imgUrl = dataBean.getImg_address();
                                    String filename = UrlUtils.getFileName(imgUrl);
                                    if (listener != null)
                                        listener.onInfo(0, AppConfig.context.getResources().getString(R.string.basetxt_gets_thle_name1819) + filename);
                                    if (!TextUtils.isEmpty(filename)) {
                                        // Downloads the image to local storage asynchronously; the
                                        // thread does not wait, so loadingRemote may clear before
                                        // the download ends.
                                        UrlUtils.downloadAsync(imgUrl, filename,
                                                ProjectConfig.getInstance().getSettings().getProjectId(),
                                                false,
                                                false,
                                                new MediaCallback() {
                                                    @Override
                                                    public void onEvent(String url, int err, Bundle extras) {
                                                        // Reported as a download failure for every onEvent
                                                        // call; the err value is not examined.
                                                        if (listener != null)
                                                            listener.onInfo(0, AppConfig.context.getResources().getString(R.string.basetxt_download_failed1518) + url);
                                                    }

                                                    @Override
                                                    public void onNotify(String url, Bundle extras) {
                                                        LogUtils.debug("广告下载成功本地地址:" + url);
                                                    }

                                                    @Override
                                                    public boolean handle(long pos, long segLen) {
                                                        // Returning false is the only answer given to
                                                        // progress checks.
                                                        return false;
                                                    }
                                                }
                                        );
                                    }
                                } else {
                                    // Clearing the stored info means the next local load reports
                                    // that there is no ad.
                                    UserSession.getInstance().setAdInfo("");
                                }
                            } else {
                                UserSession.getInstance().setAdInfo("");
                            }
                        } else {
                            UserSession.getInstance().setAdInfo("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Resetting the flag in finally allows another fetch after either success
                        // or failure.
                        loadingRemote = false;
                    }
                }
            }).start();
        }
    }

    /**
     * Can be called before or after a load starts, since each callback reads the field at the time
     * it fires.
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
