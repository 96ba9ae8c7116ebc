/*
 * Robolectric tests for the about screen. One test reaches it from the settings screen and follows
 * the privacy row to a web page; the other opens it directly and checks that withdrawing consent
 * stays blocked until the box is ticked. Rows are found by their title text and tapped through
 * row.
 */
package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivotra.R;
import com.valtarex.UserInfoUtil;
import com.valtarex.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Menu rows hold the title TextView directly, so its parent is the tappable row; if no shown
     * view has that title, this throws a NullPointerException.
     */
    static View row(AboutActivity act, int title) {
        return (View) withText(act, act.getString(title)).getParent();
    }

    // about, agreements and privacy
    @Test
    public void thePrivacyPolicyOpensAsAWebPage() throws Exception {
        // Both privacy setters get the same URL, so the assertion holds whichever one the screen
        // reads.
        UserInfoUtil.getInstance().setOblaVikPrivacyProtocol("https://agree.example/privacy.html");
        UserInfoUtil.getInstance().setWebPrivacyProtocol("https://agree.example/privacy.html");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap((View) withText(settings, settings.getString(R.string.setting_about)).getParent());
        AboutActivity act = com.brivotra.Views.next(AboutActivity.class);

        tap(row(act, R.string.about_privacy_policy_str));
        // Views.started skips other activities launched meanwhile and returns the web screen's
        // intent, whose WebUseUrl extra holds the page to load.
        String url = com.brivotra.Views.started(com.melnodex.model_main.SimpleShowWebActivity.class).getStringExtra("WebUseUrl");
        // The session token is appended as a query parameter, so only the prefix up to token= is
        // fixed.
        assertTrue(url, url.startsWith("https://agree.example/privacy.html?token="));
    }

    @Test
    public void withdrawingConsentNeedsTheTickBeforeAnythingIsCleared() throws Exception {
        // Consent is stored as given before the screen starts, so there is something to withdraw.
        SpUtils.getSp(RuntimeEnvironment.getApplication()).put("SP_UseAgree", true);
        AboutActivity act = Robolectric.buildActivity(AboutActivity.class).setup().get();

        tap(row(act, R.string.about_tab_recession));
        tap(withText(act, act.getString(R.string.btn_no_agree)));
        assertNotNull(withText(act, act.getString(R.string.about_tip1)));
        // The confirm button is pressed without the tick, which is the case under test.
        tap(withText(act, act.getString(R.string.about_tip_btn)));

        ShadowLooper.idleMainLooper();
        // The app's toast carries its own view, so the text is read from its message TextView.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(act.getString(R.string.about_tip3), toast.getText().toString());
        // The consent flag is still true and the dialog is still shown, so nothing was cleared.
        assertTrue(SpUtils.getSp(act).getBoolean("SP_UseAgree", false));
        assertNotNull(withText(act, act.getString(R.string.about_tip1)));
    }
}
