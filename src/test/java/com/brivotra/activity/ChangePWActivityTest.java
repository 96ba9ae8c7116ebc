/*
 * Robolectric tests for resetting the password by SMS code. The first test runs the full flow from
 * the settings screen, through a wrong code and then a right one, to the logout. It ends by
 * logging in against the server directly with both passwords, so it checks the server's state and
 * not only the screen's. The other two tests check the screen's own rules for masking the new
 * password and for enabling the reset button.
 */
package com.brivotra.activity;

import static com.brivotra.Views.tap;
import static com.brivotra.Views.toast;
import static com.brivotra.Views.waitFor;
import static com.brivotra.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.brivotra.R;
import com.brivotra.SignedIn;
import com.brivotra.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mcom.jduo.activitys.JDSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class ChangePWActivityTest {

    // change the password by SMS code
    @Test
    public void theCodeSentToMyPhoneSetsANewPasswordAndTheOldOneNoLongerLogsIn() throws Exception {
        // A new account is used because the test changes its password; the returned phone is
        // needed for the log-in checks at the end.
        String phone = SignedIn.newAccount("oldpw1", "小红");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap((View) withText(settings, settings.getString(R.string.setting_change_pw)).getParent());
        ChangePWActivity act = Views.next(ChangePWActivity.class);
        View getCode = act.findViewById(R.id.tvGetCode);

        tap(getCode);
        // The button is disabled while the countdown runs, so waiting for that shows the code
        // request went through.
        waitFor(() -> !getCode.isEnabled());
        // the countdown reads on the page while the button is disabled
        int ground = ((android.graphics.drawable.ColorDrawable) act.getWindow().getDecorView().getBackground()).getColor();
        // The disabled countdown text must still reach 4.5:1 against the page colour.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) getCode).getCurrentTextColor(), ground) >= 4.5);
        ((EditText) act.findViewById(R.id.inputCode)).setText("000000");
        ((EditText) act.findViewById(R.id.inputNewPw)).setText("newpw2");
        tap(act.findViewById(R.id.btnReset));
        // A wrong code leaves the activity open, so the password is still unchanged.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.inputCode)).setText(SignedIn.CODE);
        tap(act.findViewById(R.id.btnReset));
        // The right code finishes the screen and logs the user out.
        waitFor(act::isFinishing);
        // logged out: back to the splash screen, which is told to show the login
        Intent next = Views.started(JDSplashActivity.class);
        assertEquals("ToLogin", next.getStringExtra("from"));
        // The old password now gets the server's wrong-credentials message, while the new one logs
        // in with code 200.
        assertEquals("账号或密码错误", SignedIn.post("/user/newuserV2/LoginUser", null,
                "loginNumber", phone, "password", "oldpw1").get("message").getAsString());
        assertEquals(200, SignedIn.post("/user/newuserV2/LoginUser", null,
                "loginNumber", phone, "password", "newpw2").get("code").getAsInt());
    }

    // the new password is masked from the start; the first tap on the eye shows it
    @Test
    public void theNewPasswordIsMaskedUntilTheEyeIsTapped() throws Exception {
        // The screen is started directly, without an account, because these checks involve only
        // the fields.
        ChangePWActivity act = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        EditText pw = act.findViewById(R.id.inputNewPw);
        pw.setText("abc123");
        assertTrue(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(act.findViewById(R.id.pwdVisible));
        assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(act.findViewById(R.id.pwdVisible).isSelected());
    }

    @Test
    public void resetNeedsACodeAndAPasswordOfAtLeastSixCharacters() {
        ChangePWActivity act = Robolectric.buildActivity(ChangePWActivity.class).setup().get();
        EditText code = act.findViewById(R.id.inputCode);
        EditText pw = act.findViewById(R.id.inputNewPw);
        View reset = act.findViewById(R.id.btnReset);

        // A valid password alone keeps reset disabled; a four-digit code is accepted, but a
        // five-character password is not.
        pw.setText("abc123");
        assertFalse(reset.isEnabled());
        code.setText("4321");
        pw.setText("abc12");
        assertFalse(reset.isEnabled());
        pw.setText("abc123");
        assertTrue(reset.isEnabled());
        // A 26-letter input is cut to 20 characters, so the field caps the password's length.
        pw.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals(20, pw.getText().length());
    }
}
