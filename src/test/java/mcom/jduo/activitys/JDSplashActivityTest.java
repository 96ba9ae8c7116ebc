/*
 * Tests JDSplashActivity's start-up: on a first start, nothing is set up until the user agrees,
 * then SDKs start and the login screen opens; with agreement already stored, a splash paused and
 * stopped during its countdown still moves on after it returns. Both tests start the local API
 * server first. The second test resets the stored agreement flag and the static session in
 * finally, so the first test still finds a null session.
 */
package mcom.jduo.activitys;

import static mcom.jduo.ShellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.sdk.SdkHolder;

import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;
import mcom.jduo.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JDSplashActivityTest {

    /**
     * Unlike ShellTestSupport.withText, this matches any TextView whose text equals the string
     * exactly, whether shown or not and without trimming.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // a first start asks for the agreement, then sets up the SDKs and goes to log-in
    @Test
    public void aFirstStartAsksForTheAgreementAndOnlyThenSetsUpAndGoesToLogin() {
        ShellTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        JDSplashActivity splash = Robolectric.buildActivity(JDSplashActivity.class).setup().get();
        View agree = withText(splash.getWindow().getDecorView(), splash.getString(R.string.btn_agree));
        assertNotNull(agree);
        // Before agreeing, no SDK session exists.
        assertNull(SdkHolder.getSession());

        tap(agree);
        // Tapping agree creates the session and enables it.
        assertTrue(SdkHolder.getSession().isEnabled());
        // Polls for at most 200 rounds, each advancing the main looper 100 ms and sleeping 20 ms,
        // and stops early once an activity start is recorded.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is opened in log-in mode.
        assertTrue(next.getBooleanExtra("isLogin", false));
        assertTrue(splash.isFinishing());
    }

    // a splash sent to the background during its countdown still goes on when it comes back
    @Test
    public void aSplashSentToTheBackgroundGoesOnWhenItComesBack() {
        ShellTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // With the agreement stored, the splash skips the agreement and goes straight to its
        // countdown.
        com.valtarex.utils.SpUtils.getInstance(app).put("SP_UseAgree", true);
        try {
            org.robolectric.android.controller.ActivityController<JDSplashActivity> controller =
                    Robolectric.buildActivity(JDSplashActivity.class).setup();
            // Pausing and stopping, then restarting, starting and resuming, imitates leaving the
            // app and coming back mid-countdown.
            controller.pause().stop();
            controller.restart().start().resume();
            ShellTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // the app keeps these in statics, which outlive a test: undo them for the first-start case
            com.valtarex.utils.SpUtils.getInstance(app).put("SP_UseAgree", null);
            // Without this, the session from this test would remain and the first-start test's
            // null check would fail.
            org.robolectric.util.ReflectionHelpers.setStaticField(SdkHolder.class, "session", null);
        }
    }
}
