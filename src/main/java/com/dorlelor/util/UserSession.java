/*
 * Process-wide singleton giving typed get and set access to user login and app state, stored
 * through SpUtils under fixed keys; only the callback is held in memory. When a key is unset,
 * getters return their default: empty text, false or 0. instance and getNp_token only forward to
 * getInstance and getToken.
 */
package com.dorlelor.util;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.SpUtils;
import oblavik.ken.com.basejarlibrary.Callback;

public class UserSession {
    private static UserSession instance;
    private Callback callback;
    private UserSession(){

    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Resets user id, token, school ids, net check and notification time; exam save info, teach
     * book type id and ad info keep their values. Any exception is printed and swallowed, so if
     * one write fails the keys after it stay unchanged.
     */
    public void clear(){
        try {
            setUserId("");
            setToken("");
            setSchoolIds("");
            setNetCheck(false);
            setNotificationCheckTime("");
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public String getNotificationCheckTime(){
        return SpUtils.getInstance(AppConfig.context).getString("app_check_notification_status_time","");
    }

    /**
     * 获取用户令牌
     */
    public String getToken() {
        return SpUtils.getInstance(AppConfig.context).getString("np_token","");
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        return SpUtils.getInstance(AppConfig.context).getString("np_userid","");
    }

    /**
     * 获取用户学校id
     */
    public String getSchoolIds() {
        return SpUtils.getInstance(AppConfig.context).getString("np_user_school_ids_sp","");
    }

    public boolean isNetCheck(){
        return SpUtils.getInstance(AppConfig.context).getBoolean("np_net_check",false);
    }


    public String getExamSaveInfo(){
        return SpUtils.getInstance(AppConfig.context).getString("exam_save_info","");
    }

    public int getTeachBookTypeId(){
        return SpUtils.getInstance(AppConfig.context).getInt("np_myCurrentTeachBookTypeId",0);
    }


    public String getAdInfo(){
        return SpUtils.getInstance(AppConfig.context).getString("np_ad_info_sp","");
    }

    /**
     * Runs the last registered callback, if there is one; setCallback replaces the callback rather
     * than adding another.
     */
    public void notifyCallback(){
        if (callback!=null)callback.onCallback();
    }

    //set=============================================================
    public void setNotificationCheckTime(String time){
        SpUtils.getInstance(AppConfig.context).putValue("app_check_notification_status_time",time);
    }

    public void setToken(String token) {
        // Every token write is logged, including the empty one from clear.
        LogUtils.log("有人在设置示例应用的token");
        SpUtils.getInstance(AppConfig.context).putValue("np_token",token);
    }

    public void setUserId(String userId) {
        SpUtils.getInstance(AppConfig.context).putValue("np_userid", userId);
    }

    public void setSchoolIds(String schoolIds) {
        SpUtils.getInstance(AppConfig.context).putValue("np_user_school_ids_sp", schoolIds);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setExamSaveInfo(String info){
        SpUtils.getInstance(AppConfig.context).putValue("exam_save_info", info);
    }


    /**
     * Stored as an int; getTeachBookTypeId returns 0 when it was never set.
     */
    public void setTeachBookTypeId(int teachBookTypeId){
        SpUtils.getInstance(AppConfig.context).putValue("np_myCurrentTeachBookTypeId", teachBookTypeId);
    }

    public void setAdInfo(String info){
        SpUtils.getInstance(AppConfig.context).putValue("np_ad_info_sp", info);
    }

    public void setNetCheck(boolean isCheck){
        SpUtils.getInstance(AppConfig.context).putValue("np_net_check", isCheck);
    }

    // The names some screens read these by.
    public static UserSession instance() {
        return getInstance();
    }

    public String getNp_token() {
        return getToken();
    }
}
