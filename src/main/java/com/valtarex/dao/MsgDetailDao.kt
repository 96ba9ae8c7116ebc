/*
 * Stores and reads chat messages in one SQLite table whose name comes from AppConfig, with each
 * inserted, updated, deleted or listed row tied to the current user's id through the local user id
 * column; the URL lookup is the one query without that term. Each method that touches the database
 * builds a fresh DatabaseHelper, hands it to DatabaseManager.init, confirms the table with
 * tableExists, opens a connection and closes it in a finally block. Errors are caught and printed,
 * so callers get an empty list, false or an unchanged row instead of an exception. Rows come back
 * as JSONObjects keyed by column name, built by readMessages through put_gets. createTable has to
 * run first, because inserts, updates and queries do nothing when tableExists reports the table
 * missing.
 */
package com.valtarex.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.valtarex.UserInfoUtil
import com.valtarex.config.AppConfig
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

/**
 * 本类用于本地聊天列表
 */
class MsgDetailDao private constructor() {
    /**
     * Assigned once in init from GlobalConfig.appContext and passed to every DatabaseHelper this
     * class builds.
     */
    private val context: Context
    /**
     * Reassigned with a new DatabaseHelper at the start of each method that opens the database,
     * always before DatabaseManager.init reads it.
     */
    private lateinit var dbHelper: DatabaseHelper

    /**
     * Column names shared by createTable, insertMessage, the selections and readMessages; they are
     * also the keys of the returned JSONObjects, so renaming one changes both the schema and what
     * callers read.
     */
    val groupIdColumn = "group_id"
    private val groupNameColumn = "group_name"
    private val groupHeadColumn = "group_head"
    val groupTypeColumn = "group_type"

    val msgUserHeadColumn = "msg_user_head"
    val msgUserNameColumn = "msg_user_name"
    /**
     * The JvmName on the getter keeps it from clashing on the JVM with the explicit
     * getMsgUserIdColumn() below, which has the same signature; the other renamed getters exist
     * for the same reason.
     */
    @get:JvmName("msgUserIdColumnRef") val msgUserIdColumn = "msg_user_id"
    private val msgUserLvColumn = "msg_user_lv"
    private val msgUserSexColumn = "msg_user_sex"
    private val msgIsReadColumn = "msg_is_read"

    private val msgTypeColumn = "msg_type"
    val msgContentColumn="msg_content"
    @get:JvmName("msgTimeColumnRef") val msgTimeColumn ="msg_time"
    @get:JvmName("jsonColumnRef") val jsonColumn ="json"
    /**
     * Every selection except the URL query filters on this column with UserInfoUtil's current user
     * id, and insertMessage fills it with that id.
     */
    private val localUserIdColumn="loacl_user_id"
    /**
     * insertMessage always writes 0 here, and the group, time and keyword queries only match rows
     * where it is 0.
     */
    private val dbLocalSaveStatusColumn = "db_local_save_status" //本地数据库存储状态

    /**
     * Sequence and random values written by insertMessage, updateTimes and updateMessage; read
     * back as Long.
     */
    val timSeqColumn="tim_seq"
    val timRandColumn="tim_rand"
    /**
     * 1 when the message's user id matched the current user at insert time, otherwise 0.
     */
    @get:JvmName("timSelfColumnRef") val timSelfColumn ="tim_self"
    /**
     * Replaced by updateStatus, updateTimes and updateMessage; the URL query keeps only rows with
     * a value of at least 100.
     */
    @get:JvmName("timStatusColumnRef") val timStatusColumn ="tim_status"
    /**
     * Together with the local user id, the key that updates, deletes and the duplicate check in
     * insertMessage match on.
     */
    @get:JvmName("msgLocalIdColumnRef") val msgLocalIdColumn ="msg_local_id"
    private val  tableName:String

