/*
 * Bridges a WebView page and native Android code in both directions. Page script calls postMessage
 * with a JSON string holding a method name and a params object. postMessage parses it, with
 * org.json for examSendMsg and with the Gson instance for every other method, and compares the
 * name against the constant fields to pick a handler or a direct listener call. Each handler pulls
 * typed values out of the params map, falls back to defaults, and makes a single WebJsListener
 * call. The other direction runs through public builders that return strings meant to be run as
 * javascript: URLs calling a wdmhtml_-prefixed page function. The listener set through
 * setWebJsManagerListener is the only shared state; while it is null, incoming requests are parsed
 * and then dropped.
 */
package com.talvalio.match.manager;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dorlelor.device.LogUtils;
import com.dorlelor.util.device.MapTypeAdapter;
import com.dorlelor.util.AppUtils;
import com.talvalio.match.model.JSPostModel;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.ApiEndpoints;
import com.valtarex.model.LibWXPay;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * JS与原生端进行消息传递
 */
public class WebJsManager implements Serializable {
    private final String TAG = "WebJsManager";
    //定义方法标记
    private final String methodTag = "";
    //从H5 跳转到 App ，选择视频
    private final String pushMoviePicker = "pushMoviePicker";
    /**
     * Optional numeric keys for the video picker's time bounds; when a key is absent the handler
     * uses 0 for min and 360 for max.
     */
    private final String pushMoviePickerParmsMin = "min";
    private final String pushMoviePickerParmsMax = "max";

    //从H5 跳转到 App ，弹出图片选择
    private final String pushImagePicker = "pushImagePicker";
    /**
     * Optional image picker size keys; each defaults to 100 when absent.
     */
    private final String pushImagePickerParmsWidth = "width";
    private final String pushImagePickerParmsHeight = "height";


    /**
     * Method name whose params carry a btns list plus the share fields read through the keys
     * below.
     */
    private final String navigationBarRightBtn = "navigationBarRightBtn";
    private final String navigationBarRightParmsBtns = "btns";
    /**
     * Public values that may appear in the btns list; navigationBarRightBtn appends each matching
     * entry to the type string it hands to the listener.
     */
    public final String navigationBarRightParmsBtnsSearch = "search";
    public final String navigationBarRightParmsBtnsShare = "share";

    /**
     * Keys for the share content; each missing key leaves an empty string.
     */
    private final String navigationBarRightParmsThumb = "thumb";
    private final String navigationBarRightParmsTitle = "title";
    private final String navigationBarRightParmsDes = "des";
    private final String navigationBarRightParmsContent = "content";


    //支付渠道标记
    private final String navigationAppPayTag = "channel";
    private final String showShareView = "showShareView";
    //赛事页面js跳原生页面
    private final String matchDetailCtr = "matchDetailCtr";
    /**
     * Match id key; matchDetailCtr reads its value as a String, while webToLiveRoom reads its own
     * id key as a number.
     */
    private final String matchDetailCtrParamsId = "id";

    //新的webView界面跳转
    private final String webViewJumpNativeView2 = "webViewJumpNativeView2";
    /**
     * Target url key; a missing or empty url means no navigation call is made.
     */
    private final String webViewJumpNativeView2ParamsUrl = "url";

    //    finishCurPage
    private final String finishCurPage = "finishCurPage";

    //App支付
    private final String wdmAppPay = "wdmapp_pay";
    //获取导航照片
    private final String navigationPhotoUrl = "navigationPhotoUrl";


    //    bestPhoto
    private final String createExamPhoto = "bestPhoto";

    //       保存准考证
    private final String saveScreenShotToAlbum = "Save_to_album";


    //       JS回传消息标志
    private final String jsCmmHead = "javascript:";
    /**
     * Prefix of every page function the builders call, so jsCmmHead + jsCmmSpcTag + name gives,
     * for example, javascript:wdmhtml_payFinish.
     */
    private final String jsCmmSpcTag = "wdmhtml_";


    //       发送消息标志
    private final String examSendMsg = "examSendMsg";
    /**
     * Key inside params for the examSendMsg text; postMessage reads it with org.json instead of
     * going through Gson.
     */
    private final String msgContent = "msgContent";

    /////////关闭web界面
    private final String closeWebView = "closeWebView";


