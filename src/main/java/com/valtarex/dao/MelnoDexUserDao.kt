/*
 * Keeps profiles of chat users in a local SQLite table whose name comes from
 * AppConfig.getLocalUserTable. Every read and write first runs createTable, then does its work
 * inside withDb. withDb initialises DatabaseManager, opens the database, runs one block and closes
 * it again, so a read costs two open and close cycles. query is the one read path: the public
 * finders only supply a selection, its arguments and a row limit. Any exception is printed and
 * swallowed, so a failed read looks like an empty result.
 */
package com.valtarex.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.valtarex.config.AppConfig
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import org.json.JSONObject

/**
 * 本地聊天用户表：保存聊天中出现过的用户资料
 * Rows come back as JSONObjects keyed by column name; the head, name and user id columns share
 * their names with the message table.
 */
class MelnoDexUserDao private constructor() {
    private val tableName: String = AppConfig.getLocalUserTable()

    val groupType = "group_type"
    val head = "msg_user_head"
    val name = "msg_user_name"
    val userId = "msg_user_id"
    val level = "msg_user_lv"
    val sex = "msg_user_sex"
    val portrait = "msg_user_portrait"
    /**
     * These aliases return the same column names as userId and groupType.
     */
    val db_msg_user_id get() = userId
    val db_group_type get() = groupType

    companion object {
        /**
         * This is a single shared instance, created on first use under a lock.
         */
        val instance: MelnoDexUserDao by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MelnoDexUserDao() }
    }

    /**
     * DatabaseManager.init runs on every call. close runs only when open returned, because db
     * stays null if open throws. If open or the block throws, the stack trace is printed and empty
     * is returned, so callers cannot tell a failure from no data.
     */
    private fun <T> withDb(empty: T, block: (SQLiteDatabase) -> T): T {
        DatabaseManager.init(DatabaseHelper(GlobalConfig.appContext))
        var db: SQLiteDatabase? = null
        return try {
            db = DatabaseManager.instance.open()
            block(db)
        } catch (e: Exception) {
            e.printStackTrace()
            empty
        } finally {
            if (db != null) DatabaseManager.instance.close()
        }
    }

    fun createTable() {
        withDb(Unit) {
            // Every column is varchar, so level and sex are stored and compared as text. "if not
            // exists" lets this run before each operation without error.
            it.execSQL("create table if not exists " + tableName + " (_id integer PRIMARY KEY AUTOINCREMENT,"
                    + groupType + " varchar(100)," + head + " varchar(100)," + name + " varchar(100),"
                    + userId + " varchar(100)," + level + " varchar(100)," + sex + " varchar(100),"
                    + portrait + " varchar(100))")
            DebugLog.info("本地用户表已就绪")
        }
    }

    private fun query(selection: String?, args: Array<String>?, limit: Int): List<JSONObject> {
        createTable()
        return withDb(ArrayList<JSONObject>()) { db ->
            val list = ArrayList<JSONObject>()
            // Rows come in ascending _id order, the order they were inserted. A limit of 0 or less
            // passes null, so no LIMIT clause is used.
            val cursor: Cursor = db.query(tableName, null, selection, args, null, null, "_id",
                    if (limit > 0) limit.toString() else null)
            cursor.use {
                while (it.moveToNext()) {
                    val row = JSONObject()
                    for (column in arrayOf(groupType, head, name, userId, level, sex, portrait)) {
                        // getColumnIndexOrThrow throws if a column is missing, which withDb turns
                        // into an empty list. A SQL NULL is stored as an empty string.
                        row.put(column, it.getString(it.getColumnIndexOrThrow(column)) ?: "")
                    }
                    list.add(row)
                }
            }
            list
        }
    }

    /** limit 0 reads every row */
    fun queryAllMessages(limit: Int): List<JSONObject> = query(null, null, limit)

    /**
     * The user id column is not unique, so this can return several rows for one id.
     */
    fun queryByUserId(id: String): List<JSONObject> = query("$userId=?", arrayOf(id), 0)

    /** Users whose name or id contains the keyword. */
    fun searchByKeyword(keyword: String, limit: Int): List<JSONObject> =
            query("$name like ? or $userId like ?", arrayOf("%$keyword%", "%$keyword%"), limit)

    /**
     * Group type and user id are left out, so updateUser never changes them; insertMessage adds
     * both itself.
     */
    private fun values(head: String, name: String, lv: String, sex: String, portrait: String) = ContentValues().apply {
        put(this@MelnoDexUserDao.head, head)
        put(this@MelnoDexUserDao.name, name)
        put(level, lv)
        put(this@MelnoDexUserDao.sex, sex)
        put(this@MelnoDexUserDao.portrait, portrait)
    }

    fun updateUser(msg_user_head: String, msg_user_name: String, msg_user_id: String, msg_user_lv: String,
                   msg_user_sex: String, msg_user_portrait: String) {
        createTable()
        // Every row with this user id is rewritten. If no row matches, nothing changes and no row
        // is added. The update count is dropped.
        withDb(0) { it.update(tableName, values(msg_user_head, msg_user_name, msg_user_lv, msg_user_sex, msg_user_portrait), "$userId=?", arrayOf(msg_user_id)) }
    }

    fun insertMessage(group_type: String, msg_user_head: String, msg_user_name: String, msg_user_id: String,
                      msg_user_lv: String, msg_user_sex: String, msg_user_portrait: String) {
        createTable()
        val row = values(msg_user_head, msg_user_name, msg_user_lv, msg_user_sex, msg_user_portrait)
        row.put(groupType, group_type)
        row.put(userId, msg_user_id)
        // The insert result, -1 on failure, is ignored. Nothing checks for an existing row, so
        // inserting a stored user adds a second row.
        withDb(-1L) { it.insert(tableName, null, row) }
    }
}
