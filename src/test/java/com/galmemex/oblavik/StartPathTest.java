package com.galmemex.oblavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mcom.jduo.JPDMainActivity;
import mcom.jduo.activitys.JDSplashActivity;
import mcom.jduo.login.LoginActivity;
import server.ApiServer;

/** The start path: agree to the terms, log in with the seeded phone and password, see the home tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPathTest {
    @Test
    public void agreeLogInAndTheHomeTabShows() {
        ApiServer.ensureStarted(0);
        Activity splash = Robolectric.buildActivity(JDSplashActivity.class).setup().get();
        TextView agree = AppDriver.withText(splash, splash.getString(com.valtarex.R.string.btn_agree));
        assertNotNull("the agreement dialog shows", agree);
        agree.performClick();

        LoginActivity login = AppDriver.await(LoginActivity.class, 15_000);
        agreeToTheTerms(login);
        AppDriver.withHint(login, login.getString(mcom.jduo.R.string.login_input_account_hint)).setText("13800000001");
        AppDriver.withHint(login, login.getString(mcom.jduo.R.string.login_input_password_hint)).setText("123456");
        AppDriver.tap(AppDriver.withText(login, login.getString(mcom.jduo.R.string.login_btn_login)));

        JPDMainActivity main = AppDriver.await(JPDMainActivity.class, 15_000);
        // the home tab (the default one) shows the feed get_home built from the seed's courses
        assertTrue(AppDriver.texts(main), AppDriver.waitFor(15_000, () -> AppDriver.withText(main, "钢琴入门") != null));
    }

    /** Ticks the terms box (the one before the terms text), which log-in asks for first. */
    private static void agreeToTheTerms(LoginActivity login) {
        TextView terms = AppDriver.startingWith(login, login.getString(mcom.jduo.R.string.login_term_one));
        AppDriver.tap(((ViewGroup) terms.getParent()).getChildAt(0));
    }

    /** The log-in screen refuses an empty account itself and shows the server's answer to a wrong password. */
    @Test
    public void logInRefusesAnEmptyAccountAndAWrongPassword() {
        ApiServer.ensureStarted(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreeToTheTerms(login);
        TextView button = AppDriver.withText(login, login.getString(mcom.jduo.R.string.login_btn_login));
        EditText account = AppDriver.withHint(login, login.getString(mcom.jduo.R.string.login_input_account_hint));
        EditText password = AppDriver.withHint(login, login.getString(mcom.jduo.R.string.login_input_password_hint));

        password.setText("123456");
        AppDriver.tap(button);
        assertEquals(login.getString(mcom.jduo.R.string.login_input_account_hint), AppDriver.lastToast());

        account.setText("13800000001");
        password.setText("999999");
        AppDriver.tap(button);
        assertTrue(AppDriver.waitFor(15_000, () -> "账号或密码错误".equals(AppDriver.lastToast())));
        assertNull(AppDriver.startNext());
        assertFalse(login.isFinishing());
    }
}
