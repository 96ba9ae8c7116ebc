package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.withHint;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivotra.LocalApi;
import com.brivotra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void deletingTheAccountSendsTheReasonThenLeavesForTheLogin() throws Exception {
        try (LocalApi api = LocalApi.start()) {
            api.answer("/user/newuser/userCancel", "{\"code\":200}");
            SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
            String sure = act.getString(R.string.base_sure);

            tap((android.view.View) withText(act, act.getString(R.string.setting_acncle_account)).getParent());
            tap(withText(act, sure));
            withHint(act, act.getString(R.string.setting_logout_tip5)).setText("moving abroad");
            tap(withText(act, sure));
            tap(withText(act, sure));
            assertEquals("moving abroad", api.await("/user/newuser/userCancel").get("CancelRes"));

            tap(withText(act, sure));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("ToLogin", next.getStringExtra("from"));
        }
    }
}
