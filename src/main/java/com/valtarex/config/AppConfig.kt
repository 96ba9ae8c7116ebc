/*
 * Holds app-wide values in one singleton object: table and key names built from a shared prefix,
 * numeric codes, status strings, a broadcast action, API path text and per-tab keys for the home
 * screen. The derived names are built once, when the object is initialised, so they keep the
 * prefix value they saw then. Several values are mutable vars. Because the whole process shares
 * the object, a setter call changes what every later getter returns. Many properties rename their
 * JVM getters and setters with @JvmName, so explicit getX and setX methods with the same Java
 * names can exist beside them.
 */
package com.valtarex.config

/**
 * 应用配置常量
 */
typealias BaseConfig = AppConfig
/**
 * Both aliases name the same object as BaseConfig, so all three names reach one shared instance.
 */
typealias EventNameTranslate = AppConfig

object AppConfig {
    /**
     * Exposes the object as a static field for Java callers; it is the singleton itself, not a
     * copy.
     */
    @JvmField val instance: AppConfig = this
    /**
     * The custom getter reads userImTokenKey on each access, so it follows later assignments to
     * that var.
     */
    val sp_user_im_token get() = userImTokenKey
    /**
     * Returns the same field as getLogoutValue, so changing logoutValue changes both results.
     */
    fun getCallBackType(): String = logoutValue

    /** 主页各标签的键 */
    private val tabKeys = HashMap<String, String>()
    /**
     * An unset tab gives an empty string rather than null; the map starts empty and is written
     * only by the setters below.
     */
    fun getNewsTabKey(): String = tabKeys["news"] ?: ""
    fun getLiveTabKey(): String = tabKeys["live"] ?: ""
    fun getHomeTabKey(): String = tabKeys["home"] ?: ""
    fun getShopTabKey(): String = tabKeys["shop"] ?: ""
    fun getMineTabKey(): String = tabKeys["mine"] ?: ""
    /**
     * A later call for the same tab replaces the stored key.
     */
    fun setNewsTabKey(key: String) { tabKeys["news"] = key }
    fun setLiveTabKey(key: String) { tabKeys["live"] = key }
    fun setHomeTabKey(key: String) { tabKeys["home"] = key }
    fun setShopTabKey(key: String) { tabKeys["shop"] = key }
    fun setMineTabKey(key: String) { tabKeys["mine"] = key }

    /**
     * 数据库前缀
     */
    private var dbPrefix = "melnodex_stu_jiupai"

    /**
     * 数据库文件名
     */
    private val dbFileName = "${dbPrefix}sql.db"

    /**
     * 数据库版本
     */
    private val dbVersion = 103

    /**
     * 本地用户表
     */
    private var localUserTable = "${dbPrefix}local_user"

    /**
     * 聊天列表表
     */
    @get:JvmName("chatListTableRef") val chatListTable = "${dbPrefix}chat_list"

    /**
     * 新消息表
     */
    private var newMessageTable = "${dbPrefix}new_message"

    /**
     * 消息详情表
     */
    private var msgDetailTable = "${dbPrefix}msg_detail"

    /**
     * 用户ID Key
     */
    private val userIdKey = "${dbPrefix}user_id"

    /**
     * 用户名 Key
     */
    private val userNameKey = "${dbPrefix}user_name"

    /**
     * 用户 IM Token Key
     */
    @get:JvmName("userImTokenKeyRef") @set:JvmName("userImTokenKeyRef") var userImTokenKey = "${dbPrefix}user_im_token"

    /**
     * 注销
     */
    @get:JvmName("logoutValueRef") @set:JvmName("logoutValueRef") var logoutValue = "logout"

    /**
     * 1001
     */
    @get:JvmName("code1001Ref") @set:JvmName("code1001Ref") var code1001 = 1001

    /**
     * 1002
     */
    @get:JvmName("code1002Ref") @set:JvmName("code1002Ref") var code1002 = 1002

