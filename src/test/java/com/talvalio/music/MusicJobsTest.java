package com.talvalio.music;

import static com.talvalio.ContentTestSupport.host;
import static com.talvalio.ContentTestSupport.openAndSee;
import static com.talvalio.ContentTestSupport.tap;
import static com.talvalio.ContentTestSupport.tapText;
import static com.talvalio.ContentTestSupport.waitFor;
import static com.talvalio.ContentTestSupport.startNext;

import android.app.Dialog;

import com.talvalio.ActivityLauncher;
import com.talvalio.ContentTestSupport;
import com.talvalio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    // job 37: the album store: pick the category tab → an album
    @Test
    public void theAlbumStoreListsACategorysAlbums() {
        ContentTestSupport.logIn();
        ActivityLauncher.routeScrollBannerLink(host(), "movement", "", "");
        OblaVikMusicActivity a = openAndSee(OblaVikMusicActivity.class, "古典乐曲");
        tapText(a, "古典乐曲");
        tapText(a, "小奏鸣曲集");
        org.junit.Assert.assertEquals("1", ContentTestSupport.nextIntent().getStringExtra("albumId"));
    }

    // job 37: an album from its banner → buy it (a member pays the VIP price) → play a track
    @Test
    public void anAlbumIsBoughtAtTheVipPriceAndATrackPlays() {
        ContentTestSupport.logIn();
        ActivityLauncher.routeScrollBannerLink(host(), "movement", "1", "");
        NBMDetailActivity a = openAndSee(NBMDetailActivity.class, "小奏鸣曲集");

        tap(a.findViewById(R.id.tv_buy_m));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_sure));
        waitFor(() -> a.getString(R.string.basetxt_purchassuccess1615).equals(ContentTestSupport.lastToast()));

        tapText(a, "C大调小奏鸣曲");
        NBMPlayerActivity player = startNext(NBMPlayerActivity.class);
        ContentTestSupport.waitForText(player, "C大调小奏鸣曲");
        waitFor(() -> String.valueOf((Object) ContentTestSupport.field(player, "originUrl")).endsWith("/media/m1.mp3"));
    }
}
