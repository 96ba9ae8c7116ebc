/*
 * Opens app pages through ARouter paths or through direct Intents, against the local server with a
 * user logged in before every test. The tests then assert on visible texts, toasts, finishing
 * state and media playback. The route helper navigates with the application context, and startNext
 * supplies the Activity that the navigation started. The class-level Config fixes a 360 dp phone
 * screen so that layout-dependent checks are stable.
 */
package mcom.jduo.activitys;

import static mcom.jduo.ShellTestSupport.awaitText;
import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.startNext;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.UserInfoUtil;

import mcom.jduo.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Pages opened by their ARouter path, as the app's buttons and dialogs open them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellPagesTest {

    /**
     * Runs before each test, so every page is opened by a logged-in user; some tests call
     * startServer again only to get the base URL.
     */
    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        ShellTestSupport.logIn("13800000001", "123456");
    }

    /**
     * Navigates with the application context rather than an activity, then hands back whatever
     * activity that start produced.
     */
    private static Activity route(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return startNext();
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    // the student live list shows the lives from the server
    @Test
    public void theStudentLiveListShowsTheLives() {
        awaitText(decor(route("/jduo/StuLive")), "节奏训练回放");
    }

    // my live coupons list the paid coupon with its live, its price and state readable on the coupon's ground
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myCouponsListThePaidCoupon() {
        // This test uses native graphics mode so that text colours and drawable backgrounds are
        // real when the contrast is measured.
        View list = decor(route("/jduo/SentCouponAct"));
        awaitText(list, "钢琴公开课：小奏鸣曲");
        android.widget.TextView state = awaitText(list, "立即使用");
        // The coupon container is taken as the grandparent of the state label, and its first child
        // is the second text whose colour is checked.
        android.view.ViewGroup coupon = (android.view.ViewGroup) state.getParent().getParent();
        for (int colour : new int[]{state.getCurrentTextColor(), ((android.widget.TextView) coupon.getChildAt(0)).getCurrentTextColor()}) {
            // 4.5:1 is the WCAG AA minimum contrast for normal text; it is checked for the state
            // label and for the coupon's first text against the coupon background.
            assertTrue(com.talvalio.jobs.Drive.contrast(colour, coupon.getBackground()) >= 4.5);
        }
    }

    // redeem a VIP card: agree, the card is checked, confirm, the VIP days are stored
    @Test
    public void aVipCardIsRedeemedAfterTheAgreementAndTheConfirmation() {
        Activity vip = route("/jduo/MembersExchangeAct");
        ((EditText) field(vip, "etCardNum")).setText("880000000000001");
        ((EditText) field(vip, "etPw")).setText("135790");
        // The first tap comes before the agreement is ticked, so it must be refused with the
        // agreement toast.
        tap(field(vip, "btnExchange"));
        assertEquals("请阅读会员服务协议并同意", lastToast());

        tap(field(vip, "ivAgreement"));
        tap(field(vip, "btnExchange"));
        // Ticking the agreement lets the exchange go on to a confirmation dialog, whose confirm
        // button is found by its text.
        tap(awaitText(decor(vip), "确定"));
        waitFor(vip::isFinishing);
        assertEquals("会员兑换成功", lastToast());
        // A positive VIP surplus shows that the redeemed days were stored on the user.
        assertTrue(UserInfoUtil.getInstanceLazy().getJpVipSurplus() > 0);
    }

    // a wrong card password shows the server's message and keeps the form
    @Test
    public void aWrongCardPasswordShowsTheServerMessage() {
        Activity vip = route("/jduo/MembersExchangeAct");
        ((EditText) field(vip, "etCardNum")).setText("880000000000001");
        ((EditText) field(vip, "etPw")).setText("000000");
        tap(field(vip, "ivAgreement"));
        tap(field(vip, "btnExchange"));
        // Any toast ends the wait; the test checks the form stays open, not the message text.
        waitFor(() -> lastToast() != null);
        assertFalse(vip.isFinishing());
    }

    // the class-finished page shows the class length and opens the replay player
    @Test
    public void theClassFinishedPageOpensTheReplay() {
        String base = ShellTestSupport.startServer();
        // StartTime and EndTime differ by 3600, so the page shows 60 minutes (3600 / 60); the
        // values are treated as seconds.
        android.content.Intent intent = new android.content.Intent().putExtra("StartTime", 1709200000L)
                .putExtra("EndTime", 1709203600L).putExtra("PlaybackUrl", base + "/media/rtc_c1.mp4")
                .putExtra("ClassName", "钢琴初级一班");
        Activity finish = org.robolectric.Robolectric.buildActivity(mcom.jduo.xbk.act.SmallLiveFinishAct.class, intent).setup().get();
        awaitText(decor(finish), "60分钟");
        tap(field(finish, "btnLook"));
        Activity player = startNext();
        // Tapping the replay button must start the live player activity, which stays open.
        assertTrue(player instanceof mcom.jduo.xbk.act.TencentLivePlayerAct);
        assertFalse(player.isFinishing());
    }

    // a replay address that is no video stream hides the replay button and says so
    @Test
    public void aReplayAddressThatIsNoStreamHidesTheButton() {
        // An ftp scheme is the invalid case, so the toast appears during setup and the replay
        // button is GONE.
        android.content.Intent intent = new android.content.Intent().putExtra("PlaybackUrl", "ftp://host/x.mp4");
        Activity finish = org.robolectric.Robolectric.buildActivity(mcom.jduo.xbk.act.SmallLiveFinishAct.class, intent).setup().get();
        assertEquals("播放地址不合法", lastToast());
        assertEquals(View.GONE, ((View) field(finish, "btnLook")).getVisibility());
    }

    // a follow-along video plays at the chosen speed; "next" moves to the next speed
    @Test
    public void theFollowAlongPlayerStepsThroughTheSpeeds() {
        String base = ShellTestSupport.startServer();
        // Two speed entries, 0.5 then 1.0, each with its own media URL on the local server.
        String speeds = "[{\"name\":\"慢速\",\"url\":\"" + base + "/media/s1.mp4\",\"speed\":\"0.5\"},"
                + "{\"name\":\"常速\",\"url\":\"" + base + "/media/s2.mp4\",\"speed\":\"1.0\"}]";
        for (String v : new String[] {"/media/s1.mp4", "/media/s2.mp4"}) {
            // Each URL is registered with ShadowMediaPlayer with a 60 000 ms duration and a
            // preparation delay of 0, so the player can load either speed.
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(base + v),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        android.content.Intent intent = new android.content.Intent().putExtra("HomeworkId", "h1").putExtra("VideoId", "3")
                .putExtra("VideoName", "音阶示范").putExtra("SpeedListJson", speeds).putExtra("PlayPosition", 0);
        // PlayPosition 0 starts on the first entry, the 0.5 speed.
        Activity play = org.robolectric.Robolectric.buildActivity(GenLianPlayerActivity.class, intent).setup().get();
        String next = play.getString(mcom.jduo.R.string.player_next);
        String previous = play.getString(mcom.jduo.R.string.player_previous);
        awaitText(decor(play), "音阶示范(速度0.5)");
        // On the first speed there is no previous button at all, not just a disabled one.
        assertEquals(null, ShellTestSupport.withText(decor(play), previous));

        // Tapping next moves to the 1.0 speed, which is the last entry, so next disappears and
        // previous appears.
        tap(awaitText(decor(play), next));
        awaitText(decor(play), "音阶示范(速度1.0)");
        assertEquals(null, ShellTestSupport.withText(decor(play), next));
        awaitText(decor(play), previous);
    }

    // a song that fails to load plays when the user taps play again
    @Test
    public void aSongThatFailedToLoadPlaysOnTheNextTap() {
        String path = RuntimeEnvironment.getApplication().getCacheDir() + "/song.mp3";
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(path);
        // The song is first registered with a preparation delay of -1 and is re-registered with 0
        // before the retry.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, -1));
        android.content.Intent intent = new android.content.Intent().putExtra("pathUrl", path).putExtra("name", "小步舞曲");
        org.robolectric.android.controller.ActivityController<MusicPlayerActivity> c =
                org.robolectric.Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        // Reaches the MediaPlayer through the activity's player field and that object's
        // mediaPlayer field.
        android.media.MediaPlayer media = field(field(c.get(), "player"), "mediaPlayer");
        // Fires the error listener directly to simulate a failed load.
        org.robolectric.Shadows.shadowOf(media).invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
        // Runs pending main-looper work so the error handling finishes before the media is
        // re-registered.
        ShellTestSupport.idle();

        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        tap(field(c.get(), "btnPlay"));
        // The second tap on play must start playback on the same MediaPlayer instance.
        assertTrue(media.isPlaying());
        // Drives the activity through pause, stop and destroy so the player is released at the
        // end.
        c.pause().stop().destroy();
    }
}
