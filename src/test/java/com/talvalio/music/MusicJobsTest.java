/*
 * Robolectric tests that drive the music screens as a logged-in user, starting each flow from a
 * banner link and then tapping visible text. The second test runs in a fixed order: it buys a
 * single track from its trial player first, so the album price checked afterwards already leaves
 * that track out. Only after the album purchase does it play a full track and check the player's
 * controls.
 */
package com.talvalio.music;

import static com.talvalio.ContentTestSupport.host;
import static com.talvalio.ContentTestSupport.openAndSee;
import static com.talvalio.ContentTestSupport.tap;
import static com.talvalio.ContentTestSupport.tapText;
import static com.talvalio.ContentTestSupport.waitFor;
import static com.talvalio.ContentTestSupport.startNext;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.talvalio.ActivityLauncher;
import com.talvalio.ContentTestSupport;
import com.talvalio.R;
import com.talvalio.mine.activity.jinbi.CoinPurseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    // the album store: pick the category tab → an album
    @Test
    public void theAlbumStoreListsACategorysAlbums() {
        ContentTestSupport.logIn();
        ActivityLauncher.routeScrollBannerLink(host(), "movement", "", "");
        OblaVikMusicActivity a = openAndSee(OblaVikMusicActivity.class, "古典乐曲");
        tapText(a, "古典乐曲");
        tapText(a, "小奏鸣曲集");
        // The album tapped in the list must open with id "1", the same id the second test routes
        // to through its banner.
        org.junit.Assert.assertEquals("1", ContentTestSupport.nextIntent().getStringExtra("albumId"));
    }

    // an album from its banner → a track not yet bought plays its trial and is bought alone →
    // the rest of the album costs what its page shows (VIP price, less that track, discounted) → play a track
    @Test
    public void anAlbumIsBoughtAtTheVipPriceAndATrackPlays() {
        ContentTestSupport.logIn();
        ActivityLauncher.routeScrollBannerLink(host(), "movement", "1", "");
        tapText(openAndSee(NBMDetailActivity.class, "小奏鸣曲集"), "G大调小奏鸣曲");
        NBMPlayerActivity trial = startNext(NBMPlayerActivity.class);
        TextView buyTrack = trial.findViewById(R.id.tv_audition);
        waitFor(buyTrack::isShown);
        ContentTestSupport.clearGuards();
        ((Spanned) buyTrack.getText()).getSpans(0, buyTrack.length(), ClickableSpan.class)[0].onClick(buyTrack);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // Once the track is bought, the player swaps its trial source for the full file, so a
        // source ending in m2.mp3 marks the single purchase as done.
        waitFor(() -> String.valueOf((Object) ContentTestSupport.field(trial, "originUrl")).endsWith("/media/m2.mp3"));
        // Clears the recorded toasts, so the success toast awaited below can only come from the
        // album purchase.
        ShadowToast.reset();

        // The detail is opened again after the single purchase, so the price it shows already
        // leaves the bought track out.
        ActivityLauncher.routeScrollBannerLink(host(), "movement", "1", "");
        NBMDetailActivity a = openAndSee(NBMDetailActivity.class, "小奏鸣曲集");
        // "Buy" is on the screen, clear of the album's title
        android.graphics.Rect buy = new android.graphics.Rect(), title = new android.graphics.Rect();
        // getGlobalVisibleRect returns false for a view with no visible part, so the assertion
        // fails if either view is off screen, as well as when the two overlap.
        org.junit.Assert.assertTrue(a.findViewById(R.id.tv_buy_m).getGlobalVisibleRect(buy)
                && a.findViewById(R.id.tv_m_title).getGlobalVisibleRect(title) && !android.graphics.Rect.intersects(buy, title));
        tap(a.findViewById(R.id.tv_buy_m));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_sure));
        waitFor(() -> a.getString(R.string.basetxt_purchassuccess1615).equals(ContentTestSupport.lastToast()));
        // 120 coins less 5 for the track and ceil(10 × 1/2 × 0.5) = 3 for the rest
        ARouter.getInstance().build("/appsub/mine/MineCoin").navigation();
        openAndSee(CoinPurseActivity.class, "112");

        // Gives every media source a length of 60 000 ms and no preparation delay, so the player
        // can prepare the full file without real audio.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        tapText(a, "C大调小奏鸣曲");
        NBMPlayerActivity player = startNext(NBMPlayerActivity.class);
        ContentTestSupport.waitForText(player, "C大调小奏鸣曲");
        waitFor(() -> String.valueOf((Object) ContentTestSupport.field(player, "originUrl")).endsWith("/media/m1.mp3"));
        // the control row shows a picture on each button; repeat and play change theirs when tapped
        for (int id : new int[]{R.id.iv_repeat, R.id.iv_last, R.id.iv_play, R.id.iv_next, R.id.iv_load_player}) {
            android.widget.ImageView b = player.findViewById(id);
            // An intrinsic width above zero means the button holds a real picture rather than an
            // empty drawable.
            org.junit.Assert.assertTrue(b.getDrawable().getIntrinsicWidth() > 0 && b.getGlobalVisibleRect(new android.graphics.Rect()));
        }
        for (int id : new int[]{R.id.iv_repeat, R.id.iv_play}) {
            android.widget.ImageView b = player.findViewById(id);
            // getCurrent gives the drawable that a state or level list is showing now, so a
            // different object after the tap proves the picture changed.
            android.graphics.drawable.Drawable before = b.getDrawable().getCurrent();
            tap(b);
            org.junit.Assert.assertTrue(b.getDrawable().getCurrent() != before);
        }
    }
}
