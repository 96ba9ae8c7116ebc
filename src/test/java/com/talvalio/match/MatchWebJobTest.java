package com.talvalio.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.exam_photo.ExamPhotoStartActivity;
import com.talvalio.jobs.Drive;
import com.talvalio.match.manager.WebJsManager;
import com.dorlelor.device.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.time.Duration;

/** The hybrid web page and the calls its page makes on the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class MatchWebJobTest {
    // an h5 banner opens the hybrid page; the page's bridge calls set the title and open the ID photo
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anH5BannerOpensThePageWhoseBridgeSetsTheTitleAndOpensTheExamPhoto() throws InterruptedException {
        Drive.student();
        String url = System.getProperty("api.base") + "/pages/match.html";
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncher.routeScrollBannerLink(host, "h5", url, "比赛");
        Intent open = Drive.awaitIntent(MatchWebCommonActivity.class);
        assertEquals(url, open.getStringExtra("actionUrl"));
        MatchWebCommonActivity page = Robolectric.buildActivity(MatchWebCommonActivity.class, open).setup().get();
        WebJsManager bridge = Drive.field(page, "jsManager");
        // the title bar's back, close, search and share buttons each show their word
        for (int id : new int[] {com.talvalio.R.id.iv_left, com.talvalio.R.id.iv_close, com.talvalio.R.id.iv_right, com.talvalio.R.id.iv_right_right}) {
            assertTrue(Drive.wordHeightDp(page.findViewById(id), android.graphics.Color.WHITE) >= 6);
        }

        // the page calls the bridge on its own thread; the title shows whole, on one line
        Thread js = new Thread(() -> bridge.postMessage("{\"method\":\"navigationWebTitle\",\"params\":{\"title\":\"期末测评报告\"}}"));
        js.start();
        js.join();
        Drive.settle(300);
        TextView title = Drive.field(page, "titleView");
        assertEquals("期末测评报告", title.getText().toString());
        assertTrue(title.getLineCount() == 1 && title.getLayout().getLineWidth(0) <= title.getWidth());

        bridge.postMessage("{\"method\":\"bestPhoto\",\"params\":{\"url\":\"" + url + "?step=2\"}}");
        Drive.awaitIntent(ExamPhotoStartActivity.class);
        assertEquals(url + "?step=2", Drive.field(page, "lastPageUrl"));

        bridge.postMessage("{\"method\":\"webViewJumpNativeView2\",\"params\":{\"url\":\"oblavik://open?type_id=jump_netNiskShare&id=sh1\"}}");
        assertEquals("sh1", Drive.awaitIntent(mcom.jduo.activitys.DropBoxShareFileAct.class).getStringExtra("ShareId"));

        bridge.postMessage("{\"method\":\"finishCurPage\",\"params\":{}}");
        Drive.settle(300);
        assertTrue(page.isFinishing());
    }

    // a page on another host opens without the user's token in its address
    @Test
    public void aPageOnAnotherHostOpensWithoutTheToken() {
        Drive.student();
        MatchWebCommonActivity page = Robolectric.buildActivity(MatchWebCommonActivity.class,
                new Intent().putExtra("actionUrl", "https://other.example/page")).setup().get();
        String loaded = org.robolectric.Shadows.shadowOf((android.webkit.WebView) Drive.field(page, "webView")).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://other.example/page?UserId=") && !loaded.contains("token="));
    }

    // the legacy player page opens for a player (it loads nothing) and back closes it
    @Test
    public void theLegacyPlayerPageOpensAndBackClosesIt() {
        PlayerMatchInfoActivity page = Robolectric.buildActivity(PlayerMatchInfoActivity.class,
                new Intent().putExtra("userId", "101").putExtra("typeId", "1")).setup().get();
        // no match id, so the share button does nothing
        Drive.tap(Drive.field(page, "rightIcon"));
        assertTrue(Drive.nextIntent() == null);
        assertTrue(page.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
        assertTrue(Drive.field(page, "mediaPlayer") == null);
    }

    // leaving the clip screen while its thumbnails load ends their loading
    @Test
    public void leavingTheClipScreenWhileThumbnailsLoadEndsTheirLoading() throws Exception {
        String path = File.createTempFile("clip", ".mp4").getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ActivityController<MatchVideoCupAcitivity> screen = Robolectric.buildActivity(MatchVideoCupAcitivity.class,
                new Intent().putExtra("path", path)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the first thumbnail is grabbed and its frame posted to the screen
        long end = System.currentTimeMillis() + 5000;
        while (!CacheManager.getInstance().getImageCache().hasBitmap(path + 0) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        screen.pause().stop().destroy();
        Drive.waitFor(() -> !(Boolean) Drive.field(screen.get(), "loadingThumbs"));
    }
}
