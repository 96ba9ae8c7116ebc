/*
 * Turns a file path into an AlbumFile on a worker thread: it fills in the path, parent folder
 * name, MIME type, current time, length and media type, then calls l(true) when a configured
 * filter matches. The constructor takes the size, MIME and duration filters, and each may be null.
 * l is only ever passed true, so one match is enough and no later check clears it.
 */
package com.yanzhenjie.album.app.album.d;

import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yanzhenjie.album.AlbumFile;

import java.io.File;

/**
 * 创建AlbumFile对象的工厂
 */
public class c_2 {

    private com.yanzhenjie.album.e<Long> a;
    private com.yanzhenjie.album.e<String> b;
    private com.yanzhenjie.album.e<Long> c;

    public c_2(com.yanzhenjie.album.e<Long> sizeFilter, com.yanzhenjie.album.e<String> mimeFilter, com.yanzhenjie.album.e<Long> durationFilter) {
        this.a = sizeFilter;
        this.b = mimeFilter;
        this.c = durationFilter;
    }

    /**
     * Create an AlbumFile.
     */
    @WorkerThread
    @NonNull
    public AlbumFile a(String filePath) {
        // The path must have a parent directory; otherwise getParentFile returns null and getName
        // below throws.
        File file = new File(filePath);

        AlbumFile albumFile = new AlbumFile();
        albumFile.r(filePath);
        // File folder, such as DCIM.
        albumFile.j(file.getParentFile().getName());
        String mimeType = com.yanzhenjie.album.i.a_2.g(filePath);
        albumFile.q(mimeType);
        albumFile.i(System.currentTimeMillis());
        albumFile.s(file.length());
        // 0 未知，1 图片，2 视频
        int mediaType = 0;
        if (!TextUtils.isEmpty(mimeType)) {
            // Image is checked last, so a type containing both words counts as 1; "video/mp4"
            // gives 2, "image/png" gives 1, and a null or empty type gives 0.
            if (mimeType.contains("video")) {
                mediaType = 2;
            }
            if (mimeType.contains("image")) {
                mediaType = 1;
            }
        }
        albumFile.p(mediaType);

        // Size filter
        if (a != null && a.a(file.length())) albumFile.l(true);
        // Mime filter
        if (b != null && b.a(mimeType)) albumFile.l(true);

        // Duration filter.
        if (mediaType == 2) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            // If opening or preparing fails, the exception is dropped and m is not called; release
            // runs in every case to free the player.
            try {
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                long duration = mediaPlayer.getDuration();
                albumFile.m(duration);
            } catch (Exception ignored) {
            } finally {
                mediaPlayer.release();
            }
            if (c != null && c.a(albumFile.c()))
                albumFile.l(true);
        }

        return albumFile;
    }
}
