package com.talletia.zgtclive.ui;

import static com.talletia.zgtclive.LiveTestSupport.opened;
import static com.talletia.zgtclive.LiveTestSupport.text;
import static com.talletia.zgtclive.LiveTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.talletia.zgtclive.LiveTestSupport;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.wdm_live_start.activity.MyTutorListActivity;
import com.valtarex.baseview.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Hosting a live as its anchor: the live the creation form adds, started and pushed; the tutors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HostLiveTest {

    // job 58: host a live as the anchor
    @Test
    public void theAnchorStartsANewLiveAndPushesItFromTheRoom() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        // what the creation form sends for "start now": a landscape live, free, with one label
        AddLive.DataBean added = LiveTestSupport.addLive("一起练耳朵", "");
        LiveLauncher.startLivePush(form, added.getId(), 3, added.getPublish_url() + added.getPublish_para(), false, 1, "");
        opened(ZgTcLivePractiseActivity.class);
        opened(ZgTcLivePractiseLiveActivity.class);

        ZgTcLiveRootManager manager = ZgTcLiveRootManager.getInstance();
        assertEquals(3, manager.liveType);
        assertEquals(1, manager.identity);
        assertTrue(manager.getPushUrl(), manager.getPushUrl().startsWith("rtmp://"));
        waitFor(() -> manager.getPlayer().pushing);
    }

    @Test
    public void theAnchorAddsATutorByPhoneAndTheListShowsThem() {
        LiveTestSupport.logIn(LiveTestSupport.ANCHOR, "teach123");
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();

        LiveLauncher.openTutorList(form, 0, false);
        MyTutorListActivity tutors = opened(MyTutorListActivity.class);
        LiveTestSupport.tap(tutors.findViewById(R.id.iv_right));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_phone_num)).setText(LiveTestSupport.STUDENT);
        LiveTestSupport.tap(add.findViewById(R.id.tv_add_click));

        waitFor(() -> text(tutors, "小明") != null);
    }
}
