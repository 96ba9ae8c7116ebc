package com.talletia.zgtclive.ui;

import static com.talletia.zgtclive.LiveTestSupport.opened;
import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talletia.zgtclive.LiveTestSupport;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Watching the replay of a live that is over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReplayTest {

    // watch a live replay
    @Test
    public void aStudentConfirmsTheReplayAndItPlaysInTheRoom() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Activity liveTab = Robolectric.buildActivity(Activity.class).setup().get();

        // the Live tab's tap on a live that is over (status 2 -> type 2)
        LiveLauncher.openLiveWithPermission(liveTab, 4, 2, "");
        ZgTcLivePractiseActivity transit = opened(ZgTcLivePractiseActivity.class);
        // the server's watch notice, then 确定
        waitFor(() -> text(transit, "确定") != null);
        LiveTestSupport.tap(text(transit, "确定"));
        ZgTcLivePractiseLiveActivity room = opened(ZgTcLivePractiseLiveActivity.class);

        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        assertEquals(2, manager.liveType);
        waitFor(() -> manager.getStudentPlayer().isPlaying());
        assertEquals(4, manager.getStudentPlayer().playType);

        // the control bar holds its play button whole
        android.graphics.Rect shown = new android.graphics.Rect();
        android.view.View play = room.findViewById(com.talletia.zgtclive.R.id.zgtc_iv_play);
        assertTrue(play.getGlobalVisibleRect(shown) && shown.height() == play.getHeight() && play.getHeight() > 0);
        // its times are white on the dark bar, as the app's other video bars draw theirs
        for (int id : new int[] {com.talletia.zgtclive.R.id.zgtv_tv_start_time, com.talletia.zgtclive.R.id.zgtv_tv_total_time}) {
            android.widget.TextView time = room.findViewById(id);
            assertTrue(time.isShown() && time.getHeight() > 0 && time.getCurrentTextColor() == android.graphics.Color.WHITE);
        }
    }

    // the replay goes on when the student comes back to the room (home, then back)
    @Test
    public void theReplayPlaysAgainWhenTheStudentReturnsToTheRoom() {
        LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Activity liveTab = Robolectric.buildActivity(Activity.class).setup().get();
        LiveLauncher.openLiveWithPermission(liveTab, 4, 2, "");
        ZgTcLivePractiseActivity transit = opened(ZgTcLivePractiseActivity.class);
        waitFor(() -> text(transit, "确定") != null);
        LiveTestSupport.tap(text(transit, "确定"));
        opened(ZgTcLivePractiseLiveActivity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> room = LiveTestSupport.lastOpened;
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        waitFor(() -> manager.getStudentPlayer().isPlaying());

        room.pause().stop();
        assertTrue(!manager.getStudentPlayer().isPlaying());
        room.restart().resume();
        assertTrue(manager.getStudentPlayer().isPlaying());
    }
}
