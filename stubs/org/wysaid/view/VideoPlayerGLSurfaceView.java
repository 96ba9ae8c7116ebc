// Stand-in for android-gpuimage-plus (org.wysaid, not served; a native GL video view), under the
// obfuscated names the app calls: plays the video's sound through android.media.MediaPlayer and
// hands the player to the app's listeners; it draws no frames.
package org.wysaid.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;

public class VideoPlayerGLSurfaceView extends SurfaceView {

    /** Play prepared. */
    public interface o {
        void a(MediaPlayer player);
    }

    /** Completion (a) and error (b). */
    public interface n {
        void a(MediaPlayer player);

        boolean b(MediaPlayer player, int what, int extra);
    }

    private MediaPlayer player;
    private boolean pausedByView;

    public VideoPlayerGLSurfaceView(Context context) {
        super(context);
    }

    public void setVideoUri(Uri uri, o prepared, n complete) {
        s();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (prepared != null) prepared.a(mp);
        });
        player.setOnCompletionListener(mp -> {
            if (complete != null) complete.a(mp);
        });
        player.setOnErrorListener((mp, what, extra) -> complete != null && complete.b(mp, what, extra));
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (Exception e) {
            if (complete != null) complete.b(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** Release the player. */
    public void s() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onResume() {
        if (player != null && pausedByView) {
            pausedByView = false;
            player.start();
        }
    }

    public void onPause() {
        if (player != null && player.isPlaying()) {
            pausedByView = true;
            player.pause();
        }
    }
}
