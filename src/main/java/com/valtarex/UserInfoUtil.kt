/*
 * Keeps the signed-in user's profile, tokens, membership figures, app settings and agreement URLs
 * in the key-value store reached through SpUtils, with a getter and setter per key and property
 * forms of many of them at the end. A single shared instance is built lazily on first access, and
 * every accessor reads or writes the store directly, so stored values are never cached in fields.
 * updateUserInfo parses a JSON response and saveNewUserData copies a profile bean into the store;
 * each then calls the registered Callback's onStart, while logout calls onStop and clearUserData
 * resets the profile keys. The remaining helpers turn stored or passed codes into display text
 * such as course titles and gender labels.
 */
package com.valtarex

import android.text.SpannableStringBuilder
import com.valtarex.api.ApiEndpoints
import com.valtarex.baseview.BaseApplication
import com.valtarex.config.AppConfig
import com.valtarex.model.NewUserDataBean
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.SpUtils
import com.google.gson.Gson
import com.zalrabex.bl.base.BaseDo
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import oblavik.ken.com.basejarlibrary.Callback

/**
 * The only in-memory state is the listener; everything else lives in sp, so two callers holding
 * this object always see the same values.
 */
class UserInfoUtil {
    /**
     * Supplies the key for the IM token; every other key in this class is a literal.
     */
    private val config: AppConfig = AppConfig
    /**
     * Resolved once when the instance is first created, so BaseDo.mContext has to be ready before
     * anything touches instance.
     */
    private val sp: SpUtils = SpUtils.getInstance(BaseDo.mContext)
    /**
     * Holds one listener at a time; a later setUserInfoChangeListener replaces the earlier one,
     * and until one is set, notifyUserInfoChanged and logout reach no listener.
     */
    private var userInfoChangeListener: Callback? = null

