/*
 * Drives TCPlayer's end-of-video clue and its play-mode button on a Robolectric activity. player()
 * builds a player whose listener appends a name for each callback to the shared events list. The
 * tests then advance the main looper's clock to see whether the countdown callback fires.
 * setLoopClueStatus shows or hides the clue, and its second argument marks the last video. Hiding
 * the clue or calling stopVideo is expected to cancel a pending countdown.
 */
package com.dorlelor.views.mvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.dorlelor.views.view_common.TCPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * (In this package because the overlay and button row are BasePlayerView's protected views.)
 * The course player's end-of-video clue and its once/loop mode, as the course screens drive them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCPlayerTest {
    /**
     * Written by every callback of the listener set in player(), in call order.
     */
    private final List<String> events = new ArrayList<>();

    private TCPlayer player() {
        // TCPlayer is built on the context of a started activity.
        TCPlayer player = new TCPlayer(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        player.setOnViewClickListener(new TCPlayer.PlayerViewListener() {
            @Override
            public void onLoopClueClick() {
                events.add("next");
            }

            @Override
            public void onLoopToggle(boolean isOn) {
                events.add("toggle " + isOn);
            }

            @Override
            public void onGuideClick() {
                events.add("guide");
            }

            @Override
            public void onCancelLoop() {
                events.add("cancel");
            }

            @Override
            public void onCountdownFinished() {
                events.add("countdown");
            }

            @Override
            public void onNextClick() {
                events.add("next2");
            }
        });
        return player;
    }

    @Test
    public void theClueCountsDownToTheNextVideoUnlessItIsClosed() {
        TCPlayer player = player();
        player.setLoopClueStatus(true, false);
        assertEquals(View.VISIBLE, player.overlay.getVisibility());
        // Five seconds of looper time is enough for the countdown to finish and report exactly
        // once.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[countdown]", events.toString());

        events.clear();
        player.setLoopClueStatus(true, false);
        // Hiding the clue right after showing it must cancel the pending countdown, so nothing is
        // reported even after six seconds.
        player.setLoopClueStatus(false, false);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());
        assertEquals(View.GONE, player.overlay.getVisibility());
    }

    @Test
    public void stoppingThePlayerStopsTheCountdownToTheNextVideo() {
        TCPlayer player = player();
        player.setLoopClueStatus(true, false);
        // stopVideo is expected to cancel the countdown just as hiding the clue does.
        player.stopVideo();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());
    }

    @Test
    public void theLastVideoGetsNoCountdown() {
        TCPlayer player = player();
        // True as the second argument marks the last video. The clue shows without a countdown,
        // and the overlay is expected to hold a single child.
        player.setLoopClueStatus(true, true);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(events.isEmpty());
        assertEquals(1, player.overlay.getChildCount());
    }

    @Test
    public void theModeButtonReportsTheModeNowSet() {
        TCPlayer player = player();
        assertFalse(player.getPlayMode());
        // The mode button is the first child of the extra button row.
        View modeButton = player.extraButtons.getChildAt(0);
        // Each click is expected to report the mode set at that moment: false at first, then true
        // once setPlayMode(true) has run.
        modeButton.performClick();
        player.setPlayMode(true);
        modeButton.performClick();
        assertEquals("[toggle false, toggle true]", events.toString());
    }
}
