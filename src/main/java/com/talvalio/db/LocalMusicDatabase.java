/*
 * A process-wide singleton over one SQLite table. getInstance sets up the shared DatabaseManager,
 * and open() should run before the other methods, which assume the table exists. Each public
 * method is synchronized and pairs openDatabase with close in a finally block, so the handle is
 * given back even when a statement throws. Writes delete by json_name before inserting, and reads
 * go through one private query helper that maps rows to LocalNBMusicModel.
 */
package com.talvalio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.database.DatabaseHelper;
import com.dorlelor.database.DatabaseManager;
import com.dorlelor.models.LocalNBMusicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded album music: one row of the album table per download key (json_name), holding
 * the music JSON, the local original and accompaniment paths and the load status. The table lives
 * in the app database that DatabaseHelper names; open() creates it when it is missing.
 */
public class LocalMusicDatabase {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocalMusicDatabase instance;
    private final String table;

    /**
     * Wraps the application context, not the given one, so the helper does not keep an Activity
     * alive; the table name is read once here and fixed.
     */
    private LocalMusicDatabase(Context context) {
        DatabaseManager.initialize(new DatabaseHelper(context.getApplicationContext()));
        table = ProjectConfig.getInstance().getSettings().getAlbumTableName();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized LocalMusicDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocalMusicDatabase(context);
        }
        return instance;
    }

    public synchronized void open() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Because of "if not exists", calling open() again leaves the table and its rows
            // untouched; json_update_status defaults to 0 when an insert leaves it out.
            db.execSQL("create table if not exists " + table + " (id integer primary key autoincrement,"
                    + " json_name varchar(100), json_data text, origin_path varchar(300), ap_path varchar(300),"
                    + " json_albumId varchar(100), json_mid varchar(100), json_user varchar(100),"
                    + " json_load_status varchar(100), json_category varchar(100), json_author varchar(100),"
                    + " json_update_status varchar(100) default 0, json_tag varchar(100))");
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    /** Stores the record under its key, replacing an earlier record of the same key. */
    public synchronized void saveMusicRecord(String name, String data, String originPath, String apPath,
                                             String albumId, String mid, String user, String loadStatus,
                                             String category, String author, String updateStatus, String tag) {
        ContentValues values = new ContentValues();
        values.put("json_name", name);
        values.put("json_data", data);
        values.put("origin_path", originPath);
        values.put("ap_path", apPath);
        values.put("json_albumId", albumId);
        values.put("json_mid", mid);
        values.put("json_user", user);
        values.put("json_load_status", loadStatus);
        values.put("json_category", category);
        values.put("json_author", author);
        values.put("json_update_status", updateStatus);
        values.put("json_tag", tag);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            // Deleting first keeps at most one row per name, and the new row gets a fresh, higher
            // id.
            db.delete(table, "json_name = ?", new String[]{name});
            db.insert(table, null, values);
        } finally {
            DatabaseManager.getInstance().close();
        }
    }

    /** The record of the key, or null. */
    public synchronized LocalNBMusicModel find(String name) {
        // Rows come back ordered by id, so if several rows shared a name the one with the lowest
        // id would be returned.
        List<LocalNBMusicModel> list = query("json_name = ?", new String[]{name});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<LocalNBMusicModel> getAll() {
        return query(null, null);
    }

    /**
     * Removes every row with this name; an unknown name changes nothing.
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
     * Only updates; when no row has this name nothing is written and no row is created.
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
     * A null selection and args return every row; ordering by the autoincrement id gives insertion
     * order.
     */
    private List<LocalNBMusicModel> query(String selection, String[] args) {
        List<LocalNBMusicModel> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The cursor is closed by try-with-resources before the finally block closes the database.
        try (Cursor cursor = db.query(table, null, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                // Each model gets the name, data, both paths, load status, category and author
                // columns; getColumnIndexOrThrow throws if a column is missing from the table.
                LocalNBMusicModel model = new LocalNBMusicModel();
                model.setJson_name(cursor.getString(cursor.getColumnIndexOrThrow("json_name")));
                model.setJson_data(cursor.getString(cursor.getColumnIndexOrThrow("json_data")));
                model.setOrigin_path(cursor.getString(cursor.getColumnIndexOrThrow("origin_path")));
                model.setAp_path(cursor.getString(cursor.getColumnIndexOrThrow("ap_path")));
                model.setJson_load_status(cursor.getString(cursor.getColumnIndexOrThrow("json_load_status")));
                model.setJson_category(cursor.getString(cursor.getColumnIndexOrThrow("json_category")));
                model.setJson_author(cursor.getString(cursor.getColumnIndexOrThrow("json_author")));
                list.add(model);
            }
        } finally {
            DatabaseManager.getInstance().close();
        }
        return list;
    }
}
