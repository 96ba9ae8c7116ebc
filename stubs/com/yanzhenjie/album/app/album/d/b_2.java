// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: MediaReader. Reads the
// device's images and videos from MediaStore into folders; the first folder holds every file.
package com.yanzhenjie.album.app.album.d;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    /** Images and videos. */
    public ArrayList<AlbumFolder> a() {
        return folders(true, true);
    }

    /** Videos. */
    public ArrayList<AlbumFolder> b() {
        return folders(false, true);
    }

    /** Images. */
    public ArrayList<AlbumFolder> c() {
        return folders(true, false);
    }

    private ArrayList<AlbumFolder> folders(boolean images, boolean videos) {
        AlbumFolder all = new AlbumFolder();
        // The all-files folder is always named "All" here, whereas Album takes that name from its
        // localized resources.
        all.e("All");
        Map<String, AlbumFolder> byBucket = new LinkedHashMap<>();
        if (images) {
            read(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumFile.TYPE_IMAGE, all, byBucket);
        }
        if (videos) {
            read(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, AlbumFile.TYPE_VIDEO, all, byBucket);
        }
        ArrayList<AlbumFolder> result = new ArrayList<>();
        result.add(all);
        result.addAll(byBucket.values());
        return result;
    }

    private void read(Uri uri, int mediaType, AlbumFolder all, Map<String, AlbumFolder> byBucket) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // No size, MIME or duration filter runs and no file is marked disabled here,
                // unlike Album's reader, which applies the filters it is given.
                AlbumFile file = new AlbumFile();
                file.r(cursor.getString(0));
                file.j(cursor.getString(1));
                file.q(cursor.getString(2));
                file.i(cursor.getLong(3));
                file.s(cursor.getLong(4));
                file.m(cursor.getLong(5));
                file.p(mediaType);
                all.c(file);
                String bucket = file.b() == null ? "" : file.b();
                AlbumFolder folder = byBucket.get(bucket);
                if (folder == null) {
                    folder = new AlbumFolder();
                    folder.e(bucket);
                    byBucket.put(bucket, folder);
                }
                folder.c(file);
            }
        } catch (RuntimeException ignored) {
            // no media provider: no files
        }
    }
}
