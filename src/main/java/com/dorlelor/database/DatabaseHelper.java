/*
 * Opens the app's SQLite database with the name and version from ProjectConfig and migrates old
 * tables when that version rises. onCreate creates nothing. onUpgrade acts only when the new
 * version is 103, and then, for the local music table and then the album table, it deletes rows
 * whose path is 0, adds the json_update_status and json_tag columns if missing, and fills json_tag
 * from json_name and json_user. hasColumn checks each column first, so a column that already
 * exists is not added again and the ALTER TABLE does not fail.
 */
package com.dorlelor.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Name and version are read from the ProjectConfig settings when the helper is built;
     * SQLiteOpenHelper compares that version with the one stored in the file to choose between
     * onCreate and onUpgrade.
     */
    public DatabaseHelper(Context context) {
        super(context, ProjectConfig.getInstance().getSettings() //
                .getDatabaseName(), null, ProjectConfig.getInstance().getSettings().getDatabaseVersion());
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Only logs; no table is created here, so on a fresh database the tables onUpgrade expects
        // do not exist yet.
        Log.i("msg", "new create db(PCDBHelper.onCreate)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        LogUtils.log("JPSDBHelper onUpgrade  " + //
                "oldVersion:" + oldVersion + "  " + //
                "newVersion:" + newVersion);

        // Runs only for an upgrade to exactly version 103: 101 to 103 runs the block, while 103 to
        // 104 or 101 to 104 skips it.
        if (newVersion == 103 &&  newVersion > oldVersion) {
            // 本地音乐表
            // 删除 audio_path 为 0 的记录
            boolean localMusicColumn = hasColumn(database, //
                    ProjectConfig.getInstance().getSettings() //
                            .getLocalMusicTableName(), "audio_path");
            // The delete runs only if the column exists, because a where clause naming a missing
            // column would make execSQL throw.
            if (localMusicColumn) {
                database.execSQL("delete from " + //
                        ProjectConfig.getInstance().getSettings() //
                                .getLocalMusicTableName() + " where audio_path = 0;");
            }
            // 添加更新状态字段
            localMusicColumn = hasColumn(database, //
                    ProjectConfig.getInstance().getSettings() //
                            .getLocalMusicTableName(), "json_update_status");
            // Added only when absent, since ALTER TABLE ADD on an existing column fails; existing
            // rows receive the default 0.
            if (!localMusicColumn) {
                database.execSQL("ALTER TABLE " + //
                        ProjectConfig.getInstance().getSettings() //
                                .getLocalMusicTableName() + " ADD " +//
                        "json_update_status" + //
                        " varchar(100) default 0;");
            }
            boolean localMusicColumnJsonTag = hasColumn(database, //
                    ProjectConfig.getInstance().getSettings() //
                            .getLocalMusicTableName(), "json_tag");
            // json_tag must exist before updateJsonTags writes to it, so this check and add have
            // to come before that call.
            if (!localMusicColumnJsonTag) {
                database.execSQL("ALTER TABLE " + //
                        ProjectConfig.getInstance().getSettings() //
                                .getLocalMusicTableName() + " ADD " + //
                        "json_tag" + //
                        " varchar(100);");
            }
            // 补全旧数据的 json_tag 字段
            updateJsonTags(database, ProjectConfig.getInstance().getSettings() //
                    .getLocalMusicTableName());

            // 专辑表
            // 删除 origin_path 为 0 的记录
            boolean albumColumn = hasColumn(database, //
                    ProjectConfig.getInstance().getSettings() //
                            .getAlbumTableName(), "origin_path");
            // The same sequence for the album table, keyed on origin_path instead of audio_path.
            if (albumColumn) {
                database.execSQL("delete from " + //
                        ProjectConfig.getInstance().getSettings() //
                                .getAlbumTableName() + " where origin_path = 0;");
            }
            // 添加更新状态字段
            albumColumn = hasColumn(database, //
                    ProjectConfig.getInstance().getSettings() //
                            .getAlbumTableName(), "json_update_status");
            if (!albumColumn) {
                database.execSQL("ALTER TABLE " + //
                        ProjectConfig.getInstance().getSettings() //
                                .getAlbumTableName() + " ADD " + //
                        "json_update_status" + //
                        " varchar(100) default 0;");
            }
            boolean albumColumnJsonTag = hasColumn(database, //
                    ProjectConfig.getInstance().getSettings() //
                            .getAlbumTableName(), "json_tag");
            if (!albumColumnJsonTag) {
                database.execSQL("ALTER TABLE " + //
                        ProjectConfig.getInstance().getSettings() //
                                .getAlbumTableName() + " ADD " + //
                        "json_tag" + //
                        " varchar(100);");
            }
            // 补全旧数据的 json_tag 字段
            updateJsonTags(database, ProjectConfig.getInstance().getSettings() //
                    .getAlbumTableName());

            // localMusicColumn and albumColumn were reassigned above, so these logs report whether
            // json_update_status already existed, not the path columns.
            LogUtils.log("JPSDBHelper onUpgrade  " + //
                    "localMusicColumn:" + localMusicColumn + "  " + //
                    "albumColumn:" + albumColumn);
            LogUtils.log("JPSDBHelper onUpgrade  " + //
                    "localMusicColumnJsonTag:" + localMusicColumnJsonTag + "  " + //
                    "albumColumnJsonTag:" + albumColumnJsonTag);
        }
    }

    // 给 老表 里面的每条json数据 的tag都更新一下
    private void updateJsonTags(SQLiteDatabase database, String tableName) {
        // The table must have json_name, json_user and json_data columns, because getColumnIndex
        // returns -1 for a missing one and reading index -1 fails. One UPDATE then sets json_tag
        // to name, a dash and user, so json_name 'a' with json_user '7' gives 'a-7'; rows where
        // either value is null are left unchanged.
        if (null != database && !TextUtils.isEmpty(tableName)) {
            // 查询出所有的数据
            Cursor cursor = database.rawQuery("select * from " + tableName,
                    null);
            if (null == cursor)
                return;
            List<String> tags = new ArrayList<>();
            List<String> datas = new ArrayList<>();
            while (cursor.moveToNext()) {
                String jsonName = cursor.getString(cursor.getColumnIndex
                        ("json_name"));
                String jsonUser = cursor.getString(cursor.getColumnIndex
                        ("json_user"));
                String jsonData = cursor.getString(cursor.getColumnIndex
                        ("json_data"));
                tags.add(jsonName + "-" + jsonUser);
                datas.add(jsonData);
            }
            cursor.close();
            // 更新字段
            database.execSQL("UPDATE " + tableName + " SET " + //
                    "json_tag=json_name||'-'||json_user" + //
                    " where " + //
                    "json_name is not null" + " and " + //
                    "json_user is not null;");
        }
    }

    /**
     * 查询 数据库 tableName 中的 columnName 是否存在
     */
    public boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
        // An empty table or column name returns false without querying the database.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(columnName)) {
            LogUtils.d("数据库表 is null 或 列名 is null");
            return false;
        }
        boolean has = false;
        Cursor cursor = null;
        try {
            // limit 0 returns no rows, but the cursor still carries the column names, so
            // getColumnIndex can test for the column cheaply; a missing table makes rawQuery
            // throw, which is caught and reported as false.
            cursor = db.rawQuery("select * from " + tableName + " limit 0", null);

            if (cursor != null && cursor.getColumnIndex(columnName) != -1)
                has = true;
        } catch (Exception e) {
            LogUtils.d("数据库表检查错误");
            e.printStackTrace();
            return false;
        } finally {
            // Closed in finally so the cursor is released on the found, not-found and error paths.
            if (cursor != null) cursor.close();
        }
        return has;
    }
}
