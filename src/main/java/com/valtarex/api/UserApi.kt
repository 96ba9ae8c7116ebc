/*
 * Wraps each user-account endpoint in one method that posts a parameter map and delivers the reply
 * through the two callbacks passed in. Every method follows the same sequence: it may write a
 * client entry into the map, builds the full URL from a path with ApiUrlBuilder.buildUrl, passes
 * the map through addTokenParams, logs the URL and map, then calls NetworkManager.sendPost with a
 * tag, the parameters, the URL and a response class. The private set operator lets methods write
 * into a map typed as read-only. The object keeps no state between calls; results come back only
 * through the callbacks.
 */
package com.valtarex.api

import com.valtarex.baseview.BaseNetModel
import com.valtarex.model.AccountSelectBean
import com.valtarex.model.AssociationPhoneBean
import com.valtarex.model.NewUserDataBean
import com.valtarex.model.UserInfoModel
import com.zalrabex.bl.log.DebugLog

object UserApi {
    /**
     * Exposes the object as a static field so Java code can write UserApi.instance; this field and
     * getInstance() both return the same single object.
     */
    @JvmField val instance: UserApi = this
    /**
     * Static accessor form for Java callers, returning the object the instance field holds.
     */
    @JvmStatic fun getInstance(): UserApi = this

    /** Writes into the caller's map, whatever map type the caller passed. */
    @Suppress("UNCHECKED_CAST")
    private operator fun Map<String, Any?>.set(key: String, value: Any?) {
        (this as MutableMap<String, Any?>).put(key, value)
    }

