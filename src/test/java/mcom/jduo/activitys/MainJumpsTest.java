package mcom.jduo.activitys;

import static mcom.jduo.ShellTestSupport.awaitText;
import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.startNext;
import static mcom.jduo.ShellTestSupport.tap;
import static mcom.jduo.ShellTestSupport.tapRow;
import static mcom.jduo.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorlelor.util.AppConfig;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Pages reached from a push or web jump, which the main screen hands on when it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainJumpsTest {

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        ShellTestSupport.logIn("13800000001", "123456");
    }

    private static Activity jump(String type, String id) {
        AppConfig.jumpType = type;
        AppConfig.jumpId = id;
        Robolectric.buildActivity(JPDMainActivity.class, new Intent()).setup().get();
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        return startNext();
    }

    // a shared cloud-drive link lists its files; its folder opens to the files inside
    @Test
    public void aSharedDriveLinkOpensItsFolder() {
        Activity share = jump("jump_netNiskShare", "sh1");
        assertTrue(share instanceof DropBoxShareFileAct);
        tapRow(awaitText(share.getWindow().getDecorView(), "练习资料"));
        awaitText(share.getWindow().getDecorView(), "音阶.pdf");
        assertEquals("", AppConfig.jumpType);
    }

    // a shared drive link with a code shows none of its files until the right code is typed
    @Test
    public void aSharedDriveLinkWithACodeListsItsFilesOnlyAfterTheCode() {
        Activity share = jump("jump_netNiskShare", "sh2");
        TextView sure = awaitText(share.getWindow().getDecorView(), "确定");
        assertTrue(ShellTestSupport.withText(share.getWindow().getDecorView(), "练习资料") == null);
        ((TextView) field(share, "etPw")).setText("246810");
        tap(sure);
        awaitText(share.getWindow().getDecorView(), "练习资料");
    }

    // a shared image with no name and no file ending opens, titled by the end of its address
    @Test
    public void aSharedImageWithNoNameOrEndingOpens() {
        String base = ShellTestSupport.startServer();
        Intent intent = new Intent().putExtra("ShowImageUrl", base + "/media/photo").putExtra("from", "im").putExtra("name", "");
        Activity show = Robolectric.buildActivity(SimpleShowOneImageActivity.class, intent).setup().get();
        awaitText(show.getWindow().getDecorView(), "photo");
    }

    // the folder's sing-along package opens on its first of two pages, with its tracks in order
    @Test
    public void aSingAlongPackageOpensWithItsPagesAndTracks() {
        org.robolectric.shadows.ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 1 << 20, 1 << 20, 1 << 20);
        Activity share = jump("jump_netNiskShare", "sh1");
        tapRow(awaitText(share.getWindow().getDecorView(), "练习资料"));
        tapRow(awaitText(share.getWindow().getDecorView(), "小星星跟唱"));
        Activity sing = startNext();
        assertTrue(sing instanceof MusicBookHWActivity);
        awaitText(sing.getWindow().getDecorView(), "1/2");
        java.util.List<com.fennetia.pretv.models.MusicLocalModel> tracks = field(field(sing, "followTimePractiseMusicLayout"), "playlist");
        waitFor(() -> tracks.size() == 2);
        assertEquals("小星星", tracks.get(0).getName());
    }

    // a competition entry shows the player; shaking draws a price to pay
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aCompetitionEntryShowsThePlayerAndAShakeDrawsAPrice() {
        CommonMatchDetailActivity match = (CommonMatchDetailActivity) jump("jump_hlag_favour2", "m1");
        awaitText(match.getWindow().getDecorView(), "选手编号：12");
        awaitText(match.getWindow().getDecorView(), "小明");
        // the page's ground covers its box, and the words on it read as on white
        android.widget.ImageView ground = (android.widget.ImageView) ((android.view.ViewGroup) ((android.view.View) field(match, "rlContent")).getParent().getParent()).getChildAt(0);
        android.graphics.RectF drawn = new android.graphics.RectF(ground.getDrawable().getBounds());
        ground.getImageMatrix().mapRect(drawn);
        assertTrue(ground.getHeight() > 0 && drawn.width() >= ground.getWidth() - 1 && drawn.height() >= ground.getHeight() - 1);
        for (TextView t : new TextView[]{awaitText(match.getWindow().getDecorView(), "查看更多选手参赛作品"), field(match, "tvZhuWeiNum")}) {
            int c = t.getCurrentTextColor();
            assertTrue(com.talvalio.jobs.Drive.contrast(c, ground.getDrawable()) >= androidx.core.graphics.ColorUtils.calculateContrast(c, 0xFFFFFFFF));
        }
        tap(field(match, "rlZhuWei"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        String yuan = match.getString(R.string.basetxt_element73);
        waitFor(() -> ShellTestSupport.texts(pay.getWindow().getDecorView()).contains(yuan));
        // paying by WeChat places the order (unpaid) and hands it to the WeChat client
        tap(field(pay, "weixinPayLayout"));
        waitFor(() -> !pay.isShowing());
    }

    /** A link as the browser opens it: the outside splash, the splash, the main screen, then the page it names. */
    private static Activity openLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("oblavik://open?user_id=101&" + query));
        Activity out = Robolectric.buildActivity(com.talvalio.OutSplashActivity.class, link).setup().get();
        assertTrue(out.isFinishing());
        assertTrue(startNext() instanceof JDSplashActivity);
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        assertTrue(startNext() instanceof JPDMainActivity);
        waitFor(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        return startNext();
    }

    // a link opened while logged in ends on the page it names: a cloud-drive share, a video course
    @Test
    public void anOutsideLinkEndsOnThePageItNames() {
        Activity share = openLink("type_id=jump_netNiskShare&id=sh1");
        assertTrue(share instanceof DropBoxShareFileAct);
        awaitText(share.getWindow().getDecorView(), "练习资料");
        Activity course = openLink("type_id=jump_videoCourse_home&id=1");
        assertTrue(course instanceof com.talvalio.videocourse.VideoCourseDetailActivity);
        awaitText(course.getWindow().getDecorView(), "钢琴入门");
    }

    // a score page's download from a server that never answers gives up instead of holding every download
    @Test
    public void aDownloadFromAServerThatNeverAnswersGivesUp() throws Exception {
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            java.io.File target = java.io.File.createTempFile("score", ".mp3");
            Thread download = new Thread(() -> app.download.FileUtil.downloadToFile("http://127.0.0.1:" + silent.getLocalPort() + "/score.mp3", target));
            download.setDaemon(true);
            download.start();
            download.join(45000);
            assertFalse(download.isAlive());
        }
    }
}
