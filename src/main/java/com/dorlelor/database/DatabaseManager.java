/*
 * Shares one SQLiteDatabase among callers by counting opens. initialize must be called with a
 * helper before getInstance, which throws otherwise, and later calls to initialize are ignored.
 * Each openDatabase should be paired with a close, because the database is opened on the first
 * open and closed when the count drops back to zero.
 */
package com.dorlelor.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlelor.device.LogUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 数据库管理器,保证数据库只开启一个实例
 */
public class DatabaseManager {
    private AtomicInteger openCount = new AtomicInteger();

    private static SQLiteOpenHelper helper;
    private static DatabaseManager instance;
    private SQLiteDatabase database;

    public static synchronized DatabaseManager getInstance() {
        if (null == instance) {
            throw new IllegalStateException(
                    DatabaseManager.class.getSimpleName()
                            + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * 初始化helper,保证该对象只初始化一次
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (null == instance) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    /**
     * 关闭数据库
     */
    public synchronized void close() {
        if (openCount.decrementAndGet() == 0) {
            database.close();
            LogUtils.i("msg", "sql has closed");
        }
    }

    /**
     * 打开数据库
     */
    public synchronized SQLiteDatabase openDatabase() {
        // For example, with two callers the count goes from 0 to 1 (database opened) and then to 2
        // (same object returned); two closes bring it to 1 and then 0, and only the second close
        // shuts the database.
        if (openCount.incrementAndGet() == 1) {
            database = helper.getWritableDatabase();
            LogUtils.i("msg", "sql start open");
        }
        LogUtils.i("msg", "sql has opened");
        return database;
    }

}
