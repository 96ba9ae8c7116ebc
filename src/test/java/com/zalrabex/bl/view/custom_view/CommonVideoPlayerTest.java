/*
 * Checks two behaviours of CommonVideoPlayer under Robolectric. The first checks that notifyError
 * reaches a PlayerListener registered through setCommonVideoPlayerBaseListener. The second checks
 * that a pause issued while the media player is still preparing keeps the start callback from
 * firing. Both tests capture callback values in small arrays, because an anonymous class can only
 * write into effectively final locals.
 */
package com.zalrabex.bl.view.custom_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonVideoPlayerTest {

    @Test
    public void playerErrorReachesAListenerUsingTheOtherName() {
        CommonVideoPlayer player = new CommonVideoPlayer(RuntimeEnvironment.getApplication());
        // The slots hold the path, the code and the message. No video path is set before the
        // error, so the listener is expected to receive an empty path.
        String[] seen = new String[3];
        player.setCommonVideoPlayerBaseListener(new PlayerListener() {
            @Override
            public void onPlayError(String path, int code, String message, Bundle extra) {
                seen[0] = path;
                seen[1] = String.valueOf(code);
                seen[2] = message;
            }
        });
        player.notifyError("cannot play", 4001, null);
        assertEquals("", seen[0]);
        assertEquals("4001", seen[1]);
        assertEquals("cannot play", seen[2]);
    }

    @Test
    public void aPauseWhileTheVideoPreparesKeepsItPaused() {
        String path = "/sdcard/clip.mp4";
        // Registers a 5000 ms clip with a 100 ms preparation delay for this data source, so
        // preparing completes later on the main looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 100));
        CommonVideoPlayer player = new CommonVideoPlayer(RuntimeEnvironment.getApplication());
        boolean[] started = new boolean[1];
        player.setCommonVideoPlayerBaseListener(new PlayerListener() {
            @Override
            public void onPlay(String p) {
                started[0] = true;
            }
        });
        player.setVideoPath(path);
        player.createMediaPlayer();
        // play and pause both run before the looper is advanced, so the pause lands while
        // preparation is still pending.
        player.play();
        player.pause();
        // Advancing 500 ms, well past the 100 ms preparation delay, lets the prepared callback
        // run; onPlay must still not have been called.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(started[0]);
        // Releases the player the test created.
        player.release();
    }
}
