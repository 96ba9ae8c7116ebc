/*
 * Keeps the live module's login and user state (token, user profile fields, coin balance, VIP time
 * and a few UI flags) in the SpUtils store under fixed string keys, with paired static setters and
 * getters. Every access goes through LiveLauncher.context, so that context must be set before any
 * method here runs. The stored token feeds sendGift in LiveApi, which adds it to each gift
 * request. clearSession blanks the session values, while releaseSession only notifies the shared
 * liveSession callback.
 */
package com.talletia.zgtclive.api;

import android.text.TextUtils;

import com.dorlelor.device.SpUtils;
import com.valtarex.UserInfoUtil;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import oblavik.ken.com.basejarlibrary.Callback;

public class LiveUserPrefs {

    /**
     * Returns "" when no token has been stored. Because clearSession writes "" rather than
     * removing the key, sendGift sends token="" after a logout.
     */
    public static String getToken() {
        return SpUtils.getInstance(LiveLauncher.context).getString("jplive_token_zgtc_sp","" );
    }

    public static void setZgtcToken(String zgToken) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_token_zgtc_sp", zgToken);
    }

    public static String getNoticeToken() {
        return SpUtils.getInstance(LiveLauncher.context).getString("jplive_notice_zgtc_sp","" );
    }

    public static void setGuideExitMic(boolean ack) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_guide_exit_mic", ack);
    }

    /**
     * Defaults to true, so this reports true until setGuideExitMic(false) has been stored.
     */
    public static boolean isGuideExitMic() {
        return SpUtils.getInstance(LiveLauncher.context).getBoolean("jplive_guide_exit_mic",true);
    }

    /**
     * 保存is_jplive_id标记
     * @param value
     */
    public static void setJpLiveId(boolean value) {
        SpUtils.getInstance(LiveLauncher.context).putValue("is_jplive_id", value);
    }

    /**
     * 读取is_jplive_id标记
     * @return
     */
    public static boolean isJpLiveId() {
        return SpUtils.getInstance(LiveLauncher.context).getBoolean("is_jplive_id",false );
    }

    /**
     * Set from outside this class. releaseSession is the only code here that uses it, and it does
     * nothing while the field is null.
     */
    public static Callback liveSession;

    public static void setImUserToken(String imUserToken){
        SpUtils.getInstance(LiveLauncher.context).putValue("zgtc_im_usertoken", imUserToken);
    }

    /**
     *  设置用户妙币余额
     * @param balance
     */
    public static void setUserCoin(int balance) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_coin", balance);
    }

    /**
     * 获取用户妙币余额
     * @return
     */
    public static int getUserCoin(){
        // Reads the int written by setUserCoin under the same key, and yields 0 when unset or
        // after clearSession.
        return SpUtils.getInstance(LiveLauncher.context).getInt("jplive_user_coin", 0);
    }

    /**
     *  设置用户VIP时间
     * @param vipSurplus
     */
    public static void setVipSurplus(int vipSurplus) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_vip_surplus", vipSurplus);
    }

    /**
     * 获取用户Vip时间
     * @return
     */
    public static int getVipSurplus(){
        return SpUtils.getInstance(LiveLauncher.context).getInt("jplive_user_vip_surplus", 0);
    }

    /**
     * 是否第一次显示悬浮窗
     * @param value
     */
    public static void setFirstShowFloat(boolean value){
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_first_showfloat", value);
    }

    /**
     * 是否第一次显示悬浮窗提示
     * @param value
     */
    public static void setFirstParringFloatCue(boolean value){
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_first_parring_float_cue" , value);
    }
    /**
     * Reads the key that both setCreateShareWay and setShareChannel write, so whichever of them
     * ran last decides the result.
     */
    public static String getCreateShareWay() {
        return SpUtils.getInstance(LiveLauncher.context).getString("jplive_create_share_way", "");
    }
    public static void setUserName(String userId) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_name", userId);
    }
    public static void setUserHeading(String userId) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_heading", userId);
    }
    public static void setUserId(String userId) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_id", userId);
    }

    public static void setUserGrade(String userId) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_grade", userId);
    }
    public static void setSessId(String sessId) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_sess_id", sessId);
    }
    public static void setUserPoint(String point) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_point", point);
    }


    public static void setUserYuanbao(String yuanbao) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_yuanbao", yuanbao);
    }

    public static void setCreateShareWay(String shareWay) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_create_share_way", shareWay);
    }

    /**
     * Writes the same key as setCreateShareWay, so the two setters share one stored value.
     */
    public static void setShareChannel(String shareWay) {
        setCreateShareWay(shareWay);
    }

    public static void setUserDescription(String userDescribe) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_description", userDescribe);
    }

    public static void setUserFansNum(String num) {
        SpUtils.getInstance(LiveLauncher.context).putValue("jplive_user_fans_num", num);
    }

    /**
     * Overwrites values instead of removing keys. Afterwards getToken and getUserId return "",
     * isJpLiveId returns false, and getUserCoin and getVipSurplus return 0. The notice token, the
     * guide and float flags, the description and the fans count are left as they were.
     */
    public static void clearSession(){
        // Yuanbao and grade are reset to "0", unlike the other string fields, which are reset to
        // "".
        setUserYuanbao("0");
        setUserGrade("0");
        LiveUserPrefs.setImUserToken("");
        LiveUserPrefs.setUserName("");
        LiveUserPrefs.setUserId("");
        LiveUserPrefs.setUserHeading("");
        LiveUserPrefs.setUserPoint("");
        LiveUserPrefs.setJpLiveId(false);
        LiveUserPrefs.setImUserToken("");
        LiveUserPrefs.setSessId("");
        setZgtcToken("");
        setUserCoin(0 );
        setVipSurplus(0 );
        setCreateShareWay("");

    }
    /**
     * Stored values stay untouched here; clearing them is a separate call to clearSession.
     */
    public static void releaseSession(){
        if(liveSession != null){
            liveSession.onStop();
        }
    }

    /**
     * Returns the same value as getUserId, which is "" when no id has been stored.
     */
    public static String getUserIdSafe(int requestFrom){
        String id  = getUserId();
        if(TextUtils.isEmpty(id)){

        }
        return id;
    }

    /**
     * Fills the bean from UserInfoUtil rather than from the values stored here, so setUserName or
     * setUserId have no effect on it. The grade is always "jp".
     */
    public static ZgTcLiveMessage.UserBean getCurrentUserBean(){
        final ZgTcLiveMessage.UserBean user = new ZgTcLiveMessage.UserBean();
        UserInfoUtil userInfo= UserInfoUtil.Companion.getInstanceLazy();
        user.setGrade("jp");
        user.setName(userInfo.getUserName());
        user.setPortrait(userInfo.getUserHeaderImage());
        user.setUid(userInfo.getUserId());
        user.setGender(userInfo.getUserGender());

        return user;
    }
    /**
     * Reads the id written by setUserId. Returns "" when unset or after clearSession.
     */
    public static String getUserId() {
        return SpUtils.getInstance(LiveLauncher.context).getString("jplive_user_id","" );
    }
}
