/*
 * Robolectric tests of the video course, master and teaching-achievement screens, each run after a
 * log-in. Most open a screen through ActivityLauncher, tap a row by its text and check the
 * component or the id extra of the next intent. The player tests build the player from that intent
 * and check its title and its description switch. Two tests send raw touch events to the course
 * detail's window, so they fix the screen size to make their pixel coordinates land where
 * intended.
 */
package com.talvalio.videocourse;

import static com.talvalio.ContentTestSupport.host;
import static com.talvalio.ContentTestSupport.nextIntent;
import static com.talvalio.ContentTestSupport.openAndSee;
import static com.talvalio.ContentTestSupport.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.ContentTestSupport;
import com.talvalio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VideoCourseJobsTest {
    @Before
    public void logIn() {
        ContentTestSupport.logIn();
    }

    // video course detail from a lesson banner → its lessons → play
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void aCourseFromItsBannerListsItsLessonsAndPlaysOne() {
        ActivityLauncher.routeScrollBannerLink(host(), "lesson", "1", "");
        VideoCourseDetailActivity a = openAndSee(VideoCourseDetailActivity.class, "钢琴入门");

        tapText(a, "认识键盘");
        Intent play = nextIntent();
        assertEquals(VideoCoursePlayActivity.class.getName(), play.getComponent().getClassName());
        // The controller is kept because it is passed on to the full-screen check together with
        // the player view.
        org.robolectric.android.controller.ActivityController<VideoCoursePlayActivity> page = org.robolectric.Robolectric.buildActivity(VideoCoursePlayActivity.class, play).setup();
        VideoCoursePlayActivity p = page.get();
        ContentTestSupport.waitForText(p, "认识键盘");
        descSwitchShowsItsState(p);
        ContentTestSupport.fullScreenFillsTheTurnedWindow(page, p.findViewById(R.id.nbvplayer_videocourse));
    }

    /** The description switch shows a picture, and another once tapped open. */
    private static void descSwitchShowsItsState(android.app.Activity p) {
        android.widget.ImageView sw = p.findViewById(R.id.iv_desc_switch);
        ContentTestSupport.waitFor(() -> sw.isShown() && sw.getWidth() > 0);
        android.graphics.drawable.Drawable closed = sw.getDrawable().getCurrent();
        ContentTestSupport.tap(p.findViewById(R.id.ll_desc_switch));
        assertTrue(sw.isSelected() && sw.getDrawable().getCurrent() != closed);
    }

    // the course detail's back icon sits at the top left, over the cover; a tap there closes the detail
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTapOnTheCourseDetailsBackClosesIt() {
        ActivityLauncher.routeScrollBannerLink(host(), "lesson", "1", "");
        VideoCourseDetailActivity a = openAndSee(VideoCourseDetailActivity.class, "钢琴入门");
        ContentTestSupport.clearGuards();
        View decor = a.getWindow().getDecorView();
        // 22 dp × density 2 = 44 px, a point near the top-left corner where the back icon sits.
        float at = 22 * decor.getResources().getDisplayMetrics().density;
        // A down at time 0 and an up at 50 ms on the same point form a tap rather than a drag.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at, at, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at, at, 0));
        // Idling the main looper runs the click that the up event posted, before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    // a slow drag up on the course detail's cover scrolls the header away
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void aSlowDragUpOnTheCourseDetailScrollsItsHeader() {
        ActivityLauncher.routeScrollBannerLink(host(), "lesson", "1", "");
        VideoCourseDetailActivity a = openAndSee(VideoCourseDetailActivity.class, "钢琴入门");
        View decor = a.getWindow().getDecorView();
        float density = decor.getResources().getDisplayMetrics().density;
        // 180 dp is the middle of the 360 dp width, and 150 dp lies on the cover; at density 2
        // that is (360, 300) px.
        float x = 180 * density, y = 150 * density;
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves 16 ms apart, each 3 px higher than the last, give a drag of 90 px over 480
        // ms.
        for (int i = 1; i <= 30; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, x, y - 3 * i, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 31 * 16, MotionEvent.ACTION_UP, x, y - 90, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A scrollY above zero on cnl_root shows that the header scrolled up.
        assertTrue(a.findViewById(R.id.cnl_root).getScrollY() > 0);
    }

    // the masters channel: pick the category tab → a master → his page
    @Test
    public void theMastersChannelListsTheMastersOfACategory() {
        ActivityLauncher.openMasterChannel(host(), "mainTwoNew", 0);
        MasterChannelActivity a = openAndSee(MasterChannelActivity.class, "钢琴大师");
        tapText(a, "钢琴大师");
        tapText(a, "王老师");
        // getIntExtra falls back to 0, so a missing masterId fails the check as well as a wrong
        // one.
        assertEquals(1, nextIntent().getIntExtra("masterId", 0));
    }

    // the teaching achievements: pick the category tab → an achievement
    @Test
    public void theAchievementsListShowsACategorysAchievements() {
        ActivityLauncher.routeScrollBannerLink(host(), "teaching_achievements", "", "");
        TeachAchievementsListActivity a = openAndSee(TeachAchievementsListActivity.class, "学生演出");
        tapText(a, "学生演出");
        tapText(a, "学期汇报演出");
        assertEquals(1, nextIntent().getIntExtra("TeachAId", 0));
    }

    // a master's courses → course detail
    @Test
    public void aMastersPageListsHisCoursesAndOpensOne() {
        ActivityLauncher.routeScrollBannerLink(host(), "master", "1", "");
        MasterProductionActivity a = openAndSee(MasterProductionActivity.class, "钢琴入门");

        tapText(a, "钢琴入门");
        Intent detail = nextIntent();
        assertEquals(VideoCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("courseId", 0));
    }

    // teaching-achievement detail → its songs → play
    @Test
    public void anAchievementListsItsSongsAndPlaysOne() {
        ActivityLauncher.routeScrollBannerLink(host(), "teaching_achievements", "1", "");
        TeachADetailActivity a = openAndSee(TeachADetailActivity.class, "小星星变奏");

        tapText(a, "小星星变奏");
        Intent play = nextIntent();
        assertEquals(TeachAPlayActivity.class.getName(), play.getComponent().getClassName());
        TeachAPlayActivity p = org.robolectric.Robolectric.buildActivity(TeachAPlayActivity.class, play).setup().get();
        ContentTestSupport.waitForText(p, "小星星变奏");
        descSwitchShowsItsState(p);
    }

    // the player's song strip: a tap on another song plays it
    @Test
    public void theSongStripPlaysTheTappedSong() {
        // Opens the player directly rather than through a detail screen.
        ActivityLauncher.openTeachAPlay(host(), "vcDetail", 0, 0, "1");
        TeachAPlayActivity p = openAndSee(TeachAPlayActivity.class, "欢乐颂");
        tapText(p, "欢乐颂");
        // The title must change to the tapped song.
        assertEquals("欢乐颂", ((TextView) p.findViewById(R.id.tv_title)).getText().toString());
    }
}
