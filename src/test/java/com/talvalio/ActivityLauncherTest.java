/*
 * Tests how ActivityLauncher turns banner links and external jumps into started activities. Each
 * banner test goes through route, which calls the launcher on one plain host activity and reads
 * back the intent it started; the assertions then check the target class and its extras. The
 * external-jump tests instead set AppConfig's static jump fields, call routeExternalJump, and
 * check the started page and, for the album jump, that the fields are emptied afterwards.
 */
package com.talvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.dorlelor.util.AppConfig;
import com.talvalio.book.activity.BookDetailActivity;
import com.talvalio.match.MatchWebCommonActivity;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.music.OblaVikMusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {
    /**
     * The context every launch starts from; a fresh one is built before each test, so no started
     * intent carries over between tests.
     */
    private Activity host;

    @Before
    public void setUp() {
        TalvalioTestSupport.setUpApp();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Banner taps closer than 300 ms apart are dropped, so each route waits that long first. */
    private Intent route(String type, String url, String title) throws InterruptedException {
        Thread.sleep(310);
        ActivityLauncher.routeScrollBannerLink(host, type, url, title);
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // route started; it returns null if the launcher started nothing, and the caller's
        // assertions then fail.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void h5BannerOpensTheWebPageWithItsLinkAndTitle() throws Exception {
        Intent started = route("h5", "http://h/event", "Event");

        assertEquals(MatchWebCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://h/event", started.getStringExtra("actionUrl"));
        assertEquals("Event", started.getStringExtra("mName"));
    }

    @Test
    public void studentBannerLinksGetTheSessionAppendedAfterTheRightSeparator() throws Exception {
        String plain = route("h5", "http://h/student/banner", "").getStringExtra("actionUrl");
        assertTrue(plain, plain.startsWith("http://h/student/banner?school_ids="));
        assertTrue(plain, plain.contains("&token="));

        // This link already holds a '?' query, so the session must be joined with '&' rather than
        // a second '?', even though the "/student/banner" marker comes after the query.
        String withQuery = route("act_match", "http://h/p?a=1/student/banner", "").getStringExtra("actionUrl");
        assertTrue(withQuery, withQuery.startsWith("http://h/p?a=1/student/banner&school_ids="));
    }

    @Test
    public void textbookBannerOpensTheBookItNames() throws Exception {
        Intent started = route("textbook", "31", "");

        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(31, started.getIntExtra("bookId", 0));
    }

    @Test
    public void musicBannerOpensTheAlbumOrElseTheMusicHome() throws Exception {
        Intent album = route("movement", "7", "");
        assertEquals(NBMDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("7", album.getStringExtra("albumId"));

        // An empty id has no album to open, so the launcher falls back to the music home page.
        Intent home = route("movement", "", "");
        assertEquals(OblaVikMusicActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void externalAlbumJumpOpensTheAlbumAndIsUsedOnce() {
        // These are static fields shared across the process; the test checks that routing resets
        // both to "" so the jump is not repeated.
        AppConfig.jumpType = "jump_movement_home";
        AppConfig.jumpId = "9";

        ActivityLauncher.routeExternalJump(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NBMDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9", started.getStringExtra("albumId"));
        assertEquals("", AppConfig.jumpType);
        assertEquals("", AppConfig.jumpId);
    }

    @Test
    public void externalVipCardJumpOpensTheDecodedPageWithTheSession() {
        AppConfig.jumpType = "jump_vipCoin_card";
        // The page address is stored Base64-encoded; the launcher decodes it before adding the
        // token and mechanism_id parameters.
        AppConfig.encodedUrl = Base64.encodeToString("http://h/card".getBytes(), Base64.DEFAULT);

        ActivityLauncher.routeExternalJump(host);

        String url = shadowOf(host).getNextStartedActivity().getStringExtra("actionUrl");
        assertTrue(url, url.startsWith("http://h/card?token="));
        assertTrue(url, url.contains("&mechanism_id="));
    }
}