    // The names the callers use for the columns above.
    fun getJsonColumn() = jsonColumn
    /**
     * Each accessor returns the same string as its property, so callers can name a column either
     * way and get identical SQL.
     */
    fun getMsgTimeColumn() = msgTimeColumn
    fun getTimStatusColumn() = timStatusColumn
    fun getTimSelfColumn() = timSelfColumn
    fun getMsgUserIdColumn() = msgUserIdColumn
    fun getMsgLocalIdColumn() = msgLocalIdColumn
    fun getMsgSeqColumn() = timSeqColumn
    fun getMsgRandomColumn() = timRandColumn
    val db_msg_user_head get() = msgUserHeadColumn
    val db_msg_user_name get() = msgUserNameColumn
    val db_msg_user_id get() = msgUserIdColumn
    val db_group_type get() = groupTypeColumn
    val db_group_id get() = groupIdColumn

    companion object {
        /**
         * The lazy delegate in SYNCHRONIZED mode builds the single instance under a lock on first
         * access; the private constructor stops other code from creating more.
         */
        @get:JvmName("instanceRef")
        val instance: MsgDetailDao by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MsgDetailDao() }
        /**
         * Static accessor so Java callers can write MsgDetailDao.getInstance().
         */
        @JvmStatic fun getInstance(): MsgDetailDao = instance
    }

    /**
     * Only the runtime type of object_Any matters, never its value: an Int picks getInt, a Long
     * picks getLong, a String picks getString, and the result goes into jsonObject under the
     * column name. Passing 0L for msg_time, for example, reads it with getLong; any other type
     * only logs and leaves the key out.
     */
    private fun put_gets(find_column: String, object_Any: Any, jsonObject: JSONObject, cursor: Cursor) {
        //按传入值的类型从游标读取该列
        if (object_Any is Int) {
            val value = cursor.getInt(cursor.getColumnIndex(find_column))
            jsonObject.put(find_column, value)
        } else if (object_Any is Long) {
            val value = cursor.getLong(cursor.getColumnIndex(find_column))
            jsonObject.put(find_column, value)
        } else if (object_Any is String) {
            // When getString returns null, JSONObject.put with a null value removes the name, so
            // that key is absent instead of holding null.
            val value = cursor.getString(cursor.getColumnIndex(find_column))
            jsonObject.put(find_column, value)
        } else {
            DebugLog.info("当前是未知")
        }

    }


    //每次准备插入要数据库判断消息是否存在 不存在再去插入数据
    private fun select_table_by_tips_exist(local_id: String?): ArrayList<JSONObject> {
        var local_id = local_id
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        var user_id = UserInfoUtil.instance.currentUserId
        var  arrayList_tips_db= ArrayList<JSONObject>()
        // tableExists below opens and closes its own connection before this method opens the next
        // one.
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表中特定ID的消息查询开始"+local_id)
                db = DatabaseManager.instance.open()
                try {
                    val selection = localUserIdColumn + "=? and "+msgLocalIdColumn+"=?"
                    val selectionArgs = arrayOf(user_id,local_id)
                    cursor = db!!.query(tableName, null, selection, selectionArgs, null, null, null)
                    // Count 0 reads all matching rows; order 0 puts each row at index 0, so the
                    // list runs opposite to the cursor.
                    readMessages(cursor, arrayList_tips_db, 0,  0)
                    DebugLog.info("本地聊天列表中特定ID的消息查询结束")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                DebugLog.error("本地聊天列表中特定ID的消息数据库表不存在")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // db stays null when the table check failed or open threw, so close is only called
            // after a successful open.
            if (db != null) {
                DatabaseManager.instance.close()
            }
            // Returning from finally hands back whatever rows were read before any failure, and
            // also discards any exception still in flight.
            return arrayList_tips_db
        }
    }

    /**
     * Matches msg_time exactly as passed, together with the group id, save status 0 and the
     * current user; queryByTime is its public entry.
     */
    private fun select_table_by_tips_time(time: Long,group_id:String): ArrayList<JSONObject> {
        var local_time = time
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        var user_id = UserInfoUtil.instance.currentUserId
        var  arrayList_tips_db= ArrayList<JSONObject>()
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("获取本地聊天列表中特定时间戳的消息"+local_time)
                db = DatabaseManager.instance.open()
                try {
                    val selection = localUserIdColumn + "=? and "+ dbLocalSaveStatusColumn +"=? and "+msgTimeColumn+"=? and "+groupIdColumn+"=?"
                    val selectionArgs = arrayOf(user_id,0.toString(),local_time.toString(),group_id)
                    cursor = db!!.query(tableName, null, selection, selectionArgs, null, null, null)
                    readMessages(cursor, arrayList_tips_db, 0,  0)
                    DebugLog.info("获取本地聊天列表中特定时间戳的消息")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                DebugLog.error("获取本地聊天列表中特定时间戳的消息数据库表不存在")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
            return arrayList_tips_db
        }
    }



    /**
     * Unlike the other queries, this selection has no local user id term: it matches every row
     * whose tim_status is at least 100, whose content contains url and whose msg_type is one of
     * the three listed values.
     */
    private fun select_table_by_tips_url(url: String?): List<JSONObject> {
        var url = url
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        UserInfoUtil.instance.currentUserId
        var  arrayList_tips_db= ArrayList<JSONObject>()
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表中特定URL的消息查询开始"+url)
                db = DatabaseManager.instance.open()
                try {
                    val selection = timStatusColumn + ">=? and " + msgContentColumn + " like ?" + " and ("+ msgTypeColumn +"=? or "+msgTypeColumn+"=? or "+msgTypeColumn+"=?)"
                    // url is placed inside a LIKE pattern, so any % or _ it contains acts as a
                    // wildcard rather than a literal character.
                    val selectionArgs = arrayOf(100.toString(), "%$url%",1004.toString(),1005.toString(),1002.toString())
                    cursor = db!!.query(tableName, null, selection, selectionArgs, null, null, null)
                    readMessages(cursor, arrayList_tips_db, 0,  0)

                    DebugLog.info("本地聊天列表中特定URL的消息查询结束")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }

            } else {
                DebugLog.error("本地聊天列表中特定URL的消息数据库表不存在")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
            return arrayList_tips_db
        }
    }

    /**
     * Assigns the two vals declared without initializers; tableName is read from AppConfig once
     * for the lifetime of the singleton.
     */
    init {
        context = GlobalConfig.appContext
        tableName = AppConfig.getChatListTable()
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name and reports true when the
     * count is above zero. An empty name returns false without opening the database, and any
     * exception also yields false.
     */
    fun tableExists(frameName: String): Boolean {
        if (TextUtils.isEmpty(frameName)) {
            DebugLog.error("聊天列表数据库表 is null")
            return false
        }
        var cursor: Cursor? = null
        var db: SQLiteDatabase? = null
        var boolean_flag = false
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            db = DatabaseManager.instance.open()
            val sql =
                "select count(*) as c from sqlite_master where type ='table' and name =?"
            // trim with it <= ' ' strips leading and trailing spaces and control characters, so "
            // chat\n" is looked up as "chat".
            cursor = db!!.rawQuery(sql, arrayOf(frameName.trim { it <= ' ' }))
            if (cursor!!.moveToNext()) {
                val count = cursor!!.getInt(0)
                if (count > 0) {
                    boolean_flag = true
                }
            }
        } catch (e: Exception) {
            DebugLog.error("聊天列表数据库表检查错误")
            e.printStackTrace()
            // The return inside catch still runs the finally block, so the cursor and connection
            // are closed on this path too.
            return false
        } finally {
            cursor?.close()
            if (db != null) {
                DatabaseManager.instance.close()
            }
        }

        return boolean_flag
    }

    //更新上传状态或者下载状态
    fun updateStatus(msg_local_id:String,status:Int) {
        val local_User_id = UserInfoUtil.instance.currentUserId
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表更新上传状态更新下载状态1")
                db = DatabaseManager.instance.open()
                val  cv = ContentValues()
                cv.put(timStatusColumn, status)
                val selection = msgLocalIdColumn + "=? and "+localUserIdColumn+"=?"
                val selectionArgs = arrayOf(msg_local_id,local_User_id)
                DebugLog.error("本地聊天列表更新上传状态更新下载状态2="+db!!.update(tableName,cv, selection, selectionArgs))
            } else {
                DebugLog.error("本地聊天列表更新上传状态数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
        }
    }

    //根据msg_local_id更新时间戳 网络时间戳 以及最新的发送状态
    fun updateTimes(msg_local_id:String,timSeq:Long,timRand:Long,time:Long,status:Int)
    {
        val local_User_id = UserInfoUtil.instance.currentUserId
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表数据库表更新下载状态1")
                db = DatabaseManager.instance.open()
                val  cv = ContentValues()
                val time_norml = normalizeTime(time)
                // The check uses the raw time: 0 or a negative value leaves msg_time untouched,
                // while 1234567890123 is stored as 1234567890 after normalizeTime.
                if(time>0)
                {
                    cv.put(msgTimeColumn, time_norml)
                }
                cv.put(timSeqColumn,timSeq)
                cv.put(timRandColumn,timRand)
                cv.put(timStatusColumn,status)
                val selection = msgLocalIdColumn + "=? and "+localUserIdColumn+"=?"
                val selectionArgs = arrayOf(msg_local_id,local_User_id)
                DebugLog.error("本地聊天列表数据库表更新下载状态2="+db!!.update(tableName,cv, selection, selectionArgs))
            } else {
                DebugLog.error("本地聊天列表数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
        }

    }
    //根据msg_local_id更新时间戳 网络时间戳 最新的发送状态以及消息内容
    fun updateMessage(msg_local_id:String,timSeq:Long,timRand:Long,time:Long,status:Int,msg_content:String,msg_json:String)
    {
        val local_User_id = UserInfoUtil.instance.currentUserId
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表数据库表更新下载状态1")
                db = DatabaseManager.instance.open()
                val  cv = ContentValues()
                val time_norml = normalizeTime(time)
                if(time>0)
                {
                    cv.put(msgTimeColumn, time_norml)
                }
                cv.put(timSeqColumn,timSeq)
                cv.put(timRandColumn,timRand)
                cv.put(timStatusColumn,status)
                //更新消息内容
                cv.put(msgContentColumn,msg_content)
                cv.put(jsonColumn,msg_json)
                val selection = msgLocalIdColumn + "=? and "+localUserIdColumn+"=?"
                val selectionArgs = arrayOf(msg_local_id,local_User_id)
                DebugLog.error("本地聊天列表数据库表更新下载状态2="+db!!.update(tableName,cv, selection, selectionArgs))
            } else {
                DebugLog.error("本地聊天列表数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
        }

    }

    //根据msg_local_id删除本地聊天
    fun deleteMessage(msg_local_id:String)
    {
        val local_User_id = UserInfoUtil.instance.currentUserId
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("删除本地聊天状态1")
                db = DatabaseManager.instance.open()
                val selection = msgLocalIdColumn + "=? and "+localUserIdColumn+"=?"
                val selectionArgs = arrayOf(msg_local_id,local_User_id)
                DebugLog.error("删除本地聊天状态2="+db!!.delete(tableName, selection, selectionArgs))
            } else {
                DebugLog.error("删除本地聊天数据库表不存在")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
        }

    }

    /**
     * 读取游标中的消息，转换成JSONObject加入集合
     *
     * @param cursor
     */
    private fun readMessages(cursor: Cursor?, arrayList: MutableList<JSONObject>, count: Int, order: Int) {
        //游标不为空才会走该逻辑
        if (null != cursor) {
            var i = 0
            while (cursor.moveToNext()) {
                val jsonObject = JSONObject()
                put_gets(groupIdColumn, "s", jsonObject, cursor)
                put_gets(groupNameColumn, "s", jsonObject, cursor)
                put_gets(groupHeadColumn, "s", jsonObject, cursor)
                put_gets(groupTypeColumn, "s", jsonObject, cursor)

                put_gets(msgUserHeadColumn, "s", jsonObject, cursor)
                put_gets(msgUserNameColumn, "s", jsonObject, cursor)
                put_gets(msgUserIdColumn, "s", jsonObject, cursor)
                put_gets(msgUserLvColumn, "s", jsonObject, cursor)
                put_gets(msgUserSexColumn, "s", jsonObject, cursor)

                // These columns are read as Int and msg_time, tim_seq and tim_rand as Long, so the
                // JSON values have those types.
                put_gets(msgIsReadColumn, 0, jsonObject, cursor)
                put_gets(msgTypeColumn, 0, jsonObject, cursor)
                put_gets(msgContentColumn, "s", jsonObject, cursor)
                put_gets(msgTimeColumn, 0L, jsonObject, cursor)
                put_gets(jsonColumn, "s", jsonObject, cursor)
                put_gets(localUserIdColumn, "s", jsonObject, cursor)
                put_gets(dbLocalSaveStatusColumn, 0, jsonObject, cursor)

                put_gets(timSeqColumn, 0L, jsonObject, cursor)
                put_gets(timRandColumn, 0L, jsonObject, cursor)
                put_gets(timStatusColumn, 0, jsonObject, cursor)
                put_gets(timSelfColumn, 0, jsonObject, cursor)
                put_gets(msgLocalIdColumn, "s", jsonObject, cursor)
                //order为0则插到最前面，否则追加到末尾


                if (order == 0) {
                    arrayList.add(0, jsonObject)
                } else {
                    arrayList.add(jsonObject)
                }
                //count不大于0时读取全部，否则最多读取count条
                if (count > 0 && ++i >= count) {
                    break
                }
            }
        }

    }



    /**
     * Returns the current user's messages in one group with save status 0. With time 0 every row
     * qualifies; otherwise filter 1 keeps later times, filter 2 later or equal, and any other
     * value keeps earlier ones. Both orderings end up as an ascending list: for times 1 to 20 with
     * time 0 and limit 5, the cursor yields 20 down to 16 and prepending gives [16..20].
     */
    @Synchronized fun queryGroupMessages(group_id:String,limit:Int,time: Long,filter:Int):ArrayList<JSONObject>
    {
        val local_User_id = UserInfoUtil.instance.currentUserId
        // Normalized so a millisecond value compares against the stored second values; 0 stays 0
        // and means no time bound.
        val localtime_s = normalizeTime(time)

        val arrayList = ArrayList<JSONObject>()

        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表所有数据库表查询开始")
                db = DatabaseManager.instance.open()
                var cursor: Cursor? = null
                try {
                    // Newest first, so with a limit the cursor yields the latest matches, except
                    // when filter 1 or 2 has a time bound: then oldest first, so with filter 1,
                    // time 10 and limit 5 over times 11 to 20, the result is 11 to 15.
                    val forward = localtime_s != 0L && (filter == 1 || filter == 2)
                    val orderBy = if (forward) "$msgTimeColumn asc" else "$msgTimeColumn desc"
                    var selection = ""
                    selection = if (localtime_s == 0L) {
                        localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+groupIdColumn+"=?"
                    } else {
                        when (filter) {
                            1 -> localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+groupIdColumn+"=? and "+msgTimeColumn + ">?"
                            2 -> localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+groupIdColumn+"=? and "+msgTimeColumn + ">=?"
                            else -> localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+groupIdColumn+"=? and "+msgTimeColumn + "<?"
                        }
                    }
                    val selectionArgs: Array<String>
                    selectionArgs = if (localtime_s == 0L) {
                        arrayOf(local_User_id,0.toString(),group_id)
                    } else {
                        arrayOf(local_User_id,0.toString(),group_id,localtime_s.toString())
                    }
                    cursor = db!!.query(tableName, null, selection, selectionArgs, null, null, orderBy)
                    // Forward reads oldest first and appends; the other direction reads newest
                    // first and prepends, so the caller always gets times in ascending order.
                    readMessages(cursor, arrayList, limit,  if (forward) 1 else 0)
                    DebugLog.info("本地聊天列表所有数据库表查询结束")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                DebugLog.error("本地聊天列表所有数据库数据库表不存在")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
            return arrayList
        }
    }
    //使用like模糊查询
    @Synchronized fun searchMessages(keyword:String,limit:Int,time: Long,filter:Int):MutableList<JSONObject>
    {
        val local_User_id = UserInfoUtil.instance.currentUserId
        val arrayList = mutableListOf<JSONObject>()

        var localtime = time
        localtime = normalizeTime(localtime)
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表所有数据库表查询开始"+keyword+"时间"+localtime)
                db = DatabaseManager.instance.open()
                var cursor: Cursor? = null
                try {
                    var selection = ""
                    val selectionArgs:Array<String>
                    if (localtime == 0L) {
                        selection = localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+msgTypeColumn+"=? and "+msgContentColumn+" like ?"
                        selectionArgs= arrayOf(local_User_id,0.toString(),1001.toString(),"%$keyword%")
                    } else {
                        if (filter > 0) {
                            selection = localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+msgTypeColumn+"=? and "+msgTimeColumn + ">?" + " and "+msgContentColumn + " like ?"
                        } else {
                            selection = localUserIdColumn + "=? and "+dbLocalSaveStatusColumn+"=? and "+msgTypeColumn+"=? and "+msgTimeColumn + "<=?" + " and "+msgContentColumn + " like ?"
                        }
                        selectionArgs =
                            arrayOf(local_User_id,0.toString(),1001.toString(),localtime.toString(),"%$keyword%")
                    }
                    cursor = db!!.query(tableName, null, selection, selectionArgs, null, null, null)
                    readMessages(cursor, arrayList, limit,  0)
                    DebugLog.info("本地聊天列表所有数据库表查询结束")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                DebugLog.error("本地聊天列表所有数据库数据库表不存在")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
            return arrayList
        }
    }
    /**
     * Same search as searchMessages, limited to groupID; time and filter act the same way, and
     * results are again prepended.
     */
    @Synchronized fun searchGroupMessages(groupID:String,keyword:String,limit:Int,time: Long,filter:Int):MutableList<JSONObject>
    {
        val local_User_id = UserInfoUtil.instance.currentUserId
        val arrayList = mutableListOf<JSONObject>()
        var localtime = time
        localtime = normalizeTime(localtime)
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        var db: SQLiteDatabase? = null
        try {
            if (tableExists(tableName)) {
                DebugLog.error("本地聊天列表所有数据库表查询 "+groupID+"开始"+keyword+"时间"+localtime)
                db = DatabaseManager.instance.open()
                var cursor: Cursor? = null
                try {
                    var selection = ""
                    val selectionArgs:Array<String>
                    if (localtime == 0L) {
                        selection = localUserIdColumn + "=? and "+groupIdColumn+"=? and "+dbLocalSaveStatusColumn+"=? and "+msgTypeColumn+"=? and "+msgContentColumn+" like ?"
                        selectionArgs= arrayOf(local_User_id,groupID,0.toString(),1001.toString(),"%$keyword%")
                    } else {
                        if (filter > 0) {
                            selection = localUserIdColumn + "=? and "+groupIdColumn+"=?  and "+dbLocalSaveStatusColumn+"=? and "+msgTypeColumn+"=? and "+msgTimeColumn + ">?" + " and "+msgContentColumn + " like ?"
                        } else {
                            selection = localUserIdColumn + "=? and "+groupIdColumn+"=?  and "+dbLocalSaveStatusColumn+"=? and "+msgTypeColumn+"=? and "+msgTimeColumn + "<=?" + " and "+msgContentColumn + " like ?"
                        }
                        selectionArgs =
                            arrayOf(local_User_id,groupID,0.toString(),1001.toString(),localtime.toString(),"%$keyword%")
                    }
                    cursor = db!!.query(tableName, null, selection, selectionArgs, null, null, null)
                    readMessages(cursor, arrayList, limit,  0)
                    DebugLog.info("本地聊天列表所有数据库表查询结束")
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    cursor?.close()
                }
            } else {
                DebugLog.error("本地聊天列表所有数据库数据库表不存在")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            if (db != null) {
                DatabaseManager.instance.close()
            }
            return arrayList
        }
    }


    /**
     * 根据时间戳和群组ID查询消息
     */
    @Synchronized fun queryByTime(time: Long, group_id: String): ArrayList<JSONObject> {
        val arrayList = select_table_by_tips_time(time, group_id)
        return arrayList
    }

    /**
     * 根据本地id查询消息
     */
    @Synchronized fun queryByLocalId(localId:String): ArrayList<JSONObject> {
        val arrayList = select_table_by_tips_exist(localId)
        return arrayList
    }




    /**
     * Returns matches across all users, because the underlying selection has no user filter.
     */
    @Synchronized fun queryByUrl(url: String): List<JSONObject> {
        return select_table_by_tips_url(url)
    }



    /**
     * Values with more than 10 decimal characters are divided by 1000: 1234567890123 becomes
     * 1234567890, while 1234567890 and 0 come back unchanged. A leading minus sign counts toward
     * the length.
     */
    fun normalizeTime(time: Long): Long
    {
        var time_s= ""
        var ret=time
        try {
            time_s = time.toString()
            if (!TextUtils.isEmpty(time_s)) {
                if(time_s.length>10)
                    ret=time_s.toLong()/1000
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Creates the table only when tableExists reports it missing. _id is an autoincrement primary
     * key and msg_local_id has no unique constraint, so duplicates are kept out only by the check
     * in insertMessage.
     */
    fun createTable() {
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        if (!tableExists(tableName)) {
            DebugLog.info("创建聊天列表数据表开始")
            try {
                db = DatabaseManager.instance.open()
                val sql = ("create table if not exists "
                        + tableName + " ("
                        + "_id" + " integer PRIMARY KEY AUTOINCREMENT,"
                        + groupIdColumn + " varchar(100),"
                        + groupNameColumn + " varchar(100),"
                        + groupHeadColumn + " varchar(100),"
                        + groupTypeColumn + " varchar(100),"
                        + msgUserHeadColumn + " varchar(100),"
                        + msgUserNameColumn + " varchar(100),"
                        + msgUserIdColumn + " varchar(100),"
                        + msgUserLvColumn + " varchar(100),"
                        + msgUserSexColumn + " varchar(100),"
                        + msgIsReadColumn + " integer,"
                        + msgTypeColumn + " integer,"
                        + msgContentColumn + " varchar(100),"
                        + msgTimeColumn + " integer,"
                        + jsonColumn + " text,"
                        + localUserIdColumn + " varchar(100),"
                        + dbLocalSaveStatusColumn + " integer,"
                        + timSeqColumn + " integer,"
                        + timRandColumn + " integer,"
                        + timStatusColumn + " integer,"
                        + timSelfColumn + " integer,"
                        + msgLocalIdColumn + " varchar(100)" + ")")
                db!!.execSQL(sql)
                DebugLog.info("创建聊天列表数据表完成")
            } catch (ex: Exception) {
                ex.printStackTrace()
                DebugLog.info("创建聊天列表数据表错误")
            } finally {
                if (db != null) {
                    DatabaseManager.instance.close()
                }
            }

        } else {
            DebugLog.info("聊天列表已存在")
        }
    }



    /**
     * Returns false when a row with msg_local_id already exists, the table is missing or the
     * insert throws, and true otherwise. The duplicate check and the insert both run under the
     * instance lock, so two concurrent insertMessage calls cannot both pass the check for the same
     * id.
     */
    @Synchronized fun insertMessage(group_id:String,group_name:String,group_head:String,group_type:String,
                                    msg_user_head:String,msg_user_name:String,msg_user_id:String,msg_user_lv:String,
                                    msg_user_sex:String,is_read: Int,msg_type:Int,msg_content:String,create_time: Long,
                                    msg_json:String,timSeq: Long,timRand: Long,tim_status:Int,msg_local_id:String
    ): Boolean {
        // 先查询表中是否存在 不存在插入 存在不插入
        val arrayList_result = queryByLocalId(msg_local_id)
        if (arrayList_result.size > 0) {
            DebugLog.info("插入一条消息 已存在 消息中的用户ID"+msg_user_id+"local_id"+msg_local_id+"msg_json"+msg_json)
            return false
        }

        val local_User_id = UserInfoUtil.instance.currentUserId
        var msg_tim_self=0
        // tim_self becomes 1 only when CommonUtils.isStringEqual reports the message user id equal
        // to the current user id.
        if(CommonUtils.isStringEqual(local_User_id,msg_user_id))
            msg_tim_self=1
        else
            msg_tim_self=0

        val display_time=create_time
        // msg_time is stored normalized, while the raw create_time is only logged.
        val ntime=normalizeTime(create_time)
        DebugLog.info("插入一条消息 当前用户"+local_User_id+"消息中的用户ID"+msg_user_id+"是否是自己"+msg_tim_self+"time"+display_time+"ntime"+ntime+"msy_type"+msg_type+"local_id"+msg_local_id)
        var boolean_ret=true
        var db: SQLiteDatabase? = null
        dbHelper = DatabaseHelper(context)
        DatabaseManager.init(dbHelper)
        if (tableExists(tableName)) {
            DebugLog.info("聊天列表插入单条数据开始")
            try {
                db = DatabaseManager.instance.open()
                val sql = "insert into " + tableName + "(" + groupIdColumn + "," + groupNameColumn + "," +
                        groupHeadColumn + "," + groupTypeColumn + "," + msgUserHeadColumn + "," + msgUserNameColumn + "," +
                        msgUserIdColumn + "," + msgUserLvColumn + "," + msgUserSexColumn + "," + msgIsReadColumn + "," +
                        msgTypeColumn + "," + msgContentColumn + "," + msgTimeColumn + "," + jsonColumn + "," + localUserIdColumn + "," + dbLocalSaveStatusColumn + "," +
                        timSeqColumn + "," + timRandColumn + "," + timStatusColumn + "," +
                        timSelfColumn + "," + msgLocalIdColumn + ")" +
                        "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                // Values bind to the ? marks by position, so this list must follow the column
                // order in sql exactly, with the current user id and a save status of 0 in the
                // 15th and 16th places.
                db!!.execSQL(
                    sql, arrayOf<Any>(
                        group_id,
                        group_name,
                        group_head,
                        group_type,
                        msg_user_head,
                        msg_user_name,
                        msg_user_id,
                        msg_user_lv,
                        msg_user_sex,
                        is_read,
                        msg_type,
                        msg_content,
                        ntime,
                        msg_json,
                        local_User_id,
                        0,
                        timSeq,
                        timRand,
                        tim_status,
                        msg_tim_self,
                        msg_local_id
                    )
                )
                DebugLog.info("聊天列表插入单条数据完成")
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Returning false here still runs finally, so the connection opened above is
                // closed.
                return false
            } finally {
                if (db != null) {
                    DatabaseManager.instance.close()
                }
            }

        } else {
            DebugLog.error("聊天列表插入单条数据库表不存在")
            boolean_ret=false
        }
        return  boolean_ret

    }
}
