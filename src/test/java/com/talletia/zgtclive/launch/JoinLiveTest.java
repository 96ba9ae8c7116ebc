package com.talletia.zgtclive.launch;

import static com.talletia.zgtclive.LiveTestSupport.opened;
import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.talletia.zgtclive.LiveTestSupport;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveActivity;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Joining a live class as a viewer, from the entry every list of the app calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JoinLiveTest {

    // job 56: join and watch a live class
    @Test
    public void aStudentOpensALiveOnAirAndWatchesItInTheRoom() {
        Application app = LiveTestSupport.logIn(LiveTestSupport.STUDENT, "123456");
        Activity liveTab = Robolectric.buildActivity(Activity.class).setup().get();

        // the Live tab's tap on a live on air (status 1 -> type 1)
        LiveLauncher.openLiveWithPermission(liveTab, 1, 1, "");
        ZgTcLivePractiseActivity transit = opened(ZgTcLivePractiseActivity.class);
        ZgTcLivePractiseLiveActivity room = opened(ZgTcLivePractiseLiveActivity.class);

        assertTrue(transit.isFinishing());
        Intent heart = shadowOf(app).getNextStartedService();
        assertEquals(ZgTcLiveHeartService.class.getName(), heart.getComponent().getClassName());
        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        assertEquals(0, manager.orientation);
        waitFor(() -> manager.getStudentPlayer().isPlaying());
        waitFor(() -> text(room, "王老师") != null);
    }
}
