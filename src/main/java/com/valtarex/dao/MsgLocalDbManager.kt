/*
 * Keeps chat users and messages in local storage by forwarding to two DAO singletons, and mirrors
 * user rows in an in-memory map keyed by uid. loadUserCache fills the map from the user DAO.
 * saveUser writes a user to the database through upsertUser and then to the map. clearCache calls
 * createTable on both DAOs and empties the map. Message reads and writes go straight to the
 * message DAO, with null text turned into empty strings on insert. Most writers are synchronized
 * on the shared instance, so their query-then-write steps do not interleave with each other.
 */
package com.valtarex.dao

import android.content.Context
import com.valtarex.config.AppConfig
import com.valtarex.model.LocalDbUserModel
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import org.json.JSONObject

/**
 * 聊天消息本地缓存管理类
 */
open class MsgLocalDbManager private constructor() {

    private val context: Context
    private val tag: String = "MsgLocalDbManager"

    private var dbName: String

    /**
     * The getter gets a different JVM name so it does not clash with the explicit getUserCache
     * below. Both hand out this same map, not a copy, and the private setter means the map itself
     * is never replaced.
     */
    @get:JvmName("userCacheRef")
    var userCache=HashMap<String,LocalDbUserModel>()
        private set
    fun getUserCache() = userCache

    init {
        context = GlobalConfig.appContext
        dbName=AppConfig.instance.chatListTable
    }

    companion object{
        /**
         * Built once on first access, under a lock; every accessor here returns this one object,
         * so all callers share the same user map.
         */
        val instance: MsgLocalDbManager by lazy(mode= LazyThreadSafetyMode.SYNCHRONIZED){MsgLocalDbManager()}
        @get:JvmName("instanceLazyRef") val instanceLazy: MsgLocalDbManager get() = instance
        @JvmStatic fun getInstanceLazy(): MsgLocalDbManager = instance
    }

    fun nullToEmpty(msg_xxx: String?): String {
        if (msg_xxx == null) {
            return ""
        }
        return msg_xxx
    }

    /**
     * Reads every user row through queryAllMessages(0) and turns each JSON row into a
     * LocalDbUserModel, taking the column names from the DAO's properties; optString yields an
     * empty string for a missing column. A uid already in the map is kept, so among duplicate rows
     * the first wins, and a second load does not refresh users cached earlier.
     */
    fun loadUserCache(){
        val dao= MelnoDexUserDao.instance

        var users= dao.queryAllMessages(0)
        if(!users.isEmpty()){
            var length = users.size
            if (length > 0) {
                for (i in 0 until length) {
                    val msg = users[i]
                    if (msg != null) {
                        val user = LocalDbUserModel()
                        user.name = msg.optString(dao.name)
                        user.uid = msg.optString(dao.userId)
                        user.grade = msg.optString(dao.level)
                        user.gender = msg.optString(dao.sex)
                        user.portrait = msg.optString(dao.head)
                        user.type = msg.optString(dao.groupType)

                        if (!userCache.containsKey(user.uid)) {
                            userCache.put(user.uid, user)
                        }
                    }
                }
            }
        }
        DebugLog.info("设置多用户缓存数据 "+userCache.size)

    }

    fun getCachedUser(uid:String):LocalDbUserModel?{
        try {
            if(userCache!=null && userCache.containsKey(uid)){
                return userCache.get(uid)

            }
        }catch (e :Exception){
            e.printStackTrace()
        }

        return null
    }


    fun getUserInfoOf(uid: String): LocalDbUserModel? = getCachedUser(uid)

    fun queryByUserId(userId: String): List<JSONObject> = MelnoDexUserDao.instance.queryByUserId(userId)

