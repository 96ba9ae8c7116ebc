/*
 * Opens the SQLite database whose file name and version come from AppConfig. Creating it and
 * upgrading it only write a log line, so no tables are made here.
 */
package com.valtarex.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valtarex.config.AppConfig;
import com.zalrabex.bl.log.DebugLog;

public class DatabaseHelper extends SQLiteOpenHelper {


    public DatabaseHelper(Context context) {
        super(context, AppConfig.instance.getDbFileName(), null, AppConfig.instance.getDbVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the database file does not exist yet.
        Log.i("msg", "new create db(PCDBHelper.onCreate)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the stored version is lower than AppConfig's version, and only logs both
        // numbers.
        DebugLog.debug("JPSDBHelper onUpgrade  oldVersion:" + oldVersion + "  newVersion:" + newVersion);

    }


}