    fun getIdentityList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<AccountSelectBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Every method here gets its address through buildUrl in the same way; only the path
        // string differs from one method to the next.
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/getIdentityList")
        // The returned parameters are not used here; the map is sent as passed in.
        ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "getIdentityList:url:" + url + " " + map.toString())
        // The tag string comes first, and the class handed over is AccountSelectBean, which
        // matches the type parameter of successListener.
        NetworkManager.instance.sendPost("getIdentityList", map,
            url, AccountSelectBean::class.java, successListener, errorListener)
    }

    /**
     * Posts to a V2 path, and from here on every method sends the value returned by
     * addTokenParams, not the caller's map itself.
     */
    fun getUidData(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<NewUserDataBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentityV2/getUidData")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        // The log prints map, not params, so it shows the caller's map as it stands at this point
        // rather than the value actually posted.
        DebugLog.info("log", "getUidData:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("getUidData", params,
            url, NewUserDataBean::class.java, successListener, errorListener)
    }

    fun infoAdd(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<UserInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Written before addTokenParams runs, so the map passed to it already holds client. Any
        // client value the caller supplied is replaced: a map holding client=jp leaves here with
        // client=student. The write goes into the caller's own map, so the caller still sees the
        // entry after the call returns.
        map["client"] = "student"
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentityV2/infoAdd")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "InfoAdd:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("InfoAdd", params, url, UserInfoModel::class.java,
            successListener, errorListener)
    }

    /**
     * BaseNetModel::class.java is passed as a raw class because a class literal can't carry the
     * wildcard type argument that the success callback declares.
     */
    fun infoDel(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/infoDel")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "infoDel:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("infoDel", params, url, BaseNetModel::class.java,
            successListener, errorListener)
    }

    fun infoUpdate(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Five methods write client=student (infoAdd, loginSmsVerify, register, sendSmsCode and
        // verifySmsCode), seven write jp (this one, loginWx, resetPassword, updatePhoneOrEmail,
        // updateWxOpenid, cancelUser and verifyToken), and the other nine write no client entry.
        map["client"] = "jp"
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/infoUpdate")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "InfoUpdate:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("InfoUpdate", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun infoUpdatePhone(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Writes no client entry, so the map reaches addTokenParams exactly as the caller built
        // it.
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/infoUpdatePhone")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "infoUpdatePhone:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("infoUpdatePhone", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * joinPhoneAdd, joinPhoneDel and joinPhoneList share the newidentity path prefix and write no
     * client entry. Of the three, only the list call gets its reply typed as AssociationPhoneBean;
     * the other two use BaseNetModel.
     */
    fun joinPhoneAdd(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/joinPhoneAdd")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "joinPhoneAdd:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("joinPhoneAdd", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun joinPhoneDel(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/joinPhoneDel")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "joinPhoneDel:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("joinPhoneDel", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun joinPhoneList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<AssociationPhoneBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newidentity/joinPhoneList")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "joinPhoneList:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("joinPhoneList", params,
            url, AssociationPhoneBean::class.java, successListener, errorListener)
    }

    fun loginSmsVerify(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<UserInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "student"
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/LoginSmsVerify")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        // The log label here is LoginWxSmsVerify while the tag given to sendPost is
        // LoginSmsVerify, so trace this request by both strings.
        DebugLog.info("log", "LoginWxSmsVerify:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("LoginSmsVerify", params,
            url, UserInfoModel::class.java, successListener, errorListener)
    }

    /**
     * Writes no client entry, unlike the other two login methods, which write student
     * (loginSmsVerify) or jp (loginWx).
     */
    fun loginUser(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<UserInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/LoginUser")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "loginUser:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("loginUser", params,
            url, UserInfoModel::class.java, successListener, errorListener)
    }

    fun loginWx(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<UserInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "jp"
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/LoginWx")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "loginWx:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("loginWx", params,
            url, UserInfoModel::class.java, successListener, errorListener)
    }

    fun resetPassword(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "jp"
        // The method is named resetPassword, but the path and tag say passwordUpdate and the log
        // label says PasswordReset, so trace it under those names.
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuser/passwordUpdate")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "PasswordReset:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("passwordUpdate", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun register(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<UserInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "student"
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/register")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "Register:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("Register", params,
            url, UserInfoModel::class.java, successListener, errorListener)
    }

    fun sendSmsCode(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "student"
        // sendSmsCode and verifySmsCode both post to /user/sms paths with client=student; only
        // these two use that prefix.
        val url = ApiUrlBuilder.instance.buildUrl("/user/sms/SendSmsCode")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        // The log label is a literal string that differs from the tag SendSmsCode given to
        // sendPost, so search for the tag when matching requests.
        DebugLog.info("log", "获取短信验证码:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("SendSmsCode", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Writes no client entry; its reply is typed as AssociationPhoneBean, the same class that
     * updateWxOpenid and joinPhoneList use.
     */
    fun updateDefaultLogin(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<AssociationPhoneBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/updateDefaultLogin")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "updateDefaultLogin:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("updateDefaultLogin", params,
            url, AssociationPhoneBean::class.java, successListener, errorListener)
    }

    fun updatePhoneOrEmail(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "jp"
        // Uses the newuser path without V2, like resetPassword and cancelUser; the other login and
        // account calls use newuserV2.
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuser/UpdatePhoneOrEmail")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "updatePhoneOrEmail:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("updatePhoneOrEmail", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun updateWxOpenid(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<AssociationPhoneBean>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "jp"
        // Writes client=jp and takes its reply as AssociationPhoneBean, so successListener
        // receives that bean rather than a UserInfoModel.
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/updateWxOpenid")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "updateWxOpenid:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("updateWxOpenid", params,
            url, AssociationPhoneBean::class.java, successListener, errorListener)
    }

    fun cancelUser(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "jp"
        // The method is named cancelUser, but the path, the tag and the log label all read
        // userCancel.
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuser/userCancel")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "userCancel:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("userCancel", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    fun verifySmsCode(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        map["client"] = "student"
        // Uses the same client=student value as sendSmsCode, so a code is requested and checked
        // with matching client entries.
        val url = ApiUrlBuilder.instance.buildUrl("/user/sms/VerifySmsCode")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "verifySmsCode:url:" + url + " " + map.toString())
        NetworkManager.instance.sendPost("verifySmsCode", params,
            url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * Takes no map from the caller and builds its own, so no outside map is changed. Before
     * addTokenParams runs, the request holds only client=jp.
     */
    fun verifyToken(
        successListener: NetworkManager.SuccessCallback<UserInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // The map is declared mutable, which the set operator's cast needs, and LinkedHashMap
        // keeps entries in insertion order in the logged text.
        val map: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        map["client"] = "jp"
        val url = ApiUrlBuilder.instance.buildUrl("/user/newuserV2/VerifyToken")
        val params = ApiUrlBuilder.instance.addTokenParams(map)
        DebugLog.info("log", "verifyToken:url:" + url + " " + map.toString())
        // The reply is typed as UserInfoModel, the same class the login and register calls
        // receive.
        NetworkManager.instance.sendPost("verifyToken", params, url, UserInfoModel::class.java,
            successListener, errorListener)
    }
}
