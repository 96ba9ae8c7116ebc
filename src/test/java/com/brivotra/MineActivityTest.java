/*
 * Robolectric tests for the legacy mine routes: each test signs in through SignedIn where it needs
 * an account, navigates by an ARouter path, and then starts the requested activity with Views.next
 * before checking what it shows or opens. Views.next takes the intent the router recorded, so each
 * navigation call must come before its next.
 */
package com.brivotra;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.toast;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivotra.activity.MCDetailActivity;
import com.brivotra.activity.MineHwActivity;
import com.brivotra.activity.MineLiveActivity;
import com.brivotra.activity.MineTimeTableActivity;
import com.brivotra.activity.UsableCWPackageActivity;
import com.brivotra.activity.VipInfoActivity;
import com.valtarex.UserInfoUtil;
import com.valtarex.views.TimeTableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    // legacy "mine" page (nothing opens it; reached by its route)
    @Test
    public void theLegacyMinePageShowsMyNameAndOpensMyHomework() throws Exception {
        // newAccount registers an unused phone and stores its log-in in UserInfoUtil before the
        // page is opened.
        SignedIn.newAccount("pw1234", "小雨");
        ARouter.getInstance().build("/mine/mine").navigation();
        MineActivity act = Views.next(MineActivity.class);
        assertNotNull(withText(act, "小雨"));
        // The menu row, not its title text, holds the click listener, so clickable climbs from the
        // TextView to the nearest parent that has one; tap first sleeps 510 ms so the screen's 500
        // ms tap guard accepts it.
        tap(Views.clickable(withText(act, act.getString(R.string.mine_hw))));
        Views.started(MineHwActivity.class);
    }

    @Test
    public void anEndedSessionShowsTheServersMessage() {
        SignedIn.newAccount("pw1234", "小风");
        // All three tokens are overwritten after the log-in is stored, so whichever one the page's
        // request sends, the server answers with its expired-session message.
        UserInfoUtil.getInstance().setUserIntlToken("expired");
        UserInfoUtil.getInstance().setUserJpToken("expired");
        UserInfoUtil.getInstance().setUserPhpToken("expired");
        ARouter.getInstance().build("/mine/mine").navigation();
        Views.next(MineActivity.class);
        // waitFor idles the main looper, where the network answer arrives, until that message is
        // the latest toast, and fails after 15 s.
        waitFor(() -> "登录已过期，请重新登录".equals(toast()));
    }

    @Test
    public void theLegacyRoutesOpenTheirSamplePages() {
        // The three arrays are parallel: index i pairs a route with the activity it starts and
        // that page's title resource, e.g. i = 1 pairs /mine/mineCoin with MineCoinActivity and
        // mine_coin_title.
        String[] routes = {"/mine/VipInfoAct", "/mine/mineCoin", "/mine/mineCoin/mcDetail", "/mine/mineLive", "/mine/mineTimeTable",
                "/mine/mineUsableCWP"};
        Class<?>[] pages = {VipInfoActivity.class, com.brivotra.activity.MineCoinActivity.class, MCDetailActivity.class, MineLiveActivity.class,
                MineTimeTableActivity.class, UsableCWPackageActivity.class};
        int[] titles = {R.string.vip_info_title, R.string.mine_coin_title, R.string.mc_detail_title, R.string.mine_live,
                R.string.mine_timetable_tile, R.string.mine_courseware};
        for (int i = 0; i < routes.length; i++) {
            ARouter.getInstance().build(routes[i]).navigation();
            // The cast is needed because the array holds Class<?>; Views.next consumes the
            // router's intent for that type, so each pass starts only the page its own navigation
            // asked for.
            @SuppressWarnings("unchecked") Activity page = Views.next((Class<? extends Activity>) pages[i]);
            // The route is the assertion message, so a failure names the entry that broke.
            assertNotNull(routes[i], withText(page, page.getString(titles[i])));
        }
    }

    @Test
    public void aTapOnTheTimetablesCornerBeforeAnySlotIsChosenAddsNoCourse() {
        SignedIn.newAccount("pw1234", "小格");
        ARouter.getInstance().build("/mine/mineTimeTable").navigation();
        MineTimeTableActivity page = Views.next(MineTimeTableActivity.class);
        View decor = page.getWindow().getDecorView();
        // The table has no id, so it is found by type anywhere under the decor view.
        TimeTableLayout table = Views.find(decor, v -> v instanceof TimeTableLayout);
        // The child count before the tap is the baseline; a course added by the tap would show up
        // as an extra child.
        int children = table.getChildCount();
        int[] at = new int[2];
        // Window coordinates are used because the events go to the decor view; adding 2 px puts
        // the touch just inside the table's top-left corner.
        table.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap that the decor view routes
        // to the table like a real touch.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
        // Idling the main looper runs anything the tap posted before the counts are compared.
        ShadowLooper.idleMainLooper();
        assertEquals(children, table.getChildCount());
    }
}