    /**
     * Method name of the customer service request; its text comes from the CustomerService param
     * key.
     */
    private final String ClickCustomerService = "clickCustomerService";

    //打开登录界面
    private final String launchLoginPage = "wdmapp_launchLoginPage";


    //打开app页面
    private final String toWebPage = "wdmapp_pushAppPage";

    //设置web界面标题
    private final String setWebTile = "navigationWebTitle";

    //获取最新的得分曲线图片
    private final String getRhythmUrl = "navigationScorePictureUrl";


    //    liftAppScan扫一扫
    private final String liftAppScan = "liftAppScan";

    //下载当前页
    private final String downCurPage = "downCurPage";

    //h5打开直播间
    private final String webToLiveRoom = "pushAppLiveRoom";

    //分享校区信息
    private final String campusShare = "shareCampus";

    //跳转软件准入考核界面
    private final String webOpenSoftWare = "openSoftWare";

    //跳转硬件准入考核界面
    private final String webOpenHardWare = "openHardWare";
    /**
     * Parses incoming messages into JSPostModel, with MapTypeAdapter registered for Map<String,
     * Object>, the type of the params map the handlers read. The handlers' casts expect numbers as
     * Double and text as String.
     */
    private Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
    }.getType(), new MapTypeAdapter()).create();

    public WebJsManager() {
    }

    //JS通知App 调起视频选择控件
    private void pushMoviePickerMethod(Map<String, Object> params) {
        // A missing or empty params map opens no picker; only an error is logged.
        if (params == null || params.size() == 0) {
            Log.e(TAG, "pushMoviePicker 说好的参数呢？？？");
            return;
        }
        if (params.size() > 0) {
            //默认最小时间
            long min = 0L;
            if (params.containsKey(pushMoviePickerParmsMin)) {
                // The value must be a Double or the cast throws. Math.round then gives a long, so
                // 2.6 becomes 3 and 2.4 becomes 2.
                min = Math.round((double) params.get(pushMoviePickerParmsMin));
            }
            //默认最大时间
            long max = 360;
            if (params.containsKey(pushMoviePickerParmsMax)) {
                // Same rounding as min. Without a max key the upper bound stays 360, and min and
                // max are passed on without being compared.
                max = Math.round((double) params.get(pushMoviePickerParmsMax));
            }
            int videoStatus = 0;
            if (params.containsKey("videoStatus")) {
                // Unlike min and max this truncates instead of rounding, so 1.9 gives 1.
                videoStatus = (int) ((double) params.get("videoStatus"));
            }
            // Every handler follows this pattern: a null listener means the parsed request is
            // silently dropped.
            if (webJsManagerListener != null) {
                webJsManagerListener.showMoviePicker(min, max,videoStatus);
            }
        }
    }

    //JS通知App 打开图片选择
    private void pushImagePickerMethod(Map<String, Object> params) {
        if (params == null || params.size() == 0) {
            Log.e(TAG, "pushImagePickerMethod 说好的参数呢？？？");
            return;
        }
        if (params.size() > 0) {
            //默认宽高
            double width = 100;
            if (params.containsKey(pushImagePickerParmsWidth)) {
                // Read as a double without rounding, so 320.5 reaches the listener unchanged. A
                // non-number value throws here, and the catch in postMessage logs it.
                width = (double) params.get(pushImagePickerParmsWidth);
            }
            double height = 100;
            if (params.containsKey(pushImagePickerParmsHeight)) {
                height = (double) params.get(pushImagePickerParmsHeight);
            }
            //默认值为空
            String source = "";
            if (params.containsKey("source")) {
                // source is passed to showImagePicker unchanged and is not inspected here.
                source = (String) params.get("source");
            }
            if (webJsManagerListener != null) {
                webJsManagerListener.showImagePicker(width, height, source);
            }
        }
    }


    /**
     * For path /a.mp4 this returns javascript:wdmhtml_moviePickerDidFinishPickingMovie('/a.mp4');
     * the path is placed between single quotes exactly as given.
     */
    public String getMoviePickerDidFinishPickingMovie(String path) {
        LogUtils.printWithTag("MatchVideo", "getMoviePickerDidFinishPickingMovie " + " path:" + path);
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "moviePickerDidFinishPickingMovie";
        doStr += "('";
        doStr += path;
        doStr += "')";
        return doStr;
    }


    /**
     * The int state reaches the page as a quoted string, so state 2 gives
     * ...movieCompressingState('2').
     */
    public String getMovieCompressingState(int state) {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "movieCompressingState";
        doStr += "('";
        doStr += state;
        doStr += "')";

        return doStr;
    }


    /**
     * Both doubles use Java's default formatting, so 0.5 and 1200 give
     * ...movieCompressingProgress('0.5','1200.0').
     */
    public String getMovieCompressingProgress(double percent, double ms) {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "movieCompressingProgress";
        doStr += "('";
        doStr += percent;
        doStr += "'";
        doStr += ",'";
        doStr += ms;
        doStr += "')";

        return doStr;
    }

    /**
     * Quotes both arguments, so state 1 and url u give ...movieUploadingState('1','u'). A null
     * fileUrl appears in the script as the text null.
     */
    public String getMovieUploadingState(int state, String fileUrl) {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "movieUploadingState";
        doStr += "('";
        doStr += state;
        doStr += "'";
        doStr += ",'";
        doStr += fileUrl;
        doStr += "')";

        return doStr;
    }

    /**
     * Same shape as getMovieCompressingProgress, but it calls movieUploadingProgress on the page.
     */
    public String getMovieUploadingProgress(double percent, double ms) {

        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "movieUploadingProgress";
        doStr += "('";
        doStr += percent;
        doStr += "'";
        doStr += ",'";
        doStr += ms;
        doStr += "')";

        return doStr;
    }

    /**
     * Two quoted arguments in order: the picked image path, then userData.
     */
    public String getImagePickerDidFinishPickering(String imgPath, String userData) {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "imagePickerDidFinishPickering";
        doStr += "('";
        doStr += imgPath;
        doStr += "'";
        doStr += ",'";
        doStr += userData;
        doStr += "')";

        return doStr;
    }


    /**
     * Three quoted arguments in order state, imgUrl, userData, so 0, u and x give
     * ...imageUploadingState('0','u','x').
     */
    public String getImageUploadingState(int state, String imgUrl, String userData) {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "imageUploadingState";
        doStr += "('";
        doStr += state;
        doStr += "'";
        doStr += ",'";
        doStr += imgUrl;
        doStr += "'";
        doStr += ",'";
        doStr += userData;
        doStr += "')";
        return doStr;
    }


    //设置导航栏右侧按钮及分享内容
    private void navigationBarRightBtn(Map<String, Object> params) {
        // All five values start empty, and the listener is called even when params is null or
        // empty; in that case it receives five empty strings.
        String type = "";
        String shareImage = "";
        String shareTitle = "";
        String shareDes = "";
        String shareContent = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey(navigationBarRightParmsBtns)) {
                    // The raw cast expects the btns value to be a list. A non-string element
                    // throws at the String assignment below, and postMessage's catch logs it.
                    List<String> lists = (ArrayList) params.get(navigationBarRightParmsBtns);
                    if (lists != null) {
                        LogUtils.logWithTag(TAG, "listsize"+lists.size());
                        for (int i = 0; i < lists.size(); i++) {
                            String tempType = lists.get(i);
                            if (AppUtils.isEqualOrBothEmpty(tempType, navigationBarRightParmsBtnsSearch)) {
                                // Matching entries are appended in list order with no separator:
                                // [share, search] gives sharesearch, and a repeated entry is
                                // appended again.
                                type += navigationBarRightParmsBtnsSearch;
                            }
                            if (AppUtils.isEqualOrBothEmpty(tempType, navigationBarRightParmsBtnsShare)) {
                                type += navigationBarRightParmsBtnsShare;
                            }
                        }
                    }else{
                        LogUtils.logWithTag(TAG,"listsize null");
                    }

                }
                if (params.containsKey(navigationBarRightParmsThumb)) {
                    shareImage = (String) params.get(navigationBarRightParmsThumb);
                }
                if (params.containsKey(navigationBarRightParmsTitle)) {
                    shareTitle = (String) params.get(navigationBarRightParmsTitle);
                }
                if (params.containsKey(navigationBarRightParmsDes)) {
                    shareDes = (String) params.get(navigationBarRightParmsDes);
                }
                if (params.containsKey(navigationBarRightParmsContent)) {
                    shareContent = (String) params.get(navigationBarRightParmsContent);
                }
            }

        }

        LogUtils.logWithTag(TAG, "type=" + type + "shareImage=" + shareImage + ",shareTitle=" + shareTitle + ",shareDes=" + shareDes + ",shareContent=" + shareContent);
        if (webJsManagerListener != null) {
            webJsManagerListener.setNavigationBarRight(type, shareImage, shareTitle, shareDes, shareContent);
        }
    }

    //点击分享
    private void showShareView() {
        if (webJsManagerListener != null) {
            webJsManagerListener.showShareView2();
        }
    }


    //JS跳转原生页面  url
    private void webViewJumpNativeView2(Map<String, Object> params) {
        String url = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey(webViewJumpNativeView2ParamsUrl)) {
                    url = (String) params.get(webViewJumpNativeView2ParamsUrl);
                }
            }
        }
        LogUtils.logWithTag(TAG, "url===" + url);
        // A url that is missing or sent empty stops here, so jumpNativeView is never called with
        // an empty string.
        if (webJsManagerListener != null && !TextUtils.isEmpty(url)) {
            webJsManagerListener.jumpNativeView(url);
        }
    }

    //关闭当前页
    private void finishCurPage() {
        if (webJsManagerListener != null) {
            webJsManagerListener.finishCurPage2();
        }
    }

    //获取导航照片的宽高比及拍摄方向
    private void getNavigationPhoto(Map<String, Object> params) {
        // Defaults apply when a key or the whole params map is absent: both sizes 0 and side -1.
        float width = 0;
        float height = 0;
        int side = -1;
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("width")) {
                    width = (float) ((double)params.get("width"));
                }
                if (params.containsKey("height")) {
                    height = (float) ((double) params.get("height"));
                }
                if (params.containsKey("side")) {
                    side = (int) ((double) params.get("side"));
                }
            }

        }
        LogUtils.logLine("width:" + width + "  height:" + height);
        // whRatio stays 1 unless both sizes are positive. Width 300 and height 400 give 0.75, and
        // a height of 0 never reaches the division.
        float whRatio = 1;
        if (width > 0 && height > 0) {
            whRatio = width / height;
        }
        LogUtils.logLine("whRatio:" + whRatio);
        if (webJsManagerListener != null) {
            webJsManagerListener.navigationPhoto(whRatio, side);
        }
    }

    //获取最新的得分曲线图片
    private void getRhythmUrl(Map<String, Object> params) {
        if (webJsManagerListener != null) {
            webJsManagerListener.showScorePicture();
        }
    }

    //App将照片结果返回给H5
    public String returnNavigationPhoto(int state, String data, String url, int side) {
        LogUtils.logLine("state:" + state + " url:" + url + "  side:" + side);
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "basecallback";
        doStr += "('";
        doStr += state;
        doStr += "'";
        doStr += "," + data + ",";
        doStr += "'";
        doStr += url;
        doStr += "'";
        doStr += ",";
        doStr += "'";
        doStr += side;
        doStr += "'";
        doStr += ")";
        return doStr;
    }

    /**
     * 返回点击事件
     * wdmhtml_navigationBarSearchClick()
     */

    public String getNavigationBarSearchClick() {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "navigationBarSearchClick";
        doStr += "()";
        return doStr;
    }

    //向JS发送消息
    public String getToJsReceiveMsgMethod(String msg) {
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "receiveExamMsg";
        doStr += "(";
        doStr += JSONObject.quote(msg).replace("%", "\\u0025");
        doStr += ")";
        return doStr;
    }

    //-----------------最佳拍照-----------------------
    public String returnBestPhotoCallback(String url) {
        // The url is placed between single quotes as given, producing ...bestPhotoCallback('url').
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "bestPhotoCallback";
        doStr += "('";
        doStr += url;
        doStr += "')";
        return doStr;
    }

    //返回支付结果
    public String getPayFinishResult(String result) {
        // The result text is quoted as given, so result ok gives
        // javascript:wdmhtml_payFinish('ok').
        String doStr = "";
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "payFinish";
        doStr += "('";
        doStr += result;
        doStr += "')";
        return doStr;
    }

    /**
     * JS与原生端进行交互
     * */
    public interface WebJsListener {

        ///视频选择
        void showMoviePicker(long min, long max,int videoStatus);

        //图片选择
        void showImagePicker(double width2, double height, String source);


        //导航界面根据h5js注入方法挂载事件
        void setNavigationBarRight(String type, String shareImage, String shareTitle, String shareDes, String shareContent);

        //分享事件处理
        void showShareView2();

        //支付宝支付
        void payByAli(String payOrder);

        //直播间
        void openLiveRoom(int id);

         //微信支付
        void payByWechat(LibWXPay.DataBean payOrderBean, String appId);

        //赛事
        void openMatchDetail(String matchId);

        //跳转链接所对应的原生界面
        void jumpNativeView(String url2);

        //关闭当前界面
        void finishCurPage2();

        //获取导航照片
        void navigationPhoto(float whRatio, int side);

        //截图保存至相册
        void saveAdmissionTicket2(int contentH, int left, int top, int right, int bottom);

        //关闭当前的webView
        void closeWebView();

        //拍照界面，然后点击“最佳拍照”
        void takeExamPhoto(String url2);

        //发送文本内容
        void sendCommonMsg(String text);

        //联系客服
        void openCustomerService(String text);

        //打开登录界面
        void launchLogin();

        //按指定方式打开app页面
        void openWebPage(String way, String id);

        //设置web界面标题
        void setWebTitle(String title);

        //获取得分曲线图片
        void showScorePicture();

        //下载当前页
        void downloadCurPage(String JoinMechanismName, String url2);

        //分享校区信息
        void shareCampus(String SchoolImage, String SchoolName, String ShareUrl);

        //跳转至扫一扫界面
        void openAppScan2();

        //跳转软件准入考核界面
        void openSoftWare();

        //跳转硬件准入考核界面
        void openHardWare();
    }

    /**
     * Every handler checks this field for null before calling it, so with no listener the page's
     * requests are parsed and then dropped.
     */
    private WebJsListener webJsManagerListener;

    /**
     * Replaces any earlier listener; passing null turns each later request into a no-op after
     * parsing.
     */
    public void setWebJsManagerListener(WebJsListener webJsManagerListener) {
        this.webJsManagerListener = webJsManagerListener;
    }

    //回调js接口，原生端用户登录成功，webView放回 token,openid,API实例
    public String webOnPageFinished() {
        // The three values are read each time this is called, so the string reflects the user
        // state at that moment.
        String token = UserInfoUtil.Companion.getInstance().getUserJpToken();
        String openid = UserInfoUtil.Companion.getInstance().getUserId();
        String apiInstance = ApiEndpoints.Companion.getApiInstance().getCurrentInstance();
        // The token is masked in both debug logs, while the returned string carries the real
        // value.
        DebugLog.debug("token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        // Produces javascript:wdmhtml_loginFinish('token','openid','instance'), with the three
        // values quoted in that order.
        String h5Uri = "javascript:wdmhtml_loginFinish('" + token + "','" + openid + "','" + apiInstance + "')";
        DebugLog.debug("h5Uri:" + "javascript:wdmhtml_loginFinish('***','" + openid + "','" + apiInstance + "')");
        return h5Uri;

    }

    //安卓原生端登录成功，重新加载webView
    // javascript:wdmhtml_navigationRefresh()
    public String webOnPageFinishedRefresh() {
        // A fixed call with no arguments; unlike webOnPageFinished, nothing is read from user
        // state.
        String h5Uri = "javascript:wdmhtml_navigationRefresh()";
        return h5Uri;

    }

    //JS加载方法
    @JavascriptInterface
    public void postMessage(String postMsg) {
        // Page script calls this through the WebView bridge on a background thread, not the main
        // thread, so every listener callback below runs on that thread.
        LogUtils.logMessage("title=" + postMsg.toString());
        String method = "";
        Map<String, Object> params = null;
        try {
            // An empty message is rejected before any JSON parsing.
            if (TextUtils.isEmpty(postMsg)) {
                Log.e(TAG, "JS传值,不能解析。？？？！！！！");
                return;
            }
            //解析方法
            JSONObject tempObj = new JSONObject(postMsg);
            String methodTemp = tempObj.optString("method");
            //examSendMsg 单独解析消息内容
            if (AppUtils.isEqualOrBothEmpty(examSendMsg, methodTemp)) {
                JSONObject jspmObj = tempObj.optJSONObject("params");
                String msgContent = jspmObj.optString(this.msgContent);
                LogUtils.logMessage("method" + methodTemp + "jspmObj" + msgContent);
                sendCommonMsgFromJs(msgContent);
                return;
            }
            //解析JS方法
            JSPostModel jsPostModel = gson.fromJson(postMsg, JSPostModel.class);
            LogUtils.logMessage("title=" + jsPostModel.toString());
            methodTemp = jsPostModel.getMethod();
            method = methodTemp;
            //-------解析参数--------
            params = jsPostModel.getParams();

            // Each branch compares the name against one constant; the first match wins, and
            // unmatched names fall through to the final log.
            if (AppUtils.isEqualOrBothEmpty(pushMoviePicker, method)) {
                pushMoviePickerMethod(params);
            } else if (AppUtils.isEqualOrBothEmpty(pushImagePicker, method)) {
                pushImagePickerMethod(params);
            } else if (AppUtils.isEqualOrBothEmpty(navigationBarRightBtn, method)) {
                navigationBarRightBtn(params);
            } else if (AppUtils.isEqualOrBothEmpty(showShareView, method)) {
                showShareView();
            } else if (AppUtils.isEqualOrBothEmpty(matchDetailCtr, method)) {
                matchDetailCtr(params);
            } else if (AppUtils.isEqualOrBothEmpty(webViewJumpNativeView2, method)) {
                webViewJumpNativeView2(params);
            } else if (AppUtils.isEqualOrBothEmpty(finishCurPage, method)) {
                finishCurPage();
            } else if (AppUtils.isEqualOrBothEmpty(wdmAppPay, method)) {
                toWdmAppPay(params);
            } else if (AppUtils.isEqualOrBothEmpty(navigationPhotoUrl, method)) {
                getNavigationPhoto(params);
            } else if (AppUtils.isEqualOrBothEmpty(createExamPhoto, method)) {
                toCreateExamPhoto(params);
            } else if (AppUtils.isEqualOrBothEmpty(saveScreenShotToAlbum, method)) {
                saveAdmissionTicket(params);
            } else if (AppUtils.isEqualOrBothEmpty(closeWebView, method)) {
                if (webJsManagerListener != null) {
                    webJsManagerListener.closeWebView();
                }
            } else if (AppUtils.isEqualOrBothEmpty(ClickCustomerService, method)) {
                toCustomerService(params);
            } else if (AppUtils.isEqualOrBothEmpty(launchLoginPage, method)) {
                toLaunchLoginPage();
            } else if (AppUtils.isEqualOrBothEmpty(toWebPage, method)) {
                toWebPage(params);
            } else if (CommonUtils.isStringEqual(setWebTile,method)) {
                //设置web界面标题
                toSetWebTitle(params);
            } else if (CommonUtils.isStringEqual(getRhythmUrl,method)) {
                //获取得分曲线图片
                getRhythmUrl(params);
            } else if (CommonUtils.isStringEqual(liftAppScan,method)) {
                //扫一扫
                openAppScan(params);
            } else if (CommonUtils.isStringEqual(downCurPage,method)) {
                //JS 下载当前页
                downCurPage(params);
            }else if (CommonUtils.isStringEqual(campusShare,method)) {
                //JS 分享校区信息
                toShareCampus(params);
            }else if (CommonUtils.isStringEqual(webToLiveRoom,method)) {
                //JS 打开直播间
                webToLiveRoom(params);
            } else if (CommonUtils.isStringEqual(webOpenSoftWare, method)) {
                //JS 准入考核软件部分
                 if (webJsManagerListener != null) {
                     webJsManagerListener.openSoftWare();
                 }
            } else if (CommonUtils.isStringEqual(webOpenHardWare, method)) {
                //JS 准入考核硬件部分
                if (webJsManagerListener != null) {
                    webJsManagerListener.openHardWare();
                }
            } else {
                // Unknown method names are only logged; the page gets no reply.
                Log.e(TAG, method + "这是什么鬼，我怎么不知道");
            }


        } catch (Exception e) {
            // Every handler reads and casts its params before its listener call, so a failed cast
            // or parse ends here and drops that request without telling the page.
            e.printStackTrace();
            Log.e(TAG, "JS传值异常");
        }
    }

    private void webToLiveRoom(Map<String, Object> params) {
        int id = 0;
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("id")) {
                    // The live room id must arrive as a number: 12.0 gives 12. A missing id still
                    // calls openLiveRoom, with 0.
                    id = (int)((double) params.get("id"));
                }
            }

        }
        if (webJsManagerListener != null) {
            webJsManagerListener.openLiveRoom(id);
        }
    }


    //  javascript:wdmhtml_scoreOfThePicture('url')
    public String pushRhythmUrlMethod(String url) {
        // Returns javascript:wdmhtml_scoreOfThePicture('url'), with the given url quoted as is.
        String doStr = "";
        LogUtils.printWithTag("Rhythm", "pushRhythmUrlMethod" + " rhythmUrl:" + url);
        doStr += jsCmmHead;
        doStr += jsCmmSpcTag;
        doStr += "scoreOfThePicture";
        doStr += "('";
        doStr += url;
        doStr += "')";
        return doStr;
    }

    //分享校区
    private void toShareCampus(Map<String, Object> params) {
        // Each missing field becomes an empty string, and shareCampus is called regardless.
        String SchoolImage = "";
        String SchoolName = "";
        String ShareUrl = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("SchoolImage")) {
                    SchoolImage = (String) params.get("SchoolImage");
                }
                if (params.containsKey("SchoolName")) {
                    SchoolName = (String) params.get("SchoolName");
                }
                if (params.containsKey("ShareUrl")) {
                    ShareUrl = (String) params.get("ShareUrl");
                }
            }
        }
        if (webJsManagerListener != null) {
            webJsManagerListener.shareCampus(SchoolImage,SchoolName,ShareUrl);
        }
    }

    //跳转至扫一扫界面
    private void openAppScan(Map<String, Object> params) {
        if (webJsManagerListener != null) {
            webJsManagerListener.openAppScan2();
        }

    }

    private void downCurPage(Map<String, Object> params) {
        // Both fields default to empty and are passed on even when empty.
        String JoinMechanismName = "";
        String url = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("JoinMechanismName")) {
                    JoinMechanismName = (String) params.get("JoinMechanismName");
                }
                if (params.containsKey("url")) {
                    url = (String) params.get("url");
                }
            }
        }
        if (webJsManagerListener != null) {
            webJsManagerListener.downloadCurPage(JoinMechanismName,url);
        }
    }

    //设置界面标题
    private void toSetWebTitle(Map<String, Object> params) {
        // A missing title yields an empty string, which is still passed to setWebTitle.
        String title = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("title")) {
                    title = (String) params.get("title");
                }
            }
        }
        if (webJsManagerListener != null) {
            webJsManagerListener.setWebTitle(title);
        }
    }

    //跳转至登录界面
    private void toLaunchLoginPage() {
        if (webJsManagerListener != null) {
            webJsManagerListener.launchLogin();
        }
    }

    private void toWebPage(Map<String, Object> params) {
        // way and id are both cast to String, so an id sent as a JSON number fails the cast and
        // lands in postMessage's catch.
        String id = "";
        String way = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("way")) {
                    way = (String) params.get("way");
                }
                if (params.containsKey("id")) {
                    id = (String) params.get("id");
                }
            }
        }
        if (webJsManagerListener != null) {
            webJsManagerListener.openWebPage(way,id);
        }
    }

    //App支付
    private void toWdmAppPay(Map<String, Object> params) {
        if (params != null) {
            if (params.size() > 0) {
                LogUtils.logMessage("params:" + params.toString());
                //根据这个字段判断是微信支付还是支付宝支付
                String payChannel = "";

                // Without a channel key the request ends here with no listener call.
                if (!params.containsKey(navigationAppPayTag)) {
                    return;
                }
                payChannel = (String) params.get(navigationAppPayTag);
                LogUtils.logMessage("payChannel:" + payChannel);
                //如果是微信支付
                if (AppUtils.isEqualOrBothEmpty(payChannel, "wx")) {
                    LibWXPay.DataBean payBean = new LibWXPay.DataBean();
                    String nonce_str = "";
                    String mch_id = "";
                    String prepay_id = "";
                    String sign = "";
                    long timeStamp = 0;
                    String wxAppid = "";
                    if (params.containsKey("nonce_str")) {
                        nonce_str = (String) params.get("nonce_str");
                    }
                    // Every field missing from params is set on the bean as an empty string; time
                    // defaults to 0.
                    payBean.setNonce_str(nonce_str);
                    if (params.containsKey("mch_id")) {
                        mch_id = (String) params.get("mch_id");
                    }
                    payBean.setMch_id(mch_id);
                    if (params.containsKey("prepay_id")) {
                        prepay_id = (String) params.get("prepay_id");
                    }
                    payBean.setPrepay_id(prepay_id);
                    if (params.containsKey("sign")) {
                        sign = (String) params.get("sign");
                    }
                    payBean.setSign(sign);
                    if (params.containsKey("time")) {
                        String timeText = (String) params.get("time");
                        // The time value must arrive as a numeric string: "12345" gives 12345. A
                        // non-numeric string throws NumberFormatException before payByWechat is
                        // reached.
                        timeStamp = Long.parseLong(timeText);
                    }
                    payBean.setTime(timeStamp);
                    if (params.containsKey("wx_appid")) {
                        wxAppid = (String) params.get("wx_appid");
                    }
                    if (webJsManagerListener != null) {
                        webJsManagerListener.payByWechat(payBean,wxAppid);
                    }

                    //如果是支付宝支付
                } else if (AppUtils.isEqualOrBothEmpty(payChannel, "ali")) {
                    String signALi = "";
                    if (params.containsKey("sign")) {
                        // For this channel, the sign value alone is the order string handed to
                        // payByAli.
                        signALi = (String) params.get("sign");
                    }
                    if (webJsManagerListener != null) {
                        webJsManagerListener.payByAli(signALi);
                    }
                }
            }
        }
    }

    //JS跳转App 直接进入赛事界面
    private void matchDetailCtr(Map<String, Object> params) {
        String matchId = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("id")) {
                    // id must be a String here, and the listener is skipped when it is missing or
                    // empty.
                    matchId = (String) params.get("id");

                }
            }

        }
        //跳转到比赛详情
        if (webJsManagerListener != null && !TextUtils.isEmpty(matchId)) {
            webJsManagerListener.openMatchDetail(matchId);

        }
    }

    //拍照
    private void toCreateExamPhoto(Map<String, Object> params) {
        // A missing url is passed to takeExamPhoto as an empty string.
        String url = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("url")) {
                    url = (String) params.get("url");
                }
            }
        }
        if (webJsManagerListener != null) {
            webJsManagerListener.takeExamPhoto(url);
        }
    }


    //场景准考证
    //申请截图权限，保存到相册
    private void saveAdmissionTicket(Map<String, Object> params) {

        // All five values default to 0. Numeric values are truncated, so 10.8 gives 10.
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        int contentH = 0;
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("contentH")) {
                    contentH = (int) ((double) params.get("contentH"));
                }
                if (params.containsKey("top")) {
                    top = (int) ((double) params.get("top"));
                }
                if (params.containsKey("left")) {
                    left = (int) ((double) params.get("left"));
                }
                if (params.containsKey("bottom")) {
                    bottom = (int) ((double) params.get("bottom"));
                }
                if (params.containsKey("right")) {
                    right = (int) ((double) params.get("right"));
                }

            }
        }
        if (webJsManagerListener != null) {
            // Arguments go in the order contentH, left, top, right, bottom, which differs from the
            // order the keys are read in.
            webJsManagerListener.saveAdmissionTicket2(contentH, left, top, right, bottom);
        }
    }

    //联系客服
    private void toCustomerService(Map<String, Object> params) {
        // The text comes from the CustomerService key and is empty when that key is absent.
        String text = "";
        if (params != null) {
            if (params.size() > 0) {
                if (params.containsKey("CustomerService")) {
                    text = (String) params.get("CustomerService");
                }
            }

        }
        if (webJsManagerListener != null) {
            webJsManagerListener.openCustomerService(text);
        }
    }


    private void sendCommonMsgFromJs(String msgContent) {
        // Null or empty text is dropped before the listener, so sendCommonMsg only receives
        // non-empty content.
        if (!TextUtils.isEmpty(msgContent)) {
            if (webJsManagerListener != null) {
                webJsManagerListener.sendCommonMsg(msgContent);
            }
        }
    }


}
