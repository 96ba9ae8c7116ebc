package com.talvalio.live.test;

import static org.junit.Assert.assertTrue;

import com.talvalio.R;
import com.talvalio.jobs.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mcom.jduo.JPDMainActivity;

/** The live test pages of the test accounts. */
@RunWith(RobolectricTestRunner.class)
public class TestLiveJobTest {
    // the test list shows the lives on air and opens one on its play address
    @Test
    public void theTestListOpensALiveOnItsPlayAddress() {
        Drive.student();
        TestListActivity list = Robolectric.buildActivity(TestListActivity.class).setup().get();
        Drive.tapItem(Drive.waitForText(list, "钢琴公开课：小奏鸣曲"));
        String url = Drive.awaitIntent(TestPlayLiveActivity.class).getStringExtra("testLiveUrl");
        assertTrue(url, url.startsWith("rtmp://") && url.endsWith("/play/live1"));
    }

    // the seeded test account (README) finds the test entry on the Home tab
    @Test
    public void theTestAccountOpensTheTestListFromHome() {
        Drive.logIn("321123", "test321");
        JPDMainActivity main = Robolectric.buildActivity(JPDMainActivity.class).setup().get();
        Drive.tapItem(Drive.waitForText(main, main.getString(R.string.tv_test_click)));
        Drive.awaitIntent(TestListActivity.class);
    }
}
