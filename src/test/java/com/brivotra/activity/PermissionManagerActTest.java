/*
 * Checks that the permission manager screen, reached from the about screen's permission row, marks
 * each permission as granted or denied. It also checks that the screen reads the permission state
 * again when it returns to the foreground. shown counts the TextViews whose text equals a given
 * status string. Its visitor always returns false, so the search never ends early and every
 * TextView is visited.
 */
package com.brivotra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.brivotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerActTest {

    static int shown(View root, String text) {
        List<View> all = new ArrayList<>();
        com.brivotra.Views.find(root, v -> {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) all.add(v);
            return false;
        });
        return all.size();
    }

    // review and grant app permissions
    @Test
    public void eachPermissionShowsWhetherItIsGrantedAndIsReadAgainOnReturn() throws Exception {
        // With only CAMERA granted, one row must read granted and four must read denied, so the
        // screen lists five permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        com.brivotra.Views.tap((View) com.brivotra.Views.withText(about, about.getString(R.string.about_tab_permission)).getParent());
        ActivityController<PermissionManagerAct> controller = Robolectric.buildActivity(PermissionManagerAct.class,
                com.brivotra.Views.started(PermissionManagerAct.class)).setup();
        PermissionManagerAct act = controller.get();
        View root = act.getWindow().getDecorView();
        String granted = act.getString(R.string.about_permission_status1);
        String denied = act.getString(R.string.about_permission_status2);
        assertEquals(1, shown(root, granted));
        assertEquals(4, shown(root, denied));

        // Granted in the system settings, then back to the screen.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // RECORD_AUDIO is granted while the screen is paused. After resume the granted count must
        // be two, which holds only if the statuses are read again on resume.
        controller.resume();
        assertEquals(2, shown(root, granted));
    }
}
