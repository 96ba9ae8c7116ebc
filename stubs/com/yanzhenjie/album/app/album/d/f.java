// Stand-in for the Album library (com.yanzhenjie.album), obfuscated as called: ThumbnailBuilder.
// Writes a small JPEG of an image (c) or of a video's first frame (d) into the app's cache and
// returns its path, or the source path when none can be made.
package com.yanzhenjie.album.app.album.d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

public class f {
    private static final int SIZE = 360;
    private final File dir;

    public f(Context context) {
        dir = new File(context.getCacheDir(), "AlbumThumbnail");
        dir.mkdirs();
    }

    /** Thumbnail of an image. */
    public String c(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return save(imagePath, BitmapFactory.decodeFile(imagePath, options));
    }

    /** Thumbnail of a video's first frame. */
    public String d(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return save(videoPath, retriever.getFrameAtTime());
        } catch (Exception e) {
            return videoPath;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    private String save(String source, Bitmap bitmap) {
        if (bitmap == null) {
            return source;
        }
        File out = new File(dir, Integer.toHexString(source.hashCode()) + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return source;
        }
    }
}
