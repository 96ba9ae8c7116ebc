/*
 * Robolectric tests of the textbook jobs: browsing the library, a book's details and unlock, the
 * book player's download and offline replay, and the follow-time practice screens. They also cover
 * the guide and list animations and AudioTrackManager's seek and restart. Before each test,
 * ContentTestSupport.logIn sets up a logged-in app. Screens are opened through ActivityLauncher
 * and the next started intent is brought up with openAndSee or startNext. Results are then checked
 * through view geometry, drawable identity and private fields read with ContentTestSupport.field.
 * Tests pinned to w360dp-h640dp-xhdpi run at twice the density, so their bounds checks use 720 by
 * 1280 pixels.
 */
package com.talvalio.book;

import static com.talvalio.ContentTestSupport.host;
import static com.talvalio.ContentTestSupport.nextIntent;
import static com.talvalio.ContentTestSupport.openAndSee;
import static com.talvalio.ContentTestSupport.startNext;
import static com.talvalio.ContentTestSupport.tap;
import static com.talvalio.ContentTestSupport.tapText;
import static com.talvalio.ContentTestSupport.waitFor;
import static com.talvalio.ContentTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.ActivityLauncher;
import com.talvalio.ContentTestSupport;
import com.talvalio.R;
import com.talvalio.book.activity.BAPlayerActivity;
import com.talvalio.book.activity.BookDetailActivity;
import com.talvalio.book.activity.SubBookListActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseActivity;
import com.talvalio.book.genpulianxi.FollowTimePractiseXActivity;
import com.talvalio.db.LocalTextbookDatabase;
import com.talvalio.mine.activity.LocalMusicActivity;
import com.talvalio.services.LoadLocalMusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {
    private Application app;

    @Before
    public void logIn() {
        // The application is kept for granting permissions, building intents and services, and
        // opening the local database.
        app = ContentTestSupport.logIn();
    }

    // browse the textbooks: a sub-category's series lists its books, each with its cover on the screen
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theTextbookLibraryListsTheBooksOfASeries() {
        ActivityLauncher.routeScrollBannerLink(host(), "教程", "", "");
        AllBooksActivity a = openAndSee(AllBooksActivity.class, "从零开始的教程系列");
        tapText(a, "从零开始的教程系列");
        SubBookListActivity list = openAndSee(SubBookListActivity.class, "钢琴基础教程1");
        android.view.View cover = ((android.view.View) waitForText(list, "钢琴基础教程1").getParent()).findViewById(R.id.iv_b_icon);
        android.graphics.Rect seen = new android.graphics.Rect();
        // The cover counts as fully seen when its visible rect exists, is as tall as the view (not
        // clipped vertically) and ends within the 720-pixel screen width.
        assertTrue(cover.getGlobalVisibleRect(seen) && seen.height() == cover.getHeight() && seen.right <= 720);
    }

    // a free textbook from its banner shows its details and its units
    @Test
    public void aFreeTextbookFromItsBannerShowsItsUnits() {
        // Type "textbook" with id "1" routes to that book's detail screen, which for this book has
        // its unlock panel hidden.
        ActivityLauncher.routeScrollBannerLink(host(), "textbook", "1", "");
        BookDetailActivity a = openAndSee(BookDetailActivity.class, "零基础入门");
        waitForText(a, "第一单元");
        assertFalse(a.findViewById(R.id.rl_unlock_root).isShown());
    }

    // a locked book shows its unlock page; scanning the book's code unlocks it
    @Test
    public void aLockedTextbookIsUnlockedByScanningItsCode() {
        ActivityLauncher.routeScrollBannerLink(host(), "textbook", "2", "");
        BookDetailActivity a = openAndSee(BookDetailActivity.class, "考级曲集");
        // For book "2", the unlock panel appears once the details load.
        waitFor(() -> a.findViewById(R.id.rl_unlock_root).isShown());
        // Delivers the scan result straight to onActivityResult with the same request code the QR
        // handler accepts, skipping the scanner.
        a.onActivityResult(61680, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"type\":\"textbook\",\"code\":\"TB2-0001\"}"));
        waitForText(a, a.getString(R.string.basetxt_unlock_success1412));
    }

    // download a textbook track, then find it under my downloads and play it
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aDownloadedTrackIsListedOfflineAndOpensThePlayer() {
        // Grants both the older storage permissions and the newer media permissions up front, so
        // no permission request interrupts the download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Registers 1 << 20 (1,048,576) total, free and available blocks for the root and the
        // external files directory, so free-space checks find room.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 << 20, 1 << 20, 1 << 20);
        // Every media source reports a 60,000 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Opens the player from the detail audio list for book "1", track "1", at position 0, not
        // as a local file.
        ActivityLauncher.openBookPlayer(host(), "bookDetailAudioList", "1", "1", 0, false);
        BAPlayerActivity player = openAndSee(BAPlayerActivity.class, "第一课");
        // the control row shows a picture on each button; repeat and play change theirs when tapped, "previous" once it is enabled
        assertPictured(player, R.id.iv_repeat, R.id.iv_last, R.id.iv_play, R.id.iv_next, R.id.iv_menu);
        assertChangesWhenTapped(player.findViewById(R.id.iv_repeat), player.findViewById(R.id.iv_repeat));
        // Waits until the controller holds a track URL, so the play tap acts on a loaded track.
        waitFor(() -> !android.text.TextUtils.isEmpty(((com.dorlelor.views.view_common.player.PlayerController) ContentTestSupport.field(player, "playerController")).getCurrentUrl()));
        assertChangesWhenTapped(player.findViewById(R.id.iv_play), player.findViewById(R.id.iv_play));

        assertTrue(player.findViewById(R.id.iv_load).getGlobalVisibleRect(new android.graphics.Rect()));
        // getCurrent picks the drawable for the current state, so a state change shows up as a
        // different object.
        android.graphics.drawable.Drawable notLoaded = ((android.widget.ImageView) player.findViewById(R.id.iv_load)).getDrawable().getCurrent();
        tap(player.findViewById(R.id.iv_load));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A confirmation dialog may or may not appear; it is confirmed only when it is showing.
        if (ask != null && ask.isShowing()) {
            tap(ask.findViewById(R.id.tv_sure));
        }
        // Robolectric records started services without running them, so the download intent is
        // taken and the service is driven by hand.
        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildService(LoadLocalMusicService.class, download).create().startCommand(0, 1);
        // The download is complete once the local database holds a record under key "1-1".
        waitFor(() -> LocalTextbookDatabase.getInstance(app).find("1-1") != null);
        // the open player hears the service's progress and marks the track downloaded
        waitFor(() -> player.findViewById(R.id.iv_load).isSelected());
        assertTrue(((android.widget.ImageView) player.findViewById(R.id.iv_load)).getDrawable().getCurrent() != notLoaded);
        // Tapping next enables previous, whose picture then changes.
        assertChangesWhenTapped(player.findViewById(R.id.iv_next), player.findViewById(R.id.iv_last));

        ARouter.getInstance().build("/appsub/mine/LocalMusic").navigation();
        LocalMusicActivity local = openAndSee(LocalMusicActivity.class, "小星星");
        tapText(local, "小星星");
        // Tapping the downloaded track starts the player with isLocal set.
        Intent offline = nextIntent();
        assertEquals(BAPlayerActivity.class.getName(), offline.getComponent().getClassName());
        assertTrue(offline.getBooleanExtra("isLocal", false));
    }

    // a track download whose record holds no data tells the open player it failed
    @Test
    public void aTrackDownloadWithoutDataShowsItsFailure() {
        ActivityLauncher.openBookPlayer(host(), "bookDetailAudioList", "1", "1", 0, false);
        BAPlayerActivity player = openAndSee(BAPlayerActivity.class, "第一课");
        // A record of type "localmusic" whose data is the empty object "{}", sent to the service
        // under the same key "1-1".
        com.dorlelor.models.LoadDataModel empty = new com.dorlelor.models.LoadDataModel();
        empty.setType("localmusic");
        empty.setData("{}");
        Intent download = new Intent(app, LoadLocalMusicService.class).putExtra("key", "1-1").putExtra("data", empty);
        Robolectric.buildService(LoadLocalMusicService.class, download).create().startCommand(0, 1);
        // Polls for a showing dialog whose view tree contains the parse-failure text.
        waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && ContentTestSupport.withText(d.getWindow().getDecorView(), "音频数据解析失败了") != null;
        });
        // The failed download leaves the track unmarked.
        assertFalse(player.findViewById(R.id.iv_load).isSelected());
    }

    // a downloaded track whose record is gone opens in the player, which closes its loading dialog and shows it not downloaded
    @Test
    public void aDownloadedTrackWithoutItsRecordLeavesNoLoadingDialog() {
        // Opens a local track with ids "404", for which no record is stored.
        ActivityLauncher.openBookPlayer(host(), "localMusic", "404", "404", 0, true);
        BAPlayerActivity player = startNext(BAPlayerActivity.class);
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A loading dialog was created and has been closed again.
        assertTrue(loading != null && !loading.isShowing());
        assertFalse(player.findViewById(R.id.iv_load).isSelected());
    }

    /**
     * Each view must show a picture, meaning a drawable with positive intrinsic width, and lie on
     * screen within 720 by 1280 pixels.
     */
    private static void assertPictured(android.app.Activity a, int... ids) {
        for (int id : ids) {
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue(((android.widget.ImageView) a.findViewById(id)).getDrawable().getIntrinsicWidth() > 0
                    && a.findViewById(id).getGlobalVisibleRect(seen) && seen.right <= 720 && seen.bottom <= 1280);
        }
    }

    /**
     * Compares the current drawable by identity before and after the tap. The tapped view and the
     * watched one may differ, as with next and previous.
     */
    private static void assertChangesWhenTapped(android.view.View tapped, android.widget.ImageView watched) {
        android.graphics.drawable.Drawable before = watched.getDrawable().getCurrent();
        tap(tapped);
        assertTrue(watched.getDrawable().getCurrent() != before);
    }

    // the X screen's metronome lays its wheels side by side on a dark panel; the course panel's close is clear of the corner mark; the volume panel's labels show whole
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theMetronomeWheelsLieSideBySideAndTheCourseCloseIsClearOfTheMark() {
        ActivityLauncher.openFollowTimePractiseX(host(), "bookDetailTrainList", "1", 0);
        // Adds a list holding one empty item to the practice intent before the activity is built
        // from it by hand.
        Intent next = nextIntent().putExtra("list", new java.util.ArrayList<>(java.util.Collections.singletonList(
                new com.dorlelor.models.PrepareLessonsModel.DataBean.ItemsBean())));
        FollowTimePractiseXActivity a = Robolectric.buildActivity(FollowTimePractiseXActivity.class, next).setup().get();
        assertPictured(a, R.id.iv_back, R.id.iv_jpq_tool, R.id.iv_repeat, R.id.iv_play, R.id.iv_speed, R.id.iv_volume);
        // the cursor button's word reads
        assertTrue(com.talvalio.jobs.Drive.wordHeightDp(((com.talvalio.book.genpulianxi.view.FollowTimePractiseXXXLayout) a.findViewById(R.id.ftpl_id)).control.cursorImage, android.graphics.Color.WHITE) >= 6);
        tap(a.findViewById(R.id.iv_jpq_tool));
        android.view.ViewGroup panel = (android.view.ViewGroup) a.findViewById(R.id.ftpjpqc);
        // The metronome panel's first child has a plain colour background with luminance below
        // 0.2, so it reads as dark.
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) panel.getChildAt(0).getBackground()).getColor()) < 0.2f);
        android.graphics.Rect last = null;
        // Each wheel must be visible and on screen. It must also share the previous wheel's top
        // and start at or right of that wheel's right edge, which puts all three left to right in
        // one row.
        for (int id : new int[]{R.id.wheelv_jiezou, R.id.wheelv_paisu, R.id.wheelv_jiepai}) {
            android.graphics.Rect r = new android.graphics.Rect();
            assertTrue(a.findViewById(id).getGlobalVisibleRect(r) && r.height() > 0 && r.right <= 720 && r.bottom <= 1280);
            assertTrue(last == null || (r.top == last.top && r.left >= last.right));
            last = r;
        }
        tap(a.findViewById(R.id.iv_menu));
        android.graphics.Rect close = new android.graphics.Rect();
        android.graphics.Rect mark = new android.graphics.Rect();
        assertTrue(a.findViewById(R.id.iv_menu_close).getGlobalVisibleRect(close) && a.findViewById(R.id.tv_jp_mark).getGlobalVisibleRect(mark));
        // The message prints both rects when they overlap.
        assertFalse(close + " " + mark, android.graphics.Rect.intersects(close, mark));
        tap(a.findViewById(R.id.iv_volume));
        for (int id : new int[]{R.id.tv_banzou, R.id.tv_yueqi, R.id.tv_jiepaiqi}) {
            android.widget.TextView label = a.findViewById(R.id.ftpvc).findViewById(id);
            android.graphics.Rect seen = new android.graphics.Rect();
            // Each volume label must fit on one line with nothing ellipsized, and show its full
            // width within the screen.
            assertTrue(label.getText() + " " + label.getLayout().getLineCount(), label.getLayout().getLineCount() == 1 && label.getLayout().getEllipsisCount(0) == 0
                    && label.getGlobalVisibleRect(seen) && seen.width() == label.getWidth() && seen.right <= 720);
        }
    }

    // a score whose load ends after the X screen is closed starts no practice and no track on it
    @Test
    public void aScoreLoadedAfterTheXScreenClosedStartsNoPractice() {
        ActivityLauncher.openFollowTimePractiseX(host(), "bookDetailTrainList", "1", 0);
        // The controller is kept so the activity can be taken through pause, stop and destroy.
        org.robolectric.android.controller.ActivityController<FollowTimePractiseXActivity> c = Robolectric.buildActivity(FollowTimePractiseXActivity.class, nextIntent()).setup();
        FollowTimePractiseXActivity a = c.get();
        // The presenter's load listener is captured before destruction so it can be called
        // afterwards.
        com.talvalio.book.genpulianxi.audio.FollowTimePractiseDataManager.OnLoadListener loaded = ContentTestSupport.field(ContentTestSupport.field(a, "presenter"), "listener");
        Object layout = ContentTestSupport.field(a, "practiseLayout");
        // The current player reference, compared by identity once the late load has been
        // delivered.
        Object before = ContentTestSupport.field(layout, "mainPlayer");
        c.pause().stop().destroy();
        // Simulates the score load finishing after destroy, with one page image, a backing track
        // and speed 0.75.
        loaded.onZipUnpacked(java.util.Collections.singletonList("p1.png"), "banzou.mp3", "", "", "", "{}", 0.75f);
        // Runs anything the callback posted to the main looper before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ContentTestSupport.field(layout, "mainPlayer") == before);
    }

    // the textbook guide collapsed with its animation comes back at full size when shown without one
    @Test
    public void aGuideHiddenWithItsAnimationShowsAtFullSizeWithoutOne() {
        com.talvalio.book.view.SelectListGuideLayout guide = new com.talvalio.book.view.SelectListGuideLayout(app);
        // Hides the guide with animation; idling for one second lets the animation finish.
        guide.dismiss(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Showing without animation must reset the guide's scale to 1 and its translation to 0.
        guide.show(false);
        assertTrue(guide.getScaleX() == 1 && guide.getScaleY() == 1 && guide.getTranslationX() == 0 && guide.getTranslationY() == 0);
    }

    // the textbook type list collapsed with its animation comes back at full size when shown without one
    @Test
    public void aTypeListHiddenWithItsAnimationShowsAtFullSizeWithoutOne() {
        com.talvalio.book.view.SelectListLayout list = new com.talvalio.book.view.SelectListLayout(app);
        // Same sequence for the type list, where only the scale is checked.
        list.hide(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.show(false);
        assertTrue(list.getScaleX() == 1 && list.getScaleY() == 1);
    }

    // a track asked to seek past its last sample finishes the seek
    @Test
    public void aSeekPastTheLastSampleFinishes() {
        // The file need not exist. The extractor shadow serves a one-second (1,000,000 µs) track
        // at that path with no sample bytes.
        String path = new java.io.File(app.getCacheDir(), "empty.mp3").getPath();
        android.media.MediaFormat format = android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 2);
        format.setLong(android.media.MediaFormat.KEY_DURATION, 1000000L);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(path), format, new byte[0]);
        com.talvalio.book.genpulianxi.audio.AudioTrackManager track = new com.talvalio.book.genpulianxi.audio.AudioTrackManager(app);
        track.setDataSource(path);
        track.setRepeat(true);
        track.startPlayThread();
        // Asks for a seek on a track with no samples to reach.
        track.seekTo(1000);
        track.play2();
        // seekTargetUs returning to -1 shows the seek was completed rather than left pending.
        waitFor(() -> (long) ContentTestSupport.field(track, "seekTargetUs") == -1L);
        track.release();
    }

    // a track whose threads are started a second time keeps the AudioTrack it plays to
    @Test
    public void aTrackStartedAgainKeepsItsAudioTrack() {
        String path = new java.io.File(app.getCacheDir(), "again.mp3").getPath();
        android.media.MediaFormat format = android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 2);
        format.setLong(android.media.MediaFormat.KEY_DURATION, 1000000L);
        org.robolectric.shadows.ShadowMediaExtractor.addTrack(org.robolectric.shadows.util.DataSource.toDataSource(path), format, new byte[0]);
        com.talvalio.book.genpulianxi.audio.AudioTrackManager track = new com.talvalio.book.genpulianxi.audio.AudioTrackManager(app);
        track.setDataSource(path);
        track.setRepeat(true);
        track.startPlayThread();
        track.play2();
        // Starting the threads again after play must not replace or uninitialize the AudioTrack
        // being played to.
        track.startPlayThread();
        android.media.AudioTrack audio = ContentTestSupport.field(track, "audioTrack");
        assertEquals(android.media.AudioTrack.STATE_INITIALIZED, audio.getState());
        track.release();
    }

    // follow-time practice of a textbook's practice item: its bars and its backing track; its buttons show pictures
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPracticeItemLoadsItsBarsAndTracks() {
        // Gives the cache directory free blocks, so free-space checks there find room.
        org.robolectric.shadows.ShadowStatFs.registerStats(app.getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        ActivityLauncher.openFollowTimePractise(host(), "bookDetailTrainList", "1", 0);
        FollowTimePractiseActivity a = startNext(FollowTimePractiseActivity.class);
        Object layout = ContentTestSupport.field(a, "practiseLayout");
        // The practice is loaded once the main player exists and the practice view counts four
        // bars.
        waitFor(() -> ContentTestSupport.field(layout, "mainPlayer") != null);
        waitFor(() -> (int) ContentTestSupport.field(ContentTestSupport.field(layout, "practiseView"), "barCount") == 4);
        assertPictured(a, R.id.iv_back, R.id.iv_jpq_tool, R.id.iv_repeat, R.id.iv_speed, R.id.iv_volume);
        assertChangesWhenTapped(a.findViewById(R.id.iv_repeat), a.findViewById(R.id.iv_repeat));
    }
}
