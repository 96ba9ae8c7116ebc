package com.talletia.zgtclive.api;

import com.android.volley.Response;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.JPLivePraLinkMicModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.JPLivePreUserModel;
import com.talletia.zgtclive.models.JPLiveRequestLinkModel;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.models.NewLiveRequestLinkModel;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.models.ZgTcGetPointModel;
import com.talletia.zgtclive.util.ApiUrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin static wrappers around RequestManager2.postGson. Each method builds the URL from an
 * endpoint key with ApiUrlBuilder, logs it, and posts the caller's params unchanged. The exception
 * is sendGift, which adds fields first. Results arrive only through the listener or onerror passed
 * in, and nothing is returned.
 */
public class LiveApi {

    /**
     * 添加直播
     *
     * @param params    直播信息
     * @param listener  成功回调
     * @param onerror   错误回调
     */
      public static  void addLive(Map<String, String> params, Response.Listener<AddLive> listener, Response.ErrorListener onerror) {
          // The key "app_live_add" is passed both to buildUrl and as the first postGson argument,
          // as in most methods here, so keep the two in step if the key changes. Every method
          // reads params for logging (checkPassword only its keys). If params is null, a
          // NullPointerException is thrown before any request is made.
          String api = ApiUrlBuilder.buildUrl("app_live_add");
          LogUtils.i("tag","添加直播:"+api+"  map:"+params.toString());
        LogUtils.i("log","添加直播:"+api+"  map:"+params.toString());
        // The response body is parsed as AddLive, so the listener receives that type rather than
        // BaseNetModel.
        RequestManager2.getInstance().postGson("app_live_add", params, api, AddLive.class,listener, onerror);
    }

    /**
     * 开始直播
     *
     * @param params    直播信息
     * @param listener  成功回调
     * @param onerror   错误回调
     */
    public static  void startLive(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_start_2");
        LogUtils.i("tag","开始直播:"+api+"  map:"+params.toString());
        LogUtils.i("log","ZgTcRequestUtils 开始直播:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_start_2", params, api, BaseNetModel.class,listener, onerror);
    }

