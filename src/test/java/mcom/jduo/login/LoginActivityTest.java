/*
 * Drives the login screen under Robolectric against the test server started before each test,
 * checking when the login button is enabled, that the terms must be ticked first, where right and
 * wrong credentials lead, and that the form's texts and terms tick stay readable. Widgets are
 * reached by their field names, so renaming a field in LoginActivity breaks these tests.
 */
package mcom.jduo.login;

import static mcom.jduo.ShellTestSupport.field;
import static mcom.jduo.ShellTestSupport.lastToast;
import static mcom.jduo.ShellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.R;
import mcom.jduo.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    private LoginActivity login;

    @Before
    public void setUp() {
        ShellTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before a test touches them.
        login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isLogin", true)).setup().get();
    }

    @Test
    public void theLoginButtonNeedsAnAccountAndAPasswordOfSixOrMore() {
        TextView button = field(login, "btnLoginButton");
        ((EditText) field(login, "etPhoneLogin")).setText("13800000001");
        ((EditText) field(login, "etPasswordLogin")).setText("12345");
        // The enable rule is checked again on every text change: with an account, 5 password
        // characters stay disabled and 6 enable the button.
        assertFalse(button.isEnabled());
        ((EditText) field(login, "etPasswordLogin")).setText("123456");
        assertTrue(button.isEnabled());
        ((EditText) field(login, "etPhoneLogin")).setText("");
        assertFalse(button.isEnabled());
    }

    @Test
    public void loggingInWithoutTheTermsTickedOnlyAsksForThem() {
        ((EditText) field(login, "etPhoneLogin")).setText("13800000001");
        ((EditText) field(login, "etPasswordLogin")).setText("123456");
        tap(field(login, "btnLoginButton"));
        assertEquals(login.getString(R.string.login_term_toast), lastToast());
        // With the terms unticked the tap only shows the reminder, so no activity may have been
        // started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // log in with phone and password
    @Test
    public void anAccountWithOneProfileLogsInToTheMainScreen() {
        Intent next = ShellTestSupport.logIn("13800000001", "123456");
        // logIn returns the intent the login started, here the main screen's; a failed login gives
        // null.
        assertEquals(JPDMainActivity.class.getName(), next.getComponent().getClassName());
    }

    // the welcome, the links, the hint, the country code and the terms read on the page's ground
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theFormsTextsReadOnTheGround() {
        TextView welcome = ShellTestSupport.withText(login.getWindow().getDecorView(), login.getString(R.string.app_login_welcome));
        // The page background is taken as the first child of the welcome text's parent, so that
        // image must stay first in that group.
        android.graphics.drawable.Drawable ground = ((android.widget.ImageView) ((android.view.ViewGroup) welcome.getParent()).getChildAt(0)).getDrawable();
        int[] colours = {welcome.getCurrentTextColor(), ((TextView) field(login, "btnForgetPassword")).getCurrentTextColor(),
                ((EditText) field(login, "etPhoneLogin")).getCurrentHintTextColor(), ((TextView) field(login, "tvInputZone")).getCurrentTextColor(),
                ((TextView) field(login, "tvTerm")).getCurrentTextColor()};
        for (int colour : colours) {
            // Each colour needs at least 4.5:1 against the background; the hex colour is the
            // failure message, naming the text that failed.
            assertTrue(Integer.toHexString(colour), com.talvalio.jobs.Drive.contrast(colour, ground) >= 4.5);
        }
    }

    // the terms tick is a picture-only button; ticked and unticked each show a word, on grounds 3:1 apart
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theTermsTickShowsAWordThatChangesWhenTapped() {
        android.widget.ImageView tick = field(login, "ivTerm");
        ShellTestSupport.idle();
        assertTrue(tick.isShown());
        int[] grounds = new int[2];
        for (int i = 0; i < 2; i++) {
            // Pass 0 sees the tick unticked, pass 1 sees it ticked after one tap, and the tap
            // ending pass 1 unticks it again.
            assertEquals(i == 1, tick.isSelected());
            assertTrue(com.talvalio.jobs.Drive.wordHeightDp(tick, 0xFFFFFFFF) >= 6);
            android.graphics.Bitmap shot = com.talvalio.jobs.Drive.shot(tick, 0);
            grounds[i] = shot.getPixel(1, 1);
            tap(tick);
        }
        // calculateContrast needs an opaque second colour, so a translucent ticked ground throws
        // here instead of failing the assert.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(grounds[0], grounds[1]) >= 3);
    }

    @Test
    public void aWrongPasswordShowsTheServerMessageAndStays() {
        Intent next = ShellTestSupport.logIn("13800000001", "wrong-pass");
        assertNull(next);
        assertEquals("账号或密码错误", lastToast());
    }
}