    companion object {
        /**
         * SYNCHRONIZED lazy means the first caller on any thread builds the object and every later
         * call gets that same one.
         */
        @get:JvmName("instanceRef")
        val instance: UserInfoUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserInfoUtil()
        }
        /**
         * Every alias here returns the same object; the getters are renamed with JvmName because a
         * plain property getter would compile to getInstance or getInstanceLazy and clash with the
         * static functions of those names.
         */
        @get:JvmName("instanceLazyRef") val instanceLazy: UserInfoUtil get() = instance
        val lazyInstance: UserInfoUtil get() = instance
        @JvmStatic fun getInstanceLazy(): UserInfoUtil = instance
        @JvmStatic fun getInstance(): UserInfoUtil = instance
        @JvmStatic fun getInstance2(): UserInfoUtil = instance
    }

    /**
     * 是否为当前用户
     */
    fun isCurrentUser(userId: String?): Boolean {
        // Compares against the id read from the store on each call, so it follows the latest
        // setUserId rather than the value at construction.
        return CommonUtils.isStringEqual(userId, getUserId())
    }


    /**
     * 是否为学生
     */
    fun isStudent(grade: String): Boolean {
        // True only for the exact text "student"; any other grade text gives false.
        return CommonUtils.isStringEqual(grade, "student")
    }

    /**
     * 获取当前用户 Id
     */
    fun getCurrentUserId(): String {
        // Reads the same key as getUserId, SP_UserId, not the separate main id key written by
        // updateUserInfo.
        return getUserId()
    }

    /**
     * 获取角色编码
     */
    fun getMeRoleCode(meRoleId: String): Int {
        return 0
    }

    /*
   * 用户状态*/
    fun setUserStatus(status: Int) = sp.put("SP_UserStatus", status)

    /**
     * Returns 0 until setIMLoginTime has stored a value.
     */
    fun getIMLoginTime(): Long = sp.getLong("SP_IMLoginTime", 0L)
    fun setIMLoginTime(time: Long) = sp.put("SP_IMLoginTime", time)

    /**
     * 上次记录当前时间
     */
    fun getSaveLiveLocationTime(): Long = sp.getLong("SP_SaveLiveLocationTime", 0L)
    /**
     * Returns 0 until the setter has run once; clearUserData does not reset this key.
     */
    fun setSaveLiveLocationTime(time: Long) = sp.put("SP_SaveLiveLocationTime", time)

    /**
     * 上次应用启动记录当前时间
     */
    fun getAppRunCurTime(): Long = sp.getLong("SP_AppRunCurTime", 0L)
    fun setAppRunCurTime(time: Long) = sp.put("SP_AppRunCurTime", time)

    /**
     * Empty until set; clearUserData does not reset it.
     */
    fun getAppUseLanguage(): String = sp.getString("SP_AppUseLanguage", "")
    fun setAppUseLanguage(value: String) = sp.put("SP_AppUseLanguage", value)

    /**
     * UserID
     */
    fun getUserId(): String = sp.getString("SP_UserId", "")
    /**
     * Written by saveNewUserData and cleared by clearUserData; updateUserInfo stores its uid under
     * SP_UserId_Main instead, so the two keys can differ.
     */
    fun setUserId(userId: String) = sp.put("SP_UserId", userId)

    //jp的userID
    fun getJpUserId(): String = sp.getString("SP_JpUserID", "")
    /**
     * Filled from JpUserId in saveNewUserData, with a null value stored as "".
     */
    fun setJpUserId(jpUserId: String) = sp.put("SP_JpUserID", jpUserId)

    //jp的课币
    fun getJpCoin() = sp.getInt("SP_JpCoin", 0)
    /**
     * Set from the matching cpVipList entry in saveNewUserData and reset to 0 when there is none.
     */
    fun setJpCoin(coin: Int) = sp.put("SP_JpCoin", coin)

    //jp的会员过期时间
    fun getJpExpiryTime(): String = sp.getString("SP_JpExpiryTime", "")
    /**
     * Kept as the text it arrived in; nothing here parses it as a date.
     */
    fun setJpExpiryTime(expiryTime: String) = sp.put("SP_JpExpiryTime", expiryTime)

    //jp的会员剩余天数
    fun getJpVipSurplus() = sp.getInt("SP_JpVipSurplus", 0)
    /**
     * Returns 0 until set; getVipSurplus and the jpVipSurplus property read this same key.
     */
    fun setJpVipSurplus(token: Int) = sp.put("SP_JpVipSurplus", token)

    //php的token
    fun getUserPhpToken(): String = sp.getString("SP_UserPhpToken", "")
    /**
     * Written from phpToken on each successful updateUserInfo.
     */
    fun setUserPhpToken(token: String) = sp.put("SP_UserPhpToken", token)

    //临时用户ID
    fun getTempUserId(): String = sp.getString("SP_TempUserId", "")
    /**
     * Written from newUserId in updateUserInfo; clearUserData leaves it in place.
     */
    fun setTempUserId(userId: String) = sp.put("SP_TempUserId", userId)

    //app联系方式
    fun getAppContact(): String = sp.getString("SP_AppContact", "1")
    /**
     * Defaults to "1" rather than "" when never set.
     */
    fun setAppContact(contact: String) = sp.put("SP_AppContact", contact)

    //主UserID
    fun setUserIdMain(userId: String) = sp.put("SP_UserId_Main", userId)

    //是否是报名用户
    fun getIsJoinUser() = sp.getInt("SP_IsJoinUser", 0)
    /**
     * Stored as an Int code; clearUserData writes 0.
     */
    fun setIsJoinUser(value: Int) = sp.put("SP_IsJoinUser", value)

    //是否使用cos
    fun getIsUseCos(): String = sp.getString("SP_IsUseCos", "1")
    /**
     * Defaults to "1" when never set, unlike most string keys here.
     */
    fun setIsUseCos(isUseCos: String) = sp.put("SP_IsUseCos", isUseCos)

    /**
     * Only cleared by clearUserData; nothing in this class writes another value.
     */
    fun getUserRemarkName(): String = sp.getString("SP_UserRemarkName", "")
    fun setUserRemarkName(remarkName: String) = sp.put("SP_UserRemarkName", remarkName)

    //用户内容
    fun getUserData(): String = sp.getString("SP_UserData", "")
    /**
     * Holds the JSON text of the parsed data object written by updateUserInfo, or "" when the
     * response carried no data.
     */
    fun setUserData(data: String) = sp.put("SP_UserData", data)

    //是否是中国时区
    fun isChinaTimeZone() = sp.getBoolean("SP_IsChinaTimeZone", true)
    /**
     * Defaults to true until a value has been stored.
     */
    fun setIsChinaTimeZone(token: Boolean) = sp.put("SP_IsChinaTimeZone", token)

    /**
     * Write-only here; no getter in this class reads SP_IpIsChina.
     */
    fun setIpIsChina(value: Int) = sp.put("SP_IpIsChina", value)

    /**
     * 用户是否内部课服
     */
    fun isCustomerServiceExecutive(): Boolean =
        sp.getBoolean("SP_UserIsCustomerServiceExecutive", false)

    /**
     * Defaults to false; set only by callers, never by the login or clear paths.
     */
    fun setUserIsCustomerServiceExecutive(token: Boolean) =
        sp.put("SP_UserIsCustomerServiceExecutive", token)

    /**
     * saveNewUserData writes the bean's phone here, whereas updateUserInfo writes its phone to
     * SP_UserPhone.
     */
    fun getChildPhone(): String = sp.getString("SP_ChildPhone", "")
    fun setChildPhone(phone: String) = sp.put("SP_ChildPhone", phone)

    /**
     * getNickName, getNickname and the userName property all read this key.
     */
    fun getUserName(): String = sp.getString("SP_UserName", "")
    fun setUserName(name: String) = sp.put("SP_UserName", name)

    /**
     * Written by updateUserInfo and cleared by clearUserData.
     */
    fun getUserPhone(): String = sp.getString("SP_UserPhone", "")
    fun setUserPhone(token: String) = sp.put("SP_UserPhone", token)

    /**
     * Returns "" until a header image path has been stored.
     */
    fun getUserHeaderImage(): String = sp.getString("SP_UserHeaderImage", "")
    /**
     * These aliases add no logic: the two nickname reads use SP_UserName, head image and avatar
     * use SP_UserHeaderImage, and getVipSurplus uses SP_JpVipSurplus.
     */
    fun getNickName(): String = getUserName()
    fun getNickname(): String = getUserName()
    fun getHeadImage(): String = getUserHeaderImage()
    fun getAvatarUrl(): String = getUserHeaderImage()
    fun getVipSurplus() = getJpVipSurplus()
    /**
     * saveNewUserData stores "" here when the bean's headImage is null.
     */
    fun setUserHeaderImage(token: String) = sp.put("SP_UserHeaderImage", token)

    /**
     * Filled from studentNumber in saveNewUserData.
     */
    fun getUserNumber(): String = sp.getString("SP_UserNumber", "")
    fun setUserNumber(token: String) = sp.put("SP_UserNumber", token)

    /**
     * Write-only in this class; there is no getter for SP_UserEmail.
     */
    fun setUserEmail(token: String) = sp.put("SP_UserEmail", token)

    /**
     * Holds a code, not a label; getGenderName turns "1" into the man label.
     */
    fun getUserGender(): String = sp.getString("SP_UserGender", "")
    fun setUserGender(gender: String) = sp.put("SP_UserGender", gender)

    /**
     * Stored as text; nothing here checks its format.
     */
    fun getUserBirthday(): String = sp.getString("SP_UserBirthday", "")
    fun setUserBirthday(token: String) = sp.put("SP_UserBirthday", token)

    /**
     * Written from MechanismId in saveNewUserData, with null stored as "".
     */
    fun getUserMechanismId(): String = sp.getString("SP_UserMechanismId", "")
    fun setUserMechanismId(mechanismId: String) = sp.put("SP_UserMechanismId", mechanismId)

    /**
     * Returns a fixed fallback text when nothing is stored; clearUserData writes "" here rather
     * than removing the key.
     */
    fun getUserMechanismName(): String =
        sp.getString("SP_UserMechanismName", "报名后生成")
    fun setUserMechanismName(mechanismId: String) = sp.put("SP_UserMechanismName", mechanismId)

    fun getUserLocationLatitude(): String = sp.getString("SP_UserLocationLatitude", "")
    /**
     * Coordinates are kept as strings, so callers convert them before any arithmetic.
     */
    fun setUserLocationLatitude(latitude: String) =
        sp.put("SP_UserLocationLatitude", latitude)

    fun getUserLocationLongitude(): String = sp.getString("SP_UserLocationLongitude", "")
    /**
     * Stored separately from latitude; a caller must write both to keep a position consistent.
     */
    fun setUserLocationLongitude(longitude: String) =
        sp.put("SP_UserLocationLongitude", longitude)

    //是否直播定位
    fun setLiveLocation(token: Boolean) = sp.put("SP_LiveLocation", token)

    /**
     * Defaults to false until set.
     */
    fun isRhythmMulti() = sp.getBoolean("SP_RhythmMulti", false)
    fun setRhythmMulti(token: Boolean) = sp.put("SP_RhythmMulti", token)

    /**
     * Defaults to "1" when never set.
     */
    fun getRhythmVip(): String = sp.getString("SP_RhythmVip", "1")
    fun setRhythmVip(value: String) = sp.put("SP_RhythmVip", value)

    /**
     * These two drum keys lack the SP_ prefix, and their getters must use the same literal keys to
     * read back what is written here.
     */
    fun setRhythmDrumJungu(value: Boolean) =
        sp.put("rhythm_drum_isneed_jungu", value)

    fun setRhythmDrumJiaogu(value: Boolean) =
        sp.put("rhythm_drum_isneed_jiaogu", value)

    /**
     * Defaults differ between the pair: jungu reads true when unset, jiaogu reads false.
     */
    fun isRhythmDrumJungu() = sp.getBoolean("rhythm_drum_isneed_jungu", true)
    fun isRhythmDrumJiaogu() = sp.getBoolean("rhythm_drum_isneed_jiaogu", false)

    /**
     * Stored as an Int; only the getter supplies a fallback.
     */
    fun setLocationUpdateTime(value: Int) = sp.put("SP_LocationUpdateTime", value)
    /**
     * Falls back to 60 * 60 * 24 = 86400 when no value is stored.
     */
    fun getLocationUpdateTime() = sp.getInt("SP_LocationUpdateTime", 60 * 60 * 24)

    /**
     * Defaults to false when unset.
     */
    fun setVideoOpenZiMu(value: Boolean) = sp.put("SP_VideoOpenZiMu", value)
    fun isVideoOpenZiMu() = sp.getBoolean("SP_VideoOpenZiMu", false)

    //隐私协议
    fun getPrivacyProtocol(): String {
        // The app type is read from ApiEndpoints on every call, so changing it switches the URL
        // returned without writing anything here.
        var type = ApiEndpoints.instance.getAppType()
        // "jp" and "ctjt" share the OblaVik privacy URL. Every other app type falls back to the
        // web URL. The result is "" until the matching setter has run.
        return when (type) {
            "jp" -> {
                getOblaVikPrivacyProtocol()
            }

            "ctjt" -> {
                getOblaVikPrivacyProtocol()
            }

            else -> {
                getWebPrivacyProtocol()
            }
        }
    }

    //服务协议
    fun getServiceProtocol(): String {
        var type = ApiEndpoints.instance.getAppType()
        // Unlike the privacy switch, "ctjt" reads the CpCt service key while "jp" reads the
        // OblaVik one; any other type reads the web service key, and each gives "" until its
        // setter has run.
        return when (type) {
            "jp" -> {
                getOblaVikServiceProtocol()
            }

            "ctjt" -> {
                getCpCtServiceProtocol()
            }

            else -> {
                getWebServiceProtocol()
            }
        }
    }

    //CP儿童隐私协议
    fun getCpChildrenPrivacyProtocol(): String =
        sp.getString("SP_CpChildrenPrivacyProtocol", "")

    /**
     * Children's privacy URL sits outside the app-type switch, so callers read it directly.
     */
    fun setCpChildrenPrivacyProtocol(url: String) =
        sp.put("SP_CpChildrenPrivacyProtocol", url)

    //CP服务协议
    fun setCpServiceProtocol(url: String) =
        sp.put("SP_CpServiceProtocol", url)

    //CP隐私协议
    fun setCpPrivacyProtocol(url: String) =
        sp.put("SP_CpPrivacyProtocol", url)

    //CP服务协议-CT
    fun getCpCtServiceProtocol(): String =
        sp.getString("SP_CpCtServiceProtocol", "")

    /**
     * Read by getServiceProtocol when the app type is "ctjt".
     */
    fun setCpCtServiceProtocol(url: String) =
        sp.put("SP_CpCtServiceProtocol", url)

    //CP用户课币充值协议
    fun setCpCoinProtocol(url: String) =
        sp.put("SP_CpCoinProtocol", url)

    //CP会员协议
    fun setCpVipProtocol(url: String) =
        sp.put("SP_CpVipProtocol", url)

    //CP会员充值协议
    fun setCpVipCzProtocol(url: String) =
        sp.put("SP_CpVipCzProtocol", url)

    //CP上传视频协议
    fun setCpUploadVideoProtocol(url: String) =
        sp.put("SP_CpUploadVideoProtocol", url)

    //CP-用户支付协议
    fun setCpUserPayProtocol(url: String) =
        sp.put("SP_CpUserPayProtocol", url)

    //CP-提现协议
    fun setCpTiXianProtocol(url: String) =
        sp.put("SP_CpTiXianProtocol", url)

    //CP-用户协议
    fun setCpAgreementProtocol(url: String) =
        sp.put("SP_CpAgreementProtocol", url)

    //隐私协议
    fun getOblaVikPrivacyProtocol(): String =
        sp.getString("SP_oblaVikPrivacyProtocol", "")

    /**
     * Read by getPrivacyProtocol for both "jp" and "ctjt".
     */
    fun setOblaVikPrivacyProtocol(url: String) =
        sp.put("SP_oblaVikPrivacyProtocol", url)

    //服务协议
    fun getOblaVikServiceProtocol(): String =
        sp.getString("SP_oblaVikServiceProtocol", "")

    /**
     * Read by getServiceProtocol only when the app type is "jp".
     */
    fun setOblaVikServiceProtocol(url: String) =
        sp.put("SP_oblaVikServiceProtocol", url)

    //会员协议
    fun getOblaVikVipProtocol(): String =
        sp.getString("SP_oblaVikVipProtocol", "")

    /**
     * Has a getter here, unlike the upload and pay protocol keys that follow, which are read only
     * through the property forms below.
     */
    fun setOblaVikVipProtocol(url: String) =
        sp.put("SP_oblaVikVipProtocol", url)

    //上传视频协议
    fun setOblaVikUploadVideoProtocol(url: String) =
        sp.put("SP_oblaVikUploadVideoProtocol", url)

    //用户支付协议
    fun setOblaVikUserPayProtocol(url: String) =
        sp.put("SP_oblaVikUserPayProtocol", url)

    //网页端作业网址
    fun getWebHomeworkUrl(): String =
        sp.getString("SP_WebHomeworkUrl", "")

    /**
     * Returns "" until set; the webHomeworkUrl property reads the same key.
     */
    fun setWebHomeworkUrl(url: String) =
        sp.put("SP_WebHomeworkUrl", url)

    //网页端条款协议
    fun getWebAgreementProtocol(): String =
        sp.getString("SP_WebAgreementProtocol", "")

    /**
     * Read back through getWebAgreementProtocol and the webAgreementProtocol property.
     */
    fun setWebAgreementProtocol(url: String) =
        sp.put("SP_WebAgreementProtocol", url)


    //网页端应用网址
    fun setWebApplyUrl(url: String) =
        sp.put("SP_WebApplyUrl", url)

    //网页端课件网址
    fun setWebCourseWareUrl(url: String) =
        sp.put("SP_WebCourseWareUrl", url)

    //网页端课件包网址
    fun setWebCourseWarePackageUrl(url: String) =
        sp.put("SP_WebCourseWarePackageUrl", url)

    //网页端邀请网址
    fun setWebInvitedUrl(url: String) =
        sp.put("SP_WebInvitedUrl", url)

    //网页端上传视频协议
    fun setWebUploadVideoProtocol(url: String) =
        sp.put("SP_WebUploadVideoProtocol", url)

    //网页端服务协议
    fun getWebServiceProtocol(): String =
        sp.getString("SP_WebServiceProtocol", "")

    /**
     * Fallback for getServiceProtocol for any app type other than "jp" and "ctjt".
     */
    fun setWebServiceProtocol(url: String) =
        sp.put("SP_WebServiceProtocol", url)

    //网页端隐私协议
    fun getWebPrivacyProtocol(): String =
        sp.getString("SP_WebPrivacyProtocol", "")

    /**
     * Fallback for getPrivacyProtocol for any app type other than "jp" and "ctjt".
     */
    fun setWebPrivacyProtocol(url: String) =
        sp.put("SP_WebPrivacyProtocol", url)

    //网页端学校网址
    fun setWebSchoolUrl(url: String) =
        sp.put("SP_WebSchoolUrl", url)

    //网页端用户支付协议
    fun setWebUserPayProtocol(url: String) =
        sp.put("SP_WebUserPayProtocol", url)

    //网页端提现协议
    fun setWebWithdrawalProtocol(url: String) =
        sp.put("SP_WebWithdrawalProtocol", url)


    /**
     * logout writes true here; no getter reads it in this class.
     */
    fun setSplashStorage(value: Boolean) = sp.put("SP_SplashStorage", value)

    /**
     * Uses the key from config, which getUserImToken must also use; clearUserData passes "".
     */
    fun setUserImToken(user_im_token: String) {
        sp.put(config.sp_user_im_token, user_im_token)
    }

    fun getUserWXOpenID(): String = sp.getString("SP_UserWXOpenID", "")
    /**
     * Logs the value at error level on every write, including the "" written by clearUserData.
     */
    fun setUserWXOpenID(wxOpenId: String) {
        DebugLog.error("SP_UserWXOpenID：${wxOpenId}")
        sp.put("SP_UserWXOpenID", wxOpenId)
    }

    /**
     * Returns "" until setUserImToken has stored a value.
     */
    fun getUserImToken(): String = sp.getString(config.sp_user_im_token, "")

    /**
     * 用户intl登录状态的token
     */
    fun setUserIntlToken(token: String) {
        // Logs only a marker, not the token itself.
        DebugLog.error("UserIntlToken存")
        sp.put("SP_UserIntlToken", token)
    }

    /**
     * Reads first and logs afterwards, so the log line appears even when the stored token is "".
     */
    fun getUserIntlToken(): String {
        val token = sp.getString("SP_UserIntlToken", "")
        DebugLog.error("UserIntlToken取")
        return token
    }

    /**
     * 用户jp登录状态的token
     */
    fun setUserJpToken(token: String) = sp.put("SP_UserJpToken", token)
    /**
     * Written from jpToken in updateUserInfo and cleared by clearUserData.
     */
    fun getUserJpToken(): String = sp.getString("SP_UserJpToken", "")

    /**
     * 用户当前选中的账号Id
     */
    fun setUserCurSelectAccountId(accountId: String) =
        sp.put("SP_UserCurSelectAccountId", accountId)

    /**
     * Returns "" until set; clearUserData resets it first.
     */
    fun getUserCurSelectAccountId(): String = sp.getString("SP_UserCurSelectAccountId", "")

    /**
     * 解析并保存用户数据
     */
    fun updateUserInfo(
        data: String
    ) {
        // The letters in these log lines mark which branch ran: a on entry, b after parsing, c for
        // a null model, D for missing data.
        DebugLog.error("更新用户数据了a：")
        // Gson gives null for an empty document and throws on malformed JSON; nothing here catches
        // that, so a bad string reaches the caller.
        val responseModel = Gson().fromJson(data, UserInfoModel::class.java)
        if (responseModel != null) {
            DebugLog.error("更新用户数据了b：")
            // A response without data clears only SP_UserData; the tokens and ids stay as they
            // were and the listener is not called.
            val result = responseModel.data
            if (result != null) {
                //通过返回结果获取信息
                setUserData(Gson().toJson(result))
                // The uid goes to SP_UserId_Main, so getUserId does not change on this path.
                setUserIdMain(result.uid)
                setTempUserId(result.newUserId)
                setUserIntlToken(result.accessToken)
                setUserJpToken(result.jpToken)
                setUserPhpToken(result.phpToken)
                setUserWXOpenID(result.wxOpenId)
                setUserPhone(result.phone)
                // The listener runs only after every field above is written, so it reads a
                // complete set.
                notifyUserInfoChanged()
            } else {
                setUserData("")
                DebugLog.error("更新用户数据了D：")
            }
        } else {
            DebugLog.error("更新用户数据了c：")
        }
    }

    /**
     * 保存NewUserDataBean
     */
    fun saveNewUserData(
        result: NewUserDataBean.DataBean?
    ) {
        // A null bean writes nothing and does not notify; the user only sees the toast.
        if (result == null) {
            ToastUtils.showBlackToast("用户数据异常")
            return
        }
        // uid and phone are passed as they are, while each nullable text field is stored as ""
        // when null.
        setUserId(result.uid)
        setUserEmail(result.email ?: "")
        setChildPhone(result.phone)
        setUserName(result.name ?: "")
        setUserHeaderImage(result.headImage ?: "")
        setUserBirthday(result.birthday ?: "")
        setUserNumber(result.studentNumber ?: "")
        setUserGender(result.sex ?: "")
        // Status and isJoinUser are Int codes copied without range checks.
        setUserStatus(result.status)
        setUserMechanismId(result.MechanismId ?: "")
        setUserMechanismName(result.MechanismName ?: "")
        setJpUserId(result.JpUserId ?: "")
        setIsJoinUser(result.isJoinUser)

        // 解析 cpVipList，取 enterpriseId = 11 的会员数据
        val cpVipList = result.cpVipList
        // Three outcomes: a null or empty list, no entry with enterpriseId "11", or a match; for
        // entries "7" then "11" the second supplies surplus, coin and expiry, while a list holding
        // only "7" stores 0, 0 and "".
        if (!cpVipList.isNullOrEmpty()) {
            // firstOrNull keeps only the first entry whose enterpriseId equals "11", so later
            // duplicates are ignored.
            val vipItem = cpVipList.firstOrNull { item ->
                item.enterpriseId == "11"
            }
            if (vipItem != null) {
                setJpVipSurplus(vipItem.vipSurplus)
                setJpCoin(vipItem.coin)
                setJpExpiryTime(vipItem.vipExpiryTime)
            } else {
                setJpVipSurplus(0)
                setJpCoin(0)
                setJpExpiryTime("")
            }
        } else {
            setJpVipSurplus(0)
            setJpCoin(0)
            setJpExpiryTime("")
        }

        // Called after the vip fields too, so the listener sees the refreshed membership values.
        notifyUserInfoChanged()
    }

    fun notifyUserInfoChanged() {
        // Calls onStart on the registered listener; with none set this does nothing.
        userInfoChangeListener?.let {
            it.onStart()
        }
    }

    fun setUserInfoChangeListener(userInfoChangeListener: Callback) {
        // Overwrites any earlier listener; only the latest one is called.
        this.userInfoChangeListener = userInfoChangeListener
    }

    /**
     * 清除用户数据
     */
    fun clearUserData() {
        // Writes empty or zero values instead of removing keys, does not call the listener, and
        // leaves app settings, location, agreement URLs and the temp user id as they are.
        setUserCurSelectAccountId("")
        setUserImToken("")
        setChildPhone("")
        setUserIdMain("")
        setIsJoinUser(0)
        setUserIntlToken("")
        setUserJpToken("")
        setUserData("")

        setUserId("")
        setUserName("")
        setUserRemarkName("")
        setUserPhone("")
        setUserWXOpenID("")
        setUserHeaderImage("")
        setUserGender("")
        setUserBirthday("")
        setUserNumber("")
        setUserMechanismId("")
        setUserMechanismName("")
        setUserStatus(0)

        setJpCoin(0)
        setJpVipSurplus(0)
        setJpUserId("")
        setUserPhpToken("")
        setJpExpiryTime("")
    }


    /**
     * 退出
     */
    fun logout() {
        // logout does not clear stored profile data itself; a caller that wants that also calls
        // clearUserData.
        userInfoChangeListener?.onStop()
        setSplashStorage(true)
        setLiveLocation(true)
    }

    /**
     * 获取课程标题
     */
    fun getCourseTitle(
        category: String,
        courseType: String,
        subName: String,
        color: Int = 0xFF9B9BA5.toInt()
    ): SpannableStringBuilder {
        // With category "Piano", subName "" and courseType "3" the text is "Piano (" plus the
        // audition string plus ")"; "(" is at index 6, so the colour runs from 6 to the end.
        val courseTypeName = getCourseTypeName(courseType)
        val result =
            if (subName.isNotEmpty()) "$category $subName ($courseTypeName)" else "$category ($courseTypeName)"
        // The span starts at the first "(", so a category containing "(" moves the coloured part
        // earlier; an unknown type still leaves "()" to colour.
        return CommonUtils.getColorBuilder(
            result,
            color,
            result.indexOf("("),
            result.length
        )
    }

    /**
     * Only "1", "2" and "3" map to resource strings; any other code, including "", gives "".
     */
    fun getCourseTypeName(courseType: String): String = when (courseType) {
        "1" -> {
            BaseApplication.getContext().getString(R.string.course_single)
        }

        "2" -> {
            BaseApplication.getContext().getString(R.string.course_group)
        }

        "3" -> {
            BaseApplication.getContext().getString(R.string.course_audition)
        }

        else -> ""
    }

    /**
     * Empty text and "1" both give the man label; any other non-empty code, such as "2" or "0",
     * gives the nv label.
     */
    fun getGenderName(numGender: String): String {
        val context = BaseApplication.getContext()
        var gender = context.getString(R.string.gender_man)
        if (numGender.isNotEmpty()) {
            if (numGender == "1") {
                gender = context.getString(R.string.gender_man)
            } else {
                gender = context.getString(R.string.gender_nv)
            }
        }
        return gender
    }

    /**
     * Same rule as above applied to the stored gender, so an unset gender reads as the man label.
     */
    fun getGenderName(): String {
        val context = BaseApplication.getContext()
        var gender = context.getString(R.string.gender_man)
        val sex = getUserGender()
        if (sex.isNotEmpty()) {
            if (sex == "1") {
                gender = context.getString(R.string.gender_man)
            } else {
                gender = context.getString(R.string.gender_nv)
            }
        }
        return gender
    }

    fun getGenderCode(genderText: String): String {
        // Only an exact match with the nv label gives "2"; any other text gives "1", so
        // getGenderName("0") followed by this yields "2".
        return if (genderText == BaseApplication.getContext().getString(R.string.gender_nv)) "2" else "1"
    }

    /**
     * Joins with a spaced dash, so "A" and "B" give "A — B".
     */
    fun formatMechanismName(mechanismNickName: String, campusName: String) =
        "$mechanismNickName — $campusName"

    // Property forms the callers use for the getters and setters above.
    val userServiceProtocol get() = getServiceProtocol()
    /**
     * Recomputed on every read from the stored gender.
     */
    val genderText get() = getGenderName()
    fun setChinaTimeZone(value: Boolean) = setIsChinaTimeZone(value)
    /**
     * The JvmName renames keep each property's compiled getter from colliding with the function of
     * the same JVM name, such as isCustomerServiceExecutive.
     */
    @get:JvmName("isCustomerServiceExecutiveRef") val isCustomerServiceExecutive get() = isCustomerServiceExecutive()
    val userPrivacyProtocol get() = getPrivacyProtocol()
    /**
     * Getter and setter share one JVM name here, which compiles because the setter takes a
     * parameter and the getter does not.
     */
    @get:JvmName("appContactRef") @set:JvmName("appContactRef") var appContact get() = getAppContact(); set(value) { setAppContact(value) }
    @get:JvmName("appRunCurTimeRef") @set:JvmName("appRunCurTimeRef") var appRunCurTime get() = getAppRunCurTime(); set(value) { setAppRunCurTime(value) }
    @get:JvmName("appUseLanguageRef") @set:JvmName("appUseLanguageRef") var appUseLanguage get() = getAppUseLanguage(); set(value) { setAppUseLanguage(value) }
    @get:JvmName("childPhoneRef") @set:JvmName("childPhoneRef") var childPhone get() = getChildPhone(); set(value) { setChildPhone(value) }
    /**
     * Where no getter function exists, the property reads sp itself and must use the same key its
     * setter writes.
     */
    @get:JvmName("cpAgreementProtocolRef") @set:JvmName("cpAgreementProtocolRef") var cpAgreementProtocol: String get() = sp.getString("SP_CpAgreementProtocol", ""); set(value) { setCpAgreementProtocol(value) }
    @get:JvmName("cpChildrenPrivacyProtocolRef") @set:JvmName("cpChildrenPrivacyProtocolRef") var cpChildrenPrivacyProtocol get() = getCpChildrenPrivacyProtocol(); set(value) { setCpChildrenPrivacyProtocol(value) }
    @get:JvmName("cpCoinProtocolRef") @set:JvmName("cpCoinProtocolRef") var cpCoinProtocol: String get() = sp.getString("SP_CpCoinProtocol", ""); set(value) { setCpCoinProtocol(value) }
    @get:JvmName("cpCtServiceProtocolRef") @set:JvmName("cpCtServiceProtocolRef") var cpCtServiceProtocol get() = getCpCtServiceProtocol(); set(value) { setCpCtServiceProtocol(value) }
    @get:JvmName("cpPrivacyProtocolRef") @set:JvmName("cpPrivacyProtocolRef") var cpPrivacyProtocol: String get() = sp.getString("SP_CpPrivacyProtocol", ""); set(value) { setCpPrivacyProtocol(value) }
    @get:JvmName("cpServiceProtocolRef") @set:JvmName("cpServiceProtocolRef") var cpServiceProtocol: String get() = sp.getString("SP_CpServiceProtocol", ""); set(value) { setCpServiceProtocol(value) }
    @get:JvmName("cpTiXianProtocolRef") @set:JvmName("cpTiXianProtocolRef") var cpTiXianProtocol: String get() = sp.getString("SP_CpTiXianProtocol", ""); set(value) { setCpTiXianProtocol(value) }
    @get:JvmName("cpUploadVideoProtocolRef") @set:JvmName("cpUploadVideoProtocolRef") var cpUploadVideoProtocol: String get() = sp.getString("SP_CpUploadVideoProtocol", ""); set(value) { setCpUploadVideoProtocol(value) }
    @get:JvmName("cpUserPayProtocolRef") @set:JvmName("cpUserPayProtocolRef") var cpUserPayProtocol: String get() = sp.getString("SP_CpUserPayProtocol", ""); set(value) { setCpUserPayProtocol(value) }
    @get:JvmName("cpVipCzProtocolRef") @set:JvmName("cpVipCzProtocolRef") var cpVipCzProtocol: String get() = sp.getString("SP_CpVipCzProtocol", ""); set(value) { setCpVipCzProtocol(value) }
    @get:JvmName("cpVipProtocolRef") @set:JvmName("cpVipProtocolRef") var cpVipProtocol: String get() = sp.getString("SP_CpVipProtocol", ""); set(value) { setCpVipProtocol(value) }
    /**
     * Read-only: the id can be changed only through userId or setUserId.
     */
    @get:JvmName("currentUserIdRef") val currentUserId get() = getCurrentUserId()
    @get:JvmName("isJoinUserRef") @set:JvmName("isJoinUserRef") var isJoinUser get() = getIsJoinUser(); set(value) { setIsJoinUser(value) }
    @get:JvmName("isUseCosRef") @set:JvmName("isUseCosRef") var isUseCos get() = getIsUseCos(); set(value) { setIsUseCos(value) }
    @get:JvmName("jpCoinRef") @set:JvmName("jpCoinRef") var jpCoin get() = getJpCoin(); set(value) { setJpCoin(value) }
    @get:JvmName("jpExpiryTimeRef") @set:JvmName("jpExpiryTimeRef") var jpExpiryTime get() = getJpExpiryTime(); set(value) { setJpExpiryTime(value) }
    @get:JvmName("jpUserIdRef") @set:JvmName("jpUserIdRef") var jpUserId get() = getJpUserId(); set(value) { setJpUserId(value) }
    @get:JvmName("jpVipSurplusRef") @set:JvmName("jpVipSurplusRef") var jpVipSurplus get() = getJpVipSurplus(); set(value) { setJpVipSurplus(value) }
    /**
     * Reads false when unset; logout writes true through setLiveLocation.
     */
    @get:JvmName("liveLocationRef") @set:JvmName("liveLocationRef") var liveLocation: Boolean get() = sp.getBoolean("SP_LiveLocation", false); set(value) { setLiveLocation(value) }
    @get:JvmName("locationUpdateTimeRef") @set:JvmName("locationUpdateTimeRef") var locationUpdateTime get() = getLocationUpdateTime(); set(value) { setLocationUpdateTime(value) }
    @get:JvmName("oblaVikPrivacyProtocolRef") @set:JvmName("oblaVikPrivacyProtocolRef") var oblaVikPrivacyProtocol get() = getOblaVikPrivacyProtocol(); set(value) { setOblaVikPrivacyProtocol(value) }
    @get:JvmName("oblaVikServiceProtocolRef") @set:JvmName("oblaVikServiceProtocolRef") var oblaVikServiceProtocol get() = getOblaVikServiceProtocol(); set(value) { setOblaVikServiceProtocol(value) }
    @get:JvmName("oblaVikUploadVideoProtocolRef") @set:JvmName("oblaVikUploadVideoProtocolRef") var oblaVikUploadVideoProtocol: String get() = sp.getString("SP_oblaVikUploadVideoProtocol", ""); set(value) { setOblaVikUploadVideoProtocol(value) }
    @get:JvmName("oblaVikUserPayProtocolRef") @set:JvmName("oblaVikUserPayProtocolRef") var oblaVikUserPayProtocol: String get() = sp.getString("SP_oblaVikUserPayProtocol", ""); set(value) { setOblaVikUserPayProtocol(value) }
    @get:JvmName("oblaVikVipProtocolRef") @set:JvmName("oblaVikVipProtocolRef") var oblaVikVipProtocol get() = getOblaVikVipProtocol(); set(value) { setOblaVikVipProtocol(value) }
    /**
     * privacyProtocol and userPrivacyProtocol both go through the app-type switch on each read.
     */
    @get:JvmName("privacyProtocolRef") val privacyProtocol get() = getPrivacyProtocol()
    @get:JvmName("rhythmVipRef") @set:JvmName("rhythmVipRef") var rhythmVip get() = getRhythmVip(); set(value) { setRhythmVip(value) }
    @get:JvmName("saveLiveLocationTimeRef") @set:JvmName("saveLiveLocationTimeRef") var saveLiveLocationTime get() = getSaveLiveLocationTime(); set(value) { setSaveLiveLocationTime(value) }
    @get:JvmName("serviceProtocolRef") val serviceProtocol get() = getServiceProtocol()
    @get:JvmName("userBirthdayRef") @set:JvmName("userBirthdayRef") var userBirthday get() = getUserBirthday(); set(value) { setUserBirthday(value) }
    @get:JvmName("userCurSelectAccountIdRef") @set:JvmName("userCurSelectAccountIdRef") var userCurSelectAccountId get() = getUserCurSelectAccountId(); set(value) { setUserCurSelectAccountId(value) }
    /**
     * Holds the JSON text stored by updateUserInfo.
     */
    @get:JvmName("userDataRef") @set:JvmName("userDataRef") var userData get() = getUserData(); set(value) { setUserData(value) }
    @get:JvmName("userGenderRef") @set:JvmName("userGenderRef") var userGender get() = getUserGender(); set(value) { setUserGender(value) }
    @get:JvmName("userHeaderImageRef") @set:JvmName("userHeaderImageRef") var userHeaderImage get() = getUserHeaderImage(); set(value) { setUserHeaderImage(value) }
    /**
     * Maps to SP_UserId, not the main id written by updateUserInfo.
     */
    @get:JvmName("userIdRef") @set:JvmName("userIdRef") var userId get() = getUserId(); set(value) { setUserId(value) }
    @get:JvmName("userImTokenRef") @set:JvmName("userImTokenRef") var userImToken get() = getUserImToken(); set(value) { setUserImToken(value) }
    @get:JvmName("userJpTokenRef") @set:JvmName("userJpTokenRef") var userJpToken get() = getUserJpToken(); set(value) { setUserJpToken(value) }
    @get:JvmName("userLocationLatitudeRef") @set:JvmName("userLocationLatitudeRef") var userLocationLatitude get() = getUserLocationLatitude(); set(value) { setUserLocationLatitude(value) }
    @get:JvmName("userLocationLongitudeRef") @set:JvmName("userLocationLongitudeRef") var userLocationLongitude get() = getUserLocationLongitude(); set(value) { setUserLocationLongitude(value) }
    @get:JvmName("userNameRef") @set:JvmName("userNameRef") var userName get() = getUserName(); set(value) { setUserName(value) }
    @get:JvmName("userNumberRef") @set:JvmName("userNumberRef") var userNumber get() = getUserNumber(); set(value) { setUserNumber(value) }
    @get:JvmName("userPhoneRef") @set:JvmName("userPhoneRef") var userPhone get() = getUserPhone(); set(value) { setUserPhone(value) }
    @get:JvmName("userPhpTokenRef") @set:JvmName("userPhpTokenRef") var userPhpToken get() = getUserPhpToken(); set(value) { setUserPhpToken(value) }
    /**
     * Writing through this property also logs the value, since it calls setUserWXOpenID.
     */
    @get:JvmName("userWXOpenIDRef") @set:JvmName("userWXOpenIDRef") var userWXOpenID get() = getUserWXOpenID(); set(value) { setUserWXOpenID(value) }
    @get:JvmName("webAgreementProtocolRef") @set:JvmName("webAgreementProtocolRef") var webAgreementProtocol get() = getWebAgreementProtocol(); set(value) { setWebAgreementProtocol(value) }
    @get:JvmName("webApplyUrlRef") @set:JvmName("webApplyUrlRef") var webApplyUrl: String get() = sp.getString("SP_WebApplyUrl", ""); set(value) { setWebApplyUrl(value) }
    @get:JvmName("webCourseWarePackageUrlRef") @set:JvmName("webCourseWarePackageUrlRef") var webCourseWarePackageUrl: String get() = sp.getString("SP_WebCourseWarePackageUrl", ""); set(value) { setWebCourseWarePackageUrl(value) }
    @get:JvmName("webCourseWareUrlRef") @set:JvmName("webCourseWareUrlRef") var webCourseWareUrl: String get() = sp.getString("SP_WebCourseWareUrl", ""); set(value) { setWebCourseWareUrl(value) }
    @get:JvmName("webHomeworkUrlRef") @set:JvmName("webHomeworkUrlRef") var webHomeworkUrl get() = getWebHomeworkUrl(); set(value) { setWebHomeworkUrl(value) }
    @get:JvmName("webInvitedUrlRef") @set:JvmName("webInvitedUrlRef") var webInvitedUrl: String get() = sp.getString("SP_WebInvitedUrl", ""); set(value) { setWebInvitedUrl(value) }
    @get:JvmName("webPrivacyProtocolRef") @set:JvmName("webPrivacyProtocolRef") var webPrivacyProtocol get() = getWebPrivacyProtocol(); set(value) { setWebPrivacyProtocol(value) }
    @get:JvmName("webSchoolUrlRef") @set:JvmName("webSchoolUrlRef") var webSchoolUrl: String get() = sp.getString("SP_WebSchoolUrl", ""); set(value) { setWebSchoolUrl(value) }
    @get:JvmName("webServiceProtocolRef") @set:JvmName("webServiceProtocolRef") var webServiceProtocol get() = getWebServiceProtocol(); set(value) { setWebServiceProtocol(value) }
    @get:JvmName("webUploadVideoProtocolRef") @set:JvmName("webUploadVideoProtocolRef") var webUploadVideoProtocol: String get() = sp.getString("SP_WebUploadVideoProtocol", ""); set(value) { setWebUploadVideoProtocol(value) }
    @get:JvmName("webUserPayProtocolRef") @set:JvmName("webUserPayProtocolRef") var webUserPayProtocol: String get() = sp.getString("SP_WebUserPayProtocol", ""); set(value) { setWebUserPayProtocol(value) }
    /**
     * Like the other web keys without a getter, this reads sp directly with the setter's key and
     * gives "" when unset.
     */
    @get:JvmName("webWithdrawalProtocolRef") @set:JvmName("webWithdrawalProtocolRef") var webWithdrawalProtocol: String get() = sp.getString("SP_WebWithdrawalProtocol", ""); set(value) { setWebWithdrawalProtocol(value) }
}
