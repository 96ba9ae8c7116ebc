/*
 * A process-wide singleton over one SQLite table of textbook audio records. getInstance sets up
 * the shared DatabaseManager, and open() should run before the other methods, which assume the
 * table exists. Every public method is synchronized and pairs openDatabase with close in a finally
 * block, so the handle is given back even on failure. saveMusic deletes by json_name before
 * inserting, and reads go through one private query helper that maps rows to LocalMusicModel.
 */
package com.talvalio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlelor.cm.models.LocalMusicModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.database.DatabaseHelper;
import com.dorlelor.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded textbook audio: one row of the local music table per "textbookId-audioId" key
 * (json_name), holding the audio detail JSON, the local file path and the load status. The table
 * lives in the app database that DatabaseHelper names; open() creates it when it is missing.
 */
public class LocalTextbookDatabase {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocalTextbookDatabase instance;
    private final String table;

    /**
     * Uses the application context so no Activity is held; the table name is read once and never
     * changes.
     */
    private LocalTextbookDatabase(Context context) {
        DatabaseManager.initialize(new DatabaseHelper(context.getApplicationContext()));
        table = ProjectConfig.getInstance().getSettings().getLocalMusicTableName();
    }

    /**
     * Only the first call's context matters; later calls return the existing instance.
     */
    public static synchronized LocalTextbookDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocalTextbookDatabase(context);
        }
        return instance;
    }

    public synchronized void open() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Repeated open() calls keep the existing table and rows; json_update_status defaults
            // to 0 if an insert omits it.
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement,"
                    + " json_name varchar(100), json_data text, audio_path varchar(300), json_booId varchar(100),"
                    + " json_mid varchar(100), json_user varchar(100), json_load_status varchar(100),"
                    + " json_update_status varchar(100) default 0, json_tag varchar(100))");
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    /** Stores the record under its key, replacing an earlier record of the same key. */
    public synchronized void saveMusic(String name, String data, String audioPath, String bookId, String mid,
                                       String user, String loadStatus, String updateStatus, String tag) {
        ContentValues values = new ContentValues();
        values.put("json_name", name);
        values.put("json_data", data);
        values.put("audio_path", audioPath);
        values.put("json_booId", bookId);
        values.put("json_mid", mid);
        values.put("json_user", user);
        values.put("json_load_status", loadStatus);
        values.put("json_update_status", updateStatus);
        values.put("json_tag", tag);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // The delete comes first, so saving the same key twice leaves one row, with a new id.
            db.delete(table, "json_name = ?", new String[]{name});
            db.insert(table, null, values);
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    /** The record of the key, or null. */
    public synchronized LocalMusicModel find(String name) {
        // Results are ordered by id, so with duplicate names the lowest id wins.
        List<LocalMusicModel> list = query("json_name = ?", new String[]{name});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<LocalMusicModel> getAll() {
        return query(null, null);
    }

    /**
     * Removes all rows with this key; an unknown key is a no-op.
     */
    public synchronized void delete(String name) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.delete(table, "json_name = ?", new String[]{name});
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    /**
     * Update only: a key with no row is left without one.
     */
    public synchronized void setLoadStatus(String name, String status) {
        ContentValues values = new ContentValues();
        values.put("json_load_status", status);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            db.update(table, values, "json_name = ?", new String[]{name});
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    /**
     * Null selection and args select every row; order by id gives insertion order.
     */
    private List<LocalMusicModel> query(String selection, String[] args) {
        List<LocalMusicModel> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // try-with-resources closes the cursor before the finally block closes the database.
        try (Cursor cursor = db.query(table, null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Every stored column is copied into the model; a missing column makes
                // getColumnIndexOrThrow throw.
                LocalMusicModel model = new LocalMusicModel();
                model.setJson_name(cursor.getString(cursor.getColumnIndexOrThrow("json_name")));
                model.setJson_data(cursor.getString(cursor.getColumnIndexOrThrow("json_data")));
                model.setAudio_path(cursor.getString(cursor.getColumnIndexOrThrow("audio_path")));
                model.setJson_booId(cursor.getString(cursor.getColumnIndexOrThrow("json_booId")));
                model.setJson_mid(cursor.getString(cursor.getColumnIndexOrThrow("json_mid")));
                model.setJson_user(cursor.getString(cursor.getColumnIndexOrThrow("json_user")));
                model.setJson_load_status(cursor.getString(cursor.getColumnIndexOrThrow("json_load_status")));
                model.setJson_update_status(cursor.getString(cursor.getColumnIndexOrThrow("json_update_status")));
                model.setJson_tag(cursor.getString(cursor.getColumnIndexOrThrow("json_tag")));
                list.add(model);
            }
        } finally {
            DatabaseManager.getInstance().close();
        }
        return list;
    }
}
