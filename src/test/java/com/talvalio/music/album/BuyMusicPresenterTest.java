/*
 * Tests BuyMusicPresenter against the local API from TalvalioTestSupport. Each listener callback
 * writes its own word into outcome. Each test sets the JSON answer for an API path, calls the
 * presenter and waits for a word to appear. The check helper covers how the purchase check maps
 * server codes onto callbacks.
 */
package com.talvalio.music.album;

import static org.junit.Assert.assertEquals;

import com.dorlelor.cm.models.BuyMusicModel;
import com.talvalio.TalvalioTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BuyMusicPresenterTest {
    /**
     * Holds the word of the last callback; null means none has arrived yet, which is what the
     * waits poll for.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();
    private BuyMusicPresenter presenter;

    @Before
    public void setUp() {
        TalvalioTestSupport.setUpApp();
        presenter = new BuyMusicPresenter();
        presenter.setListener(new BuyMusicPresenter.BuyMusicListener() {
            @Override
            public void onPurchaseChecked(BuyMusicModel model) {
                outcome.set("owned");
            }

            @Override
            public void onCheckFailed(String message) {
                outcome.set("failed:" + message);
            }

            @Override
            public void onPurchaseAllowed() {
                outcome.set("may buy");
            }

            @Override
            public void onBuySuccess() {
                outcome.set("bought");
            }

            @Override
            public void onBuyFailed(String message) {
                outcome.set("not bought:" + message);
            }
        });
    }

    private String check(TalvalioTestSupport api, String answer) {
        // Reset first, since one test calls check three times and a word left over from the
        // previous answer would end the wait at once.
        outcome.set(null);
        api.answers.put("app_get_user_music_info", answer);
        presenter.checkMusicPurchase("3", "8");
        TalvalioTestSupport.waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void theTrackCheckTellsOwnedFromBuyableFromRefused() throws Exception {
        try (TalvalioTestSupport api = new TalvalioTestSupport()) {
            // Code 0 with data reads as owned, code 1 as buyable, and code 4 reaches onCheckFailed
            // with the server's message.
            assertEquals("owned", check(api, "{\"code\":0,\"data\":{}}"));
            assertEquals("may buy", check(api, "{\"code\":1}"));
            assertEquals("failed:no such track", check(api, "{\"code\":4,\"message\":\"no such track\"}"));
            // The recorded request of the check carries the second argument of checkMusicPurchase
            // as music_id.
            assertEquals("8", api.call("app_get_user_music_info").get("music_id"));
        }
    }

    @Test
    public void buyingATrackReportsTheServersRefusal() throws Exception {
        try (TalvalioTestSupport api = new TalvalioTestSupport()) {
            api.answers.put("app_buy_album_music", "{\"code\":35,\"message\":\"not enough coins\"}");

            presenter.buyMusic("3", "8");
            TalvalioTestSupport.waitFor(() -> outcome.get() != null);

            assertEquals("not bought:not enough coins", outcome.get());
        }
    }
}
