/*
 * Robolectric test that logs in to a seeded account, starts the main activity, switches to its
 * fifth bottom tab and follows that tab's entries to the settings, personal info and homework
 * screens. On the way it checks that the header's name and phone read on the header picture.
 * Private views of the activity and the fragment are reached by reflection through field.
 */
package com.brivotra;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.brivotra.activity.MineHwActivity;
import com.brivotra.activity.MineInfoActivity;
import com.brivotra.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.fragments.JPDMainFragmentMine;

/** The Mine tab of the main screen hands over to this part's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {

    /**
     * Looks only at fields declared on the object's own class; a field inherited from a superclass
     * throws NoSuchFieldException and fails the test.
     */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theMineTabOpensSettingsMyInfoAndMyHomework() throws Exception {
        // The phone, password and profile uid must exist in the server's seed data; otherwise
        // logIn throws an AssertionError.
        SignedIn.logIn("13800000001", "123456", "101");
        JPDMainActivity main = Robolectric.buildActivity(JPDMainActivity.class, new Intent()).setup().get();
        // Index 4 is the fifth child of the bottom bar; the test relies on that position being the
        // Mine tab.
        tap(((LinearLayout) field(main, "bottomContainer")).getChildAt(4));
        // The main looper is idled until the homework entry is shown, which signals that the tab's
        // content is in place.
        waitFor(() -> withText(main, main.getString(R.string.mine_hw)) != null);
        JPDMainFragmentMine mine = null;
        // The loop keeps the last JPDMainFragmentMine among the fragments; if none is attached,
        // mine stays null and the reflection below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JPDMainFragmentMine) mine = (JPDMainFragmentMine) f;
        }

        // the header's name reads on its picture, and the phone as well as its grey on white
        android.widget.TextView name = (android.widget.TextView) field(mine, "tvUserName"), phone = (android.widget.TextView) field(mine, "tvUserPhone");
        // The header's background is taken as the first child of the name's parent, an ImageView,
        // so the check depends on that layout order.
        android.graphics.drawable.Drawable ground = ((android.widget.ImageView) ((android.view.ViewGroup) name.getParent()).getChildAt(0)).getDrawable();
        // 4.5:1 is the WCAG AA minimum contrast for normal text.
        assertTrue(com.talvalio.jobs.Drive.contrast(name.getCurrentTextColor(), ground) >= 4.5);
        // The phone line need not reach 4.5; it only has to read on the picture at least as well
        // as its colour would on plain white.
        assertTrue(com.talvalio.jobs.Drive.contrast(phone.getCurrentTextColor(), ground) >= androidx.core.graphics.ColorUtils.calculateContrast(phone.getCurrentTextColor(), android.graphics.Color.WHITE));
        tap((View) field(mine, "btnSetting"));
        Views.started(SettingActivity.class);
        tap(Views.clickable(withText(main, main.getString(R.string.mine_information))));
        Views.started(MineInfoActivity.class);
        // started only consumed the intents, so the main activity's window is still the one
        // searched for each entry.
        tap(Views.clickable(withText(main, main.getString(R.string.mine_hw))));
        // a homework's course label names its course type
        MineHwActivity hw = Views.next(MineHwActivity.class);
        // The label is expected as the course name followed by the course_group string in
        // parentheses.
        waitFor(() -> withText(hw, "piano 钢琴 (" + hw.getString(R.string.course_group) + ")") != null);
    }
}