    /**
     * 1003
     */
    private var code1003 = 1003

    /**
     * 1004
     */
    private var code1004 = 1004

    /**
     * 1005
     */
    private var code1005 = 1005

    /**
     * 状态0
     */
    @get:JvmName("status0Ref") @set:JvmName("status0Ref") var status0 = "0"

    /**
     * 状态1
     */
    @get:JvmName("status1Ref") @set:JvmName("status1Ref") var status1 = "1"

    /**
     * 状态2
     */
    @get:JvmName("status2Ref") @set:JvmName("status2Ref") var status2 = "2"

    /**
     * 状态3
     */
    @get:JvmName("status3Ref") @set:JvmName("status3Ref") var status3 = "3"

    /**
     * 状态4
     */
    @get:JvmName("status4Ref") @set:JvmName("status4Ref") var status4 = "4"

    /**
     * 状态5
     */
    @get:JvmName("status5Ref") @set:JvmName("status5Ref") var status5 = "5"

    /**
     * action签名失效
     */
    @get:JvmName("discardTokenActionRef") val discardTokenAction = "action.ddstu.token.discard"

    /**
     * Seven endpoint paths joined end to end with no separator into one string, which getApiPaths
     * returns as is.
     */
    private val apiPaths = "/v1.0.0/login/students/index" +
            "/v1.0.0/login/students/verifyToken" +
            "/v1.0.0/public/config/getImUserSig" +
            "/v1.0.0/sms/students/SendCode" +
            "/v1.0.0/sms/students/Verify" +
            "/v1.0.0/public/config/url" +
            "/v1.0.0/user/queryId"

    /**
     * The property's own getter is renamed code1001Ref, which frees the JVM name getCode1001 for
     * this method.
     */
    fun getCode1001(): Int {
        return code1001
    }

    fun getChatListTable(): String {
        return chatListTable
    }

    /**
     * Built once when the object is initialised, by appending to the prefix with no separator:
     * "melnodex_stu_jiupaisql.db".
     */
    fun getDbFileName(): String {
        return dbFileName
    }

    /**
     * A private val with no setter, so it keeps this value for the life of the process.
     */
    fun getDbVersion(): Int {
        return dbVersion
    }

    fun getDiscardTokenAction(): String {
        return discardTokenAction
    }

    fun getCode1003(): Int {
        return code1003
    }

    fun getApiPaths(): String {
        return apiPaths
    }

    fun getCode1004(): Int {
        return code1004
    }

    /**
     * Gives "melnodex_stu_jiupailocal_user". The other derived names are built the same way and are
     * fixed when the object is initialised.
     */
    fun getLocalUserTable(): String {
        return localUserTable
    }

    fun getLogoutValue(): String {
        return logoutValue
    }

    fun getStatus3(): String {
        return status3
    }

    fun getStatus4(): String {
        return status4
    }

    fun getStatus0(): String {
        return status0
    }

    fun getStatus2(): String {
        return status2
    }

    fun getStatus1(): String {
        return status1
    }

    fun getStatus5(): String {
        return status5
    }

    fun getCode1005(): Int {
        return code1005
    }

    /**
     * Gives "melnodex_stu_jiupaiuser_im_token".
     */
    fun getUserImTokenKey(): String {
        return userImTokenKey
    }

    fun getCode1002(): Int {
        return code1002
    }

    /**
     * Writes to the shared singleton, so every later getStatus3 call in the process sees the new
     * value; status1 has no such method here, only its renamed property setter.
     */
    fun setStatus3(status3: String) {
        this.status3 = status3
    }

    fun setStatus4(status4: String) {
        this.status4 = status4
    }

    fun setStatus0(status0: String) {
        this.status0 = status0
    }

    fun setStatus2(status2: String) {
        this.status2 = status2
    }

    fun setStatus5(status5: String) {
        this.status5 = status5
    }

}
