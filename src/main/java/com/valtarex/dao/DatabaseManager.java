/*
 * Shares one SQLiteDatabase between threads by counting opens. init must run before getInstance,
 * which otherwise throws IllegalStateException. The first open gets the writable database from the
 * helper, and the close that brings the count back to zero closes it.
 */
package com.valtarex.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrabex.bl.log.DebugLog;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    //管理数据库进行多线程操作
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * Set once by init and never reset.
     */
    public static DatabaseManager instance;
    /**
     * Static, so every manager uses the helper from the first init call.
     */
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;


    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Later calls do nothing, so a different helper passed afterwards is ignored.
     */
    public static synchronized void init(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    /**
     * Each close must match one earlier open: after open, open, close the count is 1 and the
     * database stays open; the next close brings it to 0 and closes it.
     */
    public synchronized void close() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
            DebugLog.info("msg", "sql has closed");
        }
    }

    /**
     * Only the call that raises the count from 0 to 1 fetches the database; later callers get the
     * same object until it is closed.
     */
    public synchronized SQLiteDatabase open() {
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
            DebugLog.info("msg", "sql start open");
        }
        DebugLog.info("msg", "sql has opened");
        return database;
    }
}