    /**
     * 加入直播
     *
     * @param params    直播信息
     * @param listener  成功回调
     * @param onerror   错误回调
     */
    public static  void joinLive(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_join_live_2");
        LogUtils.i("live","进入房间:"+api+"map:"+params.toString());
        LogUtils.i("tag","进入房间:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_join_live_2", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * app退入后台
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void reportBackstage(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_backstage");
        LogUtils.i("tag","app退入后台:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_backstage", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 检测密码
     *
     * @param params        直播间信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void checkPassword(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_check_password");
        LogUtils.i("tag","验证直播密码:"+api+"keys:"+params.keySet().toString());
        RequestManager2.getInstance().postGson("app_live_check_password", params, api, BaseNetModel.class,listener, onerror);
    }
    /**
     * 拉入禁言
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void addBlackList(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_add_black_list");
        LogUtils.i("tag","拉入禁言:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_add_black_list", params, api,BaseNetModel.class, listener, onerror);
    }

    /**
     * 删除禁言
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void deleteBlack(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_del_black");
        LogUtils.i("tag","删除禁言:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_del_black", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 查询用户信息
     *
     * @param requestTag 请求标识
     * @param params   用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void getUserInfo(String requestTag,Map<String, String> params, Response.Listener<WDMLiveUserInfoModel> listener, Response.ErrorListener onerror) {
        // Unlike the other methods, the first postGson argument here is the caller's requestTag,
        // not the endpoint key, so the tag varies with the caller.
        String api = ApiUrlBuilder.buildUrl("app_live_get_live_user_info");
        LogUtils.i("tag","获取用户信息:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson(requestTag, params, api,WDMLiveUserInfoModel.class, listener, onerror);
    }
    /**
     * 设置禁止观众评论
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void updateLiveStatus(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_setCommentStatus_2");
        LogUtils.i("tag","直播间禁止观众评论:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_setCommentStatus_2", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 设置单人禁言
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void setBlackList(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_setBlackList_2");
        LogUtils.i("tag","设置单人禁言:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_setBlackList_2", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 踢人
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void kickUser(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_kick");
        LogUtils.i("tag","踢人:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_kick", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 添加助教
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void addAssistant(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_add_assist");
        LogUtils.i("tag","添加助教:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_add_assist", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 删除助教
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void  deleteAssistant(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_del_assist");
        LogUtils.i("tag","删除助教:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_del_assist", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 获取助教列表
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void getAssistList(Map<String, String> params, Response.Listener<MyTutorList> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_get_assist_list");
        LogUtils.i("tag","助教列表:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_get_assist_list", params, api,MyTutorList.class, listener, onerror);
    }
    /**
     * 关闭连麦
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void endLinkMic(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        // closeLink, passLink, cancelLinkRequest and robLink each parse a different response
        // model, so a listener written for one cannot be passed to another.
        String api = ApiUrlBuilder.buildUrl("app_live_off_link_status_2");
        LogUtils.i("tag","关闭连麦:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_off_link_status_2", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 直播教室用户列表
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void getStudentList(Map<String, String> params, Response.Listener<JPLivePraStuModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_user_list_2");
        LogUtils.i("tag","直播教室用户列表:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_user_list_2", params, api,JPLivePraStuModel.class, listener, onerror);
    }
    /**
     * 同意用户连麦
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void agreeLinkMic(Map<String, String> params, Response.Listener<JPLivePraLinkMicModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_pass_link_status_2");
        LogUtils.i("tag","同意用户连麦:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_pass_link_status_2", params, api,JPLivePraLinkMicModel.class, listener, onerror);
    }
    /**
     * 获取学生信息
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void getStudentInfo(Map<String, String> params, Response.Listener<JPLivePreUserModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_get_user_info_2");
        LogUtils.i("tag","获取直播教室内的学生详情:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_get_user_info_2", params, api,JPLivePreUserModel.class, listener, onerror);
    }
    /**
     * 取消抢麦
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void cancelLinkRequest(Map<String, String> params, Response.Listener<JPLiveRequestLinkModel> listener, Response.ErrorListener onerror) {
        // Cancelling parses JPLiveRequestLinkModel while robLink below parses
        // NewLiveRequestLinkModel, so the two results are not interchangeable.
        String api = ApiUrlBuilder.buildUrl("app_live_down_link_status_2");
        LogUtils.i("tag","取消抢麦:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_down_link_status_2", params, api,JPLiveRequestLinkModel.class, listener, onerror);
    }
    /**
     * 抢麦
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void robLink(Map<String, String> params, Response.Listener<NewLiveRequestLinkModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_rob_link_status_2");
        LogUtils.i("tag","学生抢麦:"+api+"  map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_rob_link_status_2", params, api, NewLiveRequestLinkModel.class,listener, onerror);
    }
    /**
     * 观众发送礼物，自动附加live_id和token
     * @param params        礼物信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void sendGift(Map<String, String> params, Response.Listener<ZgTcGetPointModel> listener, Response.ErrorListener onerror) {
        // params is modified in place. live_id and token are added to the caller's map, replacing
        // any values already under those keys, so the map must be mutable or put throws
        // UnsupportedOperationException. Concatenating with "" turns a null value into the text
        // "null".
        params.put("live_id",""+ LiveDataManager.getInstance().getLiveId() +"");
        // getToken falls back to an empty string when nothing is stored, so an unset token is
        // still sent, as an empty value.
        params.put("token",""+ LiveUserPrefs.getToken() +"");
        String api = ApiUrlBuilder.buildUrl("app_live_send_gift");
        // 日志中不输出token
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtils.i("tag","发送礼物:"+api+"  map:"+logParams.toString());
        RequestManager2.getInstance().postGson("app_live_send_gift", params, api,ZgTcGetPointModel.class, listener, onerror);
    }

    /**
     * 推流声音开关
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void setVoiceEnabled(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_stopVoice_2");
        LogUtils.i("tag","推流声音开关:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_stopVoice_2", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 云端合流
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void mixStream(Map<String, String> params, Response.Listener<BaseNetModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_mixStream_2");
        LogUtils.i("tag","云端合流:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_mixStream_2", params, api,BaseNetModel.class, listener, onerror);
    }
    /**
     * 获取合流中的用户
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void getMixUsers(Map<String, String> params, Response.Listener<VideoLiveMorePersonModel> listener, Response.ErrorListener onerror) {
        // getMixUsers and getGuideList share VideoLiveMorePersonModel as the response type, so one
        // listener type serves both.
        String api = ApiUrlBuilder.buildUrl("app_live_listMix_2");
        LogUtils.i("tag","获取合流中的用户:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_listMix_2", params, api,VideoLiveMorePersonModel.class, listener, onerror);
    }
    /**
     * 获取导播列表
     *
     * @param params        用户信息
     * @param listener   成功回调
     * @param onerror    错误回调
     */
    public static  void getGuideList(Map<String, String> params, Response.Listener<VideoLiveMorePersonModel> listener, Response.ErrorListener onerror) {
        String api = ApiUrlBuilder.buildUrl("app_live_guideList_2");
        LogUtils.i("tag","获取导播列表:"+api+"map:"+params.toString());
        RequestManager2.getInstance().postGson("app_live_guideList_2", params, api,VideoLiveMorePersonModel.class, listener, onerror);
    }

}
