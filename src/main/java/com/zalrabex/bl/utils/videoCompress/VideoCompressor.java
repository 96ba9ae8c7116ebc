/*
 * Starts a new thread that parses the source with mp4parser's MovieCreator and copies only tracks
 * whose handler is video or sound into a new Movie. It then builds the movie with
 * DefaultMp4Builder and writes it to destPath. Every callback arrives on that worker thread in
 * order: onStart, progress updates, then either onSuccess or onFailure.
 */
package com.zalrabex.bl.utils.videoCompress;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.FileOutputStream;

/**
 * 视频压缩: rewrites an MP4 into a new file on a background thread, keeping its audio and video
 * tracks and dropping everything else in the container. Progress runs 0..100 by track.
 */
public class VideoCompressor {

    public interface CompressCallback {
        void onStart();

        void onSuccess();

        void onFailure();

        void onProgress(float progress);
    }

    public static void compress(String srcPath, String destPath, CompressCallback callback) {
        new Thread(() -> {
            // Called before parsing, so it fires even when srcPath cannot be read.
            callback.onStart();
            try {
                Movie source = MovieCreator.build(srcPath);
                Movie movie = new Movie();
                int done = 0;
                for (Track track : source.getTracks()) {
                    String handler = track.getHandler();
                    // Handler types "vide" and "soun" mark video and audio tracks. Any other track
                    // is dropped but still counts toward progress.
                    if ("vide".equals(handler) || "soun".equals(handler)) {
                        movie.addTrack(track);
                    }
                    // The track loop covers 0 to 90. For example, with 3 tracks the updates are
                    // 30, 60 and 90. Building and writing the file take up the rest, reported as a
                    // single 100 at the end.
                    callback.onProgress(++done * 90f / source.getTracks().size());
                }
                Container out = new DefaultMp4Builder().build(movie);
                // try-with-resources closes the stream even when writing throws, and that
                // exception then reaches the catch below.
                try (FileOutputStream fos = new FileOutputStream(destPath)) {
                    out.writeContainer(fos.getChannel());
                }
                callback.onProgress(100f);
                callback.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure();
            }
        }, "VideoCompressor").start();
    }
}
