/*
 * Tests which bottom tab JPDMainActivity opens on from its ToJPDMainPage extra, switching tabs
 * from the bottom bar, and the update prompt that starts AppVersionUpdateService. open builds and
 * sets up the activity, then idles the looper so fragment transactions settle. Tab fragments are
 * read through the melnodexManager controller, and shown treats a fragment as visible when it is
 * added and not hidden. setUp starts the local API server before each test.
 */
package mcom.jduo;

import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import mcom.jduo.fragments.JPDMainFragmentMine;
import mcom.jduo.mall.MainFragShoppingMall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JPDMainActivityTest {

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
    }

    private static JPDMainActivity open(String jump) {
        Intent intent = new Intent().putExtra("ToJPDMainPage", jump);
        JPDMainActivity main = Robolectric.buildActivity(JPDMainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static boolean shown(Fragment fragment) {
        return fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void theJumpTargetPicksTheFirstTabAndTappingATabSwitchesTheFragment() {
        JPDMainActivity main = open("MainShop");
        // The tab controller is private, so it is read by reflection to reach the shop and mine
        // fragments.
        MainTabController tabs = field(main, "melnodexManager");
        MainFragShoppingMall shop = tabs.shopFragment;
        JPDMainFragmentMine mine = tabs.mineFragment;
        // The MainShop jump selects tab 3, and the bottom bar holds five tabs.
        assertEquals(3, main.getCurrentTab());
        assertTrue(shown(shop));
        assertEquals(5, ((LinearLayout) field(main, "bottomContainer")).getChildCount());

        ((LinearLayout) field(main, "bottomContainer")).getChildAt(4).performClick();
        idle();
        assertEquals(4, main.getCurrentTab());
        assertTrue(shown(mine));
        assertFalse(shown(shop));
    }

    @Test
    public void anUnknownJumpKeepsTheHomeTabAndANotifyJumpOpensMessages() {
        // Any jump value not matched keeps tab 2; "notify" selects tab 0.
        assertEquals(2, open("Somewhere").getCurrentTab());
        assertEquals(0, open("notify").getCurrentTab());
    }

    // opened from the splash, the main screen offers the newer version and starts its download
    @Test
    public void aNewerVersionIsOfferedAndItsDownloadStarts() {
        JPDMainActivity main = Robolectric.buildActivity(JPDMainActivity.class,
                new Intent().putExtra("NeedShowUpdate", true)).setup().get();
        ShellTestSupport.awaitText(main.getWindow().getDecorView(), main.getString(R.string.version_update_prompt));
        ShellTestSupport.tap(ShellTestSupport.withText(main.getWindow().getDecorView(), main.getString(R.string.base_sure)));
        Intent service = org.robolectric.Shadows.shadowOf(main).getNextStartedService();
        assertEquals(com.talvalio.services.AppVersionUpdateService.class.getName(), service.getComponent().getClassName());
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(main.getApplication());
        // Earlier activity starts are cleared, so the wait below sees only what the service
        // starts.
        app.clearNextStartedActivities();
        // startCommand takes flags 0 and start id 1, running the service as if the system started
        // it once.
        Robolectric.buildService(com.talvalio.services.AppVersionUpdateService.class, service).create().startCommand(0, 1);
        ShellTestSupport.waitFor(() -> app.peekNextStartedActivity() != null);
        // The service ends by starting an activity for the APK package MIME type.
        assertEquals("application/vnd.android.package-archive", app.getNextStartedActivity().getType());
    }
}
