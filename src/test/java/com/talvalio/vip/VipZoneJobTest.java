/*
 * Opens the VIP zone by its router path as the logged-in user and checks that it shows the
 * member's name and the membership expiry line.
 */
package com.talvalio.vip;

import static com.talvalio.ContentTestSupport.openAndSee;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.ContentTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipZoneJobTest {
    // VIP / club zone
    @Test
    public void theVipZoneShowsTheMembersCardWithItsExpiry() {
        ContentTestSupport.logIn();
        // The zone is reached by its ARouter path, not by starting the activity class.
        ARouter.getInstance().build("/appsub/vip/VipZoneAct").navigation();
        VipZoneActivity a = openAndSee(VipZoneActivity.class, "小明");
        ContentTestSupport.waitForText(a, "会员有效期至2030-12-31");
    }
}
