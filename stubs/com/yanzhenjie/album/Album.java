// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as the app calls it. The album
// screen is replaced by the system's document picker (see g.i); d(ctx) picks images, f(ctx) videos.
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.g.h;

public final class Album {
    private static AlbumConfig albumConfig;

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    public static AlbumConfig getAlbumConfig() {
        return albumConfig;
    }

    /** Images. */
    public static h d(Context context) {
        return new h(context, AlbumFile.TYPE_IMAGE);
    }

    /** Videos. */
    public static h f(Context context) {
        return new h(context, AlbumFile.TYPE_VIDEO);
    }
}