    /**
     * Overwrites any entry for the same uid, unlike loadUserCache, which keeps the first one it
     * saw.
     */
    fun updateUserCache(user: LocalDbUserModel){
        try{
            DebugLog.info("更新一个不同用户缓存 "+user)
                userCache.put(user.uid,user)
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    @Synchronized
    fun upsertUser(group_type:String,
                   msg_user_head: String, msg_user_name: String, msg_user_id: String, msg_user_lv: String, msg_user_sex: String,msg_user_portrait: String){
        val dao= MelnoDexUserDao.instance

        var users= dao.queryByUserId(msg_user_id)
        if(users!=null){
            val length=users.size
            if(length>0){
                //更新
                dao.updateUser(msg_user_head,msg_user_name,msg_user_id,msg_user_lv,msg_user_sex,msg_user_portrait)
                DebugLog. info("数据库更新一个用户${msg_user_id}")
                return
            }
        }
        dao.insertMessage(group_type,msg_user_head,msg_user_name,msg_user_id,msg_user_lv,msg_user_sex,msg_user_portrait)
        DebugLog. info("数据库插入一个用户${msg_user_id}")
    }

    /**
     * Every nullable text field is turned into "" before reaching the DAO, so no null text is
     * passed on. The arguments are in the DAO's order (sender head, name, id, level, sex, read
     * flag, type, content, time, json, TIM seq/rand/status, local id), as the chat manager passes them.
     */
    @Synchronized
    fun insertMessage(group_id: String?, group_name: String?, group_head: String?, group_type: String?,
                      msg_user_head: String?, msg_user_name: String?, msg_user_id: String?, msg_user_lv: String?,
                      msg_user_sex: String?, is_read: Int, msg_type: Int, msg_content: String?,
                      create_time: Long, msg_json: String?, tim_seq: Long, tim_rand: Long,
                      tim_status: Int, msg_local_id: String): Boolean {
        // The DAO's own insert result, passed through unchanged (false when the local id is stored already).
        return MsgDetailDao.instance.insertMessage(nullToEmpty(group_id), nullToEmpty(group_name),
                nullToEmpty(group_head), nullToEmpty(group_type), nullToEmpty(msg_user_head),
                nullToEmpty(msg_user_name), nullToEmpty(msg_user_id), nullToEmpty(msg_user_lv),
                nullToEmpty(msg_user_sex), is_read, msg_type, nullToEmpty(msg_content), create_time,
                nullToEmpty(msg_json), tim_seq, tim_rand, tim_status, msg_local_id)
    }

    /**
     * Database first, then the map, so if upsertUser throws, the cache is left unchanged.
     * user.portrait is passed both as the head and as the portrait argument.
     */
    @Synchronized
    fun saveUser(user: LocalDbUserModel) {
        upsertUser(user.type, user.portrait, user.name, user.uid, user.grade, user.gender, user.portrait)
        updateUserCache(user)
    }


    fun deleteMessage(msgId: String) {
       MsgDetailDao.instance.deleteMessage(msgId)
    }

    /**
     * After the two createTable calls the map is empty, so getCachedUser returns null until users
     * are loaded or saved again.
     */
    fun clearCache(){
        MsgDetailDao.instance.createTable()
        MelnoDexUserDao.instance.createTable()
        userCache.clear()
    }

    /**
     * Asks the message DAO for group_id with flag 1, time 0 and limit 0 (in the order
     * loadGroupMessages names them) and returns only the first row, or null when none come back.
     */
    @Synchronized
    fun getLatestGroupMessage(group_id: String): JSONObject? {
        val dao = MsgDetailDao.instance
        val msgs = dao.queryGroupMessages(group_id, 1, 0L, 0)
        if (msgs != null && msgs.size > 0) {
            return msgs.get(0)
        }
        return null
    }

    /**
     * Searches user rows, not messages, by keyword, with 0 as the second argument.
     */
    fun searchDownloadRecords(keyword:String): List<JSONObject>{
        return  MelnoDexUserDao.instance.searchByKeyword(keyword,0)
    }

    fun searchMessages(keyword: String,flag: Int,time:Long,limit:Int): List<JSONObject> {
        return MsgDetailDao.instance.searchMessages(keyword,flag,time,limit) as List<JSONObject>

    }

    fun searchGroupMessages(groupId: String,keyword: String,flag: Int,time:Long,limit:Int): List<JSONObject> {
        return MsgDetailDao.instance.searchGroupMessages(groupId,keyword,flag,time,limit) as List<JSONObject>
    }

    /**
     * Passes the keyword to queryByLocalId, so the match is on the message local id.
     */
    fun searchMessagesByKeyword(keyword: String): List<JSONObject> {
        return MsgDetailDao.instance.queryByLocalId(keyword) as List<JSONObject>

    }

    @Synchronized
    fun loadGroupMessages(group_id: String,flag: Int, time: Long, limit: Int): ArrayList<JSONObject> {
        return MsgDetailDao.instance.queryGroupMessages(group_id,flag,time,limit)
    }

    /**
     * Returns the first row queryByTime finds for that time in the group, or null.
     */
    @Synchronized
    fun getMessageByTime(time: Long, group_id: String): JSONObject? {
        val msgs = MsgDetailDao.instance.queryByTime(time, group_id)
        if (msgs != null && msgs.size > 0) {
            return msgs.get(0)
        }
        return null
    }
    @Synchronized
    fun updateMessageStatus(msg_local_id:String,status:Int){
        val dao= MsgDetailDao.instance
        var msg=dao.queryByLocalId(msg_local_id)
        dao.updateStatus(msg_local_id,status)
        msg=dao.queryByLocalId(msg_local_id)
    }

    fun updateMessageContent(msg_local_id:String, tim_seq: Long, tim_rand: Long, tim_self: Long, tim_status: Int, msg_content: String, msg_json: String){
        val dao= MsgDetailDao.instance
        dao?.updateMessage(msg_local_id,tim_seq,  tim_rand,  tim_self,  tim_status,  msg_content,  msg_json)
    }

    fun updateMessageTime(msg_local_id: String, time_seq: Long, time_rand: Long, time_self: Long, status: Int){
        val dao= MsgDetailDao.instance
        dao?.updateTimes(msg_local_id,time_seq,time_rand,time_self,status)
    }

    /**
     * True as soon as queryByUrl returns at least one row for the key; both outcomes are logged
     * with the key.
     */
    fun hasDownloadedUrl(keyword:String): Boolean{
        val dao = MsgDetailDao.instance
        val ret = dao.queryByUrl(keyword)
        if(ret!=null && ret.size>0){
            DebugLog.info("查询到已下载多urlkey${keyword}内容${ret}")
            return true
        }
        DebugLog.info("未查询到已下载多urlkey${keyword}")
        return false
    }

}
